/*
 * Keeps one record per download task in the "download" SharedPreferences file, keyed by the task's
 * path, with the value md5=>packageID=>apkName=>fileSaveDir=>fileSize=>taskNum joined into one
 * string. DownCacheList mirrors those records as DownFileBean objects. getDownList rebuilds the
 * list from preferences whenever the static m_dirty flag is set, and save, delete and setSuccess
 * change preferences and the list together. Storage access goes through init, which needs
 * setContext to have run first. Without a context, delete and deleteAll do nothing, while save and
 * setSuccess still change the list. The lookup methods scan the whole list, compare ignoring case
 * and return the last match.
 */
package cn.com.zennerio.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// 用于保存下载中，或下载完成后的文件信息
public final class DownloadDB
{
  /**
   * Created when the class loads and returned by getInstance, so every caller shares one list and
   * one pair of preference handles.
   */
  private static DownloadDB instance = new DownloadDB();
  
  /**
   * Supplied by setContext; until it is non-null, init leaves preferences and editor null.
   */
  private Context context;
  
  /**
   * In-memory copy of the stored records; each bean's path is the preferences key its value came
   * from.
   */
  private ArrayList<DownFileBean> DownCacheList = new ArrayList();
  
  private SharedPreferences.Editor editor;
  
  private SharedPreferences preferences;
  
  /**
   * Static, unlike the other fields; true means DownCacheList must be reloaded, and it starts true
   * so the first getDownList reads storage. deleteAll sets it again, and so does save when a value
   * parses to null.
   */
  private static boolean m_dirty = true;
  
  // 存取时所用的索引与结构的关系(md5=>packageID=>apkName=>fileSaveDir=>fileSize=>taskType)
  private int Num_apkName = 2;
  
  private int Num_fileSaveDir = 3;
  
  private int Num_fileSize = 4;
  
  /**
   * Positions count from 0 in the split value, so for "m=>p=>a.apk=>/sd/a=>100=>3" index 4 gives
   * "100" and index 5 gives "3".
   */
  private int Num_md5 = 0;
  
  private int Num_packageID = 1;
  
  private int Num_taskType = 5;
  
  /**
   * Loads the list first. If it was dirty, the reload already holds the record that save has just
   * committed. Removing every bean with the same path before appending stops that record from
   * appearing twice.
   */
  private void addList(DownFileBean downfilebean)
  {
    getDownList();
    if (this.DownCacheList == null)
      return;
    for (int i = 0;i < this.DownCacheList.size(); i++) {
          DownFileBean cachedBean;
          if ((cachedBean = (DownFileBean) this.DownCacheList.get(i)) != null)
          {
          	if ((cachedBean != null) && (cachedBean.getPath() != null) && (cachedBean.getPath().equalsIgnoreCase(downfilebean.getPath())))
          	{
          		this.DownCacheList.remove(cachedBean);
          		i--;
          	}
          }
    }
    if (this.DownCacheList != null)
      this.DownCacheList.add(downfilebean);
  }
  
  /**
   * Drops every cached bean whose path equals str ignoring case; preferences are not touched here,
   * so callers remove the key themselves.
   */
  private void delList(String str)
  {
    getDownList();
    if (this.DownCacheList == null)
      return;
    for (int i = 0;i < this.DownCacheList.size() ;i++) {
    	  DownFileBean downfilebean = (DownFileBean) this.DownCacheList.get(i);   
          if ((downfilebean != null) && (downfilebean.getPath() != null) && (downfilebean.getPath().equalsIgnoreCase(str)))
          {
        	  this.DownCacheList.remove(downfilebean);
        	  i--;
          }
        }
  }
  
  public static DownloadDB getInstance()
  {
    return instance;
  }
  
  /**
   * Removes the record keyed by path. When md5 is longer than 10 characters, it also removes the
   * record that getPath finds for that md5, if that record has a different key. Example: path "/a"
   * with an md5 stored under "/b" removes both. Nothing is committed unless a key was removed.
   */
  public synchronized void delete(String path, String md5)
  {
    boolean isCommited=false;
    init();
    if (editor == null) 
    {
      return;
    }
    if (md5 != null && md5.length() > 10)      // 删除以md5标识的下载的任务对应的信息
    {
      String pathTarget = getPath(md5);
      // getPath returns "" when no record has this md5, so the length check skips the extra
      // removal; the path comparison avoids removing the same key twice.
      if (pathTarget.length() > 1 && !pathTarget.equalsIgnoreCase(path)) {
          editor.remove(pathTarget); 
          delList(pathTarget);
          isCommited = true;
      }
    }
    if ((path!=null)&&(path.length()>0))      // 删除以path标识的下载的任务对应的信息
    {
      editor.remove(path); 
      delList(path);
      isCommited = true;
    }
    if (isCommited) 
    {
      editor.commit();
    }
  
  }
  
