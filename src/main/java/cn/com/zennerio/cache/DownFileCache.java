/*
 * Keeps one shared, in-memory list of download beans with path as the key, plus a comma-joined
 * text of paths marked for removal. saveDownFile replaces any bean with the same path, and each
 * lookup walks the list and takes the first bean whose path, or MD5 for getSaveFileByMD5, matches.
 * A lookup that finds nothing returns 0, -1 or null, depending on the method.
 */
package cn.com.zennerio.cache;

import java.util.ArrayList;

public final class DownFileCache
{
	private static DownFileCache instance = new DownFileCache();
	private ArrayList<DownFileBean> DownFileList=new ArrayList<DownFileBean>();
	private String mustRemovePath="";
	
	public static DownFileCache getInstance() {
		return instance;
	}
	
	public DownFileCache()
	{ 
	}

	
	public synchronized void clear()
	{ 
		// Swaps in a fresh list, so a list earlier handed out by getDownFileList keeps its old
		// beans.
		DownFileList = null;
		DownFileList = new ArrayList<DownFileBean>();
		mustRemovePath="";
	}
	
	public synchronized void clearhRemoveFile()
	{ 
		mustRemovePath="";
	}
	public int getCurrentErrorTime(String path)
	{
		int result = 0;
		if(DownFileList == null || path == null)
			return result;
		int count = DownFileList.size();
		for(int i = 0; i < count; i++)
		{
			DownFileBean obj = (DownFileBean)DownFileList.get(i);
			if(obj != null && obj.getPath() != null && obj.getPath().equals(path))
			{
				result = obj.getErrorTime();
				break;
			}
		}
		return result;
	}
	public synchronized long getCurrentSize(String path)
	{
		long result = 0;
		if(DownFileList == null || path == null)
			return result;
		int count = DownFileList.size();
		for(int i = 0; i < count; i++)
		{
			DownFileBean obj = (DownFileBean)DownFileList.get(i);
			if(obj != null && obj.getPath() != null && obj.getPath().equals(path))
			{
				result = obj.getCurrentSize();
				break;
			}
		}
		return result;
	}
	 
	
	public synchronized DownFileBean getDownFileBean(String path)
	{ 
		DownFileBean result = null;
		if(DownFileList == null || path==null)return result;
		int count = DownFileList.size(); 
		for(int i = 0; i < count; i++)
		{
			DownFileBean obj = (DownFileBean)DownFileList.get(i);
			if(obj != null && obj.getPath() != null && obj.getPath().equals(path))
			{ 
				result = obj;
				break;
			}
		}
		return result;
	}

  
		
	/**
	 * Returns the cache's own list, not a copy; changes made by the caller show up in the cache.
	 */
	public synchronized ArrayList<DownFileBean> getDownFileList()
	{  
		return DownFileList;
	}
	/**
	 * Returns -1 when nothing matches; a size found is narrowed from long to int.
	 */
	public synchronized int getFileSize(String path)
	{
		int result = -1;
		if(DownFileList == null || path==null)return result;
		int count = DownFileList.size(); 
		for(int i = 0; i < count; i++)
		{
			DownFileBean obj = (DownFileBean)DownFileList.get(i);
			if(obj != null && obj.getPath() != null && obj.getPath().equals(path))
			{
				result = (int)obj.getFileSize();
				break;
			}
		}
		return result;
	}
	
	public synchronized String getRemoveFile()
	{
		return mustRemovePath;
	}

	public synchronized String getSaveFile(String path)
	{
		String result = null;
		if(DownFileList == null || path == null)
			return result;
		int count = DownFileList.size();
		for(int i = 0; i < count; i++)
		{
			DownFileBean obj = (DownFileBean)DownFileList.get(i);
			if(obj != null && obj.getPath() != null && obj.getPath().equals(path))
			{
				result = obj.getSaveFile();
				break;
			}
		}
		return result;
	}
	public synchronized String getSaveFileByMD5(String md5)
	{
		String result = null;
		if(DownFileList == null || md5 == null)
			return result;
		int count = DownFileList.size();
		for(int i = 0; i < count; i++)
		{
			DownFileBean obj = (DownFileBean)DownFileList.get(i);
			if(obj != null && obj.getMD5()!= null && obj.getMD5().equals(md5) )
			{ 
				result = obj.getSaveFile();
				break;
			}
		}
		return result;
	}
	public synchronized void removeDownFile(DownFileBean obj)
	{
		if(obj==null)return;
		removeDownFile(obj.getPath());
	}
	
	public synchronized void removeDownFile(String path)
	{
		if(path==null || DownFileList == null)
			return;
		int count = DownFileList.size();
		int id = -1;
		for(int i = 0; i < count; i++)
		{
			DownFileBean obj = (DownFileBean)DownFileList.get(i);
			if(obj != null && obj.getPath() != null && obj.getPath().equals(path))
			{
				id = i;
				break;
			}
		}

		if(id != -1)
			DownFileList.remove(id);
	}
	
	/**
	 * Removes any bean with the same path before appending, so each path appears once and the
	 * newest bean sits at the end; a null bean is appended without removing anything.
	 */
	public synchronized void saveDownFile(DownFileBean obj)
	{
		if(obj != null)
		{
			String url = obj.getPath();
			removeDownFile(url);
		}
		DownFileList.add(obj);
	}
	
	
	/**
	 * Adds ",path" to the text; starting from empty, "/sdcard/a.apk" gives ",/sdcard/a.apk". Paths
	 * of five characters or fewer are ignored, and since the check looks for the text anywhere, a
	 * path found inside one already stored is not added again.
	 */
	public synchronized void saveRemoveFile(String path)
	{
		if(path.length()>5 && mustRemovePath.indexOf(path)==-1)
		{
			mustRemovePath+=","+path;
		}
	}
	
}
