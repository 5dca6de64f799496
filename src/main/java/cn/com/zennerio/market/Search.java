/*
 * Runs the app-search screen, where edits to one text field switch between two fragments from the
 * layout: one shows search history with hot-search tags, the other shows live suggestions from the
 * server. On creation a hot-tag request fills the tag list and then shows the history fragment.
 * Each non-empty edit sends a suggestion request tagged with this activity, which cancels the one
 * before it, and only a reply that still matches the field switches to the suggestion fragment.
 * Submitting builds a WrapInfo with one tab per result category, opens WrapContentActivity,
 * records the keyword in history and sends a second hot-tag request whose reply is ignored.
 */
package cn.com.zennerio.market;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.fragment.HistorySearch;
import cn.com.zennerio.fragment.WebPromptApp;
import cn.com.zennerio.utils.HistorySearchUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kaede.tagview.Tag;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

/**
 * 应用搜索
 *
 */
public class Search extends BaseAppcompact implements View.OnClickListener {
    /**
     * rootview takes the skin's main color and root takes the skin's root background.
     */
    private ViewGroup rootview, root;
    private ImageView back;
    private ImageView search, delete;
    private EditText input;
    private HistorySearch historySearch;
    private WebPromptApp webPromptApp;
    private String receiveKey;
    /**
     * When false, the next afterTextChanged skips the suggestion lookup and sets this back to
     * true.
     */
    private boolean isPrompt = true;
    /**
     * Parsed hot-search reply: element 0 supplies the tag names and element 1 supplies the app
     * list shown by the history fragment.
     */
    private ArrayList<Item> hotSearchTags= new ArrayList<>();;
    private ArrayList<Appcommonly> appcommonlys = new ArrayList<>();
    /**
     * Filled from the reply to the first hot-tag request, the only one made with updateTags true.
     */
    private ArrayList<Tag> tags =  new ArrayList<>();;
    public static final String ACTION_OPEN_DYNAMIC = "cn.com.zennerio.market.action.DYNAMIC_OPEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        Intent intent = getIntent();
        // Read before findView, because findView puts this keyword into the input field.
        receiveKey = intent.getStringExtra("key");
        findView();