  /**
   * Empties the whole preferences file. DownCacheList is not cleared here, but because m_dirty is
   * set, the next getDownList reloads it as empty.
   */
  public synchronized void deleteAll()
  {
    init();
    if (editor == null) {
      return;
    }
    editor.clear();
    editor.commit();
    m_dirty = true;
  }

  /**
   * Returns false if any cached record saves to the same file, ignoring case; a null argument is
   * compared as an empty string.
   */
  public boolean findCanDelete(String str)
  {
    boolean canDelete = true;
    String s2 = StringUtil.getEmptyStringIfNull(str);//获取到当前任务的保存文件
    getDownList();//此方法包含了init()方法的调用，因此此处可以不用再调用init()方法
    if (DownCacheList != null)
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        DownFileBean downFileBean = DownCacheList.get(i);
        //若downFileBean非空，文件路径非空，判断文件路径是否相同
        if ((downFileBean != null) && (downFileBean.getSaveFile() != null) && (downFileBean.getSaveFile().equalsIgnoreCase(s2)))
        {	
          canDelete = false;
        }
      }
    }
    return canDelete;
  }
  
  /**
   * Returns the apkName of the last record whose save file equals str ignoring case, or null when
   * none does.
   */
  public String getApkNameForFileSaveDir(String str)
  {
    String apkName = null;
    getDownList();//调用该方法时，含有初始化的含义
    if (DownCacheList != null)
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        DownFileBean downFileBean = (DownFileBean)DownCacheList.get(i);
        apkName = downFileBean != null && downFileBean.getSaveFile() != null && 
          downFileBean.getSaveFile().equalsIgnoreCase(str) ? downFileBean.getApkName() : apkName;
      }
    }
    return apkName;
  }
  
  /**
   * Works only while m_dirty is set. Each key becomes a bean's path, each value is parsed with
   * parseStringValue, and values that parse to null are skipped. If anything throws, the list may
   * be left partly filled until a later call rebuilds it.
   */
  public synchronized void getDownList()
  {
    if (m_dirty)
    {
        try
        {
          init();
          if (preferences == null) {return;}   //读取下载文件信息的preference
          Map<String, String> packageNameMap = new LinkedHashMap();
          DownCacheList.clear();
          for (Map.Entry map : preferences.getAll().entrySet())
          {      
            DownFileBean downFileBean = parseStringValue((String)map.getValue());//map.getValue()->md5=>packageID=>apkName=>fileSaveDir=>fileSize=>taskType
            if (downFileBean != null) {
            	downFileBean.setPath((String)map.getKey());
            	DownCacheList.add(downFileBean);
            }
          }
          m_dirty = false;
        }
        catch (Exception e)
        {
          // 读取失败时m_dirty保持不变，下次调用时重新读取
        }
    }
  }

  /**
   * Unlike the other lookups, this does not call getDownList and reads whatever list is already
   * loaded; it returns the save file of the last record keyed by str, or null.
   */
  public String getFileSaveDir(String str)
  {
    String fileSaveDir = null;
    if (DownCacheList != null)
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        DownFileBean downFileBean = (DownFileBean)DownCacheList.get(i);
        fileSaveDir = downFileBean != null && downFileBean.getPath() != null && 
          downFileBean.getPath().equalsIgnoreCase(str) ? downFileBean.getSaveFile() : fileSaveDir;
      }
    }
    return fileSaveDir;
  }
  
  /**
   * Also reads the loaded list without reloading; it matches on md5 ignoring case and returns null
   * when nothing matches.
   */
  public String getFileSaveDirByMD5(String str)
  {
    String fileSaveDir = null ;
    if ((DownCacheList != null) && (str.length()>0))
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        DownFileBean downFileBean = (DownFileBean)DownCacheList.get(i);
        fileSaveDir = downFileBean != null && downFileBean.getMD5() != null && 
          downFileBean.getMD5().equalsIgnoreCase(str) ? downFileBean.getSaveFile() : fileSaveDir;
      }
    }
    return fileSaveDir;
  }
  
  /**
   * Returns the stored fileSize of the last record keyed by str, or -1 when none matches; the long
   * is narrowed to int on return.
   */
  public int getFileSizeFromDB(String str)
  {
    long fileSize = -1;
    getDownList();
    DownFileBean downfilebean;
    if (DownCacheList != null)
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        downfilebean = (DownFileBean)DownCacheList.get(i);
        fileSize = downfilebean != null && downfilebean.getPath() != null && 
        downfilebean.getPath().equalsIgnoreCase(str) ? downfilebean.getFileSize() : fileSize;
      }
    }
    return (int)fileSize;
  }
  
  /**
   * Parses field i of the raw stored string for key str1 as a long; for example
   * "m=>p=>a.apk=>/sd/a=>2048=>3" with i 4 gives 2048. An empty field, an index past the fields or
   * a missing key gives -1, and missing preferences give 0. A non-numeric field such as the md5
   * makes parseLong throw NumberFormatException.
   */
  public long getLongValue(String str1, int i)
  {
    init();
    if (preferences == null) {
      return 0;
    }
    String[] values = preferences.getString(str1, "").split("=>");
    for (int i1 = 0; i1 < values.length; i1++) {
      if (i1 == i)
      {
        String s3 = values[i1].toString();
        if (s3.length() == 0) {
          s3 = "-1";
        }
        return Long.parseLong(s3);
      }
    }
    return -1;
  }
  
  /**
   * Returns the md5 of the last record keyed by path, or "" when none matches.
   */
  public String getMD5(String path)
  {
    String s = StringUtil.getEmptyStringIfNull(path);
    String md5 = "";
    getDownList();
    if (DownCacheList != null)
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        DownFileBean downFileBean = (DownFileBean)DownCacheList.get(i);
        md5 = downFileBean != null && downFileBean.getPath() != null && 
          downFileBean.getPath().equalsIgnoreCase(s) ? downFileBean.getMD5() : md5;
      }
    }
    return md5;
  }
  
  /**
   * Reverse lookup: returns the key of the last record whose md5 equals str ignoring case, or ""
   * for an empty argument or no match.
   */
  public String getPath(String str)
  {
    String s = StringUtil.getEmptyStringIfNull(str);
    String path = "";
    getDownList();
    if (DownCacheList != null && s.length()>0)
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        DownFileBean downFileBean = (DownFileBean)DownCacheList.get(i);
        path = downFileBean != null && downFileBean.getMD5() != null && 
          downFileBean.getMD5().equalsIgnoreCase(s) ? downFileBean.getPath() : path;
      }
    }
    return path;
  }
  
  /**
   * Returns the key of the last record whose save file equals str, or "" when none does.
   */
  public String getPathBySaveFile(String str)
  {
    String s = StringUtil.getEmptyStringIfNull(str);
    String path= "";
    getDownList();
    if (DownCacheList != null)
    {
      for (int i = 0; i < DownCacheList.size(); i++)
      {
        DownFileBean downFileBean = (DownFileBean)DownCacheList.get(i);
        path = downFileBean != null && downFileBean.getSaveFile() != null && 
          downFileBean.getSaveFile().equalsIgnoreCase(s) ? downFileBean.getPath() : path;
      }
    }
    return path;
  }
  
  /**
   * Returns field i of the raw stored string, or "" when there are no preferences or no such
   * field; a missing key yields "" for every i.
   */
  public String getValue(String key, int i)  // 根据key取出下载相关信息
  {
    init();
    if (preferences == null) {
      return "";
    }
    String[] values = preferences.getString(key, "").split("=>");// 拿到value信息
    for (int i1 = 0; i1 < values.length; i1++) 
    {
      if (i1 == i) {
        return values[i1];
      }
    }
    return "";
  }
  
  /**
   * Opens each handle only once; both stay null until setContext has supplied a context.
   */
  public void init()
  {
    if ((preferences == null)&&(context!=null))  // 获取下载文件信息
    {
    	preferences = this.context.getSharedPreferences("download", 32768);
    }
    if ((editor == null)&&(context!=null))
    {
    	editor = this.context.getSharedPreferences("download", 32768).edit();
    }
  }

  /**
   * Compares each stored record with its file on disk. A record whose measured size differs from
   * its stored fileSize goes to DownLoadUtils as unfinished, and one whose size matches is
   * deleted. setTaskRsync(true) holds for the whole pass and is reset to false on every exit.
   */
  public void initDownloadBeans()
  {
    LinkedHashMap<String, DownFileBean> linkedHashMapDownloadBeans = DownLoadUtils.getInstance(this.context).getDownFileBeans();
    ArrayList<String> arrayListPath = DownLoadUtils.getInstance(this.context).getPaths();
    getDownList();
    try {
    	DownLoadUtils.getInstance(this.context).setTaskRsync(true);	
    	if(DownCacheList!=null) 
    	{
    		for(int i = 0; i < DownCacheList.size(); i++)
    		{
    			DownFileBean downfileTemp2 = (DownFileBean) DownCacheList.get(i);
    			int length = 0 ;
    			// Tasks with taskNum of 2 or more are measured by getDownFileSize with their task
    			// count; others use the plain file size.
    			if (downfileTemp2.IsDownTask())
    			{
    				 length = (int)FileUtil.getDownFileSize(downfileTemp2.getSaveFile(),downfileTemp2.getTaskNum());
    			}else
    			{
    				length = (int)FileUtil.getFileSize(downfileTemp2.getSaveFile());
    			}
    			if (length != downfileTemp2.getFileSize()) 
    			{
    				// The bean gets its measured size, its own path as real path, and state 8. It
    				// is then put into the DownLoadUtils map under that path, and the path is
    				// added to the path list only if absent.
    				downfileTemp2.setCurrentSize(length);
    				downfileTemp2.setRealPath(downfileTemp2.getPath());     				
    				downfileTemp2.setState(8);     				
    				linkedHashMapDownloadBeans.put(downfileTemp2.getPath(), downfileTemp2);     				
    				if(!arrayListPath.contains(downfileTemp2.getPath()))
    	    			arrayListPath.add(downfileTemp2.getPath());    				  				
    				continue;
    			} 
    			// delete also calls delList on this same list, so the loop steps i back and the
    			// element that shifts into this index is still checked.
    			delete(downfileTemp2.getPath(), downfileTemp2.getMD5());
    			i--;
    		}
    	}
        DownLoadUtils.getInstance(this.context).setTaskRsync(false);
    } catch (Exception e)
    {   	
       	DownLoadUtils.getInstance(this.context).setTaskRsync(false);
       	return ;
    }
    finally
    {
    	DownLoadUtils.getInstance(this.context).setTaskRsync(false);
    }
  }
  
  /**
   * Splits on "=>" and assigns fields by position using the Num_ indices; fields past index 5 are
   * ignored. String.split drops trailing empty fields, so "=>" yields no fields and null, and a
   * shorter value leaves later bean fields unset. Fields must not contain "=>", or the positions
   * shift.
   */
  public DownFileBean parseStringValue(String str)  // 解析以"=>"分隔的下载信息字符串
  {
    String[] values = str.split("=>");  
    DownFileBean downFileBean = null;
    if (values.length > 0) {
    	downFileBean = new DownFileBean();
    }
    for (int i = 0; i < values.length; i++)
    {
      if (i == Num_md5)  // 如果存在md5则绑定
      {
    	  downFileBean.setMD5(values[i]);
      } 
      else if (i == Num_packageID)
      {
    	  downFileBean.setPackageName(values[i]);
      } 
      else if (i == Num_apkName)
      {
    	  downFileBean.setApkName(values[i]);
      }
      else if (i == Num_fileSaveDir)  //以下各部分均是文件下载信息
      {
    	  downFileBean.setSaveFile(values[i]);
      } 
      else if (i == Num_fileSize)
      {
        // An empty size field is stored as -1; a non-numeric one throws NumberFormatException to
        // the caller.
        String file = values[i].toString();
        if (file.length() == 0) {
          file = "-1";
        }
        downFileBean.setFileSize(Long.parseLong(file));
      } 
      else if (i == Num_taskType)
      {
          // An empty task type defaults to 1. "3" gives taskNum 3 and marks a download task, while
          // "1" or "" marks it as not one.
          String file = values[i].toString();
          if (file.length() == 0) {
            file = "1";
          }
          int taksNum = Integer.parseInt(file);
          
          downFileBean.setTaskNum(taksNum);
          if(taksNum<2)  downFileBean.setDownTask(false);
          else downFileBean.setDownTask(true);
       }     
    }
    return downFileBean;
  }
  
  // 存储下载中的文件信息
  public synchronized void save(String key, String md5, String packageID, String apkName, String fileSaveDir, long fileSize, int taskNum,boolean savePackageType) 
  {
	    // The record is written and committed before addList runs, so a reload inside addList
	    // already includes it.
	    init();

	    // Null arguments are concatenated as the text "null" and are read back as that string.
	    String file = md5 + "=>" + packageID + "=>" + apkName + "=>" + fileSaveDir + "=>" + fileSize + "=>" + taskNum;  //以”=>”为分隔符连接成一个字符串
	    if (editor != null) 
	    {
	      editor.putString(key, file);//以key-value的形式保存
	      editor.commit();
	    }
	    DownFileBean downFileBean = parseStringValue(file);  // 解析出下载信息Bean
	    if (downFileBean != null) {
	    	downFileBean.setPath(key);
	    	addList(downFileBean);//将此key-value信息载入下载信息Bean中
	    } 
	    else 
	    {
	    	// A value that parses to null cannot go into the list, so a full reload is requested
	    	// instead.
	    	m_dirty = true;
	    }
	}
  
  public void setContext(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * Forgets the record under key in both preferences and the list; the list is updated even when
   * no editor exists.
   */
  public synchronized void setSuccess(String key)
  {
    init();
    if (editor != null)
    {
      editor.remove(key);
      editor.commit();
    }
    delList(key);
  }
}
