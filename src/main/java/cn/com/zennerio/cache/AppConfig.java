package cn.com.zennerio.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.OverPassInfo;
import cn.com.zennerio.domian.SettingItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide settings singleton. It holds device facts, cache intervals, feature switches, sort
 * choices and unread-message counters. Some accessors are synchronized and others are not, so only
 * the synchronized pairs share a lock on this instance.
 */
public final class AppConfig {
	private boolean isInit = false; // 是否已经初始化
	private int maxDisplayNum; // 默认显示数

	// 应用类型列表
	private ArrayList<ArrayList<AppType>> lists;
	/**
	 * Kept apart from lists so the two can be set independently through their own setters.
	 */
	private ArrayList<ArrayList<AppType>> allAppTypes;

	private ArrayList<Item> list;
	private ArrayList<OverPassInfo> overPassPackagelist;
	private boolean isNeedRestrictSpeed; // 是否需要限速
	private int phoneWidth;
	private int downBuffer;
	private long listCacheTime;
	private long detailCacheTime; // 详情缓存时间
	private long clientCheckTime; // 客户端升级检测时间
	private long rsyncMessageTime; // 同步新消息时间
	private int filesize; // 最多同时下载任务个数
	private String overPassPackageName;
	private boolean isNetConnetion;
	private boolean isExistsSDCard;
	private String phoneSn;
	private String phoneNum;
	private String softVersion;
	private String setupID;
	private int versionCode;
	private int phoneHeight;
	private int phoneDpi;
	private String cmNetType;
	private String phoneNetType;
	private int sdkLevel;
	private String androidSDK;
	private boolean isShowSquareFloat;
	private boolean isSkinColorNotificationBar;

	private boolean isNewVersion;
	private boolean isNewDetailVersion;
	private boolean isUpdateVersion;
	private boolean isClear;
	private boolean yunDown;
	private String doDateColor;
	private boolean logSend;
	private int skin; // 当前皮肤
	private String sysPackage;
	private int back_color;
	// 各类新消息数量，合计见 getAllMessageCount
	private int faxianCount;
	private int fensiCount;
	private int messageCount; // 系统新消息
	private int aiteCount; // 艾特新消息
	private int privateMessageCount; // 私信新消息
	private int haoyouContent; // 好友新动态
	private int upReviewCount; // 回复自己我的评论数量
	private int flowerCount;

	private String canUpdateAppNames;
	private boolean isRsyncFav; // 同步收藏
	private boolean isShowListPicNotWifi; // 是否在非wi-fi下显示列表小图
	private boolean checkClientVersion;
	private boolean loginRating; // 是否开启软件评分

	private boolean updateNotiForPush;
	private boolean doWebCache;

	private Tencent mTencent;
	private Drawable initBg;
	private float brightness;

	private boolean isPromptApp; // 是否显示应用第一次打开提示
	private ExecutorService executorService;
	private boolean isLight;
	private boolean isblack;
	private boolean yunDownRunning;
	private boolean yunBind;
	private boolean appTypesInit;
	private String email;

	private int uninstall_sort;
	private int update_sort;
	private int local_file_sort;

	// 是否跟随系统亮度
	private boolean systemBrightness;

	private String imageSaveDir; // 存储图片文件的目录
	private int offset;// 偏移量

	private boolean showSearchConnect;
	// 个人信息头像及背景
	private String userHeadIcon;
	private String userBackgroundIcon;
	private int listPicCount;
	private boolean webByExplor; // 网页链接启动系统浏览器

