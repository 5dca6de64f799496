/*
 * Shows a dialog-styled screen with the details of one app, fetched by its id, and starts that
 * app's download when the download label is tapped. onCreate inflates the layout, binds the views
 * and skin colours, and calls getDownloadInfo. That method fetches and parses the detail list on a
 * pooled background thread, then posts code 12 on success or 28 on failure to DownloadInfoHandler.
 * The handler runs on the main thread and either fills the list through MyAdapter and wires the
 * download click, or shows a retry area that repeats the fetch. The download click may warn about
 * mobile data or show a speed-limit popup; otherwise it passes the URL to DownLoadUtils and closes
 * the screen.
 */
package cn.com.zennerio.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.InputStream;
import java.util.ArrayList;

import widget.RestricSpeedPopup;

/**********************************************************
 * 描述:下载详细信息页
 **********************************************************/
public class DownloadInfo extends BaseAppcompact {
    private String appID;
    /**
     * Base detail endpoint. The app id is appended directly to build the request URL, so appID
     * must be set before getDownloadInfo runs.
     */
    private String getInfoURL = SJLYURLS.getInstance().getApiDomain() + "/appv3/getShareInfo.jsp?id=";
    /**
     * Both are taken from the first parsed item, which is then removed from items so the list
     * shows only the remaining rows.
     */
    private String apkName, apkURL;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main Looper and handleMessage can touch views.
     */
    private DownloadInfoHandler DownloadInfoHandler = new DownloadInfoHandler();
    /**
     * Written by the background fetch and read by MyAdapter on the main thread; the handler is
     * told to render only after it has been assigned.
     */
    private ArrayList<Item> items;
    private ListView listView;
    private DownLoadUtils utils;
    private LayoutInflater inflater;
    private TextView title;
    private CardView cardView;
    /**
     * Created lazily on the first successful load; later loads reuse it and only call
     * notifyDataSetChanged.
     */
    private MyAdapter adapter;
    private TextView retry, mDonwloadTV;
    private ProgressBar bar;
    private View container;
    private SharedPreferencesUtils mSharedPreferencesUtils;

    /**
     * 获取组件
     */
    private void findView() {
        listView = (ListView) findViewById(R.id.listview);
        title = (TextView) findViewById(R.id.title);
        retry = (TextView) findViewById(R.id.retry);
        bar = (ProgressBar) findViewById(R.id.progreebar);
        cardView = (CardView) findViewById(R.id.card);
        container = findViewById(R.id.container);
        mDonwloadTV = (TextView) findViewById(R.id.download);
        // Any tap that reaches the root view closes the screen.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setSkin reads the views bound above, so it must run after them.
        setSkin();
    }

