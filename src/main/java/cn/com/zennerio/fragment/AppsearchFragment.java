/*
 * Lets the user search installed apps and a remote app-suggestion service, and either returns one
 * chosen app to the calling activity or keeps a multi-app selection. onCreateView stores the root
 * view and inflater. onViewCreated then calls findView, which starts loading local apps in the
 * background and reads the intent flags, and loadLocalInstallApk, which attaches the adapter; it
 * then adds the click and text listeners. Each keystroke runs a local filter and a remote request
 * whose callback replaces tempInstallItems, the list the adapter draws. In multi-choice mode, taps
 * flip entries in selectedMap and publish the checked apps to the shared AppField.apps.
 */
package cn.com.zennerio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

/**
 * Search and pick screen for apps; the mode comes from the host activity's intent, so
 * getActivity() must be non-null when findView and the click handler run.
 */
public class AppsearchFragment extends BaseFragment {

    /**
     * Full local app list, replaced by the background task in findView; both filters scan it, so
     * text typed before that task finishes matches only remote results.
     */
    private List<ApplicationItemInfo> applicationInstallItemInfoList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Package names of the local apps, filled with the list above; filterLocalApp uses it to drop
     * remote results that are already installed.
     */
    private ArrayList<String> localAppsPackagenames = new ArrayList<>();
    private TextView prompt;
    private ProgressBar bar;
    private EditText editText;
    private Toolbar toolbar;
    private ListView listView;
    /**
     * Rows the adapter draws, read live by getCount; search callbacks assign a fresh list and then
     * notify the adapter. It starts empty, so the list is blank until something is typed.
     */
    private List<ApplicationItemInfo> tempInstallItems = new ArrayList<>();
    private boolean isComefromPrivateMessage;
    /**
     * True only when the intent carries is_web; it shows the checkboxes and makes a tap toggle the
     * selection instead of returning a result.
     */
    private boolean isMutilChooser;
    /**
     * Package name to checked state; a tap only flips the value, so unchecked apps stay as false
     * entries, and absent keys draw as unchecked.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();
    private View rootView;
    private ViewGroup viewGroup;
    private ArrayList<String> selectedAppPackageNames;

    /**
     * View references cached in each row's tag so a recycled row skips findViewById.
     */
    static class HoldView {
        View root;
        SimpleDraweeView icon;
        TextView name, packageInfo, codeInfo;
        AppCompatCheckBox checkBox;
    }

    /**
     * Created on the UI thread in loadLocalInstallApk; every caller null-checks it because search
     * callbacks or taps may come before it exists.
     */
    private ListAdapter adapter;

    /**
     * 判断字符串是否为纯字母
     *
     * @param str
     * @return
     */
    private boolean isAllLetters(String str) {
        // The + requires at least one character, so "" is false; "w" is true, while "w1" and any
        // CJK character are false.
        return str.matches("^[A-Za-z]+$");
    }

    /**
     * Set in onCreateView and used by ListAdapter to inflate rows.
     */
    private LayoutInflater mInflater;

