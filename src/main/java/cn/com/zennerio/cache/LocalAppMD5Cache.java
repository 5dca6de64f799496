/*
 * Caches LocalMD5Bean entries in one list and answers lookups by source path or package name,
 * returning the first match with case-sensitive equals. saveMD5 removes entries with the same
 * source path before adding, so each non-null source path keeps one entry. All instance methods
 * synchronize on the shared instance.
 */
package cn.com.zennerio.cache;

import cn.com.zennerio.utils.MyLog;

import java.util.ArrayList;

/**
 * 缓存已选择软件的MD5操作
 * 
 * 
 */
public final class LocalAppMD5Cache
{
  private static LocalAppMD5Cache instance = new LocalAppMD5Cache();
  
  private ArrayList<LocalMD5Bean> MD5List = new ArrayList();

  public static LocalAppMD5Cache getInstance()
  {
    return instance;
  }
  
  /**
   * Replaces the list with a new empty one rather than clearing the old one.
   */
  public synchronized void clear()
  {
	MD5List = null;	
    MD5List = new ArrayList();
  }
  
  /**
   * Returns null for a null package name or when no entry matches.
   */
  public synchronized LocalMD5Bean getLocalMD5BeanByPackage(String packageName)
  {
    LocalMD5Bean localMd5Bean;	 
	if ((MD5List == null)||(packageName==null)) {
      return null;
	} 
	 int i = MD5List.size();
     for (int k = 0; k < i; k++) 
     {
       localMd5Bean = (LocalMD5Bean) MD5List.get(k);
       if ((localMd5Bean != null)&&(localMd5Bean.getPackageName() != null)&&(localMd5Bean.getPackageName().equals(packageName)))
       {
         return localMd5Bean;
       }
     }
     return null;
  }
  
  /**
   * Returns the md5 of the first entry whose source dir equals paramString, or "" for null or no
   * match.
   */
  public synchronized String getMd5(String paramString)
  {
    LocalMD5Bean localMd5Bean ;
    if ((MD5List == null)
      ||(paramString==null)) {
      return "";
    }
    int i = MD5List.size();
    for (int k = 0; k < i; k++) {
       localMd5Bean = (LocalMD5Bean) MD5List.get(k);
      if ((localMd5Bean != null) && (localMd5Bean.getSourceDir() != null) && (localMd5Bean.getSourceDir().equals(paramString))) {
        return localMd5Bean.getMD5();
      }
    }
    return "";
  }
  
  public synchronized void remove(String paramString)
  {
    if ((paramString == null) || (this.MD5List == null)) {
      return;
    }
    try
    {
      for (int i = 0; i < this.MD5List.size();i++) {
        LocalMD5Bean localMd5Bean = this.MD5List.get(i);
        if ((localMd5Bean != null) && (localMd5Bean.getSourceDir() != null) && (localMd5Bean.getSourceDir().equals(paramString))) {
          this.MD5List.remove(localMd5Bean);
          i--;
        }
      } 
    } catch (Exception arrayindexoutofboundsexception) {
      MyLog.log("LocalMD5Cache_remove", arrayindexoutofboundsexception.getMessage());
    }
  }
  
  /**
   * Removes every entry for a package, whatever its source dir.
   */
  public synchronized void removeByPackage(String paramString)
  {
    if ((paramString == null) || (this.MD5List == null)) {
      return;
    }
    try
    {
      for (int i = 0; i < this.MD5List.size(); i++) {
        LocalMD5Bean localappinsbean = (LocalMD5Bean) this.MD5List.get(i);
        if ((localappinsbean != null)&&(localappinsbean.getPackageName() != null)&&(localappinsbean.getPackageName().equals(paramString))) {
          this.MD5List.remove(localappinsbean);
          i--;
        }
      }
    } catch (Exception arrayindexoutofboundsexception) {
      MyLog.log("LocalMD5Cache_removeByPackage", arrayindexoutofboundsexception.getMessage());
    }
  }
  
  public synchronized void saveMD5(LocalMD5Bean paramLocalMD5Bean)
  {
    // When getSourceDir is null, remove returns early and nothing is replaced, but the bean is
    // still appended.
    remove(paramLocalMD5Bean.getSourceDir());
    MD5List.add(paramLocalMD5Bean);
  }
  
}
