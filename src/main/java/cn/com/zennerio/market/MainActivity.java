/*
 * Drives the market client's main screen: on creation it copies persisted settings into shared
 * singletons, starts a chain of background checks (network state, device id, storage root,
 * updatable apps, client update, download list, splash logo, server configuration), then builds
 * the tab pager and the navigation drawer. Tabs come from a "title|url;title|url" string that
 * setLink turns into one fragment per entry, and a server reply can replace that string and
 * rebuild the pager through reloadLink. Worker threads and HTTP callbacks report back by posting
 * EventBus items addressed to receiver 1001, which onEventMainThread turns into badge, header,
 * colour and prompt-dot updates on the UI thread. Most shared state lives in AppConfig,
 * SjlyUserInfo, SkinManager and the settings store, so the order in onCreate matters: findView
 * before init, loadAppConfig before the checks that read mSettingUtils, and the drawer before
 * initView recolours its items.
 */
package cn.com.zennerio.market;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.cache.DownloadDB;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.LogoItem;
import cn.com.zennerio.domian.MySwitchDrawerItem;
import cn.com.zennerio.domian.NavigationHead;
import cn.com.zennerio.domian.ResponseResult;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.fragment.AppCategory;
import cn.com.zennerio.fragment.AppListFragment;
import cn.com.zennerio.fragment.AppsRecyclerviewFragment;
import cn.com.zennerio.fragment.BaseFragment;
import cn.com.zennerio.fragment.Community;
import cn.com.zennerio.service.InstallAndUninstallListener;
import cn.com.zennerio.service.MarketService;
import cn.com.zennerio.service.NotifyBroadcast;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.NotifyUtil;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.CircleView;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Badgeable;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import facedemo.FaceConversionUtil;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

import simplecropimage.CropImage;

/**
 * Tracks app bar offsets so pull-to-refresh is offered only while the bar is fully expanded, and
 * receives the colour chooser's pick through onColorSelection. Drawer items are created once in
 * onCreate and the same objects are reused each time the personal submenu is collapsed and
 * expanded again.
 */
