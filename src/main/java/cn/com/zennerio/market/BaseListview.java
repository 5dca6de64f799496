/*
 * Holds the list state that the UI thread and the subclass's loading share, in protected fields;
 * the paging flags are guarded by the activity's lock. onCreate sets up the window and the views,
 * lets the subclass configure itself, then shows the spinner and asks for page one. UpdateHandler
 * turns the loader's messages into the placeholder, the list with its footer, or an appended page.
 * ScrollListener decides when to ask for the next page and when a page that has arrived may join
 * the list. appendPage then advances offset by perpage and resets the waiting flags for the next
 * round.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.utils.BackGrouds;

import java.util.ArrayList;

/**
 * Paged list screen with a title bar and an optional edit bar of one or two buttons. A subclass
 * supplies the adapter, the settings (title, first-page URL, which bar parts show) and the loading;
 * this class shows the list and asks for each next page while the user scrolls.
 * <p>
 * loadWeb(null) loads the first page into items, sets isScroll and perpage, and sends handler 1
 * (rows), 0 (no rows) or -1 (failure). loadWeb(url) loads a further page into tempList and
 * tempIsScroll and then, holding the lock on the activity, sets isDownloaded; if the list already
 * stands at its end (isReach) it clears isDownloaded again and sends 8, unless a fling is running
 * (isSlow), in which case the page is shown once the fling stops. A failed further page sends -1
 * with arg1 1.
 */
public abstract class BaseListview extends Activity {
    /**
     * The rows shown. The adapter reads this list, and appendPage adds each further page to its
     * end.
     */
    protected ArrayList<Item> items = new ArrayList<Item>();
    /** A further page that has arrived and is not shown yet; null when none waits. */
    protected ArrayList<Item> tempList;
    /**
     * Null until the first page has rows; the edit button, the scroll listener and appendPage all
     * check for that.
     */
    protected BaseAdapter adapter;
    protected LayoutInflater inflater;
    protected ListView listView;
    /** The edit button in the title bar; it shows and hides the edit bar. */
    protected View edit;
    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread even when the loader sends them from elsewhere.
     */
    protected Handler handler = new UpdateHandler();
    /** Number of rows of the first page; each further page is asked for at the next multiple. */
    protected int perpage;
    /** Whether the server has more pages after the rows shown. */
    protected boolean isScroll;
    /** The same flag for the page held in tempList. */
    protected boolean tempIsScroll;
    /** The page in tempList arrived before the list reached its end. */
    protected boolean isDownloaded;
    /** The list stands at its end and waits for the next page. */
    protected boolean isReach;
    /** A fling is running; an arriving page waits for it to stop. */
    protected boolean isSlow;
    protected boolean isHideNavigation;

    /**
     * Base URL of the list, set by the subclass; each further page appends an offset to it.
     */
    private String initUrl;
    private boolean showIcon;
    /**
     * Kept so that firstSuccess can leave the edit button hidden when the list appears.
     */
    private boolean hideEdit;
    /** Offset of the last page shown; the next page starts at offset + perpage. */
    private int offset;
    /** URL of the further page asked for and not shown yet, or null. */
    private String nextUrl;
    /**
     * Set by errorPrompt and cleared by loading; a tap on the placeholder reloads page one only
     * while it is set.
     */
    private boolean firstLoadFailed;
    /**
     * True only while the footer shows the failure text, and a footer tap retries only then.
     */
    private boolean nextPageFailed;

