/*
 * Keeps a persistent index of downloaded APK files in the "apkfile" shared preferences, keyed by
 * storage path, plus an in-memory list that every lookup uses. Each value packs md5, package name,
 * apk name, icon path and signature joined by "=>". Reads call getDownList, which rebuilds the
 * list from preferences while the static m_dirty flag is set. Writes commit to preferences first,
 * then patch the list or raise the flag. setContext must be called first, because init needs the
 * context.
 */
package cn.com.zennerio.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalFileDB {
	private static LocalFileDB instance = new LocalFileDB();
	/**
	 * True means the list may not match preferences and must be reloaded; it starts true so the
	 * first read loads.
	 */
	private static boolean m_dirty = true;
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	 private  ArrayList<APKFileInfo> DownCacheList = new ArrayList<APKFileInfo>();
	 /**
	  * Positions of each field in a stored value after splitting on "=>", in the same order save
	  * writes them.
	  */
	 private int Num_md5 = 0;
	 private int Num_packageID = 1;
	 private int Num_apkName = 2;
	 private int Num_apkIcon = 3;
	 private int Num_singatrue = 4;
 
	/**
	 * Loads first so a dirty list is rebuilt before it is patched, then replaces any entry with
	 * the same path, ignoring case.
	 */
	private void addList(APKFileInfo info) {
		this.getDownList();
		if (DownCacheList != null) {
			for (int i = 0; i < DownCacheList.size(); i++) {
				APKFileInfo temp = DownCacheList.get(i);
				if (temp != null && temp.getPpath() != null && temp.getPpath().equalsIgnoreCase(info.getPpath())) {
					// Stepping back keeps the element that slid into slot i from being skipped.
					DownCacheList.remove(temp); i--;
				}
			}
			if (DownCacheList != null)
				DownCacheList.add(info);
		}
	}
	/**
	 * Removes every cached entry whose ppath equals the argument, ignoring case.
	 */
	private void delList(String md5) {
		this.getDownList();
		if (DownCacheList != null) {
			for (int i = 0; i < DownCacheList.size(); i++) {
				APKFileInfo info = DownCacheList.get(i);
				if (info != null && info.getPpath() != null && info.getPpath().equalsIgnoreCase(md5)) {
					 
					DownCacheList.remove(info);
					i--;
				}
			}
		}
	}
	  
	public static LocalFileDB getInstance() {
		return instance;
	}
	/**
	 * Preferences are updated before the cache; a null or empty path changes nothing.
	 */
	public synchronized void delete(String ppath){
		this.init();
		if (ppath != null && ppath.length() > 0){
			this.editor.remove(ppath);
    		this.editor.commit();  
    		delList(ppath);
    	}
	}
	public synchronized void deleteAll(){
		this.init();
		this.editor.clear();
		this.editor.commit();  
		// The list is not cleared here; the flag makes the next read reload it from the now empty
		// preferences.
		m_dirty = true;
	}
	
	/**
	 * The loop does not stop at a match, so among entries with the same path ignoring case the
	 * last one wins; null when none matches.
	 */
	public synchronized APKFileInfo getAPKFileInfo(String ppath){
		ppath = StringUtil.getEmptyStringIfNull(ppath);
		APKFileInfo id = null;
		this.getDownList();
		if (DownCacheList != null) {
			for (int i = 0; i < DownCacheList.size(); i++) {
				APKFileInfo info = DownCacheList.get(i);
				if (info != null && info.getPpath() != null && info.getPpath().equalsIgnoreCase(ppath)) {
					 id = info ;
				}
			}
		}
		return id;
	} 
	public synchronized APKFileInfo getAPKFileInfoByMD5(String md5){
		md5 = StringUtil.getEmptyStringIfNull(md5);
	    APKFileInfo id = null;
	    this.getDownList();
	    // An empty md5 returns null without scanning.
	    if (DownCacheList != null && md5.length() >0) {
	    	for (int i = 0; i < DownCacheList.size(); i++) {
	    		APKFileInfo info = DownCacheList.get(i);
	    		if (info != null && info.getMD5() != null && info.getMD5().equalsIgnoreCase(md5)) {
	    			id = info ;
	    		}
	    	}
	    }
	    return id;
	}
	
	  /**
	   * Returns the internal list itself, not a copy.
	   */
	  public  synchronized ArrayList<APKFileInfo> getDownList() {
		 
	    	if (LocalFileDB.m_dirty) {
	    		try{
		    		this.init(); 
		    		DownCacheList.clear();
		    		Map<String, String> map = new LinkedHashMap<String,String>();
		    		map = (Map<String, String>) this.preferences.getAll();
		    		// 获取数据
		    		for (Map.Entry entry : map.entrySet()) {
		    			APKFileInfo info1 = parseStringValue((String) entry.getValue());
		    			if (info1 != null) {
		    				info1.setPpath((String) entry.getKey());
		    				DownCacheList.add(info1);
		    			}
		    		}
		    		// Reached only after a full load; an exception skips it, so the next call
		    		// loads again.
		    		m_dirty = false;
	    		} catch (Exception e) {
	    		}
	    	}
	    	return DownCacheList;
	  }

	/**
	 * Same last-match rule as getAPKFileInfo; returns an empty string when nothing matches.
	 */
	public synchronized String getMD5(String ppath){
		ppath = StringUtil.getEmptyStringIfNull(ppath);
	    String id = "";
	    this.getDownList();
	    if (DownCacheList != null) {
	    	for (int i = 0; i < DownCacheList.size(); i++) {
	    		 APKFileInfo info = DownCacheList.get(i);
	    		if (info != null && info.getPpath() != null && info.getPpath().equalsIgnoreCase(ppath)) {
	    			id = info.getMD5() ;
	    		}
	    	}
	    }
	     return id;
	}
	
	  public synchronized String getPath(String md5) {
		    md5 = StringUtil.getEmptyStringIfNull(md5);
		    String id = "";
		    getDownList();
		    if ((this.DownCacheList != null) && (md5.length() > 0)){
		      for (int i = 0; i < this.DownCacheList.size(); i++) {
		        APKFileInfo info = (APKFileInfo)this.DownCacheList.get(i);
		        if ((info != null) && (info.getMD5() != null) && (info.getMD5().equalsIgnoreCase(md5))) {
		          id = info.getPpath();
		        }
		      }
		    }
		    return id;
		  }
	
	/**
	 * Opens the preferences and editor once and reuses them.
	 */
	public void init(){
		 if (this.preferences == null) {
		      this.preferences = context.getSharedPreferences("apkfile", 32768);
		    }
		    if (this.editor == null) {
		      this.editor = context.getSharedPreferences("apkfile", 32768).edit();
		    } 
	}
	
	  /**
	   * String.split drops trailing empty pieces, so "abc=>pkg=>=>=>" gives two pieces and only
	   * md5 and package name are set. A value made only of separators, which save writes when
	   * every field is empty, gives no pieces and returns null. Pieces past the fifth are ignored,
	   * and a field containing "=>" shifts the ones after it.
	   */
	  public APKFileInfo parseStringValue(String vString) {
		    APKFileInfo result = null;
		    String[] strValues = vString.split("=>");
		    if (strValues.length > 0) {
		      result = new APKFileInfo();
		    }
		    for (int i = 0; i < strValues.length; i++) {
		      if (i == this.Num_md5) {
		        result.setMD5(strValues[i]);
		      } else if (i == this.Num_packageID) {
		        result.setPackageName(strValues[i]);
		      } else if (i == this.Num_apkName) {
		        result.setName(strValues[i]);
		      } else if (i == this.Num_apkIcon) {
		        result.setIconpath(strValues[i]);
		      } else if (i == this.Num_singatrue) {
		        result.setApksign(strValues[i]);
		      }
		    }
		    return result;
		  }
	/**
	 * Null fields become empty strings before packing; ppath is used as the key unchanged.
	 */
	public synchronized void save(String ppath,String md5,String packageID,String apkName, String apkIcon, String apksign){
    	this.init();
		 md5 = StringUtil.getEmptyStringIfNull(md5);
		 apkName = StringUtil.getEmptyStringIfNull(apkName);
		 apkIcon = StringUtil.getEmptyStringIfNull(apkIcon);
		 apksign = StringUtil.getEmptyStringIfNull(apksign);
		 packageID = StringUtil.getEmptyStringIfNull(packageID);
		 StringBuilder builder = new StringBuilder();
		 builder.append(md5).append("=>");
		 builder.append(packageID).append("=>");
		 builder.append(apkName).append("=>");
		 builder.append(apkIcon).append("=>");
		 builder.append(apksign);
		 String value = builder.toString();
		 
		 this.editor.putString(ppath, value);
		 this.editor.commit();
		 // Parsing the packed string keeps the cached entry equal to what a reload would produce;
		 // when parsing yields null, the list is marked for a full reload instead.
		 APKFileInfo info = this.parseStringValue(value); 
		 if (info != null) {
			 info.setPpath(ppath);
			 addList(info);
		 }else{
			 m_dirty = true;
		 }
	} 
	public void setContext(Context context) {
		this.context = context;
	}

}
