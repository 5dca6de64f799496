/*
 * Screen that measures and clears the list and icon caches. onCreate picks a layout by platform
 * version, wires the check boxes and rows, and starts a thread. On that thread calculateCache
 * collects the top-level files of both directories into listContain and iconContain, records their
 * counts in typeSize and posts the sizes to MyHandler, which is the only code that touches the
 * views. The clear button starts another thread that deletes the files of each checked type,
 * drives allProgress through changeProgress and updateProgress messages, and closes the screen
 * when done.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.CacheTypeInfo;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class CacheAc extends BaseActivity {

	private CheckBox cbAll, cbIcon, cbList, cbClear;
	private View all, list, icon, clearLayout;
	private Button clearB, canclelB;
	private TextView propmtAll, propmtIcon, propmtList, cacheType;
	private ProgressBar pbIcon, pbList, allProgress;
	private SharedPreferences.Editor editor;
	private TextView sizeList, sizeIcon, listCount, iconCount;
	private TextView room, title;
	/**
	 * Files found by calculateCache; the clear thread deletes exactly these rather than listing
	 * the directories again.
	 */
	ArrayList<File> iconContain = new ArrayList<File>();
	ArrayList<File> listContain = new ArrayList<File>();
	String[] dirs;

	/**
	 * Index 0 holds the list count and index 1 the icon count, each added only when its info is
	 * non-null; the clear thread reads them as progress maximums.
	 */
	ArrayList<Integer> typeSize = new ArrayList<Integer>(); // 为清理时赋值

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);

			// The auto-clear choice is written through this editor in CheckBoxListener.
			SharedPreferences sp = getSharedPreferences(
					"cn.com.zennerio.market_preferences", Context.MODE_PRIVATE);
			this.editor = sp.edit();
			if (!isLowSDKLevel()) {
				setContentView(R.layout.cache_high);
			} else {
				setContentView(R.layout.cache_low);
			}

			findView();
			// This is set before the listeners are attached, so restoring the saved state does not
			// write it back.
			this.cbClear.setChecked(AppConfig.getInstance().getAutoClear());
			setListenerForXml();
			initFeild();

			// Measuring runs off the UI thread; its results reach the views only through handler
			// messages.
			new Thread(new Runnable() {
				public void run() {
					calculateCache();
				}
			}).start();

		}
	}

	/**
	 * Chooses the low layout unless the platform level is above 15, or is 15 with a version string
	 * that compares greater than "4.0.3"; for example, "4.0.4" picks the high layout.
	 */
	private boolean isLowSDKLevel() {
		boolean isLow = true;
		if (AppConfig.getInstance().getSdkLevel() == 15) {
			if (AppConfig.getInstance().getAndroidSDK().compareTo("4.0.3") > 0) {
				isLow = false;
			}
		} else if (AppConfig.getInstance().getSdkLevel() > 15) {
			isLow = false;
		}
		return isLow;
	}

	private void calculateCache() {
		// The clear button shows 计算中 and stays disabled until the final message re-enables it.
		Tools.sendMessage(handler, ensureClear, setButtonCalculating);
		// Unchecks the all and icon boxes; the list box is left as it is.
		Tools.sendMessage(handler, cancelAllCheck);
		if (typeSize != null) {
			typeSize.clear();
		}

		long allSize = 0;
		// dirs[0] is the list directory and dirs[1] the icon one, so initFeild must run before
		// this thread starts.
		CacheTypeInfo listInfo = inflaterCotains(dirs[0], listContain);
		CacheTypeInfo iconInfo = inflaterCotains(dirs[1], iconContain);

		// The spinner for each type is shown before its result message replaces it with the size
		// text.
		Tools.sendMessage(handler, changeButton, visiable, pbList);

		if (listInfo != null) {
			typeSize.add(Integer.valueOf(listInfo.getCount()));
			Tools.sendMessage(handler, progressIsChange, list_type, listInfo);
		}

		Tools.sendMessage(handler, changeButton, visiable, pbIcon);

		if (iconInfo != null) {
			typeSize.add(Integer.valueOf(iconInfo.getCount()));
			Tools.sendMessage(handler, progressIsChange, icon_type, iconInfo);
		}
		// Either info may be null here; inflaterCotains returns null when a file could not be
		// opened, and such a type adds nothing to the total.
		CacheTypeInfo info = new CacheTypeInfo(
				(listInfo != null ? listInfo.getSize() : 0)
						+ (iconInfo != null ? iconInfo.getSize() : 0),
				(listInfo != null ? listInfo.getCount() : 0)
						+ (iconInfo != null ? iconInfo.getCount() : 0));
		allSize += info.getSize();
		// The total is sent as a Long because the handler casts this message's object to Long.
		Tools.sendMessage(handler, progressIsChange, total_type, Long.valueOf(allSize));
		Tools.sendMessage(handler, ensureClear, setButtonClear);
	}

	private void initFeild() {
		String dir1 = LocalDir.getInstance().getListDir();
		String dir2 = LocalDir.getInstance().getIconDir();
		dirs = new String[] { dir1, dir2 };
	}

	// 为checkbox和button 添加监听
	private void setListenerForXml() {
		// One listener instance serves each kind of control, and each listener dispatches on the
		// view id.
		CheckBoxListener cbl = new CheckBoxListener();
		cbAll.setOnCheckedChangeListener(cbl);
		cbIcon.setOnCheckedChangeListener(cbl);
		cbList.setOnCheckedChangeListener(cbl);
		cbClear.setOnCheckedChangeListener(cbl);

		ButtonListener bl = new ButtonListener();
		clearB.setOnClickListener(bl);
		canclelB.setOnClickListener(bl);

		// Tapping a whole row toggles its check box through ButtonListener.
		all.setOnClickListener(bl);
		list.setOnClickListener(bl);
		icon.setOnClickListener(bl);
		clearLayout.setOnClickListener(bl);
	}

	// 查找视图控件
	private void findView() {
		clearLayout = findViewById(R.id.auto_clear_layout);

		all = findViewById(R.id.all_view);
		list = findViewById(R.id.list_view);
		icon = findViewById(R.id.icon_view);

		this.canclelB = (Button) findViewById(R.id.cancel);

		this.propmtAll = (TextView) findViewById(R.id.cache_prompt_all);
		this.cbAll = (CheckBox) findViewById(R.id.cache_checkbox_all);
		this.allProgress = (ProgressBar) findViewById(R.id.cache_progressbar);

		this.propmtIcon = (TextView) findViewById(R.id.cache_prompt_icon);
		this.cbIcon = (CheckBox) findViewById(R.id.cache_checkbox_icon);
		this.sizeIcon = (TextView) findViewById(R.id.cache_size_icon);
		this.pbIcon = (ProgressBar) findViewById(R.id.cache_progressbar_icon);
		this.iconCount = (TextView) findViewById(R.id.cache_textview_icon_count);

		this.propmtList = (TextView) findViewById(R.id.cache_prompt_list);
		this.cbList = (CheckBox) findViewById(R.id.cache_checkbox_list);
		this.sizeList = (TextView) findViewById(R.id.cache_size_list);
		this.pbList = (ProgressBar) findViewById(R.id.cache_progressbar_list);
		this.listCount = (TextView) findViewById(R.id.cache_textview_list_count);

		this.cbClear = (CheckBox) findViewById(R.id.auto_clear_checkbox);

		this.cacheType = (TextView) findViewById(R.id.cache_type);
		this.clearB = (Button) findViewById(R.id.cache_clear);
		this.room = (TextView) findViewById(R.id.cache_room);
		this.title = (TextView) findViewById(R.id.title);
		title.setBackgroundResource(BackGrouds.getInstance(
				getApplicationContext()).getTopBackgroud());
	}

	/**
	 * 清理cache目录下的缓存
	 */
	public void clearCache() {
		// Deletes every entry one level below each subdirectory of the app's cache directory.
		// Plain files at the top give a null listing and are skipped, and File.delete removes a
		// directory only when it is empty.
		File dir = this.getCacheDir();
		long size = 0;
		if (dir != null && dir.isDirectory()) {
			File[] children = null;
			try {
				children = dir.listFiles();
				if (children != null && children.length > 0) {
					for (int i = 0; i < children.length; i++) {
						File[] temp = children[i].listFiles();
						if (temp != null) {
							for (int x = 0; x < temp.length; x++) {
								size += temp[x].length();
								temp[x].delete();
							}
						}
					}
				}
				children = null;
			} catch (Exception e) {
				MyLog.log("CacheAc.clearCache", "clear Cache Error: "
						+ e.getMessage());
			}
		}
	}

	// 修改提示(全部)
	private void switchPropmt(TextView view, boolean isChecked) {
		// Checking the all box sets both type boxes, whose own listener events then show or hide
		// their prompts; for the other prompts the state only toggles visibility.
		if (view.getId() == R.id.cache_prompt_all) {
			if (isChecked) {
				propmtAll.setText("全部缓存已勾选");
				cbIcon.setChecked(true);
				cbList.setChecked(true);
			} else {
				propmtAll.setText("请选择缓存类型");
				cbIcon.setChecked(false);
				cbList.setChecked(false);
			}
		} else {
			if (isChecked) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Adds the plain files directly inside path to contains and sums their stream-available bytes.
	 * Returns an empty CacheTypeInfo when path is missing or not a directory, and null when some
	 * file could not be opened.
	 */
	private CacheTypeInfo inflaterCotains(String path, ArrayList<File> contains) {
		CacheTypeInfo info = new CacheTypeInfo();
		File file = new File(path);
		if (!file.exists()) {
			return info;
		} else if (file.isDirectory()) {
			String[] tempList = file.list();
			File temp = null;
			boolean hasException = false;
			int size = 0, count = 0;
			for (int i = 0; i < tempList.length; i++) {
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}
				if (temp.isFile()) {
					contains.add(temp);
					try {
						FileInputStream fis;
						fis = new FileInputStream(temp);
						size += fis.available();
						count++;
						if (fis != null) {
							fis.close();
						}
					} catch (Exception e) {
						// One failed file drops the totals for the whole type, yet that file stays
						// in contains and will still be deleted.
						hasException = true;
					}

				}
				if (temp.isDirectory()) {

				}
			}
			if (hasException) {
				info = null;
			} else {
				info = new CacheTypeInfo(size, count);
			}
			return info;
		}
		return info;
	}

	/**
	 * 功能：对复选框进行监听改变提示信息
	 */
	private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
			int id = buttonView.getId();
			switch (id) {
			case R.id.cache_checkbox_all: {
				switchPropmt(propmtAll, checked);
				break;
			}
			case R.id.cache_checkbox_list: {
				switchPropmt(propmtList, checked);
				break;
			}
			case R.id.cache_checkbox_icon: {
				switchPropmt(propmtIcon, checked);
				break;
			}

			case R.id.auto_clear_checkbox: {
				try {
					// The choice is stored under checkbox_auto_clear and mirrored in AppConfig.
					editor.putBoolean("checkbox_auto_clear", checked);
					editor.commit();
					AppConfig.getInstance().setAutoClear(checked);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			}
		}

	}

	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Row views forward to performClick, which toggles the box and fires CheckBoxListener;
			// the last branch handles the clear button.
			if (v.getId() == R.id.cancel) {
				finish();
			} else if (v.getId() == R.id.all_view) {
				cbAll.performClick();
			} else if (v.getId() == R.id.list_view) {
				cbList.performClick();
			} else if (v.getId() == R.id.icon_view) {
				cbIcon.performClick();
			} else if (v.getId() == R.id.auto_clear_layout) {
				cbClear.performClick();
			} else {
				// Nothing is deleted unless at least one type box is checked.
				if (!cbIcon.isChecked() && !cbList.isChecked()) {
					Toast.makeText(CacheAc.this, "请选择清除缓存类型",
							Toast.LENGTH_SHORT).show();
				} else {
					room.setVisibility(View.GONE);
					allProgress.setVisibility(View.VISIBLE);
					cacheType.setVisibility(View.VISIBLE);
					// The button is disabled so that a second tap cannot start another deleting
					// thread.
					v.setEnabled(false);
					new Thread(new Runnable() {

						@Override
						public void run() {
							if (cbList.isChecked()) {
								// 清理操作
								clearCache();
								// The bar's maximum becomes the list file count from typeSize, and
								// each deleted file posts its 1-based count.
								Tools.sendMessage(handler, changeProgress,
										list_type, new ProgressInfo(typeSize
												.get(0).intValue(), "内容缓存"));
								int i = 0;
								for (File file : listContain) {
									file.delete();
									Tools
											.sendMessage(handler,
													updateProgress, ++i);
								}
							}
							if (cbIcon.isChecked()) {
								// Here arg1 is the literal 1; the changeProgress case reads only
								// the ProgressInfo.
								Tools.sendMessage(handler, changeProgress,
										1, new ProgressInfo(typeSize
												.get(1).intValue(), "图标缓存"));
								int i = 0;
								for (File file : iconContain) {
									file.delete();
									Tools
											.sendMessage(handler,
													updateProgress, ++i);
								}
							}
							// The bar ends with maximum 1 and progress 0 under the done label,
							// then clearFinish shows a toast and closes the screen.
							Tools.sendMessage(handler, changeProgress, finish,
									new ProgressInfo(1, "清理完毕"));
							Tools.sendMessage(handler, updateProgress, 0);
							Tools.sendMessage(handler, clearFinish);
						}

					}).start();
				}
			}
		}
	}

	/**
	 * These are the msg.what codes switched on by MyHandler, plus the values carried in arg1 to
	 * pick a sub-case: the _type values, visiable, setButtonClear and setButtonCalculating.
	 */
	static final int finish = 0;
	static final int icon_type = 3;
	static final int list_type = 1;
	static final int total_type = 4;
	static final int clearFinish = 27;
	static final int ensureClear = 20;
	static final int setButtonClear = 23;
	static final int setButtonCalculating = 24;
	static final int visiable = 22;
	static final int changeButton = 21;
	static final int cancelAllCheck = 26;
	static final int changeProgress = 25;
	static final int progressIsChange = 17;
	static final int updateProgress = 18;
	/**
	 * The handler is created with the activity, so its messages run on the main thread, where the
	 * views may be changed.
	 */
	MyHandler handler = new MyHandler();

	class MyHandler extends Handler {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case progressIsChange: {
				// arg1 names the type; for the list and icon types obj is a CacheTypeInfo whose
				// size and count replace that row's spinner.
				if (msg.arg1 == icon_type) {
					CacheTypeInfo info = (CacheTypeInfo) msg.obj;
					pbIcon.setVisibility(View.GONE);
					sizeIcon.setText(FileUtil.getHumanSize(info.getSize()));
					iconCount.setText("(" + info.getCount() + ")");
					sizeIcon.setVisibility(View.VISIBLE);
				}
				if (msg.arg1 == list_type) {
					CacheTypeInfo info = (CacheTypeInfo) msg.obj;
					pbList.setVisibility(View.GONE);
					sizeList.setText(FileUtil.getHumanSize(info.getSize()));
					listCount.setText("(" + info.getCount() + ")");
					sizeList.setVisibility(View.VISIBLE);
				}
				// For the total, obj is a Long; above level 13 the free space is shown as well.
				if (msg.arg1 == total_type) {
					long size = (Long) msg.obj;
					room.setVisibility(View.VISIBLE);
					if (AppConfig.getInstance().getSdkLevel() > 13) {
						room.setText("占用:" + FileUtil.getHumanSize(size) + " 剩余:"
								+ FileUtil.getShortHumanSize(FileUtil
										.getFreeSizeForFileManage()));
					} else {
						room.setText("占用:" + FileUtil.getHumanSize(size));
					}

				}
				break;
			}

			case changeProgress: {
				ProgressInfo info = (ProgressInfo) msg.obj;
				// Only the maximum and the label change here; the progress itself moves through
				// updateProgress.
				allProgress.setMax(info.getMax());
				cacheType.setText(info.getType());
				break;
			}
			case cancelAllCheck: {
				cbAll.setChecked(false);
				cbIcon.setChecked(false);
				break;
			}

			case updateProgress: {
				int currentCount = msg.arg1;
				allProgress.setProgress(currentCount);
				break;
			}

			case changeButton: {
				View view = (View) msg.obj;
				// Only visiable is handled; any other arg1 leaves the view unchanged.
				if (msg.arg1 == visiable) {
					view.setVisibility(View.VISIBLE);
				}
				break;
			}
			case ensureClear: {
				if (msg.arg1 == setButtonClear) {
					clearB.setText("清理");
					clearB.setEnabled(true);
				} else if (msg.arg1 == setButtonCalculating) {
					clearB.setText("计算中");
					clearB.setEnabled(false);
				}
				break;
			}
			case clearFinish: {
				Toast.makeText(CacheAc.this, "清理完毕", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Payload of changeProgress: the maximum for allProgress and the label shown in cacheType.
	 */
	class ProgressInfo {
		private int max;
		private String type;

		public int getMax() {
			return max;
		}

		public void setMax(int max) {
			this.max = max;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public ProgressInfo(int max, String type) {
			this.max = max;
			this.type = type;
		}
	}

}
