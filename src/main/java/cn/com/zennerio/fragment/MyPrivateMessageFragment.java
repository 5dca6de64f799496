/*
 * Shows the user's private messages in a pull-to-refresh list that loads more rows on scroll and
 * opens a chat when a row is tapped. loadWeb fetches a page over HTTP and parses it into tempItems
 * and nextPageUrl. sendResult stores a result code in pendingResult and posts an event, and
 * onEventMainThread then applies that code on the main thread by building, appending, replacing or
 * reporting. items is shared by the event handler, the adapter and the row click listener, so all
 * three see the list that is currently shown. The first load runs through initData, either from
 * onCreateView or, when deferred, from setUserVisibleHint.
 */
package cn.com.zennerio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.FriendChat;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import okhttp3.Call;

public class MyPrivateMessageFragment extends BaseFragment {
    private AdvancedRecyclerView advancedRecyclerView;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    private ArrayList<Item> items;
    /**
     * Address of the first page. onCreate sets it from the arguments or from the default message
     * address plus the session id, and refresh, retry and error reporting all reuse it.
     */
    private String url;
    /**
     * Set to true when the bottom is reached and no next-page address remains.
     */
    private boolean isShowOver;
    /**
     * Next-page address from the latest parsed response. A value of two characters or fewer counts
     * as no further page.
     */
    private String nextPageUrl;
    /**
     * Page addresses already requested by scrolling, so each page is fetched once. initData and a
     * refresh result clear it.
     */
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    /**
     * Rows from the latest successful parse, held here until onEventMainThread applies them to
     * items.
     */
    private ArrayList<Item> tempItems;
    /**
     * Result type of this instance's last load that the event handler has not applied yet, or 0.
     */
    private int pendingResult;
    /**
     * Inflater kept from onCreateView for the adapter's onCreateViewHolder.
     */
    private LayoutInflater inflate;
    /**
     * Set by initData so that setUserVisibleHint does not start a second first load.
     */
    private boolean mIsInitData;
    /**
     * Taken from the quickrun argument and true when that key is absent. With no arguments bundle
     * at all it stays false, so loading waits until the page becomes visible.
     */
    private boolean mIsQuickRun;

