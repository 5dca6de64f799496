/*
 * Shows the user's private-message conversations in a paged, pull-to-refresh list, and lets a long
 * press remove a conversation or add the peer to a blacklist. loadWeb fetches a page over OkHttp
 * and stores the parsed rows and next-page URL in the tempItems and nextPageUrl fields. It then
 * sends a numbered event addressed to LocalClassName rather than filling the list inside the
 * callback. onEventMainThread receives that event and builds the list, appends a page, replaces
 * everything after a refresh, shows an empty prompt, or reports the failure. MyAdapter binds rows
 * straight from the items field, so items must be non-null before the adapter is attached, and
 * each change to it needs a notify call.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

/**
 * Page results reach the list only through onEventMainThread, so the activity stays registered
 * with EventBus from onCreate until onDestroy.
 */
public class MyPrivateMessage extends BaseAppcompact {
    private View rootView;
    private Toolbar mToolbar;
    private LayoutInflater inflate;
    private AdvancedRecyclerView advancedRecyclerView;
    /**
     * Rows currently shown, read directly by MyAdapter; it stays null until a non-empty page
     * arrives, and on the first page it becomes the very list object the callback parsed.
     */
    private ArrayList<Item> items;
    /**
     * Hand-off slot written by the network callback and read by onEventMainThread once the
     * matching event arrives; it holds only the latest response's rows.
     */
    private ArrayList<Item> tempItems;
    private MyAdapter myAdapter;
    /**
     * Set when scrolling reaches the bottom with no further page; nothing else in this class reads
     * it.
     */
    private boolean isShowOver;
    /**
     * Hash code of getLocalClassName(), used as the receiver value on every event this activity
     * sends itself; onEventMainThread ignores events carrying any other value.
     */
    private int LocalClassName;

    /**
     * Next-page URL from the latest response; scrollToBottom treats null, or a value of two
     * characters or fewer, as no more pages.
     */
    private String nextPageUrl;
    /**
     * First-page URL, built once in onCreate and reused by the initial load, refresh and retry.
     */
    private String url;
    /**
     * Page URLs already requested while scrolling, so repeated bottom-of-list callbacks do not
     * fetch the same page twice; cleared when a refresh result is applied.
     */
    private ArrayList<String> downloadedURLs = new ArrayList<>();
    private RecyclerView recyclerView;


