/*
 * Posts, updates and cancels Android status-bar notifications under one id per instance. The
 * constructor registers a notification channel on API 26 and later. Each notify_ method fills the
 * shared compat builder through setCompatBuilder; most also fill a fresh platform builder through
 * setBuilder on API 26 and later. sent() then builds whichever builder fits the running API level
 * and posts it. The compat builder lives for the whole instance, so update, getStateText and
 * modify act on what the last notify_ call left in it, and actions added by earlier calls stay in
 * it.
 */
package cn.com.zennerio.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class NotifyUtil {
	/**
	 * Id passed to every notify and cancel call. Its decimal string is also the channel id, so the
	 * two must stay equal.
	 */
	private int NOTIFICATION_ID;
	private static final int FLAG = 4;
	private Context mContext;
	private NotificationCompat.Builder cBuilder;// 老版本
	private NotificationManager nm;// 所有版本
	private Notification.Builder nBuilder;// 新版本
	private Notification notification;
	/**
	 * Uptime in milliseconds narrowed to int, taken at construction and again in notify_button.
	 */
	int lastUptime = (int) SystemClock.uptimeMillis();

	/**
	 * @param context
	 * @param notifyid:显示第几条通知
	 */
	public NotifyUtil(Context context, int notifyid,String label) {
		this.NOTIFICATION_ID = notifyid;
		mContext = context;
		nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// On API 26 and later a channel whose id is the notification id as text is created. A
		// label other than the four fixed strings, including null, falls into the last branch with
		// default importance.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			if (label != null && label.equals("下载应用渠道")) {
				// The override comes before the channel is built, so the channel id and the id
				// later used by nm.notify and setChannelId are the same number.
				NOTIFICATION_ID = 123456789;
				channel = new NotificationChannel(NOTIFICATION_ID + "",
						"应用下载", NotificationManager.IMPORTANCE_DEFAULT);
			} else if (label != null && label.equals("上传通知渠道")) {
				channel = new NotificationChannel(NOTIFICATION_ID + "",
						"上传应用", NotificationManager.IMPORTANCE_DEFAULT);
			}else if(label!=null&&label.equals("更新应用渠道")){
				channel = new NotificationChannel(NOTIFICATION_ID + "",
						"更新弹框", NotificationManager.IMPORTANCE_HIGH);
			}else if(label!=null&&label.equals("后台安装渠道")){
				channel = new NotificationChannel(NOTIFICATION_ID + "",
						"后台安装", NotificationManager.IMPORTANCE_HIGH);
			}else {
				channel = new NotificationChannel(NOTIFICATION_ID + "",
						"其他通知", NotificationManager.IMPORTANCE_DEFAULT);
			}
			
			// Vibration is turned off on the channel itself, so channel-level vibration stays off
			// whatever each builder asks for.
			channel.enableVibration(false);
			channel.setVibrationPattern(new long[] { 0 });// 设置了 0 没有震动
			nm.createNotificationChannel(channel);

		}
		// Created once and reused by every later call, so content, progress, style and actions
		// persist until overwritten.
		cBuilder = new NotificationCompat.Builder(mContext);
	}

	private NotificationChannel channel;

	/** 是否是miui或者华为等系统 */
	public static boolean isMIUI() {
		// Returns true only for a fixed list of six manufacturer names, compared ignoring case. A
		// null manufacturer gives false.
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer != null) {
			if ("xiaomi".equalsIgnoreCase(manufacturer)
					|| "huawei".equalsIgnoreCase(manufacturer)
					|| "meizu".equalsIgnoreCase(manufacturer)
					|| "vivo".equalsIgnoreCase(manufacturer)
					|| "oppoer".equalsIgnoreCase(manufacturer)
					|| "oneplus".equalsIgnoreCase(manufacturer)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 在指定的Builder基础上发送通知
	 */
	private void sent() {
		// On API 26 and later this posts whatever nBuilder holds, so a setBuilder call must come
		// first in the same path; below 26 the compat builder is used. Posting with the same id
		// replaces the earlier notification.
		if (android.os.Build.VERSION.SDK_INT >= 26) {// android8.0
			notification = nBuilder.build();
		} else
			notification = cBuilder.build();
		nm.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * 设置builder
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("WrongConstant")
	private void setBuilder(PendingIntent intent, int icon_id, String ticker,
			String title, String content, boolean rings, boolean vibrates,
			boolean lights) {
		// A new platform builder on each call, so unlike cBuilder nothing carries over from an
		// earlier notification.
		nBuilder = new Notification.Builder(mContext);
		nBuilder.setContentIntent(intent);
		// Devices matching isMIUI get the caller's icon. All others get the platform download-done
		// icon, whatever icon_id is.
		if (isMIUI()) {
			nBuilder.setSmallIcon(icon_id);//
		} else {
			nBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);

		}
		nBuilder.setContentTitle(title);
		nBuilder.setContentText(content);
		nBuilder.setTicker(ticker);
		nBuilder.setWhen(System.currentTimeMillis());
		nBuilder.setPriority(Notification.PRIORITY_DEFAULT);
		// Must match the channel created in the constructor, which uses the same id as text.
		nBuilder.setChannelId(NOTIFICATION_ID + "");
		// Flags combine by OR. With rings and lights true, defaults becomes DEFAULT_SOUND |
		// DEFAULT_LIGHTS; with all three false it stays 0, asking for no default sound, vibration
		// or lights.
		int defaults = 0;
		if (rings)
			defaults |= Notification.DEFAULT_SOUND;
		if (vibrates)
			defaults |= Notification.DEFAULT_VIBRATE;
		if (lights)
			defaults |= Notification.DEFAULT_LIGHTS;
		nBuilder.setDefaults(defaults);
	}

	/**
	 * 设置compatBuilder
	 */
	@SuppressWarnings("deprecation")
	private void setCompatBuilder(PendingIntent intent, int icon_id,
			String ticker, String title, String content, boolean rings,
			boolean vibrates, boolean lights) {
		cBuilder.setContentIntent(intent);
		cBuilder.setSmallIcon(icon_id);
		cBuilder.setTicker(ticker);
		cBuilder.setContentTitle(title);
		cBuilder.setContentText(content);
		cBuilder.setWhen(System.currentTimeMillis());// 设置通知时间
		// Auto-cancel removes the notification when the user taps it.
		cBuilder.setAutoCancel(true);
		cBuilder.setPriority(Notification.PRIORITY_MAX);

		int defaults = 0;
		if (rings)
			defaults |= Notification.DEFAULT_SOUND;
		if (vibrates)
			defaults |= Notification.DEFAULT_VIBRATE;
		if (lights)
			defaults |= Notification.DEFAULT_LIGHTS;
		cBuilder.setDefaults(defaults);// 添加默认的方式
	}

	public void clear() {
		// Cancels every notification the app posted, not only this instance's id.
		nm.cancelAll();
	}

	public void clearCurrent() {
		nm.cancel(NOTIFICATION_ID);
	}

	/**
	 * 普通通知
	 * */
	public void notify_normal_singline(PendingIntent intent, int icon_id,
			String ticker, String title, String content, boolean rings,
			boolean vibrates, boolean lights) {
		setCompatBuilder(intent, icon_id, ticker, title, content, rings,
				vibrates, lights);
		// Below API 26 only the compat builder is filled, since sent() uses it there.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			setBuilder(intent, icon_id, ticker, title, content, rings,
					vibrates, lights);
		}
		sent();

	}

	/**
	 * 可以自定义view的通知
	 * */
	public void notify_customview(RemoteViews views, PendingIntent intent,
			int icon_id, String ticker, boolean rings, boolean vibrates,
			boolean lights) {
		setCompatBuilder(intent, icon_id, ticker, null, null, rings, vibrates,
				lights);
		// Bypasses sent() and uses the compat builder on every API level, so the custom
		// RemoteViews can be set as the built Notification's contentView.
		notification = cBuilder.build();
		notification.contentView = views;
		nm.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * 邮件样式通知
	 * 
	 * @param pendingIntent
	 * @param smallIcon_id
	 * @param large_id
	 * @param datas
	 * @param tickerText
	 * @param title
	 * @param content
	 * @param rings
	 * @param vibrates
	 * @param lights
	 */
	public void notify_mailbox(PendingIntent pendingIntent, int smallIcon_id,
			int large_id, ArrayList<String> datas, String tickerText,
			String title, String content, boolean rings, boolean vibrates,
			boolean lights) {
		setCompatBuilder(pendingIntent, smallIcon_id, tickerText, title,
				content, rings, vibrates, lights);
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				large_id);
		cBuilder.setLargeIcon(bitmap);
		// Replaces the flags just computed from rings, vibrates and lights, so this style always
		// uses every default alert.
		cBuilder.setDefaults(Notification.DEFAULT_ALL);
		cBuilder.setAutoCancel(true);
		android.support.v4.app.NotificationCompat.InboxStyle messageStyle = new android.support.v4.app.NotificationCompat.InboxStyle();
		for (String line : datas)
			messageStyle.addLine(line);
		// With three lines and title "Inbox" the summary reads "[3条]Inbox"; an empty list gives a
		// count of 0.
		messageStyle.setSummaryText("[" + datas.size() + "条]" + title);
		cBuilder.setStyle(messageStyle);
		sent();
	}

	/**
	 * 普通通知 可以多行显示
	 * 
	 * @param intent
	 * @param icon_id
	 * @param ticker
	 * @param title
	 * @param content
	 * @param rings
	 * @param vibrates
	 * @param lights
	 */
	public void notify_normail_moreline(PendingIntent intent, int icon_id,
			String ticker, String title, String content, boolean rings,
			boolean vibrates, boolean lights) {
		/***
		 * 只有Android4.1以上的手机支持多行显示
		 */
		if (Build.VERSION.SDK_INT < 16) {
			// Below API 16 the single-line path is used, and a toast explains the lack of
			// multi-line support.
			notify_normal_singline(intent, icon_id, ticker, title, content,
					rings, vibrates, lights);
			 Toast.makeText(mContext, "您的手机低于Android 4.1.2，不支持多行通知显示！！",
			 Toast.LENGTH_SHORT).show();
		} else {
			// Ignores the rings, vibrates and lights arguments and always asks for sound and
			// vibration without lights.
			setBuilder(intent, icon_id, ticker, title, content, true, true,
					false);
			nBuilder.setContentTitle(title);
			nBuilder.setContentText(content);
			nBuilder.setPriority(Notification.PRIORITY_HIGH);// 设置优先级
			// Posted directly rather than through sent(), because the styled Notification comes
			// from BigTextStyle.build and not from nBuilder.
			notification = new Notification.BigTextStyle(nBuilder).bigText(
					content).build();
			nm.notify(NOTIFICATION_ID, notification);
		}
	}

	/**
	 * 大图片通知
	 * 
	 * @param intent
	 * @param icon_id
	 * @param tickertext
	 * @param title
	 * @param sb_title
	 * @param id
	 */
	public void notify_bigPic(PendingIntent intent, int icon_id,
			String tickertext, String title, String sb_title, int id,
			boolean rings, boolean vibrates, boolean lights) {
		setCompatBuilder(intent, icon_id, tickertext, title, null, rings,
				vibrates, lights);
		android.support.v4.app.NotificationCompat.BigPictureStyle style = new android.support.v4.app.NotificationCompat.BigPictureStyle();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = true;
		// inSampleSize 2 decodes the resource at half its width and height, so a 1000x800 image
		// becomes 500x400.
		options.inSampleSize = 2;
		Bitmap bp = BitmapFactory.decodeResource(mContext.getResources(), id,
				options);
		style.bigPicture(bp);
		style.bigLargeIcon(bp);// 设置折叠时大图标的显示
		// sb_title becomes the collapsed content text, since setCompatBuilder was given null
		// content.
		cBuilder.setContentText(sb_title);
		cBuilder.setStyle(style);
		sent();
	}

	/**
	 * 包含两个按钮的通知
	 * 
	 * @param smallicon
	 * @param btn1_id
	 * @param btn1_name
	 * @param pi_btn1
	 * @param btn2_id
	 * @param btn2_name
	 * @param resultspendingintent
	 *            点击通知及第二个按钮时的跳转
	 * @param tickertext
	 * @param title
	 * @param content
	 * @param rings
	 * @param vibrates
	 * @param lights
	 */
	public void notify_button(int smallicon, int btn1_id, String btn1_name,
			PendingIntent pi_btn1, int btn2_id, String btn2_name,
			PendingIntent resultspendingintent, String tickertext, String title,
			String content, boolean rings, boolean vibrates, boolean lights) {
		lastUptime = (int) SystemClock.uptimeMillis();
		setCompatBuilder(resultspendingintent, smallicon, tickertext, title,
				content, rings, vibrates, lights);
		// addAction appends to the shared compat builder, so calling this twice on one instance
		// leaves four actions on it. getStateText and modify address the first one.
		cBuilder.addAction(btn1_id, btn1_name, pi_btn1);
		cBuilder.addAction(btn2_id, btn2_name, resultspendingintent);
		if (Build.VERSION.SDK_INT >= 26) {
			setBuilder(resultspendingintent, smallicon, tickertext, title,
					content, rings, vibrates, lights);
			nBuilder.addAction(btn1_id, btn1_name, pi_btn1);
			nBuilder.addAction(btn2_id, btn2_name, resultspendingintent);
		}
		sent();

	}

	/**
	 * 进度条通知
	 */
	public void notify_progress(PendingIntent intent,  int smallIcon,
			String ticker, String title, String text, int max, int progress) {
		setCompatBuilder(intent, smallIcon, ticker, title, text, false, false,
				false);
		// 更新进度条
		cBuilder.setProgress(max, progress, false);
		// On API 26 and later, reaching max swaps the text for a fixed completion string.
		// setOnlyAlertOnce keeps repeated progress posts from alerting again.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			setBuilder(intent, smallIcon, ticker, title, text, false, false,
					false);
			nBuilder.setProgress(max, progress, false);
			if (progress >= max)
				nBuilder.setContentText("上传完成");
			nBuilder.setOnlyAlertOnce(true);
		}
		sent();
	}

	@SuppressWarnings("deprecation")
	public void progressAndAction(PendingIntent intent,  int smallIcon,
			String ticker, String title, String text, int max, int progress,
			int btn1_id, String btn1_name, PendingIntent btn1_intent, int btn3_id,
			String btn3_name, PendingIntent btn3_intent) {
		setCompatBuilder(intent,  smallIcon, ticker, title,
				text, false, false, false);
		// 更新进度条
		cBuilder.setProgress(max, progress, false);
		cBuilder.addAction(btn1_id, btn1_name, btn1_intent);
		cBuilder.addAction(btn3_id, btn3_name, btn3_intent);
		// The platform builder gets the same progress and both actions, since on API 26 and later
		// sent() builds it instead of the compat builder.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
					setBuilder(intent, smallIcon, ticker, title,
					text, false, false, false);
			nBuilder.setProgress(max, progress, false);
			nBuilder.addAction(btn1_id, btn1_name, btn1_intent);
			nBuilder.addAction(btn3_id, btn3_name, btn3_intent);
		}

		sent();
	}

	/*
	 * 5.0以上HeadUp样式通知，带两个按钮
	 */
	public void notify_HeadUp(PendingIntent intent, int smallicon, int bigicon_id,
			String tikcerText, String title, String content, int icon_id1, String name1,
			PendingIntent intent1, int icon_id2, String name2, PendingIntent intent2,
			boolean rings, boolean vibrates, boolean lights) {
		setCompatBuilder(intent, smallicon, tikcerText, title, content, rings, vibrates, lights);
		cBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), bigicon_id));
		// Actions are added only on API 21 and later. Below that a toast is shown, and the
		// notification is still posted without buttons.
		if (Build.VERSION.SDK_INT >= 21) {
			cBuilder.addAction(icon_id1, name1, intent1);
			cBuilder.addAction(icon_id2, name2, intent2);
		} else {
			Toast.makeText(mContext, "版本低于Andriod5.0，无法体验HeadUp样式通知", Toast.LENGTH_SHORT).show();
		}

		sent();
	}

	/**
	 * 修改普通通知和进度条通知
	 * 
	 * @param max
	 * @param progress
	 */
	public void update(int max, int progress) {
		// Relies on builders filled by an earlier notify_ call. Reaching max shows a completion
		// text and zeroes both values, and setProgress(0, 0, false) removes the bar. For max 100,
		// progress 100 the bar disappears, while progress 40 shows 40 of 100.
		if (progress >= max) {
			cBuilder.setContentText("完成");
			progress = 0;
			max = 0;
		}
		cBuilder.setProgress(max, progress, false);
		notification = cBuilder.build();
		if (Build.VERSION.SDK_INT >= 26) {
			// Once the compat branch has zeroed both values, 0 >= 0 holds, so completion reaches
			// this branch too; otherwise the original values pass through unchanged.
			if (progress >= max) {
				nBuilder.setContentText("完成");
				progress = 0;
				max = 0;
			}
			nBuilder.setProgress(max, progress, false);
			notification = nBuilder.build();
		}
		nm.notify(NOTIFICATION_ID, notification);

	}

	/**
	 * 修改带有上传内容的进度条通知
	 * 
	 * @param max
	 * @param progress
	 * @param text
	 */
	public void update(int max, int progress, String text) {
		if (progress >= max) {
			cBuilder.setContentText("完成");
			progress = 0;
			max = 0;
		}
		// Runs after the completion check, so the text shown is always the caller's text.
		cBuilder.setContentText(text);
		cBuilder.setProgress(max, progress, false);
		notification = cBuilder.build();
		if (Build.VERSION.SDK_INT >= 26) {
			if (progress >= max) {
				nBuilder.setContentText("完成");
				progress = 0;
				max = 0;
			}
			nBuilder.setContentText(text);
			nBuilder.setProgress(max, progress, false);
			nBuilder.setOnlyAlertOnce(true);
			notification = nBuilder.build();
		}
		nm.notify(NOTIFICATION_ID, notification);

	}

	@SuppressLint("RestrictedApi")
	public String getStateText() {
		// Reads the title of the first action on the compat builder. If no action has been added
		// yet, get(0) throws IndexOutOfBoundsException.
		return cBuilder.mActions.get(0).getTitle().toString();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("RestrictedApi")
	public void modify(int iconid, String iconText, PendingIntent intent) {
		// Swaps the first compat action in place, keeping it ahead of the second button. Nothing
		// is posted here, so the change shows only after the compat builder is next built and
		// posted.
		cBuilder.mActions.remove(0);
		cBuilder.mActions.add(0, new android.support.v4.app.NotificationCompat.Action(iconid, iconText,
				intent));
	}
}
