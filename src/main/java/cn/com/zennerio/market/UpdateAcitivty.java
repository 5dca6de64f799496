/*
 * Progress dialog that queues a download for every app in AppField.needUpdateSofts. A worker
 * thread walks the list, passes each path to DownLoadUtils.prepareDownload, pauses one second, and
 * posts messages to UIHandler. The handler updates the name text, the "n/total" counter and the
 * bar on the main thread. When the loop ends, or back is pressed, it clears the lists and closes.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;

/**
 * 用户可用应用更新
 *
 */
public class UpdateAcitivty extends BaseActivity {
	/**
	 * Built with the no-argument Handler constructor while the activity is created on the main
	 * thread, so handleMessage runs there and may touch views.
	 */
	private UIHandler handler = new UIHandler();
	/**
	 * 要更新的软件
	 */
	private ArrayList<DownFileBean> needUpdateSofts;
	private TextView updateSoftName;
	private TextView percent;
	private TextView space;
	private ProgressBar bar;
	/**
	 * Message codes sent by the worker thread and dispatched in UIHandler.handleMessage.
	 */
	private final int changeName = 1;
	private final int changeProgress = 2;
	private final int clearSuccess = 3;
	private final int error = 4;
	/**
	 * Set by the back key and checked by the worker thread at the start of each loop pass.
	 */
	private boolean exit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back does not close the dialog; it sets exit, and the worker stops before the next app.
		// Other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit = true;
		} else {
			return super.onKeyDown(keyCode, e);
		}
		return true;
	}

	// 判断触摸点是否在窗口范围之外
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// The slop widens the window edges: with slop 16 and width 720, x = -10 or 736 is inside
		// and x = 737 is outside.
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = context.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	/**
	 * 触屏监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press outside the window is consumed so it does not reach default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(UpdateAcitivty.this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}
		AppManager.getAppManager().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.progress);
		// setFinishOnTouchOutside exists from API 11, so it is called only on versions above 10.
		if (AppConfig.getInstance().getDeviceBuildVersion() > 10) {
			this.setFinishOnTouchOutside(false);
		}

		updateSoftName = (TextView) this.findViewById(R.id.progress_del_name);
		percent = (TextView) this.findViewById(R.id.progress_percent);
		space = (TextView) this.findViewById(R.id.progress_deleting);
		space.setText("");
		bar = (ProgressBar) this.findViewById(R.id.progress_progress);

		needUpdateSofts = AppField.needUpdateSofts;
		// The bar's maximum is the app count, and each step adds one.
		bar.setMax(needUpdateSofts.size());
		Tools.sendMessage(handler, changeName, 0, "准备下载...");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				if (needUpdateSofts == null) {
					return;
				}
				for (int i = 0; i < needUpdateSofts.size(); i++) {
					if (exit) {
						Tools.sendMessage(handler, clearSuccess);
						return;
					}
					// A null entry ends the loop; clearSuccess is still sent after it.
					if (needUpdateSofts.get(i) == null) {
						break;
					}
					String url = needUpdateSofts.get(i).getPath();
					String name = needUpdateSofts.get(i).getApkName();
					// Paths of five characters or fewer are not downloaded and get no pause, but
					// still advance the progress.
					if (url.length() > 5) {
						if (UpdateAcitivty.this != null) {
							DownLoadUtils.getInstance(UpdateAcitivty.this)
									.prepareDownload(StringUtil.getUserDownPath(url), null);
						}
						try {
							// Pauses one second between queued downloads.
							Thread.sleep(1000);
						} catch (Exception e) {
							MyLog.log("UpdateAcitivty.onCreate", "UpdateAcitivty_Sleep=" + e.getMessage());
						}
					}

					// Sends the zero-based index; the handler shows i + 1, e.g. 3 apps and i = 0
					// gives "1/3".
					Tools.sendMessage(handler, changeProgress, i);
					Tools.sendMessage(handler, changeName, 0, "[" + name + "]开始下载");
				}
				// Sent once every entry has been handled, which clears the lists and closes the
				// dialog.
				Tools.sendMessage(handler, clearSuccess);
			}
		});
		thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.handler = null;
		AppManager.getAppManager().finishActivity(UpdateAcitivty.this);
	}

	class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case changeName:
				updateSoftName.setText((String) msg.obj);
				break;
			case changeProgress:
				int position = msg.arg1;
				percent.setText((position + 1) + "/" + needUpdateSofts.size());
				bar.setProgress(position + 1);
				break;
			case clearSuccess:
				// Clears the queue and AppField's list, drops the reference and closes the
				// activity.
				needUpdateSofts.clear();
				AppField.needUpdateSofts.clear();
				needUpdateSofts = null;
				finish();
				break;
			case error:
				Toast.makeText(UpdateAcitivty.this, "删除失败,请稍后尝试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

}
