/*
 * Holds the data for one tag: a name, a URL, a type, two label texts, flags for deletion, ads and
 * app-list pages, and optional image URLs, titles and an Android Bundle. Getters return the stored
 * references and setters keep the caller's objects, so a change made to a list on either side
 * shows through the Tag.
 */
package cn.com.zennerio.domian;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签
 */
public class Tag implements Serializable {


	/**
	 * A fixed serialization id; changing it breaks reading Tag objects that were serialized with
	 * the old id.
	 */
	private static final long serialVersionUID = -6721508546797592304L;
	/** 广告位的图片 */
	private ArrayList<String> urls;
	/** 图片的文字 */
	private ArrayList<String> titles;
	/**
	 * Kept exactly as handed to setBundle; nothing in this class reads its contents.
	 */
	private Bundle bundle;
	/** 文件地址 */
	private String url;
	/** 名字 */
	private String name;
	private String type;

	/** flag 是否含有广告，如果含有广告不需要进行解析 */
	private boolean isfl;
	/** 红章的文本 */
	private String nameOne;
	/** 标签的文本 */
	private String nameTwo;

	/** 删除的标签 */
	private boolean isDel;

	/** 是否为applist预约/更新/已下载页面 专属标签 */
	private boolean isAppListCollectedPage;

	public Bundle getBundle() {
		return bundle;
	}

	public String getName() {
		return name;
	}

	public String getNameOne() {
		return nameOne;
	}

	public String getNameTwo() {
		return nameTwo;
	}

	public ArrayList<String> getTitles() {
		return titles;
	}

	public String getType() {
		return type;
	}

	/** 取得文件地址 */
	public String getUrl() {
		return url;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}

	public boolean isAppListCollectedPage() {
		return isAppListCollectedPage;
	}

	public boolean isDel() {
		return isDel;
	}

	public boolean isfl() {
		return isfl;
	}

	public void setAppListCollectedPage(boolean isAppListCollectedPage) {
		this.isAppListCollectedPage = isAppListCollectedPage;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public void setDel(boolean isDel) {
		this.isDel = isDel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameOne(String nameOne) {
		this.nameOne = nameOne;
	}

	public void setNameTwo(String nameTwo) {
		this.nameTwo = nameTwo;
	}

	public void setTitles(ArrayList<String> titles) {
		this.titles = titles;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** 设置文件地址 */
	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls;
	}

	public void setfl(boolean isfl) {
		this.isfl = isfl;
	}
}
