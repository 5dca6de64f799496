package cn.com.zennerio.domian;

import android.view.View;

import cn.com.zennerio.cache.DownFileBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Global mutable state shared across screens. Nothing here is synchronized except the notification
 * counter, so the lists and strings should only be touched from one thread.
 */
public class AppField {  
	public static boolean isRunPublic=false;
	public static boolean isRunPublic_yyj=false;
	public static String replyText;
	public static ArrayList<String> replyLocalImages;
	public static ArrayList<String> tempPublicLocalImages;
	public static ArrayList<String> tempPublicLocalImages_lt;
	public static ArrayList<String> tempPublicLocalImages_yyj;
	public static ArrayList<String> tempLocalImages;
	public static ArrayList<String> tempLocalImages_lt;
	public static ArrayList<Item> tempTags;
	public static ArrayList<Item> tempTags_lt;
	public static ArrayList<Item> tempTags_yyj;
	public static String tempPublicText;
	public static String tempPublicText_lt;
	public static String tempPublicText_yyj;
	public static String tempPublicbiaoti_yyj;
	
	public static String tempText;
	public static ArrayList<ApplicationItemInfo> apps;
	public static ArrayList<ApplicationItemInfo> apps_yyj;
	public static ArrayList<ApplicationItemInfo> apps_yyj_add;
	public static ArrayList<ApplicationItemInfo> apps_yunbeifen;
	public static ArrayList<APKFileInfo> apks;
	
	//是否是喜欢列表页的部分数据发生变化
	public static boolean isCollectionAppChange=false;
	public static boolean isCollectionSpecailChange=false;
	//需要更新的应用
	public static ArrayList<DownFileBean> needUpdateSofts;
	//当下载一个应用时，暂时将其存到该临时变量
	public static Item tempApk;
	public static Item tempApk_yyj;
	/**是否是下载列表页置顶任务 */
	public static boolean isDownloadListTopTask;
	//自增的通知ID
	private static int notificationId=0;

	/*
	 * State of the earlier screens (MainTabActivity, ManageAc, Square, DetailActivity...), which
	 * keep the session and the screen measures here rather than in SjlyUserInfo and AppConfig.
	 */
	/** The Android API level, sent as "sdk" with the earlier list requests. */
	public static final int VERSION = android.os.Build.VERSION.SDK_INT;
	public static String JSESSIONID;
	public static String username;
	public static String userid;
	public static String nickname;
	public static String YunUser;
	public static boolean autoUser;
	public static int osLevel;
	public static float scale;
	public static int PhoneWidth;
	public static int phoneHeight;
	public static int albumWidth;
	public static int title_height;
	public static int bottom_height;
	public static int detail_down_height;
	public static int commentMarginLeft;
	public static int downloadlist_maxnum;
	public static int textSize;
	public static int currentType;
	public static int managerCuurentUI;
	public static boolean isComeFromNotifi;
	public static boolean isCollectionNeedRefresh;
	public static boolean downloadedAppIsEditModel;
	public static boolean uninstallUiIsEdit;
	public static boolean updateUiIsEdit;
	/** Items chosen on one screen for the progress screen that acts on them. */
	public static ArrayList<Item> tempItems;
	/** Open detail screens: their AppInfo and (below API 14) their pager, by HandlerID. */
	public static HashMap<Long, AppInfo> apps_map = new HashMap<Long, AppInfo>();
	public static HashMap<Long, View> viewpHashMap = new HashMap<Long, View>();
	/** Number of detail screens open. */
	public static int currentDetailAppCount;
	
	
	/**
	 * Synchronized, so concurrent callers get distinct ids: the first call returns 1, the next 2.
	 * The int wraps to negative after Integer.MAX_VALUE calls.
	 */
	public static synchronized int getIncreaseNotifyID(){
		return ++notificationId;
	}
}
