/*
 * Runs as a started service that unpacks downloaded zip data packages on worker threads and tracks
 * network connectivity. onCreate registers ConnectionChangeReceiver, which records the connection
 * type in shared config singletons and messages registered handlers; onDestroy unregisters it.
 * Each start command reads the package path from its intent, picks up the matching DownFileBean
 * and starts a MyThread whose run calls startInstall. startInstall posts a notification, extracts
 * entries and sends progress messages to handler, which finds that notification through
 * dir_notification and dir_id keyed by the package path. mRealPath and mDownFileBean are
 * overwritten by every start command and read by whichever threads are running.
 */
package cn.com.zennerio.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppConstant;
import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.cache.LocalAppBeanCache;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import zip.ZipEntry;
import zip.ZipInputStream;

/**
 * 程序服务
 * 
 */
public class MarketService extends Service
{
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * service.
	 */
	private ConnectionChangeReceiver mReceiver;
	// 当前网络状态
	private int netType;
	private ActivityManager activityManager;
	private String packageName;
	private NotificationManager notificationMrg;
	/**
	 * Both maps are keyed by the package file path; startInstall fills them and handler reads
	 * them, so a path must be stored before any progress message for it is sent.
	 */
	private HashMap<String, Notification> dir_notification = new HashMap<String, Notification>();
	private HashMap<String, Integer> dir_id = new HashMap<String, Integer>();
	private DownLoadUtils mDownLoadUtils;
	/**
	 * Set from the realPath extra on each start command; handler uses it to drop the finished
	 * download from DownLoadUtils and cancel that download's notification.
	 */
	private String mRealPath;
	private DownFileBean mDownFileBean;
	/**
	 * Pre-incremented before each package notification, so ids start at 101 and each extraction
	 * gets a new one.
	 */
	private int notiID = 100;
	/**
	 * Static, so it is shared by every thread and service instance; a path stays here while
	 * startInstall works on it, and a second request for the same path returns at once.
	 */
	public static ArrayList<String> threadcache = new ArrayList<String>(); // 正在解压的线程缓存