public class MainActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener,
        ColorChooserDialog.ColorCallback {
    /**
     * Identifiers given to drawer items; onItemClick compares against them and removeItems uses
     * them to collapse the personal submenu. Values from 1000 are top-level entries, values from
     * 2001 upward are the sub-entries inserted under the personal item.
     */
    private static final int TAG_I = 1000;
    private static final int TAG_JIFEN = 1001;
    private static final int TAG_UPDATE = 1002;
    private static final int TAG_INSTALLED = 1003;
    private static final int TAG_APK = 1004;
    private static final int TAG_SETTING = 1005;
    private static final int TAG_SKIN = 1006;
    private static final int TAG_RANDOM_SKIN = 1006;
    private static final int TAG_COLLECTED = 2001;
    private static final int TAG_MY_FRIEND = 2002;
    private static final int TAG_MY_REVIEW = 2003;
    private static final int TAG_MY_DISCOVERY = 2004;
    private static final int TAG_MY_GOOD = 2005;
    private static final int TAG_MY_AITE = 2006;
    private static final int TAG_MY_PRIVATE_MESSAGE = 2007;
    private static final int TAG_MY_FRIEND_TREND = 2008;
    private static final int TAG_CENTER = 2009;
    private static final int TAG_DOWNLOADRECORD = 2010;
    private static final int TAG_BIND_QQ = 2011;
    private static final int TAG_BIND_LINK = 2012;
    private static final int TAG_MY_INFO = 2013;
    private static final int TAG_MY_MAKE = 2023;
    private static final int TAG_BLACK_LIST = 2024;
    private static final int TAG_BIND_WX = 2014;
    private static final int TAG_LIGHT_DARK = 2015;
    private static final int TAG_SHARE = 2016;
    private static final int TAG_JIFENDUIHUAN = 2017;
    private static final int TAG_JIFENRENWU = 2018;
    private static final int TAG_JILU = 2019;
    private static final int TAG_PAIHANG = 2020;
    private static final int TAG_GUANLI = 2021;
    private static final int TAG_YUNBEIFEN = 2022;
    /**
     * Page name reported to the analytics agent in onResume and onPause, so time spent on this
     * screen is tracked as one named page.
     */
    private final String mPageName = "乐园首页界面";
    /**
     * Built once near the end of onCreate; many helpers below dereference it without a check, so
     * they are only usable after that point.
     */
    private Drawer drawer;
    private PrimaryDrawerItem settingItem, bindMyQQItem, bindMyLinkItem, meItem, updateItem, guanliItem, apkItem,
            installedItem, beifenliItem;
    private PrimaryDrawerItem bindWXItem;
    private SecondaryDrawerItem myCenter, collectionsItem, downloadRecordItem, friendsItem, reviewItem,
            discoveryItem, goodItem, aiteItem, privateMessageItem, friendTrendsItem, myInfo, mymake, bindQQItem,
            blacklist;
    private ViewPager mViewPager;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Last vertical offset reported by the app bar; 0 means fully expanded, and dispatchTouchEvent
     * allows swipe-to-refresh only in that state.
     */
    private int appBarOffset;
    private SimpleDraweeView headIcon;
    private FloatingActionButton sendContent;
    /**
     * Repeating timer that polls unread message counts; it is replaced on every successful login
     * check and cancelled in onDestroy so no poll outlives the screen.
     */
    private Timer rsyncTimer;
    private PrimaryDrawerItem lightOrDarkModel, sjlySHARE;
    private MySwitchDrawerItem skinRandomItem;
    private NavigationHead navigationHead;
    /**
     * Tag list taken from the server configuration reply, split on commas; handed to the wallpaper
     * publish screen. It is null until the first reply arrives.
     */
    private ArrayList<String> lePicTags;
    private Toolbar toolbar;
    private TextView searchTv;
    private ImageView download, add;
    private ImageView userPromptOval;
    private ImageView downloadPromptOval;
    private TabLayout tablayout;
    /**
     * isOpenAsMe is true while the personal sub-items are inserted in the drawer; the click
     * handler flips it and logout resets it, so the next click knows whether to insert or remove
     * them.
     */
    private boolean isRamdomColor, isOpenAsMe, isOpenAsMessage, isOpenAsMetoo;
    private AppBarLayout mAppBarLayout;
    private ArrayList<String> uiUrls = new ArrayList<>();
    /**
     * Set when the theme item is clicked, so onColorSelection knows the colour came from that item
     * and switches random colours off; it is cleared again after every selection.
     */
    private boolean isFromClickRandomColorItem;
    /**
     * Number of updatable entries from the version check, counted before ignored packages are
     * subtracted; used only to label the updatable tab of the management screen.
     */
    private int gxshu;
    private int yazshu;
    /**
     * Makes the cleanup of the ignored-package list in checkupdate run at most once per activity
     * instance.
     */
    private boolean OverPassInit = false;
    /**
     * Tab fragments in display order; index i matches tabTitles index i and pager position i.
     * Cleared and refilled by reloadLink and setLink.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] strings = {"navigation_1", "navigation_2", "navigation_3"};
    /**
     * Comma-delimited pager positions whose tab shows the publish button. Starting with a comma
     * lets a lookup of ",i," match the first entry as well: after positions 3 and 5 are added it
     * reads ",3,5,".
     */
    private String faxianPosition = ",";
    private int iconPrimaryColor;
    private String displayTextContent;
    private int displayTextIconRes;
    private boolean mIsDrawerOpen;
    private Context mContext;
    /**
     * Working copy of the user-chosen header background; the picker result is written here, the
     * cropper reads it, and uploadBackGround sends it.
     */
    private File mFileTemp = new File(LocalDir.getInstance().getIconFile() + File.separator + "sjly_user_background.png");
    /**
     * Default tab configuration: entries separated by ';', each written as title|url, with the
     * version code appended to one address when the activity is created. A saved or server-sent
     * value replaces it, and requests carry its MD5 so the server can tell whether the client
     * holds the current configuration.
     */
    private String linkUrls = "精选|http://api.market.example/androidv4/app_index_xml.jsp?index=1;游戏|http://api.market.example/androidv4/game_index_xml.jsp?index=1;软件|http://api.market.example/androidv4/soft_index_xml.jsp?index=1;发现|http://api.market.example/appv4/faxian.jsp?index=faxian&versioncode="
            + AppConfig.getInstance().getVersionCode()
            + ";分类|http://api.market.example/androidv4/category_xml.jsp;专题|http://api.market.example/androidv4/special_index_xml.jsp?index=1";

    /**
     * Tab titles, kept index-aligned with fragments by setLink.
     */
    ArrayList<String> tabTitles = new ArrayList<>();
    private WindowManager.LayoutParams mParams;
    /**
     * Created by the first tap on a publish button and reused for later taps.
     */
    private DialogPopup DialogPopup;
    /**
     * Descriptions meant for the theme switch, one for a user-chosen and one for a random colour.
     */
    private String userColorText = "自定义主题", randomColorText = "随机主题";
    private boolean colorFlag = false;
    private SettingUtil mSettingUtils;
    private SharedPreferencesUtils mSharePreferencesUtils;
    private DownLoadUtils utils;
    private String marketUpdateInfo;
    /**
     * Gradient backgrounds already derived from an image, keyed by the hash of the image URL, so
     * the palette work in setBackGround runs once per image.
     */
    LinkedHashMap<Integer, GradientDrawable> backgroundDrawableCache = new LinkedHashMap<>();
    /**
     * Installed application list captured by the update check worker.
     */
    List<ApplicationItemInfo> localApplications;
    private boolean isFirstRun;
    /**
     * Set to "原路返回" when this screen was reached through an external share or a failed shortcut
     * lookup; onBackPressed then finishes instead of asking to confirm exit.
     */
    private String apptuichu = null;
    /**
     * APK files found by the update check worker; its size labels the downloaded tab. It stays
     * null until that worker has finished.
     */
    ArrayList<APKFileInfo> FileList = null;
    /**
     * Intent actions used by launcher shortcuts; shortcut() compares the launching action against
     * them.
     */
    private String ACTION_SEARCH = "cn.com.zennerio.market.search";
    private String ACTION_UNINSTALLACTIVITY = "cn.com.zennerio.market.uninstallactivity";
    private String PUBLISH = "cn.com.zennerio.market.publish";
    /**
     * Paths collected from a multiple-image share and passed on to the publish screen.
     */
    ArrayList<String> shareImagePaths = new ArrayList<>();
    /**
     * Item list parsed in getpack; only its first entry is used.
     */
    private ArrayList<Item> itmes = new ArrayList<Item>();

    /**
     * Asks the update endpoint, on a plain thread, whether a newer client exists and reports the
     * answer as message 13 (newer client) or 25 (none) to a receiver keyed by this class's hash.
     */
    private void Check() {
        new Thread() {
            public void run() {
                String sendStrUpdate = SJLYURLS.getInstance().

                        getApiDomain() + "/appv3/update.jsp?";

                String[] updateStr = new String[3];

                String result = null;
                try {
                    result = HttpUtil.getHttp(sendStrUpdate);
                    // A usable reply is longer than 30 characters and contains '|' after its first
                    // character; anything shorter or without that separator counts as no update.
                    if (result.length() > 30 && result.indexOf("|") > 0) {
                        StringTokenizer token = new StringTokenizer(result, "|");
                        int index = 0;
                        while (token.hasMoreTokens()) {
                            // updateStr holds three parts, so a reply with four or more parts
                            // throws here; like a network failure, that is only logged below and
                            // no message is sent.
                            updateStr[index] = (String) token.nextElement();

                            index++;
                        }
                        // Only the first part is kept, with each <br/> turned into a newline for
                        // display as plain text.
                        marketUpdateInfo = updateStr[0].replaceAll("<br/>", "\n");
                        // 如果版本比较高

                        EB.getInstance().send(getClassHashCode(), 13);
                    } else {

                        EB.getInstance().send(getClassHashCode(), 25);
                    }

                } catch (Exception e) {
                    MyLog.log("main_tilie", "main_tilie Exception:" +
                            e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Receiver key for Check's messages: the hash of the runtime class, so it is the same for
     * every instance of this activity.
     */
    private int getClassHashCode() {
        return MainActivity.this.getClass().hashCode();
    }

    /**
     * True only while external storage reports MEDIA_MOUNTED; a read-only mount or any exception
     * gives false.
     */
    private boolean isCanUseSdCard() {
        boolean result = false;
        try {
            // 先判断SDcard是否存在，否则赋予默认值
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    ) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs the automatic client-update check on its own thread and opens MarketUpdate when the
     * server reply signals a newer version; any other reply or failure does nothing.
     */
    private void CheckNewclientFistTime() {
        new Thread() {
            public void run() {
                AppConfig app = AppConfig.getInstance();

                // Network kind reported to the server: "Wifi" if getNetConnetion saw Wi-Fi
                // earlier, otherwise "phone".
                String net = "phone";

                if (SettingItem.getInstance().isWifi()) {
                    net = "Wifi";
                }

                StringBuilder sbURL = new StringBuilder();
                // 校验的模版
                String webUrl = "";
                try {
                    // Each value is URL-encoded as UTF-8; if encoding fails webUrl stays empty and
                    // the fixed parameters below are still appended, so the request goes out with
                    // a partial query.
                    webUrl = sbURL.append(
                            "version=" + URLEncoder.encode(app.getSoftVersion(), "UTF-8"))
                            .append(
                                    "&versioncode="
                                            + URLEncoder.encode(
                                            Integer.toString(app.getVersionCode()), "UTF-8"))
                            .append("&setupid=" + URLEncoder.encode(app.getSetupID(), "UTF-8"))
                            .append("&phonesn=" + URLEncoder.encode(app.getphoneSn(), "UTF-8"))
                            .append("&pname=" + URLEncoder.encode(Build.MODEL, "UTF-8"))
                            .append("&width=" + URLEncoder.encode(Integer.toString(app.getPhoneWidth()), "UTF-8"))
                            .append("&height=" + URLEncoder.encode(Integer.toString(app.getPhoneHeight()), "UTF-8"))
                            // 此处修改为使用的网络
                            .append("&net=" + URLEncoder.encode(net, "UTF-8"))
                            .append("&romversion=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8")).toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                webUrl = webUrl + "&sdk=" + AppConfig.getInstance().getDeviceBuildVersion();
                // Sends the MD5 of the current tab configuration instead of the configuration
                // itself.
                webUrl = webUrl + "&link=" + MD5Util.md5(linkUrls);
                webUrl = webUrl + "&from=start";
                webUrl = webUrl + "&type=auto";
                try {
                    webUrl = webUrl + "&dpi=" + URLEncoder.encode(AppConfig.getInstance().getPhoneDpi() + "", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String sendStrUpdate = SJLYURLS.getInstance().getApiDomain() + "/appv3/update.jsp?" + webUrl;
                String updateTemp;

                try {
                    updateTemp = HttpUtil
                            .getHttp(sendStrUpdate);

                    // Same reply test as Check: more than 30 characters with '|' after the first
                    // character means an update is offered.
                    if (updateTemp.length() > 30 &&
                            updateTemp.indexOf("|") > 0) {

                        // Started from the worker thread; the type extra tells the update screen
                        // that this came from the automatic start-up check.
                        Intent intent = new Intent(MainActivity.this, MarketUpdate.class);
                        intent.putExtra("type", "auto");
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }

            }
        }.start();
    }

    /**
     * Opens the colour chooser preselected with the current theme colour; the pick comes back
     * through onColorSelection because this activity implements ColorCallback.
     */
    private void chooseColor() {
        new ColorChooserDialog.Builder(this, R.string.skin)
                .preselect(SkinManager.getManager().getColor())// 预定义颜色
                .customColors(R.array.custom_colors, null)// 自定义的颜色
                .doneButton(R.string.btn_ok)// 完成按钮
                .cancelButton(R.string.abolish)// 取消按钮
                .customButton(R.string.custom)// 自定义选项按钮
                .presetsButton(R.string.advance_color)// 预定义颜色
                .show();// an AppCompatActivity which implements
        // ColorCallback.
    }

    /**
     * Runs the client update check when AppConfig forces it or the stored next-check time has
     * passed, and clears the temporary and patch folders in the same case.
     */
    private void client_update() {
        final long starttime = System.currentTimeMillis();

        long clientupdatelong = mSettingUtils.getClientUpdateTime();

        // Example: started at 1,000,000 ms with a check interval of 86,400,000 ms, the next check
        // is stored as due after 87,400,000 ms.
        if (AppConfig.getInstance().isCheckClientVersion() || clientupdatelong < starttime) {
            // 后台运行 清理文件
            AppConfig.getInstance().getExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        CheckNewclientFistTime();
                        // The next-check time is stored as soon as the check thread has been
                        // started, not after its reply, so a failed check still waits a full
                        // interval unless AppConfig forces one.
                        mSharePreferencesUtils.putExtra("clientupdate", starttime + AppConfig.getInstance().getClientCheckTime());
                    } catch (Exception o) {

                    }
                }
            });
            // 每次启动乐园清理tmp,bsdiff 文件夹
            LocalFileCache.getInstance().clearBsdiff(this);
            LocalFileCache.getInstance().clearTmp(this);
        }
    }

    /**
     * Posts the updatable-apps notification, only when the setting allows it and at least one
     * update is counted.
     */
    private void autoShowAppUpdateNotify() {// 可更新应用通知
        if (SettingItem.getInstance().isShowCanUpdateCount() && LocalAppCache.getInstance().getAppUpdateCount() > 0) {
            String tiker = "" + LocalAppCache.getInstance().getAppUpdateCount() + "个应用可更新";
            int iconID = android.R.drawable.ic_popup_sync;

            // MIUI gets the launcher icon instead of the generic sync icon.
            if (NotifyUtil.isMIUI()) {
                iconID = R.mipmap.ic_launcher;
            }

            //"忽略"的事件
            Intent intent_never = new Intent(getBaseContext(), NotifyBroadcast.class);
            intent_never.putExtra("from", 3001);
            intent_never.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 1 for the broadcast and 5 for the activity keep the two PendingIntents
            // apart; FLAG_UPDATE_CURRENT makes a repeated post reuse each one and refresh its
            // extras.
            PendingIntent pend_never = PendingIntent.getBroadcast(getBaseContext(), 1, intent_never, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent realintent = null;

            realintent = new Intent(getBaseContext(), AppUpdateActivity.class);
            realintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            realintent.putExtra("from", 3001);

            PendingIntent realintentPend = PendingIntent.getActivity(getBaseContext(), 5, realintent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Notification id 3001, the same value carried in both intents' from extra, so the
            // receiver and the update screen can tell where they were opened from.
            NotifyUtil notify = new NotifyUtil(getBaseContext(), 3001, "更新应用渠道");
            notify.notify_button(iconID,
                    R.mipmap.notify_never, "从不提示", pend_never,
                    R.mipmap.notify_enter, "查看", realintentPend,
                    tiker,
                    "" + LocalAppCache.getInstance().getAppUpdateCount() + "应用可更新",
                    AppConfig.getInstance().getCanUpdateAppNames(),
                    false, false, false);
        }
    }

    /**
     * Starts periodic polling of unread message counts. Any earlier timer is cancelled first,
     * because each successful login check calls this again and timers would otherwise stack.
     */
    private void backgroundRsyncMessage() {
        if (rsyncTimer != null) {
            rsyncTimer.cancel();
        }
        rsyncTimer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                String messageCount = "";
                // Each tick works only while logged in; a logged-out tick does nothing and the
                // timer keeps running.
                if (SjlyUserInfo.getInstance().isLogined()) {
                    try {
                        messageCount = HttpUtil.getHttp(SJLYURLS.getInstance().getRsyncMessage() + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()) +
                                "&from=refresh&versioncode=" + AppConfig.getInstance().getVersionCode());

                        // The reply is parsed into the user's counters, then message 23 lets
                        // onEventMainThread refresh the drawer badges on the UI thread. A failing
                        // poll is dropped and the next tick retries.
                        Tools.getMessageCountViaBack(messageCount);
                        EB.getInstance().send(1001, 23);
                    } catch (Exception e) {

                    }
                }
            }
        };
        // 延迟启动的时间,循环执行的间隔
        rsyncTimer.schedule(timerTask, AppConfig.getInstance().getRsyncMessageTime(), AppConfig.getInstance().getRsyncMessageTime());
    }

    /**
     * Starts MarketService; calling this on a running service only delivers another start request.
     */
    private void begineService() {
        Intent service_t;
        service_t = new Intent();
        service_t.setClass(MainActivity.this, MarketService.class);
        startService(service_t);
    }

    // 绑定社交账号
    private void bindUser() {
        // Builds the two option labels: a bound account shows its unbind label with the account
        // name in parentheses, e.g. name abc becomes "(abc)"; an empty name adds nothing.
        String qname = SjlyUserInfo.getInstance().getBindQQName();
        if (qname.length() > 0) {
            qname = "(" + qname + ")";
        }

        String wxname = SjlyUserInfo.getInstance().getBindWXName();
        if (wxname.length() > 0) {
            wxname = "(" + wxname + ")";
        }

        String qq = SjlyUserInfo.getInstance().isBindQQ() ? "解绑QQ账户" + qname : "绑定QQ账号";
        String wx = SjlyUserInfo.getInstance().isBindWX() ? "解绑微信账户" + wxname : "绑定微信账号";
        new MaterialDialog.Builder(MainActivity.this).title("请选择").items(qq, wx).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Index 0 is the first account and 1 the second. Unbinding needs a session and
                // goes through ReportActivity; a bound account without a session goes to plain
                // login; binding opens login with comefrom 3005 or 3007 so that screen knows which
                // account to bind.
                switch (which) {
                    case 0: // qq

                        if (SjlyUserInfo.getInstance().isBindQQ()) {
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                Intent intent = new Intent(MainActivity.this, ReportActivity.class);
                                intent.putExtra("yemian", "解绑社交qq");
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                            intent.putExtra("comefrom", 3005);
                            startActivity(intent);
                        }
                        break;
                    case 1: // 微信
                        if (SjlyUserInfo.getInstance().isBindWX()) {
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                Intent intent = new Intent(MainActivity.this, ReportActivity.class);
                                intent.putExtra("yemian", "解绑社交weixin");
                                startActivity(intent);

                            } else {
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                            intent.putExtra("comefrom", 3007);
                            startActivity(intent);
                        }
                        break;
                }
            }
        }).autoDismiss(true).theme(SkinManager.getManager().getTheme()).show();
    }

    /**
     * Persists every field of the splash logo configuration in the preference store, then
     * downloads the logo image to the icon folder as temp_logo. Download errors are ignored.
     */
    private void cacheLogoItem(LogoItem logoItem) {

        //将对象存入
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("logo_title", logoItem.getLogoTitle());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("logo_url", logoItem.getLogoURL());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("logo_jump_type", logoItem.getLogoType());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("logo_uri", logoItem.getLogoJumpUri());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("logo_date", logoItem.getLogoData());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("package", logoItem.getPackageName());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("id", logoItem.getAppId());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("apptype", logoItem.getAppType());
        // The key "canPop()" includes the parentheses and must be read back with exactly that
        // text.
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("canPop()", logoItem.getcanPop());
        SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("upload", logoItem.getupload());
        //下载 logo 图片
        OkHttpUtils//
                .get()//
                .url(logoItem.getLogoURL())
                .build()//
                .execute(new FileCallBack(LocalDir.getInstance().getIconDir(), "temp_logo") { //存放临时图片
                    @Override
                    public void inProgress(float progress) {
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(File response) {
                        if (response.isFile() && response.exists()) {

                            Tools.print("logo图片下载完成");

                        }
                    }
                });
    }

    /**
     * Validates the storage root on the executor; exceptions are only printed and leave the
     * current root.
     */
    public void checkStorePath() {
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no usable root and a mounted card, the root falls back to external
                    // storage and is persisted.
                    if (!LocalDir.getInstance().isFile() && FileUtil.isExistsSDCard()) {
                        LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
                        mSettingUtils.setRootPath(Environment.getExternalStorageDirectory().getPath());

                    } else if (Build.VERSION.SDK_INT >= 19 && !LocalDir.getInstance().getRooTath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())) {

                        // 需要额外的判断 API19->4.4

                        if (FileUtil.isExistsSDCard()) {
                            //如果路径改变了，那么再检查一遍
                            File rootPathFile = new File(LocalDir.getInstance().getRooTath());
                            // On API 19 and later a root that differs from external storage is
                            // probed by creating a folder with a random 20-digit name under
                            // sjly/tmp; if mkdirs fails the default root is restored, otherwise
                            // the probe folder is deleted again.
                            String randomTmp = "/sjly/tmp/" + RandomUtil.randomNumber(20);
                            File tmpCheckFile = new File(rootPathFile, randomTmp);
                            if (!tmpCheckFile.mkdirs()) {// 指定的目录不好用，那么使用默认
                                LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
                                mSettingUtils.setRootPath(Environment.getExternalStorageDirectory().getPath());
                            } else {
                                tmpCheckFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Counts updatable apps on the executor and publishes the result: the server answer is a comma
     * list of entries whose package name runs up to the first '|'. Packages in the ignore list,
     * stored as "pkg|pkg|", are subtracted, the rest are named in the notification text, and
     * message 24 updates the drawer badge.
     */
    public void checkupdate() {
        AppConfig.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Ignore list as saved; a null becomes empty so contains() and length() below
                    // can be used.
                    String passpackage = AppConfig.getInstance().getOverPassPackageName();// 保存的是原始的数据

                    if (passpackage == null) {
                        passpackage = "";
                    }

                    // 1.检测安装包数据，匹配
                    try {
                        // A failing scan leaves FileList as it was; the downloaded-tab label then
                        // falls back to no count.
                        FileList = LocalFileCache.getInstance().getApkFileList(MainActivity.this);
                    } catch (Exception e) {

                    }
                    // 1-1.返回的值，已经替换好掉了已屏蔽的应用

                    String totalInstalledApp = LocalAppCache.getInstance().getLocalPackageVersion(MainActivity.this);

                    try {
                        // 2.取出已安装列表
                        localApplications = LocalAppCache.getInstance().getLocalApplicationInfo(MainActivity.this, 155);
                    } catch (Exception e) {

                    }
                    // 3.获取可更新数量
                    String versionE = LocalAppCache.getInstance().getRequestVersion(MainActivity.this);
                    String versionJE = AppVersionRequestCache.getInstance().getAppVersionV2(versionE);

                    // 可能发生异常
                    if (versionJE.startsWith(",") == false) {
                        // The list is comma-wrapped so prepareCacheAppMD5 sees every entry between
                        // commas, then the wrapping is stripped again before counting. Example:
                        // "a|x=1,b|y=2" is passed as ",a|x=1,b|y=2," and comes back to the
                        // original.
                        versionJE = "," + versionJE;
                    }

                    if (versionJE.endsWith(",") == false) {
                        versionJE = versionJE + ",";
                    }

                    // 这样执行完成之后 就是已安装软件的数据 AppField.appMD5
                    LocalAppCache.getInstance().prepareCacheAppMD5(versionJE);

                    if (versionJE.endsWith(",")) {
                        versionJE = versionJE.substring(0, versionJE.length() - 1);
                    }

                    if (versionJE.startsWith(",")) {
                        versionJE = versionJE.substring(1, versionJE.length());
                    }

                    int total = 0;
                    // Counting needs more than 10 characters and both '=' and '|'; shorter answers
                    // leave total at 0, which later clears the badge.
                    if (versionJE.length() > 10 && versionJE.indexOf("=") != -1 && versionJE.indexOf("|") != -1) {
                        if (versionJE.length() > 10 && versionJE.indexOf("|") != -1) {
                            String[] versionJEAry = versionJE.split(",");
                            // total starts as the entry count and drops by one per ignored
                            // package. Example: entries for a.b and c.d with ignore list "c.d|"
                            // give total 1 and a name list holding only a.b's label, while gxshu
                            // keeps 2.
                            total = versionJEAry.length;
                            gxshu = total;
                            String canupdateApp = "";
                            // 过滤掉已屏蔽的应用
                            for (String version_json_string : versionJEAry) {
                                // An entry without '|' makes substring throw; the outer catch logs
                                // it and the count, event and notification below are all skipped.
                                String p = version_json_string
                                        .substring(
                                                0,
                                                version_json_string
                                                        .indexOf("|"));

                                // Matching on p + "|" keeps a package a.b from matching an ignored
                                // a.bc.
                                if(!passpackage.contains(p+"|")) {
                                    canupdateApp = canupdateApp + getProgramNameByPackageName(getApplicationContext(), p) + ",";
                                }else {
                                    --total;
                                }

                            }
                            // Drops the trailing comma from the name list.
                            if (canupdateApp.length() > 0) {
                                canupdateApp = canupdateApp.substring(0,
                                        canupdateApp.length() - 1);
                            }
                            // Names longer than 3 characters are stored for the notification text;
                            // message 6 goes to the new-app handler only when the message-center
                            // handler exists.
                            if (canupdateApp.length() > 3) {	// 超过长度，推送软件更新的通知 大于3
                                AppConfig
                                        .getInstance()
                                        .setCanUpdateAppNames(
                                                canupdateApp);

                                if (AllHandler.getInstance()
                                        .getMessageCenterHandler() != null) {//发送message，告诉handler手机软件可更新
                                    Tools.sendMessage(AllHandler.getInstance()
                                            .getNewAppHandler(), 6);
                                }
                            }



                        }
                    }
                    // Clamps the count at 0 before it is stored and shown.
                    if (total < 0) {
                        total = 0;
                    }
                    // Stores the count, sends message 24 so onEventMainThread syncs the drawer
                    // badge, and posts the notification if the setting allows it.
                    LocalAppCache.getInstance().setAppUpdateCount(total);
                    // 4.通知界面
                    EB.getInstance().send(1001, 24); // 改变更新应用个数
                    autoShowAppUpdateNotify();


                    // 清理已不再安装的屏蔽应用
                    if (passpackage.length() > 1 && !OverPassInit) {
                        // The installed list is comma-wrapped so every package can be found as
                        // ",pkg=". Example: installed ",a.b=3,e.f=1," and ignore list "a.b|c.d|"
                        // keep a.b and drop c.d, leaving "a.b|".
                        if (totalInstalledApp.startsWith(",") == false) {
                            totalInstalledApp = "," + totalInstalledApp;
                        }

                        if (totalInstalledApp.endsWith(",") == false) {
                            totalInstalledApp = totalInstalledApp + ",";
                        }

                        StringTokenizer tp = new StringTokenizer(passpackage,
                                "|");
                        while (tp.hasMoreTokens()) {
                            String password = (String) tp.nextElement();
                            // Each ignored package no longer installed is removed and the
                            // shortened list is saved to both the preferences and AppConfig at
                            // once.
                            if (totalInstalledApp
                                    .indexOf("," + password + "=") == -1) { // 不包含
                                passpackage = passpackage.replace(password + "|", "");
                                // 刷新数据
                                mSharePreferencesUtils.putExtra("overpass_packagename", passpackage);
                                AppConfig.getInstance().setOverPassPackageName(passpackage);
                            }
                        }
                        // Set after a full pass, so the cleanup is skipped on later runs in this
                        // instance.
                        OverPassInit = true;
                    }
                } catch (Exception e) {
                    MyLog.log("MainTabActivity.checkupdate", "checkupdate Error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Asks the launcher, through the legacy install-shortcut broadcast, for a home-screen shortcut
     * to this activity; the duplicate extra false asks it not to add a second one.
     */
    private void createShortCut() {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "手机乐园");
        shortcut.putExtra("duplicate", false); // 不允许重复创建
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.mipmap.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }

    /**
     * Looks up the views used throughout. It also captures the window attributes, which
     * loadAppConfig changes for a custom brightness, so it must run before init.
     */
    private void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tablayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        sendContent = (FloatingActionButton) findViewById(R.id.send_content);
        headIcon = (SimpleDraweeView) findViewById(R.id.icon);
        userPromptOval = (ImageView) findViewById(R.id.user_prompt_oval);
        downloadPromptOval = (ImageView) findViewById(R.id.download_prompt_oval);
        searchTv = (TextView) findViewById(R.id.search);
        download = (ImageView) findViewById(R.id.download);
        add = (ImageView) findViewById(R.id.add);
        mParams = getWindow().getAttributes();
    }

    // 加载启动页 logo 配置
    private void getLogoData() {
        // Skipped without network. A parsable reply is cached by cacheLogoItem and its autoload
        // flag becomes the new show-logo setting; empty replies and errors change nothing.
        if (JUtils.isNetWorkAvilable()) {
            // The serial is URL-encoded and the current show-logo flag goes with it, so the server
            // knows what the client will show next.
            String sn = "sn=" + URLEncoder.encode(AppConfig.getInstance().getphoneSn());
            String logoUrl = "http://api.market.example/appv3/findLogo.jsp?" + sn + "&showLogo=" + mSettingUtils.getShowLogoUI();
            OkHttpUtils//
                    .get()//
                    .url(logoUrl)
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Tools.print("MainAc onResponse =" + response);
                            if (!TextUtils.isEmpty(response)) {
                                LogoItem logoItem = Tools.parseLogoXml(response);
                                if (logoItem != null) {
                                    cacheLogoItem(logoItem);
                                    mSettingUtils.setShowLogoUI(logoItem.isAutoload());
                                }
                            }
                        }
                    });
        }
    }

    //层级嵌套显示
    private int getMessageCount() {
        // Sums six unread counters, leaving out new friends; allTypeMessageCount adds those.
        // Example: 2 new reviews and 1 new friend give 2 here and 3 there.
        return SjlyUserInfo.getInstance().getNewReviewCount() +
                SjlyUserInfo.getInstance().getNewDiscoveryCount() +
                SjlyUserInfo.getInstance().getNewGoodCount() +
                SjlyUserInfo.getInstance().getNewAiteCount() +
                SjlyUserInfo.getInstance().getNewPrivateMessageCount() +
                SjlyUserInfo.getInstance().getNewFriendTrendCount();
    }

    //板块显示
    private int allTypeMessageCount() {
        // Total unread across all seven kinds; it drives the toolbar red dot and the "新消息" badge
        // on the personal item.
        return SjlyUserInfo.getInstance().getNewFriendCount() +
                SjlyUserInfo.getInstance().getNewReviewCount() +
                SjlyUserInfo.getInstance().getNewDiscoveryCount() +
                SjlyUserInfo.getInstance().getNewGoodCount() +
                SjlyUserInfo.getInstance().getNewAiteCount() +
                SjlyUserInfo.getInstance().getNewPrivateMessageCount() +
                SjlyUserInfo.getInstance().getNewFriendTrendCount();
    }

    /**
     * 获取手机网络状态（移动网络和wifi）
     */
    private void getNetConnetion() {
        // Updates the shared connection flag: true if mobile data or Wi-Fi is connected, false
        // only when neither is. Failures are only logged, leaving the earlier values in place.
        try {
            ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean hasMobileNetConnection = false;
            boolean hasWifiConnection = false;


            // Mobile stores its carrier extra info and subtype name; Wi-Fi sets SettingItem's
            // Wi-Fi flag, which this method only ever sets to true.
            NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (netInfo != null && netInfo.isConnected()) {
                hasMobileNetConnection = true;
                AppConfig.getInstance().setIsNetConnetion(true); // 同步设置
                AppConfig.getInstance().setCmNetType(netInfo.getExtraInfo());
                AppConfig.getInstance().setPhoneNetType(netInfo.getSubtypeName());
            }

            if (wifi != null && wifi.isConnected()) {
                hasWifiConnection = true;
                AppConfig.getInstance().setIsNetConnetion(true);
                SettingItem.getInstance().setWifi(true);
            }

            if (hasMobileNetConnection == false && hasWifiConnection == false) {
                AppConfig.getInstance().setIsNetConnetion(false); // 同步设置
            }
        } catch (Exception e) {
            MyLog.log("TestMain.getNetConnetion", "网络出错:" + e.getMessage());
        }
    }

    private void getPhoneSn() {
        try {
            // On Android 6 and later storage and phone permissions are requested with code 2000;
            // the request is asynchronous, so the phone-state check below sees the state from
            // before the dialog, and on a first launch the serial can stay unset until a later
            // start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                verifyStoragePermissions(2000);
            }

            // 分辨率
            DisplayMetrics dm = new DisplayMetrics();
            // Display metrics from the application resources; the density and the two pixel sizes
            // go into AppConfig for later request parameters.
            dm = getApplicationContext().getResources().getDisplayMetrics();
            int phoneWidth = dm.widthPixels;
            int phoneHeiht = dm.heightPixels;
            int phonDpi = dm.densityDpi;

            AppConfig.getInstance().setPhoneDpi(phonDpi);
            AppConfig.getInstance().setPhoneHeight(phoneWidth);
            AppConfig.getInstance().setPhoneWidth(phoneHeiht);

            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            // Without phone-state permission no serial is stored at all and AppConfig keeps
            // whatever it held before.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // 这个在一些平板上面没有这个权限
                String serial = null;
                try {
                    // Serial fallback order: device id, then the Wi-Fi MAC address when the device
                    // id is null.
                    serial = tm.getDeviceId();

                    if (serial == null) {
                        WifiManager wifiMan = (WifiManager) getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInf = null;
                        if (wifiMan == null) {
                            wifiInf = null;
                        } else {
                            wifiInf = wifiMan.getConnectionInfo();
                        }
                        if (wifiInf != null) {
                            serial = wifiInf.getMacAddress();
                        }

                    }

                    // On API 29 and later ANDROID_ID is stored instead, falling back to the serial
                    // found above if reading it throws.
                    if (Build.VERSION.SDK_INT >= 29) {	// 适配10.0 返回获取androidID
                        try {
                            String android_id = Settings.System.getString(this.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            AppConfig.getInstance().setPhoneSn(android_id);
                        } catch (Exception e) {
                            e.toString();
                            AppConfig.getInstance().setPhoneSn(serial);
                        }
                    } else {
                        AppConfig.getInstance().setPhoneSn(serial);
                    }


                } catch (Exception e) {
                    MyLog.log("MainTabActivity.getPhoneSn", "sn error =" + e.getMessage());
                }
            }
        } catch (Exception e) {
            MyLog.log("MainTabActivity.getPhoneSn", "sn error =" + e.getMessage());
        }
    }

    /**
     * Returns the installed app's label, or null when the package is not found; checkupdate
     * appends the result to the notification names.
     */
    private String getProgramNameByPackageName(Context context,
                                               String packageName) {
        String name = null;
        PackageManager pm = context.getPackageManager();
        try {
            name = pm.getApplicationLabel(
                    pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Resolves an app id from a shortcut or link into its detail page through the package lookup
     * endpoint.
     */
    private void getpack(String id) {
        OkHttpUtils//
                .get()//
                .url(SJLYURLS.getInstance().packagename() + id)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error shows a toast and starts MainActivity again.
                        JUtils.Toast(getResources().getString(R.string.network_error));
                        startActivity(new Intent(getBaseContext(), MainActivity.class));
                    }

                    @Override
                    public void onResponse(final String response) {
                        // parse

                        try {
                            // A parsed list of size 2 holds the item objects at index 1; other
                            // sizes except 0 do nothing.
                            ArrayList<Object> objs = Tools.getList(response);
                            // 要达到进入详情页面，需要这几个变量才可以，ID==details  packagename  title  apptype    跳转回来的条件  tuichu

                            if (objs != null && objs.size() == 2) {
                                itmes = (ArrayList<Item>) objs.get(1);
                                Item item = new Item();

                                item.setName(itmes.get(0).getTitle());
                                item.setPackageName(itmes.get(0).getPackageName());
                                item.setAppType(itmes.get(0).getAppType());
                                item.setID(itmes.get(0).getID());
                                // The copy is marked tuichu so Detail knows the page was opened
                                // from outside and how to return.
                                item.settuchu("tuichu");

                                final Bundle bundle = new Bundle();
                                bundle.putSerializable("item", item);
                                Intent it = new Intent(MainActivity.this, Detail.class);
                                it.putExtras(bundle);

                                startActivity(it);
                            } else if (objs != null && objs.size() == 0) {
                                // An empty list means the app is unknown; apptuichu makes Back
                                // finish this screen afterwards.
                                JUtils.Toast("暂未收录此应用，请@小编收录");
                                apptuichu = "原路返回";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Runs the start-up work in a fixed order and hands most of it to the executor, returning at
     * once. Without a stored session the server configuration is requested here; with one it is
     * requested later, when parseUserInfo's login succeeds and message 3006 arrives.
     */
    private void init() {

        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Emoji data is read on the executor so it does not hold up the first frame.
                FaceConversionUtil.getInstace().getFileText(getApplication());//异步加载表情数据
            }
        });

        // 初始化全局Context   主要是开全局的数据库
        DownloadDB.getInstance().setContext(MainActivity.this);
        // The download databases get their context before any step below reads them.
        LocalFileDB.getInstance().setContext(MainActivity.this);
        utils = DownLoadUtils.getInstance(this);

        // Preference
        if (mSharePreferencesUtils == null) {
            // The preference helper may already exist when init runs again in the same instance.
            mSharePreferencesUtils = SharedPreferencesUtils.getInstance(getBaseContext());
        }

        // 先将网络检测完取一下网络
        getNetConnetion();

        // Network state was read first so the service and the checks below see it; loadAppConfig
        // follows because checkStorePath and client_update read mSettingUtils, and device data
        // comes before the checks that send the serial.
        begineService();// 运行客户端的服务

        // 保存APPCofnfi的信息
        loadAppConfig();
        // 获取手机序列号
        getPhoneSn();

        // 检测路径存不存在
        checkStorePath();
        // 判断有没有升级
        checkupdate();
        // 客户端升级
        client_update();
        // 加载下载列表数据
        initDownloadData();
        // 注册卸载和安装事件监听
        InstallAndUninstallListener.registerReceiver(MainActivity.this);
        //标记下载文件MD5
        getFileMD5();

        // 如果是新安装的
        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()).length() == 0) {
            // 首次运行的市场 • 未登录
            isFirstRunNewMarket(false, false);
        }

        // 加载启动页 logo 数据
        getLogoData();
    }

    /**
     * Loads saved download tasks off the main thread, then sends message 32 so the download dot
     * reflects the loaded list.
     */
    private void initDownloadData() {
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                DownloadDB.getInstance().initDownloadBeans();
                // 下载列表加载完成
                EB.getInstance().send(1001, 32);
            }
        });

    }

    /**
     * Fetches server-side configuration and applies it field by field; each field changes state
     * only when it passes its own check. getColorParam and changeNow are only forwarded as query
     * flags: the random-colour switch passes (false, true) and a first login passes (true, false).
     * Any failure while building the request is swallowed and nothing is sent.
     */
    private void isFirstRunNewMarket(final boolean getColorParam,
                                     final boolean changeNow) {
        try {
            // A version code above the stored one marks a first run after install or upgrade; the
            // flag then stays true for this instance.
            if (AppConfig.getInstance().getVersionCode() > mSettingUtils.getVersionCode()) {
                isFirstRun = true;
            }

            // The stored code is updated at once, so the next start is not reported as a first run
            // even if this request fails.
            mSettingUtils.setVersionCode(AppConfig.getInstance().getVersionCode());
            // 校验的模版
            String webUrl = "http://api.market.example/appv3/findFirstApp.jsp?sn="
                    + URLEncoder.encode(AppConfig.getInstance().getphoneSn())
                    + "&link=" + URLEncoder.encode(MD5Util.md5(linkUrls))
                    + "&color=" + URLEncoder.encode(SkinManager.getManager().getColor() + "")
                    + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "")
                    + "&firstrun=" + (isFirstRun);

            webUrl = webUrl + "&colorrandom=" + URLEncoder.encode(isRamdomColor + "");
            webUrl = webUrl + "&getcolorparam=" + URLEncoder.encode(getColorParam + "");
            webUrl = webUrl + "&changenow=" + URLEncoder.encode(changeNow + "");
            webUrl = webUrl + "&imgsize=" + URLEncoder.encode(AppConfig.getInstance().getImageMaxSize() + "");
            webUrl = webUrl + "&avatarsize=" + URLEncoder.encode(AppConfig.getInstance().getAvatarMaxSize() + "");
            webUrl = webUrl + "&backsize=" + URLEncoder.encode(AppConfig.getInstance().getBackGroudMaxSize() + "");

            // 域名的校验
            webUrl = webUrl + "&dm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance().getDomain()));
            // Only MD5 digests of the three domains are sent, so the server can tell whether the
            // client uses its current addresses.
            webUrl = webUrl + "&apidm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance().getApiDomain()));
            webUrl = webUrl + "&updm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance().getUploadDomain()));

            webUrl = webUrl + "&setupid=" + URLEncoder.encode(AppConfig.getInstance().getSetupID() + "");
            webUrl = webUrl + "&version=" + URLEncoder.encode(AppConfig.getInstance().getSoftVersion() + "");
            webUrl = webUrl + "&pwidth=" + URLEncoder.encode(AppConfig.getInstance().getPhoneWidth() + "");
            webUrl = webUrl + "&pheight=" + URLEncoder.encode(AppConfig.getInstance().getPhoneHeight() + "");
            webUrl = webUrl + "&dpi=" + URLEncoder.encode(AppConfig.getInstance().getPhoneDpi() + "");

            // Session id and user name are appended last; a missing session sends an empty value.
            if (webUrl.indexOf("&jsessionid=") == -1) {
                webUrl = webUrl + "&jsessionid=" + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
            }
            if (webUrl.indexOf("&un=") == -1) {
                webUrl = webUrl + "&un=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getName()));
            }

            OkHttpUtils//
                    .get()//
                    .url(webUrl)
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(final String response) {
                            // 得到返回值
                            if (!TextUtils.isEmpty(response)) {
                                // 放全局变量里面
                                SettingUtil setting = SettingUtil.getInstance(getBaseContext());

                                // Each field is cut out of the reply by its name; an absent field
                                // gives an empty string, which the checks below treat as
                                // unchanged.
                                String url = StringUtil.CutStringDoSomething(
                                        response, "url");
                                String packagename = StringUtil.CutStringDoSomething(
                                        response, "package");
                                String type = StringUtil.CutStringDoSomething(
                                        response, "type");
                                String title = StringUtil.CutStringDoSomething(
                                        response, "title");
                                String link = StringUtil.CutStringDoSomething(
                                        response, "link");
                                String tags = StringUtil.CutStringDoSomething(
                                        response, "tags");
                                // 下载的时候是否需要限速
                                String isNeedRestrictSpeed = StringUtil.CutStringDoSomething(response, "isNeedRestrictSpeed");
                                // Speed restriction is on only for the exact value "1".
                                AppConfig
                                        .getInstance()
                                        .setNeedRestrictSpeed(isNeedRestrictSpeed.equals("1")); // 如果传过来的等于1，那么需要限制速度
                                // Logged-out users under restriction get a buffer of 128.
                                if (isNeedRestrictSpeed.equals("1") && !SjlyUserInfo.getInstance().isLogined()) {
                                    //如果需要限制速度，并且没有登录，就要设置为低速度下载 128KB
                                    AppConfig.getInstance().setBuffer(128);
                                }

                                // 保存Tag
                                SjlyUserInfo.getInstance().setbioqian(tags);
                                // The list object is kept and refilled rather than replaced, so a
                                // reference already handed out sees the new tags.
                                if (lePicTags == null) {
                                    lePicTags = new ArrayList<>();
                                } else {// 保证lePicTags为新的数组
                                    lePicTags.clear();
                                }
                                // An empty tags field still adds one empty entry, since split
                                // returns the whole string.
                                String[] tagArray = tags.split(",");
                                for (int i = 0; i < tagArray.length; i++) {
                                    lePicTags.add(tagArray[i]);
                                }

                                // 如果link变了
                                if (link.length() > 20 && link.contains(";")) {
                                    // 如果不同就直接替换新的
                                    if (MD5Util.md5(linkUrls).equalsIgnoreCase(
                                            MD5Util.md5(link)) == false) {
                                        // 更换link
                                        linkUrls = link;
                                        // A link string over 20 characters containing ';' and with
                                        // a different MD5 replaces linkUrls, rebuilds the tabs and
                                        // is saved, so the next start picks it up in
                                        // loadAppConfig.
                                        reloadLink(linkUrls);// 重新加载link
                                        setting.setLinkUrls(link);
                                    }
                                }

                                // 如果用户设置了颜色，这里的配置就不生效
                                String userColorStr = StringUtil
                                        .CutStringDoSomething(response,
                                                "usercolor");
                                // A non-zero usercolor overrides the server colour: random colours
                                // are switched off in settings, in AppConfig and on the drawer
                                // switch, and initView repaints.
                                if (userColorStr.length() > 0) {
                                    int userColorInt = 0;
                                    try {
                                        // An unparsable value stays 0 and is ignored.
                                        userColorInt = Integer
                                                .parseInt(userColorStr);
                                    } catch (Exception e) {
                                    }
                                    if (userColorInt != 0) {
                                        // 替换掉自定义的颜色
                                        SkinManager.getManager().setUserColor(
                                                userColorInt);
                                        // 如果定制了自定义的颜色，就把随机关闭
                                        setting.setRandomColor(false);
                                        isRamdomColor = false;

                                        AppConfig.getInstance().setRandomColor(isRamdomColor);// 颜色换了
                                        // 刷新界面
                                        initView();


                                        // 如果抽屉存在，那么更新开关
                                        if (drawer != null) {
                                            // The drawer switch is only updated when the drawer
                                            // already exists.
                                            if (skinRandomItem != null) {
                                                skinRandomItem
                                                        .withDescription(userColorText);
                                                skinRandomItem.withChecked(false);
                                                drawer.updateItem(skinRandomItem);
                                            }
                                        }
                                    }
                                } else // 如果用户没有设置颜色，是配置页传过来的颜色
                                {
                                    // Without a user colour the server colour applies; an
                                    // unparsable or zero colour changes nothing.
                                    String colorStr = StringUtil
                                            .CutStringDoSomething(response,
                                                    "color");
                                    String changeColor = StringUtil.CutStringDoSomething(response, "changecolor");
                                    int color = 0;
                                    try {
                                        color = Integer.parseInt(colorStr);
                                    } catch (Exception e) {

                                    }
                                    // The colour is switched to at once and announced with message
                                    // 27 to three receivers only when changecolor is present and
                                    // the colour differs; otherwise it is merely saved, and only
                                    // while random colours are on.
                                    if (color != 0) {
                                        // 如果与已保存的颜色不同
                                        if (changeColor.length() > 0 && color != SkinManager.getManager().getColor()) {        // 要变换主题颜色
                                            SkinManager.getManager().setRandomColor(color);
                                            EB.getInstance().send(1001, 27);
                                            EB.getInstance().send(1006, 27);
                                            EB.getInstance().send(1002, 27);
                                        } else if (AppConfig.getInstance().isRandomColor()) {
                                            // 必须保证是随机色才可以继续传递
                                            SkinManager.getManager().saveRandomColor(color);
                                        }
                                    }
                                }

                                // Each domain is replaced only when longer than 5 characters, both
                                // in memory and in settings, so an empty or truncated field keeps
                                // the current one.
                                String domain = StringUtil.CutStringDoSomething(response, "domain");
                                if (domain.length() > 5) {
                                    SJLYURLS.getInstance().setDomain(domain);
                                    setting.setDomain(domain);
                                }

                                String apidomain = StringUtil.CutStringDoSomething(response, "apidomain");
                                if (apidomain.length() > 5) {
                                    SJLYURLS.getInstance().setApiDomain(apidomain);
                                    setting.setApiDomain(apidomain);
                                }

                                String updomain = StringUtil.CutStringDoSomething(response, "updomain");
                                if (updomain.length() > 5) {
                                    SJLYURLS.getInstance().setUploadDomain(updomain);
                                    setting.setUploadDomain(updomain);
                                }

                                // 上传文件运行的大小配置
                                String imgSize = StringUtil.CutStringDoSomething(response, "imgsize");
                                // Size limits replace the current ones only when they parse to a
                                // positive number; they are the values sent back on the next
                                // request.
                                if (imgSize.length() > 0) {
                                    int imgSizei = 0;
                                    try {
                                        imgSizei = Integer.parseInt(imgSize);
                                    } catch (Exception e2) {
                                    }
                                    if (imgSizei > 0) {
                                        AppConfig.getInstance().setImageMaxSize(imgSizei);
                                    }
                                }

                                String backSize = StringUtil.CutStringDoSomething(response, "backsize");
                                if (backSize.length() > 0) {
                                    int backSizei = 0;
                                    try {
                                        backSizei = Integer.parseInt(backSize);
                                    } catch (Exception e2) {
                                    }
                                    if (backSizei > 0) {
                                        AppConfig.getInstance()
                                                .setBackGroudMaxSize(backSizei);
                                    }
                                }

                                String avatarSize = StringUtil.CutStringDoSomething(response, "avatarsize");
                                if (avatarSize.length() > 0) {
                                    int avatarSizei = 0;
                                    try {
                                        avatarSizei = Integer
                                                .parseInt(avatarSize);
                                    } catch (Exception e2) {
                                    }
                                    if (avatarSizei > 0) {
                                        AppConfig.getInstance().setAvatarMaxSize(avatarSizei);
                                    }
                                }

                                // Optional jump: type detail with a package opens its detail page,
                                // type list with a url opens RecommendActivity with that title;
                                // any other combination does nothing.
                                if (!TextUtils.isEmpty(type) && type.equals("detail") && !TextUtils.isEmpty(packagename)) {
                                    // 详情页面
                                    Item item = new Item();
                                    item.setPackageName(packagename);
                                    // 跳
                                    Tools.jumpDetail(MainActivity.this, item);

                                } else if (!TextUtils.isEmpty(type) && type.equals("list") && !TextUtils.isEmpty(url)) {
                                    // 跳转列表
                                    Intent intent = new Intent(getBaseContext(), RecommendActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                }

                                // 解析新的logo
                                String logoUrl = StringUtil.CutStringDoSomething(response, "logo");
                                // Only the logo jump type and target are stored from this reply.
                                String logoTypeStr = StringUtil.CutStringDoSomething(response, "logotype");
                                String logoDateStr = StringUtil.CutStringDoSomething(response, "logouri");

                                SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("logo_jump_type", logoTypeStr);
                                SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("logo_uri", logoDateStr);

                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Decides whether a badge must be rewritten. With badge text present it compares the parsed
     * number with the count; with no or empty text it only needs a write when the count is
     * positive.
     */
    private boolean isNeedUpdate(int unreadMessageCount, StringHolder badge) {
        boolean need = false;
        if (badge != null && badge.toString().length() != 0) {
            // Examples: badge "3" with count 3 gives false, badge "3" with count 0 gives true, an
            // empty badge with count 0 gives false.
            need = unreadMessageCount != Integer.valueOf(badge.toString());
        } else {
            if (unreadMessageCount > 0) {
                need = true;
            }
        }
        return need;
    }

    //标记下载文件的MD5
    public void getFileMD5() {
        // Loads the download file list on the executor; the result stays inside LocalFileDB.
        AppConfig.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                    LocalFileDB.getInstance().getDownList();
            }
        });
    }

    /**
     * Copies persisted settings into the shared singletons that the other start-up steps read, so
     * init calls this before the checks.
     */
    public void loadAppConfig() {
        mSettingUtils = SettingUtil.getInstance(getBaseContext());
        SettingItem settingItem = SettingItem.getInstance();
        SJLYURLS.getInstance().setDomain(mSettingUtils.getDomain());
        SJLYURLS.getInstance().setApiDomain(mSettingUtils.getApiDomain());
        SJLYURLS.getInstance().setUploadDomain(mSettingUtils.getUploadDomain());
        String savedLinkUrls = mSettingUtils.getLinkUrls();
        // A saved link string is used only if longer than 20 characters and containing ';';
        // otherwise the default stays.
        if (savedLinkUrls.length() > 20 && savedLinkUrls.contains(";")) {
            linkUrls = savedLinkUrls;
        }
        // The MD5 of whichever configuration is in use goes to AppConfig.
        AppConfig.getInstance().setLinkmd5(MD5Util.md5(linkUrls));
        isRamdomColor = mSettingUtils.getRandomColor();
        AppConfig.getInstance().setRandomColor(isRamdomColor);
        LocalDir.getInstance().setRootPath(mSettingUtils.getRootPath());
        settingItem.setMaxDownloadThreadCount(mSettingUtils.getTaskNum());
        AppConfig.getInstance().setImageSaveDir(mSettingUtils.getImageSaveDir());
        AppConfig.getInstance().setSystemBrightness(mSettingUtils.getSystemBrightness());
        AppConfig.getInstance().setLight(SharedPreferencesUtils.getInstance(getBaseContext()).queryBoolean("isLight", true));
        AppConfig.getInstance().setBrightness(mSettingUtils.getBrightness());
        // Custom brightness is applied to this window only when not following the system; mParams
        // comes from findView.
        if (!AppConfig.getInstance().isSystemBrightness()) {
            mParams.screenBrightness = AppConfig.getInstance().getBrightness();
            getWindow().setAttributes(mParams);
        }
        settingItem.setShowLogoUI(mSettingUtils.getShowLogoUI());
        settingItem.setShowimage(mSettingUtils.getShowimage());
        settingItem.setInstallAfterDel(mSettingUtils.getAutoDel());
        settingItem.setQuickInstall(mSettingUtils.getSilentInstall());
        settingItem.setDownloadAfterPromptInstall(mSettingUtils.getCheckAutoInstall());
        settingItem.setSimple(mSettingUtils.getCheckShowAuto());
        settingItem.setweb(mSettingUtils.getCheckweb());
        settingItem.setShowDownloadProgress(mSettingUtils.getShowDownNotice());
        settingItem.setUsePhoneWebDownload(mSettingUtils.getDownByExplor());
        settingItem.setMaxDonwloadTaskCount(mSettingUtils.getDownCount());
        settingItem.setOnlyWifiDownload(mSettingUtils.getCheckDownloadInNet());
        settingItem.setDownloadAfterPromptAudio(mSettingUtils.getCheckPlaySound());
        settingItem.setShowCanUpdateCount(mSettingUtils.getShowNotify());
        AppConfig.getInstance().setShowSquareFloat(mSettingUtils.getShowSquareFloat());
        AppConfig.getInstance().setUpdateNotiForPush(mSettingUtils.getShowNotifyForPush());
        AppConfig.getInstance().setIsExistsSDCard(FileUtil.isExistsSDCard());
        // The ignore list string that checkupdate reads and trims.
        AppConfig.getInstance().setOverPassPackageName(mSettingUtils.getOverPassPackageName());
        AppConfig.getInstance().setSysPackage(mSettingUtils.getSysPackage());
        AppConfig.getInstance().setUninstall_sort(mSettingUtils.getUninstallApp());
        AppConfig.getInstance().setUpdate_sort(mSettingUtils.getUpdateApp());
        AppConfig.getInstance().setLocal_file_sort(mSettingUtils.getLocalFileSort());
        AppConfig.getInstance().setRsyncFav(mSettingUtils.getRsyncFav());
        // The saved session id seeds the login check in parseUserInfo.
        SjlyUserInfo.getInstance().setJsessionID(mSettingUtils.getJsessionID());
        SjlyUserInfo.getInstance().setName(mSettingUtils.getUserName());
        SjlyUserInfo.getInstance().setId(mSettingUtils.getUserID());
        SjlyUserInfo.getInstance().setYunUserName(mSettingUtils.getYunUser());
        // Marks the shared configuration as loaded.
        AppConfig.getInstance().setIsInit(true);
    }

    //处理用户登录信息
    private void parseUserInfo(final int time) {
        // 这里还是需要校验的
        final String jsessionid_old = StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());// 老的编号
        // Verifies the saved session with the login endpoint, retrying on a new thread with a
        // growing delay. Call n sleeps n seconds first, so onCreate's call 0 starts at once and
        // retries wait 1, 2, 3 … seconds, up to call 100, 5,050 seconds of waiting in all.
        if (time <= 100) {// 失败重试的最大次数
            new Thread() {
                public void run() {
                    try {
                        // 等待 time 秒之后再进行登录校验
                        if (time == 1 && StringUtil
                                .getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()).length() > 0) {
                            // 尝试解析本地保存的信息，做一个完成的触发
                            String userinfo = "";
                            // Only on call 1, the first retry, and only with a session: the cached
                            // login reply is parsed and, if valid, the login event is posted so
                            // the header shows local data before the network answers. The loop
                            // keeps the value of the last entry it iterates.
                            SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_APPEND);
                            Map<String, String> message = new LinkedHashMap<String, String>();
                            Map<String, ?> map = sharedPreferences.getAll();
                            for (Map.Entry<String, ?> entry : map.entrySet()) {
                                message.put(entry.getKey(), (String) entry.getValue());
                                userinfo = (String) entry.getValue();
                            }
                            ResponseResult pResult = Tools.getUserInfo(userinfo, true);//解析用户本地信息
                            //保证至少用户本地的已加载，然后有什么就显示什么，后续在网络获取返回新信息
                            if (pResult != null && pResult.isSuccess()) {//判定用户信息真
                                EventBus.getDefault().post(new EventItem(1001, 1));//客户端触发登录事件和用户头像更新事件
                            }
                        }

                        // An interrupted sleep is printed and the check goes ahead.
                        if (time > 0) {
                            Thread.sleep(time * 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Uses the flag set by getNetConnetion at start-up, which is not refreshed
                    // here, so without network every retry only waits longer and tries again. With
                    // network but no session nothing is sent and no retry follows.
                    if (AppConfig.getInstance().getIsNetConnetion()) {// 判断网络
                        if (StringUtil
                                .getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()).length() > 0) {
                            OkHttpUtils//
                                    .get()//
                                    .url(SJLYURLS.getInstance().getLoginURL())
                                    .addParams("jsessionid", mSettingUtils.getJsessionID())
                                    .addParams("s", AppConfig.getInstance().getphoneSn())
                                    .addParams("stime", System.currentTimeMillis() + "")
                                    // 加入判断启动的参数
                                    .addParams("setupid", URLEncoder.encode(AppConfig.getInstance().getSetupID() + ""))
                                    .addParams("versioncode", AppConfig.getInstance().getVersionCode() + "")
                                    .addParams("setupid", AppConfig.getInstance().getSetupID() + "")
                                    .addParams("version", AppConfig.getInstance().getSoftVersion() + "")
                                    .build()//
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            // Errors, exceptions and unsuccessful replies without
                                            // a clear-session flag all retry with the next delay.
                                            parseUserInfo(time + 1);  //如果失败重新加载
                                        }

                                        @Override
                                        public void onResponse(final String response) {
                                            try {
                                                // On success login events 1 and 3006 are posted, the
                                                // raw reply is cached for the next start, message
                                                // polling starts, and a changed session id, name and
                                                // user id are persisted.
                                                ResponseResult pResult = Tools.getUserInfo(response, false);
                                                if (pResult != null) {
                                                    if (pResult.isSuccess()) {
                                                        EventBus.getDefault().post(new EventItem(1001, 1));	//客户端触发登录事件和用户头像更新事件
                                                        EventBus.getDefault().post(new EventItem(1001, 3006));	//首登
                                                        saveLocalUserInfo(response);
                                                        // 同步最新的用户信息
                                                        backgroundRsyncMessage(); //循环同步信息
                                                        // 是新的登录信息就替换掉
                                                        if (jsessionid_old.equals(SjlyUserInfo.getInstance().getJsessionID()) == false) {
                                                            SharedPreferencesUtils preferencesUtils = SharedPreferencesUtils.getInstance(getBaseContext());
                                                            preferencesUtils.putExtra("jsessionid", SjlyUserInfo.getInstance().getJsessionID());
                                                            preferencesUtils.putExtra("username", SjlyUserInfo.getInstance().getName());
                                                            preferencesUtils.putExtra("userid", SjlyUserInfo.getInstance().getId());
                                                        }
                                                    } else {
                                                        // A reply asking to clear the session logs out
                                                        // locally, empties the preference cache and stores
                                                        // an empty login reply.
                                                        if (pResult.isClearJsession()) {
                                                            // 未登陆状态
                                                            SjlyUserInfo.getInstance().resetField();
                                                            SharedPreferencesUtils.getInstance(getBaseContext()).clearLocalUserCache();
                                                            saveLocalUserInfo("");
                                                        } else {
                                                            parseUserInfo(time + 1);
                                                        }
                                                    }
                                                }

                                            } catch (Exception e) {
                                                parseUserInfo(time + 1);
                                            }
                                        }
                                    });
                        }
                    } else {
                        parseUserInfo(time + 1);
                    }
                }
            }.start();

        }
    }

    /**
     * Stores the raw login reply under the key xml in the userinfo store; commit writes
     * synchronously. An empty string marks a logged-out cache.
     */
    private void saveLocalUserInfo(String userinfo) {
        final SharedPreferences.Editor edit = this.getSharedPreferences(
                "userinfo", Context.MODE_APPEND).edit();
        edit.putString("xml", userinfo);
        edit.commit();
    }

    /**
     * Sets the drawer header to a gradient derived from an image, API 16 and later only. No
     * swatch, a decode failure or any exception leaves the current background.
     */
    private void setBackGround(final String url) {
        if (android.os.Build.VERSION.SDK_INT > 15) {
            // 已生成过的渐变背景直接使用缓存
            if (backgroundDrawableCache.get(url.hashCode()) != null) {
                navigationHead.getmBackgroundn().setBackgroundDrawable(backgroundDrawableCache.get(url.hashCode()));
            } else {
                try {
                    // Fresco fetches and decodes the image; the cached-gradient branch above skips
                    // this work for a URL seen before.
                    ImageRequest imageRequest =
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                    .setProgressiveRenderingEnabled(true)
                                    .build();

                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = Fresco.getImagePipeline().
                            fetchDecodedImage(imageRequest, getBaseContext());

                    // CallerThreadExecutor runs the callback on whichever thread delivers the
                    // result, and the palette step starts from there.
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                            try {
                                Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            // The gradient runs from the swatch colour to a darker
                                            // version of it in a random orientation.
                                            GradientDrawable gd = new GradientDrawable(Tools.getRandom(), new int[]{iconPrimaryColor,
                                                    Tools.colorBurn(iconPrimaryColor)});
                                            if (navigationHead != null) {
                                                navigationHead.getmBackgroundn().setBackgroundDrawable(gd);
                                            }
                                            backgroundDrawableCache.put(url.hashCode(), gd);
                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                        }
                    }, CallerThreadExecutor.getInstance());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * One listener serves all five toolbar and button views; MyListener dispatches by view id.
     */
    private void setListener() {
        MyListener myListener = new MyListener();
        headIcon.setOnClickListener(myListener);
        searchTv.setOnClickListener(myListener);
        sendContent.setOnClickListener(myListener);
        download.setOnClickListener(myListener);
        add.setOnClickListener(myListener);
    }

    /**
     * Data of an incoming share, kept for the publish screen.
     */
    String shareText, sharedImagePath;
    Uri shareImageUri;
    ArrayList<Uri> shareImageUris;

    /**
     * Forwards a share from another app to the publish screen, or to login for a logged-out user.
     */
    private void share() {
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            // 获得intent的action
            String action = intent.getAction();
            // 获得intent携带数据的MIME类型，可通过Intent.setType()设置
            String type = intent.getType();
            Intent intent_publish = new Intent(MainActivity.this, Publish.class);
            Bundle bundle = new Bundle();
            // Nothing happens without a MIME type, which also keeps a normal launcher start out of
            // this path.
            if (type != null) {    //登录状态
                if (SjlyUserInfo.getInstance().isLogined() == true) {
                    // Single text puts share_text; a single image puts its resolved file path.
                    if (Intent.ACTION_SEND.equals(action) && type != null) {
                        //分享的文本数据
                        if ("text/plain".equals(type)) {
                            shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
                            bundle.putString("share_text", shareText);

                        //分享的图片
                        } else if (type.startsWith("image/")) {
                            shareImageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                            sharedImagePath = Tools.getRealPathFromUri(getBaseContext(), shareImageUri);
                            bundle.putString("share_image", sharedImagePath);
                        }
                    } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                        // A multiple send puts the list of resolved paths; a failing lookup stops
                        // the loop and the paths gathered so far are still sent.
                        shareImageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                        try {
                            for (int i = 0; i < shareImageUris.size(); i++) {
                                sharedImagePath = Tools.getRealPathFromUri(getBaseContext(), shareImageUris.get(i));
                                shareImagePaths.add(sharedImagePath);
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                        bundle.putSerializable("share_list", shareImagePaths);
                    }
                    // share_type is always added, so a typed intent with another action still
                    // opens the publish screen with only this value.
                    bundle.putString("share_type", type);
                    intent_publish.putExtras(bundle);
                    // Request code 52 makes onActivityResult set apptuichu, so Back then finishes
                    // instead of confirming exit.
                    startActivityForResult(intent_publish, 52);
                }else {
                    startActivity(new Intent(getBaseContext(), LoginActivity.class));
                }
            }
        } catch (Exception xx) {

        }

    }

    /**
     * App id taken from the launching URI, null when there is none.
     */
    String appId;

    /**
     * Handles launcher shortcuts and links: an app id opens the detail flow through getpack,
     * otherwise the intent action picks search, app management or publishing.
     */
    private void shortcut() {
        try {
            Uri uri = getIntent().getData();

            // The id is the text after the last "id=": a URI ending in id=123 gives "123". With no
            // data URI the lookup throws and appId stays null; a URI without "id=" yields its text
            // from index 2 on.
            appId = uri.toString().substring(uri.toString().lastIndexOf("id=") + 3);

        } catch (Exception e) {

        }

        try {
            String action = getIntent().getAction();

            if (appId != null) {        //用getpack 方法请求条目 跳转详情
                getpack(appId);

            } else if (action != null && ACTION_SEARCH.equals(action)) {
                startActivity(new Intent(getBaseContext(), Search.class));

            } else if (action != null && ACTION_UNINSTALLACTIVITY.equals(action)) {
                // Recomputes gxshu the same way as checkupdate, without subtracting ignored
                // packages, so the management screen can label its updatable tab before the
                // background count has finished.
                try {
                    String passpackage = AppConfig.getInstance().getOverPassPackageName();

                    if (passpackage == null) {

                    }

                    // 3.获取可更新数量
                    String versionE = LocalAppCache.getInstance().getRequestVersion(this);
                    String versionJE = AppVersionRequestCache.getInstance().getAppVersionV2(versionE);

                    // 可能发生异常
                    if (versionJE.startsWith(",") == false) {
                        versionJE = "," + versionJE;
                    }

                    if (versionJE.endsWith(",") == false) {
                        versionJE = versionJE + ",";
                    }

                    // 这样执行完成之后 就是已安装软件的数据 AppField.appMD5
                    LocalAppCache.getInstance().prepareCacheAppMD5(versionJE);

                    if (versionJE.endsWith(",")) {
                        versionJE = versionJE.substring(0, versionJE.length() - 1);
                    }

                    if (versionJE.startsWith(",")) {
                        versionJE = versionJE.substring(1, versionJE.length());
                    }

                    int total = 0;
                    if (versionJE.length() > 10 && versionJE.indexOf("=") != -1 && versionJE.indexOf("|") != -1) {
                        if (versionJE.length() > 10 && versionJE.indexOf("|") != -1) {
                            String[] versionJEAry = versionJE.split(",");
                            total = versionJEAry.length;
                            gxshu = total;

                        }
                    }


                } catch (Exception e) {

                }
                try {
                    // Opens app management with three tabs: updatable with a count when positive,
                    // installed with the app count when positive, and downloaded without a count.
                    Intent intent = new Intent(this, ManagementActivity.class);
                    WrapInfo info = new WrapInfo();
                    ArrayList<Tag> data = new ArrayList<>();
                    Tag tag = new Tag();
                    tag.setName("");
                    if (gxshu > 0) {
                        tag.setName("可更新(" + gxshu + ")");
                    } else {
                        tag.setName("可更新");
                    }
                    data.add(tag);
                    info.setTags(data);

                    Tag tag1 = new Tag();
                    if (SjlyUserInfo.getInstance().getAppsize() > 0) {
                        tag1.setName("已安装(" + SjlyUserInfo.getInstance().getAppsize() + ")");
                    } else {
                        tag1.setName("已安装");
                    }
                    data.add(tag1);
                    info.setTags(data);
                    Tag tag2 = new Tag();
                    tag2.setName("已下载");

                    data.add(tag2);
                    info.setTags(data);

                    info.setName("应用管理");
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("data", info);
                    if (intent != null) {
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }

            } else if (action != null && PUBLISH.equals(action)) {
                // Publishing needs a session, publish permission and no publish already running;
                // each failure shows its own message or the login screen.
                if (SjlyUserInfo.getInstance().isLogined() == true) {
                    if (SjlyUserInfo.getInstance().isCanPublish()) {
                        if (!AppField.isRunPublic) {
                            Intent intent = new Intent(getBaseContext(), Publish.class);

                            final Bundle bundle = new Bundle();
                            Item temp = new Item();

                            // 设置发布发现
                            temp.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl()
                                    + SjlyUserInfo.getInstance().getJsessionID());
                            temp.setIconState(SjlyUserInfo.getInstance().getIconState());
                            temp.setContentType("discuss");

                            bundle.putSerializable("item", temp);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            JUtils.Toast("发布任务正在运行中...");
                        }
                    } else {
                        JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                    }
                } else {
                    startActivity(new Intent(getBaseContext(), LoginActivity.class));
                }

            }

        } catch (Exception qx) {

        }
    }

    /**
     * Opens the cropper on mFileTemp; the result returns with request code 17.
     */
    private void startCropImage() {

        Intent intent = new Intent(getBaseContext(), CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", false);

        // A fixed 16:9 ratio for the header background.
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);

        // Output width is the full screen height minus 20 dp and output height that width divided
        // by 1.78. Example: 1920 px with 20 dp = 60 px gives 1860 by 1044.
        intent.putExtra("outputX", JUtils.getScreenHeightWithStatusBar() - JUtils.dip2px(20));// 如果想控制更大，就判断当前的px/dp 缩放
        intent.putExtra("outputY",
                (int) ((JUtils.getScreenHeightWithStatusBar() - JUtils.dip2px(20)) / 1.78));
        startActivityForResult(intent, 17);
    }

    /**
     * Repaints every drawer item with the dialog text colour and pushes each change to the drawer.
     * It reads all item fields and the drawer, so it must not run before onCreate has built them.
     */
    private void switchDrawerTextColor() {
        meItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        guanliItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        beifenliItem.withTextColor(SkinManager.getManager().getDialogTextColor());

        updateItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        installedItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        apkItem.withTextColor(SkinManager.getManager().getDialogTextColor());

        skinRandomItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        lightOrDarkModel.withTextColor(SkinManager.getManager().getDialogTextColor());
        settingItem.withTextColor(SkinManager.getManager().getDialogTextColor());

        bindMyQQItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        bindMyLinkItem.withTextColor(SkinManager.getManager().getDialogTextColor());

        myCenter.withTextColor(SkinManager.getManager().getDialogTextColor());
        myInfo.withTextColor(SkinManager.getManager().getDialogTextColor());
        mymake.withTextColor(SkinManager.getManager().getDialogTextColor());
        blacklist.withTextColor(SkinManager.getManager().getDialogTextColor());

        collectionsItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        downloadRecordItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        friendsItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        reviewItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        discoveryItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        goodItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        aiteItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        privateMessageItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        friendTrendsItem.withTextColor(SkinManager.getManager().getDialogTextColor());


        drawer.updateItem(meItem);
        drawer.updateItem(guanliItem);
        drawer.updateItem(beifenliItem);
        drawer.updateItem(updateItem);
        drawer.updateItem(installedItem);
        drawer.updateItem(apkItem);
        drawer.updateItem(skinRandomItem);
        drawer.updateItem(lightOrDarkModel);
        drawer.updateItem(settingItem);
        drawer.updateItem(bindMyQQItem);
        drawer.updateItem(bindMyLinkItem);


        drawer.updateItem(myCenter);
        drawer.updateItem(myInfo);
        drawer.updateItem(mymake);
        // The blacklist item is only updated for test users marked "1", the same users for whom it
        // is inserted.
        if (SjlyUserInfo.getInstance().getisTestUser() != null) {
            if (SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
                drawer.updateItem(blacklist);
            }
        }
        drawer.updateItem(collectionsItem);
        drawer.updateItem(downloadRecordItem);
        drawer.updateItem(friendsItem);
        drawer.updateItem(reviewItem);
        drawer.updateItem(discoveryItem);
        drawer.updateItem(goodItem);
        drawer.updateItem(aiteItem);
        drawer.updateItem(privateMessageItem);
        drawer.updateItem(friendTrendsItem);
    }

    /**
     * Applies a day/night change: message 3008 goes to six receivers including this one, which
     * repaints the toolbar, tabs, publish button and status bar.
     */
    private void switchLightOrDark() {
        EB.getInstance().send(1017, 3008);
        EB.getInstance().send(1001, 3008);
        EB.getInstance().send(1002, 3008);
        EB.getInstance().send(1006, 3008);
        EB.getInstance().send(1018, 3008);
        EB.getInstance().send(1019, 3008);
        switchDrawerTextColor();
        switchMaterialDialogColor();

        // The header is recoloured only when no head icon is set; with an icon it shows a picture
        // or gradient instead.
        if (navigationHead != null && navigationHead.getmBackgroundn() != null && TextUtils.isEmpty(SjlyUserInfo.getInstance().getHeadIcon())) {
            navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());//背景样式
        }
        drawer.getRecyclerView().setBackgroundColor(SkinManager.getManager().getItemBackground());//侧滑栏背景

    }

    /**
     * Sets the dialog library's global positive, neutral, negative and widget colours, so dialogs
     * opened afterwards use the current theme.
     */
    private void switchMaterialDialogColor() {
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(this, SkinManager.getTextColorContainColor());
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(this, SkinManager.getTextColorContainColor());
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(this, SkinManager.getTextColorContainColor());
        ThemeSingleton.get().widgetColor = SkinManager.getTextColorContainColor();
    }

    /**
     * 更新用户消息 抽屉和当前用户的小圆点提醒
     */
    private void updateUserMessage() {
        // Nothing to update before the drawer exists. Each secondary badge follows its own counter
        // through autoUpdateMessage.
        if (drawer == null) return;
        SjlyUserInfo userinfo = SjlyUserInfo.getInstance();

        autoUpdateMessage(userinfo.getNewFriendCount(), friendsItem);
        autoUpdateMessage(userinfo.getNewReviewCount(), reviewItem);
        autoUpdateMessage(userinfo.getNewDiscoveryCount(), discoveryItem);
        autoUpdateMessage(userinfo.getNewGoodCount(), goodItem);
        autoUpdateMessage(userinfo.getNewAiteCount(), aiteItem);
        autoUpdateMessage(userinfo.getNewPrivateMessageCount(), privateMessageItem);
        autoUpdateMessage(userinfo.getNewFriendTrendCount(), friendTrendsItem);

        // The personal item gets "新消息" when any counter is positive and loses it when all are 0;
        // each change sends message 35 so the toolbar dot follows.
        if ((meItem.getBadge() == null || TextUtils.isEmpty(meItem.getBadge().toString())) && allTypeMessageCount() > 0) {
            meItem.withBadge("新消息");
            drawer.updateItem(meItem);
            EB.getInstance().send(1001, 35);
        } else if ((meItem.getBadge() != null && !TextUtils.isEmpty(meItem.getBadge().toString())) && allTypeMessageCount() == 0) {
            meItem.getBadge().setText(null);
            drawer.updateItem(meItem);
            EB.getInstance().send(1001, 35);
        }

    }

    /**
     * Writes the count, or an empty badge for 0, only when isNeedUpdate says the shown text
     * differs.
     */
    private void autoUpdateMessage(int unread, SecondaryDrawerItem item) {
        if (isNeedUpdate(unread, item.getBadge())) {
            item.withBadge(unread > 0 ? String.valueOf(unread) : "");
            drawer.updateItem(item);
        }
    }

    /**
     * Uploads the cropped header background. The uploaded file always comes from mFileTemp, while
     * imagePath is only passed on in the success event.
     */
    private void uploadBackGround(final String imagePath) {
        final PostFormBuilder uploadUtils = OkHttpUtils.post();

        int degree = Tools.getBitmapDegree(mFileTemp.getPath());

        // Temporary copy named by the hash of the source path plus its extension.
        String tmpOutPath = LocalDir.getInstance().getDownTempDir()
                + File.separator + mFileTemp.getPath().hashCode() + "."
                + FileUtil.getFileExtendName(mFileTemp.getPath());
        // 超过背景图大小上限或图片需要翻转时先压缩
        if (degree > 0
                || mFileTemp.length() > AppConfig.getInstance()
                .getBackGroudMaxSize()) {
            // The image is compressed when it is rotated or larger than the background size limit.
            FileUtil.zipImage(mFileTemp.getPath(), tmpOutPath, degree,
                    mFileTemp.length(),
                    AppConfig.getInstance().getBackGroudMaxSize());
            // If the compressed copy is missing the original file is sent.
            if (!FileUtil.CheckIsFile(tmpOutPath)) {
                tmpOutPath = mFileTemp.getPath();
            }
        } else {
            tmpOutPath = mFileTemp.getPath();
        }
        uploadUtils.addFile("image", "image.png", new File(tmpOutPath));
        uploadUtils
                .url(SJLYURLS.getInstance().getUploadDomain()
                        + "/appv3/user_upload_background.jsp?action=save&versioncode="
                        + AppConfig.getInstance().getVersionCode() + "&sn="
                        + AppConfig.getInstance().getphoneSn() + "&jsessionid="
                        + SjlyUserInfo.getInstance().getJsessionID())//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        JUtils.Toast("修改失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(final String response) {
                        if (!TextUtils.isEmpty(response)) {
                            UploadResult ur = new UploadResult();
                            ur.parseResult(response);
                            // Success announces message 16 to receiver 1004 with the path and
                            // message 18 to receiver 1016, then removes temporary download files;
                            // a rejected upload shows the server's text.
                            if (ur.isResult()) {
                                JUtils.Toast("修改成功");

                                // 背景更改(背景保存)
                                EB.getInstance().send(1004, 16, imagePath);
                                // 背景同步显示
                                EB.getInstance().send(1016, 18);

                                // 清理已上传数据
                                FileUtil.deleteAllDownTmp();

                            } else {
                                JUtils.Toast(ur.getText());
                            }
                        }
                    }
                });

    }

    /**
     * Checks only the write-storage permission; when it is missing all three are requested in one
     * dialog and false is returned, the answer arriving later in onRequestPermissionsResult. True
     * means it was already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean verifyStoragePermissions(int requestCode) {//代码获取权限
        // Android 6.0 申请权限
        boolean isHasWriteSDPermission = false;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        if (checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, requestCode);
        } else {
            isHasWriteSDPermission = true;
        }
        return isHasWriteSDPermission;

    }

    /**
     * Repaints the toolbar, header, status bar, publish button and tabs with the theme colour,
     * then recolours the drawer text.
     */
    @Override
    void initView() {

        if (toolbar != null) {
            toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        }
        // The header is painted only when there is no head icon.
        if (navigationHead != null && navigationHead.getmBackgroundn() != null && StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() == 0) {
            navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());//侧滑栏背景
        }
        if (drawer != null) {
            drawer.setStatusBarColor(SkinManager.getManager().getColor());
        }
        sendContent.setBackgroundTintList(SkinManager.getManager().getPressStateList());
        if (tablayout != null) {
            tablayout.setBackgroundColor(SkinManager.getManager().getColor());
        }
        // From API 21 the layout is drawn behind a transparent status bar; the app bar gets a top
        // margin and the pager a bottom padding equal to the status bar height, so content still
        // starts below it. Any failure leaves the default layout.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                int statusbar_height = 0;
                int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusbar_height = getResources().getDimensionPixelSize(statusBarHeightId);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mAppBarLayout.getLayoutParams();

                layoutParams.topMargin = statusbar_height;
                mAppBarLayout.setLayoutParams(layoutParams);
                mViewPager.setPadding(0, 0, 0, statusbar_height);

                Window window = getWindow();
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception e) {

            }
        }
        switchDrawerTextColor();
    }

    /**
     * At touch start and end, swipe-to-refresh of the visible tab is enabled only while the app
     * bar is fully expanded, so a downward drag on a partly collapsed bar does not start a
     * refresh. The event is then passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (fragments != null) {
                    BaseFragment baseFragment = (BaseFragment) fragments.get(mViewPager.getCurrentItem());
                    if (appBarOffset == 0) {
                        baseFragment.setSwipeToRefreshEnabled(true);
                    } else {
                        baseFragment.setSwipeToRefreshEnabled(false);
                    }
                }
                break;

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Handles results from publishing, the image picker and the cropper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 52 sets apptuichu even when publishing was cancelled, because it is checked
        // before the result code.
        if (requestCode == 52) {
            apptuichu = "原路返回";
        }
        if (resultCode != RESULT_OK)
            return;

        // 选图用户判断
        switch (requestCode) {
            case 2000:
                try {

                    // Code 2000 copies the picked image into mFileTemp, then cropping starts; a
                    // failure is logged and no crop opens.
                    InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                    mFileTemp.createNewFile();
                    Tools.writeFile(inputStream, mFileTemp);

                    inputStream.close();

                    startCropImage();
                } catch (Exception e) {
                    MyLog.log("Photo.onActivityResult",
                            "photo Error while creating temp file ="
                                    + e.getMessage());
                }
                break;
            case 2001:
                startCropImage();
                break;
            case 17:
                final String path = intent.getStringExtra("image-path");
                // Code 17 uploads the cropped result; a missing path returns early.
                if (path == null) {
                    return;
                }
                uploadBackGround(path);
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back closes an open drawer first. A screen opened from a share or a failed shortcut lookup
     * just finishes; otherwise the exit confirmation runs.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            if (apptuichu != null && apptuichu.equals("原路返回")) {
                finish();
            } else {
                Tools.ConfirmExit(MainActivity.this);
            }
        }
    }

    /**
     * Applies the picked colour to dialog buttons and widgets, saves it as the user colour and
     * marks the colour as set.
     */
    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        // 选择的颜色，是否是随机还是自定义用户而定
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(MainActivity.this, selectedColor);
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(MainActivity.this, selectedColor);
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(MainActivity.this, selectedColor);
        ThemeSingleton.get().widgetColor = selectedColor;
        SkinManager.getManager().setUserColor(selectedColor);
        mSettingUtils.setColorIsInit(true);
        initView();

        // 当前从颜色主题点进来，关闭随机皮肤
        if (isFromClickRandomColorItem) {
            // When the pick came from the theme item, random colours are switched off in
            // AppConfig, in settings and on the switch.
            AppConfig.getInstance().setRandomColor(false);
            skinRandomItem.withDescription("随机皮肤关闭中");
            SettingUtil.getInstance(getBaseContext()).setRandomColor(false);
            skinRandomItem.withChecked(false);
            isFromClickRandomColorItem = false;
        }
        // Receivers 1006 and 1002 get message 27 to repaint with the new colour.
        drawer.updateItem(skinRandomItem);
        EB.getInstance().send(1006, 27);
        EB.getInstance().send(1002, 27);

        isFromClickRandomColorItem = false;

    }

    /**
     * Builds the screen in a fixed order: analytics and the update check, then EventBus
     * registration before init so events from the background tasks it starts are not lost, then
     * views, start-up work, toolbar and the login check, tabs and pager, drawer items and the
     * drawer, colours, and finally shortcut and share handling, which may open other screens on
     * top.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this, "002");
        long onCreateTimeStart = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        Tools.print("MainActivity oncreate");
        setContentView(R.layout.main);
        mContext = this;

        // 友盟统计
        Map<String, String> map = new HashMap<>();
        map.put("type","popular");
        map.put("artist","JJLin");
        MobclickAgent.onEventValue(this, "042", map, 12000);
        Check();
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext,MobclickAgent.EScenarioType.E_UM_NORMAL);

        // 注册EventBus
        EventBus.getDefault().register(this);

        AppManager.getAppManager().addActivity(this);// 将Activity加入管理器
        AppConfig.getInstance().setIsInit(true);
        //1.寻找控件
        findView();

        // 初始化一些东西

        init();
        //2.设置Toolbar样式和NavigationDrawer事件
        setSupportActionBar(toolbar);
        // 解析用户信息
        parseUserInfo(0);

        // The home-as-up arrow is off and the drawer's toggle indicator is disabled after build,
        // so the toolbar head icon is the drawer's opener.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);

        setListener();

        // 3.设置栏目
        if (mSharePreferencesUtils == null) {
            mSharePreferencesUtils = SharedPreferencesUtils.getInstance(getBaseContext());
        }
        // Builds the fragment and title lists that the adapter created next reads.
        setLink(linkUrls);

        //4.设置ViewPager适配器
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        tablayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        mViewPager.setAdapter(fragmentPagerAdapter);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with the selected tab.
                mViewPager.setCurrentItem(tab.getPosition());
                if (sendContent != null) {
                    // Each known tab title has its own analytics event; then the publish button
                    // shows only on positions listed in faxianPosition.
                    if (tab.getText().equals("首页")) {
                        MobclickAgent.onEvent(mContext, "006");
                    } else if (tab.getText().equals("精选")) {
                        MobclickAgent.onEvent(mContext, "007");
                    } else if (tab.getText().equals("游戏")) {
                        MobclickAgent.onEvent(mContext, "008");
                    } else if (tab.getText().equals("软件")) {
                        MobclickAgent.onEvent(mContext, "009");
                    } else if (tab.getText().equals("发现")) {
                        MobclickAgent.onEvent(mContext, "010");
                    }

                    // Position 2 matches only if ",2," occurs, so a listed 12 never matches 2.
                    if (faxianPosition.indexOf("," + tab.getPosition() + ",") != -1) {
                        sendContent.show();
                    } else {
                        sendContent.hide();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab scrolls its fragment to the top, only for BaseFragment
                // subclasses.
                if (fragments != null && fragments.size() > 0) {
                    //再次点击当前页签直接返回顶部
                    Class<BaseFragment> baseFragmentClass = BaseFragment.class;
                    Class<? extends Fragment> aClass = fragments.get(tab.getPosition()).getClass();
                    boolean b = baseFragmentClass.isAssignableFrom(aClass);
                    if (b) {
                        BaseFragment baseFragment = (BaseFragment) fragments.get(tab.getPosition());
                        baseFragment.scrollToTop();
                    }
                }
            }
        });
        // Keeps up to 8 neighbouring pages alive, so switching tabs does not reload them.
        mViewPager.setOffscreenPageLimit(8);

        //5.设置NavigationDrawer
        navigationHead = (NavigationHead) getLayoutInflater().inflate(R.layout.navigation_head, null);

        // Personal sub-items are built here but not added; clicking the personal item inserts them
        // and a second click removes them.
        myCenter = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("主页").withLevel(2).withIcon(R.mipmap.homepage).withIdentifier(TAG_CENTER).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());//我的主页
        collectionsItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("收藏").withLevel(2).withIcon(R.mipmap.collected).withIdentifier(TAG_COLLECTED).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        downloadRecordItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("下载").withLevel(2).withIcon(R.mipmap.down).withIdentifier(TAG_DOWNLOADRECORD).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor()); //下载记录
        // 社交
        friendsItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("好友").withLevel(2).withIcon(R.mipmap.friend).withIdentifier(TAG_MY_FRIEND).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        reviewItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("评论").withLevel(2).withIcon(R.mipmap.my_review).withIdentifier(TAG_MY_REVIEW).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        discoveryItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("发现").withLevel(2).withIcon(R.mipmap.discovery).withIdentifier(TAG_MY_DISCOVERY).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        goodItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("赞").withLevel(2).withIcon(R.mipmap.good).withIdentifier(TAG_MY_GOOD).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        aiteItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("@我的").withLevel(2).withIcon(R.mipmap.aite).withIdentifier(TAG_MY_AITE).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        privateMessageItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("私信").withLevel(2).withIcon(R.mipmap.talk).withIdentifier(TAG_MY_PRIVATE_MESSAGE).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        myInfo = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("个人信息").withLevel(2).withIcon(R.mipmap.myinfo).withIdentifier(TAG_MY_INFO).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        mymake = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("我的预约").withLevel(2).withIcon(R.mipmap.mymake).withIdentifier(TAG_MY_MAKE).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        blacklist = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("黑名单").withLevel(2).withIcon(R.mipmap.blacklisthome).withIdentifier(TAG_BLACK_LIST).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        friendTrendsItem = (SecondaryDrawerItem) new SecondaryDrawerItem().withName("好友动态").withLevel(2).withIcon(R.mipmap.trends).withIdentifier(TAG_MY_FRIEND_TREND).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());

        // The personal item shows its unread badge in white on red.
        meItem = new PrimaryDrawerItem().withName("我的").withIcon(R.mipmap.me).withIdentifier(TAG_I).withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColor(getResources().getColor(R.color.red))).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        guanliItem = new PrimaryDrawerItem().withName("应用管理").withIcon(R.mipmap.guanli).withIdentifier(TAG_GUANLI).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        beifenliItem = new PrimaryDrawerItem().withName("云备份").withIcon(R.mipmap.yunbeifen).withIdentifier(TAG_YUNBEIFEN).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        // Starts with an empty badge; message 24 fills it with the updatable count.
        updateItem = new PrimaryDrawerItem().withName("可更新").withIcon(R.mipmap.update).withIdentifier(TAG_UPDATE).withBadge("").withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        installedItem = new PrimaryDrawerItem().withName("已安装").withIcon(R.mipmap.installed).withIdentifier(TAG_INSTALLED).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        apkItem = new PrimaryDrawerItem().withName("已下载").withIcon(R.mipmap.apk_repertory).withIdentifier(TAG_APK).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        settingItem = new PrimaryDrawerItem().withName("设置").withIcon(R.mipmap.setting).withIdentifier(TAG_SETTING).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        bindMyLinkItem = new PrimaryDrawerItem().withName("栏目设置").withIcon(R.mipmap.center).withIdentifier(TAG_BIND_LINK).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());
        bindMyQQItem = new PrimaryDrawerItem().withName("绑定社交账户").withIcon(R.mipmap.bind).withIdentifier(TAG_BIND_QQ).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());

        String skinText = userColorText;

        if (isRamdomColor) {
            skinText = randomColorText;
        }

        Tools.print("AppConfig.getInstance().isRandomColor() =" + AppConfig.getInstance().isRandomColor());
        // Theme item with a random-colour switch. Turning it off only saves the state; turning it
        // on saves it, asks the server for configuration with changeNow true so a colour can apply
        // at once, and reports random to the server.
        skinRandomItem = (MySwitchDrawerItem) new MySwitchDrawerItem().withName("主题风格").withIcon(R.mipmap.ic_image_palette).withIdentifier(TAG_SKIN).withDescription(AppConfig.getInstance().isRandomColor() ? "随机皮肤开启中" : "随机皮肤关闭中").withDisabledTextColor(getResources().getColor(R.color.gray_4)).withDisabledIconColor(getResources().getColor(R.color.gray_dark)).withDescriptionTextColorRes(R.color.gray_second).withSelectedTextColor(SkinManager.getManager().getColor()).withTextColor(SkinManager.getManager().getTextColor()).withSelectable(false)
                .withChecked(AppConfig.getInstance().isRandomColor()).withOnCheckedChangeListener(new OnCheckedChangeListener() {// 随机皮肤开关

                    @Override
                    public void onCheckedChanged(IDrawerItem drawerItem,
                                                 CompoundButton buttonView, boolean isChecked) {

                        // The state goes to the field, AppConfig and settings first, so the
                        // request below already sends colorrandom=true.
                        isRamdomColor = isChecked;
                        // 备份信息，取出来在判断,存起来
                        AppConfig.getInstance().setRandomColor(isRamdomColor);// 颜色换了
                        SettingUtil.getInstance(getBaseContext()).setRandomColor(isChecked);

                        if (isChecked == false) {
                            skinRandomItem.withDescription("随机皮肤关闭中");
                            drawer.updateItem(skinRandomItem);

                            return;
                        }
                        isFirstRunNewMarket(false, true);
                        skinRandomItem.withDescription("随机皮肤开启中");
                        drawer.updateItem(skinRandomItem);

                        HttpUtil.sendUserColor("random");
                    }

                }).withOnDrawerItemClickListener(new com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        Tools.print("click");
                        // Returning false leaves the click to the drawer's default handling.
                        return false;
                    }
                });

        final SharedPreferencesUtils utils = SharedPreferencesUtils.getInstance(getBaseContext());
        boolean isAutoDisplay = utils.queryBoolean("auto_display", false);
        // The day/night item names the mode it switches to: in light mode it offers night, with a
        // moon icon.
        if (AppConfig.getInstance().isLight()) {
            displayTextContent = "夜间模式";    //模式变换，根据这个判断
            displayTextIconRes = R.mipmap.moon;
        } else {
            displayTextContent = "日间模式";
            displayTextIconRes = R.mipmap.sun;
        }
        lightOrDarkModel = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(displayTextContent).withIcon(displayTextIconRes).withIdentifier(TAG_LIGHT_DARK).withDescriptionTextColorRes(R.color.gray_second).withSelectedTextColor(SkinManager.getManager().getColor()).withSelectable(false).withTextColor(SkinManager.getTextColorContainColor());//主题开关
        // Drawer order: personal, divider, management, cloud backup, divider, settings, tab
        // settings, day/night, theme, social accounts. Below API 21 the status bar is translucent;
        // on newer versions initView handles it.
        drawer = new DrawerBuilder().withActivity(this).withActionBarDrawerToggle(true).withToolbar(toolbar).withHeader(navigationHead)    //导航
                // 默认设置为false
                .withDisplayBelowStatusBar(false).withTranslucentStatusBar(Build.VERSION.SDK_INT < 21)
                // 和ToolBar统一颜色
                .withStatusBarColor(CircleView.shiftColorDown(SkinManager.getManager().getColor())).addDrawerItems(meItem, new DividerDrawerItem(), guanliItem, beifenliItem, new DividerDrawerItem(), settingItem, bindMyLinkItem, lightOrDarkModel, skinRandomItem, bindMyQQItem).withSavedInstance(savedInstanceState)
                .withOnDrawerItemClickListener(new com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener() {//首页侧滑栏点击事件
                    // Central click handler. Most branches only choose an Intent and an optional
                    // Bundle, and one start at the end applies them.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        Intent intent = null;
                        Bundle bundle = null;
                        if (drawerItem != null) {
                            // For a logged-in user the personal item toggles its sub-items; test
                            // users marked "1" also get the blacklist entry. Logged-out users go
                            // to login.
                            if (drawerItem.getIdentifier() == TAG_I) {	//我的
                                if (SjlyUserInfo.getInstance().isLogined() == true) { //用户登陆条件
                                    if (isOpenAsMe) {
                                        if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
                                            drawer.removeItems(TAG_MY_REVIEW, TAG_MY_DISCOVERY, TAG_MY_GOOD, TAG_MY_AITE, TAG_MY_PRIVATE_MESSAGE, TAG_COLLECTED, TAG_DOWNLOADRECORD, TAG_MY_FRIEND, TAG_MY_FRIEND_TREND, TAG_CENTER, TAG_MY_INFO, TAG_MY_MAKE, TAG_BLACK_LIST);

                                        } else {
                                            drawer.removeItems(TAG_MY_REVIEW, TAG_MY_DISCOVERY, TAG_MY_GOOD, TAG_MY_AITE, TAG_MY_PRIVATE_MESSAGE, TAG_COLLECTED, TAG_DOWNLOADRECORD, TAG_MY_FRIEND, TAG_MY_FRIEND_TREND, TAG_CENTER, TAG_MY_INFO, TAG_MY_MAKE);

                                        }

                                    } else {//展开我的子菜单
                                        // Sub-items are inserted at the personal item's current
                                        // position.
                                        int addIndex = drawer.getPosition(drawerItem);
                                        if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
                                            drawer.addItemsAtPosition(addIndex, myCenter, reviewItem, discoveryItem, goodItem, aiteItem, privateMessageItem, friendsItem, downloadRecordItem, collectionsItem, myInfo, mymake, friendTrendsItem, blacklist);

                                        } else {
                                            drawer.addItemsAtPosition(addIndex, myCenter, reviewItem, discoveryItem, goodItem, aiteItem, privateMessageItem, friendsItem, downloadRecordItem, collectionsItem, myInfo, mymake, friendTrendsItem);
                                        }
                                    }
                                    isOpenAsMe = !isOpenAsMe;
                                } else {
                                    // 未登陆需要去登录
                                    intent = new Intent(getBaseContext(), LoginActivity.class); // 登录页面
                                }
                            } else if (drawerItem.getIdentifier() == TAG_JIFEN) {		//积分商城
                                // Points pages open WrapContentActivity with one tab per Tag, each
                                // carrying a list type and URL; the session id is appended where
                                // the page needs it.
                                MobclickAgent.onEvent(mContext, "017");
                                // 积分商城
                                if (SjlyUserInfo.getInstance().isLogined() == true) {
                                    intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> data = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setName("");
                                    tag.setType("jifenduihuan");
                                    tag.setName("积分商品");
                                    String url = SJLYURLS.getInstance().getduihuan();
                                    tag.setUrl(url);
                                    data.add(tag);
                                    info.setTags(data);

                                    Tag tag1 = new Tag();
                                    tag1.setName("兑换记录");
                                    tag1.setType("jifenjilu");
                                    String jilu = SJLYURLS.getInstance().getjilu() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                                    tag1.setUrl(jilu);
                                    data.add(tag1);
                                    info.setTags(data);

                                    info.setName("积分兑换");
                                    final Bundle bundle2 = new Bundle();
                                    bundle2.putSerializable("data", info);
                                    bundle = bundle2;
                                } else {
                                    intent = new Intent(getBaseContext(), LoginActivity.class);
                                }
                            } else if (drawerItem.getIdentifier() == TAG_JIFENRENWU) {		//积分任务
                                MobclickAgent.onEvent(mContext, "018");
                                if (SjlyUserInfo.getInstance().isLogined() == true) {
                                    // 直接访问任务列表
                                    intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> data = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setName("");
                                    tag.setType("jifenrenwu");
                                    tag.setName("积分任务");
                                    String url = SJLYURLS.getInstance().getrenwulist();
                                    tag.setUrl(url);
                                    data.add(tag);
                                    info.setTags(data);

                                    Tag tag4 = new Tag();
                                    tag4.setType("jizhubang");
                                    tag4.setName("积分排行");
                                    String url3 = "http://api.market.example/androidv4/yyj_index_jfb_xml.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                                    tag4.setUrl(url3);
                                    data.add(tag4);
                                    info.setTags(data);

                                    Tag tag3 = new Tag();
                                    tag3.setName("积分记录");
                                    tag3.setType("jifenjilu");
                                    String url2 = SJLYURLS.getInstance().getjifenjilu();
                                    tag3.setUrl(url2);
                                    data.add(tag3);
                                    info.setTags(data);


                                    info.setName("积分任务");
                                    final Bundle bundle2 = new Bundle();
                                    bundle2.putSerializable("data", info);
                                    bundle = bundle2;
                                } else {
                                    intent = new Intent(getBaseContext(), LoginActivity.class);
                                }

                            } else if (drawerItem.getIdentifier() == TAG_GUANLI) {		//应用管理
                                // Management tabs show counts only when positive; FileList may
                                // still be null if the background scan has not finished.
                                try {
                                    MobclickAgent.onEvent(mContext, "019");

                                    intent = new Intent(MainActivity.this, ManagementActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> data = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setName("");
                                    if (gxshu > 0) {
                                        tag.setName("可更新(" + (gxshu) + ")");
                                    } else {
                                        tag.setName("可更新");
                                    }
                                    data.add(tag);
                                    info.setTags(data);

                                    Tag tag1 = new Tag();
                                    if (SjlyUserInfo.getInstance().getAppsize() > 0) {
                                        tag1.setName("已安装(" + (SjlyUserInfo.getInstance().getAppsize()) + ")");
                                    } else {
                                        tag1.setName("已安装");
                                    }
                                    data.add(tag1);
                                    info.setTags(data);

                                    Tag tag2 = new Tag();
                                    if (FileList != null && FileList.size() > 0) {
                                        tag2.setName("已下载(" + FileList.size() + ")");
                                    } else {
                                        tag2.setName("已下载");
                                    }

                                    data.add(tag2);
                                    info.setTags(data);

                                    info.setName("应用管理");

                                    bundle = new Bundle();
                                    bundle.putSerializable("data", info);
                                } catch (Exception fs) {
                                    JUtils.Toast("请检查已安装列表权限是否打开");
                                }
                            } else if (drawerItem.getIdentifier() == TAG_YUNBEIFEN) {		//云备份
                                if (SjlyUserInfo.getInstance().isLogined() == true) {
                                    MobclickAgent.onEvent(mContext, "020");
                                    intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> data = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setName("");
                                    tag.setType("yunbeifen");

                                    StringBuilder url_0 = new StringBuilder();
                                    // Cloud backup address: the session id and the URL-encoded
                                    // version code appended to the base address.
                                    url_0.append(SJLYURLS.getInstance()
                                            .getApp_beifen());
                                    url_0.append("jsessionid="
                                            + SjlyUserInfo
                                            .getInstance()
                                            .getJsessionID());
                                    url_0.append("&versioncode="
                                            + URLEncoder
                                            .encode(String
                                                    .valueOf(AppConfig
                                                            .getInstance()
                                                            .getVersionCode())));

                                    tag.setUrl(url_0.toString());
                                    data.add(tag);
                                    info.setTags(data);

                                    info.setName("云备份");

                                    final Bundle bundle_2 = new Bundle();
                                    bundle_2.putSerializable("data", info);
                                    bundle = bundle_2;
                                } else {
                                    intent = new Intent(getBaseContext(), LoginActivity.class);
                                }
                            } else if (drawerItem.getIdentifier() == TAG_UPDATE) {		//可更新
                                intent = new Intent(MainActivity.this, AppUpdateActivity.class);
                            } else if (drawerItem.getIdentifier() == TAG_INSTALLED) {		//已安装
                                intent = new Intent(MainActivity.this, UninstallActivity.class);
                            } else if (drawerItem.getIdentifier() == TAG_CENTER) {		//我的主页
                                // Opens the user's own profile with nickname and id; no Intent is
                                // set, so nothing more starts below.
                                Tools.watchMember(MainActivity.this,	//带昵称跳转
                                        SjlyUserInfo.getInstance().getNickName(),
                                        SjlyUserInfo.getInstance().getId(), null);
                            } else if (drawerItem.getIdentifier() == TAG_MY_INFO) {		//个人信息
                                if (SjlyUserInfo.getInstance().isLogined() == false)		//登陆判断
                                    intent = new Intent(MainActivity.this, LoginActivity.class);
                                else
                                    intent = new Intent(MainActivity.this, EditInfo.class); //编辑个人信息界面
                            } else if (drawerItem.getIdentifier() == TAG_MY_MAKE) {		//我的预约
                                if (SjlyUserInfo.getInstance().isLogined() == true) {
                                    intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> data = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setType("list");
                                    tag.setName("预约中");
                                    String url = SJLYURLS.getInstance().getmake() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                                    tag.setUrl(url);
                                    data.add(tag);

                                    Tag tag3 = new Tag();
                                    tag3.setType("list");
                                    tag3.setName("已上线");
                                    String url2 = SJLYURLS.getInstance().setout() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                                    tag3.setUrl(url2);
                                    data.add(tag3);

                                    info.setTags(data);
                                    info.setTags(data);
                                    info.setName("我的预约");

                                    final Bundle bundle2 = new Bundle();
                                    bundle2.putSerializable("data", info);
                                    bundle = bundle2;

                                } else {
                                    intent = new Intent(getBaseContext(), LoginActivity.class);
                                }
                            } else if (drawerItem.getIdentifier() == TAG_BLACK_LIST) {		//黑名单
                                if (SjlyUserInfo.getInstance().isLogined() == true) {
                                    intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                    WrapInfo info = new WrapInfo();
                                    ArrayList<Tag> data = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setName("黑名单");
                                    tag.setType("friend");
                                    tag.setDel(true);

                                    String url = SJLYURLS.getInstance().getblacklist() + SjlyUserInfo.getInstance().getJsessionID();
                                    tag.setUrl(url);
                                    data.add(tag);
                                    info.setTags(data);
                                    info.setName("黑名单");

                                    final Bundle bundle2 = new Bundle();
                                    bundle2.putSerializable("data", info);
                                    bundle = bundle2;
                                } else {
                                    intent = new Intent(getBaseContext(), LoginActivity.class);
                                }
                            } else if (drawerItem.getIdentifier() == TAG_APK) {		//已下载
                                intent = new Intent(MainActivity.this, FileManager.class);
                            } else if (drawerItem.getIdentifier() == TAG_SKIN) {		//主题颜色选择
                                // Marks the click so onColorSelection switches random colours off,
                                // then opens the chooser.
                                MobclickAgent.onEvent(mContext, "023");
                                isFromClickRandomColorItem = true;
                                chooseColor();

                            } else if (drawerItem.getIdentifier() == TAG_LIGHT_DARK) {		//设置日夜间模式
                                MobclickAgent.onEvent(mContext, "022");
                                // Toggles and persists light mode. Light mode reinserts the theme
                                // item at the day/night item's position; night mode removes it, as
                                // onCreate does when starting in night mode.
                                AppConfig.getInstance().setLight(!AppConfig.getInstance().isLight());
                                SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("isLight", AppConfig.getInstance().isLight());
                                if (AppConfig.getInstance().isLight()) {//日夜间模式
                                    lightOrDarkModel.withName("夜间模式");//文字
                                    lightOrDarkModel.withIcon(R.mipmap.moon);//图标
                                    drawer.removeItem(TAG_SKIN);
                                    drawer.addItemsAtPosition(drawer.getPosition(lightOrDarkModel), skinRandomItem);
                                } else {
                                    lightOrDarkModel.withName("日间模式");
                                    lightOrDarkModel.withIcon(R.mipmap.sun);
                                    drawer.removeItem(TAG_SKIN);
                                }
                                drawer.updateItem(lightOrDarkModel);
                                drawer.updateItem(skinRandomItem);
                                switchLightOrDark();
                            } else if (drawerItem.getIdentifier() == TAG_SETTING) {		//设置
                                MobclickAgent.onEvent(mContext, "021");
                                intent = new Intent(MainActivity.this, SettingAc.class);

                            } else if (drawerItem.getIdentifier() == 2000) {		//带数字角标的条目，点击后角标减一
                                // Identifier 2000 decrements a numeric badge on each click, never
                                // below 0, and returns false so the drawer handles the click as
                                // usual.
                                if (drawerItem instanceof Badgeable) {
                                    Badgeable badgeable = (Badgeable) drawerItem;
                                    if (badgeable.getBadge() != null) {
                                        int count = Integer.valueOf(badgeable.getBadge().toString());
                                        if (count > 0) {
                                            count--;
                                            badgeable.withBadge(String.valueOf(count));
                                            drawer.updateItem(drawerItem);
                                        }
                                    }
                                }
                                return false;
                            } else if (drawerItem.getIdentifier() == TAG_COLLECTED) {		//收藏
                                // Collections open seven tabs, each a Tag with a list type and an
                                // address built from the session id and, for some, the phone
                                // serial.
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setName("应用集");
                                tag.setType("appList");
                                // Marks the app-list tab as the collected page so it is always
                                // loaded fresh.
                                tag.setAppListCollectedPage(true);// 一直是最新的
                                String url_0 = SJLYURLS.getInstance()
                                        .getMyCollectedAppList()
                                        + SjlyUserInfo
                                        .getInstance()
                                        .getJsessionID()
                                        + "&sn=" + AppConfig.getInstance().getphoneSn();
                                tag.setUrl(url_0);
                                data.add(tag);

                                Tag tag_0 = new Tag();
                                tag_0.setName("乐图");
                                tag_0.setType("community");
                                String url_1 = SJLYURLS.getInstance().getMyCollectedLeTu() + SjlyUserInfo.getInstance().getJsessionID();
                                tag_0.setUrl(url_1);
                                data.add(tag_0);

                                Tag tag_1 = new Tag();
                                tag_1.setName("应用");
                                tag_1.setType("app");
                                String url_2 = SJLYURLS.getInstance().getMyCollectionApp() + SjlyUserInfo.getInstance().getJsessionID();
                                tag_1.setUrl(url_2);
                                data.add(tag_1);

                                Tag tag1 = new Tag();
                                tag1.setName("评论");
                                tag1.setType("community");
                                String url_3 = SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()
                                        + SjlyUserInfo
                                        .getInstance()
                                        .getJsessionID()
                                        + "&t=reivew";// 详情请参考接口
                                tag1.setUrl(url_3);
                                data.add(tag1);

                                Tag tag2 = new Tag();
                                tag2.setName("发现");
                                tag2.setType("community");
                                String url_4 = SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()
                                        + SjlyUserInfo.getInstance().getJsessionID()
                                        + "&t=discuss";
                                tag2.setUrl(url_4);
                                data.add(tag2);

                                Tag tag3 = new Tag();
                                tag3.setName("专题");
                                tag3.setType("app");
                                String url_5 = SJLYURLS.getInstance().getMyCollectionSpecial() + SjlyUserInfo.getInstance().getJsessionID();
                                tag3.setUrl(url_5);
                                data.add(tag3);

                                Tag tag4 = new Tag();
                                tag4.setName("攻略");
                                tag4.setType("article");
                                String url_61 = SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&sn=" + AppConfig.getInstance().getphoneSn();
                                tag4.setUrl(url_61);
                                data.add(tag4);

                                Tag tag5 = new Tag();
                                tag5.setName("教程");
                                tag5.setType("article");
                                String url_62 = SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&sn=" + AppConfig.getInstance().getphoneSn();
                                tag5.setUrl(url_62);
                                data.add(tag5);

                                info.setTags(data);
                                info.setName("我的收藏");

                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_MY_FRIEND) {			//我的关注
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();
                                Tag tag = new Tag();
                                // 我关注的
                                tag.setName("我关注的");
                                tag.setType("friend");
                                tag.setDel(true);
                                String url = SJLYURLS.getInstance().getMyConcern() + SjlyUserInfo.getInstance().getJsessionID();
                                tag.setUrl(url);
                                data.add(tag);

                                Tag tag_1 = new Tag();
                                // 我的粉丝
                                tag_1.setName("我的粉丝");
                                tag_1.setType("friend");
                                tag_1.setDel(true);
                                String url_2 = SJLYURLS.getInstance().getConcernMe() + SjlyUserInfo.getInstance().getJsessionID();
                                tag_1.setUrl(url_2);
                                data.add(tag_1);

                                info.setTags(data);
                                info.setName("我的关注");
                                // With new followers the screen opens on the followers tab at
                                // index 1.
                                if (SjlyUserInfo.getInstance().getNewFriendCount() > 0) {// 有新增加的
                                    info.setIndex(1);
                                }

                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_MY_REVIEW) {   //我的评论
                                // Review and discovery entries open the same five tabs; this one
                                // starts on index 1, the discovery entry on index 3.
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setName("全部");
                                tag.setType("community");
                                String url = SJLYURLS.getInstance().getMyAllReview()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag.setUrl(url);
                                data.add(tag);

                                Tag tag_1 = new Tag();
                                tag_1.setName("评论");
                                tag_1.setType("community");
                                String url_2 = SJLYURLS.getInstance().getMyReview()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag_1.setUrl(url_2);
                                data.add(tag_1);

                                Tag tag_2 = new Tag();
                                tag_2.setName("发起的评论");
                                tag_2.setType("community");
                                String url_3 = SJLYURLS.getInstance().getMyReview()
                                        + SjlyUserInfo.getInstance().getJsessionID()
                                        + "&thread=thread";// 详情请参考接口
                                tag_2.setUrl(url_3);
                                data.add(tag_2);

                                Tag tag_3 = new Tag();
                                tag_3.setName("发现");
                                tag_3.setType("community");
                                String url_4 = SJLYURLS.getInstance().getMyFaxian()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag_3.setUrl(url_4);
                                data.add(tag_3);

                                Tag tag_4 = new Tag();
                                tag_4.setName("发起的发现");
                                tag_4.setType("community");
                                String url_5 = SJLYURLS.getInstance().getMyFaxian()
                                        + SjlyUserInfo.getInstance().getJsessionID()
                                        + "&thread=thread";// 详情请参考接口
                                tag_4.setUrl(url_5);
                                data.add(tag_4);

                                Tag tag_5 = new Tag();
                                tag_5.setName("私有的发现");
                                tag_5.setType("community");
                                String url_6 = SJLYURLS.getInstance().getMyFaxian()
                                        + SjlyUserInfo.getInstance().getJsessionID()
                                        + "&thread=private";// 详情请参考接口
                                tag_5.setUrl(url_6);
                                data.add(tag_5);

                                info.setTags(data);
                                info.setName("我的动态");
                                info.setIndex(1);

                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_MY_DISCOVERY) {		//我的发现
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setName("全部");
                                tag.setType("community");
                                String url = SJLYURLS.getInstance().getMyAllReview()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag.setUrl(url);
                                data.add(tag);

                                Tag tag_1 = new Tag();
                                tag_1.setName("评论");
                                tag_1.setType("community");
                                String url_2 = SJLYURLS.getInstance().getMyReview()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag_1.setUrl(url_2);
                                data.add(tag_1);

                                Tag tag_2 = new Tag();
                                tag_2.setName("发起的评论");
                                tag_2.setType("community");
                                String url_3 = SJLYURLS.getInstance().getMyReview()
                                        + SjlyUserInfo.getInstance().getJsessionID()
                                        + "&thread=thread";// 详情请参考接口
                                tag_2.setUrl(url_3);
                                data.add(tag_2);

                                Tag tag_3 = new Tag();
                                tag_3.setName("发现");
                                tag_3.setType("community");
                                String url_4 = SJLYURLS.getInstance().getMyFaxian()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag_3.setUrl(url_4);
                                data.add(tag_3);

                                Tag tag_4 = new Tag();
                                tag_4.setName("发起的发现");
                                tag_4.setType("community");
                                String url_5 = SJLYURLS.getInstance().getMyFaxian()
                                        + SjlyUserInfo.getInstance().getJsessionID()
                                        + "&thread=thread";// 详情请参考接口
                                tag_4.setUrl(url_5);
                                data.add(tag_4);

                                Tag tag_5 = new Tag();
                                tag_5.setName("私有的发现");
                                tag_5.setType("community");
                                String url_6 = SJLYURLS.getInstance().getMyFaxian()
                                        + SjlyUserInfo.getInstance().getJsessionID()
                                        + "&thread=private";// 详情请参考接口
                                tag_5.setUrl(url_6);
                                data.add(tag_5);

                                info.setTags(data);
                                info.setName("我的动态");
                                info.setIndex(3);

                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_MY_GOOD) {		//我的赞
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setName("收到的赞");
                                tag.setType("community");
                                String url = SJLYURLS.getInstance().getPeopleZanMe()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag.setUrl(url);
                                data.add(tag);

                                Tag tag_1 = new Tag();
                                tag_1.setName("发出的赞");
                                tag_1.setType("community");
                                String url_2 = SJLYURLS.getInstance().getiZanPeople()
                                        + SjlyUserInfo.getInstance().getJsessionID();
                                tag_1.setUrl(url_2);
                                data.add(tag_1);

                                info.setTags(data);
                                info.setName("我的赞");
                                info.setIndex(0);

                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_MY_PRIVATE_MESSAGE) {		//我的私信
                                // Private messages have their own screen instead of a tabbed page.
                                intent = new Intent(getBaseContext(), MyPrivateMessage.class);// 直接跳一个新的Intent
                            } else if (drawerItem.getIdentifier() == TAG_DOWNLOADRECORD) {		//下载记录
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();

                                Tag dataitem = new Tag();
                                dataitem.setName("");
                                dataitem.setType("app");
                                String urlapp = SJLYURLS.getInstance().getDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID();
                                dataitem.setUrl(urlapp);
                                data.add(dataitem);

                                info.setTags(data);
                                info.setName("我的下载");

                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_MY_AITE) {		//“@”我的
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();
                                Tag dataitem = new Tag();
                                dataitem.setName("提到我的");
                                dataitem.setType("community");
                                String urlapp = SJLYURLS.getInstance().getMentionMe() + SjlyUserInfo.getInstance().getJsessionID();
                                dataitem.setUrl(urlapp);
                                data.add(dataitem);

                                info.setTags(data);
                                info.setName("提到我的");
                                info.setIndex(0);
                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_MY_FRIEND_TREND) {		//好友动态
                                intent = new Intent(getBaseContext(), WrapContentActivity.class);
                                WrapInfo info = new WrapInfo();
                                ArrayList<Tag> data = new ArrayList<>();
                                Tag friendtrends = new Tag();
                                friendtrends.setName("好友动态");
                                friendtrends.setType("community");
                                String urldynamic = SJLYURLS.getInstance().getFriendDyn() + SjlyUserInfo.getInstance().getJsessionID();
                                friendtrends.setUrl(urldynamic);
                                data.add(friendtrends);

                                info.setTags(data);
                                info.setName("好友动态");
                                info.setIndex(0);
                                final Bundle bundle_2 = new Bundle();
                                bundle_2.putSerializable("data", info);
                                bundle = bundle_2;
                            } else if (drawerItem.getIdentifier() == TAG_BIND_QQ) {		//绑定社交账户
                                bindUser();
                            } else if (drawerItem.getIdentifier() == TAG_BIND_WX) {		//绑定微信
                                // An already bound second account only shows a toast; otherwise
                                // login opens with comefrom 3007 to bind it.
                                if (SjlyUserInfo.getInstance().isBindWX()) {//这里的isbindwx从用户信息里面得到
                                    Toast.makeText(getApplicationContext(), "当前账户已经绑定微信", Toast.LENGTH_LONG).show();
                                } else {
                                    intent = new Intent(getBaseContext(), LoginActivity.class);
                                    intent.putExtra("comefrom", 3007);
                                }
                            } else if (drawerItem.getIdentifier() == TAG_BIND_LINK) {		//栏目设置
                                // Tab settings open in the app's browser with the session, serial
                                // and URL-encoded user name, plus flags for its own browser
                                // without menu; logged-out users go to login.
                                if (SjlyUserInfo.getInstance().isLogined() == true) {
                                    Tools.openUrl(MainActivity.this, SJLYURLS.getInstance().getSetUserLink() + SjlyUserInfo.getInstance().getJsessionID() + "&sn="
                                            + AppConfig.getInstance().getphoneSn()
                                            + "&member="
                                            + URLEncoder
                                            .encode(SjlyUserInfo
                                                    .getInstance()
                                                    .getName())
                                            + "&selfbrowser"
                                            + "&disablemenu");
                                } else {
                                    intent = new Intent(getBaseContext(), LoginActivity.class);
                                }
                            }

                            // Starts the chosen screen once, with its bundle if a branch built
                            // one.
                            if (intent != null) {//两种条件形式可能走一种
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }
                                startActivity(intent);// 启动新的Intent
                            }
                        }
                        // Returning true marks the click as handled by this listener.
                        return true;
                    }

                }).build();

        // Colours are applied only now that the drawer and all its items exist.
        initView();

        setTitle(null);

        // Starts closed with the first item selected.
        drawer.closeDrawer();
        drawer.setSelection(0);

        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);

        // Night mode at start: dark list background and no theme item, matching the day/night
        // toggle.
        if (AppConfig.getInstance().isLight() == false) {
            //夜间模式
            drawer.getRecyclerView().setBackgroundColor(Color.parseColor("#272727"));
            drawer.removeItem(TAG_SKIN);
        }
        Tools.print("isLight =" + AppConfig.getInstance().isLight());
        // Launch intents are handled last, so screens they open appear on top of a fully built
        // main screen.
        shortcut();// 处理快捷方式及外部跳转
        share();

    }

    /**
     * Unregisters from EventBus and stops polling, so no event or timer reaches a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rsyncTimer != null) {
            rsyncTimer.cancel();
        }
    }

    /**
     * Handles events on the UI thread; only those addressed to receiver 1001 are used, by message
     * type.
     */
    public void onEventMainThread(EventItem event) {
        if (1001 == event.getReceiveObject()) // 当前监听
        {
            switch (event.getMessageType()) {	// 1.判断用户登陆状态
                // Login: the header shows the nickname, icon state and sign-in button; its
                // background is the user's background image if set, otherwise a gradient from the
                // head icon. Restricted download speed is told about the login, and the badges
                // refresh.
                case 1:
                    // 用户已经登陆
                    if (navigationHead != null) {
                        navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());
                        navigationHead.getmIcon().setImageURI(Uri.parse("res:///2130903443"));
                        navigationHead.getmName().setText(SjlyUserInfo.getInstance().getNickName());
                        navigationHead.setIconState(SjlyUserInfo.getInstance().getIconState());
                        navigationHead.setSigninButtonState();
                        if (StringUtil
                                .getEmptyStringIfNull(
                                        SjlyUserInfo.getInstance()
                                                .getHeadIcon()).length() > 0) {
                            navigationHead
                                    .getmIcon()
                                    .setImageURI(
                                            Uri.parse(StringUtil
                                                    .getEmptyStringIfNull(
                                                            SjlyUserInfo.getInstance()
                                                                    .getHeadIcon())));
                        }
                        if (StringUtil
                                .getEmptyStringIfNull(
                                        SjlyUserInfo.getInstance()
                                                .getBackgroundIcon()).length() > 0) {
                            navigationHead
                                    .getmBackgroundn()
                                    .setImageURI(
                                            Uri.parse(StringUtil
                                                    .getEmptyStringIfNull(SjlyUserInfo
                                                            .getInstance().getBackgroundIcon())));
                        } else {
                            if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() > 0) {
                                setBackGround(SjlyUserInfo.getInstance().getHeadIcon());
                            }
                        }
                    }

                    if (AppConfig.getInstance().isNeedRestrictSpeed()) {
                        utils.dummySpeedUp("login");
                    }
                    headIcon.setImageURI(Uri.parse(StringUtil
                            .getEmptyStringIfNull(SjlyUserInfo.getInstance()
                                    .getHeadIcon())));

                    updateUserMessage();

                    break;
                // Logout: header and toolbar icon return to their defaults, badges refresh,
                // expanded sub-items are removed and both flags reset, restricted speed is told
                // about the exit, and server configuration is requested again without a session.
                case 3: {
                    // 表示用户已经退出

                    if (navigationHead != null) {
                        navigationHead.getmIcon().setImageURI(
                                Uri.parse("res:///2130903443"));
                        navigationHead.getmBackgroundn().setBackgroundResource(0);
                        try {
                            navigationHead.getmBackgroundn().setImageURI(null);
                        } catch (Exception eee) {

                        }
                        navigationHead.getmBackgroundn()
                                .setBackgroundColor(
                                        SkinManager.getManager().getColor());
                        navigationHead.getmName().setText("点击头像登录");
                        navigationHead.setIconState("");
                        navigationHead.getSinginButton().setVisibility(View.GONE);
                    }
                    headIcon.setImageURI(Uri.parse("res:///2130903443"));

                    updateUserMessage();
                    if (isOpenAsMessage) {
                        drawer.removeItems(TAG_MY_REVIEW, TAG_MY_DISCOVERY,
                                TAG_MY_GOOD, TAG_MY_AITE,
                                TAG_MY_PRIVATE_MESSAGE, TAG_MY_FRIEND_TREND);

                    }

                    // 退出登录时通知限速
                    if (AppConfig.getInstance().isNeedRestrictSpeed()) {
                        utils.dummySpeedUp("exit");
                    }

                    if (isOpenAsMe) {
                        // 用户退出，关闭用户菜单列表
                        if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
                            drawer.removeItems(TAG_MY_REVIEW, TAG_MY_DISCOVERY, TAG_MY_GOOD, TAG_MY_AITE, TAG_MY_PRIVATE_MESSAGE, TAG_COLLECTED, TAG_DOWNLOADRECORD, TAG_MY_FRIEND, TAG_MY_FRIEND_TREND, TAG_CENTER, TAG_MY_INFO, TAG_MY_MAKE, TAG_BLACK_LIST);

                        } else {
                            drawer.removeItems(TAG_MY_REVIEW, TAG_MY_DISCOVERY, TAG_MY_GOOD, TAG_MY_AITE, TAG_MY_PRIVATE_MESSAGE, TAG_COLLECTED, TAG_DOWNLOADRECORD, TAG_MY_FRIEND, TAG_MY_FRIEND_TREND, TAG_CENTER, TAG_MY_INFO, TAG_MY_MAKE);

                        }
                    }
                    isOpenAsMessage = false;
                    isOpenAsMe = false;

                    isFirstRunNewMarket(false, false);

                }
                break;
                // Nickname change, shown in the header only.
                case 5:		// 更新昵称
                    if (navigationHead != null) {
                        navigationHead.getmName().setText(
                                SjlyUserInfo.getInstance().getNickName());
                    }
                    break;
                // Rebuilds the header gradient when a head icon is set.
                case 37:
                    if (StringUtil
                            .getEmptyStringIfNull(
                                    SjlyUserInfo.getInstance()
                                            .getHeadIcon()).length() > 0) {
                        setBackGround(SjlyUserInfo.getInstance()
                                .getHeadIcon());
                    }
                    break;
                // Sent by the polling timer after new counts arrive.
                case 23:
                    updateUserMessage();
                    break;
                // First login: configuration is requested with getColorParam true; an attached
                // text is shown as a toast.
                case 3006:
                    // 首次安装的市场
                    isFirstRunNewMarket(true, false);
                    if (event.getOb() != null) {
                        JUtils.Toast((String) event.getOb());
                    }
                    break;
                // Syncs the updatable badge with LocalAppCache's count and forwards message 18 to
                // receiver 1016. A missing or empty badge is filled only when the count is
                // positive.
                case 24:// 刷新可更新数量

                    EB.getInstance().send(1016, 18);

                    if (updateItem.getBadge() == null) {
                        // 内存空了
                        if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                            updateItem.withBadge(LocalAppCache.getInstance().getAppUpdateCount() + "");
                            drawer.updateItem(updateItem);
                        }
                    } else {
                        String temp = updateItem.getBadge().toString();
                        if (temp.length() == 0) {
                            if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                updateItem.withBadge(LocalAppCache.getInstance().getAppUpdateCount() + "");
                                drawer.updateItem(updateItem);
                            }
                        } else {
                            // A shown number is replaced when it differs, by the new count or by
                            // an empty badge at 0. Example: badge "4" with count 0 gives an empty
                            // badge.
                            if (Integer.valueOf(temp) != LocalAppCache.getInstance().getAppUpdateCount()) {
                                if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                    updateItem.withBadge(LocalAppCache.getInstance().getAppUpdateCount() + "");
                                } else {
                                    updateItem.withBadge("");
                                }

                                drawer.updateItem(updateItem);
                            }
                        }
                    }

                    break;
                // Shows the attached text, if any.
                case 25:// 应用是最新的
                    if (event.getOb() != null) {
                        JUtils.Toast((String) event.getOb());
                    }
                    break;
                // New head icon URL: updates both icons, stores it and rebuilds the header
                // gradient from it; an empty URL is ignored.
                case 26:
                    String url = (String) event.getOb();
                    if (StringUtil.getEmptyStringIfNull(url).length() != 0) {
                        if (headIcon != null) {
                            headIcon.setImageURI(Uri.parse(url));
                        }
                        if (navigationHead != null) {
                            navigationHead.getmIcon().setImageURI(
                                    Uri.parse(url));
                            SjlyUserInfo.getInstance().setHeadIcon(url);
                            setBackGround(url);
                        }
                    }
                    break;
                case 27:
                    initView();
                    break;
                // The download dot shows while the download list is non-empty; receiver 1012 then
                // gets message 35.
                case 32:// 下载列表加载完成修改小红点
                    if (utils.getDownFileBeans().size() > 0) {
                        downloadPromptOval.setVisibility(View.VISIBLE);
                    } else {
                        downloadPromptOval.setVisibility(View.GONE);
                    }
                    EB.getInstance().send(1012, 35);
                    break;
                // Applies the brightness value carried as a Float.
                case 30:// 改变手机屏幕亮度
                    if (event.getOb() != null) {
                        Tools.setBrightness(this, (Float) event.getOb());
                    }
                    break;
                // The toolbar user dot shows while any unread counter is positive.
                case 35:
                    if (allTypeMessageCount() > 0) {
                        userPromptOval.setVisibility(View.VISIBLE);
                    } else {
                        userPromptOval.setVisibility(View.GONE);
                    }
                    break;

                // 日夜间模式切换
                case 3008:
                    // Day/night repaint of this screen's own views; drawer items are handled by
                    // switchLightOrDark.
                    toolbar.setBackgroundColor(SkinManager.getManager().getColor());//ToolBar
                    tablayout.setBackgroundColor(SkinManager.getManager().getColor());
                    sendContent.setBackgroundTintList(SkinManager.getManager()
                            .getPressStateList());//发帖按钮
                    drawer.setStatusBarColor(SkinManager.getManager().getColor());
                    break;
            }
        }
    }

    /**
     * Offset 0 means fully expanded; any collapse gives a negative value.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        appBarOffset = offset;
    }

    /**
     * Closes the analytics page and session opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 以最后一项权限的结果为准
        boolean hasAllPermission = false;
        // Example: [granted, denied, granted] counts as granted, [granted, denied] as denied, and
        // an empty array as denied.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                hasAllPermission = true;
            } else {
                hasAllPermission = false;
            }
        }
        // 获取权限成功
        if (requestCode == 2000 && hasAllPermission) {
            // Granted code 2000 sends message 15 and granted 2001 sends message 2001, both to
            // receiver 1003; denials send nothing.
            EB.getInstance().send(1003, 15);
        } else if (requestCode == 2001 && hasAllPermission) {
            EB.getInstance().send(1003, 2001);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    /**
     * Drawer state is written into the bundle first, so withSavedInstance in onCreate can restore
     * it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(drawer.saveInstanceState(outState));
    }

    /**
     * The offset listener is attached only while visible; onStop removes it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * Rebuilds the tabs from a new link string; both lists are cleared and refilled by setLink,
     * and the pager returns to the first tab.
     */
    public void reloadLink(String newLink) {
        if (fragments != null) {
            fragments.clear();// 清空数据
        }
        if (tabTitles != null) {
            tabTitles.clear();// 清空数据
        }
        setLink(newLink);
        // A new id base means old cached fragments are not reused, and POSITION_NONE makes the
        // pager drop its current pages.
        fragmentPagerAdapter.clear();
        fragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);

    }

    // 解析栏目配置（标题|地址;标题|地址...），生成各页签的Fragment
    public synchronized void setLink(String link) {
        // Entries split on ';' and each on '|' into title and address. Example: "游戏|u" gives title
        // 游戏 and address u.
        String[] links = link.split(";");
        for (int i = 0; i < links.length; i++) {
            String temp = links[i];

            String[] l = temp.split("\\|");

            // 异常控制
            if (l.length < 2) {
                // An entry without both parts is skipped.
                continue;
            }

            String url;
            url = l[1];
            // A tab titled 首页 gets the version code when it is above 155; the general check below
            // then sees "&versioncode=" and adds nothing more.
            if (l[0] != null
                    && l[0].equals("首页")
                    && AppConfig.getInstance().getVersionCode() > 155) {
                url = url
                        + "&versioncode="
                        + URLEncoder.encode(AppConfig.getInstance()
                        .getVersionCode()
                        + "");
            }

            Fragment fragment = null;

            Bundle rrr = new Bundle();
            // Addresses under /appv3/ get the session id, phone serial and user id, each only when
            // missing. Example: "h/appv3/x.jsp" becomes
            // "h/appv3/x.jsp?jsessionid=S&sn=N&uid=U&versioncode=V".
            if (url.indexOf("/appv3/") != -1
                    && (url.contains("jsessionid=") == false)) {
                // 请求的是社区
                if (url.contains("?")) {
                    url = url
                            + "&jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID();
                } else {
                    url = url
                            + "?jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID();
                }
            }

            if ((url.indexOf("/appv3/") != -1) && (url.contains("sn=") == false)) {
                // 请求的是社区
                url = url + "&sn=" + AppConfig.getInstance().getphoneSn();
            }
            if ((url.indexOf("/appv3/") != -1) && (url.contains("uid=") == false)) {
                // 请求的是社区
                url = url
                        + "&uid="
                        + StringUtil.getEmptyStringIfNull(SjlyUserInfo
                        .getInstance().getId());
            }
            // 加入versionCode参数
            if (url.contains("&versioncode=") == false) {
                // The version code is added to every address without "&versioncode=", with '?' or
                // '&' as needed.
                url = url + (url.contains("?") ? "&" : "?") + "versioncode=" + AppConfig.getInstance().getVersionCode();
            }

            // The fragment type is chosen by the first matching substring in this order:
            // community, manage, faxian.jsp, category, yyj_index_xml, yyj_yyjqb_xml, else the
            // generic list, so an address matching several takes the earlier branch.
            if (url.indexOf("index=community") != -1) {
                fragment = new Community();
            } else if (url.indexOf("index=manage") != -1 && url.indexOf("yyj_index_xml") == -1) {
                // 如果当前jsessionid为空，那么不加入这个页签
                if (StringUtil
                        .getEmptyStringIfNull(
                                SjlyUserInfo.getInstance()
                                        .getJsessionID()).length() == 0) {
                    // Manage tabs need a session and are left out without one.
                    continue;
                }

                fragment = new Community();
                if (url.indexOf("button=yes") != -1) {// 该页签显示发帖按钮
                    // faxianPosition records i, the entry's index in the link string.
                    faxianPosition = this.faxianPosition + i + ",";
                }

                // Marks the fragment as a manage tab through its arguments.
                rrr.putBoolean("manage", true);
            } else if (url.indexOf("faxian.jsp") != -1) {
                fragment = new Community();
                if (url.indexOf("button=yes") != -1) {// 该页签显示发帖按钮
                    faxianPosition = this.faxianPosition + i + ",";
                }
            } else if (url.indexOf("category") != -1) {
                fragment = new AppCategory();
            } else if (url.indexOf("yyj_index_xml") != -1) {
                fragment = AppListFragment.newInstance(url);
            } else if (url.indexOf("yyj_yyjqb_xml") != -1) {
                fragment = new AppListFragment();
            } else {

                fragment = new AppsRecyclerviewFragment();
            }

            rrr.putString("url", url);
            rrr.putBoolean("dynamicskin", true);
            // Only the first tab loads its data at once; the others get quickrun false.
            if (i == 0) {	// 第一个页签立即加载数据
                rrr.putBoolean("quickrun", true);
            } else {
                rrr.putBoolean("quickrun", false);
            }
            fragment.setArguments(rrr);
            fragments.add(fragment);
            // The title is added alongside its fragment so both lists keep the same index.
            tabTitles.add(l[0]);
        }
    }

    // 发帖弹窗
    public class DialogPopup extends BasePopupWindow implements View.OnClickListener {

        /**
         * Option views, one set per mode; switchLightOrDark shows exactly one set before each
         * display.
         */
        private TextView dynamicLight = (TextView) a(R.id.dynamic_light);
        private TextView wallpaperLight = (TextView) a(R.id.wallpapaer_light);
        private TextView levelLight = (TextView) a(R.id.level_light);

        private TextView dynamicDark = (TextView) a(R.id.dynamic_dark);
        private TextView wallpaperDark = (TextView) a(R.id.wallpapaer_dark);
        private TextView levelDark = (TextView) a(R.id.level_dark);

        private ViewGroup backGround = (ViewGroup) a(R.id.popup_anima);
        private CardView cardView = (CardView) a(R.id.card);
        private TextView testYjj;

        /**
         * Wraps its content in both directions and passes itself with the six option views to a
         * base-class helper.
         */
        public DialogPopup(Activity context) {
            super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            a(this, dynamicLight, wallpaperLight, levelLight,
                    dynamicDark, wallpaperDark, levelDark);
        }

        /**
         * Show animation: two parts from the base class combined in one set that shares a
         * decelerating interpolator.
         */
        @Override
        protected Animation a() {
            AnimationSet set = new AnimationSet(true);
            set.setInterpolator(new DecelerateInterpolator());
            set.addAnimation(a(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F));
            set.addAnimation(c());
            return set;

        }

        /**
         * Returns null, so no view is designated for tap-to-dismiss.
         */
        @Override
        public View getClickToDismissView() {
            return null;
        }

        /**
         * The card is the view that animates.
         */
        @Override
        public View initAnimaView() {
            return a(R.id.card);
        }

        /**
         * Each option requires a session, publish permission and no publish already running, and
         * the popup always closes afterwards.
         */
        @Override
        public void onClick(View v) {
            Intent bundleIntent = null;
            switch (v.getId()) {
                // Posts open Publish as discuss with the user's icon state and publish address.
                case R.id.dynamic_light:
                case R.id.dynamic_dark:
                    MobclickAgent.onEvent(mContext, "037");
                    if (SjlyUserInfo.getInstance().isLogined() == true) {
                        if (SjlyUserInfo.getInstance().isCanPublish()) {
                            if (!AppField.isRunPublic) {
                                bundleIntent = new Intent(getBaseContext(), Publish.class);
                                final Bundle bundle = new Bundle();
                                Item temp = new Item();
                                // 设置发布发现的
                                temp.setCompareUrl(
                                        SJLYURLS.getInstance().getFaxianUrl() +
                                                SjlyUserInfo.getInstance().getJsessionID());
                                temp.setIconState(SjlyUserInfo.getInstance().getIconState());
                                temp.setContentType("discuss");
                                bundle.putSerializable("item", temp);
                                bundleIntent.putExtras(bundle);

                                startActivity(bundleIntent);
                            } else {
                                JUtils.Toast("发布任务正在运行中...");
                            }
                        } else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    } else {
                        startActivity(new Intent(getBaseContext(), LoginActivity.class));
                    }
                    dismiss();
                    break;
                // Wallpapers open Publish as wallpaper and carry the server tag list, which is
                // null before the configuration reply.
                case R.id.wallpapaer_light:
                case R.id.wallpapaer_dark:
                    MobclickAgent.onEvent(mContext, "038");
                    if (SjlyUserInfo.getInstance().isLogined() == true) {
                        if (SjlyUserInfo.getInstance().isCanPublish()) {
                            if (!AppField.isRunPublic) {
                                bundleIntent = new Intent(getBaseContext(), Publish.class);
                                final Bundle bundle3 = new Bundle();
                                Item temp = new Item();
                                // 设置发布发现的
                                temp.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                temp.setIconState(SjlyUserInfo.getInstance().getIconState());

                                temp.setLePicTags(lePicTags);
                                temp.setContentType("wallpaper");
                                bundle3.putSerializable("item", temp);
                                bundleIntent.putExtras(bundle3);
                                startActivity(bundleIntent);
                            } else {
                                JUtils.Toast("发布任务正在运行中...");
                            }
                        } else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    } else {
                        startActivity(new Intent(getBaseContext(), LoginActivity.class));
                    }
                    dismiss();
                    break;
                // The level option opens Publishtoo as discuss.
                case R.id.level_light:
                case R.id.level_dark:
                    MobclickAgent.onEvent(mContext, "039");
                    if (SjlyUserInfo.getInstance().isLogined() == true) {
                        if (SjlyUserInfo.getInstance().isCanPublish()) {
                            if (!AppField.isRunPublic) {
                                bundleIntent = new Intent(getBaseContext(), Publishtoo.class);
                                final Bundle bundle = new Bundle();
                                Item temp = new Item();
                                // 设置发布发现的
                                temp.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                                temp.setIconState(SjlyUserInfo.getInstance().getIconState());

                                temp.setContentType("discuss");
                                bundle.putSerializable("item", temp);
                                bundleIntent.putExtras(bundle);

                                startActivity(bundleIntent);
                            } else {
                                JUtils.Toast("发布任务正在运行中...");
                            }
                        } else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }

                    } else {
                        startActivity(new Intent(getBaseContext(), LoginActivity.class));
                    }

                    dismiss();

                    break;
            }

        }

        /**
         * Builds the popup content from the main_add layout through the base class.
         */
        @Override
        public View onCreatePopupView() {
            return createPopupById(R.layout.main_add);
        }

        /**
         * Only delegates to the base class.
         */
        @Override
        public void showPopupWindow(View view) {
            super.showPopupWindow(view);
        }

        /**
         * Tints the card, then shows the dark options when the black theme or night mode is on,
         * else the light ones.
         */
        public void switchLightOrDark() {
            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
            if (AppConfig.getInstance().isblack()) {
                dynamicLight.setVisibility(View.GONE);
                wallpaperLight.setVisibility(View.GONE);
                levelLight.setVisibility(View.GONE);
                dynamicDark.setVisibility(View.VISIBLE);
                wallpaperDark.setVisibility(View.VISIBLE);
                levelDark.setVisibility(View.VISIBLE);
            } else {
                if (AppConfig.getInstance().isLight()) {
                    dynamicLight.setVisibility(View.VISIBLE);
                    wallpaperLight.setVisibility(View.VISIBLE);
                    levelLight.setVisibility(View.VISIBLE);
                    dynamicDark.setVisibility(View.GONE);
                    wallpaperDark.setVisibility(View.GONE);
                    levelDark.setVisibility(View.GONE);
                } else {
                    dynamicLight.setVisibility(View.GONE);
                    wallpaperLight.setVisibility(View.GONE);
                    levelLight.setVisibility(View.GONE);
                    dynamicDark.setVisibility(View.VISIBLE);
                    wallpaperDark.setVisibility(View.VISIBLE);
                    levelDark.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    // 主界面按钮点击事件
    class MyListener implements View.OnClickListener {

        /**
         * Toolbar and button taps, dispatched by view id.
         */
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                // The head icon opens the drawer and, with unread messages while the personal
                // sub-items are collapsed, selects the personal item without leaving it
                // highlighted.
                case R.id.icon:
                    MobclickAgent.onEvent(mContext, "011");
                    drawer.openDrawer();
                    if (isOpenAsMe == false && allTypeMessageCount() > 0) {
                        // 需要自动打开用户
                        drawer.setSelection(meItem);
                        meItem.withSetSelected(false);
                    }
                    break;
                // Active downloads open the download state screen; otherwise the file manager
                // opens on its download view.
                case R.id.download:
                    MobclickAgent.onEvent(mContext, "013");

                    if (utils.getDownFileBeans().size() > 0) {
                        startActivity(new Intent(getBaseContext(), DownloadStateActivity.class));
                    } else {
                        intent = new Intent(getBaseContext(), FileManager.class);
                        intent.putExtra("panduan", "xiazai");

                        startActivity(intent);
                    }
                    break;
                // Opens search.
                case R.id.search:
                    MobclickAgent.onEvent(mContext, "012");
                    intent = new Intent(getBaseContext(), Search.class);

                    startActivity(intent);
                    break;
                // Both publish buttons share one popup, repainted for the current mode and shown
                // only with network; without network only a log line is written.
                case R.id.send_content:
                case R.id.add:                //发帖弹窗
                    MobclickAgent.onEvent(mContext, "014");
                    if (DialogPopup == null) {
                        DialogPopup = new DialogPopup(MainActivity.this);
                    }
                    if (AppConfig.getInstance().getIsNetConnetion()) {
                        DialogPopup.switchLightOrDark();
                        DialogPopup.showPopupWindow(R.id.add);

                    } else {
                        Tools.print("网络不可用");
                    }
                    break;
            }
        }

    }

    /**
     * 支持动态刷新页签的适配器
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Offset added to every item id. FragmentPagerAdapter finds cached fragments by item id,
         * so changing it in clear() forces new fragments after a rebuild: with base 0 the ids are
         * 0, 1, 2, with a new base B they become B, B+1, B+2.
         */
        private long baseId = 0;
        private FragmentManager fm;

        /**
         * Keeps the manager; the superclass does the fragment handling.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Called by reloadLink before notifyDataSetChanged.
         */
        public void clear() {
            baseId = RandomUtil.randomIntNumber(8);
        }

        /**
         * Titles come from tabTitles, index-aligned with fragments.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Count and items read the outer lists, which setLink keeps the same length.
         */
        @Override
        public int getCount() {
            return MainActivity.this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Item id is base plus position, the key the superclass uses for cached fragments.
         */
        @Override
        public long getItemId(int position) {
            return baseId + position;
        }
    }

}
