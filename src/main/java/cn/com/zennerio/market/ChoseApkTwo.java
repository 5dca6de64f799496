/*
 * Shows apps in an ExpandableListView so the user can pick some, either to send back one app's
 * details or to build a multi-app selection with a short text per app. Installed apps are loaded
 * on a background executor and filtered, and then the adapter is attached on the UI thread. Typing
 * in the search box narrows the local list and merges in results from a web prompt endpoint.
 * `tempInstallItems` is the list the adapter draws, and every position passed to the click
 * handlers indexes into it. `selectedMap` and `commentMap`, both keyed by package name, carry the
 * choices and texts until `onBackPressed` or a single tap returns them.
 */
package cn.com.zennerio.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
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
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

public class ChoseApkTwo extends BaseAppcompact {
    /**
     * Full local list after `filterApp`, written on the executor thread; the text watcher copies
     * it back into the shown list when the search box is cleared from its start.
     */
    private List<ApplicationItemInfo> applicationInstallItemInfoList;
private List<ApplicationItemInfo> tempInstallItemsSecond;
   private  ExpandableListView mExpandableListView;
private  ExpendListViewAdapter mExpendListViewAdapter;
/**
 * List the adapter shows; it is swapped whole on each search reply, and group positions from
 * clicks, dialogs and the adapter all index into it.
 */
private List< ApplicationItemInfo> tempInstallItems;

