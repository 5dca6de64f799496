/*
 * Caches the current user's profile, session id, permissions and unread counters in one shared
 * object reached through getInstance. Login state is not stored as a flag but derived from the
 * session id, so setJsessionID is what moves the object between logged-in and logged-out.
 * resetField clears the session, profile and counters in place on the same object. setUserInfo
 * instead swaps in a different object for every later getInstance call. Setters store values as
 * given, with no checks.
 */
package cn.com.zennerio.domian;

import android.text.TextUtils;

import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

/**
 * 由此类缓存用户信息 比如 昵称 email ID等信息 <br>
 * 采用单例模式
 */
public class SjlyUserInfo {
	/**
	 * Package-private, unlike the other fields, so code in the same package can read or write them
	 * without going through the accessors.
	 */
	boolean bindQQ;
	boolean bindWX;
	private String levelOffset;
	// 最后登录时间
	private String lastLoginTime;
	// 注册时间
	private String registerTime;
	/**
	 * The shared object; getInstance creates it lazily when it is null, and setUserInfo replaces
	 * it outright.
	 */
	private static SjlyUserInfo userInfo;
	// 用户名
	private String name;
	// 用户ID
	private String id;
	private String level;
	// 邮箱
	private String email;
	/**
	 * Independent of isLogined; only setSignined changes it, and resetField leaves it as it is.
	 */
	private boolean isSignined;
	private String jsessionID;
	// 绑定qq的名字
	private String bindQQName = "";
	// 用户昵称
	private String nickName;
	// 用户头像图
	private String headIcon;
	/** 敏感词屏蔽设置 */
	private String shielding;
	// 用户中心顶部图
	private String backgroundIcon;
	// 是否QQ登录的账号
	private boolean isQQUser;
	private String iconState;

	private String yunUserName;

	// 是否可以点评
	private boolean isCanReview = true;
	// 是否可以提交软件
	private boolean isCanPublish = true;
	// 是否可以修改昵称
	private boolean isCanChangeNick = true;

	/**
	 * Default text meaning "no permission", kept until setReviewInfo or setPublishInfo replaces
	 * it; the three permission flags above default to true instead.
	 */
	private String reviewInfo = "没有权限";
	private String publishInfo = "没有权限";

	// 新私信数量
	private int newPrivateMessageCount;
	// 新朋友数量
	private int newFriendCount;
	private int newFriendTrendCount;
	// 新评论数量
	private int newReviewCount;
	// 新@的消息
	private int newAiteCount;
	// 新喜欢数量
	private int newGoodCount;
	// 新发现数量
	private int newDiscoveryCount;
	private int appSize;

	private boolean isCanUploadFile;

	private String isTestUser;

	private String bindWXName="";

	private String bioqian;

	/**
	 * Returns the shared object and creates an empty one only when none is set, including after
	 * setUserInfo(null).
	 */
	public static SjlyUserInfo getInstance() {
		if (userInfo == null) {
			userInfo = new SjlyUserInfo();
		}
		return userInfo;
	}

	/**
	 * A null argument makes the next getInstance call build a fresh empty instance.
	 */
	public static void setUserInfo(SjlyUserInfo userInfo) {
		SjlyUserInfo.userInfo = userInfo;
	}

	public int getAppsize() {
		return appSize;
	}

	public String getBackgroundIcon() {
		return backgroundIcon;
	}

	public String getBindQQName() {
		return bindQQName;
	}

