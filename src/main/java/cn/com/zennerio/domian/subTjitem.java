/*
 * Serializable holder of the string data for one list item. It carries a title, type, ID, sub-URL,
 * view type, a single icon or a list of icons, middle text, package name, comment and score, with
 * plain getters and setters.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any field change
 * breaks earlier serialized data.
 */
public class subTjitem implements Serializable {
	private String title;  
	private String appType;  
	private String ID;  
	private String Suburl;  
	private String viewType;  
	private String icon; 
	/**
	 * Public, so it can be changed without setIcons; getIcons returns the same list.
	 */
	public ArrayList<String> icons;
	private String middle;
	private String packageName;
	private String comment;
	
	/**
	 * The score is kept as a string; no parsing happens here.
	 */
	private String scorevalue;
 
    
    public String getAppType() {
		return appType;
	}
    
    public String getID() {
		return ID;
	}
    
    //专题里的图标
    public String getIcon(){
    	return icon;
    }
    
    //合集里的图标
    public ArrayList<String> getIcons(){
    	return icons;
    }
    
    public String getMiddle(){
    	return middle;
    }
    
    public String getPackageName(){
    	return packageName;
    }
	public String getTitle() {
		return title;
	}

	public String getViewType() {
		return viewType;
	}
	
	public String getcomment() {
		return comment;
	}

	public String getscoreValue() {
		return scorevalue;
	}
	
	/**
	 * Accessor names here use a different case from their fields, such as getsuburl for Suburl and
	 * getscoreValue for scorevalue.
	 */
	public String getsuburl() {
		return Suburl;
	}

	
    public void setAppType(String appType) {
		this.appType = appType;
	}
    public void setID(String id) {
		this.ID = id;
	}
    public void setIcon(String icon) {
		this.icon = icon;
	}
    //合集
    public void setIcons(ArrayList<String> icons) {
		this.icons = icons;
	}
    
    public void setMiddle(String middle) {
		this.middle = middle;
	}
    
    public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
    
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
	
	public void setcomment(String comment) {
		this.comment = comment;
	}

	public void setscoreValue(String scorevalue) {
		this.scorevalue = scorevalue;
	}
	
	public void setsuburl(String suburl) {
		 this.Suburl = suburl;
	}
}
