/*
 * Holds the app's switches for downloading, installing and display, plus two integer limits, in
 * one lazily created shared object. Callers get it through getInstance and read or write fields
 * with plain accessors. Every boolean starts false and both counts start at 0 until set. The only
 * derived value is isShowIcon, which is worked out from isSimple and isWifi. The class is
 * Serializable, but the static instance field is not part of the serialized form, so a
 * deserialized copy is a separate object from the one getInstance returns.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;

public class SettingItem  implements Serializable{
	/**
	 * A fixed version id; changing it makes SettingItem objects serialized with the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The shared object handed out by getInstance; it stays null until the first call.
	 */
	private static SettingItem instance =null;
	// 设置下载后提示安装
	private boolean isDownloadAfterPromptInstall;
	// 是否安装成功后删除安装文件
	private boolean isInstallAfterDel;
	// 是否使用快速安装
	private boolean isQuickInstall;
	// 是否在下载后提示音效
	private boolean isDownloadAfterPromptAudio;
	// 是否仅在Wifi下载
	private boolean isOnlyWifiDownload;
	private boolean isShowimage;
	// 是否启动沉浸式状态栏
	private boolean isImmersiveStatusBar;
	// 是否要简略模式
	private boolean isSimple;
	// 是否要显示图标
	private boolean isShowIcon;
	// 是否显示可更新软件的数量
	private boolean isShowCanUpdateCount;
	private boolean web;
	// 最多的下载线程数
	private int maxDownloadThreadCount;
	private boolean isUsePhoneWebDownload;
	private boolean isShowDownloadProgress;
	/**
	 * Read by isShowIcon, and it only affects that result while isSimple is true.
	 */
	private boolean isWifi;
	// 切换LOGOUI
	private boolean isShowLogoUI;

	private int maxDonwloadTaskCount;

	/**
	 * Creates the object on the first call and returns that same object afterwards; nothing
	 * replaces it later, so every caller shares whatever was created first.
	 */
	public static SettingItem getInstance() {
		if (instance == null) {
			instance = new SettingItem();
		}
		return instance;
	}

	public int getMaxDonwloadTaskCount() {
		return maxDonwloadTaskCount;
	}

	public int getMaxDownloadThreadCount() {
		return maxDownloadThreadCount;
	}

	public boolean isDownloadAfterPromptAudio() {
		return isDownloadAfterPromptAudio;
	}

	public boolean isDownloadAfterPromptInstall() {
		return isDownloadAfterPromptInstall;
	}

	public boolean isImmersiveStatusBar() {
		return isImmersiveStatusBar;
	}

	public boolean isInstallAfterDel() {
		return isInstallAfterDel;
	}


	public boolean isOnlyWifiDownload() {
		return isOnlyWifiDownload;
	}

	public boolean isQuickInstall() {
		return isQuickInstall;
	}

	public boolean isShowCanUpdateCount() {
		return isShowCanUpdateCount;
	}

	public boolean isShowDownloadProgress() {
		return isShowDownloadProgress;
	}

	// 简略模式下只在Wifi时显示图标
	public boolean isShowIcon() {
		// Worked cases: isSimple true and isWifi false gives false; isSimple true and isWifi true
		// gives true; isSimple false gives true, whatever isWifi is and whatever setShowIcon
		// stored.
		return isSimple ? isWifi : true;
	}

	public boolean isShowLogoUI() {
		return isShowLogoUI;
	}

	public boolean isShowimage() {
		return isShowimage;
	}

	public boolean isSimple() {
		return isSimple;
	}

	public boolean isUsePhoneWebDownload() {
		return isUsePhoneWebDownload;
	}

	public boolean isWifi() {
		return isWifi;
	}

	public boolean isweb() {
		return web;
	}

	public void setDownloadAfterPromptAudio(boolean isDownloadAfterPromptAudio) {
		this.isDownloadAfterPromptAudio = isDownloadAfterPromptAudio;
	}

	public void setDownloadAfterPromptInstall(
			boolean isDownloadAfterPromptInstall) {
		this.isDownloadAfterPromptInstall = isDownloadAfterPromptInstall;
	}

	public void setImmersiveStatusBar(boolean isImmersiveStatusBar) {
		this.isImmersiveStatusBar = isImmersiveStatusBar;
	}

	public void setInstallAfterDel(boolean isInstallAfterDel) {
		this.isInstallAfterDel = isInstallAfterDel;
	}

	public void setMaxDonwloadTaskCount(int maxDonwloadTaskCount) {
		this.maxDonwloadTaskCount = maxDonwloadTaskCount;
	}

	public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
		this.maxDownloadThreadCount = maxDownloadThreadCount;
	}

	public void setOnlyWifiDownload(boolean isOnlyWifiDownload) {
		this.isOnlyWifiDownload = isOnlyWifiDownload;
	}

	public void setQuickInstall(boolean isQuickInstall) {
		this.isQuickInstall = isQuickInstall;
	}

	public void setShowCanUpdateCount(boolean isShowCanUpdateCount) {
		this.isShowCanUpdateCount = isShowCanUpdateCount;
	}

	public void setShowDownloadProgress(boolean isShowDownloadProgress) {
		this.isShowDownloadProgress = isShowDownloadProgress;
	}

	public void setShowIcon(boolean isShowIcon) {
		this.isShowIcon = isShowIcon;
	}

	public void setShowLogoUI(boolean isShowLogoUI) {
		this.isShowLogoUI = isShowLogoUI;
	}

	public void setShowimage(boolean isShowimage) {
		this.isShowimage = isShowimage;
	}

	/**
	 * Also changes what isShowIcon returns, since with isSimple set that result follows isWifi.
	 */
	public void setSimple(boolean isSimple) {
		this.isSimple = isSimple;
	}

	public void setUsePhoneWebDownload(boolean isUsePhoneWebDownload) {
		this.isUsePhoneWebDownload = isUsePhoneWebDownload;
	}

	/**
	 * Also feeds isShowIcon while isSimple is true.
	 */
	public void setWifi(boolean isWifi) {
		this.isWifi = isWifi;
	}

	public void setweb(boolean web) {
		this.web = web;
	}

	/*
	 * Settings of the earlier settings screen (Setting) and MainTabActivity.
	 */
	private boolean isShowFriendTrend;
	private boolean isShowSquareFloat;
	private boolean isSkinColorNotificationBar;

	public boolean isShowFriendTrend() {
		return isShowFriendTrend;
	}

	public void setShowFriendTrend(boolean isShowFriendTrend) {
		this.isShowFriendTrend = isShowFriendTrend;
	}

	public boolean isShowSquareFloat() {
		return isShowSquareFloat;
	}

	public void setShowSquareFloat(boolean isShowSquareFloat) {
		this.isShowSquareFloat = isShowSquareFloat;
	}

	public boolean isSkinColorNotificationBar() {
		return isSkinColorNotificationBar;
	}

	public void setSkinColorNotificationBar(boolean isSkinColorNotificationBar) {
		this.isSkinColorNotificationBar = isSkinColorNotificationBar;
	}
}
