/*
 * Shows a paged list of app collections downloaded from a URL, in a RecyclerView with
 * pull-to-refresh and load-more on scroll. loadweb1 fetches a page, Tools.getAppList splits it
 * into a next-page URL and a list of Items, and the list is parked in tempList. EB.send is then
 * called with this fragment's hash code and a numeric code, and onEventMainThread, for events
 * whose receiver matches that hash, swaps or appends tempList into items and notifies the adapter.
 * AppListRecyclerAdapter reads items directly and picks one of five row layouts from each Item's
 * type string. Loading begins in start(), either from onCreateView for quick-run fragments or from
 * setUserVisibleHint the first time the page becomes visible.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.RecognizeBean;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Sort;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppListWrapContentActivity;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.Publishtoo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.melnykov.fab.FloatingActionButton;
import com.mikepenz.materialize.util.UIUtils;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * <p/>
 * use the {@link AppListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AppListFragment extends BaseFragment {
    /**
     * Argument key for the first-page URL; onCreate also reads the "isAppListCollectedPage" and
     * "quickrun" keys, which newInstance(String) does not set.
     */
    private static final String FIRST_URL = "url";

    private String mParam1;
    private String mParam2;

    /**
     * Root view that supplies the RecyclerView, the swipe-refresh layout and the prompt/retry
     * area; it stays null until onCreateView, which is why several callers check it first.
     */
    private AdvancedRecyclerView mRootView;
    private RecyclerView recyclerView;
    /**
     * Read from the "quickrun" argument; when true, start() runs inside onCreateView instead of
     * waiting for setUserVisibleHint.
     */
    private boolean mIsQuickRun;
    /**
     * Set by start() before its first request so the initial load and the listener wiring happen
     * once per instance.
     */
    private boolean mIsInitData;
    /**
     * Created lazily by the case 11 or case 18 handlers on the first successful page, so null
     * means no rows have been shown yet.
     */
    private AppListRecyclerAdapter adapter;
    /**
     * Element 0 of the parsed response; scrollToBottom only loads it when it is longer than two
     * characters, and it is set to null when a later page comes back empty, which stops further
     * paging.
     */
    private String nextPageUrl;
    /**
     * One-shot flag: the first successful login result, from request 10086 or message 3008,
     * reloads the first page and then clears it.
     */
    private boolean isFirstLoing = true;
    /**
     * Page URLs already requested from scrollToBottom, so repeated bottom scrolls do not fetch the
     * same page twice; case 9 removes a failed URL so it can be retried, and case 18 clears the
     * set after a refresh.
     */
    private ArrayList<String> downloadedURLs = new ArrayList<>();
    /**
     * Holds the most recently parsed page between onResponse and the event handler; cases 11 and
     * 18 read it, so it must be assigned before the message that triggers them is sent.
     */
    private ArrayList<Item> tempList = new ArrayList<>();
    private TextView dummySend;
    /**
     * 应用列表最后一页不再更新
     */
    private boolean isShowOver;

    /**
     * First-page URL used by refresh, retry and the initial load; replaced by the fragment
     * argument in onCreate and by the chosen sort's URL in the sort dialog.
     */
    private String firstUrl = "http://api.market.example/androidv4/yyj_index_xml.jsp?index=1";
    private FloatingActionButton mFloatingButton;
    /**
     * Set by the idle-state listener in start(): true while scrolling is idle, false during drag
     * or fling.
     */
    private boolean isIdel = true;
    /**
     * Backing list of the adapter; on the first load and on each refresh it is pointed at
     * tempList, so both fields then refer to the same list object until the next response
     * reassigns tempList.
     */
    private ArrayList<Item> items = new ArrayList<>();
    private boolean isManage;
    /**
     * When true, long-pressing a THEME or SEARCHYYJ row opens the delete dialog; otherwise the
     * long press is consumed and nothing happens.
     */
    private boolean isAppListCollectedPage;
    /**
     * Name of the sort currently shown in the SORT row; defaults to the first sort on first bind
     * and is used to preselect the entry in the sort dialog.
     */
    private String lastSelecteUrlName;
    /**
     * View types returned by getItemViewType; onCreateViewHolder maps each one to one layout and
     * one holder class.
     */
    private static final int THEME = 0, SORT = 1, EDITOR_RECOGNIZE = 2, USER = 3, SEARCHYYJ = 4;


    /**
     * Android recreates fragments through a public no-argument constructor, so configuration goes
     * through the arguments Bundle rather than constructor parameters.
     */
    public AppListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AppListFragment.
     */
    public static AppListFragment newInstance() {
        // No arguments are set, so firstUrl keeps its default and the quick-run and collected-page
        // flags stay false.
        AppListFragment fragment = new AppListFragment();
        return fragment;
    }

    /**
     * Only the URL is stored; a caller wanting quick-run or collected-page behaviour must add
     * those keys to the Bundle itself.
     */
    public static AppListFragment newInstance(String url) {
        AppListFragment fragment = new AppListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FIRST_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before any request is issued so that no reply message for this
        // instance can arrive before it is subscribed; if the Bundle lacks the URL key, getString
        // returns null and firstUrl becomes null.
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            firstUrl = getArguments().getString(FIRST_URL);
            isAppListCollectedPage = getArguments().getBoolean("isAppListCollectedPage", false);
            mIsQuickRun = getArguments().getBoolean("quickrun");
        }
        AppManager.getAppManager().addActivity(getActivity());
    }


    /**
     * Inflates the AdvancedRecyclerView and wires its listeners; for quick-run fragments loading
     * begins here, otherwise setUserVisibleHint triggers it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        if (mIsQuickRun) {
            start();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so a destroyed fragment stops
        // receiving EventItem callbacks.
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
    }

    /**
     * Sets up a vertical linear list, load-more on reaching the bottom, pull-to-refresh and row
     * clicks; called once from onCreateView before start() can use these views.
     */
    private void findView() {
        recyclerView = mRootView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //添加上拉加载
        mRootView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                // A next-page URL of null, "" or two characters or fewer means there is nothing
                // more to load, so the else branch only marks the list as finished.
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    synchronized (this) {
                        // The URL is recorded before the request so a second bottom-scroll while
                        // the first request is in flight returns here instead of loading the same
                        // page again.
                        if (downloadedURLs.contains(nextPageUrl)) {
                            return;
                        }
                    }
                    downloadedURLs.add(nextPageUrl);

                    // isFirst false makes a non-empty reply send code 11, which appends to the
                    // current list instead of replacing it.
                    loadweb1(nextPageUrl, false);
                } else {
                    if (!isShowOver) {
                        isShowOver = true;
                    }
                }
            }
        });
        //添加下拉刷新
        mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                // Refresh always restarts from firstUrl with isFirst true, so a non-empty reply
                // sends code 18, which replaces the whole list.
                loadweb1(firstUrl, true);
            }
        });

        // Clicks are ignored for rows without icons, for recognize/hot rows (their own holder
        // handles clicks on the header and inner grid), and for the user row while logged out (its
        // button handles login instead).
        RecyclerItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        //没有缓存图片时点击不跳转
                        if (items.get(position).getIcons() == null) return;
                        if (items.get(position).getType().equals("recognize")
                                || items.get(position).getType().equals("hot")) return;
                        if (items.get(position).getType().equals("yonghu") && !SjlyUserInfo.getInstance().isLogined()) return;
                        sendContentOrJumpDetail(items.get(position));
                    }
                });
    }

    /**
     * 第一次加载数据成功
     */
    private void firstSuccess() {
        // Switches the root view from its prompt or loading state to the list; called on the first
        // appended page and after every refresh.
        if (mRootView != null)
            mRootView.showRecyclerView();
    }

    /**
     * Identity used as the receiver id in every message this fragment sends and compared in
     * onEventMainThread, so events addressed to another instance are skipped.
     */
    private int getClassHashCode() {
        return this.hashCode();
    }

    /**
     * 获取与所点击的应用集相同的应用 ID列表
     */
    private ArrayList<Item> getRelativeIDArraylist(Item temp) {
        ArrayList<Item> list = new ArrayList<>();
        if (items != null && temp != null) {
            for (Item item : items) {
                if ((item.getParent() != null && item.getParent().equals(temp.getID()))
                        || (item.getID() != null && item.getID().equals(temp.getID()))) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Linear search for the sort whose name equals the current selection; returns -1 when none
     * matches, and that value is passed to the dialog as the initial choice.
     */
    private int getSelectedIndex(ArrayList<Sort> sorts) {
        for (int i = 0; i < sorts.size(); i++) {
            if (sorts.get(i).getSortName().equals(lastSelecteUrlName)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10086 is the request code used by the login button in USER rows; only the first
        // RESULT_OK reloads the first page, clears the flag and sends 1020/3008, and every other
        // result just rebinds the rows.
        if (requestCode == 10086 && isFirstLoing) {
            if (resultCode == Activity.RESULT_OK) {
                loadweb1(firstUrl, true);// 登录成功后重新访问收藏的应用列表
                isFirstLoing = false;
                EB.getInstance().send(1020, 3008);
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the order of the sorts so that the index the dialog reports maps back to the same
     * Sort.
     */
    private ArrayList<String> getStringList(ArrayList<Sort> sorts) {
        ArrayList<String> list = new ArrayList<>();
        for (Sort sort : sorts) {
            list.add(sort.getSortName());
        }
        return list;
    }

    /***
     * 访问网页 得到数据
     *
     * @param isFirst 是否从第一页重新加载
     */
    private synchronized void loadweb1(final String url, final boolean isFirst) {
        if (mRootView != null)
            if (isFirst || (items != null && items.size() > 0))
                mRootView.getSwipeRefreshLayout().setRefreshing(true);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                EB.getInstance().send(getClassHashCode(), 9, url);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(String response) {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                try {

                    ArrayList<Object> info = Tools.getAppList(response);
                    if (info == null) {
                        EB.getInstance().send(getClassHashCode(), 9, url);
                        return;
                    }
                    // The parsed result is positional: element 0 is the next-page URL and element
                    // 1 the list of Items, hence the unchecked casts.
                    nextPageUrl = (String) info.get(0);
                    tempList = (ArrayList<Item>) info.get(1);

                    if (tempList == null || tempList.size() == 0) {
                        // Example: an empty first page with no rows shown sends 14 for the empty
                        // prompt; an empty page 3 after 40 rows sends nothing and ends paging.
                        if ((items == null || items.size() <= 0)) {
                            EB.getInstance().send(getClassHashCode(), 14);
                        } else {
                            // Clearing the URL makes the next scrollToBottom take its else branch,
                            // so no further page requests are made.
                            nextPageUrl = null;
                            return;
                        }
                    } else {
                        if (!isFirst) {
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
        });
    }

    /**
     * 请求删除应用集，成功后从列表中移除相关条目
     */
    private void postMessage(final String url, final Item temp) {
        // When logged out, the user is sent to login and no request is made. On a successful reply
        // temp and every related item are removed from items, the list is rebound, and an emptied
        // list sends 14 so the empty prompt appears; a failed reply shows the server's text.
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    if (getActivity() == null) return;
                    JUtils.Toast(getResources().getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response) {
                    UploadResult uploadResult = new UploadResult();
                    // The reply is parsed before the activity check, but every UI step after it is
                    // skipped once the fragment has no activity.
                    uploadResult.parseResult(response);
                    if (getActivity() == null) return;
                    if (uploadResult.isResult()) {
                        ArrayList<Item> relativeArray = getRelativeIDArraylist(temp);

                        for (Item relative : relativeArray) {
                            if (items != null)
                                items.remove(relative);
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        if (items.size() == 0)
                            EB.getInstance().send(getClassHashCode(), 14);
                    } else {
                        JUtils.Toast(uploadResult.getText());
                    }
                }
            });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Three gates must pass before the publish screen opens: logged in, allowed to publish, and no
     * publish task already running; each failed gate shows login, the server's publish message, or
     * a toast instead.
     */
    private void publishYyj() {
        if (SjlyUserInfo.getInstance().isLogined()) {
            if (SjlyUserInfo.getInstance().isCanPublish()) {
                if (!AppField.isRunPublic) {
                    Bundle data = new Bundle();

                    Intent intent = new Intent(getContext(), Publishtoo.class);
                    Item menuItem = new Item();
                    // The Item carries only a compare URL built from the discover URL followed by
                    // the session id; Publishtoo receives it under the "item" key.
                    menuItem.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                    data.putSerializable("item", menuItem);
                    intent.putExtras(data);
                    startActivity(intent);
                } else {
                    JUtils.Toast("发布任务正在运行中...");
                }
            } else {
                JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
            }
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * Non-detail items open AppListWrapContentActivity with a WrapInfo carrying the item's data, a
     * hidden toolbar and two "community" tabs; detail items instead get firstUrl as their compare
     * URL and go to Tools.sendContent.
     */
    private void sendContentOrJumpDetail(Item item) {
        if (!item.isDetail()) {
            Intent resultIntent = new Intent(getActivity(), AppListWrapContentActivity.class);
            Bundle bundle = new Bundle();
            Bundle boundle = new Bundle();
            WrapInfo wrapInfo = new WrapInfo();
            AppListBean appListBean = new AppListBean();
            ArrayList<Tag> tags = new ArrayList<>();
            Tag tag1 = new Tag();
            tag1.setType("community");
            tag1.setName("应用");
            // Both tab URLs share the same query: base URL plus session id, then t = content type,
            // parent = the item's parent and sn = the phone serial from AppConfig; only the base
            // URL differs between the two tabs.
            tag1.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
            Tag tag2 = new Tag();
            tag2.setType("community");
            tag2.setName("评论");
            tag2.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
            Log.i("dev", "sendContentOrJumpDetail: parent=" + item.getParent());
            tags.add(tag1);
            tags.add(tag2);

            appListBean.setItem(item);
            appListBean.setAppListTitle(item.getTitle());
            appListBean.setType("appList");
            appListBean.setAppListIcons(item.getIcons());
            appListBean.setAppListSubTitle(item.getNickName());
            appListBean.setItemid(item.getID());
            appListBean.setMemberId(item.getMemberID());
            appListBean.setComment(item.getComment());
            appListBean.setContentType(item.getContentType());
            wrapInfo.setmAppListBean(appListBean);
            wrapInfo.setHideToolbar(true);
            wrapInfo.setTags(tags);
            bundle.putSerializable("data", wrapInfo);
            resultIntent.putExtras(bundle);

            startActivity(resultIntent);
        } else {
            item.setCompareUrl(firstUrl);
            Tools.sendContent(getActivity(), item);
        }
    }

    private void showAppDeleteDialog(int i) {
        // The item is captured when the dialog opens, so the delete request targets that item even
        // if the list changes before the user chooses.
        final Item temp = items.get(i);
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("删除")
                .icon(R.mipmap.delete)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        new MaterialDialog.Builder(getActivity()).adapter(adapter, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                MaterialSimpleListItem item = (MaterialSimpleListItem) dialog.getListView().getAdapter().getItem(which);
                // The choice is identified by its text rather than its index; the delete URL adds
                // the item's id and t=discuss to the session-bound base URL before postMessage
                // sends it.
                if (item.getContent().toString().contains("删除")) {
                    String url = SJLYURLS.getInstance().getDeleteMyFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + temp.getID() + "&t=discuss";
                    postMessage(url, temp);
                }
                dialog.dismiss();
            }
        }).theme(SkinManager.getManager().getTheme())
                .show();
    }


    @Override
    public void scrollToTop() {
        // Only scrolls while the list is visible, so calls made while the prompt is showing have
        // no effect.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE)
            recyclerView.scrollToPosition(0);
    }


    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if (mRootView != null) {
            mRootView.setSwipeToRefreshEnabled(enabled);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //如果不是快速启动，或者没有初始化
            if (!mIsQuickRun && !mIsInitData && recyclerView != null) {
                start();
            }
        }
    }


    /**
     * 开始加载数据
     */
    private void start() {
        // The flag is set before the request, so a second call returns at once even while the
        // first load is still in flight.
        if (!mIsInitData) {
            mIsInitData = true;
            if (mRootView != null) {
                // 设置重试
                mRootView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
                    @Override
                    public void retry() {

                        // Retry reloads firstUrl as a non-refresh load; when no adapter exists
                        // yet, the resulting code 11 creates it.
                        loadweb1(firstUrl, false);
                    }
                });
                // Scroll state is tracked so rows are rebound when scrolling stops; any non-idle
                // state sets isIdel to false.
                mRootView.setOnIdleState(new AdvancedRecyclerView.OnIdleState() {
                    @Override
                    public void onStateChange(int state) {
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            //加载图片
                            isIdel = true;
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        } else {
                            isIdel = false;
                        }
                    }
                });
            }
            loadweb1(firstUrl, false);
        }
    }

    /**
     * Called by EventBus on the main thread for each posted EventItem. Two receivers are accepted:
     * this instance's hash code, for replies to its own requests, and the fixed id 1018, which
     * every registered instance handles.
     */
    public void onEventMainThread(EventItem item) {
        if (item.getReceiveObject() == getClassHashCode()) {
            switch (item.getMessageType()) {

                // 加载失败
                case 9:
                    // Removing the failed URL lets scrollToBottom request that page again.
                    if (downloadedURLs != null) {
                        String mUrl = (String) item.getOb();
                        downloadedURLs.remove(mUrl);
                    }
                    // Any exception while reporting the URL is ignored; for example a null payload
                    // makes toString throw and the report is skipped.
                    try {
                        String urlt = StringUtil.getEmptyStringIfNull(item.getOb().toString());
                        if (urlt.length() > 0) {
                            HttpUtil.sendErrPage(urlt);
                        }
                    } catch (Exception e) {
                    }

                    // The error prompt is only shown when no rows are listed; with rows present, a
                    // failed next page leaves the list as it is.
                    if (items == null || items.size() == 0) {
                        // 设置显示的出错提示语
                        if (!AppConfig.getInstance().getIsNetConnetion()) {

                            mRootView.showPrompt("网络连接失败，请检查网络连接");
                        } else {
                            mRootView.showPrompt("加载失败,点击重试");
                        }

                    }
                    break;
                // 列表为空
                case 14:
                    // Shows the empty-list prompt; sent for an empty first page and after deleting
                    // the last row.
                    if (mRootView != null)
                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    break;
                // 追加下一页数据
                case 11:
                    // 背景颜色
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    // First page: items becomes tempList, the adapter is created and the list is
                    // shown. Later pages are appended, except that an emptied list is replaced, as
                    // after deleting every row, so firstSuccess hides the prompt again.
                    if (adapter == null) {
                        items = tempList;
                        adapter = new AppListRecyclerAdapter();
                        recyclerView.setAdapter(adapter);
                        // 第一次加载数据成功
                        firstSuccess();
                        // Safe to read element 0 because code 11 is only sent when the page is
                        // non-empty.
                        if (items.get(0).isDetail() && dummySend != null) {
                            dummySend.setVisibility(View.VISIBLE);
                            dummySend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    } else {
                        if (items.size() == 0) {
                            items = tempList;
                            firstSuccess();
                        } else {
                            items.addAll(tempList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // 刷新加载成功
                case 18:
                    // After a refresh, previously requested page URLs may be requested again.
                    if (downloadedURLs != null)
                        downloadedURLs.clear();
                    // The old rows are cleared, then items is pointed at the new page; the adapter
                    // is created here if a refresh completes before any append did.
                    if (items != null)
                        items.clear();
                    items = tempList;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new AppListRecyclerAdapter();
                        recyclerView.setAdapter(adapter);
                    }
                    // 第一次加载数据成功
                    firstSuccess();
                    break;
                // 需要登录
                case 36:
                    if (mRootView != null)
                        mRootView.showPrompt(getResources().getString(R.string.zero_login));
                    break;
            }
        } else if (1018 == item.getReceiveObject()) {
            switch (item.getMessageType()) {
                case 42:
                    if (firstUrl != null)
                        loadweb1(firstUrl, true);
                    break;
                case 3008:
                    if (isFirstLoing) {
                        loadweb1(firstUrl, true);// 登录成功后重新访问收藏的应用列表
                        isFirstLoing = false;
                        return;
                    }
                    if (adapter != null) adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Reads the outer items field directly rather than a copy, so every reassignment or change of
     * items must be followed by notifyDataSetChanged, as the event handler does.
     */
    public class AppListRecyclerAdapter extends RecyclerView.Adapter {

        /**
         * getItemViewType returns only the five type constants, so each bound row gets one of
         * these holders.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view = null;
            switch (viewType) {
                case THEME:
                    view = getActivity().getLayoutInflater().inflate(R.layout.app_list_item, parent, false);
                    viewHolder = new NormalViewHolder(view);
                    break;
                case SORT:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sort_item, parent, false);
                    viewHolder = new SortHolder(view);
                    break;
                case EDITOR_RECOGNIZE:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.editor_recognize, parent, false);
                    viewHolder = new RecognizeHolder(view);
                    break;
                case USER:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.no_app_list_cteated_item, parent, false);
                    viewHolder = new UserViewHolder(view);
                    break;
                case SEARCHYYJ:
                    view = getActivity().getLayoutInflater().inflate(R.layout.search_yyj_item, parent, false);
                    viewHolder = new searchyyjViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // An empty or missing list binds nothing, so a recycled holder keeps its previous
            // content.
            if (items == null || items.size() == 0) return;

            if (position < 0 || position > items.size()) return;

            final Item item = items.get(position);
            if (item == null) return;

            // The view type is recomputed from the item's type string, so it matches the holder
            // that onCreateViewHolder built for this row.
            switch (getItemViewType(position)) {
                //首页应用集或者各种详情页面应用集
                case THEME:
                    final NormalViewHolder normalHolder = (NormalViewHolder) holder;
                    final ArrayList<String> icons = item.getIcons();
                    normalHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    // A new grid adapter is built on every bind with this row's icons, so recycled
                    // rows never show another row's icons.
                    AppListGridViewAdapter gridViewAdapter = new AppListGridViewAdapter(icons, getContext());
                    normalHolder.gridView.setAdapter(gridViewAdapter);
                    // Tapping any icon opens the whole row's collection, the same as tapping the
                    // row.
                    normalHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            sendContentOrJumpDetail(items.get(position));
                        }
                    });
                    // A transparent selector removes the grid's default press highlight.
                    normalHolder.gridView.setSelector(new ColorDrawable(0));
                    normalHolder.title.setText(item.getTitle());
                    normalHolder.title.setTextColor(SkinManager.getManager().getTextColor());
                    normalHolder.sizeText.setText("共" + item.getSize() + "个应用");
                    normalHolder.subTitle.setText(item.getComment());
                    normalHolder.userName.setText(item.getNickName());
                    normalHolder.browseCount.setText("浏览" + item.getViewcount());
                    normalHolder.timeText.setText(item.getTime());
                    normalHolder.favCountText.setText("" + item.getFavCount());
                    normalHolder.supportCountText.setText("" + item.getSupportCount());
                    normalHolder.replyCountText.setText("" + item.getReplycount());
                    // The long press is consumed even when deletion is not enabled, so it never
                    // falls through to other handlers.
                    normalHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (isAppListCollectedPage) {
                                showAppDeleteDialog(position);
                            }
                            return true;
                        }
                    });
                    // Ranking mode, chosen by a marker in firstUrl: positions 1 to 3 get medal
                    // backgrounds with no text, and other positions show their number, e.g.
                    // position 5 shows "5". Only position 100 has its badge widened to 28 dp.
                    if (firstUrl.contains("yyj_yyjb2_xml")) {
                        normalHolder.rankText.setVisibility(View.VISIBLE);
                        if (position == 1) {
                            normalHolder.rankText.setBackgroundResource(R.mipmap.gold1);
                            normalHolder.rankText.setText("");
                        } else if (position == 2) {
                            normalHolder.rankText.setBackgroundResource(R.mipmap.gold2);
                            normalHolder.rankText.setText("");
                        } else if (position == 3) {
                            normalHolder.rankText.setBackgroundResource(R.mipmap.gold3);
                            normalHolder.rankText.setText("");
                        } else {
                            normalHolder.rankText.setText("" + position);
                            normalHolder.rankText.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        }
                        if (position == 100) {
                            ViewGroup.LayoutParams layoutParams = normalHolder.rankText.getLayoutParams();
                            layoutParams.width = (int) (UIUtils.convertDpToPixel(28, getContext()));
                            normalHolder.rankText.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                //排序
                case SORT:

                    // On first bind the first sort becomes the current one, so this row needs a
                    // non-empty sort list.
                    final SortHolder sortHolder = (SortHolder) holder;

                    if (TextUtils.isEmpty(lastSelecteUrlName)) {
                        lastSelecteUrlName = (item.getSorts().get(0)).getSortName();
                        sortHolder.titleText.setText(lastSelecteUrlName);
                    } else {
                        sortHolder.titleText.setText(lastSelecteUrlName);
                    }
                    sortHolder.sortIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selecting a sort replaces firstUrl with that sort's URL and reloads
                            // it as a refresh, so code 18 replaces the list; returning true
                            // accepts the choice.
                            new MaterialDialog.Builder(getActivity())
                                    .items(getStringList(item.getSorts()))
                                    .itemsCallbackSingleChoice(getSelectedIndex(item.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            Tools.print("which =" + which);
                                            lastSelecteUrlName = (item.getSorts().get(which)).getSortName();
                                            firstUrl = (item.getSorts().get(which)).getSortUrl();
                                            loadweb1(firstUrl, true);
                                            return true; // allow selection
                                        }
                                    }).theme(SkinManager.getManager().getTheme()).show();
                        }
                    });
                    break;

                //小编推荐
                case EDITOR_RECOGNIZE:
                    RecognizeHolder recognizeHolder = (RecognizeHolder) holder;
                    // The inner list is a four-column grid of RecognizeBeans with nested scrolling
                    // off, so the outer list does the scrolling.
                    recognizeHolder.gridRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    recognizeHolder.gridRecycler.setNestedScrollingEnabled(false);
                    recognizeHolder.gridRecycler.setAdapter(new RecognizeRecyAdapter(items.get(position).getRecognizeBeans()));
                    recognizeHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    // The header opens WrapContentActivity with one "appList" tab whose URL base
                    // depends on whether the row is recognize or hot, followed by the session id.
                    recognizeHolder.classifyContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WrapInfo wrapInfo = new WrapInfo();
                            ArrayList<Tag> tags = new ArrayList<>();
                            Tag tag = null;
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(getContext(), WrapContentActivity.class);
                            if (item.getType().equals("recognize")) {
                                wrapInfo.setName("小编推荐合集");
                                tag = new Tag();
                                tag.setName("");
                                tag.setType("appList");
                                tag.setUrl(SJLYURLS.getInstance().getReconizeAppList() + SjlyUserInfo.getInstance().getJsessionID());
                            } else if (item.getType().equals("hot")) {
                                wrapInfo.setName("热门合集");
                                tag = new Tag();
                                tag.setName("");
                                tag.setType("appList");
                                tag.setUrl(SJLYURLS.getInstance().getHotAppList() + SjlyUserInfo.getInstance().getJsessionID());
                            }
                            tags.add(tag);
                            wrapInfo.setTags(tags);
                            bundle.putSerializable("data", wrapInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    if (items.get(position).getType().equals("hot")) {
                        recognizeHolder.typeNameText.setText("热门应用集推荐");
                    } else if (items.get(position).getType().equals("recognize")) {
                        recognizeHolder.typeNameText.setText("小编推荐应用集");
                    }
                    // The light theme colours the vertical divider from the skin; the dark theme
                    // uses white and a 60% transparent black horizontal divider.
                    if (AppConfig.getInstance().isLight()) {
                        recognizeHolder.verticalLine.setBackgroundColor(SkinManager.getManager().getColor());
                    } else {
                        recognizeHolder.verticalLine.setBackgroundColor(Color.WHITE);
                        recognizeHolder.horizontalLine.setBackgroundColor(getResources().getColor(R.color.transparent_black_alpha_60));
                    }
                    recognizeHolder.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                    break;

                // 您的应用集
                case USER:
                    // Three states: logged out shows a login button; logged in with no icons shows
                    // an empty message and a create button that runs publishYyj; logged in with
                    // icons shows the full card plus its ranking.
                    final UserViewHolder userHolder = (UserViewHolder) holder;
                    GradientDrawable gradientDrawing = new GradientDrawable();
                    gradientDrawing.setCornerRadius(50);
                    gradientDrawing.setColor(SkinManager.getManager().getColor());
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        if (item.getIcons() == null) {
                            userHolder.listContainer.setVisibility(View.GONE);
                            userHolder.emptyContainer.setVisibility(View.VISIBLE);
                            userHolder.emptyText.setText("  您还没有应用集哦~");
                            userHolder.createButton.setText("创建合集");
                            userHolder.createButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    publishYyj();
                                }
                            });
                            userHolder.rankImage.setVisibility(View.VISIBLE);
                            userHolder.rankImage.setImageResource(R.mipmap.woyaoshangbang);
                        } else {
                            userHolder.listContainer.setVisibility(View.VISIBLE);
                            userHolder.emptyContainer.setVisibility(View.GONE);
                            AppListGridViewAdapter listGridViewAdapter = new AppListGridViewAdapter(item.getIcons(), getContext());
                            userHolder.gridView.setAdapter(listGridViewAdapter);
                            userHolder.gridView.setSelector(new ColorDrawable(0));
                            userHolder.title.setText(item.getTitle());
                            userHolder.title.setTextColor(SkinManager.getManager().getTextColor());
                            userHolder.sizeText.setText("共" + item.getSize() + "个应用");
                            userHolder.subTitle.setText(item.getComment());
                            userHolder.userName.setText(item.getNickName());
                            userHolder.browseCount.setText(item.getViewcount());
                            userHolder.timeText.setText(item.getTime());
                            userHolder.favCountText.setText("" + item.getFavCount());
                            userHolder.supportCountText.setText("" + item.getSupportCount());
                            userHolder.replyCountText.setText("" + item.getReplycount());

                            // A ranking of 0 hides the number and shows the not-yet-ranked image;
                            // any other ranking shows its number and the ranked image.
                            if (item.getYyjRanking() == 0) {
                                userHolder.rankText.setVisibility(View.GONE);
                                userHolder.rankImage.setImageResource(R.mipmap.jijiangshangbang);
                            } else {
                                userHolder.rankText.setVisibility(View.VISIBLE);
                                userHolder.rankText.setText("" + item.getYyjRanking());
                                userHolder.rankImage.setImageResource(R.mipmap.bangshangyouming);
                            }
                        }
                    } else {
                        userHolder.listContainer.setVisibility(View.GONE);
                        userHolder.emptyText.setText("  查看我的榜单排名~");
                        userHolder.createButton.setText("立即登录");
                        userHolder.rankImage.setVisibility(View.GONE);
                        userHolder.createButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                // Started for a result so that onActivityResult can reload the
                                // list after a successful login, using request code 10086.
                                startActivityForResult(intent, 10086);
                            }
                        });
                    }
                    // The rounded button background (radius 50, skin colour) is applied on API 16
                    // and above; any exception while setting it is ignored.
                    if (Build.VERSION.SDK_INT > 15) {
                        try {
                            userHolder.createButton.setBackgroundDrawable(gradientDrawing);
                        } catch (Exception e) {
                        }
                    }
                    break;
                case SEARCHYYJ:
                    final searchyyjViewHolder searchyyjHolder = (searchyyjViewHolder) holder;
                    ArrayList<String> searchiIcons = item.getIcons();
                    // The category header is shown only above the first row.
                    if (position == 0) {
                        searchyyjHolder.classifyContainer.setVisibility(View.VISIBLE);
                    } else {
                        searchyyjHolder.classifyContainer.setVisibility(View.GONE);
                    }
                    // The footer is shown only on the last row, e.g. with 10 items only position 9
                    // has it.
                    if (items != null && items.size() == position + 1) {
                        searchyyjHolder.bootContainer.setVisibility(View.VISIBLE);
                        searchyyjHolder.bootContainer.setBackgroundResource(SkinManager.getManager().getDrawabbooten());
                    } else {
                        searchyyjHolder.bootContainer.setVisibility(View.GONE);
                    }

                    searchyyjHolder.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                    searchyyjHolder.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
                    searchyyjHolder.itemLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    AppListGridViewAdapter gridViewAdapter2 = new AppListGridViewAdapter(searchiIcons, getContext());
                    searchyyjHolder.gridView.setAdapter(gridViewAdapter2);
                    searchyyjHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            sendContentOrJumpDetail(items.get(position));
                        }
                    });
                    searchyyjHolder.gridView.setSelector(new ColorDrawable(0));
                    searchyyjHolder.title.setText(item.getTitle());
                    searchyyjHolder.title.setTextColor(SkinManager.getManager().getTextColor());
                    searchyyjHolder.sizeText.setText("共" + item.getSize() + "个应用");
                    searchyyjHolder.userName.setText(item.getNickName());
                    searchyyjHolder.timeText.setText(item.getTime() + "更新");
                    searchyyjHolder.favCountText.setText(item.getFavCount() + "收藏");
                    searchyyjHolder.supportCountText.setText(item.getSupportCount() + "赞");
                    searchyyjHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (isAppListCollectedPage) {
                                showAppDeleteDialog(position);
                            }
                            return true;
                        }
                    });
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        /**
         * 根据position的不同返回不同的视图类型
         */
        @Override
        public int getItemViewType(int position) {

            String type = items.get(position).getType();
            if (type != null) {
                if (type.equals("theme")) return THEME;
                if (type.equals("sort")) return SORT;
                if (type.equals("recognize") || type.equals("hot")) return EDITOR_RECOGNIZE;
                if (type.equals("yonghu")) return USER;
                if (type.equals("sousuo")) return SEARCHYYJ;
            }
            return THEME;
        }


        /**
         * Holds the views of a THEME row, looked up once per inflated view so binding does not
         * search the layout again.
         */
        class NormalViewHolder extends RecyclerView.ViewHolder {
            ViewGroup rootView;
            GridView gridView;
            TextView title;
            TextView subTitle;
            TextView sizeText;
            TextView userName;
            LinearLayout gridViewWrap;
            TextView browseCount;
            TextView timeText;
            TextView favCountText;
            TextView supportCountText;
            TextView replyCountText;
            TextView rankText;

            public NormalViewHolder(View view) {
                super(view);

                rootView = (ViewGroup) view.findViewById(R.id.root);
                gridView = (GridView) view.findViewById(R.id.app_list_grid_view);
                title = (TextView) view.findViewById(R.id.app_list_title);
                subTitle = (TextView) view.findViewById(R.id.app_list_sub_title);
                sizeText = (TextView) view.findViewById(R.id.app_list_size);
                userName = (TextView) view.findViewById(R.id.app_list_userName);
                gridViewWrap = (LinearLayout) view.findViewById(R.id.grid_view_wrap);
                browseCount = (TextView) view.findViewById(R.id.browse);
                timeText = (TextView) view.findViewById(R.id.Collection);
                favCountText = (TextView) view.findViewById(R.id.Collectiontoo);
                supportCountText = (TextView) view.findViewById(R.id.message_text);
                replyCountText = (TextView) view.findViewById(R.id.pinglun_title);
                rankText = (TextView) view.findViewById(R.id.user_rank_txt);


            }

        }

        /**
         * Holds the views for both states of the USER row: the filled collection card and the
         * empty/login container.
         */
        public class UserViewHolder extends RecyclerView.ViewHolder {

            ImageView rankImage;
            TextView createButton;
            ViewGroup listContainer;
            ViewGroup emptyContainer;
            GridView gridView;
            TextView title;
            TextView subTitle;
            TextView sizeText;
            TextView userName;
            LinearLayout gridViewWrap;
            TextView browseCount;
            TextView timeText;
            TextView favCountText;
            TextView supportCountText;
            TextView replyCountText;
            TextView rankText;
            TextView emptyText;

            public UserViewHolder(View itemView) {
                super(itemView);
                rankImage = (ImageView) itemView.findViewById(R.id.bang_dan_img);
                createButton = (TextView) itemView.findViewById(R.id.create_app_list_txt);
                listContainer = (ViewGroup) itemView.findViewById(R.id.app_list_container);
                emptyContainer = (ViewGroup) itemView.findViewById(R.id.no_app_list_container);
                gridView = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                title = (TextView) itemView.findViewById(R.id.app_list_title);
                subTitle = (TextView) itemView.findViewById(R.id.app_list_sub_title);
                sizeText = (TextView) itemView.findViewById(R.id.app_list_size);
                userName = (TextView) itemView.findViewById(R.id.app_list_userName);
                gridViewWrap = (LinearLayout) itemView.findViewById(R.id.grid_view_wrap);
                browseCount = (TextView) itemView.findViewById(R.id.browse);
                timeText = (TextView) itemView.findViewById(R.id.Collection);
                favCountText = (TextView) itemView.findViewById(R.id.Collectiontoo);
                supportCountText = (TextView) itemView.findViewById(R.id.message_text);
                replyCountText = (TextView) itemView.findViewById(R.id.pinglun_title);
                rankText = (TextView) itemView.findViewById(R.id.user_rank_txt);
                emptyText = (TextView) itemView.findViewById(R.id.no_app_list_txt);
            }
        }

        /**
         * Holds the views of a search-result row, including the header and footer containers that
         * onBindViewHolder shows only on the first and last rows.
         */
        class searchyyjViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemLayout, classifyContainer, bootContainer;
            ViewGroup rootView;
            GridView gridView;
            TextView title;
            TextView userName;
            TextView sizeText;
            TextView supportCountText;
            TextView favCountText;
            TextView timeText;

            public searchyyjViewHolder(View convertView) {
                super(convertView);
                itemLayout = (RelativeLayout) convertView.findViewById(R.id.raly_itme);
                classifyContainer = (RelativeLayout) convertView.findViewById(R.id.classify_container);
                bootContainer = (RelativeLayout) convertView.findViewById(R.id.boot_container);
                rootView = (ViewGroup) convertView.findViewById(R.id.root);
                gridView = (GridView) convertView.findViewById(R.id.app_list_grid_view);
                title = (TextView) convertView.findViewById(R.id.app_list_title);
                userName = (TextView) convertView.findViewById(R.id.app_list_userName);
                sizeText = (TextView) convertView.findViewById(R.id.app_list_size);
                supportCountText = (TextView) convertView.findViewById(R.id.message_text);
                favCountText = (TextView) convertView.findViewById(R.id.Collectiontoo);
                timeText = (TextView) convertView.findViewById(R.id.Collection);
            }

        }

        /**
         * Holds the header and the nested grid RecyclerView of a recognize/hot row.
         */
        public class RecognizeHolder extends RecyclerView.ViewHolder {
            RecyclerView gridRecycler;
            ImageView moreImage;
            ViewGroup rootView;
            ViewGroup classifyContainer;
            TextView typeNameText;
            View verticalLine;
            View horizontalLine;

            public RecognizeHolder(View itemView) {
                super(itemView);
                gridRecycler = (RecyclerView) itemView.findViewById(R.id.app_list_grid_recycler);
                moreImage = (ImageView) itemView.findViewById(R.id.more_app_list_img);
                rootView = (ViewGroup) itemView.findViewById(R.id.recognize_item_root_view);
                classifyContainer = (ViewGroup) itemView.findViewById(R.id.classify_container);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                verticalLine = itemView.findViewById(R.id.vertical_line);
                horizontalLine = itemView.findViewById(R.id.horizontal_line);
            }
        }

        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView sortIcon;
            TextView titleText;

            public SortHolder(View itemView) {
                super(itemView);
                sortIcon = (ImageView) itemView.findViewById(R.id.sort);
                // The title view is looked up with an id from a different R class than the sort
                // icon.
                titleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
            }
        }

    }

    // 小编推荐、热门列表等嵌套的垂直网格布局RecycleView的adapter
    class RecognizeRecyAdapter extends RecyclerView.Adapter {

        /**
         * Entries supplied by the outer row; a null list counts as zero rows.
         */
        private ArrayList<RecognizeBean> datas = null;
        private LayoutInflater mInflater;

        public RecognizeRecyAdapter(ArrayList<RecognizeBean> datas) {
            this.datas = datas;
            mInflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each entry gets its own icon grid and title; tapping an icon or the row opens that
            // entry through sendContentOrJumpDetail.
            final ArrayList<String> icons = datas.get(position).getIcons();
            GridViewHolder recognizeHolder = (GridViewHolder) holder;


            AppListGridViewAdapter gridViewAdapter = new AppListGridViewAdapter(icons, getContext());
            recognizeHolder.gridView.setAdapter(gridViewAdapter);
            recognizeHolder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            recognizeHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Item item = (Item) datas.get(position);

                    sendContentOrJumpDetail(item);
                }
            });
            recognizeHolder.titleText.setText(datas.get(position).getTitle());
            recognizeHolder.titleText.setTextColor(SkinManager.getManager().getTextColor());
            // 点击某个应用，调用sendContentOrJumpDetail方法传递Item
            recognizeHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Item item = (Item) datas.get(position);

                    sendContentOrJumpDetail(item);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every entry uses the same layout, so viewType is not consulted.
            View view = mInflater.inflate(R.layout.app_list_recognize_item, parent, false);
            return new GridViewHolder(view);
        }

        /**
         * 用于展示小编推荐等列表的垂直网格布局持有者
         */
        class GridViewHolder extends RecyclerView.ViewHolder {
            /**
             * Caches the icon grid, title and clickable root of one nested entry.
             */
            GridView gridView;
            TextView titleText;
            ViewGroup rootView;

            public GridViewHolder(View convertView) {
                super(convertView);
                gridView = (GridView) convertView.findViewById(R.id.app_list_grid_view);
                titleText = (TextView) convertView.findViewById(R.id.app_list_title);
                rootView = (ViewGroup) convertView.findViewById(R.id.recognize_relative_root_view);
            }
        }
    }

    @SuppressWarnings("unused")
    private Bitmap mergeThumbnailBitmap(Bitmap fbit, Bitmap sbit) {
        // The result has fbit's size and pixel config; sbit is scaled by sx and sy to exactly
        // cover it and drawn over fbit at alpha 150 of 255. Example: a 100x100 fbit with a 50x25
        // sbit gives sx 2 and sy 4.
        Bitmap bmp = Bitmap.createBitmap(fbit.getWidth(), fbit.getHeight(), fbit.getConfig());
        Canvas canvas = new Canvas(bmp);
        float width = fbit.getWidth();
        float height = fbit.getHeight();
        Matrix matrix = new Matrix();
        float sx = width / sbit.getWidth();
        float sy = height / sbit.getHeight();
        matrix.setScale(sx, sy);
        final Paint paint = new Paint();
        paint.setAlpha(150);
        canvas.drawBitmap(fbit, 0, 0, null);
        canvas.drawBitmap(sbit, matrix, paint);
        return bmp;
    }
}
