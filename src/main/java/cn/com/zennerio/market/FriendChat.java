/*
 * Shows the private-message conversation with one member, whose id, name and nickname arrive as
 * intent extras. Pages are fetched off the main thread by loadWeb, which stores the parsed page in
 * tempList and the next-page link in nextUrl, then posts a code to MyHandler. MyHandler runs on
 * the main thread and merges tempList into items, the list that MyAdapter renders. Pulling the
 * list fetches an older page at the current offset, refresh() reloads the first page, and a long
 * press on a bubble offers copy or a server-side delete through del. Because tempList and nextUrl
 * are shared across threads, loadWeb must assign them before it sends its message.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.SpannableUtils;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.CircleView;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.daasuu.bl.BubbleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

import widget.PullToRefreshBase;
import widget.PullToRefreshListView;

public class FriendChat extends basemaincompact {
    /**
     * Member id of the chat partner, from the "id" extra; it is used in firstURL and to decide
     * which side a message is drawn on.
     */
    private String id;
    /**
     * Created while the activity is constructed, so it is bound to the main looper and every
     * handleMessage runs on the UI thread.
     */
    private MyHandler handler = new MyHandler();
    private String firstURL;
    private TextView prompt;
    private ProgressBar dialog;
    private ViewGroup undefinedLayout;
    /**
     * Link to the next page from the last parse; an empty value turns pull-to-refresh off.
     */
    private String nextUrl;
    /**
     * Page most recently parsed by loadWeb on a worker thread; it is read only inside MyHandler
     * after the matching message arrives.
     */
    private ArrayList<Item> tempList;
    /**
     * Messages shown by MyAdapter; it stays null until the first page loads, and case 28 uses that
     * null to choose between the full error screen and a toast.
     */
    private ArrayList<Item> items;
    private MyAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Number of messages already paged in, passed to getOffset_10 when an older page is requested.
     */
    private int offset;
    private PullToRefreshListView mPullRefreshListView;
    private ListView listView;
    private String name;
    private String nickName;
    private ColorStateList colorStateList;
    private Toolbar toolbar;
    private View rootView;
    /**
     * Text of the message being sent; case 134 turns it into a new bubble, and both 134 and 135
     * clear it.
     */
    private String lastEditMessage;


    /**
     * Deletes the message at index on the server and, only if the server reports success, removes
     * it from items and refreshes the list; on failure it shows the server's text, or a generic
     * error when that text is empty.
     */
    private void del(int index) {
        // The request carries the session id and the message's own ID, so items must still hold
        // that message when the request is built.
        OkHttpUtils.get().url(SJLYURLS.getInstance().getDelPrivateMessag() + SjlyUserInfo.getInstance().getJsessionID() + "&message=" + items.get(index).getID()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("服务器出错");
            }

            @Override
            public void onResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    UploadResult result = new UploadResult();
                    result.parseResult(s);
                    // Local removal waits for a parsed success result, so a failed delete leaves
                    // the list unchanged.
                    if (result.isResult()) {
                        items.remove(index);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        JUtils.Toast("删除成功");
                    } else {
                        if (!TextUtils.isEmpty(result.getText())) {
                            JUtils.Toast(result.getText());
                        } else {
                            JUtils.Toast("删除失败");
                        }
                    }
                } else {
                    JUtils.Toast("服务器出错");
                }
            }
        });
    }

    /**
     * Looks up the views and wires pull-to-refresh; it must run after setContentView, because
     * initView, called at the end, needs toolbar, rootView and dialog to be non-null.
     */
    private void findView() {
        rootView = findViewById(R.id.root);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // A pull loads an older page through GetDataTask rather than reloading the newest one.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetDataTask().execute();
            }
        });
        listView = mPullRefreshListView.getRefreshableView();
        undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
        prompt = (TextView) findViewById(R.id.prompt);
        dialog = (ProgressBar) findViewById(R.id.progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initView();
    }

    /**
     * Lazily builds and caches a skin-colored state list, so the skin color is read only on the
     * first call.
     */
    private ColorStateList getColorStateList() {
        if (colorStateList == null) {
            // State sets are matched in order and the first match wins, so the empty set, which
            // matches every state, must stay last as the fallback.
            colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled,
                                    -android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_enabled,
                                    android.R.attr.state_pressed},
                            new int[0]
                    },
                    new int[]{
                            SkinManager.getManager().getColor(),
                            CircleView.shiftColorDown(SkinManager.getManager().getColor()),
                            R.color.color_01_down
                    }
            );
        }
        return colorStateList;
    }

    /**
     * Blocking network fetch and parse, run from the executor or an AsyncTask and never on the
     * main thread. Success sends 6 when isRefresh is set and 12 otherwise; a null parse or any
     * exception sends 28.
     */
    private void loadWeb(String URL, boolean isRefresh) {
        InputStream inputStream = null;
        try {
            inputStream = HttpUtil.getInputStream(URL);
            ArrayList<Object> al = null;

            al = Tools.getFriendChat(inputStream);

            // A null parse result counts as a load failure, and the finally block still closes the
            // stream.
            if (al == null) {
                Tools.sendMessage(handler, 28);
                return;
            }
            // The parser returns a two-element list: element 0 holds the parsed messages and
            // element 1 the next-page link.
            tempList = (ArrayList<Item>) al.get(0);
            nextUrl = (String) al.get(1);
            if (al != null)
                al.clear();
            // The stream is closed and nulled here so the finally block does not close it a second
            // time.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            // Both fields are assigned before the message is sent, so the handler always reads the
            // page that triggered it.
            if (isRefresh) {
                Tools.sendMessage(handler, 6);
            } else {
                Tools.sendMessage(handler, 12);

            }
        } catch (Exception e) {
            // Any parse or I/O error shows the same failure screen as a null parse.
            MyLog.log("Friend Error", e.getMessage());
            Tools.sendMessage(handler, 28);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies the current skin to the status bar, toolbar, background and progress bar, and picks
     * the light or dark theme from AppConfig.
     */
    @Override
    void initView() {
        StatusBarCompat.setStatusBarColor(FriendChat.this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        MDTintHelper.setTint(dialog, SkinManager.getManager().getTextColorContainColor());
        if (AppConfig.getInstance().isLight()) {
            setTheme(R.style.AppThemeBaseNoOverflowLight);
        } else {
            setTheme(R.style.AppThemeBaseNoOverflowDark);
        }


        // Sets the navigation bar color only on API 21 and above with a navigation bar present;
        // any exception here is ignored so the screen still opens.
        try {
            if ((StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()))
                    && (android.os.Build.VERSION.SDK_INT >= 21)) {
                if (AppConfig.getInstance().isLight()) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));

                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * A back press first closes the emoji panel of the fragment tagged "reply"; only when that
     * panel is not showing does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        ReplyFragment replyFragment = (ReplyFragment) getSupportFragmentManager().findFragmentByTag("reply");
        if (replyFragment != null && replyFragment.isShowedEmoji()) {
            replyFragment.hideEmoji();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, which looks up the views inside it.
        setContentView(R.layout.friend_chat);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        findView();
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendChat.this.onBackPressed();
            }
        });
        // Paging starts disabled and is turned on only once a loaded page reports a next link.
        mPullRefreshListView.setPullToRefreshEnabled(false);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        nickName = getIntent().getStringExtra("nickname");

        setTitle(nickName);
        // First-page URL built from the session id and the partner's member id; paging and refresh
        // append to or reuse it.
        firstURL = SJLYURLS.getInstance().getMemberMessage() +
                SjlyUserInfo.getInstance().getJsessionID() +
                "&mmid=" +
                id;
        // Initial load runs with isRefresh false, so it reaches case 12, which sets items from
        // null and moves offset from 0 to 10.
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                loadWeb(firstURL, false);
            }
        });

        // Tapping the placeholder retries the first page, but only while the prompt shows the
        // load-failure text, not the empty-state text.
        undefinedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prompt.getVisibility() == View.VISIBLE) {
                    String text = prompt.getText().toString();
                    if (text.contains("加载失败")) {
                        undefinedLayout.setVisibility(View.VISIBLE);
                        prompt.setVisibility(View.GONE);
                        dialog.setVisibility(View.VISIBLE);
                        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                loadWeb(firstURL, false);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Public entry point that reloads the newest page and replaces the list through case 6.
     */
    public void refresh() {
        // firstURL is empty until onCreate builds it, so a call made earlier does nothing.
        if (!TextUtils.isEmpty(firstURL)) {
            AppConfig.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    loadWeb(firstURL, true);
                }
            });
        }
    }


    /**
     * Main-thread dispatcher for the codes posted by loadWeb and for the results of sending a
     * message.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Code 6: refresh result.
                case 6:
                    // A refresh replaces the whole list with the first page, so paging restarts
                    // right after that first page.
                    offset = 10;
                    undefinedLayout.setVisibility(View.GONE);
                    mPullRefreshListView.setVisibility(View.VISIBLE);


                    // Replaces the whole list, which drops any older pages loaded before the
                    // refresh.
                    items = tempList;
                    if (adapter == null) {
                        adapter = new MyAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Pulling for older pages is enabled only while the server returns a next
                    // link.
                    if (TextUtils.isEmpty(nextUrl)) {
                        mPullRefreshListView.setPullToRefreshEnabled(false);

                    } else {
                        mPullRefreshListView.setPullToRefreshEnabled(true);

                    }
                    break;
                // Code 12: first load or an older page.
                case 12:
                    // Example: the first load moves offset from 0 to 10 and the next pull from 10
                    // to 20, matching the messages loaded so far.
                    offset += 10;
                    undefinedLayout.setVisibility(View.GONE);
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    // Older messages are placed ahead of the existing ones: with 10 shown and 10
                    // new, tempList becomes the new 10 followed by the old 10, and that combined
                    // list becomes items.
                    if (items == null) {
                        items = tempList;
                    } else {
                        tempList.addAll(items);
                        items = tempList;
                    }
                    if (adapter == null) {
                        adapter = new MyAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (TextUtils.isEmpty(nextUrl)) {

                        mPullRefreshListView.setPullToRefreshEnabled(false);

                    } else {
                        mPullRefreshListView.setPullToRefreshEnabled(true);
                    }
                    break;
                case 22:
                    undefinedLayout.setVisibility(View.VISIBLE);
                    prompt.setText(getApplicationContext().getResources().getString(R.string.zero_app));
                    prompt.setVisibility(View.VISIBLE);
                    dialog.setVisibility(View.GONE);
                    break;
                // Code 28: load failure.
                case 28:

                    // With nothing loaded yet, the list is hidden behind a retry prompt, prefixed
                    // with a network warning when AppConfig reports no connection; otherwise the
                    // loaded messages stay and a toast is shown.
                    if (items == null) {

                        mPullRefreshListView.setVisibility(View.GONE);
                        undefinedLayout.setVisibility(View.VISIBLE);
                        String warnning = "";
                        if (!AppConfig.getInstance().getIsNetConnetion()) {

                            warnning = "当前网络不可用!\n";
                        }
                        prompt.setText(warnning + getApplicationContext().getResources().getString(R.string.load_error));
                        prompt.setVisibility(View.VISIBLE);
                        dialog.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "抱歉，获取数据出错，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Code 134: a message was sent; msg.obj carries the icon and lastEditMessage the
                // text.
                case 134:
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    Item item = new Item();
                    item.setToUserID("");
                    item.setIcon((String) msg.obj);
                    item.setTime("刚刚");
                    item.setComment(lastEditMessage);
                    lastEditMessage = "";
                    // Appended at the end, below every loaded page, as the newest message; this
                    // case assumes items and adapter already exist.
                    items.add(item);

                    adapter.notifyDataSetChanged();
                    break;
                // Code 135: sending failed; msg.obj holds the server text, and a generic toast is
                // shown when it is null.
                case 135:
                    lastEditMessage = "";
                    String resultmsg = (String) msg.obj;
                    if (resultmsg != null) {
                        Toast.makeText(getApplicationContext(), resultmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "抱歉，发生错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;


            }

        }


    }

    /**
     * Cached row views; newMessage is looked up only in the left layout, so it is null in
     * right-hand rows.
     */
    class ViewHolder {
        SimpleDraweeView icon;
        TextView time;
        TextView content;
        ImageView pic;
        BubbleLayout bubble;
        TextView newMessage;
    }

    /**
     * Fetches the next older page, using the offset at the moment it runs.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The offset suffix is added to the first-page URL, and isRefresh is false so the
            // result merges in through case 12.
            loadWeb(firstURL + SJLYURLS.getInstance().getOffset_10(offset), false);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Stops the pull spinner whether the load succeeded or not.
            if (mPullRefreshListView != null)
                mPullRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Renders items directly by position; it must not be created before items is set, because
     * getCount reads its size.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Item ids and objects are not used; every lookup goes through items.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * Two view types ensure a recycled convertView always comes from the same layout, so the
         * holder fields bound below exist for it.
         */
        public int getViewTypeCount() {
            return 2;
        }

        // 0: message addressed to the chat partner (left layout), 1: otherwise (right layout)
        public int getItemViewType(int position) {
            // Compares the message's recipient with the partner's member id.
            return items.get(position).getToUserID().equals(id) ? 0 : 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is built only when a new row is inflated; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();

                switch (getItemViewType(position)) {
                    case 0:
                        convertView = inflater.inflate(R.layout.chat_left_item, parent, false);
                        holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
                        holder.time = (TextView) convertView.findViewById(R.id.time);
                        holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                        holder.content = (TextView) convertView.findViewById(R.id.content);
                        holder.newMessage = (TextView) convertView.findViewById(R.id.new_message);
                        holder.bubble = (BubbleLayout) convertView.findViewById(R.id.bubble);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.chat_right_item, parent, false);
                        holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
                        holder.time = (TextView) convertView.findViewById(R.id.time);
                        holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                        holder.content = (TextView) convertView.findViewById(R.id.content);
                        holder.bubble = (BubbleLayout) convertView.findViewById(R.id.bubble);
                        break;

                    default:
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Item item = items.get(position);

            // Every bound view is reset on each call because rows are recycled between positions.
            holder.icon.setImageURI(Uri.parse(items.get(position).getIcon()));

            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.watchMember(FriendChat.this, item.getNickName());
                }
            });
            // The unread marker is touched only for type 0, the only layout whose holder has
            // newMessage.
            if (getItemViewType(position) == 0) {
                if (items.get(position).isRead()) {
                    holder.newMessage.setVisibility(View.GONE);
                } else {
                    holder.newMessage.setVisibility(View.VISIBLE);
                }
            }

            holder.content.setTextColor(SkinManager.getManager().getTextColor());
            SpannableUtils.getSpannableUtils().setText(FriendChat.this, holder.content, items.get(position).getContent(),
                    items.get(position).getClickAreas());
            holder.time.setText(items.get(position).getTime());
            // The picture icon is shown only when the message has at least one picture; tapping it
            // opens the full viewer at index 0 with the full, size and thumbnail lists.
            if (item.getPics() != null && item.getPics().size() > 0) {
                holder.pic.setVisibility(View.VISIBLE);
                holder.pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(getBaseContext(), MaxImageViewpager.class);
                        intent1.putExtra("index", 0);
                        intent1.putExtra("pic", item.getPics());
                        intent1.putExtra("picsize", item.getPicSizes());
                        intent1.putExtra("smallpic", item.getSmallPics());
                        startActivity(intent1);
                    }
                });
            } else {
                holder.pic.setVisibility(View.GONE);
            }
            holder.bubble.setBubbleColor(SkinManager.getManager().getRootBackground());
            // long press offers copy / delete for the message
            holder.bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Menu order fixes the values of which below: 0 copies and 1 deletes.
                    MaterialSimpleListAdapter listAdapter = new MaterialSimpleListAdapter(FriendChat.this);
                    listAdapter.add(new MaterialSimpleListItem.Builder(FriendChat.this).content("复制")
                            .icon(R.mipmap.copy).backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                            .build());
                    listAdapter.add(new MaterialSimpleListItem.Builder(FriendChat.this).content("删除")
                            .icon(R.mipmap.delete).backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                            .build());
                    new MaterialDialog.Builder(FriendChat.this).adapter(listAdapter, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View itemView, int which, CharSequence text) {
                            switch (which) {
                                case 0:
                                    JUtils.copyToClipboard(item.getContent());
                                    break;
                                case 1:
                                    // Deletes using the position captured when this row was bound.
                                    del(position);
                                    break;
                                default:
                                    break;
                            }
                            materialDialog.dismiss();
                        }
                    }).theme(SkinManager.getManager().getTheme()).show();
                    return true;
                }
            });

            return convertView;
        }
    }
}
