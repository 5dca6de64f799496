package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.FloatRatingBar;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import widget.RestricSpeedPopup;

public class AppsRecyclerviewFragment extends BaseFragment {


    private ArrayList<Item> items = new ArrayList<Item>();
    String appId;
    String cachedIconList;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private DownLoadUtils mDownLoadUtils;


    /**
     * Adapter for one horizontal section of the app list; each row is bound according to its view
     * type (27 to 31), and every row reads its data from datas at the bound position.
     */
    class RecyAdapter extends RecyclerView.Adapter {
        private ArrayList<Appcommonly> datas = null;

        /**
         * Binds one row by view type. Click listeners capture the position passed in here, so each
         * click reads datas at that index when the click happens, not at bind time.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // 如果没有数据
            if (datas == null || datas.size() == 0) {
                return;
            }
            // Positions below zero are ignored here. Any index error that still occurs is
            // swallowed by the outer catch, which leaves the row partly bound.
            if (position < 0 || position > datas.size()) {
                return;
            }

            // One catch around the whole switch means any runtime failure in a branch stops
            // binding that row silently; views already set keep their values.
            try {

                // The type numbers below must match what getItemViewType returns and which holder
                // class onCreateViewHolder builds for it. Otherwise the cast in each case fails
                // and is silently caught.
                int type = getItemViewType(position);


                switch (type) {

                    case 27: {

                        // Type 27 uses the ReayHolder layout: a rated row with an icon, a name and
                        // a download button.
                        ReayHolder reayHolder = (ReayHolder) holder;

                        // If the gradient background cannot be applied, the button falls back to a
                        // plain drawable resource so it still looks skinned.
                        try {
                            reayHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            reayHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                            reayHolder.downButton.setBackgroundResource(SkinManager.getManager().getbootenDrawableRes());
                            System.gc();
                        }

                        // The real icon is loaded only when icons are enabled and a URL exists.
                        // Otherwise the icon is shown only if its URL was saved earlier in the
                        // "shengliuliang" list, and if not, a placeholder chosen by the light or
                        // dark theme is shown.
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            reayHolder.icon.setImageURI(uri);
                            reayHolder.icon.setVisibility(View.VISIBLE);
                        } else {
                            // The stored list is re-read on every bind so an icon revealed in
                            // another row is reflected here. The value is a comma-joined string of
                            // URLs, and the check is a substring match.
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            // contains is a substring test, so a URL that is part of a longer
                            // saved URL also counts as saved.
                            if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                reayHolder.icon.setImageURI(uri);
                                reayHolder.icon.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight()) {
                                    Uri uri = Uri.parse("res:///2130837618");
                                    reayHolder.icon.setImageURI(uri);
                                } else {
                                    Uri uri = Uri.parse("res:///2130837619");
                                    reayHolder.icon.setImageURI(uri);
                                }
                                reayHolder.icon.setVisibility(View.VISIBLE);
                            }
                        }
                        // When icons are enabled, a tap opens the app detail. When the icon was
                        // already revealed, or has no URL, a tap also opens the detail. Otherwise
                        // the first tap loads the real icon and saves its URL, and a later tap
                        // opens the detail.
                        reayHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                                    try {
                                        Item item = new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getsubapptype());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(), item);
                                    } catch (Exception e) {
                                        e.toString();
                                    }
                                } else if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                    try {
                                        Item item = new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getsubapptype());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(), item);
                                    } catch (Exception e) {
                                        e.toString();
                                    }
                                } else {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    reayHolder.icon.setImageURI(uri);
                                    reayHolder.icon.setVisibility(View.VISIBLE);
                                    // If cachedIconList is null here, string concatenation turns
                                    // it into the text "null" followed by the URL and a comma.
                                    // That text is what gets stored.
                                    cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                    try {
                                        // Saving the grown list is what makes later binds of any
                                        // row using this URL show the real icon.
                                        SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        reayHolder.name.setText(datas.get(position).getTitle());
                        reayHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                       // The score text may carry a trailing "分" unit, which is stripped before
                       // parsing. For example, "4.5分" becomes 4.5. Non-numeric text throws, and
                       // the outer catch ends binding of this row at this point.
                       reayHolder.ratingBar.setRate(Float.parseFloat(datas.get(position).getscoreValue().replaceAll("分", "")));
                        reayHolder.root.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());

                        // A tap on the whole row always opens the app detail with view type "app".
                        reayHolder.root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Item item = new Item();
                                    item.setID(datas.get(position).getID());
                                    item.setIcon(datas.get(position).getIcon());
                                    item.setAppType(datas.get(position).getsubapptype());
                                    item.setViewType("app");
                                    item.setPackageName(datas.get(position).getPackageName());
                                    Tools.openAppListDetail(getActivity(), item);
                                } catch (Exception e) {
                                    e.toString();
                                }

                            }
                        });

                        // Rows without a package name stop here. They keep the look and click
                        // handlers set above but get no download button state.
                        if (TextUtils.isEmpty(datas.get(position).getPackageName())) {
                            return;
                        }
                        final String packageName = datas.get(position).getPackageName();
                        // These flags are captured at bind time. The download handlers below use
                        // these values rather than re-reading them on click.
                        final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // Defaults to true when the preference has never been written.
                        final boolean firstShowRestrict = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // The popup is bound to a new adapter over section 1 of items, so this
                        // path requires items to hold at least two entries. The URL is the package
                        // URL followed by the package name and "&id=" plus the row id.
                        final RestricSpeedPopup popup = RestricSpeedPopup
                                .builder()
                                .with(getActivity())
                                .bindAdapter(new RecyAdapter(items.get(1).getappcommonly()))
                                .itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID())
                                .build();
                        // Button state: an installed app with an update available shows "升级", an
                        // installed app otherwise shows "打开", and an app not installed shows "安装".
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                reayHolder.downButton.setText("升级");
                                reayHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // "isflow" in the "PrivacyPolicy" preferences defaults to
                                        // true, meaning the mobile-data warning is shown until a
                                        // user ticks the checkbox in the dialog.
                                        boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                        // When JUtils reports its condition and the warning is
                                        // still enabled, a confirmation dialog is shown first.
                                        // Otherwise the download starts directly.
                                        if (JUtils.isAvailable() && Wifi) {

                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                            View view = dialog.getCustomView();
                                            // The dialog can be left only through its buttons or
                                            // the close icon, even though touching outside was
                                            // allowed in the builder.
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) view.findViewById(R.id.tuichu);
                                            Button button2 = (Button) view.findViewById(R.id.jixu);
                                            ImageView imageView2 = (ImageView) view.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);

                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView2.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                            // The close icon starts the download only when "don't
                                            // remind" is ticked; in that case it also turns the
                                            // warning off. Unticked, it just dismisses the dialog.
                                            imageView2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked())

                                                    {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            // Downloads go through DownLoadUtils by default, or
                                                            // through a browser URL with "&sysbrowser=yes" when
                                                            // phone-web download is enabled.
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                            } else {

                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }

                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });

                                            // This button opens the system Wi-Fi settings. The
                                            // activity class name differs by API level, with 11 as
                                            // the cut-off, and a missing activity is swallowed.
                                            button1.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {

                                                    try {


                                                        Intent intent = new Intent();

                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            // Continue: if ticked, the warning is turned off, and
                                            // then the download always starts.
                                            button2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked()) {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });


                                        } else {//非流量
                                            // A download needs the restricted-speed handling only
                                            // while that flag is set and the popup has not been
                                            // marked as seen. A logged-in user gets the buffer set
                                            // to 1024 and downloads at once; anyone else sees the
                                            // popup instead.
                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                } else {

                                                    popup.showPopupWindow();
                                                    // The URL is set again after showing the popup. It
                                                    // is the same value the builder received.
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }

                                    }
                                });
                            } else {
                                reayHolder.downButton.setText("打开");
                                reayHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            //未安装
                            reayHolder.downButton.setText("安装");
                            reayHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @SuppressLint("RestrictedApi")
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> map = new HashMap<String, String>();

                                    // For analytics event "042", the download kind is recorded as
                                    // software or game; any other subapptype sends an empty map. A
                                    // null subapptype throws here, which is not inside a catch.
                                    if (datas.get(position).getsubapptype().equals("soft")) {

                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {

                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                    if (JUtils.isAvailable() && Wifi) {

                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                        View view = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) view.findViewById(R.id.tuichu);
                                        Button button2 = (Button) view.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) view.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                        TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) view.findViewById(R.id.title1);
                                        TextView content = (TextView) view.findViewById(R.id.content);

                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked()) {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                        button1.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {

                                                try {
                                                    Intent intent = new Intent();

                                                    if (Build.VERSION.SDK_INT >= 11) {
                                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });

                                        button2.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked())

                                                {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });


                                    } else {//非流量
                                        try {
                                            // A toast failure must not block the download, so it
                                            // is caught on its own.
                                            JUtils.ToastLong("请求下载中");
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                        // This reads items, the fragment's section list, at the
                                        // row position and not datas. A cloud-drive URL there
                                        // sends the user to DetailWeb in place of a direct
                                        // download.
                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            //网盘下载
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else {


                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);

                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }

                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    }

                                }
                            });

                        }


                        break;
                    }


                    // Type 28 is an app-collection card: a title, an app count and a grid of
                    // icons.
                    case 28: {

                        YYJHolder yyjHolder = (YYJHolder) holder;

                        yyjHolder.title.setText(datas.get(position).getTitle());
                        yyjHolder.title.setTextColor(SkinManager.getManager().getTextColor());
                        // Shows the app count, for example "共12个应用" for a count of 12.
                        yyjHolder.num.setText("共" + datas.get(position).getAppsize() + "个应用");
                        ArrayList<String> icons = datas.get(position).getIcons();
                        AppListGridViewAdapter adapter = new AppListGridViewAdapter(icons, getContext());

                        yyjHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        yyjHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Item item = new Item();
                                // Fields are filled in the order listed. If the member id is not
                                // numeric, parseInt throws and the later fields stay unset, but
                                // the detail is still opened with the partial item.
                                try {
                                    item.setID(datas.get(position).getID());
                                    item.setParent(datas.get(position).getyyjparent());
                                    item.setContentType(datas.get(position).getyyjcontenttype());
                                    item.setType("theme");

                                    item.setIcons(datas.get(position).getIcons());
                                    item.setTitle(datas.get(position).getTitle());
                                    item.setComment(datas.get(position).getyyjcomment());
                                    item.setSize(datas.get(position).getyyjsize());

                                    item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                    item.setnickname(datas.get(position).getyyjnickname());
                                    item.setCollectioned(datas.get(position).getisCollectioned());
                                    item.setFav(datas.get(position).getyyjisfav());
                                    item.setIslike(datas.get(position).islike());
                                    item.setFavCount(datas.get(position).getyyjfavcount());
                                    item.setAppSize(datas.get(position).getAppsize());
                                    item.settime(datas.get(position).getyyjtime());
                                    item.setViewcount(datas.get(position).getyyjviewcount());

                                    item.setSupportCount(datas.get(position).getyyjsupportcount());
                                    item.setReplycount(datas.get(position).getyyjreplycount());
                                } catch (Exception e) {
                                }
                                ContentOrJumpDetail(datas.get(position), item);
                            }
                        });

                        yyjHolder.gridView.setAdapter(adapter);
                        // A transparent selector hides the grid's default press highlight.
                        yyjHolder.gridView.setSelector(new ColorDrawable(0));

                        // A tap on any grid cell opens the whole collection. The cell index
                        // position2 is not used.
                        yyjHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                Item item = new Item();
                                try {
                                    item.setID(datas.get(position).getID());
                                    item.setParent(datas.get(position).getyyjparent());
                                    item.setContentType(datas.get(position).getyyjcontenttype());
                                    item.setType("theme");

                                    item.setIcons(datas.get(position).getIcons());
                                    item.setTitle(datas.get(position).getTitle());
                                    item.setComment(datas.get(position).getyyjcomment());
                                    item.setSize(datas.get(position).getyyjsize());

                                    item.setMemberid(Integer.parseInt(datas.get(position).getyyjmemberid()));
                                    item.setnickname(datas.get(position).getyyjnickname());
                                    item.setCollectioned(datas.get(position).getisCollectioned());
                                    item.setFav(datas.get(position).getyyjisfav());
                                    item.setIslike(datas.get(position).islike());
                                    item.setFavCount(datas.get(position).getyyjfavcount());
                                    item.setAppSize(datas.get(position).getAppsize());
                                    item.settime(datas.get(position).getyyjtime());
                                    item.setViewcount(datas.get(position).getyyjviewcount());

                                    item.setSupportCount(datas.get(position).getyyjsupportcount());
                                    item.setReplycount(datas.get(position).getyyjreplycount());
                                } catch (Exception e) {
                                }
                                ContentOrJumpDetail(datas.get(position), item);
                            }
                        });


                        break;
                    }

                    // Type 29 is a featured card with a banner, an icon and a download button. It
                    // is bound inside its own try, so a failure anywhere skips the rest of the
                    // card.
                    case 29: {

                        JXHolder jxHolder = (JXHolder) holder;


                        try {
                            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
                            ViewGroup.LayoutParams layoutParams = jxHolder.rootView.getLayoutParams();


                            // Card width is the screen width divided by 1.1. For example, a 1080
                            // px screen gives (int)(1080 / 1.1) = 981 px. The params object is
                            // changed in place without requestLayout.
                            int width = defaultDisplay.getWidth();


                            layoutParams.width = (int) (width / 1.1);


                            jxHolder.name.setText(datas.get(position).getTitle());
                            jxHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                            jxHolder.content.setText(datas.get(position).getcomment());

                            if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                jxHolder.icon.setImageURI(uri);
                                jxHolder.icon.setVisibility(View.VISIBLE);
                            } else {
                                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                                if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                    Uri uri = Uri.parse(datas.get(position).getIcon());
                                    jxHolder.icon.setImageURI(uri);
                                    jxHolder.icon.setVisibility(View.VISIBLE);
                                } else {
                                    if (AppConfig.getInstance().isLight()) {
                                        Uri uri = Uri.parse("res:///2130837618");
                                        jxHolder.icon.setImageURI(uri);
                                    } else {
                                        Uri uri = Uri.parse("res:///2130837619");
                                        jxHolder.icon.setImageURI(uri);
                                    }
                                    jxHolder.icon.setVisibility(View.VISIBLE);
                                }

                            }


                            jxHolder.icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When icons are enabled, the test for a direct open is based
                                    // on the banner URL, while the reveal below uses the icon URL.
                                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getiappBanner())) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getIcon());
                                        jxHolder.icon.setImageURI(uri);
                                        jxHolder.icon.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });


                            // The banner follows the same reveal rule as the icon, but it has no
                            // placeholder. When not revealed, the view is shown with whatever
                            // image it last held.
                            if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getiappBanner())) {
                                Uri uri = Uri.parse(datas.get(position).getiappBanner());
                                jxHolder.imageView.setImageURI(uri);
                                jxHolder.imageView.setVisibility(View.VISIBLE);
                            } else {
                                cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                                if (cachedIconList != null && datas.get(position).getiappBanner() != null && cachedIconList.contains(datas.get(position).getiappBanner())) {
                                    Uri uri = Uri.parse(datas.get(position).getiappBanner());
                                    jxHolder.imageView.setImageURI(uri);
                                    jxHolder.imageView.setVisibility(View.VISIBLE);
                                } else {
                                    jxHolder.imageView.setVisibility(View.VISIBLE);
                                }

                            }


                            jxHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getiappBanner())) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else if (cachedIconList != null && (datas.get(position).getiappBanner() == null || cachedIconList.contains(datas.get(position).getiappBanner()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getiappBanner());
                                        jxHolder.imageView.setImageURI(uri);
                                        jxHolder.imageView.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getiappBanner() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }
                            });
                            jxHolder.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
                            jxHolder.backgroundView.setBackgroundResource(SkinManager.getManager().getDrawabbooten());
                            try {
                                jxHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                                jxHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                                System.gc();
                            } catch (Exception e) {
                                e.toString();
                            }
                            jxHolder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    try {
                                        Item item = new Item();
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getsubapptype());
                                        // The view type is set to "app" only for "cyapp" rows.
                                        // Other rows open the detail without a view type. A null
                                        // subviewtype throws and is caught.
                                        if (datas.get(position).getsubviewtype().equals("cyapp")) {

                                            item.setViewType("app");
                                        }
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(), item);
                                    } catch (Exception e) {
                                        e.toString();
                                    }

                                }


                            });
                            if (TextUtils.isEmpty(datas.get(position).getPackageName())) {
                                return;
                            }
                            final String packageName = datas.get(position).getPackageName();
                            final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                            final boolean firstShowRestrict = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                            // The popup here is bound to section 3 of items, so items must hold at
                            // least four entries.
                            final RestricSpeedPopup popup = RestricSpeedPopup
                                    .builder()
                                    .with(getActivity())
                                    .bindAdapter(new RecyAdapter(items.get(3).getappcommonly()))
                                    .itemPosition(position)
                                    .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID())
                                    .build();
                            if (Tools.checkInstalled(packageName)) {
                                if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                    jxHolder.downButton.setText("升级");
                                    jxHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                    jxHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                            if (JUtils.isAvailable() && Wifi) {

                                                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                                View view = dialog.getCustomView();
                                                dialog.setCancelable(false);
                                                Button button1 = (Button) view.findViewById(R.id.tuichu);
                                                Button button2 = (Button) view.findViewById(R.id.jixu);
                                                ImageView imageView2 = (ImageView) view.findViewById(R.id.close);
                                                final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                                CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                                TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                                TextView title1 = (TextView) view.findViewById(R.id.title1);
                                                TextView content = (TextView) view.findViewById(R.id.content);

                                                cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                                button1.setTextColor(SkinManager.getManager().getinfotext());
                                                title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                                title1.setTextColor(SkinManager.getManager().getinfotext());
                                                content.setTextColor(SkinManager.getManager().getinfotext());
                                                imageView2.setColorFilter(SkinManager.getManager().getinfotext());
                                                checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                                imageView2.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        if (checkBox.isChecked())

                                                        {
                                                            try {

                                                                SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = settings.edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                                } else {

                                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                                }

                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });

                                                button1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {

                                                        try {


                                                            Intent intent = new Intent();

                                                            if (Build.VERSION.SDK_INT >= 11) {
                                                                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                            } else {
                                                                intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                            }
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                });

                                                button2.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        if (checkBox.isChecked()) {
                                                            try {

                                                                SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = settings.edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });


                                            } else {//非流量
                                                if (needRestrictSpeed && firstShowRestrict) {
                                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                                        AppConfig.getInstance().setBuffer(1024);
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } else {

                                                        popup.showPopupWindow();
                                                        popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                    }
                                                } else {
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                }
                                            }

                                        }
                                    });
                                } else {
                                    jxHolder.downButton.setText("打开");
                                    jxHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                    jxHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.openApp(getActivity(), packageName);
                                        }
                                    });
                                }
                            } else {
                                //未安装
                                jxHolder.downButton.setText("安装");
                                jxHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("RestrictedApi")
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, String> map = new HashMap<String, String>();

                                        if (datas.get(position).getsubapptype().equals("soft")) {

                                            map.put("下载的类型", "软件");
                                        }
                                        if (datas.get(position).getsubapptype().equals("game")) {

                                            map.put("下载的类型", "游戏");
                                        }
                                        MobclickAgent.onEvent(getActivity(), "042", map);
                                        boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                        if (JUtils.isAvailable() && Wifi) {

                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) view.findViewById(R.id.tuichu);
                                            Button button2 = (Button) view.findViewById(R.id.jixu);
                                            ImageView imageView = (ImageView) view.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);

                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked()) {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });

                                            button1.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {

                                                    try {
                                                        Intent intent = new Intent();

                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            button2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked())

                                                    {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });


                                        } else {//非流量
                                            try {
                                                JUtils.ToastLong("请求下载中");
                                            } catch (Exception e) {
                                                e.toString();
                                            }
                                            if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                                //网盘下载
                                                Intent intent = new Intent(getActivity(), DetailWeb.class);
                                                intent.putExtra("url", items.get(position).getyunUrl());
                                                intent.putExtra("from", "down");
                                                startActivity(intent);
                                            } else {


                                                if (needRestrictSpeed && firstShowRestrict) {
                                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                                        AppConfig.getInstance().setBuffer(1024);

                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }

                                                    } else {
                                                        popup.showPopupWindow();
                                                        popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                    }
                                                } else {
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                }
                                            }
                                        }

                                    }
                                });

                            }


                        } catch (Exception e) {
                            e.toString();
                        }
                        break;
                    }


                    // Type 30 uses the KKHolder layout: an icon, a name, a comment and a download
                    // button.
                    case 30: {
                        KKHolder kkHolder = (KKHolder) holder;
                        kkHolder.name.setText(datas.get(position).getTitle());
                        kkHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                        kkHolder.content.setText(datas.get(position).getcomment());
                        kkHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            kkHolder.icon.setImageURI(uri);
                            kkHolder.icon.setVisibility(View.VISIBLE);
                        } else {
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                kkHolder.icon.setImageURI(uri);
                                kkHolder.icon.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight()) {
                                    Uri uri = Uri.parse("res:///2130837618");
                                    kkHolder.icon.setImageURI(uri);
                                } else {
                                    Uri uri = Uri.parse("res:///2130837619");
                                    kkHolder.icon.setImageURI(uri);
                                }
                                kkHolder.icon.setVisibility(View.VISIBLE);
                            }
                            // The icon click handler is set only when the real icon was not shown
                            // at bind time. With icons enabled, the icon keeps whatever listener a
                            // recycled holder last had.
                            kkHolder.icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());

                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getIcon());
                                        kkHolder.icon.setImageURI(uri);
                                        kkHolder.icon.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }
                            });


                        }
                        try {
                            kkHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            kkHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }
                        kkHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                try {
                                    Item item = new Item();
                                    item.setID(datas.get(position).getID());
                                    item.setIcon(datas.get(position).getIcon());
                                    item.setAppType(datas.get(position).getsubapptype());
                                    if (datas.get(position).getsubviewtype().equals("cyapp")) {

                                        item.setViewType("app");
                                    }
                                    item.setPackageName(datas.get(position).getPackageName());

                                    Tools.openAppListDetail(getActivity(), item);
                                } catch (Exception e) {
                                    e.toString();
                                }

                            }


                        });
                        if (TextUtils.isEmpty(datas.get(position).getPackageName())) {
                            return;
                        }
                        final String packageName = datas.get(position).getPackageName();
                        final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        final boolean firstShowRestrict = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        // The popup here is bound to section 4 of items, so items must hold at
                        // least five entries.
                        final RestricSpeedPopup popup = RestricSpeedPopup
                                .builder()
                                .with(getActivity())
                                .bindAdapter(new RecyAdapter(items.get(4).getappcommonly()))
                                .itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID())
                                .build();
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                kkHolder.downButton.setText("升级");
                                kkHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("RestrictedApi")
                                    @Override
                                    public void onClick(View v) {

                                        boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                        if (JUtils.isAvailable() && Wifi) {

                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button button1 = (Button) view.findViewById(R.id.tuichu);
                                            Button button2 = (Button) view.findViewById(R.id.jixu);
                                            ImageView imageView2 = (ImageView) view.findViewById(R.id.close);
                                            final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);

                                            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button1.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            imageView2.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                            imageView2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked())

                                                    {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                            } else {

                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }

                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });

                                            button1.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {

                                                    try {


                                                        Intent intent = new Intent();

                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });

                                            button2.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    if (checkBox.isChecked()) {
                                                        try {

                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = settings.edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });


                                        } else {//非流量
                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                } else {

                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }

                                    }
                                });
                            } else {
                                kkHolder.downButton.setText("打开");
                                kkHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            //未安装
                            kkHolder.downButton.setText("安装");
                            kkHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> map = new HashMap<String, String>();

                                    if (datas.get(position).getsubapptype().equals("soft")) {

                                        map.put("下载的类型", "软件");
                                    }
                                    if (datas.get(position).getsubapptype().equals("game")) {

                                        map.put("下载的类型", "游戏");
                                    }
                                    MobclickAgent.onEvent(getActivity(), "042", map);
                                    boolean Wifi = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE).getBoolean("isflow", true);

                                    if (JUtils.isAvailable() && Wifi) {

                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();

                                        View view = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button button1 = (Button) view.findViewById(R.id.tuichu);
                                        Button button2 = (Button) view.findViewById(R.id.jixu);
                                        ImageView imageView = (ImageView) view.findViewById(R.id.close);
                                        final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView cardView = (CardView) view.findViewById(R.id.mcard);
                                        TextView title = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) view.findViewById(R.id.title1);
                                        TextView content = (TextView) view.findViewById(R.id.content);

                                        cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button1.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        imageView.setColorFilter(SkinManager.getManager().getinfotext());
                                        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked()) {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                        button1.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {

                                                try {
                                                    Intent intent = new Intent();

                                                    if (Build.VERSION.SDK_INT >= 11) {
                                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });

                                        button2.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (checkBox.isChecked())

                                                {
                                                    try {

                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                                dialog.dismiss();
                                            }
                                        });


                                    } else {//非流量
                                        try {
                                            JUtils.ToastLong("请求下载中");
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            //网盘下载
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else {


                                            if (needRestrictSpeed && firstShowRestrict) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);

                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {


                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }

                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {

                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);

                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    }

                                }
                            });

                        }
                        break;
                    }

                    // Type 31 is a pre-release row: the button handles booking instead of
                    // download.
                    case 31: {

                        YYHolder yyHolder = (YYHolder) holder;
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            yyHolder.iconView.setImageURI(uri);
                            yyHolder.iconView.setVisibility(View.VISIBLE);
                        } else {
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && datas.get(position).getIcon() != null && cachedIconList.contains(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                yyHolder.iconView.setImageURI(uri);
                                yyHolder.iconView.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight()) {
                                    Uri uri = Uri.parse("res:///2130837618");
                                    yyHolder.iconView.setImageURI(uri);
                                } else {
                                    Uri uri = Uri.parse("res:///2130837619");
                                    yyHolder.iconView.setImageURI(uri);
                                }
                                yyHolder.iconView.setVisibility(View.VISIBLE);
                            }
                            // As in type 30, the reveal listener is attached only when the real
                            // icon was not shown directly.
                            yyHolder.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (datas.get(position).getIcon() == null || cachedIconList.contains(datas.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());
                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(datas.get(position).getIcon());
                                        yyHolder.iconView.setImageURI(uri);
                                        yyHolder.iconView.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + datas.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                        yyHolder.name.setText(datas.get(position).getTitle());
                        yyHolder.name.setTextColor(SkinManager.getManager().getTextColor());
                        yyHolder.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        try {
                            yyHolder.downloadButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            yyHolder.downloadButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }
                        yyHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Item item = new Item();
                                    item.setID(datas.get(position).getID());
                                    item.setIcon(datas.get(position).getIcon());
                                    item.setAppType(datas.get(position).getsubapptype());

                                    item.setisYuyue(datas.get(position).getisYuyue());

                                    item.setComment(datas.get(position).getcomment());
                                    item.setTitle(datas.get(position).getTitle());
                                    // The app size is passed in the middle field for this detail
                                    // view.
                                    item.setMiddle(datas.get(position).getAppsize());

                                    item.setPackageName(datas.get(position).getPackageName());
                                    Tools.openAppListDetail(getActivity(), item);
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                        });


                        // The booking state is 1 for not booked and 2 for booked. Any other value
                        // leaves the button's text and listener as they were from a recycled
                        // holder.
                        if (datas.get(position).getisYuyue() == 1) {
                            yyHolder.downloadButton.setText("预约");
                            //未预约
                            yyHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {

                                        // Booking requires login. The holder and position are
                                        // passed so the result can update this row's button.
                                        YUyue(datas.get(position).getID(), yyHolder, position);
                                    } else {
                                        // 没登录 跳转到登录页面
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }

                                }
                            });

                        } else if (datas.get(position).getisYuyue() == 2) {
                            yyHolder.downloadButton.setText("已预约");
                            yyHolder.downloadButton.setTextColor(Color.parseColor("#000000"));
                            yyHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JUtils.Toast("预约过了,上线后会通知你哦");
                                }
                            });

                        }


                        break;
                    }

                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }




        /**
         * Holder for type 27 rows. The icon id comes from the qiu.niorgai library's R class, so
         * the layout must use that id.
         */
        class ReayHolder extends RecyclerView.ViewHolder {

