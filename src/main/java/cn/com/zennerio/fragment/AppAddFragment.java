/*
 * Lists the apps installed on the device and, when one is tapped, hands its details back to the
 * hosting activity. onCreateView inflates the layout and keeps the inflater. onViewCreated then
 * calls findView, which binds the views, applies the skin colours and starts loadLocalInstallApk.
 * That method reads the app list on a shared executor and posts back to the UI thread to attach a
 * ListAdapter. Tapping a row writes an icon PNG into the temporary download directory, fills an
 * Item from the app info, returns it as the "item" extra with RESULT_OK and finishes the activity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Relies on onCreateView running before onViewCreated, because findView reads rootView and the
 * adapter inflates rows with mInflater.
 */
public class AppAddFragment extends BaseFragment {


    private View rootView;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Maps a package name to its selected flag; getSeletedApps and getSeletedPackanames only count
     * entries whose value is true.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();
    private ArrayList<String> selectedAppPackageNames;
    private ArrayList<String> localAppsPackagenames;
    private LayoutInflater mInflater;
    private ViewGroup viewGroup;
    private ProgressBar bar;
    /**
     * Backs the adapter; after loading it refers to the same list object as
     * applicationInstallItemInfoList.
     */
    private List<ApplicationItemInfo> tempInstallItems;
    private List<ApplicationItemInfo> applicationInstallItemInfoList;

    /**
     * viewGroup is the loading overlay that loadLocalInstallApk shows and hides. All three lookups
     * must happen before rootView is reassigned below, since they search the inflated layout.
     */
    private void findView() {
        viewGroup = (ViewGroup) rootView.findViewById(R.id.undefined);
        bar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        listView = (ListView) rootView.findViewById(R.id.list);

        // From here on rootView is the R.id.root child, so setSkin paints that view's background,
        // not the whole inflated layout.
        rootView = rootView.findViewById(R.id.root);

        loadLocalInstallApk();
        setSkin();
    }

    /**
     * Searches three sources in order and returns the first package-name match: the loaded list,
     * tempInstallItems, then the global AppField.apps. Each source is skipped when null. Returns
     * null when no source has the package.
     */
    private ApplicationItemInfo getApp(String pkg) {
        if (applicationInstallItemInfoList != null)
            for (ApplicationItemInfo info : applicationInstallItemInfoList)
                if (info.getPackageName().equals(pkg)) {
                    return info;
                }
        if (tempInstallItems != null)
            for (ApplicationItemInfo info : tempInstallItems)
                if (info.getPackageName().equals(pkg)) {
                    return info;
                }
        if (AppField.apps != null)
            for (ApplicationItemInfo info : AppField.apps)
                if (info.getPackageName().equals(pkg)) {
                    return info;
                }
        return null;
    }

    /**
     * Builds a semicolon-separated list of the permissions the package requests. Returns an empty
     * string if the package is not installed or requests none.
     */
    private String getPermisson(String packageName) {
        String permisson = "";

        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // The second lookup asks again with GET_PERMISSIONS so that requestedPermissions is
            // filled in.
            packageInfo = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_PERMISSIONS);

            String pkgPermissions[] = packageInfo.requestedPermissions;

            if (pkgPermissions == null)
                return permisson;

