/*
 * Shows a card-styled list of the download links held by an AppDetail passed in the launch intent,
 * and turns a tap on a link into an in-app web page, a confirmation dialog, a speed-restriction
 * popup, a system-browser open or a DownLoadUtils download. onCreate must read the extras and set
 * the content view before findView and setListview run, because both use infoName, downloadUrls
 * and the inflated views. MyAdapter and the item-click handler both read downloadUrls by position,
 * and the adapter keeps each row's expanded state in expandableMap. The activity registers with
 * EventBus for its lifetime and handles receiver 1009 messages in onEventMainThread, where type 31
 * closes it and type 34 offers network settings.
 */
package cn.com.zennerio.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AppDetail;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.DownloadUrl;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import widget.RestricSpeedPopup;

public class DownloadListActivity extends BaseActivity {
    private ArrayList<DownloadUrl> downloadUrls;
    private ListView listView;
    private View rootView;
    private CardView card;
    private SimpleDraweeView icon;
    private LayoutInflater inflater;
    private MyAdapter adapter;
    private String yunurl;
    private String infoName;
    private DownLoadUtils utils;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Expand state keyed by the link's url name, not by row position, so it survives view
     * recycling; two entries with the same name share one state. A missing key counts as
     * collapsed.
     */
    private HashMap<String, Boolean> expandableMap = new HashMap<>();
    /**
     * getItem and getItemId return fixed placeholders, so code outside the adapter reads the row
     * data straight from downloadUrls by position instead.
     */
    class MyAdapter extends BaseAdapter {

        private boolean isShow(String url) {
            // The null check stops an unseen name from being unboxed from null; for example, a
            // name not yet in the map gives false.
            return expandableMap.get(url) == null ? false : expandableMap.get(url);
        }