        setListener();
        // true makes the reply build the tag list; the keyword is empty, so the plain hot-tag URL
        // is requested.
        getHotSearchTags(true, "");
    }


    private void findView() {
        root = findViewById(R.id.root);
        rootview = findViewById(R.id.rootview);
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        delete = findViewById(R.id.delete);
        input = findViewById(R.id.input);

        back.setColorFilter(Color.WHITE);
        search.setColorFilter(Color.WHITE);
        delete.setColorFilter(Color.WHITE);
        FragmentManager fragmentManager = getFragmentManager();
        // Both fragments are looked up by tag, and showHistory and showWebPromptApp use these
        // references directly to hide and show them.
        historySearch = (HistorySearch) fragmentManager.findFragmentByTag("history_search");
        webPromptApp = (WebPromptApp) fragmentManager.findFragmentByTag("web_prompt_app");
        rootview.setBackgroundColor(SkinManager.getManager().getColor());
        root.setBackgroundColor(SkinManager.getManager().getRootBackground());

        // The TextWatcher is attached later in setListener, so filling the field here does not
        // start a suggestion request.
        if (receiveKey != null) {
            input.setText(receiveKey);
            input.setSelection(receiveKey.length());
        }
        setSkin();
    }


    private void setListener() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        delete.setOnClickListener(this);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editTextView, int i, KeyEvent keyEvent) {
                boolean consumed = false;
                // Only the keyboard's search action runs a search; other actions return false so
                // their default handling goes on.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    consumed = true;
                }
                return consumed;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires when the replaced range starts at 0 and nothing is inserted, e.g. clearing
                // "ab" gives start 0, count 2, after 0, so the history view comes back.
                if (start == 0 && after == 0) {
                    showHistory();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isPrompt) {
                    if (AppConfig.getInstance().isPromptApp()) {
                        // An empty field sends no request; a non-empty one sends its trimmed text.
                        if (s.toString().length() != 0) {
                            getPrompt(s.toString().trim());
                        }
                    } else {
                        // Prompting is off in AppConfig: this change is skipped and the setting is
                        // turned back on, so the next edit prompts again.
                        AppConfig.getInstance().setPromptApp(true);
                    }
                } else {
                    isPrompt = true;
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for v, then toggles it with SHOW_FORCED.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }



    /**
     * Logs analytics event "043" with the keyword, then requests the hot-tag URL with the keyword
     * appended as is; the reply is parsed only when updateTags is true.
     */
    private void getHotSearchTags(final boolean updateTags, String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("搜索内容", keyword);
        MobclickAgent.onEvent(Search.this, "043", map);
        OkHttpUtils
                .get()
                .url(SJLYURLS.getInstance().getHotSearchTag() + keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the history fragment is still shown, without hot tags, unless
                        // the activity is closing.
                        if (!isFinishing()) {
                            showHistory();
                        }
                    }

                    @Override
                    public void onResponse(String string) {
                        if (updateTags) {
                            try {
                                // Tools.getsearchList returns a list whose element 1 is the Item
                                // list; each app in the first Item becomes one styled Tag. A short
                                // or malformed reply throws, is caught, and leaves the history
                                // fragment as it was.
                                ArrayList<Object> ret = Tools.getsearchList(string);
                                hotSearchTags = (ArrayList<Item>) ret.get(1);
                                if (hotSearchTags.get(0).getappcommonly().size() > 0) {
                                    for (int i = 0; i < hotSearchTags.get(0).getappcommonly().size(); i++) {
                                        Tag tag = new Tag(hotSearchTags.get(0).getappcommonly().get(i).getName());
                                        tag.layoutColor = SkinManager.getManager().getItemBackground();
                                        tag.tagTextColor = SkinManager.getManager().getTextColor();
                                        tag.layoutBorderColor = Color.parseColor("#727272");
                                        tag.layoutBorderSize = 1f;
                                        tag.tagTextSize = 13f;
                                        tags.add(tag);
                                    }
                                }
                                // Runs after the tags are built, so the history fragment receives
                                // the full tag list.
                                showHistory();
                            } catch (Exception e) {
                                e.printStackTrace();
                                e.toString();
                            }
                        }
                    }
                });
    }

    private void showHistory() {
        final FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets this run from a network callback that arrives after the
        // activity state is saved, where commit() would throw.
        transaction.hide(webPromptApp).commitAllowingStateLoss();
        // The second Item's apps become the app list; with fewer than two Items the fragment gets
        // null.
        if (hotSearchTags != null && hotSearchTags.size() > 1) {
            appcommonlys = hotSearchTags.get(1).getappcommonly();
        } else {
            appcommonlys = null;
        }
        historySearch.reSetDatas(tags, appcommonlys);
        // Shows the fragment and hides the delete button only if history is not already visible.
        if (historySearch.isHidden()) {
            delete.setVisibility(View.GONE);
            fragmentManager.beginTransaction().show(historySearch).commitAllowingStateLoss();
        }
    }

    private void getPrompt(final String key) {
        // Drops any request still tagged with this activity, i.e. the previous suggestion lookup;
        // hot-tag requests carry no tag and are not affected.
        OkHttpUtils.getInstance().cancelTag(this);
        OkHttpUtils
                .get()
                .url(SJLYURLS.getInstance().getDomain() + "/androidv4/app_search_quick_xml.jsp?s=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(key)))
                .tag(Search.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String string) {
                        try {
                            ArrayList<Item> items = Tools.getWebPromptApp(string);
                            if (items != null && items.size() >= 0) {
                                if (input != null) {
                                    String in = input.getText().toString();
                                    // Stale replies are discarded: if "we" is sent and the field
                                    // already reads "wec" when the reply comes, nothing is shown.
                                    if (in.equals(key)) {
                                        showWebPromptApp(items);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MyLog.log("SearchActivity.error =" + e.getMessage());
                        }
                    }
                });
    }

    private void showWebPromptApp(ArrayList<Item> items) {
        // The items are stored in AppConfig before webPromptApp.prompt() is called.
        AppConfig.getInstance().setList(items);
        final FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(historySearch).commitAllowingStateLoss();

        webPromptApp.prompt();
        if (webPromptApp.isHidden()) {
            // The delete button is visible only while suggestions are shown.
            delete.setVisibility(View.VISIBLE);
            fragmentManager.beginTransaction().show(webPromptApp).commitAllowingStateLoss();
        }
    }



    /**
     * 开始搜索
     */
    public void search() {
        // Trimmed, so a field of only spaces counts as empty and the keyboard is hidden without a
        // search.
        String key = input.getText().toString().trim();
        hideKeyboard(input);
        if (key.length() > 0) {
            Intent intents = new Intent(getBaseContext(),WrapContentActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("data", getWrapInfo(key));
            intents.putExtras(data);
            startActivity(intents);

            if (getBaseContext() != null) {
                // Rewrites each '%' not followed by two hex digits as "%25" so URLDecoder.decode
                // does not throw: "50%off" becomes "50%25off" and decodes to "50%off", while
                // "a%20b" decodes to "a b".
                HistorySearchUtils.getInstance(getBaseContext()).addHistorySearch(URLDecoder.decode(key.replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
            }
            // Reports the keyword through the hot-tag request; false leaves the existing tags
            // untouched.
            getHotSearchTags(false, key);
        }
    }
    /**
     * Builds seven tabs in this order: 默认, 应用集, 软件, 游戏, 发现, 专题, 用户, each URL ending with the
     * URL-encoded keyword; all but 发现 and 用户 get setfl(true).
     */
    private WrapInfo getWrapInfo(String key) {
        WrapInfo info = new WrapInfo();
        ArrayList<cn.com.zennerio.domian.Tag> tags = new ArrayList<>();

        cn.com.zennerio.domian.Tag item = new cn.com.zennerio.domian.Tag();
        item.setType("app");
        item.setName("默认");
        item.setUrl(SJLYURLS.getInstance().getSearchInterface() + URLEncoder.encode(key) +"&type=default");
        item.setfl(true);
        tags.add(item);

        cn.com.zennerio.domian.Tag item2 = new cn.com.zennerio.domian.Tag();
        item2.setType("appList");
        item2.setName("应用集");
        item2.setUrl(SJLYURLS.getInstance().getyyjss() + URLEncoder.encode(key));
        item2.setfl(true);
        tags.add(item2);

        // The item variable is reused; each tab is a new object already added to the list.
        item = new cn.com.zennerio.domian.Tag();
        item.setType("app");
        item.setName("软件");
        item.setUrl(SJLYURLS.getInstance().getSearchInterface() + URLEncoder.encode(key) +"&type=soft");
        item.setfl(true);
        tags.add(item);

        item = new cn.com.zennerio.domian.Tag();
        item.setType("app");
        item.setName("游戏");
        item.setUrl(SJLYURLS.getInstance().getSearchInterface() + URLEncoder.encode(key)+"&type=game");
        item.setfl(true);
        tags.add(item);

        item = new cn.com.zennerio.domian.Tag();
        item.setType("faxian");
        item.setName("发现");
        item.setUrl(SJLYURLS.getInstance().getSearchCommunity() + URLEncoder.encode(key));
        tags.add(item);


        item = new cn.com.zennerio.domian.Tag();
        item.setType("list");
        item.setName("专题");
        item.setUrl(SJLYURLS.getInstance().getSearchInterface() + URLEncoder.encode(key) + "&type=special");
        item.setfl(true);
        tags.add(item);

        item = new cn.com.zennerio.domian.Tag();
        item.setType("friend");
        item.setName("用户");
        item.setUrl(SJLYURLS.getInstance().getSearchUser() + URLEncoder.encode(key));
        tags.add(item);


        // The tab host receives the raw keyword as its name and is marked as a search.
        info.setName(key);
        info.setTags(tags);
        info.setSearch(true);

        return info;
    }
    /**
     * setText fires the TextWatcher, so a non-empty value also starts a suggestion lookup.
     */
    public void setInputValue(String value) {
        input.setText(value);
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        try {
            // The navigation bar color follows the light or dark setting, and only when a
            // navigation bar exists on API 21 or later.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//判断是否存在导航栏
                boolean islight = AppConfig.getInstance().isLight();
                if (islight) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
            // The translucent-navigation flag is set on API 19 and up whether or not a navigation
            // bar exists; any exception in this block is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置导航栏透明
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception E) {
            E.toString();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.search:
                search();
                break;
            case R.id.delete:
                // Clearing the field triggers beforeTextChanged with start 0 and after 0, which
                // brings back the history view.
                input.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the AppManager stack.
        AppManager.getAppManager().finishActivity(Search.this);
    }
}
