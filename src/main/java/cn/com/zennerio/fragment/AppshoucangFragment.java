/*
 * Shows a paged list of apps fetched from a server URL given in the fragment arguments, and
 * returns the tapped app to the hosting activity as its result. onCreate reads the URL and sets
 * flags for which kind of list it is. start runs loadweb1 once; loadweb1 fetches a page, parses it
 * into a next-page URL and a list of Item, and posts an event carrying this instance's hash code.
 * onEventMainThread handles that event on the main thread by creating or updating the adapter, or
 * by showing a prompt or snackbar. Scrolling to the bottom fetches nextPageUrl, pull-to-refresh
 * refetches the first URL, and on special-list pages a floating button adds the list to, or
 * removes it from, the user's collection.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.CircleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Overrides the BaseFragment hooks scrollToTop and setSwipeToRefreshEnabled; events reach it
 * through the EventBus registration made in onCreate.
 */
public class AppshoucangFragment extends BaseFragment {


    /**
     * Inflated in onCreateView; supplies the recycler view, the swipe-refresh layout, the prompt
     * view and the bottom-scroll, refresh and retry callbacks.
     */
    private AdvancedRecyclerView mRootView;


    /**
     * Set once in onCreate from firstURL by an if-else chain, so at most one of the first four
     * flags is true; isSpecialList is decided by a separate check.
     */
    private boolean isMySpecialCollection;
    private boolean isMyAppCollection;
    private boolean isArticleList;
    private boolean isDownloadRecord;
    private boolean isSpecialList;

    private FloatingActionButton collectionButton;
    /**
     * Collected state of this special list as last reported by the server; it picks add or delete
     * on button click and matches the button icon.
     */
    private boolean isSpecailCollectioned;
    /**
     * List id sent with add and delete requests; it stays null until getResultOfCollectionSpecail
     * responds, and the button refuses clicks until then.
     */
    private String specailListID;

    private RecycleAdapter appAdapter;
    private RecyclerView recyclerView;
    /**
     * Next page URL from the last parsed response; it is set to null when a page comes back empty
     * while rows exist, which stops further paging.
     */
    private String nextPageUrl;
    /**
     * Items parsed from the latest response; loadweb1 replaces it with a new list on each
     * successful parse, and onEventMainThread moves it into items.
     */
    private ArrayList<Item> tempList;
    /**
     * Rows the adapter binds; events 11 and 18 assign tempList to it rather than copy it, so after
     * a load both fields can refer to the same list.
     */
    private ArrayList<Item> items;
    /**
     * Page URLs already requested while scrolling, so repeated bottom-scroll callbacks fetch each
     * page once; a URL is removed again when its load fails (event 9), and the whole list is
     * cleared on refresh (event 18).
     */
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    private String firstURL = "";
    private String packageName;
    private boolean isShowOver;
    /**
     * Guards start so that the first load runs only once per instance, whether onCreateView or
     * setUserVisibleHint triggers it.
     */
    private boolean mIsInitData;
    /**
     * From the quickrun argument: load as soon as the view is created instead of waiting to become
     * visible.
     */
    private boolean mIsQuickRun;
    /**
     * When true, event 27 re-binds the rows and recolours the progress bar.
     */
    private boolean isDanymicSkin;

    /**
     * View type of every row; the adapter does not override getItemViewType, so each position
     * reports 0 and matches this case.
     */
    private final int app = 0;
    private SharedPreferencesUtils mSharedPreferencesUtils;

    private int mlastItem;

