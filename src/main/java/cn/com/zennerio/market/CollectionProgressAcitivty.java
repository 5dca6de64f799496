/*
 * Deletes on the server, one at a time on a background thread, each item placed in
 * AppField.tempItems, picking the delete URL and the screen to notify from the "comefrom" intent
 * extra. The worker thread posts name changes, progress, per-item failures and a final completion
 * message to UIHandler, which updates the label, counter and bar on the UI thread. Each successful
 * deletion also removes the item's ID key from the per-user SharedPreferences and forwards the
 * item to the caller's handler. The completion message clears the shared item list and closes the
 * screen.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.net.URLEncoder;
import java.util.ArrayList;

public class CollectionProgressAcitivty extends BaseActivity {
	private UIHandler handler = new UIHandler();
	private Handler comeFromHandler;// 每删除成功一项后通知此handler
	private TextView delName, percent;
	private ProgressBar bar;
	private ArrayList<Item> apks;
	private SharedPreferences.Editor editor;
	/**
	 * Set by the worker thread when any item fails; the completion case reads it to decide whether
	 * to show the final toast.
	 */
	private boolean isNoSuccess;
	private int comeFrom;

	/**
	 * Message codes understood by UIHandler; the worker thread sends only these four.
	 */
	private final int changeName = 0x00000001;
	private final int changeProgress = 0x00000002;
	private final int clearSuccess = 0x00000003;
	private final int error = 0x00000004;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the app-wide tracker it is added to in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an initialized app config the activity closes at once and none of the fields
		// below are set.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.progress);
			// Any value other than the four checked leaves comeFromHandler and the per-item URL
			// unset.
			comeFrom = getIntent().getIntExtra("comefrom", 0);
			if (comeFrom == 47) {// 推送记录
				comeFromHandler = AllHandler.getInstance().getPushRecordsHandler();
			} else if (comeFrom == 48) {// 收藏
				comeFromHandler = AllHandler.getInstance().getCollectionHandler();
			} else if (comeFrom == 136) {// 下载记录
				comeFromHandler = AllHandler.getInstance().getDownloadRecordHandler();
			} else if (comeFrom == 138) {// 好友handler
				comeFromHandler = AllHandler.getInstance().getFriendHandler();
			}

			// The preferences file is named after the current user, and the keys removed after a
			// success are item IDs.
			editor = getSharedPreferences(AppField.username, Context.MODE_APPEND).edit();
			delName = (TextView) findViewById(R.id.progress_del_name);
			percent = (TextView) findViewById(R.id.progress_percent);
			bar = (ProgressBar) findViewById(R.id.progress_progress);
			apks = AppField.tempItems;
			// The maximum equals the item count, so sending i + 1 after the last item fills the
			// bar; with 3 items the counter reads 1/3, 2/3, 3/3.
			bar.setMax(apks.size());
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (apks == null)
						return;
					int i = 0;
					// Items go strictly in list order with one blocking HTTP call each; a null
					// entry ends the loop early, but the completion message is still sent.
					while (true) {
						if (i >= apks.size())
							break;
						Item item = apks.get(i);
						if (item == null) {
							break;
						}
						String name = item.getTitle();
						Tools.sendMessage(handler, changeName, 0, name);
						String strURL = null;

						if (comeFrom == 47) {
							strURL = SJLYURLS.getInstance().getDelPushId()
									+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID))
									+ "&id=" + item.getYunId();
						} else if (comeFrom == 48) {
							strURL = SJLYURLS.getInstance().getDelFav() + "jsessionid="
									+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)) + "&id="
									+ item.getFid();
						} else if (comeFrom == 136) {
							strURL = SJLYURLS.getInstance().getDelDownloadRecord()
									+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)) + "&id="
									+ item.getID();
						} else if (comeFrom == 138) {
							strURL = SJLYURLS.getInstance().getDelFriend() + item.getMemberID() + "&jsessionid="
									+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
						}

						String strRet = HttpUtil.getHttp(strURL).trim();

						// A reply containing "success" counts as deleted; a reply matching none of
						// the checks is neither counted nor reported, and the loop moves on.
						if (strRet.contains("success")) {
							if (editor != null) {
								editor.remove(item.getID());
							}

							if (editor != null)
								editor.commit();
							// arg1 carries the item's 1-based position, which serves as both the
							// counter text and the bar progress.
							Tools.sendMessage(handler, changeProgress, i + 1, 0);
							if (i + 1 == apks.size() && apks.size() > 1) {
								Tools.sendMessage(comeFromHandler, 8, item);
							} else {
								Tools.sendMessage(comeFromHandler, 8, item);
							}

						} else if (strRet.contains("error") || strRet.equals("") || strRet.contains("fail")) {
							isNoSuccess = true;
							Tools.sendMessage(handler, error, "[" + item.getTitle() + "]删除失败");
						}
						i++;
					}
					// Sent after the loop whether or not items failed, so the screen always clears
					// the list and finishes.
					Tools.sendMessage(handler, clearSuccess, 0, 0);
				}
			}).start();
		}

	}

	class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case changeName:
				delName.setText((String) msg.obj);
				break;
			case changeProgress:
				int position = msg.arg1;
				// Shows the position over the total, for example "2/5".
				percent.setText(new StringBuilder(String.valueOf(position)).append("/").append(apks.size()).toString());
				bar.setProgress(position);
				break;
			case clearSuccess:
				if (!isNoSuccess)
					Toast.makeText(CollectionProgressAcitivty.this, "删除完毕", Toast.LENGTH_SHORT).show();
				apks.clear();
				apks = null;
				AppField.tempItems.clear();
				finish();
				break;
			case error:
				Toast.makeText(CollectionProgressAcitivty.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is swallowed, so the screen closes only through the completion message.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
