package cn.com.zennerio.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.DownloadDB;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.LogoItem;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.service.InstallAndUninstallListener;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.GradualRadioGroup;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import facedemo.FaceConversionUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 软件主页
 * 
 */
public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener, 
ColorChooserDialog.ColorCallback{
	private Toolbar toolbar;
	private ImageView download;
	private ViewGroup rootView;
	@SuppressWarnings("deprecation")
	private SettingUtil mSettingUtils;// 通过Sharepreferences保存一些配置
	private ImageView m_img;
	private ChildViewPager mViewPager;
	private ImageView mImageView;
	private GradualRadioGroup mTabRadioGroup;
	private DownLoadUtils utils;
	private SharedPreferencesUtils mSharePreferencesUtils;
	private WindowManager.LayoutParams mParams;
	private ImageView downloadPromptOval;
	private String apptuichu;
	private RelativeLayout home_layout;
	private RelativeLayout rl_click;
	private AppBarLayout mAppBarLayout;
	private FloatingActionButton sendContent;
	private SimpleDraweeView headIcon;
	private TextView searchTv;
	private ImageView userPromptOval;
	String e;
	private ArrayList<Item> itmes;

	/**
	 * Every logo field is written to preferences before the image download starts. The cached
	 * metadata therefore exists even if the download fails, because errors are ignored.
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
	 * The dialog preselects the current skin color. The result arrives through the ColorCallback
	 * this activity implements.
	 */
	private void chooseColor() {
		new ColorChooserDialog.Builder(this, R.string.skin)
				.preselect(
						SkinManager.getManager().getColor()
				).customColors(R.array.custom_colors, null).doneButton(R.string.btn_ok)
				.cancelButton(R.string.abolish).customButton(R.string.custom)
				.presetsButton(R.string.advance_color).show();
	}

	private void client_update() {

		// The next allowed check time is saved as now plus the configured interval. With an
		// interval of 86400000 ms, a check made at time T is not repeated before T + 86400000
		// unless AppConfig forces a version check.
		final long currentTime = System.currentTimeMillis();
		long clientUpdateTime = mSettingUtils.getClientUpdateTime();
		// 检查客户端更新
		if (AppConfig.getInstance().isCheckClientVersion() || clientUpdateTime < currentTime) {
			AppConfig.getInstance().getExecutorService().submit(new Runnable() {

				@Override
				public void run() {
					// The next check time is stored only if CheckNewclientFistTime returns
					// normally. After an exception the timestamp stays in the past, so the next
					// launch checks again.
					try {
						CheckNewclientFistTime();
						mSharePreferencesUtils.putExtra("clientupdate", currentTime + AppConfig.getInstance().getClientCheckTime());
					} catch (Exception e) {
					} finally {

					}
				}
			});
			// These cleanups run on the calling thread right after the task is submitted. They do
			// not wait for the update check, and they run whenever a check is due.
			LocalFileCache.getInstance().clearBsdiff(this);
			LocalFileCache.getInstance().clearTmp(this);
		}
	}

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
	 * This depends only on the runtime class, so every instance of the same class returns the same
	 * value.
	 */
	private int getClassHashCode() {
		return this.getClass().hashCode();
	}

	/**
	 * 获取splash页面的logo
	 */
	private void getLogoData() {
		if (JUtils.isNetWorkAvilable()) {
			// The serial number is URL-encoded because it goes straight into the query string.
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
									// The server's autoload flag becomes the showLogo value sent
									// with the next request.
									mSettingUtils.setShowLogoUI(logoItem
											.isAutoload());
								}
							}
						}
					});
		}

	}

	/**
	 * The total is the sum of six separate unread counters held by the user-info singleton.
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
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The network counts as down only when neither mobile nor Wi-Fi is connected. Either
			// connection alone sets the flag to true.
			boolean isNetOk = false;
			// Carrier extra info and the subtype name are recorded only for a connected mobile
			// network.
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
	 * The screen metrics are saved on every call. The serial number is written only when
	 * READ_PHONE_STATE is granted, so without that permission the earlier AppConfig value stays.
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
				// If the device id is null, the Wi-Fi MAC address is used instead. It stays null
				// when WifiManager or the connection info is unavailable.
				if (sn == null) {
					WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiinfo = wifi_service == null ? null : wifi_service.getConnectionInfo();
					sn = wifiinfo == null ? null : wifiinfo.getMacAddress();
				}
				// On Android 10 and newer, ANDROID_ID takes precedence. The device id or MAC value
				// is used only if that lookup throws.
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
	 * Returns null when the package is not installed.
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

	private void getpack(String pack_id) {
		OkHttpUtils.get()
				.url(SJLYURLS.getInstance().packagename() + pack_id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						// After a network failure, a fresh HomeActivity is started.
						JUtils.Toast(getResources().getString(R.string.network_error));
						startActivity(new Intent(getBaseContext(), HomeActivity.class));

					}

					@Override
					public void onResponse(String response) {
						try {
							ArrayList<Object> returnObject = Tools.getList(response);
							// The parsed list is expected to hold two elements, with the item list
							// at index 1. Only the first item is passed to the detail screen,
							// marked with the exit tag.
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
		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}





	/**
	 * The order matters. The preferences helper must exist before client_update, whose background
	 * task writes through it. getPhoneSn must run before getLogoData, which puts the serial number
	 * into the request URL.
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

		// A null session id counts as empty, so automatic login is tried whenever no session
		// exists.
		if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()).length() == 0) {
			isFirstRunNewMarket(false, false); //未登录时检查是否需要自动登录
		}

		getLogoData();
	}




	private void initDownloadData() {
		// Loading download records touches the database, so it runs on the shared executor. The
		// event is sent only after loading finishes, so listeners see initialized data.
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				DownloadDB.getInstance().initDownloadBeans();
				// 通知下载列表数据已初始化
				EB.getInstance().send(1001, 32);
			}
		});
	}


}
