/*
 * Holds the state of one file download: source and real URLs, where it is saved, its sizes, state
 * and error counters, its checksum and how it is carried out. DownFileCache matches beans by path,
 * using getPath, and can also look them up by checksum, using getMD5; every other member is a
 * plain getter or setter with no checks.
 */
package cn.com.zennerio.cache;

public class DownFileBean
{ 
	/**
	 * Lookup key used by DownFileCache; two beans with equal paths stand for the same download.
	 */
	private String path;
	private String realPath;
	private String saveFile;
    private long fileSize;
    private long currentSize;
    private int state;
    private int isWait;
    private int errorTime;
    private String packageID;
    private int errorCount;
    /**
     * Starts empty rather than null, so a checksum lookup skips beans whose MD5 is null but can
     * match an empty one.
     */
    private String md5 = "";
    private String clientAgent = "";
    private boolean downTask=false;
	private String apkName;
	private String callBack="";
	/**
	 * Defaults to one task per download.
	 */
	private int taskNum=1;
	/**
	 * Defaults to true, so a new bean is marked for downloading by explor unless set otherwise.
	 */
	private boolean downByExplor=true;
	private String speed="";
	private boolean bsdiff=false;
	private boolean sendResult=false;
	private String urlKey = ""; 
	private String bakPath;
	
	public boolean IsDownTask()
	{
		return downTask;
	}

	public String getApkName() {
		return apkName;
	}

	public String getBakPath() {
		return bakPath;
	}

	public String getCallBack() {
		return callBack;
	}

	public String getClientAgent() {
		return clientAgent;
	}

	public long getCurrentSize() {
		return currentSize; 
	}

	public int getErrorCount() { 
		return errorCount;
	}

	public int getErrorTime() {
		return errorTime;
	}

	public long getFileSize() {
		return fileSize;
	}

	public int getIsWait() {
		return isWait;
	}

	public String getMD5() {
		return md5;
	}

	/**
	 * Returns the value stored by setPackageName, which is kept in the packageID field.
	 */
	public String getPackageName() {
		return packageID;
	}

	public String getPath() {
		return path;
	}

	public String getRealPath() {
		return realPath;
	}

	public String getSaveFile() {
		return saveFile;
	}
	
	public String getSpeed()
	{
		return speed;
	}
	public int getState() {
		return state;
	}
	
	public int getTaskNum() {
		return taskNum;
	}
	
	public String getUrlKey() {
		return urlKey;
	}

	public boolean isBsdiff() {
		return bsdiff;
	}

	public boolean isDownByExplor() {
		return downByExplor;
	}

	public boolean isSendResult() {
		return sendResult;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setBakPath(String bakPath) {
		this.bakPath = bakPath;
	}

	public void setBsdiff(boolean bsdiff) {
		this.bsdiff = bsdiff; 
	}

	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}

	public void setClientAgent(String clientAgent) {
		this.clientAgent = clientAgent;
	}

	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	public void setDownByExplor(boolean downByExplor) {
		this.downByExplor = downByExplor;
	}

	public void setDownTask(boolean downTask)
	{
		this.downTask=downTask;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public void setErrorTime(int errorTime) {
		this.errorTime = errorTime;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setIsWait(int isWait)
	{
		this.isWait=isWait;
	}
	public void setMD5(String md5) {
		this.md5 = md5;
	}

	public void setPackageName(String packageID) {
		this.packageID = packageID;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public void setSaveFile(String saveFile) {
		this.saveFile = saveFile;
	}

	public void setSendResult(boolean sendResult) {
		this.sendResult = sendResult;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setState(int state) {
		this.state = state; 
	}
	
	public void setTaskNum(int taskNum) {
		this.taskNum = taskNum;
	}
	
	public void setUrlKey(String urlKey) {
		this.urlKey = urlKey;
	}
	 
}
