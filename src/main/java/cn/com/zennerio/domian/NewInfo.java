/*
 * Serializable bean with four string fields and a Drawable icon, all filled through setters. The
 * class declares no constructor, so every field starts null.
 */
package cn.com.zennerio.domian;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class NewInfo implements Serializable {
	/**
	 * A fixed serial version keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -738265888959292655L;
	private String pname;
	private String purl;
	private String pkname;
	private String pversion;
	private Drawable icon;
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPurl() {
		return purl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getPkname() {
		return pkname;
	}
	public void setPkname(String pkname) {
		this.pkname = pkname;
	}
	public String getPversion() {
		return pversion;
	}
	public void setPversion(String pversion) {
		this.pversion = pversion;
	}
	
	
}
