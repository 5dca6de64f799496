/*
 * Holds details fetched for one web item: title, link, browse address, update log, minimum SDK and
 * a permission list, which getLevelPersission filters by level.
 */
package cn.com.zennerio.domian;

import java.util.ArrayList;

/**
 * 获取的网络URL对象
 */
public class URL {
	
	public String getBrowse() {
		return browse;
	}
	/**
	 * 根据等级得到权限
	 */
	public ArrayList<Persission> getLevelPersission(int level) {
		// Builds a new list of the entries whose getLevel() equals the argument, in their original
		// order. For levels 1, 2, 1, a request for 1 yields the first and third entries. No match
		// gives an empty list. If setPermissions was never called, the loop throws
		// NullPointerException.
		ArrayList<Persission> p = new ArrayList<Persission>();
		for (Persission p1 : persissions) {
			if (p1.getLevel() == level) {
				p.add(p1);
			}
		}
		return p;
	}
	public String getLink() {
		return link;
	}
	public int getMinSDk() {
		return minSDk;
	}
	public ArrayList<Persission> getPermissions() {
		return persissions;
	}
	public String getTitle() {
		return title;
	}
	public String getUpdateLog() {
		return updateLog;
	}
	/**网页标题**/
	private String title;
	/**链接地址**/
	private String link;
	/**网页地址**/
	private String browse;
	/**更新日志**/
	private String updateLog;
	/**支持最小的SDK**/
	private int minSDk;
	/**权限列表**/
	private ArrayList<Persission> persissions;
	public void setBrowse(String browse) {
		this.browse = browse;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setMinSDk(int minSDk) {
		this.minSDk = minSDk;
	}
	public void setPermissions(ArrayList<Persission> persissions) {
		this.persissions = persissions;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	
	
}