    /**
     * Sets up the list inside the custom view: a vertical linear layout, fixed size, no padding,
     * and a divider decoration one dp high.
     */
    private void findView() {
        recyclerView = advancedRecyclerView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(1.0F), 48));
    }

    /**
     * Switches the custom view from its loading state to the list. It is called when the first
     * non-empty page builds the adapter.
     */
    private void firstSuccess() {
        if (advancedRecyclerView != null) {
            advancedRecyclerView.showRecyclerView();
        }
    }

    /**
     * Clears items and myAdapter so the first result takes the adapter-building path in
     * onEventMainThread. It then wires the list and its listeners before making the first request.
     */
    private void initData() {
        mIsInitData = true;
        items = null;
        myAdapter = null;
        downloadedURLs.clear();
        findView();
        setListener();
        loadWeb(url,false);
    }

    /**
     * Shows the spinner, fetches url and maps the outcome to a code: 11 for a non-empty page, 18
     * for a non-empty page on refresh, 14 for an empty page, and 9 for a network error, a null
     * list or a parse exception. Parsed rows only go into tempItems and nextPageUrl; the visible
     * list changes later, in onEventMainThread.
     */
    private void loadWeb(String url, final boolean refresh) {
        advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(true);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                sendResult(9);
            }

            @Override
            public void onResponse(String response) {
                advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                // The parser reads the response's bytes in the platform default charset. Index 0
                // of its result is cast to the row list and index 1 to the next-page address.
                final ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());
                try {
                    ArrayList<Object> result = Tools.getMyMessage(inputStream);
                    tempItems = (ArrayList<Item>) result.get(0);
                    nextPageUrl = (String) result.get(1);
                    if (tempItems != null) {
                        if (tempItems.size() > 0) {
                            // A pull-to-refresh result replaces the rows, and any other non-empty
                            // result appends to the list or builds it.
                            if (refresh) {
                                sendResult(18);
                            } else {
                                sendResult(11);
                            }
                        } else {
                            sendResult(14);
                        }
                    } else {
                        sendResult(9);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sendResult(9);
                }
            }
        });
    }

    /**
     * Stores the code before posting because the handler reads the stored code, not anything
     * carried by the event. If a second code is stored before the first event is handled, the
     * later code wins, and the second event then finds 0 and is ignored.
     */
    private void sendResult(int messageType) {
        pendingResult = messageType;
        EB.getInstance().send(1015, messageType);
    }

    /**
     * Refresh reloads the first page with refresh set, retry reloads it without, and reaching the
     * bottom loads the next page when one is known.
     */
    private void setListener() {
        advancedRecyclerView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                loadWeb(url,true);
            }
        });
        advancedRecyclerView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
            @Override
            public void retry() {
                loadWeb(url,false);
            }
        });
        advancedRecyclerView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                // For example, an empty next address or one of length 2 ends paging; only longer
                // values are requested.
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    synchronized (this) {
                        // A next-page address is requested once, so repeated bottom events while
                        // that page is loading do not fetch it again.
                        if (downloadedURLs.contains(nextPageUrl)) {
                            return;
                        }
                    }
                    // The address is recorded before the request, so a page that fails stays
                    // blocked for scrolling until initData or a refresh result clears
                    // downloadedURLs.
                    downloadedURLs.add(nextPageUrl);
                    loadWeb(nextPageUrl,false);
                } else {
                    if (!isShowOver) {
                        isShowOver = true;
                    }
                }

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        url = SJLYURLS.getInstance().getMyMessage() + SjlyUserInfo.getInstance().getJsessionID();
        if (getArguments() != null) {
            mIsQuickRun = getArguments().getBoolean("quickrun",true);
            url = getArguments().getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            url = SJLYURLS.getInstance().getMyMessage() + SjlyUserInfo.getInstance().getJsessionID();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater;
        // The inflated root is the custom list view itself, which is what the cast relies on.
        advancedRecyclerView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        // With quick run off and the page not yet shown, setUserVisibleHint calls initData later,
        // once this view exists.
        if (mIsQuickRun || getUserVisibleHint()) {
            initData();
        }
        return advancedRecyclerView;

    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus runs this on the main thread, so list and view changes happen there. pendingResult
     * is cleared before the switch, which lets a code resent inside the switch be handled as a new
     * event.
     */
    public void onEventMainThread(EventItem eventItem) {
        // 1015 is the receiver id this fragment posts its own load results to
        if (eventItem.getReceiveObject() == 1015 && pendingResult != 0) {
            int messageType = pendingResult;
            pendingResult = 0;
            switch (messageType) {
                case 11:
                    // Later pages are appended to the existing list. The first page, when items is
                    // null or empty, takes the else branch that builds the adapter.
                    if (items != null && items.size() != 0) {
                        items.addAll(tempItems);
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The first page's list object becomes items, so later pages are added to
                        // that same list.
                        items = tempItems;
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        myAdapter = new MyAdapter();
                        recyclerView.setAdapter(myAdapter);
                        RecyclerItemClickSupport.addTo(recyclerView)
                                .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                    @Override
                                    public void onItemClicked(RecyclerView parent, int position, View v) {
                                        Intent intent = new Intent(getActivity(), FriendChat.class);
                                        // Reads items at click time, so taps follow the list
                                        // currently shown, including after a refresh replaces it.
                                        intent.putExtra("id", items.get(position).getUserID());
                                        intent.putExtra("name", items.get(position).getUser());
                                        intent.putExtra("nickname", items.get(position).getNickName());
                                        startActivity(intent);
                                        // Marks the shared Item as read; onBindViewHolder hides
                                        // its new-message mark the next time that row is bound.
                                        items.get(position).setRead(true);
                                    }
                                });

                        // When the list is first built and the stored unread private-message count
                        // is above zero, the count is reset to 0 and an event (1001, 23) is
                        // posted.
                        if (SjlyUserInfo.getInstance().getNewPrivateMessageCount() > 0) {
                            SjlyUserInfo.getInstance().setNewPrivateMessageCount(0);
                            EB.getInstance().send(1001, 23);
                        }
                        firstSuccess();
                    }
                    break;
                case 14:
                    // An empty result shows the prompt only while no rows are shown.
                    if (items == null || items.size() == 0)
                        advancedRecyclerView.showPrompt(getResources().getString(R.string.zero_app));
                    break;
                case 18:
                    // A refresh drops the old rows and the scroll history, so every page can be
                    // requested again.
                    if (items != null) items.clear();
                    if (downloadedURLs != null) downloadedURLs.clear();
                    items = tempItems;
                    // With no adapter yet, a refresh is handled as a first page: items is set to
                    // null and code 11 is resent, which builds the adapter from tempItems.
                    if (myAdapter != null) {

                        myAdapter.notifyDataSetChanged();
                    } else {
                        items = null;
                        sendResult(11);
                    }
                    break;
                case 9:
                    try {
                        // A failed load reports the first-page address even when a next page
                        // failed. Any exception while reporting is ignored.
                        if (StringUtil.getEmptyStringIfNull(url).length() > 0) {
                            HttpUtil.sendErrPage(url);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }


    @Override
    public void scrollToTop() {
        // Scrolls only while the list itself is visible, leaving a prompt or loading state as it
        // is.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if (advancedRecyclerView != null) {
            advancedRecyclerView.setSwipeToRefreshEnabled(enabled);
        }
    }


    /**
     * Adapter over the fragment's items field, which it reads on every call, so the rows track
     * whatever list items holds.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            oneViewHolder.nameText.setText(items.get(position).getNickName());
            oneViewHolder.contentText.setText(items.get(position).getAutoContent());
            oneViewHolder.timeText.setText(items.get(position).getTime());
            // Online and offline rows use two separate avatar views, with one shown and the other
            // hidden. The name is black when online and the secondary gray when offline, and
            // either avatar opens the member page for the row's user id.
            if (items.get(position).isOnline()) {
                oneViewHolder.onlineIcon.setVisibility(View.VISIBLE);
                oneViewHolder.offlineIcon.setVisibility(View.GONE);
                oneViewHolder.nameText.setTextColor(getResources().getColor(R.color.black));
                oneViewHolder.onlineIcon.setImageURI(Uri.parse(items.get(position).getIcon()));
                oneViewHolder.onlineIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.watchMember(getActivity(), null, items.get(position).getUserID(), null);
                    }
                });
            } else {
                oneViewHolder.onlineIcon.setVisibility(View.GONE);
                oneViewHolder.offlineIcon.setVisibility(View.VISIBLE);
                oneViewHolder.nameText.setTextColor(getResources().getColor(R.color.gray_second));
                oneViewHolder.offlineIcon.setImageURI(Uri.parse(items.get(position).getIcon()));

                oneViewHolder.offlineIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.watchMember(getActivity(), null, items.get(position).getUserID(), null);
                    }
                });
            }
            // The badge is chosen by text length: one character such as "3" uses the oval badge,
            // and longer text such as "12" uses the wrapping badge. Null or empty text hides both.
            if (!TextUtils.isEmpty(items.get(position).getIconState())) {
                if (items.get(position).getIconState().length() == 1) {
                    oneViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                    oneViewHolder.iconStateWrap.setVisibility(View.GONE);
                    oneViewHolder.iconStateOval.setText(items.get(position).getIconState());
                } else {
                    oneViewHolder.iconStateOval.setVisibility(View.GONE);
                    oneViewHolder.iconStateWrap.setVisibility(View.VISIBLE);
                    oneViewHolder.iconStateWrap.setText(items.get(position).getIconState());
                }
            } else {
                oneViewHolder.iconStateOval.setVisibility(View.GONE);
                oneViewHolder.iconStateWrap.setVisibility(View.GONE);
            }
            // Unread rows show the new-message mark, and read rows hide it.
            if (items.get(position).isRead()) {
                oneViewHolder.newMessageMark.setVisibility(View.GONE);
            } else {
                oneViewHolder.newMessageMark.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflate.inflate(R.layout.my_message_item, parent, false);
            OneViewHolder oneViewHolder = new OneViewHolder(view);
            return oneViewHolder;
        }

        /**
         * Holds a row's views, looked up once when the row is created.
         */
        class OneViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView onlineIcon;
            TextView contentText;
            TextView newMessageMark;
            TextView nameText;
            TextView timeText;
            SimpleDraweeView offlineIcon;
            TextView iconStateOval;
            TextView iconStateWrap;

            public OneViewHolder(View itemView) {
                super(itemView);
                onlineIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                contentText = (TextView) itemView.findViewById(R.id.content);
                newMessageMark = (TextView) itemView.findViewById(R.id.new_message);
                nameText = (TextView) itemView.findViewById(R.id.name);
                timeText = (TextView) itemView.findViewById(R.id.time);
                offlineIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon_offline);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
            }
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            if (!mIsQuickRun && !mIsInitData && advancedRecyclerView != null) {
                initData();
            }
        }
    }
}
