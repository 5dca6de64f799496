/*
 * Loads a ranked list of members from a URL and shows it in a RecyclerView with several row
 * layouts: numbered ranking rows, a summary row for the signed-in user, and score rows. loadweb1
 * fetches a page with OkHttpUtils and parses it into tempList. It then posts a message through EB
 * addressed to this instance's hash code, and onEventMainThread copies tempList into items and
 * creates or refreshes the adapter. Loading starts either in onCreateView, when the "quickrun"
 * argument is true, or the first time setUserVisibleHint reports the fragment visible. mIsInitData
 * makes that start run once. Events addressed to 1020, and a successful return from LoginActivity,
 * trigger a reload.
 */
package cn.com.zennerio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Sort;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The base class declares setSwipeToRefreshEnabled and scrollToTop, which are overridden below;
 * the fragment must stay registered on EventBus for its own load results to arrive.
 */
public class CollectorFragment extends BaseFragment {


    /**
     * Key under which newInstance(String) stores the first page URL and from which onCreate reads
     * it back into firstUrl.
     */
    private static final String FIRST_URL="url";
    /**
     * Stays true until the first reload started by a 1020/3008 event or by a RESULT_OK return for
     * request 10086; after that, both paths only rebind rows instead of fetching again.
     */
    private boolean isFirstLoing=true;


    /**
     * Created lazily by the first 18 or 11 event, so it is null until a page has loaded.
     */
    private  AppListRecyclerAdapter adapter;
    /**
     * Event 18 clears this list and event 9 removes the failed URL from it.
     */
    private  ArrayList<String> downloadedURLs=new ArrayList<>();
    /**
     * Rows parsed from the most recent response; onResponse refills it and the event handler
     * copies or appends it into items.
     */
    private ArrayList<Item> tempList=new ArrayList<>();

    /**
     * Read from the "quickrun" argument; when true, loading begins as soon as the view is created
     * rather than on the first visibility hint.
     */
    private boolean mIsQuickRun;
    private String mParam1;
    private String mParam2;
    /**
     * Kept only when the fragment is created with no arguments, as by newInstance(); with
     * arguments, onCreate overwrites it with the FIRST_URL entry.
     */
    private String firstUrl = "http://market.example/androidv4/yyj_index_xml.jsp?index=1";
    /**
     * Taken from element 0 of the parsed result and set to null when a response yields no rows
     * while rows are already shown.
     */
    private String nextPageUrl;
    /**
     * Root view inflated in onCreateView; it supplies the inner RecyclerView, the swipe refresh
     * layout, the prompt display and the retry and idle hooks.
     */
    private AdvancedRecyclerView mRootView;
    /**
     * Updated by the idle-state listener set in start: true while the list is not scrolling.
     */
    private boolean isIdel=true;
    /**
     * Set at the top of start so the first-load wiring and request run only once per instance.
     */
    private boolean mIsInitData;
    /**
     * Rows the adapter shows. Index 0 is treated apart from the rest: taps on it are ignored when
     * nobody is signed in, and isOnTheList starts its search at 1.
     */
    private ArrayList<Item > items=new ArrayList<>();
    /**
     * Read from the "isAppListCollectedPage" argument, defaulting to false when absent.
     */
    private boolean isAppListCollectedPage;
    private RecyclerView recyclerView;
    private FloatingActionButton mFloatingButton;
    private String currentMemberNickName;
    private String lastSelecteUrlName;
    /**
     * Without arguments, onCreate changes nothing, so firstUrl keeps its default and mIsQuickRun
     * stays false; loading then waits for setUserVisibleHint.
     */
    public static CollectorFragment newInstance() {
        CollectorFragment fragment = new CollectorFragment();
        return fragment;
    }