	public String getBindWXName() {
		return bindWXName;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public String getIconState() {
		return iconState;
	}

	public String getId() {
		return id;
	}

	public String getJsessionID() {
		// TextUtils.isEmpty covers both null and zero length, so this never returns null; after
		// resetField, for example, it returns "".
		return TextUtils.isEmpty(jsessionID) ? "" : jsessionID;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelOffset() {
		return levelOffset;
	}

	public String getName() {
		return name;
	}

	public int getNewAiteCount() {
		return newAiteCount;
	}

	public int getNewDiscoveryCount() {
		return newDiscoveryCount;
	}

	public int getNewFriendCount() {
		return newFriendCount;
	}

	public int getNewFriendTrendCount() {
		return newFriendTrendCount;
	}

	public int getNewGoodCount() {
		return newGoodCount;
	}

	public int getNewPrivateMessageCount() {
		return newPrivateMessageCount;
	}

	public int getNewReviewCount() {
		return newReviewCount;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPublishInfo() {
		return publishInfo;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public String getReviewInfo() {
		return reviewInfo;
	}

	public String getYunUserName() {
		return yunUserName;
	}

	public String getbioqian() {
		return bioqian;
	}

	

	public String getisTestUser() {
		return isTestUser;
	}
	
	public String getshielding() {
		return shielding;
	}

	public boolean isBindQQ() {
		return bindQQ;
	}

	public boolean isBindWX() {
		return bindWX;
	}

	public boolean isCanChangeNick() {
		return isCanChangeNick;
	}

	public boolean isCanPublish() {
		return isCanPublish;
	}

	public boolean isCanReview() {
		return isCanReview;
	}

	public boolean isCanUploadFile() {
		return isCanUploadFile;
	}

	public boolean isLogined() {
		// Logged in means the session id, passed through StringUtil.getEmptyStringIfNull, has
		// nonzero length; isSignined and the profile fields play no part.
		return StringUtil.getEmptyStringIfNull(jsessionID).length() > 0;
	}

	public boolean isQQUser() {
		return isQQUser;
	}

	public boolean isSignined() {
		return isSignined;
	}

	/**
	 * Clears the session id, identity, profile images, level data, QQ flags, shielding and all
	 * seven new-item counters, so isLogined becomes false. It leaves bindWX, both bind names,
	 * isSignined, the permission flags and texts, appSize, isCanUploadFile, isTestUser and bioqian
	 * as they were, so those stay on the object until set again.
	 */
	public void resetField() {
		this.jsessionID = null;
		this.name = null;
		this.id = null;
		this.nickName = null;
		this.email = null;
		this.registerTime = null;
		this.lastLoginTime = null;
		this.headIcon = null;
		this.backgroundIcon = null;
		this.level = null;
		this.levelOffset = null;
		this.yunUserName = null;
		this.newReviewCount = 0;
		this.newAiteCount = 0;
		this.newDiscoveryCount = 0;
		this.newPrivateMessageCount = 0;
		this.newGoodCount = 0;
		this.newFriendTrendCount = 0;
		this.newFriendCount = 0;
		this.isQQUser = false;
		this.iconState = null;
		this.shielding = null;
		this.bindQQ = false;
		this.shielding = null;
	}

	public void setAppsize(int appsize) {
		this.appSize = appsize;
	}

	public void setBackgroundIcon(String backgroundIcon) {
		this.backgroundIcon = backgroundIcon;
	}

	public void setBindQQ(boolean isBind) {
		this.bindQQ = isBind;
	}

	public void setBindQQName(String qq) {
		this.bindQQName = qq;
	}

	public void setBindWX(boolean isBind) {
		this.bindWX = isBind;
	}

	public void setBindWXName(String wx) {
		this.bindWXName = wx;
	}

	public void setCanChangeNick(boolean isCanChangeNick) {
		this.isCanChangeNick = isCanChangeNick;
	}

	public void setCanPublish(boolean isCanPublish) {
		this.isCanPublish = isCanPublish;
	}

	public void setCanReview(boolean isCanReview) {
		this.isCanReview = isCanReview;
	}

	public void setCanUploadFile(boolean isCanUploadFile) {
		this.isCanUploadFile = isCanUploadFile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadIcon(String headIcon) {

		this.headIcon = headIcon;
	}

	public void setIconState(String iconState) {
		this.iconState = iconState;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJsessionID(String jsesionID) {
		this.jsessionID = jsesionID;
		// Logs only whether the new id is empty, not the id itself.
		Tools.print("set jsessionid, empty =" + TextUtils.isEmpty(jsesionID));
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelOffset(String levelOffset) {
		this.levelOffset = levelOffset;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewAiteCount(int newAiteCount) {
		this.newAiteCount = newAiteCount;
	}

	public void setNewDiscoveryCount(int newDiscoveryCount) {
		this.newDiscoveryCount = newDiscoveryCount;
	}

	public void setNewFriendCount(int newFriendCount) {
		this.newFriendCount = newFriendCount;
	}

	public void setNewFriendTrendCount(int newFriendTrendCount) {
		this.newFriendTrendCount = newFriendTrendCount;
	}

	public void setNewGoodCount(int newGoodCount) {
		this.newGoodCount = newGoodCount;
	}

	public void setNewPrivateMessageCount(int newPrivateMessageCount) {
		this.newPrivateMessageCount = newPrivateMessageCount;
	}

	public void setNewReviewCount(int newReviewCount) {
		this.newReviewCount = newReviewCount;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPublishInfo(String publishInfo) {
		this.publishInfo = publishInfo;
	}

	public void setQQUser(boolean isQQUser) {
		this.isQQUser = isQQUser;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public void setReviewInfo(String reviewInfo) {
		this.reviewInfo = reviewInfo;
	}

	public void setSignined(boolean isSignined) {
		this.isSignined = isSignined;
	}

	public void setYunUserName(String yunUserName) {
		this.yunUserName = yunUserName;
	}

	public void setbioqian(String bioqian) {
		this.bioqian = bioqian;
	}

	
	public void setisTestUser(String isTestUser) {
		this.isTestUser = isTestUser;
	}

	public void setshielding(String shielding) {
		this.shielding = shielding;
	}
}
