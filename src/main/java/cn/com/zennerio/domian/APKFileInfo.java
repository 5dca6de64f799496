/*
 * Serializable mutable record describing one APK file. It holds the fields LocalFileDB persists
 * (path, md5, package name, name, icon path, signature) plus size, date, install, selection,
 * sorting, icon and time fields with plain getters and setters.
 */
package cn.com.zennerio.domian;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class APKFileInfo implements Serializable{
	/**
	 * Fixed so serialized instances stay readable while the class remains compatible.
	 */
	private static final long serialVersionUID = -738265888959292655L;

	/**
	 * Storage path of the downloaded file; LocalFileDB uses it as the preference key and matches
	 * on it ignoring case.
	 */
	private String ppath; //索引为下载存储路径
	
	private String apkdate;

	private String apksize;

	private String packageName;

	private String name;
	
	private String iconpath;
	
	private String apksign;
	
	/**
	 * Defaults to an empty string, so getMD5 returns non-null unless setMD5 is given null.
	 */
	private String md5 = "";

	private  boolean install;
	
	private String pname;
	
	private String pversion;
	
	private boolean isSelected;
	
	private String webUrl;
	
	
	private  String pinyin;//转换成拼音 
	 
	private  String sortLetters;//显示数据拼音的首字母  
	private  Drawable icon;
	
	private  long time;

	/**
	 * Stays -1 until set, unlike fileSize, which starts at 0.
	 */
	private  long currentExtraFileSize = -1;
	
	private  long fileSize = 0;
	 
 
 	
	public long getCurrentExtraFileSize() {
		return currentExtraFileSize;
	}

	public void setCurrentExtraFileSize(long currentExtraFileSize) {
		this.currentExtraFileSize = currentExtraFileSize;
	}


	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	

	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public long getTime() {
		return time;
	}
	/**
	 * Returns the value just assigned, as setPinyin does.
	 */
	public long setTime(long time) {
		return this.time = time;
	}
	
	public String getPinyin() { 	    
		return pinyin;  	
	} 
	
	public String setPinyin(String pinyin) { 	    
		return this.pinyin = pinyin;  	
	} 

	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPversion() {
		return pversion;
	}
	public void setPversion(String pversion) {
		this.pversion = pversion;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

 
	public String getMD5() {
		return md5;
	}

	/**
	 * LocalFileDB's parser calls this only when the stored value has an md5 piece; otherwise the
	 * default stays.
	 */
	public void setMD5(String md5) {
		this.md5 = md5;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public String getApksign() {
		return apksign;
	}

	public void setApksign(String apksign) {
		this.apksign = apksign;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPpath() {
		return ppath;
	}

	public void setPpath(String ppath) {
		this.ppath = ppath;
	}

	public String getApkDate() {
		return apkdate;
	}

	public boolean getInstall() {
		return install;
	}

	public void setInstall(boolean install) {
		this.install = install;
	}
	public void setApkDate(String apkdate) {
		this.apkdate = apkdate;
	}

	public String getApksize() {
		return apksize;
	}

	public void setApksize(String apksize) {
		this.apksize = apksize;
	}
	
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
