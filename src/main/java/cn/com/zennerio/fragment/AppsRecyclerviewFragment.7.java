package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.Publish;
import cn.com.zennerio.market.Publishtoo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.ShareManager;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import widget.DividerItemDecoration;
import widget.RestricSpeedPopup;

/**
 * Fragment that shows a server-driven list in one RecyclerView. Each row's view type picks its
 * layout and its behaviour, which covers app rows, tag strips, points tasks, backup lists and home
 * sections.
 */
public class AppsRecyclerviewFragment extends BaseFragment {

    /**
     * Set just before otherpopupwindow() is called from a backup-app row. It holds a package name,
     * or "cn.com.zennerio.market" when the row has none.
     */
    String appId;
    /**
     * Backing list for appAdapter. Click listeners read it again by position when they fire, so
     * replacing or reordering it without notifying the adapter makes them act on other rows.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    private RecycleAdapter appAdapter;
    /**
     * Package used by the "related app sets" header; when it is null, a fixed package name is sent
     * instead.
     */
    private String packageName;
    // 省流量模式下用户点开过的图标地址，以逗号分隔
    String cachedIconList;
    private DownLoadUtils mDownLoadUtils;
    View contentView;
    private boolean fenlei;
    /**
     * Name of the sort option last picked in the sort row. It stays empty until the first bind of
     * a sort row fills it with the first option.
     */
    private String lastSelecteUrlName;
    private ArrayList<String> lePicTags;
    private final int tag;
    private final int list;

    /**
     * Expand flags for the points-task rows, one per fixed position. Each tap flips its flag, and
     * the flag's current value decides whether that tap shows or hides the detail text.
     */
    private boolean isVisible;
    private boolean isVisible1;
    private boolean isVisible2;
    private boolean isVisible3;
    private boolean isVisible4;
    private boolean isVisible5;
    private boolean isVisible6;
    private boolean isVisible7;

    /**
     * Used to read "isFirstShowRestrictSpeedWindow", which defaults to true when the key is
     * absent.
     */
    private SharedPreferencesUtils mSharedPreferencesUtils;

    private boolean isMySpecialCollection;
    /**
     * URL of the current sort choice. loadweb1 reloads it from the sort dialog and from the task
     * row at position 2.
     */
    private String firstURL = "";


    /**
     * Adapter for every row type of this fragment. onBindViewHolder casts the holder by
     * getItemViewType, so a type and its holder class must always be paired the same way in
     * creation and binding.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        String cachedUrl;
        String cachedName;

        /**
         * Holder for a section label row with an optional "more" link (view type 8).
         */
        public class LableHolder extends RecyclerView.ViewHolder {

            TextView moreText;
            TextView titleText;

            public LableHolder(View itemView) {
                super(itemView);

                moreText = (TextView) itemView.findViewById(R.id.more);
                titleText = (TextView) itemView.findViewById(R.id.title);
            }
        }

        /**
         * Holder for app rows with a header strip and a download button (view type 26).
         */
        class GXHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView downButton;
            TextView nameText;
            TextView typeNameText;
            TextView contentText;
            RelativeLayout bgRoot;
            RelativeLayout classifyContainer;
            ViewGroup rootView;

            public GXHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                nameText = (TextView) itemView.findViewById(R.id.name);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                contentText = (TextView) itemView.findViewById(R.id.content);

                bgRoot = (RelativeLayout) itemView.findViewById(R.id.bg_root);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * Holder for a titled five-column app grid section (view type 25).
         */
        public class YYHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            ViewGroup rootView;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout;

            public YYHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a titled single-column app section (view type 24).
         */
        public class KKJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            ViewGroup rootView;
            RelativeLayout classifyContainer;
            ViewGroup rootLayout;

            public KKJHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a horizontal app strip with its header hidden (view type 23).
         */
        public class JXHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public JXHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a titled five-column app grid section (view type 22).
         */
        public class HYYJHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public HYYJHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for a titled five-column daily app section (view type 21).
         */
        public class DailyHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            TextView typeNameText;
            RelativeLayout classifyContainer;
            ViewGroup rootView;
            ViewGroup rootLayout;

            public DailyHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                typeNameText = (TextView) itemView.findViewById(R.id.type_name_txt);
                classifyContainer = (RelativeLayout) itemView.findViewById(R.id.classify_container);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Binds one row. Every branch sets both the shown and the hidden state of the views it
         * touches, because holders are recycled between rows of the same type and would otherwise
         * keep the previous row's look and listeners.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // An empty or null list, or a negative position, binds nothing and leaves the recycled
            // holder as it was.
            if (items == null || items.size() == 0 || position < 0 || position > items.size())
                return;

            final Item item = items.get(position);


            // A null entry is skipped the same way, keeping whatever the holder showed before.
            if (item == null)
                return;

            // Any exception thrown while binding is caught at the bottom of this method. The row
            // then keeps whatever was set before the failing step.
            try {

                // Types 0, 3 and 4 share OneViewHolder and differ only in layout; every other
                // number maps to exactly one holder class.
                switch (getItemViewType(position)) {
                    case 0:
                    case 3:
                    case 4:

                        final OneViewHolder oneRow = (OneViewHolder) holder;
                        oneRow.rootContainerView.setBackgroundColor(SkinManager.getManager().gethomeback());
                        oneRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        // The section header shows on the first row in two cases: when the first
                        // item's view type is "list", or when this is a category page (fenlei)
                        // whose first item is "app". The && is evaluated before the ||, so the
                        // "list" case does not depend on fenlei. On other pages the header on row
                        // 0 follows isMySpecialCollection.
                        if (position == 0) {
                            if (fenlei && items != null && items.get(0).getViewType().equals("app")
                                    || items != null && items.get(0).getViewType().equals("list")) {
                                oneRow.classifyContainer.setVisibility(View.VISIBLE);
                            } else {
                                if (isMySpecialCollection)
                                    oneRow.classifyContainer.setVisibility(View.VISIBLE);
                                else
                                    oneRow.classifyContainer.setVisibility(View.GONE);
                            }
                        } else if (position == 1) {
                            // The second row gets a header only on category pages where that item
                            // is a "list" entry. Every row from position 2 on has it hidden.
                            if (fenlei && items.get(1).getViewType().equals("list")) {
                                oneRow.classifyContainer.setVisibility(View.VISIBLE);
                            } else {
                                oneRow.classifyContainer.setVisibility(View.GONE);
                            }
                        } else {
                            oneRow.classifyContainer.setVisibility(View.GONE);
                        }

                        // The footer strip appears only on the last row. For example, with 10
                        // items only position 9 shows it.
                        if (items != null && items.size() == position + 1) {
                            oneRow.bootContainer.setVisibility(View.VISIBLE);
                            oneRow.bootContainer.setBackgroundResource(SkinManager.getManager().getDrawabbooten());

                        } else {
                            oneRow.bootContainer.setVisibility(View.GONE);
                        }

                        // Items flagged autodownload == 2 start a download as soon as they are
                        // bound, when the network type reported is 1. A rebind of the same row
                        // calls prepareDownload again.
                        if (item.getautodownload() == 2 && getAPNType(getContext()) == 1) {
                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + item.getPackageName() + "&id=" + item.getID()), contentView);

                        }
                        oneRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                        // A highlighted time label takes its colour from the wording of the
                        // right-hand text: "上传" uses the prompt colour and "更新" uses the update
                        // colour. If both words appear, the update colour wins because it is
                        // applied last.
                        if (item.isShowRedColorTime()) {
                            if (item.getRight().contains("上传"))
                                oneRow.middleView.setTextColor(SkinManager.getManager().getPromptColor());
                            if (item.getRight().contains("更新"))
                                oneRow.middleView.setTextColor(SkinManager.getManager().getgxColor());
                        } else oneRow.middleView.setTextColor(getResources().getColor(R.color.gray_second));

