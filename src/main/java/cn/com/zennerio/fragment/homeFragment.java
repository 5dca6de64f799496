/*
 * Shows one server-driven list in a RecyclerView and pages through it. start(), pull-to-refresh,
 * the retry prompt, the sort dialog, one activity result and resume reloads all call loadweb1. It
 * fetches a URL with OkHttpUtils, parses it with a Tools method chosen by URL fragments, stores
 * the next-page URL in nextPageUrl and the rows in tempList, and reports the outcome as a numeric
 * EB message addressed to this instance's hash code. onEventMainThread acts on those codes: it
 * creates RecycleAdapter on the first page, appends to or replaces items afterwards, or shows an
 * empty or error prompt, and it also reacts to code-1002 messages for lost network and skin
 * changes. RecycleAdapter turns each Item's view-type string into a row layout, and several rows
 * host a nested Recyadapter over Appcommonly entries; items, tempList, downloadedURLs, firstURL
 * and seenIconUrls are shared by the fetch, the handler and both adapters.
 */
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
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.widget.TextView;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.market.ArticleDetailActivity;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.UploadResult;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import java.io.Serializable;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.utils.SettingUtil;
import java.util.HashMap;
import java.util.Map;
import widget.RestricSpeedPopup;
import android.widget.RelativeLayout;
import android.support.v7.widget.GridLayoutManager;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.market.WrapContentActivity;
import java.net.URLEncoder;
import android.support.v7.widget.AppCompatTextView;

// Fragment that shows a list of apps and articles, loaded page by page.
public class homeFragment extends BaseFragment {
    String a;
    /**
     * Named view and message codes. Recyadapter.getItemViewType and RecycleAdapter.getItemViewType
     * return the same numbers as bare literals (a "tag" row is 1, a "yyj" row 14, a "jpapp" entry
     * 19), and the create and bind switches test those literals. Renumbering a constant here
     * therefore changes nothing unless those switches change with it.
     */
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
    /**
     * Besides naming the app-set row type, this value is the message code loadweb1 sends when the
     * first page comes back empty; case 14 in onEventMainThread then shows the zero-app prompt.
     */
    private final int yyjtj = 14;
    private final int rmYuyue = 15;
    private final int hzApp = 16;

    private final int yyapp = 17;
    private final int rmYuyueitem = 18;
    private final int jpapp = 19;

    /**
     * Inflated in onCreateView and null before that. It owns the RecyclerView, the swipe refresh
     * layout, the prompt view and the scroll, refresh and retry hooks, which is why lifecycle and
     * callback code checks it before use.
     */
    private AdvancedRecyclerView mRootView;
    /**
     * The list inside mRootView, taken in findView. setUserVisibleHint treats a non-null value as
     * the sign that the view exists and a load may start.
     */
    private RecyclerView recyclerView;

    /**
     * Created by the first page-loaded message (code 11), not in onCreateView. While it is null
     * that handler treats the page as the first one and also attaches the click and long-press
     * handlers; onDestroy sets it back to null.
     */
    private RecycleAdapter appAdapter;
    /**
     * Set once the list reaches the bottom while nextPageUrl holds no usable URL.
     */
    private boolean isShowOver;
    /**
     * Next-page URLs already requested. The scroll callback adds a URL before loading it, so a
     * second bottom event during the fetch does nothing. A failure message (code 9) removes that
     * URL so a later scroll can retry it, and a refresh result (code 18) clears the whole list.
     */
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    /**
     * Rows parsed from the most recent response. loadweb1 replaces it with the parser's list, and
     * onEventMainThread later either makes it the new items list or appends its contents, so it
     * has to hold the page until that message is handled.
     */
    private ArrayList<Item> tempList = new ArrayList<Item>();
    /**
     * Rows RecycleAdapter shows. The first page and each refresh assign tempList to it rather than
     * copying, so items and tempList point at the same list until the next response replaces
     * tempList; later pages are appended with addAll.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Next-page URL from element 0 of the parser result. Null, or two characters or fewer, means
     * nothing more to load. It is also set to null when a later page is empty and after delete-all
     * succeeds.
     */
    private String nextPageUrl;
    /**
     * Page-one URL from the "url" argument, used by refresh, retry, the activity result and the
     * resume reloads. The sort dialog replaces it with the chosen sort's URL, so later refreshes
     * keep that sort.
     */
    private String firstURL = "";
    /**
     * True when firstURL contains "_index_range_xml.jsp"; the first plain app row then shows the
     * ranking header instead of the normal one.
     */
    private boolean isPHB = false;
    /**
     * True when firstURL contains "special_soft_list_xml.jsp" and isPHB did not match; the plain
     * app row at position 2 then keeps the normal header visible.
     */
    private boolean isCY = false;
    /**
     * From the "isfl" argument; the filter header on the first plain app rows depends on it.
     */
    private boolean fenlei = false;
    /**
     * From the "dynamicskin" argument; a code-27 skin message repaints this list only when it is
     * set.
     */
    private boolean isDanymicSkin;
    /**
     * Set in onCreate from which collection URL firstURL contains, with the first match winning,
     * so at most one of them is true. Any of them turns on the long-press delete dialog, and
     * isDownloadRecord also adds the delete-all entry.
     */
    private boolean isMyAppCollection, isMySpecialCollection, isDownloadRecord, isArticleList;//登录后的收藏

    /**
     * Becomes true on the first start() call, so page one is requested once per instance even
     * though both onCreateView and setUserVisibleHint can call start().
     */
    private boolean mIsInitData;
    /**
     * From the "quickrun" argument. When true, the first load starts in onCreateView without
     * waiting for the fragment to become visible, and setUserVisibleHint no longer starts it.
     */
    private boolean mIsQuickRun;
    /**
     * Download helper obtained in onCreate; install and upgrade buttons call prepareDownload on it
     * with the user download path and the tapped view.
     */
    private DownLoadUtils mDownLoadUtils;
    /**
     * Sort name shown in the sort row and preselected in the sort dialog. It is empty until the
     * first sort row is bound, which seeds it with the first sort's name.
     */
    private String lastSelecteUrlName;
    /**
     * Read when download buttons are bound, for the "isFirstShowRestrictSpeedWindow" flag (default
     * true) that, together with AppConfig's speed-limit switch, routes taps to the speed-limit
     * popup or a logged-in direct download.
     */
    private SharedPreferencesUtils mSharedPreferencesUtils;