    /**
     * 获取下载详细信息
     */
    private void getDownloadInfo() {
        // Shows the progress bar while the request runs; a retry click calls this method again, so
        // the bar reappears then too.
        bar.setVisibility(View.VISIBLE);
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from here on falls into the catch and posts 28. That includes
                    // a failed request, a parse error, or an empty items list that makes get(0)
                    // throw.
                    InputStream is = HttpUtil.getInputStream(getInfoURL + appID);
                    items = Tools.getDownloadInfo(is);
                    apkName = items.get(0).getValue();
                    apkURL = items.get(0).getApkURL();
                    // Removing the header item shifts the rest down, so adapter position 0 is the
                    // first real detail row.
                    items.remove(0);
                    // Posts only after all three fields are set, so the handler sees apkName,
                    // apkURL and items already filled.
                    Tools.sendMessage(DownloadInfoHandler, 12);
                } catch (Exception e) {
                    Tools.sendMessage(DownloadInfoHandler, 28);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app config is not initialised, the screen closes at once and nothing below
        // runs, so every view field stays null.
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
        } else {
            mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(this);
            AppManager.getAppManager().addActivity(this);
            utils = DownLoadUtils.getInstance(this);
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            setContentView(R.layout.download_info);
            Tools.setWindowWidth(this);//设置窗口宽度
            findView();
            // The id comes from the launching intent's "id" extra. If the extra is absent, the id
            // is null, and string concatenation appends the text "null" to the URL.
            appID = getIntent().getStringExtra("id");
            // Must come last because it needs the bound views and appID.
            getDownloadInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity back to AppManager, to which it was added in onCreate.
        AppManager.getAppManager().finishActivity(this);
        // Clearing listView makes later handler messages skip rendering, because both cases check
        // listView for null.
        utils = null;
        listView = null;
        inflater = null;
        adapter = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnn = false;
        // Back and Menu both close the screen and report the key as consumed. Other keys return
        // false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                returnn = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                finish();
                returnn = true;
                break;
            default:
                break;
        }
        return returnn;
    }

    @Override
    public void setSkin() {

        // Applies colours from the current skin to the bound views. findView calls this, so every
        // view must already be bound.
        mDonwloadTV.setTextColor(SkinManager.getManager().getTextColorContainColor());
        title.setTextColor(SkinManager.getManager().getDialogTextColor());
        cardView.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        container.setBackgroundColor(SkinManager.getManager().getItemBackground());
        retry.setTextColor(SkinManager.getManager().getDialogTextColor());
        try {
            // The navigation bar colour changes only on API 21+ devices that have a navigation
            // bar. A light theme picks the light colour, otherwise the dark one. A failure in this
            // block is swallowed.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && Build.VERSION.SDK_INT >= 21) {
                if (AppConfig.getInstance().isLight()) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }

            }
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Turns the worker's result codes into UI: 12 renders the detail list and arms the download
     * label, and 28 shows the retry area.
     */
    public class DownloadInfoHandler extends Handler {
        public DownloadInfoHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    /**
                     * 展示数据
                     */
                    title.setText(apkName);
                    // Skips rendering once onDestroy has cleared the views.
                    if (listView != null && mDonwloadTV != null) {
                        if (adapter == null && listView != null) {
                            adapter = new MyAdapter();
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        //是否限速
                        boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // Both flags are read once, when the listener is built, not at click time;
                        // isFirstShowWindow defaults to true when it was never stored.
                        boolean isFirstShowWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        mDonwloadTV.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("RestrictedApi")
                            @Override
                            public void onClick(final View v) {
                                // isflow in the PrivacyPolicy preferences defaults to true. Once
                                // the user ticks the dialog's checkbox, it is stored as false, and
                                // the data dialog is skipped on later clicks.
                                boolean isFlow = getApplicationContext().getSharedPreferences("PrivacyPolicy", 0).getBoolean("isflow", true);
                                // When JUtils.isAvailable() and isflow are both true, the
                                // mobile-data dialog is shown; otherwise the speed-limit branch
                                // below runs.
                                if (JUtils.isAvailable() && isFlow) {
                                    final MaterialDialog dialog2 = new MaterialDialog.Builder(DownloadInfo.this)
                                            .customView(R.layout.phone_data_dialog, false)
                                            .canceledOnTouchOutside(true)
                                            .theme(SkinManager.getManager().getTheme())
                                            .show();
                                    final View dialogView = dialog2.getCustomView();
                                    // Called after show, this disables cancelling, so the dialog
                                    // closes only through the close or jixu handlers.
                                    dialog2.setCancelable(false);
                                    final Button tuichu = (Button) dialogView.findViewById(R.id.tuichu);
                                    final Button jixu = (Button) dialogView.findViewById(R.id.jixu);
                                    final ImageView close = (ImageView) dialogView.findViewById(R.id.close);
                                    final AppCompatCheckBox checkBox = (AppCompatCheckBox) dialogView.findViewById(R.id.checkbox);
                                    final CardView cardView = (CardView) dialogView.findViewById(R.id.mcard);
                                    // These locals shadow the activity's title and cardView fields
                                    // inside this listener.
                                    final TextView title, title1, content;
                                    title = (TextView) dialogView.findViewById(R.id.title);
                                    title1 = (TextView) dialogView.findViewById(R.id.title1);
                                    content = (TextView) dialogView.findViewById(R.id.content);
                                    cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                    tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                    title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                    title1.setTextColor(SkinManager.getManager().getinfotext());
                                    content.setTextColor(SkinManager.getManager().getinfotext());
                                    close.setColorFilter(SkinManager.getManager().getinfotext());
                                    checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v1) {
                                            // With the checkbox ticked, close stores isflow as
                                            // false, starts the download and closes the screen.
                                            // With it unticked, close only dismisses the dialog
                                            // and does not download.
                                            if (checkBox.isChecked()) {

                                                try {
                                                    SharedPreferences share = getApplicationContext().getSharedPreferences("PrivacyPolicy", 0);
                                                    SharedPreferences.Editor mEdit = share.edit();
                                                    mEdit.putBoolean("isflow", false);
                                                    mEdit.commit();
                                                    // v1 is the close icon, so that view is what gets
                                                    // passed to prepareDownload.
                                                    utils.prepareDownload(apkURL, v1);
                                                    finish();
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                            dialog2.dismiss();
                                        }
                                    });
                                    // Opens the system Wi-Fi settings screen, choosing the
                                    // activity class by API level. The dialog stays open, and a
                                    // failure to start the activity is swallowed.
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
                                            // Ticking the checkbox only stores isflow as false;
                                            // the download starts either way.
                                            if (checkBox.isChecked()) {

                                                try {
                                                    SharedPreferences share = getApplicationContext().getSharedPreferences("PrivacyPolicy", 0);
                                                    SharedPreferences.Editor mEdit = share.edit();
                                                    mEdit.putBoolean("isflow", false);
                                                    mEdit.commit();
                                                } catch (Exception e) {
                                                    e.toString();
                                                }

                                            }
                                            //开始下载
                                            utils.prepareDownload(apkURL, v);
                                            finish();
                                            dialog2.dismiss();

                                        }
                                    });


                                } else {

                                    // The popup is built on every click but is shown only to a
                                    // guest when restriction is on and the first-show flag is
                                    // still true.
                                    final RestricSpeedPopup restricSpeedPopup = RestricSpeedPopup.builder()
                                            .with(DownloadInfo.this)
                                            .downloadUrl(apkURL)
                                            .build();
                                    // When restriction is on and the first-show flag is true, a
                                    // logged-in user gets the buffer set to 1024 and downloads,
                                    // while a guest sees the popup and the screen stays open. Any
                                    // other combination downloads right away.
                                    if (needRestrictSpeed && isFirstShowWindow) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {
                                            AppConfig.getInstance().setBuffer(1024);
                                            utils.prepareDownload(apkURL, v);
                                            finish();
                                        } else {
                                            restricSpeedPopup.showPopupWindow();
                                        }
                                    } else {
                                        utils.prepareDownload(apkURL, v);
                                        finish();
                                    }

                                }


                            }
                        });
                        // The label is enabled and the list swapped in only after the click
                        // listener is attached.
                        mDonwloadTV.setEnabled(true);
                        container.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 28:
                    // After onDestroy the views are null, so the failure message is ignored.
                    if (listView == null) {
                        break;
                    }
                    container.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.GONE);
                    // Tapping the retry area fetches again; a later 12 hides the area and shows
                    // the list.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDownloadInfo();
                        }
                    });
                    break;

            }
        }
    }

    /**
     * Renders the remaining detail items. Every type uses the same ripple_textview layout and
     * differs only in text, colour, gravity and background.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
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
        public int getViewTypeCount() {
            // Declares 5 types while getItemViewType returns only 1 to 4. ListView requires every
            // returned type to stay below this count.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps type strings to view types: appversion is 1, 360 is 2, permission is 3 and url
            // is 4. Null or unknown types fall back to 1. For example, an item of type "url" gets
            // 4 and renders as the centred download row.
            String type = items.get(position).getType();
            if (type != null) {

                if (type.equals("appversion")) {
                    return 1;
                } else if (type.equals("360")) {
                    return 2;
                } else if (type.equals("permission")) {
                    return 3;
                } else if (type.equals("url")) {
                    return 4;
                } else {
                    return 1;
                }

            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new view is inflated per type and keeps its TextView in a ViewHolder tag. A
            // recycled view reuses that tag, which works because ListView hands back only views of
            // the same type.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (getItemViewType(position)) {
                    case 1:

                        convertView = inflater.inflate(R.layout.ripple_textview, null);
                        holder.textView = (TextView) convertView.findViewById(R.id.tv);

                        break;
                    case 2:

                        convertView = inflater.inflate(R.layout.ripple_textview, null);
                        holder.textView = (TextView) convertView.findViewById(R.id.tv);

                        break;
                    case 3:
                        convertView = inflater.inflate(R.layout.ripple_textview, null);
                        holder.textView = (TextView) convertView.findViewById(R.id.tv);

                        break;
                    case 4:

                        convertView = inflater.inflate(R.layout.ripple_textview, null);
                        holder.textView = (TextView) convertView.findViewById(R.id.tv);
                        break;

                }
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind sets gravity and background again for its type, because a recycled view
            // keeps whatever the previous row set.
            switch (getItemViewType(position)) {
                case 1:
                    holder.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.textView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    // Shown as title:value; for example, a title "Size" and a value "12MB" give
                    // "Size:12MB".
                    holder.textView.setText(items.get(position).getTitle() + ":" + items.get(position).getValue());
                    // isShowRedColorTime selects the skin text colour; otherwise the row uses
                    // gray_second.
                    if (items.get(position).isShowRedColorTime()) {
                        holder.textView.setTextColor(SkinManager.getManager().getTextColor());
                    } else {
                        holder.textView.setTextColor(getResources().getColor(R.color.gray_second));
                    }
                    break;
                case 2:
                    holder.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.textView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    holder.textView.setText(items.get(position).getTitle() + ":" + items.get(position).getValue());
                    break;
                case 3:
                    holder.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.textView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    // Permission rows show only the value, with no title prefix.
                    holder.textView.setText(items.get(position).getValue());
                    if (items.get(position).isShowRedColorTime()) {
                        holder.textView.setTextColor(SkinManager.getManager().getTextColor());
                    } else {
                        holder.textView.setTextColor(getResources().getColor(R.color.gray_second));
                    }
                    break;
                case 4:
                    // The url row ignores the item's data and shows the fixed label 下载, centred,
                    // over a grey click background.
                    holder.textView.setText("下载");
                    holder.textView.setBackgroundResource(R.drawable.tran_click_gray300);
                    holder.textView.setGravity(Gravity.CENTER);
                    break;

            }
            return convertView;
        }

    }

    /**
     * Holds the one TextView that each row layout carries, stored as the row view's tag.
     */
    class ViewHolder {
        TextView textView;
    }
}
