/*
 * Holds a sort name and its URL as two strings, set and read through plain accessors, with null as
 * the only default.
 */
package cn.com.zennerio.domian;

/**
 * 存储列表页面信息
 */

public class Sort {

	private String sortName;
	private String sortUrl;

	public String getSortName() {
		return sortName;
	}

	public String getSortUrl() {
		return sortUrl;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public void setSortUrl(String sortUrl) {
		this.sortUrl = sortUrl;
	}

}
