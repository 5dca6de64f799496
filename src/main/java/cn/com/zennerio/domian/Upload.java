/*
 * Holds the state of one publish job in a single lazily created shared instance: the post text,
 * app metadata, icon path, image paths, a per-image success map and the apk upload start position.
 * uploadApp runs on the app's executor. It posts the text fields first, or reuses a stored result,
 * and with the returned review ID uploads the icon, each image not yet marked successful, and the
 * apk by chunked upload. Along the way it appends progress lines to promptContent and sends
 * message codes to the publish handler. The success flags, result and fileStartSize outlive a
 * call, so calling uploadApp again after a failure skips the parts already done. reset clears
 * everything for a new job.
 */
package cn.com.zennerio.domian;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadInfo;
import cn.com.zennerio.utils.UploadResult;
import cn.com.zennerio.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 发布功能的缓存类
 *
 */
public class Upload {
	
    /**
     * Built line by line through addPrompt, but replaced wholesale when the text post fails and
     * emptied by reset.
     */
    private  SpannableStringBuilder  promptContent = new SpannableStringBuilder();//发布完后返回的字符串(提示信息)
	/**
	 * Local image paths. A list index i becomes form name "image_" + i and the handler argument,
	 * so order matters. Null entries and entries of five characters or fewer are skipped.
	 */
	private  ArrayList<String> picList = new ArrayList<>();
	/**
	 * Keyed by image path: true after a successful upload, false after a failed one. Paths never
	 * attempted are absent.
	 */
	private  HashMap<String, Boolean> uploadedCollection = new HashMap<>();//已经上传的图片集合（不论成功还是失败）
	/**
	 * isIconSuccess and isApkSuccess let a retry skip finished parts. check gates both the md5
	 * parameter and the apk upload.
	 */
	private  boolean isIconSuccess = false,
					 isApkSuccess = false,
					 check = false,
					 isRunningBackground = false,//是否处于后台上传
					 isFail = false;//是否上传失败
	/**
	 * Passed to cutFileUpload as the start position and set back to 0 only after the apk upload
	 * succeeds.
	 */
	private  long fileStartSize = 0;//断点续传的初始位置
	/**
	 * Sent as form parameters on the text post, with null values sent as empty strings.
	 */
	private  String inputContent,//发布软件时的内容或文字帖子
					icon,//sd卡中apk的图标路径
					apkName,//软件名称
					appSource,//本地apk全路径.
					appPackage,//包名
					versionName,//版本号
					versionCode,
					permission,
					signature,
					tag;
	/**
	 * Once a successful text post is stored here, later uploadApp runs skip that post and reuse
	 * its review ID.
	 */
	private  UploadResult  result;
	