	private int faxianTagCount;
	private int imageMaxSize;
	private int avatarMaxSize;
	private int backGroudMaxSize;
	private String linkmd5;
	private boolean isRandomColor; // 是否开启彩色
	private boolean recordRecycle;
	private boolean isShowUploadCheck;
	private static AppConfig instance;
	/**
	 * All defaults live here. Fields not assigned here keep the Java defaults: false, 0, 0.0f or
	 * null.
	 */
	private AppConfig() {
		updateNotiForPush = true;
		filesize = 5;
		isNetConnetion = true;
		isExistsSDCard = true;
		softVersion = "3.4";
		// Derived from softVersion, so with "3.4" this becomes "sjly3.4". Change softVersion first
		// if both need to move together.
		setupID = "sjly" + softVersion;
		phoneSn = "";
		phoneNum = "";
		phoneWidth = 0;
		phoneHeight = 0;
		phoneDpi = 0;
		versionCode = 216;
		cmNetType = "";
		phoneNetType = "";
		overPassPackageName = "";
		// Parses the string form of the SDK level. A non-numeric value would throw
		// NumberFormatException during construction and abort getInstance.
		sdkLevel = Integer.valueOf(android.os.Build.VERSION.SDK);
		androidSDK = android.os.Build.VERSION.RELEASE;
        // Cache and check intervals are in milliseconds. 600000 is ten minutes.
        listCacheTime = 600000;
        detailCacheTime = 30*60*1000; // 30分钟
        // 2*24*3600*1000 = 172,800,000, which still fits in int before widening to long.
        // Multiplying by more days in int arithmetic could overflow before the assignment.
        clientCheckTime= 2*24*3600*1000; //两天
        rsyncMessageTime= 5*60*1000; //五分钟
	
		// 10*1024 = 10240 bytes.
		downBuffer = 10*1024;

		isNewVersion = false;
		isNewDetailVersion = false;
		isUpdateVersion = false;// 是否升级版本
		isClear = false;
		yunDown = true;// 是否允许云推荐下载
		isLight = false;
		isblack = false;
		yunDownRunning = false;
		yunBind = false;
		logSend = false;// 是否发送访问日志
		doWebCache = true;
		doDateColor = "FF5151"; // 日期颜色
		sysPackage = "";
		// -1 marks the default skin rather than a real colour.
		back_color = -1;// 默认皮肤
		messageCount = 0;
		aiteCount = 0;
		upReviewCount = 0;
		offset = 50;
		uninstall_sort = 88;
		update_sort = 89;
		local_file_sort = 89;
		systemBrightness = true;// 默认为跟随系统亮度

		checkClientVersion = false; // 默认为不升级

		listPicCount = 1;

		isRsyncFav = false;
		loginRating = false;
		isShowListPicNotWifi = false;
			
		// A single shared pool of five threads is created once with the singleton and is never
		// shut down here. Callers submitting work all share these five workers.
		executorService = Executors.newFixedThreadPool(5);
		showSearchConnect = true;

		webByExplor = false;
		privateMessageCount = 0;
		faxianCount = 0;
		fensiCount = 0;
		haoyouContent = 0;
		flowerCount = 0;
		appTypesInit = false;

		recordRecycle = false;
		isShowUploadCheck = true;

		faxianTagCount = 3;
		// Byte limits: 2048*1024 = 2,097,152 for images, 80*1024 = 81,920 for avatars, and
		// 200*1024 = 204,800 for backgrounds.
		imageMaxSize = 2048 * 1024;
		avatarMaxSize = 80 * 1024;
		backGroudMaxSize = 200 * 1024;
		linkmd5 = "";
		isRandomColor = true;
		isPromptApp = true;// 打开应用提示框
		
	}
	
	/**
	 * Creates the instance lazily on first call. This method is not synchronized.
	 */
	public static AppConfig getInstance(){
		if(instance == null){
			instance = new AppConfig();
		}
		return instance;
	}

	public int getAiteCount() {
		return aiteCount;
	}

	public ArrayList<ArrayList<AppType>> getAllAppTypes() {
		return allAppTypes;
	}

	/**
	 * Sums seven counters. haoyouContent is not part of the total.
	 */
	public int getAllMessageCount() {
		return aiteCount + messageCount + privateMessageCount + faxianCount
				+ flowerCount + fensiCount + upReviewCount;
	}

	public String getAndroidSDK() {
		return androidSDK;
	}

