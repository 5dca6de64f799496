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

public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener, ColorChooserDialog.ColorCallback {

    private WindowManager.LayoutParams mParams;
    private String faxianPosition = ",";

    private boolean OverPassInit = false;
    private int appBarOffset;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> pageTitles = new ArrayList<>();

    private boolean isFromClickRandomColorItem;

    private boolean isRamdomColor;
    private boolean isOpenAsMe;
    private boolean isOpenAsMessage;
    private Context mContext;
    private Toolbar toolbar;
    private ChildViewPager mViewPager;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private GradualRadioGroup mTabRadioGroup;
    private boolean isFirstRun;
    private AppBarLayout mAppBarLayout;
    private String apptuichu = null;
    private RelativeLayout rl_click;
    private TextView searchTv;
    private RelativeLayout home_layout;
    private ViewGroup rootView;

    private SimpleDraweeView headIcon;

    String cachedText ;
    String currentText ;
    String extraText ;
    private String displayTextContent ;
    private int  displayTextIconRes ;
    private String randomColorText = "随机主题";
    private String userColorText = "自定义主题";

    private boolean colorFlag = false;

    LinkedHashMap<Integer, GradientDrawable> backgroundCache = new LinkedHashMap<>();


    // 底部弹出dialog
    private DialogPopup DialogPopup;

    // 乐图标签标签
    private ArrayList<String> lePicTags;

    private final String mPageName = "乐园首页界面";

    ArrayList<APKFileInfo> apkFileInfoList = null;
    List<ApplicationItemInfo> applicationItems;
    private SettingUtil mSettingUtils;
    private SharedPreferencesUtils mSharePreferencesUtils;

    private String ACTION_SEARCH = "cn.com.zennerio.market.search";
    private String ACTION_UNINSTALLACTIVITY = "cn.com.zennerio.market.uninstallactivity";
    private String PUBLISH = "cn.com.zennerio.market.publish";

    ArrayList<String> pendingNames = new ArrayList<>();
    private ArrayList<Item> itmes = new ArrayList<>();
    private int gxshu ;
    private int yazshu ;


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




    private File mFileTemp = new File(LocalDir.getInstance().getIconFile() + File.separator + "sjly_user_background.png");
    private String marketUpdateInfo;
    /**
     * Tab list as "title|address" pairs separated by ";"; its MD5 is sent with the startup update
     * check.
     */
    private String linkUrls = "首页|" + "http://tt.market.example/androidv4/app_list_xml.jsp?index=1&versioncode=200&jsessionid=;" +
            "游戏|" + "http://tt.market.example/androidv4/game_index_xml.jsp?index=1;" +
            "软件|" + "http://tt.market.example/androidv4/soft_index_xml.jsp?index=1;" +
            "发现|" + "http://tt.market.example/appv3/faxian.jsp?index=faxian&versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";


    private DownLoadUtils utils;
    private MySwitchDrawerItem skinRandomItem;
    private PrimaryDrawerItem lightOrDarkModel;


    /**
     * 抽屉相关控件
     */
    private SecondaryDrawerItem myInfo;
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

    private Drawer drawer;


    private int iconPrimaryColor;


    ArrayList<Uri> imageUris;
    Uri imageUri;
    private FloatingActionButton sendContent;

    /**
     * Starts MarketService; startService on a running service only delivers another start request
     * and does not create a second instance.
     */
    private void begineService() {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, MarketService.class);
        startService(intent);
    }

    /**
     * Runs on its own thread because HttpUtil.getHttp blocks; results reach the UI only through EB
     * events sent with this class's hash code.
     */
    private void Check() {
        new Thread() {
            public void run() {

                String objUrl = SJLYURLS.getInstance().getApiDomain() + "/appv3/update.jsp?";
                String[] objValue = new String[3];
                try {
                    String markeinfo = HttpUtil.getHttp(objUrl);
                    // A reply counts as an update only when it is longer than 30 characters and
                    // has a "|" after its first character; anything else, including an empty
                    // reply, sends event 25.
                    if (markeinfo.length() > 30 && markeinfo.indexOf("|") > 0) {
                        StringTokenizer objToken = new StringTokenizer(markeinfo, "|");
                        int index = 0;
                        while (objToken.hasMoreTokens()) {
                            objValue[index] = (String) objToken.nextElement();
                            index++;
                        }
                        // The first "|" field is the update text, with "<br/>" turned into line
                        // breaks before event 13 tells the UI to show it.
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
     * Reports the device and client version to the update endpoint and opens MarketUpdate in
     * "auto" mode when the reply passes the same length and "|" test used by Check().
     */
    private void CheckNewclientFistTime() {
        new Thread() {
            public void run() {
                AppConfig instance = AppConfig.getInstance();
                String phoneIP = "phone";
                // The net parameter is "Wifi" when the setting says Wi-Fi, otherwise "phone".
                if (SettingItem.getInstance().isWifi()) {
                    phoneIP = "Wifi";
                }
                String request = "", paramstr = "";

                // Each value is URL-encoded as UTF-8 so model names or version strings with spaces
                // or symbols do not break the query string.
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
                paramstr += "&sdk=" + AppConfig.getInstance().getDeviceBuildVersion();
                // Sends only the MD5 of linkUrls, so any change to the tab titles or addresses
                // changes this value.
                paramstr += "&link=" + MD5Util.getMD5(linkUrls);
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
     * Sum of the seven per-type new-message counters shown in the drawer.
     */
    private int allTypeMessageCount() {
        return SjlyUserInfo.getInstance().getNewFriendCount() + SjlyUserInfo.getInstance().getNewReviewCount()
                + SjlyUserInfo.getInstance().getNewDiscoveryCount() + SjlyUserInfo.getInstance().getNewGoodCount()
                + SjlyUserInfo.getInstance().getNewAiteCount() + SjlyUserInfo.getInstance().getNewPrivateMessageCount()
                + SjlyUserInfo.getInstance().getNewFriendTrendCount();
    }






    /**
     * The drawer item is redrawn only when isNeedUpdate reports a change, and a count of zero or
     * less clears the badge with an empty string.
     */
    private void autoUpdateMessage(int newCount, SecondaryDrawerItem item) {
        if (isNeedUpdate(newCount, item.getBadge())) {
            item.withBadge(newCount > 0 ? String.valueOf(newCount) : "");
            drawer.updateItem(item);
        }
    }

    /**
     * Shown only when the user enables update counts and at least one app can be updated.
     */
    private void autoShowAppUpdateNotify() {
        if (SettingItem.getInstance().isShowCanUpdateCount() && LocalAppCache.getInstance().getAppUpdateCount() > 0) {
            String strBody = LocalAppCache.getInstance().getAppUpdateCount() + "个应用可更新";
            // MIUI gets the launcher icon; other systems get the platform sync icon.
            int iconID = NotifyUtil.isMIUI() ? R.mipmap.ic_launcher : android.R.drawable.ic_popup_sync;
            /**
             * 不再提醒
             */
            Intent neverShowIntent = new Intent(getBaseContext(), NotifyBroadcast.class);
            neverShowIntent.putExtra("from", 3001);
            neverShowIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request codes 1 and 5 keep the two PendingIntents distinct; FLAG_UPDATE_CURRENT
            // makes a repeat call replace the extras instead of keeping stale ones.
            PendingIntent neverShowPI = PendingIntent.getBroadcast(getBaseContext(), 1, neverShowIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            /**
             * 跳转应用更新界面
             */
            Intent appUpdateIntent = new Intent(getBaseContext(), AppUpdateActivity.class);
            appUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            appUpdateIntent.putExtra("from", 3001);
            PendingIntent appUpdatePI = PendingIntent.getActivity(getBaseContext(), 5, appUpdateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Notification id 3001 matches the "from" extra passed to both targets.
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
        // Polls only while a user is logged in; each reply updates the message counters and event
        // 23 is sent under TAG_JIFEN so the UI can refresh.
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
        // The first run waits one full interval, and later runs repeat at the same interval from
        // getRsyncMessageTime.
        Timer timer = new Timer();
        timer.schedule(task, AppConfig.getInstance().getRsyncMessageTime(),
                AppConfig.getInstance().getRsyncMessageTime());
    }


    /**
     * Builds a two-item chooser: position 0 is QQ and position 1 is WeChat, each labelled "unbind"
     * with the bound name in parentheses when bound, or "bind" otherwise.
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
                                // A bound account is unbound through ReportActivity, but only for
                                // a logged-in user; without a login the user is sent to
                                // LoginActivity first.
                                if (SjlyUserInfo.getInstance().isBindQQ()) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                        Intent intent = new Intent(HomeActivity.this, ReportActivity.class);
                                        intent.putExtra("yemian", "解绑社交qq");
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    // Binding goes through LoginActivity with comefrom 3005 for
                                    // QQ; WeChat below uses 3007.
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
     * Pager adapter over the activity's fragments and pageTitles lists; both lists must stay the
     * same length, since getCount reads one and getPageTitle indexes the other.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        private long baseId = 0l;
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }


        /**
         * FragmentPagerAdapter tags and reuses fragments by item id, so moving baseId to a new
         * random value makes every position get a fresh id and the old cached fragments are not
         * handed back for the rebuilt list.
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
            // The id is baseId plus the position, e.g. baseId 12345678 gives ids 12345678,
            // 12345679, … for positions 0, 1, …; ids change only when clear() moves baseId.
            return baseId + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        /**
         * Returning POSITION_NONE for every object makes notifyDataSetChanged drop and re-add all
         * pages instead of keeping existing ones in place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


}