	// 网络状态监听器
	private class ConnectionChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				boolean isCmNet = activeNetInfo != null && activeNetInfo.isConnected();
				// Keeps the state from before this broadcast so config is posted only on a change
				// into Wi-Fi or mobile, not on every repeated broadcast.
				int tempNetType = netType;
				boolean isWifiNet = wifiNetInfo != null && wifiNetInfo.isConnected();
				// 有网络
				if (isWifiNet || isCmNet)
				{
					// 需要重新解析配置
					AppVersionRequestCache.getInstance().setNeedParseXml(true);
					// 表示网络已连接
					AppConfig.getInstance().setIsNetConnetion(true);
					// Set to the generic connected value first, then narrowed to Wi-Fi or mobile
					// below.
					netType = AppConstant.getInt_NetHasConnetion();
					// Each handler is messaged only when one has been registered in AllHandler.
					if (AllHandler.getInstance().getAppUpdateHandler() != null)
					{
						Tools.sendMessage(AllHandler.getInstance().getAppUpdateHandler(), 11);
					}
					if (AllHandler.getInstance().getUninstallHandler() != null)
					{
						Tools.sendMessage(AllHandler.getInstance().getUninstallHandler(), 6);
					}
					// wifi连接
					if (isWifiNet)
					{
						// 更新状态
						netType = AppConstant.getInt_NetWifi();
						SettingItem.getInstance().setWifi(true);
						// 消息同步间隔1分钟
						AppConfig.getInstance().setRsyncMessageTime(60 * 1000);
						// Example: a second Wi-Fi broadcast while already on Wi-Fi leaves
						// tempNetType equal to the Wi-Fi value, so PostAppConfig is skipped.
						if (tempNetType != AppConstant.getInt_NetWifi())
							HttpUtil.PostAppConfig();
					}
					else if (!isWifiNet && isCmNet)
					{
						// 更新状态
						netType = AppConstant.getInt_NetPhone();
						SettingItem.getInstance().setWifi(false);
						// 消息同步间隔5分钟
						AppConfig.getInstance().setRsyncMessageTime(5 * 60 * 1000);
						if (activeNetInfo.isConnected())
						{
							// Records the mobile link's extra info and subtype name in AppConfig.
							AppConfig.getInstance().setCmNetType(activeNetInfo.getExtraInfo());
							AppConfig.getInstance().setPhoneNetType(activeNetInfo.getSubtypeName());
						}
						if (tempNetType != AppConstant.getInt_NetPhone())
						{
							// 状态变动为使用手机流量后,需显示提示信息
							try
							{
								// The data-usage toast is shown only while this app's process is
								// in the foreground.
								if (isAppOnForeground())
									Toast.makeText(context, "当前使用非WIFI网络,请注意手机流量变化", Toast.LENGTH_SHORT).show();
							}
							catch (Exception e1)
							{
							}
							// 上传配置信息
							HttpUtil.PostAppConfig();
							SettingItem.getInstance().isOnlyWifiDownload();
						}
					}
				}
				else
				{
					// Neither link is connected; the state is cleared before the foreground check
					// so it is updated even when no toast is shown.
					netType = AppConstant.getInt_NetNoConnetion();
					AppConfig.getInstance().setIsNetConnetion(false);
					// 如果当前程序不在前台,不显示提示信息
					if (!isAppOnForeground())
						return;
					try
					{
						Toast.makeText(context, "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
					}
					catch (Exception e)
					{
					}
				}
			}
			catch (Exception exception)
			{
				// Any failure while reading network state is logged and swallowed so the broadcast
				// does not propagate an exception.
				MyLog.log("ConnectionService.ConnectionChangeReceiver", "ConnetionService Error: " + exception.getMessage());
			}
		}
	}


	/**
	 * Returns null, so clients cannot bind; work arrives only through onStartCommand.
	 */
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	/**
	 * The receiver is registered last so that activityManager and packageName, which onReceive
	 * reads through isAppOnForeground, are already set when the first broadcast arrives.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		activityManager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		packageName = this.getPackageName();
		notificationMrg = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mReceiver = new ConnectionChangeReceiver();
		mDownLoadUtils = DownLoadUtils.getInstance(getApplicationContext());
		MarketService.this.registerReceiver(mReceiver, filter);
	}

	/**
	 * Scans the running processes for one named after this package with foreground importance; a
	 * null list or any exception yields false.
	 */
	private boolean isAppOnForeground()
	{
		// Returns a list of application processes that are running on the
		// device
		boolean isOnForeground = false;
		try
		{
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null)
				return isOnForeground;

			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
			{
				if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				{
					isOnForeground = true;
				}
			}
		}
		catch (Exception e)
		{
			// do nothing
		}
		return isOnForeground;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		MarketService.this.unregisterReceiver(mReceiver);
	}

	/**
	 * Extras: dir is the zip package to extract, name is the notification title, realPath keys the
	 * download in DownLoadUtils, and install requests installing afterwards.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, START_FLAG_REDELIVERY | START_FLAG_RETRY, startId);
		if (intent != null)
		{
			String dir = intent.getStringExtra("dir"); // 文件路径
			String name = intent.getStringExtra("name");// 文件名
			mRealPath = intent.getStringExtra("realPath");// 真实zip包路径
			// The DownFileBean is taken only when realPath is a path DownLoadUtils still tracks;
			// it supplies the total size and receives progress.
			if (!TextUtils.isEmpty(mRealPath) && mDownLoadUtils.getPaths().contains(mRealPath))
			{
				mDownFileBean = mDownLoadUtils.getDownFileBeans().get(mRealPath);
			}
			boolean install = intent.getBooleanExtra("install", false);
			// When the intent does not ask for install, the user setting decides.
			if (!install)
				install = SettingItem.getInstance().isDownloadAfterPromptInstall();
			if (dir != null && !dir.trim().equals(""))
			{
				new MyThread(dir, name, install).start(); // 启动解压线程
			}
		}
		// START_NOT_STICKY tells the system not to recreate the service after it is killed unless
		// new intents are pending.
		return START_NOT_STICKY;
	}

	/**
	 * 
	 * 解压开始
	 * 
	 */
	public class MyThread extends Thread
	{
		private String dir;
		private String name;
		private boolean suspend = false;
		private int flag;
		private boolean autoInstall = false;

		public MyThread(String dir, String name, boolean install)
		{
			this.name = name;
			this.dir = dir;
			this.autoInstall = install;
		}

		public String getDir()
		{
			return dir;
		}

		public boolean getSuspend()
		{
			return suspend;
		}

		public int getflag()
		{
			return flag;
		}

		@Override
		public void run()
		{
			startInstall(dir, null, name, autoInstall);
		}
	}

	/**
	 * 
	 * 创建目录
	 * 
	 * @param savePath
	 *            String 创建的位置
	 * @param fileName
	 *            String 目录名
	 */
	private boolean makeDirs(String savePath, String fileName)
	{
		File file = new File(savePath, fileName);
		return file.exists() || file.mkdirs();
	}

	/**
	 * 
	 * 判断目标文件是否位于指定目录之内
	 * 
	 * @param baseDir
	 *            String 目录
	 * @param target
	 *            File 目标文件
	 */
	private boolean isInsideDir(String baseDir, File target) throws IOException
	{
		String base = new File(baseDir).getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * 
	 * 计算网速
	 * 
	 * @param currentTime long当前时间
	 * @param currentFileSize long当前已解压大小
	 * @param primaryTime long基准时间
	 * @param primaryFileSize long基准文件大小
	 * @return String 速度文本
	 */
	private String speed(long currentTime, long currentFileSize, long primaryTime, long primaryFileSize)
	{
		long timeGiff = currentTime - primaryTime;
		long fileSizeGiff = currentFileSize - primaryFileSize;
		if (primaryTime != 0 && currentTime != primaryTime && currentFileSize != primaryFileSize && fileSizeGiff > 0 && timeGiff > 0)
		{
			return " " + FileUtil.getShortHumanSize(Long.parseLong(new DecimalFormat("0").format((fileSizeGiff * 1000) / timeGiff))) + "/s";
		}
		else
		{
			return "";
		}
	}

	/**
	 * 
	 * 解压开启方法
	 * 
	 * @param fileName
	 *            String 需要解压的文件路径
	 * @param filePath
	 *            String 解压的文件放置路径
	 */
	private void startInstall(final String fileName, String filePath, String name, boolean autoInstall)
	{
		// Claims the path; a duplicate request while the same path is being processed returns here
		// without work. The apk, normal, IOException and null-name exits below remove it again.
		if (!threadcache.contains(fileName))
		{
			threadcache.add(fileName);
		}
		else
		{
			return;
		}
		String apkName = null;
		// time throttles progress messages to one per second; getBeforTime and getBeforSize are
		// the baseline for speed.
		long time = System.currentTimeMillis(); // 上一次刷新进度的时间
		long getBeforTime = System.currentTimeMillis(); // 记录上一次时间戳
		long getBeforSize = 0; // 记录上一次进度值
		if (filePath == null)
			filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator; // 默认路径解压
		// 补全路径分隔符
		String savePath = "";
		if (!filePath.endsWith(File.separator))
			savePath = filePath + File.separator;
		else
			savePath = filePath;
		// 主要方法
		if (fileName != null)
		{
			// An .apk is installed directly instead of extracted.
			if (fileName.endsWith(".apk"))
			{ // apk文件自动修改为安装操作
				Tools.installApk(getBaseContext(), fileName, true);
				threadcache.remove(fileName);
			}
			else
			{
				Intent notificationItent = new Intent();
				notificationItent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				@SuppressWarnings("unused")
				PendingIntent pendingInent = PendingIntent.getActivity(MarketService.this.getApplicationContext(), ++notiID, notificationItent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification(R.mipmap.ic_launcher, "", System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
				RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_item); // 自定义view
				view.setTextViewText(R.id.state, "计算文件大小:");
				view.setTextViewText(qiu.niorgai.R.id.title, name);
				view.setProgressBar(R.id.progress, 100, 0, false);
				notification.contentView = view;
				notification.contentIntent = null;
				// The notification and its id are recorded under the package path so handler can
				// update them later.
				synchronized (getBaseContext())
				{
					notificationMrg.notify(notiID, notification);// 메시지 통지 표시
					dir_notification.put(fileName, notification);
					dir_id.put(fileName, notiID);
				}
				long totalSize = 0;
				if (mDownFileBean != null)
				{
					// Without a DownFileBean the total stays 0; an unknown size of -1 is replaced
					// by Integer.MAX_VALUE.
					totalSize = mDownFileBean.getFileSize() == -1 ? Integer.MAX_VALUE : mDownFileBean.getFileSize();//大小未知时按2147483647计算
				}
				// 解压开始
				synchronized (getBaseContext())
				{
					Notification mn = dir_notification.get(fileName);
					RemoteViews myView = notification.contentView;
					// Switches the status text from size calculation to extracting and re-posts
					// the notification.
					view.setTextViewText(R.id.state, "正在解压:");
					notification.contentView = myView;
					notificationMrg.notify(dir_id.get(fileName).intValue(), mn);
				}
				
				try
				{
					// The package name is cut from the file name between "Data_" and "_", and the
					// version after the package name plus "_"; both feed the APK's output name and
					// the installed-version check.
					String finalFileName =new File(fileName).getName();
					String packageName = StringUtil.CutStringDoSomething(finalFileName, "Data_", "_");
					String versionCode = StringUtil.CutStringDoSomething(finalFileName, packageName + "_", "_");
					//当前安装包信息=包名=版本号,
					String currentApkInfo = packageName + "=" + versionCode + ",";
					
					ZipInputStream validFile = new ZipInputStream(new FileInputStream(fileName)); // 压缩包输入流
					ZipEntry ze; // 当前条目
					long sumVaild = 0; // 累计变量
					while ((ze = validFile.getNextEntry()) != null)
					{
						// Directory entries are created under savePath only when they resolve
						// inside it; entries escaping it are skipped.
						if (ze.isDirectory())
						{
							File fileUnZip = new File(savePath, ze.getName()); // 构造目录文件
							if (!isInsideDir(savePath, fileUnZip))
							{
								validFile.closeEntry();
								continue;
							}
							if (!fileUnZip.exists())
							{ // 创建文件夹操作
								if (fileUnZip.mkdirs())
								{
									validFile.closeEntry();
								}
							}
							validFile.closeEntry();
						} 
						else
						{
							// Declared size of the entry, used only to advance the running total
							// when the entry is not written.
							long zeSize = ze.getSize();
							//解压具体文件名称得完整的路径
							String currentApkName = ze.getName();
							//判断该具体文件的类型是APK还是其它
							String zipPath = new File(currentApkName).getPath();
							String suffix = FileUtil.getFileExtendName(zipPath).toLowerCase();
							String unzipDir;
							// Only an APK at the top level of the package goes to the download
							// directory, renamed package_version.apk; anything else keeps its path
							// under savePath.
							if (suffix.equalsIgnoreCase("apk") && currentApkName.indexOf("/") == -1)
							{
								unzipDir = LocalDir.getInstance().getDownDir();//得到内置的存储APK的文件夹路径
								if(packageName.length() > 0 && versionCode.length() > 0)
								{
									zipPath = packageName + "_" + versionCode + ".apk"; //解压的APK的文件名字：包名_版本号.apk
								}
								else
								{
									// Without a parsed package or version, the APK gets a name
									// from RandomUtil.randomNumber(10).
									zipPath = RandomUtil.randomNumber(10) + ".apk";
								}
								// Overwritten by each top-level APK, so only the last one reaches
								// the install check after extraction.
								apkName = unzipDir + File.separator + zipPath; // 解压后的文件全路径
							} 
							else
							{
								unzipDir = savePath;
							}

							// An entry whose target resolves outside its directory, for example
							// one named ../x, is skipped.
							if (!isInsideDir(unzipDir, new File(unzipDir + File.separator + zipPath)))
							{
								validFile.closeEntry();
								continue;
							}
							// 创建目录
							if (currentApkName.indexOf("/") != -1)
							{
								// Nested entries need their parent directories created before the
								// file can be opened.
								makeDirs(unzipDir, currentApkName.substring(0, currentApkName.lastIndexOf("/")));
							}
							// Only APKs and entries whose path starts with "android",
							// case-insensitively, are written to disk; every other entry is only
							// counted.
							if (suffix.equalsIgnoreCase("apk") || currentApkName.toLowerCase().startsWith("android"))
							{
								FileOutputStream fout = new FileOutputStream(unzipDir + File.separator + zipPath);
								DataOutputStream dout = new DataOutputStream(fout);
								int b;
								byte[] buffer = new byte[4096];
								// Copies in 4096-byte chunks and reports progress at most once per
								// second.
								while ((b = validFile.read(buffer)) != -1)
								{// 单次的读取最大值为4096
									sumVaild = sumVaild + b; // 累计值

									dout.write(buffer, 0, b);
									/**
									 * 
									 * 计算解压进度
									 * 
									 */
									if (System.currentTimeMillis() - time > 1000)
									{
										time = System.currentTimeMillis();

										if (mDownFileBean != null)
										{
											// Speed is measured against the previous sample before
											// the baseline is moved forward at the end of this
											// block.
											mDownFileBean.setSpeed(speed(time, sumVaild, getBeforTime, getBeforSize));
											mDownFileBean.setCurrentSize(sumVaild);
											mDownFileBean.setState(13);
										}
										// Both sizes are divided by 10 before the int cast:
										// 3,000,000,000 bytes becomes 300,000,000, below
										// Integer.MAX_VALUE 2,147,483,647.
										Tools.sendMessage(handler, -1, (int) (totalSize / 10), (int) (sumVaild / 10), fileName);
										EB.getInstance().send(1010, 50);

										getBeforSize = sumVaild;
										getBeforTime = time;
									}
								}
								// Sends one more update for the finished entry when the last one
								// is over a second old.
								if (System.currentTimeMillis() - time > 1000)
								{
									time = System.currentTimeMillis();
									Tools.sendMessage(handler, -1, (int) (totalSize / 10), (int) (sumVaild / 10), fileName);
								}
								dout.close();
								fout.close();
								validFile.closeEntry();
							}
							else
							{
								// Unwritten entries still add their declared size so the progress
								// total keeps pace with the package.
								sumVaild = sumVaild + zeSize; // 累计值
								if (System.currentTimeMillis() - time > 1000)
								{
									time = System.currentTimeMillis();
									Tools.sendMessage(handler, -1, (int) (totalSize / 10), (int) (sumVaild / 10), fileName);
								}
							}
						}
					}
					validFile.close(); // 关闭压缩包
					// Sending 100 of 100 makes arg1 equal arg2, which handler takes as completion.
					Tools.sendMessage(handler, -1, 100, 100, fileName);
					// 通知主界面解压完毕
					Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 71, "数据包解压完毕");
					// 删除已解压的数据包及其缓存记录
					if (new File(fileName).exists())
					{
						LocalFileDB.getInstance().delete(fileName);
						LocalFileCache.getInstance().removeDownSuccessFileBeans(fileName);
						LocalAppBeanCache.getInstance().clearFileCacheByFilPath(fileName);
						new File(fileName).delete();
						LocalFileCache.getInstance().clearCache();
						LocalFileCache.getInstance().deleteFileCache(fileName);

						// 通知文件页面刷新
						Tools.sendMessage(AllHandler.getInstance().getMyFile(), 6);
						threadcache.remove(fileName);
					}
					// Released even when the package file is already gone.
					threadcache.remove(fileName);
					// 解压出的apk未安装则安装，已安装同版本则删除
					if(apkName != null && apkName.length() > 0 && apkName.toLowerCase().endsWith(".apk") && FileUtil.CheckIsFile(apkName))
					{
						//获取本机已安装应用的版本信息
						String currentVersion = LocalAppCache.getInstance().getLocalPackageVersion(getApplicationContext());
						// The installed list is searched for ",package=version,"; the leading
						// comma keeps com.b=7 from matching inside xcom.b=7. No match installs the
						// APK, a match deletes it: if the list were ",com.a=3,com.b=7," and the
						// package com.b version 7, the extracted file is deleted.
						int index = currentVersion.indexOf("," + currentApkInfo);
						if(index == -1)
						{
							Tools.installApk(getBaseContext(), apkName, true);
						}
						else
						{
							//已安装同版本，删除解压出的apk
							FileUtil.deleteFile(apkName);
						}
					}
				}
				catch (IOException e)
				{
					// On a read or write failure the path is released and the error logged; the
					// notification keeps its last progress.
					threadcache.remove(fileName);
					e.printStackTrace();
					// 记录日志
					MyLog.log("MarketService_UNZIP", e.getMessage());
				}
			}
		}
		else
		{
			// A null package path only releases its entry.
			threadcache.remove(fileName);
		}
	}

	/**
	 * Built with the default constructor while the service is created on the main thread, so
	 * notification updates run there rather than on the worker.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String dir = (String) msg.obj;
			// 更新进度条
			if (!Thread.currentThread().isInterrupted())
				switch (msg.what)
				{
					// what -1 carries the bar maximum in arg1, progress in arg2 and the package
					// path in obj.
					case -1:// 更新进度条
						Notification mn = dir_notification.get(dir);
						RemoteViews view = mn.contentView;// 刷新解压进度
						view.setProgressBar(R.id.progress, msg.arg1, msg.arg2, false);
						// Equal values mean done. When no DownFileBean gave a size, arg1 is 0, so
						// it also equals arg2 whenever fewer than 10 bytes have been counted.
						if (msg.arg1 == msg.arg2)
						{
							view.setTextViewText(R.id.state, "解压完毕:");
							if (!TextUtils.isEmpty(mRealPath))
							{
								// The finished download is dropped from DownLoadUtils' lists and
								// its notification, whose id is the realPath hash code, is
								// cancelled.
								ArrayList<String> paths = mDownLoadUtils.getPaths();
								LinkedHashMap<String, DownFileBean> dfs = mDownLoadUtils.getDownFileBeans();
								if (paths.contains(mRealPath))
								{
									paths.remove(mRealPath);
									dfs.remove(mRealPath);
								}
								notificationMrg.cancel(mRealPath.hashCode());
								EB.getInstance().send(1010, 2);
							}
						}
						mn.contentView = view;
						// Re-posting under the stored id replaces the existing notification
						// instead of adding one.
						notificationMrg.notify(dir_id.get(dir).intValue(), mn);// 메시지 통지 표시
						break;
				}
			super.handleMessage(msg);
		}
	};
	
	
}