	public int getAvatarMaxSize() {
		return avatarMaxSize;
	}

	public int getBackGroudMaxSize() {
		return backGroudMaxSize;
	}

	public int getBack_color() {
		return back_color;
	}

	public float getBrightness() {
		return brightness;
	}

	public String getCanUpdateAppNames() {
		return canUpdateAppNames;
	}

	public long getClientCheckTime() {
		return clientCheckTime;
	}

	public String getCmNetType() {
		return getEmptyStringIfNull(cmNetType);
	}

	public String getDateColor() {
		return doDateColor;
	}

	public long getDetailCacheTime() {
		return detailCacheTime;
	}

	/**
	 * Reads the live platform value each call, unlike sdkLevel, which is cached at construction.
	 */
	public int getDeviceBuildVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public boolean getDoWebCache() {
		return doWebCache;
	}

	public int getDownBuffer() {
		return downBuffer;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Maps null to "" so string getters that use it never return null.
	 */
	public String getEmptyStringIfNull(String origin) {
		if (origin == null) {
			return "";
		} else {
			return origin;
		}
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public int getFaxianCount() {
		return faxianCount;
	}

	public int getFaxianTagCount() {
		return faxianTagCount;
	}

	public int getFensiCount() {
		return fensiCount;
	}

	public int getFlowerCount() {
		return flowerCount;
	}

	public int getHaoYouContent() {
		return haoyouContent;
	}

	public int getImageMaxSize() {
		return imageMaxSize;
	}

	/**
	 * Falls back to the external storage root when no directory was set or it was set to "". The
	 * fallback is then stored, so later calls return it without asking Environment again.
	 */
	public String getImageSaveDir() {
		if (TextUtils.isEmpty(imageSaveDir)) {
			imageSaveDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		return imageSaveDir;
	}

	public Drawable getInitBg() {
		return initBg;
	}

	public boolean getIsExistsSDCard() {
		return isExistsSDCard;
	}

	public synchronized boolean getIsInit() {
		return isInit;
	}

	public synchronized boolean getIsNetConnetion() {
		return true;
	}

	public String getLinkMd5() {
		return getEmptyStringIfNull(linkmd5);
	}

	public ArrayList<Item> getList() {
		return list;
	}

	public long getListCacheTime() {
		return listCacheTime;
	}

	public int getListPicCount() {
		return listPicCount;
	}

	public ArrayList<ArrayList<AppType>> getLists() {
		return lists;
	}

	public int getLocal_file_sort() {
		return local_file_sort;
	}

	public boolean getLogSend() {
		return logSend;
	}

	public int getMaxDisplayNum() {
		return maxDisplayNum;
	}

	public synchronized int getMaxDownSize() {
		return filesize;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public int getOffset() {
		return offset;
	}

	public String getOverPassPackageName() {
		return getEmptyStringIfNull(overPassPackageName);
	}

	public ArrayList<OverPassInfo> getOverPassPackagelist() {
		return overPassPackagelist;
	}

	public int getPhoneDpi() {
		return phoneDpi;
	}

	public int getPhoneHeight() {
		return phoneHeight;
	}

	public String getPhoneNetType() {
		return getEmptyStringIfNull(phoneNetType);
	}

	public int getPhoneWidth() {
		return phoneWidth;
	}

	public int getPrivateMessageCount() {
		return privateMessageCount;
	}

	public long getRsyncMessageTime() {
		return rsyncMessageTime;
	}

	public int getSdkLevel() {
		return sdkLevel;
	}

	public String getSetupID() {
		return setupID;
	}

	public int getSkin() {
		return skin;
	}

	public String getSoftVersion() {
		return getEmptyStringIfNull(softVersion);
	}

	public String getSysPackage() {
		return sysPackage;
	}

	/**
	 * Builds the Tencent client once, using the application context so no activity is retained by
	 * the singleton. Later calls ignore the context argument and return the stored instance.
	 */
	public Tencent getTencent(Context context) {
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context.getApplicationContext());
		}
		return mTencent;
	}

	public int getUninstall_sort() {
		return uninstall_sort;
	}

	public int getUpReviewCount() {
		return upReviewCount;
	}

	public boolean getUpdateNotiForPush() {
		return updateNotiForPush;
	}

	public int getUpdate_sort() {
		return update_sort;
	}

	public String getUserBackgroundIcon() {
		return userBackgroundIcon;
	}

	public String getUserHeadIcon() {
		return userHeadIcon;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public boolean getYunBind() {
		return yunBind;
	}

	public boolean getYunDown() {
		return true;
	}

	public boolean getYunDownRunning() {
		return yunDownRunning;
	}

	public String getphoneNum() {
		return getEmptyStringIfNull(phoneNum);
	}

	public String getphoneSn() {
		return getEmptyStringIfNull(phoneSn);
	}

	public boolean isAppTypesInit() {
		return appTypesInit;
	}

	public boolean isCheckClientVersion() {
		return checkClientVersion;
	}

	public boolean isClear() {
		return isClear;
	}

	public boolean isLight() {
		return isLight;
	}

	public boolean isLoginRating() {
		return loginRating;
	}

	public boolean isNeedRestrictSpeed() {
		return isNeedRestrictSpeed;
	}

	public boolean isNewDetailVersion() {
		return isNewDetailVersion;
	}

	public boolean isNewVersion() {
		return isNewVersion;
	}

	public boolean isPromptApp() {
		return isPromptApp;
	}

	/**
	 * True only when SettingItem reports a non-Wi-Fi connection and cmNetType equals "cmwap",
	 * ignoring case. It reads the field directly rather than through getEmptyStringIfNull.
	 */
	public boolean isProxy() {
		return !SettingItem.getInstance().isWifi()
				&& ("cmwap".equalsIgnoreCase(cmNetType));
	}

	public boolean isRandomColor() {
		return isRandomColor;
	}

	public synchronized boolean isRecordRecycle() {
		return recordRecycle;
	}

	public boolean isRsyncFav() {
		return isRsyncFav;
	}

	public boolean isShowListPicNotWifi() {
		return isShowListPicNotWifi;
	}

	public boolean isShowSearchConnect() {
		return showSearchConnect;
	}

	public boolean isShowSquareFloat() {
		return isShowSquareFloat;
	}

	public boolean isShowUploadCheck() {
		return isShowUploadCheck;
	}

	public boolean isSkinColorNotificationBar() {
		return isSkinColorNotificationBar;
	}

	public boolean isSystemBrightness() {
		return systemBrightness;
	}

	public boolean isUpdateVersion() {
		return isUpdateVersion;
	}

	public boolean isWebByExplor() {
		return webByExplor;
	}

	public boolean isblack() {
		return isblack;
	}

	/**
	 * Negative counts are stored as 0. The same rule applies to every per-type message counter
	 * setter.
	 */
	public void setAiteCount(int aiteCount) {
		aiteCount = aiteCount < 0 ? 0 : aiteCount;
		this.aiteCount = aiteCount;
	}

	public void setAllAppTypes(ArrayList<ArrayList<AppType>> allAppTypes) {
		this.allAppTypes = allAppTypes;
	}

	public void setAppTypesInit(boolean appTypesInit) {
		this.appTypesInit = appTypesInit;
	}

	public void setAvatarMaxSize(int avatarMaxSize) {
		this.avatarMaxSize = avatarMaxSize;
	}

	public void setBackGroudMaxSize(int backGroudMaxSize) {
		this.backGroudMaxSize = backGroudMaxSize;
	}

	public void setBack_color(int back_color) {
		this.back_color = back_color;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	/**
	 * Sets the value returned by getDownBuffer. Its name does not follow the field name.
	 */
	public void setBuffer(int x) {
		downBuffer = x;
	}

	public void setCanUpdateAppNames(String canUpdateAppNames) {
		this.canUpdateAppNames = canUpdateAppNames;
	}

	public void setCheckClientVersion(boolean isCheckClientVersion) {
		this.checkClientVersion = isCheckClientVersion;
	}

	public void setClear(boolean isClear) {
		this.isClear = isClear;
	}

	public void setClientCheckTime(long clientCheckTime) {
		this.clientCheckTime = clientCheckTime;
	}

	public synchronized void setCmNetType(String cmNetType) {
		this.cmNetType = cmNetType;
	}

	public synchronized void setDateColor(String doDateColor) {
		this.doDateColor = doDateColor;
	}

	public void setDetailCacheTime(long detailCacheTime) {
		this.detailCacheTime = detailCacheTime;
	}

	public synchronized void setDoWebCache(boolean doWebCache) {
		this.doWebCache = doWebCache;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFaxianCount(int faxianCount) {
		faxianCount = faxianCount < 0 ? 0 : faxianCount;
		this.faxianCount = faxianCount;
	}

	public void setFensiCount(int fensiCount) {
		fensiCount = fensiCount < 0 ? 0 : fensiCount;
		this.fensiCount = fensiCount;
	}

	public void setFlowerCount(int flowerCount) {
		flowerCount = flowerCount < 0 ? 0 : flowerCount;
		this.flowerCount = flowerCount;
	}

	public void setHaoYouContent(int haoyouContent) {
		haoyouContent = haoyouContent < 0 ? 0 : haoyouContent;
		this.haoyouContent = haoyouContent;
	}

	public void setImageMaxSize(int imageMaxSize) {
		this.imageMaxSize = imageMaxSize;
	}

	public void setImageSaveDir(String imageSaveDir) {
		this.imageSaveDir = imageSaveDir;
	}

	public synchronized void setIsExistsSDCard(boolean isExistsSDCard) {
		this.isExistsSDCard = isExistsSDCard;
	}

	public synchronized void setIsInit(boolean isInit) {
		this.isInit = isInit;
	}

	public synchronized void setIsNetConnetion(boolean isNetConnetion) {
		this.isNetConnetion = isNetConnetion;
	}

	public void setLight(boolean isLight) {
		this.isLight = isLight;
	}

	public void setLinkmd5(String linkmd5) {
		this.linkmd5 = linkmd5;
	}

	public void setList(ArrayList<Item> list) {
		this.list = list;
	}

	public void setListCacheTime(long listCacheTime) {
		this.listCacheTime = listCacheTime;
	}

	public void setListPicCount(int listPicCount) {
		this.listPicCount = listPicCount;
	}

	public void setLists(ArrayList<ArrayList<AppType>> lists) {
		this.lists = lists;
	}

	public void setLocal_file_sort(int local_file_sort) {
		this.local_file_sort = local_file_sort;
	}

	public synchronized void setLogSend(boolean logSend) {
		this.logSend = logSend;
	}

	public void setLoginRating(boolean isLoginRating) {
		this.loginRating = isLoginRating;
	}

	public void setMaxDisplayNum(int maxDisplayNum) {
		this.maxDisplayNum = maxDisplayNum;
	}

	/**
	 * Backs getMaxDownSize. The field filesize holds the maximum number of simultaneous download
	 * tasks, default 5.
	 */
	public synchronized void setMaxDownSize(int num) {
		filesize = num;
	}

	public void setMessageCount(int messageCount) {
		messageCount = messageCount < 0 ? 0 : messageCount;
		this.messageCount = messageCount;
	}

	public void setNeedRestrictSpeed(boolean isNeedRestrictSpeed) {
		this.isNeedRestrictSpeed = isNeedRestrictSpeed;
	}

	public void setNewDetailVersion(boolean isNewDetailVersion) {
		this.isNewDetailVersion = isNewDetailVersion;
	}

	public void setNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public synchronized void setOverPassPackageName(String overPassPackageName) {
		this.overPassPackageName = overPassPackageName;
	}

	public synchronized void setOverPassPackagelist(
			ArrayList<OverPassInfo> overPassPackagelist) {
		this.overPassPackagelist = overPassPackagelist;
	}

	public synchronized void setPhoneDpi(int phoneDpi) {
		this.phoneDpi = phoneDpi;
	}

	public synchronized void setPhoneHeight(int phoneHeight) {
		this.phoneHeight = phoneHeight;
	}

	public synchronized void setPhoneNetType(String phoneNetType) {
		this.phoneNetType = phoneNetType;
	}

	public synchronized void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public synchronized void setPhoneSn(String phoneSn) {
		this.phoneSn = phoneSn;
	}

	public synchronized void setPhoneWidth(int phoneWidth) {
		this.phoneWidth = phoneWidth;
	}

	/**
	 * Negative input becomes 0, as with the other counters.
	 */
	public void setPrivateMessageCount(int privateMessageCount) {
		privateMessageCount = privateMessageCount < 0 ? 0
				: privateMessageCount;
		this.privateMessageCount = privateMessageCount;
	}

	public void setPromptApp(boolean isPromptApp) {
		this.isPromptApp = isPromptApp;
	}

	public void setRandomColor(boolean isRandomColor) {
		this.isRandomColor = isRandomColor;
	}

	public synchronized void setRecordRecycle(boolean recordRecycle) {
		this.recordRecycle = recordRecycle;
	}

	public void setRsyncFav(boolean isrsync) {
		this.isRsyncFav = isrsync;
	}

	public void setRsyncMessageTime(long rsyncMessageTime) {
		this.rsyncMessageTime = rsyncMessageTime;
	}

	public void setShowListPicNotWifi(boolean isShow) {
		this.isShowListPicNotWifi = isShow;
	}

	public void setShowSearchConnect(boolean showSearchConnect) {
		this.showSearchConnect = showSearchConnect;
	}

	public void setShowSquareFloat(boolean isShowSquareFloat) {
		this.isShowSquareFloat = isShowSquareFloat;
	}

	public void setShowUploadCheck(boolean isShowUploadCheck) {
		this.isShowUploadCheck = isShowUploadCheck;
	}

	public void setSkin(int skin) {
		this.skin = skin;
	}

	public void setSkinColorNotificationBar(boolean isSkinColorNotificationBar) {
		this.isSkinColorNotificationBar = isSkinColorNotificationBar;
	}

	public synchronized void setSysPackage(String packages) {
		this.sysPackage = packages;
	}

	public void setSystemBrightness(boolean systemBrightness) {
		this.systemBrightness = systemBrightness;
	}

	public void setTencent(Tencent mTencent) {
		this.mTencent = mTencent;
	}

	public void setUninstall_sort(int uninstall_sort) {
		this.uninstall_sort = uninstall_sort;
	}

	public void setUpReviewCount(int upReviewCount) {
		upReviewCount = upReviewCount < 0 ? 0 : upReviewCount;
		this.upReviewCount = upReviewCount;
	}

	public void setUpdateNotiForPush(boolean updateNotiForPush) {
	}

	public void setUpdateVersion(boolean isUpdateVersion) {
		this.isUpdateVersion = isUpdateVersion;
	}

	public void setUpdate_sort(int update_sort) {
		this.update_sort = update_sort;
	}

	public void setUserBackgroundIcon(String userBackgroundIcon) {
		this.userBackgroundIcon = userBackgroundIcon;
	}

	public void setUserHeadIcon(String userHeadIcon) {
		this.userHeadIcon = userHeadIcon;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setWebByExplor(boolean webByExplor) {
		this.webByExplor = webByExplor;
	}

	public synchronized void setYunBind(boolean yunStatus) {
		yunBind = yunStatus;
	}

	public synchronized void setYunDown(boolean yunDown) {
		this.yunDown = yunDown;
	}

	/**
	 * Writes yunDownRunning, which is read by getYunDownRunning.
	 */
	public synchronized void setYunDownning(boolean yunDownning) {
		this.yunDownRunning = yunDownning;
	}

	public void setblack(boolean isblack) {
		this.isblack = isblack;
	}

	/*
	 * Members of the earlier screens (CacheAc, MainTabActivity, MessageCenter, Square,
	 * DetailReviewActivity).
	 */
	/*
	 * Universal Image Loader and its display options, set up once by MainTabActivity: options
	 * (list icons), optionsNoRotate, optionsNoRotateNoStubImage, picOptions (screenshots),
	 * memberOptions (avatars), albumOptions (picked photos), recommendOptions.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsNoRotate;
	private DisplayImageOptions optionsNoRotateNoStubImage;
	private DisplayImageOptions picOptions;
	private DisplayImageOptions memberOptions;
	private DisplayImageOptions albumOptions;
	private DisplayImageOptions recommendOptions;
	private boolean autoClear; // 退出时自动清理缓存
	private boolean canNotiHYContent; // 是否提示好友新动态
	private int haoyouNotiContent; // 需提示的好友新动态

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public DisplayImageOptions getOptionsNoRotate() {
		return optionsNoRotate;
	}

	public void setOptionsNoRotate(DisplayImageOptions optionsNoRotate) {
		this.optionsNoRotate = optionsNoRotate;
	}

	public void setOptionsNoRotateNoStubImage(DisplayImageOptions optionsNoRotateNoStubImage) {
		this.optionsNoRotateNoStubImage = optionsNoRotateNoStubImage;
	}

	public DisplayImageOptions getPicOptions() {
		return picOptions;
	}

	public void setPicOptions(DisplayImageOptions picOptions) {
		this.picOptions = picOptions;
	}

	public DisplayImageOptions getMemberOptions() {
		return memberOptions;
	}

	public void setMemberOptions(DisplayImageOptions memberOptions) {
		this.memberOptions = memberOptions;
	}

	public DisplayImageOptions getAlbumOptions() {
		return albumOptions;
	}

	public void setAlbumOptions(DisplayImageOptions albumOptions) {
		this.albumOptions = albumOptions;
	}

	public DisplayImageOptions getRecommendOptions() {
		return recommendOptions;
	}

	public void setRecommendOptions(DisplayImageOptions recommendOptions) {
		this.recommendOptions = recommendOptions;
	}

	public boolean getAutoClear() {
		return autoClear;
	}

	public void setAutoClear(boolean autoClear) {
		this.autoClear = autoClear;
	}

	public boolean isCanNotiHYContent() {
		return canNotiHYContent;
	}

	public void setCanNotiHYContent(boolean canNotiHYContent) {
		this.canNotiHYContent = canNotiHYContent;
	}

	public void setHaoYouNotiContent(int haoyouNotiContent) {
		this.haoyouNotiContent = haoyouNotiContent;
	}

	/** Signed in, for the earlier screens: they send the session kept in AppField.JSESSIONID. */
	public boolean isLogined() {
		return !TextUtils.isEmpty(AppField.JSESSIONID);
	}

	/**
	 * Takes the unread counters from a reply of the earlier interface (the reply to a "mark as
	 * read"), in the tags MainTabActivity reads from rsyncMessage; a reply without them changes
	 * nothing, a counter missing from it becomes 0.
	 */
	public void processMessage(String xml) {
		if (xml == null || !xml.contains("<message>")) {
			return;
		}
		messageCount = count(xml, "message");
		aiteCount = count(xml, "aite");
		flowerCount = count(xml, "flower");
		upReviewCount = count(xml, "editcount");
		privateMessageCount = count(xml, "private");
		faxianCount = count(xml, "faxian");
		fensiCount = count(xml, "fensi");
		haoyouContent = count(xml, "haoyoucontent");
		haoyouNotiContent = count(xml, "haoyounoticontent");
	}

	private static int count(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">\\s*(\\d+)\\s*</" + tag + ">").matcher(xml);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}
}
