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
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Recognize;
import cn.com.zennerio.market.ArticleDetailActivity;
import cn.com.zennerio.utils.HttpUtil;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import de.greenrobot.event.EventBus;
import java.io.Serializable;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.zennerio.market.DetailWeb;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.Display;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.FloatRatingBar;
import cn.com.zennerio.utils.SettingUtil;
import java.util.HashMap;
import java.util.Map;
import widget.RestricSpeedPopup;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.market.YunChoseApk;
import android.support.v7.widget.GridLayoutManager;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.market.Publish;
import cn.com.zennerio.market.Publishtoo;
import cn.com.zennerio.utils.ShareManager;
import widget.DividerItemDecoration;
import android.support.v7.widget.AppCompatTextView;
import android.widget.ProgressBar;
import cn.com.zennerio.utils.RecyclerPagerView;
import com.facebook.common.util.UriUtil;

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

    /**
     * Opens the app-list wrapper screen with two tabs, "应用" and "评论". Both tab URLs use the same
     * session id, content type, parent and phone serial, and differ only in their base URL.
     */
    private void sendContentOrJumpDetail(final Recognize results, Item item) {
        Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);

        Bundle bundle = new Bundle();
        WrapInfo wrapinfo = new WrapInfo();
        AppListBean appListBean = new AppListBean();
        ArrayList<Tag> tags = new ArrayList<>();

        Tag tag = new Tag();
        tag.setType("community");
        tag.setName("应用");
        tag.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + results.getyyjcontenttype() +
                "&parent=" + results.getyyjparent() + "&sn=" +
                AppConfig.getInstance().getphoneSn());
        Tag tag1 = new Tag();
        tag1.setType("community");
        tag1.setName("评论");
        tag1.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + results.getyyjcontenttype() +
                "&parent=" + results.getyyjparent() + "&sn=" +
                AppConfig.getInstance().getphoneSn());
        Log.i("aragon", "sendContentOrJumpDetail: " + tag.getUrl());
        tags.add(tag);
        tags.add(tag1);
        appListBean.setItem(item);
        appListBean.setAppListTitle(results.getyyjtitle());
        appListBean.setType("appList");
        appListBean.setAppListIcons(results.getIcons());
        appListBean.setAppListSubTitle(results.getyyjnickname());
        appListBean.setItemid(results.getyyjid());
        appListBean.setMemberId(results.getyyjmemberid());
        appListBean.setComment(results.getyyjcomment());
        appListBean.setContentType(results.getyyjcontenttype());

        wrapinfo.setmAppListBean(appListBean);
        wrapinfo.setHideToolbar(true);
        wrapinfo.setTags(tags);
        // WrapInfo and everything it holds must be Serializable, because the receiving activity
        // reads it back from the "data" extra.
        bundle.putSerializable("data", wrapinfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * methedname is a base URL that must already end with "?" or "&", because "jsessionid=" is
     * appended to it directly. Whatever the result, the first page is reloaded so the list shows
     * the server's current state.
     */
    private void setdown(String methedname, String id) {
        String url = methedname + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id;
        OkHttpUtils.get().url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        UploadResult uploadResult = new UploadResult();
                        uploadResult.parseResult(response);
                        if (uploadResult.isResult()) {
                            // 预约成功后直接自己修改预约状态
                            SjlyUserInfo.getInstance().setSignined(true);
                            if (!TextUtils.isEmpty(uploadResult.getText())) {
                                JUtils.Toast(uploadResult.getText());
                            } else {
                                JUtils.Toast("");
                            }
                        } else {
                            JUtils.Toast(uploadResult.getText());
                        }
                        // This runs on both success and failure, and it starts again from the
                        // first page. Any pages already loaded are replaced.
                        loadweb1(firstURL, true);
                    }
                });
    }

    /**
     * iscla selects the request for the "downwifi" entry: 1 calls setdown and 3 calls deldown. Any
     * other value leaves that entry doing nothing.
     */
    private void showPopupMenu(View view, final String id, final int iscla) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.app_list_yuyue, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i2 = item.getItemId();
                new Item();
                new Intent();
                switch (i2) {
                    case R.id.nomake:
                        NOYUyue(id);
                        break;
                    case R.id.downwifi:
                        if (iscla == 1) {
                            setdown(SJLYURLS.getInstance().setdown(), id);
                        } else if (iscla == 3) {
                            setdown(SJLYURLS.getInstance().deldown(), id);
                        }

                        break;
                }
                // Returning false leaves the click unconsumed. The menu still closes after the
                // selection.
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        // 一定要调用这个方法,否则无法显示
        popupMenu.show();
    }

    /**
     * This scans every installed package, so its cost grows with the number of apps on the device.
     * Pass only a non-null context.
     */
    public boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 12033 is the request code this fragment expects back. An OK result reloads the list
            // from the first page, and every other result is ignored.
            case 12033:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        loadweb1(firstURL, true);
                        break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mDownLoadUtils = DownLoadUtils.getInstance(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());

        // With no arguments, the URL-based mode flags below are never set, and firstURL stays an
        // empty string.
        if (getArguments() != null) {
            firstURL = getArguments().getString("url");
            mIsQuickRun = getArguments().getBoolean("quickrun");
            isDanymicSkin = getArguments().getBoolean("dynamicskin");
            packageName = getArguments().getString("packageName");
            fenlei = getArguments().getBoolean("isfl");
        } else {
            return;
        }
        if (!TextUtils.isEmpty(firstURL)) {
            // The branches are exclusive, so a URL is put in only one category. The article-list
            // check runs only when none of the collection or download-record URLs match.
            if (firstURL.contains(SJLYURLS.getInstance().getMyCollectionApp())) {
                isMyAppCollection = true;
            } else if (firstURL.contains(SJLYURLS.getInstance().getMyCollectionSpecial())) {
                isMySpecialCollection = true;
            } else if (firstURL.contains(SJLYURLS.getInstance().getDownloadRecord())) {
                isDownloadRecord = true;
            } else {
                boolean isArticleCollection = firstURL.contains(SJLYURLS.getInstance().getCollectedArticle());
                // URLs that contain "userid" belong to a single user's collection. Long-press
                // deletion for articles is kept out of those.
                boolean isArticleSingle = firstURL.contains("userid");
                if (isArticleCollection & !isArticleSingle) {
                    isArticleList = true;
                }
            }
        }
        // Special-list ids that start with "-" are excluded, so only non-negative ids count as a
        // special list.
        if (!TextUtils.isEmpty(firstURL) && firstURL.contains("special_list_xml.jsp?id=") && !firstURL.contains("special_list_xml.jsp?id=-")) {
            isSpecialList = true;
        }
        Tools.print("firstURL =" + firstURL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        // Quick-run fragments, and one already shown, start loading as soon as the view exists.
        // The others wait until they become visible.
        if (mIsQuickRun || getUserVisibleHint()) {
            start();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters from the bus that onCreate registered with. Without it, the bus would
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        if (downloadedURLs != null) {
            downloadedURLs.clear();
        }
        // The lists are set to null here. That is why every event handler above checks them for
        // null before using them.
        downloadedURLs = null;
        if (tempList != null) {
            tempList.clear();
        }
        tempList = null;
        if (items != null) {
            items.clear();
        }

        items = null;
        if (appAdapter != null) {
            appAdapter = null;
        }

        appAdapter = null;
        // This clears the shared handler slot so that nothing posts to this fragment after it is
        // destroyed.
        if (AllHandler.getInstance().getNewAppHandler() != null) {
            AllHandler.getInstance().setNewAppHandler(null);
        }
    }

    /**
     * Handles bus events on the main thread. Events aimed at this instance match
     * getClassHashCode(); 1002 carries skin and network broadcasts; 1025 asks every list to scroll
     * to the top and reload.
     */
    public void onEventMainThread(EventItem item_update) {
        if (item_update.getReceiveObject() == getClassHashCode()) {
            switch (item_update.getMessageType()) {
                case 18:
                    if (downloadedURLs != null) {
                        downloadedURLs.clear();
                    }
                    if (items != null) {
                        items.clear();
                    }
                    // items now aliases tempList instead of copying it, so a later clear or add on
                    // either list changes both. The downloadedURLs and items clears above
                    // therefore run before the swap.
                    items = tempList;
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                    break;
                case 9:
                    if (downloadedURLs != null) {
                        // In case 9 the payload is the URL that failed. It is removed so the same
                        // URL can be requested again.
                        String url = (String) item_update.getOb();
                        downloadedURLs.remove(url);
                    }

                    // The payload may be null or of another type. The catch keeps error reporting
                    // from breaking the prompt logic that follows.
                    try {
                        String err = StringUtil.getEmptyStringIfNull(item_update.getOb().toString());
                        if (err.length() > 0) {
                            HttpUtil.sendErrPage(err);
                        }
                    } catch (Exception e) {
                    }
                    // With nothing on screen, a full-page prompt is shown. When some rows are
                    // already loaded, a brief Snackbar is used instead.
                    if (items == null || items.size() == 0) {
                        if (!AppConfig.getInstance().getIsNetConnetion()) {
                            mRootView.showPrompt("网络连接失败，请检查网络连接");
                        } else {
                            mRootView.showPrompt("加载失败,点击重试");
                        }
                    } else {
                        Snackbar.make(mRootView, "加载出错,下拉重试", Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case 11:
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (appAdapter == null) {
                        // On the first successful page, items and tempList become the same list
                        // object. Code that refills tempList for the next page also changes what
                        // the adapter is showing.
                        items = tempList;

                        appAdapter = new AppsRecyclerviewFragment.RecycleAdapter();

                        recyclerView.setAdapter(appAdapter);

                        RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {

                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                String type = null;
                                // type stays null when items is empty. In that case the click
                                // takes the app-detail path below.
                                if (null != items && items.size() > 0) {
                                    type = items.get(position).getViewType();
                                }
                                if (null != type && type.equals("article")) {
                                    Bundle data = new Bundle();
                                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                                    intent.putExtra("article_id", items.get(position).getID());
                                    intent.putExtra("article_type", items.get(position).getAppType());
                                    intent.putExtra("article_title", items.get(position).getTitle());
                                    intent.putExtra("article_icon", items.get(position).getIcon());
                                    intent.putExtra("article_comment_num", items.get(position).getreviewNum());

                                    data.putSerializable("item", (Serializable) items.get(position));
                                    intent.putExtras(data);
                                    startActivity(intent);
                                } else {
                                    Tools.openAppListDetail(getActivity(), items.get(position));
                                }
                            }
                        });
                        // Long-press deletion is registered only for the user's own collections,
                        // download records and article lists.
                        if (isMyAppCollection || isMySpecialCollection || isDownloadRecord || isArticleList) {
                            RecyclerItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new RecyclerItemClickSupport.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {
                                    final MaterialSimpleListAdapter adapter;
                                    adapter = new MaterialSimpleListAdapter(getActivity());
                                    adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                            .content("删除")
                                            .icon(R.mipmap.delete)
                                            .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                            .build());
                                    // "删除全部" is added only for download records, which makes it
                                    // the second entry, which=1. The same index is never offered
                                    // for other lists.
                                    if (isDownloadRecord) {
                                        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                                .content("删除全部")
                                                .icon(R.mipmap.delete)
                                                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                                .build());
                                    }
                                    new MaterialDialog.Builder(getActivity())
                                            .adapter(adapter, new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                    switch (which) {
                                                        case 0:
                                                            // 单个删除
                                                            String url;
                                                            if (isMySpecialCollection) {
                                                                // The download-record branch deletes by
                                                                // getDownloadID(), while the other branches delete
                                                                // by getID(). Each endpoint expects a different key.
                                                                url = SJLYURLS.getInstance().getDelCollectionSpecail() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID();
                                                            } else if (isMyAppCollection) {
                                                                url = SJLYURLS.getInstance().getDelFavAsUser() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&apptype=" + items.get(position).getAppType();
                                                            } else if (isArticleList) {
                                                                url = SJLYURLS.getInstance().deleteCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&type=" + items.get(position).getAppType();
                                                            } else {
                                                                url = SJLYURLS.getInstance().getDelDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getDownloadID();
                                                            }
                                                            OkHttpUtils.get().url(url)
                                                                    .build()
                                                                    .execute(new StringCallback() {
                                                                        @Override
                                                                        public void onError(Call call, Exception e) {
                                                                        }

                                                                        @Override
                                                                        public void onResponse(String response) {
                                                                            if (!TextUtils.isEmpty(response)) {
                                                                                UploadResult uploadResult = new UploadResult();
                                                                                uploadResult.parseResult(response);
                                                                                if (uploadResult.isResult()) {
                                                                                    // position is the index captured at long-press time.
                                                                                    // If rows change before the response arrives, a
                                                                                    // different row may be removed.
                                                                                    if (null != items && items.size() > 0) {
                                                                                        items.remove(items.get(position));
                                                                                        if (appAdapter != null) {
                                                                                            appAdapter.notifyDataSetChanged();
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    JUtils.Toast(uploadResult.getText());
                                                                                }
                                                                            }
                                                                        }
                                                                    });


                                                            break;
                                                        case 1:
                                                            // 删除全部
                                                            new MaterialDialog.Builder(getActivity())
                                                                    .title("全部删除")
                                                                    .content("删除全部的下载记录吗?")
                                                                    .positiveText("确认")
                                                                    .negativeText("取消")
                                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                            String url;
                                                                            url = SJLYURLS.getInstance().getDelAllDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID();
                                                                            OkHttpUtils.get().url(url)
                                                                                    .build()
                                                                                    .execute(new StringCallback() {
                                                                                        @Override
                                                                                        public void onError(Call call, Exception e) {
                                                                                        }

                                                                                        @Override
                                                                                        public void onResponse(String response) {
                                                                                            if (!TextUtils.isEmpty(response)) {
                                                                                                UploadResult uploadResult = new UploadResult();
                                                                                                uploadResult.parseResult(response);
                                                                                                if (uploadResult.isResult()) {
                                                                                                    if (null != items && items.size() > 0) {
                                                                                                        // Clearing nextPageUrl stops further paging after
                                                                                                        // every record has been deleted.
                                                                                                        nextPageUrl = null;
                                                                                                        items.clear();
                                                                                                        if (appAdapter != null) {
                                                                                                            appAdapter.notifyDataSetChanged();
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    JUtils.Toast(uploadResult.getText());
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });
                                                                            dialog.dismiss();
                                                                        }
                                                                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                                    .theme(SkinManager.getManager().getTheme())
                                                                    .show();
                                                            break;

                                                    }
                                                    // This closes the option dialog after any choice.
                                                    // The confirmation dialog for case 1 is a separate
                                                    // dialog and stays open.
                                                    dialog.dismiss();
                                                }
                                            })
                                            .theme(SkinManager.getManager().getTheme())
                                            .show();
                                    // Returning true consumes the long press.
                                    return true;
                                }
                            });
                        }
                        firstSuccess();
                    } else {
                        // An empty items list here means the data was cleared after the adapter
                        // existed, for example by "delete all". The new page then replaces the
                        // list, and firstSuccess runs again as it would for a first load.
                        if (items.size() == 0) {
                            items = tempList;
                            firstSuccess();

                        } else {
                            // Later pages are appended. If items and tempList are the same object,
                            // addAll copies the list onto itself and doubles its contents.
                            items.addAll(tempList);
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                    break;
                case 14:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    }
                    break;
                case 51:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app_se));
                    }
                    break;
            }
        } else if (1002 == item_update.getReceiveObject()) {
            switch (item_update.getMessageType()) {
                // Skin changes only redraw lists that were created with the dynamicskin argument.
                case 27:
                    if (isDanymicSkin) {
                        if (appAdapter != null) {
                            appAdapter.notifyDataSetChanged();
                        }
                        if (mRootView != null && mRootView.getBar() != null) {
                            mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
                        }
                    }
                    break;
                case 3008:
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                    break;
                case 34:
                    // The network dialog is shown only on the visible fragment, so pages that are
                    // off screen do not each open one.
                    if (getUserVisibleHint()) {
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("网络不可用,设置中开启")
                                .positiveText("设置")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .theme(SkinManager.getManager().getTheme()).show();
                    }
                    // falls through to the collection check below
                case 36:
                    String s = (String) item_update.getOb();
                    // Matching by suffix lets the sender pass a fuller URL than firstURL. With an
                    // empty firstURL, any non-null string matches.
                    if (s != null && s.endsWith(firstURL)) {
                        // 通知当前页面收藏状态改变
                        getResultOfCollectionSpecail();
                        // The break sits inside the if, so a non-matching event simply falls off
                        // the end of the switch. That is harmless only while case 36 stays last.
                        break;
                    }
            }
        } else if (1025 == item_update.getReceiveObject()) {
            switch (item_update.getMessageType()) {
                case 3009:
                    // Rows are scrolled to the top before the first page is requested again.
                    // Exceptions from the view or the reload are swallowed, so a page without a
                    // ready view ignores the event.
                    try {
                        recyclerView.scrollToPosition(0);
                        loadweb1(firstURL, true);
                    } catch (Exception ex) {
                        ex.toString();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("aaaa");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; the listener always
        // returns false, so Back is never consumed here.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                }
                return false;
            }
        });


        // Each collection page reloads from the first URL only when its change flag is set; the
        // flag is cleared before loading so one change triggers one reload.
        if (isMyAppCollection && AppField.isCollectionAppChange && mRootView != null) {
            AppField.isCollectionAppChange = false;
            // Shows the refresh spinner because loadweb1 is called with true here, unlike the
            // first load and retry, which pass false.
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
            loadweb1(firstURL, true);
        }
        if (isMySpecialCollection && AppField.isCollectionSpecailChange && mRootView != null) {
            AppField.isCollectionSpecailChange = false;
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
            loadweb1(firstURL, true);
        }


    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }

    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if (mRootView != null)
            mRootView.setSwipeToRefreshEnabled(enabled);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loading starts only once, and only after the view exists; if the fragment becomes
            // visible before onCreateView, onCreateView starts it.
            if (mIsQuickRun) return;
            if (mIsInitData) return;
            if (recyclerView != null) {
                start();
            }
        }
    }

    public void start() {
        // mIsInitData is set before loading so repeated visibility changes cannot start a second
        // first load; the retry action reuses the same first URL.
        if (!mIsInitData) {
            mIsInitData = true;
            if (mRootView != null) {
                mRootView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
                    @Override
                    public void retry() {
                        loadweb1(firstURL, false);

                    }
                });
            }
            loadweb1(firstURL, false);
        }
    }

    class shareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ArrayList<String>  csa;
            switch (v.getId()) {
                case R.id.guge:
                    if (isAvilible(getActivity(), "com.android.vending")) {
                        // Opening an installed store needs a package name of at least two
                        // characters; the web fallback only checks for null, so an empty appId
                        // still opens the store page.
                        if (appId != null && appId.length() > 1) {
                            launchAppDetail(getActivity(), appId, "com.android.vending");
                        }
                    } else {
                        if (appId != null) {
                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                            intent.putExtra("url", "https://play.google.com/store/apps/details?id=" + appId);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.wandoujia:
                    if (isAvilible(getActivity(), "com.wandoujia.phoenix2")) {
                        if (appId != null && appId.length() > 1) {
                            launchAppDetail(getActivity(), appId, "com.wandoujia.phoenix2");
                        }
                    } else {
                        if (appId != null) {
                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                            intent.putExtra("url", "https://www.wandoujia.com/apps/" + appId);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.yingyongbao:
                    if (isAvilible(getActivity(), "com.tencent.android.qqdownloader")) {
                        if (appId != null && appId.length() > 1) {
                            launchAppDetail(getActivity(), appId, "com.tencent.android.qqdownloader");
                        }
                    } else {
                        if (appId != null) {
                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                            intent.putExtra("url", "https://sj.qq.com/myapp/detail.htm?apkName=" + appId);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.more_other:
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appId));
                        csa=getInstalledMarketPkgs(getActivity());

                        // ACTION_VIEW with a market URI is sent only when at least one store app
                        // is installed; otherwise a toast reports that no other market is
                        // available.
                        if (csa.size() > 0){
                            startActivity(intent);
                        }else{
                            Toast.makeText(getActivity(),"没有更多应用市场",Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
            }

        }
    }

    class RecyAdapter extends RecyclerView.Adapter {
        /**
         * The list is held by reference, so rows change with the caller's list; a null list gives
         * zero items.
         */
        private ArrayList<Appcommonly> datas = null;


        public RecyAdapter(ArrayList<Appcommonly> datas) {
            this.datas = datas;


        }




        class YYHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView downloadButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

            public YYHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downloadButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }


            private void YUyue(String id, final YYHolder holder, final int position) {
                // The session id goes in the query string; the returned URL prefix must already
                // end ready for "jsessionid=" to be appended.
                OkHttpUtils.get()
                        .url(SJLYURLS.getInstance().setisyuyue() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                UploadResult uploadResult = new UploadResult();
                                uploadResult.parseResult(response);
                                if (uploadResult.isResult()) {
                                    // A successful reservation also marks the user as signed in.
                                    SjlyUserInfo.getInstance().setSignined(true);
                                    holder.downloadButton.setText("已预约");
                                    // Uses the position captured when the request was sent; if the
                                    // list changed meanwhile, another row can be marked or the
                                    // index can be out of range.
                                    datas.get(position).setisYuyue(2);

                                    if (!TextUtils.isEmpty(uploadResult.getText()))
                                        JUtils.Toast(uploadResult.getText());
                                    else {
                                        JUtils.Toast("预约成功");
                                    }
                                } else {
                                    // The response text is compared directly, so a null text here
                                    // throws; a server reply that it is already reserved is still
                                    // recorded as reserved (state 2) on the row.
                                    if (uploadResult.getText().equals("已预约")) {
                                        datas.get(position).setisYuyue(2);
                                    }

                                    JUtils.Toast(uploadResult.getText());
                                }
                                // The whole list is refreshed through the fragment's appAdapter,
                                // not this adapter, so the "已预约" state only shows if appAdapter is
                                // the adapter bound to the list.
                                appAdapter.notifyDataSetChanged();
                            }
                        });
            }






        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            String x = null;
            // A failed lookup (null list or position past the end) is swallowed and leaves the
            // type null, so the row falls back to view type 0 instead of throwing.
            try {
                x = datas.get(position).getsubviewtype();
            } catch (Exception e) {
            }
            // Maps the row's subview type to a view type id: "cyapp" 27, "yyj" 28, "jxapp" 29,
            // "kkapp" 30, "yyapp" 31; any other non-null string also gives 28, and null gives 0.
            return x != null ? (x.equals("cyapp") ? 27 : x.equals("yyj") ? 28 : x.equals("jxapp") ? 29 :
                    x.equals("kkapp") ? 30 : x.equals("yyapp") ? 31 : 28) :
                    0;
        }

        /**
         * Binds one row by view type. Click listeners capture the position passed in here, so each
         * click reads datas at that index when the click happens, not at bind time.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // 如果没有数据
            if (datas == null || datas.size() == 0) {
                return;
            }
            // Positions below zero are ignored here. Any index error that still occurs is
            // swallowed by the outer catch, which leaves the row partly bound.
            if (position < 0 || position > datas.size()) {
                return;
            }

            // One catch around the whole switch means any runtime failure in a branch stops
            // binding that row silently; views already set keep their values.
            try {

                // The type numbers below must match what getItemViewType returns and which holder
                // class onCreateViewHolder builds for it. Otherwise the cast in each case fails
                // and is silently caught.
                int type = getItemViewType(position);


                switch (type) {

                    case 27: {

                        // Type 27 uses the ReayHolder layout: a rated row with an icon, a name and
                        // a download button.
                        ReayHolder reayHolder = (ReayHolder) holder;

                        // If the gradient background cannot be applied, the button falls back to a
                        // plain drawable resource so it still looks skinned.
                        try {
                            reayHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            reayHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                            reayHolder.downButton.setBackgroundResource(SkinManager.getManager().getbootenDrawableRes());
                            System.gc();
                        }

                        // The real icon is loaded only when icons are enabled and a URL exists.
                        // Otherwise the icon is shown only if its URL was saved earlier in the
                        // "shengliuliang" list, and if not, a placeholder chosen by the light or
                        // dark theme is shown.
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            reayHolder.icon.setImageURI(uri);
                            reayHolder.icon.setVisibility(View.VISIBLE);
                        } else {
                            // The stored list is re-read on every bind so an icon revealed in
                            // another row is reflected here. The value is a comma-joined string of
                            // URLs, and the check is a substring match.
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            // contains is a substring test, so a URL that is part of a longer
                            // saved URL also counts as saved.
                            if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                reayHolder.icon.setImageURI(uri);
                                reayHolder.icon.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight()) {
                                    Uri uri = Uri.parse("res:///2130837618");
                                    reayHolder.icon.setImageURI(uri);
                                } else {
                                    Uri uri = Uri.parse("res:///2130837619");
                                    reayHolder.icon.setImageURI(uri);
                                }
                                reayHolder.icon.setVisibility(View.VISIBLE);
                            }
                        }
                        // When icons are enabled, a tap opens the app detail. When the icon was
                        // already revealed, or has no URL, a tap also opens the detail. Otherwise
                        // the first tap loads the real icon and saves its URL, and a later tap
                        // opens the detail.
                        reayHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                                    try {
                                        Item item = new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getsubapptype());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(), item);
                                    } catch (Exception e) {
                                        e.toString();
                                    }
                                } else if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                    try {
                                        Item item = new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getsubapptype());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(), item);
                                    } catch (Exception e) {
                                        e.toString();
                                    }
                                } else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    reayHolder.icon.setImageURI(uri);
                                    reayHolder.icon.setVisibility(View.VISIBLE);
                                    // If cachedIconList is null here, string concatenation turns
                                    // it into the text "null" followed by the URL and a comma.
                                    // That text is what gets stored.
                                    cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                    try {
                                        // Saving the grown list is what makes later binds of any
                                        // row using this URL show the real icon.
                                        SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        reayHolder.name.setText(datas.get(position).getTitle());
                        reayHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                       // The score text may carry a trailing "分" unit, which is stripped before
                       // parsing. For example, "4.5分" becomes 4.5. Non-numeric text throws, and
                       // the outer catch ends binding of this row at this point.
                       reayHolder.ratingBar.setRate(Float.parseFloat(datas.get(position).getscoreValue().replaceAll("分", "")));
                        reayHolder.root.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());

                        // A tap on the whole row always opens the app detail with view type "app".
                        reayHolder.root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Item item = new Item();
                                    item.setID(datas.get(position).getID());
                                    item.setIcon(datas.get(position).getIcon());
                                    item.setAppType(datas.get(position).getsubapptype());
                                    item.setViewType("app");
                                    item.setPackageName(datas.get(position).getPackageName());
                                    Tools.openAppListDetail(getActivity(), item);
                                } catch (Exception e) {
                                    e.toString();
                                }

                            }
                        });

                        // Rows without a package name stop here. They keep the look and click
                        // handlers set above but get no download button state.
                        if (TextUtils.isEmpty(datas.get(position).getPackageName())) {
                            return;
                        }
                        final String packageName = datas.get(position).getPackageName();
                        // These flags are captured at bind time. The download handlers below use
                        // these values rather than re-reading them on click.
                        final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // Defaults to true when the preference has never been written.
                        final boolean firstShowRestrict = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // The popup is bound to a new adapter over section 1 of items, so this
                        // path requires items to hold at least two entries. The URL is the package
                        // URL followed by the package name and "&id=" plus the row id.
                        final RestricSpeedPopup popup = RestricSpeedPopup
                                .builder()
                                .with(getActivity())
                                .bindAdapter(new RecyAdapter(items.get(1).getappcommonly()))
                                .itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID())
                                .build();
                        // Button state: an installed app with an update available shows "升级", an
                        // installed app otherwise shows "打开", and an app not installed shows "安装".
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                reayHolder.downButton.setText("升级");
                                reayHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // "isflow" in the "PrivacyPolicy" preferences defaults to
                                        // true, meaning the mobile-data warning is shown until a
                                        // user ticks the checkbox in the dialog.
                                        boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                        // When JUtils reports its condition and the warning is
                                        // still enabled, a confirmation dialog is shown first.
                                        // Otherwise the download starts directly.
                                        if (JUtils.isAvailable() && Wifi) {

                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                            View view = dialog.getCustomView();
                                            // The dialog can be left only through its buttons or
                                            // the close icon, even though touching outside was
                                            // allowed in the builder.
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) view.findViewById(R.id.tuichu);
                                            Button button2 = (Button) view.findViewById(R.id.jixu);
                                            ImageView imageView2 = (ImageView) view.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);

                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView2.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                            // The close icon starts the download only when "don't
                                            // remind" is ticked; in that case it also turns the
                                            // warning off. Unticked, it just dismisses the dialog.
                                            imageView2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked())

                                                    {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            // Downloads go through DownLoadUtils by default, or
                                                            // through a browser URL with "&sysbrowser=yes" when
                                                            // phone-web download is enabled.
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                            } else {

                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }

                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });

                                            // This button opens the system Wi-Fi settings. The
                                            // activity class name differs by API level, with 11 as
                                            // the cut-off, and a missing activity is swallowed.
                                            button1.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {

                                                    try {


                                                        Intent intent = new Intent();

                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            // Continue: if ticked, the warning is turned off, and
                                            // then the download always starts.
                                            button2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked()) {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });


                                        } else {//非流量
                                            // A download needs the restricted-speed handling only
                                            // while that flag is set and the popup has not been
                                            // marked as seen. A logged-in user gets the buffer set
                                            // to 1024 and downloads at once; anyone else sees the
                                            // popup instead.
                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                } else {

                                                    popup.showPopupWindow();
                                                    // The URL is set again after showing the popup. It
                                                    // is the same value the builder received.
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }

                                    }
                                });
                            } else {
                                reayHolder.downButton.setText("打开");
                                reayHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            //未安装
                            reayHolder.downButton.setText("安装");
                            reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @SuppressLint("RestrictedApi")
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> map = new HashMap<String, String>();

                                    // For analytics event "042", the download kind is recorded as
                                    // software or game; any other subapptype sends an empty map. A
                                    // null subapptype throws here, which is not inside a catch.
                                    if (datas.get(position).getsubapptype().equals("soft")) {

                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {

                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                    if (JUtils.isAvailable() && Wifi) {

                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                        View view = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) view.findViewById(R.id.tuichu);
                                        Button button2 = (Button) view.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) view.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                        TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) view.findViewById(R.id.title1);
                                        TextView content = (TextView) view.findViewById(R.id.content);

                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked()) {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                        button1.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {

                                                try {
                                                    Intent intent = new Intent();

                                                    if (Build.VERSION.SDK_INT >= 11) {
                                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });

                                        button2.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked())

                                                {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });


                                    } else {//非流量
                                        try {
                                            // A toast failure must not block the download, so it
                                            // is caught on its own.
                                            JUtils.ToastLong("请求下载中");
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                        // This reads items, the fragment's section list, at the
                                        // row position and not datas. A cloud-drive URL there
                                        // sends the user to DetailWeb in place of a direct
                                        // download.
                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            //网盘下载
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else {


                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);

                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }

                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    }

                                }
                            });

                        }


                        break;
                    }


                    // Type 28 is an app-collection card: a title, an app count and a grid of
                    // icons.
                    case 28: {

                        YYJHolder yyjHolder = (YYJHolder) holder;

                        yyjHolder.title.setText(datas.get(position).getTitle());
                        yyjHolder.title.setTextColor(SkinManager.getManager().getTextColor());
                        // Shows the app count, for example "共12个应用" for a count of 12.
                        yyjHolder.num.setText("共" + datas.get(position).getAppsize() + "个应用");
                        ArrayList<String> icons = datas.get(position).getIcons();
                        AppListGridViewAdapter adapter = new AppListGridViewAdapter(icons, getContext());

                        yyjHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        yyjHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Item item = new Item();
                                // Fields are filled in the order listed. If the member id is not
                                // numeric, parseInt throws and the later fields stay unset, but
                                // the detail is still opened with the partial item.
                                try {
                                    item.setID(datas.get(position).getID());
                                    item.setParent(datas.get(position).getyyjparent());
                                    item.setContentType(datas.get(position).getyyjcontenttype());
                                    item.setType("theme");

                                    item.setIcons(datas.get(position).getIcons());
                                    item.setTitle(datas.get(position).getTitle());
                                    item.setComment(datas.get(position).getyyjcomment());
                                    item.setSize(datas.get(position).getyyjsize());

                                    item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                    item.setnickname(datas.get(position).getyyjnickname());
                                    item.setCollectioned(datas.get(position).getisCollectioned());
                                    item.setFav(datas.get(position).getyyjisfav());
                                    item.setIslike(datas.get(position).islike());
                                    item.setFavCount(datas.get(position).getyyjfavcount());
                                    item.setAppSize(datas.get(position).getAppsize());
                                    item.settime(datas.get(position).getyyjtime());
                                    item.setViewcount(datas.get(position).getyyjviewcount());

                                    item.setSupportCount(datas.get(position).getyyjsupportcount());
                                    item.setReplycount(datas.get(position).getyyjreplycount());
                                } catch (Exception e) {
                                }
                                ContentOrJumpDetail(datas.get(position), item);
                            }
                        });

                        yyjHolder.gridView.setAdapter(adapter);
                        // A transparent selector hides the grid's default press highlight.
                        yyjHolder.gridView.setSelector(new ColorDrawable(0));

                        // A tap on any grid cell opens the whole collection. The cell index
                        // position2 is not used.
                        yyjHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                Item item = new Item();
                                try {
                                    item.setID(datas.get(position).getID());
                                    item.setParent(datas.get(position).getyyjparent());
                                    item.setContentType(datas.get(position).getyyjcontenttype());
                                    item.setType("theme");

                                    item.setIcons(datas.get(position).getIcons());
                                    item.setTitle(datas.get(position).getTitle());
                                    item.setComment(datas.get(position).getyyjcomment());
                                    item.setSize(datas.get(position).getyyjsize());

                                    item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                    item.setnickname(datas.get(position).getyyjnickname());
                                    item.setCollectioned(datas.get(position).getisCollectioned());
                                    item.setFav(datas.get(position).getyyjisfav());
                                    item.setIslike(datas.get(position).islike());
                                    item.setFavCount(datas.get(position).getyyjfavcount());
                                    item.setAppSize(datas.get(position).getAppsize());
                                    item.settime(datas.get(position).getyyjtime());
                                    item.setViewcount(datas.get(position).getyyjviewcount());

                                    item.setSupportCount(datas.get(position).getyyjsupportcount());
                                    item.setReplycount(datas.get(position).getyyjreplycount());
                                } catch (Exception e) {
                                }
                                ContentOrJumpDetail(datas.get(position), item);
                            }
                        });


                        break;
                    }

                    // Type 29 is a featured card with a banner, an icon and a download button. It
                    // is bound inside its own try, so a failure anywhere skips the rest of the
                    // card.
                    case 29: {

                        JXHolder jxHolder = (JXHolder) holder;


                        try {
                            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
                            ViewGroup.LayoutParams layoutParams = jxHolder.rootView.getLayoutParams();


                            // Card width is the screen width divided by 1.1. For example, a 1080
                            // px screen gives (int)(1080 / 1.1) = 981 px. The params object is
                            // changed in place without requestLayout.
                            int width = defaultDisplay.getWidth();


                            layoutParams.width = (int) (width / 1.1);


                            jxHolder.name.setText(datas.get(position).getTitle());
                            jxHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                            jxHolder.content.setText(datas.get(position).getcomment());

                            if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                jxHolder.icon.setImageURI(uri);
                                jxHolder.icon.setVisibility(View.VISIBLE);
                            } else {
                                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                                if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    jxHolder.icon.setImageURI(uri);
                                    jxHolder.icon.setVisibility(View.VISIBLE);
                                } else {
                                    if (AppConfig.getInstance().isLight()) {
                                        Uri uri = Uri.parse("res:///2130837618");
                                        jxHolder.icon.setImageURI(uri);
                                    } else {
                                        Uri uri = Uri.parse("res:///2130837619");
                                        jxHolder.icon.setImageURI(uri);
                                    }
                                    jxHolder.icon.setVisibility(View.VISIBLE);
                                }

                            }


                            jxHolder.icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When icons are enabled, the test for a direct open is based
                                    // on the banner URL, while the reveal below uses the icon URL.
                                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getiappBanner())) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getIcon());
                                        jxHolder.icon.setImageURI(uri);
                                        jxHolder.icon.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });


                            // The banner follows the same reveal rule as the icon, but it has no
                            // placeholder. When not revealed, the view is shown with whatever
                            // image it last held.
                            if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getiappBanner())) {
                                Uri uri = Uri.parse(datas.get(position).getiappBanner());
                                jxHolder.imageView.setImageURI(uri);
                                jxHolder.imageView.setVisibility(View.VISIBLE);
                            } else {
                                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                                if (cachedIconList != null && datas.get(position).getiappBanner() != null && cachedIconList.contains(datas.get(position).getiappBanner())) {
                                    Uri uri = Uri.parse(datas.get(position).getiappBanner());
                                    jxHolder.imageView.setImageURI(uri);
                                    jxHolder.imageView.setVisibility(View.VISIBLE);
                                } else {
                                    jxHolder.imageView.setVisibility(View.VISIBLE);
                                }

                            }


                            jxHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getiappBanner())) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else if (cachedIconList != null && (datas.get(position).getiappBanner() == null || cachedIconList.contains(datas.get(position).getiappBanner()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getiappBanner());
                                        jxHolder.imageView.setImageURI(uri);
                                        jxHolder.imageView.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getiappBanner() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }
                            });
                            jxHolder.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
                            jxHolder.backgroundView.setBackgroundResource(SkinManager.getManager().getDrawabbooten());
                            try {
                                jxHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                                jxHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                                System.gc();
                            } catch (Exception e) {
                                e.toString();
                            }
                            jxHolder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    try {
                                        Item item = new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getsubapptype());
                                        // The view type is set to "app" only for "cyapp" rows.
                                        // Other rows open the detail without a view type. A null
                                        // subviewtype throws and is caught.
                                        if (datas.get(position).getsubviewtype().equals("cyapp")) {

                                            item.setViewType("app");
                                        }
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(), item);
                                    } catch (Exception e) {
                                        e.toString();
                                    }

                                }


                            });
                            if (TextUtils.isEmpty(datas.get(position).getPackageName())) {
                                return;
                            }
                            final String packageName = datas.get(position).getPackageName();
                            final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                            final boolean firstShowRestrict = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                            // The popup here is bound to section 3 of items, so items must hold at
                            // least four entries.
                            final RestricSpeedPopup popup = RestricSpeedPopup
                                    .builder()
                                    .with(getActivity())
                                    .bindAdapter(new RecyAdapter(items.get(3).getappcommonly()))
                                    .itemPosition(position)
                                    .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID())
                                    .build();
                            if (Tools.checkInstalled(packageName)) {
                                if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                    jxHolder.downButton.setText("升级");
                                    jxHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                    jxHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                            if (JUtils.isAvailable() && Wifi) {

                                                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                                View view = dialog.getCustomView();
                                                dialog.setCancelable(false);
                                                Button button1 = (Button) view.findViewById(R.id.tuichu);
                                                Button button2 = (Button) view.findViewById(R.id.jixu);
                                                ImageView imageView2 = (ImageView) view.findViewById(R.id.close);
                                                final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                                CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                                TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                                TextView title1 = (TextView) view.findViewById(R.id.title1);
                                                TextView content = (TextView) view.findViewById(R.id.content);

                                                cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                                button1.setTextColor(SkinManager.getManager().getinfotext());
                                                title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                                title1.setTextColor(SkinManager.getManager().getinfotext());
                                                content.setTextColor(SkinManager.getManager().getinfotext());
                                                imageView2.setColorFilter(SkinManager.getManager().getinfotext());
                                                checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                                imageView2.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        if (checkBox.isChecked())

                                                        {
                                                            try {

                                                                SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = settings.edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                                } else {

                                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                                }

                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });

                                                button1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {

                                                        try {


                                                            Intent intent = new Intent();

                                                            if (Build.VERSION.SDK_INT >= 11) {
                                                                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                            } else {
                                                                intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                            }
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                });

                                                button2.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        if (checkBox.isChecked()) {
                                                            try {

                                                                SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = settings.edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });


                                            } else {//非流量
                                                if (needRestrictSpeed && firstShowRestrict) {
                                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                                        AppConfig.getInstance().setBuffer(1024);
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } else {

                                                        popup.showPopupWindow();
                                                        popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                    }
                                                } else {
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                }
                                            }

                                        }
                                    });
                                } else {
                                    jxHolder.downButton.setText("打开");
                                    jxHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                    jxHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.openApp(getActivity(), packageName);
                                        }
                                    });
                                }
                            } else {
                                //未安装
                                jxHolder.downButton.setText("安装");
                                jxHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("RestrictedApi")
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, String> map = new HashMap<String, String>();

                                        if (datas.get(position).getsubapptype().equals("soft")) {

                                            map.put("下载的类型", "软件");
                                        }
                                        if (datas.get(position).getsubapptype().equals("game")) {

                                            map.put("下载的类型", "游戏");
                                        }
                                        MobclickAgent.onEvent(getActivity(), "042", map);
                                        boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                        if (JUtils.isAvailable() && Wifi) {

                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) view.findViewById(R.id.tuichu);
                                            Button button2 = (Button) view.findViewById(R.id.jixu);
                                            ImageView imageView = (ImageView) view.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);

                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked()) {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });

                                            button1.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {

                                                    try {
                                                        Intent intent = new Intent();

                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            button2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked())

                                                    {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });


                                        } else {//非流量
                                            try {
                                                JUtils.ToastLong("请求下载中");
                                            } catch (Exception e) {
                                                e.toString();
                                            }
                                            if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                                //网盘下载
                                                Intent intent = new Intent(getActivity(), DetailWeb.class);
                                                intent.putExtra("url", items.get(position).getyunUrl());
                                                intent.putExtra("from", "down");
                                                startActivity(intent);
                                            } else {


                                                if (needRestrictSpeed && firstShowRestrict) {
                                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                                        AppConfig.getInstance().setBuffer(1024);

                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }

                                                    } else {
                                                        popup.showPopupWindow();
                                                        popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                    }
                                                } else {
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                }
                                            }
                                        }

                                    }
                                });

                            }


                        } catch (Exception e) {
                            e.toString();
                        }
                        break;
                    }


                    // Type 30 uses the KKHolder layout: an icon, a name, a comment and a download
                    // button.
                    case 30: {
                        KKHolder kkHolder = (KKHolder) holder;
                        kkHolder.name.setText(datas.get(position).getTitle());
                        kkHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                        kkHolder.content.setText(datas.get(position).getcomment());
                        kkHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            kkHolder.icon.setImageURI(uri);
                            kkHolder.icon.setVisibility(View.VISIBLE);
                        } else {
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                kkHolder.icon.setImageURI(uri);
                                kkHolder.icon.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight()) {
                                    Uri uri = Uri.parse("res:///2130837618");
                                    kkHolder.icon.setImageURI(uri);
                                } else {
                                    Uri uri = Uri.parse("res:///2130837619");
                                    kkHolder.icon.setImageURI(uri);
                                }
                                kkHolder.icon.setVisibility(View.VISIBLE);
                            }
                            // The icon click handler is set only when the real icon was not shown
                            // at bind time. With icons enabled, the icon keeps whatever listener a
                            // recycled holder last had.
                            kkHolder.icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getIcon());
                                        kkHolder.icon.setImageURI(uri);
                                        kkHolder.icon.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }
                            });


                        }
                        try {
                            kkHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            kkHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }
                        kkHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                try {
                                    Item item = new Item();
                                    item.setID(datas.get(position).getID());
                                    item.setIcon(datas.get(position).getIcon());
                                    item.setAppType(datas.get(position).getsubapptype());
                                    if (datas.get(position).getsubviewtype().equals("cyapp")) {

                                        item.setViewType("app");
                                    }
                                    item.setPackageName(datas.get(position).getPackageName());

                                    Tools.openAppListDetail(getActivity(), item);
                                } catch (Exception e) {
                                    e.toString();
                                }

                            }


                        });
                        if (TextUtils.isEmpty(datas.get(position).getPackageName())) {
                            return;
                        }
                        final String packageName = datas.get(position).getPackageName();
                        final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        final boolean firstShowRestrict = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // The popup here is bound to section 4 of items, so items must hold at
                        // least five entries.
                        final RestricSpeedPopup popup = RestricSpeedPopup
                                .builder()
                                .with(getActivity())
                                .bindAdapter(new RecyAdapter(items.get(4).getappcommonly()))
                                .itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID())
                                .build();
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                kkHolder.downButton.setText("升级");
                                kkHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("RestrictedApi")
                                    @Override
                                    public void onClick(View v) {

                                        boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                        if (JUtils.isAvailable() && Wifi) {

                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) view.findViewById(R.id.tuichu);
                                            Button button2 = (Button) view.findViewById(R.id.jixu);
                                            ImageView imageView2 = (ImageView) view.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);

                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView2.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                            imageView2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked())

                                                    {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                            } else {

                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }

                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });

                                            button1.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {

                                                    try {


                                                        Intent intent = new Intent();

                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            button2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked()) {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });


                                        } else {//非流量
                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                } else {

                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }

                                    }
                                });
                            } else {
                                kkHolder.downButton.setText("打开");
                                kkHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            //未安装
                            kkHolder.downButton.setText("安装");
                            kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> map = new HashMap<String, String>();

                                    if (datas.get(position).getsubapptype().equals("soft")) {

                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {

                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                    if (JUtils.isAvailable() && Wifi) {

                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                        View view = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) view.findViewById(R.id.tuichu);
                                        Button button2 = (Button) view.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) view.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                        TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) view.findViewById(R.id.title1);
                                        TextView content = (TextView) view.findViewById(R.id.content);

                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked()) {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                        button1.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {

                                                try {
                                                    Intent intent = new Intent();

                                                    if (Build.VERSION.SDK_INT >= 11) {
                                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });

                                        button2.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked())

                                                {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });


                                    } else {//非流量
                                        try {
                                            JUtils.ToastLong("请求下载中");
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            //网盘下载
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else {


                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);

                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }

                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    }

                                }
                            });

                        }
                        break;
                    }

                    // Type 31 is a pre-release row: the button handles booking instead of
                    // download.
                    case 31: {

                        YYHolder yyHolder = (YYHolder) holder;
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            yyHolder.iconView.setImageURI(uri);
                            yyHolder.iconView.setVisibility(View.VISIBLE);
                        } else {
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                yyHolder.iconView.setImageURI(uri);
                                yyHolder.iconView.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight()) {
                                    Uri uri = Uri.parse("res:///2130837618");
                                    yyHolder.iconView.setImageURI(uri);
                                } else {
                                    Uri uri = Uri.parse("res:///2130837619");
                                    yyHolder.iconView.setImageURI(uri);
                                }
                                yyHolder.iconView.setVisibility(View.VISIBLE);
                            }
                            // As in type 30, the reveal listener is attached only when the real
                            // icon was not shown directly.
                            yyHolder.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());
                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getIcon());
                                        yyHolder.iconView.setImageURI(uri);
                                        yyHolder.iconView.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                        yyHolder.name.setText(datas.get(position).getTitle());
                        yyHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                        yyHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        try {
                            yyHolder.downloadButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            yyHolder.downloadButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }
                        yyHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Item item = new Item();
                                    item.setID(datas.get(position).getID());
                                    item.setIcon(datas.get(position).getIcon());
                                    item.setAppType(datas.get(position).getsubapptype());

                                    item.setisYuyue(datas.get(position).getisYuyue());

                                    item.setComment(datas.get(position).getcomment());
                                    item.setTitle(datas.get(position).getTitle());
                                    // The app size is passed in the middle field for this detail
                                    // view.
                                    item.setMiddle(datas.get(position).getAppsize());

                                    item.setPackageName(datas.get(position).getPackageName());
                                    Tools.openAppListDetail(getActivity(), item);
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                        });


                        // The booking state is 1 for not booked and 2 for booked. Any other value
                        // leaves the button's text and listener as they were from a recycled
                        // holder.
                        if (datas.get(position).getisYuyue() == 1) {
                            yyHolder.downloadButton.setText("预约");
                            //未预约
                            yyHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {

                                        // Booking requires login. The holder and position are
                                        // passed so the result can update this row's button.
                                        YUyue(datas.get(position).getID(), yyHolder, position);
                                    } else {
                                        // 没登录 跳转到登录页面
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }

                                }
                            });

                        } else if (datas.get(position).getisYuyue() == 2) {
                            yyHolder.downloadButton.setText("已预约");
                            yyHolder.downloadButton.setTextColor(Color.parseColor("#000000"));
                            yyHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JUtils.Toast("预约过了,上线后会通知你哦");
                                }
                            });

                        }


                        break;
                    }

                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }




        /**
         * Holder for type 27 rows. The icon id comes from the qiu.niorgai library's R class, so
         * the layout must use that id.
         */
        class ReayHolder extends RecyclerView.ViewHolder {

            ViewGroup root;

           FloatRatingBar ratingBar;
            TextView name;
            TextView downButton;
            SimpleDraweeView icon;


            public ReayHolder(View itemView) {
                super(itemView);
                root = (ViewGroup) itemView.findViewById(R.id.root);


              ratingBar=(FloatRatingBar)itemView.findViewById(R.id.ratingBar);
                name = (TextView) itemView.findViewById(R.id.name);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
            }
        }


        /**
         * Holder for type 30 rows.
         */
        class KKHolder extends RecyclerView.ViewHolder {


            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

            public KKHolder(View itemView) {
                super(itemView);

                icon=(SimpleDraweeView)itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton=(TextView)itemView.findViewById(R.id.downbutton);
                name=(TextView)itemView.findViewById(R.id.name);
                content=(TextView)itemView.findViewById(R.id.content);
                rootView=(ViewGroup)itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * Holder for type 29 rows. imageView is the banner and backgroundView takes the skin's
         * button drawable.
         */
        class JXHolder extends RecyclerView.ViewHolder {


            SimpleDraweeView imageView;
           SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;
            RelativeLayout backgroundView;

            public JXHolder(View itemView) {
                super(itemView);

                imageView=(SimpleDraweeView)itemView.findViewById(R.id.imageview);
                icon=(SimpleDraweeView)itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton=(TextView)itemView.findViewById(R.id.downbutton);
                name=(TextView)itemView.findViewById(R.id.name);
                content=(TextView)itemView.findViewById(R.id.content);
                rootView=(ViewGroup)itemView.findViewById(R.id.rootView);
                backgroundView=(RelativeLayout)itemView.findViewById(R.id.bg_root);


            }
        }

        /**
         * Holder for type 28 collection cards.
         */
        class YYJHolder extends RecyclerView.ViewHolder {
            GridView gridView;
            TextView title;
            TextView num;
            ViewGroup rootView;

            public YYJHolder(View itemView) {
                super(itemView);
                gridView = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                title = (TextView) itemView.findViewById(R.id.app_list_title);
                num = (TextView) itemView.findViewById(R.id.app_list_num);
                rootView=(ViewGroup)itemView.findViewById(R.id.rootView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result = null;
            LayoutInflater inflater;
            View itemView;

            switch (viewType) {
                case 27:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_holder_item, parent, false);
                    result = new ReayHolder(itemView);
                    break;


                case 28:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_yyjholder_item, parent, false);
                    result = new YYJHolder(itemView);
                    break;

                case 30:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_kkholder_item, parent, false);
                    result = new KKHolder(itemView);
                    break;

                case 29:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_jxholder_item, parent, false);
                    result = new JXHolder(itemView);
                    break;
                case 31:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.home_yyholder_item, parent, false);
                    result = new YYHolder(itemView);
                    break;
            }

            return result;
        }
    }
    class BannerRecyAdapter extends RecyclerView.Adapter {
        class BannerHolder extends RecyclerView.ViewHolder {
            ViewGroup rootView;
            FloatRatingBar ratingBar;
            TextView nameView;
            TextView sizeView;
            TextView scoreView;
            SimpleDraweeView imageView;
            SimpleDraweeView iconView;
            ViewGroup recognizeRootView;
            RelativeLayout relativeLayout;

            public BannerHolder(View itemView) {
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                ratingBar = (FloatRatingBar) itemView.findViewById(R.id.ratingBar);
                nameView = (TextView) itemView.findViewById(R.id.name);
                sizeView = (TextView) itemView.findViewById(R.id.size);
                scoreView = (TextView) itemView.findViewById(R.id.tuiji);
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageview);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                recognizeRootView = (ViewGroup) itemView.findViewById(R.id.recognize_relative_root_view);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);

            }

        }
        private ArrayList<Appcommonly> datas = null;
        private LayoutInflater mInflater;
        public BannerRecyAdapter(ArrayList<Appcommonly> datas) {
            // The list is kept by reference, so changes made by the caller show up on the next
            // bind without copying.
            this.datas = datas;
            mInflater = (LayoutInflater) LayoutInflater.from(getContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.home_recommend, parent, false);
            BannerRecyAdapter.BannerHolder h = new BannerRecyAdapter.BannerHolder(v);
            return h;
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The adapter reports Integer.MAX_VALUE items, so the position is folded back into the
            // data list; with 20 banners, position 45 binds item 5. An empty list makes this
            // modulo throw ArithmeticException, so the adapter must only be attached with at least
            // one entry.
            final int index = position%(datas.size());

            final BannerRecyAdapter.BannerHolder h = (BannerRecyAdapter.BannerHolder)holder;

            // With icons disabled, an image is only loaded once its URL is in the tapped-images list.
            if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(index).getbanner())) {
                Uri uri = Uri.parse(datas.get(index).getbanner());
                h.imageView.setImageURI(uri);
                h.imageView.setVisibility(View.VISIBLE);
            } else {
                // Re-read on every bind because the click handlers write the shared field; the
                // listeners created below see whatever value the last bind or tap left, not
                // necessarily this row's read.
                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                // The saved list is one comma-joined string and membership is a substring test, so
                // a URL that is a prefix or part of an already stored URL also counts as present.
                if (cachedIconList == null || datas.get(index).getbanner() == null || !cachedIconList.contains(datas.get(index).getbanner())) {
                    h.imageView.setVisibility(View.VISIBLE);

                } else {
                    Uri uri = Uri.parse(datas.get(index).getbanner());
                    h.imageView.setImageURI(uri);
                    h.imageView.setVisibility(View.VISIBLE);
                }
            }

            try{
                // Translucent top-to-bottom overlay behind the banner text. If building it throws,
                // a flat translucent black takes its place so the text area still gets a backdrop.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00212121"), Color.parseColor("#3e000000")});
                h.relativeLayout.setBackgroundDrawable(drawable);
            }catch (Exception e){
                h.relativeLayout.setBackgroundColor(Color.parseColor("#52000000"));
            }

            h.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outer test checks the icon URL, not the banner URL, so the banner
                    // decides between load-on-tap and open-detail based on the icon being shown by
                    // the setting.
                    if (!SettingItem.getInstance().isShowIcon() || TextUtils.isEmpty(datas.get(index).getIcon())) {
                        // A null banner URL counts as already loaded, so the tap opens the detail
                        // page directly instead of trying to parse a null URL.
                        if (cachedIconList != null && (datas.get(index).getbanner() == null || cachedIconList.contains(datas.get(index).getbanner()))) {
                            try {
                                Item item = new Item();
                                item.setID(datas.get(index).getID());
                                item.setIcon(datas.get(index).getIcon());
                                item.setAppType(datas.get(index).getsubapptype());
                                // getsubviewtype() must be non-null here; a null makes equals
                                // throw, and the catch below then swallows it so the tap does
                                // nothing. Only "tjapp" is remapped to the "app" view type; other
                                // values leave the Item's view type unset.
                                if (datas.get(index).getsubviewtype().equals("tjapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(index).getPackageName());
                                Tools.openAppListDetail(getActivity(), item);
                            } catch (Exception e) {
                                // The exception is discarded, so any failure while building the
                                // Item or opening the detail leaves the tap with no visible
                                // effect.
                                e.toString();
                            }
                        } else {
                            // First tap loads the image and remembers its URL
                            Uri uri = Uri.parse(datas.get(index).getbanner());
                            h.imageView.setImageURI(uri);
                            h.imageView.setVisibility(View.VISIBLE);
                            // Appends the URL plus a trailing comma to the in-memory string before
                            // persisting it. If no list was stored yet, the value is null here and
                            // string concatenation produces a leading "null", which the substring
                            // test tolerates.
                            cachedIconList = cachedIconList + datas.get(index).getbanner() + ",";
                            try {
                                SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Item item = new Item();
                            item.setID(datas.get(index).getID());
                            item.setIcon(datas.get(index).getIcon());
                            item.setAppType(datas.get(index).getsubapptype());
                            if (datas.get(index).getsubviewtype().equals("tjapp")){
                                item.setViewType("app");
                            }
                            item.setPackageName(datas.get(index).getPackageName());
                            Tools.openAppListDetail(getActivity(), item);

                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }
            });

            if (!SettingItem.getInstance().isShowIcon() || TextUtils.isEmpty(datas.get(index).getIcon()) ) {
                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                // Icons follow the same load-on-tap rule as banners but keyed by the icon URL;
                // until the icon URL is in the saved list a placeholder resource is shown, chosen
                // by the light or dark theme.
                if (cachedIconList == null || datas.get(index).getIcon() == null || !cachedIconList.contains(datas.get(index).getIcon())) {
                    if (AppConfig.getInstance().isLight()) {
                        h.iconView.setImageURI(Uri.parse("res:///2130837618"));
                    } else {
                        h.iconView.setImageURI(Uri.parse("res:///2130837619"));
                    }
                    h.iconView.setVisibility(View.VISIBLE);

                } else {
                    Uri uri = Uri.parse(datas.get(index).getIcon());
                    h.iconView.setImageURI(uri);
                    h.iconView.setVisibility(View.VISIBLE);
                }
            } else {
                Uri uri = Uri.parse(datas.get(index).getIcon());
                h.iconView.setImageURI(uri);
                h.iconView.setVisibility(View.VISIBLE);


            }
            h.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SettingItem.getInstance().isShowIcon() || TextUtils.isEmpty(datas.get(index).getIcon())) {
                        // A null icon URL counts as already loaded so the tap opens the detail
                        // page instead of parsing null.
                        if (cachedIconList != null && (datas.get(index).getIcon() == null || cachedIconList.contains(datas.get(index).getIcon()))) {
                            try {
                                Item item = new Item();
                                item.setID(datas.get(index).getID());
                                item.setIcon(datas.get(index).getIcon());
                                item.setAppType(datas.get(index).getsubapptype());
                                if (datas.get(index).getsubviewtype().equals("tjapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(index).getPackageName());
                                Tools.openAppListDetail(getActivity(), item);
                            } catch (Exception e) {
                                e.toString();
                            }
                        } else {
                            Uri uri = Uri.parse(datas.get(index).getIcon());
                            h.iconView.setImageURI(uri);
                            h.iconView.setVisibility(View.VISIBLE);
                            // Shares the same "shengliuliang" string with banner URLs, so banner
                            // and icon URLs accumulate in one list.
                            cachedIconList = cachedIconList + datas.get(index).getIcon() + ",";
                            try {
                                SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Item item = new Item();
                            item.setID(datas.get(index).getID());
                            item.setIcon(datas.get(index).getIcon());
                            item.setAppType(datas.get(index).getsubapptype());
                            if (datas.get(index).getsubviewtype().equals("tjapp")){
                                item.setViewType("app");
                            }
                            item.setPackageName(datas.get(index).getPackageName());
                            Tools.openAppListDetail(getActivity(), item);

                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }
            });
            h.nameView.setText(datas.get(index).getTitle());

            h.sizeView.setText(datas.get(index).getMiddle());
            h.scoreView.setText("推荐指数" +datas.get(index).getscoreValue());
            // The score text must be numeric once the "分" suffix is stripped; any other text makes
            // parseFloat throw here and the bind fails. A null score throws earlier on replaceAll.
            h.ratingBar.setRate(Float.parseFloat(datas.get(index).getscoreValue().replaceAll("分","")));

            // The card background gradient is rebuilt on every bind from the current skin colors,
            // so a theme change shows up once rows are rebound.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{SkinManager.getManager().getbanner(), SkinManager.getManager().getbannerbg()});
            h.rootView.setBackgroundDrawable(drawable);

            System.gc();

        }

        // Endless banner: positions wrap around the data list
        @Override
        public int getItemCount() {
            // RecyclerView never reaches the end, which makes the banner scroll without limit;
            // every real index comes from the modulo in onBindViewHolder.
            return Integer.MAX_VALUE;
        }

    }

    class RecognizeRecyAdapter extends RecyclerView.Adapter {
        class GridViewHolder extends RecyclerView.ViewHolder{
            GridView gridView;
            TextView titleView;
            TextView numView;
            ViewGroup rootView;

            public GridViewHolder(View itemView) {
                super(itemView);
                gridView = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                titleView = (TextView) itemView.findViewById(R.id.app_list_title);
                numView = (TextView) itemView.findViewById(R.id.app_list_num);

                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }

        }
        private ArrayList<Recognize> datas = null;
        private LayoutInflater mInflater;
        public RecognizeRecyAdapter(ArrayList<Recognize> datas) {
            this.datas = datas;
            mInflater = (LayoutInflater) LayoutInflater.from(getContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.home_yyjholder_item, parent, false);
            RecognizeRecyAdapter.GridViewHolder h = new RecognizeRecyAdapter.GridViewHolder(v);
            return h;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Uses the unwrapped position directly, unlike the banner adapter; getItemCount
            // returns the real list size, so positions stay in range.
            final ArrayList<String> list = datas.get(position).getIcons();
            final RecognizeRecyAdapter.GridViewHolder h = (RecognizeRecyAdapter.GridViewHolder)holder;

            // A new grid adapter is built on every bind from this row's icon list, so a recycled
            // holder never shows the previous row's icons.
            AppListGridViewAdapter adapter = new AppListGridViewAdapter(list,getContext());
            h.gridView.setAdapter(adapter);
            h.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            // The grid and the whole row open the same theme Item, so a tap on any icon acts like
            // a tap on the row.
            h.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    Item item = new Item();
                    try {

                        item.setID(datas.get(position).getyyjid());
                        item.setParent(datas.get(position).getyyjparent());
                        item.setContentType(datas.get(position).getyyjcontenttype());
                        item.setType("theme");
                        item.setIcons(datas.get(position).getIcons());
                        item.setTitle(datas.get(position).getyyjtitle());
                        item.setComment(datas.get(position).getyyjcomment());
                        item.setSize(datas.get(position).getyyjsize());
                        // The member id string must parse as an int; if it does not, the catch
                        // stops filling the Item at this point and the later fields stay unset,
                        // but the Item is still passed on.
                        item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                        item.setnickname(datas.get(position).getyyjnickname());
                        item.setCollectioned(datas.get(position).getisCollectioned());
                        item.setFav(datas.get(position).getyyjisfav());
                        item.setIslike(datas.get(position).islike());

                        item.setFavCount(datas.get(position).getyyjfavcount());
                        item.setAppSize(datas.get(position).getyyjappsize());
                        item.settime(datas.get(position).getyyjtime());
                        item.setViewcount(datas.get(position).getyyjviewcount());
                        item.setSupportCount(datas.get(position).getyyjsupportcount());
                        item.setReplycount(datas.get(position).getyyjreplycount());

                    } catch (Exception e) {
                        e.toString();
                    }
                    // Runs even when filling the Item failed, so the receiver may get a partly
                    // filled Item.
                    sendContentOrJumpDetail(datas.get(position),item);

                }
            });

            h.numView.setText("共"+datas.get(position).getyyjsize()+"个应用");
            h.titleView.setText(datas.get(position).getyyjtitle());
            int color = SkinManager.getManager().getTextColor();
            h.titleView.setTextColor(color);

            h.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Item item = new Item();
                    try {

                        item.setID(datas.get(position).getyyjid());
                        item.setParent(datas.get(position).getyyjparent());
                        item.setContentType(datas.get(position).getyyjcontenttype());
                        item.setType("theme");
                        item.setIcons(datas.get(position).getIcons());
                        item.setTitle(datas.get(position).getyyjtitle());
                        item.setComment(datas.get(position).getyyjcomment());
                        item.setSize(datas.get(position).getyyjsize());
                        item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                        item.setnickname(datas.get(position).getyyjnickname());
                        item.setCollectioned(datas.get(position).getisCollectioned());
                        item.setFav(datas.get(position).getyyjisfav());
                        item.setIslike(datas.get(position).islike());

                        item.setFavCount(datas.get(position).getyyjfavcount());
                        item.setAppSize(datas.get(position).getyyjappsize());
                        item.settime(datas.get(position).getyyjtime());
                        item.setViewcount(datas.get(position).getyyjviewcount());
                        item.setSupportCount(datas.get(position).getyyjsupportcount());
                        item.setReplycount(datas.get(position).getyyjreplycount());

                    } catch (Exception e) {
                        e.toString();
                    }
                    sendContentOrJumpDetail(datas.get(position),item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

    }

    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        String cachedName;
        String cachedUrl;

        /**
         * The view type values must stay distinct, because the adapter tells layouts apart only by
         * these numbers. TYPE_yuyue sits out of numeric order at 0x19.
         */
        private static final int TYPE_APP = 0x00;

        private static final int TYPE_FAXIAN = 0x01;
        private static final int TYPE_TAG = 0x02;
        private static final int TYPE_LIST = 0x03;
        private static final int TYPE_USER = 0x04;


        private static final int TYPE_DOWN = 0x05;
        private static final int TYPE_IMAGE = 0x06;
        private static final int TYPE_SORT = 0x07;
        private static final int TYPE_LABLE = 0x08;

        private static final int TYPE_DUIHUAN = 0x09;
        private static final int TYPE_jili = 0x0a;

        private static final int TYPE_renwu = 0x0b;
        private static final int TYPE_jifenxinxi = 0x0c;

        private static final int TYPE_beifentitle = 0x0d;

        private static final int TYPE_goodsdetail = 0x0e;
        private static final int TYPE_article = 0x0f;
        private static final int TYPE_yyj = 0x10;
        private static final int TYPE_beifen = 0x11;
        private static final int TYPE_yuyue = 0x19;
        private static final int TYPE_beifendetail = 0x12;
        private static final int TYPE_yunapp = 0x13;
        private static final int TYPE_recommend = 0x14;
        private static final int TYPE_daily = 0x15;
        private static final int TYPE_yyjtj = 0x16;

        private static final int TYPE_concentration = 0x17;
        private static final int TYPE_Downing = 0x18;
        private static final int TYPE_zxapp = 0x1A;

        /**
         * Holder for the backup row. It has a backup time, a button to back up now, a status text,
         * an empty-state text and an icon.
         */
        public class beifenHolder extends RecyclerView.ViewHolder {
            View             containerView;
            TextView         timeText;
            TextView         backupButton;
            TextView         backupText;
            TextView         emptyText;
            SimpleDraweeView icon;
            LinearLayout     container;

            public beifenHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                timeText = (TextView) itemView.findViewById(R.id.beifen_time);
                backupButton = (TextView) itemView.findViewById(R.id.liji_beifen);
                backupText = (TextView) itemView.findViewById(R.id.beifen);
                emptyText = (TextView) itemView.findViewById(R.id.zanwu);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                container = (LinearLayout) itemView.findViewById(R.id.lay);
            }
        }

        /**
         * Sends a reservation for the given id with the current session. Errors are ignored
         * without feedback.
         */
        private void YUyue(String id, final OneViewHolder holder) {
            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance().setisyuyue() + "jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (result.isResult()) {
                        // A successful reservation also marks the user as signed in.
                        SjlyUserInfo.getInstance().setSignined(true);
                        holder.buttonView.setText("已预约");
                        if (!TextUtils.isEmpty(result.getText())) {
                            JUtils.Toast(result.getText());
                        } else {
                            JUtils.Toast("预约成功");
                        }
                    } else {
                        JUtils.Toast(result.getText());
                    }
                    // The list reloads from firstURL whether or not the reservation succeeded.
                    loadweb1(firstURL, true);
                }
            });
        }

        /**
         * Rewrites only the leading run of tags whose URL contains "action=login" and no
         * "jsessionid=". The first tag that fails that test stops the loop, so later login tags
         * keep their URL. An empty tag list returns true.
         */
        private boolean autoInflate(WrapInfo wrapInfo) {
            for (Tag tag : wrapInfo.getTags()) {
                if (!tag.getUrl().contains("action=login") || tag.getUrl().contains("jsessionid=")) {
                    break;
                }
                // Returns false as soon as a tag needs a session and the user is not logged in.
                // Tags rewritten before that point keep their rewritten URL.
                if (!SjlyUserInfo.getInstance().isLogined()) {
                    return false;
                }
                // Swaps the marker for the current session id, e.g. "x?action=login&p=1" becomes
                // "x?jsessionid=ABC&p=1".
                tag.setUrl(tag.getUrl().replace("action=login", "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()));
            }

            return true;

        }

        /**
         * Collects the given item plus every item whose parent equals its ID, so a deleted entry
         * goes together with its children. A null item or a null list gives an empty result, never
         * null.
         */
        private ArrayList<Item> getRelativeIDArraylist(Item item) {
            ArrayList<Item> arrayList = new ArrayList<>();
            if (items != null) {
                if (item == null) {
                    return arrayList;
                }
                for (Item item1 : items) {
                    // Null IDs and parents are skipped by the null checks; an item whose own ID is
                    // null matches nothing.
                    if ((item1.getParent() != null && item1.getParent().equals(item.getID()))
                            || (item1.getID() != null && item1.getID().equals(item.getID()))) {
                        arrayList.add(item1);
                    }
                }
            }

            return arrayList;
        }

        /**
         * The last tag of type "web" wins, compared without regard to case. With no such tag the
         * result is the empty string.
         */
        private String getWebUrl(WrapInfo info) {
            String url = "";
            for (Tag tag : info.getTags()) {
                url = tag.getType().equalsIgnoreCase("web") ? tag.getUrl() : url;
            }
            return url;
        }

        /**
         * Shows the result dialog for an exchange. The checks run in order and later blocks
         * overwrite earlier ones. A "失败" result first gets the failure branch, then the
         * network-failure text. The "复用判断积分不足" value switches to the not-enough-points layout and
         * changes what the cancel button does.
         */
        private void initDialoggotoo(String title, final String result, final String goodsId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_jilu, null);
            builder.setView(view);
            TextView titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
            TextView statusText = (TextView) view.findViewById(R.id.duihuan_zhuangtai);
            TextView lineOneText = (TextView) view.findViewById(R.id.till_one);
            TextView lineTwoText = (TextView) view.findViewById(R.id.till_two);
            TextView lineTwoText1 = (TextView) view.findViewById(R.id.till_two1);
            TextView lineTwoText2 = (TextView) view.findViewById(R.id.till_two2);
            SimpleDraweeView resultImage = (SimpleDraweeView) view.findViewById(R.id.chengg);
            titleText.setText(title);
            if (AppConfig.getInstance().isLight()) {
                titleText.setTextColor(Color.parseColor("#000000"));
            } else {
                titleText.setTextColor(Color.parseColor("#ffffff"));
            }
            // Only the <info> section decides success here; the <result> and <score> cuts are not
            // kept.
            StringUtil.CutStringDoSomething(result, "<result>", "</result>");
            String info = StringUtil.CutStringDoSomething(result, "<info>", "</info>");
            StringUtil.CutStringDoSomething(result, "<score>", "</score>");
            titleText.setGravity(Gravity.CENTER);
            TextView submitText = (TextView) view.findViewById(R.id.submit);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.dialog_container);
            container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
            final AlertDialog dialog = builder.show();
            TextView cancleText = (TextView) view.findViewById(R.id.cancel);
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialogtoo("温馨提示", goodsId);
                    dialog.dismiss();
                }
            });
            // On success the list is reloaded from firstURL, so the page reflects the spent
            // points.
            if (info.equals("兑换成功")) {
                statusText.setText("兑换成功");
                lineOneText.setText("恭喜你已成功兑换奖品");
                lineTwoText.setText("我们会在24小时内为您发货");
                submitText.setVisibility(View.VISIBLE);
                loadweb1(firstURL, true);
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.success)).build());
            } else {
                statusText.setText("兑换失败");
                lineOneText.setVisibility(View.GONE);
                submitText.setVisibility(View.VISIBLE);
                lineTwoText.setText("" + info);
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.fail)).build());
            }
            // "失败" is the value send() passes from onError, not a server reply.
            if (result.equals("失败")) {
                statusText.setText("兑换失败");
                submitText.setVisibility(View.VISIBLE);
                lineTwoText.setText("积分不足或网络加载错误");
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.fail)).build());
            }
            // Any other result hides the two extra text lines, which only the not-enough-points
            // layout uses.
            if (result.equals("复用判断积分不足")) {
                statusText.setText("积分不足");
                submitText.setVisibility(View.GONE);
                lineOneText.setVisibility(View.VISIBLE);
                lineTwoText.setVisibility(View.VISIBLE);
                lineTwoText1.setVisibility(View.VISIBLE);
                lineTwoText2.setVisibility(View.VISIBLE);
                lineTwoText1.setText("赚积分");
                lineTwoText2.setText("兑换豪礼吧！");
                lineOneText.setText("亲，您的积分不足哦");
                lineTwoText.setText("快去");
                cancleText.setText("立即赚积分");
                resultImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.expression)).build());
            } else {
                lineTwoText1.setVisibility(View.GONE);
                lineTwoText2.setVisibility(View.GONE);
            }
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not enough points: logged-in users go to the points task list and others go
                    // to login; both close the dialog. Any other result opens the exchange record
                    // list and leaves the dialog open.
                    if (result.equals("复用判断积分不足")) {
                        if (SjlyUserInfo.getInstance().isLogined()) {
                            Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                            WrapInfo wrapInfo = new WrapInfo();
                            ArrayList<Tag> tags = new ArrayList<>();
                            Tag tag = new Tag();
                            tag.setName("");
                            tag.setType("jifenrenwu");
                            tag.setUrl(SJLYURLS.getInstance().getrenwulist());
                            tags.add(tag);
                            wrapInfo.setTags(tags);
                            wrapInfo.setName("积分任务");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", wrapInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            dialog.dismiss();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                        Bundle bundle = new Bundle();
                        WrapInfo wrapInfo = new WrapInfo();
                        ArrayList<Tag> tags = new ArrayList<>();
                        Tag tag = new Tag();
                        tag.setName("");
                        tag.setType("jifenjilu");
                        // The record list needs the session id appended directly after the base
                        // URL.
                        tag.setUrl(SJLYURLS.getInstance().getjilu() + "jsessionid="
                                + SjlyUserInfo.getInstance().getJsessionID());
                        tags.add(tag);
                        wrapInfo.setTags(tags);
                        wrapInfo.setName("兑换列表");
                        bundle.putSerializable("data", wrapInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }

        @SuppressLint({"MissingPermission", "SetTextI18n"})
        private void initDialogtoo(String title, final String goodsId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_two, null);
            builder.setView(view);
            TextView titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
            titleText.setText(title);
            if (AppConfig.getInstance().isLight()) {
                titleText.setTextColor(Color.parseColor("#000000"));
            } else {
                titleText.setTextColor(Color.parseColor("#ffffff"));
            }
            titleText.setGravity(Gravity.CENTER);
            TextView submitText = (TextView) view.findViewById(R.id.submit);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.dialog_container);
            container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
            final AlertDialog dialog = builder.show();
            TextView cancleText = (TextView) view.findViewById(R.id.cancel);
            final EditText qqEditText = (EditText) view.findViewById(R.id.content);
            final EditText phoneEditText = (EditText) view.findViewById(R.id.sub_content);
            phoneEditText.setVisibility(View.VISIBLE);
            TextInputLayout contentLayout = (TextInputLayout) view.findViewById(R.id.content_input_layout);
            TextInputLayout subContentLayout = (TextInputLayout) view.findViewById(R.id.sub_content_input_layout);
            contentLayout.setHint("兑换QQ：请正确填写QQ号，不然会导致失误充值到其他QQ号");
            subContentLayout.setHint("联系手机号：请正确填写手机，利于联系");
            TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            submitText.setText("兑换");
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cachedUrl holds the QQ number and cachedName the phone number. send() reads
                    // these fields rather than taking parameters, so they must be set before it is
                    // called. String.valueOf never gives null here, so only the empty checks
                    // matter.
                    cachedUrl = String.valueOf(qqEditText.getText());
                    cachedName = String.valueOf(phoneEditText.getText());
                    // Both fields are required; the dialog stays open until both are filled in.
                    if (cachedName != null && cachedUrl != null
                            && !cachedName.equals("") && !cachedUrl.equals("")) {
                        send(goodsId);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "请填写QQ或者手机号", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * Dialog for creating a cloud backup: a title and a description, which are then passed on
         * to the APK chooser.
         */
        private void iniyunDialog(final beifenHolder holder) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.yun_layout, null);
            builder.setView(view);
            final TextView titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
            titleText.setText("创建云备份");

            if (AppConfig.getInstance().isLight()) {
                titleText.setTextColor(Color.parseColor("#000000"));
            } else {
                titleText.setTextColor(Color.parseColor("#ffffff"));
            }

            TextView submitText = (TextView) view.findViewById(R.id.submit);

            LinearLayout container = (LinearLayout) view.findViewById(R.id.dialog_container);
            container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
            final AlertDialog dialog = builder.show();
            TextView cancleText = (TextView) view.findViewById(R.id.cancel);

            final EditText contenEditText = (EditText) view.findViewById(R.id.content);
            final EditText sub_contenEditText = (EditText) view.findViewById(R.id.sub_content);

            sub_contenEditText.setVisibility(View.VISIBLE);


            // The URL-encoded device model is written first and then replaced by the skin
            // manager's info text. Any exception is swallowed so the dialog still opens with
            // whatever text was set.
            try {
                contenEditText.setHint("输入备份标题");
                contenEditText.setText(URLEncoder.encode(android.os.Build.MODEL));
                sub_contenEditText.setHint("输入备份说明");
                sub_contenEditText.setText(URLEncoder.encode(android.os.Build.MODEL) + "+的备份单");


                contenEditText.setText(SkinManager.getManager().getinfotext());
                sub_contenEditText.setText(SkinManager.getManager().getinfotext());
            } catch (Exception e) {

            }


            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // These fields reuse cachedUrl and cachedName for the title and description,
                    // the same fields the exchange dialog uses for QQ and phone.
                    cachedUrl = String.valueOf(contenEditText.getText());
                    cachedName = String.valueOf(sub_contenEditText.getText());

                    if (cachedUrl == null || cachedUrl.equals("") || cachedName == null || cachedName.equals("")) {
                        Toast.makeText(getActivity().getApplicationContext(), "请填写内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), YunChoseApk.class);
                        intent.putExtra("tiller", cachedUrl);
                        intent.putExtra("content", cachedName);
                        intent.putExtra("yun_is_web", true);
                        intent.putExtra("yunbeifen", true);


                        // Opens the chooser for a result; the request code must match the one the
                        // result handler checks.
                        startActivityForResult(intent, 0x2f01);
                        dialog.dismiss();
                    }


                }
            });
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
        }

        /**
         * Posts the exchange with the session id, goods id, QQ number and phone number, using 60
         * second connect, write and read timeouts. Both values are URL-encoded so symbols in the
         * input do not break the query.
         */
        private void send(final String goodsId) {
            // The entered QQ number and phone number are sent as query parameters
            OkHttpUtils.post()
                    .url(SJLYURLS.getInstance().getduihuanxinxi() + "jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID() + "&spid=" + goodsId
                            + "&qq=" + URLEncoder.encode(this.cachedUrl) + "&phone=" + URLEncoder.encode(cachedName))
                    .build().connTimeOut(60000L).writeTimeOut(60000L).readTimeOut(60000L).execute(new StringCallback() {
                @Override
                public void inProgress(float progress) {
                    super.inProgress(progress);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Tools.print("onError =" + e.getMessage());
                    // Any network error shows the dialog with the fixed "失败" value.
                    initDialoggotoo("温馨提示", "失败", goodsId);
                }

                @Override
                public void onResponse(String response) {
                    // An empty reply shows no dialog at all. The parsed UploadResult is discarded;
                    // the raw reply is handed to initDialoggotoo, which cuts the tags itself.
                    if (!TextUtils.isEmpty(response)) {
                        new UploadResult().parseResult(response);
                        initDialoggotoo("温馨提示", response, goodsId);
                    }
                }

                @Override
                public String parseNetworkResponse(Response response) throws IOException {
                    Tools.print("parseNetworkResponse uploadResult.getText() =" + response.message());
                    return super.parseNetworkResponse(response);
                }
            });
        }

        /**
         * Deletes a cloud entry through the given URL. Errors are ignored without feedback.
         */
        private void yundel(String url, final Item item) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (result.isResult()) {
                        // Local rows are removed only on success with a non-empty message; a
                        // success without a message removes nothing.
                        if (!TextUtils.isEmpty(result.getText())) {
                            JUtils.Toast(result.getText());
                            try {
                                // The relatives are gathered first and then removed, so the list
                                // is not changed while it is being searched.
                                for (Item relative : getRelativeIDArraylist(item)) {
                                    if (items != null) {
                                        items.remove(relative);
                                    }
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    } else {
                        JUtils.Toast(result.getText());
                    }
                    // The list is always reloaded from firstURL after the reply while the adapter
                    // exists, so the shown list follows the server even when local removal is
                    // skipped.
                    if (appAdapter != null) {
                        loadweb1(firstURL, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // Shows the scrollbar only when there are more than 50 rows. This runs every time the
            // count is queried, so recyclerView must already be set.
            if (items.size() > 50) {
                recyclerView.setVerticalScrollBarEnabled(true);
            } else {
                recyclerView.setVerticalScrollBarEnabled(false);
            }
            return items.size();
        }

        /**
         * Maps the item's viewType string to a layout type. A null or unknown string falls back to
         * TYPE_APP, so new server types show as plain app rows rather than failing.
         */
        @Override
        public int getItemViewType(int position) {
            String string = items.get(position).getViewType();
            if (string != null) {
                if (string.equals("tag")) {
                    return TYPE_TAG;
                } else if (string.equals("app")) {
                    return TYPE_APP;
                } else if (string.equals("faxian")) {
                    return TYPE_FAXIAN;
                } else if (string.equals("list")) {
                    return TYPE_LIST;
                } else if (string.equals("user")) {
                    return TYPE_USER;
                } else if (string.equals("sort")) {
                    return TYPE_SORT;
                } else if (string.equals("down")) {
                    return TYPE_DOWN;
                } else if (string.equals("lable")) {
                    return TYPE_LABLE;
                } else if (string.equals("image")) {
                    // Image rows show as plain app rows when icons are turned off in settings.
                    return SettingItem.getInstance().isShowIcon() ? TYPE_IMAGE : TYPE_APP;
                } else if (string.equals("duihuan")) {
                    return TYPE_DUIHUAN;
                } else if (string.equals("duihuanjilu")) {
                    return TYPE_jili;
                } else if (string.equals("renwu")) {
                    return TYPE_renwu;
                } else if (string.equals("jifenxinxi")) {
                    return TYPE_jifenxinxi;
                } else if (string.equals("beifen")) {
                    return TYPE_beifen;
                } else if (string.equals("beifentitle")) {
                    return TYPE_beifentitle;
                } else if (string.equals("beifendetail")) {
                    return TYPE_beifendetail;
                } else if (string.equals("yunapp")) {
                    return TYPE_yunapp;
                } else if (string.equals("goodsdetail")) {
                    return TYPE_goodsdetail;
                } else if (string.equals("article")) {
                    return TYPE_article;
                } else if (string.equals("yyj")) {
                    return TYPE_yyj;
                } else if (string.equals("recommend")) {
                    return TYPE_recommend;
                } else if (string.equals("daily")) {
                    return TYPE_daily;
                } else if (string.equals("yyjtj")) {
                    return TYPE_yyjtj;
                } else if (string.equals("concentration")) {
                    return TYPE_concentration;
                } else if (string.equals("downing")) {
                    return TYPE_Downing;
                } else if (string.equals("yuyue")) {
                    return TYPE_yuyue;
                } else if (string.equals("zxapp") || string.equals("xsapp")) {
                    return TYPE_zxapp;
                }

            }
            return TYPE_APP;
        }

        /**
         * Holder for a section label row with an optional "more" link (view type 8).
         */
        public class LableHolder extends RecyclerView.ViewHolder {

            TextView moreText;
            TextView titleText;

            public LableHolder(View itemView) {
                super(itemView);

                moreText = (TextView) itemView.findViewById(R.id.more);
                titleText = (TextView) itemView.findViewById(R.id.title);
            }
        }

        /**
         * Holder for app rows with a header strip and a download button (view type 26).
         */
        class GXHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView downButton;
            TextView nameText;
            TextView typeNameText;
            TextView contentText;
            RelativeLayout bgRoot;
            RelativeLayout classifyContainer;
            ViewGroup rootView;

            public GXHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                nameText = (TextView) itemView.findViewById(R.id.name);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                contentText = (TextView) itemView.findViewById(R.id.content);

                bgRoot = (RelativeLayout) itemView.findViewById(R.id.bg_root);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * Holder for a titled five-column app grid section (view type 25).
         */
        public class YYHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            ViewGroup rootView;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout;

            public YYHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a titled single-column app section (view type 24).
         */
        public class KKJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            ViewGroup rootView;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout;

            public KKJHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a horizontal app strip with its header hidden (view type 23).
         */
        public class JXHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public JXHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a titled five-column app grid section (view type 22).
         */
        public class HYYJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public HYYJHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a titled five-column daily app section (view type 21).
         */
        public class DailyHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public DailyHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Binds one row. Every branch sets both the shown and the hidden state of the views it
         * touches, because holders are recycled between rows of the same type and would otherwise
         * keep the previous row's look and listeners.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // An empty or null list, or a negative position, binds nothing and leaves the recycled
            // holder as it was.
            if (items == null || items.size() == 0 || position < 0 || position > items.size())
                return;

            final Item item = items.get(position);


            // A null entry is skipped the same way, keeping whatever the holder showed before.
            if (item == null)
                return;

            // Any exception thrown while binding is caught at the bottom of this method. The row
            // then keeps whatever was set before the failing step.
            try {

                // Types 0, 3 and 4 share OneViewHolder and differ only in layout; every other
                // number maps to exactly one holder class.
                switch (getItemViewType(position)) {
                    case 0:
                    case 3:
                    case 4:

                        final OneViewHolder oneRow = (OneViewHolder) holder;
                        oneRow.rootContainerView.setBackgroundColor(SkinManager.getManager().gethomeback());
                        oneRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        // The section header shows on the first row in two cases: when the first
                        // item's view type is "list", or when this is a category page (fenlei)
                        // whose first item is "app". The && is evaluated before the ||, so the
                        // "list" case does not depend on fenlei. On other pages the header on row
                        // 0 follows isMySpecialCollection.
                        if (position == 0) {
                            if (fenlei && items != null && items.get(0).getViewType().equals("app")
                                    || items != null && items.get(0).getViewType().equals("list")) {
                                oneRow.classifyContainer.setVisibility(View.VISIBLE);
                            } else {
                                if (isMySpecialCollection)
                                    oneRow.classifyContainer.setVisibility(View.VISIBLE);
                                else
                                    oneRow.classifyContainer.setVisibility(View.GONE);
                            }
                        } else if (position == 1) {
                            // The second row gets a header only on category pages where that item
                            // is a "list" entry. Every row from position 2 on has it hidden.
                            if (fenlei && items.get(1).getViewType().equals("list")) {
                                oneRow.classifyContainer.setVisibility(View.VISIBLE);
                            } else {
                                oneRow.classifyContainer.setVisibility(View.GONE);
                            }
                        } else {
                            oneRow.classifyContainer.setVisibility(View.GONE);
                        }

                        // The footer strip appears only on the last row. For example, with 10
                        // items only position 9 shows it.
                        if (items != null && items.size() == position + 1) {
                            oneRow.bootContainer.setVisibility(View.VISIBLE);
                            oneRow.bootContainer.setBackgroundResource(SkinManager.getManager().getDrawabbooten());

                        } else {
                            oneRow.bootContainer.setVisibility(View.GONE);
                        }

                        // Items flagged autodownload == 2 start a download as soon as they are
                        // bound, when the network type reported is 1. A rebind of the same row
                        // calls prepareDownload again.
                        if (item.getautodownload() == 2 && getAPNType(getContext()) == 1) {
                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + item.getPackageName() + "&id=" + item.getID()), contentView);

                        }
                        oneRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                        // A highlighted time label takes its colour from the wording of the
                        // right-hand text: "上传" uses the prompt colour and "更新" uses the update
                        // colour. If both words appear, the update colour wins because it is
                        // applied last.
                        if (item.isShowRedColorTime()) {
                            if (item.getRight().contains("上传"))
                                oneRow.middleView.setTextColor(SkinManager.getManager().getPromptColor());
                            if (item.getRight().contains("更新"))
                                oneRow.middleView.setTextColor(SkinManager.getManager().getgxColor());
                        } else oneRow.middleView.setTextColor(getResources().getColor(R.color.gray_second));

                        // Icons load directly only when the icon setting is on and the item has an
                        // icon URL. Otherwise the row falls back to the low-data rule below.
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
                            Uri uri = Uri.parse(item.getIcon());
                            oneRow.iconView.setImageURI(uri);
                            oneRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            // In low-data mode, the pref "shengliuliang" holds the icon URLs the
                            // user has already tapped, as one comma-separated string. An icon is
                            // loaded if its URL appears anywhere in that string, which is a
                            // substring check and not an exact entry match.
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && item.getIcon() != null && cachedIconList.contains(item.getIcon())) {
                                Uri uri = Uri.parse(item.getIcon());
                                oneRow.iconView.setImageURI(uri);
                                oneRow.iconView.setVisibility(View.VISIBLE);
                            } else {
                                // Placeholder icon chosen by light or dark theme when the real
                                // icon is not loaded.
                                if (AppConfig.getInstance().isLight())
                                    oneRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                                else
                                    oneRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                                oneRow.iconView.setVisibility(View.VISIBLE);
                            }
                            // The first tap on a placeholder loads the real icon and records its
                            // URL. Later taps on an icon already in the list open the app detail
                            // instead.
                            oneRow.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (item.getIcon() == null || cachedIconList.contains(item.getIcon()))) {
                                        Tools.openAppListDetail(getActivity(), items.get(position));
                                    } else {
                                        Uri uri = Uri.parse(item.getIcon());
                                        oneRow.iconView.setImageURI(uri);
                                        oneRow.iconView.setVisibility(View.VISIBLE);
                                        // Appends the URL plus a trailing comma, e.g. "a.png,"
                                        // followed by "b.png" gives "a.png,b.png,". The updated
                                        // string is persisted right after.
                                        cachedIconList = cachedIconList + item.getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }


                        // With no appType, the row has no action: the label is hidden and the
                        // button is INVISIBLE, so it still takes up its space. Rows with a package
                        // name get install, open or upgrade handling. Any other row goes to the
                        // list and reservation branch further down.
                        final String appType = item.getAppType();
                        if (appType == null) {
                            oneRow.labelView.setVisibility(View.GONE);
                            oneRow.buttonView.setVisibility(View.INVISIBLE);


                        } else if (!TextUtils.isEmpty(item.getPackageName())) {

                            oneRow.labelView.setVisibility(View.GONE);


                            final String pkgName = item.getPackageName();
                            oneRow.buttonView.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            try {
                                oneRow.buttonView.setTextColor(SkinManager.getManager().getTextColorContainColor());
                                oneRow.buttonView.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                                // Explicit garbage collection after assigning a new gradient
                                // background; any failure while styling the button is ignored.
                                System.gc();
                            } catch (Exception e) {
                                e.toString();
                            }
                            oneRow.buttonView.setVisibility(View.VISIBLE);

                            // 判断是否应该提示用户是否限速
                            final boolean hasToastRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                            final boolean isFirstShowRestrictSpeed = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                            // The popup is built for this row's position and download URL on every
                            // bind, whether or not it is ever shown.
                            final RestricSpeedPopup popup = RestricSpeedPopup.builder()
                                    .with(getActivity())
                                    .bindAdapter(appAdapter)
                                    .itemPosition(position)
                                    .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID())
                                    .build();

                            // Installed apps show "升级" when a newer version exists, otherwise
                            // "打开". Apps that are not installed show "下载".
                            if (Tools.checkInstalled(pkgName)) {
                                if (Tools.checkCanUpdate(getActivity(), pkgName)) {
                                    oneRow.buttonView.setText("升级");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#ff0000"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {

                                        @SuppressLint("RestrictedApi")
                                        @Override
                                        public void onClick(View v) {
                                            // The "isflow" flag in the "PrivacyPolicy" prefs
                                            // defaults to true. While it is true and
                                            // JUtils.isAvailable() holds, each download first
                                            // shows the data-usage dialog. Ticking the checkbox
                                            // writes false, so later downloads skip the dialog.
                                            boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                            if (JUtils.isAvailable() && flow) {
                                                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                        .customView(R.layout.phone_data_dialog, false)
                                                        .canceledOnTouchOutside(true)
                                                        .theme(SkinManager.getManager().getTheme())
                                                        .show();
                                                View view = dialog.getCustomView();
                                                // Back press cannot dismiss the dialog, so the user
                                                // has to pick close, settings or continue.
                                                dialog.setCancelable(false);
                                                Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                                Button jixu = (Button) view.findViewById(R.id.jixu);
                                                ImageView close = (ImageView) view.findViewById(R.id.close);
                                                AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                                CardView mcard = view.findViewById(R.id.mcard);
                                                TextView title = (TextView) view.findViewById(R.id.title);
                                                TextView title1 = (TextView) view.findViewById(R.id.title1);
                                                TextView content = (TextView) view.findViewById(R.id.content);
                                                mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                                tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                                title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                                title1.setTextColor(SkinManager.getManager().getinfotext());
                                                content.setTextColor(SkinManager.getManager().getinfotext());
                                                close.setColorFilter(SkinManager.getManager().getinfotext());
                                                checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                                // Close with the box ticked saves the choice and
                                                // still starts the download. Close with the box
                                                // unticked only dismisses, and nothing is
                                                // downloaded.
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                                // The in-app downloader is used unless the setting
                                                                // routes downloads through the system browser, in
                                                                // which case the explorer URL gets
                                                                // "&sysbrowser=yes".
                                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                                } else {
                                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                                }
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // Opens the system Wi-Fi settings and leaves the
                                                // dialog open. API 11 and later use the
                                                // Settings$WifiSettingsActivity entry, older
                                                // releases use the wifi package class. A missing
                                                // activity is caught and ignored.
                                                tuichu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            Intent intent = new Intent();
                                                            if (Build.VERSION.SDK_INT >= 11) {
                                                                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                            } else {
                                                                intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                            }
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                });

                                                // Continue always starts the download. The checkbox
                                                // only decides whether the dialog is skipped next
                                                // time.
                                                jixu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                            } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    oneRow.buttonView.setText("打开");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#96AA39"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.openApp(getActivity(), pkgName);
                                        }
                                    });
                                }
                            } else {
                                oneRow.buttonView.setText("下载");
                                oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Download analytics event "042". Only "soft" and "game"
                                        // add a type attribute; any other appType sends the event
                                        // with an empty map.
                                        Map<String, String> map = new HashMap<String, String>();
                                        if (item.getAppType().equals("soft")) {
                                            map.put("下载的类型", "软件");
                                        }
                                        if (item.getAppType().equals("game")) {
                                            map.put("下载的类型", "游戏");
                                        }
                                        MobclickAgent.onEvent(getActivity(), "042", map);
                                        boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                        if (JUtils.isAvailable() && flow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                            Button jixu = (Button) view.findViewById(R.id.jixu);
                                            ImageView close = (ImageView) view.findViewById(R.id.close);
                                            AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                            CardView mcard = view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                            tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            close.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            tuichu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        Intent intent = new Intent();
                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            jixu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                            if (SjlyUserInfo.getInstance().isLogined()) {
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            } else {
                                                popup.showPopupWindow();
                                                popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID());
                                            }
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // "list" entries have no button or label. For other types, the
                            // reservation state picks the button.
                            if (appType.equals("list")) {
                                oneRow.labelView.setVisibility(View.GONE);
                                oneRow.buttonView.setVisibility(View.GONE);
                            } else {
                                // isYuyue 1 means the game can be reserved; reserving requires
                                // login and otherwise opens the login screen. 2 means it is
                                // already reserved, and tapping only shows a toast.
                                if (item.getisYuyue() == 1) {
                                    oneRow.buttonView.setVisibility(View.VISIBLE);
                                    oneRow.labelView.setVisibility(View.GONE);
                                    oneRow.buttonView.setText("预约");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#ff0033"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (SjlyUserInfo.getInstance().isLogined()) {
                                                YUyue(item.getID(), oneRow);
                                            } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                            }

                                        }
                                    });
                                } else if (item.getisYuyue() == 2) {
                                    oneRow.buttonView.setVisibility(View.VISIBLE);
                                    oneRow.labelView.setVisibility(View.GONE);
                                    oneRow.buttonView.setText("已预约");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#000000"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            JUtils.Toast("预约过了,上线后会通知你哦");
                                        }
                                    });
                                } else {
                                    // For unreserved items, autodownload 1 shows the reservation
                                    // count and a "已预约" button; 3 shows the count and an
                                    // auto-download button. Both attach the annie menu with the
                                    // item's autodownload value. Any other value shows only the
                                    // introduction.
                                    if (item.getautodownload() == 1) {
                                        oneRow.buttonView.setVisibility(View.VISIBLE);
                                        oneRow.labelView.setVisibility(View.GONE);
                                        oneRow.reservationCountView.setVisibility(View.VISIBLE);
                                        oneRow.introduceView.setVisibility(View.GONE);
                                        oneRow.reservationCountView.setText("该游戏有" + item.getnum() + "人预约");
                                        oneRow.annieView.setVisibility(View.VISIBLE);
                                        oneRow.annieView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPopupMenu(oneRow.annieView, item.getID(), item.getautodownload());
                                            }
                                        });
                                        oneRow.buttonView.setText("已预约");
                                        oneRow.buttonView.setTextColor(Color.parseColor("#000000"));
                                        oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                JUtils.Toast("已预约，请勿重复点击");
                                            }
                                        });

                                    } else if (item.getautodownload() == 3) {
                                        oneRow.buttonView.setVisibility(View.VISIBLE);
                                        oneRow.labelView.setVisibility(View.GONE);
                                        oneRow.annieView.setVisibility(View.VISIBLE);
                                        oneRow.annieView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPopupMenu(oneRow.annieView, item.getID(), item.getautodownload());
                                            }
                                        });
                                        oneRow.reservationCountView.setVisibility(View.VISIBLE);
                                        oneRow.reservationCountView.setText("该游戏有" + item.getnum() + "人预约");
                                        oneRow.buttonView.setText("自动下载");
                                        oneRow.buttonView.setTextColor(Color.parseColor("#5EC074"));
                                        oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                JUtils.Toast("已设置自动下载");
                                            }
                                        });

                                    } else {
                                        oneRow.introduceView.setVisibility(View.VISIBLE);
                                        oneRow.annieView.setVisibility(View.GONE);
                                        oneRow.reservationCountView.setVisibility(View.GONE);
                                        oneRow.labelView.setVisibility(View.GONE);
                                        oneRow.buttonView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        oneRow.nameView.setText(item.getTitle());

                        // Rows with a size text show it on the left, except reservation items
                        // (isYuyue not 0), which show "未知大小". The middle text's padding moves to
                        // match: right and bottom padding when the left text is shown, 16dp left
                        // padding when it is hidden.
                        if (!TextUtils.isEmpty(item.getMiddle())) {
                            if (item.getisYuyue() == 0) {
                                oneRow.leftView.setText(item.getMiddle());
                            } else {
                                oneRow.leftView.setText("未知大小");
                            }
                            oneRow.leftView.setVisibility(View.VISIBLE);
                            oneRow.middleView.setPadding(0,
                                    0,
                                    JUtils.dip2px(12),
                                    JUtils.dip2px(4));
                        } else {
                            oneRow.leftView.setVisibility(View.GONE);
                            oneRow.middleView.setPadding(JUtils.dip2px(16),
                                    0,
                                    0,
                                    JUtils.dip2px(4));
                        }
                        oneRow.middleView.setText(item.getRight());

                        oneRow.introduceView.setText(item.getComment());
                        // Reservation-download rows ("yyxiazai") get a green button. Their
                        // visibility follows isVisible1, which the task row at position 2 toggles.
                        // Only their background differs between the light and dark themes.
                        if (item.getdowntype().equals("yyxiazai")) {
                            oneRow.buttonView.setTextColor(Color.parseColor("#159b2c"));
                            if (AppConfig.getInstance().isLight()) {
                                if (isVisible1)
                                    oneRow.setVisibility(true);
                                else
                                    oneRow.setVisibility(false);
                                oneRow.rootView.setBackgroundColor(getResources().getColor(R.color.gray_00));
                            } else {
                                if (isVisible1)
                                    oneRow.setVisibility(true);
                                else
                                    oneRow.setVisibility(false);
                                oneRow.rootView.setBackgroundColor(getResources().getColor(R.color.transparent_black_alpha_60));
                            }
                        } else {
                            oneRow.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        }
                        break;

                    case 1:

                        final FourViewHolder fourRow = (FourViewHolder) holder;
                        fourRow.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        // Here an icon URL must be longer than 2 characters to be loaded. Shorter
                        // values get the theme placeholder.
                        if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                            Uri uri = Uri.parse(item.getIcon());
                            fourRow.iconView.setImageURI(uri);
                            fourRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                fourRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                fourRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            fourRow.iconView.setVisibility(View.VISIBLE);
                        }


                        // Rows without a title hide the name and first content line and show the
                        // comment in the second content view, so the comment spans the row.
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            fourRow.nameView.setVisibility(View.VISIBLE);
                            fourRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                            fourRow.content1View.setVisibility(View.VISIBLE);
                            fourRow.content2View.setVisibility(View.GONE);

                            fourRow.nameView.setText(item.getTitle());
                            fourRow.content1View.setText(item.getComment());
                        } else {
                            fourRow.nameView.setVisibility(View.GONE);
                            fourRow.content1View.setVisibility(View.GONE);

                            fourRow.content2View.setVisibility(View.VISIBLE);
                            fourRow.content2View.setText(item.getComment());
                        }

                        break;
                    case 2:

                        final FiveViewHolder fiveRow = (FiveViewHolder) holder;
                        // The horizontal tag strip is set up only the first time a holder is
                        // bound. On rebinding, the adapter it already has is refreshed and keeps
                        // the wrap-info list it was built with.
                        final TagAdapter tagAdapter = (TagAdapter) fiveRow.recyclerView.getAdapter();
                        if (tagAdapter == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            fiveRow.recyclerView.setLayoutManager(layoutManager);
                            // Spacing decoration of 8dp is added once, here, so rebinds do not
                            // stack further decorations.
                            fiveRow.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(8), 3));
                            final TagAdapter adapter = new TagAdapter(items.get(position).getWrapInfos());
                            fiveRow.recyclerView.setAdapter(adapter);
                            fiveRow.recyclerView.setNestedScrollingEnabled(false);
                            RecyclerItemClickSupport.addTo(fiveRow.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, final int position1, View v) {
                                    // Reads the tapped entry from the outer row's position at
                                    // click time, so the list must still hold the same row there.
                                    WrapInfo info = items.get(position).getWrapInfos().get(position1);
                                    String url = getWebUrl(info);
                                    // A non-empty web URL for the tag always opens in DetailWeb,
                                    // ahead of every other rule.
                                    if (url.length() > 0) {
                                        Intent intent = new Intent(getActivity(), DetailWeb.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    } else {
                                        // App-set tags ("yyj_index_xml") are rebuilt as a single
                                        // "appList" tab at index 1, with the version code
                                        // URL-encoded and the session id appended.
                                        if (info.getTags().get(0).getUrl().contains("yyj_index_xml")) {
                                            Intent intent = new Intent(getContext(), WrapContentActivity.class);

                                            Bundle bundle = new Bundle();
                                            WrapInfo info1 = new WrapInfo();

                                            ArrayList<Tag> list = null;
                                            list = new ArrayList<>();
                                            Tag tag = new Tag();
                                            tag.setType("appList");
                                            tag.setName("详细");
                                            String url1 = "http://api.appmarket.example/androidv4/yyj_index_xml.jsp?index=1" + "&versioncode=" +
                                                    URLEncoder.encode("" + AppConfig.getInstance().getVersionCode())
                                                    + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();

                                            tag.setUrl(url1);
                                            list.add(tag);

                                            info1.setName("应用集");
                                            info1.setTags(list);
                                            info1.setDisplayFAB(true);
                                            bundle.putSerializable("data", info1);
                                            intent.putExtras(bundle);

                                            startActivity(intent);
                                        } else {
                                            Bundle bundle = new Bundle();

                                            // If autoInflate rejects the entry, the user is sent
                                            // to login instead of the content page. The analytics
                                            // event is chosen by tab name; for some names it also
                                            // depends on whether the list's second item is a game
                                            // or a software entry.
                                            if (autoInflate(items.get(position).getWrapInfos().get(position1))) {
                                                if (items.get(position).getWrapInfos().get(position1).getName().equals("常用")) {
                                                    MobclickAgent.onEvent(getActivity(), "003");
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("专题")) {
                                                    MobclickAgent.onEvent(getActivity(), "004");
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("看看")) {
                                                    MobclickAgent.onEvent(getActivity(), "005");
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("最新")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "024");
                                                    } else if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "028");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("排行")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "025");
                                                    } else if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "029");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("常用")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "030");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("网游")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "026");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("分类")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "027");
                                                    } else if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "031");
                                                    }
                                                }

                                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                bundle.putSerializable("data", items.get(position).getWrapInfos().get(position1));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                // 前往登录
                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            tagAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 5:

                        final DownLoadHolder downLoadRow = (DownLoadHolder) holder;
                        downLoadRow.containerView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        downLoadRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                        downLoadRow.nameView.setText(item.getTitle());
                        downLoadRow.leftView.setText(item.getRight());

                        break;
                    case 6:

                        final ImageHolder imageRow = (ImageHolder) holder;
                        imageRow.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        imageRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
                            Uri uri = Uri.parse(item.getIcon());
                            imageRow.iconView.setImageURI(uri);
                            imageRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                imageRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                imageRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            imageRow.iconView.setVisibility(View.VISIBLE);
                        }
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getmemberavatar())) {
                            Uri uri = Uri.parse(item.getmemberavatar());
                            imageRow.headIconView.setImageURI(uri);
                            imageRow.headIconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                imageRow.headIconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                imageRow.headIconView.setImageURI(Uri.parse("res:///2130837619"));
                            imageRow.headIconView.setVisibility(View.VISIBLE);
                        }
                        imageRow.contentView.setText(item.getComment());
                        imageRow.commentView.setTextColor(SkinManager.getManager().getWhiteOrBlack());
                        imageRow.commentView.setText(item.getTitle());
                        imageRow.collectionView.setText(item.getFavcount());
                        imageRow.messageTextView.setText(item.getReviewcount());
                        imageRow.browseView.setText("浏览" + item.getViewcount());
                        imageRow.nameView.setText(item.getnickname() + "  " + "推荐");
                        imageRow.timeView.setText(item.gettime());
                        imageRow.nameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(item.getIcon()))
                                    JUtils.Toast("该用户为临时会员没有个人资料");
                                else
                                    Tools.watchMember(getActivity(), item.getnickname());//姓名昵称
                            }
                        });
                        imageRow.headIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(item.getIcon()))
                                    JUtils.Toast("该用户为临时会员没有个人资料");
                                else
                                    Tools.watchMember(getActivity(), item.getnickname());//姓名昵称
                            }
                        });


                        break;
                    case 7:

                        final SortHolder sortRow = (SortHolder) holder;

                        // The first bind of a sort row takes the first sort option as the current
                        // choice. Later binds reuse the stored name.
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = item.getSorts().get(0).getSortName();
                            sortRow.titleView.setText(lastSelecteUrlName);
                        } else {
                            sortRow.titleView.setText(lastSelecteUrlName);
                        }
                        sortRow.sortView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(getActivity())
                                        .items(getStringList(item.getSorts()))
                                        .itemsCallbackSingleChoice(getSelectedIndex(item.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                Tools.print("which =" + which);
                                                lastSelecteUrlName = item.getSorts().get(which).getSortName();
                                                firstURL = item.getSorts().get(which).getSortUrl();
                                                loadweb1(firstURL, true);
                                                return true;
                                            }
                                        })
                                        .theme(SkinManager.getManager().getTheme())
                                        .show();

                            }
                        });


                        break;
                    case 8:

                        final LableHolder lableRow = (LableHolder) holder;
                        lableRow.titleText.setText(item.getTitle());
                        if (item.getWrapInfos() == null) {
                            lableRow.moreText.setVisibility(View.GONE);
                        } else {
                            lableRow.moreText.setVisibility(View.VISIBLE);
                            lableRow.moreText.setTextColor(SkinManager.getManager().getColor());
                            lableRow.moreText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                    Bundle bundle = new Bundle();

                                    bundle.putSerializable("data", item.getWrapInfos().get(0));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                        break;
                    case 9:
                        final duihuanHolder duihuanRow = (duihuanHolder) holder;
                        // Only the exchange header at position 0 builds the two-column product
                        // grid, which is given the whole item list. A header row at any other
                        // position is hidden.
                        if (position == 0) {
                            duihuanRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));//规定布局管理器
                            duihuanRow.recyclerView.setNestedScrollingEnabled(false);

                            duihuanRow.recyclerView.setAdapter(new ShappingRecyAdapter(items));
                            duihuanRow.totalPointsView.setText(item.getsyscore() + "积分");
                            duihuanRow.idLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The points-task page needs login; logged-out users are sent
                                    // to LoginActivity.
                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                        Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                        WrapInfo info = new WrapInfo();
                                        ArrayList<Tag> list = null;
                                        list = new ArrayList<>();
                                        Tag tag = new Tag();

                                        tag.setName("");
                                        tag.setType("jifenrenwu");
                                        tag.setUrl(SJLYURLS.getInstance().getrenwulist());

                                        list.add(tag);
                                        info.setTags(list);
                                        info.setName("积分任务");

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", info);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {

                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                }
                            });
                            duihuanRow.containerView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        } else {
                            duihuanRow.containerView.setVisibility(View.GONE);
                        }
                        // The theme colour is applied after the position check and replaces the
                        // background resource set above, even on the hidden copy.
                        if (AppConfig.getInstance().isLight()) {
                            duihuanRow.containerView.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            duihuanRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));

                        }


                        break;
                    case 10:
                        final duihuanlistHolder duihuanlistRow = (duihuanlistHolder) holder;
                        duihuanlistRow.rechargeCardView.setText("" + item.getTitle());
                        if (AppConfig.getInstance().isLight()) {
                            duihuanlistRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_baitian));
                            int lineColor = Color.parseColor("#E5E5E5");// 边框颜色
                            int fillColor = Color.parseColor("#ffffff");// 内部填充颜色
                            GradientDrawable gd = new GradientDrawable();// 创建drawable
                            gd.setColor(fillColor);
                            gd.setCornerRadius(15);// 设置4个圆角 画圆角要设置这个属性哦
                            gd.setStroke(5, lineColor, 6, 6); // 边框宽度,边框颜色,设置虚线的宽度,和每个虚线的间隔 0 表示实线 ,5个像素宽度

                            duihuanlistRow.backLayout.setBackgroundDrawable(gd);
                            duihuanlistRow.rechargeCardView.setTextColor(Color.parseColor("#333333"));
                            duihuanlistRow.rechargeDateView.setTextColor(Color.parseColor("#666666"));
                            duihuanlistRow.dateView.setTextColor(Color.parseColor("#666666"));
                        } else {
                            duihuanlistRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                            int lineColor = Color.parseColor("#272727");// 边框颜色
                            int fillColor = Color.parseColor("#40ffffff");// 内部填充颜色
                            GradientDrawable gd = new GradientDrawable();// 创建drawable
                            gd.setColor(fillColor);
                            gd.setCornerRadius(15);// 设置4个圆角 画圆角要设置这个属性哦
                            gd.setStroke(5, lineColor, 6, 3); // 边框宽度,边框颜色,设置虚线的宽度,和每个虚线的间隔 0 表示实线 ,5个像素宽度

                            // In the dark theme, the dashed card background is applied only above
                            // API 15, and any exception from it is ignored.
                            if (Build.VERSION.SDK_INT > 15) {
                                try {
                                    duihuanlistRow.backLayout.setBackgroundDrawable(gd);
                                } catch (Exception e) {

                                }
                            }
                            duihuanlistRow.rechargeCardView.setTextColor(Color.parseColor("#ffffff"));
                            duihuanlistRow.rechargeDateView.setTextColor(Color.parseColor("#ffffff"));
                            duihuanlistRow.dateView.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            duihuanlistRow.iconView.setImageURI(uri);
                            duihuanlistRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                duihuanlistRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                duihuanlistRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            duihuanlistRow.iconView.setVisibility(View.VISIBLE);
                        }
                        duihuanlistRow.rechargeDateView.setText(item.gettime());


                        // sendout 1 shows the shipped badge and 0 the pending badge. Any other
                        // value leaves whatever image the recycled holder had.
                        if (item.getsendout() == 1) {
                            duihuanlistRow.displayImageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.shipped)).build());
                        } else if (item.getsendout() == 0) {
                            duihuanlistRow.displayImageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.shipment_pending)).build());
                        }


                        break;
                    case 14:

                        final shoppingHolder shoppingRow = (shoppingHolder) holder;

                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            shoppingRow.iconView.setImageURI(uri);
                            shoppingRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                shoppingRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                shoppingRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            shoppingRow.iconView.setVisibility(View.VISIBLE);
                        }


                        shoppingRow.supplierView.setText(item.getTitle() + "  " + "示例公司提供兑换");
                        int lineColor = Color.parseColor("#263238");
                        int fillColor = Color.parseColor("#263238");
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(fillColor);
                        gd.setCornerRadius(120);
                        gd.setStroke(3, lineColor);

                        shoppingRow.exchangeView.setBackgroundDrawable(gd);
                        shoppingRow.exchangeView.setText(item.getscore() + "积分兑换");
                        shoppingRow.priceView.setText(item.getprice() + "元");
                        shoppingRow.price1View.setText(item.getnum() + "件");
                        shoppingRow.price2View.setText("" + item.gettime());
                        shoppingRow.price3View.setText(item.getComment());
                        shoppingRow.productTaxView.setText(item.getintroduce());

                        shoppingRow.exchangeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Exchange proceeds only when the user's points are strictly
                                // greater than the price. For example, 100 points against a
                                // 100-point item counts as insufficient.
                                if (item.getsyscore() > item.getscore()) {
                                    initDialogtoo("温馨提示", items.get(position).getID());
                                } else {
                                    initDialoggotoo("温馨提示", "复用判断积分不足", "1");
                                }
                            }
                        });

                        break;

                    case 11:

                        final renwulistHolder renwuRow = (renwulistHolder) holder;
                        renwuRow.textView.setVisibility(View.VISIBLE);
                        renwuRow.textView1.setVisibility(View.VISIBLE);
                        renwuRow.textView11.setVisibility(View.VISIBLE);
                        renwuRow.textView2.setVisibility(View.VISIBLE);
                        renwuRow.textView111.setVisibility(View.VISIBLE);
                        // Only the first task row shows the pending header.
                        if (position == 0) {
                            renwuRow.pendingLayout.setVisibility(View.VISIBLE);
                        } else {
                            renwuRow.pendingLayout.setVisibility(View.GONE);
                        }

                        renwuRow.iconView.setVisibility(View.VISIBLE);
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            renwuRow.iconView.setImageURI(uri);
                            renwuRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            renwuRow.iconView.setVisibility(View.GONE);
                        }


                        renwuRow.taskView.setText(item.getTitle());
                        renwuRow.pointsView.setText("+" + item.getscore() + "积分");
                        // A score of 0 hides the "+N积分" label. A negative score leaves it as the
                        // recycled holder had it.
                        if (item.getscore() == 0) {
                            renwuRow.pointsView.setVisibility(View.GONE);
                        } else if (item.getscore() > 0) {
                            renwuRow.pointsView.setVisibility(View.VISIBLE);
                        }
                        if (AppConfig.getInstance().isLight()) {
                            renwuRow.containerView.setBackgroundColor(getResources().getColor(R.color.white));
                            renwuRow.taskView.setTextColor(Color.parseColor("#1d1d1d"));
                            renwuRow.scoreView.setTextColor(Color.parseColor("#1d1d1d"));
                            renwuRow.textView.setTextColor(Color.parseColor("#ff7505"));
                            int lineColor1 = Color.parseColor("#f8f8f8");
                            int fillColor1 = Color.parseColor("#f8f8f8");
                            GradientDrawable gd1 = new GradientDrawable();
                            gd1.setColor(fillColor1);
                            gd1.setCornerRadius(8);
                            gd1.setStroke(3, lineColor1);
                            renwuRow.taxView.setBackgroundDrawable(gd1);
                            renwuRow.taxView.setTextColor(Color.parseColor("#999999"));

                        } else {

                            renwuRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                            renwuRow.taskView.setTextColor(Color.parseColor("#ffffff"));
                            renwuRow.scoreView.setTextColor(Color.parseColor("#ffffff"));
                            renwuRow.textView.setTextColor(Color.parseColor("#ffffff"));
                            int lineColor1 = Color.parseColor("#222222");// 边框颜色
                            int fillColor1 = Color.parseColor("#222222");// 内部填充颜色
                            GradientDrawable gd1 = new GradientDrawable();// 创建drawable
                            gd1.setColor(fillColor1);
                            gd1.setCornerRadius(8);// 设置4个圆角 画圆角要设置这个属性哦
                            gd1.setStroke(3, lineColor1); // 边框宽度,边框颜色
                            renwuRow.taxView.setBackgroundDrawable(gd1);
                            renwuRow.taxView.setTextColor(Color.parseColor("#999999"));

                        }

                        renwuRow.taxView.setText("" + item.getContent());
                        renwuRow.textView.setText("" + item.getltime());
                        renwuRow.textView1.setText("" + item.getftime());
                        renwuRow.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName("");
                                tag.setType("jifenduihuan");
                                tag.setUrl(SJLYURLS.getInstance().getduihuan());

                                list.add(tag);
                                info.setTags(list);
                                info.setName("积分兑换");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        });
                        renwuRow.completeView.setVisibility(View.VISIBLE);
                        renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                        // Unfinished tasks (finish 0) get per-position behaviour. Positions 0, 1,
                        // 2, 6, 7, 8, 9 and 10 each have fixed actions and their own expand flag,
                        // so the order of tasks sent by the server must match these positions.
                        if (item.getfinish() == 0) {


                            renwuRow.completeView.setTextColor(Color.parseColor("#ff7505"));
                            renwuRow.completeView.setText("去完成");
                            if (item.getftime() == 0) {
                                renwuRow.textView1.setTextColor(Color.parseColor("#ff7505"));

                            } else if (item.getftime() > 0) {

                                renwuRow.textView1.setTextColor(Color.parseColor("#159b2c"));
                            }

                            // The task at position 0 has no button, arrow or expand area.
                            if (position == 0) {
                                renwuRow.completeView.setText("");
                                renwuRow.upArrowView.setVisibility(View.GONE);
                                renwuRow.rallyLayout.setVisibility(View.GONE);
                            } else if (position == 1) {
                                // Task 1 opens the publish screen for a "discuss" post, after
                                // checking login, publish permission and that no publish is
                                // already running.
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {
                                            if (SjlyUserInfo.getInstance().isCanPublish()) {

                                                if (!AppField.isRunPublic) {
                                                    Intent intent = new Intent(getActivity().getBaseContext(), Publish.class);
                                                    Bundle bundle = new Bundle();
                                                    Item item = new Item();
                                                    item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                                    item.setContentType("discuss");
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());

                                                    bundle.putSerializable("item", item);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    JUtils.Toast("发布任务正在运行中...");
                                                }
                                            } else {

                                                JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                                            }

                                        } else {
                                            startActivity(new Intent(getActivity().getBaseContext(), LoginActivity.class));
                                        }
                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible) {
                                            isVisible = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());
                                        } else {

                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible = true;

                                        }
                                    }
                                });
                            } else if (position == 2) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Task 2 toggles isVisible1, which also controls the
                                        // reservation-download rows. Turning it on reloads
                                        // firstURL; turning it off only re-renders.
                                        if (isVisible1) {
                                            isVisible1 = false;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());
                                            appAdapter.notifyDataSetChanged();
                                        } else {
                                            isVisible1 = true;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            loadweb1(firstURL, true);
                                        }
                                    }
                                });

                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible1) {
                                            isVisible1 = false;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());
                                            appAdapter.notifyDataSetChanged();

                                        } else {
                                            isVisible1 = true;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());

                                            loadweb1(firstURL, true);
                                        }
                                    }
                                });

                            } else if (position == 6) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {
                                            if (SjlyUserInfo.getInstance().isCanPublish()) {

                                                if (!AppField.isRunPublic) {
                                                    Intent intent = new Intent(getActivity().getBaseContext(), Publishtoo.class);
                                                    Bundle bundle = new Bundle();
                                                    Item item = new Item();
                                                    item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                                    item.setContentType("discuss");

                                                    bundle.putSerializable("item", item);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    JUtils.Toast("发布任务正在运行中...");
                                                }
                                            } else {

                                                JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                                            }

                                        } else {
                                            startActivity(new Intent(getActivity().getBaseContext(), LoginActivity.class));
                                        }

                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible2) {
                                            isVisible2 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible2 = true;

                                        }

                                    }
                                });
                            } else if (position == 7) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {
                                            if (SjlyUserInfo.getInstance().isCanPublish()) {

                                                if (!AppField.isRunPublic) {
                                                    Intent intent = new Intent(getActivity().getBaseContext(), Publish.class);
                                                    Bundle bundle = new Bundle();
                                                    Item item = new Item();
                                                    // Splits the user's tag string on commas into
                                                    // lePicTags, e.g. "a,b" becomes ["a","b"]. The list
                                                    // is cleared first so tags from a previous tap are
                                                    // not kept.
                                                    String loginState = SjlyUserInfo.getInstance().getbioqian();
                                                    String[] usersDetailSplit = loginState.split(",");
                                                    if (lePicTags == null) {
                                                        lePicTags = new ArrayList<>();
                                                    } else {
                                                        lePicTags.clear();
                                                    }
                                                    for (int i = 0; i < usersDetailSplit.length; i++) {
                                                        String s1 = usersDetailSplit[i];
                                                        lePicTags.add(s1);
                                                    }
                                                    item.setLePicTags(lePicTags);
                                                    item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                                    item.setContentType("wallpaper");

                                                    bundle.putSerializable("item", item);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    JUtils.Toast("发布任务正在运行中...");
                                                }
                                            } else {

                                                JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                                            }

                                        } else {
                                            startActivity(new Intent(getActivity().getBaseContext(), LoginActivity.class));
                                        }
                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible3) {
                                            isVisible3 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible3 = true;

                                        }

                                    }
                                });
                            } else if (position == 8) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Task 8 opens the share sheet with fixed text, icon and
                                        // the market's share link.
                                        Share mShare = new Share();
                                        mShare.setTitle("分享");
                                        mShare.setContent("我发现一个好玩的应用－《示例应用市场客户端》，快来一起玩吧！");
                                        mShare.setIcon("http://img.appmarket.example/simg/20161102/8497521127.png");
                                        mShare.setUrl(SJLYURLS.getInstance().getShareInfo() + "cn.com.zennerio.market");
                                        ShareManager.getInstance(getActivity()).show(mShare);


                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible4) {
                                            isVisible4 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible4 = true;

                                        }

                                    }
                                });
                            } else if (position == 9) {

                                // Tasks 9 and 10 have no action button, only the expandable
                                // detail.
                                renwuRow.completeView.setVisibility(View.GONE);
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible5) {
                                            isVisible5 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible5 = true;

                                        }

                                    }
                                });
                            } else if (position == 10) {
                                renwuRow.completeView.setVisibility(View.GONE);
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible6) {
                                            isVisible6 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible6 = true;

                                        }

                                    }
                                });

                            }
                        } else {

                            renwuRow.completeView.setVisibility(View.GONE);

                        }
                        // A finished task (finish 1) shows "已完成" in green, and the button opens
                        // the points-record page. The rows keep the same per-position expand
                        // toggles, with position 2 switching to isVisible7.
                        if (item.getfinish() == 1) {

                            renwuRow.completeView.setVisibility(View.VISIBLE);

                            renwuRow.completeView.setTextColor(Color.parseColor("#159b2c"));
                            renwuRow.textView.setTextColor(Color.parseColor("#ff7505"));
                            renwuRow.textView1.setTextColor(Color.parseColor("#ff7505"));
                            renwuRow.completeView.setText("已完成");
                            if (position == 0) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                    }
                                });
                            } else if (position == 1) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (isVisible) {
                                            isVisible = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            isVisible = true;
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());


                                        }

                                    }
                                });
                            } else if (position == 2) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible7) {
                                            isVisible7 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {

                                            isVisible7 = true;
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());

                                        }

                                    }
                                });
                            } else if (position == 6) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible2) {
                                            isVisible2 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible2 = true;

                                        }

                                    }
                                });
                            } else if (position == 7) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible3) {
                                            isVisible3 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible3 = true;

                                        }

                                    }
                                });
                            } else if (position == 8) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible4) {
                                            isVisible4 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible4 = true;

                                        }

                                    }
                                });
                            } else if (position == 9) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible5) {
                                            isVisible5 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible5 = true;

                                        }

                                    }
                                });
                            } else if (position == 10) {

                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible6) {
                                            isVisible6 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible6 = true;

                                        }

                                    }
                                });

                            }
                            renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> list = null;
                                    list = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setType("jifenjilu");
                                    tag.setUrl(SJLYURLS.getInstance().getjifenjilu());

                                    list.add(tag);
                                    info.setTags(list);
                                    info.setName("积分记录");

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", info);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                }
                            });
                        } else {

                            // Any finish value other than 0 or 1 hides the finished view.
                            renwuRow.finishedView.setVisibility(View.GONE);
                        }
                        // Every bind ends with the detail text hidden, whatever the expand flags
                        // hold.
                        renwuRow.taxView.setVisibility(View.GONE);
                        break;

                    case 12:
                        final jilulistHolder jiluRow = (jilulistHolder) holder;

                        jiluRow.taxView.setVisibility(View.GONE);
                        jiluRow.scoreView.setText("积分记录");
                        // The points-record list shows its banner and header only on the first
                        // row.
                        if (position == 0) {
                            jiluRow.pendingLayout.setVisibility(View.VISIBLE);
                            Uri uri = Uri.parse("http://api.appmarket.example/images/banner.png");
                            jiluRow.iconView.setImageURI(uri);
                            jiluRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            jiluRow.pendingLayout.setVisibility(View.GONE);
                            jiluRow.iconView.setVisibility(View.GONE);
                        }

                        jiluRow.discoverTaskView.setText(item.getTitle());

                        jiluRow.pointsView.setText("+" + item.getscore() + "积分");
                        if (item.getscore() == 0) {
                            jiluRow.pointsView.setVisibility(View.GONE);
                        } else if (item.getscore() > 0) {
                            jiluRow.pointsView.setVisibility(View.VISIBLE);
                        }

                        if (item.getftime() == 0) {
                            jiluRow.textView1.setTextColor(Color.parseColor("#ff7505"));

                        } else if (item.getftime() > 0) {

                            jiluRow.textView1.setTextColor(Color.parseColor("#159b2c"));
                        }

                        jiluRow.completeView.setVisibility(View.VISIBLE);
                        jiluRow.completeView.setText(item.gettime());
                        jiluRow.containerView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        if (AppConfig.getInstance().isLight()) {
                            jiluRow.containerView.setBackgroundColor(getResources().getColor(R.color.white));
                            jiluRow.discoverTaskView.setTextColor(Color.parseColor("#1d1d1d"));
                            jiluRow.scoreView.setTextColor(Color.parseColor("#1d1d1d"));
                        } else {

                            jiluRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                            jiluRow.discoverTaskView.setTextColor(Color.parseColor("#ffffff"));
                            jiluRow.scoreView.setTextColor(Color.parseColor("#ffffff"));
                            jiluRow.textView.setTextColor(Color.parseColor("#ffffff"));


                        }
                        jiluRow.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName("");
                                tag.setType("jifenduihuan");
                                tag.setUrl(SJLYURLS.getInstance().getduihuan());

                                list.add(tag);
                                info.setTags(list);
                                info.setName("积分兑换");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });


                        break;
                    case 13:
                        final beifenHolder beifenRow = (beifenHolder) holder;
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            beifenRow.icon.setImageURI(uri);
                            beifenRow.icon.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                beifenRow.icon.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                beifenRow.icon.setImageURI(Uri.parse("res:///2130837619"));
                            beifenRow.icon.setVisibility(View.VISIBLE);
                        }


                        int fillColor1 = SkinManager.getManager().getyunbutton();
                        int lineColor1 = SkinManager.getManager().getyunbutton();
                        GradientDrawable gd1 = new GradientDrawable();
                        gd1.setColor(lineColor1);
                        gd1.setCornerRadius(120);
                        gd1.setStroke(3, fillColor1);
                        beifenRow.backupButton.setBackgroundDrawable(gd1);
                        beifenRow.backupButton.setText("创建备份单");

                        // A create date must be longer than one character to count as an existing
                        // backup. Otherwise the row shows the "not created yet" text and the empty
                        // hint.
                        if (item != null && item.getcreatedate() != null && item.getcreatedate().length() > 1) {
                            beifenRow.timeText.setText("上次备份时间：" + item.getcreatedate());
                            beifenRow.emptyText.setVisibility(View.GONE);
                        } else {
                            beifenRow.timeText.setText("上次备份时间：你还没有创建备份单");
                            beifenRow.emptyText.setVisibility(View.VISIBLE);
                        }

                        beifenRow.container.setBackgroundColor(SkinManager.getManager().getyyjback());
                        beifenRow.emptyText.setBackgroundColor(SkinManager.getManager().getyuntext());
                        beifenRow.containerView.setBackgroundColor(SkinManager.getManager().getyunback());
                        beifenRow.timeText.setTextColor(SkinManager.getManager().getTabColor());

                        beifenRow.backupButton.setTextColor(SkinManager.getManager().getItemBackground());
                        beifenRow.backupText.setTextColor(SkinManager.getManager().getshareBg());


                        // A null total is shown as 0.
                        if (item != null && item.gettotal() != null) {
                            beifenRow.backupText.setText("我的备份单(" + item.gettotal() + ")");

                        } else {
                            beifenRow.backupText.setText("我的备份单(0)");
                        }


                        beifenRow.backupButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Creating a backup list needs login.
                                if (SjlyUserInfo.getInstance().isLogined()) {
                                    iniyunDialog(beifenRow);
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                        });

                        break;
                    case 16:

                        final RecognizeHolder recognizeRow = (RecognizeHolder) holder;
                        recognizeRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        recognizeRow.typeNameText.setText("相关应用集");
                        recognizeRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        recognizeRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        recognizeRow.classifyContainer.setVisibility(View.VISIBLE);
                        recognizeRow.recyclerView.setNestedScrollingEnabled(false);
                        recognizeRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        recognizeRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        recognizeRow.recyclerView.setAdapter(new RecognizeRecyAdapter(items.get(position).getRecognize()));
                        recognizeRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();

                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                info.setName("相关应用集");

                                Tag tag = new Tag();
                                tag.setName("");
                                tag.setType("appList");

                                // With no package name set, the related-app-set link uses a fixed
                                // package.
                                if (packageName == null) {
                                    tag.setUrl(SJLYURLS.getInstance().getmoreAppList() + "com.ltgame.zhglm.guopan");

                                } else {
                                    tag.setUrl(SJLYURLS.getInstance().getmoreAppList() + packageName);
                                }

                                list.add(tag);
                                info.setTags(list);

                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        break;
                    case 17:

                        final YunHolder yunRow = (YunHolder) holder;
                        yunRow.titleText.setText(item.getTitle() + " 共" + item.getcount() + "个应用");

                        yunRow.commentText.setText(item.getComment() + item.getcreatedate());
                        yunRow.titleText.setTextColor(SkinManager.getManager().getSearchTextColor());
                        yunRow.extLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        yunRow.extLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName("");
                                tag.setType("yunbeifen");


                                tag.setUrl(SJLYURLS.getInstance().getApp_beifen_xiangqin() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&versioncode=" + URLEncoder.encode(String.valueOf(AppConfig.getInstance().getVersionCode())) + "&id=" + item.getID());

                                list.add(tag);
                                info.setTags(list);
                                info.setName("备份单详情");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);

                                startActivity(intent);
                            }
                        });
                        yunRow.extLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                new MaterialDialog.Builder(getActivity())
                                        .title("删除备份单")
                                        .content("确认删除备份单：" + item.getTitle() + " " + "共" + item.getcount() + "个应用" + "吗")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .positiveColor(SkinManager.getManager().getTextColor())
                                        .negativeColor(SkinManager.getManager().getTextColor())
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                String url = SJLYURLS.getInstance().getApp_beifen_del() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&versioncode=" + URLEncoder.encode(String.valueOf(AppConfig.getInstance().getVersionCode())) + "&id=" + item.getID() + "&t=del";
                                                yundel(url, item);

                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .theme(SkinManager.getManager().getTheme())
                                        .show();
                                return true;
                            }
                        });

                        break;
                    case 18:
                        final YunDetailHolder yunDetailRow = (YunDetailHolder) holder;
                        yunDetailRow.titleText.setText(item.getTitle());
                        yunDetailRow.timeText.setText("备份时间:" + item.getcreatedate());
                        yunDetailRow.jixinText.setText("备份机型:" + item.getPhone());
                        yunDetailRow.numText.setText("备份数量:共" + item.getcount() + "个应用");
                        // Reuses fillColor1, lineColor and gd1 declared in earlier cases. All
                        // cases share one switch scope, so these are assigned fresh here before
                        // use.
                        fillColor1 = SkinManager.getManager().getyunbutton();

                        lineColor = SkinManager.getManager().getyunbutton();
                        gd1 = new GradientDrawable();
                        gd1.setColor(lineColor);
                        gd1.setCornerRadius(120);
                        gd1.setStroke(3, fillColor1);
                        try {
                            yunDetailRow.allDownText.setBackgroundDrawable(gd1);
                        } catch (Exception e) {

                        }

                        yunDetailRow.allDownText.setTextColor(SkinManager.getManager().getItemBackground());

                        yunDetailRow.allDownText.setText("全部恢复");
                        yunDetailRow.allDownText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    boolean isdown = false;
                                    // "全部恢复" downloads every row marked weishoulu "2" that has a
                                    // package name and is not installed. The toast reports whether
                                    // anything was queued. An empty list shows neither toast.
                                    if (items != null && items.size() > 0) {
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items != null && items.get(i).getweishoulu() != null && items.get(i).getweishoulu().equals("2") && items.get(i).getPackageName() != null) {
                                                if (!Tools.checkInstalled(items.get(i).getPackageName())) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + items.get(i).getPackageName()), v);
                                                    isdown = true;
                                                }
                                            }
                                        }

                                        if (isdown) {
                                            JUtils.Toast("已全部下载,请稍等");
                                        } else {
                                            JUtils.Toast("无可恢复应用");
                                        }


                                    }
                                } catch (Exception e) {
                                    e.toString();
                                }

                            }
                        });
                        yunDetailRow.layout.setBackgroundColor(SkinManager.getManager().getyyjback());
                        yunDetailRow.rootLayout.setBackgroundColor(SkinManager.getManager().getyunback());

                        yunDetailRow.titleText.setTextColor(SkinManager.getManager().getTabColor());
                        yunDetailRow.timeText.setTextColor(SkinManager.getManager().getTabColor());

                        yunDetailRow.jixinText.setTextColor(SkinManager.getManager().getTabColor());

                        yunDetailRow.numText.setTextColor(SkinManager.getManager().getTabColor());
                        yunDetailRow.linYunLayout.setBackgroundColor(SkinManager.getManager().getTabColor());


                        break;
                    case 19:
                        final YunappHolder yunappRow = (YunappHolder) holder;
                        yunappRow.nameText.setText(item.getAppName());
                        yunappRow.leftText.setText(item.getPackageName());
                        yunappRow.introduceText.setText(item.getComment());
                        yunappRow.nameText.setTextColor(SkinManager.getManager().getinfotext());
                        yunappRow.rootLayout.setBackgroundColor(SkinManager.getManager().getyyjback());
                        yunappRow.extLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        yunappRow.extLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the app id into the item's ID before opening the detail,
                                // which changes the shared item object in the list.
                                item.setID(item.getAppId());
                                Tools.openAppListDetail(getActivity(), item);
                            }
                        });

                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getAppIcon())) {
                            Uri uri = Uri.parse(item.getAppIcon());
                            yunappRow.iconView.setImageURI(uri);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                yunappRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                yunappRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            yunappRow.iconView.setVisibility(View.VISIBLE);
                        }
                        // weishoulu "2" hides the not-indexed label and "0" shows it. Other values
                        // leave the recycled state.
                        if (item.getweishoulu() != null && item.getweishoulu().equals("2")) {
                            yunappRow.noShouluText.setVisibility(View.GONE);
                        } else if (item.getweishoulu() != null && item.getweishoulu().equals("0")) {
                            yunappRow.noShouluText.setVisibility(View.VISIBLE);

                        }
                        try {
                            yunappRow.buttonText.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }


                        if (Tools.checkInstalled(item.getPackageName())) {

                            if (Tools.checkCanUpdate(getActivity(), item.getPackageName())) {
                                yunappRow.buttonText.setText("升级");
                                yunappRow.buttonText.setTextColor(Color.parseColor("#ff0000"));
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + item.getPackageName()), v);
                                        } else {
                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + item.getPackageName() + "&sysbrowser=yes");
                                        }
                                    }
                                });
                            } else {
                                yunappRow.buttonText.setText("打开");
                                yunappRow.buttonText.setTextColor(Color.parseColor("#96AA39"));
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), item.getPackageName());
                                    }
                                });
                            }
                        } else {
                            // Uninstalled apps marked "2" can be downloaded, through the cloud
                            // page if a URL is present. Apps marked "0" show "查看", which opens the
                            // popup for the package. Other values leave the button unchanged.
                            if (item.getweishoulu() != null && item.getweishoulu().equals("2")) {
                                yunappRow.buttonText.setText("下载");
                                yunappRow.buttonText.setTextColor(SkinManager.getManager().getTabColor());
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + item.getPackageName()), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + item.getPackageName() + "&sysbrowser=yes");
                                            }

                                        }
                                    }
                                });
                            } else if (item.getweishoulu() != null && item.getweishoulu().equals("0")) {
                                yunappRow.buttonText.setText("查看");
                                yunappRow.buttonText.setTextColor(Color.parseColor("#FF0000"));
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // A package name must be longer than one character to be
                                        // used. Otherwise the market's own package is used.
                                        if (item != null && item.getPackageName() != null && item.getPackageName().length() > 1) {
                                            appId = item.getPackageName();

                                        } else {
                                            appId = "cn.com.zennerio.market";
                                        }
                                        otherpopupwindow();

                                    }
                                });
                            }
                        }

                        break;
                    case 15:
                        final ArticleListHolder articleRow = (ArticleListHolder) holder;

                        articleRow.rootView.setBackgroundColor(SkinManager.getManager().getRootBack());
                        if (AppConfig.getInstance().isLight()) {
                            articleRow.titleView.setTextColor(Color.parseColor("#000000"));
                        } else
                            articleRow.titleView.setTextColor(Color.parseColor("#FFFFFF"));

                        articleRow.logoView.setImageURI(Uri.parse(item.getIcon()));
                        articleRow.titleView.setText(item.getTitle());
                        articleRow.updateTimeView.setText(item.getRight());
                        articleRow.viewsCountView.setText(item.getViewcount());
                        articleRow.replyCountView.setText(item.getreviewNum());
                        articleRow.collectedCountView.setText(item.getFavcount());
                        break;

                    case 20:
                        final BannerHolder bannerRow = (BannerHolder) holder;
                        try {
                            bannerRow.bannerPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            bannerRow.bannerPager.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
                            // The banner always takes its entries from the first item of the list,
                            // not from this row.
                            bannerRow.bannerPager.setAdapter(new BannerRecyAdapter(items.get(0).getappcommonly()));
                            bannerRow.rootLayout.setBackgroundColor(SkinManager.getManager().getyyjback());
                            bannerRow.bannerPager.startPlay();
                        } catch (Exception e) {
                            e.toString();
                        }

                        break;
                    case 21:

                        final DailyHolder dailyRow = (DailyHolder) holder;
                        dailyRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        dailyRow.typeNameText.setText(items.get(position).getsubtitle());
                        dailyRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        dailyRow.classifyContainer.setVisibility(View.VISIBLE);
                        dailyRow.recyclerView.setNestedScrollingEnabled(false);
                        dailyRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        dailyRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        // Each bind creates a new grid adapter from the item's app list, so the
                        // data is never carried over between rows.
                        dailyRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        dailyRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 22:

                        final HYYJHolder hyyjRow = (HYYJHolder) holder;
                        hyyjRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        hyyjRow.typeNameText.setText(items.get(position).getsubtitle());
                        hyyjRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        hyyjRow.classifyContainer.setVisibility(View.VISIBLE);
                        hyyjRow.recyclerView.setNestedScrollingEnabled(false);
                        hyyjRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        hyyjRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        hyyjRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        hyyjRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 23:
                        final JXHolder jxRow = (JXHolder) holder;

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        jxRow.classifyContainer.setVisibility(View.GONE);
                        jxRow.recyclerView.setLayoutManager(layoutManager);
                        jxRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        jxRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        jxRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));

                        break;
                    case 24:

                        final KKJHolder kkjRow = (KKJHolder) holder;
                        kkjRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        kkjRow.typeNameText.setText(items.get(position).getsubtitle());
                        kkjRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        kkjRow.classifyContainer.setVisibility(View.VISIBLE);
                        kkjRow.recyclerView.setNestedScrollingEnabled(false);
                        kkjRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        kkjRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        kkjRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        kkjRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        kkjRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 25:

                        final YYHolder yyRow = (YYHolder) holder;
                        yyRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        yyRow.typeNameText.setText(items.get(position).getsubtitle());
                        yyRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        yyRow.classifyContainer.setVisibility(View.VISIBLE);
                        yyRow.recyclerView.setNestedScrollingEnabled(false);
                        yyRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        yyRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        yyRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        yyRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        yyRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;

                    case 26:


                        final GXHolder gxRow = (GXHolder) holder;
                        gxRow.nameText.setText(items.get(position).getTitle());
                        gxRow.contentText.setText(items.get(position).getComment());
                        gxRow.nameText.setTextColor(SkinManager.getManager().getTextColor());
                        gxRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(items.get(position).getIcon())) {
                            Uri uri = Uri.parse(items.get(position).getIcon());
                            gxRow.iconView.setImageURI(uri);
                            gxRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && items.get(position).getIcon() != null && cachedIconList.contains(items.get(position).getIcon())) {
                                Uri uri = Uri.parse(items.get(position).getIcon());
                                gxRow.iconView.setImageURI(uri);
                                gxRow.iconView.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight())
                                    gxRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                                else
                                    gxRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                                gxRow.iconView.setVisibility(View.VISIBLE);
                            }
                            gxRow.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (items.get(position).getIcon() == null || cachedIconList.contains(items.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(items.get(position).getID());
                                            item.setIcon(items.get(position).getIcon());
                                            item.setAppType(items.get(position).getAppType());
                                            item.setViewType("app");
                                            item.setPackageName(items.get(position).getPackageName());


                                            Tools.openAppListDetail(getActivity(), item);

                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(items.get(position).getIcon());
                                        gxRow.iconView.setImageURI(uri);
                                        gxRow.iconView.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + items.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }


                        gxRow.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
                        gxRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        gxRow.bgRoot.setBackgroundResource(SkinManager.getManager().getDrawableRes());

                        try {
                            gxRow.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            gxRow.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }

                        // On update-style rows, the header shows only at position 6 and is hidden
                        // after it; positions below 6 keep the recycled state. For "xsapp" rows,
                        // position 1 gets the "相关下载" header and later positions hide it.
                        if (position == 6) {
                            gxRow.classifyContainer.setVisibility(View.VISIBLE);
                        } else if (position > 6) {
                            gxRow.classifyContainer.setVisibility(View.GONE);
                        }
                        if (position == 1 && items.get(1).getViewType().equals("xsapp")) {
                            gxRow.typeNameText.setText("相关下载");
                            gxRow.classifyContainer.setVisibility(View.VISIBLE);
                        } else if (position > 1 && items.get(position).getViewType().equals("xsapp")) {
                            gxRow.classifyContainer.setVisibility(View.GONE);
                        }
                        // An empty listener so that taps on the header do nothing.
                        gxRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        gxRow.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Item item = new Item();
                                    item.setID(items.get(position).getID());
                                    item.setIcon(items.get(position).getIcon());
                                    item.setAppType(items.get(position).getViewType());
                                    if (items.get(position).getViewType().equals("zxapp"))
                                        item.setViewType("app");
                                    item.setPackageName(items.get(position).getPackageName());

                                    Tools.openAppListDetail(getActivity(), item);

                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                        });


                        // The download button follows the same install, upgrade and open rules as
                        // the app rows above, labelled "安装" for uninstalled apps.
                        if (!TextUtils.isEmpty(items.get(position).getPackageName())) {

                            final String pkgName = items.get(position).getPackageName();

                            // 判断是否应该提示用户是否限速
                            final boolean hasToastRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                            final boolean isFirstShowRestrictSpeed = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                            final RestricSpeedPopup popup = RestricSpeedPopup.builder()
                                    .with(getActivity())
                                    .bindAdapter(appAdapter)
                                    .itemPosition(position)
                                    .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID())
                                    .build();

                            if (Tools.checkInstalled(pkgName)) {
                                if (Tools.checkCanUpdate(getActivity(), pkgName)) {
                                    gxRow.downButton.setText("升级");
                                    gxRow.downButton.setTextColor(Color.parseColor("#ff0000"));
                                    gxRow.downButton.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                            if (JUtils.isAvailable() && flow) {
                                                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                        .customView(R.layout.phone_data_dialog, false)
                                                        .canceledOnTouchOutside(true)
                                                        .theme(SkinManager.getManager().getTheme())
                                                        .show();
                                                View view = dialog.getCustomView();
                                                dialog.setCancelable(false);
                                                Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                                Button jixu = (Button) view.findViewById(R.id.jixu);
                                                ImageView close = (ImageView) view.findViewById(R.id.close);
                                                AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                                CardView mcard = view.findViewById(R.id.mcard);
                                                TextView title = (TextView) view.findViewById(R.id.title);
                                                TextView title1 = (TextView) view.findViewById(R.id.title1);
                                                TextView content = (TextView) view.findViewById(R.id.content);
                                                mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                                tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                                title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                                title1.setTextColor(SkinManager.getManager().getinfotext());
                                                content.setTextColor(SkinManager.getManager().getinfotext());
                                                close.setColorFilter(SkinManager.getManager().getinfotext());
                                                checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                                } else {
                                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                                }
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                                tuichu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            Intent intent = new Intent();
                                                            if (Build.VERSION.SDK_INT >= 11) {
                                                                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                            } else {
                                                                intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                            }
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                });

                                                jixu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                            } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    gxRow.downButton.setText("打开");
                                    gxRow.downButton.setTextColor(Color.parseColor("#96AA39"));
                                    gxRow.downButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.openApp(getActivity(), pkgName);
                                        }
                                    });
                                }
                            } else {
                                gxRow.downButton.setText("安装");
                                gxRow.downButton.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("RestrictedApi")
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        if (items.get(position).getAppType().equals("soft")) {
                                            map.put("下载的类型", "软件");
                                        }
                                        if (items.get(position).getAppType().equals("game")) {
                                            map.put("下载的类型", "游戏");
                                        }
                                        MobclickAgent.onEvent(getActivity(), "042", map);
                                        boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                        if (JUtils.isAvailable() && flow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                            Button jixu = (Button) view.findViewById(R.id.jixu);
                                            ImageView close = (ImageView) view.findViewById(R.id.close);
                                            AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                            CardView mcard = view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                            tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            close.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            tuichu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        Intent intent = new Intent();
                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            jixu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else {
                                            // Shows a request toast before any cloud-page or
                                            // speed-limit branch; a failure of the toast is
                                            // ignored.
                                            try {
                                                JUtils.ToastLong("请求下载中");
                                            } catch (Exception e) {
                                                e.toString();
                                            }
                                            if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                                Intent intent = new Intent(getActivity(), DetailWeb.class);
                                                intent.putExtra("url", items.get(position).getyunUrl());
                                                intent.putExtra("from", "down");
                                                startActivity(intent);
                                            } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }


                        break;
                    default:

                        break;


                }
            } catch (Exception e) {
                e.toString();
            }
        }

        public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private ArrayList<WrapInfo> wrapInfos;

            /**
             * The list is kept by reference, not copied; changes made by the caller show through,
             * but still need a notify call.
             */
            public TagAdapter(ArrayList<WrapInfo> wrapInfos) {
                this.wrapInfos = wrapInfos;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // The inflated tag layout must contain R.id.tag as an AppCompatTextView, or the
                // cast in InnerOneViewHolder fails.
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag, viewGroup, false);
                return new InnerOneViewHolder(v);
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

                InnerOneViewHolder holder = (InnerOneViewHolder) viewHolder;
                WrapInfo wrapInfo = wrapInfos.get(i);
                holder.tagText.setText(wrapInfo.getName());
                // The tint comes from SkinManager's current press-state list on every bind, so
                // recycled tags follow a skin change.
                holder.tagText.setSupportBackgroundTintList(SkinManager.getManager().getPressStateList());

            }

            @Override
            public int getItemCount() {
                return wrapInfos.size();
            }

            public class InnerOneViewHolder extends RecyclerView.ViewHolder {
                AppCompatTextView tagText;

                public InnerOneViewHolder(View v) {
                    super(v);
                    tagText = (AppCompatTextView) v.findViewById(R.id.tag);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder holder = null;
            // Each view type maps to its own item layout and holder
            switch (i) {
                // Types 0, 3 and 4 share the plain app row layout and holder; they differ only in
                // how they are bound.
                case 0:
                case 3:
                case 4:
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_app, viewGroup, false);
                    holder = new OneViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_faxian, viewGroup, false);
                    holder = new FourViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_recyclerview, viewGroup, false);
                    holder = new FiveViewHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_record_item, viewGroup, false);
                    holder = new DownLoadHolder(view);
                    break;
                case 6:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_image_item, viewGroup, false);
                    holder = new ImageHolder(view);
                    break;
                case 7:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sort_item, viewGroup, false);
                    holder = new SortHolder(view);
                    break;
                case 8:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_lable_item, viewGroup, false);
                    holder = new LableHolder(view);
                    break;

                case 9:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_jifen, viewGroup, false);
                    holder = new duihuanHolder(view);
                    break;

                case 10:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_record, viewGroup, false);
                    holder = new duihuanlistHolder(view);
                    break;
                case 11:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_renwu, viewGroup, false);
                    holder = new renwulistHolder(view);
                    break;
                // Types 11 and 12 inflate the same shopping_renwu layout but use different holder
                // classes.
                case 12:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_renwu, viewGroup, false);
                    holder = new jilulistHolder(view);
                    break;
                case 13:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yun_beifen, viewGroup, false);
                    holder = new beifenHolder(view);
                    break;
                case 14:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shaopping_xiangqing_item, viewGroup, false);
                    holder = new shoppingHolder(view);
                    break;
                case 15:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_strategy_article, viewGroup, false);
                    holder = new ArticleListHolder(view);
                    break;
                case 16:
                    // From type 16 on, inflation uses the fragment's getContext() instead of the
                    // parent's context, so these rows do not take the parent's theme, and
                    // inflation fails if the fragment is detached.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new RecognizeHolder(view);
                    break;
                case 17:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.yun_beifen_list, viewGroup, false);
                    holder = new YunHolder(view);
                    break;
                case 18:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.yun_beifen_detail, viewGroup, false);
                    holder = new YunDetailHolder(view);
                    break;
                case 19:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.yun_beifen_app, viewGroup, false);
                    holder = new YunappHolder(view);
                    break;
                case 20:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_banner, viewGroup, false);
                    holder = new BannerHolder(view);
                    break;
                case 21:
                    // Types 16 and 21 to 25 all inflate home_holder, a titled section wrapping a
                    // nested RecyclerView; only the holder class differs.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new DailyHolder(view);
                    break;
                case 22:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new HYYJHolder(view);
                    break;
                case 23:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new JXHolder(view);
                    break;
                case 24:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new KKJHolder(view);
                    break;
                case 25:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, viewGroup, false);
                    holder = new YYHolder(view);
                    break;
                case 26:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.home_gxholder_item, viewGroup, false);
                    holder = new GXHolder(view);
                    break;
            }


            return holder;
        }
        public class BannerHolder extends RecyclerView.ViewHolder {
            RecyclerPagerView bannerPager;
            ViewGroup rootLayout;
            public BannerHolder(View v) {
                super(v);
                bannerPager = (RecyclerPagerView) v.findViewById(R.id.banner);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }

        }
        public class YunappHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView leftText;
            TextView introduceText;
            SimpleDraweeView iconView;
            TextView buttonText;
            TextView noShouluText;
            ViewGroup rootLayout;
            RelativeLayout extLayout;

            public YunappHolder(View v) {
                super(v);

                nameText = (TextView) v.findViewById(R.id.name);
                leftText = (TextView) v.findViewById(R.id.left);
                introduceText = (TextView) v.findViewById(R.id.introduce);
                iconView = (SimpleDraweeView) v.findViewById(R.id.icon);
                buttonText = (TextView) v.findViewById(R.id.button);
                noShouluText = (TextView) v.findViewById(R.id.no_shoulu);
                rootLayout = (ViewGroup) v.findViewById(R.id.root);
                extLayout = (RelativeLayout) v.findViewById(R.id.rext);
            }
        }

        public class YunDetailHolder extends RecyclerView.ViewHolder {
            TextView timeText;
            TextView jixinText;
            TextView numText;
            LinearLayout layout;
            LinearLayout linYunLayout;
            TextView titleText;
            TextView allDownText;
            ViewGroup rootLayout;

            public YunDetailHolder(View v) {
                super(v);
                timeText = (TextView) v.findViewById(R.id.beifen_time);
                jixinText = (TextView) v.findViewById(R.id.beifen_jixin);
                numText = (TextView) v.findViewById(R.id.beifen_num);
                layout = (LinearLayout) v.findViewById(R.id.lay);
                linYunLayout = (LinearLayout) v.findViewById(R.id.lin_yun);
                titleText = (TextView) v.findViewById(R.id.title);
                allDownText = (TextView) v.findViewById(R.id.all_down);
                rootLayout = (ViewGroup) v.findViewById(R.id.root);
            }
        }

        public class YunHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView commentText;
            ViewGroup rootLayout;
            RelativeLayout extLayout;

            public YunHolder(View v) {
                super(v);
                titleText = (TextView) v.findViewById(R.id.title);
                // The view IDs are spelled exactly as declared in the layout, conmment_taxt
                // included, and must stay that way to resolve.
                commentText = (TextView) v.findViewById(R.id.conmment_taxt);
                rootLayout = (ViewGroup) v.findViewById(R.id.root);
                extLayout = (RelativeLayout) v.findViewById(R.id.rext);
            }
        }

        public class RecognizeHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout;
            ViewGroup rootView;

            RelativeLayout moreLayout;
            TextView moreText;
            TextView viewText;
            ImageView moreImage;


            public RecognizeHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);

                moreLayout = (RelativeLayout) itemView.findViewById(R.id.jpapp_more);
                moreText = (TextView) itemView.findViewById(R.id.more);
                viewText = (TextView) itemView.findViewById(R.id.view);
                moreImage = (ImageView) itemView.findViewById(R.id.more_app_list_img);
            }
        }

        class ShappingRecyAdapter extends RecyclerView.Adapter {
            private LayoutInflater mInflater;

            /**
             * The items argument is never stored; binding and counting use the fragment's items
             * field, so whatever is passed here has no effect on what is shown.
             */
            public ShappingRecyAdapter(ArrayList<Item> items) {
                super();
                mInflater = LayoutInflater.from(getContext());

            }

            public class GridViewHolder extends RecyclerView.ViewHolder {
                View rootView;
                TextView scoreText;

                SimpleDraweeView iconView;
                TextView priceText;

                TextView descText;
                TextView exchangeButton;
                SimpleDraweeView jifenImage;
                TextView remainText;
                ProgressBar progressBar;
                LinearLayout bakLayout;
                LinearLayout linLayout;
                RecyclerView recyclerView;
                public GridViewHolder(View view) {
                    super(view);
                    rootView = view;
                    scoreText = (TextView) view.findViewById(R.id.duihuan_jifen);
                    exchangeButton = (TextView) view.findViewById(R.id.duihuan_duihuan);
                    iconView = (SimpleDraweeView) view.findViewById(R.id.icon);
                    jifenImage = (SimpleDraweeView) view.findViewById(R.id.jifen);
                    priceText = (TextView) view.findViewById(R.id.duihuan_jf_zj);
                    remainText = (TextView) view.findViewById(R.id.shenyu);
                    bakLayout = (LinearLayout) view.findViewById(R.id.lay_bak);
                    linLayout = (LinearLayout) view.findViewById(R.id.lin_lay);
                    descText = (TextView) view.findViewById(R.id.duihuan_shuiming);
                    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                    progressBar = (ProgressBar) view.findViewById(R.id.progressBar_sy);

                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View view = mInflater.inflate(R.layout.shaopping_jinfen_itme, viewGroup, false);
                return new GridViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
                // Rows whose item is null are left unbound, so a recycled holder still shows the
                // previous row's content.
                final Item item = AppsRecyclerviewFragment.this.items.get(i);
                if (item != null) {
                    GridViewHolder holder = (GridViewHolder) viewHolder;
                    holder.scoreText.setText(item.getscore() + "积分");
                    holder.descText.setText(item.getTitle());
                    // getpercent() is parsed with Integer.valueOf, so a null or non-numeric value
                    // throws here and aborts the bind; the bar shows the remainder, so percent 30
                    // fills the bar to 70 while the label reads "30%".
                    int percent = Integer.valueOf(item.getpercent());
                    holder.progressBar.setProgress(100 - percent);
                    holder.priceText.setText(percent+"%");
                    // The remote banner is loaded only when icons are enabled in settings and the
                    // banner string is non-empty; otherwise a theme-dependent local resource is
                    // shown.
                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                        Uri uri = Uri.parse(item.getbanner());
                        holder.iconView.setImageURI(uri);
                    } else {
                        // Placeholder image depending on day/night theme
                        if (AppConfig.getInstance().isLight()) {
                            holder.iconView.setImageURI(Uri.parse("res:///2130837618"));
                        } else {
                            holder.iconView.setImageURI(Uri.parse("res:///2130837619"));
                        }
                        // Visibility is forced only on the placeholder path; the banner path
                        // relies on the view already being visible.
                        holder.iconView.setVisibility(View.VISIBLE);
                    }
                    holder.iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the detail page needs a logged-in user; otherwise the login
                            // screen opens and nothing is remembered to return to the item
                            // afterward.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                // getActivity() is null once the fragment is detached, so a click
                                // arriving after detachment would throw here.
                                Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                WrapInfo wrapInfo = new WrapInfo();
                                ArrayList<Tag> tags = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setName("");
                                tag.setType("shoppingneiye");
                                // The detail URL is the configured base with "id=" appended
                                // directly, so the base string must already end with "?" or "&"
                                // for the query to form.
                                tag.setUrl(SJLYURLS.getInstance().getApp_shaoppingneiye() + "id=" + item.getID());
                                tags.add(tag);
                                wrapInfo.setTags(tags);
                                wrapInfo.setName("商品详情");
                                Bundle bundle = new Bundle();
                                // WrapContentActivity is expected to read the WrapInfo back from
                                // the "data" extra, so the key and the Serializable type must
                                // match on both sides.
                                bundle.putSerializable("data", wrapInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });

                    holder.jifenImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.mipmap.jifentu))
                            .build());


                    if (AppConfig.getInstance().isLight()) {
                        holder.rootView.setBackgroundColor(getResources().getColor(R.color.white));
                        int borderColor = Color.parseColor("#e5e5e5");
                        int grColor = Color.parseColor("#ffffff");
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(grColor);
                        // Corner radius and stroke width are raw pixel values, not dp, so they
                        // look thinner on dense screens.
                        gd.setCornerRadius(8);
                        gd.setStroke(1, borderColor);
                        holder.iconView.setBackgroundDrawable(gd);
                        holder.priceText.setTextColor(Color.parseColor("#ff5400"));
                    } else {
                        holder.rootView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                        int borderColor = Color.parseColor("#222222");
                        int grColor = Color.parseColor("#272727");
                        // One GradientDrawable instance is set on two views, so both share its
                        // state; changing it for one view changes the other.
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(grColor);
                        gd.setCornerRadius(8);
                        gd.setStroke(1,borderColor);
                        // bakLayout gets the rounded background only in the dark branch; in the
                        // light branch it keeps whatever it had, which on a recycled holder can be
                        // the dark drawable.
                        holder.bakLayout.setBackgroundDrawable(gd);
                        holder.iconView.setBackgroundDrawable(gd);
                        // Text colours are set only in the dark branch, so after a theme switch
                        // recycled holders may keep white text on the light background.
                        holder.descText.setTextColor(Color.parseColor("#ffffff"));
                        holder.remainText.setTextColor(Color.parseColor("#ffffff"));
                        holder.priceText.setTextColor(Color.parseColor("#ff5400"));
                    }
                    // Only num > 0 and num == 0 are handled; a negative count leaves the text,
                    // colour and click listener from whatever item this recycled holder showed
                    // before.
                    if (item.getnum() > 0) {
                        // The button background is cast to GradientDrawable and recoloured in
                        // place; the cast fails if the layout gives the button any other
                        // background type, and without mutate() the colour change may spread to
                        // other views sharing the same drawable state.
                        GradientDrawable sd = (GradientDrawable) holder.exchangeButton.getBackground();
                        sd.setColor(getResources().getColor(R.color.button_01));
                        holder.exchangeButton.setText("立即兑换");
                        holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Exchange is offered only when getsyscore() is strictly greater
                                // than getscore(); equal values fall into the second dialog, so a
                                // user holding exactly the price cannot exchange.
                                if (item.getsyscore() > item.getscore()) {
                                    // The ID is read again from the fragment's items at the
                                    // captured position i rather than from the captured item, so
                                    // if the list changes after binding this can point at a
                                    // different entry or go out of range.
                                    initDialogtoo("温馨提示", AppsRecyclerviewFragment.this.items.get(i).getID());
                                } else {
                                    initDialoggotoo("温馨提示", "复用判断积分不足","1");
                                }
                            }
                        });

                    } else if (item.getnum() == 0) {

                        holder.exchangeButton.setText("兑换完了");
                        // No click listener is cleared here, so a holder recycled from an
                        // available item keeps the old "exchange" listener on a sold-out button.
                        GradientDrawable sd = (GradientDrawable) holder.exchangeButton.getBackground();
                        sd.setColor(getResources().getColor(R.color.transparent_black_alpha_80));


                    }

                }
            }

            @Override
            public int getItemCount() {
                // The item count follows the fragment's list directly; every change to that list
                // needs a matching notify call on this adapter or RecyclerView's positions go
                // stale.
                return AppsRecyclerviewFragment.this.items.size();
            }
        }

        public class FiveViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            public FiveViewHolder(View v) {
                super(v);
                recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
            }
        }

        /**
         * Holder for a row with an icon, a name and two text lines.
         */
        public class FourViewHolder extends RecyclerView.ViewHolder {
            ViewGroup      rootView;
            ImageView      iconView;
            TextView       content1View;
            TextView       content2View;
            TextView       nameView;

            public FourViewHolder(View itemView){
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                // SimpleDraweeView is a subclass of ImageView, so it fits the ImageView field. The
                // cast throws ClassCastException if the layout puts some other view type under
                // this id.
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                content1View = (TextView) itemView.findViewById(R.id.content1);
                content2View = (TextView) itemView.findViewById(R.id.content2);
                nameView = (TextView) itemView.findViewById(R.id.name);
            }
        }

        /**
         * Holder for a row that contains its own RecyclerView. The inner list needs its own
         * adapter and layout manager before it shows anything.
         */
        public class duihuanHolder extends RecyclerView.ViewHolder {
            View             containerView;
            TextView         totalPointsView;
            RecyclerView     recyclerView;
            LinearLayout     idLayout;
            LinearLayout     linearLayout;

            public duihuanHolder(View itemView) {
                super(itemView);
                // Keeps the whole row view so click handling can be set on the entire row.
                containerView = itemView;
                totalPointsView = (TextView) itemView.findViewById(R.id.zongjifen);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
                idLayout = (LinearLayout) itemView.findViewById(R.id.id_layout);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.lin_layou);

            }
        }
        /**
         * Holder for one entry in the exchange list.
         */
        public class duihuanlistHolder extends RecyclerView.ViewHolder {
            View                  containerView;
            TextView              rechargeCardView;
            TextView              rechargeDateView;
            SimpleDraweeView      iconView;
            SimpleDraweeView      displayImageView;
            LinearLayout          backLayout;
            TextView              dateView;

            public duihuanlistHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                rechargeCardView = (TextView) itemView.findViewById(R.id.chongzhika);
                rechargeDateView = (TextView) itemView.findViewById(R.id.chongzhiriq);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                displayImageView = (SimpleDraweeView) itemView.findViewById(R.id.xianshi);
                backLayout = (LinearLayout) itemView.findViewById(R.id.lay_bak);
                dateView = (TextView) itemView.findViewById(R.id.riqi);
            }
        }

        /**
         * Holder for the main app row. It has many optional parts, such as the label, the button,
         * the introduction and the reservation count. A layout used with it may omit some of them,
         * which leaves those fields null.
         */
        public class OneViewHolder extends RecyclerView.ViewHolder {
            ViewGroup          rootContainerView;
            ViewGroup          rootView;
            ImageView          lineView;
            TextView           nameView;
            SimpleDraweeView   iconView;
            AppCompatTextView  labelView;
            TextView           buttonView;
            TextView           introduceView; //介绍
            TextView           leftView ;
            TextView           middleView;
            ImageView          annieView;
            TextView           reservationCountView; //预约人数
            RelativeLayout     classifyContainer;  //分类容器id
            RelativeLayout     bootContainer;

            public OneViewHolder(View itemView) {
                super(itemView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);   //分类容器
                bootContainer = (RelativeLayout) itemView.findViewById(R.id.boot_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                rootContainerView = (ViewGroup) itemView.findViewById(R.id.rootview);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                nameView = (TextView) itemView.findViewById(R.id.name);
                // The cast requires the layout to hold an AppCompatTextView under this id. On
                // AppCompat, a plain TextView tag in the XML is normally inflated as
                // AppCompatTextView.
                labelView = (AppCompatTextView) itemView.findViewById(R.id.lable);
                buttonView = (TextView) itemView.findViewById(R.id.button);
                leftView = (TextView) itemView.findViewById(R.id.left);
                middleView = (TextView) itemView.findViewById(R.id.middle);
                lineView = (ImageView) itemView.findViewById(R.id.line);
                annieView = (ImageView) itemView.findViewById(R.id.annie);
                introduceView = (TextView) itemView.findViewById(R.id.introduce);
                reservationCountView = (TextView) itemView.findViewById(R.id.yuyuenum);
            }

            // Hidden items are also collapsed to zero size so they take no space in the list
            public void setVisibility(boolean b){
                // The cast only holds when the row was inflated with the RecyclerView as its
                // parent, so that the parameters are RecyclerView.LayoutParams. If the row was
                // inflated without a parent, the parameters can be null or of another type, and
                // this line fails.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (b) {
                    // Restores the normal size. Without this, a recycled row that was hidden
                    // before would stay at 0x0 when it is shown again.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                }else{
                    // GONE alone does not stop this row from taking space here. The zeroed size
                    // below is what removes the gap.
                    itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }
                // Reassigning the parameters triggers a new layout pass. Changing the fields in
                // place without this call may not take effect until some other event causes a
                // layout.
                itemView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Holder for a sort control, made of an icon and a title.
         */
        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView    sortView;
            TextView    titleView;

            public SortHolder(View itemView) {
                super(itemView);
                sortView = (ImageView) itemView.findViewById(R.id.sort);
                titleView = (TextView) itemView.findViewById(R.id.title);
            }
        }

        /**
         * Holder for a post-style row that shows author, time and browse, comment and collection
         * counts.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            ViewGroup        rootView;
            SimpleDraweeView iconView;
            TextView         contentView;
            SimpleDraweeView headIconView;
            TextView         nameView;
            TextView         timeView;
            TextView         browseView;
            TextView         commentView;
            TextView         collectionView;
            TextView         messageTextView;

            public ImageHolder(View itemView) {
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.root);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                contentView = (TextView) itemView.findViewById(R.id.content);
                headIconView = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                nameView = (TextView) itemView.findViewById(R.id.name);
                timeView = (TextView) itemView.findViewById(R.id.time);
                browseView = (TextView) itemView.findViewById(R.id.browse);
                commentView = (TextView) itemView.findViewById(R.id.comment);
                collectionView = (TextView) itemView.findViewById(R.id.Collection);
                messageTextView = (TextView) itemView.findViewById(R.id.message_text);
            }
        }

        /**
         * Holder for a download row. It keeps the whole row view so the whole row can take clicks.
         */
        public class DownLoadHolder extends RecyclerView.ViewHolder {
            View        containerView;
            TextView    nameView;
            TextView    leftView;

            public DownLoadHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                nameView = (TextView) itemView.findViewById(R.id.name);
                leftView = (TextView) itemView.findViewById(R.id.left);
            }
        }

        /**
         * This holder uses the same view ids as renwulistHolder, so a layout written for one can
         * supply the shared fields of the other. This holder looks up only a subset of those ids.
         */
        public class jilulistHolder extends RecyclerView.ViewHolder {
            View                          containerView;
            SimpleDraweeView              completeImageView;    //完成图标
            TextView                      discoverTaskView;     //发现任务布局
            TextView                      pointsView;
            TextView                      taxView;
            TextView                      completeView;         //完成布局id
            TextView                      scoreView;            //积分布局id
            TextView                      textView;
            TextView                      textView1;
            SimpleDraweeView              iconView;
            RelativeLayout                pendingLayout;

            /**
             * Fields whose ids are missing from the inflated layout stay null. Check for null
             * before binding them if this holder is used with more than one layout.
             */
            public jilulistHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                discoverTaskView = (TextView) itemView.findViewById(R.id.faxian_renwu);
                pointsView = (TextView) itemView.findViewById(R.id.jifenshu);
                taxView = (TextView) itemView.findViewById(R.id.shuiming);
                completeView = (TextView) itemView.findViewById(R.id.wancheng);
                scoreView = (TextView) itemView.findViewById(R.id.jifen);
                textView = (TextView) itemView.findViewById(R.id.lauout_text);
                textView1 = (TextView) itemView.findViewById(R.id.lauout_text1);
                completeImageView = (SimpleDraweeView) itemView.findViewById(R.id.wanchen_img);
                pendingLayout = (RelativeLayout) itemView.findViewById(R.id.duibuting);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            }
        }

        /**
         * Holder for a product row with a supplier, an exchange action, up to four price texts and
         * a description.
         */
        public class shoppingHolder extends RecyclerView.ViewHolder {
            View                    containerView;
            TextView                supplierView;       //供应商
            TextView                exchangeView;
            TextView                priceView;
            TextView                price1View;
            TextView                price2View;
            TextView                price3View;
            TextView                productTaxView;
            SimpleDraweeView        iconView;

            public shoppingHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                supplierView = (TextView) itemView.findViewById(R.id.gongsi_tigong);
                exchangeView = (TextView) itemView.findViewById(R.id.duihuan_duihuan);
                priceView = (TextView) itemView.findViewById(R.id.jiage);
                price1View = (TextView) itemView.findViewById(R.id.jiage1);
                price2View = (TextView) itemView.findViewById(R.id.jiage2);
                price3View = (TextView) itemView.findViewById(R.id.jiage3);
                productTaxView = (TextView) itemView.findViewById(R.id.chanpin_shuiming);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            }
        }

        /**
         * Holder for a task row. Its ids overlap with jilulistHolder, and it adds the extra text
         * lines, the up-arrow icon and the rally layout.
         */
        public class renwulistHolder extends RecyclerView.ViewHolder {
            View                     containerView;
            TextView                 taskView;              //任务
            TextView                 pointsView;
            TextView                 taxView;
            TextView                 completeView;          //完成
            TextView                 scoreView;             //积分
            TextView                 textView;
            TextView                 textView1;
            TextView                 textView11;
            TextView                 textView2;
            TextView                 textView111;
            SimpleDraweeView         finishedView;     //完成图标
            SimpleDraweeView         upArrowView;           //上升箭头
            RelativeLayout           pendingLayout;
            RelativeLayout           rallyLayout;
            SimpleDraweeView         iconView;

            public renwulistHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                taskView = (TextView) itemView.findViewById(R.id.faxian_renwu);
                pointsView = (TextView) itemView.findViewById(R.id.jifenshu);
                taxView = (TextView) itemView.findViewById(R.id.shuiming);
                completeView = (TextView) itemView.findViewById(R.id.wancheng);
                scoreView = (TextView) itemView.findViewById(R.id.jifen);
                textView = (TextView) itemView.findViewById(R.id.lauout_text);
                textView1 = (TextView) itemView.findViewById(R.id.lauout_text1);
                textView11 = (TextView) itemView.findViewById(R.id.lauout_text11);
                textView2 = (TextView) itemView.findViewById(R.id.lauout_text2);
                textView111 = (TextView) itemView.findViewById(R.id.lauout_text111);
                finishedView = (SimpleDraweeView) itemView.findViewById(R.id.wanchen_img);
                upArrowView = (SimpleDraweeView) itemView.findViewById(R.id.xiangshang);
                pendingLayout = (RelativeLayout) itemView.findViewById(R.id.duibuting);
                rallyLayout = (RelativeLayout) itemView.findViewById(R.id.raly);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            }
        }

        /**
         * Holder for an article row. All of its ids use the article_ prefix, so it needs the
         * matching article layout. Inflating any other layout here leaves every field null.
         */
        public class ArticleListHolder extends RecyclerView.ViewHolder {
            ViewGroup rootView;
            SimpleDraweeView logoView;
            TextView titleView;
            TextView updateTimeView;
            TextView viewsCountView;
            TextView replyCountView;
            TextView collectedCountView;

            public ArticleListHolder(View itemView) {
                super(itemView);
                rootView = (ViewGroup) itemView.findViewById(R.id.article_root);
                logoView = (SimpleDraweeView) itemView.findViewById(R.id.article_logo);
                titleView = (TextView) itemView.findViewById(R.id.article_title);
                updateTimeView = (TextView) itemView.findViewById(R.id.article_update_time);
                viewsCountView = (TextView) itemView.findViewById(R.id.article_views_count);
                replyCountView = (TextView) itemView.findViewById(R.id.article_reply_count);
                collectedCountView = (TextView) itemView.findViewById(R.id.article_collected_count);
            }
        }

    }
}