        /**
         * Flips the stored state and redraws every row; getView then reads the new value back
         * through isShow. After onDestroy adapter is null, so the map still changes but nothing is
         * redrawn.
         */
        private void toggle(String url) {
            boolean isShow = isShow(url);
            expandableMap.put(url, !isShow);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One row per DownloadUrl; downloadUrls is only assigned in onCreate from the intent's
            // "info" extra.
            return downloadUrls.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard holder reuse: views are looked up once per inflated row and recovered from
            // the tag on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.downloadlist_item, null);
                holder.expandIcon = (ImageView) convertView.findViewById(R.id.expandable);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.infoText = (TextView) convertView.findViewById(R.id.info);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(downloadUrls.get(position).getUrlname());
            // A null or empty "more" text hides the description here, but the expand block below
            // always overrides this visibility; only the setText carries through.
            if (downloadUrls.get(position).getMore() != null && !downloadUrls.get(position).getMore().equals("")) {
                holder.infoText.setText(downloadUrls.get(position).getMore());
                holder.infoText.setVisibility(View.VISIBLE);
            } else {
                holder.infoText.setVisibility(View.INVISIBLE);
            }

            // Captured as final so the click listener below toggles the name of this bound row.
            final String urlName = downloadUrls.get(position).getUrlname();
            if (isShow(urlName)) {
                holder.infoText.setVisibility(View.VISIBLE);
                holder.expandIcon.setImageResource(R.mipmap.expand_less);
                // Writing the current state back gives every bound name an explicit entry, false
                // for names never expanded.
                expandableMap.put(urlName, true);
            } else {
                holder.infoText.setVisibility(View.GONE);
                holder.expandIcon.setImageResource(R.mipmap.expand);
                expandableMap.put(urlName, false);
            }
            // The listener is set again on every bind so a recycled row never toggles the name of
            // the row it showed before.
            holder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggle(urlName);
                }
            });
            return convertView;
        }


    }

    class ViewHolder {
        ImageView expandIcon;//展开收缩图标
        TextView nameText, infoText;//网盘名称和网盘说明
    }

    /**
     * Tapping the root view finishes the activity. The title uses infoName, so this must run after
     * onCreate has read the extras.
     */
    private void findView() {

        listView = (ListView) this.findViewById(R.id.list);
        rootView = this.findViewById(R.id.root);
        card = (CardView) this.findViewById(R.id.card);
        TextView tv = (TextView) this.findViewById(R.id.title);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv.setTextColor(SkinManager.getManager().getDialogTextColor());
        card.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        tv.setText(infoName);
    }

    /**
     * needRestrict and isFirstShow are read once here and captured by the click handler, so later
     * changes to either are not seen until the list is set up again.
     */
    private void setListview() {
        boolean needRestrict = AppConfig.getInstance().isNeedRestrictSpeed();
        boolean isFirstShow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The suppression covers the setSupportButtonTintList call on the dialog's checkbox.
            @SuppressLint("RestrictedApi")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                try {
                    // yunurl is a field: when downloadUrls is null it keeps whatever value an
                    // earlier tap left.
                    if (downloadUrls != null) {
                        yunurl = downloadUrls.get(arg2).getyunurl();
                    }
                    // A non-empty yunurl opens DetailWeb with "from"="down". The 1009/31 pair sent
                    // first matches the case in onEventMainThread that calls onBackPressed.
                    if (yunurl != null && yunurl.length() > 0) {
                        EB.getInstance().send(1009, 31);
                        Intent intent = new Intent(DownloadListActivity.this, DetailWeb.class);
                        intent.putExtra("url", yunurl);
                        intent.putExtra("from", "down");
                        startActivity(intent);
                    } else {
                        // Every branch below downloads or opens this path derived from the tapped
                        // entry's address.
                        final String userDownPath = StringUtil.getUserDownPath(downloadUrls.get(arg2).getUrlAdress());
                        // The popup is built on every non-web tap and bound to the adapter, though
                        // only the unlogged restrict branch shows it.
                        final RestricSpeedPopup popup = RestricSpeedPopup.builder().with(DownloadListActivity.this).bindAdapter(adapter).downloadUrl(userDownPath).build();
                        SharedPreferences share = getApplicationContext().getSharedPreferences("PrivacyPolicy", 0);
                        // "isflow" defaults to true and is only set to false when the user ticks
                        // the dialog's checkbox, after which the dialog is skipped.
                        boolean isflow = share.getBoolean("isflow", true);
                        // When JUtils.isAvailable() is true and the user has not opted out, the
                        // tap shows a confirmation dialog and the download waits for its buttons.
                        if (JUtils.isAvailable() && isflow) {
                            final MaterialDialog dialog = new MaterialDialog
                                    .Builder(DownloadListActivity.this)
                                    .customView(R.layout.phone_data_dialog, false)
                                    .canceledOnTouchOutside(true)
                                    .theme(SkinManager.getManager().getTheme())
                                    .show();
                            View view = dialog.getCustomView();
                            // Set after show, so the back key does not dismiss the dialog; its own
                            // controls decide what happens.
                            dialog.setCancelable(false);
                            Button tuichu = (Button) view.findViewById(R.id.tuichu);
                            Button jixu = (Button) view.findViewById(R.id.jixu);
                            ImageView close = (ImageView) view.findViewById(R.id.close);
                            final AppCompatCheckBox box = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
                            CardView card = (CardView) view.findViewById(R.id.mcard);
                            TextView title = (TextView) view.findViewById(R.id.title);
                            TextView title1 = (TextView) view.findViewById(R.id.title1);
                            TextView content = (TextView) view.findViewById(R.id.content);
                            card.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                            tuichu.setTextColor(SkinManager.getManager().getinfotext());
                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                            title1.setTextColor(SkinManager.getManager().getinfotext());
                            content.setTextColor(SkinManager.getManager().getinfotext());
                            close.setColorFilter(SkinManager.getManager().getinfotext());
                            box.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                            // Closing only downloads when the checkbox is ticked: ticked, it saves
                            // the opt-out and then opens or downloads the link; unticked, it just
                            // dismisses with no download.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (box.isChecked()) {
                                        try {
                                            SharedPreferences shared = getApplicationContext().getSharedPreferences("PrivacyPolicy", 0);
                                            SharedPreferences.Editor share = shared.edit();
                                            share.putBoolean("isflow", false);
                                            share.commit();
                                            //判断是否使用外部浏览器下载
                                            boolean isUseWebDownload = SettingItem.getInstance().isUsePhoneWebDownload();
                                            if (isUseWebDownload) {
                                                String url = StringUtil.getExplorPath(userDownPath);
                                                // The marker fragment is appended to getExplorPath's
                                                // result before Tools.openUrl receives it; the same
                                                // three steps repeat in each browser branch.
                                                String useSysBrowser = "#sysbrowser=yes";
                                                url += useSysBrowser;
                                                Tools.openUrl(DownloadListActivity.this, url);
                                            } else {
                                                // The clicked close icon is passed as the view
                                                // argument here, whereas the list branches pass the
                                                // tapped row.
                                                utils.prepareDownload(userDownPath, v);
                                            }
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // Opens the system Wi-Fi settings screen, choosing the settings class
                            // by SDK level (11 and up uses Settings$WifiSettingsActivity). The
                            // dialog stays open, and a failure to launch is swallowed.
                            tuichu.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent();
                                        if (android.os.Build.VERSION.SDK_INT >= 11) {
                                            intent.setClassName("com.android.settings",
                                                    "com.android.settings.Settings$WifiSettingsActivity");
                                        } else {
                                            intent.setClassName("com.android.settings",
                                                    "com.android.settings.wifi.WifiSettings");
                                        }
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.toString();
                                    }
                                }
                            });
                            // Unlike close, continuing always proceeds: the checkbox only decides
                            // whether the opt-out is saved, and then the link is opened or
                            // downloaded and the dialog dismissed.
                            jixu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (box.isChecked()) {
                                        try {
                                            SharedPreferences shared = getApplicationContext().getSharedPreferences("PrivacyPolicy", 0);
                                            SharedPreferences.Editor edit = shared.edit();
                                            edit.putBoolean("isflow", false);
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    }
                                    boolean isUseWebDownload = SettingItem.getInstance().isUsePhoneWebDownload();
                                    if (isUseWebDownload) {
                                        String url = StringUtil.getExplorPath(userDownPath);
                                        String useSysBrowser = "#sysbrowser=yes";
                                        url += useSysBrowser;
                                        Tools.openUrl(DownloadListActivity.this, url);
                                    } else {
                                        utils.prepareDownload(userDownPath, v);
                                    }
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            // Both flags must be true. A logged-in user gets buffer 1024 and an
                            // immediate download; otherwise the popup is shown with the path and
                            // the list card is hidden behind it. isFirstShow is not written here.
                            if (needRestrict && isFirstShow) {
                                if (SjlyUserInfo.getInstance().isLogined()) {
                                    AppConfig.getInstance().setBuffer(1024);
                                    utils.prepareDownload(userDownPath, arg1);
                                } else {
                                    popup.showPopupWindow();
                                    popup.setDownloadUrl(userDownPath);
                                    card.setVisibility(View.GONE);
                                }
                            } else {
                                // With no restriction in effect, the setting picks between the
                                // system browser and DownLoadUtils with the tapped row view.
                                boolean isUseWebDownload = SettingItem.getInstance().isUsePhoneWebDownload();
                                if (isUseWebDownload) {
                                    String url = StringUtil.getExplorPath(userDownPath);
                                    String useSysBrowser = "#sysbrowser=yes";
                                    url += useSysBrowser;
                                    Tools.openUrl(DownloadListActivity.this, url);
                                } else {
                                    utils.prepareDownload(userDownPath, arg1);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }

        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so onEventMainThread, the EventBus main-thread handler by naming
        // convention, receives messages for the whole lifetime; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Set while this activity exists and cleared in onDestroy.
        AppField.isDownloadListTopTask = true;
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(this);

        if (this.getIntent().getExtras() != null) {
            // The "info" extra must hold an AppDetail. With no extras at all, downloadUrls and
            // infoName stay null.
            AppDetail info = (AppDetail) this.getIntent().getExtras().getSerializable("info");
            downloadUrls = info.getDownloadUrls();
            infoName = info.getName();
        }
        utils = DownLoadUtils.getInstance(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout has to be set before findView looks up its views.
        this.setContentView(R.layout.downloadlist);
        Tools.setWindowWidth(this);
        findView();
        setListview();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppField.isDownloadListTopTask = false;
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
        // Dropping these references means late callbacks see null; toggle's adapter check then
        // skips the redraw.
        utils = null;
        listView = null;
        inflater = null;
        adapter = null;
    }

    /**
     * 接受推送的消息
     */
    public void onEventMainThread(EventItem event) {
        // Only receiver 1009 is handled, and other message types are ignored. 34 shows an
        // indefinite Snackbar whose action opens wireless settings; 31 closes this screen as if
        // back were pressed.
        if (1009 == event.getReceiveObject()) {
            switch (event.getMessageType()) {
                case 34:
                    Snackbar.make(listView, "网络不可用,设置中开启", Snackbar.LENGTH_INDEFINITE).setAction("开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent setting = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(setting);
                        }
                    }).show();
                    break;
                case 31:
                    onBackPressed();
                    break;
            }
        }

    }

}
