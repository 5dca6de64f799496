/*
 * Holds four in-memory lists: app icons, info beans carrying an XML URL, update logs keyed by
 * package and version code, and APKFileInfo records found by path or md5. Every instance method is
 * synchronized on the shared instance, so the save methods can call the matching clear method
 * while already holding the lock. After clearAppInfoCache() or clearAppLogCache() that list is
 * null: getters return null or "", keyed clears return early, and the next save recreates it.
 * Lookups return the first match using case-sensitive equals.
 */
package cn.com.zennerio.cache;

import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.utils.MyLog;

import java.util.ArrayList;

/**
 * 缓存已安装应用程序需要使用的相关数据
 * 
 */
public final class LocalAppBeanCache
{  
  /**
   * Created eagerly and returned by getInstance, so all callers share the same lists.
   */
  private static LocalAppBeanCache instance = new LocalAppBeanCache();

  private ArrayList<LocalAppIconBean> locaAppIconList = new ArrayList();// 缓存已安装应用程序图标

  private ArrayList<LocalAppInfoBean> locaAppInfoList = new ArrayList();// 缓存已安装应用程序所属xml的地址
  
  private ArrayList<LocalAppLogBean> locaAppLogList = new ArrayList();// 缓存已安装应用程序更新日志
  
  private ArrayList<APKFileInfo> downloadFileList = new ArrayList();// 缓存apk文件信息

  public static LocalAppBeanCache getInstance()
  {
    return instance;
  }
  
  /**
   * Removes every icon bean for packageName; exceptions are logged rather than thrown, and beans
   * removed before a failure stay removed.
   */
  public synchronized void clearAppIconCache(String packageName)
  {
	if (locaAppIconList == null)
	 return;
    try
    {
      if ((this.locaAppIconList == null) || (this.locaAppIconList.size() <= 0)) {
        return;
      }
      for (int i = 0; i < this.locaAppIconList.size();i++) {
        LocalAppIconBean localappiconbean = this.locaAppIconList.get(i);//获取要删除的对象
        if ((localappiconbean != null)//删除满足条件的对象
          && (localappiconbean.getPackageName() != null)
          && (localappiconbean.getPackageName().equals(packageName))) {
          this.locaAppIconList.remove(localappiconbean);//删除后i也要自减一，防止少循环一次
          i--;
        }
      }
    }catch (Exception e)
     {      
       MyLog.log("LocalAppBeanCache_clearAppIconCache", e.getMessage());     
     }
  }
  /**
   * Unlike the keyed overload, this sets the list to null, so lookups return null or "" until
   * saveAppInfo recreates it.
   */
  public synchronized void clearAppInfoCache()
  {
   if (locaAppInfoList != null)
	   locaAppInfoList.clear();
   locaAppInfoList = null;
  }
  
  // 用于更新所有已安装应用程序的图标和xml信息
  public synchronized void clearAppInfoCache(String packageName)
  {
	// Removes every info bean for packageName; a null list returns at once rather than being
	// recreated.
	if (locaAppInfoList == null)
	  return;
    try
    {
      // 先遍历删除，删除重复的旧地址信息
      if ((this.locaAppInfoList == null) || (this.locaAppInfoList.size() <= 0)) {
        return;
      } 
      for (int i = 0; i < this.locaAppInfoList.size(); i++) {
        LocalAppInfoBean localappinfobean = this.locaAppInfoList.get(i);//获取要删除的对象
        if ((localappinfobean != null)//删除满足条件的对象
          && (localappinfobean.getPackageName() != null)
          && (localappinfobean.getPackageName().equals(packageName))) {
          this.locaAppInfoList.remove(localappinfobean);//删除后i也要自减一，防止少循环一次
          i--;
        }
      }
    } 
    catch (Exception e) {
        MyLog.log("LocalAppBeanCache_clearAppInfoCache", e.getMessage());
       }
  }
  
  /**
   * Sets the log list to null; getAppLogBean returns null until saveAppLog recreates it.
   */
  public synchronized void clearAppLogCache()
  {
	if (locaAppLogList != null)
	  locaAppLogList.clear();
    locaAppLogList = null;
  }
  
