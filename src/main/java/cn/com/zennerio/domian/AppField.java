package cn.com.zennerio.domian;

import cn.com.zennerio.cache.DownFileBean;

import java.util.ArrayList;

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
	
	
	/**
	 * Synchronized, so concurrent callers get distinct ids: the first call returns 1, the next 2.
	 * The int wraps to negative after Integer.MAX_VALUE calls.
	 */
	public static synchronized int getIncreaseNotifyID(){
		return ++notificationId;
	}
}
