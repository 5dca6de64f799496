/*
 * Holds one application's record: install data, versions, download and update details, the text
 * shown for it and several flags and int visibility values for its list row. Nearly every member
 * reads or writes one field with no checks. Three getters do more: getLastVisable and
 * getSaveVisable turn field contents into View.GONE or View.VISIBLE, and getVersion swaps a null
 * version for an empty string. The class is Serializable, so a record can be passed whole between
 * components.
 */
package cn.com.zennerio.domian;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.Serializable;

public class ApplicationItemInfo implements Serializable{

	/**
	 * Fixed serialization id, so a stored or passed instance is read back only by a class carrying
	 * this same value.
	 */
	private static final long serialVersionUID = -738265888959292655L;

	// 下载的文件的大小
	private long fileSize;

	// app的版本
	private String version;
	// 版本号
	private int versionCode;
	/**
	 * Free-form strings; no format is checked on set.
	 */
	private String appType;
	private String webUrl;
	private String log;
	// 是否已经有更新
	private boolean updateFlag = false;
	/**
	 * Holds whatever int the caller sets; nothing here limits it to View constants.
	 */
	private int OverPassVisable;

	// 安装软件的权限
	private String[] permissions;

	// 该应用程序的md5值
	private String md5;

	/**
	 * Defaults to "" rather than null, so getSaveVisable has a value to compare against until
	 * setSaveSize(null) is called.
	 */
	private String saveSize = "";
	private String fileUrl;

	// 更新包的大小
	private int updateFileSize = 0;

	// 更新包的时间
	private String updateFileDate = "";

	// 更新包的时间颜色
	private boolean updateDateColor = false;

	// 更新包的文本
	private String updateText = "";

	// 是否记录更多
	private boolean logMore;

	/**
	 * Stored as given; nothing here derives it from name or pinyin.
	 */
	private String sortLetters; // 显示数据拼音的首字母
	/**
	 * Like Visable and OverPassVisable, an int set from outside and returned unchanged.
	 */
	private int ReviewVisable;

	/**
	 * Written through setTime, which also returns the stored value.
	 */
	private long time;
	private boolean Urgemore;

	private int Visable;

	private String lastversion;
	private String lastSize;
	private boolean ReviewEnable;

	// 排列单选的字段
	private boolean isSelected;
	// 应用的简介
	private String introduce;

	private String ID;
	// 该应用程序所占的大小
	private String appsize;
	private Drawable icon;
	/**
	 * Starts as "", so getPinyin returns a non-null string until a caller sets null.
	 */
	private String pinyin = "";
	private String packageName;
	private String name;
	private String stringIcon;

	private boolean shoulu;

	// 应用时间
	private String appdate;

	// 是否是系统的 true:是
	private boolean isSysApp;
	// 应用的路径
	private String sourceDir;

