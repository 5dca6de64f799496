/*
 * Mutable holder for one download entry: two path strings, a package ID, an MD5 string, an app
 * name, a long file size and an Android View. Values are set through the full constructor or the
 * setters and read back unchanged.
 */
package cn.com.zennerio.domian;

import android.view.View;

public class DownloadInfoModule {
	
	private String firstPath;
	private String realPath;
	private String packageID;
	private String md5;
	private long fileSize;
	private String appName;
	/**
	 * Holds a live View reference, so the view stays tied to this entry for as long as the entry
	 * is kept.
	 */
	private View view;
	
	
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public String getFirstPath() {
		return firstPath;
	}

	public void setFirstPath(String firstPath) {
		this.firstPath = firstPath;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public String getPackageID() {
		return packageID;
	}

	public void setPackageID(String packageID) {
		this.packageID = packageID;
	}

	public String getMD5() {
		return md5;
	}

	public void setMD5(String md5) {
		this.md5 = md5;
	}


	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
	

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	/**
	 * The argument order puts appName before fileSize, unlike the field order. The no-argument
	 * constructor leaves the strings and the view null and fileSize at 0.
	 */
	public DownloadInfoModule(String firstPath, String realPath,
			String packageID, String md5, String appName, long fileSize,
			View view) {
		super();
		this.firstPath = firstPath;
		this.realPath = realPath;
		this.packageID = packageID;
		this.md5 = md5;
		this.appName = appName;
		this.fileSize = fileSize;
		this.view = view;
	}

	public DownloadInfoModule(){}
	
	
	
}
