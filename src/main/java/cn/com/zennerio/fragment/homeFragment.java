package cn.com.zennerio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Sort;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppListWrapContentActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

// Fragment that shows a list of apps and articles, loaded page by page.
public class homeFragment extends BaseFragment {
    String a;
    private final int app = 0;
    private final int tag = 1;
    private final int necessary = 2;
    private final int yyjh = 3;
    private final int necessaryitem = 4;
    private final int yyjtjitem = 5;
    private final int list = 6;
    private final int user = 7;
    private final int down = 8;
    private final int image = 9;
    private final int sort = 10;
    private final int lable = 11;
    private final int faxian = 12;
    private final int yyjcy = 13;
    private final int yyjtj = 14;
    private final int rmYuyue = 15;
    private final int hzApp = 16;

    private final int yyapp = 17;
    private final int rmYuyueitem = 18;
    private final int jpapp = 19;

    private AdvancedRecyclerView mRootView;
    private RecyclerView recyclerView;

    private RecycleAdapter appAdapter;
    private boolean isShowOver;
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    private ArrayList<Item> tempList = new ArrayList<Item>();
    private ArrayList<Item> items = new ArrayList<Item>();
    private String nextPageUrl;
    private String firstURL = "";
    private boolean isPHB = false;
    private boolean isCY = false;
    private boolean fenlei = false;
    private boolean isDanymicSkin;
    private boolean isMyAppCollection, isMySpecialCollection, isDownloadRecord, isArticleList;//登录后的收藏

    private boolean mIsInitData;
    private boolean mIsQuickRun;
    private DownLoadUtils mDownLoadUtils;
    private String lastSelecteUrlName;
    private SharedPreferencesUtils mSharedPreferencesUtils;