    /**
     * Both lists start empty, so size checks and getItemCount work before any load.
     */
    public AppshoucangFragment() {
        tempList = new ArrayList<Item>();
        items = new ArrayList<Item>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; results posted through EB arrive in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        if (getArguments() != null) {
            firstURL = getArguments().getString("url");
            mIsQuickRun = getArguments().getBoolean("quickrun");
            isDanymicSkin = getArguments().getBoolean("dynamicskin");

            packageName = getArguments().getString("packageName");

            // Classifies the list by which known URL the first URL contains; the article case also
            // requires that the URL has no userid parameter.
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
            // A special list needs an id after the query key that does not start with a minus
            // sign: ...special_list_xml.jsp?id=12 turns the flag on, while
            // ...special_list_xml.jsp?id=-1 leaves it off.
            if (!TextUtils.isEmpty(firstURL) && firstURL.contains("special_list_xml.jsp?id=") && !firstURL.contains("special_list_xml.jsp?id=-")) {
                isSpecialList = true;
            }

            Tools.print("firstURL =" + firstURL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        // A quick-run fragment, or one already shown, loads as soon as its view exists. Other
        // fragments wait until they become visible in setUserVisibleHint.
        if (mIsQuickRun || getUserVisibleHint()) {
            start();
        }
        return mRootView;
    }

    /**
     * Sets up the recycler view, the collection button and the paging and refresh callbacks;
     * onCreateView calls it before start, so the callbacks exist before the first load returns.
     */
    private void findView() {

        recyclerView = mRootView.getRecyclerView();

        // The button is shown only on special-list pages; its normal colour follows the current
        // skin, and the pressed and ripple colours are that colour shifted darker.
        if (isSpecialList) {
            collectionButton = (FloatingActionButton) mRootView.findViewById(R.id.collection);
            collectionButton.setVisibility(View.VISIBLE);
            collectionButton.attachToRecyclerView(recyclerView);
            collectionButton.setColorNormal(SkinManager.getManager().getColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置波纹的颜色
                collectionButton.setColorRipple(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
            }
            collectionButton.setColorPressed(CircleView.shiftColorDown(SkinManager.getManager().getColor()));
            collectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users go to login with comefrom 1002 and this page's URL;
                    // logged-in users toggle between add and delete based on the last known state.
                    if (SjlyUserInfo.getInstance().isLogined()) {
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
                        intent.putExtra("comefrom", 1002);
                        intent.putExtra("compareurl", firstURL);
                        startActivity(intent);
                    }
                }
            });

            // Asks the server whether this list is already collected, which also supplies
            // specailListID.
            if (SjlyUserInfo.getInstance().isLogined()) {
                getResultOfCollectionSpecail();
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(0.8f), Gravity.TOP));
        // A next URL of two characters or fewer counts as none. For a real URL, the check-and-add
        // on downloadedURLs runs before the fetch, so a second bottom-scroll callback for the same
        // page returns without loading it again.
        mRootView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                if (nextPageUrl != null && nextPageUrl.length() > 2) {

                    synchronized (this) {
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

        // Reloads the first page with isrefresh true, so the result arrives as event 18 and
        // replaces the list instead of appending to it.
        mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                loadweb1(firstURL, true);
            }
        });

    }


    /**
     * Binds items with one row layout per entry; rows read the skin colours on every bind, so
     * notifyDataSetChanged is enough to apply new colours.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class OneViewHolder extends RecyclerView.ViewHolder {

            public OneViewHolder(View v) {
                super(v);

                rootView = (View) v.findViewById(R.id.root);
                iconView = (SimpleDraweeView) v.findViewById(qiu.niorgai.R.id.icon);
                titleView = (TextView) v.findViewById(R.id.name);
                packageView = (TextView) v.findViewById(R.id.app_info_pac);
                infoView = (TextView) v.findViewById(R.id.app_info_code);


            }

            View rootView;

            SimpleDraweeView iconView;

            TextView titleView;

            TextView packageView;

            TextView infoView;


        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Returns without binding when the list is empty or the entry is null.
            if (items == null || items.size() == 0) {
                return;
            }
            if (position < 0 || position > items.size()) {
                return;
            }
            if (items.get(position) == null) {
                return;
            }

            switch (getItemViewType(position)) {
                case app:

                    OneViewHolder holder = (OneViewHolder) viewHolder;
                    holder.rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    holder.titleView.setTextColor(SkinManager.getManager().getTextColor());
                    holder.packageView.setTextColor(SkinManager.getManager().getTextColor());
                    holder.infoView.setTextColor(SkinManager.getManager().getTextColor());
                    // An exception while filling the row, for example from a null title or package
                    // name, is swallowed and leaves the row partly filled.
                    try {
                        if (items != null && items.get(position).getIcon() != null) {
                            holder.iconView.setImageURI(Uri.parse(items.get(position).getIcon()));
                        }
                        holder.titleView.setText(items.get(position).getTitle().toString());
                        holder.packageView.setText(items.get(position).getPackageName().toString());
                        // The info line joins the middle field and the comment with a single
                        // space.
                        holder.infoView.setText(items.get(position).getMiddle() + " " + items.get(position).getComment());

                    } catch (Exception e) {
                    }
                    break;



                default:
                    break;
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 0 yields a null holder; the adapter only ever produces type
            // 0.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case app:
                    View v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.app_add_list_item, parent, false);
                    holder = new OneViewHolder(v);
                    break;




                default:
                    break;
            }
            return holder;
        }


    }


    /**
     * Sends the add request with the session id and the list id appended to the add URL. On
     * success it marks the list as collected and raises AppField.isCollectionSpecailChange, which
     * makes a my-special-collection fragment reload in onResume; a failed result shows the
     * uncollected icon.
     */
    private void addSpecialCollection(final String id) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance().getAddCollectionSpecail()+SjlyUserInfo.getInstance().getJsessionID()+"&id="+id)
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


    /**
     * Mirror of addSpecialCollection: success clears the collected state and raises the same
     * change flag, while a failed result restores the collected icon because the list is still
     * collected.
     */
    private void delSpecialCollection(final String id) {

        if (SjlyUserInfo.getInstance().isLogined()) {

            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance().getDelCollectionSpecail()+SjlyUserInfo.getInstance().getJsessionID()+"&id="+id)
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

    /**
     * Queries the collection state of this page, sending the first URL, the app version code and
     * the session id (an empty string when there is none), each URL-encoded. A true or false
     * result both carry the list id in their text, so specailListID becomes usable either way; a
     * network error or an empty response leaves the button unchanged.
     */
    private void getResultOfCollectionSpecail() {
        OkHttpUtils.get()
                .url(SJLYURLS.getInstance().getApiDomain()+"/appv3/findSpeMemberInfo.jsp")
                .addParams("uri",URLEncoder.encode(firstURL))
                .addParams("versioncode",URLEncoder.encode(""+ AppConfig.getInstance().getVersionCode()))
                .addParams("jsessionid",URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID())))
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


    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing for this screen.
        MobclickAgent.onPageEnd("aaaa"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes focus so that the key listener receives key events; the listener returns false, so
        // keys still go to their default handling.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    //返回键的键值为KeyEvent.KEYCODE_BACK
                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                    }
                }
                return false;
            }
        });

        // Static flags set when the user's collections change. Clearing the flag before reloading
        // makes the reload happen once per change, and only when the view exists.
        if (isMyAppCollection) {
            if (AppField.isCollectionAppChange) {
                if (mRootView != null) {
                    AppField.isCollectionAppChange = false;
                    mRootView.getSwipeRefreshLayout().setRefreshing(true);
                    loadweb1(firstURL, true);
                }
            }
        }
        if (isMySpecialCollection) {
            if (AppField.isCollectionSpecailChange) {
                if (mRootView != null) {
                    AppField.isCollectionSpecailChange = false;
                    mRootView.getSwipeRefreshLayout().setRefreshing(true);
                    loadweb1(firstURL, true);
                }
            }
        }
    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if (mRootView != null) {
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, then drops the lists and the adapter and clears the shared
        // new-app handler.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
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
        if (AllHandler.getInstance().getNewAppHandler() != null) {
            AllHandler.getInstance().setNewAppHandler(null);
        }

    }

    /**
     * EventBus calls this on the main thread. Events addressed to this instance's hash code are
     * load results from loadweb1; events addressed to 1002 are handled by message type no matter
     * which instance receives them.
     */
    public void onEventMainThread(EventItem eventItem) {

        if (eventItem.getReceiveObject() == getClassHashCode()) {
            switch (eventItem.getMessageType()) {
                // Load failure for the URL carried in the event. The URL is removed from
                // downloadedURLs so scrolling can retry it, and it is reported through
                // HttpUtil.sendErrPage. The user sees a full-page prompt when nothing is listed
                // yet, or a snackbar otherwise.
                case 9:
                    if (downloadedURLs != null) {
                        String errorpage = (String) eventItem.getOb();
                        downloadedURLs.remove(errorpage);
                    }

                    try {
                        String second_url = StringUtil.getEmptyStringIfNull(eventItem.getOb().toString());
                        if (second_url.length() > 0) {
                            HttpUtil.sendErrPage(second_url);
                        }
                    } catch (Exception e) {
                    }
                    if (items == null || items.size() == 0) {
                        if (!AppConfig.getInstance().getIsNetConnetion()) {
                            mRootView.showPrompt("网络连接失败，请检查网络连接");
                        } else {
                            mRootView.showPrompt("加载失败,点击重试");
                        }
                    } else //已加载页面
                    {
                        Snackbar.make(mRootView, "加载出错,下拉重试", Snackbar.LENGTH_SHORT).show();
                    }

                    break;
                case 11: //初始化完毕

                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());

                    // The first successful page builds the adapter, hands tempList to items and
                    // installs the row click handler.
                    if (appAdapter == null) {
                        items = tempList;
                        appAdapter = new RecycleAdapter();


                        recyclerView.setAdapter(appAdapter);

                        // Writes a placeholder drawable to tmp.png in the download temp dir,
                        // copies the row's name, package, size and icon URL into a new Item with
                        // that file as its icon, and returns it to the hosting activity.
                        RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                Intent intent = new Intent();
                                Item item = new Item();

                                try {
                                    // On Lollipop and above, white_save is tried first. If writing
                                    // fails, local_photo is tried through the two-argument
                                    // getDrawable, and a toast appears only when that also fails.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.white_save), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                    } else
                                        FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.local_photo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");


                                } catch (Exception e) {
                                    try {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.local_photo, null), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                        } else
                                            FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.local_photo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                    } catch (Exception ee) {
                                        JUtils.Toast("外置应用图片转文件错误");
                                    }
                                }
                                //创建一个 Item
                                item.setName(items.get(position).getTitle().toString());
                                item.setPackageName(items.get(position).getPackageName().toString());
                                item.setSize(items.get(position).getMiddle().toString());
                                if (items != null && items.get(position).getIcon() != null) {
                                    item.setStringIcon(items.get(position).getIcon().toString());
                                }
                                item.setIcon(LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png"); //无论如何赋先tmp，因为是临时的


                                //将信息发送回去
                                intent.putExtra("item", item);
                                // The result is set before finish so that the calling activity
                                // receives the Item with RESULT_OK.
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        });

                        firstSuccess();

                    } else {
                        // When items is empty, the new page becomes the list and the recycler view
                        // replaces the prompt; otherwise the page is appended to the existing
                        // rows.
                        if (items.size() == 0) {
                            items = tempList;
                            firstSuccess();
                        } else {
                            items.addAll(tempList);
                        }
                        appAdapter.notifyDataSetChanged();
                    }

                    break;
                case 14://没有数据 加载空页面
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    }
                   
                    break;
                // Shows the alternative empty-state string.
                case 51:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app_se));
                    }
                   
                    break;
                // Refresh result: the paging record and the current rows are cleared and the newly
                // parsed page becomes the list, so scrolling can fetch later pages again.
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
                default:
                    break;
            }
        } else if (1002 == eventItem.getReceiveObject()) {
            switch (eventItem.getMessageType()) {
                case 27: {
                    // Only dynamic-skin fragments react: rows are re-bound to pick up the skin
                    // colours, and the progress bar is tinted with the skin's check-state list.
                    if (isDanymicSkin) {
                        if (appAdapter != null) {
                            appAdapter.notifyDataSetChanged();
                        }
                        if (mRootView!=null && mRootView.getBar()!=null){
                            mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
                        }
                    }
                    break;
                }
                case 34: {
                    // Only the visible fragment shows the dialog, and its button opens the system
                    // wireless settings.
                    if (getUserVisibleHint()) {

                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("网络不可用,设置中开启")
                                .positiveText("设置")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .theme(SkinManager.getManager().getTheme())
                                .show();

                    }
                    // falls through to the collection check below
                }
                // Re-queries the collection state when the event's URL ends with this page's first
                // URL.
                case 36: {
                    String url = (String) eventItem.getOb();
                    if (url != null && url.endsWith(firstURL)) {
                        getResultOfCollectionSpecail();
                    }
                    break;
                }
                case 3008: {
                    // Applies the skin's root background and re-binds every row.
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    /**
     * The identity hash serves as the event receiver id, so each instance of this fragment handles
     * only the results of its own requests.
     */
    private int getClassHashCode() {
        return this.hashCode();
    }


    /**
     * Fetches one page. The spinner is shown only when rows already exist, and both callbacks stop
     * it. Tools.getList returns the next-page URL at index 0 and the item list at index 1. The
     * outcome is posted as an event (9 failure, 11 append, 14 empty, 18 replace) for
     * onEventMainThread to apply.
     */
    private synchronized void loadweb1(final String urlstr, final boolean isrefresh) {
        Log.i("aragon", "loadweb1: "+urlstr);
        if (mRootView != null && items != null && items.size() > 0) {//直接刷新
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
        }

        OkHttpUtils
                .get()
                .url(urlstr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mRootView.getSwipeRefreshLayout().setRefreshing(false);
                        EB.getInstance().send(getClassHashCode(), 9, urlstr);
                    }

                    @Override
                    public void onResponse(String response) {
                        mRootView.getSwipeRefreshLayout().setRefreshing(false);
                        try {
                            ArrayList<Object> templist = Tools.getList(response);
                            if (templist == null) {
                                EB.getInstance().send(getClassHashCode(), 9, urlstr);
                            } else {
                                nextPageUrl = (String) templist.get(0);
                                tempList = (ArrayList<Item>) templist.get(1);

                                // An empty page after earlier pages ends paging by clearing
                                // nextPageUrl; an empty first page posts 14 for the empty prompt.
                                if (tempList == null || tempList.size() == 0) {
                                    if (items != null && items.size() > 0) {
                                        nextPageUrl = null; //不在加载
                                    } else {//空页面
                                        StringUtil.CutStringDoSomething(response, "<title>", "</title>");
                                        EB.getInstance().send(getClassHashCode(), 14);
                                    }
                                } else {
                                    // isrefresh decides whether the page is appended (11) or
                                    // replaces the list (18).
                                    if (!isrefresh) {
                                        EB.getInstance().send(getClassHashCode(), 11);
                                    } else
                                        EB.getInstance().send(getClassHashCode(), 18);
                                }

                            }


                        } catch (Exception ex) {
                            // Parse errors, including a result of the wrong shape, are reported as
                            // a failure for this URL.
                            ex.printStackTrace();
                            EB.getInstance().send(getClassHashCode(), 9, urlstr);
                        }
                    }

                    @Override
                    public String parseNetworkResponse(Response response) throws IOException {
                        return super.parseNetworkResponse(response);
                    }
                });
    }

    private void firstSuccess() {
        // Shows the recycler view in place of any prompt.
        if (mRootView != null)
            mRootView.showRecyclerView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fragments that are not quick-run start loading the first time they become visible, but
        // only once recyclerView is set; if visibility comes before the view, onCreateView starts
        // the load instead.
        if (isVisibleToUser && !mIsQuickRun) {
            if (!mIsInitData && recyclerView != null) {
                start();
            }
        }
    }

    /**
     * Runs once: it installs the retry callback on the prompt and loads the first page as a
     * non-refresh, so the result arrives as event 11.
     */
    public void start() {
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
}
