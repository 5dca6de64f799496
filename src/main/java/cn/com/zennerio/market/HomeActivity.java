/*
 * Runs the market's home screen: a tab pager built from ';'-separated 'title|url' entries, a side
 * drawer whose items open user, management and settings screens, and a set of startup jobs that
 * run in the background. onCreate calls findView and then init, which loads saved settings, probes
 * the network and device, and starts the client and app update checks. It then starts the login
 * retry chain, builds the pager and drawer, and finally handles shortcut and share intents. Shared
 * state lives in singletons such as AppConfig, SjlyUserInfo and SkinManager; the background jobs
 * fill them and the UI reads them. Results come back on the main thread through onEventMainThread
 * (receiver 1001 plus a message type) and through onActivityResult for the share, image pick and
 * crop flows.
 */
package cn.com.zennerio.market;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.MySwitchDrawerItem;
import cn.com.zennerio.domian.NavigationHead;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.service.MarketService;
import cn.com.zennerio.service.NotifyBroadcast;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.GradualRadioGroup;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.NotifyUtil;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import cn.com.zennerio.cache.DownloadDB;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.LogoItem;
import cn.com.zennerio.service.InstallAndUninstallListener;
import cn.com.zennerio.utils.JUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import facedemo.FaceConversionUtil;
import okhttp3.Call;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.ResponseResult;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import de.greenrobot.event.EventBus;
import java.util.Map;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.view.Window;
import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.GradualRadioButton;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.UploadResult;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import simplecropimage.CropImage;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.fragment.BaseFragment;
import java.io.InputStream;
import android.widget.CompoundButton;
import android.widget.Toast;
import cn.com.zennerio.cache.AppManager;
import com.afollestad.materialdialogs.color.CircleView;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Badgeable;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import cn.com.zennerio.fragment.AppCategory;
import cn.com.zennerio.fragment.AppListFragment;
import cn.com.zennerio.fragment.AppsRecyclerviewFragment;
import cn.com.zennerio.fragment.Community;
import cn.com.zennerio.fragment.FindFragment;
import cn.com.zennerio.fragment.GameHomeFragment;
import cn.com.zennerio.fragment.SoftHomeFragment;
import razerdp.basepopup.BasePopupWindow;
import razerdp.blur.PopupBlurOption;
import android.app.Activity;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener, ColorChooserDialog.ColorCallback {

    /**
     * Window attributes captured by findView; loadAppConfig writes screenBrightness into this
     * object and reapplies it, so findView must run before loadAppConfig.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Comma-wrapped list of tab indexes whose URL holds 'button=yes'. It starts as ',' and setLink
     * appends 'i,', so a match at index 3 gives ',3,'.
     */
    private String faxianPosition = ",";

    /**
     * Becomes true after checkupdate has pruned the overpass package list, so that pruning runs at
     * most once per activity instance.
     */
    private boolean OverPassInit = false;
    /**
     * Last vertical offset reported by onOffsetChanged; 0 means the app bar is fully expanded. It
     * keeps its last value while the listener is detached between onStop and onStart.
     */
    private int appBarOffset;
    /**
     * Pages of the pager, filled by setLink and read directly by MyFragmentPagerAdapter. Index i
     * here pairs with index i of pageTitles, so both lists must grow and shrink together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> pageTitles = new ArrayList<>();

    /**
     * Set when the theme drawer item (identifier 1006) is clicked and read by onColorSelection,
     * which then also turns random colours off; it is reset after every colour choice.
     */
    private boolean isFromClickRandomColorItem;

    /**
     * Whether random skin colours are on. loadAppConfig loads it from settings, the theme switch
     * flips it, and a user colour returned by the server clears it. It is sent to the server as
     * the colorrandom parameter.
     */
    private boolean isRamdomColor;
    /**
     * True while the level-2 personal items are inserted below meItem. The meItem click toggles
     * it, and case 3 of onEventMainThread removes the items and resets it on logout.
     */
    private boolean isOpenAsMe;
    private boolean isOpenAsMessage;
    /**
     * Set to this activity in onCreate; the clickable spans, analytics calls and the popup read it
     * afterwards, so none of them may run before onCreate.
     */
    private Context mContext;
    private Toolbar toolbar;
    private ChildViewPager mViewPager;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private GradualRadioGroup mTabRadioGroup;
    /**
     * Turned true by isFirstRunNewMarket when the running version code is higher than the stored
     * one, and sent as the firstrun parameter; this class never sets it back to false.
     */
    private boolean isFirstRun;
    private AppBarLayout mAppBarLayout;
    /**
     * Null by default. getpack and onActivityResult (request 52) set it to '原路返回', after which
     * onBackPressed finishes the activity instead of asking to confirm exit.
     */
    private String apptuichu = null;
    private RelativeLayout rl_click;
    private TextView searchTv;
    private RelativeLayout home_layout;
    private ViewGroup rootView;

    private SimpleDraweeView headIcon;

    /**
     * Text received through an ACTION_SEND text/plain share, copied into the bundle for Publish.
     */
    String cachedText ;
    /**
     * The part of the launching URI after its last 'id='; when it is set, shortcut passes it to
     * getpack whatever the intent action is.
     */
    String currentText ;
    String extraText ;
    private String displayTextContent ;
    private int  displayTextIconRes ;
    private String randomColorText = "随机主题";
    private String userColorText = "自定义主题";

    private boolean colorFlag = false;

    /**
     * Header gradients that setBackGround builds from a palette, cached under url.hashCode(), so
     * an icon URL seen before is not fetched and analysed again. Two URLs with equal hash codes
     * share one entry.
     */
    LinkedHashMap<Integer, GradientDrawable> backgroundCache = new LinkedHashMap<>();


    // 底部弹出dialog
    private DialogPopup DialogPopup;

    // 乐图标签标签
    private ArrayList<String> lePicTags;

    private final String mPageName = "乐园首页界面";

    /**
     * Filled on the executor by checkupdate and read by the management drawer item (2021) to show
     * the downloaded count; it is null until that background job has run.
     */
    ArrayList<APKFileInfo> apkFileInfoList = null;
    List<ApplicationItemInfo> applicationItems;
    /**
     * Assigned in loadAppConfig during init; the update checks, store path check, login chain and
     * startup request all read it, so they must run after init.
     */
    private SettingUtil mSettingUtils;
    /**
     * Created by init or onCreate, whichever reaches its null check first; checkupdate and
     * client_update write through it.
     */
    private SharedPreferencesUtils mSharePreferencesUtils;

    /**
     * Intent actions recognised by shortcut: search opens Search, uninstallactivity opens
     * ManagementActivity and publish opens Publish.
     */
    private String ACTION_SEARCH = "cn.com.zennerio.market.search";
    private String ACTION_UNINSTALLACTIVITY = "cn.com.zennerio.market.uninstallactivity";
    private String PUBLISH = "cn.com.zennerio.market.publish";

    /**
     * Real file paths of images received through ACTION_SEND_MULTIPLE. share only appends to this
     * list and hands it to Publish under share_list.
     */
    ArrayList<String> pendingNames = new ArrayList<>();
    /**
     * Items parsed from the getpack reply; only the first one is used to open Detail.
     */
    private ArrayList<Item> itmes = new ArrayList<>();
    /**
     * Number of comma-separated entries in the update version string, set by checkupdate and by
     * shortcut. It counts every entry, including ones in the overpass list, and labels the
     * updatable tab of ManagementActivity.
     */
    private int gxshu ;
    private int yazshu ;


    /**
     * These values match the literal identifiers given to the drawer items in onCreate and tested
     * in the click listener, for example 1000 for meItem, 2015 for lightOrDarkModel and 2024 for
     * blacklist. Only TAG_JIFEN is referenced by name, as the receiver passed to EB in
     * backgroundRsyncMessage.
     */
    private final int TAG_I = 1000;
    private final int TAG_JIFEN = 1001;
    private final int TAG_UPDATE = 1002;

    private final int TAG_INSTALLED = 1003;
    private final int TAG_APK = 1004;
    private final int TAG_SETTING = 1005;
    private final int TAG_RANDOM_SKIN = 1006;

    private final int TAG_COLLECTED = 2001;
    private final int TAG_MY_FRIEND = 2002;
    private final int TAG_MY_REVIEW = 2003;
    private final int TAG_MY_DISCOVERY = 2004;
    private final int TAG_MY_GOOD = 2005;
    private final int TAG_MY_AITE = 2006;
    private final int TAG_MY_PRIVATE_MESSAGE = 2007;
    private final int TAG_MY_FRIEND_TREND = 2008;
    private final int TAG_CENTER = 2009;
    private final int TAG_DOWNLOADRECORD = 2010;
    private final int TAG_BIND_QQ = 2011;
    private final int TAG_MY_INFO = 2013;
    private final int TAG_MY_MAKE = 2023;
    private final int TAG_BLACK_LIST = 2024;

    private final int TAG_BIND_WX = 2014;
    private final int TAG_LIGHT_DARK = 2015;

    private final int TAG_JIFENRENWU = 2018;

    private final int TAG_GUANLI = 2021;
    private final int TAG_YUNBEIFEN = 2022;


    private ImageView m_img;
    private ImageView download;
    private ImageView userPromptOval;
    private ImageView downloadPromptOval;
    private ImageView mImageView;




    /**
     * Working image file. An image picked under request 2000 is copied here, CropImage edits this
     * path through its image-path extra, and uploadBackGround reads it. Its directory comes from
     * LocalDir when the activity object is constructed.
     */
    private File mFileTemp = new File(LocalDir.getInstance().getIconFile() + File.separator + "sjly_user_background.png");
    /**
     * Release notes from the first '|' field of the update.jsp reply, with '<br/>' replaced by
     * line breaks in Check.
     */
    private String marketUpdateInfo;
    /**
     * Default tab list: four 'title|url' entries joined by ';', parsed by setLink. Its MD5 is sent
     * as the link parameter by both update checks and by the startup request. The version code is
     * appended when the field is initialised. The first and last URLs end with an empty
     * 'jsessionid=', and setLink fills that in.
     */
    private String linkUrls = "首页|" + "http://tt.market.example/androidv4/app_list_xml.jsp?index=1&versioncode=200&jsessionid=;" +
            "游戏|" + "http://tt.market.example/androidv4/game_index_xml.jsp?index=1;" +
            "软件|" + "http://tt.market.example/androidv4/soft_index_xml.jsp?index=1;" +
            "发现|" + "http://tt.market.example/appv3/faxian.jsp?index=faxian&versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";


    private DownLoadUtils utils;
    /**
     * Theme switch item, identifier 1006. Dark mode removes it from the drawer, and switching back
     * to light re-adds it next to lightOrDarkModel.
     */
    private MySwitchDrawerItem skinRandomItem;
    private PrimaryDrawerItem lightOrDarkModel;


    /**
     * 抽屉相关控件
     */
    private SecondaryDrawerItem myInfo;
    /**
     * Top-level item, identifier 1000. Its badge shows a marker while any message count is
     * non-zero. Clicking it while logged in inserts or removes the level-2 items declared around
     * it.
     */
    private PrimaryDrawerItem meItem;
    private SecondaryDrawerItem myCenter;
    private SecondaryDrawerItem mymake;
    private PrimaryDrawerItem installedItem;
    private SecondaryDrawerItem collectionsItem;
    private PrimaryDrawerItem bindMyQQItem;
    private PrimaryDrawerItem beifenliItem;

    private PrimaryDrawerItem guanliItem;
    private NavigationHead navigationHead;

    private PrimaryDrawerItem settingItem;
    private PrimaryDrawerItem updateItem;
    private SecondaryDrawerItem downloadRecordItem;
    private PrimaryDrawerItem apkItem;
    private SecondaryDrawerItem friendsItem;
    private SecondaryDrawerItem reviewItem;
    private SecondaryDrawerItem discoveryItem;
    private SecondaryDrawerItem goodItem;
    private SecondaryDrawerItem aiteItem;
    private SecondaryDrawerItem privateMessageItem;
    private SecondaryDrawerItem friendTrendsItem;
    private SecondaryDrawerItem blacklist;

    /**
     * Built once in onCreate; several helpers below call it without a null check, so they depend
     * on onCreate having finished.
     */
    private Drawer drawer;


    /**
     * Most recent palette colour found by setBackGround; it is the first stop of the header
     * gradient.
     */
    private int iconPrimaryColor;


    ArrayList<Uri> imageUris;
    Uri imageUri;
    private FloatingActionButton sendContent;
    /**
     * Periodic message sync timer; backgroundRsyncMessage replaces it and onDestroy cancels it.
     */
    private Timer rsyncTimer;

    /**
     * Starts MarketService with an explicit intent. init calls this once per onCreate; if the
     * service is already running, the start request goes to that same service.
     */
    private void begineService() {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, MarketService.class);
        startService(intent);
    }

    /**
     * Fetches update.jsp on a new thread with no query parameters. A reply longer than 30
     * characters whose first '|' is after index 0 is split on '|'. The first field becomes
     * marketUpdateInfo, and EB is called with this class's hash code and 13. Any other reply leads
     * to 25 instead, and exceptions are only logged. onCreate calls it before any view exists.
     */
    private void Check() {
        new Thread() {
            public void run() {

                String objUrl = SJLYURLS.getInstance().getApiDomain() + "/appv3/update.jsp?";
                // Room for three '|' fields; a reply such as 'notes|a|b' fills indexes 0 to 2.
                String[] objValue = new String[3];
                try {
                    String markeinfo = HttpUtil.getHttp(objUrl);
                    if (markeinfo.length() > 30 && markeinfo.indexOf("|") > 0) {
                        StringTokenizer objToken = new StringTokenizer(markeinfo, "|");
                        int index = 0;
                        while (objToken.hasMoreTokens()) {
                            objValue[index] = (String) objToken.nextElement();
                            index++;
                        }
                        // Only the first field is kept, with each '<br/>' turned into a newline.
                        marketUpdateInfo = objValue[0].replaceAll("<br/>", "\n");
                        EB.getInstance().send(getClassHashCode(), 13);
                    } else {
                        EB.getInstance().send(getClassHashCode(), 25);
                    }
                } catch (Exception e) {
                    MyLog.log("main_tilie",
                            "main_tilie Exception:" + e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Asks update.jsp, with device and install details as query parameters, whether a newer client
     * exists, on its own thread. If the reply is longer than 30 characters and has a '|' after
     * index 0, MarketUpdate opens with type=auto; all failures are swallowed. client_update
     * submits this from an executor task, so the request runs on yet another thread and the task
     * does not wait for the reply.
     */
    private void CheckNewclientFistTime() {
        new Thread() {
            public void run() {
                AppConfig instance = AppConfig.getInstance();
                // Sent as the net parameter: 'Wifi' once getNetConnetion has flagged a wifi
                // connection, 'phone' otherwise.
                String phoneIP = "phone";
                if (SettingItem.getInstance().isWifi()) {
                    phoneIP = "Wifi";
                }
                String request = "", paramstr = "";

                // Every Java platform must support UTF-8, so the catch below does not fire. Each
                // value is encoded on its own, so a space or '&' inside a version or model string
                // cannot split the query.
                try {
                    paramstr = "version=" + URLEncoder.encode(instance.getSoftVersion(), "UTF-8");
                    paramstr += "&versioncode=" + URLEncoder.encode(Integer.toString(instance.getVersionCode()), "UTF-8");
                    paramstr += "&setupid=" + URLEncoder.encode(instance.getSetupID(), "UTF-8");
                    paramstr += "&phonesn=" + URLEncoder.encode(instance.getphoneSn(), "UTF-8");
                    paramstr += "&pname=" + URLEncoder.encode(Build.MODEL, "UTF-8");
                    paramstr += "&width=" + URLEncoder.encode(Integer.toString(instance.getPhoneWidth()), "UTF-8");
                    paramstr += "&height=" + URLEncoder.encode(Integer.toString(instance.getPhoneHeight()), "UTF-8");
                    paramstr += "&net=" + URLEncoder.encode(phoneIP, "UTF-8");
                    paramstr += "&romversion=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // sdk, link, from and type go in unencoded; link carries the MD5 of linkUrls, the
                // same digest that isFirstRunNewMarket sends.
                paramstr += "&sdk=" + AppConfig.getInstance().getDeviceBuildVersion();
                paramstr += "&link=" + MD5Util.md5(linkUrls);
                paramstr += "&from=start";
                paramstr += "&type=auto";
                try {
                    paramstr += "&dpi=" + URLEncoder.encode("" + AppConfig.getInstance().getPhoneDpi(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                request = SJLYURLS.getInstance().getApiDomain() + "/appv3/update.jsp?" + paramstr;
                try {
                    String markeinfo = HttpUtil.getHttp(request);
                    if (markeinfo.length() > 30 && markeinfo.indexOf("|") > 0) {
                        Intent intent = new Intent(HomeActivity.this, MarketUpdate.class);
                        intent.putExtra("type", "auto");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }


    /**
     * Sum of all seven new-message counters, including new friends; getMessageCount adds the same
     * counters except friends. It drives the meItem badge and the user dot beside the head icon.
     */
    private int allTypeMessageCount() {
        return SjlyUserInfo.getInstance().getNewFriendCount() + SjlyUserInfo.getInstance().getNewReviewCount()
                + SjlyUserInfo.getInstance().getNewDiscoveryCount() + SjlyUserInfo.getInstance().getNewGoodCount()
                + SjlyUserInfo.getInstance().getNewAiteCount() + SjlyUserInfo.getInstance().getNewPrivateMessageCount()
                + SjlyUserInfo.getInstance().getNewFriendTrendCount();
    }






    /**
     * Sets item's badge to newCount, or to an empty string when newCount is 0, and redraws the
     * item. This happens only when isNeedUpdate reports that the shown badge differs, so an
     * unchanged count causes no drawer update. drawer must already be built.
     */
    private void autoUpdateMessage(int newCount, SecondaryDrawerItem item) {
        if (isNeedUpdate(newCount, item.getBadge())) {
            item.withBadge(newCount > 0 ? String.valueOf(newCount) : "");
            drawer.updateItem(item);
        }
    }

    /**
     * Posts the can-update notification when the setting allows it and LocalAppCache holds a
     * positive update count. Both actions carry from=3001. The never-remind action is a broadcast
     * to NotifyBroadcast with request code 1, and the view action opens AppUpdateActivity with
     * request code 5. FLAG_UPDATE_CURRENT makes a repeated call reuse each PendingIntent with
     * fresh extras instead of adding another. checkupdate calls it from the executor.
     */
    private void autoShowAppUpdateNotify() {
        if (SettingItem.getInstance().isShowCanUpdateCount() && LocalAppCache.getInstance().getAppUpdateCount() > 0) {
            String strBody = LocalAppCache.getInstance().getAppUpdateCount() + "个应用可更新";
            // When NotifyUtil.isMIUI() returns true the launcher icon is used; otherwise the
            // platform sync icon.
            int iconID = NotifyUtil.isMIUI() ? R.mipmap.ic_launcher : android.R.drawable.ic_popup_sync;
            /**
             * 不再提醒
             */
            Intent neverShowIntent = new Intent(getBaseContext(), NotifyBroadcast.class);
            neverShowIntent.putExtra("from", 3001);
            neverShowIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent neverShowPI = PendingIntent.getBroadcast(getBaseContext(), 1, neverShowIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            /**
             * 跳转应用更新界面
             */
            Intent appUpdateIntent = new Intent(getBaseContext(), AppUpdateActivity.class);
            appUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            appUpdateIntent.putExtra("from", 3001);
            PendingIntent appUpdatePI = PendingIntent.getActivity(getBaseContext(), 5, appUpdateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotifyUtil localAppUpdateNotify = new NotifyUtil(getBaseContext(), 3001, "更新应用渠道");
            localAppUpdateNotify.notify_button(iconID,
                    R.mipmap.notify_never, "从不提示", neverShowPI,
                    R.mipmap.notify_enter, "查看", appUpdatePI,
                    strBody,
                    LocalAppCache.getInstance().getAppUpdateCount() + "应用可更新",
                    AppConfig.getInstance().getCanUpdateAppNames(), false, false, false);
        }
    }

    /**
     * 不断重新同步消息
     */
    private void backgroundRsyncMessage() {
        // Runs on the Timer's own thread. While the user is logged in, it fetches message counts
        // using the session id, passes the reply to Tools.getMessageCountViaBack, and calls EB
        // with TAG_JIFEN (1001) and 23. That is the pair case 23 of onEventMainThread answers with
        // updateUserMessage. Errors are ignored until the next tick.
        TimerTask task = new TimerTask() {
            public void run() {
                if (SjlyUserInfo.getInstance().isLogined()) {
                    try {
                        String messageBack = HttpUtil.getHttp(SJLYURLS.getInstance().getRsyncMessage() + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()) + "&from=refresh&versioncode=" + AppConfig.getInstance().getVersionCode());
                        Tools.getMessageCountViaBack(messageBack);
                        EB.getInstance().send(TAG_JIFEN, 23);
                    } catch (Exception e) {
                    }
                }
            }
        };
        // A cancelled Timer cannot be scheduled again, so the old one is stopped and a new one
        // created. This keeps a single sync loop even though every successful login calls this
        // method.
        if (rsyncTimer != null) {
            rsyncTimer.cancel();
        }
        rsyncTimer = new Timer();
        // The first run waits one full interval and then repeats at that interval; with a value of
        // 60000 the first sync happens a minute after login and then every minute.
        rsyncTimer.schedule(task, AppConfig.getInstance().getRsyncMessageTime(),
                AppConfig.getInstance().getRsyncMessageTime());
    }


    /**
     * Shows a two-entry dialog for QQ and WX binding; each label names the bound account in
     * parentheses when a name is stored. Position 0 is QQ and 1 is WX. A bound account opens
     * ReportActivity to unbind when logged in, or LoginActivity when not. An unbound account opens
     * LoginActivity with comefrom 3005 for QQ or 3007 for WX. The stored bind names must not be
     * null, since their length is read.
     */
    private void bindUser() {

        String bindQQName = SjlyUserInfo.getInstance().getBindQQName();
        String qqBind = "";
        if (bindQQName.length() > 0) {
            qqBind = "(" + bindQQName + ")";
        }
        String bindWXName = SjlyUserInfo.getInstance().getBindWXName();
        String wxBind = "";
        if (bindWXName.length() > 0) {
            wxBind = "(" + bindWXName + ")";
        }
        String bindQQContent = SjlyUserInfo.getInstance().isBindQQ() ? "解绑QQ账户" + qqBind : "绑定QQ账号";
        String bindWX = SjlyUserInfo.getInstance().isBindWX() ? "解绑微信账户" + wxBind : "绑定微信账号";

        new MaterialDialog.Builder(this)
                .title("请选择")
                .items(bindQQContent, bindWX)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0: {
                                if (SjlyUserInfo.getInstance().isBindQQ()) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                        Intent intent = new Intent(HomeActivity.this, ReportActivity.class);
                                        intent.putExtra("yemian", "解绑社交qq");
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    Intent it1 = new Intent(getBaseContext(), LoginActivity.class);
                                    it1.putExtra("comefrom", 3005);
                                    startActivity(it1);
                                }
                                break;
                            }
                            case 1: {
                                if (SjlyUserInfo.getInstance().isBindWX()) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                        Intent intent = new Intent(HomeActivity.this, ReportActivity.class);
                                        intent.putExtra("yemian", "解绑社交weixin");
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    Intent it1 = new Intent(getBaseContext(), LoginActivity.class);
                                    it1.putExtra("comefrom", 3007);
                                    startActivity(it1);
                                }
                                break;
                            }
                        }
                    }
                })
                .autoDismiss(true)
                .theme(SkinManager.getManager().getTheme())
                .show();
    }

    /**
     * Pager adapter over the activity's fragments and pageTitles. Item ids are baseId plus
     * position, and getItemPosition always returns POSITION_NONE. So once clear() changes baseId
     * and notifyDataSetChanged runs, FragmentPagerAdapter finds no fragment stored under the new
     * ids and asks getItem for every page again.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        private long baseId = 0l;
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }


        /**
         * Picks a new baseId from RandomUtil.randomIntNumber(8). With baseId 0, page 2 has id 2;
         * after a new baseId B it has id B+2, so fragments stored under the old ids are not
         * reused.
         */
        public void clear() {
            baseId = RandomUtil.randomIntNumber(8);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for every page makes notifyDataSetChanged discard and recreate all
            // pages, not only the changed ones.
            return POSITION_NONE;
        }
    }
	String e;

	/**
	 * Stores each field of the parsed logo item in SharedPreferencesUtils under fixed keys, then
	 * downloads the logo image into the icon directory as temp_logo. Download errors are ignored
	 * and success is only logged, so callers cannot tell whether the image arrived.
	 */
	private void cacheLogoItem(LogoItem item) {
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"logo_title", item.getLogoTitle());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"logo_url", item.getLogoURL());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"logo_jump_type", item.getLogoType());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"logo_uri", item.getLogoJumpUri());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"logo_date", item.getLogoData());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"package", item.getPackageName());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("id",
				item.getAppId());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"apptype", item.getAppType());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"canPop()", item.getcanPop());
		SharedPreferencesUtils.getInstance(getBaseContext()).putExtra(
				"upload", item.getupload());
		OkHttpUtils.get()
				.url(item.getLogoURL())
				.build()
				.execute(new FileCallBack(LocalDir.getInstance().getIconDir(),"temp_logo") {
					@Override
					public void inProgress(float progress) {

					}

					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(File file) {
						if(file.isFile()&&file.exists()){
							Tools.print("logo图片下载完成");
						}
					}

				});

	}


	/**
	 * Opens the colour chooser with the current skin colour preselected. The activity implements
	 * ColorChooserDialog.ColorCallback, so the choice arrives in onColorSelection.
	 */
	private void chooseColor() {
		new ColorChooserDialog.Builder(this, R.string.skin)
				.preselect(
						SkinManager.getManager().getColor()
				).customColors(R.array.custom_colors, null).doneButton(R.string.btn_ok)
				.cancelButton(R.string.abolish).customButton(R.string.custom)
				.presetsButton(R.string.advance_color).show();
	}

	/**
	 * Runs the client update check when AppConfig forces it or the stored next-check time has
	 * passed. The executor task starts CheckNewclientFistTime and then stores now plus
	 * getClientCheckTime() as the next check. Because the check runs on its own thread, this time
	 * is stored without waiting for the reply: with an interval of 3600000 ms, a check at time T
	 * schedules the next one for T+3600000. In the same case, the bsdiff and temp caches are
	 * cleared on the calling thread.
	 */
	private void client_update() {

		final long currentTime = System.currentTimeMillis();
		long clientUpdateTime = mSettingUtils.getClientUpdateTime();
		// 检查客户端更新
		if (AppConfig.getInstance().isCheckClientVersion() || clientUpdateTime < currentTime) {
			AppConfig.getInstance().getExecutorService().submit(new Runnable() {

				@Override
				public void run() {
					try {
						CheckNewclientFistTime();
						mSharePreferencesUtils.putExtra("clientupdate", currentTime + AppConfig.getInstance().getClientCheckTime());
					} catch (Exception e) {
					} finally {

					}
				}
			});
			LocalFileCache.getInstance().clearBsdiff(this);
			LocalFileCache.getInstance().clearTmp(this);
		}
	}

	/**
	 * Caches the views the rest of the activity uses, and the window attributes. onCreate calls it
	 * after setContentView and before init, which needs mParams through loadAppConfig.
	 */
	private void findView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		mViewPager = (ChildViewPager) findViewById(R.id.viewpager);
		rootView = (ViewGroup) findViewById(R.id.rootView);
		mImageView = (ImageView) findViewById(R.id.home_image);
		m_img = (ImageView) findViewById(R.id.iv_img);
		mTabRadioGroup = (GradualRadioGroup) findViewById(R.id.tabs_rg);
		home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		rl_click = (RelativeLayout) findViewById(R.id.rl_click);
		mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		sendContent = (FloatingActionButton) findViewById(R.id.send_content);
		headIcon = (SimpleDraweeView) findViewById(R.id.icon);
		userPromptOval = (ImageView) findViewById(R.id.user_prompt_oval);
		downloadPromptOval = (ImageView) findViewById(R.id.download_prompt_oval);
		searchTv = (TextView) findViewById(R.id.search);
		download = (ImageView) findViewById(R.id.download);
		mParams = this.getWindow().getAttributes();
	}

	/**
	 * Hash code of the runtime class, so every instance of this activity yields the same value;
	 * Check passes it to EB.
	 */
	private int getClassHashCode() {
		return this.getClass().hashCode();
	}

	/**
	 * 获取splash页面的logo
	 */
	private void getLogoData() {
		// Skipped entirely when JUtils reports no network. The request sends the device sn and the
		// current showLogo setting. Tools.parseLogoXml parses a non-empty reply; a parsed item is
		// cached by cacheLogoItem, and its isAutoload value becomes the next showLogo setting.
		// Errors are ignored.
		if (JUtils.isNetWorkAvilable()) {
			// The one-argument URLEncoder.encode uses the platform default charset, which is UTF-8
			// on Android.
			String sn = "sn=" + URLEncoder
					.encode(AppConfig.getInstance().getphoneSn());
			String url = "http://tt.appstore.example/appv3/findLogo.jsp?" + sn
					+ "&showLogo=" + mSettingUtils.getShowLogoUI();
			// 获取logo信息并缓存
			OkHttpUtils.get()
					.url(url)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {

						}

						@Override
						public void onResponse(String response) {
							Tools.print("MainAc onResponse =" + response);
							if (!TextUtils.isEmpty(response)) {
								LogoItem logoItem = Tools
										.parseLogoXml(response);
								if (logoItem != null) {
									cacheLogoItem(logoItem);
									mSettingUtils.setShowLogoUI(logoItem
											.isAutoload());
								}
							}
						}
					});
		}

	}

	/**
	 * Same counters as allTypeMessageCount without the new-friend count.
	 */
	private int getMessageCount() {
		return SjlyUserInfo.getInstance().getNewReviewCount() + SjlyUserInfo.getInstance().getNewDiscoveryCount()
				+ SjlyUserInfo.getInstance().getNewGoodCount() + SjlyUserInfo.getInstance().getNewAiteCount()
				+ SjlyUserInfo.getInstance().getNewPrivateMessageCount()
				+ SjlyUserInfo.getInstance().getNewFriendTrendCount();

	}

	/**
	 * 检查网络是否为wifi
	 */
	private void getNetConnetion() {
		// Mobile and wifi state are read separately, so both branches can run when both networks
		// are connected. A mobile connection records the carrier extra info and subtype name. A
		// wifi connection sets SettingItem's wifi flag, which CheckNewclientFistTime reports as
		// net=Wifi. With neither connected AppConfig is marked offline, which makes each
		// parseUserInfo pass skip the login and schedule another. Exceptions are only logged.
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isNetOk = false;
			if (mobNetInfo != null && mobNetInfo.isConnected() == true) {
				isNetOk = true;// GPRS建立
				AppConfig.getInstance().setIsNetConnetion(true);
				AppConfig.getInstance().setCmNetType(mobNetInfo.getExtraInfo());
				AppConfig.getInstance().setPhoneNetType(mobNetInfo.getSubtypeName());
			}
			if (wifiNetInfo != null && wifiNetInfo.isConnected() == true) {
				isNetOk = true;// wifi网络连接
				AppConfig.getInstance().setIsNetConnetion(true);
				SettingItem.getInstance().setWifi(true);
			}

			if (isNetOk == false) {
				AppConfig.getInstance().setIsNetConnetion(false);
			}

		} catch (Exception e) {
			MyLog.log("TestMain.getNetConnetion", "网络出错:" + e.getMessage());
		}
	}



	/**
	 * Records screen metrics and a device identifier in AppConfig. On API 23 and above it first
	 * requests storage and phone permissions. The request is asynchronous, so the READ_PHONE_STATE
	 * check below sees the state from before the user answers, and without that permission no
	 * identifier is stored. With it, the device id is used, or the wifi MAC address when that is
	 * null. On API 29 and above the ANDROID_ID setting is used instead, falling back to the
	 * earlier value if reading it throws.
	 */
	private void getPhoneSn() {
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				verifyStoragePermissions(2000);
			}
			DisplayMetrics metrics = new DisplayMetrics();
			metrics = getApplicationContext().getResources().getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			int density = metrics.densityDpi;

			AppConfig.getInstance().setPhoneDpi(density);
			AppConfig.getInstance().setPhoneHeight(screenWidth);
			AppConfig.getInstance().setPhoneWidth(screenHeight);

			TelephonyManager pm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				String sn = pm.getDeviceId();
				if (sn == null) {
					WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiinfo = wifi_service == null ? null : wifi_service.getConnectionInfo();
					sn = wifiinfo == null ? null : wifiinfo.getMacAddress();
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					try {
						String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						AppConfig.getInstance().setPhoneSn(androidId);
					} catch (Exception e) {
						e.toString();
						AppConfig.getInstance().setPhoneSn(sn);
					}
				} else {
					AppConfig.getInstance().setPhoneSn(sn);
				}
			}

		} catch (Exception e) {
			MyLog.log("MainTabActivity.getPhoneSn", "sn error =" + e.getMessage());
		}

	}

	/**
	 * Returns the installed app's label, or null when the package is not installed; checkupdate
	 * uses it to build the names of updatable apps.
	 */
	private String getProgramNameByPackageName(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			name = pm.getApplicationLabel(
					pm.getApplicationInfo(pkgName,
							PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Looks up a package id on the server and opens Detail for the first match. When Tools.getList
	 * returns two elements, index 1 holds the item list. The Item passed on gets the first entry's
	 * title, package, type and id, plus settuchu('tuichu'). An empty reply shows a not-listed
	 * toast and sets apptuichu, so back then finishes the activity. A network error shows a toast
	 * and starts HomeActivity again; parsing errors are only printed.
	 */
	private void getpack(String pack_id) {
		OkHttpUtils.get()
				.url(SJLYURLS.getInstance().packagename() + pack_id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						JUtils.Toast(getResources().getString(R.string.network_error));
						startActivity(new Intent(getBaseContext(), HomeActivity.class));

					}

					@Override
					public void onResponse(String response) {
						try {
							ArrayList<Object> returnObject = Tools.getList(response);
							if (returnObject != null && returnObject.size() ==2 ) {
								itmes = (ArrayList<Item>) returnObject.get(1);
								Item item = new Item();
								item.setName(itmes.get(0).getTitle());
								item.setPackageName(itmes.get(0)
										.getPackageName());
								item.setAppType(itmes.get(0).getAppType());
								item.setID(itmes.get(0).getID());
								item.settuchu("tuichu");
								Bundle bundle = new Bundle();
								bundle.putSerializable("item", item);
								Intent intent = new Intent(HomeActivity.this,
										Detail.class);
								intent.putExtras(bundle);
								startActivity(intent);
							} else if (returnObject != null && returnObject.size() ==0){
								JUtils.Toast("暂未收录此应用，请@小编收录");
								apptuichu = "原路返回";
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	//检查手机自带的存储卡是否可用
	private boolean isCanUseSdCard() {
		// True only when external storage reports MEDIA_MOUNTED; any exception yields false.
		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}





	/**
	 * Startup work, run from onCreate after findView, in an order that matters. getNetConnetion
	 * runs first so the offline flag is current. loadAppConfig then assigns mSettingUtils and
	 * restores the saved domains, session and storage root. checkStorePath, client_update and the
	 * final auto-login request all read those values. Face text loading, store path checking, app
	 * update checking and download list loading go to AppConfig's executor.
	 */
	private void init() {
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				FaceConversionUtil.getInstace().getFileText(getApplication());
			}
		});
		DownloadDB.getInstance().setContext(this);
		LocalFileDB.getInstance().setContext(this);
		utils = DownLoadUtils.getInstance(this);
		// init runs before onCreate's identical check, so the instance is normally created here.
		if (mSharePreferencesUtils == null) {
			mSharePreferencesUtils = SharedPreferencesUtils.getInstance(getBaseContext());
		}
		getNetConnetion();    //检查网络是否为wifi
		begineService();

		loadAppConfig();
		getPhoneSn();  //获取手机sn号和屏幕显示尺寸相关
		checkStorePath();
		checkupdate();
		client_update(); //检查客户端是否需要更新
		initDownloadData();

		InstallAndUninstallListener.registerReceiver(HomeActivity.this);
		getFileMD5();

		// The logged-out startup request runs here only when loadAppConfig restored no session id.
		// With a session, a successful login in parseUserInfo triggers the same request later
		// through message 3006.
		if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()).length() == 0) {
			isFirstRunNewMarket(false, false); //未登录时检查是否需要自动登录
		}

		getLogoData();
	}




	/**
	 * Loads saved download records on the executor, then calls EB with 1001 and 32. case 32 of
	 * onEventMainThread answers that pair by showing or hiding the download dot.
	 */
	private void initDownloadData() {
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				DownloadDB.getInstance().initDownloadBeans();
				// 通知下载列表数据已初始化
				EB.getInstance().send(1001, 32);
			}
		});
	}


    /**
     * 启动微市场之后更新参数
     */
    private void isFirstRunNewMarket(final boolean isColorChanged, final boolean ChangedNow) {

        // Builds the startup request and applies its reply. isColorChanged and ChangedNow are only
        // sent to the server, as getcolorparam and changenow. Each value of the reply is read
        // through StringUtil.CutStringDoSomething. Together they can change the download speed
        // limit, tags, skin colour, the three server domains, upload size limits and stored logo
        // data, and can open a detail or list screen. An exception while building the URL is
        // swallowed, and network errors are ignored.
        try {
            // First run after an upgrade: a stored 150 and a running 160 sets isFirstRun, and the
            // next line stores 160, so the next start of the same version sends firstrun=false.
            if (AppConfig.getInstance().getVersionCode() > mSettingUtils.getVersionCode()) {
                isFirstRun = true;
            }


            mSettingUtils.setVersionCode(AppConfig.getInstance().getVersionCode());
            String testURL = "https://api.market.example/appv3/findFirstApp.jsp?sn=" + URLEncoder.encode(AppConfig.getInstance()
                    .getphoneSn());
            testURL = testURL + "&link=" + URLEncoder.encode(MD5Util.md5(linkUrls));
            testURL = testURL + "&color=" + URLEncoder.encode("" + SkinManager.getManager()
                    .getColor());
            testURL = testURL + "&versioncode=" + URLEncoder.encode("" + AppConfig
                    .getInstance().getVersionCode());
            testURL = testURL + "&firstrun=" + isFirstRun;
            testURL = testURL + "&colorrandom=" + URLEncoder.encode("" + isRamdomColor);
            testURL = testURL + "&getcolorparam=" + URLEncoder.encode("" + isColorChanged);
            testURL = testURL + "&changenow=" + URLEncoder.encode("" + ChangedNow);
            testURL = testURL + "&imgsize=" + URLEncoder.encode("" + AppConfig.getInstance
                    ().getImageMaxSize());
            testURL = testURL + "&avatarsize=" + URLEncoder.encode("" + AppConfig
                    .getInstance().getAvatarMaxSize());
            testURL = testURL + "&backsize=" + URLEncoder.encode("" + AppConfig.getInstance
                    ().getBackGroudMaxSize());
            testURL = testURL + "&dm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance()
                    .getDomain()));
            testURL = testURL + "&apidm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance()
                    .getApiDomain()));
            testURL = testURL + "&updm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance()
                    .getUploadDomain()));
            testURL = testURL + "&setupid=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getSetupID());
            testURL = testURL + "&version=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getSoftVersion());
            testURL = testURL + "&pwidth=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getPhoneWidth());
            testURL = testURL + "&pheight=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getPhoneHeight());
            testURL = testURL + "&dpi=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getPhoneDpi());


            // The URL built above contains neither key, so jsessionid and un are always appended
            // here; the checks only keep them from being added twice.
            if (testURL.indexOf("&jsessionid=") == -1) {
                testURL = testURL + "&jsessionid=" + StringUtil.getEmptyStringIfNull
                        (SjlyUserInfo.getInstance().getJsessionID());
            }
            if (testURL.indexOf("&un=") == -1) {
                testURL = testURL + "&un=" + URLEncoder.encode(StringUtil
                        .getEmptyStringIfNull(SjlyUserInfo.getInstance().getName()));
            }

            OkHttpUtils.get()
                    .url(testURL)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {

                            if (!TextUtils.isEmpty(response)) {
                                SettingUtil sb = SettingUtil.getInstance(getBaseContext());

                                String textUrl = StringUtil.CutStringDoSomething(response, "url");
                                String packages = StringUtil.CutStringDoSomething(response,
                                        "package");
                                String textType = StringUtil.CutStringDoSomething(response, "type");
                                String textTitle = StringUtil.CutStringDoSomething(response,
                                        "title");
                                String linkUrl = StringUtil.CutStringDoSomething(response, "link");

                                String tags = StringUtil.CutStringDoSomething(response, "tags");

                                //首先判断用户是否需要限速，并把限制值存储到本地
                                String isRestrictSpeedText = StringUtil
                                        .CutStringDoSomething(response, "isNeedRestrictSpeed");
                                // Only the exact value '1' switches the limit on; anything else,
                                // including an empty value, switches it off. A logged-out user
                                // under the limit also gets setBuffer(128).
                                AppConfig.getInstance().setNeedRestrictSpeed(isRestrictSpeedText
                                        .equals("1"));
                                if (isRestrictSpeedText.equals("1") && !SjlyUserInfo.getInstance
                                        ().isLogined()) {
                                    //如果未登录并且需要限制用户下载速度
                                    AppConfig.getInstance().setBuffer(128);
                                }

                                SjlyUserInfo.getInstance().setbioqian(tags);

                                // Reused rather than replaced: the list is cleared and refilled
                                // from the comma-separated tags. An empty tags value still adds
                                // one empty string, since splitting '' yields a one-element array.
                                if (lePicTags == null) {
                                    lePicTags = new ArrayList<>();
                                } else {
                                    lePicTags.clear();
                                }

                                String[] tmpLePicTags = tags.split(",");
                                for (int i = 0; i < tmpLePicTags.length; i++) {
                                    lePicTags.add(tmpLePicTags[i]);
                                }

                                if (linkUrl.length() > 20 && linkUrl.contains(";") && !MD5Util
                                        .md5(linkUrls).equalsIgnoreCase(MD5Util.md5(linkUrl))) {
                                }

                                //用户自定义的颜色
                                String userHexColor = StringUtil.CutStringDoSomething(response,
                                        "usercolor");
                                // A non-empty usercolor takes priority over the server colour. If
                                // it parses to a non-zero int, it becomes the user colour. Random
                                // colours are then turned off in the field, the settings and
                                // AppConfig, the views are recoloured, and the theme switch shows
                                // the custom-theme text unchecked. A value that does not parse
                                // stays 0 and changes nothing.
                                if (userHexColor.length() > 0) {
                                    //用户有自己的颜色了
                                    int userColorIndex = 0;
                                    try {
                                        userColorIndex = Integer.parseInt(userHexColor);
                                    } catch (Exception ignored) {
                                    }
                                    if (userColorIndex != 0) {
                                        SkinManager.getManager().setUserColor(userColorIndex);
                                        isRamdomColor = false;
                                        sb.setRandomColor(isRamdomColor);
                                        AppConfig.getInstance().setRandomColor(isRamdomColor);
                                        initView();
                                        if (drawer != null && skinRandomItem != null) {
                                            skinRandomItem.withDescription(userColorText);
                                            skinRandomItem.withChecked(false);
                                            drawer.updateItem(skinRandomItem);
                                        }
                                    }
                                } else {
                                    //如果服务器返回换肤色
                                    String textColor = StringUtil.CutStringDoSomething(response,
                                            "color");
                                    String textChangeColor = StringUtil.CutStringDoSomething
                                            (response, "changecolor");
                                    int serverColor = 0;
                                    try {
                                        serverColor = Integer.parseInt(textColor);
                                    } catch (Exception ignored) {

                                    }

                                    // A server colour of 0, or one that does not parse, is
                                    // ignored. If changecolor is present and the colour differs
                                    // from the current one, it is applied at once. EB is then
                                    // called for receivers 1001, 1006 and 1002 with 27, and for
                                    // 1023 with 3008; 1001/27 is case 27 here, which reruns
                                    // initView. Otherwise the colour is only saved for later, and
                                    // only while random colours are allowed.
                                    if (serverColor != 0) {
                                        if (textChangeColor.length() > 0 && serverColor !=
                                                SkinManager.getManager().getColor()) {

                                            SkinManager.getManager().setRandomColor(serverColor);

                                            EB.getInstance().send(1001, 27);
                                            EB.getInstance().send(1006, 27);
                                            EB.getInstance().send(1002, 27);
                                            EB.getInstance().send(1023, 3008);
                                        } else {
                                            if (AppConfig.getInstance().isRandomColor()) {
                                                //如果允许随机换色
                                                SkinManager.getManager().saveRandomColor
                                                        (serverColor);
                                            }
                                        }

                                    }
                                }

                                //取用域名
                                String tmpDomain = StringUtil.CutStringDoSomething(response,
                                        "domain");
                                // A domain is taken only when longer than five characters, so an
                                // empty value leaves the current one in place. It is set in
                                // SJLYURLS for this run and saved in settings, where loadAppConfig
                                // finds it on the next start.
                                if (tmpDomain.length() > 5) {
                                    SJLYURLS.getInstance().setDomain(tmpDomain);
                                    sb.setDomain(tmpDomain);
                                }

                                String tmpApiDomain = StringUtil.CutStringDoSomething(response,
                                        "apidomain");
                                if (tmpApiDomain.length() > 5) {
                                    SJLYURLS.getInstance().setApiDomain(tmpApiDomain);
                                    sb.setApiDomain(tmpApiDomain);
                                }

                                String tmpUploadDomain = StringUtil.CutStringDoSomething
                                        (response, "updomain");
                                if (tmpUploadDomain.length() > 5) {
                                    SJLYURLS.getInstance().setUploadDomain(tmpUploadDomain);
                                    sb.setUploadDomain(tmpUploadDomain);
                                }

                                //取最大上传图片大小
                                String tmPimageSize = StringUtil.CutStringDoSomething(response,
                                        "imgsize");
                                // Each size limit is taken only when it parses to a positive int;
                                // empty, zero, negative or non-numeric values keep the current
                                // AppConfig value.
                                if (tmPimageSize.length() > 0) {
                                    int imageSize = 0;
                                    try {
                                        imageSize = Integer.parseInt(tmPimageSize);
                                    } catch (Exception ignored) {
                                    }
                                    if (imageSize > 0) {
                                        AppConfig.getInstance().setImageMaxSize(imageSize);
                                    }
                                }

                                //取最大背景大小
                                String tmPbackSize = StringUtil.CutStringDoSomething(response,
                                        "backsize");
                                if (tmPbackSize.length() > 0) {
                                    int imageSize = 0;
                                    try {
                                        imageSize = Integer.parseInt(tmPbackSize);
                                    } catch (Exception ignored) {
                                    }
                                    if (imageSize > 0) {
                                        AppConfig.getInstance().setBackGroudMaxSize(imageSize);
                                    }
                                }

                                //取头像大小
                                String tmPavatarSize = StringUtil.CutStringDoSomething(response,
                                        "avatarsize");
                                if (tmPavatarSize.length() > 0) {
                                    int imageSize = 0;
                                    try {
                                        imageSize = Integer.parseInt(tmPavatarSize);
                                    } catch (Exception ignored) {
                                    }
                                    if (imageSize > 0) {
                                        AppConfig.getInstance().setAvatarMaxSize(imageSize);
                                    }
                                }

                                // The reply may redirect the user. Type 'detail' with a package
                                // opens the detail screen, and type 'list' with a url opens
                                // RecommendActivity with that url and title; any other type opens
                                // nothing.
                                if (!TextUtils.isEmpty(textType) && textType.equals("detail") &&
                                        !TextUtils.isEmpty(packages)) {
                                    Item detailItem = new Item();
                                    detailItem.setPackageName(packages);
                                    Tools.jumpDetail(HomeActivity.this, detailItem);

                                } else if (!TextUtils.isEmpty(textType) && textType.equals("list") &&
                                        !TextUtils.isEmpty(textUrl)) {
                                    Intent i = new Intent(getBaseContext(), RecommendActivity
                                            .class);
                                    i.putExtra("url", textUrl);
                                    i.putExtra("title", textTitle);
                                    startActivity(i);
                                }
                                StringUtil.CutStringDoSomething(response, "logo");
                                //本地缓存记录logo的类型和跳转地址
                                String littleLogoType = StringUtil.CutStringDoSomething(response,
                                        "logotype");
                                String platLogoUri = StringUtil.CutStringDoSomething(response,
                                        "logouri");

                                // logotype and logouri overwrite the same keys cacheLogoItem
                                // writes, logo_jump_type and logo_uri, so whichever reply arrives
                                // last wins.
                                SharedPreferencesUtils.getInstance(getBaseContext())
                                        .putExtra("logo_jump_type", littleLogoType);
                                SharedPreferencesUtils.getInstance(getBaseContext()).putExtra
                                        ("logo_uri", platLogoUri);
                            }
                        }


                    });
        } catch (Exception ignored) {
        }


    }


    /**
     * Decides whether a drawer badge must be redrawn, comparing the count in versionCode with the
     * badge text in uri. When text is present it must be a whole number, as autoUpdateMessage
     * writes it: badge '3' with count 3 gives false, with count 0 gives true. Without text only a
     * positive count gives true, so an absent badge with a zero count needs no redraw.
     */
    private boolean isNeedUpdate(int versionCode, StringHolder uri) {
        if (uri != null && uri.toString().length() != 0) {

            if (versionCode != Integer.valueOf(uri.toString())) {
                return true;
            }
            return false;

        } else {
            if (versionCode > 0) {
                return true;
            }
            return false;
        }
    }


    /**
     * Restores and refreshes the login on a background thread, retrying with growing delays.
     * passNum 0 tries at once, and each retry n first sleeps n seconds. Calls with passNum above
     * 100 return, so at most 101 attempts run, waiting about 5050 seconds in total. Only attempt 1
     * reloads the cached user XML. A login needs the online flag and a session id; without a
     * session the thread ends with no retry.
     */
    private void parseUserInfo(final int passNum) {
        // Captured before the thread starts, so a successful login can tell whether the server
        // issued a new session id and rewrite the saved credentials only in that case.
        final String jsessionIdBefore = StringUtil.getEmptyStringIfNull(SjlyUserInfo
                .getInstance().getJsessionID());
        if (passNum > 100) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    if (passNum == 1) {
                        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance()
                                .getJsessionID()).length() > 0) {
                            String xmlString = "";
                            // Every entry of the userinfo file is visited and the last value in
                            // iteration order is kept; saveLocalUserInfo stores the reply under
                            // the xml key.
                            SharedPreferences sp = getSharedPreferences("userinfo", MODE_APPEND);
                            Map<String, String> data = new LinkedHashMap<>();
                            data.putAll((Map<? extends String, ? extends String>) sp
                                    .getAll());
                            for (Map.Entry<String, String> entry : data.entrySet()) {
                                xmlString = entry.getValue();
                            }
                            //反序列化用户的xml信息
                            ResponseResult rr = Tools.getUserInfo(xmlString, true);
                            if (rr != null && rr.isSuccess()) {
                                EventBus.getDefault().post(new EventItem(1001, 1));
                            }
                        }
                    }

                    if (passNum > 0) {
                        Thread.sleep(passNum * 1000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // While the offline flag from getNetConnetion stays set, each pass just starts the
                // next one, which sleeps one second longer.
                if (AppConfig.getInstance().getIsNetConnetion()) {
                    final String jsessionId = StringUtil.getEmptyStringIfNull(SjlyUserInfo
                            .getInstance().getJsessionID());
                    if (jsessionId.length() > 0) {

                        // The login sends the session id stored in settings together with device
                        // and version details. A network error, an exception or a reply that is
                        // neither success nor clear-session retries with passNum+1; a null parse
                        // result stops the chain.
                        OkHttpUtils.get()
                                .url(SJLYURLS.getInstance().getLoginURL())
                                .addParams("jsessionid", mSettingUtils.getJsessionID())
                                .addParams("s", AppConfig.getInstance().getphoneSn())
                                .addParams("stime", "" + System.currentTimeMillis())
                                .addParams("setupid", URLEncoder.encode(AppConfig
                                        .getInstance().getSetupID() + ""))
                                .addParams("versioncode", AppConfig.getInstance().getVersionCode() + "")
                                .addParams("setupid", AppConfig.getInstance().getSetupID() + "")
                                .addParams("version", "" + AppConfig.getInstance().getSoftVersion())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        parseUserInfo(passNum + 1);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            ResponseResult rr = Tools.getUserInfo(response, false);

                                            if (rr != null) {
                                                // Success posts message types 1 and 3006 for
                                                // receiver 1001, saves the raw reply for the next
                                                // start, and restarts the message sync timer.
                                                // Credentials go to preferences only when the
                                                // session id changed during this call.
                                                if (rr.isSuccess()) {
                                                    EventBus.getDefault().post(new EventItem
                                                            (1001, 1));

                                                    EventBus.getDefault().post(new EventItem
                                                            (1001, 3006));
                                                    saveLocalUserInfo(response);
                                                    backgroundRsyncMessage();
                                                    if (!jsessionIdBefore.equals(SjlyUserInfo
                                                            .getInstance().getJsessionID())) {
                                                        //保存用户登陆的基本信息
                                                        SharedPreferencesUtils sb =
                                                                SharedPreferencesUtils
                                                                        .getInstance
                                                                                (getBaseContext());
                                                        sb.putExtra("jsessionid", SjlyUserInfo
                                                                .getInstance().getJsessionID());
                                                        sb.putExtra("username", SjlyUserInfo
                                                                .getInstance().getName());
                                                        sb.putExtra("userid", SjlyUserInfo
                                                                .getInstance().getId());
                                                    }

                                                } else if (rr.isClearJsession()) {
                                                    // A clear-session reply resets the user fields,
                                                    // clears cached user data and empties the saved
                                                    // reply, ending the retry chain.
                                                    SjlyUserInfo.getInstance().resetField();
                                                    //如果jsessionid失效则清除本地缓存
                                                    //清除本地信息

                                                    SharedPreferencesUtils b = SharedPreferencesUtils.getInstance(getBaseContext());
                                                    b.clearLocalUserCache();
                                                    saveLocalUserInfo("");
                                                } else {
                                                    parseUserInfo(passNum + 1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            parseUserInfo(passNum + 1);
                                        }
                                    }
                                });
                    }
                } else {
                    parseUserInfo(passNum + 1);
                }

            }

        }.start();

    }


    //将用户的数据存储到本地
    private void saveLocalUserInfo(String str) {
        // Writes the raw login reply under the xml key of the userinfo file. commit writes
        // synchronously, so the value is stored before a later attempt-1 reload reads it.
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_APPEND);
        SharedPreferences.Editor Edit = sp.edit();
        Edit.putString("xml", str);
        Edit.commit();
    }


    /**
     * Colours the drawer header with a gradient taken from the head icon's dominant colour, only
     * above API 15. A cached gradient for the URL's hash is reused. Otherwise Fresco decodes the
     * image and Palette picks a swatch through Tools.getSwatch. A GradientDrawable from that
     * colour to Tools.colorBurn of it, oriented by Tools.getRandom, is then applied and cached. A
     * failed fetch, a missing swatch or any exception leaves the background unchanged.
     */
    private void setBackGround(final String url) {
        //这里动态设置导航的色彩
        //首先判断SDK版本

        if (Build.VERSION.SDK_INT > (Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
            if (backgroundCache.get(url.hashCode()) != null) {
                navigationHead.getmBackgroundn().setBackgroundDrawable(backgroundCache.get(url
                        .hashCode()));
            } else {
                try {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri
                            .parse(url))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            imagePipeline.fetchDecodedImage(imageRequest, getBaseContext());

                    // CallerThreadExecutor delivers the bitmap on whichever thread finishes the
                    // fetch; Palette.generateAsync then computes in the background and calls its
                    // listener on the main thread.
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            try {

                                Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch s = Tools.getSwatch(palette);
                                        if (s != null) {
                                            iconPrimaryColor = s.getRgb();
                                            final GradientDrawable a = new GradientDrawable(Tools
                                                    .getRandom(), new int[]{iconPrimaryColor,
                                                    Tools.colorBurn(iconPrimaryColor)});
                                            if (navigationHead != null) {
                                                navigationHead.getmBackgroundn()
                                                        .setBackgroundDrawable(a);
                                            }
                                            backgroundCache.put(url.hashCode(), a);
                                        }

                                    }
                                });
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {


                        }
                    }, CallerThreadExecutor.getInstance());
                } catch (Exception ignored) {
                }
            }


        }
    }

    /**
     * One MyListener serves all these views and dispatches on the view id, so a new clickable view
     * needs both a line here and a case in MyListener.onClick.
     */
    private void setListener() {

        MyListener l = new MyListener();
        headIcon.setOnClickListener(l);
        searchTv.setOnClickListener(l);
        sendContent.setOnClickListener(l);
        download.setOnClickListener(l);
        rl_click.setOnClickListener(l);
        mImageView.setOnClickListener(l);
    }
    String shareImagePath;
    String shareMessage;

    /**
     * Handles a share intent that launched the activity. With no MIME type it returns at once, and
     * a logged-out user is sent to login with the share dropped. Text goes in as share_text, one
     * image's resolved file path as share_image, and several images' paths as share_list;
     * share_type always carries the MIME type. Publish starts under request 52, whose result makes
     * back finish the activity. Any exception abandons the share silently.
     */
    private void share() {
        //Get the intent that started this activity
        try {
            Intent intent = getIntent();
            intent.getData();
            String action = intent.getAction();
            String type = intent.getType();

            Intent i = new Intent(this, Publish.class);
            Bundle b = new Bundle();
            //没有分享内容则直接返回
            if (type == null) {
                return;
            }

            if (!SjlyUserInfo.getInstance().isLogined()) {
                //如果不是已经登录的状态，则先进入登录界面
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                return;
            }
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    cachedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    b.putString("share_text", cachedText);
                } else if (type.startsWith("image/")) {

                    imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    shareImagePath = Tools.getRealPathFromUri(getBaseContext(), imageUri);

                    b.putString("share_image", shareImagePath);

                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                try {
                    Integer.valueOf(SjlyUserInfo.getInstance().getIconState()
                            .substring(1));
                    for (int q = 0; q < imageUris.size(); q++) {
                        shareImagePath = Tools.getRealPathFromUri(getBaseContext(),
                                imageUris.get(q));
                        pendingNames.add(shareImagePath);
                    }
                } catch (Exception e) {
                    e.toString();
                }

                b.putSerializable("share_list", pendingNames);
            }

            b.putString("share_type", type);

            i.putExtras(b);

            startActivityForResult(i, 52);


        } catch (Exception ignored) {
        }
    }

    /**
     * Routes a launch from a deep link or app shortcut. A data URI comes first: its id goes to
     * getpack whatever the action. Otherwise the action decides. search opens Search, and
     * uninstallactivity recounts updatable apps and opens ManagementActivity with its three tabs.
     * publish opens Publish for a discuss post when the user is logged in, may publish and has no
     * publish task running; it shows a toast when not allowed or busy, and opens login when logged
     * out.
     */
    private void shortcut(){


        try{
            // Deep link: keep whatever follows the last "id=" in the URI
            Uri data = getIntent().getData();
            // With no data the call throws and currentText stays null. If the URI holds no 'id=',
            // lastIndexOf gives -1, so the substring starts at index 2 and all but the first two
            // characters are kept.
            currentText=data.toString().substring(data.toString().lastIndexOf("id=")+3);

        }catch (Exception e){


        }
        try{
            String action=getIntent().getAction();
            if (currentText!=null){
                getpack(currentText);
            }else if (action!=null&&ACTION_SEARCH.equals(action)) {
                startActivity(new Intent(getBaseContext(),Search.class));








            }else if (action!=null&&ACTION_UNINSTALLACTIVITY.equals(action)){
                try {
                    if (AppConfig.getInstance().getOverPassPackageName() == null) {
                    }
                    String version = null;
                    // Rebuilds the update count the way checkupdate does. The version string is
                    // wrapped in commas for prepareCacheAppMD5, and the copy that is counted has
                    // them stripped. A string longer than 10 characters holding '=' and '|' counts
                    // its comma-separated entries: 'a=1|x,b=2|y', 11 characters, gives gxshu 2. A
                    // shorter string leaves gxshu unchanged.
                    version = LocalAppCache.getInstance().getRequestVersion(this);

                    String uv = AppVersionRequestCache.getInstance().getAppVersionV2(version);

                    String result = uv;

                    if (!result.startsWith(",")) {
                        result = "," + result;
                    }
                    if (!result.endsWith(",")) {
                        result = result + ",";
                    }


                    LocalAppCache.getInstance().prepareCacheAppMD5(result);

                    if (uv.endsWith(",")) {
                        uv = uv.substring(0, uv.length() - 1);
                    }

                    if (uv.startsWith(",")) {
                        uv = uv.substring(1, uv.length());
                    }


                    if (uv.length() > 10) {
                        if (uv.indexOf("=") != -1 && uv.indexOf("|") != -1) {
                            if (uv.length() > 10) {
                                if (uv.indexOf("|") != -1) {
                                    String[] array = uv.split(",");
                                    gxshu = array.length;
                                }
                            }
                        }
                    }
                }catch (Exception e){}
        try {

            // Three tabs are added in order: updatable, showing gxshu when positive; installed,
            // showing the user's app size when positive; and downloaded. The WrapInfo is handed
            // over under data.
            Intent intent = new Intent(this, ManagementActivity.class);
            WrapInfo wi = new WrapInfo();
            ArrayList<Tag> tagList = new ArrayList<>();
            Tag allTag = new Tag();
            allTag.setName("");
            if (gxshu > 0) {
                allTag.setName("可更新(" + gxshu + ")");
            } else {
                allTag.setName("可更新");
            }
            tagList.add(allTag);
            wi.setTags(tagList);

            Tag installedTag = new Tag();
            if (SjlyUserInfo.getInstance().getAppsize() > 0) {
                installedTag.setName("已安装(" + SjlyUserInfo.getInstance().getAppsize() + ")");
            } else {
                installedTag.setName("已安装");
            }
            tagList.add(installedTag);
            wi.setTags(tagList);
            Tag downloadTag = new Tag();
            downloadTag.setName("已下载");
            tagList.add(downloadTag);
            wi.setTags(tagList);
            wi.setName("应用管理");
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", wi);
            if (intent != null) {
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
        }


            }else if (action!=null&&PUBLISH.equals(action)){
                // Same checks as the first DialogPopup entry: logged in, allowed to publish, and
                // no publish task already running, as AppField.isRunPublic reports.
                if (SjlyUserInfo.getInstance().isLogined()){
                    if (SjlyUserInfo.getInstance().isCanPublish()) {
                        if (!AppField.isRunPublic) {
                            Intent intent = new Intent(getBaseContext(),
                                    Publish.class);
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
                }else {
                    startActivity(new Intent(getBaseContext(),LoginActivity.class));
                }
            }


        }catch (Exception e){

        }
    }
    /**
     * Sends mFileTemp to CropImage at 16:9 without scaling, under request 17; onActivityResult
     * then reads the result path from image-path and uploads.
     */
    private void startCropImage() {
        Intent intent = new Intent(getBaseContext(), CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());  // 裁切的图片
        intent.putExtra("scale", false);
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // Output width is the screen height minus a 20dp margin. Height is that width divided by
        // 1.78, about 9/16. With a 1920px screen and a 60px margin, that gives 1860 by about 1044.
        intent.putExtra("outputX", JUtils.getScreenHeightWithStatusBar() - JUtils.dip2px(20.0F));
        intent.putExtra("outputY", (int) ((JUtils.getScreenHeightWithStatusBar() - JUtils.dip2px(20.0F)) / 1.78));
        startActivityForResult(intent, 17);
    }
    /**
     * Reapplies the dialog text colour to every drawer item object and redraws them, including
     * level-2 items that may not be in the drawer right now. Every item field must already be
     * built; onCreate builds them before its first initView.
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
        try {


            // Maps the checked tab's text to its index for setView: 主页 0, 游戏 1, 软件 2, 发现 3. A tab
            // with any other text changes nothing, and a missing checked button throws into the
            // catch, so this depends on those labels.
            GradualRadioButton rb = (GradualRadioButton) findViewById(mTabRadioGroup.getCheckedRadioButtonId());
            String text = rb.getText().toString();
            if (text.equals("主页")) {

                mTabRadioGroup.setView(0);
            } else if (text.equals("游戏")) {
                mTabRadioGroup.setView(1);

            } else if (text.equals("软件")) {
                mTabRadioGroup.setView(2);

            } else if (text.equals("发现")) {

                mTabRadioGroup.setView(3);
            }
        } catch (Exception e) {
            e.toString();
        }
        try{
            // On API 21 and above, a device with a navigation bar gets white in light mode and
            // #272727 in dark mode; initView repeats the same step.
            if (  StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())&&Build.VERSION.SDK_INT>=21){
                if (AppConfig.getInstance().isLight()) {

                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }catch (Exception e){
            e.toString();
        }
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
        drawer.updateItem(myCenter);
        drawer.updateItem(myInfo);
        drawer.updateItem(mymake);
        // The blacklist item is redrawn only for a test user ('1'), the only case in which the
        // meItem click inserts it.
        if (SjlyUserInfo.getInstance().getisTestUser()!=null){
            if (SjlyUserInfo.getInstance().getisTestUser().equals("1")){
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
     * Spreads a light/dark switch. It calls EB with 3008 for eight receivers, among them 1001,
     * which is case 3008 here. It then recolours the drawer items, the dialog theme, the header,
     * the drawer list and the tab bar. The header takes the plain skin colour only when the user
     * has no head icon; with one, case 1 colours it from the background image or the icon palette.
     */
    private void switchLightOrDark() {
        EB.getInstance().send(1017, 3008);
        EB.getInstance().send(1001, 3008);
        EB.getInstance().send(1002, 3008);
        EB.getInstance().send(1006, 3008);
        EB.getInstance().send(1018, 3008);
        EB.getInstance().send(1019, 3008);
        EB.getInstance().send(1023, 3008);
        EB.getInstance().send(1024, 3008);

        switchDrawerTextColor();
        switchMaterialDialogColor();
        if (navigationHead !=null && navigationHead.getmBackgroundn()!=null){


            if (TextUtils.isEmpty(SjlyUserInfo.getInstance().getHeadIcon())) {
                navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());
            }
        }
        drawer.getRecyclerView().setBackgroundColor(SkinManager.getManager().getItemBackground());
        try{
            mImageView.setColorFilter(SkinManager.getManager().getbuttonyyjtab());
            m_img.setColorFilter(Color.WHITE);


            mTabRadioGroup.setBackgroundColor(SkinManager.getManager().gethomeTop());
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * ThemeSingleton holds the defaults MaterialDialogs built later pick up, so dialogs opened
     * after a skin change get the new button and widget colours.
     */
    private void switchMaterialDialogColor() {
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(this, SkinManager.getManager().getTextColorContainColor());
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(this, SkinManager.getManager().getTextColorContainColor());
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(this, SkinManager.getManager().getTextColorContainColor());
        ThemeSingleton.get().widgetColor = SkinManager.getManager().getTextColorContainColor();
    }

    /**
     * Refreshes every level-2 badge from SjlyUserInfo, then the meItem marker. The marker shows
     * '新消息' when meItem has no text and any count is positive, and is cleared when the total drops
     * to 0. Either change calls EB with 1001 and 35, which case 35 answers by updating the dot on
     * the head icon. Does nothing until drawer exists.
     */
    private void updateUserMessage() {
        if (drawer != null) {
            SjlyUserInfo instance = SjlyUserInfo.getInstance();
            autoUpdateMessage(instance.getNewFriendCount(), friendsItem);
            autoUpdateMessage(instance.getNewReviewCount(), reviewItem);
            autoUpdateMessage(instance.getNewDiscoveryCount(), discoveryItem);
            autoUpdateMessage(instance.getNewGoodCount(), goodItem);
            autoUpdateMessage(instance.getNewAiteCount(), aiteItem);
            autoUpdateMessage(instance.getNewPrivateMessageCount(), privateMessageItem);
            autoUpdateMessage(instance.getNewFriendTrendCount(), friendTrendsItem);
            if (meItem.getBadge() == null || TextUtils.isEmpty(meItem.getBadge().toString())) {

                if (allTypeMessageCount() > 0) {

                    meItem.withBadge("新消息");
                    drawer.updateItem(meItem);
                    EB.getInstance().send(1001, 35);
                }
            } else {

                if (allTypeMessageCount() == 0) {
                    meItem.getBadge().setText(null);

                    drawer.updateItem(meItem);
                    EB.getInstance().send(1001, 35);

                }

            }

        }
    }

    /**
     * Uploads mFileTemp as the user's background. If the image is rotated or larger than the
     * background size limit, FileUtil.zipImage writes a reduced copy into the download temp dir,
     * named from the path's hash plus the original extension. The original is used if that copy is
     * missing. The dynamicid argument is only forwarded with the success message to receiver 1004.
     * Success also calls EB with 1016 and 18 and deletes the temp downloads; failure shows the
     * server text or a retry toast.
     */
    private void uploadBackGround(final String dynamicid) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        int angel = Tools.getBitmapDegree(mFileTemp.getPath());
        String newfilepath = LocalDir.getInstance().getDownTempDir() + File.separator + mFileTemp.getPath().hashCode() + "." + FileUtil.getFileExtendName(mFileTemp.getPath());
        if (angel > 0 || mFileTemp.length() > AppConfig.getInstance().getBackGroudMaxSize()) {
            FileUtil.zipImage(mFileTemp.getPath(), newfilepath, angel, mFileTemp.length(), AppConfig.getInstance().getBackGroudMaxSize());
            if (!FileUtil.CheckIsFile(newfilepath)) {
                newfilepath = mFileTemp.getPath();
            }
        } else {
            newfilepath = mFileTemp.getPath();

        }
        postFormBuilder.addFile("image", "image.png", new File(newfilepath));
        postFormBuilder.url(SJLYURLS.getInstance().getUploadDomain() + "/appv3/user_upload_background.jsp?action=save&versioncode=" + AppConfig.getInstance().getVersionCode() + "&sn=" + AppConfig.getInstance().getphoneSn() + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("修改失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    UploadResult uploadResult = new UploadResult();
                    uploadResult.parseResult(response);
                    if (uploadResult.isResult()) {
                        JUtils.Toast("修改成功");
                        EB.getInstance().send(1004, 16, dynamicid);
                        EB.getInstance().send(1016, 18);
                        FileUtil.deleteAllDownTmp();

                    } else {
                        JUtils.Toast(uploadResult.getText());
                    }
                }
            }
        });
    }
 
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. If it is missing, all three permissions are
     * requested under REQUEST_CODE and false is returned, with the answer arriving later in
     * onRequestPermissionsResult. checkSelfPermission and requestPermissions exist only from API
     * 23, so callers test SDK_INT first, as getPhoneSn does.
     */
    @TargetApi(23)
    private boolean verifyStoragePermissions(int REQUEST_CODE) {

        final String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        //申请权限
        if (this.checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(permissions, REQUEST_CODE);

        } else {  //有权限了，去放肆吧。
            return true;
        }
        return false;
    }
    /**
     * Applies the current skin to the toolbar, root, tab bar, header, navigation bar, status bar
     * and send button, then to the drawer items. It runs in onCreate after the drawer is built,
     * and again on skin changes: case 27, onColorSelection, and a server user colour. Every step
     * sets values rather than adding to them, so repeated calls give the same layout.
     */
    @Override
    void initView() {

        if (toolbar != null) {

            toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        }
        try{
            rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());

            mImageView.setColorFilter(SkinManager.getManager().getbuttonyyjtab());
            m_img.setColorFilter(Color.WHITE);

            mTabRadioGroup.setBackgroundColor(SkinManager.getManager().gethomeTop());
        }catch (Exception e){
            e.toString();
        }
        if (navigationHead != null&&navigationHead.getmBackgroundn()!=null) {


            if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length()==0) {
                navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());

            }
        }
        try{
            if (  StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())&&Build.VERSION.SDK_INT>=21){
                if (AppConfig.getInstance().isLight()) {

                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }catch (Exception e){
            e.toString();
        }
        if (drawer != null) {
            drawer.setStatusBarColor(SkinManager.getManager().getColor());
        }
        sendContent.setBackgroundTintList(SkinManager.getManager().getPressStateList());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw under a transparent status bar and push the app bar below it
            try {
                // The status bar height comes from the platform dimen, and that one value becomes
                // both the app bar's top margin and the pager's bottom padding; a 72-pixel status
                // bar gives 72 for both. Scroll flags 0 keep the toolbar from collapsing. A
                // missing resource or non-margin layout params throw, and the whole block is
                // skipped.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = getResources().getDimensionPixelSize(resourceId);
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mAppBarLayout.getLayoutParams();
                margin.topMargin = height;
                mAppBarLayout.setLayoutParams(margin);
                mViewPager.setPadding(0, 0, 0, height);
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
                View mContentView = mAppBarLayout.getChildAt(0);
                AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mContentView.getLayoutParams();
                mParams.setScrollFlags(0);
                mContentView.setLayoutParams(mParams);
            } catch (Exception e) {
            }

        }
        switchDrawerTextColor();
    }
    /**
     * Before each event is dispatched, every down, up or cancel re-evaluates swipe refresh on the
     * visible page. Every entry of fragments must be a BaseFragment, and the list must contain the
     * current pager index, or the cast or lookup throws.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pull-to-refresh only while the app bar is fully expanded
                if(fragments!=null) {
                    BaseFragment fragment = (BaseFragment) fragments.get(mViewPager.getCurrentItem());

                    final boolean outOfBounds = appBarOffset == 0;
                    if (outOfBounds) {
                        fragment.setSwipeToRefreshEnabled(true);
                    } else {
                        fragment.setSwipeToRefreshEnabled(false);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Clickable span for the user agreement link in initDialog; it opens DetailWeb through
     * mContext. The empty updateDrawState replaces ClickableSpan's default underline and link
     * colour, so the text keeps the colour of the foreground span.
     */
    private class TextClick extends ClickableSpan {
        public void onClick(View widget) {
            try {
                Intent intent = new Intent(mContext, DetailWeb.class);
                intent.putExtra("url", "https://m.appstore.example/yhxy.html");
                mContext.startActivity(intent);
            }catch(Exception e) {
                e.toString();
            }

        }
        public void updateDrawState(TextPaint ds) {
        }
    }
    /**
     * Same as TextClick, for the privacy policy page.
     */
    private class TexttClick extends ClickableSpan {
        public void onClick(View widget) {
            try {
                Intent intent = new Intent(mContext, DetailWeb.class);
                intent.putExtra("url", "https://m.appstore.example/ysxy.html");
                mContext.startActivity(intent);
            }catch(Exception e) {
                e.toString();
            }

        }
        public void updateDrawState(TextPaint ds) {
        }
    }

    //检测路径
    public void checkStorePath() {

        // Validates the download root on the executor. When LocalDir.isFile() is false and an SD
        // card exists, the root becomes external storage. Otherwise, on API 19 and above, a root
        // other than external storage is tested by creating a random directory under sjly/tmp. If
        // creation fails, the root falls back to external storage and is saved; if it succeeds,
        // the probe directory is deleted. File.delete removes only that last directory, so parent
        // directories it created remain.
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {

            public void run() {
                try {
                    if(!LocalDir.getInstance().isFile()&& FileUtil.isExistsSDCard()){
                        LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
                        mSettingUtils.setRootPath(Environment.getExternalStorageDirectory().getPath());
                    }else{
                        if(Build.VERSION.SDK_INT>=19) {

                            if (!LocalDir.getInstance().getRooTath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())&&FileUtil.isExistsSDCard()) {

                                File file = new File(LocalDir.getInstance().getRooTath());
                                String cway = "/sjly/tmp/"+RandomUtil.randomNumber(20);
                                File f = new File(file, cway);
                                boolean b = f.mkdirs();
                                if (b == false) {
                                    LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
                                    mSettingUtils.setRootPath(Environment.getExternalStorageDirectory().getPath());
                                } else {
                                    f.delete();
                                }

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
     * Recounts updatable apps on the executor and publishes the count. It loads the downloaded APK
     * list, installed package versions and installed apps, then gets the update string from
     * AppVersionRequestCache. Apps in the overpass list are left out of the count and the name
     * list but stay in gxshu. The count is stored in LocalAppCache and announced by calling EB
     * with 1001 and 24, after which case 24 redraws the update badge. The notification may also be
     * raised.
     */
    public void checkupdate(){
        AppConfig.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String overPassPackageName= AppConfig.getInstance().getOverPassPackageName();
                    if(overPassPackageName ==null)
                        overPassPackageName ="";
                    int canupdateCount = 0;
                    try{
                        apkFileInfoList = LocalFileCache.getInstance().getApkFileList(HomeActivity.this);
                    }catch (Exception e){

                    }
                    String str = LocalAppCache.getInstance().getLocalPackageVersion(HomeActivity.this);
                    try {
                        applicationItems = LocalAppCache.getInstance()
                                .getLocalApplicationInfo(HomeActivity.this, 155);
                    }catch (Exception e){

                    }
                    String ram = LocalAppCache.getInstance().getRequestVersion(HomeActivity.this);
                    String result = AppVersionRequestCache.getInstance().getAppVersionV2(ram);

                    // prepareCacheAppMD5 receives the list wrapped in commas, such as ',A|x,B|y,';
                    // the wrapper is then stripped again before splitting.
                    if (!result.startsWith(",")) {
                        result = "," + result;
                    }
                    if (!result.endsWith(",")) {
                        result = result + ",";
                    }
                    LocalAppCache.getInstance().prepareCacheAppMD5(result);
                    if (result.endsWith(",")) {
                        result = result.substring(0, result.length() - 1);
                    }
                    if (result.startsWith(",")) {
                        result = result.substring(1, result.length());
                    }
                    // A result of 10 characters or fewer, or one missing '=' or '|', counts as no
                    // updates and leaves canupdateCount at 0. For two entries whose parts before
                    // '|' are A and B, with overpass 'B|', gxshu is 2, canCount is 1 and only A's
                    // label is collected.
                    if (result.length() > 10 && result.indexOf("=") != -1
                            && result.indexOf("|") != -1
                            && result.length() > 10 && result.indexOf("|") != -1
                            ) {
                            String[] ResultList = result.split(",");
                            gxshu = ResultList.length;
                            int canCount= gxshu;
                            String appNames = "";
                            for (String aResultList : ResultList) {
                                // The text before an entry's first '|' is looked up as a package,
                                // so every entry needs a '|'; an entry without one throws, and the
                                // outer catch logs it and ends this pass.
                                int loction = aResultList.indexOf("|");
                                String showName1 = aResultList.substring(0, loction);
                                if (!overPassPackageName.contains(showName1+"|")) {
                                    String programName = getProgramNameByPackageName(getApplicationContext(), showName1);
                                    appNames += programName + ",";
                                }else
                                    canCount--;
                            }
                            // The trailing comma is removed; names are stored and the new-app
                            // handler signalled only when the joined text is longer than 3
                            // characters.
                            if (appNames.length() > 0)
                                appNames = appNames.substring(0, appNames.length() - 1);
                            if (appNames.length() > 3) {
                                AppConfig.getInstance().setCanUpdateAppNames(appNames);
                                if(AllHandler.getInstance().getMessageCenterHandler()!=null)
                                    Tools.sendMessage(AllHandler.getInstance().getNewAppHandler(), 6);
                            }
                             canupdateCount = canCount;
                    }
                    if (canupdateCount < 0)
                        canupdateCount = 0;
                    // The count is stored before EB is called, so case 24 reads the new value.
                    LocalAppCache.getInstance().setAppUpdateCount(canupdateCount);
                    EB.getInstance().send(1001, 24);
                    autoShowAppUpdateNotify();

                    // Once per activity, overpass entries for packages no longer installed are
                    // dropped. With overpass 'A|B|' and installed versions ',A=3,C=5,', B has no
                    // ',B=' entry, so the list becomes 'A|' and is saved to preferences and
                    // AppConfig.
                    if(overPassPackageName.length()>1&&!OverPassInit){
                        if (!str.startsWith(","))
                            str =","+str;
                        if (!str.endsWith(","))
                            str +=",";

                        StringTokenizer st = new StringTokenizer(overPassPackageName, "|");
                        while (st.hasMoreTokens()) {
                            Object  ob = st.nextElement();
                            String ag = String.valueOf(ob);
                            if(str.indexOf(","+ag+"=")==-1){
                                overPassPackageName = overPassPackageName.replace(ag+"|","");
                                mSharePreferencesUtils.putExtra("overpass_packagename",overPassPackageName);
                                AppConfig.getInstance().setOverPassPackageName(overPassPackageName);
                            }

                        }
                        OverPassInit = true;
                    }
                }catch (Exception e){
                    MyLog.log("MainTabActivity.checkupdate","checkupdate Error: " + e.getMessage());
                }
            }
        });

    }
    /**
     * Runs LocalFileDB.getDownList on the executor; the list it returns is not kept here.
     */
    public void getFileMD5()
    {
        AppConfig.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {

               LocalFileDB.getInstance().getDownList();

            }
        });
    }
    /**
     * Copies saved settings into the shared singletons for this run: server domains, random
     * colour, storage root, download options, light mode, brightness, sort orders and the saved
     * session. It assigns mSettingUtils, which later startup steps use, and writes mParams, so
     * findView must have run.
     */
    public void loadAppConfig() {
        mSettingUtils = SettingUtil.getInstance(getBaseContext());
        SettingItem setting= SettingItem.getInstance();
        SJLYURLS.getInstance().setDomain(mSettingUtils.getDomain());
        SJLYURLS.getInstance().setApiDomain(mSettingUtils.getApiDomain());
        SJLYURLS.getInstance().setUploadDomain(mSettingUtils.getUploadDomain());
        isRamdomColor = mSettingUtils.getRandomColor();
        AppConfig.getInstance().setRandomColor(isRamdomColor);
        LocalDir.getInstance().setRootPath(mSettingUtils.getRootPath());
        setting.setMaxDownloadThreadCount(mSettingUtils.getTaskNum());
        AppConfig.getInstance().setImageSaveDir(mSettingUtils.getImageSaveDir());
        AppConfig.getInstance().setSystemBrightness(mSettingUtils.getSystemBrightness());

        // A missing key defaults to true, so a fresh install starts in light mode.
        boolean islight = SharedPreferencesUtils.getInstance(getBaseContext()).queryBoolean("isLight", true);
        AppConfig.getInstance().setLight(islight);
        AppConfig.getInstance().setBrightness(mSettingUtils.getBrightness());

        if (!AppConfig.getInstance().isSystemBrightness()) {
            // screenBrightness runs from 0 to 1 and affects only this window; the system setting
            // is untouched.
            mParams.screenBrightness = AppConfig.getInstance().getBrightness();
            getWindow().setAttributes(mParams);
        }
        setting.setShowLogoUI(mSettingUtils.getShowLogoUI());
        setting.setShowimage(mSettingUtils.getShowimage());
        setting.setInstallAfterDel(mSettingUtils.getAutoDel());
        setting.setQuickInstall(mSettingUtils.getSilentInstall());
        setting.setDownloadAfterPromptInstall(mSettingUtils.getCheckAutoInstall());
        setting.setSimple(mSettingUtils.getCheckShowAuto());
        setting.setweb(mSettingUtils.getCheckweb());
        setting.setShowDownloadProgress(mSettingUtils.getShowDownNotice());
        setting.setUsePhoneWebDownload(mSettingUtils.getDownByExplor());
        setting.setMaxDonwloadTaskCount(mSettingUtils.getDownCount());
        setting.setOnlyWifiDownload(mSettingUtils.getCheckDownloadInNet());
        setting.setDownloadAfterPromptAudio(mSettingUtils.getCheckPlaySound());
        setting.setShowCanUpdateCount(mSettingUtils.getShowNotify());
        AppConfig.getInstance().setShowSquareFloat(mSettingUtils.getShowSquareFloat());
        AppConfig.getInstance().setUpdateNotiForPush(mSettingUtils.getShowNotifyForPush());
        AppConfig.getInstance().setIsExistsSDCard( FileUtil.isExistsSDCard());
        AppConfig.getInstance().setOverPassPackageName(mSettingUtils.getOverPassPackageName());
        AppConfig.getInstance().setSysPackage(mSettingUtils.getSysPackage());
        AppConfig.getInstance().setUninstall_sort(mSettingUtils.getUninstallApp());
        AppConfig.getInstance().setUpdate_sort(mSettingUtils.getUpdateApp());
        AppConfig.getInstance().setLocal_file_sort(mSettingUtils.getLocalFileSort());
        AppConfig.getInstance().setRsyncFav(mSettingUtils.getRsyncFav());
        // Restoring the saved session here lets init skip the logged-out startup request and gives
        // parseUserInfo a session to log in with.
        SjlyUserInfo.getInstance().setJsessionID(mSettingUtils.getJsessionID());
        SjlyUserInfo.getInstance().setName(mSettingUtils.getUserName());
        SjlyUserInfo.getInstance().setId(mSettingUtils.getUserID());
        SjlyUserInfo.getInstance().setYunUserName(mSettingUtils.getYunUser());
        AppConfig.getInstance().setIsInit(true);
    }
    /**
     * Request 52, the Publish started by share, marks the activity to finish on back whatever the
     * result. Other requests act only on RESULT_OK. 2000 copies the picked image into mFileTemp
     * and starts cropping, and 2001 starts cropping the existing mFileTemp. 17 uploads after a
     * crop that returned image-path; a crop result without that path returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 52){
            apptuichu ="原路返回";
        }
        if(resultCode==RESULT_OK){
            if (requestCode == 2000) {
                try {
                    InputStream inputImage = this.getContentResolver().openInputStream(data.getData());
                    mFileTemp.createNewFile();
                    Tools.writeFile(inputImage, mFileTemp);
                    inputImage.close();
                    startCropImage();
                } catch (Exception e) {
                    MyLog.log("Photo.onActivityResult", "photo Error while creating temp file =" + e.getMessage());
                }
            } else if (requestCode == 2001) {
                startCropImage();
            }else if(requestCode == 17 ) { //背景
                String path = data.getStringExtra("image-path");
                if(path == null){
                    return;
                }
                uploadBackGround(path);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
    /**
     * Back first closes an open drawer. Otherwise it finishes directly when apptuichu is '原路返回',
     * and in every other case asks through Tools.ConfirmExit.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            if(apptuichu!=null&&apptuichu.equals("原路返回")){
                finish();
            }else
                Tools.ConfirmExit(this);
        }

    }
    /**
     * Called by the colour chooser. The chosen colour becomes the dialog button and widget colour
     * and the user skin colour, and the views are recoloured. A choice made through the theme
     * drawer item also turns random colours off and unchecks the switch. EB is then called for
     * receivers 1006 and 1002 with 27, and for 1023 with 3008.
     */
    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(this, selectedColor);
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(this, selectedColor);
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(this, selectedColor);
        ThemeSingleton.get().widgetColor = selectedColor;
        SkinManager.getManager().setUserColor(selectedColor);
        mSettingUtils.setColorIsInit(true);
        initView();
        if(isFromClickRandomColorItem){
            AppConfig.getInstance().setRandomColor(false);
            skinRandomItem.withDescription("随机皮肤关闭中");
            SettingUtil.getInstance(getBaseContext()).setRandomColor(false);
            skinRandomItem.withChecked(false);
            isFromClickRandomColorItem = false;
        }
        drawer.updateItem(skinRandomItem);
        EB.getInstance().send(1006,27);
        EB.getInstance().send(1002,27);
        EB.getInstance().send(1023,3008);
        isFromClickRandomColorItem = false;
    }
    /**
     * Shows a non-cancellable privacy dialog with two links in its text. The colour and click
     * spans sit at fixed character offsets into this exact sentence, so editing the text means
     * moving the offsets too. The jixu view stores isFirstRun false in the PrivacyPolicy
     * preferences before dismissing; the tuichu view only dismisses.
     */
    public void initDialog(){
        try{
            final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .customView(R.layout.permissions_dialog,false)
                    .canceledOnTouchOutside(false)
                    .show();
            View view = dialog.getCustomView();
            dialog.setCancelable(false);
            TextView tuichu  = (TextView)view.findViewById(R.id.tuichu);
            TextView jixu = (TextView)view.findViewById(R.id.jixu);
            TextView content = (TextView)view.findViewById(R.id.content);
            SpannableStringBuilder spanny = new SpannableStringBuilder(
                    "根据相关法律法规要求，我们更新完善了《用户协议》及《隐私政策》，建议您仔细阅读相关条款。在您同意并接受后，将可以正常使用乐园为您提供的全部功能。");
            spanny.setSpan(new ForegroundColorSpan(Color.parseColor("#24991F")), 19, 23,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanny.setSpan(new ForegroundColorSpan(Color.parseColor("#24991F")), 26, 30,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            spanny.setSpan(new TextClick(), 20, 24,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanny.setSpan(new TexttClick(), 28, 32,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spanny);
            tuichu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            jixu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SharedPreferences settings = mContext.getSharedPreferences("PrivacyPolicy",0);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("isFirstRun",false);
                        editor.commit();
                        dialog.dismiss();
                    }catch (Exception e){
                        e.toString();
                        dialog.dismiss();
                    }

                }
            });
        }catch (Exception e){
           e.toString();
        }
    }

	/**
	 * Setup order matters. Check starts before any view exists, and EventBus is registered before
	 * init so that events from its background jobs reach onEventMainThread. findView runs before
	 * init, and parseUserInfo(0) then starts the login chain. setLink fills fragments before the
	 * adapter is attached, since the adapter reads that list directly. The drawer items are built
	 * next and the drawer last, then initView runs, and finally shortcut and share handle the
	 * launching intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		long start = System.currentTimeMillis();

		MobclickAgent.onEvent(this, "002");
		super.onCreate(savedInstanceState);
		Tools.print("HomeActivity oncreate");
		setContentView(R.layout.activity_home);
		mContext = this;

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "popular");
		map.put("artist", "JJLin");
		MobclickAgent.onEventValue(this, "042", map,12000);



		Check();
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(mContext,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		// Registered before init and parseUserInfo, whose posts this activity must receive;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		AppManager.getAppManager().addActivity(this);
		AppConfig.getInstance().setIsInit(true);
		findView();
		init();
		setSupportActionBar(toolbar);
		parseUserInfo(0);
		// 隐藏ActionBar的home图标
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		setListener();
		if (mSharePreferencesUtils == null) {
			mSharePreferencesUtils = SharedPreferencesUtils
					.getInstance(getBaseContext());
		}
		setLink(linkUrls);
		fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(fragmentPagerAdapter);
		// Keeps up to four pages on each side of the current one alive, so once created, the four
		// default tabs are kept rather than rebuilt on swipes.
		mViewPager.setOffscreenPageLimit(4);
		mTabRadioGroup.setViewPager(mViewPager, mAppBarLayout);

		navigationHead = (NavigationHead) this.getLayoutInflater().inflate(
				R.layout.navigation_head, null);

		// Level-2 items are only built here; they enter the drawer when meItem is clicked while
		// logged in. Their identifiers equal the matching TAG_ constants, for example 2009 for
		// TAG_CENTER and 2024 for TAG_BLACK_LIST.
		myCenter = new SecondaryDrawerItem().withName("主页").withLevel(2)
				.withIcon(R.mipmap.homepage).withIdentifier(2009)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		 collectionsItem = new SecondaryDrawerItem()
				.withName("收藏").withLevel(2).withIcon(R.mipmap.collected)
				.withIdentifier(2001).withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		downloadRecordItem = new SecondaryDrawerItem().withName("下载").withLevel(2)
				.withIcon(R.mipmap.down).withIdentifier(2010)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		friendsItem = new SecondaryDrawerItem().withName("好友").withLevel(2)
				.withIcon(R.mipmap.friend).withIdentifier(2002)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		reviewItem = new SecondaryDrawerItem().withName("评论").withLevel(2)
				.withIcon(R.mipmap.my_review).withIdentifier(2003)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		discoveryItem = new SecondaryDrawerItem().withName("发现").withLevel(2)
				.withIcon(R.mipmap.discovery).withIdentifier(2004)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		goodItem = new SecondaryDrawerItem().withName("赞").withLevel(2)
				.withIcon(R.mipmap.good).withIdentifier(2005)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		aiteItem = new SecondaryDrawerItem().withName("@我的").withLevel(2)
				.withIcon(R.mipmap.aite).withIdentifier(2006)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		privateMessageItem = new SecondaryDrawerItem().withName("私信")
				.withLevel(2).withIcon(R.mipmap.talk).withIdentifier(2007)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		myInfo = new SecondaryDrawerItem().withName("个人信息").withLevel(2)
				.withIcon(R.mipmap.myinfo).withIdentifier(2013)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		 mymake = new SecondaryDrawerItem().withName("我的预约")
				.withLevel(2).withIcon(R.mipmap.mymake).withIdentifier(2023).withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());

		 blacklist = new SecondaryDrawerItem().withName("黑名单")
				.withLevel(2).withIcon(R.mipmap.blacklisthome).withIdentifier(2024).withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());

		friendTrendsItem = new SecondaryDrawerItem().withName("好友动态")
				.withLevel(2).withIcon(R.mipmap.trends).withIdentifier(2008)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		meItem = new PrimaryDrawerItem().withName("我的")
				.withIcon(R.mipmap.me).withIdentifier(1000)
				.withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColor(getResources().getColor(R.color.red)))
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		guanliItem = new PrimaryDrawerItem().withName("应用管理")
				.withIcon(R.mipmap.guanli).withIdentifier(2021)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		beifenliItem = new PrimaryDrawerItem().withName("云备份")
				.withIcon(R.mipmap.yunbeifen).withIdentifier(2022)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		// Starts with an empty badge, which case 24 treats as no count and fills in once updates
		// exist.
		updateItem = new PrimaryDrawerItem().withName("可更新")
				.withIcon(R.mipmap.update).withIdentifier(1002).withBadge("")
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		installedItem = new PrimaryDrawerItem().withName("已安装")
				.withIcon(R.mipmap.installed).withIdentifier(1003)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		apkItem = new PrimaryDrawerItem().withName("已下载")
				.withIcon(R.mipmap.apk_repertory).withIdentifier(1004)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		settingItem = new PrimaryDrawerItem().withName("设置")
				.withIcon(R.mipmap.setting).withIdentifier(1005)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		bindMyQQItem = new PrimaryDrawerItem().withName("绑定社交账户")
				.withIcon(R.mipmap.bind).withIdentifier(2011)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		if (isRamdomColor) {
			String text = randomColorText;
		} else {
			String text = userColorText;
		}
		Tools.print("AppConfig.getInstance().isRandomColor() ="+AppConfig.getInstance().isRandomColor());

		// Theme switch, identifier 1006. Turning it on re-sends the startup request with
		// changenow=true, updates the text and reports 'random' through HttpUtil.sendUserColor;
		// turning it off only updates the text. Either way the choice is saved and EB is called
		// with 1023 and 3008. The item's own click listener returns false, leaving a click on the
		// item unconsumed.
		skinRandomItem = (MySwitchDrawerItem) new MySwitchDrawerItem().withName("主题风格")
				.withIcon(R.mipmap.ic_image_palette).withIdentifier(1006)
				.withDescription(AppConfig.getInstance().isRandomColor()?"随机皮肤开启中":"随机皮肤关闭中")
				.withDisabledTextColor(getResources().getColor(R.color.gray_4))
				.withDisabledIconColor(getResources().getColor(R.color.gray_dark))
				.withDescriptionTextColorRes(R.color.gray_second).withSelectedTextColor(SkinManager.getManager().getColor())
				.withTextColor(SkinManager.getManager().getTextColor()).withSelectable(false).withChecked(AppConfig.getInstance().isRandomColor())
				.withOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(IDrawerItem drawerItem,
							CompoundButton buttonView, boolean isChecked) {
						isRamdomColor = isChecked;
						AppConfig.getInstance().setRandomColor(isChecked);
						SettingUtil.getInstance(getBaseContext()).setRandomColor(isChecked);
						EB.getInstance().send(1023, 3008);
						if (!isChecked) {
							skinRandomItem.withDescription("随机皮肤关闭中");
							drawer.updateItem(skinRandomItem);
						} else {
							isFirstRunNewMarket(false, true);
							skinRandomItem.withDescription("随机皮肤开启中");
							drawer.updateItem(skinRandomItem);
							HttpUtil.sendUserColor("random");

						}
					}
				}).withOnDrawerItemClickListener(
						new Drawer.OnDrawerItemClickListener() {

							@Override
							public boolean onItemClick(View view,
									int position, IDrawerItem drawerItem) {
								Tools.print("click");
								return false;
							}
						});

        SharedPreferencesUtils.getInstance(getBaseContext()).queryBoolean("auto_display",false);

		// In light mode the item offers night mode with the moon icon, and in dark mode day mode
		// with the sun icon; the 2015 click branch swaps them again.
		if (AppConfig.getInstance().isLight()) {
            displayTextContent = "夜间模式";
			displayTextIconRes = R.mipmap.moon;
		} else {
            displayTextContent = "日间模式";
			displayTextIconRes = R.mipmap.sun;
		}

		lightOrDarkModel = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(displayTextContent).withIcon(displayTextIconRes)
				.withIdentifier(2015)
				.withDescriptionTextColorRes(R.color.gray_second)
				.withSelectedTextColor(SkinManager.getManager().getColor())
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());

		// The status bar takes a darker shade of the skin colour and is translucent only below API
		// 21; saved drawer state is restored through withSavedInstance.
		drawer = new DrawerBuilder()
				.withActivity(this)
				.withActionBarDrawerToggle(true)
				.withToolbar(toolbar)
				.withHeader(navigationHead)
				.withDisplayBelowStatusBar(false)
				.withTranslucentStatusBar(Build.VERSION.SDK_INT < 21)
				.withStatusBarColor(
						CircleView.shiftColorDown(SkinManager.getManager()
								.getColor()))
				.addDrawerItems(
						meItem,
						new DividerDrawerItem(),
						guanliItem,
						beifenliItem,
						new DividerDrawerItem(),
						settingItem,
						lightOrDarkModel,
						skinRandomItem, bindMyQQItem)
				// add the items we want to use with our Drawer
				.withSavedInstance(savedInstanceState)
				.withOnDrawerItemClickListener(
						new Drawer.OnDrawerItemClickListener() {

							@Override
							public boolean onItemClick(View view,
									final int position, IDrawerItem item) {
								// result stays true on every branch except 2000, which returns
								// false; the returned value tells MaterialDrawer whether the click
								// was consumed.
								boolean result = true;
								if (item != null) {
									Intent intent = null;
									Bundle extras = null;
									// meItem: when logged in, it shows or hides the level-2 items
									// below it instead of opening a screen. The removal list must
									// match the inserted items, so a test user ('1') also has the
									// blacklist id 2024 removed.
									if (item.getIdentifier() == 1000) {

										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											if (isOpenAsMe) {
												if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
													drawer.removeItems(2003,
															2004, 2005, 2006,
															2007, 2001, 2010,
															2002, 2008,2009,2013,2023,2024);
												}else{
													drawer.removeItems(2003,
															2004, 2005, 2006,
															2007, 2001, 2010,
															2002, 2008,2009,2013,2023);
												}


											} else {
												int position1 = drawer
														.getPosition(item);

												if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
													drawer.addItemsAtPosition(position1,myCenter,
															reviewItem,
															discoveryItem,
															goodItem,
															aiteItem,
															privateMessageItem,
															friendsItem,
															downloadRecordItem,
															collectionsItem,
															myInfo,
															mymake,
															friendTrendsItem,
															blacklist);
												}else{
													drawer.addItemsAtPosition(position1,myCenter,
															reviewItem,
															discoveryItem,
															goodItem,
															aiteItem,
															privateMessageItem,
															friendsItem,
															downloadRecordItem,
															collectionsItem,
															myInfo,
															mymake,
															friendTrendsItem);
												}

											}
											isOpenAsMe = !isOpenAsMe;
											return result;
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 1001) {
										// 1001 and the 2018 branch below each open a points screen
										// through WrapContentActivity, with tabs in the order the
										// tags are added; a logged-out user gets LoginActivity
										// instead.
										MobclickAgent.onEvent(mContext,
												"017");
										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setName("");
											tag.setType("jifenduihuan");
											tag.setName("积分商品");
											String duihuan = SJLYURLS
													.getInstance().getduihuan();
											tag.setUrl(duihuan);
											tags.add(tag);
											wrapInfo.setTags(tags);
											Tag tag2 = new Tag();
											tag2.setName("兑换记录");
											tag2.setType("jifenjilu");
											String jilu = SJLYURLS.getInstance()
													.getjilu()
													+ "jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID();
											tag2.setUrl(jilu);
											tags.add(tag2);
											wrapInfo.setTags(tags);
											wrapInfo.setName("积分兑换");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 2018) {
										MobclickAgent.onEvent(mContext,
												"018");
										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setName("");
											tag.setType("jifenrenwu");
											tag.setName("积分任务");
											String duihuan = SJLYURLS
													.getInstance()
													.getrenwulist();
											tag.setUrl(duihuan);
											tags.add(tag);
											wrapInfo.setTags(tags);
											Tag tag2 = new Tag();
											tag2.setType("jizhubang");
											tag2.setName("积分排行");
											String url = "https://tt.appmarket.example/androidv4/yyj_index_jfb_xml.jsp?jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID();
											tag2.setUrl(url);
											tags.add(tag2);
											wrapInfo.setTags(tags);

											Tag tag1 = new Tag();
											tag1.setName("积分记录");
											tag1.setType("jifenjilu");
											String jilu = SJLYURLS
													.getInstance()
													.getjifenjilu();
											tag1.setUrl(jilu);
											tags.add(tag1);
											wrapInfo.setTags(tags);
											wrapInfo.setName("积分任务");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 2021) {
										// Management: three tabs labelled with gxshu, the user's
										// installed app size and the downloaded APK count when
										// each is positive. apkFileInfoList stays null until
										// checkupdate's background pass fills it, which shows the
										// bare label. intent is set first, so after an exception
										// the toast appears and the screen still opens without
										// extras.
										try {
											MobclickAgent.onEvent(mContext,
													"019");

											intent = new Intent(
													HomeActivity.this,
													ManagementActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setName("");
											if (gxshu > 0) {
												tag.setName("可更新("
														+ gxshu
														+ ")");
											} else {
												tag.setName("可更新");
											}
											tags.add(tag);
											wrapInfo.setTags(tags);
											Tag tag2 = new Tag();

											if (SjlyUserInfo.getInstance()
													.getAppsize() > 0) {
												tag2.setName(
														"已安装("
																+ SjlyUserInfo
																		.getInstance()
																		.getAppsize()
																+ ")");
											} else {
												tag2.setName("已安装");
											}

											tags.add(tag2);
											wrapInfo.setTags(tags);
											Tag tag1 = new Tag();
											if (apkFileInfoList == null || apkFileInfoList
													.size() <= 0) {
												tag1.setName("已下载");
											} else {
												tag1.setName(
														"已下载("
																+ apkFileInfoList
																.size()
																+ ")");
											}
											tags.add(tag1);
											wrapInfo.setTags(tags);
											wrapInfo.setName("应用管理");
											extras = new Bundle();
											extras.putSerializable("data", wrapInfo);
										} catch (Exception e) {
											JUtils.Toast("请检查已安装列表权限是否打开");
										}

									} else if (item.getIdentifier() == 2022) {
										// Cloud backup: one tab whose URL carries the session id
										// and the URL-encoded version code; requires login.
										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											MobclickAgent.onEvent(mContext,
													"020");
											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
										ArrayList<Tag> tags = new ArrayList<Tag>();
										Tag tag = new Tag();
										tag.setName("");
										tag.setType("yunbeifen");
											String baifen = SJLYURLS
													.getInstance()
													.getApp_beifen()
													+ "jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID()
													+ "&versioncode="
													+ URLEncoder
															.encode(String
																	.valueOf(AppConfig
																			.getInstance()
																			.getVersionCode()));
											tag.setUrl(baifen);
										tags.add(tag);
										wrapInfo.setTags(tags);
											wrapInfo.setName("云备份");
										extras = new Bundle();
											extras.putSerializable("data", wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 1002) {
										intent = new Intent(HomeActivity.this,
												AppUpdateActivity.class);
									} else if (item.getIdentifier() == 1003) {
										intent = new Intent(HomeActivity.this,
												UninstallActivity.class);
									} else if (item.getIdentifier() == 2009) {
										Tools.watchMember(HomeActivity.this,SjlyUserInfo
														.getInstance()
														.getNickName(),
												SjlyUserInfo.getInstance()
														.getId(), null);
									} else if (item.getIdentifier() == 2013) {
										// 个人信息
										if (!SjlyUserInfo.getInstance()
												.isLogined()) {
											intent = new Intent(
													HomeActivity.this,
													LoginActivity.class);
										} else {
											intent = new Intent(
													HomeActivity.this,
													EditInfo.class);
										}

									} else if (item.getIdentifier() == 2023) {
										// Reservations: two list tabs, each URL ending with the
										// session id; requires login.
										if (SjlyUserInfo.getInstance()
												.isLogined()) {

											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setType("list");
											tag.setName("预约中");
											String baifen = SJLYURLS
													.getInstance().getmake()
													+ "jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID();
											tag.setUrl(baifen);
											tags.add(tag);
											Tag tag2 = new Tag();
											tag2.setType("list");
											tag2.setName("已上线");
											String baifen2 = SJLYURLS.getInstance().setout() + "jsessionid="
													+ SjlyUserInfo.getInstance().getJsessionID();
											tag2.setUrl(baifen2);
											tags.add(tag2);
											wrapInfo.setTags(tags);
											wrapInfo.setTags(tags);
											wrapInfo.setName("我的预约");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}

									}else if (item.getIdentifier() == 2024) {

										// Blacklist: one deletable friend tab keyed by session id;
										// requires login.
										if (SjlyUserInfo.getInstance().isLogined()) {

											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag0 = new Tag();
											tag0.setName("黑名单");
											tag0.setType("friend");
											tag0.setDel(true);
											tag0.setUrl(SJLYURLS.getInstance().getblacklist() + SjlyUserInfo.getInstance().getJsessionID());
											tags.add(tag0);
											wrapInfo.setTags(tags);
											wrapInfo.setName("黑名单");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}

									}else if (item.getIdentifier() == 1004) {
										intent = new Intent(HomeActivity.this,
												FileManager.class);
									}else if (item.getIdentifier() == 1006) {
										//皮肤取色
										MobclickAgent.onEvent(mContext, "023");

										isFromClickRandomColorItem = true;
										chooseColor();

									}else if (item.getIdentifier() == 2015) {
										//日夜间模式
										MobclickAgent.onEvent(mContext, "022");
										//日间夜间模式切换
										AppConfig.getInstance().setLight(!AppConfig.getInstance().isLight());

										// Light/dark toggle: the flipped mode is saved, the name
										// and icon are swapped, and the theme item 1006 is
										// removed; in light mode it goes back in at
										// lightOrDarkModel's position. Both items are redrawn and
										// switchLightOrDark spreads the change.
										SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("isLight",AppConfig.getInstance().isLight());
										if (AppConfig.getInstance().isLight()) {
											lightOrDarkModel.withName("夜间模式");
                                            lightOrDarkModel.withIcon(R.mipmap.moon);
											drawer.removeItem(1006);
											drawer.addItemsAtPosition(drawer.getPosition(lightOrDarkModel),skinRandomItem);

										} else {
                                            lightOrDarkModel.withName("日间模式");
                                            lightOrDarkModel.withIcon(R.mipmap.sun);
											//夜间模式下要移除随机取色
											drawer.removeItem(1006);
										}
										drawer.updateItem(lightOrDarkModel);
										drawer.updateItem(skinRandomItem);
										switchLightOrDark();

									}  else if (item.getIdentifier() == 1005) {
										MobclickAgent.onEvent(mContext, "021");
										intent = new Intent(HomeActivity.this,
												SettingAc.class);
									} else if (item.getIdentifier() == 2000) {
										if (item instanceof Badgeable) {
											Badgeable badgeableItem = (Badgeable) item;
											if (badgeableItem.getBadge() != null) {
												int updateNum = Integer
														.valueOf(badgeableItem
																.getBadge()
																.toString());
												if (updateNum > 0) {
													updateNum--;
													badgeableItem
															.withBadge(String
																	.valueOf(updateNum));
													drawer.updateItem(item);// item
																			// is
																			// an
																			// element
																			// of
																			// your
																			// drawer
																			// previously
																			// defined
												}
											}
										}
										return false;

                                    } else if (item.getIdentifier() == 2001) {
                                        // Collections: eight tabs, all keyed by session id; the
                                        // two article tabs share one URL and differ only by
                                        // type=game or type=soft plus the sn. No login check is
                                        // made, since level-2 items enter the drawer only after a
                                        // logged-in meItem click and logout removes them.
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag5 = new Tag();
                                        tag5.setName("应用集");
                                        tag5.setType("appList");
                                        tag5.setAppListCollectedPage(true);
                                        tag5.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectedAppList()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn());
                                        tags.add(tag5);
                                        Tag tag = new Tag();
                                        tag.setName("乐图");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectedLeTu()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setName("应用");
                                        tag2.setType("app");
                                        tag2.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectionApp()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        Tag tag3 = new Tag();
                                        tag3.setName("评论");
                                        tag3.setType("zhuye");
                                        tag3.setUrl(SJLYURLS
                                                .getInstance()
                                                .getMyCollectionReviewOrCommunity()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&t=reivew");
                                        tags.add(tag3);
                                        Tag tag4 = new Tag();
                                        tag4.setName("发现");
                                        tag4.setType("zhuye");
                                        tag4.setUrl(SJLYURLS
                                                .getInstance()
                                                .getMyCollectionReviewOrCommunity()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&t=discuss");
                                        tags.add(tag4);
                                        Tag tag6 = new Tag();
                                        tag6.setName("专题");
                                        tag6.setType("list");
                                        tag6.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectionSpecial()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag6);
                                        /**
                                         * 攻略和教程
                                         **/
                                        Tag tag7 = new Tag();
                                        tag7.setName("攻略");
                                        tag7.setType("article");
                                        tag7.setUrl(SJLYURLS
                                                .getInstance()
                                                .getCollectedArticle()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&type=game"
                                                + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn());
                                        tags.add(tag7);

                                        Tag tag8 = new Tag();
                                        tag8.setName("教程");
                                        tag8.setType("article");
                                        tag8.setUrl(SJLYURLS
                                                .getInstance()
                                                .getCollectedArticle()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&type=soft"
                                                + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn());
                                        tags.add(tag8);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的收藏");
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2002) {
                                        // Follow lists: two deletable friend tabs; when new
                                        // friends are waiting, 1 is passed as the WrapInfo index.
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("我关注的");
                                        tag.setType("friend");
                                        tag.setDel(true);
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyConcern()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setName("我的粉丝");
                                        tag2.setType("friend");
                                        tag2.setDel(true);
                                        tag2.setUrl(SJLYURLS.getInstance()
                                                .getConcernMe()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的关注");
                                        if (SjlyUserInfo.getInstance()
                                                .getNewFriendCount() > 0) {
                                            wrapInfo.setIndex(1);
                                        }
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2003) {
                                        // 2003 and 2004 build the same six tabs and differ only in
                                        // the index passed to WrapInfo, 1 here and 3 for 2004.
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("全部");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyAllReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag3 = new Tag();
                                        tag3.setName("评论");
                                        tag3.setType("zhuye");
                                        tag3.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag3);
                                        Tag tag4 = new Tag();
                                        tag4.setName("发起的评论");
                                        tag4.setType("zhuye");
                                        tag4.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag4);
                                        Tag tag5 = new Tag();
                                        tag5.setName("发现");
                                        tag5.setType("zhuye");
                                        tag5.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag5);
                                        Tag tag6 = new Tag();
                                        tag6.setName("发起的发现");
                                        tag6.setType("zhuye");
                                        tag6.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag6);
                                        Tag tag7 = new Tag();
                                        tag7.setName("私有的发现");
                                        tag7.setType("zhuye");
                                        tag7.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=private");
                                        tags.add(tag7);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的动态");
                                        wrapInfo.setIndex(1);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2004) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("全部");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyAllReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag3 = new Tag();
                                        tag3.setName("评论");
                                        tag3.setType("zhuye");
                                        tag3.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag3);
                                        Tag tag4 = new Tag();
                                        tag4.setName("发起的评论");
                                        tag4.setType("zhuye");
                                        tag4.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag4);
                                        Tag tag5 = new Tag();
                                        tag5.setName("发现");
                                        tag5.setType("zhuye");
                                        tag5.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag5);
                                        Tag tag6 = new Tag();
                                        tag6.setName("发起的发现");
                                        tag6.setType("zhuye");
                                        tag6.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag6);
                                        Tag tag7 = new Tag();
                                        tag7.setName("私有的发现");
                                        tag7.setType("zhuye");
                                        tag7.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=private");
                                        tags.add(tag7);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的动态");
                                        wrapInfo.setIndex(3);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2005) {
                                        // Likes: received and given, with index 0.
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("收到的赞");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getPeopleZanMe()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setName("发出的赞");
                                        tag2.setType("zhuye");
                                        tag2.setUrl(SJLYURLS.getInstance()
                                                .getiZanPeople()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的赞");
                                        wrapInfo.setIndex(0);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    }  else if (item.getIdentifier() == 2007) {
										// Private messages open their own activity instead of a
										// WrapInfo screen.
										intent = new Intent(getBaseContext(), MyPrivateMessage.class);
									} else if (item.getIdentifier() == 2010) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("");
                                        tag.setType("app");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getDownloadRecord()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的下载");
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2006) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("提到我的");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMentionMe()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("提到我的");
                                        wrapInfo.setIndex(0);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2008) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("好友动态");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getFriendDyn()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("好友动态");
                                        wrapInfo.setIndex(0);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2011) {
                                        bindUser();
                                    } else if (item.getIdentifier() == 2014) {
                                        if (SjlyUserInfo.getInstance().isBindWX()) {
                                            Toast.makeText(getApplicationContext(), "当前账户已经绑定微信", Toast.LENGTH_LONG).show();
                                        } else {
                                            intent = new Intent(getBaseContext(), LoginActivity.class);
                                            intent.putExtra("comefrom", 3007);
                                        }
                                    }
                                    // Branches that set an intent end here; extras are attached
                                    // only when the branch built a WrapInfo.
                                    if (intent != null) {
                                        if (extras != null)
                                            intent.putExtras(extras);
                                        startActivity(intent);
                                    }
								}
								return result;
							}
						})
				.build();
		// initView needs the drawer and its items, so it runs only after build(); it also applies
		// the skin to the drawer's status bar.
		initView();

		setTitle(null);
		drawer.closeDrawer();
		// The first position is selected and the toggle indicator hidden; MyListener opens the
		// drawer from the head icon instead.
		drawer.setSelection(0);
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);

		// Dark mode starts without the theme item, matching what the 2015 toggle does.
		if (!AppConfig.getInstance().isLight()) {
			drawer.getRecyclerView().setBackgroundColor(Color.parseColor("#272727"));
			//在夜间模式下，移除随机取色项目
			drawer.removeItem(1006);
		}

		Tools.print("isLight ="+AppConfig.getInstance().isLight());

		// Intent handling comes last, once the pager, drawer and listeners exist.
		shortcut();
		share();
		}

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and stops the message sync, so neither reaches this activity
        // after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rsyncTimer != null) {
            rsyncTimer.cancel();
        }
    }

    /**
     * Receives EventBus posts on the main thread; only receiver 1001 is handled, the message type
     * picks the case, and unknown types are ignored.
     */
    public void onEventMainThread( EventItem item ) {
            if (1001 == item.getReceiveObject()) {
                switch (item.getMessageType()) {
                    // skin changed
                    case 3008:
                        // Unlike initView, this recolours only the toolbar, root, send button and
                        // drawer status bar.
                        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
                        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                        sendContent.setBackgroundTintList(SkinManager.getManager().getPressStateList());
                        drawer.setStatusBarColor(SkinManager.getManager().getColor());
                        break;
                    // Posted by a successful login in parseUserInfo; re-sends the startup request
                    // with isColorChanged true and shows any text carried by the event.
                    case 3006:
                        isFirstRunNewMarket(true, false);
                        if (item.getOb() != null) {
                            JUtils.Toast((String) item.getOb());
                        }
                        break;
                    case 27:
                        initView();
                        break;
/********************************************************************************
 * 进入软件后重置登录信息
 */
                    case 1:
                        // Logged-in header: a fixed placeholder icon first, replaced by the head
                        // icon when one is set. A background image is preferred; without one, a
                        // head icon feeds setBackGround's palette gradient.
                        if (navigationHead != null) {
                            navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());
                            navigationHead.getmIcon().setImageURI(Uri.parse("res:///2130903443"));
                            navigationHead.getmName().setText(SjlyUserInfo.getInstance().getNickName());
                            navigationHead.setIconState(SjlyUserInfo.getInstance().getIconState());
                            navigationHead.setSigninButtonState();
                            if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() > 0) {
                                navigationHead.getmIcon().setImageURI(Uri.parse(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon())));
                            }
                            if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon()).length() > 0) {
                                navigationHead.getmBackgroundn().setImageURI(Uri.parse(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon())));
                            } else {
                                if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() > 0) {
                                    setBackGround( SjlyUserInfo.getInstance().getHeadIcon() );
                                }
                            }
                        }
                        // Applies only when the startup reply asked for a speed limit;
                        // dummySpeedUp is told 'login'.
                        if (AppConfig.getInstance().isNeedRestrictSpeed()) {
                            utils.dummySpeedUp("login");
                        }
                        headIcon.setImageURI(Uri.parse(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon())));
                        updateUserMessage();
                        break;
                    // logged out
                    case 3:
                        // Logout: header and toolbar icon go back to the placeholder and login
                        // prompt, the level-2 items are removed, both expansion flags reset, and
                        // the startup request runs again for the logged-out state.
                        if (navigationHead != null) {
                            navigationHead.getmIcon().setImageURI(Uri.parse("res:///2130903443"));
                            navigationHead.getmBackgroundn().setBackgroundResource(0);
                            try {
                                navigationHead.getmBackgroundn().setImageURI(null);
                            } catch (Exception ex){}
                            navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());
                            navigationHead.getmName().setText("点击头像登录");
                            navigationHead.setIconState("");
                            navigationHead.getSinginButton().setVisibility(View.GONE);
                        }
                        headIcon.setImageURI(Uri.parse("res:///2130903443"));
                        updateUserMessage();
                        if (isOpenAsMessage) {
                            drawer.removeItems(2003,2004,2005,2006,2007,2008);
                        }
                        if (AppConfig.getInstance().isNeedRestrictSpeed()) {
                            utils.dummySpeedUp("exit");
                        }
                        if (isOpenAsMe) {
                            if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
                                drawer.removeItems(2003, 2004, 2005, 2006, 2007, 2001, 2010, 2002, 2008, 2009, 2013, 2023,2024);
                            } else
                                drawer.removeItems(2003, 2004, 2005, 2006, 2007, 2001, 2010, 2002, 2008, 2009, 2013, 2023);
                        }
                        isOpenAsMessage = false;
                        isOpenAsMe = false;
                        isFirstRunNewMarket(false, false);
                        break;
                    case 37:
                        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() > 0) {
                            setBackGround(SjlyUserInfo.getInstance().getHeadIcon() );
                        }
                        break;
                    case 25:
                        if (item.getOb() != null) {
                            JUtils.Toast((String) item.getOb());
                        }
                        break;
                    // nickname changed
                    case 5:
                        if (navigationHead != null) {
                            navigationHead.getmName().setText(SjlyUserInfo.getInstance().getNickName());
                        }
                        break;
                    // head icon changed, the new URL comes with the event
                    case 26:
                        String url = (String) item.getOb();
                        if (StringUtil.getEmptyStringIfNull(url).length() != 0) {
                            if (headIcon != null) {
                                headIcon.setImageURI(Uri.parse(url));
                            }
                            if (navigationHead != null) {
                                navigationHead.getmIcon().setImageURI(Uri.parse(url));
                                SjlyUserInfo.getInstance().setHeadIcon(url);
                                setBackGround(url);
                            }
                        }
                        break;
                    // refresh the update count badge of the drawer
                    case 24:
                        EB.getInstance().send(1016, 18);
                        // Compares the badge with the stored update count. With no badge, or an
                        // empty one, it is set only for a positive count. Numeric text is
                        // rewritten only on change, and cleared to '' at 0: badge '3' with count 5
                        // becomes '5', and with count 0 becomes ''. EB is called with 1016 and 18
                        // first.
                        if (updateItem.getBadge() == null) {
                            if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                updateItem.withBadge(LocalAppCache.getInstance().getAppUpdateCount());
                                drawer.updateItem(updateItem);
                            }
                        } else {
                            String tmp = updateItem.getBadge().toString();
                            if (tmp.length() == 0) {
                                if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                    updateItem.withBadge(String.valueOf(LocalAppCache.getInstance().getAppUpdateCount()));
                                    drawer.updateItem(updateItem);
                                }
                            } else {
                                int j = Integer.valueOf(tmp);
                                if (j != LocalAppCache.getInstance().getAppUpdateCount()) {
                                    if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                        updateItem.withBadge(String.valueOf(LocalAppCache.getInstance().getAppUpdateCount()));
                                    } else {
                                        updateItem.withBadge("");
                                    }
                                    drawer.updateItem(updateItem);
                                }
                            }
                        }
                        break;
                    case 32:
                        // The download dot shows while DownLoadUtils holds any download entries.
                        if (utils.getDownFileBeans().size() > 0) {
                            downloadPromptOval.setVisibility(View.VISIBLE);
                        } else {
                            downloadPromptOval.setVisibility(View.GONE);
                        }
                        EB.getInstance().send(1012, 35);
                        break;
                    case 35:
                        // The head icon dot follows the total of all seven counters, new friends
                        // included.
                        if (allTypeMessageCount() > 0) {
                            userPromptOval.setVisibility(View.VISIBLE);
                        } else {
                            userPromptOval.setVisibility(View.GONE);
                        }
                        break;
                    case 23:
                        updateUserMessage();
                        break;
                    // screen brightness
                    case 30:
                        // The event object must be a Float brightness; null leaves the brightness
                        // unchanged.
                        if (item.getOb() != null) {
                            Tools.setBrightness(this, (Float) item.getOb());
                        }
                        break;
                }
            }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
        appBarOffset = i;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("乐园首页界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // result ends up reflecting only the last entry of grantResults, since each pass
        // overwrites it. {GRANTED, DENIED, GRANTED} gives true, and an empty array, as after a
        // cancelled dialog, gives false. A granted 2000 calls EB with 1003 and 15, a granted 2001
        // with 1003 and 2001.
        boolean result = false;
        for( int i : grantResults ){
            if( i == PackageManager.PERMISSION_GRANTED ){
                result = true;
            } else {
                result = false;
            }
        }
            if (requestCode == 2000 && result ) {
                EB.getInstance().send(1003, 15);
            } else if (requestCode == 2001 && result ) {
                EB.getInstance().send(1003, 2001);
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("乐园首页界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState( Bundle outState) {
        // Adds the drawer's state to outState before the activity saves it; onCreate restores it
        // through withSavedInstance.
        super.onSaveInstanceState(drawer.saveInstanceState(outState));
    }

    @Override
    protected void onStart() {
        // The offset listener is attached only while the activity is started, paired with its
        // removal in onStop.
        super.onStart();
        if( mAppBarLayout!= null ) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if( mAppBarLayout != null ) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * Click handler for the home screen's views, chosen by view id. The download icon opens
     * running downloads when any exist, otherwise the file manager's download view. The head icon
     * opens the drawer, and selects meItem when messages are waiting and the personal items are
     * collapsed. The home image shows DialogPopup, created on first use, only while AppConfig
     * reports a connection.
     */
    class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.download:
                    MobclickAgent.onEvent(mContext, "013");
                    if (utils.getDownFileBeans().size() > 0) {
                        HomeActivity.this.startActivity(new Intent(getBaseContext(), DownloadStateActivity.class));
                    } else {
                        Intent it = new Intent(getBaseContext(), FileManager.class);
                        it.putExtra("panduan", "xiazai");
                        HomeActivity.this.startActivity(it);
                    }
                    break;
                case R.id.search:
                    MobclickAgent.onEvent(mContext, "012");
                    HomeActivity.this.startActivity(new Intent(getBaseContext(), Search.class));
                    break;
                case R.id.icon:
                    MobclickAgent.onEvent(mContext, "011");
                    drawer.openDrawer();
                    if (!isOpenAsMe) {
                        if (allTypeMessageCount() > 0) {
                            // setSelection with an item goes through the drawer's click listener,
                            // so a logged-in user gets the personal items expanded;
                            // withSetSelected(false) then drops the highlight.
                            drawer.setSelection(meItem);
                            meItem.withSetSelected(false);
                        }
                    }
                    break;
                case R.id.home_image:
                    MobclickAgent.onEvent(mContext, "014");
                    if ( DialogPopup == null ){
                        DialogPopup = new DialogPopup( HomeActivity.this );
                    }
                    if( AppConfig.getInstance().getIsNetConnetion() ) {
                        DialogPopup.switchLightOrDark();
                        // Full-screen popup over a blurred background; the blur fades in and out
                        // over 500 ms with radius 10, computed on a copy pre-scaled by 0.25.
                        DialogPopup.setPopupWindowFullScreen(true)
                                .setBlurBackgroundEnable(true, new BasePopupWindow.OnBlurOptionInitListener() {
                                    @Override
                                    public void onCreateBlurOption(PopupBlurOption option) {
                                        option.setBlurInDuration(500);
                                        option.setBlurOutDuration(500);
                                        option.setBlurRadius(10);
                                        option.setBlurPreScaleRatio(0.25f);
                                    }
                                })
                                .showPopupWindow();
                    } else {
                        Tools.print("网络不可用");
                    }
                    break;
            }
        }
    }

    /**
     * Empties fragments and pageTitles, gives the adapter new item ids and shows page 0. The pager
     * has no pages until both lists are filled again, for example by setLink.
     */
    public void reloadLink(String link) {
        if (fragments != null) {
            fragments.clear();
        }
        if (pageTitles != null) {
            pageTitles.clear();
        }
        fragmentPagerAdapter.clear();
        fragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
    }

    /**
     * Turns 'title|url' entries separated by ';' into pages; entries without a '|' are skipped.
     * Each URL gains the session id, sn, uid and version code where its path and missing keys call
     * for them. Its text then picks the fragment class, testing the patterns below in order so the
     * first match wins. quickrun is true only for the entry at index 0, so if that entry is
     * skipped, no page gets it.
     */
    public synchronized void setLink(String links) {
        String[] mPagerdates = links.split(";");
        Bundle args;
        for (int i = 0; i < mPagerdates.length; i++) {
            String mPage = mPagerdates[i];
            // '\\|' escapes the regex metacharacter; a bare '|' would split between every
            // character.
            String[] mPages = mPage.split("\\|");
            if (mPages.length >= 2) {
                String url = mPages[1];
                // Default sub-tab list handed to most fragments as taburl; the game and soft
                // branches replace it with their own. It is rebuilt each iteration, so a
                // replacement never carries over to the next entry.
                String tabUrl = "最新|http://api.market.example/androidv4/game_index_xml.jsp?sort=time;" +
                        "排行|http://api.market.example/androidv4/game_index_range_xml.jsp?index=1;" +
                        "网游|http://api.market.example/androidv4/netgame.jsp;" +
                        "分类|http://api.market.example/androidv4/category_xml.jsp?from=game";
                // The 首页 and 发现 URLs in the default list end in 'jsessionid=', so on version codes
                // above 155 the session id is appended directly as its value.
                if( (mPages[0] != null && mPages[0].equals("首页") && AppConfig.getInstance().getVersionCode() > 155) || (mPages[0] != null && mPages[0].equals("发现") && AppConfig.getInstance().getVersionCode() > 155)) {
                    url = url + SjlyUserInfo.getInstance().getJsessionID();
                }
                args = new Bundle();
                // A /appv4/ URL with a query gets '&jsessionid=' and a query-less /appv3/ URL gets
                // '?jsessionid='; URLs that already contain the key are left alone.
                if ( url.indexOf("/appv4/") != -1 && (!url.contains("jsessionid=")) && url.contains("?")) {
                    url = url + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                } else if (url.indexOf("/appv3/") != -1 && !url.contains("jsessionid=") && !url.contains("?")) {
                    url = url + "?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                }
                if( url.indexOf("/appv4/") != -1 && (!url.contains("sn="))){
                    url = url + "&sn=" + AppConfig.getInstance().getphoneSn();
                }
                if( url.indexOf("/appv4/") != -1 && (!url.contains("uid="))){
                    url = url + "&uid=" + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getId());
                }
                // Every URL ends up with a version code. The first default entry already has
                // '&versioncode=200' and keeps it, while the game URL gains '&versioncode=' plus
                // the running code.
                if( !url.contains("&versioncode=")){
                    url = url + "&versioncode=" + AppConfig.getInstance().getVersionCode();
                }
                // With the default list, 首页 matches no pattern and becomes
                // AppsRecyclerviewFragment, 游戏 matches game_index, 软件 matches soft_index_xml and
                // 发现 matches faxian.jsp.
                if ( url.indexOf("index=community" ) != -1) {
                    Fragment fragment = new Community();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if ( url.indexOf("index=manage" ) != -1 && url.indexOf("yyj_index_xml") == -1) {
                    // the manage tab is only shown to a logged-in user
                    if( StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()).length() == 0 ){
                        continue;
                    }
                    Fragment fragment = new Community();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    if (url.indexOf("button=yes") != -1) {
                        faxianPosition = faxianPosition + i + ",";
                    }
                    args.putBoolean("manage",true);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if ( url.indexOf("faxian.jsp") != -1) {
                    Fragment fragment = new FindFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    if (url.indexOf("button=yes") != -1) {
                        faxianPosition = faxianPosition + i + ",";
                    }
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if ( url.indexOf("category" ) != -1) {
                    Fragment fragment = new AppCategory();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("yyj_index_xml") != -1) {
                    // newInstance receives the URL, and the setArguments call below then replaces
                    // whatever bundle newInstance attached with this one.
                    Fragment fragment = AppListFragment.newInstance(url);
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("yyj_yyjqb_xml") != -1) {
                    Fragment fragment = new AppListFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("androidv4/game_index") != -1) {
                    // taburl is written twice; the second put, after tabUrl is replaced with the
                    // game list, is the value the fragment sees.
                    args.putString("taburl", tabUrl);
                    tabUrl = "最新|http://api.market.example/androidv4/game_index_xml.jsp?sort=time;" +
                            "排行|http://api.market.example/androidv4/游戏排行榜;" +
                            "网游|http://api.market.example/androidv4/netgame.jsp;" +
                            "分类|http://api.market.example/androidv4/category_xml.jsp?from=game";
                    Fragment fragment = new GameHomeFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("androidv4/soft_index_xml") != -1) {
                    tabUrl = "最新|http://api.market.example/androidv4/soft_index_xml.jsp?sort=time;" +
                            "排行|http://api.market.example/androidv4/软件排行榜;" +
                            "常用|http://api.market.example/androidv4/special_soft_list_xml.jsp?index=1;" +
                            "分类|http://api.market.example/androidv4/category_xml.jsp?from=soft";
                    args.putString("taburl", tabUrl);
                    Fragment fragment = new SoftHomeFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else {
                    Fragment fragment = new AppsRecyclerviewFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                }
            }
        }
    }

    /**
     * Full-window publish menu shown from the home image. Its three entries open a discuss post in
     * Publish, a wallpaper post in Publish that carries lePicTags, and a discuss post in
     * Publishtoo. Each needs login, publish permission and no running publish task, and every
     * entry click closes the menu. The outer area and the background image also close it.
     */
    public class DialogPopup extends BasePopupWindow implements View.OnClickListener {
        private LinearLayout llTest1;
        private LinearLayout llTest2;
        private LinearLayout llTest3;
        private TextView pupw_fabu,pupw_ltu,pupw_yyj;
        private ImageView ivBtn;
        private RelativeLayout rlClick;
        public DialogPopup(Activity activity1) {
            super(activity1,-1,-1);

            llTest1= (LinearLayout) a(R.id.test1);
            llTest2= (LinearLayout) a(R.id.test2);
            llTest3= (LinearLayout) a(R.id.test3);
            rlClick= (RelativeLayout) a(R.id.pop_rl_click);
            ivBtn= (ImageView) a(R.id.bg_img);

            pupw_fabu = (TextView) a(R.id.fabu);
            pupw_ltu = (TextView) a(R.id.ltu);
            pupw_yyj = (TextView) a(R.id.yyj);
            a(DialogPopup.this, llTest1,llTest2,llTest3,ivBtn,rlClick);
        }

        @Override
        protected Animation a() {
            return a(500, 0, 300);
        }

        @Override
        protected Animation b() {
            return a(0, 500, 300);
        }

        @Override
        public View initAnimaView() {
            return a(R.id.pop_rl_click);
        }

        @Override
        public View onCreatePopupView() {
            return createPopupById(R.layout.popup_menu);
        }

        @Override
        public View getClickToDismissView() {
            return null;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pop_rl_click:
                case R.id.bg_img:
                    dismiss();
                    break;
                case R.id.test1:
                    MobclickAgent.onEvent(mContext, "037");
                    if(SjlyUserInfo.getInstance().isLogined()){
                        if(SjlyUserInfo.getInstance().isCanPublish()){
                            if(!AppField.isRunPublic) {
                                Intent i = new Intent(getBaseContext(),Publish.class);
                                Bundle bundle = new Bundle();
                                Item item=new Item();
                                item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl()+SjlyUserInfo.getInstance().getJsessionID());
                                item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                item.setContentType("discuss");
                                bundle.putSerializable("item", item);
                                i.putExtras(bundle);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_fade_in,
                                        R.anim.anim_fade_out);
                            }else {
                                JUtils.Toast("发布任务正在运行中...");
                            }
                        }else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    }else {
                        startActivity(new Intent(getBaseContext(),LoginActivity.class));
                    }
                    dismiss();
                    break;
                case R.id.test2:
                    MobclickAgent.onEvent(mContext, "038");
                    if(SjlyUserInfo.getInstance().isLogined()){
                        if(SjlyUserInfo.getInstance().isCanPublish()){
                            if(!AppField.isRunPublic) {
                                Intent i = new Intent(getBaseContext(),Publish.class);
                                Bundle bundle = new Bundle();
                                Item item=new Item();
                                item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl()+SjlyUserInfo.getInstance().getJsessionID());
                                item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                // lePicTags is null until a startup reply has been parsed, and in
                                // that case the Item carries null tags.
                                item.setLePicTags(lePicTags);
                                item.setContentType("wallpaper");
                                bundle.putSerializable("item", item);
                                i.putExtras(bundle);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_fade_in,
                                        R.anim.anim_fade_out);
                            }else {
                               JUtils.Toast("发布任务正在运行中...");
                            }
                        }else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    }else {
                        startActivity(new Intent(getBaseContext(),LoginActivity.class));
                    }
                    dismiss();
                    break;
                case R.id.test3:
                    MobclickAgent.onEvent(mContext, "039");
                    if(SjlyUserInfo.getInstance().isLogined()){
                        if(SjlyUserInfo.getInstance().isCanPublish()){
                            if(!AppField.isRunPublic) {
                                Intent i = new Intent(getBaseContext(),Publishtoo.class);
                                Bundle bundle = new Bundle();
                                Item item=new Item();
                                item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl()+SjlyUserInfo.getInstance().getJsessionID());
                                item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                item.setContentType("discuss");
                                bundle.putSerializable("item", item);
                                i.putExtras(bundle);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_fade_in,
                                        R.anim.anim_fade_out);
                            }else {
                                JUtils.Toast("发布任务正在运行中...");
                            }
                        }else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    }else {
                        startActivity(new Intent(getBaseContext(),LoginActivity.class));
                    }
                    dismiss();
                    break;
            }
        }

        /**
         * Reapplies the home text colour, the popup background tint and the overlay colour;
         * MyListener calls it before every show, so the popup follows light/dark changes.
         */
        public void switchLightOrDark(){
            pupw_fabu.setTextColor(SkinManager.getManager().gethomeTextColor());
            pupw_ltu.setTextColor(SkinManager.getManager().gethomeTextColor());
            pupw_yyj.setTextColor(SkinManager.getManager().gethomeTextColor());
            ivBtn.setColorFilter(SkinManager.getManager().getPopupwindowBg());
            rlClick.setBackgroundColor(SkinManager.getManager().getBlurredView());

        }
    }


}
