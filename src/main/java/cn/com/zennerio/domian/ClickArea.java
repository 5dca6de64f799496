/*
 * Holds one clickable region: a type, a start and end offset pair, a second startlj and endlj pair
 * with its sublianjie string, and the identifiers packageName, softid, apptype, subType and
 * subContent. Each member only reads or writes its field. It is Serializable so a region can be
 * passed whole.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;

public class ClickArea implements Serializable {
	/**
	 * Plain ints; no range of values is fixed by this class.
	 */
	private int type;
	/**
	 * Stored as given; nothing enforces start <= end or any relation to the text they index.
	 */
	private int start;
	private int end;
	private String packageName;
	private String softid;
	private String apptype;
	private int subType;
	private String subContent;
	private String sublianjie;
	/**
	 * A second offset pair, independent of start and end, read and written only through its own
	 * accessors.
	 */
	private int startlj;
	private int endlj;

	public int getEnd() {
		return end;
	}

	public int getEndlj() {
		return endlj;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getStart() {
		return start;
	}

	public int getStartlj() {
		return startlj;
	}

	public String getSubContent() {
		return subContent;
	}

	public int getSubType() {
		return subType;
	}

	public int getType() {
		return type;
	}

	public String getapptype() {
		return apptype;
	}

	public String getsoftid() {
		return softid;
	}

	public String getsublianjie() {
		return sublianjie;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setEndlj(int endlj) {
		this.endlj = endlj;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setStartlj(int startlj) {
		this.startlj = startlj;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setapptype(String apptype) {
		this.apptype = apptype;
	}

	public void setsoftid(String softid) {
		this.softid = softid;
	}

	public void setsublianjie(String sublianjie) {
		this.sublianjie = sublianjie;
	}

}
