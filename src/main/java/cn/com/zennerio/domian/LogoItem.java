/*
 * Holds the fields of one logo entry, set and read through plain getters and setters, plus one
 * lazily created instance shared by every caller of getInstance. The first getInstance call builds
 * an empty item and each later call returns that same object, so a setter called on it is seen by
 * all later readers.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;

public class LogoItem implements Serializable {
	private String logoType;
	private String logoTitle;
	private String logoJumpUri;
	private String logoURL;
	private String appId;
	private String appType;
	private String packageName;
	private int canPop; //是否可以弹出
	private long logoData; //logo 数据
	/**
	 * Starts false, so a newly built item does not autoload until setAutoload(true) is called.
	 */
	private boolean autoload=false;
	private int upload; //是否需要上传数据
	/**
	 * Static, so it is not written out when an item is serialized and lives for as long as the
	 * class stays loaded.
	 */
	private static LogoItem appuser;
	/**
	 * Returns the shared item, creating it on first use; items built with new are separate from
	 * it.
	 */
	public static LogoItem getInstance(){
		if(appuser==null){
			appuser=new LogoItem();
		}
		return appuser;
	}
	
	public String getAppId() {
		return appId;
	}
	public String getAppType() {
		return appType;
	}
	public long getLogoData() {
		return logoData;
	}
	public String getLogoJumpUri() {
		return logoJumpUri;
	}
	public String getLogoTitle() {
		return logoTitle;
	}
	public String getLogoType() {
		return logoType;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public String getPackageName() {
		return packageName;
	}
	public int getcanPop() {
		return canPop;
	}
	public int getupload() {
		return upload;
	}

	public boolean isAutoload() {
		return autoload;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setAutoload(boolean autoload) {
		this.autoload = autoload;
	}
	public void setLogoData(long logoData) {
		this.logoData = logoData;
	}
	public void setLogoJumpUri(String logoJumpUri) {
		this.logoJumpUri = logoJumpUri;
	}
	public void setLogoTitle(String logoTitle) {
		this.logoTitle = logoTitle;
	}
	public void setLogoType(String logoType) {
		this.logoType = logoType;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public  void setcanPop(int canPop) {
		this.canPop = canPop;
	}
	public  void setupload(int upload) {
		this.upload = upload;
	}
}
