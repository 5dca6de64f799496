/*
 * Shows one app's detail screen: it fills the header from the launching intent's "data" bundle,
 * fetches the full record off the UI thread in parseXml, and then builds a three-tab pager of
 * embedded child activities (info, reviews, related apps). Background work reports back only by
 * sending numbered messages to the DetailUpdate handler, which updates the views on the main
 * thread. Each instance is keyed by handlerID in process-wide maps in AppField and AllHandler, and
 * AppField.currentDetailAppCount counts open detail screens so the last one to close can clear
 * those maps. The order in onCreate matters: findView, then getBaseInfo, ShowBaseInfo and finally
 * parseXml.
 */
package cn.com.zennerio.market;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppBeanCache;
import cn.com.zennerio.cache.LocalAppInfoBean;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppInfo;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.MyViewPager;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.ShareUtils;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivityGroup {

	/**
	 * Starts as a partial record built from the bundle and is replaced by the parsed record once
	 * loading succeeds; set to null in onDestroy.
	 */
	private AppInfo mInfo;
	/**
	 * comefrom is read from the bundle and copied onto the parsed record; id is the numeric app id
	 * passed to the tab and download activities.
	 */
	private int id, comefrom;
	private ViewGroup bottom;
	private ProgressBar dialog;
	private ViewGroup undefinedLayout;
	private ViewGroup navigation;
	private TextView prompt;
	/**
	 * isCollection and isInstalled are recomputed when the record arrives (message 27);
	 * isInstalled is also recomputed in onResume.
	 */
	private boolean isCollection, isInstalled;
	private ImageView back, edit, collection, vShare, search;
	private PopupWindow popupWindow_manager;
	private View popupWindow_view_manager;
	private boolean isRating;
	private TextView goToWeb, goToPlay, show_pic, downloading, authorApp,
			setting, exitapp, vRating;
	private LayoutInflater inflater;
	/**
	 * Intents for the three embedded tab activities, created in runAfterGetInfoSuccess.
	 */
	Intent intent1, intent2, intent3;
	private TextView name;
	private ImageView icon;
	private TextView installState;
	Mylistener mylistener;
	private TextView downloadButton;
	private String cacheFile;
	private String fullURL;
	private String versionName;
	private GridView gridView;
	/**
	 * Filled by ImageAdapter's constructor, one tab label and one underline per title, and indexed
	 * 0..2 by switchTitle.
	 */
	private ArrayList<TextView> titles = new ArrayList<TextView>();
	private ArrayList<ImageView> underLines = new ArrayList<ImageView>();
	private ViewPager viewPager;
	private LocalActivityManager manager;
	private View view1, view2, view3;
	private boolean isParseOver;
	private ArrayList<String> titleList;
	private ImageAdapter adapter;
	private List<View> mListViews = new ArrayList<View>();
	private AwesomePagerAdapter awesomeAdapter;
	private Bundle bundle;
	/**
	 * Tab indexes whose lazy-load message has already been sent, so sendMSG fires at most once per
	 * tab.
	 */
	private ArrayList<Integer> loadedIndex = new ArrayList<Integer>();
	/**
	 * Creation time in milliseconds, used as this instance's key in AppField.apps_map,
	 * AppField.viewpHashMap and the AllHandler review/related handler tables, and handed to child
	 * activities as "HandlerID".
	 */
	private long handlerID = System.currentTimeMillis();
	private DetailUpdate detailUpdate = new DetailUpdate();
	/**
	 * Prebuilt tab header views, written by ImageAdapter's constructor and returned as-is by its
	 * getView.
	 */
	private View[] items;
	/**
	 * Makes the handling of message 27 run once per instance, so the pager and its child
	 * activities are built a single time.
	 */
	private boolean fitstTime = true;
	private Button showPic;
	/**
	 * Empty string when the bundle has no "apptype", so the equalsIgnoreCase check in the share
	 * action has a value to test.
	 */
	private String appType = "";

	@Override
	protected void onDestroy() {
		// Releases this instance's share of the global state: the detail counter, its handlerID
		// entries, then view and data references.
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// Must pair with the increment in onCreate; the check at the end of this method relies on
		// the count reaching zero when the last detail screen closes.
		AppField.currentDetailAppCount--;
		view1 = null;
		intent1 = null;
		view2 = null;
		intent2 = null;
		view3 = null;
		intent3 = null;
		manager = null;
		mylistener = null;
		if (icon != null) {
			icon.setVisibility(View.GONE);
		}
		if (mInfo != null) {
			if (AppField.apps_map.containsKey(handlerID)) {
				AppField.apps_map.remove(handlerID);
			}
			mInfo = null;
		}
		if (AllHandler.getInstance().getDetailReviewHandler(handlerID) != null) {
			AllHandler.getInstance().clearDetailReviewHandler(handlerID);
		}
		if (AllHandler.getInstance().getDetailRelatedHandler(handlerID) != null) {
			AllHandler.getInstance().clearDetailRelatedHandler(handlerID);
		}
		// viewpHashMap is only written below API 14 (see runAfterGetInfoSuccess), so only that
		// case has an entry to remove.
		if (AppField.osLevel < 14) {
			if (AppField.viewpHashMap.containsKey(handlerID)) {
				AppField.viewpHashMap.remove(handlerID);
			}
		}
		detailUpdate = null;
		loadedIndex = null;
		viewPager = null;
		loadedIndex = null;
		gridView = null;
		viewPager = null;
		mListViews.clear();
		mListViews = null;
		items = null;
		awesomeAdapter = null;
		fullURL = null;
		cacheFile = null;
		bundle = null;
		name = null;
		icon = null;
		back = null;
		downloadButton = null;
		versionName = null;
		prompt = null;
		undefinedLayout = null;
		dialog = null;
		installState = null;
		titles = null;
		if (underLines != null) {
			underLines.clear();
		}
		underLines = null;
		navigation = null;
		edit = null;
		popupWindow_manager = null;
		popupWindow_view_manager = null;
		inflater = null;
		collection = null;
		vShare = null;
		vRating = null;
		// When no other detail screen is open, all shared detail state is cleared, including
		// entries keyed by other handlerIDs.
		if (AppField.currentDetailAppCount == 0) {
			if (AllHandler.getInstance().getDetailUpdate() != null) {
				AllHandler.getInstance().setDetailUpdate(null);
			}
			AppField.apps_map.clear();
			AppField.viewpHashMap.clear();
			AllHandler.getInstance().clearDetailReviewHandler();
			AllHandler.getInstance().clearDetailRelatedHandler();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without app initialisation the screen closes at once, before it registers with
		// AppManager or touches the detail counter.
		if (!AppConfig.getInstance().getIsInit()) {
			this.finish();
			return;
		}
		AppManager.getAppManager().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppField.currentDetailAppCount++;
		// Below API 14 a separate layout is used; setStayDetailInfoUiValue casts the pager to
		// MyViewPager only in that same case.
		if (AppField.osLevel < 14) {
			setContentView(R.layout.detaillayout_low_api);
		} else {
			setContentView(R.layout.detaillayout);
		}

		// Translucent status bar only on API 19+ and only when the skin setting asks for it; the
		// tint colour below follows the theme's top background.
		if (Build.VERSION.SDK_INT >= 19
				&& SettingItem.getInstance().isSkinColorNotificationBar()) {
			Tools.setTranslucentStatus(this, true);
		}
		SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		// enable navigation bar tint
		tintManager.setNavigationBarTintEnabled(false);

		// set a custom tint color for all system bars
		tintManager.setStatusBarTintColor(getResources().getColor(
				BackGrouds.getInstance(getApplicationContext())
						.getTopBackgroud()));

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Views must be looked up first because every listener below is attached to fields that
		// findView sets.
		findView();
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailActivity.this,
						SearchActivity.class);
				DetailActivity.this.startActivity(intent);
			}

		});
		icon.setVisibility(View.GONE);
		ManagerButtonlis buttonlis = new ManagerButtonlis();
		collection.setOnClickListener(buttonlis);
		vShare.setOnClickListener(buttonlis);
		undefinedLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry tap only reloads while the prompt shows the error text containing this
				// marker; during a load the prompt is hidden and taps do nothing.
				if (prompt.getText().toString().contains("重试")) {
					prompt.setVisibility(View.GONE);
					dialog.setVisibility(View.VISIBLE);
					parseXml();
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DetailActivity.this.finish();
			}
		});
		edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a popup only when none exists yet or the previous one is no longer
				// showing, so repeated taps do not stack windows.
				if (popupWindow_manager == null) {
					showManagerPopuptWindow(v);
				} else {
					if (popupWindow_manager != null
							&& !popupWindow_manager.isShowing()) {
						showManagerPopuptWindow(v);
					}
				}

			}
		});

		// Registers this instance's handler globally so other parts of the app can post messages
		// such as 77 (install state changed) or 117 (open downloads).
		AllHandler.getInstance().setDetailUpdate(detailUpdate);
		// The "data" bundle extra is required; every step that follows reads from it.
		bundle = this.getIntent().getBundleExtra("data");
		// 应用的类型
		appType = StringUtil.getEmptyStringIfNull(bundle.getString("apptype"));
		// getFullURL also sets cacheFile, which parseXml needs, so it has to run before parseXml.
		fullURL = getFullURL(bundle);
		// getBaseInfo must precede ShowBaseInfo, which reads mInfo's name and icon from the
		// partial record.
		getBaseInfo(bundle);
		ShowBaseInfo();
		parseXml();
	}

	private synchronized void showManagerPopuptWindow(View view) {

		// The popup's content view and its listeners are built once; the PopupWindow itself is
		// recreated on each call, while the labels and visibilities below are refreshed every
		// time.
		if (popupWindow_view_manager == null) {
			popupWindow_view_manager = inflater.inflate(
					R.layout.popwindows_detail, null, false);
			vRating = (TextView) popupWindow_view_manager
					.findViewById(R.id.rating);
			goToWeb = (TextView) popupWindow_view_manager.findViewById(R.id.web);
			goToPlay = (TextView) popupWindow_view_manager
					.findViewById(R.id.play);
			downloading = (TextView) popupWindow_view_manager
					.findViewById(R.id.downloading);
			show_pic = (TextView) popupWindow_view_manager
					.findViewById(R.id.show_pic);
			authorApp = (TextView) popupWindow_view_manager
					.findViewById(R.id.author);
			setting = (TextView) popupWindow_view_manager
					.findViewById(R.id.setting);
			exitapp = (TextView) popupWindow_view_manager
					.findViewById(R.id.exitapp);
			ManagerButtonlis buttonlis = new ManagerButtonlis();
			vRating.setOnClickListener(buttonlis);
			goToWeb.setOnClickListener(buttonlis);
			goToPlay.setOnClickListener(buttonlis);
			downloading.setOnClickListener(buttonlis);
			show_pic.setOnClickListener(buttonlis);
			authorApp.setOnClickListener(buttonlis);
			setting.setOnClickListener(buttonlis);
			exitapp.setOnClickListener(buttonlis);
			popupWindow_view_manager.setFocusableInTouchMode(true);
			popupWindow_view_manager.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean flag = false;
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& popupWindow_manager.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						popupWindow_manager.dismiss();
						flag = true;
					} else if (keyCode == KeyEvent.KEYCODE_MENU
							&& popupWindow_manager.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						popupWindow_manager.dismiss();
						flag = true;
					}
					return flag;
				}
			});

		}
		// isRated also refreshes versionName, which the rating action later passes to
		// RatingActivity.
		if (isRated()) {
			vRating.setText("已评分");
			isRating = true;
		} else {
			vRating.setText("评分");
			isRating = false;
		}
		// The "show picture" entry is hidden when icons are already shown by setting; the
		// downloads entry is hidden when the setting to show download progress is on.
		if (SettingItem.getInstance().isShowIcon()) {
			show_pic.setVisibility(View.GONE);
		} else {
			show_pic.setVisibility(View.VISIBLE);
		}
		if (SettingItem.getInstance().isShowDownloadProgress()) {
			downloading.setVisibility(View.GONE);
		} else {
			downloading.setVisibility(View.VISIBLE);
		}

		// The Play entry appears only when the Google Play services package is installed on the
		// device.
		if (Tools.checkInstalled("com.google.android.gms")) {
			goToPlay.setVisibility(View.VISIBLE);
		} else {
			goToPlay.setVisibility(View.GONE);
		}
		// Focusable window with a background drawable, so back presses and outside touches can
		// dismiss it.
		popupWindow_manager = new PopupWindow(popupWindow_view_manager,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow_manager.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_view_manager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 触摸时关闭弹窗
				if (popupWindow_manager != null
						&& popupWindow_manager.isShowing()) {
					popupWindow_manager.dismiss();
				}
				return false;
			}
		});

		popupWindow_manager.showAsDropDown(view, 0, 5);

	}

	/**
	 * Appends the current millisecond count to type, or returns the count alone for a null type;
	 * for example "img" gives "img" followed by the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Reads the whole response body for url; when the URL is malformed, the request fails or the
	 * status is not 200, no stream is opened and the result is null.
	 */
	public static byte[] getHtmlByteArray(final String url) {
		URL htmlUrl = null;
		InputStream inStream = null;
		try {
			htmlUrl = new URL(url);
			URLConnection connection = htmlUrl.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inStream = httpConnection.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] data = inputStreamToByte(inStream);

		return data;
	}

	/**
	 * Copies the stream one byte at a time into memory; any exception, including a null stream, is
	 * printed and null is returned.
	 */
	public static byte[] inputStreamToByte(InputStream is) {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			byte imgdata[] = bytestream.toByteArray();
			bytestream.close();
			return imgdata;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Handles the popup entries and the header's collection and share icons; every click first
	 * closes the popup if one exists.
	 */
	class ManagerButtonlis implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (popupWindow_manager != null) {
				popupWindow_manager.dismiss();
			}
			switch (v.getId()) {
			case R.id.rating:
				// Rating rules: an installed app can always be rated; an uninstalled app is
				// refused when rating needs no login, and needs a session (JSESSIONID) when login
				// rating is enabled, otherwise the user is sent to LoginActivity.
				if (isRated()) {
					Toast.makeText(getApplicationContext(), "你已经评分过了",
							Toast.LENGTH_SHORT).show();
				} else {
					if (!AppConfig.getInstance().isLoginRating()) {
						if (!isInstalled) {
							Toast.makeText(getApplicationContext(),
									"手机尚未安装此应用，不能评分!", Toast.LENGTH_SHORT).show();
							break;
						}
					} else {
						if (!isInstalled) {
							if (AppField.JSESSIONID == null
									&& AppConfig.getInstance()
											.isLoginRating()) {
								Toast.makeText(getApplicationContext(),
										"对未安装的应用评分需要登录",
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(DetailActivity.this,
										LoginActivity.class);
								intent.putExtra("comefrom", "rating");
								startActivity(intent);
								break;
							}
						}
					}
					Intent intent = new Intent(DetailActivity.this,
							RatingActivity.class);
					intent.putExtra("package", mInfo.getPackageName());
					intent.putExtra("id", mInfo.getId());
					intent.putExtra("HandlerID", handlerID);
					intent.putExtra("apptype", mInfo.getAppType());
					intent.putExtra("versionname", versionName);
					intent.putExtra("name", mInfo.getName());
					intent.putExtra("data", mInfo);
					startActivity(intent);
				}
				break;
			case R.id.downloading:
				startActivity(new Intent(DetailActivity.this,
						DownloadStateActivity.class));
				break;
			case R.id.show_pic:
				// Same action as the showPic button set up in runAfterGetInfoSuccess: notify the
				// layout1 handler and load the icon into the header.
				Tools.sendMessage(AllHandler.getInstance().getLayout1Handler(),
						114);
				showIcon();
				break;
			case R.id.author:
				// An author id below 1 means there is nothing to list; otherwise the author's app
				// types are opened in AppTypes, and a failure there only shows a toast.
				if (mInfo.getAuthorID() < 1) {
					Toast.makeText(getApplicationContext(), "该开发者没有其他应用",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						Intent tempIntent = new Intent(DetailActivity.this,
								AppTypes.class);
						tempIntent.putExtra("apptypes",
								mInfo.getAppTypes());
						tempIntent.putExtra("isaddnavigation", true);
						tempIntent.putExtra("title", mInfo.getAuthorTitle());
						startActivity(tempIntent);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "发生错误,请重试",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.play:
				goGooglePlay(mInfo.getPackageName());
				break;
			case R.id.setting:
				startActivity(new Intent(getBaseContext(), Setting.class));
				break;
			case R.id.web:
				Uri u = Uri.parse(SJLYURLS.getInstance().getWebInfo()
						+ mInfo.getPackageName());
				Intent it = new Intent(Intent.ACTION_VIEW, u);
				startActivity(it);
				break;
			case R.id.exitapp:
				Tools.ExitApp(DetailActivity.this);
				break;
			case R.id.collection:
				// Favourites need a session; without one the user is sent to login with comefrom
				// "fav". Otherwise the icon toggles between delFav and addFav based on
				// isCollection.
				if (AppField.JSESSIONID == null) {
					Toast.makeText(getApplicationContext(), "使用收藏需要登录",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(DetailActivity.this,
							LoginActivity.class);
					intent.putExtra("comefrom", "fav");
					startActivity(intent);
				} else {
					if (isCollection) {
						delFav();
					} else {
						addFav();
					}

				}
				break;
			case R.id.share:

				Share share = new Share();
				share.setTitle("分享");
				// The wording differs only for type "game" (any case); every other type, including
				// empty, uses the app wording. The link is the share base URL plus the package
				// name.
				if (appType.equalsIgnoreCase("game")) {
					share.setContent("我发现一个好玩的游戏－《"
							+ StringUtil.getAppName(mInfo.getName())
							+ "》，快来一起玩吧！");
				} else {
					share.setContent("我发现一个好玩的应用－《"
							+ StringUtil.getAppName(mInfo.getName())
							+ "》，快来一起玩吧！");
				}
				share.setIcon(mInfo.getIcon());

				share.setUrl(SJLYURLS.getInstance().getShareInfo()
						+ mInfo.getPackageName());
				ShareUtils shareUtils = ShareUtils.getInstance(edit, share);
				shareUtils.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Targets the Play Store app's activity explicitly; if it cannot be started the exception is
	 * caught and a toast reports that Google Play is missing.
	 */
	private void goGooglePlay(String packageID) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ packageID));
			browserIntent.setClassName("com.android.vending",
					"com.android.vending.AssetBrowserActivity");
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(browserIntent);
		} catch (Exception e) {
			Toast.makeText(this, "没有安装GooglePlay", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Picks the detail endpoint from "apptype": empty or missing means lookup by package name,
	 * while "soft", "game" and "app" append the numeric id to their own endpoint. The cache file
	 * name is the URL's hashCode in decimal.
	 */
	private String getFullURL(Bundle bundle) {
		String url = null;
		if (bundle.getString("apptype") == null
				|| bundle.getString("apptype").equals("")) {
			url = SJLYURLS.getInstance().getShowDetail()
					+ bundle.getString("packagename");
		} else {
			if (bundle.getString("apptype").equals("soft")) {
				url = SJLYURLS.getInstance().getSoftDetail()
						+ bundle.getString("id");
			} else if (bundle.getString("apptype").equals("game")) {
				url = SJLYURLS.getInstance().getGameDetail()
						+ bundle.getString("id");
			} else if (bundle.getString("apptype").equals("app")) {
				url = SJLYURLS.getInstance().getAppDetail()
						+ bundle.getString("id");
			}
		}
		this.cacheFile = url.hashCode() + "";
		return url;
	}

	/**
	 * Runs on the shared executor and reports only through detailUpdate: 21 for no data or an
	 * error (retry screen), 22 for an unknown app (screen closes), 27 for success.
	 */
	private void parseXml() {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				try {
					// A package-name URL is read through the disk cache only when the bundle names
					// the package; otherwise it is fetched directly. The id-based URLs always use
					// the cache with the configured detail cache time.
					if (fullURL.contains("package=")) {
						if (bundle.getString("packagename") != null) {
							in = Tools
									.getCache(
											fullURL,
											new File(LocalDir.getInstance()
													.getListDir(), cacheFile),
											AppConfig.getInstance()
													.getDetailCacheTime(),
											false);
						} else {
							in = HttpUtil.getInputStream(fullURL);
						}
					} else {
						in = Tools.getCache(fullURL,
								new File(LocalDir.getInstance().getListDir(),
										cacheFile), AppConfig.getInstance()
										.getDetailCacheTime(), false);
					}
					if (in == null) {
						Tools.sendMessage(detailUpdate, 21);
						return;
					}
					AppInfo info = Tools.getDetailInfo(in);
					if (in != null) {
						in.close();
						in = null;
					}
					if (info == null || info.isNotFoundInWeb()) {
						Tools.sendMessage(detailUpdate, 22);
						return;
					} else {
						// The package name from the bundle overrides the parsed one, so install
						// and favourite checks use the name the caller supplied.
						if (bundle.getString("packagename") != null) {
							info.setPackageName(bundle.getString("packagename"));
						}
						mInfo = info;
						mInfo.setComefrom(comefrom);
						id = Integer.valueOf(mInfo.getId());
						// Published under handlerID before message 27 is sent, so the child
						// activities started afterwards can look up the record with the key they
						// receive.
						AppField.apps_map.put(handlerID, mInfo);
						Tools.sendMessage(detailUpdate, 27);
						return;
					}
				} catch (Exception e) {
					MyLog.log("DetailActivity.获取详细页错误 =" + e.getMessage());
					File localCache = new File(LocalDir.getInstance()
							.getListDir(), cacheFile);
					// A failed parse deletes the cached copy so that a retry goes back to the
					// network instead of re-reading the same file.
					if (localCache != null && localCache.exists()) {
						localCache.delete();
					}
					Tools.sendMessage(detailUpdate, 21);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e2) {
						}
					}
				}
			}
		});
	}

	/**
	 * Shows the header before the network load finishes, from bundle data only: name, optional
	 * icon, and install state when a package name is known.
	 */
	private void ShowBaseInfo() {
		undefinedLayout.setVisibility(View.VISIBLE);
		name.setText(mInfo.getName());
		setIcon();
		String packageID = bundle.getString("packagename");
		if (packageID != null) {
			if (Tools.checkInstalled(this, packageID)) {
				// Red text for an app that can be upgraded, showing "old->new" from
				// LocalAppBeanCache when available; blue text when installed and current; nothing
				// when not installed.
				if (Tools.checkCanUpdate(this, packageID)) {
					installState.setTextColor(Color.parseColor("#ff0000"));
					LocalAppInfoBean bean = LocalAppBeanCache.getInstance()
							.getLocalAppInfoBeanByPackageName(packageID);
					if (bean != null) {
						installState.setText("可升级(" + bean.getVersion() + "->"
								+ bean.getNewVersion() + ")");
					} else {
						installState.setText("可升级");
					}

				} else {
					installState.setTextColor(Color.parseColor("#2894FF"));
					installState.setText("已安装");
				}
			}
		}
		// The three tab titles; their count sets the grid columns and the number of header views,
		// and switchTitle assumes exactly three.
		titleList = new ArrayList<String>();
		titleList.add("简介");
		titleList.add("评论");
		titleList.add("相关");
		gridView.setNumColumns(titleList.size());
		gridView.setVerticalSpacing(0);
		adapter = new ImageAdapter(this, titleList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Tab taps are ignored until runAfterGetInfoSuccess has built the pager.
				if (isLoadAllSuccess) {
					switchTitle(index);
				}
			}
		});
	}

	/**
	 * Runs on the main thread once the full record is parsed: it completes the header, embeds the
	 * three tab activities as pager pages and selects the first tab.
	 */
	private void runAfterGetInfoSuccess() {
		// Below API 14 the pager is registered under handlerID so other components can reach it by
		// that key.
		if (AppField.osLevel < 14) {
			AppField.viewpHashMap.put(handlerID, viewPager);
		}
		if (mInfo.getReviewNum() > 0) {
			// For example 12 reviews relabels the second tab "评论(12)".
			titles.get(1).setText("评论(" + mInfo.getReviewNum() + ")");
		}

		bottom.setVisibility(View.VISIBLE);
		edit.setVisibility(View.VISIBLE);
		name.setText(mInfo.getName());
		if (!SettingItem.getInstance().isShowIcon()) {
			showPic.setVisibility(View.VISIBLE);
			showPic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Tools.sendMessage(AllHandler.getInstance()
							.getLayout1Handler(), 114);
					showIcon();
				}
			});
		}
		setIcon();
		if (isCollection) {
			collection.setImageResource(R.drawable.ic_collection);
		} else {
			collection.setImageResource(R.drawable.ic_uncollection);
		}
		manager = getLocalActivityManager();
		intent1 = new Intent(this, DetailInfoActivity.class);
		intent1.putExtra("id", id);
		intent1.putExtra("HandlerID", handlerID);
		intent2 = new Intent(this, DetailReviewActivity.class);
		String parent = bundle.getString("parent");
		if (parent == null) {
			parent = "";
		}
		intent2.putExtra("parent", parent);
		intent2.putExtra("id", id);
		intent2.putExtra("HandlerID", handlerID);
		if (SettingItem.getInstance().isShowIcon()) {
			intent3 = new Intent(this, RelatedAppGridView.class);
		} else {
			intent3 = new Intent(this, RelatedAppListView.class);
		}
		intent3.putExtra("id", id);
		intent3.putExtra("HandlerID", handlerID);
		intent3.putExtra("type", mInfo.getAppType());

		// The ids "aa", "bb" and "cc" name the embedded activities in the LocalActivityManager;
		// onKeyDown looks up "bb" to reach the review page, so these ids must stay in step.
		view1 = manager.startActivity("aa", intent1).getDecorView();
		mListViews.add(view1);
		view2 = manager.startActivity("bb", intent2).getDecorView();
		mListViews.add(view2);
		view3 = manager.startActivity("cc", intent3).getDecorView();
		mListViews.add(view3);
		awesomeAdapter = new AwesomePagerAdapter();
		viewPager.setAdapter(awesomeAdapter);
		// A limit of 3 keeps all three pages attached, so the adapter does not remove and re-add
		// the child activities' views.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				switchTitle(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		downloadButton.setVisibility(View.VISIBLE);
		// Only when both the download URLs and the history are null or empty does the button read
		// "无下载", which Mylistener then treats as disabled.
		if ((mInfo.getUrls() == null || mInfo.getUrls().size() == 0)
				&& (mInfo.getHistory() == null || mInfo.getHistory().size() == 0)) {
			downloadButton.setText("无下载");
		}
		mylistener = new Mylistener();
		downloadButton.setOnClickListener(mylistener);
		// A bundle "type" of 1 opens on the reviews tab; any other value opens on the info tab.
		if (bundle.getInt("type") == 1) {
			switchTitle(1);
		} else {
			switchTitle(0);
		}
		// Set last, so tab taps are enabled only after switchTitle can use the pager and the title
		// lists.
		isLoadAllSuccess = true;
	}

	private void delFav() {
		String id = mInfo.getId();
		// Type code from the app type by substring, with "game" tested first: game gives 2, soft
		// gives 1, app gives 6, and anything else keeps 1.
		int t = 1;
		if (mInfo.getAppType().contains("game")) {
			t = 2;
		} else if (mInfo.getAppType().contains("soft")) {
			t = 1;
		} else if (mInfo.getAppType().contains("app")) {
			t = 6;
		}
		final String url = SJLYURLS.getInstance().getDelFavAsUser()
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID))
				+ "&id=" + id + "&t=" + t;
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				if (DetailActivity.this == null)
					return;
				SharedPreferences preferences = DetailActivity.this
						.getSharedPreferences(AppField.username,
								Context.MODE_APPEND);
				if (preferences == null) {
					return;
				}
				final Editor editor = preferences.edit();
				if (editor == null) {
					return;
				}
				// The server replies with a status word: "result_success" removes the local
				// favourite flag and sends 8; error, empty or failed sends 53; any other reply
				// sends nothing.
				String result = HttpUtil.getHttp(url).trim();
				if (mInfo != null) {
					if (result.equals("result_success")) {
						editor.remove(mInfo.getPackageName());
						editor.commit();
						Tools.sendMessage(detailUpdate, 8);
					} else if (result.equals("result_error")
							|| result.equals("")
							|| result.equals("result_failed")) {
						Tools.sendMessage(detailUpdate, 53);
					}
				}
			}
		});
	}

	private void addFav() {
		String id = mInfo.getId();
		// Same mapping as delFav except that an unmatched type keeps 6.
		int t = 6;
		if (mInfo.getAppType().contains("game")) {
			t = 2;
		} else if (mInfo.getAppType().contains("soft")) {
			t = 1;
		} else if (mInfo.getAppType().contains("app")) {
			t = 6;
		}
		SharedPreferences preferences = this.getSharedPreferences(
				AppField.username, Context.MODE_APPEND);
		final Editor editor = preferences.edit();
		// Returns early when the local preference already marks this package as a favourite, so no
		// request is sent.
		if (preferences.getBoolean(mInfo.getPackageName(), false)) {
			return;
		}
		final String url = SJLYURLS.getInstance().getAddFav() + "id=" + id
				+ "&t=" + t
				+ "&jsessionid="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				try {
					in = HttpUtil.getInputStream(url);
					String result = Tools.convertStreamToString(in).trim();
					if (in != null) {
						in.close();
					}
					if (mInfo == null)
						return;
					// Success and "result_exist" both store the flag and are handled the same by
					// messages 12 and 35; "result_failed" sends 28. Exceptions are swallowed, so
					// the icon is left unchanged.
					if (result.equals("result_success")) {
						editor.putBoolean(mInfo.getPackageName(), true);
						editor.commit();
						Tools.sendMessage(detailUpdate, 12);
					} else if (result.equals("result_exist")) {
						editor.putBoolean(mInfo.getPackageName(), true);
						editor.commit();
						Tools.sendMessage(detailUpdate, 35);
					} else if (result.equals("result_failed")) {
						Tools.sendMessage(detailUpdate, 28);
					}
				} catch (Exception e) {
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e2) {
						}
					}
				}
			}
		});
	}

	/**
	 * Opens the download list with the full record unless the button shows the "无下载" text set in
	 * runAfterGetInfoSuccess.
	 */
	class Mylistener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.download:
				if (!downloadButton.getText().toString().equals("无下载")) {
					Intent intent = new Intent(DetailActivity.this,
							DownloadListActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("HandlerID", handlerID);
					intent.putExtra("info", mInfo);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Caches the views the activity uses, hides the bottom bar and download button until loading
	 * succeeds, and applies the theme backgrounds.
	 */
	private void findView() {
		navigation = (ViewGroup) this.findViewById(R.id.navigation);
		bottom = (ViewGroup) this.findViewById(R.id.bottom);
		bottom.setVisibility(View.GONE);
		dialog = (ProgressBar) this.findViewById(R.id.progressbar);
		undefinedLayout = (ViewGroup) this.findViewById(R.id.undefined);
		prompt = (TextView) this.findViewById(R.id.prompt);
		icon = (ImageView) this.findViewById(R.id.icon);
		installState = (TextView) this.findViewById(R.id.install_state);
		back = (ImageView) this.findViewById(R.id.back);
		collection = (ImageView) this.findViewById(R.id.collection);
		vShare = (ImageView) this.findViewById(R.id.share);
		search = (ImageView) this.findViewById(R.id.search);
		downloadButton = (TextView) this.findViewById(R.id.download);
		downloadButton.setVisibility(View.GONE);
		edit = (ImageView) this.findViewById(R.id.edit);
		showPic = (Button) this.findViewById(R.id.show_pic);
		name = (TextView) this.findViewById(R.id.name);
		gridView = (GridView) this.findViewById(R.id.gridview);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		navigation.setBackgroundResource(BackGrouds.getInstance(
				getApplicationContext()).getTopBackgroud());
		bottom.setBackgroundResource(BackGrouds.getInstance(
				getApplicationContext()).getMenuBackgroud());
		edit.setBackgroundResource(BackGrouds.getInstance(
				getApplicationContext()).getTopBackgroud());
	}

	/**
	 * Loads the icon only when the show-icon setting is on and the icon string is longer than 20
	 * characters.
	 */
	private void setIcon() {
		if (SettingItem.getInstance().isShowIcon()) {
			if (mInfo.getIcon() != null && mInfo.getIcon().length() > 20) {
				showIcon();
			}
		}
	}

	private void showIcon() {
		AppConfig.getInstance().getImageLoader()
				.displayImage(mInfo.getIcon(), icon,
						AppConfig.getInstance().getOptionsNoRotate());
		icon.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on the main thread and handles the numbered messages from parseXml, addFav, delFav and
	 * other app components; unknown codes are ignored.
	 */
	public class DetailUpdate extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 117:
				downloadButton.performClick();
				break;
			case 12:
			case 35:
				AppField.isCollectionNeedRefresh = true;
				collection.setImageResource(R.drawable.ic_collection);
				isCollection = true;
				Toast.makeText(getApplicationContext(), "收藏成功",
						Toast.LENGTH_LONG).show();
				break;
			case 22:
				DetailActivity.this.finish();
				Toast.makeText(DetailActivity.this, "无法获取当前应用详细信息",
						Toast.LENGTH_SHORT).show();
				break;
			case 21:
				// The null checks skip the update after onDestroy has cleared these fields, since
				// the background load can finish after the screen closes.
				if (gridView != null && undefinedLayout != null
						&& detailUpdate != null) {
					gridView.setVisibility(View.GONE);
					undefinedLayout.setVisibility(View.VISIBLE);
					String netText = "";
					if (!AppConfig.getInstance().getIsNetConnetion()) {
						netText = "当前网络不可用!\n";
					}
					prompt.setText(netText
							+ getResources().getString(R.string.load_error));
					prompt.setVisibility(View.VISIBLE);
					dialog.setVisibility(View.GONE);
				}
				break;
			case 8:
				collection.setImageResource(R.drawable.ic_uncollection);
				isCollection = false;
				Toast.makeText(getApplicationContext(), "取消成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 28:
				Toast.makeText(getApplicationContext(), "收藏失败,请重试",
						Toast.LENGTH_SHORT).show();
				break;
			case 53:
				Toast.makeText(getApplicationContext(), "取消失败,请重试",
						Toast.LENGTH_SHORT).show();
				break;
			case 27:
				// The status flags are computed here, before runAfterGetInfoSuccess, because it
				// reads isCollection to choose the collection icon.
				if (fitstTime) {
					fitstTime = false;
					if (gridView != null && undefinedLayout != null
							&& detailUpdate != null) {
						gridView.setVisibility(View.VISIBLE);
						undefinedLayout.setVisibility(View.GONE);
						if (isInstalled()) {
							isInstalled = true;
						} else {
							isInstalled = false;
						}
						if (isRated()) {
							isRating = true;
						} else {
							isRating = false;
						}

						if (isCollection(mInfo.getId())) {
							isCollection = true;
						} else {
							isCollection = false;
						}
						isParseOver = true;
						runAfterGetInfoSuccess();
					}
				}
				break;
			case 54:
				Intent intent = new Intent(DetailActivity.this,
						SilentInstallErrorActivity.class);
				String path = (String) msg.obj;
				intent.putExtra("path", path);
				startActivity(intent);
				break;
			case 77:
				String packageID = (String) msg.obj;
				// Only reacts when the package in the message is this app's package and is now
				// installed; otherwise the install label is left as it is.
				if (mInfo == null
						|| mInfo.getPackageName() == null
						|| !mInfo.getPackageName().equals(packageID)
						|| !(packageID != null && Tools.checkInstalled(
								DetailActivity.this, packageID))) {
					return;
				}
				if (Tools.checkCanUpdate(DetailActivity.this, packageID)) {
					installState.setTextColor(Color.parseColor("#ff0000"));
					LocalAppInfoBean bean = LocalAppBeanCache.getInstance()
							.getLocalAppInfoBeanByPackageName(packageID);
					if (bean != null) {
						installState.setText("可升级(" + bean.getVersion() + "->"
								+ bean.getNewVersion() + ")");
					} else {
						installState.setText("可升级");
					}
				} else {
					installState.setTextColor(Color.parseColor("#2894FF"));
					installState.setText("已安装");
				}
				break;
			}
		}
	}

	/**
	 * Builds the partial record shown before loading; "id" must be a decimal string, because
	 * Integer.valueOf throws on anything else.
	 */
	private void getBaseInfo(Bundle bundle) {
		mInfo = new AppInfo();
		comefrom = bundle.getInt("comefrom", 0);
		if (bundle.getString("id") != null) {
			this.id = Integer.valueOf(bundle.getString("id"));
			mInfo.setId(bundle.getString("id"));
		}
		if (bundle.getString("icon") != null) {
			mInfo.setIcon(bundle.getString("icon"));
		}
		if (bundle.getString("name") != null) {
			mInfo.setName(bundle.getString("name"));
		} else {
			mInfo.setName(bundle.getString(""));
		}
		if (bundle.getString("apptype") != null) {
			mInfo.setAppType(bundle.getString("apptype"));
		}
		if (bundle.getString("packagename") != null) {
			mInfo.setPackageName(bundle.getString("packagename"));
		}
	}

	/**
	 * Tab header adapter; the constructor inflates every header view up front and fills the outer
	 * titles, underLines and items, which switchTitle reads.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;

		public ImageAdapter(Context c, ArrayList<String> list) {
			mContext = c;
			items = new View[list.size()];
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < list.size(); i++) {
				items[i] = inflater.inflate(R.layout.viewpager_title, null);
				TextView tv = (TextView) items[i].findViewById(R.id.title_text);
				ImageView underLine = (ImageView) items[i]
						.findViewById(R.id.title_underline);
				titles.add(tv);
				underLines.add(underLine);
				tv.setText(list.get(i));
			}
		}

		public int getCount() {
			return items.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return items[position];
		}
	}

	/**
	 * Pages are the three embedded activities' decor views from mListViews, added and removed
	 * directly on the pager; state is not saved or restored.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			((ViewPager) collection).addView(mListViews.get(position));
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView(mListViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Lazy loading: the first time the reviews (1) or related (2) tab is shown, message 49 goes to
	 * that page's handler registered under handlerID. Tab 0 sends nothing.
	 */
	private void sendMSG(int index) {
		if (index == 1) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				Tools.sendMessage(
						AllHandler.getInstance().getDetailReviewHandler(
								handlerID), 49);
			}
		} else if (index == 2) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				Tools.sendMessage(
						AllHandler.getInstance().getDetailRelatedHandler(
								handlerID), 49);
			}
		}
	}

	/**
	 * Called from both tab taps and pager swipes; the bottom bar and showPic button are shown only
	 * on the info tab, and the selected title gets size 15 and darker grey while the others get
	 * size 13.
	 */
	private void switchTitle(int index) {
		sendMSG(index);
		setStayDetailInfoUiValue(index);
		if (index == 0) {
			bottom.setVisibility(View.VISIBLE);
			if (!SettingItem.getInstance().isShowIcon()) {
				showPic.setVisibility(View.VISIBLE);
			}
		} else {
			if (!SettingItem.getInstance().isShowIcon()) {
				showPic.setVisibility(View.INVISIBLE);
			}
			bottom.setVisibility(View.GONE);
		}
		viewPager.setCurrentItem(index);
		for (int i = 0; i < 3; i++) {
			TextView textView = titles.get(i);
			ImageView underLine = underLines.get(i);
			if (i == index) {
				textView.setTextSize(15);
				textView.setTextColor(getResources().getColor(R.color.gray_4));
				underLine.setVisibility(View.VISIBLE);
			} else {
				textView.setTextSize(13);
				textView.setTextColor(getResources().getColor(R.color.gray_3));
				underLine.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Below API 14 the pager is a MyViewPager, and it is told whether the info tab (index 0) is
	 * showing.
	 */
	private void setStayDetailInfoUiValue(int index) {
		if (AppField.osLevel < 14) {
			if (index < 1) {
				((MyViewPager) viewPager)
						.setStayDetailInfoUi(true);
			} else {
				((MyViewPager) viewPager)
						.setStayDetailInfoUi(false);
			}
		}
	}

	/**
	 * True once the pager is built; gates tab taps in ShowBaseInfo.
	 */
	private boolean isLoadAllSuccess;

	@Override
	protected void onResume() {
		super.onResume();
		if (detailUpdate == null) {
			detailUpdate = new DetailUpdate();
		}
		// Registers this instance again, so the handler held by AllHandler belongs to the screen
		// in front after returning from another screen.
		AllHandler.getInstance().setDetailUpdate(detailUpdate);
		// Install state is refreshed only once the record has arrived, for example after the user
		// installs the app from the download list and comes back.
		if (isParseOver) {
			if (isInstalled()) {
				isInstalled = true;
			} else {
				isInstalled = false;
			}
		}
	}

	private boolean isInstalled() {
		String packageName = mInfo.getPackageName();
		boolean value = false;
		if (Tools.checkInstalled(DetailActivity.this, packageName)) {
			value = true;
		}
		return value;
	}

	/**
	 * A rating is recorded in the "ratings" preferences as false under "package=version"; the
	 * default of true means no entry reads as not rated. For example a stored false for
	 * "com.example=1.2" makes this return true.
	 */
	private boolean isRated() {
		boolean returnValue;
		String packageName = mInfo.getPackageName();
		SharedPreferences preferences = getSharedPreferences("ratings",
				Context.MODE_APPEND);
		versionName = mInfo.getPackageVersion();
		returnValue = preferences.getBoolean(
				packageName + "=" + versionName, true);
		return !returnValue;
	}

	/**
	 * Looks up the favourite flag by package name in the preferences file named after the current
	 * user; the id argument is not used in the lookup.
	 */
	private boolean isCollection(String id) {
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences(AppField.username,
						Context.MODE_APPEND);
		return preferences.getBoolean(mInfo.getPackageName(), false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean superValue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the reviews tab, back first asks the review activity to close its open panel; the
			// screen finishes only when closeFace reports nothing was closed.
			if (viewPager != null && viewPager.getCurrentItem() == 1) {
				DetailReviewActivity reviewActivity = (DetailReviewActivity) manager
						.getActivity("bb");
				if (!reviewActivity.closeFace()) {
					bottom.setVisibility(View.GONE);
					DetailActivity.this.finish();
				}
			} else {
				bottom.setVisibility(View.GONE);
				DetailActivity.this.finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu acts like tapping the download button; keys other than back and menu return
			// false without calling super.
			downloadButton.performClick();
		} else {
			superValue = false;
		}
		return superValue;
	}

}
