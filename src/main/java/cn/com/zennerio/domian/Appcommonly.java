/*
 * Item subclass that keeps its own private copies of the common fields and overrides Item's
 * accessors to read and write them. It also adds a long set of String, int and boolean fields,
 * most prefixed yyj, each with a plain getter and setter. Calls made through an Item reference
 * dispatch to these overrides and so use this class's fields. No value is checked or derived, so
 * each field returns exactly what its setter stored, or its default.
 */
package cn.com.zennerio.domian;

import java.util.ArrayList;

public class Appcommonly extends Item{
	private String title;
	private String icon;
	private String lr;
	private String banner;
	private String ID;
	private String appsize;
	private String middle;
	private String name;
	private String packageName;
	private ArrayList<String> icons;
	/**
	 * Starts as an empty string rather than null, so getViewType returns a non-null value even
	 * before setViewType runs; the other reference fields start null.
	 */
	private String viewType = "";
	private String Suburl;
	private String comment;
	private String subviewtype;
	private String subapptype;
	private boolean isApkExist;
	private int num;
	private String yyjid;
	private String yyjtitle;
	private String yyjtime;
	private String yyjsize;
	private String yyjappsize;
	private String yyjcontenttype;
	private String yyjmemberid;
	private String yyjnickname;
	private String yyjparent;
	private String yyjviewcount;
	/**
	 * yyjreplycount and yyjsupportcount are ints that read 0 until set, while yyjviewcount and
	 * yyjfavcount are Strings that stay null until set.
	 */
	private int yyjreplycount;
	private int yyjsupportcount;
	private String yyjfavcount;
	private String yyjcomment;
	private boolean yyjislike;
	private String iappBanner;
	private String scorevalue;
	/**
	 * Read by getisCollectioned and written by setyyjiscollection, so the getter and setter names
	 * do not match.
	 */
	private boolean yyjiscollection;
	private boolean yyjisfav;
	public String getAppsize() {
		return appsize;
	}
	@Override
	public String getID() {
		return ID;
	}
	@Override
	public String getIcon() {
		return icon;
	}
	@Override
	public ArrayList<String> getIcons() {
		return icons;
	}
	@Override
	public String getMiddle() {
		return middle;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public String getPackageName() {
		return packageName;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getViewType() {
		return viewType;
	}
	@Override
	public String getbanner() {
		return banner;
	}
	public String getcomment() {
		return comment;
	}
	public String getiappBanner() {
		return iappBanner;
	}
	/**
	 * Returns yyjiscollection, the field that setyyjiscollection writes.
	 */
	public boolean getisCollectioned() {
		return yyjiscollection;
	}
	public String getlr() {
		return lr;
	}
	/**
	 * Overrides getnum with this class's int num, which is 0 until setnum runs.
	 */
	@Override
	public int getnum() {
		return num;
	}
	public String getscoreValue() {
		return scorevalue;
	}
	public String getsubapptype() {
		return subapptype;
	}
	/**
	 * Returns the capitalized Suburl field, which setsuburl assigns without this because its
	 * parameter is lowercase.
	 */
	@Override
	public String getsuburl() {
		return Suburl;
	}
	public String getsubviewtype() {
		return subviewtype;
	}
	public String getyyjappsize() {
		return yyjappsize;
	}
	public String getyyjcomment() {
		return yyjcomment;
	}
	public String getyyjcontenttype() {
		return yyjcontenttype;
	}
	public String getyyjfavcount() {
		return yyjfavcount;
	}
	public String getyyjid() {
		return yyjid;
	}
	public boolean getyyjisfav() {
		return yyjisfav;
	}
	public String getyyjmemberid() {
		return yyjmemberid;
	}
	public String getyyjnickname() {
		return yyjnickname;
	}
	public String getyyjparent() {
		return yyjparent;
	}
	public int getyyjreplycount() {
		return yyjreplycount;
	}
	public String getyyjsize() {
		return yyjsize;
	}
	public int getyyjsupportcount() {
		return yyjsupportcount;
	}
	public String getyyjtime() {
		return yyjtime;
	}
	public String getyyjtitle() {
		return yyjtitle;
	}
	public String getyyjviewcount() {
		return yyjviewcount;
	}
	/**
	 * Reports false until setApkExist stores true.
	 */
	@Override
	public boolean isApkExist() {
		return isApkExist;
	}
	/**
	 * Overrides islike to report yyjislike, which in this class only setyyjislike writes; no
	 * islike setter is overridden here.
	 */
	@Override
	public boolean islike() {
		return yyjislike;
	}
	@Override
	public void setApkExist(boolean isApkExist) {
		this.isApkExist = isApkExist;
	}
	public void setAppsize(String appsize) {
		this.appsize = appsize;
	}
	/**
	 * The field is ID and the parameter is iD, so the assignment needs no this.
	 */
	@Override
	public void setID(String iD) {
		ID = iD;
	}
	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}
	@Override
	public void setIcons(ArrayList<String> icons) {
		this.icons = icons;
	}
	@Override
	public void setMiddle(String middle) {
		this.middle = middle;
	}
	@Override
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
	@Override
	public void setbanner(String banner) {
		this.banner = banner;
	}
	public void setcomment(String comment) {
		this.comment = comment;
	}
	public void setiappBanner(String iappBanner) {
		this.iappBanner = iappBanner;
	}
	public void setlr(String lr) {
		this.lr = lr;
	}
	/**
	 * Writes the same num that the getnum override returns.
	 */
	@Override
	public void setnum(int num) {
		this.num = num;
	}
	public void setscoreValue(String scorevalue) {
		this.scorevalue = scorevalue;
	}
	public void setsubapptype(String subapptype) {
		this.subapptype = subapptype;
	}
	/**
	 * Writes the capitalized Suburl field read by getsuburl.
	 */
	@Override
	public void setsuburl(String suburl) {
		Suburl = suburl;
	}
	public void setsubviewtype(String subviewtype) {
		this.subviewtype = subviewtype;
	}
	public void setyyjappsize(String yyjappsize) {
		this.yyjappsize = yyjappsize;
	}
	public void setyyjcomment(String yyjcomment) {
		this.yyjcomment = yyjcomment;
	}
	public void setyyjcontenttype(String yyjcontenttype) {
		this.yyjcontenttype = yyjcontenttype;
	}
	public void setyyjfavcount(String yyjfavcount) {
		this.yyjfavcount = yyjfavcount;
	}
	public void setyyjid(String yyjid) {
		this.yyjid = yyjid;
	}
	public void setyyjiscollection(boolean yyjiscollection) {
		this.yyjiscollection = yyjiscollection;
	}
	public void setyyjisfav(boolean yyjisfav) {
		this.yyjisfav = yyjisfav;
	}
	public void setyyjislike(boolean yyjislike) {
		this.yyjislike = yyjislike;
	}
	public void setyyjmemberid(String yyjmemberid) {
		this.yyjmemberid = yyjmemberid;
	}
	public void setyyjnickname(String yyjnickname) {
		this.yyjnickname = yyjnickname;
	}
	public void setyyjparent(String yyjparent) {
		this.yyjparent = yyjparent;
	}
	public void setyyjreplycount(int yyjreplycount) {
		this.yyjreplycount = yyjreplycount;
	}
	public void setyyjsize(String yyjsize) {
		this.yyjsize = yyjsize;
	}
	public void setyyjsupportcount(int yyjsupportcount) {
		this.yyjsupportcount = yyjsupportcount;
	}
	public void setyyjtime(String yyjtime) {
		this.yyjtime = yyjtime;
	}
	public void setyyjtitle(String yyjtitle) {
		this.yyjtitle = yyjtitle;
	}
	public void setyyjviewcount(String yyjviewcount) {
		this.yyjviewcount = yyjviewcount;
	}


}
