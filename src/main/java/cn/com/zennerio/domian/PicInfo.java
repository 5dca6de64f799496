/*
 * Bundles an image URL, its decoded Bitmap, an int position and a directory File. The only
 * constructor takes all four values at once, so there is no empty instance to fill in later.
 */
package cn.com.zennerio.domian;

import android.graphics.Bitmap;

import java.io.File;

public class PicInfo{
	private String url;
	private Bitmap bm;
	private int position;
	private File dir;
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Bitmap getBm() {
		return bm;
	}
	public void setBm(Bitmap bm) {
		this.bm = bm;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public File getDir() {
		return dir;
	}
	public void setDir(File dir) {
		this.dir = dir;
	}
	public PicInfo(String url, Bitmap bm, int position, File dir) {
		super();
		this.url = url;
		this.bm = bm;
		this.position = position;
		this.dir = dir;
	}
	
	
}