  /**
   * Matches on both package name and version code, so logs for other versions of the same package
   * stay.
   */
  public synchronized void clearAppLogCache(String packageName,int versionCode)
  {
	if (locaAppLogList == null)
	  return;
    try
    {
	    if ((this.locaAppLogList == null) || (this.locaAppLogList.size() <= 0)) {
	      return;
	    } 
	    for (int i = 0; i < this.locaAppLogList.size(); i++) {
	      LocalAppLogBean localappinfobean = this.locaAppLogList.get(i);//获取要删除的对象
	      if ((localappinfobean != null)//删除满足条件的对象
	        && (localappinfobean.getPackageName() != null)
	        && (localappinfobean.getPackageName().equals(packageName)&&localappinfobean.getVersionCode()==versionCode)) {
	        this.locaAppLogList.remove(localappinfobean);//删除后i也要自减一，防止少循环一次
	        i--;
	      }
	    }
    } 
    catch (Exception e) {
        MyLog.log("LocalAppBeanCache_clearAppLogCache", e.getMessage());
       }
  }
  
  
  /**
   * Removes every APKFileInfo whose getPpath equals paramString. A null list is first replaced by
   * an empty one, so the list is non-null afterwards.
   */
  public synchronized void clearFileCacheByFilPath(String paramString)
  {
    if (this.downloadFileList == null)
      this.downloadFileList = new ArrayList();
		try
			{
				if ((downloadFileList != null) && (downloadFileList.size() > 0))
				{
					for (int i = 0;i < downloadFileList.size();i++) {
				       APKFileInfo apkfileinfo = this.downloadFileList.get(i);//获取要删除的对象
				       if ((apkfileinfo != null)//删除满足条件的对象
				         && (apkfileinfo.getPpath() != null)
				         && (apkfileinfo.getPpath().equals(paramString))) {
				         this.downloadFileList.remove(apkfileinfo);//删除后i也要自减一，防止少循环一次
				         i--;
				       }
				     }
				   }
		   }
			catch (Exception e)
	           {      
	             MyLog.log("LocalAppBeanCache_clearFileCacheByFileName", e.getMessage());     
	           }
    
  }

  
  /**
   * 根据指定包名从指定的列表中清除指定文件
   * 
   */
  public synchronized void clearFileCacheByPackageName(String packageName)

  {
    // Same removal, keyed on package name instead of path.
    if (this.downloadFileList == null)
      this.downloadFileList = new ArrayList();
    try
    {
      if ((this.downloadFileList != null) && (this.downloadFileList.size() > 0)) {
        for (int i = 0 ;i < this.downloadFileList.size(); i++) {
          APKFileInfo apkfileinfo = this.downloadFileList.get(i);
          if ((apkfileinfo != null)
            && (apkfileinfo.getPackageName() != null)
            && (apkfileinfo.getPackageName().equals(packageName))) {
            this.downloadFileList.remove(apkfileinfo);
            i--;
          }
        }
      }
    }
    catch (Exception e)
       {      
         MyLog.log("LocalAppBeanCache_clearFileCacheByPackageName", e.getMessage());     
       }
  }
  
  // 根据包名从缓存的已安装应用程序更新日志列表中读取更新相关信息
  public synchronized LocalAppLogBean getAppLogBean(String packageName,int versionCode)
  {
    LocalAppLogBean localappinfobean ;
    // Returns the first log bean whose package and version code both match, or null.
    if ((locaAppLogList == null)         || (locaAppLogList.size() <= 0)) {	  
      localappinfobean = null;
    } 
    else 
    {
      int i = locaAppLogList.size();
      for (int k = 0; k < i; k++) {
        localappinfobean = (LocalAppLogBean) locaAppLogList.get(k);
        if ((localappinfobean != null) && (localappinfobean.getPackageName() != null)
          && (localappinfobean.getPackageName().equals(packageName)&&(localappinfobean.getVersionCode()==versionCode))) {
          return localappinfobean;
        }
      }
    localappinfobean = null;
    }
    return localappinfobean;
  }
  
  
  // 从缓存的文件下载集合中获取下载文件信息
  public synchronized APKFileInfo getFileCacheBeanByFilePath(String FilePath)
  {
    // Returns the first APKFileInfo whose getPpath equals FilePath, or null; a null FilePath
    // matches nothing.
    APKFileInfo apkfileinfo ;
    if ((downloadFileList==null)||(downloadFileList.size()<=0)){
    	apkfileinfo = null;
    } 
    else 
    {
      int i = downloadFileList.size();
      for (int k = 0; k < i; k++) {
        apkfileinfo = (APKFileInfo) downloadFileList.get(k);
        if ((apkfileinfo != null) && (apkfileinfo.getPpath() != null)
          && (apkfileinfo.getPpath().equals(FilePath))) {
          return apkfileinfo;
        }
      }
    apkfileinfo = null;
    }
    return apkfileinfo;
  }
  
  // 根据md5,从缓存的文件下载集合中获取下载文件信息
  public synchronized APKFileInfo getFileCacheBeanByMD5(String str)
  {
	APKFileInfo apkfileinfo ;
	// A null or empty md5 returns null without scanning, so entries stored with an empty md5 are
	// never found here.
	if((str!=null)&&(str.length()!=0)&&(downloadFileList!=null)&&(downloadFileList.size()>0)){
		int i = downloadFileList.size();
	    for (int k = 0; k < i; k++) {
	        apkfileinfo = (APKFileInfo) downloadFileList.get(k);
	        if ((apkfileinfo != null) && (apkfileinfo.getMD5() != null)
	          && (apkfileinfo.getMD5().equals(str))) {
	          return apkfileinfo;
	        }
	    }
	   apkfileinfo = null;
	  }else{
	     apkfileinfo = null;
	  }
		return apkfileinfo;
  }
  
