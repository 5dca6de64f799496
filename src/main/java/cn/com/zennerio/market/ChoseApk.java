/*
 * Lets the user pick apps from a searchable list and returns the choice to the calling activity; a
 * search also lists apps suggested by a remote prompt service. Installed apps load on a background
 * executor into applicationInstallItemInfoList, and tempInstallItems holds whatever the list
 * currently shows. The search watcher replaces tempInstallItems with local matches plus remote
 * results, and ListAdapter renders it. With the "is_web" extra, taps toggle entries in
 * selectedMap, which starts from AppField.apps, and the choice is published when back is pressed.
 * Otherwise a tap builds an Item with signature, permissions and a saved icon, then finishes. With
 * "is_private_message", back returns the selected package names and display names in a Bundle.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

public class ChoseApk extends BaseAppcompact {

    /**
     * Set in onCreate before the adapter exists; ListAdapter uses it to inflate each new row.
     */
    private LayoutInflater inflater;
    /**
     * Package names of the installed apps, built only when the cache returns a non-null list;
     * filterLocalApp uses it to drop remote results that are already installed.
     */
    private ArrayList<String> localAppsPackagenames;
    /**
     * Full installed list; local search matches come from it, and it is put back into
     * tempInstallItems when text is deleted from the start of the search box.
     */
    private List<ApplicationItemInfo> applicationInstallItemInfoList;
    /**
     * The list the adapter shows and item clicks index into: either the installed list itself or a
     * search result combining local matches with remote suggestions.
     */
    private List<ApplicationItemInfo> tempInstallItems;
    private ListView listView;
    private ProgressBar bar;
    private ViewGroup viewGroup;
    private TextView prompt;
    private View rootView;
    private Toolbar toolbar;
    private EditText editText;
    /**
     * Maps a package name to its checked state in multi-select mode; entries are toggled but never
     * removed, so false means a row was checked and then unchecked.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();
    /**
     * Holds the last result of getSeletedPackanames and is read by getSeletedAppNames, so the
     * names follow whatever selection was last computed.
     */
    private ArrayList<String> selectedAppPackageNames;
    private boolean isComefromPrivateMessage;
    /**
     * Set from the "is_web" extra; when true, rows show checkboxes and taps toggle the selection
     * instead of returning a single app.
     */
    private boolean isMutilChooser;
    /**
     * Created on the UI thread only after the installed list is loaded, so every
     * notifyDataSetChanged call is guarded by a null check for searches typed earlier.
     */
    private ListAdapter adapter;

    /**
     * True only when the whole string is one or more ASCII letters, so "a" passes while "1", "é"
     * or an empty string fail; it decides whether a single typed character is matched against each
     * app's pinyin value.
     */
    private boolean IsA_Z(String str) {
        return str.matches("^[A-Za-z]+$");
    }

    /**
     * Removes, in place, every entry whose package is in localAppsPackagenames, so a remote
     * suggestion for an app already listed locally is not shown twice. With no installed names
     * recorded, the list comes back untouched. An exception during iteration is ignored and leaves
     * the entries removed so far.
     */
    private ArrayList<ApplicationItemInfo> filterLocalApp(ArrayList<ApplicationItemInfo> apps) {
        if (localAppsPackagenames != null && localAppsPackagenames.size() > 0) {
            try {
                Iterator<ApplicationItemInfo> iterator = apps.iterator();
                while (iterator.hasNext()) {
                    if (localAppsPackagenames.contains(iterator.next().getPackageName())) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
            }
        }
        return apps;
    }

    /**
     * Binds the views and reads the launch mode. It must run after setContentView, and it ends
     * with setSkin because setSkin styles the toolbar, list, edit text and progress bar found
     * here.
     */
    private void findView() {
        // Container shown while the installed apps load and hidden once the adapter is attached.
        viewGroup = (ViewGroup) findViewById(R.id.undefined);
        prompt = (TextView) findViewById(R.id.prompt);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        editText = (EditText) findViewById(R.id.et);
        listView = (ListView) findViewById(R.id.list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rootView = findViewById(R.id.root);

        if (getIntent() != null) {
            isComefromPrivateMessage = getIntent().getBooleanExtra("is_private_message", false);
        }


        // The assignment inside the condition stores the "is_web" flag in isMutilChooser; in that
        // mode every app already in AppField.apps starts checked, so the previous selection
        // reappears.
        if (getIntent() != null && (isMutilChooser = getIntent().getBooleanExtra("is_web", false))) {
            editText.setHint("也可搜未安装应用");
            if (AppField.apps != null) {
                for (ApplicationItemInfo info : AppField.apps) {
                    selectedMap.put(info.getPackageName(), true);
                }
            }

        } else {
            editText.setHint("单选,选中的应用需要上传");
        }
        setSkin();
    }


    /**
     * The confirm item leads to onBackPressed, which is where the private-message and multi-select
     * results are set; msg stays empty, so no toast is shown.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            String msg = "";
            switch (menuItem.getItemId()) {
                case R.id.menu_sure:
                    msg += "" + "";
                    onBackPressed();
                    break;
            }
            if (!msg.equals("")) {
                Toast.makeText(ChoseApk.this, msg, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };


    /**
     * Searches by name: installed apps whose name starts with the input are collected first, then
     * the remote prompt service is queried and its results, minus installed packages, are
     * appended. startsWith is case-sensitive, so "Ma" keeps "Maps" and "Mail" but "ma" does not.
     */
    private void fliterName(final String input) {
        final ArrayList<ApplicationItemInfo> applications = new ArrayList<>();
        // Before the installed list has loaded an empty list is iterated, so only remote results
        // can appear.
        for (ApplicationItemInfo info : applicationInstallItemInfoList != null ? applicationInstallItemInfoList : new ArrayList<ApplicationItemInfo>()) {
            if (info.getName().startsWith(input)) {
                applications.add(info);
            }
        }
        // The input is URL-encoded, with null turned into an empty string, and appended to the
        // prompt URL; the callback runs when the request completes.
        OkHttpUtils.get().url(SJLYURLS.getInstance().getPromptApp() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(input))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On a failed request only the local matches are shown, and this path does not
                // compare the input with the current text.
                tempInstallItems = applications;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(String response) {
                // A response is used only if the input still equals the current trimmed text.
                // This keeps a late reply for an older query from replacing a newer one's list.
                if (input.trim().equals(editText.getText().toString().trim())) {
                    // Local matches go first, and remote suggestions are appended after them with
                    // installed packages removed by filterLocalApp; a parse failure is ignored and
                    // leaves only the local matches.
                    tempInstallItems = applications;
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            ArrayList<ApplicationItemInfo> apps = Tools.getApplications(response);
                            if (apps != null && apps.size() > 0) {
                                if (tempInstallItems == null) {
                                    tempInstallItems = apps;
                                } else {
                                    tempInstallItems.addAll(filterLocalApp(apps));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                // The adapter is refreshed even when a stale response was skipped, which then just
                // redraws the list already shown.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles a single ASCII letter: a local app matches when its pinyin value equals the letter
     * ignoring case, so "w" and "W" select the same apps. The remote lookup and merge then work as
     * in fliterName, except that the letter is appended to the URL without encoding.
     */
    private void fliterPinYin(final String input) {
        final ArrayList<ApplicationItemInfo> applications = new ArrayList<>();
        for (ApplicationItemInfo info : applicationInstallItemInfoList != null ? applicationInstallItemInfoList : new ArrayList<ApplicationItemInfo>()) {
            if (info.getPinyin().equalsIgnoreCase(input)) {
                applications.add(info);
            }
        }

        OkHttpUtils.get().url(SJLYURLS.getInstance().getPromptApp() + input).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Tools.print("e =" + e.getMessage());
                tempInstallItems = applications;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(String response) {
                // As in fliterName, only a response for the text still in the box replaces the
                // list.
                if (input.trim().equals(editText.getText().toString().trim())) {
                    tempInstallItems = applications;
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            ArrayList<ApplicationItemInfo> apps = Tools.getApplications(response);
                            if (apps != null && apps.size() > 0) {
                                if (tempInstallItems == null) {
                                    tempInstallItems = apps;
                                } else {
                                    tempInstallItems.addAll(filterLocalApp(apps));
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
     * Resolves a package name in three places, in order: the installed list, then the list on
     * screen, which can hold remote suggestions, then AppField.apps from an earlier selection. It
     * returns null when none of them has the package.
     */
    private ApplicationItemInfo getApp(String packageName) {

        if (applicationInstallItemInfoList != null) {
            for (ApplicationItemInfo info : applicationInstallItemInfoList) {
                if (info.getPackageName().equals(packageName)) {
                    return info;
                }
            }
        }

        if (tempInstallItems != null) {
            for (ApplicationItemInfo info : tempInstallItems) {
                if (info.getPackageName().equals(packageName)) {
                    return info;
                }
            }
        }


        if (AppField.apps != null) {
            for (ApplicationItemInfo info : AppField.apps) {
                if (info.getPackageName().equals(packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Row holder kept in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class HoldView {
        View root;
        SimpleDraweeView icon;
        TextView name;
        AppCompatCheckBox checkbox;
    }

    /**
     * Adapter over tempInstallItems, addressed by position only. Item clicks read tempInstallItems
     * directly, and nothing here uses getItem returning null or getItemId returning 0.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // tempInstallItems must be non-null whenever the adapter exists; the loader assigns it
            // before creating the adapter.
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            HoldView holder = null;
            if (convertView == null) {
                holder = new HoldView();
                convertView = inflater.inflate(R.layout.local_apk, viewGroup, false);
                holder.root = convertView.findViewById(R.id.root);
                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);

                holder.checkbox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (HoldView) convertView.getTag();
            }

            // Skin colors are set on every bind, so recycled and newly inflated rows look the
            // same.
            holder.root.setBackgroundColor(SkinManager.getManager().getItemBackground());
            holder.name.setTextColor(SkinManager.getManager().getTextColor());


            try {
                // Installed apps carry a drawable icon, while remote suggestions have only an icon
                // URL string that the drawee view loads; if this throws, a recycled row keeps its
                // earlier image.
                if (tempInstallItems != null && tempInstallItems.get(i).getIcon() != null) {
                    holder.icon.setImageDrawable(tempInstallItems.get(i).getIcon());
                } else {
                    holder.icon.setImageURI(Uri.parse(tempInstallItems.get(i).getStringIcon()));
                }
            } catch (Exception e) {

            }
            holder.name.setText(tempInstallItems.get(i).getName().trim());

            if (isMutilChooser) {
                holder.checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                holder.checkbox.setVisibility(View.VISIBLE);
                // A package with no entry in selectedMap counts as unchecked.
                if (selectedMap.get(tempInstallItems.get(i).getPackageName()) != null && selectedMap.get(tempInstallItems.get(i).getPackageName())) {

                    holder.checkbox.setChecked(true);
                    // Each time a checked row is drawn, AppField.apps is rebuilt from the whole
                    // selection, which keeps the shared list in step with the checkboxes while the
                    // activity is open.
                    AppField.apps = getSeletedApps();
                } else {
                    holder.checkbox.setChecked(false);
                }
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Shows the loading container and fetches the installed apps on the shared executor. Then, on
     * the UI thread, it creates and attaches the adapter and hides the container.
     */
    private void loadLocalInstallApk() {
        viewGroup.setVisibility(View.VISIBLE);
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // A null result from LocalAppCache becomes an empty list, so the search code and
                // adapter can always iterate it.
                applicationInstallItemInfoList = LocalAppCache.getInstance().getLocalApplicationInfo(ChoseApk.this, 87);
                if (applicationInstallItemInfoList == null) {
                    applicationInstallItemInfoList = new ArrayList<>();
                } else {
                    localAppsPackagenames = new ArrayList<>();
                    for (ApplicationItemInfo info : applicationInstallItemInfoList) {
                        localAppsPackagenames.add(info.getPackageName());
                    }
                }


                // The screen starts with the full installed list, and both fields then refer to
                // the same list object.
                tempInstallItems = applicationInstallItemInfoList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is built only here, after tempInstallItems is set, because
                        // getCount dereferences it.
                        adapter = new ListAdapter();
                        if (listView != null) {
                            listView.setAdapter(adapter);
                        }

                        if (viewGroup != null) {
                            viewGroup.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }


    /**
     * Closes at once when the app configuration is not initialized. Otherwise it registers with
     * AppManager, builds the views, starts the installed-app load, and wires the list taps and the
     * search box. Both listeners are attached before loading finishes, so each copes with a
     * missing adapter.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
        } else {
            AppManager.getAppManager().addActivity(this);
            inflater = (LayoutInflater) ChoseApk.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            this.setContentView(R.layout.local_install_apk);
            findView();
            setSupportActionBar(toolbar);
            setTitle("");
            toolbar.setNavigationIcon(R.mipmap.navigation_search);
            toolbar.setOnMenuItemClickListener(onMenuItemClick);
            loadLocalInstallApk();

            // In multi-select mode a tap flips the row's entry in selectedMap, and a first tap
            // checks it; in single mode the tapped app is returned. Any exception is swallowed, so
            // a failed pick leaves the activity open with no result.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, long l) {


                    try {
                        if (isMutilChooser) {
                            String packageName = tempInstallItems.get(i).getPackageName();
                            if (selectedMap.get(packageName) == null) {
                                selectedMap.put(packageName, true);
                            } else {
                                selectedMap.put(packageName, !selectedMap.get(packageName));
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Intent intent = new Intent();
                            ApplicationItemInfo info = tempInstallItems.get(i);

                            // The icon is written to the fixed file tmp.png in the download temp
                            // directory, overwriting any earlier pick; apps without a drawable
                            // icon, such as remote suggestions, get a bundled image chosen by API
                            // level.
                            try {
                                if (info.getIcon() != null) {
                                    FileUtil.drawableTofile(info.getIcon(), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                } else {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        FileUtil.drawableTofile(ChoseApk.this.getBaseContext().getResources().getDrawable(R.mipmap.white_save), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                    } else {
                                        FileUtil.drawableTofile(ChoseApk.this.getBaseContext().getResources().getDrawable(R.mipmap.local_photo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                    }
                                }
                            } catch (Exception ex) {
                                // If writing fails, a second attempt saves the local_photo image;
                                // if that also fails only a toast is shown, and the result is
                                // still returned.
                                try {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        FileUtil.drawableTofile(ChoseApk.this.getBaseContext().getResources().getDrawable(R.mipmap.local_photo, null), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                    } else {
                                        FileUtil.drawableTofile(ChoseApk.this.getBaseContext().getResources().getDrawable(R.mipmap.local_photo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                                    }
                                } catch (Exception e) {
                                    JUtils.Toast("外置应用图片转文件错误");
                                }
                            }

                            // The Item carries what the package manager reports for the package;
                            // for an app not installed here, getAppSignature yields null and
                            // getPermisson an empty string.
                            Item item = new Item();
                            item.setName(info.getName());
                            item.setPackageName(info.getPackageName());
                            item.setVersionCode(info.getVersionCode());
                            item.setVersionName(info.getVersion());
                            item.setSource(info.getSourceDir());
                            item.setSize(FileUtil.getHumanSize(info.getFileSize()));
                            item.setSignature(getAppSignature(info.getPackageName()));
                            item.setPermission(getPermisson(info.getPackageName()));
                            // The icon URL is copied when present, so the caller also gets the
                            // remote image address.
                            if (info != null && info.getStringIcon() != null) {
                                item.setStringIcon(info.getStringIcon());
                            }
                            item.setIcon(LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                            intent.putExtra("item", item);
                            setResult(RESULT_OK, intent);
                            ChoseApk.this.finish();
                        }
                    } catch (Exception e) {

                    }
                }
            });

            // Every search also queries the remote service.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // start 0 with after 0 means text is deleted from the beginning with nothing
                    // inserted, as when the box is cleared; the full installed list is shown
                    // again, and since afterTextChanged starts no search for empty text, it stays.
                    if (i == 0 && i2 == 0) {
                        tempInstallItems = applicationInstallItemInfoList;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // For example "m" goes to fliterPinYin, while "7" or "ma" go to fliterName;
                    // empty text starts no search.
                    if (editable.toString().length() == 1) {
                        if (IsA_Z(editable.toString())) {
                            fliterPinYin(editable.toString());
                        } else {
                            fliterName(editable.toString());
                        }
                    } else if (editable.toString().length() > 1) {
                         fliterName(editable.toString());
                    }
                }
            });
        }
    }


    /**
     * Returns the first signature of the package as text, or null when the package is not
     * installed.
     */
    public String getAppSignature(String packageName) {
        String tmpStr = null;
        try {
// 通过packageName取得该application的signatures.
            Signature sigs[] = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
// 获得第一个Signature的数据.
            Signature mSignature = sigs[0];
// 把此Signature的数据转换为String类型,这里通过 toCharsString()来获得String数据.
            tmpStr = mSignature.toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("LocalAppCache.getAppSignature", "getAppSignature Err:" + e.getMessage());
        }
// 返回需要的Value.
        return tmpStr;
    }

    /**
     * Joins the package's requested permissions with ";", and returns an empty string when it
     * requests none or is not installed. For INTERNET and CAMERA, the loop builds
     * ";INTERNET;CAMERA", and the leading ";" is then cut.
     */
    private String getPermisson(String packageName) {
        String permisson = "";
        try {
            PackageManager pm = this.getPackageManager();
            // The inner call resolves the package, throwing NameNotFoundException if it is absent,
            // before the outer lookup asks for its permissions.
            PackageInfo pInfo = pm.getPackageInfo(pm.getPackageInfo(packageName, 0).packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = pInfo.requestedPermissions;
            if (permissions == null)
                return permisson;
            for (int i = 0; i < permissions.length; i++) {
                permisson += ";" + permissions[i];
            }
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("ChoseApk.class", "Could'nt retrieve permissions for package");
        }
        if (permisson.startsWith(";")) {
            permisson = permisson.substring(1, permisson.length());
        }
        return permisson;
    }


    /**
     * Inflates the confirm menu handled by onMenuItemClick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return true;
    }

    /**
     * Pairs with the AppManager.addActivity call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Applies SkinManager colors to the status bar, toolbar, background, divider, search box and
     * progress bar, and is called from findView once these views are bound. On Lollipop and later,
     * a device with a navigation bar gets a white or dark bar depending on AppConfig's light
     * setting; any exception in that step is ignored.
     */
    @Override
    public void setSkin() {

        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());

        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        listView.setDivider(SkinManager.getManager().getListViewDriver());
        editText.setTextColor(SkinManager.getManager().getTextColor());
        editText.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());

        try {
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return;
                } else {
                    if (AppConfig.getInstance().isLight()) {
                        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                    } else {
                        getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Builds info for every checked package through getApp, in HashMap key order rather than list
     * order. A package that getApp cannot find adds a null entry.
     */
    private ArrayList<ApplicationItemInfo> getSeletedApps() {
        ArrayList<ApplicationItemInfo> applications = new ArrayList<>();
        Iterator<String> iter = selectedMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // Entries are created with true and only toggled later, so this unboxing never meets a
            // null.
            if (selectedMap.get(key)) {
                final ApplicationItemInfo info = getApp(key);
                Tools.print("info =" + info);
                applications.add(info);
            }
        }
        return applications;
    }

    /**
     * Returns the checked package names, or null rather than an empty list when nothing is
     * checked, and stores the result in selectedAppPackageNames for getSeletedAppNames.
     */
    private ArrayList<String> getSeletedPackanames() {
        ArrayList<String> list = null;
        Iterator<String> iter = selectedMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (selectedMap.get(key)) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(key);
            }
        }
        selectedAppPackageNames = list;
        return list;
    }

    /**
     * Maps the stored package names to display names, falling back to the package name when getApp
     * finds nothing, and returns null when nothing is stored. getSeletedPackanames must run first,
     * or the names follow an older selection.
     */
    private ArrayList<String> getSeletedAppNames() {
        ArrayList<String> list = null;
        if (selectedAppPackageNames != null) {

            for (String packageName : selectedAppPackageNames) {
                ApplicationItemInfo info = getApp(packageName);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(info == null ? packageName : info.getName());
            }
        }
        return list;
    }


    /**
     * Sets the activity result before closing. The private-message mode takes precedence over
     * multi-select, and single mode sets nothing here.
     */
    @Override
    public void onBackPressed() {
        if (isComefromPrivateMessage) {
            Tools.print("111");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Order matters: the package-name call fills the field that the app-name call reads
            // next.
            bundle.putStringArrayList("packanames", getSeletedPackanames());
            bundle.putStringArrayList("appnames", getSeletedAppNames());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else if (isMutilChooser) {
            Intent intent = new Intent();
            // The selection is also stored in AppField.apps, which findView reads to pre-check
            // rows when the picker opens again in this mode.
            AppField.apps = getSeletedApps();
            setResult(RESULT_OK, intent);


            Bundle bundle = new Bundle();
            bundle.putStringArrayList("packanames", getSeletedPackanames());

            // Names are taken from AppField.apps; a null entry stops the loop with a caught
            // exception, and then no "appnames" extra is added.
            try {
                ArrayList<String> list = null;
                for (ApplicationItemInfo info : AppField.apps) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(info.getName());
                }

                bundle.putStringArrayList("appnames", list);
            } catch (Exception e) {
            }
            intent.putExtras(bundle);
            Tools.print("222");
        }

        super.onBackPressed();
    }

}