	/**
	 * Shared instance created on first getInstance call.
	 */
	private static Upload  upload;
	
	
	/**
	 * The first line is stored plain. Each later line is prefixed with a newline and colored red
	 * as a whole if it contains "失败". For example, "文字内容上传成功" followed by "apk图标上传失败" gives a
	 * plain first line and a red second line.
	 */
	private void addPrompt(String text) 
	{
		if (promptContent.length() == 0) 
		{
			promptContent = new SpannableStringBuilder(text);
		} else 
		{
			text = "\n" + text;
			SpannableStringBuilder  builder = new SpannableStringBuilder(text);
			if (text.contains("失败")) 
			{
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
				builder.setSpan(redSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			promptContent.append(builder);
		}
	}

	public  static  Upload  getInstance()
	{
		if (upload == null) {
			upload = new Upload();
		}
		return  upload;
	}
	
	/**
	 *检查图片是否都上传成功
	 * @return true全部上传成功
	 */
	private boolean picIsAllSuccess() 
	{
		// Checks only paths present in the map, so images never attempted don't count. An empty
		// map returns true.
		for(Iterator<String> it = getUploadedCollection().keySet().iterator();it.hasNext();)
		{
			if (getUploadedCollection().get(it.next()) == false) 
			{
				return false;
			}
		}
		return true;
	}
	

	public void reset()
	{
		// picList and uploadedCollection are cleared in place, so a list given through setPicList
		// or setUploadedCollection is emptied too.
		inputContent = "";
		apkName = null;
		icon = null;
		appSource = null;
		promptContent = new SpannableStringBuilder();
		picList.clear();
		uploadedCollection.clear();
		isIconSuccess = false;
		isApkSuccess = false;
		check = false;
		isRunningBackground = false;
		fileStartSize = 0;
		result = null;
		appPackage = null;
		versionName = null;
		versionCode = null;
		permission = null;
		signature = null;
		isFail = false;
		tag = null;
	}
	
	
	/**
	 * 自动重试功能 上传软件 
	 */
	public void uploadApp()
	{
		// Set before the task is queued. It is cleared only on full success or by reset, so it
		// stays true after a failed run.
		isRunningBackground = true;
		// The task reads the fields when it runs, not when it is queued, so setters called in
		// between affect it.
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			
			@Override
			public void run() 
			{
				// Stays empty, so the text post carries no files.
				final ArrayList<UploadInfo>  ulist = new ArrayList<>();
				HashMap<String, String> params = new HashMap<>();//上传的文字参数
				params.put("content", StringUtil.getEmptyStringIfNull(inputContent));
				params.put("appname", StringUtil.getEmptyStringIfNull(apkName));
				params.put("package", StringUtil.getEmptyStringIfNull(appPackage));
				params.put("tag", StringUtil.getEmptyStringIfNull(getTag()));
				params.put("version", StringUtil.getEmptyStringIfNull(versionName));
				params.put("versioncode", StringUtil.getEmptyStringIfNull(versionCode));
				params.put("permission", StringUtil.getEmptyStringIfNull(permission));
				params.put("signature", StringUtil.getEmptyStringIfNull(signature));
				// The md5 of the local apk is added only when an apk path is set and check is on.
				if (getAppSource() != null && check) //检验上传的apk是否已经存在
				{
					params.put("md5", MD5Util.getMD5(getAppSource()));
				}
				/**
				 * 如果没有上传成功 自动尝试一次上传 文字部分,apk图标,apk路径
				 */
				UploadResult result;
				// A stored result means the text was already accepted, so it is not posted again.
				if (getResult() == null) 
				{
					result = UploadUtil.getInstance().post(SJLYURLS.getInstance().getApiDomain() + "/appv3/square_discuss_post_xml_v3.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID(), params, ulist);
				}else
				{
					result = getResult();
				}
				// Success needs both a true result and a non-null review ID; anything else goes to
				// the failure branch below.
				if (result != null && result.isResult() && result.getReviewID() != null) 
				{
					setResult(result);
					addPrompt("文字内容上传成功");
					Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 153);
					// After this, the icon, image and apk uploads carry only the reviewid
					// parameter.
					params.clear();
					params.put("reviewid", result.getReviewID());
					// With no icon path, the icon counts as successful so it can't block overall
					// success.
					if (icon != null && !isIconSuccess()) //如果图标路径存在并没有上传 就上传图标
					{
						UploadInfo item = new UploadInfo();
						item.setFile(new File(icon));
						item.setImage(true);
						item.setFileTextName("icon");
						UploadResult uploadResult = UploadUtil.getInstance().post(SJLYURLS.getInstance().getUpdatePicForSquare() + SjlyUserInfo.getInstance().getJsessionID(), params, item);
						if(uploadResult!=null && uploadResult.isResult())
						{
							// 148 follows success and 149 failure. The icon passes -1 where images
							// pass their list index.
							Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 148,-1);
							Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 153);
							Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 55);
							isIconSuccess = true;
						}else
						{
							Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 149,-1);
							addPrompt("apk图标上传失败");
							Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 153);
							isIconSuccess = false;
						}
					}else
					{
						isIconSuccess = true;
					}
					// Images already true in the map are skipped; failed or absent ones are tried.
					// For example, with picList [p0, null, p2] and map {p0: true}, only index 2 is
					// posted, as "image_2", with prompt "图片3…".
					for(int i = 0;i<getPicList().size();i++)
					{
						if (getPicList().get(i) != null && getPicList().get(i).length()>5) 
						{
							UploadInfo  uploadInfo  = null;
							UploadResult picUpresult = null;
							if (getUploadedCollection().get(getPicList().get(i))!=null&&getUploadedCollection().get(getPicList().get(i))) 
							{
								//该图片已经上传成功了
							}else
							{
								uploadInfo  = new UploadInfo();
								uploadInfo.setFileTextName("image_" + i);
								uploadInfo.setFile(new File(getPicList().get(i)));
								uploadInfo.setImage(true);
								picUpresult = UploadUtil.getInstance().post(SJLYURLS.getInstance().getUpdatePicForSquare() + SjlyUserInfo.getInstance().getJsessionID(), params, uploadInfo);
							}
							// A null uploadInfo means the image was skipped, so no message or
							// prompt is sent for it.
							if (uploadInfo != null) 
							{
								if (picUpresult != null && picUpresult.isResult()) 
								{
									Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 148,i);
									getUploadedCollection().put(getPicList().get(i), true);
									Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 55);
									addPrompt("图片" + (i + 1) + "上传成功");
									Tools.sendMessage(AllHandler.getInstance().getPublishHandler(),153);
								}else
								{
									Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 149,i);
									getUploadedCollection().put(getPicList().get(i), false);
									Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 55);
									addPrompt("图片" + (i + 1) + "上传失败");
									Tools.sendMessage(AllHandler.getInstance().getPublishHandler(),153);
								}
							}
						}
					}
					// The apk is sent only when check is on, it isn't done yet, and
					// result.getUploaded() is false. Otherwise it counts as successful below.
					if (isCheck() && !isApkSuccess() && !result.getUploaded()) //上传的软件中存在apk文件
					{
						addPrompt("apk文件上传中...");
						Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 153);
						// Returns true when the chunked upload of getAppSource() from
						// fileStartSize succeeds.
						if (UploadUtil.getInstance().cutFileUpload(fileStartSize, SJLYURLS.getInstance().getApiDomain()+ "/appv3/uploadCutFile.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID(), params, getAppSource())) 
						{
							setApkSuccess(true);
							fileStartSize = 0;
							addPrompt("apk文件上传成功");
							Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 153);
						}else 
						{
							addPrompt("抱歉,apk文件上传失败");
							Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 153);
							setApkSuccess(false);
						}
					}else
					{
						setApkSuccess(true);
					}
					// On full success the image list and map are cleared, but result and the other
					// fields stay until reset. Otherwise message 28 is sent and isFail is set,
					// leaving the flags for a retry.
					if (isIconSuccess() && picIsAllSuccess()&& isApkSuccess()) //如果上传成功 
					{
						Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 12);
						picList.clear();
						uploadedCollection.clear();
						isRunningBackground = false;
						isFail = false;
					}else //没有上传成功 
					{
						Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 28);
						isFail = true;
					}
				}else //没有上传成功 
				{
					// The text post failed. The prompt is replaced by the server's text, or
					// "服务器错误" when there is no result, all in red. The icon, image and apk flags
					// are left untouched.
					isFail = true;
					String text;
					if (result == null) 
					{
						text = "服务器错误";
					}else 
					{
						text = result.getText();
					}
					promptContent = new SpannableStringBuilder(text);
					promptContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),0, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					Tools.sendMessage(AllHandler.getInstance().getPublishHandler(), 28, 153);
				}
			}
		});
	}

	public String getApkName() {
		return apkName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppSource() {
		return appSource;
	}

	public long getFileStartSize() {
		return fileStartSize;
	}

	public String getIcon() {
		return icon;
	}

	public String getInputContent() {
		return inputContent;
	}

	public String getPermission() {
		return permission;
	}

	/**
	 * Returns the live list, so changes made through it affect the next uploadApp run.
	 */
	public ArrayList<String> getPicList() {
		return picList;
	}

	public SpannableStringBuilder getPromptContent() {
		return promptContent;
	}

	public UploadResult getResult() {
		return result;
	}

	public String getSignature() {
		return signature;
	}

	public String getTag() {
		return tag;
	}

	public HashMap<String, Boolean> getUploadedCollection() {
		return uploadedCollection;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isApkSuccess() {
		return isApkSuccess;
	}

	public boolean isCheck() {
		return check;
	}

	public boolean isFail() {
		return isFail;
	}


	public boolean isIconSuccess() {
		return isIconSuccess;
	}

	public boolean isRunningBackground() {
		return isRunningBackground;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	/**
	 * Setting true makes uploadApp skip the apk upload.
	 */
	public void setApkSuccess(boolean isApkSuccess) {
		this.isApkSuccess = isApkSuccess;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setAppSource(String appSource) {
		this.appSource = appSource;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setFail(boolean isFail) {
		this.isFail = isFail;
	}

	public void setFileStartSize(long fileStartSize) {
		// The start position used for the next apk chunked upload.
		this.fileStartSize = fileStartSize;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIconSuccess(boolean isIconSuccess) {
		this.isIconSuccess = isIconSuccess;
	}

	public void setInputContent(String inputContent) {
		this.inputContent = inputContent;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public void setPicList(ArrayList<String> picList) {
		this.picList = picList;
	}

	public void setPromptContent(SpannableStringBuilder promptContent) {
		this.promptContent = promptContent;
	}

	/**
	 * Setting null makes the next uploadApp post the text again and obtain a new review ID.
	 */
	public void setResult(UploadResult result) {
		this.result = result;
	}

	public void setRunningBackground(boolean isRunningBackground) {
		this.isRunningBackground = isRunningBackground;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUploadedCollection(HashMap<String, Boolean> uploadedCollection) {
		this.uploadedCollection = uploadedCollection;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
}
