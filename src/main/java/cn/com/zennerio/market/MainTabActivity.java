/*
 * Runs the app's main tabbed screen. It stops at once when external storage is not mounted.
 * Otherwise it loads saved settings into shared singletons, starts a background service, sets up
 * the image loader and builds five tabs, each hosting a child activity launched from an Intent.
 * Background work runs on raw threads or on AppConfig's executor: the update check, message
 * polling, favourite and rating sync, and loading of downloads and local APKs. Each job reports
 * back by sending numbered messages to mainHandlerForApp, which updates badges, toasts, skin
 * colours and brightness. The settings field is a preferences handle that methods reopen when null
 * and set back to null after each commit.
 */
package cn.com.zennerio.market;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.cache.DownloadDB;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.Dialog_part;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManager;
import cn.com.zennerio.noti.ServiceManager;
import cn.com.zennerio.service.InstallAndUninstallListener;
import cn.com.zennerio.service.MarketService;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.HistorySearchUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.example.facedemo.FaceConversionUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * As a TabActivity, getTabHost and getTabWidget resolve the tab host inside activity_main, and
 * each tab's content is a separate child activity.
 */
public class MainTabActivity extends TabActivity {

	private final static String TAG = "FxService";
	private SystemBarTintManager tintManager;
	private ImageView noti, wallpaper, search, download, add;
	/**
	 * isFirstShowNoti lets the update-count message 4 show the upgrade notification at most once
	 * per activity instance; message 57 calls showNoti without this guard.
	 */
	private boolean isFirst, isFirstShowNoti;
	private TextView updateTextview, user, downloadNum, hasMessage, jumpDownload;
	private ViewGroup navigation;
	private DownLoadUtils utils;
	private LayoutInflater inflater;
	private Intent connetion;
	private ArrayList<String> hisArrays;
	private SharedPreferences settings;
	private android.content.SharedPreferences.Editor editor;
	/**
	 * Assigned only inside showNoti, so it stays null until the first upgrade notification has
	 * been posted.
	 */
	public static NotificationManager notificationManager;
	private WindowManager.LayoutParams params, wmParams;
	private TabHost tabHost;
	private TabWidget tabWidget;
	private ArrayList<ArrayList<AppType>> lists;
	/**
	 * Filled by getTabItemView in tab order, so message 104 can restyle every tab indicator when
	 * the skin changes.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	private View view1, view2, view3, view4, view5, view6;
	/**
	 * tabs, titles, iamgeViews and Class are parallel arrays indexed by tab position 0 to 4. The
	 * tab IDs here are the strings onTabChanged compares, and the loop in iniField uses
	 * titles.length as its bound, so all four arrays must keep the same length and order.
	 */
	private String[] tabs = { "index", "soft", "game", "member", "manager" };
	private String[] titles = { "首页", "软件", "游戏", "发现", "管理" };
	private int[] iamgeViews = { R.drawable.ic_index, R.drawable.ic_soft, R.drawable.ic_game, R.drawable.white_discovery, R.drawable.ic_manager };
	private Class[] Class = { AppTypes.class, AppTypes.class, AppTypes.class, AllSquare.class, ManageAc.class };
	/**
	 * Holds the ID of the last selected tab and stays empty until the first tab change. Message 3
	 * reads it to keep the download badge hidden while the "member" tab is showing.
	 */
	private String currentTabType = "";
	private SettingUtil stu;
	/**
	 * Set when no connection exists at start-up, so that message 14 reruns checkupdate exactly
	 * once when the network becomes available.
	 */
	private boolean netFail;
	private String[] strings = { "navigation_1", "navigation_2", "navigation_3" };
	/**
	 * Ensures that checkupdate prunes the ignored-package list at most once per activity instance,
	 * even though checkupdate can run several times.
	 */
	private boolean OverPassInit = false;

