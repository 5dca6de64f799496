/*
 * Maps WebView load failures to bundled asset pages. Error code -2 gets its own page and every
 * other code gets the generic one; titles containing 404 or 500 servlet text, in any case, get
 * matching pages, and all other titles give an empty string.
 */
package cn.com.zennerio.utils;

public class WebViewUtil {
	
	public static String getUrlByErroCode(int errorCode){
		String url = "file:///android_asset/html/error.html";
		if(errorCode == -2){
			url = "file:///android_asset/html/error_2.html";
		}
		return url;
	}

	
	public static String getUrlByTitle(String title){
		String url = "";
		title = title.toLowerCase();
		if(title.indexOf("404 not found")!=-1){
			url = "file:///android_asset/html/404.html";
		}else if(title.indexOf("500 servlet exception")!=-1){
			url = "file:///android_asset/html/error.html";
		}
		return url;
	}
	
}