            // Each permission is prefixed with ';', so ["A","B"] gives ";A;B", and the strip below
            // turns it into "A;B".
            for (int i = 0; i < pkgPermissions.length; i++) {
                permisson += ";" + pkgPermissions[i];
            }
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("ChoseApk.class", "Could'nt retrieve permissions for package");
        }
        //去除开头的;
        if (permisson.startsWith(";"))
            permisson = permisson.substring(1, permisson.length());
        return permisson;
    }

    /**
     * Entries for packages that getApp cannot find are added as null, so the result can hold
     * nulls.
     */
    private ArrayList<ApplicationItemInfo> getSeletedApps() {
        ArrayList<ApplicationItemInfo> seletedApps = new ArrayList<>();
        for (String key : selectedMap.keySet()) {
            if (selectedMap.get(key) == true) {
                ApplicationItemInfo info = getApp(key);
                Tools.print("info =" + info);
                seletedApps.add(info);
            }
        }
        return seletedApps;
    }

    /**
     * Returns null rather than an empty list when nothing is selected. The same value is also
     * cached in selectedAppPackageNames.
     */
    private ArrayList<String> getSeletedPackanames() {
        ArrayList<String> seletedApps = null;
        for (String key : selectedMap.keySet()) {
            if (selectedMap.get(key) == true) {
                if (seletedApps == null)
                    seletedApps = new ArrayList<>();
                seletedApps.add(key);
            }
        }
        selectedAppPackageNames = seletedApps;
        return seletedApps;
    }

    /**
     * Shows the loading overlay, then fetches the installed apps off the UI thread. The Activity
     * is captured up front so the background task does not call getActivity itself.
     */
    private void loadLocalInstallApk() {
        viewGroup.setVisibility(View.VISIBLE);
        final Activity activity = getActivity();
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                applicationInstallItemInfoList = LocalAppCache.getInstance().getLocalApplicationInfo(activity,
                        87);
                // A null result becomes an empty list so the adapter's getCount works.
                // localAppsPackagenames is only built when the cache returned a list.
                if (applicationInstallItemInfoList == null) {
                    applicationInstallItemInfoList = new ArrayList<>();
                } else {
                    localAppsPackagenames = new ArrayList<>();
                    for (ApplicationItemInfo info : applicationInstallItemInfoList)
                        localAppsPackagenames.add(info.getPackageName());
                }

                tempInstallItems = applicationInstallItemInfoList;

                // The adapter is created and attached on the UI thread. The null checks cover
                // views that were never bound.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ListAdapter();
                        if (listView != null)
                            listView.setAdapter(adapter);
                        if (viewGroup != null)
                            viewGroup.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void setSkin() {
        StatusBarCompat.setStatusBarColor(getActivity(), SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        listView.setDivider(SkinManager.getManager().getListViewDriver());
        MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());
    }

    static class HoldView {
        View rootLayout;
        SimpleDraweeView icon;
        TextView nameText;
        TextView packageText;
        TextView versionText;
    }

    /**
     * Row count comes straight from tempInstallItems. getItem and getItemId are not used for
     * lookups; rows read tempInstallItems by position.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tempInstallItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HoldView holdView;
            // Standard holder reuse: a new row is inflated and tagged with its HoldView, while
            // recycled rows take the holder back from the tag.
            if (convertView == null) {
                holdView = new HoldView();
                convertView = mInflater.inflate(R.layout.app_add_list_item, parent, false);
                holdView.rootLayout = convertView.findViewById(R.id.root);
                holdView.icon = (SimpleDraweeView) convertView.findViewById(qiu.niorgai.R.id.icon);
                holdView.nameText = (TextView) convertView.findViewById(R.id.name);
                holdView.packageText = (TextView) convertView.findViewById(R.id.app_info_pac);
                holdView.versionText = (TextView) convertView.findViewById(R.id.app_info_code);
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }

            // Skin colours are applied on every bind, so recycled rows pick up the current skin.
            holdView.rootLayout.setBackgroundColor(SkinManager.getManager().getItemBackground());
            holdView.nameText.setTextColor(SkinManager.getManager().getTextColor());
            holdView.packageText.setTextColor(SkinManager.getManager().getTextColor());
            holdView.versionText.setTextColor(SkinManager.getManager().getTextColor());

            // An item's Drawable icon wins; otherwise its string icon is parsed as a URI. Any
            // exception while filling the texts is caught, leaving the rest of the row as it was.
            try {
                if (tempInstallItems != null && tempInstallItems.get(position).getIcon() != null)
                    holdView.icon.setImageDrawable(tempInstallItems.get(position).getIcon());
                else
                    holdView.icon.setImageURI(Uri.parse(tempInstallItems.get(position).getStringIcon()));
                holdView.nameText.setText(tempInstallItems.get(position).getName().toString());
                holdView.packageText.setText("" + tempInstallItems.get(position).getPackageName().toString());
                // Gives text such as "v.1.2(12) " followed by the size and date strings, joined by
                // spaces.
                holdView.versionText.setText("v."
                                + tempInstallItems.get(position).getVersion().toString()
                                + "(" + tempInstallItems.get(position).getVersionCode() + ")"
                                + " " + tempInstallItems.get(position).getAppsize().toString()
                                + " " + tempInstallItems.get(position).getAppDate().toString()
                );

            } catch (Exception e) {
            }

            // The listener captures the position of this bind; it is set again each time the row
            // is reused.
            holdView.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    ApplicationItemInfo info = tempInstallItems.get(position);

                    // Every branch writes to the same tmp.png, so the last tapped app overwrites
                    // the file. Without an app icon, the fallback image depends on the SDK level.
                    // If writing fails, the catch retries with local_photo.
                    try {
                        if (info.getIcon() != null) {
                            FileUtil.drawableTofile(info.getIcon(),
                                    LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");// 转化后的图片存放在本地目录
                        } else if (Build.VERSION.SDK_INT >= 21) {
                            FileUtil.drawableTofile(
                                    getActivity().getBaseContext().getResources()
                                            .getDrawable(R.mipmap.white_save),
                                    LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");// 转化后的图片存放在本地目录
                        } else {
                            FileUtil.drawableTofile(
                                    getActivity().getBaseContext().getResources()
                                            .getDrawable(R.mipmap.local_photo),
                                    LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");// 转化后的图片存放在本地目录
                        }
                    } catch (Exception e) {

                        try {
                            if (Build.VERSION.SDK_INT >= 21) {
                                FileUtil.drawableTofile(
                                        getActivity().getBaseContext().getResources()
                                                .getDrawable(R.mipmap.local_photo, null),
                                        LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");// 转化后的图片存放在本地目录
                            } else {
                                FileUtil.drawableTofile(
                                        getActivity().getBaseContext().getResources()
                                                .getDrawable(R.mipmap.local_photo),
                                        LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");// 转化后的图片存放在本地目录
                            }
                        } catch (Exception e1) {
                            // Both attempts to write the icon failed; the user is told and the
                            // Item is still built below.
                            JUtils.Toast("外置应用图片转文件错误");
                        }
                    }

                    // Signature and permissions are read from PackageManager at tap time by
                    // package name.
                    Item item = new Item();

                    item.setName(info.getName());
                    item.setPackageName(info.getPackageName());
                    item.setVersionCode(info.getVersionCode());
                    item.setVersionName(info.getVersion());
                    item.setSource(info.getSourceDir());
                    item.setSize(FileUtil.getHumanSize(info.getFileSize()));
                    item.setSignature(getAppSignature(info.getPackageName()));
                    item.setPermission(getPermisson(info.getPackageName()));
                    if (info != null && info.getStringIcon() != null)
                        item.setStringIcon(info.getStringIcon());
                    // The icon path always points to tmp.png, whether or not the write above
                    // succeeded.
                    item.setIcon(LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                    intent.putExtra("item", item);
                    // The caller receives the Item under the "item" extra with RESULT_OK, and this
                    // screen closes.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

            return convertView;
        }
    }

    //获取已安装Apk文件的签名
    public String getAppSignature(String packageName) {
        // Returns the first signature as a hex string from toCharsString, or null when the package
        // is not installed.
        String signature = null;
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signature = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("LocalAppCache.getAppSignature", "getAppSignature Err:" + e.getMessage());
        }
        return signature;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is kept so that ListAdapter can inflate rows later.
        rootView = inflater.inflate(R.layout.app_add_wrap_content_fragment, container, false);
        mInflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds the views and starts the background load each time the view is created.
        findView();
    }


    /**
     * Does nothing here; it exists to satisfy BaseFragment.
     */
    @Override
    public void scrollToTop() {

    }

    /**
     * Also does nothing; this screen has no swipe-to-refresh.
     */
    @Override
    public void setSwipeToRefreshEnabled(Boolean b) {

    }
}