    /**
     * Sets up the list inside mRootView: a vertical LinearLayoutManager, its own view pool,
     * loading of the next page when the list scrolls to the bottom, and reloading of page one on
     * pull-to-refresh. onCreateView calls it right after inflating, so mRootView is already set.
     */
    @SuppressWarnings("deprecation")
    private void findView() {
        recyclerView = mRootView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter content changes do not alter its own size, so item
        // changes need no relayout of the list's bounds.
        recyclerView.setHasFixedSize(true);
        // The outer list gets its own recycled view pool; nested lists inside rows get fresh pools
        // from onBindViewHolder rather than this one.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        mRootView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                // A URL counts as a real next page only when it is longer than two characters.
                // Example: null or "" falls to the else branch and marks the end of the list; a
                // full page URL is checked against downloadedURLs and then loaded.
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    synchronized (this) {
                        // Returns without a request when this URL was asked for before, so bottom
                        // events fired while the page is still loading do not request it twice.
                        if (downloadedURLs.contains(nextPageUrl)) {
                            return;
                        }
                    }
                    // The URL is recorded before the request starts; if the request fails, the
                    // code-9 handler removes it so the next bottom event can retry. isRefresh is
                    // false here, so a successful page is appended.
                    downloadedURLs.add(nextPageUrl);
                    loadweb1(nextPageUrl,false);
                } else {
                    if (!isShowOver) {
                        isShowOver = true;
                    }
                }
            }
        });
        // Pull-to-refresh reloads firstURL with isRefresh true, so a non-empty result arrives as
        // code 18 and replaces items instead of appending to them.
        mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                //获取数据
                loadweb1(firstURL,true);
            }
        });
    }

    /**
     * Switches mRootView from its prompt or loading state to the list; the page-loaded handler
     * calls it when the first rows arrive, or when rows arrive after the list had been emptied.
     */
    private void firstSuccess() {
        if (mRootView != null) {
            mRootView.showRecyclerView();
        }
    }
    /**
     * Grades the active network: 0 when nothing is connected or the type is neither Wi-Fi nor
     * mobile, 1 for Wi-Fi, 4 for LTE while not roaming, and 3 or 2 for other mobile subtypes.
     * Example: LTE while roaming misses the first branch and ends at 2.
     */
    public static int getAPNType(Context context){
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is connected, which returns the initial
        // 0.
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile connections are graded by subtype; TelephonyManager's roaming state enters
            // the subtype checks.
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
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
                // Mobile subtypes that match none of the listed groups still count as 2.
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * Key for this instance's EB messages: loadweb1 sends with it, and onEventMainThread acts on
     * the fragment branch only when an item's receive object equals it, so results carrying a
     * different hash code are ignored here.
     */
    private int getClassHashCode() {
        return this.hashCode();
    }

    /**
     * Position of lastSelecteUrlName among the sort names, handed to the single-choice dialog as
     * its selected index; -1 when no name matches, including while lastSelecteUrlName is still
     * null, because equals(null) is false.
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
     * Copies the sort names in list order, so the dialog's selected index which points at the same
     * Sort in item.getSorts().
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
        // The refresh spinner is turned on only when rows are already shown, so the first load
        // leaves it off; both callbacks below turn it off again.
        if (mRootView != null && items != null && items.size() > 0) {
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
        }
        // The request runs asynchronously. The callbacks only set nextPageUrl and tempList and
        // send a code; the list itself changes later, in onEventMainThread.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            // These two overrides just call the library defaults for progress and for reading the
            // response body.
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
                // A failed request sends code 9 with the URL as payload; the handler uses it to
                // drop the URL from downloadedURLs and to report the error page.
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                EB.getInstance().send(getClassHashCode(), 9, url);
            }

            @Override
            public void onResponse(String response) {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                try {
                    ArrayList<Object> list1;
                    // The parser is picked by URL: "user_app_beifendan_list.jsp" and
                    // "user_app_list" go to getyunList; the app list, game reservation,
                    // special-list and "yyj_yyjtj_xml.jsp" feeds go to gethomeList; any other URL
                    // goes to getList. The result is read as element 0, the next-page URL, and
                    // element 1, the row list.
                    if ((url.contains("user_app_beifendan_list.jsp")) || url.contains("user_app_list")) {
                        list1 = Tools.getyunList(response);
                    } else if ((url.contains("/androidv4/app_list_xml.jsp")) || (url.contains("app_game_yuyue_list")) || url.contains("androidv4/special_soft_list_xml.jsp") || url.contains("/androidv4/yyj_yyjtj_xml.jsp")) {
                        list1 = Tools.gethomeList(response);
                    } else {
                        list1 = Tools.getList(response);
                    }
                    // A null parse result is handled like a network failure, with code 9 and the
                    // URL.
                    if (list1 == null) {
                        EB.getInstance().send(getClassHashCode(), 9, url);
                        return;
                    }
                    // The casts expect a String first and a list second; a different shape throws
                    // and is caught below as code 9.
                    nextPageUrl = (String) list1.get(0);
                    tempList = (ArrayList<Item>) list1.get(1);
                    // An empty page has two meanings: with nothing shown yet it picks an
                    // empty-state message; with rows already shown it only ends paging by clearing
                    // nextPageUrl, leaving the list untouched.
                    if (tempList == null || tempList.size() == 0) {
                        if (items == null || items.size() <= 0) {//没有数据
                            // The empty message depends on the page title and URL: one of the
                            // listed collection titles sends code 14, a URL without "app_search"
                            // also sends 14, and only a search URL whose title is not listed sends
                            // 51, the no-search-result prompt.
                            String user = StringUtil.CutStringDoSomething(response, "<title>", "</title>");
                            if (user != null && (user.equals("我的收藏") || user.equals("专题专题") || user.equals("用户收藏") || user.equals("我的游戏攻略") || user.equals("我的软文收藏"))) {
                                EB.getInstance().send(getClassHashCode(), yyjtj);
                            } else if (url != null && !url.contains("app_search")) {
                                EB.getInstance().send(getClassHashCode(), yyjtj);
                            } else {
                                EB.getInstance().send(getClassHashCode(), 51);
                            }
                        } else {
                            // Clearing nextPageUrl makes the next bottom event take the
                            // end-of-list branch instead of fetching again.
                            nextPageUrl = null;
                        }
                    } else {
                        // Rows arrived: code 11 appends them, or creates the adapter when none
                        // exists yet; code 18 replaces the list for a refresh. tempList holds the
                        // rows until that message is handled.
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


    /**
     * Opens AppListWrapContentActivity for an app-set row. The Item's fields fill an AppListBean,
     * and two "community" tags point at the app and comment pages for the same content type,
     * parent and phone serial, with the session id appended straight after each base URL. The
     * detail screen is asked to hide its toolbar.
     */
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
        // Both tag URLs share the query tail "&t=", "&parent=" and "&sn="; they differ only in the
        // SJLYURLS base they start from.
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
        // The bean and the two tags travel together in one WrapInfo, put in the bundle under
        // "data".
        wrapInfo.setmAppListBean(viewbean);
        wrapInfo.setTags(tags);
        wrapInfo.setHideToolbar(true);
        bundle.putSerializable("data", wrapInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Request code 12033 with RESULT_OK reloads page one as a refresh, so the list is replaced
     * through the same code-18 path pull-to-refresh uses; other results only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12033 && resultCode == Activity.RESULT_OK) {
            loadweb1(firstURL,true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers this fragment with EventBus and reads its arguments. The URL decides isPHB or isCY
     * and which collection flag applies, while "quickrun", "dynamicskin" and "isfl" set the other
     * flags. Without arguments, firstURL stays "" and the flags keep their defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so message handling spans the whole
        // fragment lifetime, including periods when the view is destroyed and recreated.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mDownLoadUtils = DownLoadUtils.getInstance(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());
        if (getArguments() != null) {
            firstURL = getArguments().getString("url");
            // isPHB and isCY exclude each other: a URL containing both fragments sets only isPHB.
            if (firstURL != null && firstURL.indexOf("_index_range_xml.jsp") != -1) {
                isPHB = true;
            } else if (firstURL != null && firstURL.indexOf("androidv4/special_soft_list_xml.jsp") != -1) {
                isCY = true;
            }
            // getBoolean gives false for missing keys, so fragments created without these
            // arguments wait for visibility before loading, skip dynamic-skin repaints and keep
            // the filter header off.
            mIsQuickRun = getArguments().getBoolean("quickrun");
            isDanymicSkin = getArguments().getBoolean("dynamicskin");
            fenlei = getArguments().getBoolean("isfl");
            if (!TextUtils.isEmpty(firstURL)) {
                // The collection checks run in order and the first match wins. Article collections
                // also require the URL to lack "userid", so such URLs set none of the four flags
                // and get no long-press delete menu.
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
        // The layout's root is cast to AdvancedRecyclerView, so the layout has to use that class
        // as its root. findView runs before start() because it wires the inner list that the first
        // result is shown in.
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        // With "quickrun", or once shown, the first load starts as soon as the view exists, instead
        // of waiting for the fragment to be shown.
        if (mIsQuickRun || getUserVisibleHint()) {
            start();
        }
        return mRootView;
    }

    /**
     * Unregisters from EventBus so no further messages reach this instance, then clears and nulls
     * the lists and the adapter. loadweb1's response callback can still run afterwards and checks
     * items for null before using it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        // Clearing before nulling also empties the list object for any other field still pointing
        // at it, such as items and tempList sharing one list.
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
        // Releases the new-app handler slot in AllHandler when one is set.
        if (AllHandler.getInstance().getNewAppHandler() != null) {
            AllHandler.getInstance().setNewAppHandler(null);
        }

    }


    /**
     * Reports the end of analytics page "aaaa" through MobclickAgent.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("aaaa");
    }

    @Override
    public void onResume() {

        super.onResume();

        // The root view takes focus so the key listener below sees key events. The listener
        // returns false for every key, back included, so normal back handling still happens.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                }

                return false;
            }
        });

        // Collection lists reload on resume when another screen flagged a change through AppField.
        // The flag is cleared before loading, so one change causes one reload, and the refresh
        // path replaces items.
        if (isMyAppCollection) {
            if (AppField.isCollectionAppChange && mRootView != null) {

                AppField.isCollectionAppChange = false;

                mRootView.getSwipeRefreshLayout().setRefreshing(true);

                loadweb1(firstURL, true);

            }
        }

        // Same reload-on-resume rule for the special collection, driven by its own AppField flag.
        if (isMySpecialCollection) {
            if (AppField.isCollectionSpecailChange && mRootView != null) {

                AppField.isCollectionSpecailChange = false;

                mRootView.getSwipeRefreshLayout().setRefreshing(true);

                loadweb1(firstURL, true);

            }
        }
    }


    /**
     * Handles EB results on the main thread. For this instance's hash code: 9 load failed, 11 page
     * loaded, 14 and 51 empty lists, 18 refresh loaded. For receiver 1002: 34 no network, 3008 and
     * 27 skin changes. Any other code falls through both switches.
     */
    public void onEventMainThread(EventItem item) {
        if (item.getReceiveObject() == getClassHashCode()) {
            switch (item.getMessageType()) {
                case 9:
                    // The payload is the failed URL; removing it from downloadedURLs lets the next
                    // scroll to the bottom request the same page again.
                    if (downloadedURLs != null) {
                        String ob = (String) item.getOb();
                        downloadedURLs.remove(ob);
                    }

                    try {
                        // Non-empty failure URLs are reported through HttpUtil.sendErrPage; an
                        // exception there, a null payload included, is swallowed so the prompt
                        // below still shows.
                        String msg = StringUtil.getEmptyStringIfNull(item.getOb().toString());
                        if (msg.length() > 0) {
                            HttpUtil.sendErrPage(msg);
                        }
                    } catch (Exception e) {
                    }
                    // With nothing shown, the full-screen prompt appears, worded by AppConfig's
                    // network flag, and its retry hook from start() reloads page one. With rows
                    // already shown, a short Snackbar is used instead so the list stays on screen.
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

                    // Page loaded: the root background follows the current skin before rows are
                    // shown.
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());

                    // First page for this adapter: tempList becomes items, the adapter is created
                    // and attached, and the click handlers are registered once. Later pages take
                    // the else branch and reuse all of this.
                    if (appAdapter == null) {

                        items = tempList;
                        appAdapter = new RecycleAdapter();
                        recyclerView.setAdapter(appAdapter);

                        // Item clicks read items at click time, so after appends or deletions the
                        // position refers to the current list.
                        RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                // Rows whose view type is "article" open ArticleDetailActivity
                                // with id, type, title, icon and review count as extras and the
                                // whole Item under "item"; other view types go to
                                // Tools.openAppListDetail.
                                String item = null;
                                if (items != null && items.size() > 0) {
                                    item = items.get(position).getViewType();
                                }
                                if (item != null && item.equals("article")) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                                    intent.putExtra("article_id",items.get(position).getID());
                                    intent.putExtra("article_type",items.get(position).getAppType());
                                    intent.putExtra("article_title",items.get(position).getTitle());
                                    intent.putExtra("article_icon",items.get(position).getIcon());
                                    intent.putExtra("article_comment_num",items.get(position).getreviewNum());
                                    // The Item is put as Serializable, so its class has to
                                    // implement Serializable for this cast to succeed.
                                    bundle.putSerializable("item", (Serializable) items.get(position));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Tools.openAppListDetail(getActivity(), items.get(position));
                                }
                            }
                        });

                        // Long-press deletion is offered only on the four collection lists,
                        // decided once when the adapter is created.
                        if (isMyAppCollection || isMySpecialCollection || isDownloadRecord || isArticleList) {
                            RecyclerItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new RecyclerItemClickSupport.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {

                                    MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());
                                    adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                            .content("删除")
                                            .icon(R.mipmap.delete)
                                            .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                            .build());
                                    // Download records get a second entry, "删除全部", which leads to
                                    // the delete-all confirmation at index 1.
                                    if (isDownloadRecord) {
                                        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                                .content("删除全部")
                                                .icon(R.mipmap.delete)
                                                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                                .build());
                                    }
                                    // The selection index picks the action: 0 deletes the pressed
                                    // row, 1 (download records only) asks to delete every record.
                                    new MaterialDialog.Builder(getActivity())
                                            .adapter(adapter, new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(final MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    // The delete URL depends on the list kind: special
                                                    // collections, app collections (also sending the app
                                                    // type), article collections (sending the type), or
                                                    // download records, which use getDownloadID instead
                                                    // of getID.
                                                    String url = "";
                                                    switch (which) {
                                                        case 0:
                                                            if (isMySpecialCollection) {
                                                                url = SJLYURLS.getInstance().getDelCollectionSpecail() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID();
                                                            } else if (isMyAppCollection) {
                                                                url = SJLYURLS.getInstance().getDelFavAsUser() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&apptype=" + items.get(position).getAppType();
                                                            } else if (isArticleList) {
                                                                url = SJLYURLS.getInstance().deleteCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&type=" + items.get(position).getAppType();
                                                            } else {
                                                                url = SJLYURLS.getInstance().getDelDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getDownloadID();
                                                            }
                                                            // The server answer is parsed by UploadResult; empty
                                                            // answers and request errors change nothing and show
                                                            // no message.
                                                            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e) {
                                                                }

                                                                @Override
                                                                public void onResponse(String response) {
                                                                    // On success the pressed row is removed and the
                                                                    // whole adapter rebinds; a failed result shows the
                                                                    // server's text as a toast.
                                                                    if (!TextUtils.isEmpty(response)) {
                                                                        UploadResult result = new UploadResult();
                                                                        result.parseResult(response);
                                                                        if (result.isResult()) {
                                                                            if (items != null && items.size() > 0) {
                                                                                items.remove(items.get(position));


                                                                                if (appAdapter != null) {
                                                                                    appAdapter.notifyDataSetChanged();
                                                                                }
                                                                            }
                                                                        } else {
                                                                            JUtils.Toast(result.getText());
                                                                        }
                                                                    }

                                                                }
                                                            });
                                                            break;
                                                        case 1:

                                                            // Delete-all confirmation. The list dialog closes
                                                            // right after this one opens, while this one stays
                                                            // until one of its buttons is pressed.
                                                            new MaterialDialog.Builder(getActivity())
                                                                    .title("全部删除")
                                                                    .content("删除全部的下载记录吗?")
                                                                    .positiveText("确认")
                                                                    .negativeText("取消")
                                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                                            // The delete-all URL carries only the session id,
                                                                            // with no record id.
                                                                            String url = SJLYURLS.getInstance().getDelAllDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID();
                                                                            OkHttpUtils.get().url(url).build()
                                                                                    .execute(new StringCallback() {

                                                                                        @Override
                                                                                        public void onError(Call arg0,
                                                                                                            Exception arg1) {

                                                                                        }

                                                                                        @Override
                                                                                        public void onResponse(String response) {
                                                                                            if (!TextUtils.isEmpty(response)) {
                                                                                                UploadResult result = new UploadResult();
                                                                                                result.parseResult(response);
                                                                                                if (result.isResult()) {
                                                                                                    // On success nextPageUrl is cleared along with
                                                                                                    // items, so scrolling to the bottom fetches no more
                                                                                                    // record pages; the next code-11 result finds items
                                                                                                    // empty and shows the list again.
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
                                                                                            }

                                                                                        }
                                                                                    });
                                                                            // The confirmation closes as soon as the request is
                                                                            // sent, without waiting for the answer.
                                                                            dialog.dismiss();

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


                                                            break;
                                                    }
                                                    // The list dialog closes for either choice; the
                                                    // confirmation opened for index 1 is a separate
                                                    // dialog.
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


                        // Shows the list now that the first rows are in.
                        firstSuccess();

                    } else {
                        // The adapter exists, but items can be empty after delete-all or a refresh
                        // that returned nothing usable; then tempList takes its place and the list
                        // view is shown again. Otherwise the new page is appended.
                        if (items.size() == 0) {

                            items = tempList;
                            firstSuccess();
                        } else {
                            // Example: with 20 rows shown and a page of 15 arriving, items grows
                            // to 35 and the whole adapter is notified, rebinding every visible
                            // row.
                            items.addAll(tempList);
                        }


                        appAdapter.notifyDataSetChanged();
                    }


                    break;
                // Empty first page (see loadweb1): the zero-app text from resources replaces the
                // list.
                case 14: {

                    if (mRootView != null) {

                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    }


                    break;
                }


                // Empty search result: a separate prompt text for search URLs.
                case 51: {

                    if (mRootView != null) {

                        mRootView.showPrompt(getResources().getString(R.string.zero_app_se));
                    }


                    break;
                }

                // Refresh result: requested page URLs are forgotten so paging can start again from
                // the new first page, the old rows are cleared, and items then points at tempList.
                // The adapter, when it exists, rebinds every row.
                case 18:

                    if (downloadedURLs != null) {
                        downloadedURLs.clear();
                    }
                    if (items != null) {
                        items.clear();
                    }
                    items = tempList;
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }


                    break;


            }
        } else if (1002 == item.getReceiveObject()) {
            // Receiver 1002 carries app-wide notices handled regardless of this instance's hash
            // code.
            switch (item.getMessageType()) {


                case 34:


                    // Only a fragment whose user-visible hint is set shows the no-network dialog,
                    // so hidden instances receiving the same message stay quiet.
                    if (getUserVisibleHint()) {
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("网络不可用,设置中开启")
                                .positiveText("设置")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // The positive button opens the system wireless settings
                                        // screen by its action string; the dialog has no negative
                                        // button.
                                        Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                                        startActivity(wifiSettingsIntent);

                                    }
                                })
                                .theme(SkinManager.getManager().getTheme())
                                .show();
                    }

                    break;


                // Skin change: the root background and the bound rows are redrawn with the new
                // SkinManager values.
                case 3008:

                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }


                    break;


                // Dynamic skin update, applied only when "dynamicskin" was set: rows rebind and
                // the progress bar takes the skin's check-state tint.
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


            }
        }
    }


    /**
     * Jumps to the first row only while the list is visible, so a call made while a prompt is
     * shown does nothing.
     */
    @Override
    public void scrollToTop() {

        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }

    }

    /**
     * Forwards the swipe switch to mRootView; before onCreateView the call is dropped.
     */
    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if (mRootView != null) {
            mRootView.setSwipeToRefreshEnabled(enabled);
        }
    }

    /**
     * Starts the first load when the fragment becomes visible. With quickrun the load already
     * started in onCreateView. The recyclerView check skips calls made before the view exists;
     * onCreateView then starts the load itself if the hint is already set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!mIsQuickRun) {
                if (!mIsInitData) {
                    if (recyclerView != null) {
                        start();
                    }
                }
            }
        }

    }

    /**
     * Requests page one once per instance and wires the prompt's retry hook. Retry reloads
     * firstURL without the refresh flag, so a successful retry arrives as code 11 and fills the
     * list through the first-page path.
     */
    public void start() {
        if (!mIsInitData) {
            mIsInitData = true;

            if (mRootView != null) {
                // The retry hook reads firstURL when the prompt is tapped, so a sort chosen before
                // the failure is what gets retried.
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


    /**
     * Adapter for the nested lists inside home rows, built over one list of Appcommonly entries.
     * Kinds come from subviewtype: "bbapp" is 4, "yyj" 5, "rmapp" 18 and "jpapp" 19, and anything
     * else, null included, is 0. It uses the fragment's fields, including seenIconUrls, items and
     * appAdapter.
     */
    class Recyadapter extends RecyclerView.Adapter {

        private ArrayList<Appcommonly> datas = null;

        public Recyadapter(ArrayList<Appcommonly> datas) {
            this.datas = datas;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a row built from a missing appcommonly list shows no
            // entries.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {

            String subviewtype = datas.get(position).getsubviewtype();

            if (subviewtype != null) {

                if (subviewtype.equals("bbapp")) {
                    return 4;
                }
                if (subviewtype.equals("yyj")) {
                    return 5;
                }
                if (subviewtype.equals("rmapp")) {
                    return 18;
                }
                if (subviewtype.equals("jpapp")) {
                    return 19;
                }
            }
            return 0;
        }

        /**
         * Sends the reservation request for one entry with the session id. Success marks the entry
         * reserved (2), sets "已预约" on the button and toasts the server text or a default; a
         * failure whose text is "已预约" also marks it reserved. Afterwards appAdapter, the outer
         * list's adapter, is notified, so its rows and the nested adapters they create are bound
         * again. Request errors are ignored.
         */
        private void YUyue(String id, final YYHolder holder, final int position) {

            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance()
                            .setisyuyue()
                            + "jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID()
                            + "&id="
                            + id)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(Call arg0, Exception arg1) {

                        }

                        @Override
                        public void onResponse(String response) {


                            UploadResult result = new UploadResult();
                            result.parseResult(response);
                            if (result.isResult()) {
                                SjlyUserInfo.getInstance().setSignined(true);
                                holder.downButton.setText("已预约");
                                datas.get(position).setisYuyue(2);
                                if (!TextUtils.isEmpty(result.getText()))
                                    JUtils.Toast(result.getText());
                                else {
                                    JUtils.Toast("预约成功");
                                }
                            } else {

                                if (result.getText().equals("已预约")) {
                                    datas.get(position).setisYuyue(2);
                                }
                                JUtils.Toast(result.getText());
                            }

                            appAdapter.notifyDataSetChanged();
                        }
                    });


        }

        /**
         * Holder for reservation entries (type 18). The icon id comes from qiu.niorgai's R class
         * while the other ids come from the app's R.
         */
        class YYHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView downButton;
            TextView yuyueNum;
            ViewGroup rootView;
            TextView content, name;

            public YYHolder(View itemView) {
                super(itemView);

                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                yuyueNum = (TextView) itemView.findViewById(R.id.yynum);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * Same navigation as sendContentOrJumpDetail, but the bean and tag URLs are filled from an
         * Appcommonly (its yyj content type, parent, nickname and member id), and the Item built
         * by the caller is attached as the bean's item.
         */
        private void ContentOrJumpDetail(final Appcommonly appcommonly, Item it) {

            // 打开应用列表的详情页
            Intent i = new Intent(getActivity(), AppListWrapContentActivity.class);
            Bundle b = new Bundle();

            WrapInfo w = new WrapInfo();

            AppListBean hba = new AppListBean();


            ArrayList<Tag> tag = new ArrayList<>();


            final Tag t = new Tag();
            t.setType("community");
            t.setName("应用");
            t.setUrl(SJLYURLS.getInstance().getAppListDetailApp()
                    + SjlyUserInfo.getInstance().getJsessionID()
                    + "&t="
                    + appcommonly.getyyjcontenttype()
                    + "&parent="
                    + appcommonly.getyyjparent()
                    + "&sn="
                    + AppConfig.getInstance().getphoneSn());

            Tag t2 = new Tag();
            t2.setType("community");
            t2.setName("评论");
            t2.setUrl(SJLYURLS.getInstance().getAppListDetailComment()
                    + SjlyUserInfo.getInstance().getJsessionID()
                    + "&t="
                    + appcommonly.getyyjcontenttype()
                    + "&parent="
                    + appcommonly.getyyjparent()
                    + "&sn="
                    + AppConfig.getInstance().getphoneSn());


            Log.i("aragon", "sendContentOrJumpDetail: " + t.getUrl());
            tag.add(t);
            tag.add(t2);

            hba.setItem(it);
            hba.setAppListTitle(appcommonly.getTitle());
            hba.setType("appList");
            hba.setAppListIcons(appcommonly.getIcons());
            hba.setAppListSubTitle(appcommonly.getyyjnickname());
            hba.setItemid(appcommonly.getID());
            hba.setMemberId(appcommonly.getyyjmemberid());
            hba.setComment(appcommonly.getcomment());
            hba.setContentType(appcommonly.getyyjcontenttype());

            w.setmAppListBean(hba);
            w.setHideToolbar(true);

            w.setTags(tag);


            b.putSerializable("data", w);
            i.putExtras(b);

            startActivity(i);
        }
        /**
         * Holder for app-set entries (type 5): title, app count, an icon grid and the clickable
         * root.
         */
        class YYJHolder extends RecyclerView.ViewHolder{
            TextView title;//标题
            TextView num;//数量
            GridView gridView;
            ViewGroup rootView;

			public YYJHolder(View view) {
				super(view);
				gridView = (GridView) view.findViewById(R.id.app_list_grid_view);
				title = (TextView) view.findViewById(R.id.app_list_title);
				num = (TextView) view.findViewById(R.id.app_list_num);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
        }
        /**
         * Holder for type 4 entries, inflated from the same home_yyholder_item layout as YYHolder
         * but without the reservation count view.
         */
        class Reayholder extends RecyclerView.ViewHolder{
            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

			public Reayholder(View view) {
				super(view);
				icon = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
				downButton = (TextView) view.findViewById(R.id.downbutton);
				name = (TextView) view.findViewById(R.id.name);
				content = (TextView) view.findViewById(R.id.content);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
        }
        /**
         * Holder for "jpapp" entries (type 19), inflated from home_kkholder_item.
         */
        class KKHolder extends RecyclerView.ViewHolder{
            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

			public KKHolder(View view) {
				super(view);
				icon = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
				downButton = (TextView) view.findViewById(R.id.downbutton);
				name = (TextView) view.findViewById(R.id.name);
				content = (TextView) view.findViewById(R.id.content);
				rootView = (ViewGroup) view.findViewById(R.id.rootView);
			}
        }
        /**
         * Binds one nested entry by its type. Types 4, 18 and 19 share the icon rule: the real
         * icon loads when the icon setting is on, otherwise only if its URL was revealed before.
         * Types 4 and 19 add install, upgrade or open buttons, and 18 a reservation button.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (datas==null||datas.size()==0||position<0||position>datas.size() ) return;
            switch (getItemViewType(position)) {
                // App-set entry: title, a count text built as "共" plus getAppsize plus "个应用" (for
                // example "12" gives "共12个应用"), and an icon grid.
                case 5:
                    //应用集
                    YYJHolder yyjHolder = (YYJHolder) holder;
                    yyjHolder.title.setText(datas.get(position).getTitle());
                    yyjHolder.title.setTextColor(SkinManager.getManager().getTextColor());
                    yyjHolder.num.setText("共"+datas.get(position).getAppsize()+"个应用");
                    final ArrayList<String> icons=datas.get(position).getIcons();
                    yyjHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    // A new grid adapter is created on every bind; the transparent ColorDrawable
                    // selector removes the grid's press highlight.
                    AppListGridViewAdapter adapter=new AppListGridViewAdapter(icons,getContext());
                    yyjHolder.gridView.setAdapter(adapter);
                    yyjHolder.gridView.setSelector(new ColorDrawable(0));
                    // The row tap builds a "theme" Item from the entry and opens the app-set
                    // detail. All setters run inside one try, so when one of them throws, the
                    // fields after it stay unset but navigation still happens.
                    yyjHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //应用集详情
                            Item item=new Item();
                            try {
                                item.setID(datas.get(position).getID()); //主题id
                                item.setParent(datas.get(position).getyyjparent());
                                item.setContentType(datas.get(position).getyyjcontenttype());
                                item.setType("theme");//type
                                item.setIcons(datas.get(position).getIcons());
                                item.setTitle(datas.get(position).getTitle());//标题
                                item.setComment(datas.get(position).getyyjcomment());//主题简介
                                item.setSize(datas.get(position).getyyjsize());//主题中app的个数
                                // Example: a getyyjmemberid of "" makes parseInt throw
                                // NumberFormatException here, so nickname, favourite flags, counts
                                // and time are left unset in the Item.
                                item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                item.setnickname(datas.get(position).getyyjnickname());
                                item.setCollectioned(datas.get(position).getisCollectioned());
                                item.setFav(datas.get(position).getyyjisfav());//是否推荐
                                item.setIslike(datas.get(position).islike());
                                item.setFavCount(datas.get(position).getyyjfavcount());
                                item.setAppSize(datas.get(position).getAppsize());
                                item.settime(datas.get(position).getyyjtime());
                                item.setViewcount(datas.get(position).getyyjviewcount());
                                item.setSupportCount(datas.get(position).getyyjsupportcount());
                                item.setReplycount(datas.get(position).getyyjreplycount());
                            }catch (Exception e){
                            }

                            // The Appcommonly supplies the bean fields and tag URLs; the Item only
                            // travels inside the bean.
                            ContentOrJumpDetail(datas.get(position),item);
                        }
                    });
                    // A tap on any grid cell opens the same set; the cell index i is not used.
                    yyjHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //应用集详情
                            Item item=new Item();
                            try {
                                item.setID(datas.get(position).getID()); //主题id
                                item.setParent(datas.get(position).getyyjparent());
                                item.setContentType(datas.get(position).getyyjcontenttype());
                                item.setType("theme");//type
                                item.setIcons(datas.get(position).getIcons());
                                item.setTitle(datas.get(position).getTitle());//标题
                                item.setComment(datas.get(position).getyyjcomment());//主题简介
                                item.setSize(datas.get(position).getyyjsize());//主题中app的个数
                                item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                item.setnickname(datas.get(position).getyyjnickname());
                                item.setCollectioned(datas.get(position).getisCollectioned());
                                item.setFav(datas.get(position).getyyjisfav());//是否推荐
                                item.setIslike(datas.get(position).islike());
                                item.setFavCount(datas.get(position).getyyjfavcount());
                                item.setAppSize(datas.get(position).getAppsize());
                                item.settime(datas.get(position).getyyjtime());
                                item.setViewcount(datas.get(position).getyyjviewcount());
                                item.setSupportCount(datas.get(position).getyyjsupportcount());
                                item.setReplycount(datas.get(position).getyyjreplycount());
                            }catch (Exception e){
                            }

                            ContentOrJumpDetail(datas.get(position),item);
                        }
                    });
                    break;
                // "jpapp" entry: title, comment, skinned background, icon rule and install,
                // upgrade or open button.
                case 19:
                    KKHolder kkHolder=(KKHolder)holder;
                    kkHolder.name.setText(datas.get(position).getTitle());
                    kkHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                    kkHolder.content.setText(datas.get(position).getcomment());
                    kkHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    // Icon rule: with the icon setting on and a URL present, the real icon loads.
                    // Otherwise it loads only if its URL is contained in the comma-joined
                    // "shengliuliang" setting; if not, a placeholder chosen by the light-theme
                    // flag is shown and a tap reveals the icon.
                    if (SettingItem.getInstance().isShowIcon()&&!TextUtils.isEmpty(datas.get(position).getIcon())) {
                        Uri uri = Uri.parse(datas.get(position).getIcon());
                        kkHolder.icon.setImageURI(uri);
                        kkHolder.icon.setVisibility(View.VISIBLE);
                    }else {
                        // Re-read from settings on every bind, so an icon revealed in another row
                        // or list also shows here.
                        seenIconUrls= SettingUtil.getString(getActivity(), "shengliuliang", null);
                        if (seenIconUrls!=null&&datas.get(position).getIcon()!=null&&seenIconUrls.contains(datas.get(position).getIcon())){
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            kkHolder.icon.setImageURI(uri);
                            kkHolder.icon.setVisibility(View.VISIBLE);
                        }else {
                            if (AppConfig.getInstance().isLight()){
                                kkHolder.icon.setImageURI(Uri.parse("res:///2130837618"));
                            }else {
                                kkHolder.icon.setImageURI(Uri.parse("res:///2130837619"));
                            }
                            kkHolder.icon.setVisibility(View.VISIBLE);
                        }
                        // A tap on a hidden icon loads it and appends "url," to seenIconUrls and
                        // the setting; a tap on an icon already listed, or one with no URL, opens
                        // the app detail. Example: seenIconUrls "a.png," and icon "b.png" become
                        // "a.png,b.png," on the first tap; the second tap opens the detail.
                        kkHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (seenIconUrls!=null&&(datas.get(position).getIcon()==null||seenIconUrls.contains(datas.get(position).getIcon()))){
                                    try{
                                        Item item=new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getAppType());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(),item);
                                    }catch (Exception e){
                                        e.toString();
                                    }
                                }else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    kkHolder.icon.setImageURI(uri);
                                    kkHolder.icon.setVisibility(View.VISIBLE);
                                    seenIconUrls=seenIconUrls+datas.get(position).getIcon()+",";
                                    try {
                                        SettingUtil.putString(getActivity(),"shengliuliang",seenIconUrls);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });
                    }
                    // Button color and gradient come from SkinManager; an exception while building
                    // the drawable is swallowed so the rest of the entry still binds.
                    kkHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                    try {
                        kkHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    }catch (Exception e){
                        e.toString();
                    }

                    // Row tap opens the app detail. Type 19 comes from "jpapp" alone, so these
                    // entries get view type "app" on the tap.
                    kkHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Item item=new Item();
                                item.setID(datas.get(position).getID());
                                item.setIcon(datas.get(position).getIcon());
                                item.setAppType(datas.get(position).getsubapptype());
                                if (datas.get(position).getsubviewtype().equals("jpapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(position).getPackageName());
                                Tools.openAppListDetail(getActivity(),item);
                            }catch (Exception e){
                                e.toString();
                            }
                        }
                    });
                    // Download buttons appear only for entries with a package name. The
                    // speed-limit switch and the first-show flag are read here, at bind time, and
                    // the click handlers use these captured values.
                    if(!TextUtils.isEmpty(datas.get(position).getPackageName())) {
                        final String packageName = datas.get(position).getPackageName();
                        boolean needRestrictspeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        boolean isFirstShowRestrictSpeedWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // A speed-limit popup is built for each bound entry with a package name,
                        // using the package URL plus the entry id; only the logged-out
                        // speed-limited path shows it.
                        final RestricSpeedPopup restrictSpeedPopup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(Recyadapter.this).itemPosition(position).
                                downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()).build();

                        // Three button states: installed and updatable shows red "升级"; installed
                        // and current shows green "打开", which launches the app; not installed
                        // shows "安装".
                        if (Tools.checkInstalled(packageName)){
                            if (Tools.checkCanUpdate(getActivity(),packageName)){
                                kkHolder.downButton.setText("升级");
                                kkHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        // isflow in the "PrivacyPolicy" preferences defaults to
                                        // true; while it is true and JUtils.isAvailable() holds, a
                                        // confirmation dialog comes before the download.
                                        boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy",  getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                        if (JUtils.isAvailable()&&isflow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View customView = dialog.getCustomView();
                                            // setCancelable(false) after show means neither back
                                            // nor an outside tap dismisses the dialog, despite
                                            // canceledOnTouchOutside(true) on the builder; only
                                            // the close icon and the two buttons act on it.
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                            Button button2 = (Button) customView.findViewById(R.id.jixu);
                                            ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                            CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                            TextView title = (TextView) customView.findViewById(R.id.title);
                                            TextView content = (TextView) customView.findViewById(R.id.title1);
                                            TextView content1 = (TextView) customView.findViewById(R.id.content);
                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            content1.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            // The close icon downloads only when the checkbox is
                                            // ticked, and then first stores isflow=false so the
                                            // dialog is skipped next time; unticked, it just
                                            // closes without downloading.
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                            }else {
                                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            // The first button opens the system Wi-Fi settings; a
                                            // failure to start that screen is ignored, and the
                                            // dialog stays open.
                                            button1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //切换wifi
                                                    try{
                                                        Intent intent=new Intent();
                                                        // SDK 11 and later use the
                                                        // Settings$WifiSettingsActivity component; older
                                                        // versions use the wifi.WifiSettings class.
                                                        if (Build.VERSION.SDK_INT > 10) {
                                                            intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.toString();
                                                    }

                                                }
                                            });
                                            // The second button downloads whether or not the box
                                            // is ticked; a ticked box also stores isflow=false
                                            // first.
                                            button2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    // Download route: DownLoadUtils with the user
                                                    // download path for the package URL plus id, or,
                                                    // when the phone-browser setting is on, the package
                                                    // page in the system browser with "sysbrowser=yes".
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                    }else {
                                                        Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            // Speed-limited path: a logged-in user gets
                                            // AppConfig's buffer set to 1024 and downloads at
                                            // once; a logged-out user sees the speed-limit popup
                                            // instead.
                                            if(SjlyUserInfo.getInstance().isLogined()){

                                                AppConfig.getInstance().setBuffer(1024);

                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else{
                                                restrictSpeedPopup.showPopupWindow();
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                });
                            }else {
                                // Installed without an update: the button only launches the
                                // package.
                                kkHolder.downButton.setText("打开");
                                kkHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Tools.openApp(getActivity(),packageName);
                                    }
                                });
                            }
                        }else {
                            // Not installed: the tap first sends analytics event "042", with the
                            // download type filled for "soft" or "game" entries and an empty map
                            // otherwise, then follows the same dialog, speed-limit and download
                            // rules as the upgrade button.
                            kkHolder.downButton.setText("安装");
                            kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    //友盟统计软件下载
                                    Map<String, String> map = new HashMap<String, String>();
                                    if (datas.get(position).getsubapptype().equals("soft")) {
                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {
                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                    if (JUtils.isAvailable()&&isflow) {
                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                .customView(R.layout.phone_data_dialog, false)
                                                .canceledOnTouchOutside(true)
                                                .theme(SkinManager.getManager().getTheme())
                                                .show();
                                        View customView = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                        Button button2 = (Button) customView.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                        CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                        TextView title = (TextView) customView.findViewById(R.id.title);
                                        TextView content = (TextView) customView.findViewById(R.id.title1);
                                        TextView content1 = (TextView) customView.findViewById(R.id.content);
                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        content1.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                        }else {
                                                            Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        button1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //切换wifi
                                                try{
                                                    Intent intent=new Intent();
                                                    if (Build.VERSION.SDK_INT > 10) {
                                                        intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.toString();
                                                }

                                            }
                                        });
                                        button2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                    }else {
                                        // The toast is shown before the route is chosen, so it
                                        // also appears when the cloud link opens.
                                        try{
                                            JUtils.ToastLong("请求下载中");
                                        }catch (Exception e){
                                            e.toString();
                                        }
                                        // A non-empty cloud URL on the outer items row at this
                                        // position opens DetailWeb with from "down" in place of a
                                        // direct download.
                                        if (items!=null&&items.get(position).getyunUrl()!=null&&items.get(position).getyunUrl().length()>0){
                                            Intent intent=new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url",items.get(position).getyunUrl());
                                            intent.putExtra("from","down");
                                            startActivity(intent);
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            // Same speed-limited rule as the upgrade button:
                                            // logged-in users download with buffer 1024, others
                                            // get the popup.
                                            if (SjlyUserInfo.getInstance().isLogined()){
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else {
                                                restrictSpeedPopup.showPopupWindow();
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()),view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    }
                    break;
                // Reservation entry: same icon rule as type 19, plus a reservation count text from
                // getlr and a button driven by getisYuyue.
                case 18:
                    //预约
                    final YYHolder yyHolder=(YYHolder)holder;
                    if (SettingItem.getInstance().isShowIcon()&&!TextUtils.isEmpty(datas.get(position).getIcon())){
                        Uri uri = Uri.parse(datas.get(position).getIcon());
                        yyHolder.icon.setImageURI(uri);
                        yyHolder.icon.setVisibility(View.VISIBLE);
                    }else {
                        seenIconUrls= SettingUtil.getString(getActivity(), "shengliuliang", null);
                        if (seenIconUrls!=null&&datas.get(position).getIcon()!=null&&seenIconUrls.contains(datas.get(position).getIcon())){
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            yyHolder.icon.setImageURI(uri);
                            yyHolder.icon.setVisibility(View.VISIBLE);
                        }else {
                            if (AppConfig.getInstance().isLight()){
                                yyHolder.icon.setImageURI(Uri.parse("res:///2130837618"));
                            }else {
                                yyHolder.icon.setImageURI(Uri.parse("res:///2130837619"));}
                            yyHolder.icon.setVisibility(View.VISIBLE);
                        }
                        yyHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (seenIconUrls!=null&&(datas.get(position).getIcon()==null||seenIconUrls.contains(datas.get(position).getIcon()))){
                                    try{
                                        Item item=new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getAppType());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(),item);
                                    }catch (Exception e){
                                        e.toString();
                                    }
                                }else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    yyHolder.icon.setImageURI(uri);
                                    yyHolder.icon.setVisibility(View.VISIBLE);
                                    seenIconUrls=seenIconUrls+datas.get(position).getIcon()+",";
                                    try {
                                        SettingUtil.putString(getActivity(),"shengliuliang",seenIconUrls);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });
                    }

                    yyHolder.name.setText(datas.get(position).getTitle());
                    yyHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                    yyHolder.yuyueNum.setVisibility(View.VISIBLE);
                    // The count view is made visible for this entry type and shows getlr as it is.
                    yyHolder.yuyueNum.setText(datas.get(position).getlr());
                    yyHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    yyHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                    try {
                        yyHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    }catch (Exception e){
                        e.toString();
                    }
                    // Row tap passes the reservation state, comment, title and size (as the middle
                    // field) to the detail screen.
                    yyHolder.rootView.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            try {
                                Item item=new Item();
                                item.setID(datas.get(position).getID());
                                item.setIcon(datas.get(position).getIcon());
                                item.setAppType(datas.get(position).getsubapptype());
                                item.setisYuyue(datas.get(position).getisYuyue());
                                item.setComment(datas.get(position).getcomment());
                                item.setTitle(datas.get(position).getTitle());
                                item.setMiddle(datas.get(position).getAppsize());
                                item.setPackageName(datas.get(position).getPackageName());
                                Tools.openAppListDetail(getActivity(),item);
                            }catch (Exception e){
                                e.toString();
                            }
                        }
                    });
                    // State 1 and any value other than 2 both show "预约" and reserve on tap; state
                    // 2 shows "已预约" in black and only toasts that the reservation exists.
                    if (datas.get(position).getisYuyue()==1){
                        yyHolder.downButton.setText("预约");
                        yyHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                        yyHolder.downButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reserving needs a login; a logged-out tap opens LoginActivity
                                // and sends no request.
                                if (SjlyUserInfo.getInstance().isLogined()){
                                    YUyue(datas.get(position).getID(),yyHolder,position);
                                }else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                        });
                    }else if(datas.get(position).getisYuyue()==2){
                        yyHolder.downButton.setText("已预约");
                        yyHolder.downButton.setTextColor(Color.parseColor("#000000"));
                        yyHolder.downButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JUtils.Toast("预约过了,上线后会通知你哦");
                            }
                        });
                    }else {
                        yyHolder.downButton.setText("预约");
                        yyHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
                        yyHolder.downButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (SjlyUserInfo.getInstance().isLogined()){
                                    YUyue(datas.get(position).getID(),yyHolder,position);
                                }else {
                                    startActivity(new Intent(getActivity(),LoginActivity.class));
                                }
                            }
                        });
                    }
                    break;
                // Type 4 entry: same icon rule and install, upgrade or open buttons as type 19,
                // but the button uses the skin's contain text color and there is no reservation.
                case 4:
                    Reayholder reayHolder=(Reayholder)holder;
                    if (SettingItem.getInstance().isShowIcon()&&!TextUtils.isEmpty(datas.get(position).getIcon())){
                        Uri uri = Uri.parse(datas.get(position).getIcon());
                        reayHolder.icon.setImageURI(uri);
                        reayHolder.icon.setVisibility(View.VISIBLE);
                    }else {
                        seenIconUrls=SettingUtil.getString(getActivity(), "shengliuliang", null);
                        if (seenIconUrls!=null&&datas.get(position).getIcon()!=null&&seenIconUrls.contains(datas.get(position).getIcon())){
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            reayHolder.icon.setImageURI(uri);
                            reayHolder.icon.setVisibility(View.VISIBLE);
                        }else {
                            if (AppConfig.getInstance().isLight()){
                                reayHolder.icon.setImageURI(Uri.parse("res:///2130837618"));
                            }else {
                                reayHolder.icon.setImageURI(Uri.parse("res:///2130837619"));
                            }
                            reayHolder.icon.setVisibility(View.VISIBLE);
                        }
                        reayHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (seenIconUrls!=null&&(datas.get(position).getIcon()==null||seenIconUrls.contains(datas.get(position).getIcon()))){
                                    try{
                                        Item item=new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getAppType());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(),item);
                                    }catch (Exception e){
                                        e.toString();
                                    }
                                }else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    reayHolder.icon.setImageURI(uri);
                                    reayHolder.icon.setVisibility(View.VISIBLE);
                                    seenIconUrls=seenIconUrls+datas.get(position).getIcon()+",";
                                    try {
                                        SettingUtil.putString(getActivity(),"shengliuliang",seenIconUrls);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                            }
                        });
                    }
                    reayHolder.name.setText(datas.get(position).getTitle());
                    reayHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                    reayHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    // Row tap opens the app detail; the view type "app" is set only when
                    // subviewtype is "cyapp".
                    reayHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Item item=new Item();
                                item.setID(datas.get(position).getID());
                                item.setIcon(datas.get(position).getIcon());
                                item.setAppType(datas.get(position).getsubapptype());
                                if (datas.get(position).getsubviewtype().equals("cyapp")){
                                    item.setViewType("app");
                                }
                                item.setPackageName(datas.get(position).getPackageName());
                                Tools.openAppListDetail(getActivity(),item);
                            }catch (Exception e){
                                e.toString();
                            }
                        }
                    });
                    try {
                        reayHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                        reayHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    }catch (Exception e){
                        e.toString();
                    }

                    if(!TextUtils.isEmpty(datas.get(position).getPackageName())) {
                        final String packageName = datas.get(position).getPackageName();
                        boolean needRestrictspeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        boolean isFirstShowRestrictSpeedWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // The popup for this entry is bound to a new Recyadapter over row 0's
                        // appcommonly list, whereas type 19 binds its popup to this adapter.
                        final RestricSpeedPopup restrictSpeedPopup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(new Recyadapter(items.get(0).getappcommonly())).itemPosition(position).
                                downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()).build();
                        // Button states and download routes below follow the type-19 logic,
                        // reading datas for the package URL and id.
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                reayHolder.downButton.setText("升级");
                                reayHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SuppressLint("RestrictedApi")
                                    public void onClick(final View view) {
                                        boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy",  getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                        // Confirmation dialog while isflow is set and
                                        // JUtils.isAvailable() holds, with the same controls and
                                        // isflow handling as the type-19 button.
                                        if (JUtils.isAvailable()&&isflow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View customView = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                            Button button2 = (Button) customView.findViewById(R.id.jixu);
                                            ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                            CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                            TextView title = (TextView) customView.findViewById(R.id.title);
                                            TextView content = (TextView) customView.findViewById(R.id.title1);
                                            TextView content1 = (TextView) customView.findViewById(R.id.content);
                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            content1.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                            }else {
                                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Wi-Fi settings button, chosen by SDK level as above;
                                            // failures are ignored and the dialog stays open.
                                            button1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //切换wifi
                                                    try{
                                                        Intent intent=new Intent();
                                                        if (Build.VERSION.SDK_INT > 10) {
                                                            intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.toString();
                                                    }

                                                }
                                            });
                                            // Continue button: stores isflow=false when ticked,
                                            // downloads in either case, then closes the dialog.
                                            button2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (checkBox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                    }else {
                                                        Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            // Speed-limited path: logged-in users download with
                                            // buffer 1024, logged-out users see the popup.
                                            if(SjlyUserInfo.getInstance().isLogined()){

                                                AppConfig.getInstance().setBuffer(1024);

                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else{
                                                restrictSpeedPopup.showPopupWindow();
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                });
                            } else {
                                // Installed and current: the green button launches the package.
                                reayHolder.downButton.setText("打开");
                                reayHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            // Not installed: analytics first, then the dialog, cloud-link,
                            // speed-limit or direct download route.
                            reayHolder.downButton.setText("安装");
                            reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SuppressLint("RestrictedApi")
                                public void onClick(final View view) {
                                    //友盟统计软件下载
                                    Map<String, String> map = new HashMap<String, String>();
                                    // The analytics type comes from getsubapptype: "soft" or
                                    // "game"; other types send event "042" with an empty map.
                                    if (datas.get(position).getsubapptype().equals("soft")) {
                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {
                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean isflow= getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);
                                    // While isflow is true and JUtils.isAvailable() holds, the
                                    // confirmation dialog decides whether and when the download
                                    // starts.
                                    if (JUtils.isAvailable()&&isflow) {
                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                .customView(R.layout.phone_data_dialog, false)
                                                .canceledOnTouchOutside(true)
                                                .theme(SkinManager.getManager().getTheme())
                                                .show();
                                        View customView = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) customView.findViewById(R.id.tuichu);
                                        Button button2 = (Button) customView.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) customView.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) customView.findViewById(R.id.checkbox);
                                        CardView cardView = (CardView) customView.findViewById(R.id.mcard);
                                        TextView title = (TextView) customView.findViewById(R.id.title);
                                        TextView content = (TextView) customView.findViewById(R.id.title1);
                                        TextView content1 = (TextView) customView.findViewById(R.id.content);
                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        content1.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                        }else {
                                                            Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        button1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //切换wifi
                                                try{
                                                    Intent intent=new Intent();
                                                    if (Build.VERSION.SDK_INT > 10) {
                                                        intent.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings","com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                }catch (Exception e){
                                                    e.toString();
                                                }

                                            }
                                        });
                                        button2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    try {
                                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                    }else {
                                        try{
                                            JUtils.ToastLong("请求下载中");
                                        }catch (Exception e){
                                            e.toString();
                                        }
                                        // A non-empty cloud URL on the outer items row at this
                                        // position opens DetailWeb with from "down".
                                        if (items!=null&&items.get(position).getyunUrl()!=null&&items.get(position).getyunUrl().length()>0){
                                            Intent intent=new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url",items.get(position).getyunUrl());
                                            intent.putExtra("from","down");
                                            startActivity(intent);
                                        }else if(needRestrictspeed &&  isFirstShowRestrictSpeedWindow){
                                            // Logged-in users on the speed-limited path get buffer
                                            // 1024 and a direct download; others get the popup.
                                            if (SjlyUserInfo.getInstance().isLogined()){
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+datas.get(position).getID()),view);
                                                }else {
                                                    Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                                }
                                            }else {
                                                restrictSpeedPopup.showPopupWindow();
                                                restrictSpeedPopup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                            }
                                        }else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()){
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()),view);
                                            }else {
                                                Tools.openUrl(getActivity(),SJLYURLS.getInstance().getPackageExplorUrl()+packageName+"&sysbrowser=yes");
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    }
                    break;

            }
        }

		/**
		 * Creates holders for nested entries: 4 and 18 share home_yyholder_item with different
		 * holder classes, 5 uses home_yyjholder_item and 19 home_kkholder_item.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			RecyclerView.ViewHolder holder = null;
			View view;
			switch (viewType) {
			case 4:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_yyholder_item, viewGroup, false);
				holder = new Reayholder(view);
				break;
			case 5:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_yyjholder_item, viewGroup, false);
				holder = new YYJHolder(view);
				break;
			case 18:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_yyholder_item, viewGroup, false);
				holder = new YYHolder(view);
				break;
			case 19:
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_kkholder_item, viewGroup, false);
				holder = new KKHolder(view);
				break;
			default:
				break;
			}
			return holder;
		}


    }
    // comma-separated icon URLs the user has chosen to load
    String seenIconUrls;

	/**
	 * Adapter for the outer list. It reads the fragment's items directly instead of keeping its
	 * own copy, so a change to items has to be followed by a notify call. View types come from
	 * each Item's view-type string.
	 */
	public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemViewType(int position) {
			int type = 0;
			// Unknown or null view-type strings give 0, the plain app row; "app" and "cyapp" give
			// 0 explicitly.
			Item item = items.get(position);
			String viewType = item.getViewType();
			if(viewType!=null){
				if(viewType.equals("tag")){
					return 1;
				}
				else if(viewType.equals("app")||viewType.equals("cyapp")){
					return 0;
				} else if (viewType.equals("necessary")) {
					return 2;
				} else if (viewType.equals("yyjh")) {
					return 3;
				}  else if (viewType.equals("list")) {
					return 6;
				} else if (viewType.equals("user")) {
					return 7;
				} else if (viewType.equals("sort")) {
					return 10;
				}else if (viewType.equals("down")) {
					return 8;
				}else if (viewType.equals("lable")) {
					return 11;
				}else if (viewType.equals("image")) {
					// "image" rows get type 9 only while the icon setting is on; with icons off
					// they fall through to 0 and are drawn as plain app rows.
					if (SettingItem.getInstance().isShowIcon()) {
						return 9;
					}
				}else if (viewType.equals("faxian")) {
					return 12;
				}
				else if(viewType.equals("yyjcy")){
					return 13;
				}
				else if(viewType.equals("yyj")){
					return 14;
				}else if (viewType.equals("rmYuyue")) {
				return 15;
			}
				else if (viewType.equals("hzApp")) {
					return 16;
				}
				else if (viewType.equals("yyapp")) {
					return 17;
				}
			}
			return type;
		}

		/**
		 * Holder for "yyapp" rows (type 17), inflated from home_gxholder_item.
		 */
		class GXHolder extends RecyclerView.ViewHolder {
			public GXHolder(View itemView) {
				super(itemView);
				iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				downButton = (TextView) itemView.findViewById(R.id.downbutton);
				nameText = (TextView) itemView.findViewById(R.id.name);
				typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
				contentText = (TextView) itemView.findViewById(R.id.content);
				bgLayout = (RelativeLayout) itemView.findViewById(R.id.bg_root);
				classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
				yyClassifyContainer = (RelativeLayout) itemView.findViewById(R.id.yy_classify_container);
				rootView = (ViewGroup) itemView.findViewById(R.id.rootView);

			}

			RelativeLayout yyClassifyContainer;
			TextView typeNameText;
			TextView contentText;
			SimpleDraweeView iconView;
			TextView downButton;
			TextView nameText;
			RelativeLayout classifyContainer;
			RelativeLayout bgLayout;
			ViewGroup rootView;
		}

		/**
		 * Outer-list version of the reservation request: on success, or on a "已预约" failure text,
		 * the row in items is marked reserved (2) and the adapter rebinds; request errors are
		 * ignored.
		 */
		private void YUyue(String id, final GXHolder holder,final int position){
			OkHttpUtils.get()
					.url(SJLYURLS.getInstance().setisyuyue() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id )
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {
						}

						@Override
						public void onResponse(final String s) {
							final UploadResult result = new UploadResult();
							result.parseResult(s);
							if (result.isResult()) {
								SjlyUserInfo.getInstance().setSignined(true);
								holder.downButton.setText("已预约");
								items.get(position).setisYuyue(2);
								if (!TextUtils.isEmpty(result.getText())) {
									JUtils.Toast(result.getText());
								} else {
									JUtils.Toast("预约成功");
								}
							} else {
								if (result.getText().equals("已预约")) {
									items.get(position).setisYuyue(2);
								}
								JUtils.Toast(result.getText());
							}
							appAdapter.notifyDataSetChanged();
						}
					});
		}

		// Replaces "action=login" with the session id in leading tags; stops at the first tag that needs no login.
		private boolean autoInflate(WrapInfo wrapInfo) {
			// Example: tags [A with "action=login", B without it] and a logged-in user: A's marker
			// becomes "jsessionid=" plus the session id, B ends the loop and true is returned.
			// Logged out, false comes back at A and the caller opens LoginActivity.
			for (Tag tag : wrapInfo.getTags()) {

				// A tag that already has "jsessionid=" also ends the loop, so a second call on the
				// same WrapInfo rewrites nothing.
				if (!tag.getUrl().contains("action=login") || tag.getUrl().contains("jsessionid=")) {
					break;
				}
				// Login is checked only when a tag needs it; a WrapInfo whose first tag needs no
				// login returns true for logged-out users.
				if (!SjlyUserInfo.getInstance().isLogined()) {
					return false;
				}
				String url = tag.getUrl().replace("action=login", "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
				tag.setUrl(url);
			}
			return true;
		}

		/**
		 * Returns the URL of the last tag whose type is "web", ignoring case, or "" when there is
		 * none. Example: tags [web A, appList B, web C] give C.
		 */
		private String getWebUrl(WrapInfo wrapInfo) {
			String url = "";
			for (Tag tag : wrapInfo.getTags()) {
				url = (tag.getType().equalsIgnoreCase("web") ? tag.getUrl() : url);
			}
			return url;
		}

		/**
		 * Side effect on each count query: the vertical scroll bar is enabled only for more than
		 * 50 rows. Example: 51 rows turn it on, 50 turn it off.
		 */
		@Override
		public int getItemCount() {
			if (items.size() > 50) {
				recyclerView.setVerticalScrollBarEnabled(true);
			} else {
				recyclerView.setVerticalScrollBarEnabled(false);
			}
			return items.size();
		}

		/**
		 * Holder for tag strips (type 1): one horizontal RecyclerView of TagAdapter chips.
		 */
		public class FiveViewHolder extends RecyclerView.ViewHolder {
			public FiveViewHolder(View itemView) {
				super(itemView);
				// Assigns the holder's own recyclerView field, not the fragment's list of the same
				// name.
				recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
			}

			RecyclerView recyclerView;
		}

		/**
		 * Binds one outer row by view type. Rows read items at bind time, and most click handlers
		 * read items again at click time using the bound position.
		 */
		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			if (items==null||items.size()==0||position < 0 || !(position <= items.size()))
				return;
			final Item item = items.get(position);
			if (item == null)
				return;
			// A new pool is made on every bind, so nested lists in different rows do not share
			// recycled views.
			RecyclerView.RecycledViewPool doutuPool = new RecyclerView.RecycledViewPool();
			switch (getItemViewType(position)) {
			// Plain app rows (types 0, 6 and 7) share OneViewHolder; its layout carries several
			// header containers whose visibility depends on position and on the list flags.
			case 0:
			case 6:
			case 7:
				final OneViewHolder holder1 = (OneViewHolder) holder;
				holder1.nameText.setText(homeFragment.this.items.get(position).getTitle());
				holder1.contentText.setText(homeFragment.this.items.get(position).getComment());

				// Same icon rule as the nested entries: direct load with the icon setting on,
				// otherwise only icons listed in "shengliuliang", else a theme placeholder.
				if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(homeFragment.this.items.get(position).getIcon())) {
					Uri uri = Uri.parse(homeFragment.this.items.get(position).getIcon());
					holder1.icon.setImageURI(uri);
					holder1.icon.setVisibility(View.VISIBLE);
				} else {
					seenIconUrls = SettingUtil.getString(getActivity(), "shengliuliang", null);
					if (seenIconUrls != null && homeFragment.this.items.get(position).getIcon() != null
							&& seenIconUrls.contains(homeFragment.this.items.get(position).getIcon())) {
						Uri uri = Uri.parse(homeFragment.this.items.get(position).getIcon());
						holder1.icon.setImageURI(uri);
						holder1.icon.setVisibility(View.VISIBLE);
					} else {

						if (AppConfig.getInstance().isLight()) {
							holder1.icon.setImageURI(Uri.parse("res:///2130837618"));
						} else {
							holder1.icon.setImageURI(Uri.parse("res:///2130837619"));
						}
						holder1.icon.setVisibility(View.VISIBLE);
					}
					// First tap loads the hidden icon, a later tap opens the detail page
					holder1.icon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// A null seenIconUrls, or an icon URL not yet listed, counts as hidden
							// and is loaded on tap; a listed icon, or a null icon URL while the
							// list exists, opens the detail page.
							if (seenIconUrls == null
									|| (homeFragment.this.items.get(position).getIcon() != null && !seenIconUrls
											.contains(homeFragment.this.items.get(position).getIcon()))) {
								Uri uri = Uri.parse(homeFragment.this.items.get(position).getIcon());
								holder1.icon.setImageURI(uri);
								holder1.icon.setVisibility(View.VISIBLE);
								// The revealed URL is appended with a trailing comma and saved, so
								// the next bind finds it with contains.
								seenIconUrls += homeFragment.this.items.get(position).getIcon() + ",";
								try {
									SettingUtil.putString(getActivity(), "shengliuliang", seenIconUrls);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									Item item = new Item();
									item.setID(homeFragment.this.items.get(position).getID());
									item.setIcon(homeFragment.this.items.get(position).getIcon());
									item.setAppType(homeFragment.this.items.get(position).getAppType());
									item.setViewType("app");
									item.setPackageName(homeFragment.this.items.get(position).getPackageName());
									Tools.openAppListDetail(getActivity(), item);

								} catch (Exception e) {
									e.toString();
								}

							}

						}
					});
				}

				// Row, card, header and container backgrounds all come from the current skin on
				// each bind.
				holder1.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder1.bgRoot.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				holder1.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holder1.flClassifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holder1.phbClassifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                // The footer container is visible only on the last row. Example: with 12 rows,
                // position 11 shows it and positions 0 to 10 hide it.
                if (items != null && items.size() == position + 1) {
					holder1.bootContainer.setVisibility(View.VISIBLE);
                    holder1.bootContainer.setBackgroundResource(SkinManager.getManager().getDrawabbooten());

                }
				else{

                    holder1.bootContainer.setVisibility(View.GONE);
                }
                holder1.nameText.setTextColor(SkinManager.getManager().getTextColor());
				// Filter header visibility on the leading rows
                if(position==0){

                    // Row 0 shows the ranking header for isPHB lists and the normal header for
                    // others.
                    if(isPHB){
                        holder1.classifyContainer.setVisibility(View.GONE);
                        holder1.phbClassifyContainer.setVisibility(View.VISIBLE);

                    }else{

                        holder1.classifyContainer.setVisibility(View.VISIBLE);
                        holder1.phbClassifyContainer.setVisibility(View.GONE);
                    }



                }
                else if(position>0)
                {
                    // Rows after the first hide the normal header, except row 2 of an isCY list.
                    if(position==2)
                    {
                        if (isCY)
                            holder1.classifyContainer.setVisibility(View.VISIBLE);
                        else
                            holder1.classifyContainer.setVisibility(View.GONE);
                    }else {
						holder1.classifyContainer.setVisibility(View.GONE);
					}

                }

                if(position==0){
                    if (fenlei&&(items.get(0).getViewType()
                            .equals("app")))
                        holder1.flClassifyContainer.setVisibility(View.VISIBLE);
                }else{
                    holder1.flClassifyContainer.setVisibility(View.GONE);
                }

                 if(position==1){
                    if((fenlei&&(items.get(1).getViewType().equals("app")))&&(fenlei&&!items.get(0).getViewType().equals("app")))
                        holder1.flClassifyContainer.setVisibility(View.VISIBLE);
                    else
                        holder1.flClassifyContainer.setVisibility(View.GONE);
                }else{
                    holder1.flClassifyContainer.setVisibility(View.GONE);
                }

				// The action button takes the skin's text color and gradient; drawable errors are
				// swallowed.
				try {
					holder1.buttonText.setTextColor(SkinManager.getManager().getTextColorContainColor());
					holder1.buttonText.setBackgroundDrawable(SkinManager.getManager().gradualradio());
					System.gc();

				} catch (Exception e) {
					e.toString();

				}
				// Same install, upgrade and open rules as the nested adapter, with the package
				// name and id read from items and the speed-limit values captured at bind time as
				// isNeed and isFirstTimeOpen.
				if (!TextUtils.isEmpty(items.get(position).getPackageName())) {
					final String packageName = items.get(position).getPackageName();
					final boolean isNeed = AppConfig.getInstance().isNeedRestrictSpeed();
					final boolean isFirstTimeOpen = mSharedPreferencesUtils.queryBoolean(
							"isFirstShowRestrictSpeedWindow", true);
					// A speed-limit popup is built on each bind of a row with a package name,
					// bound to a new RecycleAdapter, and shown only on the logged-out
					// speed-limited path.
					final RestricSpeedPopup popup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(new RecycleAdapter()).itemPosition(position).downloadUrl(SJLYURLS.getInstance().getPackageUrl()+items.get(position).getPackageName()+"&id="+items.get(position).getID()).build();

					// Label and color follow install state: updatable installs get red text and
					// the download flow, current installs green text that opens the app, and
					// missing installs a third label and the install flow.
					if (Tools.checkInstalled(packageName)) {
						if (Tools.checkCanUpdate(getActivity(), packageName)) {
							holder1.buttonText.setText("\u5347\u7ea7");
							holder1.buttonText.setTextColor(Color.parseColor("#ff0000"));
							holder1.buttonText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Confirmation dialog while isflow is true and
									// JUtils.isAvailable() holds: the close icon downloads only
									// with the checkbox ticked, the continue button downloads in
									// either case, and a ticked box stores isflow=false.
									boolean isFlow = getActivity().getSharedPreferences("PrivacyPolicy",
											Context.MODE_PRIVATE).getBoolean("isflow", true);
									if (JUtils.isAvailable() && isFlow) {
										final MaterialDialog m = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog,false).canceledOnTouchOutside(true).
												theme(SkinManager.getManager().getTheme()).show();
										View view = m.getCustomView();
										// setCancelable(false) after show keeps back presses and
										// outside taps from closing it.
										m.setCancelable(false);
										final Button tuchu = (Button)view.findViewById(R.id.tuichu);
										Button jixu = (Button)view.findViewById(R.id.jixu);
										ImageView close =(ImageView) view.findViewById(R.id.close);
										final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
										CardView mcard=(CardView) view.findViewById(R.id.mcard);
										TextView title=(TextView) view.findViewById(R.id.title);
										TextView title1=(TextView) view.findViewById(R.id.title1);
										TextView content=(TextView)view.findViewById(R.id.content);
										mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
										tuchu.setTextColor(SkinManager.getManager().getinfotext());
										title.setTextColor(SkinManager.getManager().gethomeTextColor());
										title1.setTextColor(SkinManager.getManager().getinfotext());
										content.setTextColor(SkinManager.getManager().getinfotext());
										close.setColorFilter(SkinManager.getManager().getinfotext());
										checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
										close.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if (checkBox.isChecked()) {
													try {
														SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
														editor.putBoolean("isflow", false);
														editor.commit();
														if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
															mDownLoadUtils.prepareDownload(
																	StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
														} else {
															Tools.openUrl(getActivity(),
																	SJLYURLS.getInstance().getPackageExplorUrl()+ packageName+"&sysbrowser=yes");
														}
													} catch (Exception e1) {
														e1.toString();
													}

												}
												m.dismiss();
											}
										});
										tuchu.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												try {
													Intent intent = new Intent();
													// SDK 11 and newer use the
													// Settings$WifiSettingsActivity component, older
													// releases the wifi.WifiSettings class; a failure to
													// start it is ignored.
													if (Build.VERSION.SDK_INT >= 11)
														intent.setClassName("com.android.settings",
																"com.android.settings.Settings$WifiSettingsActivity");
													else
														intent.setClassName("com.android.settings",
																"com.android.settings.wifi.WifiSettings");
													startActivity(intent);
												} catch (Exception e1) {
													e1.toString();
												}
											}
										});
										jixu.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if (checkBox.isChecked()) {
													try {
														SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
														editor.putBoolean("isflow", false);
														editor.commit();
													} catch (Exception e1) {
														e1.toString();
													}

												}
												if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
													mDownLoadUtils.prepareDownload(
															StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
												} else {
													Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
												}
												m.dismiss();
											}
										});

									} else {
										// Without the dialog: speed-limited first use sends
										// logged-in users straight to download with buffer 1024
										// and shows others the popup; otherwise the download
										// starts at once.
										if(isNeed&&isFirstTimeOpen){
											if(SjlyUserInfo.getInstance().isLogined()){
												AppConfig.getInstance().setBuffer(1024);
												if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

													mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
												} else {
													Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
												}
											}else{
												popup.showPopupWindow();
												popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID());
											}

										}else{
											if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

												mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
											} else {
												Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
											}
										}

									}
								}
							});
						} else {
							// Installed and current: the button launches the package.
							holder1.buttonText.setText("\u6253\u5f00");

							holder1.buttonText.setTextColor(Color.parseColor("#96AA39"));
							holder1.buttonText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Tools.openApp(getActivity(), packageName);

								}
							});
						}
					} else {
						// Not installed: analytics event "042" with the app type, then the same
						// dialog or speed-limit routing, plus a cloud-URL shortcut.
						holder1.buttonText.setText("\u5b89\u88c5");
						holder1.buttonText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								// The type map gets an entry only for "soft" or "game"; other app
								// types send the event with an empty map.
								Map<String, String> testMap = new HashMap<String, String>();
								if (items.get(position).getAppType().equals("soft"))
									testMap.put("\u4e0b\u8f7d\u7684\u7c7b\u578b", "\u8f6f\u4ef6");
								if (items.get(position).getAppType().equals("game"))
									testMap.put("\u4e0b\u8f7d\u7684\u7c7b\u578b", "\u6e38\u620f");

								MobclickAgent.onEvent(getActivity(), "042", testMap);
								// isflow defaults to true, so while JUtils.isAvailable() holds the
								// dialog keeps appearing until the user confirms it once with the
								// checkbox ticked.
								boolean isFlow = getActivity().getSharedPreferences("PrivacyPolicy",
										Context.MODE_PRIVATE).getBoolean("isflow", true);
								if (JUtils.isAvailable() && isFlow) {
									final MaterialDialog m = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog,false).canceledOnTouchOutside(true).
											theme(SkinManager.getManager().getTheme()).show();
									View view = m.getCustomView();
									m.setCancelable(false);
									final Button tuchu = (Button)view.findViewById(R.id.tuichu);
									Button jixu = (Button)view.findViewById(R.id.jixu);
									ImageView close =(ImageView) view.findViewById(R.id.close);
									final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
									CardView mcard=(CardView) view.findViewById(R.id.mcard);
									TextView title=(TextView) view.findViewById(R.id.title);
									TextView title1=(TextView) view.findViewById(R.id.title1);
									TextView content=(TextView)view.findViewById(R.id.content);
									mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
									tuchu.setTextColor(SkinManager.getManager().getinfotext());
									title.setTextColor(SkinManager.getManager().gethomeTextColor());
									title1.setTextColor(SkinManager.getManager().getinfotext());
									content.setTextColor(SkinManager.getManager().getinfotext());
									close.setColorFilter(SkinManager.getManager().getinfotext());
									checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
									close.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (checkBox.isChecked()) {
												try {
													SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
													editor.putBoolean("isflow", false);
													editor.commit();
													if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
														mDownLoadUtils.prepareDownload(
																StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
													} else {
														Tools.openUrl(getActivity(),
																SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
													}
												} catch (Exception e) {
													e.toString();
												}

											}
											m.dismiss();
										}
									});
									tuchu.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												Intent intent = new Intent();
												if (Build.VERSION.SDK_INT >= 11)
													intent.setClassName("com.android.settings",
															"com.android.settings.Settings$WifiSettingsActivity");
												else
													intent.setClassName("com.android.settings",
															"com.android.settings.wifi.WifiSettings");
												startActivity(intent);
											} catch (Exception e1) {
												e1.toString();
											}
										}
									});
									jixu.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (checkBox.isChecked()) {
												try {
													SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit();
													editor.putBoolean("isflow", false);
													editor.commit();
												} catch (Exception e1) {
													e1.toString();
												}

											}
											if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
												mDownLoadUtils.prepareDownload(
														StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()), v);
											} else {
												Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
											}
											m.dismiss();
										}
									});

								} else {

									// The toast runs before the route is chosen, so it also
									// appears when DetailWeb opens.
									try {
										JUtils.ToastLong("\u8bf7\u6c42\u4e0b\u8f7d\u4e2d");
									} catch (Exception e) {
										e.toString();
									}

									// A non-empty getyunUrl on this row opens DetailWeb with from
									// "down" instead of downloading the package.
									if (homeFragment.this.items != null && items.get(position).getyunUrl() != null
											&& items.get(position).getyunUrl().length() > 0) {
										Intent intent = new Intent(getActivity(), DetailWeb.class);
										intent.putExtra("url", items.get(position).getyunUrl());
										intent.putExtra("from", "down");
										homeFragment.this.startActivity(intent);
									} else {
										if(isNeed&&isFirstTimeOpen){
											if(SjlyUserInfo.getInstance().isLogined()){
												AppConfig.getInstance().setBuffer(1024);
												if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

													mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
												} else {
													Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
												}
											}else{
												popup.showPopupWindow();
												popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID());
											}

										}else{
											if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

												mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl()+packageName+"&id="+items.get(position).getID()),v);
											} else {
												Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName+"&sysbrowser=yes");
											}
										}

									}

								}
							}
						});
					}
				}

				break;
			// Tag strip rows: layout manager, decoration, adapter and click handler are set up the
			// first time a holder is bound; a recycled holder that already has a TagAdapter is
			// only notified.
			case 1:
				FiveViewHolder holder5 = (FiveViewHolder) holder;
				// A holder of this type receives no adapter other than a TagAdapter here, so a
				// null adapter marks a holder that has not been set up yet.
				TagAdapter mTagAdapter = (TagAdapter) holder5.recyclerView.getAdapter();
				if (mTagAdapter == null) {
					LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
					layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
					holder5.recyclerView.setLayoutManager(layoutManager);
                    
					holder5.recyclerView.setHasFixedSize(true);
					holder5.recyclerView.setNestedScrollingEnabled(false);
					holder5.recyclerView.setRecycledViewPool(doutuPool);
					// Chip spacing comes from RecyclerViewDecoration with JUtils.dip2px(8).
					holder5.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(8), 3));
					mTagAdapter = new TagAdapter(items.get(position).getWrapInfos());
					holder5.recyclerView.setAdapter(mTagAdapter);
					holder5.recyclerView.setNestedScrollingEnabled(false);

					RecyclerItemClickSupport.addTo(holder5.recyclerView)
							.setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {

								@Override
								public void onItemClicked(RecyclerView recyclerView, int position1, View v) {

									// Click routing, in order: a tag of type "web" opens
									// DetailWeb; a first tag URL containing "yyj_index_xml" opens
									// a fixed app-set list; anything else is filled with the
									// session id by autoInflate and opened, or sends the user to
									// LoginActivity when autoInflate returns false.
									WrapInfo wrapinfo = items.get(position).getWrapInfos().get(position1);
									String url = getWebUrl(wrapinfo);
									if (url.length() > 0) {
										Intent intent = new Intent(getActivity(), DetailWeb.class);
										intent.putExtra("url", url);
										homeFragment.this.startActivity(intent);
									} else if (wrapinfo.getTags().get(0).getUrl().contains("yyj_index_xml")) {
										// Builds a one-tag WrapInfo of type "appList", with a
										// floating action button, for the app-set index.
										Intent intent = new Intent(getContext(), WrapContentActivity.class);
										Bundle bundle = new Bundle();
										WrapInfo wrapInfo = new WrapInfo();
										ArrayList<Tag> tagList = new ArrayList<>();
										Tag t = new Tag();
										t.setType("appList");
										t.setName("\u8be6\u7ec6");
										// The index URL carries index=1, the URL-encoded version
										// code and the session id.
										t.setUrl("http://tt.market.example/androidv4/yyj_index_xml.jsp?index=1&versioncode="
												+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid="
												+ SjlyUserInfo.getInstance().getJsessionID());
										tagList.add(t);
										wrapInfo.setName("\u5e94\u7528\u96c6");
										wrapInfo.setTags(tagList);
										wrapInfo.setDisplayFAB(true);
										bundle.putSerializable("data", wrapInfo);
										intent.putExtras(bundle);
										startActivity(intent);

									} else {
										Bundle bundle = new Bundle();
										// autoInflate rewrites the WrapInfo's tag URLs in place,
										// so the object put in the bundle below already carries
										// the session id.
										if (autoInflate(items.get(position).getWrapInfos().get(position1))) {
											// Analytics event ids depend on the tab name and, for
											// several tabs, on whether row 1 has app type "game"
											// or "soft"; names not matched send no event.
											if (items.get(position).getWrapInfos().get(position1).getName().equals("\u5e38\u7528")) {
												MobclickAgent.onEvent(getActivity(), "003");
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u4e13\u9898")) {
												MobclickAgent.onEvent(getActivity(), "004");
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u770b\u770b")) {
												MobclickAgent.onEvent(getActivity(), "005");
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u6700\u65b0")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "024");
												} else if ((items.get(1).getAppType() != null)
														&& items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "028");
												}
											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u6392\u884c")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "025");
												} else if ((items.get(1).getAppType() != null)
														&& items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "029");
												}

											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u5e38\u7528")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "030");
												}

											} else if (items.get(position).getWrapInfos().get(position1).getName().equals("\u7f51\u6e38")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "026");
												}

											}
											else if(items.get(position).getWrapInfos().get(position1).getName().equals("\u5206\u7c7b")) {
												if ((items.get(1).getAppType() != null) && items.get(1).getAppType().equals("game")) {
													MobclickAgent.onEvent(getActivity(), "027");
												}
												else if ((items.get(1).getAppType() != null)
														&& items.get(1).getAppType().equals("soft")) {
													MobclickAgent.onEvent(getActivity(), "031");
												}
												
											}

											// The clicked WrapInfo itself is passed to
											// WrapContentActivity under "data".
											Intent intent = new Intent(getActivity(), WrapContentActivity.class);

											bundle.putSerializable("data", items.get(position).getWrapInfos().get(position1));
											intent.putExtras(bundle);
											homeFragment.this.startActivity(intent);
										} else {
											Intent intent = new Intent(getActivity(), LoginActivity.class);
											homeFragment.this.startActivity(intent);

										}
									}

								}
							});
				} else
					mTagAdapter.notifyDataSetChanged();

				break;
			// Five-column nested grid over row 0's appcommonly list; the header shows without its
			// more image, and its click handler does nothing.
			case 2:
				DailyHolder holder2 = (DailyHolder) holder;
				holder2.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
				holder2.recyclerView.setHasFixedSize(true);
				holder2.recyclerView.setNestedScrollingEnabled(false);
				holder2.recyclerView.setRecycledViewPool(doutuPool);
				holder2.typeNameText.setText(items.get(position).getsubtitle());
				holder2.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holder2.classifyContainer.setVisibility(View.VISIBLE);
				holder2.moreImage.setVisibility(View.GONE);
				// Setting an empty listener still makes the header clickable, so taps on it are
				// consumed there.
				holder2.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				holder2.recyclerView.setNestedScrollingEnabled(false);
				holder2.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder2.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				holder2.recyclerView.setAdapter(new Recyadapter(items.get(0).getappcommonly()));
				break;
			// Same five-column layout as type 2, but over row 1's appcommonly list and with the
			// header skinned as a container.
			case 3:
				HYYJHolder holderYYJ = (HYYJHolder) holder;
				holderYYJ.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
				holderYYJ.recyclerView.setHasFixedSize(true);
				holderYYJ.recyclerView.setNestedScrollingEnabled(false);
				holderYYJ.recyclerView.setRecycledViewPool(doutuPool);
				holderYYJ.typeNameText.setText(items.get(position).getsubtitle());
				holderYYJ.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holderYYJ.classifyContainer.setVisibility(View.VISIBLE);
				holderYYJ.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holderYYJ.moreImage.setVisibility(View.GONE);

				holderYYJ.recyclerView.setNestedScrollingEnabled(false);
				holderYYJ.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holderYYJ.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				holderYYJ.recyclerView.setAdapter(new Recyadapter(items.get(1).getappcommonly()));

				holderYYJ.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			// Download record row: title and the item's right-hand text on a skinned background.
			case 8:
				DownLoadHolder holder3 = (DownLoadHolder) holder;
				holder3.container.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				holder3.nameText.setTextColor(SkinManager.getManager().getTextColor());
				holder3.nameText.setText(item.getTitle());
				holder3.leftText.setText(item.getRight());
				break;
			// Image card: the icon and the member avatar load only with the icon setting on and a
			// URL present; otherwise both show the theme placeholder, with no tap-to-reveal path.
			case 9:
				final ImageHolder holder4 = (ImageHolder) holder;
				holder4.rootLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				holder4.nameText.setTextColor(SkinManager.getManager().getTextColor());
				if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
					Uri uri = Uri.parse(item.getIcon());
					holder4.icon.setImageURI(uri);
					holder4.icon.setVisibility(View.VISIBLE);
				} else {
					if (AppConfig.getInstance().isLight()) {
						holder4.icon.setImageURI(Uri.parse("res:///2130837618"));
					} else {
						holder4.icon.setImageURI(Uri.parse("res:///2130837619"));
					}
					holder4.icon.setVisibility(View.VISIBLE);
				}
				if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getmemberavatar())) {
					Uri uri = Uri.parse(item.getmemberavatar());
					holder4.headIcon.setImageURI(uri);
					holder4.headIcon.setVisibility(View.VISIBLE);
				} else {
					if (AppConfig.getInstance().isLight()) {
						holder4.headIcon.setImageURI(Uri.parse("res:///2130837618"));
					} else {
						holder4.headIcon.setImageURI(Uri.parse("res:///2130837619"));
					}
					holder4.headIcon.setVisibility(View.VISIBLE);
				}
				holder4.contentText.setText(item.getComment());
				holder4.commentText.setTextColor(SkinManager.getManager().getWhiteOrBlack());
				holder4.commentText.setText(item.getTitle());
				holder4.collectionText.setText(item.getFavcount());
				holder4.messageText.setText(item.getReviewcount());
				holder4.browseText.setText("\u6d4f\u89c8" + item.getViewcount());
				holder4.nameText.setText(item.getnickname() + "  \u63a8\u8350");
				holder4.timeText.setText(item.gettime());
				// Name and avatar taps open the member's page by nickname; when item.getIcon() is
				// empty a toast appears instead.
				holder4.nameText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(item.getIcon()))
							JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
						else
							Tools.watchMember(getActivity(), item.getnickname());
					}
				});

				holder4.headIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(item.getIcon()))
							JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
						else
							Tools.watchMember(getActivity(), item.getnickname());
					}
				});
				break;

			// Sort row: on the first bind lastSelecteUrlName is seeded with the first sort's name;
			// later binds show the stored choice.
			case 10:
				final SortHolder sortHolder = (SortHolder) holder;
				if (TextUtils.isEmpty(lastSelecteUrlName)) {
					lastSelecteUrlName = item.getSorts().get(0).getSortName();
					sortHolder.titleText.setText(lastSelecteUrlName);
				} else {
					sortHolder.titleText.setText(lastSelecteUrlName);
				}
				sortHolder.sortIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog lists sort names with the current choice preselected, or none
						// when getSelectedIndex gives -1.
						new MaterialDialog.Builder(getActivity()).items(getStringList(item.getSorts()))
								.itemsCallbackSingleChoice(getSelectedIndex(item.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
									@Override
									public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
										Tools.print("which =" + which);
										// Choosing a sort stores its name, replaces firstURL with
										// its URL and reloads as a refresh, so later
										// pull-to-refresh and retry keep the chosen sort. Example:
										// choosing index 2 loads
										// item.getSorts().get(2).getSortUrl().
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
			// Label row: the "more" link shows only when the item has WrapInfos and opens the
			// first of them in WrapContentActivity.
			case 11:
				final LableHolder holder6 = (LableHolder) holder;
				holder6.titleText.setText(item.getTitle());
				if (item.getWrapInfos() == null) {
					holder6.moreText.setVisibility(View.GONE);
				} else {
					holder6.moreText.setVisibility(View.VISIBLE);
					holder6.moreText.setTextColor(SkinManager.getManager().getColor());
					holder6.moreText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), WrapContentActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", item.getWrapInfos().get(0));
							intent.putExtras(bundle);
							homeFragment.this.startActivity(intent);
						}
					});

				}

				break;
			// Discover row (type 12): the icon needs the icon setting on and a URL longer than two
			// characters, else the theme placeholder shows.
			case 12:
				final FourViewHolder holder7 = (FourViewHolder) holder;
				holder7.rootLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
					Uri uri = Uri.parse(item.getIcon());
					holder7.icon.setImageURI(uri);
					holder7.icon.setVisibility(View.VISIBLE);
				} else {
					if (AppConfig.getInstance().isLight()) {
						holder7.icon.setImageURI(Uri.parse("res:///2130837618"));
					} else {
						holder7.icon.setImageURI(Uri.parse("res:///2130837619"));
					}
					holder7.icon.setVisibility(View.VISIBLE);
				}
				// With a title, the name and first content line show and the second is hidden;
				// without one, only the second content line shows the comment.
				if (!TextUtils.isEmpty(item.getTitle())) {
					holder7.nameText.setVisibility(View.VISIBLE);
					holder7.nameText.setTextColor(SkinManager.getManager().getTextColor());
					holder7.content1Text.setVisibility(View.VISIBLE);
					holder7.content2Text.setVisibility(View.GONE);
					holder7.nameText.setText(item.getTitle());
					holder7.content1Text.setText(item.getComment());
				} else {
					holder7.nameText.setVisibility(View.GONE);
					holder7.content1Text.setVisibility(View.GONE);
					holder7.content2Text.setVisibility(View.VISIBLE);
					holder7.content2Text.setText(item.getComment());
				}
				break;

			// Four-column nested grid over this row's own appcommonly list.
			case 13:
				HYYJHolder holder8 = (HYYJHolder) holder;
				holder8.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
				holder8.recyclerView.setHasFixedSize(true);
				holder8.recyclerView.setNestedScrollingEnabled(false);
				holder8.recyclerView.setRecycledViewPool(doutuPool);
				holder8.typeNameText.setText(items.get(position).getsubtitle());
				holder8.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holder8.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holder8.classifyContainer.setVisibility(View.VISIBLE);
				holder8.moreImage.setVisibility(View.GONE);
				holder8.recyclerView.setNestedScrollingEnabled(false);
				holder8.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder8.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				holder8.recyclerView.setAdapter(new Recyadapter(items.get(position).getappcommonly()));
				holder8.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			// App-set row (type 14): icon grid, title, app count and creator name; the grid and
			// the row both open the set through sendContentOrJumpDetail.
			case 14:

				final NormalViewHolder holder9 = (NormalViewHolder) holder;
				final ArrayList<String> icons = items.get(position).getIcons();
				
				holder9.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holder9.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				// The section header shows once every nine rows
				if(position%9==1){
				// Example: positions 1, 10 and 19 show the header; positions 0, 2 and 9 hide it.
				holder9.classifyContainer.setVisibility(View.VISIBLE);
				}else{
				holder9.classifyContainer.setVisibility(View.GONE);
				}
				
				holder9.itemLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				AppListGridViewAdapter appListGridViewAdapter = new AppListGridViewAdapter(icons, getContext());
				holder9.appGrid.setAdapter(appListGridViewAdapter);

				// A tap on any grid cell opens the whole set; the cell index is not used.
				holder9.appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view1, int position1, long id) {
						sendContentOrJumpDetail(homeFragment.this.items.get(position));
					}
				});

				holder9.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendContentOrJumpDetail(homeFragment.this.items.get(position));
					}
				});

				holder9.appGrid.setSelector(new ColorDrawable(0));
				holder9.titleText.setText(items.get(position).getTitle());
				holder9.titleText.setTextColor(SkinManager.getManager().getTextColor());
				// The count text wraps getSize between an escaped prefix and suffix, and the
				// creator line appends an escaped suffix to the nickname.
				holder9.sizeText.setText("\u5171" + items.get(position).getSize() + "\u4e2a\u5e94\u7528");
				holder9.userNameText.setText(items.get(position).getNickName() + "\u521b\u5efa");
				break;
			// Five-column nested grid over this row's appcommonly list, with a skinned header and
			// an inert header click.
			case 15:
				HYYJHolder holderGongGao = (HYYJHolder) holder;
				holderGongGao.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
				holderGongGao.recyclerView.setHasFixedSize(true);
				holderGongGao.recyclerView.setNestedScrollingEnabled(false);
				holderGongGao.recyclerView.setRecycledViewPool(doutuPool);
				holderGongGao.typeNameText.setText(items.get(position).getsubtitle());
				holderGongGao.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holderGongGao.classifyContainer.setVisibility(View.VISIBLE);
				holderGongGao.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holderGongGao.moreImage.setVisibility(View.GONE);
				holderGongGao.recyclerView.setNestedScrollingEnabled(false);
				holderGongGao.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holderGongGao.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				holderGongGao.recyclerView.setAdapter(new Recyadapter(items.get(position).getappcommonly()));
				holderGongGao.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			// Single-column nested list that starts collapsed with the more bar visible. When the
			// row has more than four entries, the first four are shown; tapping "more" hides the
			// bar, shows viewText and swaps in the full list. Example: seven entries show four,
			// then seven after the tap.
			case 16:
				final HYYJHolder holderGame = (HYYJHolder) holder;
				holderGame.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
				holderGame.recyclerView.setHasFixedSize(true);
				holderGame.recyclerView.setNestedScrollingEnabled(false);
				holderGame.recyclerView.setRecycledViewPool(doutuPool);
				holderGame.typeNameText.setText(items.get(position).getsubtitle());
				holderGame.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				holderGame.classifyContainer.setVisibility(View.VISIBLE);
				holderGame.jpappMore.setVisibility(View.VISIBLE);
				holderGame.jpappMore.setBackgroundResource(SkinManager.getManager().getDrawabbooten());

				holderGame.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				holderGame.moreImage.setVisibility(View.GONE);

				holderGame.recyclerView.setNestedScrollingEnabled(false);
				holderGame.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
				holderGame.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
				// Collapsed view shows only the first four entries
				ArrayList<Appcommonly> arrayList = new ArrayList<>();
				if (items.get(position).getappcommonly().size() > 4) {
					for (int i = 0; i < 4; i++) {
						arrayList.add(items.get(position).getappcommonly().get(i));
					}
				}
				if (arrayList.size() == 4) {
					holderGame.recyclerView.setAdapter(new Recyadapter(arrayList));
				}
				holderGame.classifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				// jpappMore was made visible just above, so this hides viewText on each bind; the
				// more tap shows it again.
				if (holderGame.jpappMore.getVisibility() == View.VISIBLE)
					holderGame.viewText.setVisibility(View.GONE);
				else
					holderGame.viewText.setVisibility(View.VISIBLE);
				holderGame.moreText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holderGame.jpappMore.setVisibility(View.GONE);
						holderGame.viewText.setVisibility(View.VISIBLE);
						holderGame.recyclerView.setAdapter(new Recyadapter(items.get(position).getappcommonly()));
					}
				});
				break;

			// Reservation row (type 17, "yyapp"): text, icon and skin, the reservation header on
			// row 2, a row tap that opens the detail, and a button driven by getisYuyue like the
			// nested reservation entries.
			case 17:
				final GXHolder gxHolder = (GXHolder) holder;
				gxHolder.nameText.setText(homeFragment.this.items.get(position).getTitle());
				gxHolder.contentText.setText(homeFragment.this.items.get(position).getComment());
				gxHolder.nameText.setTextColor(SkinManager.getManager().getTextColor());
				gxHolder.classifyContainer.setVisibility(View.GONE);
				gxHolder.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
				// The icon loads without the icon-setting check the other rows apply.
				gxHolder.iconView.setImageURI(Uri.parse(items.get(position).getIcon()));
				gxHolder.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
				gxHolder.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
				gxHolder.bgLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
				gxHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
				gxHolder.downButton.setText("\u9884\u7ea6");
				try {
					gxHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
					System.gc();

				} catch (Exception e) {
					e.toString();

				}

				// Row 2 shows the reservation header and rows after it hide it.
				if (position == 2)
					gxHolder.yyClassifyContainer.setVisibility(View.VISIBLE);
				else if (position > 2)
					gxHolder.yyClassifyContainer.setVisibility(View.GONE);
				gxHolder.yyClassifyContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				// The Item sent to the detail screen carries the row's view type as its app type,
				// and view type "app" for "yyapp" rows.
				gxHolder.rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Item item = new Item();
							item.setID(homeFragment.this.items.get(position).getID());
							item.setIcon(homeFragment.this.items.get(position).getIcon());
							item.setAppType(homeFragment.this.items.get(position).getViewType());
							if (homeFragment.this.items.get(position).getViewType().equals("yyapp"))
								item.setViewType("app");
							item.setPackageName(homeFragment.this.items.get(position).getPackageName());
							Tools.openAppListDetail(getActivity(), item);

						} catch (Exception e) {
							e.toString();
						}
					}
				});
				// State 2 shows the escaped reserved label in black and only toasts; state 1 and
				// other values offer reservation, which needs a login and otherwise opens
				// LoginActivity.
				if (items.get(position).getisYuyue() == 1) {
					gxHolder.downButton.setText("\u9884\u7ea6");
					gxHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
					gxHolder.downButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (SjlyUserInfo.getInstance().isLogined())
								YUyue(items.get(position).getID(), gxHolder, position);
							else
								startActivity(new Intent(getActivity(), LoginActivity.class));
						}
					});
				} else if (items.get(position).getisYuyue() == 2) {
					gxHolder.downButton.setText("\u5df2\u9884\u7ea6");
					gxHolder.downButton.setTextColor(Color.parseColor("#000000"));
					gxHolder.downButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JUtils.Toast("\u9884\u7ea6\u8fc7\u4e86,\u4e0a\u7ebf\u540e\u4f1a\u901a\u77e5\u4f60\u54e6");
						}
					});
				} else {
					gxHolder.downButton.setText("\u9884\u7ea6");
					gxHolder.downButton.setTextColor(SkinManager.getManager().getbootenColor());
					gxHolder.downButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (SjlyUserInfo.getInstance().isLogined())
								YUyue(items.get(position).getID(), gxHolder, position);
							else
								startActivity(new Intent(getActivity(), LoginActivity.class));
						}
					});
				}

				break;

			default:
				break;
			}

		}
       
        
		/**
		 * Holder for app-set rows (type 14), inflated from home_yyj_content.
		 */
		class NormalViewHolder extends RecyclerView.ViewHolder {
			public NormalViewHolder(View itemView) {
				super(itemView);
				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				appGrid = (GridView) itemView.findViewById(R.id.app_list_grid_view);
				titleText = (TextView) itemView.findViewById(R.id.app_list_title);
				itemLayout = (RelativeLayout) itemView.findViewById(R.id.raly_itme);
				classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
				sizeText = (TextView) itemView.findViewById(R.id.app_list_size);
				userNameText = (TextView) itemView.findViewById(R.id.app_list_userName);
			}

			GridView appGrid;
			TextView titleText;
			TextView sizeText;
			TextView userNameText;
			RelativeLayout itemLayout;
			RelativeLayout classifyContainer;

			ViewGroup rootLayout;
		}

		/**
		 * Holder for discover rows (type 12); content1Text and content2Text are alternatives
		 * picked by whether the row has a title.
		 */
		public class FourViewHolder extends RecyclerView.ViewHolder {
			public FourViewHolder(View itemView) {
				super(itemView);
				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				content1Text = (TextView) itemView.findViewById(R.id.content1);
				content2Text = (TextView) itemView.findViewById(R.id.content2);
				nameText = (TextView) itemView.findViewById(R.id.name);
			}

			ViewGroup rootLayout;
			ImageView icon;
			TextView content1Text;
			TextView content2Text;
			TextView nameText;
		}

		/**
		 * Holder for label rows (type 11): title and the optional "more" link.
		 */
		public class LableHolder extends RecyclerView.ViewHolder {
			public LableHolder(View itemView) {
				super(itemView);
				moreText = (TextView) itemView.findViewById(R.id.more);
				titleText = (TextView) itemView.findViewById(R.id.title);

			}

			TextView titleText;
			TextView moreText;

		}

		/**
		 * Holder for sort rows (type 10): the title text and the icon that opens the sort dialog.
		 */
		public class SortHolder extends RecyclerView.ViewHolder {
			public SortHolder(View itemView) {
				super(itemView);

				sortIcon = (ImageView) itemView.findViewById(R.id.sort);
				titleText = (TextView) itemView.findViewById(R.id.title);

			}

			TextView titleText;
			ImageView sortIcon;

		}

		/**
		 * Holder for image cards (type 9), inflated from list_image_item.
		 */
		public class ImageHolder extends RecyclerView.ViewHolder {
			public ImageHolder(View itemView) {
				super(itemView);

				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
				contentText = (TextView) itemView.findViewById(R.id.content);
				commentText = (TextView) itemView.findViewById(R.id.comment);
				browseText = (TextView) itemView.findViewById(R.id.browse);
				collectionText = (TextView) itemView.findViewById(R.id.Collection);
				messageText = (TextView) itemView.findViewById(R.id.message_text);
				nameText = (TextView) itemView.findViewById(R.id.name);
				timeText = (TextView) itemView.findViewById(R.id.time);

			}

			ViewGroup rootLayout;
			SimpleDraweeView icon;
			SimpleDraweeView headIcon;
			TextView commentText;
			TextView browseText;
			TextView collectionText;
			TextView messageText;
			TextView contentText;
			TextView nameText;
			TextView timeText;

		}

		/**
		 * Holder for download record rows (type 8); the whole item view serves as the skinned
		 * container.
		 */
		public class DownLoadHolder extends RecyclerView.ViewHolder {
			public DownLoadHolder(View itemView) {
				super(itemView);
				container = itemView;
				nameText = (TextView) container.findViewById(R.id.name);
				leftText = (TextView) container.findViewById(R.id.left);

			}

			TextView nameText;
			TextView leftText;
			View container;

		}

        /**
         * Holder for plain app rows (types 0, 6 and 7), inflated from app_game_home, with the
         * header and footer containers onBindViewHolder toggles.
         */
        public class OneViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            RelativeLayout bgRoot;
            TextView buttonText;
            TextView nameText;
            TextView contentText;
            RelativeLayout classifyContainer;
            RelativeLayout phbClassifyContainer;
            RelativeLayout flClassifyContainer;
            RelativeLayout bootContainer;
            ViewGroup rootView;

            public OneViewHolder(View itemView) {
                super(itemView);

                // findViewById is generic in newer support libraries, so most of these assignments
                // need no cast.
                icon = itemView.findViewById(R.id.icon);
                buttonText = itemView.findViewById(R.id.button);
                nameText = itemView.findViewById(R.id.name);
                contentText = itemView.findViewById(R.id.content);
                bgRoot = itemView.findViewById(R.id.bg_root);

                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                phbClassifyContainer = itemView.findViewById(R.id.phb_classify_container);
                flClassifyContainer = itemView.findViewById(R.id.fl_classify_container);
                bootContainer=itemView.findViewById(R.id.boot_container);
                rootView=itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * Layouts per type: 0, 6 and 7 use app_game_home; 2, 3, 13, 15 and 16 share home_holder,
         * with DailyHolder for 2 and HYYJHolder for the others; 14 inflates through the activity's
         * inflater.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case 0:
                case 6:
                case 7: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_game_home, parent, false);
                    holder = new OneViewHolder(view);
                    break;
                }
                case 1: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_recyclerview, parent, false);
                    holder = new FiveViewHolder(view);
                    break;
                }
                case 2: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, parent, false);
                    holder = new DailyHolder(view);
                    break;
                }
                case 3:
                case 13:
                case 15:
                case 16: {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_holder, parent, false);
                    holder = new HYYJHolder(view);
                    break;
                }
                case 8: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_record_item, parent, false);
                    holder = new DownLoadHolder(view);
                    break;
                }
                case 9: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image_item, parent, false);
                    holder = new ImageHolder(view);
                    break;
                }
                case 10: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sort_item, parent, false);
                    holder = new SortHolder(view);
                    break;
                }
                case 11: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lable_item, parent, false);
                    holder = new LableHolder(view);
                    break;
                }
                case 12: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faxian, parent, false);
                    holder = new FourViewHolder(view);
                    break;
                }
                case 14:{
                    View view = getActivity().getLayoutInflater().inflate(R.layout.home_yyj_content, parent,false);
                    holder = new NormalViewHolder(view);
                    break;
                }
                case 17:{
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_gxholder_item, parent, false);
                    holder = new GXHolder(view);
                    break;
                }
            }


            return holder;
        }

        /**
         * Holder for type 2 rows: a nested RecyclerView under a header with a type name and more
         * image.
         */
        public class DailyHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            ImageView moreImage;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout, rootView;

            public DailyHolder(View itemView) {
                super(itemView);

                recyclerView = itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = itemView.findViewById(R.id.root);
                rootView = itemView.findViewById(R.id.rootView);
                moreImage = (ImageView) itemView.findViewById((R.id.more_app_list_img));

            }
        }

        /**
         * Holder for types 3, 13, 15 and 16; jpappMore, moreText and viewText are used by type 16
         * rows.
         */
        public class HYYJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout, rootView;
            RelativeLayout jpappMore;
            TextView moreText ,  viewText;
            ImageView moreImage;

            public HYYJHolder(View itemView) {
                super(itemView);

                recyclerView = itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = itemView.findViewById(R.id.root);
                rootView = itemView.findViewById(R.id.rootView);
                jpappMore = (RelativeLayout) itemView.findViewById(R.id.jpapp_more);
                moreText = (TextView) itemView.findViewById(R.id.more);
                viewText = (TextView) itemView.findViewById(R.id.view);
                moreImage = (ImageView) itemView.findViewById((R.id.more_app_list_img));
            }
        }

        /**
         * Adapter for the chips of one tag row, one chip per WrapInfo in the list it was created
         * with.
         */
        public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private ArrayList<WrapInfo> wrapInfos;

            public TagAdapter(ArrayList<WrapInfo> wrapInfos) {
                this.wrapInfos = wrapInfos;
            }

            @Override
            public int getItemCount() {
                return this.wrapInfos.size();
            }

            /**
             * setSupportBackgroundTintList is a restricted support-library call, hence the lint
             * suppression.
             */
            @SuppressLint("RestrictedApi")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                InnerOneViewHolder h = (InnerOneViewHolder) holder;

                // Each chip shows its WrapInfo name and takes the skin's pressed-state tint, so a
                // skin change shows on the next bind.
                h.tagText.setText(wrapInfos.get(position).getName());
                h.tagText.setSupportBackgroundTintList(SkinManager.getManager().getPressStateList());
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag, parent, false);
                RecyclerView.ViewHolder holder = new InnerOneViewHolder(itemView);
                return holder;
            }

            public class InnerOneViewHolder extends RecyclerView.ViewHolder {
                AppCompatTextView tagText;

                public InnerOneViewHolder(View itemView) {
                    super(itemView);
                    tagText = itemView.findViewById(R.id.tag);
                }
            }
        }
	}

}
