/*
 * Deletes the cached files in the list and icon directories while a full-screen progress bar
 * counts them, then shuts the app down. A worker thread gathers the top-level files of both
 * directories into contain, sets the bar's maximum to their count and deletes them one by one,
 * posting each running count to MyHandler. When the loop ends, a finish message makes the handler
 * stop both services, cancel notifications, finish every tracked activity, open the home screen
 * and exit the process.
 */
package cn.com.zennerio.market;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.CacheTypeInfo;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.noti.NotificationService;
import cn.com.zennerio.service.MarketService;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 清理缓存数据，显示 滚动条，结束后将所有activity移除
 */
public class AutoClearCacheAcitivty extends BaseActivity {
	/**
	 * The two directories to empty, list first and then icons, set by initFeild before the worker
	 * starts.
	 */
	private String[] dirs;
	ArrayList<File> contain = new ArrayList<File>();
	private ProgressBar progressBar;
	/**
	 * Message codes for MyHandler: progressIsChange carries the number deleted so far in arg1, and
	 * finish ends the app.
	 */
	private static final int progressIsChange = 1;
	private static final int finish = 2;
	private MyHandler handler = new MyHandler();

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == progressIsChange) {
				if (progressBar != null) {
					progressBar.setProgress(msg.arg1);
				}
			} else if (msg.what == finish) {
				// 结束仍在运行的service
				Intent connetion = new Intent();
				connetion.setClass(AutoClearCacheAcitivty.this,
						MarketService.class);
				stopService(connetion);
				connetion = new Intent();
				connetion.setClass(AutoClearCacheAcitivty.this,
						NotificationService.class);
				stopService(connetion);
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				try {
					// Any exception from cancelling notifications is ignored so the shutdown still
					// goes on.
					manager.cancelAll();
				} catch (Exception e) {
				}

				// 结束所有的acitiviyt
				AppManager.getAppManager().finishAllActivity();

				// 回到桌面并退出进程
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				// The process ends right after the home screen is requested, so nothing of this
				// app keeps running.
				System.exit(0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fields are nulled so that a worker which has not yet read them returns early.
		this.progressBar = null;
		if (contain != null) {
			contain.clear();
		}
		this.dirs = null;
		this.contain = null;
		this.handler = null;
		AppManager.getAppManager().finishActivity(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Without app initialisation the screen closes at once and no clearing starts.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			setContentView(R.layout.auto_clear_cache);
			progressBar = (ProgressBar) this.findViewById(R.id.cache_progressbar);
			initFeild();

			new Thread(new Runnable() {
				public void run() {
					// The fields are copied to locals first because onDestroy may null them; if
					// any of them is null the worker does nothing.
					final String[] dirList = dirs;
					final ArrayList<File> files = contain;
					final MyHandler h = handler;
					if (dirList == null || files == null || h == null) {
						return;
					}
					// Only the files added to the list are used here; the returned CacheTypeInfo
					// is ignored.
					for (String dir : dirList) {
						inflaterCotains(dir, files);
					}
					
					ProgressBar bar = progressBar;
					if(bar != null){
						bar.setMax(files.size());
					}
					try {
						int i = 0;
						for (File file : files) {
							file.delete();
							// Counts start at 1, so after the last file the progress equals the
							// maximum; for example, 3 files post 1, 2 and 3.
							Tools.sendMessage(h, progressIsChange, ++i);
						}
					} catch (Exception ex) {
						MyLog.log("AutoClearCache.error=" + ex.getMessage());
					}
					// This is also sent after a caught exception, so the app exits even if a
					// deletion throws.
					Tools.sendMessage(h, finish);
				}
			}).start();
		}
	}

	/**
	 * Adds each plain file directly inside path to contains and sums the bytes available from each
	 * stream, without entering subdirectories. Returns null when path is missing, is not a
	 * directory, or any file fails to open.
	 */
	private CacheTypeInfo inflaterCotains(String path, ArrayList<File> contains) {
		CacheTypeInfo info = null;
		File file = new File(path);
		if (!file.exists()) {
			return info;
		} else if (file.isDirectory()) {
			String[] tempList = file.list();
			File temp = null;
			boolean hasException = false;
			int size = 0;
			int count = 0;
			for (int i = 0; i < tempList.length; i++) {
				// This avoids a doubled separator: "/a/b/" and "/a/b" both give "/a/b/x" for entry
				// x.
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

	private void initFeild() {
		String dir1 = LocalDir.getInstance().getListDir();
		String dir2 = LocalDir.getInstance().getIconDir();
		dirs = new String[] { dir1, dir2 };
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the clearing cannot be left half done.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(
				keyCode, event);
	}
}
