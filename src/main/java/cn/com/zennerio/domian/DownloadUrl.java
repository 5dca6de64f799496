package cn.com.zennerio.domian;

import java.io.Serializable;

/**
 * Serializable holder for one download entry. Every field is a String, including minsdk, and all
 * fields stay null until set.
 */
public class DownloadUrl implements Serializable {
	private String md5;
	private String minsdk;
	private String more;
	private String packageName;
	private String urlAdress;
	private String urlname;
	private String urltype;
	private String yunurl;

	/**
	 * @return the md5
	 */
	public String getMd5() {
		return md5;
	}

	public String getMinsdk() {
		return minsdk;
	}

	/**
	 * @return the more
	 */
	public String getMore() {
		return more;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the urlAdress
	 */
	public String getUrlAdress() {
		return urlAdress;
	}

	/**
	 * @return the urlname
	 */
	public String getUrlname() {
		return urlname;
	}

	/**
	 * @return the urltype
	 */
	public String getUrltype() {
		return urltype;
	}

	/**
	 * The lower-case names getyunurl and setyunurl are the accessors for yunurl as they stand.
	 */
	public String getyunurl() {
		return yunurl;
	}

	/**
	 * @param md5
	 *            the md5 to set
	 */
	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * minsdk is kept as text, so it has to be converted before any numeric comparison.
	 */
	public void setMinsdk(String minsdk) {
		this.minsdk = minsdk;
	}

	/**
	 * @param more
	 *            the more to set
	 */
	public void setMore(String more) {
		this.more = more;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @param urlAdress
	 *            the urlAdress to set
	 */
	public void setUrlAdress(String urlAdress) {
		this.urlAdress = urlAdress;
	}

	/**
	 * @param urlname
	 *            the urlname to set
	 */
	public void setUrlname(String urlname) {
		this.urlname = urlname;
	}

	/**
	 * @param urltype
	 *            the urltype to set
	 */
	public void setUrltype(String urltype) {
		this.urltype = urltype;
	}

	public void setyunurl(String url) {
		yunurl = url;
	}
}