    private AlertDialog.Builder dialogBuilder;
    private EditText editText;
    private Toolbar toolbar;
    /**
     * Package names of installed apps, used by `filterLocalApp` to drop web results that are
     * already installed; stays null when the cache returns null, so no web result is dropped then.
     */
    private ArrayList<String> localAppsPackagenames;
    /**
     * Set from the "is_private_message" extra; when true, `onBackPressed` returns package names
     * and labels in a Bundle.
     */
    private boolean isComefromPrivateMessage;
    /**
     * Set from the "is_web" extra; turns on checkboxes, makes group taps toggle `selectedMap`, and
     * makes `onBackPressed` write the selection to `AppField`.
     */
    private boolean isMutilChooser;
    private ViewGroup viewGroup;
    private ProgressBar bar;
    private TextView prompt;
    /**
     * Package names from the "mAppListPkgs" extra; `filterApp` removes them from the list.
     */
    private ArrayList<String> mAppPkgs;
    private LayoutInflater inflater;
    /**
     * Package name to checked state; unticking stores false rather than removing the key, so
     * readers must test the value, not just the key.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();
    /**
     * Last result of `getSeletedPackanames`; `getSeletedAppNames` reads it, so the package names
     * must be gathered before the labels.
     */
    private ArrayList<String> selectedAppPackageNames;
    private View rootView;
    /**
     * Package name to the text of that app's child row; the value "点评 " plus the app label is the
     * default and counts as no user text in `getSeletedApps`.
     */
    private HashMap<String,String> commentMap=new HashMap<>();
    /**
     * True only when the whole string is one or more ASCII letters, so an empty string or any CJK
     * character gives false.
     */
    private boolean IsA_Z(String saomiao){
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher=pattern.matcher(saomiao);
        return  matcher.matches();
    }
    /**
     * Removes web results whose package is installed, working in place on the given list and
     * returning that same list. After a removal, `i` steps back so the element that shifted into
     * slot `i` is still checked: with [a, b] and `a` installed, `a` is removed, `i` goes to -1 and
     * then 0, and `b` is tested next.
     */
    private ArrayList<ApplicationItemInfo> filterLocalApp(ArrayList<ApplicationItemInfo> webApps) {
        if (localAppsPackagenames != null && localAppsPackagenames.size() > 0) {
            for (int i = 0; i < webApps.size(); i++) {
                if (localAppsPackagenames.contains(webApps.get(i).getPackageName())) {
                    webApps.remove(webApps.get(i));
                    i--;
                }
            }
        }
        return webApps;
    }
    /**
     * Binds views and reads the mode extras; must run after `setContentView`. In multi mode it
     * pre-ticks every package already held in the static `AppField` list for that mode, so earlier
     * choices show as checked.
     */
    private void findView() {
        viewGroup = (ViewGroup) findViewById(R.id.undefined);
        prompt = (TextView) findViewById(R.id.prompt);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        editText = (EditText) findViewById(R.id.et);
        mExpandableListView= (ExpandableListView) findViewById(R.id.list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rootView = findViewById(R.id.root);
mExpandableListView.setGroupIndicator(null);//不显示分组图标

        if (getIntent() != null) {
            isComefromPrivateMessage = getIntent().getBooleanExtra("is_private_message", false);
        }
        // The assignment inside the condition sets `isMutilChooser`, and the same value decides
        // this branch.
        if (getIntent() != null && (isMutilChooser = getIntent().getBooleanExtra("is_web", false))) {
            editText.setHint("网络中搜索,优先显示本地");
            if (getIntent().getBooleanExtra("add_is_web", false)) {
                if (AppField.apps_yyj_add != null) {
                    for (ApplicationItemInfo itemInfo : AppField.apps_yyj_add) {
                        selectedMap.put(itemInfo.getPackageName(), true);
                    }
                }
            } else {
                if (AppField.apps_yyj != null) {
                    for (ApplicationItemInfo itemInfo : AppField.apps_yyj) {
                        selectedMap.put(itemInfo.getPackageName(), true);
                    }
                }
            }

        } else {
            editText.setHint("单选,选中的应用需要上传");
        }
        // Runs last because `setSkin` colours the toolbar, root, search box, list and progress bar
        // found above.
        setSkin();
    }
    /**
     * Case-sensitive substring match on app labels from the full local list, followed by a web
     * query with the URL-encoded text. Local matches always come first in the merged list.
     */
    private void fliterName(final String et) {
        ArrayList<ApplicationItemInfo> templocalApps = new ArrayList<ApplicationItemInfo>();
        if (applicationInstallItemInfoList != null)
        for (ApplicationItemInfo app : applicationInstallItemInfoList) {
            if (app.getName().contains(et)) {
                templocalApps.add(app);
            }
        }
        final ArrayList<ApplicationItemInfo> finalTemplocalApps = templocalApps;
        // The one-argument `URLEncoder.encode` uses the platform's default charset.
        OkHttpUtils.get().url(SJLYURLS.getInstance().getPromptApp() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(et))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

                // On a failed request, only the local label matches are shown, whatever the box
                // now holds.
                tempInstallItems = finalTemplocalApps;
            if (mExpendListViewAdapter!=null){
                mExpendListViewAdapter.notifyDataSetChanged();
            }
            }

            @Override
            public void onResponse(final String response) {

                final String ret = response;
                // A reply is used only if the search box still holds the text it was sent for; a
                // late reply to an older keystroke leaves the shown list as it is.
                if (et.trim().equals(editText.getText().toString().trim())) {
                    // Starts from the local name matches again on every current reply, so web
                    // results from an earlier query never pile up.
                    tempInstallItems = finalTemplocalApps;
                    if (!TextUtils.isEmpty(ret)) {
                        try {
                            // Any parse exception is swallowed, so a bad reply leaves just the
                            // local matches.
                            ArrayList<ApplicationItemInfo> webApps = Tools.getApplications(ret);
                            if (webApps != null && webApps.size() > 0) {
                                if (tempInstallItems == null) {
                                    tempInstallItems = webApps;
                                } else {
                                    // Web entries are appended after the local matches, with
                                    // installed packages taken out first.
                                    tempInstallItems.addAll(filterLocalApp(webApps));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            // Runs for every reply, even an outdated one, giving each shown app a default child
            // text.
            getChildName();
              if (mExpendListViewAdapter!=null){
                  mExpendListViewAdapter.notifyDataSetChanged();
              }
            }
        });

    }
    /**
     * Used for a single ASCII letter: keeps local apps whose `getPinyin()` value equals the letter
     * ignoring case, then queries the web endpoint with the letter appended as it is. Replies are
     * handled the same way as in `fliterName`.
     */
    private void fliterPinYin(final String et) {
        ArrayList<ApplicationItemInfo> templocalApps = new ArrayList<ApplicationItemInfo>();
        if (applicationInstallItemInfoList != null)
        for (ApplicationItemInfo app : applicationInstallItemInfoList) {

            if (app.getPinyin().equalsIgnoreCase(et)) {
                templocalApps.add(app);
            }
        }
        final ArrayList<ApplicationItemInfo> finalTemplocalApps = templocalApps;

        OkHttpUtils.get().url(SJLYURLS.getInstance().getPromptApp() + et).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

                Tools.print("e ="+e.getMessage());
                tempInstallItems = finalTemplocalApps;
                if (mExpendListViewAdapter!=null){
                    mExpendListViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(final String response) {

                // An outdated reply leaves the shown list unchanged, as in `fliterName`.
                if (et.trim().equals(editText.getText().toString().trim())) {
                    tempInstallItems = finalTemplocalApps;

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            ArrayList<ApplicationItemInfo> webApps = Tools.getApplications(response);
                            if (webApps != null && webApps.size() > 0) {
                                if (tempInstallItems == null) {
                                    tempInstallItems = webApps;
                                } else {
                                    tempInstallItems.addAll(filterLocalApp(webApps));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
      getChildName();
                if (mExpendListViewAdapter!=null){
                    mExpendListViewAdapter.notifyDataSetChanged();
                }
            }
        });

    }
    /**
     * Finds an app by package name: first in the full local list, then in the shown list, then in
     * the static `AppField` list chosen by "add_is_web". Apps picked in an earlier search or an
     * earlier visit therefore still resolve when they are not shown now. Returns null when none of
     * these lists has the package.
     */
    private   ApplicationItemInfo getApp(String packageName) {
        if (applicationInstallItemInfoList != null)
            for (ApplicationItemInfo itemInfo : applicationInstallItemInfoList) {
                if (itemInfo.getPackageName().equals(packageName)) {
                    return itemInfo;
                }

            }
        if (tempInstallItems != null)
            for (ApplicationItemInfo itemInfo : tempInstallItems) {
                if (itemInfo.getPackageName().equals(packageName)) {
                    return itemInfo;
                }
            }
        if (getIntent().getBooleanExtra("add_is_web", false)) {
            if (AppField.apps_yyj_add != null) {
                for (ApplicationItemInfo itemInfo : AppField.apps_yyj_add) {
                    if (itemInfo.getPackageName().equals(packageName)) {
                        return itemInfo;
                    }
                }
            }


        } else {
            if (AppField.apps_yyj != null) {
                for (ApplicationItemInfo itemInfo : AppField.apps_yyj) {
                    if (itemInfo.getPackageName().equals(packageName)) {
                        return itemInfo;
                    }
                }
            }


        }
        return null;
    }
    /**
     * Writes the default "点评 " plus label text for every shown app, replacing any existing entry
     * for that package.
     */
    private void getChildName() {
        if (tempInstallItems == null) {
            return;
        }
        for (int i=0;i<tempInstallItems.size();i++){
            commentMap.put(tempInstallItems.get(i).getPackageName(),"点评 "+tempInstallItems.get(i).getName());
        }
    }
    /**
     * Joins the requested permissions with ';' by adding a leading separator each time and
     * removing the first one afterwards: [A, B] gives ";A;B" and then "A;B". Returns an empty
     * string when the package is not found or requests no permissions.
     */
    private String getPermisson(String packageName) {
        String permissionList = "";
        try {
            PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageManager().getPackageInfo(
                    packageName, 0).packageName, PackageManager.GET_PERMISSIONS);

            // requestedPermissions may be null even when pi is not
            String[] permissions = pi.requestedPermissions;
            if (permissions == null) {
                return permissionList;
            }
            for (String permission : permissions) {
                permissionList = permissionList + ";" + permission;
            }

        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("ChoseApk.class", "Could'nt retrieve permissions for package");
        }
        if (permissionList.startsWith(";")) {
            permissionList = permissionList.substring(1, permissionList.length());
        }
        return permissionList;
    }
    /**
     * Labels of shown apps whose package is in `selectedAppPackageNames`, in shown-list order.
     * Apps selected but not in the current shown list are left out, and the result is null rather
     * than empty when nothing matches.
     */
    private ArrayList<String> getSeletedAppNames() {

        ArrayList<String> namelist = null;
        if (tempInstallItems != null) {
            if (tempInstallItems.size() > 0) {
                if (selectedAppPackageNames != null) {
                    for (ApplicationItemInfo app : tempInstallItems) {
                        if (selectedAppPackageNames.contains(app.getPackageName())) {
                            if (namelist == null) {
                                namelist = new ArrayList<>();
                            }
                            namelist.add(app.getName());
                        }
                    }
                }
            }
        }
        return namelist;
    }
    /**
     * Builds the selection from every key marked true, in HashMap order, resolving each one
     * through `getApp`. A child text is copied into the app's introduction only when it does not
     * contain the default "点评 " plus label text.
     */
    private ArrayList<ApplicationItemInfo> getSeletedApps() {
        ArrayList<ApplicationItemInfo> result=new ArrayList<>();

        for (String key:selectedMap.keySet()
                ) {
            if (selectedMap.get(key)){
                ApplicationItemInfo info=getApp(key);
                        if (commentMap.get(key)!=null){
                            if (!commentMap.get(key).contains("点评 "+info.getName())){
                                info.setIntroduce(commentMap.get(key));
                            }
                        }

                Tools.print("info ="+info);

                result.add(info);
            }
        }
        return result;
    }
    /**
     * Package names marked true, in HashMap order, or null when there are none; also saves the
     * result for `getSeletedAppNames`.
     */
    private ArrayList<String> getSeletedPackanames() {

        ArrayList<String> packagenames = null;
        for (String key : selectedMap.keySet()) {
            if (selectedMap.get(key)) {
                if (packagenames == null) {
                    packagenames = new ArrayList<>();
                }
                packagenames.add(key);

            }
        }
        selectedAppPackageNames = packagenames;
        return packagenames;

    }
    /**
     * Opens a dialog for entering the text of one app's child row. Submit stores the text under
     * the package at `position` in the list shown when it is tapped, then refreshes the list;
     * cancel only closes the dialog.
     */
    private void initDialog(String name, final int position){
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        final View linearLayout=LayoutInflater.from(this).inflate(R.layout.dialog_layout_two,null);

        builder.setView(linearLayout);
        TextView title=(TextView)linearLayout.findViewById(R.id.title);
        title.setText(name);
        if (AppConfig.getInstance().isLight()) {
            title.setTextColor(Color.parseColor("#000000"));
        } else {
            title.setTextColor(Color.parseColor("#ffffff"));
        }
    LinearLayout tou=(LinearLayout)linearLayout.findViewById(R.id.dialog_container);
        tou.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
        TextView button_shanchuyingyong,button_shenpi=((TextView)linearLayout.findViewById(R.id.submit));
        // `show()` returns the dialog so the buttons can dismiss it; the listeners are attached
        // right after, while it is already on screen.
        final AlertDialog alertDialog = builder.show();
        button_shanchuyingyong=(TextView)linearLayout.findViewById(R.id.cancel);
       final EditText editText= ((EditText) linearLayout.findViewById(R.id.content));
      final  TextInputLayout textInputLayout=((TextInputLayout) linearLayout.findViewById(R.id.content_input_layout));

        textInputLayout.setHint("请输入应用介绍");
        button_shenpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=String.valueOf(editText.getText());

                commentMap.put(tempInstallItems.get(position).getPackageName(),s);
                mExpendListViewAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });
        button_shanchuyingyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            alertDialog.dismiss();
            }
        });
    }
    /**
     * Shows the progress view, loads installed apps on the shared executor, filters them, and then
     * creates and attaches the adapter on the UI thread. Until that last step the adapter is null,
     * which is why every refresh elsewhere checks it first.
     */
    private void loadLocalInstallApk() {

        viewGroup.setVisibility(View.VISIBLE);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                applicationInstallItemInfoList = LocalAppCache.getInstance().getLocalApplicationInfo(ChoseApkTwo.this, 87);

                // A null cache result becomes an empty list; `localAppsPackagenames` is then left
                // null.
                if (applicationInstallItemInfoList == null) {
                    applicationInstallItemInfoList = new ArrayList<>();
                } else {
                    localAppsPackagenames = new ArrayList<>();
                    for (ApplicationItemInfo itemInfo : applicationInstallItemInfoList) {
                        localAppsPackagenames.add(itemInfo.getPackageName());
                    }

                }
                // The shown list and the full list are the same object here, so adding web results
                // to it also adds them to applicationInstallItemInfoList. Both leave out what
                // filterApp excludes.
                tempInstallItems = applicationInstallItemInfoList;
                filterApp();
                applicationInstallItemInfoList = tempInstallItems;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's constructor fills `commentMap` for the filtered list, so
                        // each row has text at its first draw.
                        mExpendListViewAdapter=new ExpendListViewAdapter(getApplicationContext());
                        if (mExpandableListView!=null){
                            mExpandableListView.setAdapter(mExpendListViewAdapter);
                        }
                        if (viewGroup != null) {
                            viewGroup.setVisibility(View.GONE);
                        }
                    }
                });


            }
        };
        AppConfig.getInstance().getExecutorService().execute(runnable);

    }
    /**
     * Rebuilds `tempInstallItems` through a HashMap keyed by package name, so a repeated package
     * keeps only its last entry and the result follows map order, not the input order. It drops
     * any app whose package contains one of the listed strings, or whose label contains "lantern",
     * "蓝灯" or "vpn" in the three listed casings, then removes the packages in `mAppPkgs`. Needs
     * `tempInstallItems` to be non-null.
     */
    public void filterApp() {
        Map<String, ApplicationItemInfo> map = new HashMap<>();
        ApplicationItemInfo info;
        for (int i = 0; i < tempInstallItems.size(); i++) {
            info = tempInstallItems.get(i);
            if (info.getPackageName().contains("org.getlantern.lantern") || info.getPackageName().contains("com.psiphon3.subscription")
                    || info.getPackageName().contains("free.vpn.unblock.proxy.vpnmaster") || info.getPackageName().contains("hotspotshield.android.vpn")
                    || info.getPackageName().contains("com.aed.droidvpn") || info.getPackageName().contains("xsky.txvpn")
                    || info.getPackageName().contains("com.psiphon3") || info.getPackageName().contains("com.opera.mini.native")
                    || info.getPackageName().contains("free.vpn.unblock.proxy.vpnpro") || info.getPackageName().contains("com.hublaa.hublaagram")
                    || info.getPackageName().contains("net.openvpn.openvpn") || info.getPackageName().contains("com.in.troidvpn")
                    || info.getPackageName().contains("net.flashsoft.flashvpn.activity") || info.getPackageName().contains("net.rejinderi.totallyfreevpn")
                    || info.getPackageName().contains("net.openvpn.privatetunnel") || info.getPackageName().contains("net.hideman")
                    || info.getPackageName().contains("com.avira.vpn") || info.getPackageName().contains("com.liquidum.rocketvpn")
                    || info.getPackageName().contains("org.furyweb.linkvpn") || info.getPackageName().contains("com.sympathy.vfpy")

                    || info.getPackageName().contains("com.vpnster.client")
                    || info.getName().contains("lantern")
                    || info.getName().contains("蓝灯")

                    || info.getName().contains("vpn")
                    || info.getName().contains("Vpn")
                    || info.getName().contains("VPN")) {
                continue;
            }

            map.put(info.getPackageName(), info);
        }

        if (mAppPkgs != null && mAppPkgs.size() > 0) {
            for (int i = 0; i < mAppPkgs.size(); i++) {
                if (map.containsKey(mAppPkgs.get(i))) {
                    map.remove(mAppPkgs.get(i));
                }
            }
        }
        List<ApplicationItemInfo> list = new ArrayList<>();
        for (Map.Entry<String, ApplicationItemInfo> item : map.entrySet()) {
            list.add(item.getValue());
        }

        tempInstallItems=list;
    }
    /**
     * Returns the first signing certificate as the hex string from `Signature.toCharsString`, or
     * null when the package is not installed.
     */
    public String getAppSignature(String packageName) {
        Signature[] sig = null;
        String val = null;
        try {
            PackageManager pm = this.getPackageManager();
            sig = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            val = sig[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("LocalAppCache.getAppSignature", "getAppSignature Err:" + e.getMessage());
        }
        return val;
    }
    /**
     * The confirm item finishes through `onBackPressed` only when at least one app is marked true;
     * otherwise it shows a toast and stays open. In single-choice mode nothing fills
     * `selectedMap`, so confirming there always shows the toast.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            String msg = "";
            switch (menuItem.getItemId()) {
                case R.id.menu_sure:

                    try {


                        if (getSeletedApps() != null) {
                            if (getSeletedApps().size() < 1) {
                                JUtils.Toast("请选择应用");
                                break;

                            }
                        }
                        onBackPressed();
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;

            }
            if (!"".equals(msg)) {
                Toast.makeText(ChoseApkTwo.this, msg, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };
    @Override
    public void onBackPressed() {
        // Private-message mode returns package names and labels in a Bundle. The package names are
        // gathered first because the label lookup reads the field they fill.
        if (isComefromPrivateMessage)

        {
            Tools.print("111");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("packanames", getSeletedPackanames());
            bundle.putStringArrayList("appnames", getSeletedAppNames());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            selectedMap.clear();
        } else if (isMutilChooser)

        {
            Intent intent = new Intent();
            if (getIntent().getBooleanExtra("add_is_web", false)) {

                AppField.apps_yyj_add = getSeletedApps();

            } else {
                AppField.apps_yyj = getSeletedApps();
            }
            setResult(RESULT_OK, intent);
            selectedMap.clear();
            Tools.print("222");


        }
        // Clearing `selectedMap` above means a later call in the same instance returns an empty
        // selection; any other mode reaches this point without setting a result.
        finish();
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app config is not initialised, the activity finishes at once and none of the
        // setup below runs.
        if (!(AppConfig.getInstance().getIsInit())) {
            finish();
        } else {
        // `getExtras()` must not be null here, so callers have to start this activity with extras.
        mAppPkgs = getIntent().getExtras().getStringArrayList("mAppListPkgs");
        AppManager.getAppManager().addActivity(this);
        if (selectedMap != null) {
            selectedMap.clear();
        }
        inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.local_install_apk_two);
        findView();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // Loading starts before the listeners are set, but nothing is listed until the executor
        // has finished and the adapter is attached.
        loadLocalInstallApk();
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (isMutilChooser) {
                    // On the first tap an absent key becomes true; after that each tap flips the
                    // stored value.
                    String key = tempInstallItems.get(groupPosition).getPackageName();
                    if (selectedMap.get(key) == null) {
                        selectedMap.put(key, true);
                    } else {
                        selectedMap.put(key, !selectedMap.get(key));
                    }
                    if (mExpendListViewAdapter!=null){
                        mExpendListViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    Intent intent = new Intent();
                    ApplicationItemInfo temp = tempInstallItems.get(groupPosition);

                    // The icon is written to a fixed file in the download temp folder, and the
                    // returned `Item` points to that path, so each pick overwrites the previous
                    // picture.
                    FileUtil.drawableTofile(temp.getIcon(), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");

                    Item item = new Item();
                    item.setName(temp.getName());
                    item.setPackageName(temp.getPackageName());
                    item.setVersionCode(temp.getVersionCode());
                    item.setVersionName(temp.getVersion());
                    item.setSource(temp.getSourceDir());
                    item.setSize(FileUtil.getHumanSize(temp.getFileSize()));
                    item.setSignature(getAppSignature(temp.getPackageName()));
                    item.setPermission(getPermisson(temp.getPackageName()));
                    item.setIcon(LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");

                    intent.putExtra("item", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returning false also lets the list expand or collapse the group as usual.
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String s=tempInstallItems.get(groupPosition).getName();
               // A tap on the child row edits the text for its group's app.
               initDialog(s,groupPosition);
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires when text is deleted starting at index 0 with nothing inserted, for
                // example selecting all of "ab" and deleting it (start 0, count 2, after 0). The
                // full local list is shown again and its default texts are rewritten.
                if (start == 0 && after == 0) {
                    tempInstallItems = applicationInstallItemInfoList;
                    getChildName();
                 if (mExpendListViewAdapter!=null){
                     mExpendListViewAdapter.notifyDataSetChanged();
                 }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One ASCII letter triggers the pinyin search; one character of any other kind, or
                // any longer text, triggers the label search. An empty box starts no search, so
                // the list reset above stays.
                if (s.toString().length() == 1) {
                    if (IsA_Z(s.toString())) {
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
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is cleared here as well, so a destroyed instance keeps no choices.
        AppManager.getAppManager().finishActivity(this);
        if (selectedMap != null) {
            selectedMap.clear();
        }
    }
    @Override
    public void setSkin() {

        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        editText.setTextColor(SkinManager.getManager().getTextColor());
        editText.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        mExpandableListView.setDivider(SkinManager.getManager().getListViewDriver());
        MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());
        try {
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
     * Caches the views of one group row in the row's tag so recycled rows skip `findViewById`.
     */
    static class HoldView{
    View rootView;
    SimpleDraweeView icon;
    TextView nameText;
    AppCompatCheckBox checkBox;
    }
   /**
    * The constructor stores itself as the row's tag, which `getChildView` later reads back for a
    * recycled row.
    */
   static class ChildHolder{
     TextView commentText;

      public ChildHolder(View rootView){
          rootView.setTag(this);
commentText=(TextView)rootView.findViewById(R.id.comment);
     }
    }
    /**
     * Each shown app is one group with exactly one child, which shows that app's `commentMap`
     * text. Every id is 0 and ids are reported as not stable.
     */
    class ExpendListViewAdapter extends BaseExpandableListAdapter {
        private LayoutInflater mInflator;
        private Context mContext ;

        public ExpendListViewAdapter(Context context){
            getChildName();
            mContext=context;
            mInflator= LayoutInflater.from(mContext);
        }
        @Override
        public int getGroupCount() {
            return tempInstallItems == null ? 0 : tempInstallItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return tempInstallItems.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return commentMap.get(tempInstallItems.get(groupPosition).getPackageName());
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
      @SuppressLint("RestrictedApi")
      @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
          HoldView holdView;
            if(convertView==null){
                holdView=new HoldView();
                convertView= inflater.inflate(R.layout.local_apk,parent,false);
                holdView.rootView=convertView.findViewById(R.id.root);
                holdView.icon=(SimpleDraweeView) convertView.findViewById(R.id.icon);
                holdView.nameText=(TextView)convertView.findViewById(R.id.name);
                holdView.checkBox=(AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holdView);
            }else {
                holdView=(HoldView)convertView.getTag();
            }
            holdView.rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
            holdView.nameText.setTextColor(SkinManager.getManager().getTextColor());
            // Installed apps carry a Drawable; other entries are shown from their icon URI string.
            if (tempInstallItems.get(groupPosition).getIcon() != null) {
                holdView.icon.setImageDrawable(tempInstallItems.get(groupPosition).getIcon());
            }else {
                holdView.icon.setImageURI(Uri.parse(tempInstallItems.get(groupPosition).getStringIcon()));
            }
            holdView.nameText.setText(tempInstallItems.get(groupPosition).getName().trim());
            if (isMutilChooser){
                holdView.checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                holdView.checkBox.setVisibility(View.VISIBLE);
                if (selectedMap.get(tempInstallItems.get(groupPosition).getPackageName()) != null) {

                    // Every bind of a checked row rewrites the static `AppField` list from the
                    // whole selection, so the saved choice follows the screen even before the user
                    // confirms.
                    if (selectedMap.get(tempInstallItems.get(groupPosition).getPackageName())) {

                        holdView.checkBox.setChecked(true);

                        if (getIntent().getBooleanExtra("add_is_web", false)) {

                            AppField.apps_yyj_add = getSeletedApps();

                        } else {
                            AppField.apps_yyj = getSeletedApps();
                        }
                    } else {

                        holdView.checkBox.setChecked(false);
                    }
                } else {
                    holdView.checkBox.setChecked(false);

                }
            }else {
                holdView.checkBox.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


           ChildHolder childHolder;
            if(convertView==null){
                // Inflated with no parent, so the layout's own root layout parameters are not
                // applied.
                convertView=mInflator.inflate(R.layout.child_item,null);
             childHolder=new ChildHolder(convertView);
            }else {
             childHolder=(ChildHolder)convertView.getTag();
            }
            String key=tempInstallItems.get(groupPosition).getName();
            childHolder.commentText.setText(commentMap.get(tempInstallItems.get(groupPosition).getPackageName()));

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows must report selectable, or the list would not call the child click
            // handler that opens the text dialog.
            return true;
        }
    }
}
