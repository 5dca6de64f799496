/*
 * Shows one app's detail page: it first fills the header from the launch bundle, then loads the
 * full record off the main thread and builds a mixed-row list from it. onCreate works out the
 * request URL and cache file name, seeds mInfo from the bundle and starts parseXml on the shared
 * executor. Each worker step reports back only by handing a numeric code to the DetailUpdate
 * handler, which does every view change on the main thread. Code 27 unlocks the rest of the page:
 * it computes the installed, rated and favourite flags and then calls runAfterGetInfoSuccess.
 * Favourites and ratings are recorded in SharedPreferences keyed by package name, so they depend
 * on mInfo already holding the fetched record.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalAppBeanCache;
import cn.com.zennerio.cache.LocalAppInfoBean;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppInfo;
import cn.com.zennerio.domian.Introduce;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Detail screen; most fields are written by a worker thread in parseXml and read on the main
 * thread only after that thread sends code 27 to detailUpdate.
 */
public class RecommendApp extends BaseActivity
{

	private ProgressBar dialog;
	private ImageView back;
	private ImageView edit;
	private ViewGroup expand;
	private ImageView icon;
	private TextView installState;
	private TextView name;
	private ImageView headIcon;
	private TextView authorName;
	private ListView listView;
	private GridView gridView;
	private TextView download;

	private TextView shareTv;
	private TextView goToWeb;
	private TextView goToPlay;
	private TextView downloading;
	private TextView show_pic;
	private TextView authorApp;

	private TextView prompt;
	private ViewGroup undefinedLayout;
	private ViewGroup bottom;
	private ViewGroup navigation;

	/**
	 * Decimal hash of fullURL, used as the file name of the cached detail response; a negative
	 * hash gives a name such as "-1234".
	 */
	private String cacheFile;
	/**
	 * Detail request URL chosen by getFullURL from the bundle's apptype and id.
	 */
	private String fullURL;
	private Button showPic;
	private String versionName;
	private boolean isLoadAllSuccess;
	/**
	 * Refreshed on code 27 and on every resume once parsing is over, so returning from an install
	 * changes which rating branch ManagerButtonlis takes.
	 */
	private boolean isInstalled;
	/**
	 * Set only by the first code 27; until then onResume leaves isInstalled alone, because mInfo
	 * may still hold only bundle data.
	 */
	private boolean isParseOver;
	private int id;
	private int comefrom;
	/**
	 * Creation time in milliseconds, used as this screen's key in AppField.apps_map and passed to
	 * RatingActivity as "HandlerID".
	 */
	private long handlerID;
	private boolean isRating;
	/**
	 * Chooses between delFav and addFav; codes 12 and 35 set it true and code 8 sets it false.
	 */
	private boolean isCollection;

	private LayoutInflater inflater;
	private DetailUpdate detailUpdate;
	Mylistener mylistener;
	/**
	 * Starts as bundle data from getBaseInfo and is replaced by the parsed record in parseXml
	 * before code 27 is sent.
	 */
	private AppInfo mInfo;

	Intent intent1;
	Intent intent2;
	Intent intent3;

	private View view1;
	private View view2;
	private View view3;
	
	
	/**
	 * Launch extras under "data", or an empty Bundle so later getString calls return null instead
	 * of failing.
	 */
	private Bundle bundle;
	/**
	 * Guards code 27 so the page is built only once, even if parseXml runs again after a retry.
	 */
	private boolean fitstTime;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		setContentView(R.layout.recommend_detail_app);
		detailUpdate = new DetailUpdate();
		fitstTime = true;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Views must be bound here before any listener below, or ShowBaseInfo, touches them.
		findView();
		// Five fixed labels shown by the type-5 header row; ListAdapter reads indexes 0 to 4, so
		// the list must keep at least five entries.
		tags = new ArrayList<String>();
		tags.add("11");
		tags.add("22");
		tags.add("33");
		tags.add("44");
		tags.add("55");
		
		icon.setVisibility(View.GONE);

		new ManagerButtonlis();