    /**
     * Switches the container to showing the list; called once the first page is set up, and after
     * a refresh when an adapter already exists.
     */
    private void firstSuccess() {
        if (advancedRecyclerView != null) {
            advancedRecyclerView.showRecyclerView();
        }
    }
    // 获得相关数据
    private ArrayList<Item> getRelativeIDArraylist(Item temp) {

        // Collects the rows tied to temp: the row with the same ID plus any row whose parent
        // equals temp's ID, so removing conversation 7 also gathers rows with parent 7. It returns
        // an empty list, never null, when either list is missing, so callers can loop without
        // checks.
        ArrayList<Item> items = new ArrayList<>();
        if (this.items == null || temp == null) {
            return items;
        }
        for (Item item : this.items) {
            if ((item.getParent() != null && item.getParent().equals(temp.getID()))
                    || (item.getID() != null && item.getID().equals(temp.getID()))) {
                items.add(item);
            }
        }
        return items;
    }
    /**
     * Fetches one page and reports the outcome to LocalClassName. It sends 18 for a non-empty page
     * when refresh is true, 11 for a non-empty page otherwise, and 14 for an empty page. It sends
     * 9 on network error, on a null row list or on any parsing exception.
     */
    private void loadWeb(final String targetUrl, final boolean refresh) {
        // The spinner shows for every request, scroll paging included, and each callback branch
        // turns it off first.
        advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(true);
        OkHttpUtils
                .get()
                .url(targetUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        EB.getInstance()
                                .send(LocalClassName, 9);
                    }

                    @Override
                    public void onResponse(String response) {
                        advancedRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
                        // Tools.getMyMessage parses from a stream, so the response text is wrapped
                        // in one.
                        ByteArrayInputStream input = new ByteArrayInputStream(response.getBytes());
                        try {
                            // Expected shape: element 0 is the row list and element 1 the
                            // next-page URL; any other shape throws inside the try and is reported
                            // as type 9, like a network error.
                            ArrayList<Object> temps = Tools.getMyMessage(input);
                            tempItems = (ArrayList<Item>) temps.get(0);
                            // Overwritten by every response, refresh included, so paging always
                            // continues from the page fetched last.
                            nextPageUrl = (String) temps.get(1);
                            if (tempItems != null) {
                                if (tempItems.size() > 0) {
                                    if (refresh) {
                                        // 表示刷新
                                        EB.getInstance()
                                                .send(LocalClassName, 18);
                                    } else {

                                        EB.getInstance()
                                                .send(LocalClassName, 11);
                                    }

                                } else {
                                    EB.getInstance()
                                            .send(LocalClassName, 14);
                                }
                            } else {
                                EB.getInstance()
                                        .send(LocalClassName, 9);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EB.getInstance()
                                    .send(LocalClassName, 9);
                        }
                    }
                });
    }

    /**
     * Runs a conversation action with a GET on targetUrl, then drops target and its related rows
     * from items. Without a login it opens LoginActivity and sends nothing.
     */
    private void postMessage(String targetUrl, final Item target) {
        if (SjlyUserInfo.getInstance()
                .isLogined()) {
            OkHttpUtils
                    .get()
                    .url(targetUrl)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            JUtils.Toast(getResources().getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response) {
                            // The reply is parsed for its message text; the rows are removed and
                            // that text is toasted whatever isResult() returns.
                            UploadResult uploadResult = new UploadResult();
                            uploadResult.parseResult(response);
                            // Removal goes through getRelativeIDArraylist, so rows whose parent is
                            // the target's ID disappear along with it.
                            for (Item item1 : getRelativeIDArraylist(target)) {
                                if (items != null) {
                                    items.remove(item1);
                                }

                            }

                            // When the last row is removed, the empty prompt replaces the list.
                            if (items.size() == 0 && advancedRecyclerView != null)
                                advancedRecyclerView.showPrompt(getResources().getString(R.string.zero_app));
                            if (myAdapter != null)
                                myAdapter.notifyDataSetChanged();
                            if (uploadResult.isResult()) {
                                JUtils.Toast(uploadResult.getText());
                            } else {
                                JUtils.Toast(uploadResult.getText());
                            }
                        }
                    });

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first loadWeb so that the result event of that request can be
        // delivered here.
        EventBus.getDefault()
                .register(this);
        // The session ID is appended directly to the message-list URL.
        url = SJLYURLS.getInstance().getMyMessage() + SjlyUserInfo.getInstance()
                .getJsessionID();
        inflate = LayoutInflater.from(getBaseContext());
        // Must be set before loadWeb, because the callbacks address their events with it.
        LocalClassName = getLocalClassName().hashCode();

        setContentView(R.layout.current_chat_list);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        rootView = findViewById(R.id.all);
        advancedRecyclerView = (AdvancedRecyclerView) findViewById(R.id.root);
        recyclerView = advancedRecyclerView.getRecyclerView();
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.navigation_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("私信");
        // setSkin reads mToolbar and rootView, so it can only run after both are looked up.
        setSkin();
        // refresh=false sends a non-empty result through event 11, whose first-page branch
        // installs the adapter.
        loadWeb(url, false);
        advancedRecyclerView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                // refresh=true makes a non-empty response send 18, which replaces the whole list.
                loadWeb(url, true);
            }
        });
        advancedRecyclerView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
            @Override
            public void retry() {
                loadWeb(url, false);
            }
        });
        advancedRecyclerView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                // Example: page 1 returns next URL P, so the first bottom reach records P and
                // loads it. A second reach before P's response finds P in downloadedURLs and
                // returns without a request.
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    synchronized (this) {
                        if (downloadedURLs.contains(nextPageUrl)) {
                            return;
                        }
                    }
                    downloadedURLs.add(nextPageUrl);
                    loadWeb(nextPageUrl, false);
                } else {
                    if (!isShowOver) {
                        isShowOver = true;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }
    /**
     * Called on the main thread for each EventItem posted on EventBus; it turns the type sent by
     * loadWeb into list changes and ignores events for other receivers.
     */
    public void onEventMainThread(EventItem animal) {
        if (animal.getReceiveObject() == LocalClassName) {
            switch (animal.getMessageType()) {
                case 11:
                    // A non-empty list means a later page: the new rows are appended to the
                    // existing list object and shown without repeating setup.
                    if (items != null && items.size() != 0) {
                        items.addAll(tempItems);
                        if (this.myAdapter != null) {
                            this.myAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    // First page, or a resend from case 18: the parsed list becomes items itself,
                    // then the layout manager, adapter and click handlers are installed.
                    items = tempItems;
                    LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(llm);
                    // An adapter already exists only when 18 resends 11; it reads items directly,
                    // so a notify is enough.
                    if (this.myAdapter != null) {
                        this.myAdapter.notifyDataSetChanged();
                    } else {
                        this.myAdapter = new MyAdapter();
                        recyclerView.setAdapter(myAdapter);
                    }
                    RecyclerItemClickSupport.addTo(recyclerView)
                            .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                    // Row data is read from items at click time, using the clicked
                                    // position.
                                    Intent myIntent = new Intent(getBaseContext(), FriendChat.class);
                                    myIntent.putExtra("id", items.get(position)
                                            .getUserID());
                                    myIntent.putExtra("name", items.get(position)
                                            .getUser());
                                    myIntent.putExtra("nickname", items.get(position).getNickName());
                                    startActivity(myIntent);
                                    items.get(position)
                                            .setRead(true);

                                }
                            });
                    RecyclerItemClickSupport.addTo(recyclerView)
                            .setOnItemLongClickListener(new RecyclerItemClickSupport.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClicked(RecyclerView recyclerView, final int position,
                                                                 View v) {

                                    // The row object is captured at press time for postMessage to
                                    // remove, while the request URLs below re-read items at that
                                    // position when an entry is chosen.
                                    final Item target = items.get(position);
                                    final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(MyPrivateMessage.this);
                                    adapter.add(new MaterialSimpleListItem.Builder(MyPrivateMessage.this)
                                            .content("删除会话")
                                            .icon(R.mipmap.delete)
                                            .backgroundColor(SkinManager.getManager()
                                                    .getDialogIconBackGround())
                                            .build());


                                    // The second entry is offered only when getisTestUser() equals
                                    // "1".
                                    if (SjlyUserInfo.getInstance()
                                            .getisTestUser() != null && SjlyUserInfo
                                            .getInstance()
                                            .getisTestUser()
                                            .equals("1")) {
                                        adapter.add(new MaterialSimpleListItem.Builder(MyPrivateMessage.this)
                                                .content("加入黑名单")
                                                .icon(R.mipmap.blacklist)
                                                .backgroundColor(SkinManager.getManager()
                                                        .getDialogIconBackGround())
                                                .build());
                                    }

                                    new MaterialDialog.Builder(MyPrivateMessage.this)
                                            .adapter(adapter, new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View itemView, int which,
                                                                        CharSequence text) {
                                                    // The choice is matched by the chosen entry's text,
                                                    // not its index. The first entry's text leads to the
                                                    // deldialog URL, the second to the addbacklist URL
                                                    // with &t=add.
                                                    String content = ((MaterialSimpleListItem) dialog.getListView()
                                                            .getAdapter()
                                                            .getItem(which)).getContent()
                                                            .toString();
                                                    if (content.contains("删除会话")) {
                                                        String targetUrl = SJLYURLS.getInstance().deldialog() + SjlyUserInfo.getInstance()
                                                                .getJsessionID() + "&mid=" + items.get(position)
                                                                .getUserID();
                                                        postMessage(targetUrl, target);
                                                    } else if (content.contains("加入黑名单")) {
                                                        String targetUrl = SJLYURLS.getInstance().addbacklist() + SjlyUserInfo.getInstance()
                                                                .getJsessionID() + "&mid=" + items.get(position)
                                                                .getUserID() + "&t=add";
                                                        postMessage(targetUrl, target);
                                                    }

                                                    dialog.dismiss();
                                                }
                                            })
                                            .theme(SkinManager.getManager()
                                                    .getTheme())
                                            .show();

                                    // Returning true consumes the long press.
                                    return true;
                                }
                            });
                    // A pending new-message count is reset to zero and event type 23 is sent to
                    // receiver 1001; nothing is sent when the count is already zero.
                    if (SjlyUserInfo.getInstance().getNewPrivateMessageCount() > 0) {
                        SjlyUserInfo.getInstance().setNewPrivateMessageCount(0);
                        EB.getInstance()
                                .send(1001, 23);
                    }
                    firstSuccess();
                    break;

                case 14:
                    // An empty page shows the prompt only while nothing is listed, so an empty
                    // later page leaves existing rows visible.
                    if (items == null || items.size() == 0)
                        this.advancedRecyclerView.showPrompt(getResources().getString(R.string.zero_app));
                    break;
                case 18:
                    if (items != null)
                        items.clear();
                    // Clearing downloadedURLs lets next-page URLs be requested again after the
                    // refresh.
                    if (downloadedURLs != null)
                        downloadedURLs.clear();
                    // The adapter reads the field items, so reassigning it and notifying updates an
                    // existing list. Without an adapter the first-page setup runs instead.
                    items = tempItems;
                    if (this.myAdapter != null) {
                        this.myAdapter.notifyDataSetChanged();
                        firstSuccess();
                    } else {
                        // Nulling items makes the resent 11 take the first-page branch. Otherwise
                        // items and tempItems are the same list, and addAll would append the list
                        // to itself and double every row.
                        items = null;
                        EB.getInstance()
                                .send(LocalClassName, 11);
                    }

                    break;
                case 9:
                    try {
                        // Any failed request reports the first-page url, and only when that url is
                        // non-empty; exceptions from reporting are dropped.
                        if (StringUtil.getEmptyStringIfNull(url)
                                .length() > 0) {
                            HttpUtil.sendErrPage(url);
                        }
                    } catch (Exception e) {

                    }
                    break;
                default:

                    break;
            }
        }
    }
    @Override
    public void setSkin() {
        // Applies the current skin's colours to the status bar, toolbar and screen background;
        // onCreate calls it after these views are found.
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager()
                .getColor());
        mToolbar.setBackgroundColor(SkinManager.getManager()
                .getColor());
        rootView.setBackgroundColor(SkinManager.getManager()
                .getItemBackground());

        try {
            // The navigation bar colour changes only on devices that have one and on API 21 or
            // later, where Window.setNavigationBarColor exists. Light and dark configs pick
            // different fixed colours, and any exception is ignored.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) &&
                    Build.VERSION.SDK_INT >= 21) {
                if (AppConfig.getInstance()
                        .isLight()) {
                    getWindow().setNavigationBarColor(Color
                            .parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color
                            .parseColor("#272727"));
                }

            }

        } catch (Exception e) {
            e.toString();
        }
    }
    /**
     * Binds rows from the outer items field, so it shows whatever list that field holds at bind
     * time.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
            View view = inflate.inflate(R.layout.my_message_item, parent, false);

            return new OneViewHolder(view);
        }

        //内部类
        class OneViewHolder extends RecyclerView.ViewHolder {
            TextView lineView;

            View rootLayout;

            SimpleDraweeView icon;
            TextView content;
            TextView newMessage;
            TextView name;
            TextView time;
            SimpleDraweeView iconOffline;
            TextView iconStateOval;
            TextView iconStateWrap;


            /**
             * Looks up each row view once, so binding does not search the layout again.
             */
            public OneViewHolder(View root) {
                super(root);
                this.lineView = (TextView) root.findViewById(R.id.line);

                this.rootLayout = root.findViewById(R.id.root);

                this.icon = (SimpleDraweeView) root.findViewById(R.id.icon);
                this.content = (TextView) root.findViewById(R.id.content);
                this.newMessage = (TextView) root.findViewById(R.id.new_message);
                this.name = (TextView) root.findViewById(R.id.name);
                this.time = (TextView) root.findViewById(R.id.time);
                this.iconOffline = (SimpleDraweeView) root.findViewById(R.id.icon_offline);
                this.iconStateOval = (TextView) root.findViewById(R.id.icon_state_oval);
                this.iconStateWrap = (TextView) root.findViewById(R.id.icon_state_wrap);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates OneViewHolder.
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            // 在这里进行资源的设置

            oneViewHolder.rootLayout.setBackgroundResource(SkinManager.getManager()
                    .getDrawableRes());
            oneViewHolder.lineView.setBackgroundColor(SkinManager.getManager()
                    .getRootBackground());
            oneViewHolder.name.setText(items.get(position)
                    .getNickName());
            oneViewHolder.content.setText(items.get(position)
                    .getAutoContent());

            oneViewHolder.time.setText(items.get(position)
                    .getTime());
            // Online rows use the icon view and a black name, offline rows the separate offline
            // icon and a grey name. Either icon opens the member view for the row's user ID.
            if (items.get(position)
                    .isOnline()) {
                // 在线
                oneViewHolder.icon.setVisibility(View.VISIBLE);
                oneViewHolder.iconOffline.setVisibility(View.GONE);
                oneViewHolder.name.setTextColor(getResources().getColor(R.color.black));
                oneViewHolder.icon.setImageURI(Uri.parse(items.get(position)
                        .getIcon()));
                // The listener captures the position at bind time and is replaced each time the
                // row is rebound.
                oneViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.watchMember(MyPrivateMessage.this, null, items.get(position)
                                .getUserID(), null);
                    }
                });
            } else {
                oneViewHolder.icon.setVisibility(View.GONE);
                oneViewHolder.iconOffline.setVisibility(View.VISIBLE);
                oneViewHolder.name.setTextColor(getResources().getColor(R.color.gray_second));
                oneViewHolder.iconOffline.setImageURI(Uri.parse(items.get(position)
                        .getIcon()));
                oneViewHolder.iconOffline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.watchMember(MyPrivateMessage.this, null, items.get(position)
                                .getUserID(), null);
                    }
                });
            }
            // Badge choice by text length: empty or null hides both views, one character (e.g.
            // "3") uses the oval view, and longer text (e.g. "12") uses the wrap view.
            if (!TextUtils.isEmpty(items.get(position)
                    .getIconState())) {
                if (items.get(position)
                        .getIconState()
                        .length() == 1) {
                    oneViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                    oneViewHolder.iconStateWrap.setVisibility(View.GONE);
                    oneViewHolder.iconStateOval.setText(items.get(position)
                            .getIconState());
                } else {
                    oneViewHolder.iconStateOval.setVisibility(View.GONE);
                    oneViewHolder.iconStateWrap.setVisibility(View.VISIBLE);

                    oneViewHolder.iconStateWrap.setText(items.get(position)
                            .getIconState());
                }
            } else {
                oneViewHolder.iconStateOval.setVisibility(View.GONE);
                oneViewHolder.iconStateWrap.setVisibility(View.GONE);
            }
            // The new-message marker is hidden once the row is marked read.
            if (items.get(position)
                    .isRead()) {
                oneViewHolder.newMessage.setVisibility(View.GONE);
            } else {
                oneViewHolder.newMessage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Dereferences items, which is why the adapter is created only after items is
            // assigned.
            return items.size();
        }
    }
}
