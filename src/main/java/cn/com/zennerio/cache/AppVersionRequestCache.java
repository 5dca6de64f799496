/*
 * Keeps one shared record of the app-store server's update-check reply and spreads it into the
 * local app caches and the app settings. getAppVersionV2(String) builds a form request from
 * device, account and settings values and posts it. It sends only when reading from the net is
 * allowed and the package list changed or the last attempt failed. It splits the reply's update
 * block into positional fields, stores or applies each one, then calls ParseAppLog for the change
 * logs and ParseXml to rebuild per-package update info. The other methods read the stored results
 * or flip the flags that decide whether the next call sends or parses again.
 */
package cn.com.zennerio.cache;

import android.os.Build;
import android.text.TextUtils;

import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AppVersionRequestCache
{ 
	private static AppVersionRequestCache instance = new AppVersionRequestCache();
	/**
	 * Package list of the last request whose reply was fully parsed; it is compared with the next
	 * caller's list to decide whether to ask the server again.
	 */
	private String sendVersion = ""; 
    private String resultVersion  = ""; 
    private String resultNoVersion    = ""; 
    private String resultPush    = ""; 
    private String resultLog    = ""; 
    private String doWebCache  = "";
    private String doDateColor = ""; 
    private String doSysPackage = ""; 
    
    /**
     * When false, getAppVersionV2 never sends and only returns the stored result.
     */
    private boolean readFromNet = true; 
    private boolean connetionError = false;
    private boolean connetionInit = false;  
    /**
     * Cleared by ParseXml; while an uninstall handler exists, parsing is skipped until
     * setNeedParseXml(true) is called.
     */
    private boolean needParseXml = true; 

	public static AppVersionRequestCache getInstance() {
		return instance;
	}

	/**
	 * Walks at most 200 version blocks in the server's log text and saves each one that has both a
	 * package name and a log text as a change-log entry.
	 */
	public synchronized void ParseAppLog(String tmpLog)
	{ 
		int beginPoss=0;  
		// an entry without <vcode> keeps the previous entry's code
		int vCode=0;
		for (int i = 0; i < 200; i++) 
		{
			int pos = 0;
			String objV = StringUtil.CutStringDoSomething(tmpLog,beginPoss, "<version>",
					"</version>");
			if (objV.length() == 0)break; 
			String pname = StringUtil.CutStringDoSomething(objV, "<vpackage>",
					"</vpackage>");
			String log = StringUtil.CutStringDoSomething(objV, "<vlog>", "</vlog>");
			String versionCode = StringUtil.CutStringDoSomething(objV, "<vcode>", "</vcode>"); 
			// Turns HTML line breaks into newlines, so "fix<br/>speed" is stored as two lines.
			log = log.replaceAll("<br/>", "\n");
			try 
			{
				// A code that is present but not numeric, such as "v2", resets vCode to 0, while
				// "12" gives 12.
				if(versionCode.length()>0)vCode=Integer.parseInt(versionCode);
			}
			catch (Exception e) 
			{
				vCode=0;
			}
			
			gotoXML:
			{ 
				// Moves the search start just past this entry's package tag in the full text, so
				// the next pass finds the following version block instead of the same one.
				pos = tmpLog.indexOf("<vpackage>" + pname + "</vpackage>", beginPoss); 
				beginPoss=pos+("<vpackage>"+ pname + "</vpackage>").length(); 
				if (pname.length() > 0 && log.length() > 0) 
				{
					LocalAppLogBean logBean = new LocalAppLogBean();
					logBean.setPackageName(pname);
					logBean.setVersionCode(vCode);
					logBean.setLog(log);
					LocalAppBeanCache.getInstance().saveAppLog(logBean, true);   
				}
			} 
		} 
	}

	/**
	 * Rebuilds the per-package update info from the caller's list, expected as
	 * "name=version,name=version", and the server's list of "name|xmlUrl|fileUrl|versionName"
	 * entries, after clearing the old info.
	 */
	public synchronized void ParseXml(String version, String result )  {
		LocalAppBeanCache.getInstance().clearAppInfoCache(); 
		// Wrapping the list in commas lets the search for ",name|" match the first and last
		// entries as whole names too.
		if (result.startsWith(",") != true) {
			result = "," + result;
		} 
		if (result.endsWith(",") != true) {
			result = result + ",";
		} 
		
		String overPassPackage= StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getOverPassPackageName());
		// Pipes around the excluded-package list let "|name|" match only whole names; a list of
		// one character or less is left as it is.
		if(overPassPackage.length()>1)
		{ 
			if(overPassPackage.startsWith("|") != true)overPassPackage = "|" + overPassPackage;
		    if(overPassPackage.endsWith("|") != true)overPassPackage = overPassPackage + "|";
		}
		
		String[] tmps = version.split(",");
		for (int i = 0; i < tmps.length; i++) 
		{
			String[] tmp = tmps[i].split("=");
			String packageName = tmp[0];
			String packageVersion = tmp[1];
			LocalAppInfoBean tmpobj = new LocalAppInfoBean();
            tmpobj.setPackageName(packageName);
            tmpobj.setVersion(packageVersion);
            tmpobj.setNewVersion("");
            
            boolean canGetFileUrl  = false;
       		// A download URL and new version name are attached only when the server named this
       		// package and the package is not in the excluded list.
       		if (result.length() > 10 && result.indexOf("," + packageName + "|") != -1)
       		{
       			int cc = overPassPackage.indexOf("|" + packageName + "|"); 
       			if(cc==-1)canGetFileUrl=true;
       		} 
       		String xmlParam = StringUtil.getUrlParam(result, packageName);
       		String[] pm=  xmlParam.split("\\|"); 
       		String xmlUrl="";
       		if(pm.length>0)xmlUrl=pm[0];
       		if (xmlUrl.length() > 0) tmpobj.setXmlUrl(xmlUrl); 
       		
       		if (canGetFileUrl) 
       		{ 
       			String fileUrl ="";
       			if( pm.length>1)fileUrl=pm[1];
       			String vName="";
       			if(pm.length>2)vName=pm[2]; 
       			if (vName.length() > 0) tmpobj.setNewVersion(vName);
       			
       			// A relative path such as "/apk/a.apk" becomes the API domain followed by
       			// "/apk/a.apk"; full http or https URLs are kept.
       			if(fileUrl.startsWith("http://")!=true && fileUrl.startsWith("https://")!=true)fileUrl =SJLYURLS.getInstance().getApiDomain() + fileUrl;
                tmpobj.setFileUrl(fileUrl); 
       		}  
       		LocalAppBeanCache.getInstance().saveAppInfo(tmpobj, false);
		} 
		needParseXml = false; 
	}
	
	public synchronized void clearPush() {
		resultPush = "";
	}  
	
	public synchronized String getAppNoVersionV2() {
		return resultNoVersion;
	}

	public synchronized String getAppVersionV2() {
		return resultVersion;
	}

	/**
	 * Sends the update check when needed, applies the reply and returns the stored version list,
	 * which is the previous one when nothing was sent or the request failed.
	 */
	public synchronized String getAppVersionV2(String sendVersion) { 
		AppConfig appConfig = AppConfig.getInstance();
		int onlyWifi=0;
	    if(SettingItem.getInstance().isOnlyWifiDownload())onlyWifi=1; 
	    String path=SJLYURLS.getInstance().getApiDomain()+"/appv3/checkAppVersionV14.jsp";
	    
		boolean isWifi = SettingItem.getInstance().isWifi(); 
	    String net="phone";
	    if(isWifi)net="Wifi";
	    String yunUser="";
	    if (!TextUtils.isEmpty(SjlyUserInfo.getInstance().getYunUserName())) {
	    	yunUser=SjlyUserInfo.getInstance().getYunUserName();
		}
	    String yunDown="0";
	    if(AppConfig.getInstance().getYunDown())yunDown="1";
		String quickSet="0";
		if(SettingItem.getInstance().isQuickInstall())quickSet="1";
		
		System.currentTimeMillis();
		String param = "";  
		try 
		{
			param = "setupid=" + URLEncoder.encode(appConfig.getSetupID(), "UTF-8");
			param += "&skin=" + appConfig.getSkin();
			param += "&sdk=" + android.os.Build.VERSION.SDK_INT;
			param += "&downmaxsize=" +AppConfig.getInstance().getMaxDownSize();
			param += "&downnovlan=" + onlyWifi; 
			param += "&silentinstall=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(quickSet), "UTF-8"); 
			param += "&yundown=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(yunDown), "UTF-8"); 
			param += "&yunuser=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(yunUser), "UTF-8"); 
			// The session id is sent only for a logged-in user.
			if(SjlyUserInfo.getInstance().isLogined())param += "&jsessionid=" + StringUtil.getEmptyStringIfNull(URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()), "UTF-8"));
			param += "&marketversion=" + URLEncoder.encode(appConfig.getSoftVersion(), "UTF-8");
			param += "&phonesn=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(appConfig.getphoneSn()), "UTF-8");
			param += "&pname=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(StringUtil.getEmptyStringIfNull(Build.BRAND)+":"+StringUtil.getEmptyStringIfNull(Build.PRODUCT)), "UTF-8");
			param += "&width=" + URLEncoder.encode(Integer.toString(appConfig.getPhoneWidth()), "UTF-8");
			param += "&height=" + URLEncoder.encode(Integer.toString(appConfig.getPhoneHeight()), "UTF-8");
			param += "&dpi=" +URLEncoder.encode("" +AppConfig.getInstance().getPhoneDpi(), "UTF-8");
			param += "&net=" +URLEncoder.encode(net, "UTF-8");
			param += "&version=" +URLEncoder.encode(StringUtil.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE), "UTF-8");
			param += "&vpasspackage=" +URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getOverPassPackageName()), "UTF-8");
			param += "&packageid=" + URLEncoder.encode(sendVersion, "UTF-8"); 
		} 
		catch (UnsupportedEncodingException e1) 
		{ 
			e1.printStackTrace();
		}  
		if (appConfig.getIsNetConnetion()) 
		{
			// Sends when no list has yet been stored, the list differs ignoring case, or the
			// previous attempt failed.
			if (readFromNet && 
			    (this.sendVersion.length()<=0 ||
			     !sendVersion.equalsIgnoreCase(this.sendVersion) || connetionError)) 
			{ 
				try 
				{
					String tmp = HttpUtil.sendPost(path, param, 15);
					// An empty reply marks an error and skips parsing, so the fields keep
					// their previous values.
					if(tmp.trim().length()==0)throw new Exception("empty reply");
					String logXml = StringUtil.CutStringDoSomething(tmp, "<log>","</log>");
					// The update block is a semicolon list read by position; a position missing
					// from the reply leaves its field or setting at the value from earlier
					// replies.
					String[] pm =  StringUtil.CutStringDoSomething(tmp, "<update>","</update>").split(";");
					if(pm.length>0)resultVersion=pm[0];
					if(pm.length>1)resultNoVersion=pm[1];
					if(pm.length>2)resultPush=pm[2];
					// A push text shorter than 10 characters is dropped as empty.
					if(resultPush.length()<10)resultPush="";
					if(pm.length>3)resultLog=pm[3];
					if(resultLog.equalsIgnoreCase("sendLog"))
					{
						AppConfig.getInstance().setLogSend(true);
					}
					else
					{
						 AppConfig.getInstance().setLogSend(false);
					}
					if(pm.length>4)doWebCache=pm[4];
					if(doWebCache.equalsIgnoreCase("doCache"))
					{
						AppConfig.getInstance().setDoWebCache(true); 
					}
					else
					{
						AppConfig.getInstance().setDoWebCache(false); 
					}
					
					if(pm.length>6)doDateColor=pm[6];
					if(doDateColor.length()>2)
					{
						AppConfig.getInstance().setDateColor(doDateColor);  
					}
					
					if(pm.length>7)doSysPackage=pm[7];
					if(doSysPackage.length()>3 && doSysPackage.indexOf("|")!=-1)
					{
						AppConfig.getInstance().setSysPackage(doSysPackage);  
					}
					
					// A number that does not parse throws, which the catch below marks as a
					// connection error, keeping the settings already applied from this reply.
					if(pm.length>8)AppConfig.getInstance().setOffset(Integer.parseInt(pm[8]));  
					if(pm.length>9)AppConfig.getInstance().setListCacheTime(Long.parseLong(pm[9]));
					if(pm.length>10)AppConfig.getInstance().setDetailCacheTime(Long.parseLong(pm[10])); 
					
					if(pm.length>11) 
					{
						if(pm[11].equalsIgnoreCase("yes"))
						{
							AppConfig.getInstance().setCheckClientVersion(true);
						}
						else
						{
							AppConfig.getInstance().setCheckClientVersion(false);
						}
					}
					if(pm.length>12)AppConfig.getInstance().setClientCheckTime(Long.parseLong(pm[12]));
					if(pm.length>13)AppConfig.getInstance().setListPicCount(Integer.parseInt(pm[13]));
					// This flag can only be switched on here; "no" leaves the earlier setting
					// unchanged.
					if(pm.length>14) 
					{
						if(pm[14].equalsIgnoreCase("yes"))
						{
							AppConfig.getInstance().setLoginRating(true);
						}
					}
					
					
					if(pm.length>15)AppConfig.getInstance().setBuffer(Integer.parseInt(pm[15]));
					if(pm.length>17)
					{
						if(pm[17].equalsIgnoreCase("yes"))
						{
							AppConfig.getInstance().setWebByExplor(true);
						}
						else
						{
							AppConfig.getInstance().setWebByExplor(false);
						}
					}
					if(pm.length>18) 
					{
						if(pm[18].equalsIgnoreCase("yes"))
						{
							AppConfig.getInstance().setShowUploadCheck(true);  
						}
						else
						{
							AppConfig.getInstance().setShowUploadCheck(false);
						}
					}
					if(pm.length>19) AppConfig.getInstance().setImageMaxSize(Integer.parseInt(pm[19]));
					    
					// Strips one leading and one trailing comma so the lists can be split cleanly.
					if(resultVersion.length()>0 && resultVersion.startsWith(","))resultVersion=resultVersion.substring(1,resultVersion.length());
					if(resultVersion.length()>0 && resultVersion.endsWith(","))resultVersion=resultVersion.substring(0,resultVersion.length()-1);
					if(resultVersion.length()>0 && resultNoVersion.startsWith(","))resultNoVersion=resultNoVersion.substring(1,resultNoVersion.length());
					if(resultVersion.length()>0 && resultNoVersion.endsWith(","))resultNoVersion=resultNoVersion.substring(0,resultNoVersion.length()-1);
					
				    
					// Stored only after the fields parsed, so a failed reply leaves the old list
					// and the next call with the same list sends again.
					this.sendVersion = sendVersion; 
					ParseAppLog(logXml);
					
        	    	// Message 84 goes to the main handler only when a system-package list with a
        	    	// pipe was received.
        	    	if(AllHandler.getInstance().getMainHandler()!=null)
        	    	{
        	    		if(doSysPackage.length()>3 && doSysPackage.indexOf("|")!=-1)
        	    		{
        	    			Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 84);
        	    		}
        	    	} 
        	        
					// Without an uninstall handler only packages with updates are parsed; with
					// one, both lists are joined so every package gets its info, but only while
					// needParseXml is set.
					if(AllHandler.getInstance().getUninstallHandler()==null)
					{
						ParseXml(sendVersion,resultVersion);
						
					}
					else
					{
						if(needParseXml)
						{
							String allTmp=resultVersion+","+resultNoVersion;
							ParseXml(sendVersion,allTmp);
						}
					}
					connetionError = false;
					connetionInit = true;
					
					
					
				} 
				catch (Exception e) 
				{
					connetionError = true;
					MyLog.log("AppVersionRequestCache.getAppVersionV2", "Connetion Exception:"+e.getMessage());
					
				}
			}
		} 
		else 
		{ 
			// With no network the error flag is set so the next connected call sends even for an
			// unchanged list.
			connetionError = true;
		} 
		return resultVersion; 
	} 
	
	public boolean getConnetionError() {
		return connetionError;
	}

	public synchronized String getPush() {
		return resultPush;
	}

	/**
	 * Becomes true after the first fully parsed reply; no shown code sets it back to false.
	 */
	public boolean getconnetionInit() {
		return connetionInit;
	}
	
	public void setConnetionError(boolean connetionError) {
		this.connetionError = connetionError;
	}

	public synchronized void setNeedParseXml(boolean needParseXml) {
		this.needParseXml = needParseXml;
	}

	public synchronized void setReadFromNet(boolean readFromNet) {
		this.readFromNet = readFromNet;
	}
}
