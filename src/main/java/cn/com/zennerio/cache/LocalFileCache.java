/*
 * Keeps one process-wide list of APK and SPK package files found in the download directory, each
 * described by an APKFileInfo. The entries are built from the package manager, from a database row
 * keyed by file path, and from a per-file bean cache. getApkFileList rebuilds the list when it is
 * missing or invalidated, merging directory entries with database rows and passing each path to
 * getApkFileInfo. Otherwise it reuses the list and only recomputes install flags after
 * clearInstallCache. Signature helpers reach the platform's package parser through reflection, and
 * two background threads prune the temporary and patch directories.
 */
package cn.com.zennerio.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DateUtil;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.PinYinUtil;
import cn.com.zennerio.utils.StringUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalFileCache {
	/**
	 * Created eagerly and returned by getInstance; the constructor is private, so this is the only
	 * instance.
	 */
	private static LocalFileCache instance = new LocalFileCache();
	/**
	 * Set true once getApkFileList has finished a scan; while it is true and the list is non-null,
	 * the list is reused. clearCache sets it false so that the next call rescans.
	 */
	private boolean m_dirty;
	/**
	 * Chosen in getApkFileList from the light or dark resource, according to AppConfig. It is the
	 * fallback icon for SPK entries and for APKs whose icon cannot be loaded, and it is null until
	 * getApkFileList first runs.
	 */
	private Drawable defaultIcon;
	/**
	 * Null means no scan has been done yet or the cache was invalidated; addFileCache and
	 * deleteFileCache respond to null by calling clearCache rather than creating a list.
	 */
	private ArrayList<APKFileInfo> APKFileInfoList;
	private LinkedHashMap<String, DownFileBean> downSuccessFileBeans = new LinkedHashMap<String, DownFileBean>();
	/**
	 * Holds keys newest first, because setDownSuccessFileBeans inserts at index 0. Setting the
	 * same key twice leaves two entries here but only one in the map.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	/**
	 * Non-null only during a rebuild in getApkFileList. Insertion order keeps directory entries
	 * first, followed by database paths that live outside the directory.
	 */
	LinkedHashMap<String, File> filesByPath =null;

	/**
	 * fileCount and fileSize cover only the entries actually added to the list; fileAllCount
	 * counts every candidate path seen during a rebuild, including non-package files.
	 */
	private int fileCount = 0;
	private long fileSize = 0;
	private int fileAllCount = 0;
	private boolean installModified=false;//应用软件是否更新或卸载
	/**
	 * Grows by "package=version," for each file parsed outside the bean cache and is reset at each
	 * rebuild. For example, APKs a at 1.0 and b at 2 give "a=1.0,b=2,", and an SPK adds "pkg=,"
	 * with an empty version.
	 */
	private String localFilePackageVersion="";//本地存在的软件版本号
	private String localFilePackageWebUrl="";//需要升级下载链接
	//获取APK签名信息
	public static String getAPKSignatures(String apkPath) {
		// Returns the first signature as Signature.toCharsString, or null when any reflective step
		// throws. Each block below targets a different shape of PackageParser, chosen by SDK_INT.
		String sig = null;
		try {
			@SuppressWarnings("rawtypes")
			Class clz = Class.forName("android.content.pm.PackageParser");
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			// Above SDK 20 the parser has a no-argument constructor and parsePackage(File, int).
			if (Build.VERSION.SDK_INT>20) {
				Object o = clz.getConstructor().newInstance();
				Method vPPmethod = clz.getDeclaredMethod("parsePackage",  File.class, int.class);
				Object vPPmethodObj = vPPmethod.invoke(o,new File(apkPath), PackageManager.GET_SIGNATURES);
				// From SDK 28 collectCertificates takes a boolean and is invoked twice, first with
				// true only above 28 and then with false. The signatures are then read from the
				// mSigningDetails object rather than from mSignatures.
				if (Build.VERSION.SDK_INT >= 28) {
					Method cCmethod = clz.getDeclaredMethod("collectCertificates",  vPPmethodObj.getClass(), boolean.class);//高版本android
					cCmethod.invoke(o, vPPmethodObj, (Build.VERSION.SDK_INT > 28));
					cCmethod = clz.getDeclaredMethod("collectCertificates",  vPPmethodObj.getClass(), boolean.class);//高版本android
					cCmethod.invoke(o, vPPmethodObj, false);
					//得到签名集合                    
					//得到成员变量(签名三个属性中一个)  
					Field mSigningDetailsField = vPPmethodObj.getClass().getDeclaredField("mSigningDetails");  
					// setAccessible lets the reflective reads go ahead even when the field is not
					// public.
					mSigningDetailsField.setAccessible(true);  
					Object mSigningDetails = mSigningDetailsField.get(vPPmethodObj);  
					//获取数组域，通过通道获取到public Signature[] signatures; 签名数组  
					Field signaturesField = mSigningDetails.getClass().getDeclaredField("signatures"); //数组屬性
					signaturesField.setAccessible(true);  
					Signature[] signatures = (Signature[]) signaturesField.get(mSigningDetails);//获取屬性值 
				    // Only the first signature is used. An empty array throws an index exception,
				    // which the catch below turns into a null result.
				    sig = signatures[0].toCharsString();  
				}else{
					// SDK 21 to 27: collectCertificates takes an int flag, and the signatures sit
					// directly in mSignatures.
					Method cCmethod = clz.getDeclaredMethod("collectCertificates",  vPPmethodObj.getClass(), int.class);//低版本android
					cCmethod.invoke(o, vPPmethodObj, PackageManager.GET_SIGNATURES);
					Field mSignaturesField = vPPmethodObj.getClass().getDeclaredField("mSignatures");//獲取mSignatures對象，是屬性值
					Signature[] mSignaturesArr = (Signature[]) mSignaturesField.get(vPPmethodObj);//獲取mSignatures的屬性值
				    sig = mSignaturesArr[0].toCharsString();
				}
			}else{
				// SDK 20 and below: the constructor takes the archive path, and parsePackage also
				// takes that path and default display metrics.
				Constructor cc = clz.getConstructor(String.class);
				Object obj = cc.newInstance(apkPath);
				Method mtd = clz.getDeclaredMethod("parsePackage",File.class, String.class, DisplayMetrics.class, int.class);
				Object pkgInfo = mtd.invoke(obj, new File(apkPath), apkPath, metrics, PackageManager.GET_SIGNATURES);
				Method mtd2 = clz.getDeclaredMethod("collectCertificates", pkgInfo.getClass(), int.class);
				mtd2.invoke(obj, pkgInfo, PackageManager.GET_SIGNATURES);
				Field mSignaturesField = pkgInfo.getClass().getDeclaredField("mSignatures");
				Signature[] mSignatures = (Signature[]) mSignaturesField.get(pkgInfo);
			    sig = mSignatures[0].toCharsString();
			}
		    return sig;
		} catch (Exception e) {
			// Any failure, including a hidden method missing on this platform, is printed and ends
			// in null.
			e.printStackTrace();
		}
		return null;
	}

	public static LocalFileCache getInstance() {
		return instance;
	}

	/**
	 * Parses the archive with whichever parsePackage overload matches SDK_INT and passes the same
	 * flag value to both. Because getMethod is used, only public methods are found.
	 */
	private static Object getPackage(Context context, Class clz, Object parser, String apkPath) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		if (Build.VERSION.SDK_INT >= 21) {
			return clz.getMethod("parsePackage", File.class, int.class).invoke(parser, new File(apkPath), Integer.valueOf(4));
		}
		return clz.getMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class)
				.invoke(parser, new File(apkPath), null, context.getResources().getDisplayMetrics(), Integer.valueOf(4));
	}

	/**
	 * Pairs with getPackage: a no-argument constructor from SDK 21, otherwise the path-taking
	 * constructor called with an empty string.
	 */
	private static Object getParserObject(Class clz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		if (Build.VERSION.SDK_INT >= 21) {
			return clz.getConstructor().newInstance();
		}
		return clz.getConstructor(String.class).newInstance("");
	}

	//获取未安装APK的签名(MD5十六进制),优先使用数据库缓存
	public static String getUninstallAPKSignatures(Context context, String apkPath) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		// Returns the stored signature when the database row holds one longer than two characters.
		// Otherwise it parses the archive, hashes the first signature's bytes to MD5 hex, stores
		// the result and returns it. Unlike getAPKSignatures, reflective failures propagate to the
		// caller.
		APKFileInfo apkinfo=LocalFileDB.getInstance().getAPKFileInfo(apkPath);
		if (apkinfo!=null && StringUtil.getEmptyStringIfNull(apkinfo.getApksign()).length()>2){
			return apkinfo.getApksign();
		}
		if (apkinfo==null){
			apkinfo=new APKFileInfo();
		}
		Class clz = Class.forName("android.content.pm.PackageParser");
		Object parser = getParserObject(clz);
		Object pkg = getPackage(context, clz, parser, apkPath);
		clz.getMethod("collectCertificates", Class.forName("android.content.pm.PackageParser$Package"), int.class)
				.invoke(parser, pkg, PackageManager.GET_SIGNATURES);
		Signature[] signatures = (Signature[]) pkg.getClass().getField("mSignatures").get(pkg);
		Signature signature = null;
		// With no signatures, apksign stays null and that null is what gets saved.
		if (signatures.length > 0) {
			signature = signatures[0];
		}
		String apksign = null;
		if (signature != null) {
			apksign = MD5Util.toHexString(signature.toByteArray());
		}
		apkinfo.setApksign(apksign);
		// save writes the whole row, so the MD5, name and icon path are carried over from the
		// loaded record, or left blank when the record was newly created.
		LocalFileDB.getInstance().save(apkPath, apkinfo.getMD5(), apkinfo.getPackageName(), apkinfo.getName(), apkinfo.getIconpath(), apkinfo.getApksign());
		return apksign;
	}

	/**
	 * Leaving the list null makes the first getApkFileList call run a full scan.
	 */
	private LocalFileCache() {
		m_dirty = false;
		APKFileInfoList = null;
	}

    /**
     * Installed-package string read from LocalAppCache. Matches are searched with a leading comma,
     * so an entry counts only when a comma precedes it. getApkFileList sets it to null after a
     * rebuild.
     */
    private String localPackageVersion=null;//本地存在软件版本
    
	/**
	 * Appends one file to the live list only when a list exists and a context is given; in every
	 * other case it invalidates the cache so the next getApkFileList rescans. Directories, and
	 * files that getApkFileInfo rejects, add nothing.
	 */
	public synchronized void addFileCache(Context context,String filePath, String downKey) {
		if (APKFileInfoList != null) {			
			if (context == null) {
				clearCache();
			} else {
				File file = new File(filePath);
				APKFileInfo fi = file.isFile() ? getApkFileInfo(context, file, downKey) : null;
				if (fi != null) {
					APKFileInfoList.add(fi);
					fileSize = fileSize + fi.getFileSize();
					fileCount++;
				}
			}
		} else {
			clearCache();
		}
	}
	/**
	 * Starts a new thread on each call. It deletes patch-directory files that DownloadDB reports
	 * as deletable, and attempts to delete every non-file entry.
	 */
	public void clearBsdiff(final Context context) {
		new Thread() {
			public void run() {
				try {
					File downDownloadFile = new File(LocalDir.getInstance().getBsdiffDir());
					if (downDownloadFile != null) {
						File files[] = downDownloadFile.listFiles();
						if (files != null) {
							int fileSize = files.length;
							for (int i = 0; i < fileSize; i++) {
								if (files[i].isFile()) {
									if (DownloadDB.getInstance().findCanDelete(files[i].getPath())) {
										files[i].delete();
									}
								} else {
									files[i].delete();
								}
							}
						}
					}
				} catch (Exception e) {
					// Errors are only logged, and entries processed before the failure stay
					// deleted.
					MyLog.log("LocalFileCache.clearBsdiff","clearBsdiff Error: " + e.getMessage());
				}
			}
		}.start();
	}
	/**
	 * Marks the list stale; fileCount and fileSize keep their old values until the next rebuild
	 * resets them.
	 */
	public synchronized void clearCache() {
		m_dirty = false;
		APKFileInfoList = null;
	}
    
	//清除本地应用列表变更缓存列表
    public synchronized void clearInstallCache(){
    	// Recomputation is deferred: the next getApkFileList call that finds a valid list
    	// refreshes every install flag.
    	installModified=true;
    }
	/**
	 * On a background thread, maps each temporary file to its final download path and deletes it
	 * only when DownloadDB allows deletion for that final path. Non-file entries are deleted
	 * unconditionally.
	 */
	public void clearTmp(final Context context) {
		new Thread() {
			public void run() {
				try {
					File downDownloadFile = new File(LocalDir.getInstance().getDownTempDir());
					if (downDownloadFile != null) {
						File files[] = downDownloadFile.listFiles();
						if (files != null) {
							String fpath;
							int fileSize = files.length;
							for (int i = 0; i < fileSize; i++) {
								if (files[i].isFile()) {
									// replaceAll treats the temp directory string as a regular
									// expression; the matched prefix becomes the download
									// directory.
									fpath = files[i].getPath().replaceAll(LocalDir.getInstance().getDownTempDir(),LocalDir.getInstance().getDownDir());
									// Drops a fixed 8-character suffix, so a 20-character path
									// becomes 12 characters. Paths of 8 characters or fewer are
									// looked up unchanged.
									if (fpath.length() > 8) {
										fpath = fpath.substring(0, fpath.length() - 8);
									}
									if (DownloadDB.getInstance().findCanDelete(fpath)) {
										files[i].delete();
									}
								} else {
									files[i].delete();
								}
							}
						}
					}
				} catch (Exception e) {
					MyLog.log("LocalFileCache.clearTmp","clearTmp Error: " + e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * Removes every entry whose path matches case-insensitively. After a removal, i-- revisits the
	 * same index, which now holds the next element. Only fileCount is decremented.
	 */
	public synchronized void deleteFileCache(String path) {
		if (APKFileInfoList != null) {
			APKFileInfo fi;
			for (int i = 0; i < APKFileInfoList.size(); i++) {
				fi = APKFileInfoList.get(i);
				if (fi != null) {
					if (fi.getPpath().equalsIgnoreCase(path)) {// 文件在文件列表中，去除它
						APKFileInfoList.remove(fi);
						i--;
						fileCount--;
					}
				}
			}
		} else {
			clearCache();
		}
	}

	/**
	 * Passes an empty download key, so an SPK file resolved this way keeps the placeholder package
	 * name "temp".
	 */
	public APKFileInfo getAPKFileInfo(Context context,String path) {
        return getApkFileInfo(context,new File(path), "");
	}
	public APKFileInfo getAPKFileInfoByJava(Context context,String path) {
		// Parses the archive reflectively and builds a Resources object over a fresh AssetManager
		// pointed at the archive, which is used to load its label and icon. It writes the icon to
		// a file and updates the database row. Its only return is null, so the useful output is
		// the stored row and the icon file.
		APKFileInfo apkinfo=LocalFileDB.getInstance().getAPKFileInfo(path);
		try {
			if (apkinfo==null){
				apkinfo=new APKFileInfo();
			}
        	Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
        	Object packageParser = packageParserClass.getConstructor(String.class).newInstance(path);
    	    DisplayMetrics metrics = new DisplayMetrics();  
    	    metrics.setToDefaults();  
    	      
    	    final File sourceFile = new File(path);     

    	    Object pkg =packageParserClass.getDeclaredMethod("parsePackage", new Class<?>[] { File.class, String.class,DisplayMetrics.class, int.class }).
    	    invoke(packageParser, new Object[] { sourceFile, path,metrics, 0 });

    	    ApplicationInfo info = (ApplicationInfo)pkg.getClass().getDeclaredField("applicationInfo").get(pkg);
    	    Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");    	      
    	    Object assetMag = assetMagCls.getConstructor((Class[]) null).newInstance((Object[]) null);    	      
    	    Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod ("addAssetPath", new Class[]{String.class}); 
    	    assetMag_addAssetPathMtd.invoke(assetMag, new Object[]{path});
    	    Resources res = context.getResources();
    	    Class<Resources> clazz_Resources = Resources.class;
	    	Constructor<?> constructor = clazz_Resources.getConstructor(assetMag.getClass(),
	    	     res.getDisplayMetrics().getClass(),
	    	     res.getConfiguration().getClass());
	    	      
	    	res = (Resources) constructor.newInstance(assetMag,
	    	     res.getDisplayMetrics(), 
	    	     res.getConfiguration());
        	
    	    CharSequence label = null;
    	    // The label falls back from the resource label to nonLocalizedLabel and then to the
    	    // package name.
    	    if (info.labelRes != 0) {
    	      try {
    	        label = res.getText(info.labelRes);
    	      } catch (Resources.NotFoundException e) {
    	      }
    	    }
    	    if (label == null) {
               label = (info.nonLocalizedLabel != null) ? info.nonLocalizedLabel : info.packageName;
    	    }
    	    Drawable icon = null;
    	    if (info.icon != 0) {
    	        try {
    	          icon = res.getDrawable(info.icon);    	          
    	        } catch (Resources.NotFoundException e) {
    	        }
    	    }
    	    // The default activity icon ensures an icon is available for drawableTofile below.
    	    if (icon == null) {
    	    	icon= context.getPackageManager().getDefaultActivityIcon();
    	    }	    
     
    	    // The database name and package are updated only when a non-empty label was found.
    	    if (label.length()>0&&icon!=null){
    	    	APKFileInfo  fi= new APKFileInfo();
    	    	fi.setName(label.toString());
    			fi.setIcon(icon);
    			fi.setPname(info.packageName);
    			fi.setPackageName(info.packageName);            
                apkinfo.setName(label.toString());
                apkinfo.setPackageName(info.packageName);            	    
    	    }
    	    try {   
    	    	// The icon file name is the decimal hashCode of the path, so a negative hash gives
    	    	// a name starting with a minus sign, and two paths with equal hashes share one
    	    	// file.
    	    	String sImg=LocalDir.getInstance().getIconDir()+File.separator+Integer.toString(path.hashCode());
    			FileUtil.drawableTofile(icon, sImg);
    			apkinfo.setIconpath(sImg);
    			LocalFileDB.getInstance().save(path, apkinfo.getMD5(), apkinfo.getPackageName(), apkinfo.getName(), apkinfo.getIconpath(), apkinfo.getApksign());
    	    }catch(Exception e){
                e.printStackTrace();
    	    }
    	} catch (Exception e) {
	    	 MyLog.log("getAPKFileInfoByJava Error: " + e.getMessage());
	    }	  
        return null;
	}

	public ArrayList<APKFileInfo> getAPKFileInfoList() {
		// Creates the list lazily without synchronization and returns the live list, not a copy.
		if (APKFileInfoList == null) {
			APKFileInfoList = new ArrayList<APKFileInfo>();
		}
		return APKFileInfoList;
	}

	/**
	 * Builds or reuses the entry for one file. Files that are not .apk/.spk or are empty yield
	 * null; a file unchanged to the minute since its last parse returns the bean-cache entry;
	 * anything else is parsed and saved back to the bean cache.
	 */
	public synchronized APKFileInfo getApkFileInfo(Context context,File appFile, String downKey) { 
		int fileSize;
		APKFileInfo fi = null;
		// The cast wraps lengths above Integer.MAX_VALUE, and a negative result then fails the
		// size test below.
		fileSize = (int) appFile.length();
		if (fileSize > 0&&(appFile.getPath().toLowerCase().endsWith(".apk")||appFile.getPath().toLowerCase().endsWith(".spk"))) {
			Date a= new Date(appFile.lastModified());
			// The staleness key has minute precision, so a change made within the same minute as
			// the cached one is not detected.
			String apkDate=DateUtil.format(a, "yyyy-MM-dd HH:mm");
			//判断apk cache是否被修改过
			fi=LocalAppBeanCache.getInstance().getFileCacheBeanByFilePath(appFile.getPath());
			boolean blocal=true;
			if (fi!=null){
				if (fi.getApkDate().equalsIgnoreCase(apkDate)){
					blocal=false;
				}				
			}
			
			// blocal stays true when there is no cached bean or its date differs, and this
			// triggers a fresh parse.
			if (blocal){
			    if (fi!=null){
			    	LocalAppBeanCache.getInstance().clearFileCacheByFilPath(appFile.getPath());//删除旧的本地cache
			    }
			    //根据apk信息中心查询信息
			    APKFileInfo db=LocalFileDB.getInstance().getAPKFileInfo(appFile.getPath());
			    String md5="",pname="",iconpath="";
			    if (db!=null){
			    	md5=StringUtil.getEmptyStringIfNull(db.getMD5());
			        pname=StringUtil.getEmptyStringIfNull(db.getName());
			        iconpath=StringUtil.getEmptyStringIfNull(db.getIconpath());
			    }
			    if (appFile.getPath().toLowerCase().endsWith(".spk")){
			    	String appName=appFile.getName();
			    	String webUrl="";
			    	fi=new APKFileInfo();
			    	// Stays "temp" unless a download bean for downKey carries a package name.
			    	// Because "temp" has length 4, the test below fails only when a bean supplies
			    	// a one-character name.
			    	String pkgName="temp";
					DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(context);
					if (!TextUtils.isEmpty(downKey)){
						if (downLoadUtils.getPaths().contains(downKey)){
							DownFileBean downBean = (DownFileBean) downLoadUtils.getDownFileBeans().get(downKey);
							if (downBean!=null) {
								if (!TextUtils.isEmpty(downBean.getPackageName()))
									pkgName=downBean.getPackageName();
							}
						}
					}
	
				    Date b= new Date(appFile.lastModified());
                    String lastModified= DateUtil.format(b, "yyyy-MM-dd HH:mm");			    
			    	if (pkgName.length()>1){
			    		// String.replace swaps every ".spk" in the absolute path for ".zip" before
			    		// asking DownloadDB for a name.
			    		String srcPath=appFile.getAbsolutePath().replace(".spk", ".zip");
			    		webUrl=DownloadDB.getInstance().getApkNameForFileSaveDir(srcPath);
			    		// A null lookup becomes pkgName plus "_", for example "temp_". A result
			    		// shorter than 3 characters falls back to the file name.
			    		if (webUrl==null){
			    			webUrl=pkgName+"_";
			    		}
			    		if (webUrl==null||webUrl.length()<3){
			    			webUrl=appName;
			    		}
			    		// The stored MD5 is reused; when it is empty, getMD5 computes the hash and
			    		// stores it.
			    		String sign=md5;
				    	if (sign.length()==0){
				    		sign=getMD5(context,appFile);
				    	}	
	                    fi.setApkDate(lastModified);
				    	fi.setMD5(sign);
						fi.setName(webUrl);
						fi.setPname(appName);
						fi.setPpath(appFile.getPath());
						fi.setPversion("");
		    			fi.setApksize(FileUtil.getHumanSize(fileSize));
		    			fi.setTime(appFile.lastModified());
		    			fi.setFileSize(fileSize);
						fi.setPackageName(pkgName);		    	
						localPackageVersion=LocalAppCache.getInstance().getLocalPackageVersion(context);
						// SPK entries are never marked installed, and their version is empty.
						fi.setInstall(false);
						localFilePackageVersion=localFilePackageVersion+pkgName+"="+",";
					
					    fi.setIcon(defaultIcon);
				        // The sort letter is the first pinyin character, or "#" when the pinyin is
				        // empty.
				        String pinyin= PinYinUtil.getPinYin(fi.getName());
						fi.setPinyin(pinyin);
						if (pinyin.length()>0){
						     fi.setSortLetters(pinyin.substring(0, 1));
						}else{
							fi.setSortLetters("#");
						}
						//缓存本地补丁文件信息
						LocalAppBeanCache.getInstance().saveDownloadFileInfo(fi);
			    	}else{
			    		// With a package name of one character or less, the database row and
			    		// download bean are dropped when allowed, but the file is kept, and the
			    		// blank APKFileInfo created above is returned.
			    		if (DownloadDB.getInstance().findCanDelete(appFile.getPath())){
			    			MyLog.log("LocalFileCache.getApkFileList","\u7487\u8bf2\u5f47SPK\u93c2\u56e6\u6b22(" + appFile.getPath() + ")\u6dc7\u2103\u4f05\u9351\u6d2a\u654a,\u9351\u55d7\ue62c\u9352\u72bb\u6ace\u6d93\u5b2d\u6d47\u93c2\u56e6\u6b22....");
							LocalFileDB.getInstance().delete(appFile.getPath());
			    			LocalFileCache.getInstance().removeDownSuccessFileBeans(appFile.getPath());
			    		}
			    	}
			    }else{
					try {
						PackageManager pm = context.getPackageManager();
						PackageInfo pi = pm.getPackageArchiveInfo(appFile.getPath(), PackageManager.GET_ACTIVITIES);

						// For an unparseable archive, the row, the bean and (when allowed) the
						// file are removed. The return value is the stale bean-cache entry, or
						// null if none existed.
						if (pi == null) {// 安装包存在问题
				    		if (DownloadDB.getInstance().findCanDelete(appFile.getPath())){
				    			MyLog.log("LocalFileCache.getApkFileList","\u7487\u8bf2\u5f47APK\u93c2\u56e6\u6b22(" + appFile.getPath() + ")\u6dc7\u2103\u4f05\u9351\u6d2a\u654a,\u9351\u55d7\ue62c\u9352\u72bb\u6ace\u6d93\u5b2d\u6d47\u93c2\u56e6\u6b22....");
								LocalFileDB.getInstance().delete(appFile.getPath());
				    			LocalFileCache.getInstance().removeDownSuccessFileBeans(appFile.getPath());
				    			appFile.delete();
				    		}						
							return fi;
						}
						
						ApplicationInfo appInfo = pi.applicationInfo;
						// Pointing sourceDir and publicSourceDir at the archive lets loadLabel and
						// loadIcon read resources from the uninstalled file.
						appInfo.sourceDir = appFile.getPath();
						appInfo.publicSourceDir = appFile.getPath();
	
						try {
							String appName = appInfo.loadLabel(pm).toString();
							String pkgName = appInfo.packageName;
							Drawable img = appInfo.loadIcon(pm);
							String sign=md5;
							String versionName= pi.versionName;
							if (versionName==null){
								versionName="";
							}						
							// A null package name skips building an entry, so the stale cached
							// entry or null is returned.
							if (pkgName != null) {// 安装包存在应用包名
								fi = new APKFileInfo();				
								if (sign.length()==0){
									sign=getMD5(context,appFile);
								}					
		                        fi.setPackageName(pkgName);
		                        fi.setApkDate(DateUtil.format(a, "yyyy-MM-dd HH:mm"));
		                        
								// The name starts as the package name and is replaced by the label
								// when the label is non-empty.
								fi.setName(pkgName);
								fi.setPname(appFile.getName());
								if (StringUtil.getEmptyStringIfNull(appName).length()>0){
									fi.setName(appName);
								}
								fi.setPpath(appFile.getPath());
				    			fi.setApksize(FileUtil.getHumanSize(fileSize));		    			
			    			    fi.setPversion(versionName);
			    			    fi.setWebUrl(LocalAppBeanCache.getInstance().getWebUrl(pkgName));
		                        fi.setMD5(sign);		    			    
				    			fi.setTime(appFile.lastModified());
				    			fi.setFileSize(fileSize);
								fi.setIcon(img);								
								localPackageVersion=LocalAppCache.getInstance().getLocalPackageVersion(context);
								String apkVersion=pkgName+"="+versionName+",";//安装包版本
								// Matches ",package=version," in the installed string. For
								// example, ",com.a=1.0,com.b=2," marks com.a at 1.0 as installed,
								// but not com.a at 1.0.1.
								if (localPackageVersion.indexOf(","+apkVersion)!=-1){							
								    fi.setInstall(true);
								}else{
									fi.setInstall(false);
								}							
								localFilePackageVersion=localFilePackageVersion+pkgName+"="+versionName+",";							
								if (StringUtil.getEmptyStringIfNull(fi.getName()).length()==0){
									if (pname.length()>0){//优先使用数据库保存的中文名称
								       fi.setName(pname);
									}
								}
								//缓存图标
								if (fi.getIcon()==null){
									if (iconpath.length()>0){
										try{
										    fi.setIcon(Drawable.createFromPath(iconpath));
										}catch(Exception e){
	                                        MyLog.log("Drawable.createFromPath.error:" + e.getMessage());
								            e.printStackTrace();
					    	           }
									}
								}
								
								if (fi.getIcon()==null){
									// getAPKFileInfoByJava is still useful here because it writes
									// the icon file and name to the database.
									APKFileInfo fiDate=getAPKFileInfoByJava(context,appFile.getPath());
									if (fiDate!=null){
										fi.setName(fiDate.getName());
										fi.setIcon(fiDate.getIcon());
									}
								}						
								if (fi.getIcon() == null) {
									fi.setIcon(this.defaultIcon);
								}
								if (StringUtil.getEmptyStringIfNull(fi.getName()).length()==0){
									fi.setName(pkgName);
								}
								//更新apk信息缓存
					    		String pinyin= PinYinUtil.getPinYin(fi.getName());
								fi.setPinyin(pinyin);
								if (pinyin.length()>0){
								     fi.setSortLetters(pinyin.substring(0, 1));
								}else{
									fi.setSortLetters("#");
								}
								LocalAppBeanCache.getInstance().saveDownloadFileInfo(fi);
							}
							return fi;
						} catch (Exception e) {
							// An error after a successful parse returns null, while the outer
							// catch only logs and falls through to return fi.
							MyLog.log("\u947e\u5cf0\u5f47APK\u6434\u65c2\u6564\u6dc7\u2103\u4f05\u6fb6\u8fab\u89e6");
							return null;
						}
					} catch (Exception e) {
						MyLog.log("LocalFileCache.getApkFileList","getApkFileList Error[" + e.getMessage() + "]");
					}
				}
			}else{//返回本地缓存信息
				return fi;
			}
		} else if (fileSize==0) {
			//删除错误的文件
			appFile.delete();			
		}
		return fi;
	}

	public synchronized APKFileInfo getApkFileInfo(String pname,String pversion) {
		// Null arguments or a missing list give null. The scan is linear and the last match wins;
		// the package must match exactly and the version case-insensitively.
		if (pname==null){
			return null;
		}
		if (APKFileInfoList==null){
			return null;
		}
		if (pversion==null){
			return null;
		}
		APKFileInfo temp=null;
		for (int i = 0; i < APKFileInfoList.size(); i++) {
			APKFileInfo fit=APKFileInfoList.get(i);
			if (fit.getPackageName().equals(pname)){
				if (fit.getPversion().equalsIgnoreCase(pversion)){
					temp=fit;
				}
			}
		}
		return temp;
	}
	
	public synchronized ArrayList<APKFileInfo> getApkFileList(Activity context) {
		// Rebuilds when no scan has completed or the list is null; otherwise it takes the
		// install-refresh branch below.
		if (m_dirty == false || APKFileInfoList == null) {
			Resources res=context.getResources();
			if (AppConfig.getInstance().isLight()){
				defaultIcon =res.getDrawable(R.drawable.default_icon);
			}else{
				defaultIcon =res.getDrawable(R.drawable.default_icon_drek);
			}			
			fileCount = 0;
			fileSize = 0;
			localFilePackageVersion="";
			// Each getApkFileInfo call also re-reads this string, so later entries see the latest
			// install state.
			localPackageVersion=LocalAppCache.getInstance().getLocalPackageVersion(context);
			APKFileInfoList = new ArrayList<APKFileInfo>();
			File downDownloadFile = new File(LocalDir.getInstance().getDownDir());
			File files[] = downDownloadFile.listFiles();
			// A missing or unreadable directory returns an empty list and leaves m_dirty false, so
			// the next call scans again.
			if (files == null) {
				m_dirty = false;
				return APKFileInfoList;
			}
			filesByPath=new LinkedHashMap<String, File>();
			for (File item : files) {			
				filesByPath.put(item.getPath(), item);
			}
			// Reconciles database rows with the directory: rows whose file is gone are deleted,
			// and rows whose file exists elsewhere are added to the scan.
			ArrayList<APKFileInfo> downList= LocalFileDB.getInstance().getDownList();
			
			//已经被删除的文件没有到数据库中删除
			synchronized (LocalFileDB.getInstance()) {
				for (int j = 0; j < downList.size(); j++) {
					APKFileInfo fc = downList.get(j);
					if (fc != null) {
						if (fc.getName() != null && fc.getPackageName() != null) {
							if (!filesByPath.containsKey(fc.getPpath())) {
								File fcs= new File(fc.getPpath());
								if ((fcs.exists()==false)||(fcs.isFile()==false)){
									LocalFileDB.getInstance().delete(fc.getPpath());
						    		LocalFileCache.getInstance().removeDownSuccessFileBeans(fc.getPpath());
						    		j--;
								}else{
									filesByPath.put(fc.getPpath(),new File(fc.getPpath()));
								}
							}
						}
					}
				}
			}
			
			// Counts every candidate path, including those that later prove not to be packages.
			fileAllCount=filesByPath.size();		
			for (Map.Entry<String, File> entry : filesByPath.entrySet()) 
			{  
				APKFileInfo  item= getApkFileInfo(context, entry.getValue(), "");
			    if (item!=null){
					// Only entries with both a name and a package name are listed and counted
					// toward fileCount and fileSize.
					if (item.getName() != null) {
						if (item.getPackageName() != null) {
							APKFileInfoList.add(item);
							fileSize = fileSize + item.getFileSize();
							fileCount++;
					    }
					}
			    }
			}
			if (filesByPath!=null){
				filesByPath.clear();
			}
			filesByPath=null;
			// Marks the list current until clearCache, addFileCache or deleteFileCache invalidates
			// it.
			m_dirty = true;
			localPackageVersion=null;
		} else {
			//本地应用有变更时重新计算安装状态
			if (installModified) {
				// Recomputes each install flag against a fresh installed string and replaces the
				// list with a copy that skips null entries.
				localPackageVersion=LocalAppCache.getInstance().getLocalPackageVersion(context);
				ArrayList<APKFileInfo> list=new ArrayList<APKFileInfo>();
				for (int i = 0; i < APKFileInfoList.size(); i++) {
					APKFileInfo fi=APKFileInfoList.get(i);
					if (fi!=null){
						String apkVersion=fi.getPackageName()+"="+fi.getPversion()+",";
						if (localPackageVersion.indexOf(","+apkVersion)!=-1){
							fi.setInstall(true);
						}else{
							fi.setInstall(false);
						}
						list.add(fi);
					}
				}
				if (list!=null){
					APKFileInfoList=list;
				}
				installModified=false;
			}
		}
		return APKFileInfoList;
	}

	/**
	 * Returns the installed package's first signature as a char string, or an empty string when
	 * the package is not installed.
	 */
	public String getAppSignature(Context context, String packageName) {
        String mSignature="";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo pkinfo = manager.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
			Signature msign = pkinfo.signatures[0];
			mSignature = msign.toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		return mSignature;
	}	
	public LinkedHashMap<String, DownFileBean> getDownSuccessFileBeans() {
		// Recreated lazily, although the field is initialised at declaration.
		if (downSuccessFileBeans == null) {
			downSuccessFileBeans = new LinkedHashMap<String, DownFileBean>();
		}
		return downSuccessFileBeans;
	}

	// 获取缓存文件集合数量
	public int getFileAllCount() {
		return fileAllCount;
	}	

	public int getFileCount() {
		return fileCount;
	}
	/**
	 * Counts every direct entry in dir, files and folders alike; a missing directory or an
	 * exception gives 0.
	 */
	public int getFileCount(String dir) {
		int fc=0;
		try {
			File updir = new File(dir);
			File files[] = updir.listFiles();
			if (files!=null){
			    fc=files.length;
			}
		} catch (Exception e) {
			return 0;
		}
		return fc;
	}

	public long getFileSize() {
		return fileSize;
	}


	public ArrayList<String> getKeys() {
		return keys;
	}
	public String getLocalFilePackageVersion() {
		return localFilePackageVersion;
	}
	
	
	public String getLocalFilePackageWebUrl() {
		return localFilePackageWebUrl;
	}

	/**
	 * Reuses a stored MD5 longer than two characters. Otherwise it hashes the file and saves the
	 * hash while keeping the row's other fields, and it returns null if hashing or saving throws.
	 */
	public String getMD5(Context context,File appFile) {
		String md5="";
		//先从信息中心查询md5
		APKFileInfo db=LocalFileDB.getInstance().getAPKFileInfo(appFile.getPath());
		if (db!=null){
			if ((db.getMD5()!=null)&&db.getMD5().length()>2){
				return db.getMD5();
			}
		}
		//信息中心没有保存计算重新生成
		try {
			md5=MD5Util.getFileMD5(appFile);
			if (db==null){
				db=new APKFileInfo();
			}
			LocalFileDB.getInstance().save(appFile.getPath(), md5, db.getPackageName(), db.getName(), db.getIconpath(), db.getApksign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return md5;
	}
	/**
	 * Same lookup and save as the File overload, but the hash comes from MD5Util.getMD5 on the
	 * path string.
	 */
	public String getMD5(Context context,String appPath) {
		String md5="";
		//先从信息中心查询md5
		APKFileInfo db=LocalFileDB.getInstance().getAPKFileInfo(appPath);
		if (db!=null){
			if ((db.getMD5()!=null)&&db.getMD5().length()>2){
				return db.getMD5();
			}
		}
		//信息中心没有保存计算重新生成
		try {
			md5=MD5Util.getMD5(appPath);
			if (db==null){
				db=new APKFileInfo();
			}
			LocalFileDB.getInstance().save(appPath, md5, db.getPackageName(), db.getName(), db.getIconpath(), db.getApksign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return md5;
	}
	/**
	 * Reads the package name from the archive's PackageInfo returned by getPackageArchiveInfo.
	 */
	public String getPackage(Context context,String path){
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);		
		return  pkgInfo.packageName;				 		
	}
	public void listFile(String dir) {
		File updir = new File(dir);
		File files[] = updir.listFiles();
		if (files == null) {
			return;

		}
		for (File item : files) {
			if (item.isDirectory()) {
				if (item.canWrite()) {
				}
			}
		}
	}

	public void removeDownSuccessFileBeans(String key) {
		// Removes the map entry and the first matching key.
		downSuccessFileBeans.remove(key);
		keys.remove(key);
		
	}

	public void setDownSuccessFileBeans(String key, DownFileBean downFileBean) {
		// put replaces any earlier bean for the key, while keys gains another copy at the front.
		downSuccessFileBeans.put(key, downFileBean);
		keys.add(0, key);
	}

	public void setLocalFilePackageWebUrl(String localFilePackageWebUrl) {
		this.localFilePackageWebUrl = localFilePackageWebUrl;
	}

}