    /**
     * Only the URL is stored, so the "quickrun" and "isAppListCollectedPage" lookups in onCreate
     * fall back to false.
     */
    public static CollectorFragment newInstance(String url) {
        CollectorFragment fragment = new CollectorFragment();
        Bundle args = new Bundle();
        args.putString(FIRST_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public CollectorFragment() {
        // Required empty public constructor
    }

    /**
     * Registers for EventBus before any request can be made, so that onEventMainThread sees the
     * results loadweb1 posts; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // If arguments exist but hold no FIRST_URL entry, Bundle.getString returns null and
            // firstUrl becomes null.
            firstUrl = getArguments().getString(FIRST_URL);
            isAppListCollectedPage = getArguments().getBoolean("isAppListCollectedPage",false);
            mIsQuickRun=getArguments().getBoolean("quickrun");
        }
        AppManager.getAppManager().addActivity(getActivity());



    }


    /**
     * findView must run before start, because start attaches listeners to mRootView and loadweb1
     * drives its refresh spinner.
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

    /**
     * Pull-to-refresh reloads the first page with hasMore true, which ends in event 18, so a
     * refresh replaces items rather than appending to them.
     */
    private void findView() {

        recyclerView = mRootView.getRecyclerView();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Adds a 0.8 dp divider at the top edge of each row.
        recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(0.8f), Gravity.TOP));
        mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                loadweb1(firstUrl,true);
            }
        });
        RecyclerItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        if (position == 0 && !SjlyUserInfo.getInstance().isLogined()) {
                            //未登录时点击第一项不处理
                        } else {
                            // A row opens the member's collection page only when its getYyjCount
                            // is non-zero; rows with no collections ignore the tap.
                            if (items.get(position).getYyjCount() != 0) {
                                jumpToMemberYyjPage(items.get(position));
                            }
                        }
                    }
                });
    }
    /**
     * Null check covers calls that arrive when no view has been inflated.
     */
    private void firstSuccess() {

        if (mRootView != null) {
            mRootView.showRecyclerView();
        }
    }

    /**
     * 获取本类的hashcode
     *
     * @return
     */
    private int getClassHashCode() {
        // This value is the receiver id in every EB.send in this class and is compared in
        // onEventMainThread, so each instance acts only on the results of its own requests.
        return this.hashCode();
    }
    //获取所有相关联的IDItem
    private ArrayList<Item> getRelativeIDArraylist(Item root) {
        // Collects, in items order, every row whose parent equals root's ID or whose own ID equals
        // it. A row matching both tests is added once, because of the else-if. The result is empty
        // when items or root is null.
        ArrayList<Item> itemList = new ArrayList<Item>();
        if (items != null && root != null) {
            for (Item app : items) {
                if (app.getParent() != null && app.getParent().equals(root.getID())) {
                    itemList.add(app);
                } else if ((app.getID() != null) && (app.getID().equals(root.getID()))) {
                    itemList.add(app);
                }
            }
        }
        return itemList;
    }



    /**
     * 加载第一页
     *
     * @param hasMore 是否为刷新
     */
    private synchronized void loadweb1(final String url ,final boolean hasMore) {
       // The spinner is shown for refreshes, or when rows already exist; the very first load
       // (hasMore false, items empty) leaves the spinner off and relies on the root view's own
       // state.
       if(mRootView != null && (hasMore || (items != null && items.size() > 0))) {
           mRootView.getSwipeRefreshLayout().setRefreshing(true);
       }
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Stops the spinner before reporting, so a failed request does not leave it
                // running.
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                EB.getInstance().send(getClassHashCode(), 9, url);
            }
            @Override
            public void onResponse(final String response) {
                // Clearing here means a parse that throws leaves tempList empty, not holding the
                // previous page.
                tempList.clear();
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
                try {
                    ArrayList<Object> result = Tools.getAppList(response);
                    if (result == null) {
                        //有错误
                        EB.getInstance().send(getClassHashCode(), 9, url);

                        return;
                    } else//将正常信息来填充界面
                    {
                        // Tools.getAppList returns the next page URL at index 0 and the list of
                        // rows at index 1.
                        nextPageUrl = (String) result.get(0);
                        ArrayList<Item> list = new ArrayList<Item>();
                        list = (ArrayList<Item>) result.get(1);
                        // The last parsed row is moved to the front. Example: parsed rows [A, B,
                        // C] become tempList [C, A, B]. An empty list makes list.get(-1) throw,
                        // and the catch below turns that into event 9.
                        tempList.add(list.get(list.size()-1));
                        list.remove(list.get(list.size()-1));
                        tempList.addAll(list);

                        if (tempList==null || tempList.size() == 0) {
                            //没有数据
                            if (items!=null&& items.size() > 0) {
                                nextPageUrl = null;
                            } else {
                                //第一页都没有数据
                                EB.getInstance().send(getClassHashCode(), 14);
                            }
                        } else  {
                            //第一页加载成功之后
                            if (!hasMore) {
                               EB.getInstance().send(getClassHashCode(), 11);
                            } else {
                                EB.getInstance().send(getClassHashCode(), 18);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handling the response, such as a failed cast of the parsed
                    // result, ends up here and is reported the same way as a network error.
                    EB.getInstance().send(getClassHashCode(), 9, url);
                }
            }
        });
    }

    /**
     * One-time setup: wires the retry hook and the idle listener on the root view, then starts the
     * first request. Retry calls loadweb1 with hasMore false, so its result takes the event 11
     * path.
     */
    private void start() {
        if(!mIsInitData) {
            mIsInitData = true;
            if (mRootView != null) {
                mRootView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
                    @Override
                    public void retry() {
                        loadweb1(firstUrl,false);
                    }
                });
                mRootView.setOnIdleState(new AdvancedRecyclerView.OnIdleState() {
                    @Override
                    public void onStateChange(int state) {
                        // Rebinding all rows once scrolling stops refreshes every visible row at
                        // that point, as isIdel flips back to true.
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            isIdel=true;
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            isIdel=false;
                        }
                    }
                });
            }
            // Runs even if mRootView is null; in that case only the listener wiring above is
            // skipped.
            loadweb1(firstUrl,false);
        }
    }


    /**
     * recyclerView is non-null only after onCreateView has run; a true hint that arrives earlier
     * starts nothing, and loading waits for a later visible hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !mIsQuickRun && !mIsInitData && recyclerView != null) {
            start();
        }
    }

    /**
     * Null-safe so the base class can call it before the view exists.
     */
    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if(mRootView!=null) {
            mRootView.setSwipeToRefreshEnabled(enabled);
        }
    }


    /**
     * Skipped while the list is hidden, for example while a prompt is shown instead.
     */
    @Override
    public void scrollToTop() {
        if(recyclerView!=null&&recyclerView.getVisibility()==View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events are no longer delivered after
        // destruction.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
    }

    /**
     * 各种事件处理
     */
    public void onEventMainThread(EventItem eventItem) {
        // Two senders are handled: this instance's hash code, for the outcome of loadweb1, and the
        // fixed receiver 1020, for reload requests from elsewhere.
        if (eventItem.getReceiveObject() == getClassHashCode()) {
            switch (eventItem.getMessageType()) {
                // Replace path, reached from refreshes: the whole list is swapped for the new page
                // and the adapter is created on first use.
                case 18:
                    if (downloadedURLs != null) {
                        downloadedURLs.clear();
                    }
                    // After this assignment items holds its own copy of tempList, so the
                    // tempList.clear() at the start of the next response leaves the displayed
                    // list untouched.
                    items = new ArrayList<>(tempList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new AppListRecyclerAdapter();
                        recyclerView.setAdapter(adapter);
                    }
                    firstSuccess();
                    break;
                // getOb() carries the URL that loadweb1 passed to send, the same value for the
                // removal here and the report below.
                case 9:
                        if (downloadedURLs != null) {
                            String currentURL = (String) eventItem.getOb();
                            downloadedURLs.remove(currentURL);
                        }
                    // Reporting is best effort: any exception from reading the URL or sending the
                    // report is swallowed so the prompt logic still runs.
                    try {
                        String url = StringUtil.getEmptyStringIfNull(eventItem.getOb().toString());
                        if (url.length() > 0) {
                            HttpUtil.sendErrPage(url);
                        }
                    } catch(Exception ex) {
                    }
                    // A prompt replaces the list only when nothing is shown; after a failed
                    // refresh the existing rows stay visible. The text depends on whether
                    // AppConfig reports a network connection.
                    if (items == null || items.size()==0) {
                        if(!AppConfig.getInstance().getIsNetConnetion()){
                            mRootView.showPrompt("网络连接失败，请检查网络连接");
                        }else {
                            mRootView.showPrompt("加载失败,点击重试");
                        }
                    }
                    break;
                // Sent by loadweb1 when the first page has no rows; shows the zero_app string
                // resource in place of the list.
                case 14:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    }
                    break;
                // No send in this code uses type 36; when received it shows the zero_login string
                // resource.
                case 36:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_login));
                    }
                    break;
                // Append path for non-refresh loads. The first arrival copies tempList, creates
                // the adapter, shows the list and installs a listener that passes the tapped row's
                // nickname and member id to Tools.watchMember.
                case 11:
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (adapter == null) {
                            items=new ArrayList<>(tempList);
                        adapter=new AppListRecyclerAdapter();
                        recyclerView.setAdapter(adapter);
                        firstSuccess();
                        RecyclerItemClickSupport.addTo(recyclerView)
                                .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                    @Override
                                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                        Tools.watchMember(getActivity(),items.get(position).getNickName(),items.get(position).getMemberID(),null);
                                    }
                                });
                    }
                    else {
                        // Later arrivals append. Example: items [X, Y] and tempList [C, A, B] give
                        // [X, Y, C, A, B]; an empty items is replaced by a copy instead.
                        if (items.size() == 0) {
                            items = new ArrayList<>(tempList);
                            firstSuccess();
                        } else {
                            items.addAll(tempList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }else if(eventItem.getReceiveObject()==1020){
            switch (eventItem.getMessageType()) {
                // The first 3008 triggers a full refresh; later ones only rebind, which is enough
                // to update the user row because it reads SjlyUserInfo during binding.
                case 3008:
                    if (isFirstLoing) {
                        loadweb1(firstUrl,true);
                        isFirstLoing = false;
                    } else {
                        if(adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 18:
                    // A 1020/18 event always refreshes from the first page, regardless of
                    // isFirstLoing.
                    loadweb1(firstUrl,true);
                    break;
                default:
                    break;

            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10086 is the request code the login button in the user row passes to
        // startActivityForResult.
        if(requestCode==10086&& isFirstLoing){
            // RESULT_OK is a static constant of Activity; reading it through getActivity() gives
            // the same value.
            if(getActivity().RESULT_OK==resultCode){
                loadweb1(firstUrl,true);
                isFirstLoing=false;
                // After the reload, other listeners are told through receiver 1018 with type 3008.
                EB.getInstance().send(1018, 3008);
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        // Any other result, or a repeated login, only rebinds rows so the user row shows the
        // current sign-in state.
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Row layouts by view type: 0 is a numbered member row, 1 is the signed-in user summary, 3 is
     * a numbered score row and 4 is the user's own score row. Types 0, 3 and 4 share the
     * ji_zhu_ranking_list layout.
     */
    public class AppListRecyclerAdapter extends RecyclerView.Adapter {

        /**
         * getItemViewType returns only 0, 1, 3 or 4, so each type it produces has a case here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view;
            switch (viewType) {
                case 0:
                    view = getActivity().getLayoutInflater().inflate(R.layout.ji_zhu_ranking_list, parent, false);
                    viewHolder = new NormalViewHolder(view);
                    break;
                case 1:
                    view = getActivity().getLayoutInflater().inflate(R.layout.app_list_user_ranking, parent, false);
                    viewHolder = new UserHolder(view);
                    break;
                case 3:
                    view = getActivity().getLayoutInflater().inflate(R.layout.ji_zhu_ranking_list, parent, false);
                    viewHolder = new JFBHolder(view);
                    break;
                case 4:
                    view = getActivity().getLayoutInflater().inflate(R.layout.ji_zhu_ranking_list, parent, false);
                    viewHolder = new USERJFBHolder(view);
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public int getItemCount() {

            // Null-safe, so a null items makes the list show no rows.
            return items==null?0:items.size();
        }

        @Override
        public int getItemViewType(int position) {
            final int THEME=0;
            final int USER=1;
            final int EDITOR_RECOGNIZE=2;
            final int JFB=3;
            final int JFBUSER=4;
            String type = items.get(position).getType();
            if(type!=null){
                if(type.equals("jzb")){
                    return THEME;
                }else if(type.equals("yonghu")){
                    return USER;
                }else if(type.equals("jfb")){
                    return JFB;
                }else if(type.equals("jfbuser")){
                    return JFBUSER;
                }
            }

            return THEME;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            if (items != null && !(items.size() == 0)&&(position>=0)&&(position<=items.size())) {
                Item item=items.get(position);
                if(item!=null) {
                    switch (getItemViewType(position)) {
                        case 0:
                            NormalViewHolder holder = (NormalViewHolder) holder1;
                            holder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                            holder.nameText.setText(item.getNickName());
                            holder.collectedCountText.setText("收藏：" + item.getFavCount());
                            holder.appListCountText.setText("共" + item.getYyjCount() + "个合集");

                            // The rank shown is the row position itself: positions 1 to 3 get the
                            // gold1 to gold3 backgrounds with no text, and position 4 shows "4" on
                            // the skin background.
                            if (position == 1) {
                                holder.rankText.setBackgroundResource(R.mipmap.gold1);
                                holder.rankText.setText("") ;
                            }else if(position==2){
                                holder.rankText.setBackgroundResource(R.mipmap.gold2);
                                holder.rankText.setText("");
                            }else if(position==3){
                                holder.rankText.setBackgroundResource(R.mipmap.gold3);
                                holder.rankText.setText("");
                            }else{
                                holder.rankText.setText(""+position);
                                holder.rankText.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                            }
                            // Name colour follows the light or dark setting in AppConfig.
                            if(AppConfig.getInstance().isLight()) {
                                holder.nameText.setTextColor(Color.parseColor("#30497c"));
                            }else{
                                holder.nameText.setTextColor(Color.parseColor("#BDBDBD"));
                            }
                            holder.iconView.setImageURI(Uri.parse(item.getUserIconUrl()));
                            break;
                        case 1:
                            final UserHolder userHolder = (UserHolder) holder1;
                            // Rounded background (corner radius 50, skin colour), used only on the
                            // login button in the signed-out branch.
                            GradientDrawable sd = new GradientDrawable();
                            sd.setCornerRadius(50);
                            sd.setColor(SkinManager.getManager().getColor());
                            if(AppConfig.getInstance().isLight()) {
                                userHolder.nameText.setTextColor(Color.parseColor("#30497c"));
                            }else{
                                userHolder.nameText.setTextColor(Color.parseColor("#BDBDBD"));
                            }


                            // Signed in: the name, icon and counts come from SjlyUserInfo and the
                            // row; the login prompts are hidden.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                userHolder.nameText.setText(SjlyUserInfo.getInstance().getNickName());
                                userHolder.iconView.setImageURI(Uri.parse(SjlyUserInfo.getInstance().getHeadIcon()));
                                userHolder.nameText.setVisibility(View.VISIBLE);
                                userHolder.appListSizeText.setVisibility(View.VISIBLE);
                                userHolder.iconView.setVisibility(View.VISIBLE);
                                userHolder.toLoginText.setVisibility(View.GONE);
                                userHolder.toLoginTextTwo.setVisibility(View.GONE);
                                userHolder.bottomContentText.setVisibility(View.VISIBLE);

                                LinearLayout.MarginLayoutParams params1 = (LinearLayout.MarginLayoutParams) userHolder.nameText
                                        .getLayoutParams();
                                LinearLayout.MarginLayoutParams params2 = (LinearLayout.MarginLayoutParams) userHolder.bottomContentText
                                        .getLayoutParams();
                                // A "yonghu" row with no collections shows a no-collection message
                                // with 16 px margins; the other branch resets those margins to 0,
                                // because holders are reused.
                                if (item.getYyjCount() == 0 && item.getType().equals("yonghu")) {
                                    params1.topMargin = 16;
                                    userHolder.nameText.setLayoutParams(params1);
                                    params2.bottomMargin = 16;
                                    userHolder.bottomContentText.setLayoutParams(params2);
                                    userHolder.collectedCountText.setVisibility(View.GONE);
                                    userHolder.appListSizeText.setVisibility(View.GONE);
                                    userHolder.bottomContentText.setText("您还没有创建合集哦");
                                    userHolder.rankImage.setVisibility(View.VISIBLE);
                                    userHolder.rankImage.setImageResource(R.mipmap.woyaoshangbang);

                                } else {
                                    params1.topMargin = 0;
                                    userHolder.nameText.setLayoutParams(params1);
                                    params2.bottomMargin = 0;
                                    userHolder.bottomContentText.setLayoutParams(params2);
                                    userHolder.collectedCountText.setVisibility(View.VISIBLE);
                                    userHolder.bottomContentText.setVisibility(View.VISIBLE);
                                    String result = "";
                                    // isOnTheList rescans items on each call; a result other than
                                    // -1 is the user's row position, which is also shown as the
                                    // rank.
                                    if (isOnTheList() != -1) {
                                        userHolder.rankText.setVisibility(View.VISIBLE);
                                        userHolder.rankText.setText(""+isOnTheList());

                                        userHolder.rankImage.setImageResource(R.mipmap.bangshangyouming);
                                    } else {
                                        userHolder.rankText.setVisibility(View.GONE);
                                        userHolder.rankImage.setImageResource(R.mipmap.jijiangshangbang);
                                    }
                                    // Message by rank: -1 uses item.getDiff; ranks 2 to 10 compare
                                    // fav counts with the row above; rank 1 congratulates; beyond
                                    // 10 says the rank is far off. Example: row above 120, user
                                    // 115, diff 5, so 6 more are needed; equal counts need 1.
                                    if ((isOnTheList() == -1)) {
                                        result = "还差" + item.getDiff() + "个收藏就可以上榜哦";
                                    } else if ((isOnTheList() != 1) && (isOnTheList() <= 10)) {
                                        int diff;
                                        diff = Integer.valueOf(items.get(isOnTheList() - 1).getFavCount())
                                                - Integer.valueOf(items.get(isOnTheList()).getFavCount());
                                        if (diff == 0) {
                                            result = "还差1个收藏就赶超前一名啦！";
                                        } else {
                                            result = "还差" + (diff + 1) + "个收藏就赶超前一名啦！";
                                        }

                                    } else if (isOnTheList() == 1) {
                                        result = "恭喜您，现在位居第一名哦";
                                    } else {
                                        result = "您的排名在千里之外哎";
                                    }

                                    // Highlights the number in messages containing "差". In
                                    // "还差6个收藏…", 差 is at index 1 and 个 at index 3, so the colour
                                    // span covers indexes 2 to 3 ("6个") and the 1.2× size span
                                    // covers only index 2 ("6").
                                    if (result.indexOf("差") != -1) {
                                        SpannableStringBuilder style = new SpannableStringBuilder(result);
                                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e00")), result.indexOf("差") + 1, result.indexOf("个") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置颜色
                                        style.setSpan(new RelativeSizeSpan(1.2f), result.indexOf("差") + 1, result.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        userHolder.bottomContentText.setText(style);
                                    } else {
                                        userHolder.bottomContentText.setText(result);
                                    }
                                    userHolder.appListSizeText.setText("共" + item.getYyjCount() + "个合集");
                                    // A null or "0" fav count is shown as 0.
                                    if (item.getFavCount() == null || item.getFavCount().equals("0")) {
                                        userHolder.collectedCountText.setText("收藏:" + "0");
                                    } else {
                                        userHolder.collectedCountText.setText("收藏:" + item.getFavCount());
                                    }

                                }
                            } else {
                                // Signed out: every detail view is hidden and the login button
                                // starts LoginActivity with request 10086, whose result
                                // onActivityResult handles.
                                userHolder.collectedCountText.setVisibility(View.GONE);
                                userHolder.bottomContentText.setVisibility(View.GONE);
                                userHolder.nameText.setVisibility(View.GONE);
                                userHolder.appListSizeText.setVisibility(View.GONE);
                                userHolder.iconView.setVisibility(View.GONE);
                                userHolder.rankImage.setVisibility(View.GONE);
                                userHolder.toLoginText.setVisibility(View.VISIBLE);
                                userHolder.toLoginTextTwo.setVisibility(View.VISIBLE);
                                userHolder.toLoginTextTwo.setBackgroundDrawable(sd);
                                userHolder.toLoginTextTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), LoginActivity.class);
                                        startActivityForResult(intent, 10086);
                                    }
                                });

                            }
                            break;
                        case 3:
                            JFBHolder jfbholder = (JFBHolder) holder1;
                            if(AppConfig.getInstance().isLight()) {
                                jfbholder.nameText.setTextColor(Color.parseColor("#30497c"));
                                jfbholder.appListCountText.setTextColor(Color.parseColor("#727272"));
                            }else{
                                jfbholder.nameText.setTextColor(Color.parseColor("#BDBDBD"));
                                jfbholder.appListCountText.setTextColor(Color.parseColor("#ffffff"));
                            }
                            jfbholder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                            // Position 0 binds only colours and background; name, icon, score and
                            // rank text are set only for positions 1 and above, with the same
                            // medal rule as type 0.
                            if (!(position <= 0)) {
                                jfbholder.nameText.setVisibility(View.VISIBLE);
                                jfbholder.nameText.setText(""+item.getNickName());
                                jfbholder.iconView.setImageURI(Uri.parse(item.getUserIconUrl()));
                                jfbholder.collectedCountText.setText("积分：" + item.getscore() + "分");
                                jfbholder.appListCountText.setText("");
                                if (position == 1) {
                                    jfbholder.rankText.setBackgroundResource(R.mipmap.gold1);
                                    jfbholder.rankText.setText("");
                                } else if (position == 2) {
                                    jfbholder.rankText.setBackgroundResource(R.mipmap.gold2);
                                    jfbholder.rankText.setText("");
                                } else if (position == 3) {
                                    jfbholder.rankText.setBackgroundResource(R.mipmap.gold3);
                                    jfbholder.rankText.setText("");
                                } else if(position>3){
                                    jfbholder.rankText.setText(""+position);
                                    jfbholder.rankText.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                                }
                            }
                            break;
                        case 4:
                            // The user's own score row hides the rank text and picks its image by
                            // whether isOnTheList finds the user in positions 1 and above.
                            USERJFBHolder userjfbholder = (USERJFBHolder) holder1;
                            if(AppConfig.getInstance().isLight()) {
                                userjfbholder.nameText.setTextColor(Color.parseColor("#30497c"));
                                userjfbholder.appListCountText.setTextColor(Color.parseColor("#727272"));
                                userjfbholder.rootView.setBackgroundColor(Color.parseColor("#eaeaea"));
                            }else{
                                userjfbholder.nameText.setTextColor(Color.parseColor("#BDBDBD"));
                                userjfbholder.appListCountText.setTextColor(Color.parseColor("#ffffff"));
                                userjfbholder.rootView.setBackgroundColor(Color.parseColor("#222222"));
                            }
                            userjfbholder.nameText.setVisibility(View.VISIBLE);
                            userjfbholder.rankText.setVisibility(View.GONE);
                            userjfbholder.nameText.setText(""+item.getNickName());
                            userjfbholder.iconView.setImageURI(Uri.parse(item.getUserIconUrl()));
                            userjfbholder.collectedCountText.setText("积分：" + item.getscore() + "分");
                            userjfbholder.appListCountText.setText("");
                            if(isOnTheList()!=-1){
                                userjfbholder.rankImage.setImageResource(R.mipmap.bangshangyouming);
                            }else{
                                userjfbholder.rankImage.setImageResource(R.mipmap.jijiangshangbang);
                            }
                            userjfbholder.rankImage.setVisibility(View.VISIBLE);
                            // Padding is zeroed on every bind, overriding whatever padding the
                            // shared layout defines.
                            userjfbholder.rootView.setPadding(0,0,0,0);
                            break;
                        default:
                            break;

                    }
                }
            }
        }
        /**
         * Holds the views of a score row, looked up by id from the shared ranking layout.
         */
        public class JFBHolder extends RecyclerView.ViewHolder{
            ViewGroup rootView;
            TextView rankText;
            TextView nameText;
            TextView appListCountText;
            SimpleDraweeView iconView;
            TextView collectedCountText;
            ImageView rankImage;
            public JFBHolder(View itemView) {
                super(itemView);
                rootView=(ViewGroup)itemView.findViewById(R.id.root);
                rankText=(TextView) itemView.findViewById(R.id.user_rank_txt);
                nameText=(TextView) itemView.findViewById(R.id.user_name_txt);
                appListCountText=(TextView) itemView.findViewById(R.id.app_list_count_txt);
                iconView=(SimpleDraweeView) itemView.findViewById(R.id.user_icon_img);
                collectedCountText=(TextView) itemView.findViewById(R.id.collected_count_txt);
                rankImage=(ImageView) itemView.findViewById(R.id.bang_dan_img);
            }
        }
        /**
         * Same lookups as JFBHolder; a separate class lets binding cast by view type 4.
         */
        public class USERJFBHolder extends RecyclerView.ViewHolder{
            ViewGroup rootView;
            TextView rankText;
            TextView nameText;
            TextView appListCountText;
            SimpleDraweeView iconView;
            TextView collectedCountText;
            ImageView rankImage;
            public USERJFBHolder(View itemView) {
                super(itemView);
                rootView=(ViewGroup) itemView.findViewById(R.id.root);
                rankText=(TextView) itemView.findViewById(R.id.user_rank_txt);
                nameText=(TextView) itemView.findViewById(R.id.user_name_txt);
                appListCountText=(TextView) itemView.findViewById(R.id.app_list_count_txt);
                iconView=(SimpleDraweeView) itemView.findViewById(R.id.user_icon_img);
                collectedCountText=(TextView) itemView.findViewById(R.id.collected_count_txt);
                rankImage=(ImageView) itemView.findViewById(R.id.bang_dan_img);
            }
        }
        /**
         * Looks up the user summary views from the app_list_user_ranking layout; the two login
         * views are shown only while no user is signed in.
         */
        public class UserHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView appListSizeText;
            TextView bottomContentText;
            TextView createAppListText;
            SimpleDraweeView iconView;
            TextView collectedCountText;
            TextView toLoginText;
            TextView toLoginTextTwo;
            TextView rankText;
            ImageView rankImage;

            public UserHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.user_name_txt);
                appListSizeText = (TextView) itemView.findViewById(R.id.app_list_size_txt);
                bottomContentText = (TextView) itemView.findViewById(R.id.bottom_content_txt);
                createAppListText = (TextView) itemView.findViewById(R.id.create_app_list_txt);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.user_icon_img);
                collectedCountText = (TextView) itemView.findViewById(R.id.collected_count_txt);
                toLoginText = (TextView) itemView.findViewById(R.id.to_login_txt);
                toLoginTextTwo = (TextView) itemView.findViewById(R.id.to_login_txt_two);
                rankText = (TextView) itemView.findViewById(R.id.user_rank_txt);
                rankImage = (ImageView) itemView.findViewById(R.id.bang_dan_img);
            }
        }

        /**
         * Holds the views of a type 0 member row, inflated from the shared ranking layout.
         */
        class NormalViewHolder extends RecyclerView.ViewHolder {
            ViewGroup rootView;
            TextView rankText;
            SimpleDraweeView iconView;
            TextView nameText;
            TextView appListCountText;
            LinearLayout gridViewWrap;
            TextView collectedCountText;
            public NormalViewHolder(View itemView) {
                super(itemView);
                rootView=(ViewGroup)itemView.findViewById(R.id.root);
                rankText=(TextView)itemView.findViewById(R.id.user_rank_txt);
                iconView=(SimpleDraweeView)itemView.findViewById(R.id.user_icon_img);
                nameText=(TextView)itemView.findViewById(R.id.user_name_txt);
                appListCountText=(TextView)itemView.findViewById(R.id.app_list_count_txt);
                gridViewWrap=(LinearLayout)itemView.findViewById(R.id.grid_view_wrap);
                collectedCountText=(TextView)itemView.findViewById(R.id.collected_count_txt);
            }
        }
    }
    /**
     * Returns the index of the first row, from 1 upward, whose member id equals the signed-in
     * user's id, or -1 when there is none. Example: a match at items[3] returns 3. Index 0 is
     * never checked.
     */
    private int isOnTheList() {
        String uid = SjlyUserInfo.getInstance().getId();
        for (int i = 1; i < items.size(); i++) {
            if (uid.equals(items.get(i).getMemberID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens WrapContentActivity with a WrapInfo holding one "appList" tag, passed as the
     * Serializable extra "data". The title is "我的应用集" for the signed-in user's own row, otherwise
     * the nickname plus "的应用集".
     */
    private void jumpToMemberYyjPage(Item item) {
        Intent jumpIntent = new Intent(getActivity(),WrapContentActivity.class);
        WrapInfo wrapinfo = new WrapInfo();
        if(item.getMemberID().equals(SjlyUserInfo.getInstance().getId())){
            wrapinfo.setName("我的应用集");
        }else {
        wrapinfo.setName(item.getNickName()+"的应用集");
    }
        ArrayList<Tag> tags = new ArrayList<Tag>();
        Tag memberTag = new Tag();
        // The tag URL is the SJLYURLS base for another user's app list, followed by the session id
        // and "&id=" plus the member id.
        memberTag.setUrl(SJLYURLS.getInstance().getHisAppList() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getMemberID());
        memberTag.setType("appList");
        tags.add(memberTag);
        wrapinfo.setTags(tags);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", wrapinfo);
        jumpIntent.putExtras(bundle);
        startActivity(jumpIntent);
    }
    /**
     * Returns one sort name per Sort, in list order; the for-each throws NullPointerException when
     * sorts is null.
     */
    private ArrayList<String> getStringList(ArrayList<Sort> sorts){
        ArrayList<String> mStringList = new ArrayList<String>();
        for (Sort s : sorts) {
            String name = s.getSortName();
            mStringList.add(name);
        }
        return mStringList;
    }
}
