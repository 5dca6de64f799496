/*
 * Serializable holder for what one app's detail view carries. Most values are Strings, including
 * reviewcount, favCount, versioncode and ratingValue, alongside a few boolean flags, an int for
 * the user's own rating, several lists, and nested WrapInfo, Introduce and DownloadUrl objects. It
 * does no parsing or checking: a loader fills it through the setters and screens read it back, and
 * every reference field stays null until set. Lists are stored and returned as the very objects
 * passed in, so changing a returned list changes this detail too.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;
import java.util.ArrayList;

public class AppDetail implements Serializable{

	/**
	 * 应用的详情
	 */
    private String errorInfo;
    private String name;
    private String versionname;
    private String versioncode;
    private String reviewcount;
    /**
     * Read with isscoreState and written with setscoreState; the lowercase s is part of both
     * accessor names.
     */
    private boolean scoreState;
    private String scoreInfo;
    private String packageName;
    private String baseInfo;
    private ArrayList<String> pics;
    private String lineinfo;
    private String favInfo;
    private String favCount;
    /**
     * Starts false when never set, like isCollectioned; the accessors isRated and setRated drop
     * the field's is prefix.
     */
    private boolean isRated; 
    /**
     * An int, unlike the String ratingValue, so it reads 0 until setMyRatingValue runs.
     */
    private int myRatingValue;
    private boolean isCollectioned;
    private String ratingValue;
    /**
     * None of these lists is checked against the others for size, so code that indexes one list by
     * another's position must check each size itself.
     */
    private ArrayList<String> smallPics;
    private ArrayList<String> sharepics;
    private ArrayList<Boolean> horizontals;    
    private ArrayList<String> sharepn;
    private ArrayList<String> picSizes; 
    private String wechatUrl;
    private String icon;
    private String apptype;
    private String yunurl;
    /**
     * The field is uppercase and setID's parameter is iD, so the parameter does not shadow it and
     * the assignment needs no this.
     */
    private String ID;
    private String relativeCommunityCount;
    private WrapInfo wrapInfo;
    private ArrayList<Introduce> introduces;
    /**
     * The field is capitalized, so setDownloadUrls can write it without this, because its
     * parameter downloadUrls differs in case.
     */
    private ArrayList<DownloadUrl> DownloadUrls;
    
	public String getApptype() {
		return apptype;
	}
	public String getBaseInfo() {
		return baseInfo;
	}
	public ArrayList<DownloadUrl> getDownloadUrls() {
		return DownloadUrls;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public String getFavCount() {
		return favCount;
	}
	public String getFavInfo() {
		return favInfo;
	}
	public ArrayList<Boolean> getHorizontals() {
		return horizontals;
	}
	public String getID() {
		return ID;
	}
	public String getIcon() {
		return icon;
	}
	public ArrayList<Introduce> getIntroduces() {
		return introduces;
	}
	public String getLineinfo() {
		return lineinfo;
	}
	public int getMyRatingValue() {
		return myRatingValue;
	}
	public String getName() {
		return name;
	}
	public String getPackageName() {
		return packageName;
	}
	public ArrayList<String> getPicSizes() {
		return picSizes;
	}
	public ArrayList<String> getPics() {
		return pics;
	}
	public String getRatingValue() {
		return ratingValue;
	}
	
	public String getRelativeCommunityCount() {
		return relativeCommunityCount;
	}
	public String getReviewcount() {
		return reviewcount;
	}
	public String getScoreInfo() {
		return scoreInfo;
	}
	/**
	 * Lowercase accessor names such as getsharepics, getsharepn, getwechaturl and getyunurl must
	 * be called as written, even though some fields keep their own casing.
	 */
	public ArrayList<String> getsharepics() {
		return sharepics;
	}
	public ArrayList<String> getsharepn() {
		return sharepn;
	}
	public ArrayList<String> getSmallPics() {
		return smallPics;
	}
	public String getVersioncode() {
		return versioncode;
	}
	public String getVersionname() {
		return versionname;
	}
	public String getwechaturl() {
		return wechatUrl;
	}
	public WrapInfo getWrapInfo() {
		return wrapInfo;
	}
	public String getyunurl() {
		return yunurl;
	}
	public boolean isCollectioned() {
		return isCollectioned;
	}
	public boolean isRated() {
		return isRated;
	}
	public boolean isscoreState() {
		return scoreState;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public void setBaseInfo(String baseInfo) {
		this.baseInfo = baseInfo;
	}
	public void setCollectioned(boolean isCollectioned) {
		this.isCollectioned = isCollectioned;
	}
	public void setDownloadUrls(ArrayList<DownloadUrl> downloadUrls) {
		DownloadUrls = downloadUrls;
	}
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	public void setFavCount(String favCount) {
		this.favCount = favCount;
	}
	public void setFavInfo(String favInfo) {
		this.favInfo = favInfo;
	}
	public void setHorizontals(ArrayList<Boolean> horizontals) {
		this.horizontals = horizontals;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIntroduces(ArrayList<Introduce> introduces) {
		this.introduces = introduces;
	}
	public void setLineinfo(String lineinfo) {
		this.lineinfo = lineinfo;
	}
	public void setMyRatingValue(int myRatingValue) {
		this.myRatingValue = myRatingValue;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPicSizes(ArrayList<String> picSizes) {
		this.picSizes = picSizes;
	}
	public void setPics(ArrayList<String> pics) {
		this.pics = pics;
	}
	public void setRated(boolean isRated) {
		this.isRated = isRated;
	}
	public void setRatingValue(String ratingValue) {
		this.ratingValue = ratingValue;
	}
	public void setRelativeCommunityCount(String relativeCommunityCount) {
		this.relativeCommunityCount = relativeCommunityCount;
	}
	public void setReviewcount(String reviewcount) {
		this.reviewcount = reviewcount;
	}
	public void setscoreState(boolean scoreState) {
		this.scoreState = scoreState;
	}
	public void setScoreInfo(String scoreInfo) {
		this.scoreInfo = scoreInfo;
	}
	public void setsharepics(ArrayList<String> sharepics) {
		this.sharepics = sharepics;
	}
	public void setsharepn(ArrayList<String> sharepn) {
		this.sharepn = sharepn;
	}
	public void setSmallPics(ArrayList<String> smallPics) {
		this.smallPics = smallPics;
	}
	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}
	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}
	public void setwechaturl(String wechatUrl) {
		this.wechatUrl = wechatUrl;
	}
	public void setWrapInfo(WrapInfo wrapInfo) {
		this.wrapInfo = wrapInfo;
	}
	public void setyunurl(String yunurl) {
		this.yunurl = yunurl;
	}

}
