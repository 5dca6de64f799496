/*
 * Shows a paged list of members loaded from a URL passed in the fragment arguments, with avatars,
 * online state, badges and per-row actions. Loading is lazy: initData wires the RecyclerView and
 * its refresh, retry and scroll-to-bottom hooks. loadweb then fetches a page, parses it into a new
 * row list plus a next-page URL, and posts a numbered message to UpdateHandler. The handler swaps
 * or appends the parsed rows into items, creates the adapter on the first successful page, and
 * shows prompts for empty or failed loads. Row clicks either open a member or return a nickname to
 * the hosting activity, and a long press can offer removal through delConcern or postMessage, both
 * of which edit items and refresh the adapter.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.FriendChat;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 关注管理
 *
 */
public class Friend extends BaseFragment {
    /**
     * Set in findView from the AdvancedRecyclerView and null until initData runs, which is why
     * scrollToTop checks it.
     */
    private RecyclerView recyclerView;
    /**
     * Created only by the first case 12 message; while it is null no page has been shown, and case
     * 12 uses that to choose between first-time setup and appending.
     */
    private MyRecyclerViewAdapter adapter;
    /**
     * Kept from onCreateView so the adapter can inflate rows later.
     */
    private LayoutInflater inflater;
    private ViewGroup undefinedLayout;
    private TextView prompt;
    private ProgressBar mProgressbar;
    private View footLayout;
    private TextView footerPrompt;

    /**
     * Next-page URLs already requested from scroll-to-bottom. A URL is added before its request
     * starts and removed again when case 28 reports that it failed. A refresh clears the whole set
     * so the pages can be fetched anew.
     */
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    /**
     * Second element of each parsed response; scroll-to-bottom treats a value of two characters or
     * fewer as the end of the list.
     */
    private String nextPageUrl;
    /**
     * Rows the adapter binds; getItemCount and every bind read it directly, so it must be non-null
     * while the adapter is attached.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Holds the most recently parsed page until UpdateHandler moves it into items.
     */
    private ArrayList<Item> tempList = new ArrayList<Item>();
    /**
     * Created with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs the fragment.
     */
    private UpdateHandler handler = new UpdateHandler();
    private int needLogin = 10;
    private String memberID; // 本页要传递的用户id
    private String memberNickName; // 本页要传递的用户昵称
    /**
     * Address of the first page. Refresh and retry always reload it, and its content selects the
     * message icon, the delete endpoint and the new-friend reset.
     */
    private String url;
    /**
     * From the "isdel" argument; when set, the first page also attaches the long-press delete
     * dialog.
     */
    private boolean isDel;
    /**
     * Root view inflated in onCreateView; the hooks in setListener and the prompts in the handler
     * all go through it.
     */
    private AdvancedRecyclerView advancedRecyclerView;

    /**
     * True when url contains "from=aite". Such lists hide the message icon, and a row click
     * returns that row's nickname to the activity.
     */
    private boolean isAite;

    /**
     * Whether url is the my-concern list; delConcern uses it to pick the delete-friend endpoint
     * rather than the delete-fan endpoint.
     */
    private boolean isMyconcern;
    /**
     * Defaults to true when arguments are given without "quickrun". True loads in onCreateView,
     * and false defers the load until the fragment becomes visible.
     */
    private boolean mIsQuickRun;
    /**
     * Set by initData so setUserVisibleHint triggers the deferred load at most once.
     */
    private boolean mIsInitData;

    // key变量
    private String handlerName;
    /**
     * Key under which onCreate registers handler in the shared concern-handler map.
     */
    private String id;

    /**
     * Set once the user scrolls to the bottom with no further page.
     */
    private boolean isShowOver; // 是否显示到底了
    private ArrayList<String> loadedURLS = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults, so url stays null and quick run is
        // off.
        if (getArguments() != null) {
            memberID = getArguments().getString("id");
            memberNickName = getArguments().getString("nickname");
            url = getArguments().getString("url");
            isDel = getArguments().getBoolean("isdel", false);// 是否能删除
            mIsQuickRun = getArguments().getBoolean("quickrun", true);
            handlerName = getArguments().getString("handler");
            id = getArguments().getString("memberid");
            handlerName = getArguments().getString("handler");
            // url must be present whenever arguments are supplied, since contains is called on it
            // here without a check.
            isMyconcern = url.contains(SJLYURLS.getInstance().getMyConcern());

            if (url.contains("from=aite")) {
                isAite = true;
            }
        }