    @SuppressWarnings("deprecation")
    private void findView() {
        recyclerView = mRootView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        mRootView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                // Urls of two characters or fewer are treated as "no next page". The length check
                // also covers an empty string.
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    synchronized (this) {
                        // A page url is only fetched once. It is recorded before the request is
                        // sent, so repeated bottom events during a slow load do not start
                        // duplicate requests.
                        if (downloadedURLs.contains(nextPageUrl)) {
                            return;
                        }
                    }
                    downloadedURLs.add(nextPageUrl);
                    loadweb1(nextPageUrl,false);
                } else {
                    // This is reached once paging has ended, and it only sets a flag.
                    if (!isShowOver) {
                        isShowOver = true;
                    }
                }
            }
        });
        mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                //获取数据
                loadweb1(firstURL,true);
            }
        });
    }

    private void firstSuccess() {
        if (mRootView != null) {
            mRootView.showRecyclerView();
        }
    }
    /**
     * Returns 0 for no network, 1 for Wi-Fi, 4 for LTE when not roaming, 3 for the listed 3G
     * types, and 2 for any other mobile type. Other connection types, such as ethernet, stay at 0.
     */
    public static int getAPNType(Context context){
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Because && binds tighter than ||, the roaming test in the 3G and 2G branches applies
            // only to EVDO_0 and CDMA. LTE while roaming falls through to 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * EB messages carry this instance's hash so that receivers can tell which of several list
     * fragments a result belongs to.
     */
    private int getClassHashCode() {
        return this.hashCode();
    }

    /**
     * Returns -1 when no sort has the last selected name, including when the list is empty.
     */
    private int getSelectedIndex(ArrayList<Sort> stringList) {
        for (int i = 0; i < stringList.size(); i++) {
            if (stringList.get(i).getSortName().equals(lastSelecteUrlName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The names keep the same order as the sorts, so an index from getSelectedIndex also fits this
     * list.
     */
    private ArrayList<String> getStringList(ArrayList<Sort> stringList) {
        ArrayList<String> tempStringList = new ArrayList<String>();
        for (Sort s : stringList) {
            tempStringList.add(s.getSortName());
        }
        return tempStringList;
    }

    /**
     * Loads one page of the list; the parser is chosen by the url and the result is posted through EB.
     */
    private synchronized void loadweb1(final String url,final boolean isRefresh) {
        Log.i("aragon", "loadweb1: " + url);
        // The refresh spinner is only forced on when something is already listed; on an empty list
        // the root view shows its own first-load state instead.
        if (mRootView != null && items != null && items.size() > 0) {
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
        }
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
            }

            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                return super.parseNetworkResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                EB.getInstance().send(getClassHashCode(), 9, url);
            }

            @Override
            public void onResponse(String response) {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                try {
                    ArrayList<Object> list1;
                    // The parser is picked from the url text: cloud and backup lists use
                    // getyunList, the home, reservation, special and yyjtj pages use gethomeList,
                    // and everything else uses getList.
                    if ((url.contains("user_app_beifendan_list.jsp")) || url.contains("user_app_list")) {
                        list1 = Tools.getyunList(response);
                    } else if ((url.contains("/androidv4/app_list_xml.jsp")) || (url.contains("app_game_yuyue_list")) || url.contains("androidv4/special_soft_list_xml.jsp") || url.contains("/androidv4/yyj_yyjtj_xml.jsp")) {
                        list1 = Tools.gethomeList(response);
                    } else {
                        list1 = Tools.getList(response);
                    }
                    if (list1 == null) {
                        EB.getInstance().send(getClassHashCode(), 9, url);
                        return;
                    }
                    // Each parser returns a pair: index 0 is the next page url and index 1 is the
                    // list of items on this page.
                    nextPageUrl = (String) list1.get(0);
                    tempList = (ArrayList<Item>) list1.get(1);
                    // An empty page with nothing loaded yet counts as "no data". An empty page
                    // after earlier pages only ends paging.
                    if (tempList == null || tempList.size() == 0) {
                        if (items == null || items.size() <= 0) {//没有数据
                            String user = StringUtil.CutStringDoSomething(response, "<title>", "</title>");
                            // The page title tells the collection lists apart. These lists, and
                            // any non-search url, report code 14 (yyjtj); only a search with no
                            // hits reports 51.
                            if (user != null && (user.equals("我的收藏") || user.equals("专题专题") || user.equals("用户收藏") || user.equals("我的游戏攻略") || user.equals("我的软文收藏"))) {
                                EB.getInstance().send(getClassHashCode(), yyjtj);
                            } else if (url != null && !url.contains("app_search")) {
                                EB.getInstance().send(getClassHashCode(), yyjtj);
                            } else {
                                EB.getInstance().send(getClassHashCode(), 51);
                            }
                        } else {
                            // Clearing the next url makes the next scroll to the bottom mark the
                            // list as finished instead of asking again.
                            nextPageUrl = null;
                        }
                    } else {
                        // Code 11 tells the receiver to append a page, and code 18 tells it to
                        // replace the list after a refresh.
                        if (!isRefresh) { //加载更加
                            EB.getInstance().send(getClassHashCode(), 11);
                        } else { //刷新当前页
                            EB.getInstance().send(getClassHashCode(), 18);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EB.getInstance().send(getClassHashCode(), 9, url);
                }
            }
        });
    }


    private void sendContentOrJumpDetail(Item contentItem) {
        Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);
        Bundle bundle = new Bundle();
        Bundle bundle1 = new Bundle();
        WrapInfo wrapInfo = new WrapInfo();
        AppListBean viewbean = new AppListBean();
        ArrayList<Tag> tags = new ArrayList<Tag>();
        Tag tag = new Tag();
        tag.setType("community");
        tag.setName("应用");
        // Both tabs share the same query tail: session id, content type, parent and phone serial.
        // Only the base url differs.
        tag.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + contentItem.getContentType() + "&parent=" + contentItem.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
        Tag tag1 = new Tag();
        tag1.setType("community");
        tag1.setName("评论");
        tag1.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + contentItem.getContentType() + "&parent=" + contentItem.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
        tags.add(tag);
        tags.add(tag1);
        viewbean.setItem(contentItem);
        viewbean.setAppListTitle(contentItem.getTitle());
        viewbean.setType("appList");
        viewbean.setAppListIcons(contentItem.getIcons());
        viewbean.setAppListSubTitle(contentItem.getNickName());
        viewbean.setItemid(contentItem.getID());
        viewbean.setMemberId(contentItem.getMemberID());
        viewbean.setComment(contentItem.getComment());
        viewbean.setContentType(contentItem.getContentType());
        wrapInfo.setmAppListBean(viewbean);
        wrapInfo.setTags(tags);
        wrapInfo.setHideToolbar(true);
        // Only the first bundle is attached, under the key "data", which the target activity
        // reads.
        bundle.putSerializable("data", wrapInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 12033 means the opened screen changed something, so the first page is reloaded
        // with refresh semantics.
        if (requestCode == 12033 && resultCode == Activity.RESULT_OK) {
            loadweb1(firstURL,true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired to avoid
        // duplicate event delivery.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mDownLoadUtils = DownLoadUtils.getInstance(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());
        if (getArguments() != null) {
            firstURL = getArguments().getString("url");
            // isPHB and isCY exclude each other. A ranking url wins if a url matched both.
            if (firstURL != null && firstURL.indexOf("_index_range_xml.jsp") != -1) {
                isPHB = true;
            } else if (firstURL != null && firstURL.indexOf("androidv4/special_soft_list_xml.jsp") != -1) {
                isCY = true;
            }
            mIsQuickRun = getArguments().getBoolean("quickrun");
            isDanymicSkin = getArguments().getBoolean("dynamicskin");
            fenlei = getArguments().getBoolean("isfl");
            // The collection flags are checked in this order and at most one is set. The plain &
            // evaluates both sides, but the result is the same as &&.
            if (!TextUtils.isEmpty(firstURL)) {
                if (firstURL.contains(SJLYURLS.getInstance().getMyCollectionApp())) {
                    isMyAppCollection = true;
                } else if (firstURL.contains(SJLYURLS.getInstance().getMyCollectionSpecial())) {
                    isMySpecialCollection = true;
                } else if (firstURL.contains(SJLYURLS.getInstance().getDownloadRecord())) {
                    isDownloadRecord = true;
                } else if (firstURL.contains(SJLYURLS.getInstance().getCollectedArticle()) & !firstURL.contains("userid")) {
                    isArticleList = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        // With "quickrun" the first load starts as soon as the view exists, instead of waiting for
        // the fragment to be shown.
        if (mIsQuickRun) {
            start();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        // The lists are cleared and then dropped once the fragment is destroyed.
        if (downloadedURLs != null) {
            downloadedURLs.clear();
        }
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
        // The shared handler slot is cleared when the fragment is destroyed.
        if (AllHandler.getInstance().getNewAppHandler() != null) {
            AllHandler.getInstance().setNewAppHandler(null);
        }

    }

}