		handlerID = System.currentTimeMillis();
		undefinedLayout.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// Retries only when the prompt holds the retry text, so clicks on the placeholder
				// while loading or after success do nothing.
				if (prompt.getText().toString().contains("重试"))
				{
					prompt.setVisibility(View.GONE);
					dialog.setVisibility(View.VISIBLE);
					parseXml();
				}
			}
		});
		download.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				startActivity(new Intent(getBaseContext(), Recommend_download.class));

			}
		});
		back.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				finish();

			}
		});
		edit.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// Toggles the expand panel on each tap of the edit button.
				if (expand.getVisibility() == View.GONE)
					expand.setVisibility(View.VISIBLE);
				else
					expand.setVisibility(View.GONE);

			}
		});

		// Registers this screen's handler with the AllHandler singleton; onResume repeats this so
		// the singleton points back here after another screen is shown.
		AllHandler.getInstance().setDetailUpdate(detailUpdate);
		bundle = getIntent().getBundleExtra("data");
		if (bundle == null)
		{
			bundle = new Bundle();
		}
		// Order matters: getFullURL sets cacheFile for parseXml, getBaseInfo fills mInfo for
		// ShowBaseInfo, and parseXml must run last because it replaces mInfo from the worker
		// thread.
		fullURL = getFullURL(bundle);
		getBaseInfo(bundle);
		ShowBaseInfo();
		parseXml();

	}

	private PopupWindow popupWindow_manager;
	private View popupWindow_view_manager;

	// 显示更多操作窗口
	private synchronized void showManagerPopuptWindow(View view)
	{
		if (popupWindow_view_manager == null)
		{
			popupWindow_view_manager = inflater.inflate(R.layout.popwindows_detail, null, false);
			shareTv = (TextView) popupWindow_view_manager.findViewById(R.id.share);
			goToWeb = (TextView) popupWindow_view_manager.findViewById(R.id.web);
			goToPlay = (TextView) popupWindow_view_manager.findViewById(R.id.play);
			downloading = (TextView) popupWindow_view_manager.findViewById(R.id.downloading);
			show_pic = (TextView) popupWindow_view_manager.findViewById(R.id.show_pic);
			authorApp = (TextView) popupWindow_view_manager.findViewById(R.id.author);

			ManagerButtonlis buttonlis = new ManagerButtonlis();

			shareTv.setOnClickListener(buttonlis);
			// All items share one ManagerButtonlis, which dismisses the popup before it acts.
			shareTv.setVisibility(View.VISIBLE);
			goToWeb.setOnClickListener(buttonlis);
			goToPlay.setOnClickListener(buttonlis);
			downloading.setOnClickListener(buttonlis);
			show_pic.setOnClickListener(buttonlis);
			authorApp.setOnClickListener(buttonlis);

			// The view must be focusable in touch mode to receive key events; Back or Menu on
			// key-down closes the popup and consumes the key.
			popupWindow_view_manager.setFocusableInTouchMode(true);
			popupWindow_view_manager.setOnKeyListener(new View.OnKeyListener()
			{
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow_manager.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN)
					{
						popupWindow_manager.dismiss();
						return true;
					}
					else if (keyCode == KeyEvent.KEYCODE_MENU && popupWindow_manager.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN)
					{
						popupWindow_manager.dismiss();
						return true;
					}
					return false;
				}
			});
		}

		// The show-icon entry is offered only while the setting hides icons; once icons show,
		// there is nothing to turn on.
		if (SettingItem.getInstance().isShowIcon())
		{
			show_pic.setVisibility(View.GONE);
		}
		else
		{
			show_pic.setVisibility(View.VISIBLE);
		}

		if (SettingItem.getInstance().isShowDownloadProgress())
		{
			downloading.setVisibility(View.GONE);
		}
		else
		{
			downloading.setVisibility(View.VISIBLE);
		}

		// The Play entry appears only when the Google services package is installed.
		if (Tools.checkInstalled("com.google.android.gms"))
		{
			goToPlay.setVisibility(View.VISIBLE);
		}
		else
		{
			goToPlay.setVisibility(View.GONE);
		}

		popupWindow_manager = new PopupWindow(popupWindow_view_manager, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				true);
		// A background drawable is set so the focusable popup can be closed by touches outside it
		// and by Back.
		popupWindow_manager.setBackgroundDrawable(new BitmapDrawable());

		// Any touch reaching the popup's root view closes it; returning false leaves the event
		// unconsumed.
		popupWindow_view_manager.setOnTouchListener(new OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{

				if (popupWindow_manager != null && popupWindow_manager.isShowing())
				{
					popupWindow_manager.dismiss();
				}
				return false;
			}
		});
		popupWindow_manager.showAsDropDown(view, 0, 5);
	}

	class ManagerButtonlis implements OnClickListener
	{

		/**
		 * Handles clicks from the popup items and from any view with these ids; mInfo must already
		 * hold the fetched record, since package name, type and author fields come from it.
		 */
		public void onClick(View v)
		{
			if (popupWindow_manager != null)
			{
				popupWindow_manager.dismiss();
			}
			Intent intent;
			switch (v.getId())
			{
			case R.id.collection: // 收藏

				// A null session id means not logged in, so the user is sent to login tagged "fav"
				// and the favourite is not changed.
				if (AppField.JSESSIONID == null)
				{
					Toast.makeText(getApplicationContext(), "使用收藏需要登录", Toast.LENGTH_SHORT).show();
					intent = new Intent(RecommendApp.this, LoginActivity.class);
					intent.putExtra("comefrom", "fav");
					startActivity(intent);
				}
				else
				{
					if (isCollection)
					{
						delFav();
					}
					else
					{
						addFav();
					}
				}

				break;
			case R.id.show_pic: // 显示图标
				// Sends code 114 to the layout-1 handler before loading this app's icon into the
				// header.
				Tools.sendMessage(AllHandler.getInstance().getLayout1Handler(), 114);
				showIcon();
				break;

			case R.id.rating: // 评分

				// isRated also stores the package version in versionName, which the rating intents
				// below pass on, so it must run before them.
				if (isRated())
				{
					Toast.makeText(getApplicationContext(), "你已经评分过了", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// With login rating on, installed apps can be rated at once and uninstalled
					// ones need a session; with it off, only installed apps can be rated.
					if (AppConfig.getInstance().isLoginRating())
					{
						if (!isInstalled)
						{
							if (AppField.JSESSIONID == null && AppConfig.getInstance().isLoginRating())
							{
								Toast.makeText(getApplicationContext(), "对未安装的应用评分需要登录", Toast.LENGTH_SHORT).show();
								intent = new Intent(RecommendApp.this, LoginActivity.class);
								intent.putExtra("comefrom", "rating");
								startActivity(intent);
							}
							else
							{
								intent = new Intent(RecommendApp.this, RatingActivity.class);
								intent.putExtra("package", mInfo.getPackageName());
								intent.putExtra("id", mInfo.getId());
								intent.putExtra("HandlerID", handlerID);
								intent.putExtra("apptype", mInfo.getAppType());
								intent.putExtra("versionname", versionName);
								intent.putExtra("name", mInfo.getName());
								startActivity(intent);

							}
						}
						else
						{
							intent = new Intent(RecommendApp.this, RatingActivity.class);
							intent.putExtra("package", mInfo.getPackageName());
							intent.putExtra("id", mInfo.getId());
							intent.putExtra("HandlerID", handlerID);
							intent.putExtra("apptype", mInfo.getAppType());
							intent.putExtra("versionname", versionName);
							intent.putExtra("name", mInfo.getName());
							startActivity(intent);
						}
					}
					else
					{

						if (!isInstalled)
							Toast.makeText(getApplicationContext(), "手机尚未安装此应用，不能评分!", Toast.LENGTH_SHORT).show();
						else
						{
							intent = new Intent(RecommendApp.this, RatingActivity.class);
							intent.putExtra("package", mInfo.getPackageName());
							intent.putExtra("id", mInfo.getId());
							intent.putExtra("HandlerID", handlerID);
							intent.putExtra("apptype", mInfo.getAppType());
							intent.putExtra("versionname", versionName);
							intent.putExtra("name", mInfo.getName());
							startActivity(intent);
						}
					}

				}

				break;
			case R.id.author: // 作者应用

				// An author id below 1 means no author list; otherwise the app's type list opens
				// in AppTypes with the author title.
				if (mInfo.getAuthorID() < 1)
				{
					Toast.makeText(getApplicationContext(), "该开发者没有其他应用", Toast.LENGTH_SHORT).show();
				}
				else
				{
					try
					{
						Intent tempIntent = new Intent(RecommendApp.this, AppTypes.class);
						tempIntent.putExtra("apptypes", mInfo.getAppTypes());
						tempIntent.putExtra("isaddnavigation", true);
						tempIntent.putExtra("title", mInfo.getAuthorTitle());
						startActivity(tempIntent);
					}
					catch (Exception e)
					{
						Toast.makeText(getApplicationContext(), "发生错误,请重试", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			case R.id.share: // 分享

				String url = "";
				// The shared link is the web info base URL followed by the package name, the same
				// address the "web" item opens.
				url = SJLYURLS.getInstance().getWebInfo() + mInfo.getPackageName();
				Intent tmpintenta = new Intent(Intent.ACTION_SEND);
				tmpintenta.setType("text/plain");
				tmpintenta.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
				tmpintenta.putExtra(android.content.Intent.EXTRA_TEXT, "我在示例市场发现一款很不错的应用 [" + mInfo.getName()
						+ "] ,赶紧下载体验一下吧!点击地址下载: " + url);
				tmpintenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(tmpintenta, "分享"));

				break;
			case R.id.downloading:
				startActivity(new Intent(RecommendApp.this, DownloadStateActivity.class));
				break;
			case R.id.web:
				Uri u = Uri.parse(SJLYURLS.getInstance().getWebInfo() + mInfo.getPackageName());
				Intent it = new Intent(Intent.ACTION_VIEW, u);
				startActivity(it);
				break;
			case R.id.play:
				goGooglePlay(mInfo.getPackageName());
				break;
			default:
				break;
			}
		}

	}

	/**
	 * The explicit class name sends the intent only to the Play Store app; if that activity is
	 * missing, startActivity throws and the catch shows a toast instead of crashing.
	 */
	private void goGooglePlay(String packageID)
	{
		try
		{
			Intent itgp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
					+ packageID));
			itgp.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			itgp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(itgp);

		}
		catch (Exception e)
		{
			Toast.makeText(this, "没有安装GooglePlay", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Maps apptype to a detail base URL plus the bundle id; a missing or empty apptype gives a
	 * fixed default URL. For example, apptype "game" and id "42" give the game-detail base
	 * followed by "42". Also sets cacheFile as a side effect.
	 */
	private String getFullURL(Bundle bundle)
	{
		String url = null;
		if (bundle == null || bundle.getString("apptype") == null || bundle.getString("apptype").equals(""))
		{
			url = "http://wap.appstore.example/android/game_show_xml.jsp?id=150142";
		}
		else if (bundle.getString("apptype").equals("soft"))
		{
			url = SJLYURLS.getInstance().getSoftDetail() + bundle.getString("id");
		}
		else if (bundle.getString("apptype").equals("game"))
		{
			url = SJLYURLS.getInstance().getGameDetail() + bundle.getString("id");
		}
		else if (bundle.getString("apptype").equals("app"))
		{
			url = SJLYURLS.getInstance().getAppDetail() + bundle.getString("id");
		}
		cacheFile = "" + url.hashCode();
		return url;
	}

	/**
	 * Runs on the shared executor, so it must not touch views; it reports success, not-found or
	 * failure through detailUpdate codes 27, 22 and 21.
	 */
	private void parseXml()
	{

		AppConfig.getInstance().getExecutorService().submit(new Runnable()
		{
			InputStream in = null;

			public void run()
			{

				try
				{
					// URLs holding "package=" are read from cache only when the bundle names the
					// package; otherwise they are fetched fresh. All other URLs go through the
					// file cache under the detail cache time.
					if (fullURL.contains("package="))
					{
						if (bundle.getString("packagename") != null)
						{
							in = Tools.getCache(fullURL, new File(LocalDir.getInstance().getListDir(), cacheFile), AppConfig
									.getInstance().getDetailCacheTime(), false);
						}
						else
						{
							in = HttpUtil.getInputStream(fullURL);
						}
					}
					else
					{
						in = Tools.getCache(fullURL, new File(LocalDir.getInstance().getListDir(), cacheFile), AppConfig
								.getInstance().getDetailCacheTime(), false);

					}
					if (in != null)
					{
						AppInfo info = Tools.getDetailInfo(in);
						if (in != null)
						{
							in.close();
							in = null;
						}
						// A null parse or a not-found flag sends code 22, which closes the screen.
						if (info == null || info.isNotFoundInWeb())
						{

							Tools.sendMessage(detailUpdate, 22);
							return;
						}
						// The package name from the bundle replaces the parsed one, so favourite
						// and rating keys match the package the caller asked about.
						if (bundle.getString("packagename") != null)
						{
							info.setPackageName(bundle.getString("packagename"));
						}
						mInfo = info;
						// itemDomains must be built before code 27 is sent, because handling that
						// code creates the ListAdapter that reads it.
						itemDomains = getItemDomain();

						mInfo.setComefrom(comefrom);
						// Parses the server id as an int, so a non-numeric id throws and lands in
						// the catch below with code 21.
						id = Integer.valueOf(mInfo.getId()); // 获取数据成功
						AppField.apps_map.put(handlerID, mInfo);
						Tools.sendMessage(detailUpdate, 27);

					}
					else
					{
						Tools.sendMessage(detailUpdate, 21);
					}

				}
				catch (Exception e)
				{
					MyLog.log("RecomendApp.获取详细页错误 =" + e.getMessage());
					// Deletes the cached file on any failure so the next retry fetches again
					// instead of re-reading bad data.
					File localCache = new File(LocalDir.getInstance().getListDir(), cacheFile);
					if (localCache != null && localCache.exists())
						localCache.delete();
					Tools.sendMessage(detailUpdate, 21);

				}
				finally
				{
					if (in != null)
					{
						try
						{
							in.close();
						}
						catch (Exception e)
						{
						}
					}
				}
			}

		});

	}

	/**
	 * Rows for ListAdapter in display order; null until parseXml succeeds.
	 */
	private ArrayList<ItemDomain> itemDomains;

	/**
	 * Builds rows in a fixed order: one type-5 header, a title row and a content row for each
	 * introduction, one type-3 row for each picture URL, then ten type-4 review rows. For example,
	 * 2 introductions and 3 pictures give 1 + 4 + 3 + 10 = 18 rows.
	 */
	private ArrayList<ItemDomain> getItemDomain()
	{
		ItemDomain temp;
		ArrayList<ItemDomain> itemDomains = new ArrayList<ItemDomain>();

		ArrayList<Introduce> introduces = mInfo.getIntroduces();

		temp = new ItemDomain(5, "");
		itemDomains.add(temp);

		for (Introduce introduce : introduces)
		{

			temp = new ItemDomain(1, introduce.getTitle());
			itemDomains.add(temp);

			temp = new ItemDomain(2, introduce.getContent());
			itemDomains.add(temp);

		}
		ArrayList<String> urls = (ArrayList<String>) mInfo.getPics();
		for (String url : urls)
		{
			temp = new ItemDomain(3, url);
			itemDomains.add(temp);
		}

		// Only the seventh review row (i == 6) gets a review count of 10, so only it shows the
		// review views. The package name fills the row's time field.
		for (int i = 0; i < 10; i++)
		{
			if (i == 6)
			{
				temp = new ItemDomain(4, "contnet", "author", mInfo.getIcon(), mInfo.getPackageName(), 0, 10);
			}
			else
			{
				temp = new ItemDomain(4, "contnet", "author", mInfo.getIcon(), mInfo.getPackageName(), 0, 0);
			}

			itemDomains.add(temp);
		}

		return itemDomains;
	}

	private ArrayList<String> tags;

	/** 载入基本信息逻辑 */
	private void ShowBaseInfo()
	{
		undefinedLayout.setVisibility(View.VISIBLE);
		name.setText(mInfo.getName());
		setIcon();
		String packageID = bundle.getString("packagename");
		if (packageID != null && Tools.checkInstalled(this,packageID))
		{
			if (Tools.checkCanUpdate(this,packageID))
			{// 可升级
				installState.setTextColor(Color.parseColor("#ff0000"));
				LocalAppInfoBean bean = LocalAppBeanCache.getInstance().getLocalAppInfoBeanByPackageName(packageID);
				if (bean != null)
					installState.setText("可升级(" + bean.getVersion() + "->" + bean.getNewVersion() + ")");
				else
					installState.setText("可升级");
				return;
			}
			else
			{
				installState.setTextColor(Color.parseColor("#2894FF"));
				installState.setText("已安装");
			}
		}

	}

	/** 载入全部信息逻辑 */
	private void runAfterGetInfoSuccess()
	{
		bottom.setVisibility(View.VISIBLE);
		edit.setVisibility(View.VISIBLE);
		name.setText(mInfo.getName());
		authorName.setText(mInfo.getName());
		// The in-page show-picture button appears only while the setting hides icons; it does the
		// same as the popup's show_pic item.
		if (!SettingItem.getInstance().isShowIcon())
		{
			showPic.setVisibility(View.VISIBLE);
			showPic.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					Tools.sendMessage(AllHandler.getInstance().getLayout1Handler(), 114);
					showIcon();

				}
			});
		}
		setIcon();
		isLoadAllSuccess = true;
		listView.setAdapter(new ListAdapter());
		
	}

	/**
	 * Sends the removal in the background with a numeric type taken from apptype: game is 2, soft
	 * is 1, app is 6, and anything else stays 1. On "result_success" it clears the package key
	 * from the user's preferences and sends code 8; error, empty or failed replies send 53, and
	 * any other reply sends nothing.
	 */
	private void delFav()
	{
		String id = mInfo.getId();
		int t = 1;
		if (mInfo.getAppType().contains("game"))
		{
			t = 2;
		}
		else if (mInfo.getAppType().contains("soft"))
		{
			t = 1;
		}
		else if (mInfo.getAppType().contains("app"))
		{
			t = 6;
		}

		final String url = SJLYURLS.getInstance().getDelFavAsUser()
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)) + "&id=" + id + "&t=" + t;

		AppConfig.getInstance().getExecutorService().submit(new Runnable()
		{

			public void run()
			{
				SharedPreferences fromPreferences = getSharedPreferences(AppField.username, Context.MODE_APPEND);
				final SharedPreferences.Editor editor = fromPreferences.edit();

				String result = HttpUtil.getHttp(url).trim();
				if (result.equals("result_success"))
				{
					editor.remove(mInfo.getPackageName());
					editor.commit();
					Tools.sendMessage(detailUpdate, 8);

				}
				else if (result.equals("result_error") || result.equals("") || result.equals("result_failed"))
				{
					Tools.sendMessage(detailUpdate, 53);

				}
			}
		});

	}

	/**
	 * Posts the favourite only if the package is not already marked true in the preferences file
	 * named after the user; if it is, no request or message is sent. The type code defaults to 6
	 * here.
	 */
	private void addFav()
	{
		String id = mInfo.getId();
		int t = 6;
		if (mInfo.getAppType().contains("game"))
		{
			t = 2;
		}
		else if (mInfo.getAppType().contains("soft"))
		{
			t = 1;
		}
		else if (mInfo.getAppType().contains("app"))
		{
			t = 6;
		}
		SharedPreferences fromPreferences = getSharedPreferences(AppField.username, Context.MODE_APPEND);
		final SharedPreferences.Editor editor = fromPreferences.edit();
		if (!fromPreferences.getBoolean(mInfo.getPackageName(), false))
		{
			final String url = SJLYURLS.getInstance().getAddFav() + "id=" + id + "&t=" + t + "&jsessionid="
					+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
			AppConfig.getInstance().getExecutorService().submit(new Runnable()
			{

				public void run()
				{

					InputStream in = null;
					try
					{
						in = HttpUtil.getInputStream(url);
						String result = Tools.convertStreamToString(in).trim();
						if (in != null)
						{
							in.close();
						}
						// Both success and "already exists" mark the package as a favourite
						// locally; codes 12 and 35 are handled alike.
						if (result.equals("result_success"))
						{
							editor.putBoolean(mInfo.getPackageName(), true);
							editor.commit();
							Tools.sendMessage(detailUpdate, 12);

						}
						else if (result.equals("result_exist"))
						{
							editor.putBoolean(mInfo.getPackageName(), true);
							editor.commit();
							Tools.sendMessage(detailUpdate, 35);

						}
						else if (result.equals("result_failed"))
						{
							Tools.sendMessage(detailUpdate, 28);

						}
					}
					catch (Exception e)
					{

					}
					finally
					{
						if (in != null)
						{
							try
							{
								in.close();
							}
							catch (Exception e)
							{
							}
						}
					}

				}
			});
		}

	}

	private void findView()
	{
		navigation = (ViewGroup) findViewById(R.id.navigation);
		bottom = (ViewGroup) findViewById(R.id.bottom);
		// The bottom bar stays hidden until runAfterGetInfoSuccess shows it.
		bottom.setVisibility(View.GONE);
		dialog = (ProgressBar) findViewById(R.id.progressbar);
		undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
		prompt = (TextView) findViewById(R.id.prompt);
		icon = (ImageView) findViewById(R.id.icon);
		installState = (TextView) findViewById(R.id.install_state);
		back = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.listview);
		gridView = (GridView) findViewById(R.id.gridview);
		edit = (ImageView) findViewById(R.id.edit);
		showPic = (Button) findViewById(R.id.show_pic);
		name = (TextView) findViewById(R.id.name);
		headIcon = (ImageView) findViewById(R.id.headicon);
		authorName = (TextView) findViewById(R.id.authorname);
		expand = (ViewGroup) findViewById(R.id.expand);
		download = (TextView) findViewById(R.id.download);


		
	}

	
	/**
	 * Loads the icon only when the setting shows icons and the URL is longer than 20 characters;
	 * an empty or short icon string is skipped.
	 */
	private void setIcon()
	{
		if (SettingItem.getInstance().isShowIcon() && mInfo.getIcon() != null && mInfo.getIcon().length() > 20)
		{
			showIcon();
		}
	}

	/** 显示图标逻辑 */
	private void showIcon()
	{


		AppConfig.getInstance().getImageLoader()
		.displayImage(mInfo.getIcon(),icon,AppConfig.getInstance().getOptions());
		
		AppConfig.getInstance().getImageLoader()
		.displayImage(mInfo.getIcon(),headIcon,AppConfig.getInstance().getOptions());
		
		icon.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts a fresh AppInfo from bundle extras; comefrom defaults to 0, and a non-numeric id
	 * throws NumberFormatException on parsing.
	 */
	private void getBaseInfo(Bundle bundle)
	{
		mInfo = new AppInfo(); 
		comefrom = bundle.getInt("comefrom", 0);
		if (bundle.getString("id") != null)
		{
			id = Integer.valueOf(bundle.getString("id"));
			mInfo.setId(bundle.getString("id"));
		}
		if (bundle.getString("icon") != null)
		{
			mInfo.setIcon(bundle.getString("icon"));
		}
		if (bundle.getString("name") != null)
		{
			mInfo.setName(bundle.getString("name"));
		}
		else
		{
			mInfo.setName(bundle.getString(""));
		}
		if (bundle.getString("apptype") != null)
		{
			mInfo.setAppType(bundle.getString("apptype"));
		}
		if (bundle.getString("packagename") != null)
		{
			mInfo.setPackageName(bundle.getString("packagename"));
		}
	}

	protected void onResume()
	{
		super.onResume();
		if (detailUpdate == null)
		{
			detailUpdate = new DetailUpdate();
		}
		AllHandler.getInstance().setDetailUpdate(detailUpdate);
		// After parsing, rechecks installation on each return to the screen so rating eligibility
		// follows installs or uninstalls done elsewhere.
		if (isParseOver)
		{

			if (isInstalled())
			{
				isInstalled = true;
			}
			else
			{
				isInstalled = false;
			}

		}
	}

	/** 检查当前程序是否被安装了 */
	private boolean isInstalled()
	{
		boolean value = false;
		String packageName = mInfo.getPackageName();
		if (Tools.checkInstalled(this,packageName))
		{
			value = true;
		}
		return value;
	}

	/** 检查当前程序是否被评过分了 */
	private boolean isRated()
	{
		boolean returnValue = true;
		String packageName = mInfo.getPackageName();
		SharedPreferences fromPreferences = getSharedPreferences("ratings", Context.MODE_APPEND);
		versionName = mInfo.getPackageVersion();
		returnValue = fromPreferences.getBoolean(packageName + "=" + versionName, true);

		return !returnValue;
	}

	/** 检查是否已经收藏 */
	private boolean isCollection(String id)
	{
		// The favourite flag lives in a preferences file named after the current user and is keyed
		// by package name.
		SharedPreferences fromPreferences = getApplicationContext().getSharedPreferences(AppField.username,
				Context.MODE_APPEND);
		return fromPreferences.getBoolean(mInfo.getPackageName(), false);// 读取当前程序的包名为 键
																			// 是否收藏
																			// 默认值为false

	}

	/**
	 * Created on the main thread in onCreate, so every message runs there and may touch views;
	 * each case below matches a code sent by the worker tasks or by other screens through
	 * AllHandler.
	 */
	public class DetailUpdate extends Handler
	{

		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
			case 22: // 无法获取数据
				finish();
				Toast.makeText(RecommendApp.this, "无法获取当前应用详细信息", Toast.LENGTH_SHORT).show();
				break;
			case 21: // 数据下载失败
				// Shows the error prompt with a no-network prefix when offline and hides the
				// spinner; the prompt's retry text lets the placeholder click restart parseXml.
				undefinedLayout.setVisibility(View.VISIBLE);
				String netText = "";
				if (!AppConfig.getInstance().getIsNetConnetion())
					netText = "当前网络不可用!\n";
				prompt.setText(netText + getResources().getString(R.string.load_error));
				prompt.setVisibility(View.VISIBLE);
				dialog.setVisibility(View.GONE);
				break;
			case 27:
				
				
				if(fitstTime){
					fitstTime = false;
					undefinedLayout.setVisibility(View.GONE);
					if (isInstalled())
					{
						isInstalled = true;
					}
					else
					{
						isInstalled = false;
					}
					if (isRated())
					{
						isRating = true;
					}
					else
					{
						isRating = false;
					}
					if (isCollection(mInfo.getId()))
					{
						isCollection = true;
					}
					else
					{
						isCollection = false;
					}
					isParseOver = true;
					runAfterGetInfoSuccess(); // 启动载入后续数据
				}
					
				break; // 数据下载成功

			case 35:
			case 12:
				// Flags the favourites screen to reload, so the new entry appears there.
				AppField.isCollectionNeedRefresh = true; // 刷新收藏界面
				isCollection = true;
				Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_LONG).show();
				break;

			case 28:
				Toast.makeText(getApplicationContext(), "收藏失败,请重试", Toast.LENGTH_SHORT).show();
				break;

			case 8:
				isCollection = false;
				Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
				break;
			case 53:
				Toast.makeText(getApplicationContext(), "取消失败,请重试", Toast.LENGTH_SHORT).show();
				break;
			case 54:
				Intent intent = new Intent(RecommendApp.this, SilentInstallErrorActivity.class);
				// The message object carries the file path that SilentInstallErrorActivity
				// receives as "path".
				String path = (String) msg.obj;
				intent.putExtra("path", path);
				startActivity(intent);
				break;

			case 77: // 安装更新完成通知UI
				// Updates the install label only when the message's package is this app and is now
				// installed, using the same red-or-blue rule as ShowBaseInfo.
				String packageID = (String) msg.obj;
				if (mInfo.getPackageName() != null && mInfo.getPackageName().equals(packageID) && packageID != null
						&& Tools.checkInstalled(RecommendApp.this,packageID))
				{

					if (Tools.checkCanUpdate(RecommendApp.this,packageID))
					{// 可升级
						installState.setTextColor(Color.parseColor("#ff0000"));
						LocalAppInfoBean bean = LocalAppBeanCache.getInstance().getLocalAppInfoBeanByPackageName(packageID);
						if (bean != null)
							installState.setText("可升级(" + bean.getVersion() + "->" + bean.getNewVersion() + ")");
						else
							installState.setText("可升级");
						return;
					}
					else
					{
						installState.setTextColor(Color.parseColor("#2894FF"));
						installState.setText("已安装");
					}
				}

				break;

			}
		}
	}

	/** 处理返回和菜单按键 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back hides the bottom bar and closes the screen; Menu is consumed with no action; other
		// keys are reported unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			bottom.setVisibility(View.GONE);
			finish();

			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU )
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Renders itemDomains with one layout per row type; type codes 1 to 5 must stay below
	 * getViewTypeCount so recycled views keep a matching ViewHolder.
	 */
	class ListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return itemDomains.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public int getItemViewType(int position)
		{
			return itemDomains.get(position).getType();
		}

		@Override
		public int getViewTypeCount()
		{
			return 6;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			// A new row inflates the layout for its type and stores the holder as the view's tag;
			// a recycled row reuses that tag, which holds only because getItemViewType returns the
			// same type code.
			if (convertView == null)
			{
				switch (itemDomains.get(position).getType())
				{
				case 1:
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.recommend_item_1, parent, false);
					viewHolder.title = (TextView) convertView.findViewById(R.id.title);
					viewHolder.line = (ImageView) convertView.findViewById(R.id.line);
					break;
				case 2:
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.recommend_item_2, parent, false);
					viewHolder.content = (TextView) convertView.findViewById(R.id.content);
					break;
				case 3:
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.recommend_item_3, parent, false);
					viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
					viewHolder.bar = (ProgressBar) convertView.findViewById(R.id.bar);
					break;
				case 4:
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.recommend_item_4, parent, false);
					viewHolder.pic = (ImageView) convertView.findViewById(R.id.icon);
					viewHolder.review = (ImageView) convertView.findViewById(R.id.review);
					viewHolder.title = (TextView) convertView.findViewById(R.id.author);
					viewHolder.content = (TextView) convertView.findViewById(R.id.content);
					viewHolder.time = (TextView) convertView.findViewById(R.id.time);
					viewHolder.good_count = (TextView) convertView.findViewById(R.id.good_count);
					viewHolder.review_count = (TextView) convertView.findViewById(R.id.review_count);

					break;
				case 5:
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.recommend_item_5, parent, false);
					viewHolder.title = (TextView) convertView.findViewById(R.id.tv1);
					viewHolder.content = (TextView) convertView.findViewById(R.id.tv2);
					viewHolder.time = (TextView) convertView.findViewById(R.id.tv3);
					viewHolder.good_count = (TextView) convertView.findViewById(R.id.tv4);
					viewHolder.review_count = (TextView) convertView.findViewById(R.id.tv5);

					break;
				}
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			switch (itemDomains.get(position).getType())
			{
			case 1:
				viewHolder.title.setText(itemDomains.get(position).getContent());
				break;
			case 2:
				viewHolder.content.setText(itemDomains.get(position).getContent());
				break;
			case 3:
				// The bar is captured as final because the loading listener may fire after this
				// row has been recycled.
				final ProgressBar bar = viewHolder.bar;
				AppConfig.getInstance().getImageLoader()
				.displayImage(itemDomains.get(position).getContent(),viewHolder.pic
				,AppConfig.getInstance().getRecommendOptions(),new SimpleImageLoadingListener()
				{

					@Override
					public void onLoadingStarted(String imageUri,View view)
					{
						bar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onLoadingFailed(String imageUri,View view,FailReason failReason)
					{
						// Each failure type gets its own toast text; the spinner is hidden on
						// failure and on completion.
						String message = null;
						switch (failReason.getType())
						{
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
						}
						Toast.makeText(getBaseContext(),message,Toast.LENGTH_SHORT).show();
						bar.setVisibility(View.GONE);
					}
					@Override
					public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage)
					{
						bar.setVisibility(View.GONE);
					}
				});
				break;
			case 4:
				AppConfig.getInstance().getImageLoader()
				.displayImage(itemDomains.get(position).getIconUrl(),viewHolder.pic);

				viewHolder.title.setText(itemDomains.get(position).getAuthor());
				viewHolder.content.setText(itemDomains.get(position).getContent());
				viewHolder.time.setText(itemDomains.get(position).getTime());
				viewHolder.good_count.setText(itemDomains.get(position).getGoodCount() + "");
				// Review count and review icon appear only for a positive count, and are hidden
				// again for recycled rows.
				if (itemDomains.get(position).getReviewCount() > 0)
				{
					viewHolder.review_count.setText(itemDomains.get(position).getReviewCount() + "");
					viewHolder.review_count.setVisibility(View.VISIBLE);
					viewHolder.review.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.review_count.setVisibility(View.GONE);
					viewHolder.review.setVisibility(View.GONE);
				}
				break;
			case 5:

				// Header cells take the five fixed tags in order.
				viewHolder.title.setText(tags.get(0));
				viewHolder.content.setText(tags.get(1));
				viewHolder.time.setText(tags.get(2));
				viewHolder.good_count.setText(tags.get(3));
				viewHolder.review_count.setText(tags.get(4));
				break;


			}
			return convertView;
		}
	}


	/**
	 * Grid of the fixed tags; the count of 5 matches the five labels added in onCreate.
	 */
	class GridAdapter extends BaseAdapter
	{

		public int getCount()
		{
			return 5;
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			LocalPictrue.HoldView holdView;
			if (convertView == null)
			{
				holdView = new LocalPictrue.HoldView();
				convertView = inflater.inflate(R.layout.textview_gray_blue, null);
				holdView.name = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holdView);
			}
			else
			{
				holdView = (LocalPictrue.HoldView) convertView.getTag();
			}
			holdView.name.setText(tags.get(position));
			return null;
		}
	}

	/**
	 * Shared by every row type; each layout fills only its own subset, and type 4 puts its icon in
	 * pic and its author in title.
	 */
	static class ViewHolder
	{
		TextView title;
		TextView content;
		TextView time;
		TextView good_count;
		TextView review_count;
		ImageView pic;
		ImageView review;
		GridView gridView;
		ImageView line;
		ProgressBar bar;
	}


	/**
	 * Row model for ListAdapter; the constants name the type codes 1 to 5 used in getItemDomain
	 * and the adapter switches.
	 */
	class ItemDomain
	{
		private static final int title = 1;
		private static final int introduce = 2;
		private static final int pic = 3;
		private static final int review = 4;
		private static final int gridview = 5;

		private int type;
		private String content;
		private String author;
		private String iconUrl;
		private String time;
		private int goodCount;
		private int reviewCount;

		public int getType()
		{
			return type;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		public String getContent()
		{
			return content;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public String getAuthor()
		{
			return author;
		}

		public void setAuthor(String author)
		{
			this.author = author;
		}

		public String getIconUrl()
		{
			return iconUrl;
		}

		public void setIconUrl(String iconUrl)
		{
			this.iconUrl = iconUrl;
		}

		public String getTime()
		{
			return time;
		}

		public void setTime(String time)
		{
			this.time = time;
		}

		public int getGoodCount()
		{
			return goodCount;
		}

		public void setGoodCount(int goodCount)
		{
			this.goodCount = goodCount;
		}

		public int getReviewCount()
		{
			return reviewCount;
		}

		public void setReviewCount(int reviewCount)
		{
			this.reviewCount = reviewCount;
		}

		public ItemDomain(int type, String content)
		{
			this.type = type;
			this.content = content;
		}

		/**
		 * The fifth argument is stored as time; getItemDomain passes the package name there.
		 */
		public ItemDomain(int type, String content, String author, String iconUrl, String time, int goodCount,
				int reviewCount)
		{
			this.type = type;
			this.content = content;
			this.author = author;
			this.iconUrl = iconUrl;
			this.time = time;
			this.goodCount = goodCount;
			this.reviewCount = reviewCount;
		}

		public ItemDomain()
		{

		}
	}
	
	class Mylistener implements OnClickListener{

		@Override
		public void onClick(View v){
			switch (v.getId()){
			default:
				return;
			}
		}
		
	}
	
	
}