	public String getAppDate() {
		return appdate;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppsize() {
		return appsize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getID() {
		return ID;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getLastSize() {
		return lastSize;
	}

	public String getLastVersion() {
		return lastversion;
	}

	/**
	 * Returns GONE when lastversion is the empty string and VISIBLE otherwise: "" gives GONE,
	 * "2.1" gives VISIBLE. lastversion must have been set to a non-null string before this is
	 * called.
	 */
	public int getLastVisable() {
		if (lastversion.length() == 0) {
			return View.GONE;
		} else {
			return View.VISIBLE;
		}
	}

	public String getLog() {
		return log;
	}

	public String getMD5() {
		return md5;
	}

	public String getName() {
		return name;
	}

	public int getOverPassVisable() {
		return OverPassVisable;
	}

	public String getPackageName() {
		return packageName;
	}

	public String[] getPermissions() {
		return permissions;
	}

	public String getPinyin() {
		return pinyin;
	}

	public boolean getReviewEnable() {
		return ReviewEnable;
	}

	public int getReviewVisable() {
		return ReviewVisable;
	}

	public String getSaveSize() {
		return saveSize;
	}

	/**
	 * Returns GONE when there is no lastSize or it equals saveSize, VISIBLE otherwise. With
	 * lastSize "12M" and saveSize "12M" it gives GONE; with lastSize "12M" and the default
	 * saveSize "" it gives VISIBLE. The equals call is made on lastSize, so a null saveSize with a
	 * non-null lastSize gives VISIBLE.
	 */
	public int getSaveVisable() {
		if (lastSize == null || lastSize.equals(saveSize)) {
			return View.GONE;
		} else {
			return View.VISIBLE;
		}
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public String getStringIcon() {
		return stringIcon;
	}

	public long getTime() {
		return time;
	}

	public String getUpdateFileDate() {
		return updateFileDate;
	}

	// 更新包的大小
	public int getUpdateFileSize() {
		return updateFileSize;
	}

	// 更新包的文本
	public String getUpdateText() {
		return updateText;
	}

	/**
	 * Writes "" back into the field when it is null, so this call and every later read, including
	 * serialization, see an empty string instead of null.
	 */
	public String getVersion() {
		if (version == null) {
			version = "";
		}
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public int getVisable() {
		return Visable;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public boolean isLogMore() {
		return logMore;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isSysApp() {
		return isSysApp;
	}

	// 更新包的时间颜色
	public boolean isUpdateDateColor() {
		return updateDateColor;
	}

	// 是否已经有更新
	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public boolean isUrgemore() {
		return Urgemore;
	}

	public boolean isshoulu() {
		return shoulu;
	}

	/**
	 * Writes the appdate field read by getAppDate.
	 */
	public void setAppDate(String time) {
		appdate = time;
	}

	public void setAppType(String type) {
		appType = type;
	}

	public void setAppsize(String appsize) {
		this.appsize = appsize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileUrl(String url) {
		fileUrl = url;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIntroduce(String str) {
		introduce = str;
	}

	/**
	 * Feeds getSaveVisable, together with setSaveSize.
	 */
	public void setLastSize(String lastSize) {
		this.lastSize = lastSize;
	}

	/**
	 * Feeds getLastVisable; passing null here leaves that getter with no string to measure.
	 */
	public void setLastVersion(String lastVersion) {
		lastversion = lastVersion;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setLogMore(boolean flag) {
		logMore = flag;
	}

	public void setMD5(String md5) {
		this.md5 = md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOverPassVisable(int overPassVisable) {
		OverPassVisable = overPassVisable;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Keeps the caller's array as is; later changes the caller makes to that array show through
	 * getPermissions.
	 */
	public void setPermissions(String[] permissions) {
		this.permissions = permissions;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setReviewEnable(boolean flag) {
		ReviewEnable = flag;
	}

	public void setReviewVisable(int reviewVisable) {
		ReviewVisable = reviewVisable;
	}

	public void setSaveSize(String saveSize) {
		this.saveSize = saveSize;
	}

	public void setSelected(boolean flag) {
		isSelected = flag;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public void setStringIcon(String stringIcon) {
		this.stringIcon = stringIcon;
	}

	public void setSysApp(boolean isSysApp) {
		this.isSysApp = isSysApp;
	}

	/**
	 * Returns the value it stored, so a caller can set and use the time in one expression.
	 */
	public long setTime(long time) {
		this.time = time;
		return time;
	}

	// 更新包的时间颜色
	public void setUpdateDateColor(boolean updateDateColor) {
		this.updateDateColor = updateDateColor;
	}

	// 更新包的时间
	public void setUpdateFileDate(String updateFileDate) {
		this.updateFileDate = updateFileDate;
	}

	// 更新包的大小
	public void setUpdateFileSize(int updateFileSize) {
		this.updateFileSize = updateFileSize;
	}

	// 是否已经有更新
	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}

	public void setUrgemore(boolean flag) {
		Urgemore = flag;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVisable(int visable) {
		Visable = visable;
	}

	public void setWebUrl(String WebUrl) {
		webUrl = WebUrl;
	}

	/**
	 * Sets the flag read by isshoulu.
	 */
	public void setshoulu(boolean flag) {
		shoulu = flag;
	}
}