    /**
     * Draws tempInstallItems; because the field is read on every call, reassigning it and then
     * calling notifyDataSetChanged is enough to show new results.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tempInstallItems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            HoldView holdView;
            // A null view means no row to recycle, so a new one is inflated and its holder stored
            // in the tag; otherwise the stored holder is reused.
            if (view == null) {
                holdView = new HoldView();
                view = mInflater.inflate(R.layout.app_add_list_item, viewGroup, false);
                holdView.root = view.findViewById(R.id.root);
                holdView.icon = (SimpleDraweeView) view.findViewById(R.id.icon);
                holdView.name = (TextView) view.findViewById(R.id.name);
                holdView.packageInfo = (TextView) view.findViewById(R.id.app_info_pac);
                holdView.codeInfo = (TextView) view.findViewById(R.id.app_info_code);
                holdView.checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
                view.setTag(holdView);
            } else {
                holdView = (HoldView) view.getTag();
            }
            // Skin colors are set on every bind, so recycled rows also take the current skin.
            holdView.root.setBackgroundColor(SkinManager.getManager().getItemBackground());
            holdView.name.setTextColor(SkinManager.getManager().getTextColor());
            try {
                // A Drawable icon, as local apps have, is preferred; otherwise the string icon is
                // loaded as a URI, as remote results supply.
                if (tempInstallItems != null && tempInstallItems.get(i).getIcon() != null) {
                    holdView.icon.setImageDrawable(tempInstallItems.get(i).getIcon());
                } else if (tempInstallItems != null && tempInstallItems.get(i).getStringIcon() != null) {
                    holdView.icon.setImageURI(Uri.parse(tempInstallItems.get(i).getStringIcon()));
                }
            } catch (Exception e) {
            }
            holdView.name.setText(tempInstallItems.get(i).getName().toString());
            holdView.packageInfo.setText(tempInstallItems.get(i).getPackageName().toString());
            try {
                // 有应用大小的是本地应用，否则是网络应用
                if (tempInstallItems.get(i).getAppsize() != null) {
                    // Label for local apps joins the version code, size and date, e.g. version
                    // code 12 gives text starting with "v.12 ".
                    holdView.codeInfo.setText("本地应用：" + "v." + tempInstallItems.get(i).getVersionCode() + " " + tempInstallItems.get(i).getAppsize().toString()
                            + tempInstallItems.get(i).getAppDate().toString());
                } else {
                    holdView.codeInfo.setText("网络应用");
                }
            } catch (Exception e) {
                e.toString();
            }
            // The checkbox state comes from selectedMap rather than from the recycled view, so
            // rows scrolled back into view show the right state.
            if (isMutilChooser) {
                holdView.checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                holdView.checkBox.setVisibility(View.VISIBLE);
                if (selectedMap.get(tempInstallItems.get(i).getPackageName()) != null) {
                    boolean isChecked = selectedMap.get(tempInstallItems.get(i).getPackageName());
                    if (isChecked) {
                        holdView.checkBox.setChecked(true);
                        // Each checked row, when drawn, rebuilds the shared selection from the
                        // whole map; a tap rebuilds it too, so an unchecked box leaves it at once.
                        AppField.apps = getSeletedApps();
                    } else {
                        holdView.checkBox.setChecked(false);
                    }
                } else {
                    holdView.checkBox.setChecked(false);
                }
            } else {
                holdView.checkBox.setVisibility(View.GONE);
            }
            return view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because findView and setSkin look up views in it after this returns.
        rootView = inflater.inflate(R.layout.app_search_fragment, container, false);
        mInflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // findView must run first: loadLocalInstallApk uses viewGroup, and the listeners below
        // need listView and editText.
        findView();
        loadLocalInstallApk();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The first tap on an app stores true; later taps invert the stored value,
                    // then the shared selection is rebuilt and the list redrawn.
                    if (isMutilChooser) {
                        //点击时，将第i个app的packagename存入map
                        String packageName = tempInstallItems.get(i).getPackageName();
                        if (selectedMap.get(packageName) == null) {
                            selectedMap.put(packageName, true);
                        } else {
                            selectedMap.put(packageName, !selectedMap.get(packageName));
                        }
                        AppField.apps = getSeletedApps();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    } else {

                        // 单选：把所选应用作为结果返回
                        Intent intent = new Intent();
                        // Single choice: the app's icon is written to tmp.png in the download temp
                        // folder; if the app has no Drawable or the write throws, the local_photo
                        // resource is written instead, and a toast appears only if that also
                        // fails.
                        ApplicationItemInfo info = tempInstallItems.get(i);
                        try {
                            if (info.getIcon() != null) {
                                FileUtil.drawableTofile(info.getIcon(), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                            } else {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.local_photo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                } else {
                                    FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.local_photo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                }
                            }
                        } catch (Exception e) {
                            try {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    // On API 21 and up the theme-aware getDrawable overload is
                                    // used, with no theme.
                                    FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.local_photo, null), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                } else {
                                    FileUtil.drawableTofile(getActivity().getBaseContext().getResources().getDrawable(R.mipmap.local_photo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                }
                            } catch (Exception ex) {
                                JUtils.Toast("外置应用图片转文件错误");
                            }
                        }
                        Item item = new Item();
                        item.setName(info.getName());
                        item.setPackageName(info.getPackageName());
                        item.setVersionCode(info.getVersionCode());
                        item.setVersionName(info.getVersion());
                        item.setSource(info.getSourceDir());
                        // The raw file size is turned into readable text by FileUtil.getHumanSize.
                        item.setSize(FileUtil.getHumanSize(info.getFileSize()));
                        // Signature and permissions are read from the PackageManager, so for an
                        // app that is not installed they come back as null and "" respectively.
                        item.setSignature(getAppSignature(info.getPackageName()));
                        item.setPermission(getPermisson(info.getPackageName()));
                        if (info != null && info.getStringIcon() != null) {
                            item.setStringIcon(info.getStringIcon());
                        }
                        // The Item carries the temp file path as its icon, plus the remote icon
                        // string when the row has one.
                        item.setIcon(LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                        intent.putExtra("item", item);
                        // The chosen app goes back under the extra "item", and the host activity
                        // closes.
                        getActivity().setResult(getActivity().RESULT_OK, intent);
                        getActivity().finish();

                    }
                } catch (Exception e) {
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start 0 with after 0 means text removed from the start with nothing inserted, as
                // when the box is cleared; the list is only redrawn, not reset.
                if (start == 0 && after == 0) {
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // One ASCII letter matches pinyin initials and anything else matches name
                // prefixes: "w" goes to fliterPinYin, while "w1" and a single CJK character go to
                // fliterName. Empty text starts no search, so the last results stay.
                if (s.toString().length() == 1) {
                    if (isAllLetters(s.toString())) {
                        fliterPinYin(s.toString());
                    } else {
                        fliterName(s.toString());
                    }
                } else if (s.toString().length() > 1) {
                    fliterName(s.toString());
                }
            }
        });
    }

    private void findView() {
        // Container shown while loading and hidden once the adapter is set.
        viewGroup = (ViewGroup) rootView.findViewById(R.id.undefined);
        prompt = (TextView) rootView.findViewById(R.id.prompt);
        bar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        editText = (EditText) rootView.findViewById(R.id.et);
        listView = (ListView) rootView.findViewById(R.id.list);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // 是否从私信页面进入
        if (getActivity().getIntent() != null) {
            isComefromPrivateMessage = getActivity().getIntent().getBooleanExtra("is_private_message", false);
        }
        // Background load of the local apps; a null result becomes an empty list so the filters
        // can iterate, and otherwise the package names are collected for filterLocalApp.
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    applicationInstallItemInfoList = LocalAppCache.getInstance().getLocalApplicationInfo(getActivity(), 87);
                    if (applicationInstallItemInfoList == null) {
                        applicationInstallItemInfoList = new ArrayList<>();
                    } else {
                        localAppsPackagenames = new ArrayList<>();
                        for (ApplicationItemInfo itemInfo : applicationInstallItemInfoList) {
                            localAppsPackagenames.add(itemInfo.getPackageName());
                        }
                    }
                    if (viewGroup != null){
                        viewGroup.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });

        // is_web turns on multi-choice, changes the hint, and pre-checks every app already in
        // AppField.apps so an earlier selection appears checked.
        if (getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("is_web", false)) {
            isMutilChooser = true;
            editText.setHint("从网络搜索");
            if (AppField.apps != null) {
                for (ApplicationItemInfo info : AppField.apps) {
                    selectedMap.put(info.getPackageName(), true);
                }
            }
        }

        // Runs last because it styles the toolbar, list, edit text and progress bar found above.
        setSkin();
    }

    /**
     * 根据输入的名称搜索本地应用列表
     *
     * @param query 编辑框输入文字
     */
    private void fliterName(final String query) {

        // Local matches are names that start with the query, case-sensitive, e.g. "Map" matches
        // "Maps" but not "maps".
        final ArrayList<ApplicationItemInfo> applicationItemInfoArrayList = new ArrayList<>();
        for (ApplicationItemInfo info : applicationInstallItemInfoList) {
            if (info.getName().startsWith(query)) applicationItemInfoArrayList.add(info);
        }
        // The remote query is URL-encoded and appended to the suggestion endpoint; a null query
        // becomes an empty string first.
        OkHttpUtils
                .get()
                .url(SJLYURLS.getInstance().getPromptApp() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(query)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a failed request, the local matches are still shown if this query is
                        // still the current text.
                        if (query.trim().equals(editText.getText().toString().trim()))
                            tempInstallItems = applicationItemInfoArrayList;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // A reply whose query no longer matches the trimmed edit text is ignored,
                        // so a slow reply for an older query cannot replace the list under newer
                        // text. This list is the one built for this query, so later addAll
                        // mutates that same object.
                        if (query.trim().equals(editText.getText().toString().trim())) {
                            // Result order is local matches first, then remote apps minus any
                            // whose package is installed locally.
                            tempInstallItems = applicationItemInfoArrayList;
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    ArrayList<ApplicationItemInfo> items = (ArrayList<ApplicationItemInfo>) Tools.getApplications(response);
                                    if (items != null && items.size() > 0) {
                                        if (tempInstallItems == null) {
                                            tempInstallItems = items;
                                        } else {
                                            tempInstallItems.addAll(filterLocalApp(items));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }

                        }

                        // Redraws even when the reply was ignored; this only repaints the current
                        // rows.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * 根据输入的首字母搜索本地应用列表
     *
     * @param query 编辑框输入文字
     */
    private void fliterPinYin(final String query) {
        // A local app matches when its pinyin value equals the letter, ignoring case, so "W" and
        // "w" give the same local result.
        final ArrayList<ApplicationItemInfo> applicationItemInfoArrayList = new ArrayList<>();
        for (ApplicationItemInfo info : applicationInstallItemInfoList) {
            if (info.getPinyin().equalsIgnoreCase(query)) {
                applicationItemInfoArrayList.add(info);
            }
        }

        // The letter is appended without encoding, since isAllLetters has confirmed it is plain
        // ASCII.
        OkHttpUtils
                .get()
                .url(SJLYURLS.getInstance().getPromptApp() + query)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The failure is logged; the local matches still replace the rows when the
                        // query is current.
                        Tools.print("e =" + e.getMessage());
                        if (query.trim().equals(editText.getText().toString().trim()))
                            tempInstallItems = applicationItemInfoArrayList;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // Same rule as the name search: stale replies are ignored; the list is
                        // replaced only while the query equals the current trimmed text.
                        if (query.trim().equals(editText.getText().toString().trim())) {
                            tempInstallItems = applicationItemInfoArrayList;
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    ArrayList<ApplicationItemInfo> items = (ArrayList<ApplicationItemInfo>) Tools.getApplications(response);
                                    if (items != null && items.size() > 0) {
                                        if (tempInstallItems == null) {
                                            tempInstallItems = items;
                                        } else {
                                            tempInstallItems.addAll(filterLocalApp(items));
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 从本地应用集合中除去云端搜索中有重复的应用
     *
     * @param appsFromServer
     */
    private ArrayList<ApplicationItemInfo> filterLocalApp(ArrayList<ApplicationItemInfo> appsFromServer) {
        // Removes installed packages from the server list in place and returns that same list;
        // with no local names loaded, it is returned unchanged.
        if (localAppsPackagenames != null && localAppsPackagenames.size() > 0) {
            for (int i = 0; i < appsFromServer.size(); i++) {
                if (localAppsPackagenames.contains(appsFromServer.get(i).getPackageName())) {
                    appsFromServer.remove(appsFromServer.get(i));
                    // Stepping back re-checks the index where the next element now sits: for [a,
                    // b, c] with a and b installed, a is removed, then b at index 0, and [c] is
                    // left.
                    i--;
                }
            }
        }
        return appsFromServer;
    }


    /**
     * 根据应用包名查找应用信息
     *
     * @param packageName
     * @return
     */
    private ApplicationItemInfo getApp(String packageName) {

        // 在本地应用列表中找
        if (applicationInstallItemInfoList != null) {
            for (ApplicationItemInfo item : applicationInstallItemInfoList) {
                if (item.getPackageName().equals(packageName)) {
                    return item;
                }
            }
        }

        // 在网络搜索列表中找
        if (tempInstallItems != null) {
            for (ApplicationItemInfo item : tempInstallItems) {
                if (item.getPackageName().equals(packageName)) {
                    return item;
                }
            }
        }

        // 在已选择列表中找
        if (AppField.apps != null) {
            for (ApplicationItemInfo item : AppField.apps) {
                if (item.getPackageName().equals(packageName)) {
                    return item;
                }
            }
        }
        return null;
    }

    private String getPermisson(String packageName) {
        String permisson = "";
        try {
            // Two lookups: the first checks that the package exists, and the second asks for its
            // requested permissions.
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            PackageInfo packagePermissions = pm.getPackageInfo(packageInfo.packageName,
                    PackageManager.GET_PERMISSIONS);

            String[] requestedPermissions = packagePermissions.requestedPermissions;

            if (requestedPermissions == null) return permisson;
            for (int i = 0; i < requestedPermissions.length; i++) {
                // Each permission gets a leading ";", so ["A", "B"] builds ";A;B", and the strip
                // below yields "A;B"; no permissions or a missing package gives "".
                permisson += ";" + requestedPermissions[i];
            }
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("ChoseApk.class", "Could'nt retrieve permissions for package");

        }
        if (permisson.startsWith(";")) permisson = permisson.substring(1, permisson.length());
        return permisson;

    }

    /**
     * Builds a new list from every key marked true, resolved through getApp; order follows HashMap
     * iteration, not tap order.
     */
    private ArrayList<ApplicationItemInfo> getSeletedApps() {
        ArrayList<ApplicationItemInfo> apps = new ArrayList<>();
        for (String key : selectedMap.keySet()) {
            boolean isChecked = selectedMap.get(key);
            if (isChecked) {
                ApplicationItemInfo info = getApp(key);
                Tools.print("info =" + info);
                apps.add(info);
            }
        }
        return apps;
    }


    /**
     * Shows the loading container, then has the executor post adapter creation back to the UI
     * thread; the adapter starts with the empty row list, and the container is hidden once it is
     * attached.
     */
    private void loadLocalInstallApk() {
        viewGroup.setVisibility(View.VISIBLE);
        final Activity activity = getActivity();
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ListAdapter();
                        if (listView != null){
                            listView.setAdapter(adapter);
                        }
                        if (viewGroup != null){
                            viewGroup.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });


    }

    //获取安装应用签名
    public String getAppSignature(String packageName) {
        try {
            // GET_SIGNATURES fills the signatures array; the first entry's character string is
            // returned, and null if the package is not installed.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException nnfe) {
            MyLog.log("LocalAppCache.getAppSignature", "getAppSignature Err:" + nnfe.getMessage());
        }
        return null;
    }

    /**
     * This screen has no scroll-to-top or swipe-refresh behavior, so the BaseFragment hooks are
     * empty.
     */
    @Override
    public void scrollToTop() {

    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {

    }

    /**
     * Colors the status bar, toolbar, background, list divider, edit text and progress bar from
     * the current SkinManager theme.
     */
    private void setSkin() {
        //skin
        StatusBarCompat.setStatusBarColor(getActivity(), SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getItemBackground());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        listView.setDivider(SkinManager.getManager().getListViewDriver());
        editText.setTextColor(SkinManager.getManager().getTextColor());
        editText.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());
    }
}