                        // Icons load directly only when the icon setting is on and the item has an
                        // icon URL. Otherwise the row falls back to the low-data rule below.
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
                            Uri uri = Uri.parse(item.getIcon());
                            oneRow.iconView.setImageURI(uri);
                            oneRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            // In low-data mode, the pref "shengliuliang" holds the icon URLs the
                            // user has already tapped, as one comma-separated string. An icon is
                            // loaded if its URL appears anywhere in that string, which is a
                            // substring check and not an exact entry match.
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && item.getIcon() != null && cachedIconList.contains(item.getIcon())) {
                                Uri uri = Uri.parse(item.getIcon());
                                oneRow.iconView.setImageURI(uri);
                                oneRow.iconView.setVisibility(View.VISIBLE);
                            } else {
                                // Placeholder icon chosen by light or dark theme when the real
                                // icon is not loaded.
                                if (AppConfig.getInstance().isLight())
                                    oneRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                                else
                                    oneRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                                oneRow.iconView.setVisibility(View.VISIBLE);
                            }
                            // The first tap on a placeholder loads the real icon and records its
                            // URL. Later taps on an icon already in the list open the app detail
                            // instead.
                            oneRow.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (item.getIcon() == null || cachedIconList.contains(item.getIcon()))) {
                                        Tools.openAppListDetail(getActivity(), items.get(position));
                                    } else {
                                        Uri uri = Uri.parse(item.getIcon());
                                        oneRow.iconView.setImageURI(uri);
                                        oneRow.iconView.setVisibility(View.VISIBLE);
                                        // Appends the URL plus a trailing comma, e.g. "a.png,"
                                        // followed by "b.png" gives "a.png,b.png,". The updated
                                        // string is persisted right after.
                                        cachedIconList = cachedIconList + item.getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }


                        // With no appType, the row has no action: the label is hidden and the
                        // button is INVISIBLE, so it still takes up its space. Rows with a package
                        // name get install, open or upgrade handling. Any other row goes to the
                        // list and reservation branch further down.
                        final String appType = item.getAppType();
                        if (appType == null) {
                            oneRow.labelView.setVisibility(View.GONE);
                            oneRow.buttonView.setVisibility(View.INVISIBLE);


                        } else if (!TextUtils.isEmpty(item.getPackageName())) {

                            oneRow.labelView.setVisibility(View.GONE);


                            final String pkgName = item.getPackageName();
                            oneRow.buttonView.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            try {
                                oneRow.buttonView.setTextColor(SkinManager.getManager().getTextColorContainColor());
                                oneRow.buttonView.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                                // Explicit garbage collection after assigning a new gradient
                                // background; any failure while styling the button is ignored.
                                System.gc();
                            } catch (Exception e) {
                                e.toString();
                            }
                            oneRow.buttonView.setVisibility(View.VISIBLE);

                            // 判断是否应该提示用户是否限速
                            final boolean hasToastRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                            final boolean isFirstShowRestrictSpeed = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                            // The popup is built for this row's position and download URL on every
                            // bind, whether or not it is ever shown.
                            final RestricSpeedPopup popup = RestricSpeedPopup.builder()
                                    .with(getActivity())
                                    .bindAdapter(appAdapter)
                                    .itemPosition(position)
                                    .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID())
                                    .build();

                            // Installed apps show "升级" when a newer version exists, otherwise
                            // "打开". Apps that are not installed show "下载".
                            if (Tools.checkInstalled(pkgName)) {
                                if (Tools.checkCanUpdate(getActivity(), pkgName)) {
                                    oneRow.buttonView.setText("升级");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#ff0000"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {

                                        @SuppressLint("RestrictedApi")
                                        @Override
                                        public void onClick(View v) {
                                            // The "isflow" flag in the "PrivacyPolicy" prefs
                                            // defaults to true. While it is true and
                                            // JUtils.isAvailable() holds, each download first
                                            // shows the data-usage dialog. Ticking the checkbox
                                            // writes false, so later downloads skip the dialog.
                                            boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                            if (JUtils.isAvailable() && flow) {
                                                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                        .customView(R.layout.phone_data_dialog, false)
                                                        .canceledOnTouchOutside(true)
                                                        .theme(SkinManager.getManager().getTheme())
                                                        .show();
                                                View view = dialog.getCustomView();
                                                // Back press cannot dismiss the dialog, so the user
                                                // has to pick close, settings or continue.
                                                dialog.setCancelable(false);
                                                Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                                Button jixu = (Button) view.findViewById(R.id.jixu);
                                                ImageView close = (ImageView) view.findViewById(R.id.close);
                                                AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                                CardView mcard = view.findViewById(R.id.mcard);
                                                TextView title = (TextView) view.findViewById(R.id.title);
                                                TextView title1 = (TextView) view.findViewById(R.id.title1);
                                                TextView content = (TextView) view.findViewById(R.id.content);
                                                mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                                tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                                title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                                title1.setTextColor(SkinManager.getManager().getinfotext());
                                                content.setTextColor(SkinManager.getManager().getinfotext());
                                                close.setColorFilter(SkinManager.getManager().getinfotext());
                                                checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                                // Close with the box ticked saves the choice and
                                                // still starts the download. Close with the box
                                                // unticked only dismisses, and nothing is
                                                // downloaded.
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                                // The in-app downloader is used unless the setting
                                                                // routes downloads through the system browser, in
                                                                // which case the explorer URL gets
                                                                // "&sysbrowser=yes".
                                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                                } else {
                                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                                }
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // Opens the system Wi-Fi settings and leaves the
                                                // dialog open. API 11 and later use the
                                                // Settings$WifiSettingsActivity entry, older
                                                // releases use the wifi package class. A missing
                                                // activity is caught and ignored.
                                                tuichu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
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

                                                // Continue always starts the download. The checkbox
                                                // only decides whether the dialog is skipped next
                                                // time.
                                                jixu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                            } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    oneRow.buttonView.setText("打开");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#96AA39"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.openApp(getActivity(), pkgName);
                                        }
                                    });
                                }
                            } else {
                                oneRow.buttonView.setText("下载");
                                oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Download analytics event "042". Only "soft" and "game"
                                        // add a type attribute; any other appType sends the event
                                        // with an empty map.
                                        Map<String, String> map = new HashMap<String, String>();
                                        if (item.getAppType().equals("soft")) {
                                            map.put("下载的类型", "软件");
                                        }
                                        if (item.getAppType().equals("game")) {
                                            map.put("下载的类型", "游戏");
                                        }
                                        MobclickAgent.onEvent(getActivity(), "042", map);
                                        boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                        if (JUtils.isAvailable() && flow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                            Button jixu = (Button) view.findViewById(R.id.jixu);
                                            ImageView close = (ImageView) view.findViewById(R.id.close);
                                            AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                            CardView mcard = view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                            tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            close.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            tuichu.setOnClickListener(new View.OnClickListener() {
                                                @Override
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

                                            jixu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                            if (SjlyUserInfo.getInstance().isLogined()) {
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            } else {
                                                popup.showPopupWindow();
                                                popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID());
                                            }
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID()), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // "list" entries have no button or label. For other types, the
                            // reservation state picks the button.
                            if (appType.equals("list")) {
                                oneRow.labelView.setVisibility(View.GONE);
                                oneRow.buttonView.setVisibility(View.GONE);
                            } else {
                                // isYuyue 1 means the game can be reserved; reserving requires
                                // login and otherwise opens the login screen. 2 means it is
                                // already reserved, and tapping only shows a toast.
                                if (item.getisYuyue() == 1) {
                                    oneRow.buttonView.setVisibility(View.VISIBLE);
                                    oneRow.labelView.setVisibility(View.GONE);
                                    oneRow.buttonView.setText("预约");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#ff0033"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (SjlyUserInfo.getInstance().isLogined()) {
                                                YUyue(item.getID(), oneRow);
                                            } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                            }

                                        }
                                    });
                                } else if (item.getisYuyue() == 2) {
                                    oneRow.buttonView.setVisibility(View.VISIBLE);
                                    oneRow.labelView.setVisibility(View.GONE);
                                    oneRow.buttonView.setText("已预约");
                                    oneRow.buttonView.setTextColor(Color.parseColor("#000000"));
                                    oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            JUtils.Toast("预约过了,上线后会通知你哦");
                                        }
                                    });
                                } else {
                                    // For unreserved items, autodownload 1 shows the reservation
                                    // count and a "已预约" button; 3 shows the count and an
                                    // auto-download button. Both attach the annie menu with the
                                    // item's autodownload value. Any other value shows only the
                                    // introduction.
                                    if (item.getautodownload() == 1) {
                                        oneRow.buttonView.setVisibility(View.VISIBLE);
                                        oneRow.labelView.setVisibility(View.GONE);
                                        oneRow.reservationCountView.setVisibility(View.VISIBLE);
                                        oneRow.introduceView.setVisibility(View.GONE);
                                        oneRow.reservationCountView.setText("该游戏有" + item.getnum() + "人预约");
                                        oneRow.annieView.setVisibility(View.VISIBLE);
                                        oneRow.annieView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPopupMenu(oneRow.annieView, item.getID(), item.getautodownload());
                                            }
                                        });
                                        oneRow.buttonView.setText("已预约");
                                        oneRow.buttonView.setTextColor(Color.parseColor("#000000"));
                                        oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                JUtils.Toast("已预约，请勿重复点击");
                                            }
                                        });

                                    } else if (item.getautodownload() == 3) {
                                        oneRow.buttonView.setVisibility(View.VISIBLE);
                                        oneRow.labelView.setVisibility(View.GONE);
                                        oneRow.annieView.setVisibility(View.VISIBLE);
                                        oneRow.annieView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPopupMenu(oneRow.annieView, item.getID(), item.getautodownload());
                                            }
                                        });
                                        oneRow.reservationCountView.setVisibility(View.VISIBLE);
                                        oneRow.reservationCountView.setText("该游戏有" + item.getnum() + "人预约");
                                        oneRow.buttonView.setText("自动下载");
                                        oneRow.buttonView.setTextColor(Color.parseColor("#5EC074"));
                                        oneRow.buttonView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                JUtils.Toast("已设置自动下载");
                                            }
                                        });

                                    } else {
                                        oneRow.introduceView.setVisibility(View.VISIBLE);
                                        oneRow.annieView.setVisibility(View.GONE);
                                        oneRow.reservationCountView.setVisibility(View.GONE);
                                        oneRow.labelView.setVisibility(View.GONE);
                                        oneRow.buttonView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        oneRow.nameView.setText(item.getTitle());

                        // Rows with a size text show it on the left, except reservation items
                        // (isYuyue not 0), which show "未知大小". The middle text's padding moves to
                        // match: right and bottom padding when the left text is shown, 16dp left
                        // padding when it is hidden.
                        if (!TextUtils.isEmpty(item.getMiddle())) {
                            if (item.getisYuyue() == 0) {
                                oneRow.leftView.setText(item.getMiddle());
                            } else {
                                oneRow.leftView.setText("未知大小");
                            }
                            oneRow.leftView.setVisibility(View.VISIBLE);
                            oneRow.middleView.setPadding(0,
                                    0,
                                    JUtils.dip2px(12),
                                    JUtils.dip2px(4));
                        } else {
                            oneRow.leftView.setVisibility(View.GONE);
                            oneRow.middleView.setPadding(JUtils.dip2px(16),
                                    0,
                                    0,
                                    JUtils.dip2px(4));
                        }
                        oneRow.middleView.setText(item.getRight());

                        oneRow.introduceView.setText(item.getComment());
                        // Reservation-download rows ("yyxiazai") get a green button. Their
                        // visibility follows isVisible1, which the task row at position 2 toggles.
                        // Only their background differs between the light and dark themes.
                        if (item.getdowntype().equals("yyxiazai")) {
                            oneRow.buttonView.setTextColor(Color.parseColor("#159b2c"));
                            if (AppConfig.getInstance().isLight()) {
                                if (isVisible1)
                                    oneRow.setVisibility(true);
                                else
                                    oneRow.setVisibility(false);
                                oneRow.rootView.setBackgroundColor(getResources().getColor(R.color.gray_00));
                            } else {
                                if (isVisible1)
                                    oneRow.setVisibility(true);
                                else
                                    oneRow.setVisibility(false);
                                oneRow.rootView.setBackgroundColor(getResources().getColor(R.color.transparent_black_alpha_60));
                            }
                        } else {
                            oneRow.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        }
                        break;

                    case 1:

                        final FourViewHolder fourRow = (FourViewHolder) holder;
                        fourRow.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        // Here an icon URL must be longer than 2 characters to be loaded. Shorter
                        // values get the theme placeholder.
                        if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                            Uri uri = Uri.parse(item.getIcon());
                            fourRow.iconView.setImageURI(uri);
                            fourRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                fourRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                fourRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            fourRow.iconView.setVisibility(View.VISIBLE);
                        }


                        // Rows without a title hide the name and first content line and show the
                        // comment in the second content view, so the comment spans the row.
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            fourRow.nameView.setVisibility(View.VISIBLE);
                            fourRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                            fourRow.content1View.setVisibility(View.VISIBLE);
                            fourRow.content2View.setVisibility(View.GONE);

                            fourRow.nameView.setText(item.getTitle());
                            fourRow.content1View.setText(item.getComment());
                        } else {
                            fourRow.nameView.setVisibility(View.GONE);
                            fourRow.content1View.setVisibility(View.GONE);

                            fourRow.content2View.setVisibility(View.VISIBLE);
                            fourRow.content2View.setText(item.getComment());
                        }

                        break;
                    case 2:

                        final FiveViewHolder fiveRow = (FiveViewHolder) holder;
                        // The horizontal tag strip is set up only the first time a holder is
                        // bound. On rebinding, the adapter it already has is refreshed and keeps
                        // the wrap-info list it was built with.
                        final TagAdapter tagAdapter = (TagAdapter) fiveRow.recyclerView.getAdapter();
                        if (tagAdapter == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            fiveRow.recyclerView.setLayoutManager(layoutManager);
                            // Spacing decoration of 8dp is added once, here, so rebinds do not
                            // stack further decorations.
                            fiveRow.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(8), 3));
                            final TagAdapter adapter = new TagAdapter(items.get(position).getWrapInfos());
                            fiveRow.recyclerView.setAdapter(adapter);
                            fiveRow.recyclerView.setNestedScrollingEnabled(false);
                            RecyclerItemClickSupport.addTo(fiveRow.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, final int position1, View v) {
                                    // Reads the tapped entry from the outer row's position at
                                    // click time, so the list must still hold the same row there.
                                    WrapInfo info = items.get(position).getWrapInfos().get(position1);
                                    String url = getWebUrl(info);
                                    // A non-empty web URL for the tag always opens in DetailWeb,
                                    // ahead of every other rule.
                                    if (url.length() > 0) {
                                        Intent intent = new Intent(getActivity(), DetailWeb.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    } else {
                                        // App-set tags ("yyj_index_xml") are rebuilt as a single
                                        // "appList" tab at index 1, with the version code
                                        // URL-encoded and the session id appended.
                                        if (info.getTags().get(0).getUrl().contains("yyj_index_xml")) {
                                            Intent intent = new Intent(getContext(), WrapContentActivity.class);

                                            Bundle bundle = new Bundle();
                                            WrapInfo info1 = new WrapInfo();

                                            ArrayList<Tag> list = null;
                                            list = new ArrayList<>();
                                            Tag tag = new Tag();
                                            tag.setType("appList");
                                            tag.setName("详细");
                                            String url1 = "http://api.appmarket.example/androidv4/yyj_index_xml.jsp?index=1" + "&versioncode=" +
                                                    URLEncoder.encode("" + AppConfig.getInstance().getVersionCode())
                                                    + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();

                                            tag.setUrl(url1);
                                            list.add(tag);

                                            info1.setName("应用集");
                                            info1.setTags(list);
                                            info1.setDisplayFAB(true);
                                            bundle.putSerializable("data", info1);
                                            intent.putExtras(bundle);

                                            startActivity(intent);
                                        } else {
                                            Bundle bundle = new Bundle();

                                            // If autoInflate rejects the entry, the user is sent
                                            // to login instead of the content page. The analytics
                                            // event is chosen by tab name; for some names it also
                                            // depends on whether the list's second item is a game
                                            // or a software entry.
                                            if (autoInflate(items.get(position).getWrapInfos().get(position1))) {
                                                if (items.get(position).getWrapInfos().get(position1).getName().equals("常用")) {
                                                    MobclickAgent.onEvent(getActivity(), "003");
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("专题")) {
                                                    MobclickAgent.onEvent(getActivity(), "004");
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("看看")) {
                                                    MobclickAgent.onEvent(getActivity(), "005");
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("最新")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "024");
                                                    } else if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "028");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("排行")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "025");
                                                    } else if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "029");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("常用")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "030");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("网游")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "026");
                                                    }
                                                } else if (items.get(position).getWrapInfos().get(position1).getName().equals("分类")) {
                                                    if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("game")) {
                                                        MobclickAgent.onEvent(getActivity(), "027");
                                                    } else if (items.get(1).getAppType() != null && items.get(1).getAppType().equals("soft")) {
                                                        MobclickAgent.onEvent(getActivity(), "031");
                                                    }
                                                }

                                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                bundle.putSerializable("data", items.get(position).getWrapInfos().get(position1));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                // 前往登录
                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            tagAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 5:

                        final DownLoadHolder downLoadRow = (DownLoadHolder) holder;
                        downLoadRow.containerView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        downLoadRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                        downLoadRow.nameView.setText(item.getTitle());
                        downLoadRow.leftView.setText(item.getRight());

                        break;
                    case 6:

                        final ImageHolder imageRow = (ImageHolder) holder;
                        imageRow.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        imageRow.nameView.setTextColor(SkinManager.getManager().getTextColor());
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
                            Uri uri = Uri.parse(item.getIcon());
                            imageRow.iconView.setImageURI(uri);
                            imageRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                imageRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                imageRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            imageRow.iconView.setVisibility(View.VISIBLE);
                        }
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getmemberavatar())) {
                            Uri uri = Uri.parse(item.getmemberavatar());
                            imageRow.headIconView.setImageURI(uri);
                            imageRow.headIconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                imageRow.headIconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                imageRow.headIconView.setImageURI(Uri.parse("res:///2130837619"));
                            imageRow.headIconView.setVisibility(View.VISIBLE);
                        }
                        imageRow.contentView.setText(item.getComment());
                        imageRow.commentView.setTextColor(SkinManager.getManager().getWhiteOrBlack());
                        imageRow.commentView.setText(item.getTitle());
                        imageRow.collectionView.setText(item.getFavcount());
                        imageRow.messageTextView.setText(item.getReviewcount());
                        imageRow.browseView.setText("浏览" + item.getViewcount());
                        imageRow.nameView.setText(item.getnickname() + "  " + "推荐");
                        imageRow.timeView.setText(item.gettime());
                        imageRow.nameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(item.getIcon()))
                                    JUtils.Toast("该用户为临时会员没有个人资料");
                                else
                                    Tools.watchMember(getActivity(), item.getnickname());//姓名昵称
                            }
                        });
                        imageRow.headIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(item.getIcon()))
                                    JUtils.Toast("该用户为临时会员没有个人资料");
                                else
                                    Tools.watchMember(getActivity(), item.getnickname());//姓名昵称
                            }
                        });


                        break;
                    case 7:

                        final SortHolder sortRow = (SortHolder) holder;

                        // The first bind of a sort row takes the first sort option as the current
                        // choice. Later binds reuse the stored name.
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = item.getSorts().get(0).getSortName();
                            sortRow.titleView.setText(lastSelecteUrlName);
                        } else {
                            sortRow.titleView.setText(lastSelecteUrlName);
                        }
                        sortRow.sortView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(getActivity())
                                        .items(getStringList(item.getSorts()))
                                        .itemsCallbackSingleChoice(getSelectedIndex(item.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                Tools.print("which =" + which);
                                                lastSelecteUrlName = item.getSorts().get(which).getSortName();
                                                firstURL = item.getSorts().get(which).getSortUrl();
                                                loadweb1(firstURL, true);
                                                return true;
                                            }
                                        })
                                        .theme(SkinManager.getManager().getTheme())
                                        .show();

                            }
                        });


                        break;
                    case 8:

                        final LableHolder lableRow = (LableHolder) holder;
                        lableRow.titleText.setText(item.getTitle());
                        if (item.getWrapInfos() == null) {
                            lableRow.moreText.setVisibility(View.GONE);
                        } else {
                            lableRow.moreText.setVisibility(View.VISIBLE);
                            lableRow.moreText.setTextColor(SkinManager.getManager().getColor());
                            lableRow.moreText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                    Bundle bundle = new Bundle();

                                    bundle.putSerializable("data", item.getWrapInfos().get(0));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                        break;
                    case 9:
                        final duihuanHolder duihuanRow = (duihuanHolder) holder;
                        // Only the exchange header at position 0 builds the two-column product
                        // grid, which is given the whole item list. A header row at any other
                        // position is hidden.
                        if (position == 0) {
                            duihuanRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));//规定布局管理器
                            duihuanRow.recyclerView.setNestedScrollingEnabled(false);

                            duihuanRow.recyclerView.setAdapter(new ShappingRecyAdapter(items));
                            duihuanRow.totalPointsView.setText(item.getsyscore() + "积分");
                            duihuanRow.idLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The points-task page needs login; logged-out users are sent
                                    // to LoginActivity.
                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                        Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                        WrapInfo info = new WrapInfo();
                                        ArrayList<Tag> list = null;
                                        list = new ArrayList<>();
                                        Tag tag = new Tag();

                                        tag.setName("");
                                        tag.setType("jifenrenwu");
                                        tag.setUrl(SJLYURLS.getInstance().getrenwulist());

                                        list.add(tag);
                                        info.setTags(list);
                                        info.setName("积分任务");

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", info);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {

                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                }
                            });
                            duihuanRow.containerView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        } else {
                            duihuanRow.containerView.setVisibility(View.GONE);
                        }
                        // The theme colour is applied after the position check and replaces the
                        // background resource set above, even on the hidden copy.
                        if (AppConfig.getInstance().isLight()) {
                            duihuanRow.containerView.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            duihuanRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));

                        }


                        break;
                    case 10:
                        final duihuanlistHolder duihuanlistRow = (duihuanlistHolder) holder;
                        duihuanlistRow.rechargeCardView.setText("" + item.getTitle());
                        if (AppConfig.getInstance().isLight()) {
                            duihuanlistRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_baitian));
                            int lineColor = Color.parseColor("#E5E5E5");// 边框颜色
                            int fillColor = Color.parseColor("#ffffff");// 内部填充颜色
                            GradientDrawable gd = new GradientDrawable();// 创建drawable
                            gd.setColor(fillColor);
                            gd.setCornerRadius(15);// 设置4个圆角 画圆角要设置这个属性哦
                            gd.setStroke(5, lineColor, 6, 6); // 边框宽度,边框颜色,设置虚线的宽度,和每个虚线的间隔 0 表示实线 ,5个像素宽度

                            duihuanlistRow.backLayout.setBackgroundDrawable(gd);
                            duihuanlistRow.rechargeCardView.setTextColor(Color.parseColor("#333333"));
                            duihuanlistRow.rechargeDateView.setTextColor(Color.parseColor("#666666"));
                            duihuanlistRow.dateView.setTextColor(Color.parseColor("#666666"));
                        } else {
                            duihuanlistRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                            int lineColor = Color.parseColor("#272727");// 边框颜色
                            int fillColor = Color.parseColor("#40ffffff");// 内部填充颜色
                            GradientDrawable gd = new GradientDrawable();// 创建drawable
                            gd.setColor(fillColor);
                            gd.setCornerRadius(15);// 设置4个圆角 画圆角要设置这个属性哦
                            gd.setStroke(5, lineColor, 6, 3); // 边框宽度,边框颜色,设置虚线的宽度,和每个虚线的间隔 0 表示实线 ,5个像素宽度

                            // In the dark theme, the dashed card background is applied only above
                            // API 15, and any exception from it is ignored.
                            if (Build.VERSION.SDK_INT > 15) {
                                try {
                                    duihuanlistRow.backLayout.setBackgroundDrawable(gd);
                                } catch (Exception e) {

                                }
                            }
                            duihuanlistRow.rechargeCardView.setTextColor(Color.parseColor("#ffffff"));
                            duihuanlistRow.rechargeDateView.setTextColor(Color.parseColor("#ffffff"));
                            duihuanlistRow.dateView.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            duihuanlistRow.iconView.setImageURI(uri);
                            duihuanlistRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                duihuanlistRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                duihuanlistRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            duihuanlistRow.iconView.setVisibility(View.VISIBLE);
                        }
                        duihuanlistRow.rechargeDateView.setText(item.gettime());


                        // sendout 1 shows the shipped badge and 0 the pending badge. Any other
                        // value leaves whatever image the recycled holder had.
                        if (item.getsendout() == 1) {
                            duihuanlistRow.displayImageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.shipped)).build());
                        } else if (item.getsendout() == 0) {
                            duihuanlistRow.displayImageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.shipment_pending)).build());
                        }


                        break;
                    case 14:

                        final shoppingHolder shoppingRow = (shoppingHolder) holder;

                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            shoppingRow.iconView.setImageURI(uri);
                            shoppingRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                shoppingRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                shoppingRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            shoppingRow.iconView.setVisibility(View.VISIBLE);
                        }


                        shoppingRow.supplierView.setText(item.getTitle() + "  " + "示例公司提供兑换");
                        int lineColor = Color.parseColor("#263238");
                        int fillColor = Color.parseColor("#263238");
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(fillColor);
                        gd.setCornerRadius(120);
                        gd.setStroke(3, lineColor);

                        shoppingRow.exchangeView.setBackgroundDrawable(gd);
                        shoppingRow.exchangeView.setText(item.getscore() + "积分兑换");
                        shoppingRow.priceView.setText(item.getprice() + "元");
                        shoppingRow.price1View.setText(item.getnum() + "件");
                        shoppingRow.price2View.setText("" + item.gettime());
                        shoppingRow.price3View.setText(item.getComment());
                        shoppingRow.productTaxView.setText(item.getintroduce());

                        shoppingRow.exchangeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Exchange proceeds only when the user's points are strictly
                                // greater than the price. For example, 100 points against a
                                // 100-point item counts as insufficient.
                                if (item.getsyscore() > item.getscore()) {
                                    initDialogtoo("温馨提示", items.get(position).getID());
                                } else {
                                    initDialoggotoo("温馨提示", "复用判断积分不足", "1");
                                }
                            }
                        });

                        break;

                    case 11:

                        final renwulistHolder renwuRow = (renwulistHolder) holder;
                        renwuRow.textView.setVisibility(View.VISIBLE);
                        renwuRow.textView1.setVisibility(View.VISIBLE);
                        renwuRow.textView11.setVisibility(View.VISIBLE);
                        renwuRow.textView2.setVisibility(View.VISIBLE);
                        renwuRow.textView111.setVisibility(View.VISIBLE);
                        // Only the first task row shows the pending header.
                        if (position == 0) {
                            renwuRow.pendingLayout.setVisibility(View.VISIBLE);
                        } else {
                            renwuRow.pendingLayout.setVisibility(View.GONE);
                        }

                        renwuRow.iconView.setVisibility(View.VISIBLE);
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            renwuRow.iconView.setImageURI(uri);
                            renwuRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            renwuRow.iconView.setVisibility(View.GONE);
                        }


                        renwuRow.taskView.setText(item.getTitle());
                        renwuRow.pointsView.setText("+" + item.getscore() + "积分");
                        // A score of 0 hides the "+N积分" label. A negative score leaves it as the
                        // recycled holder had it.
                        if (item.getscore() == 0) {
                            renwuRow.pointsView.setVisibility(View.GONE);
                        } else if (item.getscore() > 0) {
                            renwuRow.pointsView.setVisibility(View.VISIBLE);
                        }
                        if (AppConfig.getInstance().isLight()) {
                            renwuRow.containerView.setBackgroundColor(getResources().getColor(R.color.white));
                            renwuRow.taskView.setTextColor(Color.parseColor("#1d1d1d"));
                            renwuRow.scoreView.setTextColor(Color.parseColor("#1d1d1d"));
                            renwuRow.textView.setTextColor(Color.parseColor("#ff7505"));
                            int lineColor1 = Color.parseColor("#f8f8f8");
                            int fillColor1 = Color.parseColor("#f8f8f8");
                            GradientDrawable gd1 = new GradientDrawable();
                            gd1.setColor(fillColor1);
                            gd1.setCornerRadius(8);
                            gd1.setStroke(3, lineColor1);
                            renwuRow.taxView.setBackgroundDrawable(gd1);
                            renwuRow.taxView.setTextColor(Color.parseColor("#999999"));

                        } else {

                            renwuRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                            renwuRow.taskView.setTextColor(Color.parseColor("#ffffff"));
                            renwuRow.scoreView.setTextColor(Color.parseColor("#ffffff"));
                            renwuRow.textView.setTextColor(Color.parseColor("#ffffff"));
                            int lineColor1 = Color.parseColor("#222222");// 边框颜色
                            int fillColor1 = Color.parseColor("#222222");// 内部填充颜色
                            GradientDrawable gd1 = new GradientDrawable();// 创建drawable
                            gd1.setColor(fillColor1);
                            gd1.setCornerRadius(8);// 设置4个圆角 画圆角要设置这个属性哦
                            gd1.setStroke(3, lineColor1); // 边框宽度,边框颜色
                            renwuRow.taxView.setBackgroundDrawable(gd1);
                            renwuRow.taxView.setTextColor(Color.parseColor("#999999"));

                        }

                        renwuRow.taxView.setText("" + item.getContent());
                        renwuRow.textView.setText("" + item.getltime());
                        renwuRow.textView1.setText("" + item.getftime());
                        renwuRow.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName("");
                                tag.setType("jifenduihuan");
                                tag.setUrl(SJLYURLS.getInstance().getduihuan());

                                list.add(tag);
                                info.setTags(list);
                                info.setName("积分兑换");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        });
                        renwuRow.completeView.setVisibility(View.VISIBLE);
                        renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                        // Unfinished tasks (finish 0) get per-position behaviour. Positions 0, 1,
                        // 2, 6, 7, 8, 9 and 10 each have fixed actions and their own expand flag,
                        // so the order of tasks sent by the server must match these positions.
                        if (item.getfinish() == 0) {


                            renwuRow.completeView.setTextColor(Color.parseColor("#ff7505"));
                            renwuRow.completeView.setText("去完成");
                            if (item.getftime() == 0) {
                                renwuRow.textView1.setTextColor(Color.parseColor("#ff7505"));

                            } else if (item.getftime() > 0) {

                                renwuRow.textView1.setTextColor(Color.parseColor("#159b2c"));
                            }

                            // The task at position 0 has no button, arrow or expand area.
                            if (position == 0) {
                                renwuRow.completeView.setText("");
                                renwuRow.upArrowView.setVisibility(View.GONE);
                                renwuRow.rallyLayout.setVisibility(View.GONE);
                            } else if (position == 1) {
                                // Task 1 opens the publish screen for a "discuss" post, after
                                // checking login, publish permission and that no publish is
                                // already running.
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {
                                            if (SjlyUserInfo.getInstance().isCanPublish()) {

                                                if (!AppField.isRunPublic) {
                                                    Intent intent = new Intent(getActivity().getBaseContext(), Publish.class);
                                                    Bundle bundle = new Bundle();
                                                    Item item = new Item();
                                                    item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                                    item.setContentType("discuss");
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());

                                                    bundle.putSerializable("item", item);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    JUtils.Toast("发布任务正在运行中...");
                                                }
                                            } else {

                                                JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                                            }

                                        } else {
                                            startActivity(new Intent(getActivity().getBaseContext(), LoginActivity.class));
                                        }
                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible) {
                                            isVisible = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());
                                        } else {

                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible = true;

                                        }
                                    }
                                });
                            } else if (position == 2) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Task 2 toggles isVisible1, which also controls the
                                        // reservation-download rows. Turning it on reloads
                                        // firstURL; turning it off only re-renders.
                                        if (isVisible1) {
                                            isVisible1 = false;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());
                                            appAdapter.notifyDataSetChanged();
                                        } else {
                                            isVisible1 = true;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            loadweb1(firstURL, true);
                                        }
                                    }
                                });

                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible1) {
                                            isVisible1 = false;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());
                                            appAdapter.notifyDataSetChanged();

                                        } else {
                                            isVisible1 = true;
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());

                                            loadweb1(firstURL, true);
                                        }
                                    }
                                });

                            } else if (position == 6) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {
                                            if (SjlyUserInfo.getInstance().isCanPublish()) {

                                                if (!AppField.isRunPublic) {
                                                    Intent intent = new Intent(getActivity().getBaseContext(), Publishtoo.class);
                                                    Bundle bundle = new Bundle();
                                                    Item item = new Item();
                                                    item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                                    item.setContentType("discuss");

                                                    bundle.putSerializable("item", item);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    JUtils.Toast("发布任务正在运行中...");
                                                }
                                            } else {

                                                JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                                            }

                                        } else {
                                            startActivity(new Intent(getActivity().getBaseContext(), LoginActivity.class));
                                        }

                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible2) {
                                            isVisible2 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible2 = true;

                                        }

                                    }
                                });
                            } else if (position == 7) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {
                                            if (SjlyUserInfo.getInstance().isCanPublish()) {

                                                if (!AppField.isRunPublic) {
                                                    Intent intent = new Intent(getActivity().getBaseContext(), Publish.class);
                                                    Bundle bundle = new Bundle();
                                                    Item item = new Item();
                                                    // Splits the user's tag string on commas into
                                                    // lePicTags, e.g. "a,b" becomes ["a","b"]. The list
                                                    // is cleared first so tags from a previous tap are
                                                    // not kept.
                                                    String loginState = SjlyUserInfo.getInstance().getbioqian();
                                                    String[] usersDetailSplit = loginState.split(",");
                                                    if (lePicTags == null) {
                                                        lePicTags = new ArrayList<>();
                                                    } else {
                                                        lePicTags.clear();
                                                    }
                                                    for (int i = 0; i < usersDetailSplit.length; i++) {
                                                        String s1 = usersDetailSplit[i];
                                                        lePicTags.add(s1);
                                                    }
                                                    item.setLePicTags(lePicTags);
                                                    item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                                    item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                                    item.setContentType("wallpaper");

                                                    bundle.putSerializable("item", item);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    JUtils.Toast("发布任务正在运行中...");
                                                }
                                            } else {

                                                JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                                            }

                                        } else {
                                            startActivity(new Intent(getActivity().getBaseContext(), LoginActivity.class));
                                        }
                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible3) {
                                            isVisible3 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible3 = true;

                                        }

                                    }
                                });
                            } else if (position == 8) {
                                renwuRow.completeView.setText("去完成");
                                renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Task 8 opens the share sheet with fixed text, icon and
                                        // the market's share link.
                                        Share mShare = new Share();
                                        mShare.setTitle("分享");
                                        mShare.setContent("我发现一个好玩的应用－《示例应用市场客户端》，快来一起玩吧！");
                                        mShare.setIcon("http://img.appmarket.example/simg/20161102/8497521127.png");
                                        mShare.setUrl(SJLYURLS.getInstance().getShareInfo() + "cn.com.zennerio.market");
                                        ShareManager.getInstance(getActivity()).show(mShare);


                                    }
                                });
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible4) {
                                            isVisible4 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible4 = true;

                                        }

                                    }
                                });
                            } else if (position == 9) {

                                // Tasks 9 and 10 have no action button, only the expandable
                                // detail.
                                renwuRow.completeView.setVisibility(View.GONE);
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible5) {
                                            isVisible5 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible5 = true;

                                        }

                                    }
                                });
                            } else if (position == 10) {
                                renwuRow.completeView.setVisibility(View.GONE);
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible6) {
                                            isVisible6 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible6 = true;

                                        }

                                    }
                                });

                            }
                        } else {

                            renwuRow.completeView.setVisibility(View.GONE);

                        }
                        // A finished task (finish 1) shows "已完成" in green, and the button opens
                        // the points-record page. The rows keep the same per-position expand
                        // toggles, with position 2 switching to isVisible7.
                        if (item.getfinish() == 1) {

                            renwuRow.completeView.setVisibility(View.VISIBLE);

                            renwuRow.completeView.setTextColor(Color.parseColor("#159b2c"));
                            renwuRow.textView.setTextColor(Color.parseColor("#ff7505"));
                            renwuRow.textView1.setTextColor(Color.parseColor("#ff7505"));
                            renwuRow.completeView.setText("已完成");
                            if (position == 0) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                    }
                                });
                            } else if (position == 1) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (isVisible) {
                                            isVisible = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            isVisible = true;
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());


                                        }

                                    }
                                });
                            } else if (position == 2) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible7) {
                                            isVisible7 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {

                                            isVisible7 = true;
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());

                                        }

                                    }
                                });
                            } else if (position == 6) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible2) {
                                            isVisible2 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible2 = true;

                                        }

                                    }
                                });
                            } else if (position == 7) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible3) {
                                            isVisible3 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());


                                        } else {


                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible3 = true;

                                        }

                                    }
                                });
                            } else if (position == 8) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible4) {
                                            isVisible4 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible4 = true;

                                        }

                                    }
                                });
                            } else if (position == 9) {
                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible5) {
                                            isVisible5 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible5 = true;

                                        }

                                    }
                                });
                            } else if (position == 10) {

                                renwuRow.rallyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isVisible6) {
                                            isVisible6 = false;
                                            renwuRow.taxView.setVisibility(View.VISIBLE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.yes_arrow)).build());

                                        } else {
                                            renwuRow.taxView.setVisibility(View.GONE);
                                            renwuRow.upArrowView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.no_arrow)).build());
                                            isVisible6 = true;

                                        }

                                    }
                                });

                            }
                            renwuRow.completeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> list = null;
                                    list = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setType("jifenjilu");
                                    tag.setUrl(SJLYURLS.getInstance().getjifenjilu());

                                    list.add(tag);
                                    info.setTags(list);
                                    info.setName("积分记录");

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", info);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                }
                            });
                        } else {

                            // Any finish value other than 0 or 1 hides the finished view.
                            renwuRow.finishedView.setVisibility(View.GONE);
                        }
                        // Every bind ends with the detail text hidden, whatever the expand flags
                        // hold.
                        renwuRow.taxView.setVisibility(View.GONE);
                        break;

                    case 12:
                        final jilulistHolder jiluRow = (jilulistHolder) holder;

                        jiluRow.taxView.setVisibility(View.GONE);
                        jiluRow.scoreView.setText("积分记录");
                        // The points-record list shows its banner and header only on the first
                        // row.
                        if (position == 0) {
                            jiluRow.pendingLayout.setVisibility(View.VISIBLE);
                            Uri uri = Uri.parse("http://api.appmarket.example/images/banner.png");
                            jiluRow.iconView.setImageURI(uri);
                            jiluRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            jiluRow.pendingLayout.setVisibility(View.GONE);
                            jiluRow.iconView.setVisibility(View.GONE);
                        }

                        jiluRow.discoverTaskView.setText(item.getTitle());

                        jiluRow.pointsView.setText("+" + item.getscore() + "积分");
                        if (item.getscore() == 0) {
                            jiluRow.pointsView.setVisibility(View.GONE);
                        } else if (item.getscore() > 0) {
                            jiluRow.pointsView.setVisibility(View.VISIBLE);
                        }

                        if (item.getftime() == 0) {
                            jiluRow.textView1.setTextColor(Color.parseColor("#ff7505"));

                        } else if (item.getftime() > 0) {

                            jiluRow.textView1.setTextColor(Color.parseColor("#159b2c"));
                        }

                        jiluRow.completeView.setVisibility(View.VISIBLE);
                        jiluRow.completeView.setText(item.gettime());
                        jiluRow.containerView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        if (AppConfig.getInstance().isLight()) {
                            jiluRow.containerView.setBackgroundColor(getResources().getColor(R.color.white));
                            jiluRow.discoverTaskView.setTextColor(Color.parseColor("#1d1d1d"));
                            jiluRow.scoreView.setTextColor(Color.parseColor("#1d1d1d"));
                        } else {

                            jiluRow.containerView.setBackgroundColor(getResources().getColor(R.color.md_light_yejian));
                            jiluRow.discoverTaskView.setTextColor(Color.parseColor("#ffffff"));
                            jiluRow.scoreView.setTextColor(Color.parseColor("#ffffff"));
                            jiluRow.textView.setTextColor(Color.parseColor("#ffffff"));


                        }
                        jiluRow.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity().getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName("");
                                tag.setType("jifenduihuan");
                                tag.setUrl(SJLYURLS.getInstance().getduihuan());

                                list.add(tag);
                                info.setTags(list);
                                info.setName("积分兑换");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });


                        break;
                    case 13:
                        final beifenHolder beifenRow = (beifenHolder) holder;
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getbanner())) {
                            Uri uri = Uri.parse(item.getbanner());
                            beifenRow.icon.setImageURI(uri);
                            beifenRow.icon.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                beifenRow.icon.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                beifenRow.icon.setImageURI(Uri.parse("res:///2130837619"));
                            beifenRow.icon.setVisibility(View.VISIBLE);
                        }


                        int fillColor1 = SkinManager.getManager().getyunbutton();
                        int lineColor1 = SkinManager.getManager().getyunbutton();
                        GradientDrawable gd1 = new GradientDrawable();
                        gd1.setColor(lineColor1);
                        gd1.setCornerRadius(120);
                        gd1.setStroke(3, fillColor1);
                        beifenRow.backupButton.setBackgroundDrawable(gd1);
                        beifenRow.backupButton.setText("创建备份单");

                        // A create date must be longer than one character to count as an existing
                        // backup. Otherwise the row shows the "not created yet" text and the empty
                        // hint.
                        if (item != null && item.getcreatedate() != null && item.getcreatedate().length() > 1) {
                            beifenRow.timeText.setText("上次备份时间：" + item.getcreatedate());
                            beifenRow.emptyText.setVisibility(View.GONE);
                        } else {
                            beifenRow.timeText.setText("上次备份时间：你还没有创建备份单");
                            beifenRow.emptyText.setVisibility(View.VISIBLE);
                        }

                        beifenRow.container.setBackgroundColor(SkinManager.getManager().getyyjback());
                        beifenRow.emptyText.setBackgroundColor(SkinManager.getManager().getyuntext());
                        beifenRow.containerView.setBackgroundColor(SkinManager.getManager().getyunback());
                        beifenRow.timeText.setTextColor(SkinManager.getManager().getTabColor());

                        beifenRow.backupButton.setTextColor(SkinManager.getManager().getItemBackground());
                        beifenRow.backupText.setTextColor(SkinManager.getManager().getshareBg());


                        // A null total is shown as 0.
                        if (item != null && item.gettotal() != null) {
                            beifenRow.backupText.setText("我的备份单(" + item.gettotal() + ")");

                        } else {
                            beifenRow.backupText.setText("我的备份单(0)");
                        }


                        beifenRow.backupButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Creating a backup list needs login.
                                if (SjlyUserInfo.getInstance().isLogined()) {
                                    iniyunDialog(beifenRow);
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                        });

                        break;
                    case 16:

                        final RecognizeHolder recognizeRow = (RecognizeHolder) holder;
                        recognizeRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        recognizeRow.typeNameText.setText("相关应用集");
                        recognizeRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        recognizeRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        recognizeRow.classifyContainer.setVisibility(View.VISIBLE);
                        recognizeRow.recyclerView.setNestedScrollingEnabled(false);
                        recognizeRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        recognizeRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        recognizeRow.recyclerView.setAdapter(new RecognizeRecyAdapter(items.get(position).getRecognize()));
                        recognizeRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();

                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                info.setName("相关应用集");

                                Tag tag = new Tag();
                                tag.setName("");
                                tag.setType("appList");

                                // With no package name set, the related-app-set link uses a fixed
                                // package.
                                if (packageName == null) {
                                    tag.setUrl(SJLYURLS.getInstance().getmoreAppList() + "com.ltgame.zhglm.guopan");

                                } else {
                                    tag.setUrl(SJLYURLS.getInstance().getmoreAppList() + packageName);
                                }

                                list.add(tag);
                                info.setTags(list);

                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        break;
                    case 17:

                        final YunHolder yunRow = (YunHolder) holder;
                        yunRow.titleText.setText(item.getTitle() + " 共" + item.getcount() + "个应用");

                        yunRow.commentText.setText(item.getComment() + item.getcreatedate());
                        yunRow.titleText.setTextColor(SkinManager.getManager().getSearchTextColor());
                        yunRow.extLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        yunRow.extLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName("");
                                tag.setType("yunbeifen");


                                tag.setUrl(SJLYURLS.getInstance().getApp_beifen_xiangqin() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&versioncode=" + URLEncoder.encode(String.valueOf(AppConfig.getInstance().getVersionCode())) + "&id=" + item.getID());

                                list.add(tag);
                                info.setTags(list);
                                info.setName("备份单详情");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);

                                startActivity(intent);
                            }
                        });
                        yunRow.extLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                new MaterialDialog.Builder(getActivity())
                                        .title("删除备份单")
                                        .content("确认删除备份单：" + item.getTitle() + " " + "共" + item.getcount() + "个应用" + "吗")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .positiveColor(SkinManager.getManager().getTextColor())
                                        .negativeColor(SkinManager.getManager().getTextColor())
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                String url = SJLYURLS.getInstance().getApp_beifen_del() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&versioncode=" + URLEncoder.encode(String.valueOf(AppConfig.getInstance().getVersionCode())) + "&id=" + item.getID() + "&t=del";
                                                yundel(url, item);

                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .theme(SkinManager.getManager().getTheme())
                                        .show();
                                return true;
                            }
                        });

                        break;
                    case 18:
                        final YunDetailHolder yunDetailRow = (YunDetailHolder) holder;
                        yunDetailRow.titleText.setText(item.getTitle());
                        yunDetailRow.timeText.setText("备份时间:" + item.getcreatedate());
                        yunDetailRow.jixinText.setText("备份机型:" + item.getPhone());
                        yunDetailRow.numText.setText("备份数量:共" + item.getcount() + "个应用");
                        // Reuses fillColor1, lineColor and gd1 declared in earlier cases. All
                        // cases share one switch scope, so these are assigned fresh here before
                        // use.
                        fillColor1 = SkinManager.getManager().getyunbutton();

                        lineColor = SkinManager.getManager().getyunbutton();
                        gd1 = new GradientDrawable();
                        gd1.setColor(lineColor);
                        gd1.setCornerRadius(120);
                        gd1.setStroke(3, fillColor1);
                        try {
                            yunDetailRow.allDownText.setBackgroundDrawable(gd1);
                        } catch (Exception e) {

                        }

                        yunDetailRow.allDownText.setTextColor(SkinManager.getManager().getItemBackground());

                        yunDetailRow.allDownText.setText("全部恢复");
                        yunDetailRow.allDownText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    boolean isdown = false;
                                    // "全部恢复" downloads every row marked weishoulu "2" that has a
                                    // package name and is not installed. The toast reports whether
                                    // anything was queued. An empty list shows neither toast.
                                    if (items != null && items.size() > 0) {
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items != null && items.get(i).getweishoulu() != null && items.get(i).getweishoulu().equals("2") && items.get(i).getPackageName() != null) {
                                                if (!Tools.checkInstalled(items.get(i).getPackageName())) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + items.get(i).getPackageName()), v);
                                                    isdown = true;
                                                }
                                            }
                                        }

                                        if (isdown) {
                                            JUtils.Toast("已全部下载,请稍等");
                                        } else {
                                            JUtils.Toast("无可恢复应用");
                                        }


                                    }
                                } catch (Exception e) {
                                    e.toString();
                                }

                            }
                        });
                        yunDetailRow.layout.setBackgroundColor(SkinManager.getManager().getyyjback());
                        yunDetailRow.rootLayout.setBackgroundColor(SkinManager.getManager().getyunback());

                        yunDetailRow.titleText.setTextColor(SkinManager.getManager().getTabColor());
                        yunDetailRow.timeText.setTextColor(SkinManager.getManager().getTabColor());

                        yunDetailRow.jixinText.setTextColor(SkinManager.getManager().getTabColor());

                        yunDetailRow.numText.setTextColor(SkinManager.getManager().getTabColor());
                        yunDetailRow.linYunLayout.setBackgroundColor(SkinManager.getManager().getTabColor());


                        break;
                    case 19:
                        final YunappHolder yunappRow = (YunappHolder) holder;
                        yunappRow.nameText.setText(item.getAppName());
                        yunappRow.leftText.setText(item.getPackageName());
                        yunappRow.introduceText.setText(item.getComment());
                        yunappRow.nameText.setTextColor(SkinManager.getManager().getinfotext());
                        yunappRow.rootLayout.setBackgroundColor(SkinManager.getManager().getyyjback());
                        yunappRow.extLayout.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                        yunappRow.extLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the app id into the item's ID before opening the detail,
                                // which changes the shared item object in the list.
                                item.setID(item.getAppId());
                                Tools.openAppListDetail(getActivity(), item);
                            }
                        });

                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getAppIcon())) {
                            Uri uri = Uri.parse(item.getAppIcon());
                            yunappRow.iconView.setImageURI(uri);
                        } else {
                            if (AppConfig.getInstance().isLight())
                                yunappRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                            else
                                yunappRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                            yunappRow.iconView.setVisibility(View.VISIBLE);
                        }
                        // weishoulu "2" hides the not-indexed label and "0" shows it. Other values
                        // leave the recycled state.
                        if (item.getweishoulu() != null && item.getweishoulu().equals("2")) {
                            yunappRow.noShouluText.setVisibility(View.GONE);
                        } else if (item.getweishoulu() != null && item.getweishoulu().equals("0")) {
                            yunappRow.noShouluText.setVisibility(View.VISIBLE);

                        }
                        try {
                            yunappRow.buttonText.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }


                        if (Tools.checkInstalled(item.getPackageName())) {

                            if (Tools.checkCanUpdate(getActivity(), item.getPackageName())) {
                                yunappRow.buttonText.setText("升级");
                                yunappRow.buttonText.setTextColor(Color.parseColor("#ff0000"));
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + item.getPackageName()), v);
                                        } else {
                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + item.getPackageName() + "&sysbrowser=yes");
                                        }
                                    }
                                });
                            } else {
                                yunappRow.buttonText.setText("打开");
                                yunappRow.buttonText.setTextColor(Color.parseColor("#96AA39"));
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), item.getPackageName());
                                    }
                                });
                            }
                        } else {
                            // Uninstalled apps marked "2" can be downloaded, through the cloud
                            // page if a URL is present. Apps marked "0" show "查看", which opens the
                            // popup for the package. Other values leave the button unchanged.
                            if (item.getweishoulu() != null && item.getweishoulu().equals("2")) {
                                yunappRow.buttonText.setText("下载");
                                yunappRow.buttonText.setTextColor(SkinManager.getManager().getTabColor());
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + item.getPackageName()), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + item.getPackageName() + "&sysbrowser=yes");
                                            }

                                        }
                                    }
                                });
                            } else if (item.getweishoulu() != null && item.getweishoulu().equals("0")) {
                                yunappRow.buttonText.setText("查看");
                                yunappRow.buttonText.setTextColor(Color.parseColor("#FF0000"));
                                yunappRow.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // A package name must be longer than one character to be
                                        // used. Otherwise the market's own package is used.
                                        if (item != null && item.getPackageName() != null && item.getPackageName().length() > 1) {
                                            appId = item.getPackageName();

                                        } else {
                                            appId = "cn.com.zennerio.market";
                                        }
                                        otherpopupwindow();

                                    }
                                });
                            }
                        }

                        break;
                    case 15:
                        final ArticleListHolder articleRow = (ArticleListHolder) holder;

                        articleRow.rootView.setBackgroundColor(SkinManager.getManager().getRootBack());
                        if (AppConfig.getInstance().isLight()) {
                            articleRow.titleView.setTextColor(Color.parseColor("#000000"));
                        } else
                            articleRow.titleView.setTextColor(Color.parseColor("#FFFFFF"));

                        articleRow.logoView.setImageURI(Uri.parse(item.getIcon()));
                        articleRow.titleView.setText(item.getTitle());
                        articleRow.updateTimeView.setText(item.getRight());
                        articleRow.viewsCountView.setText(item.getViewcount());
                        articleRow.replyCountView.setText("15");
                        articleRow.collectedCountView.setText(item.getFavcount());
                        break;

                    case 20:
                        final BannerHolder bannerRow = (BannerHolder) holder;
                        try {
                            bannerRow.bannerPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            bannerRow.bannerPager.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
                            // The banner always takes its entries from the first item of the list,
                            // not from this row.
                            bannerRow.bannerPager.setAdapter(new BannerRecyAdapter(items.get(0).getappcommonly()));
                            bannerRow.rootLayout.setBackgroundColor(SkinManager.getManager().getyyjback());
                            bannerRow.bannerPager.startPlay();
                        } catch (Exception e) {
                            e.toString();
                        }

                        break;
                    case 21:

                        final DailyHolder dailyRow = (DailyHolder) holder;
                        dailyRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        dailyRow.typeNameText.setText(items.get(position).getsubtitle());
                        dailyRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        dailyRow.classifyContainer.setVisibility(View.VISIBLE);
                        dailyRow.recyclerView.setNestedScrollingEnabled(false);
                        dailyRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        dailyRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        // Each bind creates a new grid adapter from the item's app list, so the
                        // data is never carried over between rows.
                        dailyRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        dailyRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 22:

                        final HYYJHolder hyyjRow = (HYYJHolder) holder;
                        hyyjRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        hyyjRow.typeNameText.setText(items.get(position).getsubtitle());
                        hyyjRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        hyyjRow.classifyContainer.setVisibility(View.VISIBLE);
                        hyyjRow.recyclerView.setNestedScrollingEnabled(false);
                        hyyjRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        hyyjRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        hyyjRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        hyyjRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 23:
                        final JXHolder jxRow = (JXHolder) holder;

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        jxRow.classifyContainer.setVisibility(View.GONE);
                        jxRow.recyclerView.setLayoutManager(layoutManager);
                        jxRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        jxRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        jxRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));

                        break;
                    case 24:

                        final KKJHolder kkjRow = (KKJHolder) holder;
                        kkjRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        kkjRow.typeNameText.setText(items.get(position).getsubtitle());
                        kkjRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        kkjRow.classifyContainer.setVisibility(View.VISIBLE);
                        kkjRow.recyclerView.setNestedScrollingEnabled(false);
                        kkjRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        kkjRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        kkjRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        kkjRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        kkjRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 25:

                        final YYHolder yyRow = (YYHolder) holder;
                        yyRow.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                        yyRow.typeNameText.setText(items.get(position).getsubtitle());
                        yyRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        yyRow.classifyContainer.setVisibility(View.VISIBLE);
                        yyRow.recyclerView.setNestedScrollingEnabled(false);
                        yyRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        yyRow.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        yyRow.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        yyRow.recyclerView.setAdapter(new RecyAdapter(items.get(position).getappcommonly()));
                        yyRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();

                                WrapInfo info = new WrapInfo();
                                info.setName(items.get(position).getsubtitle());


                                ArrayList<Tag> list = null;
                                list = new ArrayList<>();
                                Tag tag = new Tag();

                                tag.setName(items.get(position).getsubtitle());
                                tag.setUrl(items.get(position).getsuburl());
                                tag.setType("app");

                                list.add(tag);
                                info.setTags(list);


                                bundle.putSerializable("data", info);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;

                    case 26:


                        final GXHolder gxRow = (GXHolder) holder;
                        gxRow.nameText.setText(items.get(position).getTitle());
                        gxRow.contentText.setText(items.get(position).getComment());
                        gxRow.nameText.setTextColor(SkinManager.getManager().getTextColor());
                        gxRow.typeNameText.setTextColor(SkinManager.getManager().getTextColor());
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(items.get(position).getIcon())) {
                            Uri uri = Uri.parse(items.get(position).getIcon());
                            gxRow.iconView.setImageURI(uri);
                            gxRow.iconView.setVisibility(View.VISIBLE);
                        } else {
                            cachedIconList = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (cachedIconList != null && items.get(position).getIcon() != null && cachedIconList.contains(items.get(position).getIcon())) {
                                Uri uri = Uri.parse(items.get(position).getIcon());
                                gxRow.iconView.setImageURI(uri);
                                gxRow.iconView.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight())
                                    gxRow.iconView.setImageURI(Uri.parse("res:///2130837618"));
                                else
                                    gxRow.iconView.setImageURI(Uri.parse("res:///2130837619"));
                                gxRow.iconView.setVisibility(View.VISIBLE);
                            }
                            gxRow.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (cachedIconList != null && (items.get(position).getIcon() == null || cachedIconList.contains(items.get(position).getIcon()))) {
                                        try {
                                            Item item = new Item();
                                            item.setID(items.get(position).getID());
                                            item.setIcon(items.get(position).getIcon());
                                            item.setAppType(items.get(position).getAppType());
                                            item.setViewType("app");
                                            item.setPackageName(items.get(position).getPackageName());


                                            Tools.openAppListDetail(getActivity(), item);

                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {
                                        Uri uri = Uri.parse(items.get(position).getIcon());
                                        gxRow.iconView.setImageURI(uri);
                                        gxRow.iconView.setVisibility(View.VISIBLE);
                                        cachedIconList = cachedIconList + items.get(position).getIcon() + ",";
                                        try {
                                            SettingUtil.putString(getActivity(), "shengliuliang", cachedIconList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }


                        gxRow.rootView.setBackgroundColor(SkinManager.getManager().gethomeback());
                        gxRow.classifyContainer.setBackgroundResource(SkinManager.getManager().getDrawabContainer());
                        gxRow.bgRoot.setBackgroundResource(SkinManager.getManager().getDrawableRes());

                        try {
                            gxRow.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            gxRow.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }

                        // On update-style rows, the header shows only at position 6 and is hidden
                        // after it; positions below 6 keep the recycled state. For "xsapp" rows,
                        // position 1 gets the "相关下载" header and later positions hide it.
                        if (position == 6) {
                            gxRow.classifyContainer.setVisibility(View.VISIBLE);
                        } else if (position > 6) {
                            gxRow.classifyContainer.setVisibility(View.GONE);
                        }
                        if (position == 1 && items.get(1).getViewType().equals("xsapp")) {
                            gxRow.typeNameText.setText("相关下载");
                            gxRow.classifyContainer.setVisibility(View.VISIBLE);
                        } else if (position > 1 && items.get(position).getViewType().equals("xsapp")) {
                            gxRow.classifyContainer.setVisibility(View.GONE);
                        }
                        // An empty listener so that taps on the header do nothing.
                        gxRow.classifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        gxRow.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Item item = new Item();
                                    item.setID(items.get(5).getID());
                                    item.setIcon(items.get(position).getIcon());
                                    item.setAppType(items.get(position).getViewType());
                                    if (items.get(position).getViewType().equals("zxapp"))
                                        item.setViewType("app");
                                    item.setPackageName(items.get(position).getPackageName());

                                    Tools.openAppListDetail(getActivity(), item);

                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                        });


                        // The download button follows the same install, upgrade and open rules as
                        // the app rows above, labelled "安装" for uninstalled apps.
                        if (!TextUtils.isEmpty(items.get(position).getPackageName())) {

                            final String pkgName = items.get(position).getPackageName();

                            // 判断是否应该提示用户是否限速
                            final boolean hasToastRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                            final boolean isFirstShowRestrictSpeed = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                            final RestricSpeedPopup popup = RestricSpeedPopup.builder()
                                    .with(getActivity())
                                    .bindAdapter(appAdapter)
                                    .itemPosition(position)
                                    .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + item.getID())
                                    .build();

                            if (Tools.checkInstalled(pkgName)) {
                                if (Tools.checkCanUpdate(getActivity(), pkgName)) {
                                    gxRow.downButton.setText("升级");
                                    gxRow.downButton.setTextColor(Color.parseColor("#ff0000"));
                                    gxRow.downButton.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                            if (JUtils.isAvailable() && flow) {
                                                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                        .customView(R.layout.phone_data_dialog, false)
                                                        .canceledOnTouchOutside(true)
                                                        .theme(SkinManager.getManager().getTheme())
                                                        .show();
                                                View view = dialog.getCustomView();
                                                dialog.setCancelable(false);
                                                Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                                Button jixu = (Button) view.findViewById(R.id.jixu);
                                                ImageView close = (ImageView) view.findViewById(R.id.close);
                                                AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                                CardView mcard = view.findViewById(R.id.mcard);
                                                TextView title = (TextView) view.findViewById(R.id.title);
                                                TextView title1 = (TextView) view.findViewById(R.id.title1);
                                                TextView content = (TextView) view.findViewById(R.id.content);
                                                mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                                tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                                title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                                title1.setTextColor(SkinManager.getManager().getinfotext());
                                                content.setTextColor(SkinManager.getManager().getinfotext());
                                                close.setColorFilter(SkinManager.getManager().getinfotext());
                                                checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                                } else {
                                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                                }
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                                tuichu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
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

                                                jixu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                            } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    gxRow.downButton.setText("打开");
                                    gxRow.downButton.setTextColor(Color.parseColor("#96AA39"));
                                    gxRow.downButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.openApp(getActivity(), pkgName);
                                        }
                                    });
                                }
                            } else {
                                gxRow.downButton.setText("安装");
                                gxRow.downButton.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("RestrictedApi")
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        if (items.get(position).getAppType().equals("soft")) {
                                            map.put("下载的类型", "软件");
                                        }
                                        if (items.get(position).getAppType().equals("game")) {
                                            map.put("下载的类型", "游戏");
                                        }
                                        MobclickAgent.onEvent(getActivity(), "042", map);
                                        boolean flow = getActivity().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                        if (JUtils.isAvailable() && flow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View view = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button tuichu = (Button) view.findViewById(R.id.tuichu);
                                            Button jixu = (Button) view.findViewById(R.id.jixu);
                                            ImageView close = (ImageView) view.findViewById(R.id.close);
                                            AppCompatCheckBox checkbox = view.findViewById(R.id.checkbox);
                                            CardView mcard = view.findViewById(R.id.mcard);
                                            TextView title = (TextView) view.findViewById(R.id.title);
                                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                                            TextView content = (TextView) view.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

                                            tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            close.setColorFilter(SkinManager.getManager().getinfotext());
                                            checkbox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            tuichu.setOnClickListener(new View.OnClickListener() {
                                                @Override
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

                                            jixu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("PrivacyPolicy", 0).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else {
                                            // Shows a request toast before any cloud-page or
                                            // speed-limit branch; a failure of the toast is
                                            // ignored.
                                            try {
                                                JUtils.ToastLong("请求下载中");
                                            } catch (Exception e) {
                                                e.toString();
                                            }
                                            if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                                Intent intent = new Intent(getActivity(), DetailWeb.class);
                                                intent.putExtra("url", items.get(position).getyunUrl());
                                                intent.putExtra("from", "down");
                                                startActivity(intent);
                                            } else if (hasToastRestrictSpeed && isFirstShowRestrictSpeed) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                    }
                                                } else {
                                                    popup.showPopupWindow();
                                                    popup.setDownloadUrl(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID());
                                                }
                                            } else {
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + pkgName + "&id=" + items.get(position).getID()), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + pkgName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }


                        break;
                    default:

                        break;


                }
            } catch (Exception e) {
                e.toString();
            }
        }


    }
}
