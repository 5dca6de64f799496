/*
 * Shows a paged list of people fetched from the URL given in the "url" intent extra, and passes a
 * tapped person's ID to Tools.watchMember. loadweb fetches and parses each page on a shared
 * executor thread into a next-page URL and a batch of items, then posts a numeric code to
 * UpdateHandler. On the main thread, the handler builds the adapter from the first batch, appends
 * later batches, or shows an empty or error prompt. Scrolling to the bottom requests the stored
 * next URL once, and tapping the error prompt retries the first page.
 */
package cn.com.zennerio.market;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.ZanPeopleAdapter;

import com.afollestad.materialdialogs.internal.MDTintHelper;

import java.util.ArrayList;

public class ZanPeople extends  BaseAppcompact{
    private ListView listView;
    /**
     * First-page URL from the intent; message 6 and the retry click load it again.
     */
    private String url;
    private TextView prompt;
    private ZanPeopleAdapter adapter;
    private ProgressBar bar;
    private ArrayList<Item> items;
    private UpdateHandler handler = new UpdateHandler();
    private ViewGroup undefinedLayout;
    /**
     * Latest parsed batch, written by the worker thread and read by the handler on code 12.
     */
    private ArrayList<Item> tempItems;
    /**
     * Next-page URLs already requested, so the many onScroll calls made while at the bottom fetch
     * each page once; the first-page URL is never added here.
     */
    private ArrayList<String> loadedUrls= new ArrayList<>();
    private String nextUrl;
    private TextView title;
    private CardView cardView;



    /**
     * Must run after setContentView, and calls setSkin last because setSkin reads the card, title
     * and progress bar found here.
     */
    private void findView(){
        View view = findViewById(R.id.root);
        cardView=(CardView)findViewById(R.id.card);
        prompt = (TextView) findViewById(R.id.prompt);
        title = (TextView) findViewById(R.id.title);
        undefinedLayout =  (ViewGroup) findViewById(R.id.undefined);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (ListView) findViewById(R.id.listview);
        setSkin();
        // A tap on the root view behaves like the back key.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class MItemListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes items, the same list the adapter shows, so each row maps to its
            // item.
            Tools.watchMember(ZanPeople.this,null,items.get(position).getID(),null);
        }
    }


/*
 获取数据
 */
    private synchronized void loadweb(final String pageUrl) {
        // Network and parsing run off the main thread, and results reach the views only through
        // handler messages.
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Element 0 of the parsed result is the next-page URL and element 1 is the
                    // batch of items.
                    ArrayList<Object> objects = Tools.getZanPeople(HttpUtil.getInputStream(pageUrl));
                    nextUrl = (String) objects.get(0);
                    tempItems =  (ArrayList) objects.get(1);
                    Tools.print("nextUrl ="+nextUrl);
                    // A null batch posts no message, so the screen stays as it is.
                    if(tempItems!=null) {
                        if (tempItems.size() > 0) {
                            Tools.sendMessage(handler, 12);
                        } else {
                            Tools.sendMessage(handler, 22);
                        }
                    }
                }catch (Exception e){
                    // A failure shows the error prompt only before the first page has loaded; a
                    // failing later page changes nothing on screen.
                    if(adapter==null) {
                        Tools.sendMessage(handler, 28);
                    }
                }
            }
        });

    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so it binds
     * to the main looper. Codes: 6 reloads the first page, 12 shows a batch, 22 an empty result,
     * 28 a load error.
     */
    public class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 6:
                        loadweb(url);
                        break;
                    case 12:
                        // A null adapter marks the first batch.
                        if (adapter == null) {
                            try {
                                undefinedLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.toString();
                            }
                            // items keeps the same list object as tempItems, and later batches are
                            // appended to it.
                            items = tempItems;
                            adapter = new ZanPeopleAdapter(ZanPeople.this, items);
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(adapter);
                        } else {
                            items.addAll(tempItems);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // An empty first page replaces the list with the "zero_app" prompt. An empty
                    // later page leaves the loaded list as it is.
                    case 22:
                        if (adapter != null) {
                            break;
                        }
                        listView.setVisibility(View.GONE);
                        try {
                            prompt.setText(getResources().getString(R.string.zero_app));
                        } catch (Exception e) {
                            e.toString();
                        }
                        bar.setVisibility(View.GONE);
                        prompt.setVisibility(View.VISIBLE);
                        break;
                    case 28:
                        try {
                            prompt.setText(getResources().getString(R.string.load_error));
                        } catch (Exception e) {
                            e.toString();
                        }
                        bar.setVisibility(View.GONE);
                        prompt.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    private void start(){
        setContentView(R.layout.zan_people);
        Tools.setWindowWidth(this);
        findView();
        loadweb(url);
        undefinedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prompt.getVisibility()==View.VISIBLE){
                    // Retries only while the visible prompt text contains this substring. It first
                    // switches back to the loading state: container shown, prompt hidden, bar
                    // shown.
                    if(prompt.getText().toString().contains("加载失败")) {
                        try {
                            undefinedLayout.setVisibility(View.VISIBLE);
                            prompt.setVisibility(View.GONE);
                            bar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.toString();
                        }
                        loadweb(url);
                    }
                }

            }
        });
        listView.setOnItemClickListener(new MItemListener());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen. For example, 20 + 10 visible rows = 30
                // total. Before any page loads, nextUrl is null, so nothing is requested.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if(nextUrl!=null) {
                        if (!loadedUrls.contains(nextUrl)) {
                            loadedUrls.add(nextUrl);
                            loadweb(nextUrl);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized AppConfig, the activity finishes before start runs, so the views
        // and url stay unset.
        if(!AppConfig.getInstance().getIsInit())finish();
        else {
            AppManager.getAppManager().addActivity(this);
            url = getIntent().getStringExtra("url");
            start();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // Clears the adapter's cache and drops view and data references so they are not held after
        // destruction.
        if (adapter != null) {
            adapter.clearCache();
            adapter = null;
        }
        prompt = null;
        listView = null;
        items = null;
        url = null;
        undefinedLayout = null;

    }

    @Override
    public void setSkin() {
        cardView.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        title.setTextColor(SkinManager.getManager().getDialogTextColor());
        MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());
        try{
            // The navigation bar colour is set only when the device has one and runs API 21 or
            // later, where Window.setNavigationBarColor exists. AppConfig.isLight picks the light
            // or dark colour.
            if(StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())&& Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
                if (AppConfig.getInstance().isLight()){
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }catch(Exception e){
            e.toString();
        }
    }
}
