/*
 * Listens for package install and remove broadcasts and clears the app and install caches. It then
 * uses a background thread to re-request version data, reload installed-app info and notify
 * whichever UI handlers are registered. On install, if the setting allows, it also deletes the
 * downloaded APK that matches the installed package and version. It looks up the cached file
 * record first and falls back to scanning the download directory. One static receiver instance is
 * shared, so unregisterReceiver removes the same object that registerReceiver added.
 */
package cn.com.zennerio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.cache.LocalAppBeanCache;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.cache.LocalAppMD5Cache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import java.io.File;

public class InstallAndUninstallListener extends BroadcastReceiver 
{
	/**
	 * Kept as a single static instance because unregistering needs the exact object that was
	 * registered.
	 */
	private static InstallAndUninstallListener mReceiver	= new InstallAndUninstallListener(); 
	private static IntentFilter mIntentFilter;
	/**
	 * <pre>
	 * 通过广播器对安装软件变化的捕捉进行监听
	 * </pre> 
	 * @param context 应用的上下文
	 */
    public static void registerReceiver(Context context) 
    {
    	mIntentFilter	= new IntentFilter();
    	// Package broadcasts carry a "package:" data URI, so without this scheme the added and
    	// removed actions would not match the filter.
    	mIntentFilter.addDataScheme("package");	
	    mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
	    mIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED); 
	    mIntentFilter.addAction("MARKET_DISABLE_APP_UPDATE_NOTIFY");
	    try
	    {
		    // Registered on the application context so the registration is not bound to the
		    // calling component; any failure is only printed.
		    context.getApplicationContext().registerReceiver(mReceiver, mIntentFilter);
	    }
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
		}
    }
    
    /**
     * <pre>
     * 注销软件变化监听
     * </pre>
     * @param context 应用的上下文
     */
    public static void unregisterReceiver(Context context)
	{ 
		try
		{
			context.getApplicationContext().unregisterReceiver(mReceiver); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// 去掉 "package:" 前缀得到包名
		String pkName	= intent.getDataString().substring(8);
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
		{
			// The deletion runs on its own thread, alongside the cache reload started below.
			if(SettingItem.getInstance().isInstallAfterDel())
				deleteInstallFile(context, pkName);
			//////重置缓存数据
			resetAddCache(context);
			// A newly installed package changes the version request, so the next read is marked to
			// come from the network.
			AppVersionRequestCache.getInstance().setReadFromNet(true);
			//////加载缓存数据
			reloadCache(context, pkName);
		}
		else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
		{
			//////重置缓存数据
			resetDelCache(context);
			if(pkName != null)	//删除软件MD5缓存
			{
				LocalAppMD5Cache.getInstance().removeByPackage(pkName);
				// The leading comma lets every entry match the ",name|" pattern, including the
				// first. For example "a|1,b|2" becomes ",a|1,b|2", and ",b|" is found. If the
				// removed package is not in the cached request, the network reread is switched
				// off.
				String appVersionRequest	= ","+AppVersionRequestCache.getInstance().getAppVersionV2();
				if(appVersionRequest.indexOf(","+pkName+"|") == -1)
					AppVersionRequestCache.getInstance().setReadFromNet(false);
			}
			//////加载缓存数据
			reloadCache(context, pkName);
		}
		else if(intent.getAction().equals("MARKET_DISABLE_APP_UPDATE_NOTIFY"))
		{
			
		}
	}
	/**
	 * <pre>
	 * 重新加载缓存，启动后台检测更新，并刷新UI
	 * </pre>
	 * @param context 应用上下文
	 * @param packageName 需要刷新UI的packageName
	 */
    private void reloadCache(final Context context, final String packageName)
	{
		// Runs off the broadcast thread because it issues the version request and rescans
		// installed apps.
		new Thread()
		{
			@Override
			public void run() 
			{
				// The request is built from the local app cache, which the caller has just
				// cleared, so it reflects the change.
				AppVersionRequestCache.getInstance().getAppVersionV2(LocalAppCache.getInstance().getRequestVersion(context));///立即触发检测更新请求数据
				LocalAppCache.getInstance().getLocalApplicationInfo(context, 87);
				EB.getInstance().send(1001, 24);
				LocalAppBeanCache.getInstance().clearFileCacheByPackageName(packageName);
				if(AllHandler.getInstance().getDetailUpdate() != null)
				{
					Tools.sendMessage(AllHandler.getInstance().getDetailUpdate(), 77, packageName);
				}
				if(AllHandler.getInstance().getUninstallHandler() != null)
				{
					Tools.sendMessage(AllHandler.getInstance().getUninstallHandler(), 6);
				}
				if(AllHandler.getInstance().getAppUpdateHandler() != null)
				{
					Tools.sendMessage(AllHandler.getInstance().getAppUpdateHandler(), 6);
				}
				Tools.sendMessage(AllHandler.getInstance().getMyFile(), 6);
			}
		}.start();
	}
	/**
	 * <pre>
	 * 重置软件安装缓存数据库
	 * </pre> 
	 * @param context
	 */
	private void resetAddCache(Context context)
	{
		// Clears the same two caches as resetDelCache; the added and removed paths reset state
		// identically.
		LocalAppCache.getInstance().clearCache();
		LocalFileCache.getInstance().clearInstallCache();
	}
	/**
	 * <pre>
	 * 重置软件卸载缓存数据库
	 * </pre> 
	 * @param context
	 */
    private void resetDelCache(Context context)
    {
    	LocalAppCache.getInstance().clearCache();
    	LocalFileCache.getInstance().clearInstallCache();
    }
    
	/**
	 * 去掉安装文件
	 * @param context app上下文
	 * @param packageName 安装app的包名
	 */
	private void deleteInstallFile(final Context context, final String packageName)
	{
		if(packageName != null)
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// The installed version picks which APK to remove. If the package cannot
						// be found, the lookup throws, and the catch below logs it.
						String versionName		= context.getPackageManager().getPackageInfo(packageName, 0).versionName;
						
						APKFileInfo apkFileInfo	= LocalFileCache.getInstance().getApkFileInfo(packageName, versionName); 
						if(apkFileInfo != null)
						{
							File file	= new File(apkFileInfo.getPpath());
							if(file.exists())
							{
								// A stored MD5 shorter than 10 characters counts as missing, so it
								// is computed from the file before the file is deleted.
								if(LocalFileDB.getInstance().getMD5(file.getPath()).length() < 10)
									MD5Util.getFileMD5(file);
								// The database row, bean cache and download-success list are
								// cleared only when deletion succeeds. The file-cache entry is
								// removed either way.
								if(file.delete())
								{
									LocalFileDB.getInstance().delete(file.getPath());
									LocalAppBeanCache.getInstance().clearFileCacheByFilPath(file.getPath());//移除文件缓存
									LocalFileCache.getInstance().removeDownSuccessFileBeans(file.getPath());
									Tools.sendMessage(AllHandler.getInstance().getDownloadStateHandler(), 
													  55);
								}
							}
							LocalFileCache.getInstance().deleteFileCache(apkFileInfo.getPpath());
							if(AllHandler.getInstance().getMyFile() != null)
								Tools.sendMessage(AllHandler.getInstance().getMyFile(), 1, apkFileInfo);
							// Once the cached record has been handled, the directory scan is
							// skipped.
							return;
						}
						// Fallback path: looks through the download directory for an APK. If
						// listFiles returns null, the resulting exception is caught and logged.
						File[] allAPKFiles=new File(LocalDir.getInstance().getDownDir()).listFiles();
						PackageInfo info;
						File file;
						String pkName;
						String vName;
						for (int i = 0; i <allAPKFiles.length; i++)
						{
							if(allAPKFiles[i].getPath().toLowerCase().endsWith(".apk"))
							{
								// Reads the package name and version from the archive itself,
								// without installing it.
								info=context.getPackageManager().getPackageArchiveInfo(allAPKFiles[i].getPath(), PackageManager.GET_ACTIVITIES);
								if(info!=null)
								{
									pkName=info.applicationInfo.packageName;
									vName=info.versionName;
									// Only an exact match on both package name and version is
									// deleted, and the first match ends the scan.
									if(pkName!=null&&vName!=null&&pkName.equals(packageName)&&vName.equals(versionName))
									{	
										file	= new File(allAPKFiles[i].getPath());
										if(file.exists())
										{
											if(LocalFileDB.getInstance().getMD5(file.getPath()).length() < 10)
												MD5Util.getFileMD5(file);
											if(file.delete())
											{
												LocalFileDB.getInstance().delete(file.getPath());
												LocalFileCache.getInstance().removeDownSuccessFileBeans(file.getPath());
												Tools.sendMessage(AllHandler.getInstance().getDownloadStateHandler(), 
																  55);
											}
										}
										//////更新本地文件列表
										LocalFileCache.getInstance().deleteFileCache(new File(allAPKFiles[i].getPath()).getPath());
										if(AllHandler.getInstance().getMyFile() != null)
											Tools.sendMessage(AllHandler.getInstance().getMyFile(), 1, apkFileInfo);
										return;
									}
								}
							}
						}
					}
					catch (Exception e)
					{
						// Any failure in the lookup or the scan ends up here, logged with the
						// package name.
						MyLog.log("InstallAndUninstallListener.deleteInstallFile", "deleteInstallFile Error("+packageName+"):"+e.getMessage());
					}
				}
			}.start();
	}
}