            ViewGroup root;

           FloatRatingBar ratingBar;
            TextView name;
            TextView downButton;
            SimpleDraweeView icon;


            public ReayHolder(View itemView) {
                super(itemView);
                root = (ViewGroup) itemView.findViewById(R.id.root);


              ratingBar=(FloatRatingBar)itemView.findViewById(R.id.ratingBar);
                name = (TextView) itemView.findViewById(R.id.name);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
            }
        }

        /**
         * Holder for type 31 rows. The content view is looked up but is not bound in
         * onBindViewHolder.
         */
        class YYHolder extends RecyclerView.ViewHolder {


            SimpleDraweeView iconView;
            TextView downloadButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

            public YYHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downloadButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView=(ViewGroup)itemView.findViewById(R.id.rootView);
            }
        }


        /**
         * Holder for type 30 rows.
         */
        class KKHolder extends RecyclerView.ViewHolder {


            SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

            public KKHolder(View itemView) {
                super(itemView);

                icon=(SimpleDraweeView)itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton=(TextView)itemView.findViewById(R.id.downbutton);
                name=(TextView)itemView.findViewById(R.id.name);
                content=(TextView)itemView.findViewById(R.id.content);
                rootView=(ViewGroup)itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * Holder for type 29 rows. imageView is the banner and backgroundView takes the skin's
         * button drawable.
         */
        class JXHolder extends RecyclerView.ViewHolder {


            SimpleDraweeView imageView;
           SimpleDraweeView icon;
            TextView downButton;
            TextView name;
            TextView content;
            ViewGroup rootView;
            RelativeLayout backgroundView;

            public JXHolder(View itemView) {
                super(itemView);

                imageView=(SimpleDraweeView)itemView.findViewById(R.id.imageview);
                icon=(SimpleDraweeView)itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton=(TextView)itemView.findViewById(R.id.downbutton);
                name=(TextView)itemView.findViewById(R.id.name);
                content=(TextView)itemView.findViewById(R.id.content);
                rootView=(ViewGroup)itemView.findViewById(R.id.rootView);
                backgroundView=(RelativeLayout)itemView.findViewById(R.id.bg_root);


            }
        }

        /**
         * Holder for type 28 collection cards.
         */
        class YYJHolder extends RecyclerView.ViewHolder {
            GridView gridView;
            TextView title;
            TextView num;
            ViewGroup rootView;

            public YYJHolder(View itemView) {
                super(itemView);
                gridView = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                title = (TextView) itemView.findViewById(R.id.app_list_title);
                num = (TextView) itemView.findViewById(R.id.app_list_num);
                rootView=(ViewGroup)itemView.findViewById(R.id.rootView);
            }
        }
    }
}
