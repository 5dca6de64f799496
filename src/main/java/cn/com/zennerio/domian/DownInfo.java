/*
 * Integer status codes 1 through 14 for download states, implicitly public static final as
 * interface fields.
 */
package cn.com.zennerio.domian;

public interface DownInfo {
	public int NETERROR = 1;
	public int FILEISEXSIT = 2;
	public int DOWNLOADING = 3;
	public int NOSUCCESS = 4;
	public int NOSTART = 5;
	public int OVERNUM = 6;
	public int WAIT = 7;
	public int PAUSE = 8;
	public int DOWNLOADS = 9;
	public int SUCCESS = 10;
	public int DEL = 11;
	public int ERROR = 12;
	public int DECODING = 13;
	public int START_DECODE = 14;
}