  /**
   * Returns the first icon bean for packageName, or null when the list is null, empty or has no
   * match.
   */
  public synchronized LocalAppIconBean getLocalAppIconBeanByPackageName(String packageName)
  {
	  LocalAppIconBean localappiconbean ;
    if ((locaAppIconList == null)
      || (locaAppIconList.size() <= 0)) {
    	localappiconbean = null;
    } else {
      int i = locaAppIconList.size();// 缓存的集合中有多少个对象
      for (int k = 0; k < i; k++) {
        localappiconbean = (LocalAppIconBean) locaAppIconList.get(k);
        if ((localappiconbean != null) && (localappiconbean.getPackageName() != null)
          && (localappiconbean.getPackageName().equals(packageName))) 
        {
          return localappiconbean;
        }
      }
      localappiconbean = null;// 否则该对象为空
    }
    return localappiconbean;
  }
  
  public synchronized LocalAppInfoBean getLocalAppInfoBeanByPackageName(String packageName)
  {
	LocalAppInfoBean localappinfobean ;
    if ((this.locaAppInfoList == null)
      || (this.locaAppInfoList.size() <= 0)) {
    	localappinfobean = null;
    } else {
      int i = this.locaAppInfoList.size();// 缓存的集合中有多少个对象
      for (int k = 0; k < i; k++) {
        localappinfobean = (LocalAppInfoBean) locaAppInfoList.get(k);
        if ((localappinfobean != null) && (localappinfobean.getPackageName() != null)
          && (localappinfobean.getPackageName().equals(packageName))) {
          return localappinfobean;
        }
      }
      
      localappinfobean = null;// 否则该对象为空
    }
    return localappinfobean;
  }
  /**
   * Returns the XML URL of the first info bean for packageName, or "" when none exists; a match
   * whose URL is null returns null.
   */
  public synchronized String getWebUrl(String packageName)
  {
    String Url ;
    if ((this.locaAppInfoList == null)
      || (this.locaAppInfoList.size() <= 0)) {
    	Url = "";
    } else {
      int i = this.locaAppInfoList.size();// 缓存的集合中有多少个对象
      for (int k = 0; k < i; k++) {
    	LocalAppInfoBean localappinfobean = (LocalAppInfoBean) locaAppInfoList.get(k);
        if ((localappinfobean != null) && (localappinfobean.getPackageName() != null)
          && (localappinfobean.getPackageName().equals(packageName))) {
        	 return localappinfobean.getXmlUrl();
        }
      }
      Url = "";// 否则该对象为空
    }
    return Url;
  }
  // 保存图标缓存对象
  public synchronized void saveAppIcon(LocalAppIconBean localappiconbean, boolean flag) {
    if (locaAppIconList == null) {
      locaAppIconList = new ArrayList();
    }
    try
    {
      // With flag set, every icon for the same package is removed first, leaving one after the
      // add. With flag clear, the bean is appended even if its package is already present, and
      // lookups then return the earlier one.
      if (flag) // 如果已有该图标的信息，则删除重新添加
      {
        clearAppIconCache(localappiconbean.getPackageName());// 先调用清除已有的操作
        locaAppIconList.add(localappiconbean);
      }
      else 
      {
        locaAppIconList.add(localappiconbean);
      }
    } catch (Exception e ) {
    	MyLog.log("LocalAppBeanCache_saveAppIcon", e.getMessage());
    }
  }
  
  // 保存地址信息
  public synchronized void saveAppInfo(LocalAppInfoBean paramLocalAppInfoBean, boolean flag)
  {
    if (this.locaAppInfoList == null)  //如果应用程序地址列表未被实例化，则实例化
      this.locaAppInfoList = new ArrayList();
    try
    {
      // Same replace-or-append rule as saveAppIcon, keyed on package name.
      if (flag) // 如果已有该地址的信息，则删除重新添加
      {
        clearAppInfoCache(paramLocalAppInfoBean.getPackageName());// 先调用清除已有的操作
        locaAppInfoList.add(paramLocalAppInfoBean);

      }
      else 
      {
        locaAppInfoList.add(paramLocalAppInfoBean);
      }      
    } catch (Exception e ) {
    	MyLog.log("LocalAppBeanCache_saveAppInfo", e.getMessage());
    }
  }
  
  // 保存缓存的更新日志缓存对象
  public synchronized void saveAppLog(LocalAppLogBean localapplogbean, boolean flag) {
    if (locaAppLogList == null) {
      locaAppLogList = new ArrayList();
    }
    try
    {
      // Replacement removes only entries with the same package and version code.
      if (flag) // 如果已有该更新日志的信息，则删除重新添加
      {
        clearAppLogCache(localapplogbean.getPackageName(),localapplogbean.getVersionCode());// 先调用清除已有的操作
        locaAppLogList.add(localapplogbean);
      }
      else 
      {
        locaAppLogList.add(localapplogbean);
      }
    } catch (Exception e ) {
    	MyLog.log("LocalAppBeanCache_saveAppLog", e.getMessage());
    }
  }
  
  // 保存下载文件信息的缓存对象
  public synchronized void saveDownloadFileInfo(APKFileInfo paramAPKFileInfo)
  {
    // Appends without checking, so one path or md5 may appear more than once; lookups return the
    // earliest entry, and the clearFileCache methods remove every match.
    if (downloadFileList == null)
      downloadFileList = new ArrayList();        
    downloadFileList.add(paramAPKFileInfo);
  }
}
