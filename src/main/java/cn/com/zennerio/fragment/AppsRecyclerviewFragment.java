package cn.com.zennerio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Sort;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppListWrapContentActivity;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;
import com.afollestad.materialdialogs.color.CircleView;
import com.melnykov.fab.FloatingActionButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppsRecyclerviewFragment extends BaseFragment {
    private AdvancedRecyclerView mRootView;
    private boolean isVisible=true;
    private boolean isVisible1=false;
    private boolean isVisible2=true;
    private boolean isVisible3=true;
    private boolean isVisible4=true;
    private boolean isVisible5=true;
    private boolean isVisible6=true;
    private boolean isVisible7=true;
    private boolean isDanymicSkin;
    private boolean fenlei=false;
    private RecycleAdapter appAdapter;
    private RecyclerView recyclerView;
    private ArrayList<String> downloadedURLs = new ArrayList<>();
    private ArrayList<String> lePicTags;
    private ArrayList<Item> tempList = new ArrayList<>();
    private ArrayList<Item> items = new ArrayList<>();
    private DownLoadUtils mDownLoadUtils;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private boolean mIsInitData;
    private boolean mIsQuickRun;
    private boolean isSpecailCollectioned;
    private boolean isShowOver;
    private boolean isSpecialList;
    private boolean isArticleList;
    private boolean isMyAppCollection;
    private boolean isMySpecialCollection;
    private boolean isDownloadRecord;
    private String nextPageUrl;
    private String specailListID;
    String appId;
    String cachedIconList;
    private String packageName;
    private int mlastItem;
     View contentView;
    private String firstURL = "";
    private FloatingActionButton collectionButton;
    private String currentMemberNickName;
    private String lastSelecteUrlName;
    private   int  index =0;
    private int[] randData=new int[100];

    // list item types
    private final int app = 0;
    private final int faxian = 1;
    private final int tag = 2;
    private final int list = 3;
    private final int user = 4;
    private final int down = 5;
    private final int image = 6;
    private final int sort = 7;
    private final int lable = 8;
    private final int duihuan = 9;
    private final int duihuanjilu = 10;
    private final int renwu = 11;
    private final int jifenxinxi = 12;
    private final int beifentitle = 13;
    private final int goodsdetail = 14;
    private final int article = 15;
    private final int yyj = 16;
    private final int beifen = 17;
    private final int beifendetail = 18;
    private final int yunapp = 19;
    private final int recommend = 20;
    private final int daily = 21;
    private final int yyjtj = 22;
    private final int concentration = 23;
    private final int downing = 24;
    private final int yuyue = 25;
    private final int zxapp = 26;
    private final int dailyitem = 27;
    private final int yyjtjitem = 28;
    private final int concentrationitem = 29;
    private final int downingitem = 30;
    private final int yuyueitem = 31;

    /**
     * 打开应用单详情页（应用和评论两个标签）
     */
    private void ContentOrJumpDetail(Appcommonly appcommonly, Item item) {
        Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);
        Bundle bundle = new Bundle();
        WrapInfo wrapInfo = new WrapInfo();
        AppListBean appListBean = new AppListBean();
        ArrayList<Tag> tags = new ArrayList<>();
        Tag appTag = new Tag();
        appTag.setType("community");
        appTag.setName("应用");
        // Both tabs share the same session, t, parent and sn query values and differ only in their
        // base URL. Changing one should usually change the other.
        appTag.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID()
                + "&t=" + appcommonly.getyyjcontenttype() + "&parent=" + appcommonly.getyyjparent()
                + "&sn=" + AppConfig.getInstance().getphoneSn());
        Tag commentTag = new Tag();
        commentTag.setType("community");
        commentTag.setName("评论");
        commentTag.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + SjlyUserInfo.getInstance().getJsessionID()
                + "&t=" + appcommonly.getyyjcontenttype() + "&parent=" + appcommonly.getyyjparent()
                + "&sn=" + AppConfig.getInstance().getphoneSn());
        tags.add(appTag);
        tags.add(commentTag);
        appListBean.setItem(item);
        appListBean.setAppListTitle(appcommonly.getTitle());
        appListBean.setType("appList");
        appListBean.setAppListIcons(appcommonly.getIcons());
        appListBean.setAppListSubTitle(appcommonly.getyyjnickname());
        appListBean.setItemid(appcommonly.getID());
        appListBean.setMemberId(appcommonly.getyyjmemberid());
        appListBean.setComment(appcommonly.getcomment());
        appListBean.setContentType(appcommonly.getyyjcontenttype());
        wrapInfo.setmAppListBean(appListBean);
        // The detail screen is told to hide its toolbar, and it receives everything through the
        // "data" extra. WrapInfo must therefore stay Serializable.
        wrapInfo.setHideToolbar(true);
        wrapInfo.setTags(tags);
        bundle.putSerializable("data", wrapInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 取消预约
     */
    private void NOYUyue(String id) {
        OkHttpUtils.get()
                .url(SJLYURLS.getInstance().noyuyue() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()
                        + "&id=" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        UploadResult result = new UploadResult();
                        result.parseResult(response);
                        if (result.isResult()) {
                            // A successful result also marks the user as signed in.
                            SjlyUserInfo.getInstance().setSignined(true);
                            if (!TextUtils.isEmpty(result.getText())) {
                                JUtils.Toast(result.getText());
                            } else {
                                JUtils.Toast("已取消");
                            }
                            // After a cancellation succeeds, the list and nextPageUrl are cleared
                            // so the reload of firstURL below starts from page one. The reload
                            // runs whether or not the server reported success.
                            if (items != null && items.size() > 0) {
                                nextPageUrl = null;
                                items.clear();
                                if (appAdapter != null) {
                                    appAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            JUtils.Toast(result.getText());
                        }
                        loadweb1(firstURL, false);
                    }
                });
    }

    private void addSpecialCollection(String id) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance().getAddCollectionSpecail() + SjlyUserInfo.getInstance().getJsessionID()
                            + "&id=" + id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            JUtils.Toast("服务器出错");
                        }

                        @Override
                        public void onResponse(String response) {
                            UploadResult result = new UploadResult();
                            result.parseResult(response);
                            if (result.isResult()) {
                                // AppField.isCollectionSpecailChange is set only on success, as a
                                // flag that the collection changed. On failure the button icon is
                                // put back to the state before the click.
                                isSpecailCollectioned = true;
                                AppField.isCollectionSpecailChange = true;
                                collectionButton.setImageResource(R.mipmap.action_favorited);
                            } else {
                                isSpecailCollectioned = false;
                                collectionButton.setImageResource(R.mipmap.action_favorite);
                            }
                        }
                    });
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void delSpecialCollection(String id) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance().getDelCollectionSpecail() + SjlyUserInfo.getInstance().getJsessionID()
                            + "&id=" + id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            JUtils.Toast("服务器出错");
                        }

                        @Override
                        public void onResponse(String response) {
                            UploadResult result = new UploadResult();
                            result.parseResult(response);
                            // This mirrors addSpecialCollection. On failure the item is treated as
                            // still collected and the filled icon is restored.
                            if (result.isResult()) {
                                AppField.isCollectionSpecailChange = true;
                                isSpecailCollectioned = false;
                                collectionButton.setImageResource(R.mipmap.action_favorite);
                            } else {
                                isSpecailCollectioned = true;
                                collectionButton.setImageResource(R.mipmap.action_favorited);
                            }
                        }
                    });
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void findView() {
        recyclerView = mRootView.getRecyclerView();
        if (isSpecialList) {
            collectionButton = (FloatingActionButton)mRootView.findViewById(R.id.collection);
            collectionButton.setVisibility(View.VISIBLE);
            collectionButton.attachToRecyclerView(recyclerView);
            collectionButton.setColorNormal(SkinManager.getManager().getColor());
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                collectionButton.setColorRipple(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
            }
            collectionButton.setColorPressed(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
            collectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        // specailListID is filled only by getResultOfCollectionSpecail. Until that
                        // response arrives, clicks are refused with a toast instead of sending a
                        // request with a null id.
                        if (specailListID != null) {
                            if (!isSpecailCollectioned) {
                                addSpecialCollection(specailListID);
                            } else {
                                delSpecialCollection(specailListID);
                            }

                        } else {
                            JUtils.Toast("少年稍等几秒才能点击哦");
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // comefrom and compareurl go with the login intent, so the login screen
                        // gets an origin code and this list's firstURL.
                        intent.putExtra("comefrom", 1002);
                        intent.putExtra("compareurl", firstURL);
                        startActivity(intent);
                    }
                }
            });
            // The collection state is queried only when the user is logged in. Otherwise
            // specailListID stays null and the button asks the user to wait.
            if (SjlyUserInfo.getInstance().isLogined()) {
                getResultOfCollectionSpecail();
            }

        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Fixed size is declared because item changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        mRootView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {//滑到底部加载下一页
            @Override
            public void scrollToBottom() {
                // A length of 2 or less is treated as "no next page", as well as null.
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    // The lock is taken on the anonymous listener, not the fragment. It guards
                    // only the check-then-add on downloadedURLs, so each next-page URL is
                    // requested once even if the bottom is reached repeatedly before the response
                    // arrives.
                    synchronized (this) { //防止重复加载同一页
                        // downloadedURLs is never cleared here, so a URL already in it is never
                        // fetched again by scrolling. A pull-to-refresh reloads firstURL through
                        // loadweb1 directly and does not touch this list.
                        if (downloadedURLs.contains(nextPageUrl)) {
                            return;
                        } else {
                            downloadedURLs.add(nextPageUrl);
                            loadweb1(nextPageUrl, false);
                        }
                    }
                } else {
                    if (!isShowOver) {
                        isShowOver = true;
                    }
                }
            }
        });
        mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {//下拉刷新
            @Override
            public void refresh() {
                loadweb1(firstURL, true);

            }
        });
    }

    private void firstSuccess() {
        if (mRootView != null) {
            mRootView.showRecyclerView();
        }
    }

    /**
     * 获取当前网络类型
     *
     * @return 0：无网络或其他，1：WIFI，2：2G，3：3G，4：4G
     */
    public static int getAPNType(Context context) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int subtype = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (subtype == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                netType = 4;
            } else if (subtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || subtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                netType = 3;
            } else {
                // 2G及其他移动网络
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * This returns the identity-style hash of this fragment instance. It is used as the event key,
     * so it must stay the same for the fragment's lifetime.
     */
    private int getClassHashCode() {
        return hashCode();
    }

    /**
     * This returns the package names of activities that declare the APP_MARKET category. It
     * returns an empty list, never null, when the context is null or nothing matches. Entries
     * whose package name cannot be read or is empty are skipped.
     */
    private static ArrayList<String> getInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        if (context == null) {
            return pkgs;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) {
            return pkgs;
        }
        int size = infos.size();
        for (int i=0; i<size; i++) {
            String pkgName = "";
            try {
                pkgName = infos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                pkgName = "";
            }
            if (!TextUtils.isEmpty(pkgName)) {
                pkgs.add(pkgName);
            }
        }
        return pkgs;
    }

    /**
     * 查询当前专题是否已收藏
     */
    private void getResultOfCollectionSpecail() {
        OkHttpUtils.get()
                .url(SJLYURLS.getInstance().getApiDomain() + "/appv3/findSpeMemberInfo.jsp")
                .addParams("uri", URLEncoder.encode(firstURL))
                .addParams("versioncode", URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()))
                .addParams("jsessionid", URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID())))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            UploadResult result = new UploadResult();
                            result.parseResult(response);
                            // Both branches store result.getText() as the list id. That text is
                            // the id whether or not the list is collected, and an empty response
                            // leaves the old state unchanged.
                            if (result.isResult()) {
                                isSpecailCollectioned = true;
                                specailListID = result.getText();
                                collectionButton.setImageResource(R.mipmap.action_favorited);
                            } else {
                                isSpecailCollectioned = false;
                                specailListID = result.getText();
                                collectionButton.setImageResource(R.mipmap.action_favorite);
                            }
                        }
                    }
                });
    }

    /**
     * This returns the index of the sort whose name equals lastSelecteUrlName, or -1 if none
     * matches. A sort with a null name throws here.
     */
    private int getSelectedIndex(ArrayList<Sort> sorts) {
        for (int i = 0; i < sorts.size(); i++) {
            if (sorts.get(i).getSortName().equals(lastSelecteUrlName)) {
                return i;
            }
        }
        return -1;
    }

    private ArrayList<String> getStringList(ArrayList<Sort> sorts) {
        ArrayList<String> names = new ArrayList<>();
        for (Sort sortItem : sorts) {
            names.add(sortItem.getSortName());
        }
        return names;
    }

    /**
     * 调用默认应用商店
     *
     * @param context : 上下文
     * @param pkgName : app packageName
     * @param pkgMrke : 指定应用商店的包名（可以为null）,空为默认
     */
    public static void launchAppDetail(Context context, String pkgName, String pkgMrke) {
        try {
            if (TextUtils.isEmpty(pkgName))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(pkgMrke))
                intent.setPackage(pkgMrke);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized void loadweb1(final String url , final boolean refresh) {
        Log.i("AppsRecycler", "loadweb1: " + url);
        // The refresh spinner is shown only when items are already on screen. On the first load
        // the list is empty and the spinner is not started.
        if (mRootView != null && items != null && items.size() > 0) {
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
        }

        OkHttpUtils.get().url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mRootView.getSwipeRefreshLayout().setRefreshing(false);
                        // Events are tagged with this instance's hash code, so only the receiver
                        // bound to this fragment reacts. The URL goes with the event so the
                        // receiver can tell which page failed.
                        EB.getInstance().send(getClassHashCode(), 9, url);
                    }

                    @Override
                    public void onResponse(String response) {
                            // The spinner is stopped before parsing, so it also stops when parsing
                            // fails or the page is empty.
                            mRootView.getSwipeRefreshLayout().setRefreshing(false);
                        try {
                            ArrayList<Object> datas = null;
                            if (url.contains("user_app_beifendan_list.jsp") || url.contains("user_app_list")) {
                                datas = Tools.getyunList(response);
                            }  else if (url.contains("/androidv4/app_list_xml.jsp")) {
                                datas = Tools.gethomeList(response);
                            } else {
                                datas = Tools.getList(response);//下一页的地址和条目分别存入list的第0、1项
                            }

                            if (datas == null) {
                                EB.getInstance().send(getClassHashCode(), 9, url);
                                return;
                            }

                            // Tools.getList and its siblings return the next-page address at index
                            // 0 and the page's items at index 1. Any parser added to the branches
                            // above must keep that layout, or these casts throw and the catch
                            // below reports the URL as failed.
                            nextPageUrl = (String) datas.get(0);
                            tempList = (ArrayList<Item>) datas.get(1);

                            // An empty page after earlier pages clears nextPageUrl, so
                            // scrollToBottom stops requesting more. An empty first page instead
                            // picks an empty-state event, chosen from the page title or from
                            // whether the URL is a search.
                            if (tempList == null || tempList.size() == 0) {
                                if (items != null && items.size() > 0) {
                                    nextPageUrl = null;
                                } else  {
                                    String endflag = StringUtil.CutStringDoSomething(response, "<title>", "</title>");//title的内容
                                    if (endflag != null && (endflag.equals("我的收藏") || endflag.equals("专题专题") || endflag.equals("用户收藏") || endflag.equals("我的游戏攻略") || endflag.equals("我的软文收藏"))) {
                                        EB.getInstance().send(getClassHashCode(), 14);
                                    } else if (url != null && url.contains("app_search")) {
                                        EB.getInstance().send(getClassHashCode(), 51);
                                    } else {
                                        EB.getInstance().send(getClassHashCode(), 14);
                                    }
                                }
                            } else {
                                // A non-empty page sends one event for a normal or next-page load
                                // and another for a pull-to-refresh. The receiver can then replace
                                // the items rather than append them.
                                if (!refresh) {
                                    EB.getInstance().send(getClassHashCode(), 11);
                                } else {
                                    EB.getInstance().send(getClassHashCode(), 18);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EB.getInstance().send(getClassHashCode(), 9, url);
                        }
                    }

                    @Override
                    public String parseNetworkResponse(Response response) throws IOException {
                        return super.parseNetworkResponse(response);
                    }
                });


    }

    /**
     * A fresh bottom sheet is built each call. All four store options share one shareListener,
     * which tells them apart by view id.
     */
    private void otherpopupwindow() {
        BottomSheetDialog dialog=new BottomSheetDialog(this.getActivity());
        LayoutInflater inflater=LayoutInflater.from(this.getActivity());
        View  contentView=inflater.inflate(R.layout.market_popupwindows, null);
        shareListener listener=new shareListener();
        contentView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        View guge=contentView.findViewById(R.id.guge);
        View wandoujia=contentView.findViewById(R.id.wandoujia);
        View yingyongbao=contentView.findViewById(R.id.yingyongbao);
        View more_other=contentView.findViewById(R.id.more_other);
        guge.setOnClickListener(listener);
        wandoujia.setOnClickListener(listener);
        yingyongbao.setOnClickListener(listener);
        more_other.setOnClickListener(listener);

        dialog.setContentView(contentView);
        dialog.show();
    }
}
