/*
 * Lets the user pick installed apps and upload them as a cloud backup list, tagged with a title
 * and content taken from the launching intent's extras. onCreate loads the installed apps on a
 * background executor, and the UI thread then binds a ListAdapter over tempInstallItems. Row taps
 * and the select-all menu item flip entries in selectedMap, which is keyed by package name.
 * getSeletedApps rebuilds the chosen list from that map on every call and resolves each name
 * through getApp. The confirm item posts names, package names and icon files as a multipart form;
 * a non-empty reply sets backupDone and leaves through onBackPressed, which either clears or saves
 * the selection in AppField.apps_yunbeifen.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

public class YunChoseApk extends BaseAppcompact {

	private LayoutInflater inflater;
	private ViewGroup viewGroup;
	/**
	 * Full result of the background load; never null once the load has run, because a null result
	 * is replaced with an empty list.
	 */
	private List<ApplicationItemInfo> applicationInstallItemInfoList;
	/**
	 * Points to the same list object as applicationInstallItemInfoList after loading; the adapter
	 * and the click handler index it by position.
	 */
	private List<ApplicationItemInfo> tempInstallItems;
	private TextView prompt;
	private ProgressBar bar;
	private ListView listView;
	private ArrayList<String> localAppsPackagenames;
	private ListAdapter adapter;
	private Toolbar toolbar;
	private View rootView;
	/**
	 * Selection keyed by package name: an absent key means unchecked, true means checked, and
	 * false means unchecked after a toggle. findView seeds it from AppField.apps_yunbeifen, so an
	 * earlier choice survives reopening the screen.
	 */
	private HashMap<String, Boolean> selectedMap = new HashMap<String, Boolean>();
	/**
	 * title and content come from the extras "tiller" and "content" and are sent unchanged with
	 * the upload.
	 */
	String title;
	String content;

	@Override
	@RequiresApi(api = 9)
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the app config is not initialised, the activity finishes at once and none of the
		// fields below are set.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			// The launching intent must carry extras, because bunle is read without a null check.
			Bundle bunle = getIntent().getExtras();
			title = bunle.getString("tiller");
			content = bunle.getString("content");
			AppManager.getAppManager().addActivity(this);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			setContentView(R.layout.activity_yun_choseapk);
			// findView must run before setSupportActionBar and loadLocalInstallApk, since both use
			// the views it looks up; it also seeds selectedMap.
			findView();
			setSupportActionBar(toolbar);
			setTitle("选择应用");
			toolbar.setNavigationIcon(R.mipmap.navigation_back);
			toolbar.setOnMenuItemClickListener(onMenuItemClick);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					YunChoseApk.this.onBackPressed();
				}
			});
			// Loading runs off the UI thread. Until tempInstallItems is set, a row tap fails
			// inside the try below and the exception is swallowed.
			loadLocalInstallApk();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						String packagename = tempInstallItems
								.get(position)
								.getPackageName();
						// A first tap on an unseen package stores true, and each later tap inverts
						// the stored value: true, then false, then true.
						if (selectedMap.get(packagename) == null) {
							selectedMap.put(packagename, true);
						} else {
							selectedMap.put(packagename,
									!selectedMap.get(packagename));
						}
						if (null != adapter) {
							// Redrawing rebinds every visible row, and getView reads selectedMap
							// again to set each checkbox.
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_yun, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the AppManager registry that onCreate added it to.
		AppManager.getAppManager().finishActivity(this);
	}

	private void findView() {
		viewGroup = (ViewGroup) findViewById(R.id.undefined);
		prompt = (TextView) findViewById(R.id.prompt);
		bar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (ListView) findViewById(R.id.list);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		rootView = (View) findViewById(R.id.root);
		try {
			// Every app in the shared static list starts out checked.
			if (null != AppField.apps_yunbeifen) {
				for (ApplicationItemInfo applicationItemInfo : AppField.apps_yunbeifen) {
					selectedMap.put(applicationItemInfo.getPackageName(), true);
				}
			}
		} catch (Exception e) {
			e.toString();
		}
		// setSkin needs toolbar, rootView, listView and bar to be found already, so it has to come
		// last.
		setSkin();
	}

	@Override
	public void onBackPressed() {
		try {
			// After a successful upload the saved selection is cleared; otherwise the current
			// choice is stored so that findView can restore it next time.
			if (backupDone) {
				AppField.apps_yunbeifen = null;
			}else {
				AppField.apps_yunbeifen = getSeletedApps();
			}
		} catch (Exception e) {
			e.toString();
		}
		super.onBackPressed();
	}

	/**
	 * Set only by the upload callback; onBackPressed uses it to decide whether the selection is
	 * kept.
	 */
	boolean backupDone = false;

	private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.menu_sure:
				try {
					// The upload starts only when at least one package is marked true;
					// getSeletedApps builds a fresh list on each call.
					if (null != getSeletedApps() && 0 < getSeletedApps().size()) {
						yunbeifen(title, content);
					}else {
						JUtils.Toast("请选择应用");
					}
				} catch (Exception e) {
					e.toString();
				}
				break;
			case R.id.menu_all:
                try {
                    // The item's title doubles as its state. "全选" marks every loaded package true
                    // and switches the title to "全不选"; that title marks them all false and
                    // switches it back.
                    if (null != selectAllItem && selectAllItem.getTitle().equals("全选")) {//全选
                        if (null != tempInstallItems && tempInstallItems.size() > 0) {
                            for (int i = 0; i < tempInstallItems.size(); i++) {
                                selectedMap.put(tempInstallItems.get(i).getPackageName(), true);
                            }
                            // A new adapter is set instead of notifying the old one; both read the
                            // same tempInstallItems and selectedMap.
                            adapter = new ListAdapter();
                            if (null != listView)
                                listView.setAdapter(adapter);
                            selectAllItem.setTitle("全不选");
                        } else {
                            JUtils.Toast("未知错误");
                        }

                    } else if (null != selectAllItem && selectAllItem.getTitle().equals("全不选")) {
                        selectAllItem.setTitle("全选");
                        if (null != tempInstallItems && tempInstallItems.size() > 0) {
                            for (int i = 0; i < tempInstallItems.size(); i++) {
                                selectedMap.put(tempInstallItems.get(i).getPackageName(), false);
                            }
                            adapter = new ListAdapter();
                            if (null != listView)
                                listView.setAdapter(adapter);
                        } else {
                            JUtils.Toast("未知错误");
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }

				break;
			}
			return true;
		}
	};

	/**
	 * Captured in onPrepareOptionsMenu. It stays null until the menu is first prepared, and until
	 * then the select-all branch does nothing.
	 */
	MenuItem selectAllItem = null;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		selectAllItem = menu.findItem(R.id.menu_all);
		// The starting title follows the saved selection: if any package is already marked true,
		// the item offers deselect-all.
		if (null != getSeletedApps() && 0 < getSeletedApps().size()) {
			selectAllItem.setTitle("全不选");
		}else {
			selectAllItem.setTitle("全选");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Row view cache stored as each row's tag, so a recycled row skips findViewById.
	 */
	class HoldView {
		View rowRoot;
		SimpleDraweeView iconView;
		AppCompatCheckBox checkBox;
		TextView nameView;
	}

	private void loadLocalInstallApk() {
		viewGroup.setVisibility(View.VISIBLE);
		// Runs on the shared executor from AppConfig. The list fields are written on that thread,
		// and the adapter is created back on the UI thread.
		AppConfig.getInstance().getExecutorService()
				.execute(new Runnable() {
					public void run() {
						applicationInstallItemInfoList = LocalAppCache
								.getInstance().getLocalApplicationInfo(
										YunChoseApk.this, 87);
						// A null result becomes an empty list, so getCount returns 0 instead of
						// failing.
						if (null == applicationInstallItemInfoList) {
							applicationInstallItemInfoList = new ArrayList<>();
						} else {
							localAppsPackagenames = new ArrayList<>();
							for (ApplicationItemInfo itemInfo : applicationInstallItemInfoList) {
								localAppsPackagenames
										.add(itemInfo.getPackageName());
							}
						}
						tempInstallItems = applicationInstallItemInfoList;
						runOnUiThread(new Runnable() {
							public void run() {
								adapter = new ListAdapter();
								if (null != listView)
									listView.setAdapter(adapter);
								// viewGroup is shown when loading starts and hidden only after the
								// adapter is attached.
								if (null != viewGroup) {
									viewGroup.setVisibility(View.GONE);
								}
							}
						});
					}
				});
	}

	/**
	 * getItem and getItemId return null and 0, so rows are always resolved by indexing
	 * tempInstallItems with the position.
	 */
	class ListAdapter extends BaseAdapter {
		public int getCount() {
			return tempInstallItems.size();
		}

		public Object getItem(int item) {
			return null;
		}

		public long getItemId(int id) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			HoldView holdView;
			// A row is inflated only when no recycled view is passed in; otherwise its cached
			// holder is reused. Every property below is therefore set on each call, which
			// overwrites the recycled row's old state.
			if (convertView == null) {
				holdView = new HoldView();
				convertView = inflater.inflate(R.layout.local_apk, parent, false);
				holdView.rowRoot = convertView.findViewById(R.id.root);
				holdView.iconView = (SimpleDraweeView) convertView.findViewById(R.id.icon);
				holdView.nameView = (TextView) convertView.findViewById(R.id.name);
				holdView.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(holdView);
			} else {
				holdView = (HoldView) convertView.getTag();
			}

			// Skin colours are read again on each bind, so a skin change appears on the next
			// redraw.
			holdView.rowRoot.setBackgroundColor(SkinManager.getManager().getItemBackground());
			holdView.nameView.setTextColor(SkinManager.getManager().getTextColor());// 文本颜色设置

			try {
				// Uses the item's Drawable when it has one and otherwise loads its string icon as
				// a URI; if that fails, the recycled row keeps its previous image.
				if (null == tempInstallItems
						|| null == tempInstallItems.get(position).getIcon()) {
					holdView.iconView.setImageURI(Uri
							.parse(tempInstallItems.get(position).getStringIcon()));
				} else {
					holdView.iconView.setImageDrawable(tempInstallItems
							.get(position).getIcon());
				}
			} catch (Exception e) {
			}

			holdView.nameView.setText(tempInstallItems.get(position).getName().trim());
			holdView.checkBox.setSupportButtonTintList(SkinManager.getManager()
					.getCheckStateList()); // 颜色设置
			// A missing or false entry leaves the box unchecked, so a row is checked only when its
			// package is stored as true.
			if (null == selectedMap.get(tempInstallItems
					.get(position).getPackageName())
					|| !selectedMap
							.get(tempInstallItems
									.get(position).getPackageName())) {
				holdView.checkBox.setChecked(false);
			} else {
				holdView.checkBox.setChecked(true);
				// Binding any checked row also overwrites AppField.apps_yunbeifen with the whole
				// current selection.
				AppField.apps_yunbeifen = getSeletedApps();
			}
			return convertView;
		}
	}

	/**
	 * Searches the loaded list first, then tempInstallItems, then the saved AppField list, so a
	 * restored package can still resolve if the fresh load lacks it. Returns null when nothing
	 * matches.
	 */
	private ApplicationItemInfo getApp(String packagename) {
		if (null != applicationInstallItemInfoList) {
			for (ApplicationItemInfo itemInfo : applicationInstallItemInfoList) {
				if (itemInfo.getPackageName().equals(packagename)) {
					return itemInfo;
				}
			}
		}
		if (null != tempInstallItems) {
			for (ApplicationItemInfo itemInfo : tempInstallItems) {
				if (itemInfo.getPackageName().equals(packagename)) {
					return itemInfo;
				}
			}
		}
		if (null != AppField.apps_yunbeifen) {
			for (ApplicationItemInfo itemInfo : AppField.apps_yunbeifen) {
				if (itemInfo.getPackageName().equals(packagename)) {
					return itemInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps the keys mapped to true in HashMap iteration order, which need not match the order
	 * shown in the list.
	 */
	private ArrayList<ApplicationItemInfo> getSeletedApps() {
		ArrayList<ApplicationItemInfo> list = new ArrayList<>();
		for (String key : selectedMap.keySet()) {
			if (selectedMap.get(key)) {
				ApplicationItemInfo info = getApp(key);
				Tools.print("info =" + info);
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * The PNG goes in the download temp dir and is named after the hash of the app's name; for
	 * example, a name whose hashCode is 12345 is written to 12345.png.
	 */
	private File getLocalAppIcon(ApplicationItemInfo item) {
		String iconPath = LocalDir.getInstance().getDownTempDir() + File.separator
				+ item.getName().hashCode() + ".png";
		FileUtil.drawableTofile(item.getIcon(), iconPath);
		return new File(iconPath);
	}

	// Semicolon-separated list of the permissions requested by the package
	private String getPermisson(String packageName) {
		// The string is built as ";a;b" and the leading separator is trimmed at the end. Two
		// permissions give "a;b"; none, or a lookup failure, give an empty string.
		String permissions = "";
		try {
			PackageManager packageManager = getPackageManager();
			// The inner lookup only confirms the package, throwing NameNotFoundException when it
			// is not installed.
			String[] requestedPermissions = packageManager.getPackageInfo(
					packageManager.getPackageInfo(packageName, 0).packageName,
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (requestedPermissions == null) {
				return permissions;
			}
			for (int i = 0; i < requestedPermissions.length; i++) {
				permissions = permissions + ";" + requestedPermissions[i];
			}
		} catch (PackageManager.NameNotFoundException e) {
			MyLog.log("YunChoseApk.class", "Could'nt retrieve permissions for package");
		}
		if (permissions.startsWith(";")) {
			permissions = permissions.substring(1, permissions.length());
		}
		return permissions;
	}

	private void yunbeifen(String title, String content) {
		final String URL = "http://backup.example/appv3/user_app_beifen_add.jsp";
		PostFormBuilder postFormBuilder = OkHttpUtils.post();
		// Selected app i becomes the fields apn<i>, apa<i> and apc<i> plus a file part app<i>
		// named app<i>.png; for example, the second app gives apn1, apa1, apc1 and app1.png.
		if (null != getSeletedApps() && 0 < getSeletedApps().size()) {
			postFormBuilder.addParams("phone", URLEncoder.encode(Build.MODEL));
			postFormBuilder.addParams("title",title.toString());
			postFormBuilder.addParams("content",content.toString());
			for (int i = 0; i < getSeletedApps().size(); i++) {
				final ApplicationItemInfo info = getSeletedApps().get(i);
				// A failure for one app is logged and the loop moves on to the next index.
				try {
					postFormBuilder.addParams("apn" + i,StringUtil.getEmptyStringIfNull(getSeletedApps().get(i).getName()));// appName
					postFormBuilder.addParams("apa" + i,StringUtil.getEmptyStringIfNull(getSeletedApps().get(i).getPackageName()));// pkgName
					postFormBuilder.addParams("apc" + i,StringUtil.getEmptyStringIfNull(String.valueOf("")));// appComment
					postFormBuilder.addFile("app" + i,"app" + i + ".png", getLocalAppIcon(info));// appIcon
				} catch (Exception e) {
					MyLog.log("LocalAppCache.getLocalPackageVersion",
							"getLocalPackageVersion Error:" + e.getMessage());
				}
			}
		}

		// Session id, version code and the selection size go in the query string rather than the
		// form body.
		String params = "?jsessionid="
				+ SjlyUserInfo.getInstance().getJsessionID()
				+ "&versioncode="
				+ URLEncoder.encode(Integer.toString(AppConfig.getInstance()
						.getVersionCode()))
				+ "&bcount="
				+ getSeletedApps().size();
		String url = URL + params;
		// Connect, write and read timeouts are each 60000 ms.
		postFormBuilder.url(url).build().connTimeOut(60000).writeTimeOut(60000).readTimeOut(60000).execute(new StringCallback() {

							@Override
							public void onError(Call call, Exception e) {
								Tools.print("onError ="+e.getMessage());
								JUtils.Toast("备份失败");
							}

							@Override
							public void onResponse(String response) {
								// An empty reply is ignored and the screen stays open. A non-empty
								// reply is parsed and its text shown, then RESULT_OK and
								// backupDone are set before onBackPressed, so the saved selection
								// is cleared.
								if (!TextUtils.isEmpty(response)) {
									UploadResult uploadResult = new UploadResult();
									uploadResult.parseResult(response);
									JUtils.Toast(uploadResult
											.getText());
									setResult(RESULT_OK);
									backupDone = true;
                                    onBackPressed();
								}
							}
						});
	}

	/**
	 * Returns the package's first signature as a character string, or null when the package is not
	 * found.
	 */
	public String getAppSignature(String packageName) {
		String signature = null;
		try {
			PackageManager mPackageManager = getPackageManager();
			PackageInfo mPackageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] mSignatures = mPackageInfo.signatures;
			signature = mSignatures[0].toCharsString();// 将签名转成字符串形式。
		} catch (PackageManager.NameNotFoundException e) {
			MyLog.log("LocalAppCache.getAppSignature", "getAppSignature Err:" + e.getMessage());
		}
		return signature;
	}

	// ------皮肤----------
	@Override
	public void setSkin() {
		// Applies the current SkinManager colours to the status bar, toolbar, root background,
		// list divider and progress bar tint.
		StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());// 状态栏颜色
		toolbar.setBackgroundColor(SkinManager.getManager().getColor());// toolbar颜色
		rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
		listView.setDivider(SkinManager.getManager().getListViewDriver());
		MDTintHelper.setTint(bar, SkinManager.getManager().getTextColorContainColor());
		try {
			// The navigation bar colour is set only on Lollipop or later and only on devices that
			// have a navigation bar; AppConfig.isLight() chooses between the two values.
			if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (AppConfig.getInstance().isLight()) {
					getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));// 导航栏颜色
				} else {
					getWindow().setNavigationBarColor(Color.parseColor("#272727"));// 导航栏颜色
				}
			}
		} catch (Exception e) {
			e.toString();
		}
	}

}
