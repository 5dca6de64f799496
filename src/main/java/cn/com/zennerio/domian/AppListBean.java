/*
 * Serializable list-row model that pairs an Item with the counts, titles and flags one row shows.
 * The int counts default to 0 and the flags to false, while every reference field stays null until
 * set.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;
import java.util.ArrayList;

public class AppListBean implements Serializable{
	/**
	 * Fixed so serialized rows stay loadable across builds while the fields stay compatible;
	 * changing it makes Java serialization reject rows written under the old value.
	 */
	private static final long serialVersionUID = -1036228292461906485L;
	
	private boolean isFav;//本地 是否喜欢
    private ArrayList<String> appListIcons;//应用的Icon
    private String appListSubTitle;//应用的子类型
    private int supportcount;//赞的数目
    private int favcount;//喜欢的数目
    private String type;
    private String memberId;//发布的会员编号
    private Item item;//应用基本信息
    /**
     * The field starts with a capital I, so setItemid writes it without this, because its
     * parameter itemid differs in case.
     */
    private String Itemid;//评论、讨论的基类ItemID
    private String appListTitle;//应用的名字
    private String contentType; 
    private String comment;
    private boolean islike;
    
    public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public ArrayList<String> getAppListIcons() {
		return appListIcons;
	}
	public String getAppListSubTitle() {
		return appListSubTitle;
	}
	public String getAppListTitle() {
		return appListTitle;
	}
	public String getContentType() {
		return contentType;
	}
	public int getFavcount() {
		return favcount;
	}
	public Item getItem() {
		return item;
	}
	public String getItemid() {
		return Itemid;
	}
	public String getMemberId() {
		return memberId;
	}
	public int getSupportcount() {
		return supportcount;
	}
	public String getType() {
		return type;
	}
	public boolean isFav() {
		return isFav;
	}
	/**
	 * Read here and written by setIslike; isFav and setFav pair with the separate isFav field.
	 */
	public boolean islike() {
		return islike;
	}  
	public void setAppListIcons(ArrayList<String> appListIcons) {
		this.appListIcons = appListIcons;
	}
	public void setAppListSubTitle(String appListSubTitle) {
		this.appListSubTitle = appListSubTitle;
	}
	public void setAppListTitle(String appListTitle) {
		this.appListTitle = appListTitle;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}
	public void setFavcount(int favcount) {
		this.favcount = favcount;
	}
	public void setIslike(boolean islike) {
		this.islike = islike;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public void setItemid(String itemid) {
		Itemid = itemid;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setSupportcount(int supportcount) {
		this.supportcount = supportcount;
	}
	public void setType(String type) {
		this.type = type;
	}
}