    private ViewGroup navigation;
    private TextView title;
    private View search;
    private View download;
    private View editLayout;
    private TextView buttonOne;
    private TextView buttonTwo;
    private ViewGroup undefinedLayout;
    private TextView prompt;
    private ProgressBar progressBar;
    private View footLayout;
    private TextView footerPrompt;
    private ProgressBar footerProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without initialised config the screen closes right away, is never registered and loads
        // nothing.
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
            return;
        }
        AppManager.getAppManager().addActivity(this);
        if (!AppConfig.getInstance().isSystemBrightness()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = AppConfig.getInstance().getBrightness();
            getWindow().setAttributes(lp);
        }
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_listview);
        inflater = getLayoutInflater();
        findView();
        // Runs after findView because it colours the navigation view found there.
        setSkin();
        // The subclass's settings come before the first load, which reads the first-page URL.
        initCustomSetting();
        // The spinner shows before the load starts, so a quick reply through message 1 or 0
        // replaces it.
        loading();
        loadWeb(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /** The adapter for items; asked for once the first page has rows. */
    protected abstract BaseAdapter getAdapter();

    /** Loads the first page when url is null, else the further page at url (see the class notes). */
    protected abstract void loadWeb(String url);

    /** Sets the title, the first-page URL and which parts of the bars show. */
    protected abstract void initCustomSetting();

    private void findView() {
        navigation = (ViewGroup) findViewById(R.id.navigation);
        title = (TextView) findViewById(R.id.title);
        edit = findViewById(R.id.edit);
        search = findViewById(R.id.search);
        download = findViewById(R.id.download);
        listView = (ListView) findViewById(R.id.listview);
        undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
        prompt = (TextView) findViewById(R.id.prompt);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        editLayout = findViewById(R.id.edit_layout);
        buttonOne = (TextView) findViewById(R.id.button_one);
        buttonTwo = (TextView) findViewById(R.id.button_two);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rows draw a checkbox instead of their button while the edit bar shows.
                editLayout.setVisibility(editLayout.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                // Before the first page there is no adapter; the bar still toggles, and the rows
                // read its state once the adapter is set.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseListview.this, SearchActivity.class));
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseListview.this, DownloadStateActivity.class));
            }
        });
        undefinedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed first load is retried; taps while loading or on the empty prompt
                // do nothing.
                if (firstLoadFailed) {
                    loading();
                    loadWeb(null);
                }
            }
        });
        // The scroll listener drives paging, so it is installed before any page can arrive.
        listView.setOnScrollListener(new ScrollListener());
    }

    /** Title bar in the skin's top colour, with the status bar tinted to match. */
    private void setSkin() {
        int top = BackGrouds.getInstance(getApplicationContext()).getTopBackgroud();
        navigation.setBackgroundResource(top);
        // The flag goes on before the tint manager is built, because the manager reads the window
        // flags only in its constructor.
        if (Build.VERSION.SDK_INT >= 19 && SettingItem.getInstance().isSkinColorNotificationBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        // The same resource id that drew the title bar is read as a colour for the status bar
        // tint.
        tintManager.setStatusBarTintColor(getResources().getColor(top));
    }

    /** Asks for the first page again, as if the screen had just opened. */
    protected void refresh() {
        // The paging state is reset under the same lock that the scroll listener and appendPage
        // hold, so neither sees it half cleared. isScroll and perpage are left alone; the
        // first-page load sets them again.
        synchronized (this) {
            offset = 0;
            nextUrl = null;
            tempList = null;
            isDownloaded = false;
            isReach = false;
        }
        loading();
        loadWeb(null);
    }

    /** Shows the empty prompt in place of the list. */
    protected void promptZeroApp() {
        // The list is hidden as well, so a refresh that comes back empty replaces rows already
        // shown.
        listView.setVisibility(View.GONE);
        undefinedLayout.setVisibility(View.VISIBLE);
        prompt.setText(getResources().getString(R.string.zero_app));
        prompt.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void loading() {
        // Clearing the flag first stops further placeholder taps from starting a second load while
        // this one runs.
        firstLoadFailed = false;
        undefinedLayout.setVisibility(View.VISIBLE);
        prompt.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void errorPrompt() {
        firstLoadFailed = true;
        undefinedLayout.setVisibility(View.VISIBLE);
        prompt.setText(getResources().getString(R.string.load_error));
        prompt.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void firstSuccess() {
        undefinedLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // setHideEdit(false) on its own never shows the button; the button appears here, once
        // there are rows.
        edit.setVisibility(hideEdit ? View.GONE : View.VISIBLE);
        // The footer goes in before the adapter, as older list views require.
        if (footLayout == null) {
            footLayout = inflater.inflate(R.layout.listview_footview, listView, false);
            footerPrompt = (TextView) footLayout.findViewById(R.id.tv);
            footerProgress = (ProgressBar) footLayout.findViewById(R.id.progressbar);
            footLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed page is asked for again, at the same URL.
                    String url = nextUrl;
                    // nextUrl survives a failure, since only appendPage and refresh clear it, so
                    // the retry asks for the same offset and the scroll listener does not ask
                    // again meanwhile.
                    if (nextPageFailed && url != null) {
                        footer(126);
                        loadWeb(url);
                    }
                }
            });
            // Added only once, as an item that cannot be selected, so a refresh adds no second
            // footer and taps reach only the footer's own listener.
            listView.addFooterView(footLayout, null, false);
        }
        // The first-page load set isScroll before sending message 1, so the footer starts as
        // either "next page" or "the end".
        footer(isScroll ? 126 : 125);
        // Each first success gets a new adapter, so a refresh binds the list to items again from
        // the start.
        adapter = getAdapter();
        listView.setAdapter(adapter);
    }

    /** 126: more pages follow, 125: the end, 127: a page failed (tap to retry). */
    private void footer(int flag) {
        // Any flag other than 127 clears the failure state, and any flag other than 126 or 127
        // shows the end text.
        nextPageFailed = flag == 127;
        if (flag == 127) {
            footerPrompt.setTextColor(Color.RED);
            footerPrompt.setText("加载失败,点击重试");
        } else {
            footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
            footerPrompt.setText(flag == 126 ? "加载下一页..." : "亲,到底了...");
        }
        footerProgress.setVisibility(flag == 126 ? View.VISIBLE : View.GONE);
    }

    /** Shows the page held in tempList below the rows; runs on the UI thread. */
    private void appendPage() {
        synchronized (this) {
            // A second message 8 for the same page finds tempList null and does nothing, so both
            // the scroll listener and the loader may send it.
            if (tempList == null || adapter == null) {
                return;
            }
            items.addAll(tempList);
            tempList = null;
            isScroll = tempIsScroll;
            // With perpage 20, page one has offset 0, the scroll listener asks for offset 20, and
            // appending that page sets offset to 20, so the next request is for 40.
            offset += perpage;
            // Clearing nextUrl lets the scroll listener ask for the following page.
            nextUrl = null;
            isDownloaded = false;
            isReach = false;
        }
        footer(isScroll ? 126 : 125);
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the loader's message codes to screen states; codes not listed here are ignored.
     */
    private class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    firstSuccess();
                    break;
                case 0:
                    promptZeroApp();
                    break;
                case 8:
                    appendPage();
                    break;
                case -1:
                    // arg1 1 marks a failed further page. With no footer yet there is no list to
                    // mark, so nothing changes.
                    if (msg.arg1 == 1) {
                        if (footLayout != null) {
                            footer(127);
                        }
                    } else {
                        // Any other arg1 means the first page failed, and the placeholder then
                        // offers a retry.
                        errorPrompt();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the UI thread and shares the paging flags with loadWeb under the activity's lock.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            synchronized (BaseListview.this) {
                // Any state other than a fling clears isSlow, including scrolling by touch.
                isSlow = scrollState == SCROLL_STATE_FLING;
                // A page that arrived at the end of a fling is shown once the list rests.
                if (scrollState == SCROLL_STATE_IDLE && isReach && tempList != null) {
                    handler.sendEmptyMessage(8);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // There is nothing to page before the first page has an adapter, or without a page
            // size.
            if (adapter == null || perpage <= 0) {
                return;
            }
            // Index of the last visible position, the footer included: with positions 10 to 19 on
            // screen, 10 + 10 - 1 = 19.
            int lastVisible = firstVisibleItem + visibleItemCount - 1;
            synchronized (BaseListview.this) {
                if (!isScroll) {
                    // When the server has no more pages, no request is made and isReach is never
                    // set.
                    return;
                }
                // The next page is asked for a third of a page ahead of the end, once per offset.
                if (nextUrl == null && !isDownloaded && lastVisible + perpage / 3 >= items.size()) {
                    // nextUrl also marks a request in flight: while it is set, no second request
                    // goes out. With perpage 20 and 20 items, 20 / 3 is 6, so the request starts
                    // once position 14 is the last visible one (14 + 6 = 20).
                    nextUrl = getInitUrl() + SJLYURLS.getInstance().getOffset(offset + perpage);
                    loadWeb(nextUrl);
                }
                // The footer is the last position: seeing it means the list stands at its end.
                if (lastVisible >= totalItemCount - 1) {
                    // The page arrived before the end was reached, so it is shown now; the flag is
                    // cleared first so that the next scroll event does not send 8 again.
                    if (isDownloaded) {
                        isDownloaded = false;
                        handler.sendEmptyMessage(8);
                    } else {
                        // No page is waiting; isReach stays set until appendPage or refresh clears
                        // it.
                        isReach = true;
                    }
                }
            }
        }
    }

    protected String getInitUrl() {
        return initUrl;
    }

    /**
     * Has to be set in initCustomSetting, before onCreate's first loadWeb and before any further
     * page URL is built from it.
     */
    protected void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    protected boolean isShowIcon() {
        return showIcon;
    }

    protected void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Subclasses read its visibility to tell whether the edit bar is open.
     */
    protected View getEditLayout() {
        return editLayout;
    }

    /**
     * Can be called from initCustomSetting, because findView has already run by then; the same
     * holds for the setters below.
     */
    protected void setActivityTitle(String text) {
        title.setText(text);
    }

    /** Hides the whole title bar, for a list shown inside another screen's navigation. */
    protected void setHideNavigation(boolean hide) {
        navigation.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Whether the edit button shows once the list has rows. */
    protected void setHideEdit(boolean hide) {
        // hide false only stores the flag; the button still waits for firstSuccess to show it.
        hideEdit = hide;
        if (hide) {
            edit.setVisibility(View.GONE);
        }
    }

    protected void setShowSearch(boolean show) {
        // Only the visibility changes; the click action set in findView stays the same.
        search.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setShowDownload(boolean show) {
        download.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The list's type-to-filter. */
    protected void setFliter(boolean filter) {
        listView.setTextFilterEnabled(filter);
    }

    /** The list's scrolling cache. */
    protected void setUseCache(boolean useCache) {
        listView.setScrollingCacheEnabled(useCache);
    }

    /** Divider lines between the rows. */
    protected void setHasDriver(boolean hasDriver) {
        // true changes nothing and keeps the list's own divider; false removes both the divider
        // and its height.
        if (!hasDriver) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
    }

    /** One or two buttons in the edit bar. */
    protected void setButtonCount(int count) {
        // A count above 2 shows both buttons, and 0 or less hides both.
        buttonOne.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        buttonTwo.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
    }

    protected void setOneButtonText(String text) {
        buttonOne.setText(text);
    }

    protected void setOneClickListener(View.OnClickListener listener) {
        // This base never sets a listener on the edit bar buttons, so without these calls a tap
        // does nothing.
        buttonOne.setOnClickListener(listener);
    }

    protected void setTwoButtonText(String text) {
        buttonTwo.setText(text);
    }

    protected void setTwoClickListener(View.OnClickListener listener) {
        buttonTwo.setOnClickListener(listener);
    }
}