	/**
	 * Removes this activity from AppManager's tracking, pairing with the addActivity call in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * Setup order matters here. The layout must exist before findView, initAppField must fill
	 * screen metrics before anything reads AppField sizes, and params must be captured before
	 * iniField, because loadAppConfig and message 105 both write brightness into it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		AppConfig.getInstance().setIsInit(true);
		// A window feature has to be requested before setContentView; requesting it afterwards
		// makes the platform throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		findView();
		initAppField();
		params = getWindow().getAttributes();
		iniField();
		// The polling thread starts even when iniField is about to finish the activity for lack of
		// storage; its loop ends once the activity is destroyed.
		rsyncMessage();
		try {
			// The flag is read by reflection because the field exists only on some platform
			// versions. A missing field is ignored silently, leaving the window unchanged, while
			// an access failure is only logged.
			Field needsMenuKey = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
			getWindow().addFlags(needsMenuKey.getInt(null));
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
			Log.w("legacy-menu.example", "Could not access FLAG_NEEDS_MENU_KEY in addLegacyOverflowButton()", e);
		}
	}

	/**
	 * Sets up the rest of the screen after the layout and metrics. Every storage-dependent step
	 * sits inside the external-storage check; without mounted storage the screen shows a toast and
	 * finishes.
	 */
	private void iniField() {
		// Face text loading is started on its own thread so it does not hold up building the tabs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FaceConversionUtil.getInstace().getFileText(getApplication());
			}
		}).start();
		utils = DownLoadUtils.getInstance(MainTabActivity.this);
		inflater = LayoutInflater.from(this);
		// Registering the handler lets other screens and services post numbered messages to this
		// activity through AllHandler.
		AllHandler.getInstance().setMainHandler(mainHandlerForApp);
		if (isCanUseSdCard()) {
			setListener();
			AppField.scale = this.getResources().getDisplayMetrics().density;
			if (settings == null)
				settings = getSharedPreferences("cn.com.zennerio.market_preferences", 0);
			getNetConnetion();

			// netFail is fixed only once, here, from the result getNetConnetion just stored in
			// AppConfig.
			if (!AppConfig.getInstance().getIsNetConnetion())
				netFail = true;
			// loadAppConfig assigns stu, and client_update and isFirstRunNewMarket both
			// dereference stu, so loadAppConfig must stay before them.
			begineService();
			loadAppConfig();
			// Translucent status is applied only from API 19, and only when the user chose a
			// skin-coloured notification bar.
			if (Build.VERSION.SDK_INT >= 19) {
				if (SettingItem.getInstance().isSkinColorNotificationBar()){
					Tools.setTranslucentStatus(this,true);
				}
			}
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(false);
			// The status bar takes the current skin's top colour, the same resource used for the
			// navigation bar in findView and again in message 104.
			tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
			getPhoneSn();
			// checkStorePath runs after loadAppConfig has loaded the saved root path, so it checks
			// the path the user actually chose.
			checkStorePath();
			checkupdate();
			// The image loader and its option sets are placed in AppConfig before any tab activity
			// is created, since those activities read them from there.
			initImageLoad();
			client_update();
			// lists must be built before the loop, because getTabItemIntent reads lists.get(i) for
			// tabs 0 to 2.
			lists = getDefaultLists();
			prepareLoadDownTask();
			InstallAndUninstallListener.registerReceiver(this);
			starPushService();
			int count = titles.length;
			for (int i = 0; i < count; i++) {
				// Each tab's ID comes from tabs, its indicator view from getTabItemView and its
				// content from getTabItemIntent, all at the same index.
				TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabs[i]).setIndicator(getTabItemView(i)).setContent(getTabItemIntent(i));
				tabHost.addTab(tabSpec);
				tabHost.getTabWidget().getChildAt(i).setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getBackgroudSelector());
			}
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {
					// On the "manager" tab, message 129 fills in the user name and message 3
					// refreshes the download badge. On "member", download and its badge are hidden
					// and the add button is shown. Every other tab clears the user label and shows
					// search and download.
					currentTabType = tabId;
					if (tabId.equals("manager")) {
						Tools.sendMessage(mainHandlerForApp, 129);
						search.setVisibility(View.VISIBLE);
						download.setVisibility(View.VISIBLE);
						Tools.sendMessage(mainHandlerForApp, 3);
						add.setVisibility(View.GONE);
					} else if (tabId.equals("member")) {
						user.setText("");
						download.setVisibility(View.GONE);
						downloadNum.setVisibility(View.GONE);
						add.setVisibility(View.VISIBLE);
					} else {
						user.setText("");
						search.setVisibility(View.VISIBLE);
						download.setVisibility(View.VISIBLE);
						Tools.sendMessage(mainHandlerForApp, 3);
						add.setVisibility(View.GONE);
					}
				}
			});
			AppField.currentType = 60;
			search.setClickable(true);
			download.setClickable(true);
			Tools.setContext(this);
			LocalFileDB.getInstance().setContext(this);
			HistorySearchUtils.getInstance(this).initHistorySearch();
			// isFirstRunNewMarket also stores the current version code, so rating sync and
			// firstRunning run only on the first launch after the installed version number rises.
			if (isFirstRunNewMarket()) {
				rsyncRating();
				firstRunning();
			}
			// Favourite sync repeats on each start until rsyncFav has stored its completion flag.
			if (!AppConfig.getInstance().isRsyncFav())
				rsyncFav();
			getFileMD5();
			prepareLoadLocalApk();
		} else {
			// A duration of 0 equals Toast.LENGTH_SHORT. finish follows, so nothing after the
			// storage check runs without mounted storage.
			Toast.makeText(this, "存储目录不可用，请检查SD卡是否连接", 0).show();
			finish();
		}
	}

	/**
	 * On screens under 600 pixels tall, this changes the uninstall sort from 90 to 88, both in
	 * AppConfig and in the saved "uninstall_sort". Any other saved value is left alone, and any
	 * exception is swallowed.
	 */
	public void firstRunning() {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			public void run() {
				try {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					if (dm.heightPixels < 600) {
						if (AppConfig.getInstance().getUninstall_sort() == 90) {
							AppConfig.getInstance().setUninstall_sort(88);
							if (settings == null)
								settings = getSharedPreferences("cn.com.zennerio.market_preferences", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("uninstall_sort", 88);
							editor.commit();
							settings = null;
						}
					}
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * Builds three lists of three AppType entries each: index 0 for the first tab, 1 for software
	 * and 2 for games. The software and game lists reuse one base URL, with "&sort=time" for the
	 * first entry and "&sort=hot" for the third. The outer order must match tab positions 0 to 2.
	 */
	private ArrayList<ArrayList<AppType>> getDefaultLists() {
		ArrayList<ArrayList<AppType>> lists = new ArrayList<ArrayList<AppType>>();
		for (int i = 0; i < 3; i++) {
			ArrayList<AppType> appTypes = new ArrayList<AppType>();
			if (i == 0) {
				AppType appType = new AppType("最新", SJLYURLS.getInstance().getNewApp());
				appTypes.add(appType);
				AppType appType2 = new AppType("发现", SJLYURLS.getInstance().getIndex());
				appTypes.add(appType2);
				AppType appType3 = new AppType("专题", SJLYURLS.getInstance().getNecessary());
				appTypes.add(appType3);
			} else if (i == 1) {
				AppType appType = new AppType("更新", SJLYURLS.getInstance().getAllSoftUrl() + "&sort=time");
				appTypes.add(appType);
				AppType appType2 = new AppType("分类", SJLYURLS.getInstance().getSofCategorytUrl());
				appTypes.add(appType2);
				AppType appType3 = new AppType("热门", SJLYURLS.getInstance().getAllSoftUrl() + "&sort=hot");
				appTypes.add(appType3);
			} else {
				AppType appType = new AppType("更新", SJLYURLS.getInstance().getAllGameUrl() + "&sort=time");
				appTypes.add(appType);
				AppType appType2 = new AppType("分类", SJLYURLS.getInstance().getGameCategoryUrl());
				appTypes.add(appType2);
				AppType appType3 = new AppType("热门", SJLYURLS.getInstance().getAllGameUrl() + "&sort=hot");
				appTypes.add(appType3);
			}
			lists.add(appTypes);
		}
		return lists;
	}

	/**
	 * Configures the shared ImageLoader. Its disc cache in the icon directory has no size limit,
	 * it uses three loader threads one step below normal priority, and its frequency-limited
	 * memory cache holds 12 MB. Decoding the same image at several sizes in memory is disabled.
	 */
	private void initImageLoad() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
		ImageLoaderConfiguration cfg = builder.discCache(new UnlimitedDiscCache(LocalDir.getInstance().getIconFile())).threadPriority(Thread.NORM_PRIORITY - 1).threadPoolSize(3)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).memoryCache(new UsingFreqLimitedMemoryCache(12 * 1024 * 1024)) // 12Mb
				.denyCacheImageMultipleSizesInMemory().build();
		// Message 130 destroys the loader before calling this method again, so that init can take
		// the new configuration.
		imageLoader.init(cfg);
		// The default options show default_icon as stub, empty-URI and failure image, cache in
		// memory and on disc, and sub-sample by powers of two. Every option set here decodes with
		// ALPHA_8.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ALPHA_8).considerExifParams(false).build();

		// Same placeholders as the defaults, but this set skips the disc cache, scales exactly and
		// displays without animation.
		DisplayImageOptions optionsNoRotate = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.ALPHA_8).considerExifParams(false).build();

		// Uses gray_user as every placeholder, so user pictures fall back to a blank user image
		// rather than an app icon.
		DisplayImageOptions memberOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.gray_user).showImageForEmptyUri(R.drawable.gray_user).showImageOnFail(R.drawable.gray_user)
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.ALPHA_8)
				.considerExifParams(false).build();

		// Has no stub image, fades each image in over 300 ms and is the only disc-cached set here
		// that honours EXIF orientation.
		DisplayImageOptions picOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ALPHA_8).considerExifParams(true).build();

		// Matches picOptions except that EXIF orientation is ignored.
		DisplayImageOptions recommendOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ALPHA_8).considerExifParams(false)
				.build();

		// Uses the add-picture image as placeholder, keeps images out of the disc cache and
		// honours EXIF orientation.
		DisplayImageOptions albumOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_addpic_unfocused).showImageOnFail(R.drawable.icon_addpic_unfocused).cacheInMemory(true)
				.cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.ALPHA_8).considerExifParams(true)
				.build();

		DisplayImageOptions optionsNoRotateNoStubImage = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ALPHA_8).considerExifParams(false).build();

		// Other screens read these option sets and the loader itself from AppConfig rather than
		// from this activity.
		AppConfig.getInstance().setMemberOptions(memberOptions);
		AppConfig.getInstance().setImageLoader(imageLoader);
		AppConfig.getInstance().setOptions(options);
		AppConfig.getInstance().setOptionsNoRotate(optionsNoRotate);
		AppConfig.getInstance().setOptionsNoRotateNoStubImage(optionsNoRotateNoStubImage);
		AppConfig.getInstance().setPicOptions(picOptions);
		AppConfig.getInstance().setAlbumOptions(albumOptions);
		AppConfig.getInstance().setRecommendOptions(recommendOptions);
	}

	/**
	 * Builds the Intent for tab i, using the activity class from Class[i]. For example, i = 1
	 * opens AppTypes with the software list and navigation false. Tab 3 gets three URLs, two
	 * formed by adding "index" or "thread" to the piazza base, and starts at page 0. Tab 4 gets
	 * its own three-entry list instead of one from lists.
	 */
	private Intent getTabItemIntent(int i) {
		Intent intent = new Intent(this, Class[i]);
		switch (i) {
		case 0:
			intent.putExtra("apptypes", lists.get(i));
			intent.putExtra("navigation", false);
			break;
		case 1:
			intent.putExtra("apptypes", lists.get(i));
			intent.putExtra("navigation", false);
			break;
		case 2:
			intent.putExtra("apptypes", lists.get(i));
			intent.putExtra("navigation", false);
			break;
		case 3:
			intent.putExtra("url1", SJLYURLS.getInstance().getPiazza() + "index");
			intent.putExtra("url2", SJLYURLS.getInstance().getTagEnter());
			intent.putExtra("url3", SJLYURLS.getInstance().getPiazza() + "thread");
			intent.putExtra("index", 0);
			intent.putExtra("navigation", false);
			break;
		case 4:
			ArrayList<AppType> appTypes = new ArrayList<AppType>();
			AppType appType = new AppType("机友力荐", SJLYURLS.getInstance().getAllGameUrl() + "&sort=time");
			appTypes.add(appType);
			AppType appType2 = new AppType("分类", SJLYURLS.getInstance().getAllGameUrl() + "&sort=time");
			appTypes.add(appType2);
			AppType appType3 = new AppType("论坛", SJLYURLS.getInstance().getGameCategoryUrl());
			appTypes.add(appType3);
			intent.putExtra("apptypes", appTypes);
			break;
		}
		return intent;

	}

	/**
	 * Inflates one tab indicator. A missing image view is tolerated but a missing text view is
	 * not. For the fifth tab the view's update TextView is kept in updateTextview, which stays
	 * null until that tab has been built.
	 */
	private View getTabItemView(int i) {
		View view = inflater.inflate(R.layout.tab_item_view_prompt, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		TextView update = (TextView) view.findViewById(R.id.update);
		if (imageView != null)
			imageView.setImageResource(iamgeViews[i]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(titles[i]);
		if (i == 4) {
			updateTextview = update;
		}
		tabViews.add(view);
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isClear = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Tools.ConfirmExit(MainTabActivity.this);
			isClear = true;
		} else {
			isClear = super.onKeyDown(keyCode, event);
		}
		return isClear;
	}

	/**
	 * Must run after setContentView, since it looks up views in activity_main and applies the
	 * current skin's top and bottom backgrounds.
	 */
	private void findView() {
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		noti = (ImageView) findViewById(R.id.noti);
		navigation = (ViewGroup) findViewById(R.id.navigation);
		search = (ImageView) findViewById(R.id.search);
		download = (ImageView) findViewById(R.id.download);
		add = (ImageView) findViewById(R.id.add);
		user = (TextView) findViewById(R.id.user);
		downloadNum = (TextView) findViewById(R.id.download_num);
		hasMessage = (TextView) findViewById(R.id.has_message);
		tabWidget.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getBottomBackgroud());
		navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}

	/**
	 * A single listener instance serves all four buttons and dispatches on the view id.
	 */
	private void setListener() {
		MyOnclickListener listener = new MyOnclickListener();
		add.setOnClickListener(listener);
		search.setOnClickListener(listener);
		noti.setOnClickListener(listener);
		download.setOnClickListener(listener);
	}

	/**
	 * Shows the cached update count on the manager tab badge. A zero or negative count hides the
	 * badge.
	 */
	private void setUpdateNum() {
		int num = LocalAppCache.getInstance().getAppUpdateCount();
		if (num > 0) {
			updateTextview.setText(num + "");
			updateTextview.setVisibility(View.VISIBLE);
		} else {
			updateTextview.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on the executor. It asks for the latest versions of the installed packages, caches the
	 * result for MD5 lookup, counts the entries whose packages are not in the ignore list, and
	 * publishes that count with message 4. Message 82 is sent at the end even when an exception
	 * was caught.
	 */
	public void checkupdate() {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				try {
					// The ignore list is a string of package names, each followed by "|". A null
					// value becomes empty, so every contains test below simply finds nothing.
					String packageNameOverPass = AppConfig.getInstance().getOverPassPackageName();
					if (packageNameOverPass == null) {
						packageNameOverPass = "";
					}
					String localPackageVersion = LocalAppCache.getInstance().getLocalPackageVersion(MainTabActivity.this);
					String requestVersion = LocalAppCache.getInstance().getRequestVersion(MainTabActivity.this);
					String packageVersionResult = AppVersionRequestCache.getInstance().getAppVersionV2(requestVersion);
					String packageVersionMD5Result = packageVersionResult;
					// Wrapping the result in commas lets every entry, the first and last included,
					// be matched in the MD5 cache as ",entry,".
					if (!packageVersionMD5Result.startsWith(",")) {
						packageVersionMD5Result = "," + packageVersionMD5Result;
					}
					if (!packageVersionMD5Result.endsWith(",")) {
						packageVersionMD5Result = packageVersionMD5Result + ",";
					}
					LocalAppCache.getInstance().prepareCacheAppMD5(packageVersionMD5Result);
					int softCounts = 0;
					// Exactly one trailing comma and then one leading comma are stripped, so that
					// split does not produce empty edge entries.
					if (packageVersionResult.endsWith(",")) {
						packageVersionResult = packageVersionResult.substring(0, packageVersionResult.length() - 1);
					}
					if (packageVersionResult.startsWith(",")) {
						packageVersionResult = packageVersionResult.substring(1, packageVersionResult.length());
					}
					// Results of 10 characters or fewer, or results lacking "=" or "|", are
					// treated as no updates, leaving softCounts at 0.
					if (packageVersionResult.length() > 10 && packageVersionResult.indexOf("=") != -1 && packageVersionResult.indexOf("|") != -1) {
						if (packageVersionResult.length() > 10 && packageVersionResult.indexOf("|") != -1) {
							String[] temp = packageVersionResult.split(",");
							softCounts = temp.length;
							String needUpdateApps = "";
							for (int i = 0; i < temp.length; i++) {
								// The package name is the text before the first "|" of each entry.
								// For example, with entries for com.a and com.b and an ignore list
								// of "com.b|", softCounts drops from 2 to 1 and only com.a's label
								// is collected.
								String packageName = temp[i].substring(0, temp[i].indexOf("|"));
								if (!packageNameOverPass.contains(packageName + "|")) {
									needUpdateApps += getProgramNameByPackageName(getApplicationContext(), packageName) + ",";
								} else {
									softCounts--;
								}
							}
							// Drops the final comma. The joined label list is stored only when it
							// is longer than 3 characters.
							if (needUpdateApps.length() > 0)
								needUpdateApps = needUpdateApps.substring(0, needUpdateApps.length() - 1);
							if (needUpdateApps.length() > 3) {
								AppConfig.getInstance().setCanUpdateAppNames(needUpdateApps);
								// The new-app handler is notified only while a message-centre
								// handler is registered.
								if (AllHandler.getInstance().getMessageCenterHandler() != null)
									Tools.sendMessage(AllHandler.getInstance().getNewAppHandler(), 6);
							}
						}
					}
					// Clamped to zero before being cached and sent with message 4, which refreshes
					// the badge through setUpdateNum.
					if (softCounts < 0)
						softCounts = 0;
					LocalAppCache.getInstance().setAppUpdateCount(softCounts);
					Tools.sendMessage(mainHandlerForApp, 4, softCounts);

					if (packageNameOverPass.length() > 1) {
						if (!OverPassInit) {
							// The local list is wrapped in commas so that the test for ",name="
							// matches whole package names only.
							String localPackageVersionCompare = localPackageVersion;
							if (!localPackageVersionCompare.startsWith(",")) {
								localPackageVersionCompare = "," + localPackageVersionCompare;
							}
							if (!localPackageVersionCompare.endsWith(",")) {
								localPackageVersionCompare = localPackageVersionCompare + ",";
							}
							StringTokenizer st2 = new StringTokenizer(packageNameOverPass, "|");
							while (st2.hasMoreTokens()) {
								String str2 = (String) st2.nextElement();
								// An ignored package with no entry in the local package list is
								// dropped from the ignore list, and the shortened list is saved
								// under "overpass_packagename" and in AppConfig. For example,
								// "com.a|com.b|" against ",com.a=3," becomes "com.a|".
								if (localPackageVersionCompare.indexOf("," + str2 + "=") == -1) {
									packageNameOverPass = packageNameOverPass.replace(str2 + "|", "");
									if (settings == null)
										settings = getSharedPreferences("cn.com.zennerio.market_preferences", 0);
									SharedPreferences.Editor editor = settings.edit();
									editor.putString("overpass_packagename", packageNameOverPass);
									editor.commit();
									settings = null;
									AppConfig.getInstance().setOverPassPackageName(packageNameOverPass);
								}
							}
							OverPassInit = true;
						}
					}
				} catch (Exception ex) {
					MyLog.log("MainTabActivity.checkupdate", "checkupdate Error: " + ex.getMessage());
				}
				Tools.sendMessage(mainHandlerForApp, 82);
			}
		});
	}

	/**
	 * Returns the label of an installed package, or null when the package manager cannot find it.
	 */
	private String getProgramNameByPackageName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * The database context is set on the calling thread before loading starts. Once the beans are
	 * loaded, message 3 refreshes the download badge on the UI thread.
	 */
	private void prepareLoadDownTask() {
		DownloadDB.getInstance().setContext(MainTabActivity.this);
		new Thread() {
			public void run() {
				DownloadDB.getInstance().initDownloadBeans();
				Tools.sendMessage(mainHandlerForApp, 3);
			};
		}.start();
	}

	/**
	 * Scans for local APK files in the background; any failure is only logged.
	 */
	private void prepareLoadLocalApk() {
		new Thread() {
			public void run() {
				try {
					LocalFileCache.getInstance().getApkFileList(MainTabActivity.this);
				} catch (Exception ex) {
					MyLog.log("prepareCacheLocalApk Error:" + ex.getMessage());
				}
			}
		}.start();
	}

	/**
	 * Starts MarketService. If the service is already running, startService delivers the new start
	 * request to the existing instance.
	 */
	private void begineService() {
		connetion = new Intent();
		connetion.setClass(MainTabActivity.this, MarketService.class);
		startService(connetion);
	}

	/**
	 * "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state, or any exception,
	 * yields false, and iniField then closes the screen.
	 */
	private boolean isCanUseSdCard() {
		boolean isSD = false;
		try {
			final String SDCARD_MOUNTED = "mounted";
			String state = Environment.getExternalStorageState();
			if (state.equals(SDCARD_MOUNTED)) {
				isSD = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSD;
	}

	/**
	 * A connected mobile network records its extra info and subtype name. A connected Wi-Fi
	 * network sets the Wi-Fi setting flag, which this method never clears. Only when neither is
	 * connected is the network flag set to false; on an exception the flag keeps its previous
	 * value.
	 */
	public void getNetConnetion() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean mobiConnection = false;
			boolean wifiConnection = false;
			if (mobNetInfo != null && mobNetInfo.isConnected()) {
				mobiConnection = true;
				AppConfig.getInstance().setIsNetConnetion(true);
				AppConfig.getInstance().setCmNetType(mobNetInfo.getExtraInfo());
				AppConfig.getInstance().setPhoneNetType(mobNetInfo.getSubtypeName());
			}
			if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
				wifiConnection = true;
				AppConfig.getInstance().setIsNetConnetion(true);
				SettingItem.getInstance().setWifi(true);
			}
			if (!mobiConnection && !wifiConnection) {
				AppConfig.getInstance().setIsNetConnetion(false);
			}
		} catch (Exception ex) {
			MyLog.log("MainTabActivity.getNetConnetion", "网络出错:" + ex.getMessage());
		}
	}

	/**
	 * Stores the screen size and a device identifier. When the telephony ID is null, the Wi-Fi MAC
	 * address is used instead, and the identifier can still end up null. On any exception only the
	 * error is logged, and the identifier may not be stored at all.
	 */
	private void getPhoneSn() {
		try {
			AppConfig.getInstance().setPhoneHeight(getWindowManager().getDefaultDisplay().getHeight());
			AppConfig.getInstance().setPhoneWidth(getWindowManager().getDefaultDisplay().getWidth());
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String deviceID = tm.getDeviceId();
			if (deviceID == null) {
				WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = (wifiMgr == null ? null : wifiMgr.getConnectionInfo());
				if (info != null)
					deviceID = info.getMacAddress();
			}
			AppConfig.getInstance().setPhoneSn(deviceID);
		} catch (Exception ex) {
			MyLog.log("MainTabActivity.getPhoneSn", "sn error =" + ex.getMessage());
		}
	}

	/**
	 * "clientupdate" holds the earliest time of the next check. For example, with a one-day
	 * interval, a check at time T stores T plus one day, and later starts skip the check until
	 * then unless the forced-check flag is set.
	 */
	private void client_update() {
		long theTime = System.currentTimeMillis();
		long lastTime = stu.getClientUpdateTime();
		if (AppConfig.getInstance().isCheckClientVersion() || lastTime < theTime) {
			AppConfig.getInstance().getExecutorService().submit(new Runnable() {
				public void run() {
					try {
						// CheckNewclientFistTime starts its own thread and returns at once, so the
						// next-check time is saved without waiting for the server's answer.
						CheckNewclientFistTime();
						if (settings == null)
							settings = getSharedPreferences("cn.com.zennerio.market_preferences", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putLong("clientupdate", theTime + AppConfig.getInstance().getClientCheckTime());
						editor.commit();
						settings = null;
					} catch (Exception ex) {
					}
				}
			});
			// Leftover patch and temporary files are cleared on the UI thread, and only when a
			// check was scheduled.
			LocalFileCache.getInstance().clearBsdiff(this);
			LocalFileCache.getInstance().clearTmp(this);
		}
	}

	/**
	 * Posts an upgrade notification, but only when the user enabled it and at least one update
	 * exists.
	 */
	private void showNoti() {
		if (SettingItem.getInstance().isShowCanUpdateCount()) {
			if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.notification_icon, "有" + LocalAppCache.getInstance().getAppUpdateCount() + "个应用可升级", System.currentTimeMillis());
				Intent intent = new Intent(MainTabActivity.this, AppUpdateActivity.class);
				intent.putExtra("comefrom", "notification");
				// A unique action keeps each Intent from matching an earlier PendingIntent, since
				// Intent matching compares actions and ignores extras; with flags 0 a match would
				// reuse the old PendingIntent.
				intent.setAction(System.currentTimeMillis() + "");
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(MainTabActivity.this, 0, intent, 0);
				notification.setLatestEventInfo(MainTabActivity.this, "升级提醒", "手机乐园检查到" + LocalAppCache.getInstance().getAppUpdateCount() + "个应用可升级", contentIntent);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// The fixed id makes each new notification replace the previous one, and
				// FLAG_AUTO_CANCEL removes it when tapped.
				notificationManager.notify(R.drawable.update_noti, notification);
			}
		}
	}

	/**
	 * Tab indices follow the tabs array. "notification" opens "manager" and records where the user
	 * came from; "userinfo" opens "member"; any other or missing value changes nothing.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String comFrom = intent.getStringExtra("comefrom");
		if (comFrom != null) {
			if (comFrom.equals("notification")) {
				AppField.isComeFromNotifi = true;
				tabHost.setCurrentTab(4);
			} else if (comFrom.equals("userinfo")) {
				tabHost.setCurrentTab(3);
			}
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Copies saved preferences from SettingUtil into SettingItem, AppConfig and the AppField
	 * session fields. Brightness is written to the window only when the user does not follow the
	 * system brightness. That step needs params, so onCreate captures params before this runs.
	 */
	public void loadAppConfig() {
		stu = SettingUtil.getInstance(MainTabActivity.this.getBaseContext());
		SettingItem settingItem = SettingItem.getInstance();
		LocalDir.getInstance().setRootPath(stu.getRootPath());
		settingItem.setMaxDownloadThreadCount(stu.getTaskNum());
		AppConfig.getInstance().setSystemBrightness(stu.getSystemBrightness());
		AppConfig.getInstance().setBrightness(stu.getBrightness());
		if (!AppConfig.getInstance().isSystemBrightness()) {
			params.screenBrightness = AppConfig.getInstance().getBrightness();
			getWindow().setAttributes(params);
		}
		AppConfig.getInstance().setSkin(BackGrouds.getInstance(this).getIndexFromLocal());
		settingItem.setInstallAfterDel(stu.getAutoDel());
		settingItem.setQuickInstall(stu.getSilentInstall());
		settingItem.setDownloadAfterPromptInstall(stu.getCheckAutoInstall());
		settingItem.setSimple(stu.getCheckShowAuto());
		settingItem.setShowDownloadProgress(stu.getShowDownNotice());
		settingItem.setUsePhoneWebDownload(stu.getDownByExplor());
		settingItem.setSkinColorNotificationBar(stu.getSkinColorNotificationBar());
		settingItem.setMaxDonwloadTaskCount(stu.getDownCount());
		settingItem.setOnlyWifiDownload(stu.getCheckDownloadInNet());
		settingItem.setDownloadAfterPromptAudio(stu.getCheckPlaySound());
		AppConfig.getInstance().setAutoClear(stu.getCheckAutoClear());
		settingItem.setShowCanUpdateCount(stu.getShowNotify());
		AppConfig.getInstance().setShowSquareFloat(stu.getShowSquareFloat());
		AppConfig.getInstance().setUpdateNotiForPush(stu.getShowNotifyForPush());
		AppConfig.getInstance().setIsExistsSDCard(FileUtil.isExistsSDCard());
		AppConfig.getInstance().setOverPassPackageName(stu.getOverPassPackageName());
		AppConfig.getInstance().setSysPackage(stu.getSysPackage());
		AppConfig.getInstance().setCanNotiHYContent(stu.getFriendTrend());
		settingItem.setShowFriendTrend(stu.getFriendTrend());
		AppConfig.getInstance().setUninstall_sort(stu.getUninstallApp());
		AppConfig.getInstance().setUpdate_sort(stu.getUpdateApp());
		AppConfig.getInstance().setLocal_file_sort(stu.getLocalFileSort());
		AppConfig.getInstance().setRsyncFav(stu.getRsyncFav());
		AppField.JSESSIONID = stu.getJsessionID();
		AppField.username = stu.getUserName();
		AppField.userid = stu.getUserID();
		AppField.username = stu.getUserName();
		AppField.YunUser = stu.getYunUser();
		AppConfig.getInstance().setIsInit(true);
	}

	/**
	 * Runs on the executor. When the saved root is not a valid path and a card exists, the root
	 * falls back to the primary external storage and that is saved.
	 */
	public void checkStorePath() {
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!LocalDir.getInstance().isFile() && FileUtil.isExistsSDCard()) {
						LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
						stu.setRootPath(Environment.getExternalStorageDirectory().getPath());
					} else if (Build.VERSION.SDK_INT >= 19 && !LocalDir.getInstance().getRooTath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())) {
						if (FileUtil.isExistsSDCard()) {
							File file = new File(LocalDir.getInstance().getRooTath());
							String randomFile = "/sjly/tmp/" + RandomUtil.randomNumber(20);
							File dir = new File(file, randomFile);
							if (!dir.mkdirs()) {
								LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
								stu.setRootPath(Environment.getExternalStorageDirectory().getPath());
							} else {
								// delete removes only the innermost random directory; any parent
								// directories that mkdirs created stay in place.
								dir.delete();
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
	 * Loads the download list from LocalFileDB on the executor, off the UI thread.
	 */
	public void getFileMD5() {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				LocalFileDB.getInstance().getDownList();
			}
		});
	}

	/**
	 * Saves the system package string under "sys_app"; message 84 calls this with the value held
	 * in AppConfig.
	 */
	public void setSysPackage(String packageString) {
		if (settings == null)
			settings = getSharedPreferences("cn.com.zennerio.market_preferences", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("sys_app", packageString);
		editor.commit();
		settings = null;
	}

	/**
	 * Returns true when the installed version code is higher than the stored one, then always
	 * stores the installed code. The result is true at most once per version rise, and false on
	 * any exception.
	 */
	private boolean isFirstRunNewMarket() {
		boolean value = false;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 16384);
			int versionCode = info.versionCode;
			if (versionCode > stu.getVersionCode()) {
				value = true;
			}
			stu.setVersionCode(versionCode);
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * The handler instance is created while the activity is constructed, on the main thread, so
	 * every case below runs on the UI thread and may touch views directly.
	 */
	public class MainHandlerForApp extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 18: {
				if (!isFirst)
					isFirst = true;
				break;
			}
			case 14: { // network was unavailable at start
				if (netFail) {
					netFail = false;
					checkupdate();
				}
				break;
			}

			case 16: { // exit
				finish();
				System.exit(0);
				break;
			}
			// The count is the number of entries in DownLoadUtils' bean map. It is shown only when
			// positive and never on the member tab.
			case 3: { // refresh download count
				if (utils.getDownFileBeans().size() > 0) {
					downloadNum.setText(utils.getDownFileBeans().size() + "");
					if (!currentTabType.equals("member"))
						downloadNum.setVisibility(View.VISIBLE);
				} else {
					downloadNum.setVisibility(View.GONE);
				}
				break;
			}
			case 71: {
				// msg.obj must be a String; any other type makes the cast throw.
				Toast.makeText(MainTabActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case 4: { // update count
				// Refreshes the manager badge every time, but the notification only on the first
				// count of each activity instance.
				setUpdateNum();
				if (!isFirstShowNoti) {
					isFirstShowNoti = true;
					showNoti();
				}
				break;

			}
			case 57: {
				showNoti();
				break;

			}
			case 63: {
				Toast.makeText(MainTabActivity.this, "下载已经取消", Toast.LENGTH_LONG).show();
				break;
			}
			case 61: {
				checkPB.setMax(fileSize);
				break;
			}
			case 83: {
				// Message 83 asks this activity to start more queued downloads.
				DownNextTask();
				break;
			}
			case 113: {
				// Goes through the same time gate as at start-up, so this is a no-op until the
				// next allowed check time.
				client_update();
				break;
			}
			case 104: { // skin changed
				// Reapplies the current skin to the status bar, top bar, bottom bar and every tab
				// indicator saved in tabViews.
				tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
				tabWidget.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getBottomBackgroud());
				navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
				for (View view : tabViews) {
					view.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getBackgroudSelector());
				}
				break;
			}
			case 105: {
				/** 处理整体亮度参数 */
				float f = (Float) msg.obj;
				params.screenBrightness = f;
				getWindow().setAttributes(params);
				break;
			}
			case 130: {
				// Destroying the old loader first lets initImageLoad install a fresh configuration
				// and fresh option sets.
				if (AppConfig.getInstance().getImageLoader() != null)
					AppConfig.getInstance().getImageLoader().destroy();
				initImageLoad();
				break;
			}
			case 129: { // show user name
				// Example: username "abc" with nickname "Tom" shows "abc(Tom)", or just "Tom" when
				// autoUser is set. Without a nickname, autoUser accounts show nothing. Logged-out
				// users see a blank label.
				if (AppField.JSESSIONID != null && AppField.username != null) {
					if (AppField.nickname != null && AppField.nickname.length() > 0) {
						if (!AppField.autoUser)
							user.setText(AppField.username + "(" + AppField.nickname + ")");
						else
							user.setText(AppField.nickname);
					} else {
						if (!AppField.autoUser)
							user.setText(AppField.username);
						else
							user.setText("");
					}
				} else {
					user.setText("");
				}
				break;
			}
			case 84: {
				setSysPackage(AppConfig.getInstance().getSysPackage());
				break;
			}
			case 85: { // back pressed in a manager page
				// arg1 names the manager page that received back. If that page is in edit mode,
				// message 69 goes to its handler; otherwise, and for unknown pages, the exit
				// confirmation is shown.
				int comeFrom = msg.arg1;
				switch (comeFrom) {
				case 88: {
					if (AppField.downloadedAppIsEditModel) {
						Tools.sendMessage(AllHandler.getInstance().getMyFile(), 69);
					} else
						Tools.ConfirmExit(MainTabActivity.this);
					break;
				}
				case 101: {
					if (AppField.uninstallUiIsEdit) {
						Tools.sendMessage(AllHandler.getInstance().getUninstallHandler(), 69);
					} else
						Tools.ConfirmExit(MainTabActivity.this);
					break;
				}
				case 102: {
					if (AppField.updateUiIsEdit) {
						Tools.sendMessage(AllHandler.getInstance().getAppUpdateHandler(), 69);
					} else
						Tools.ConfirmExit(MainTabActivity.this);
					break;
				}
				default: {
					Tools.ConfirmExit(MainTabActivity.this);
					break;
				}

				}
				break;
			}

			case 118: {
				starPushService();
				break;
			}
			case 72: {
				// msg.obj must carry a Dialog_part, whose view is shown as a custom dialog.
				Dialog_part dialogpart = (Dialog_part) msg.obj;
				View view = dialogpart.getView();
				Tools.showCustomDialog(view, dialogpart);
				break;
			}
			case 82: { // unread message indicator
				if (AppConfig.getInstance().getAllMessageCount() > 0) {
					hasMessage.setVisibility(View.VISIBLE);
				} else
					hasMessage.setVisibility(View.GONE);
				break;
			}
			case 141: {
				// Each 141 message starts another polling thread alongside any still running.
				rsyncMessage();
				break;
			}
			case 115: {
				if (!AppConfig.getInstance().isRsyncFav())
					rsyncFav();
				break;
			}
			}

		}
	}

	// starts waiting tasks until the running-task limit is reached
	private synchronized void DownNextTask() {
		// Only with network: when fewer files are in state 3 than the user's limit and some are in
		// state 7, each state-7 bean in path order is set to state 8, stored back and passed to
		// prepareDownload. The loop stops once the state-3 count reaches the limit. This method is
		// synchronized on the activity.
		if (AppConfig.getInstance().getIsNetConnetion()) {
			int maxDownTask = SettingItem.getInstance().getMaxDonwloadTaskCount();
			if (utils.getDownStatusFile(3).size() < maxDownTask) {
				if (utils.getDownStatusFile(7).size() != 0) {
					try {
						// The task-sync flag stays set while the loop runs and is cleared again in
						// finally, even after an exception.
						utils.setTaskRsync(true);
						for (String md5 : utils.getPaths()) {
							DownFileBean bean = utils.getDownFileBeans().get(md5);
							if (bean != null) {
								if (bean.getState() == 7) {
									bean.setState(8);
									utils.setDownFileBeans(md5, bean);
									utils.prepareDownload(md5, null);
								}
							}
							if (utils.getDownStatusFile(3).size() >= maxDownTask)
								break;
						}
						utils.setTaskRsync(false);
					} catch (Exception ex) {
						utils.setTaskRsync(false);
					} finally {
						utils.setTaskRsync(false);
					}
				}
			}
		}
	}

	/**
	 * Picks the handler of the manager page in view: 849 selects the uninstall page, 852 the
	 * update page, and any other value the local-file page.
	 */
	private Handler getManagerHandler() {
		Handler handler;
		if (AppField.managerCuurentUI == 849) {
			handler = AllHandler.getInstance().getUninstallHandler();
		} else if (AppField.managerCuurentUI == 852) {
			handler = AllHandler.getInstance().getAppUpdateHandler();
		} else
			handler = AllHandler.getInstance().getMyFile();
		return handler;
	}

	/**
	 * Saves a new sort order for the current manager page and sends message 100 to that page's
	 * handler, but only when the order changed. For example, on the update page with sort 1,
	 * calling with 2 saves "update_sort" = 2. The commit still runs when nothing changed.
	 */
	private void sortList(int sort) {
		Handler handler = getManagerHandler();
		if (settings == null)
			settings = getSharedPreferences("cn.com.zennerio.market_preferences", 0);
		editor = settings.edit();
		if (AppField.managerCuurentUI == 849) {
			if (AppConfig.getInstance().getUninstall_sort() != sort) {
				editor.putInt("uninstall_sort", sort);
				AppConfig.getInstance().setUninstall_sort(sort);
				Tools.sendMessage(handler, 100);
			}
		} else if (AppField.managerCuurentUI == 852) {
			if (AppConfig.getInstance().getUpdate_sort() != sort) {
				editor.putInt("update_sort", sort);
				AppConfig.getInstance().setUpdate_sort(sort);
				Tools.sendMessage(handler, 100);
			}
		} else {
			if (AppConfig.getInstance().getLocal_file_sort() != sort) {
				editor.putInt("local_file_sort", sort);
				AppConfig.getInstance().setLocal_file_sort(sort);
				Tools.sendMessage(handler, 100);
			}
		}
		editor.commit();
		editor = null;
		settings = null;
	}

	/**
	 * Starts the push service only when cloud download is on, not already running and a session
	 * exists. The running flag and the manager-handler notice follow only a successful start;
	 * exceptions are swallowed and leave the flag unchanged.
	 */
	public void starPushService() {
		if (AppConfig.getInstance().getYunDown() && !AppConfig.getInstance().getYunDownRunning()) {
			if (AppField.JSESSIONID != null) {
				try {
					ServiceManager sm = new ServiceManager(this);
					sm.startService();
					AppConfig.getInstance().setYunDownning(true);
					Tools.sendMessage(AllHandler.getInstance().getManagerHandler(), 12);
				} catch (Exception ex) {
				}
			}
		}
	}

	public void rsyncMessage() {
		new Thread() {
			public void run() {
				// Polls until the activity is destroyed, sleeping the configured interval after
				// every pass, whether or not a user is logged in.
				while (!MainTabActivity.this.isDestroyed()) {
					if (AppField.JSESSIONID != null && AppField.username != null) {
						String xmlContent;
						// i is reset on each pass and rises only after getHttp returns, so i > 0
						// means this pass's request succeeded.
						int i = 0;
						try {
							xmlContent = HttpUtil.getHttp(SJLYURLS.getInstance().getRsyncMessage() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)) + "&from=index&versioncode="
									+ AppConfig.getInstance().getVersionCode() + "&config=" + AppConfig.getInstance().isCanNotiHYContent());
							i++;
							// A reply is used only when it is longer than 10 characters and
							// contains a message tag. Each of the nine counters falls back to "0"
							// when its tag is missing or empty.
							if (xmlContent.length() > 10 && xmlContent.contains("<message>")) {
								String tmp = StringUtil.CutStringDoSomething(xmlContent, "<message>", "</message>");
								String tmpAiteCount = StringUtil.CutStringDoSomething(xmlContent, "<aite>", "</aite>");
								String tmpFlowerCount = StringUtil.CutStringDoSomething(xmlContent, "<flower>", "</flower>");
								String upReview = StringUtil.CutStringDoSomething(xmlContent, "<editcount>", "</editcount>");
								String tmpPrivateCount = StringUtil.CutStringDoSomething(xmlContent, "<private>", "</private>");
								String tmpFaxianCount = StringUtil.CutStringDoSomething(xmlContent, "<faxian>", "</faxian>");
								String tmpFensiCount = StringUtil.CutStringDoSomething(xmlContent, "<fensi>", "</fensi>");
								String tmphaoyouContentCount = StringUtil.CutStringDoSomething(xmlContent, "<haoyoucontent>", "</haoyoucontent>");
								String tmphaoyouNotiContentCount = StringUtil.CutStringDoSomething(xmlContent, "<haoyounoticontent>", "</haoyounoticontent>");

								if (tmp.length() == 0) {
									tmp = "0";
								}
								if (tmpAiteCount.length() == 0) {
									tmpAiteCount = "0";
								}
								if (tmpFlowerCount.length() == 0) {
									tmpFlowerCount = "0";
								}
								if (upReview.length() == 0) {
									upReview = "0";
								}

								if (tmpPrivateCount.length() == 0) {
									tmpPrivateCount = "0";
								}
								if (tmpFaxianCount.length() == 0) {
									tmpFaxianCount = "0";
								}
								if (tmpFensiCount.length() == 0) {
									tmpFensiCount = "0";
								}
								if (tmphaoyouContentCount.length() == 0) {
									tmphaoyouContentCount = "0";
								}
								if (tmphaoyouNotiContentCount.length() == 0) {
									tmphaoyouNotiContentCount = "0";
								}

								// A non-numeric counter makes parseInt throw, which skips the rest
								// of this pass without changing the counters that follow it.
								AppConfig.getInstance().setMessageCount(Integer.parseInt(tmp));
								AppConfig.getInstance().setAiteCount(Integer.parseInt(tmpAiteCount));
								AppConfig.getInstance().setFlowerCount(Integer.parseInt(tmpFlowerCount));
								AppConfig.getInstance().setUpReviewCount(Integer.parseInt(upReview));
								AppConfig.getInstance().setPrivateMessageCount(Integer.parseInt(tmpPrivateCount));
								AppConfig.getInstance().setFaxianCount(Integer.parseInt(tmpFaxianCount));
								AppConfig.getInstance().setFensiCount(Integer.parseInt(tmpFensiCount));
								AppConfig.getInstance().setHaoYouContent(Integer.parseInt(tmphaoyouContentCount));
								AppConfig.getInstance().setHaoYouNotiContent(Integer.parseInt(tmphaoyouNotiContentCount));
								// The unread indicator and the message centre are told only when
								// the total is positive; a total of zero sends nothing.
								if (AppConfig.getInstance().getAllMessageCount() > 0) {
									Tools.sendMessage(mainHandlerForApp, 82);
									Tools.sendMessage(AllHandler.getInstance().getMessageCenterHandler(), 6);
								}
							}
							// Polling stops for good once cloud download is running and a request
							// has succeeded in this pass.
							if (AppConfig.getInstance().getYunDownRunning() && i > 0)
								break;
						} catch (Exception ex) {
						}
					}
					try {
						Thread.sleep(AppConfig.getInstance().getRsyncMessageTime());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};

		}.start();
	}

	/**
	 * Runs on the executor for logged-in users. It reads the fav and rate sections of the sync
	 * reply, stores each favourite package as true in the preferences named after the user, stores
	 * each rated package as false in "ratings", and finally saves "rsyncfav" = true.
	 */
	public void rsyncFav() {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			public void run() {
				try {
					String xmlContent;
					if (AppField.username != null && AppField.JSESSIONID != null) {
						xmlContent = HttpUtil.getHttp(SJLYURLS.getInstance().getUserRsync() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)));
						if (xmlContent.length() >= 25) {
							String rsyncFav = StringUtil.CutStringDoSomething(xmlContent, "<fav>", "</fav>");
							String rsyncRate = StringUtil.CutStringDoSomething(xmlContent, "<rate>", "</rate>");
							SharedPreferences preferences = getSharedPreferences(AppField.username, Context.MODE_APPEND);
							SharedPreferences.Editor editor = preferences.edit();
							int start = 0;
							String packageID = "";
							// Walks the <package> entries by advancing start past each match. For
							// example, in "<package>com.a</package><package>com.b</package>",
							// start moves from 0 to 24 after com.a, which is 9 + 5 + 10
							// characters. The walk ends when no further package is found.
							while (rsyncFav.length() >= 22) {
								packageID = StringUtil.CutStringDoSomething(rsyncFav, start, "<package>", "</package>");
								if (packageID.length() == 0)
									break;
								start = rsyncFav.indexOf("<package>" + packageID + "</package>", start) + ("<package>" + packageID + "</package>").length();
								editor.putBoolean(packageID, true);
								editor.commit();
							}
							editor = getSharedPreferences("ratings", Context.MODE_APPEND).edit();
							start = 0;
							while (rsyncRate.length() >= 22) {
								packageID = StringUtil.CutStringDoSomething(rsyncRate, start, "<package>", "</package>");
								if (packageID.length() == 0)
									break;
								start = rsyncRate.indexOf("<package>" + packageID + "</package>", start) + ("<package>" + packageID + "</package>").length();
								editor.putBoolean(packageID, false);
								editor.commit();
							}
							if (settings == null)
								settings = getSharedPreferences("cn.com.zennerio.market_preferences", 0);
							editor = settings.edit();
							editor.putBoolean("rsyncfav", true);
							editor.commit();
						}
					}
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * Runs on the executor on the first launch after an upgrade. It fetches the ratings for this
	 * device's identifier and stores each package as false in "ratings", stopping on an empty
	 * reply or when no further <package> entry is found; errors are swallowed.
	 */
	public void rsyncRating() {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			public void run() {
				try {
					String xmlContent;
					xmlContent = HttpUtil.getHttp(SJLYURLS.getInstance().getRsyncRating() + "?sn=" + AppConfig.getInstance().getphoneSn());
					SharedPreferences preferences = getSharedPreferences("ratings", Context.MODE_APPEND);
					SharedPreferences.Editor editor = preferences.edit();
					int start = 0;
					String packageID = "";
					while (true) {
						if (xmlContent.length() == 0)
							return;
						packageID = StringUtil.CutStringDoSomething(xmlContent, start, "<package>", "</package>");
						if (packageID.length() == 0)
							return;
						start = xmlContent.indexOf("<package>" + packageID + "</package>", start) + ("<package>" + packageID + "</package>").length();
						editor.putBoolean(packageID, false);
						editor.commit();
					}
				} catch (Exception ex) {
				}
			}
		});
	}

	/**
	 * Adds a 40 by 40 dp overlay button that never takes focus, placed half the screen width from
	 * the left and 100 dp above the bottom. TYPE_PHONE windows require the overlay permission. The
	 * layout params are built once and reused on later calls.
	 */
	private void createFloatView() {
		if (wmParams == null) {
			wmParams = new WindowManager.LayoutParams();
			mWindowManager = (WindowManager) getSystemService(getApplication().WINDOW_SERVICE);
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.x = AppField.PhoneWidth / 2;
			wmParams.y = AppField.phoneHeight - Tools.dip2px(100);
		}
		wmParams.width = Tools.dip2px(40);
		wmParams.height = Tools.dip2px(40);
		floatImageview = LayoutInflater.from(getApplication()).inflate(R.layout.float_download, null);
		mWindowManager.addView(floatImageview, wmParams);
		mFloatView = (ImageView) floatImageview.findViewById(R.id.download);
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the overlay opens the download state screen.
				startActivity(new Intent(getBaseContext(), DownloadStateActivity.class));
			}
		});
	}

	class MyOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.download: {
				intent = new Intent(MainTabActivity.this, DownloadStateActivity.class);
				intent.putExtra("typeString", "下载");
				startActivity(intent);
				break;
			}
			case R.id.add: {
				// A session id that is null or at most 3 characters long counts as logged out, so
				// the login screen opens, marked as coming from "main".
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.length() <= 3) {
					intent = new Intent(MainTabActivity.this, LoginActivity.class);
					intent.putExtra("comefrom", "main");
				} else {
					intent = new Intent(MainTabActivity.this, Publish.class);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				startActivity(intent);
				break;
			}
			case R.id.search: {
				intent = new Intent(MainTabActivity.this, SearchActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.noti: {
				intent = new Intent(MainTabActivity.this, MessageCenter.class);
				startActivity(intent);
				break;
			}

			default: {
				break;
			}
			}

		}

	}

	/**
	 * These views belong to the overlay created by createFloatView; mWindowManager is assigned the
	 * first time that method runs.
	 */
	private WindowManager mWindowManager;
	private View floatImageview;
	private ImageView mFloatView;

	static class HoldView {
		TextView title;
	}

	int downLoadFileSize = 0;
	Thread thread;
	ProgressBar checkPB;
	TextView checkTV;
	int fileSize;
	String filename;
	boolean flag = true;
	int softs;
	/**
	 * This field initialiser runs before onCreate, so the handler exists by the time iniField
	 * registers it with AllHandler and the background jobs start posting to it.
	 */
	private MainHandlerForApp mainHandlerForApp = new MainHandlerForApp();

	/**
	 * Parses the SDK level from Build.VERSION.SDK and stores the screen metrics. albumWidth splits
	 * the width minus 20 dp into three. For example, if 20 dp is 40 px, a 720 px screen gives 680
	 * / 3 = 226.
	 */
	private void initAppField() {
		AppField.osLevel = Integer.valueOf(android.os.Build.VERSION.SDK);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppField.scale = dm.density;
		AppField.PhoneWidth = dm.widthPixels;
		AppField.phoneHeight = dm.heightPixels;
		AppField.albumWidth = (AppField.PhoneWidth - Tools.dip2px(20)) / 3;
		// Sizes depend on density. Up to 1.0, the title, bottom bar and detail bar take 1/10, 1/12
		// and 1/13 of the height. Above that they take 1/16, 1/14 and 1/18; an 800 px screen at
		// 1.5 gets 50, 57 and 44. List size, comment margin and text size step up at 1.0 and 1.5.
		if (dm.density <= 1.0) {
			AppField.title_height = AppField.phoneHeight / 10;
			AppField.bottom_height = AppField.phoneHeight / 12;
			AppField.detail_down_height = AppField.phoneHeight / 13;
			AppField.downloadlist_maxnum = 3;
			AppField.commentMarginLeft = 15;
			AppField.textSize = 14;
		} else {
			if (dm.density <= 1.5) {
				AppField.commentMarginLeft = 30;
				AppField.downloadlist_maxnum = 4;
				AppField.textSize = 16;
			} else {
				AppField.commentMarginLeft = 50;
				AppField.downloadlist_maxnum = 6;
				AppField.textSize = 20;
			}
			AppField.title_height = AppField.phoneHeight / 16;
			AppField.bottom_height = AppField.phoneHeight / 14;
			AppField.detail_down_height = AppField.phoneHeight / 18;
		}

	}

	/**
	 * Sends the version, device and screen fields to the update endpoint on its own thread. A
	 * reply longer than 30 characters with "|" after its first character opens MarketUpdate in
	 * "auto" mode; any failure is ignored.
	 */
	private void CheckNewclientFistTime() // 普通方式检测新的客户端
	{
		Thread thread = new Thread() {
			@Override
			public void run() {
				AppConfig config = AppConfig.getInstance();
				String netType = "phone";
				// The network type is "Wifi" when the Wi-Fi flag set by getNetConnetion is on,
				// otherwise "phone".
				if (SettingItem.getInstance().isWifi())
					netType = "Wifi";
				String param = "";
				param += "version=" + URLEncoder.encode(config.getSoftVersion());
				param += "&versioncode=" + URLEncoder.encode(Integer.toString(config.getVersionCode()));
				param += "&setupid=" + URLEncoder.encode(config.getSetupID());
				param += "&phonesn=" + URLEncoder.encode(config.getphoneSn());
				param += "&pname=" + URLEncoder.encode(android.os.Build.MODEL);
				param += "&width=" + URLEncoder.encode(Integer.toString(config.getPhoneWidth()));
				param += "&height=" + URLEncoder.encode(Integer.toString(config.getPhoneHeight()));
				param += "&net=" + URLEncoder.encode(netType);
				param += "&romversion=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE);
				// The sdk, from and type values go into the query without URL encoding, unlike the
				// fields above them.
				param += "&sdk=" + AppField.VERSION;
				param += "&from=start";
				param += "&type=auto";
				String url = "http://wap.appstore.example/app/update.jsp" + "?" + param;
				try {
					String resultValue;
					resultValue = HttpUtil.getHttp(url);
					if (resultValue.length() > 30 && resultValue.indexOf("|") > 0) {
						Intent intent = new Intent(MainTabActivity.this, MarketUpdate.class);
						intent.putExtra("type", "auto");
						startActivity(intent);
						return;
					}
				} catch (Exception ex) {

				}
			}
		};
		thread.start();
	}

}