        // The handler is published in AllHandler's map only when the "handler" argument is "need"
        // and a "memberid" is given. It is stored under that id, so code holding the map can post
        // the same numbered messages to this list.
        if (handlerName != null && handlerName.equals("need") && id != null) {
            AllHandler.getInstance().getConcernHandlers().put(id, handler);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;

        advancedRecyclerView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);

        // When quick run is off the view is returned empty, and setUserVisibleHint loads it later.
        if (mIsQuickRun)
            initData();

        return advancedRecyclerView;
    }

    /**
     * Drops the lists, handler and view references when the fragment leaves its activity; each
     * list is cleared before it is nulled.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        adapter = null;

        if (items != null)
            items.clear();

        items = null;

        if (tempList != null)
            tempList.clear();

        tempList = null;
        handler = null;
        inflater = null;
        undefinedLayout = null;
        prompt = null;
        footLayout = null;
        footerPrompt = null;
        memberID = null;
        url = null;
        handlerName = null;

        if (loadedURLS != null)
            loadedURLS.clear();

        loadedURLS = null;
        id = null;
    }

    @Override
    public void scrollToTop() {
        // Skipped while the list is hidden or not yet wired, for example while a prompt is shown.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE)
            recyclerView.scrollToPosition(0);
    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean swipeToRefreshEnabled) {
        if (advancedRecyclerView != null)
            advancedRecyclerView.setSwipeToRefreshEnabled(swipeToRefreshEnabled);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hint that arrives before onCreateView finds advancedRecyclerView null and does
        // nothing. onCreateView does not load when quick run is off, so the load waits for a later
        // hint after the view exists.
        if (getUserVisibleHint() && !mIsQuickRun && !mIsInitData && advancedRecyclerView != null)
            initData();
    }

    private void initData() {
        // Marked before loading so any later visibility hint skips initData.
        mIsInitData = true;
        // findView must run before loadweb, because the handler's first case 12 sets the adapter
        // on recyclerView.
        findView();
        setListener();
        loadweb(url, false);
    }

    private void firstSuccess() {
        // Switches the container from its loading or prompt state to the list; the handler calls
        // it when the first non-empty page arrives.
        if (advancedRecyclerView != null)
            advancedRecyclerView.showRecyclerView();
    }

    private void findView() {
        recyclerView = advancedRecyclerView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setPadding(0, 0, 0, 0);
    }

    private void setListener() {
        // Pull-to-refresh reloads the first page with isRefresh true, so a non-empty result
        // arrives as case 6 and replaces all rows.
        advancedRecyclerView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                loadweb(url, true);
            }
        });


        // Retry reloads the first page as a normal load. It arrives as case 12 and creates the
        // adapter if none exists yet.
        advancedRecyclerView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
            @Override
            public void retry() {
                loadweb(url, false);
            }
        });


        advancedRecyclerView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                // Only a next-page URL longer than two characters counts; anything shorter is
                // taken as the end of the list.
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    synchronized (this) {
                        if (downloadedURLs.contains(nextPageUrl))
                            return;
                    }

                    // The URL is recorded before the request starts. A second scroll-to-bottom
                    // event during the same load then returns at the contains check instead of
                    // fetching the page twice.
                    downloadedURLs.add(nextPageUrl);
                    loadweb(nextPageUrl, false);
                } else if (!isShowOver) {
                    isShowOver = true;
                }
            }
        });
    }


    /**
     * Parses each response with Tools.getMyFriends into a row list at index 0 and a next-page URL
     * at index 1, then reports through handler. It sends 28 when parsing yields null or throws, 22
     * for an empty page, 6 for a refresh with rows, and 12 for any other page with rows.
     */
    private synchronized void loadweb(final String requestUrl, final boolean isRefresh) {
        // The spinner is turned on only when rows are already shown; an empty list keeps the
        // container's own loading state.
        if (advancedRecyclerView != null && items != null && items.size() > 0)
            advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(true);

        OkHttpUtils.get().url(requestUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                // This failure message carries no URL, so case 28 has nothing specific to remove
                // from downloadedURLs.
                Tools.sendMessage(handler, 28);

                if (isRefresh) ;
            }

            @Override
            public void onResponse(String response) {
                if (isRefresh) ;

                advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(false);

                try {
                    ArrayList<Object> objects = Tools.getMyFriends(response);

                    if (objects != null) {
                        // tempList is swapped for the freshly parsed page, not filled in place.
                        // Case 6 and the first case 12 then make items the same list object.
                        tempList = (ArrayList<Item>) objects.get(0);
                        nextPageUrl = (String) objects.get(1);

                        // An empty page reports 22 even on refresh. The old rows are kept, while
                        // nextPageUrl has already been replaced above.
                        if (tempList == null || tempList.size() == 0)
                            Tools.sendMessage(handler, 22);
                        else {
                            if (!isRefresh)
                                Tools.sendMessage(handler, 12);
                            else
                                Tools.sendMessage(handler, 6);
                        }
                    } else
                        Tools.sendMessage(handler, 28, requestUrl);
                } catch (Exception e) {
                    // A parse exception reports the request URL, which lets case 28 allow that
                    // page to be requested again.
                    Tools.sendMessage(handler, 28, requestUrl);

                    if (isRefresh) ;
                }
            }
        });
    }


    /**
     * Binds items into friend_item rows, reading each row's Item by its position.
     */
    class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.friend_item, parent, false);
            return new OneViewHolder(view);
        }

        class OneViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView name;
            TextView state;
            TextView newFriendBadge;
            RelativeLayout bootContainer;
            RelativeLayout classifyContainer;
            SimpleDraweeView offlineIcon;
            TextView iconStateOval;
            TextView iconStateWrap;
            TextView iconEditorGame;
            TextView iconEditorSoft;
            ImageView message;
            EditText editText;
            ViewGroup root;
            ViewGroup rootView;

            public OneViewHolder(View view) {
                super(view);
                root = (ViewGroup) view.findViewById(R.id.root);
                rootView = (ViewGroup) view.findViewById(R.id.rootview);
                icon = (SimpleDraweeView) view.findViewById(R.id.icon);
                name = (TextView) view.findViewById(R.id.name);
                state = (TextView) view.findViewById(R.id.state);
                newFriendBadge = (TextView) view.findViewById(R.id.new_friend); // 新朋友
                // 标记
                offlineIcon = (SimpleDraweeView) view.findViewById(R.id.icon_offline);
                iconStateOval = (TextView) view.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) view.findViewById(R.id.icon_state_wrap);
                iconEditorGame = (TextView) view.findViewById(R.id.icon_editor_game);
                iconEditorSoft = (TextView) view.findViewById(R.id.icon_editor_soft);
                message = (ImageView) view.findViewById(R.id.message);
                editText = (EditText) view.findViewById(R.id.et);
                classifyContainer = (RelativeLayout) view.findViewById(R.id.classify_container);
                bootContainer = (RelativeLayout) view.findViewById(R.id.boot_container);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

            final int mposition = position;
            final OneViewHolder holder = (OneViewHolder) holder1;
            holder.root.setBackgroundResource(SkinManager.getManager().getDrawableRes());
            holder.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
            holder.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());

            // The classify header shows only above the first row and the boot footer only under
            // the last. With three rows, position 0 gets the header, position 2 the footer and
            // position 1 neither, while a single row gets both.
            if (position == 0)
                holder.classifyContainer.setVisibility(View.VISIBLE);
            else
                holder.classifyContainer.setVisibility(View.GONE);

            if (items != null && (items.size() == position + 1)) {
                holder.bootContainer.setVisibility(View.VISIBLE);
                holder.bootContainer.setBackgroundResource(SkinManager.getManager().getDrawabbooten());
            } else
                holder.bootContainer.setVisibility(View.GONE);

            /**
             * 设置在线还是离线
             */
            if (items.get(position).isOnline()) {
                // Online rows use the normal avatar view and the theme's name color; offline rows
                // hide it and show the separate offline avatar with a gray name.
                holder.icon.setVisibility(View.VISIBLE);
                holder.offlineIcon.setVisibility(View.GONE);
                holder.name.setTextColor(SkinManager.getManager().getDialogTextColor());
                holder.icon.setImageURI(Uri.parse(items.get(position).getIcon()));
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.offlineIcon.setVisibility(View.VISIBLE);
                holder.name.setTextColor(getResources().getColor(R.color.gray_second));
                holder.offlineIcon.setImageURI(Uri.parse(items.get(position).getIcon()));
            }

            holder.name.setText(items.get(position).getNickName());

            // An xbType of "game" shows the game label and one of "soft" shows the soft label,
            // both ignoring the iconState text. Otherwise a one-character iconState such as "A"
            // goes in the oval label, and a longer one such as "AB" goes in the wrap label.
            if (!TextUtils.isEmpty(items.get(position).getIconState())) {
                if (items != null && items.get(position).getxbType() != null && items.get(position).getxbType().equals("game")) {
                    holder.iconStateWrap.setVisibility(View.GONE);
                    holder.iconStateOval.setVisibility(View.GONE);
                    holder.iconEditorSoft.setVisibility(View.GONE);
                    holder.iconEditorGame.setVisibility(View.VISIBLE);
                    holder.iconEditorGame.setText("游");
                } else if (items != null && items.get(position).getxbType() != null && items.get(position).getxbType().equals("soft")) {
                    holder.iconStateWrap.setVisibility(View.GONE);
                    holder.iconStateOval.setVisibility(View.GONE);
                    holder.iconEditorSoft.setVisibility(View.VISIBLE);
                    holder.iconEditorGame.setVisibility(View.GONE);
                    holder.iconEditorSoft.setText("软");
                } else if (items.get(position).getIconState().length() == 1) {
                    holder.iconEditorGame.setVisibility(View.GONE);
                    holder.iconEditorSoft.setVisibility(View.GONE);
                    holder.iconStateOval.setVisibility(View.VISIBLE);
                    holder.iconStateWrap.setVisibility(View.GONE);
                    holder.iconStateOval.setText(items.get(position).getIconState());
                } else {
                    holder.iconEditorGame.setVisibility(View.GONE);
                    holder.iconEditorSoft.setVisibility(View.GONE);
                    holder.iconStateOval.setVisibility(View.GONE);
                    holder.iconStateWrap.setVisibility(View.VISIBLE);
                    holder.iconStateWrap.setText(items.get(position).getIconState());
                }
            } else {
                holder.iconStateOval.setVisibility(View.GONE);
                holder.iconStateWrap.setVisibility(View.GONE);
            }

            /**
             * 显示信息图标
             */
            if ((url.contains(SJLYURLS.getInstance().getMyConcern()) || url.contains(SJLYURLS
                    .getInstance().getConcernMe()))
                    && !isAite) {
                // Shown only on my-concern and concern-me lists outside aite mode. The click opens
                // FriendChat with that row's member id, name and nickname, using the position
                // captured when this row was bound.
                holder.message.setVisibility(View.VISIBLE);
                holder.message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FriendChat.class);
                        intent.putExtra("id", items.get(mposition).getMemberID());
                        intent.putExtra("name", items.get(mposition).getName());
                        intent.putExtra("nickname", items.get(mposition).getNickName());
                        startActivity(intent);
                    }
                });
            } else
                holder.message.setVisibility(View.GONE);

            /**
             * 有新消息
             */
            if (items.get(position).isNewMessage())
                holder.newFriendBadge.setVisibility(View.VISIBLE);
            else
                holder.newFriendBadge.setVisibility(View.GONE);
        }

        /**
         * Counts items directly, so rows added or removed elsewhere appear only after
         * notifyDataSetChanged.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Sends a GET to a fully built action URL and, on any response, removes the target item and
     * its child rows from items. When the user is not logged in it opens LoginActivity instead of
     * sending.
     */
    private void postMessage(String url, final Item item) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A detached fragment cannot reach its resources, so the toast is skipped.
                    if (getActivity() == null) return;
                    JUtils.Toast(getResources().getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response) {
                    if (getActivity() != null) {
                        UploadResult result = new UploadResult();
                        result.parseResult(response);

                        // Rows are removed whatever the server reports; the toast shows the
                        // server's text in either case.
                        ArrayList<Item> list = getRelativeIDArraylist(item);
                        for (Item s : list) {
                            if (items != null)
                                items.remove(s);
                        }

                        // Once the last row is gone, the zero-items prompt replaces the list.
                        if (items.size() == 0 && advancedRecyclerView != null)
                            advancedRecyclerView.showPrompt(getResources().getString(R.string.zero_app));

                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        if (result.isResult())
                            JUtils.Toast(result.getText());
                        else
                            JUtils.Toast(result.getText());
                    }
                }
            });
        } else
            startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Collects the given item and every row whose parent equals its ID; for an item with ID "5",
     * rows with ID "5" or parent "5" are returned. It returns an empty list when items or the item
     * is null, so callers can iterate without checks.
     */
    private ArrayList<Item> getRelativeIDArraylist(Item item) {
        ArrayList<Item> list = new ArrayList<Item>();
        if (items != null && item != null) {
            for (Item s : items) {
                if ((s.getParent() != null && s.getParent().equals(item.getID())) || ((s.getID() != null) && s.getID().equals(item.getID())))
                    list.add(s);
            }
        }

        return list;
    }

    /**
     * Removes one member on the server and then from the list. The delete-friend endpoint is used
     * for the my-concern list and the delete-fan endpoint otherwise, each followed by the member
     * id and the session id. An empty id sends nothing.
     */
    private void delConcern(final String memberId) {
        if (!TextUtils.isEmpty(memberId)) {
            String url = isMyconcern ? SJLYURLS.getInstance().getDelFriend() + memberId
                    + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()
                    : SJLYURLS.getInstance().getDelFan() + memberId + "&jsessionid="
                    + SjlyUserInfo.getInstance().getJsessionID();
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    JUtils.Toast("删除失败");
                }

                @Override
                public void onResponse(String response) {
                    // An empty response is ignored without a toast; only a parsed success removes
                    // a row.
                    if (!TextUtils.isEmpty(response)) {
                        UploadResult response2 = new UploadResult();
                        response2.parseResult(response);

                        if (response2.isResult()) {
                            for (Item item : items) {
                                // Removes only the first row with that member id.
                                if (item.getMemberID().equals(memberId)) {
                                    items.remove(item);

                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                    // Leaving the loop right after the removal is required, since
                                    // continuing a for-each over items after removing from it
                                    // would throw ConcurrentModificationException.
                                    break;
                                }
                            }
                        } else
                            JUtils.Toast(response2.getText());
                    }
                }
            });
        }
    }

    /**
     * Applies load results to the list on the handler's thread, keyed by msg.what: 22 for an empty
     * page, 28 for a load failure, 6 for a refreshed first page, and 12 for a first or further
     * page.
     */
    public class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:// 提示信息,应用数为0
                    // A prompt appears only when no rows are shown, so an empty later page leaves
                    // the existing rows in place.
                    if (advancedRecyclerView != null && (items == null || items.size() == 0))
                        advancedRecyclerView.showPrompt(getResources().getString(R.string.zero_app));
                    break;

                case 28://网络出错
                    if (downloadedURLs != null) {
                        String downloadedURL = (String) msg.obj;
                        // Removing the failed URL lets scroll-to-bottom request that page again.
                        downloadedURLs.remove(downloadedURL);
                    }

                    // With no rows, the failure replaces the list with an error prompt; with rows,
                    // it only shows a toast asking for a pull-down retry.
                    if (items == null || items.size() == 0) {
                        advancedRecyclerView.showPrompt(getResources().getString(R.string.load_error));
                    } else {
                        JUtils.Toast("加载出错,下拉重试");
                    }
                    break;
                //****************************************下拉刷新
                case 6:
                    if (items != null)
                        items.clear();

                    // Forgetting the requested page URLs lets the pages after the refreshed first
                    // page be fetched again.
                    if (downloadedURLs != null)
                        downloadedURLs.clear();

                    items = tempList;

                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                //****************************************加载更多
                case 12: // 加载
                    // The first page with rows builds the adapter and click listeners and shows
                    // the list; later pages take the else branch.
                    if (adapter == null) {
                        items = tempList;
                        adapter = new MyRecyclerViewAdapter();
                        recyclerView.setAdapter(adapter);

                        // Click handling depends on mode: normal lists open the member by
                        // nickname, and with isDel a long press opens a one-item action dialog.
                        if (!isAite) {
                            RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                    Tools.watchMember(getActivity(), items.get(position).getNickName());
                                }
                            });

                            if (isDel) {
                                RecyclerItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new RecyclerItemClickSupport.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {
                                        // This local adapter shadows the fragment's adapter field
                                        // and holds only the dialog's list entries.
                                        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());

                                        // A test user ("1") long-pressing a row titled "我的黑名单"
                                        // gets a cancel-blacklist action sent through postMessage.
                                        // Every other row gets the delete action sent through
                                        // delConcern.
                                        if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1") && "我的黑名单".equals(items.get(position).getTitle())) {
                                            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                                    .content("取消黑名单")
                                                    .icon(R.mipmap.delete)
                                                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                                    .build());

                                            new MaterialDialog.Builder(getActivity())
                                                    .adapter(adapter, new MaterialDialog.ListCallback() {
                                                        @Override
                                                        public void onSelection(MaterialDialog dialog, View itemView, int position1, CharSequence text) {
                                                            switch (position1) {
                                                                case 0:
                                                                    // The URL is the blacklist endpoint followed by the
                                                                    // session id, the row's member id as mid, and t=del;
                                                                    // postMessage then also removes the row's child
                                                                    // rows.
                                                                    StringBuffer b = new StringBuffer().append(SJLYURLS.getInstance().delbacklist()).append(SjlyUserInfo.getInstance().getJsessionID()).append("&mid=").append(items.get(position).getMemberID()).append("&t=del");
                                                                    Item item = items.get(position);
                                                                    postMessage(b.toString(), item);
                                                                    break;
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .theme(SkinManager.getManager().getTheme()).show();
                                        } else {
                                            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                                    .content("删除")
                                                    .icon(R.mipmap.delete)
                                                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                                    .build());

                                            new MaterialDialog.Builder(getActivity())
                                                    .adapter(adapter, new MaterialDialog.ListCallback() {
                                                        @Override
                                                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                            switch (which) {
                                                                case 0:
                                                                    delConcern(items.get(position).getMemberID());
                                                                    break;
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .theme(SkinManager.getManager().getTheme()).show();
                                        }
                                        // Returns true, so the long press is reported as
                                        // consumed.
                                        return true;
                                    }
                                });
                            }
                        } else {
                            // In aite mode a click returns the row's nickname to the host activity
                            // as an OK result and closes that activity.
                            RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                    Intent mIntent = new Intent();
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("nickname", items.get(position).getNickName());
                                    mIntent.putExtras(mBundle);
                                    getActivity().setResult(Activity.RESULT_OK, mIntent);
                                    getActivity().finish();
                                }
                            });
                        }

                        firstSuccess();


                        // Opening the concern-me list resets the stored new-friend count to zero
                        // and sends event 1001 with value 23 through EB.
                        if (url.contains(SJLYURLS.getInstance().getConcernMe())) {
                            SjlyUserInfo.getInstance().setNewFriendCount(0);
                            EB.getInstance().send(1001, 23);
                        }
                    } else {
                        // When the earlier rows are gone the new page replaces the list; otherwise
                        // it is appended, so two pages of 20 rows give 40 items.
                        if (items.size() == 0) {
                            items = tempList;
                            firstSuccess();
                        } else
                            items.addAll(tempList);

                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
