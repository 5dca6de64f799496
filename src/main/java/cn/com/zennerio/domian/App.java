/*
 * Serializable bean of seven String fields describing one app, with a no-argument constructor and
 * one plain getter and setter per field. Nothing is validated or defaulted, so each field is null
 * until its setter runs. The appSize field is reached through getAppsize and setAppsize, whose
 * casing differs from the field's.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;

public class App implements Serializable{
	
	private String appType;
	private String appname;
	private String appSize;	
	private String appurl;
	private String appicon;
	private String downurl;
	private String id;
	public App() {
	}
	
	
	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}



	public String getAppicon() {
		return appicon;
	}



	public void setAppicon(String appicon) {
		this.appicon = appicon;
	}



	public String getAppname() {
		return appname;
	}



	public void setAppname(String appname) {
		this.appname = appname;
	}



	public String getAppsize() {
		return appSize;
	}



	public void setAppsize(String appsize) {
		this.appSize = appsize;
	}



	public String getAppurl() {
		return appurl;
	}



	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}



	public String getDownurl() {
		return downurl;
	}



	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	
	

	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}
}
