/*
 * Mutable record of one download task: id, package name, source path, file name, save directory,
 * MD5, sizes, int status flags, version and state. It has no logic beyond getters and setters.
 */
package cn.com.zennerio.domian;

public class Task {
	
	/**
	 * Boxed so it can stay null until set_id assigns a value.
	 */
	private Integer _id;
	/**
	 * packageName and md5 default to empty strings only under the no-argument constructor. The
	 * full constructor assigns whatever it receives, null included.
	 */
	private String packageName ="";
	private String path; // 下载路径
	private String apkName; // 下载文件名
	private String fileSaveDir;
	private String md5 = "";
	private long fileSize; // 文件大小
	/**
	 * Stored as an int while fileSize is a long, and its setter also takes an int.
	 */
	private int currentSize; // 当前大小
	private int isSuspend; // 是否暂停
	private int isSuccess; // 是否完成
	private int isWait; // 是否正在准备下载
	private String version;
	private int state ;
	
	
	public Task() {
	}

	/**
	 * fileSize arrives as an int and is widened to long. _id, version and state are not
	 * parameters, so they keep null, null and 0.
	 */
	public Task(String packageName, String path, String apkName,
			String fileSaveDir, String md5, int fileSize, int currentSize,
			int isSuspend, int isSuccess, int isWait) {
		this.packageName = packageName;
		this.path = path;
		this.apkName = apkName;
		this.md5 = md5;
		this.fileSaveDir = fileSaveDir;
		this.fileSize = fileSize;
		this.currentSize = currentSize;
		this.isSuspend = isSuspend;
		this.isSuccess = isSuccess;
		this.isWait = isWait;
	}

	public int getState() {
		return state;
	}

	/**
	 * state is set only here, and the class gives its values no meaning.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public int getIsWait() {
		return isWait;
	}

	public void setIsWait(int isWait) {
		this.isWait = isWait;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getFileSaveDir() {
		return fileSaveDir;
	}

	public void setFileSaveDir(String fileSaveDir) {
		this.fileSaveDir = fileSaveDir;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public int getIsSuspend() {
		return isSuspend;
	}

	public void setIsSuspend(int isSuspend) {
		this.isSuspend = isSuspend;
	}

	public int getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(int isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getMD5() {
		return md5;
	}
	public void setMD5(String md5) {
		this.md5 = md5;
	}
	
}
