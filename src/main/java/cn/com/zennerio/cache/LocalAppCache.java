/*
 * Caches the device's installed packages and builds app lists and comma-separated version strings
 * from them for local and update views. getLocalApplicationInfo joins each installed package with
 * the server entries held by AppVersionRequestCache. It marks packages that have an update entry,
 * packages named in AppConfig's overpass list, and packages with no entry, and it stores icons,
 * logs and info beans through LocalAppBeanCache. getLocalPackage, getLocalPackageVersion and
 * getRequestVersion rebuild all three cached strings together when the requested one is missing or
 * the last package query failed. packageInfoList is fetched once and shared by every builder until
 * clearCache sets it to null, while m_dirty and m_noerr decide whether getLocalApplicationInfo
 * rebuilds. prepareCacheAppMD5 fills LocalAppMD5Cache on a background thread, so the update branch
 * of the list builder can find hashes already stored.
 */
package cn.com.zennerio.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.OverPassInfo;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.DateUtil;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.PinYinUtil;
import cn.com.zennerio.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; the private constructor and the eager static instance mean every caller
 * shares the same lists, strings and flags.
 */
public final class LocalAppCache {
	private static LocalAppCache instance = new LocalAppCache();
	/**
	 * m_dirty becomes true after a scan produces data and false after either clear method. m_noerr
	 * becomes false when the package manager throws a RuntimeException, which makes every getter
	 * rebuild on its next call.
	 */
	private boolean m_dirty = false, m_noerr = true;
	/**
	 * Each Old field receives the current value when a clear method runs; the current fields hold
	 * the strings built by the last scan.
	 */
	private String localVersion = null, localVersionOld = null;
	private String localPackage = null, localPackageOld = null;
	private String requestVersion = null, requestVersionOld = null;
	/**
	 * Result of getInstalledPackages, fetched only while null. The Old list is used as a fallback
	 * when the fetch throws a RuntimeException.
	 */
	private List<PackageInfo> packageInfoList = null;
	private List<PackageInfo> packageInfoListOld = null;
	/**
	 * Full list of items built by the last scan, and the subset that has an update entry and is
	 * not in the overpass list.
	 */
	private ArrayList<ApplicationItemInfo> applicationItemInfoList = null;
	private ArrayList<ApplicationItemInfo> applicationUpdateItemInfoList = null;
	/**
	 * Number of items in the update subset, recounted on each rebuild or re-derivation and clamped
	 * to zero or more by setAppUpdateCount.
	 */
	private int appupdate = 0;

	private LocalAppCache() {
	}

	@SuppressLint("WrongConstant")
	public static List<ResolveInfo> getInstalledApplications(Context context) {
		// Matches activities declared as MAIN/LAUNCHER, so an app with several launcher activities
		// can appear more than once in the returned list.
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		PackageManager pm = context.getPackageManager();
		List localList = pm.queryIntentActivities(intent, 1);
		return localList;
	}

	/**
	 * Returns the eagerly created instance, so no lazy-init locking is needed.
	 */
	public static LocalAppCache getInstance() {
		return instance;
	}

	/**
	 * Parses DER or PEM certificate bytes as X.509 and returns the modulus text cut from the
	 * public key's toString output. It returns null when parsing throws CertificateException;
	 * other exceptions propagate.
	 */
	public static String getPublicKey(byte[] paramArrayOfByte) {
		String str = null;
		try {
			CertificateFactory localCertificateFactory = CertificateFactory.getInstance("X.509");
			X509Certificate localX509Certificate = (X509Certificate) localCertificateFactory.generateCertificate(new ByteArrayInputStream(paramArrayOfByte));
			str = localX509Certificate.getPublicKey().toString();
			// i points just past the 9 characters of "modulus: ". j finds the same label so the
			// newline search ends that line, e.g. "modulus: ab12\n" yields "ab12".
			int i = str.indexOf("modulus: ") + 9;
			int j = str.indexOf("modulus:");
			str = str.substring(i, str.indexOf("\n", j));
		} catch (CertificateException localCertificateException) {
			localCertificateException.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns true when the log text is longer than 35 characters or holds at least two newlines.
	 * Tracing the loop: "a\nb" removes one newline, finds none on the second pass and returns
	 * false, while "a\nb\nc" removes a newline on the second pass and returns true at i == 1. A
	 * null argument throws.
	 */
	public static boolean hasLogMore(String paramString) {
		boolean bool = true;
		if (paramString.length() <= 35) {
			for (int i = 0; i < 5; i++) {
				if (!paramString.contains("\n")) {
					bool = false;
					break;
				}
				paramString = paramString.replaceFirst("\n", "");
				if (i >= 1) {
					bool = true;
					break;
				}
			}
		}
		return bool;
	}

	/**
	 * Matches by prefix against AppConfig's sysPackage value split on '|'. For example,
	 * "com.foo.|com.bar." matches "com.foo.app". An empty setting matches nothing.
	 */
	private boolean isSysPackage(String paramString) {
		boolean bool = false;
		if (AppConfig.getInstance().getSysPackage().length() > 0) {
			String[] arrayOfString = AppConfig.getInstance().getSysPackage().split("\\|");
			for (int i = 0; i < arrayOfString.length; i++) {
				if (paramString.startsWith(arrayOfString[i])) {
					bool = true;
					break;
				}
			}
		}
		return bool;
	}

	/**
	 * Feeds the bytes of every signature, in array order, into one MD5 digest and returns it as
	 * lowercase hex. A null array gives the digest of no input, and any exception yields an empty
	 * string.
	 */
	public static String signatureMD5(Signature[] sigs) {
		String strResult = "";
		try {
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			if (sigs != null) {
				for (Signature signature : sigs) {
					localMessageDigest.update(signature.toByteArray());
				}
			}
			strResult = toHexString(localMessageDigest.digest());
		} catch (Exception e) {
		}
		return strResult;
	}

	/**
	 * Emits two lowercase hex digits per byte, high nibble first. Masking before the unsigned
	 * shift keeps negative bytes in range: byte -89 (0xA7) & 0xF0 = 0xA0, and >>> 4 gives 10,
	 * which is 'a', so the byte prints "a7".
	 */
	private static String toHexString(byte[] paramArrayOfByte) {
		char[] arrayOfChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuilder sb = new StringBuilder(2 * paramArrayOfByte.length);
		for (int i = 0; i < paramArrayOfByte.length; i++) {
			sb.append(arrayOfChar[((paramArrayOfByte[i] & 0xF0) >>> 4)]);
			sb.append(arrayOfChar[(paramArrayOfByte[i] & 0xF)]);
		}
		return sb.toString();
	}

	/**
	 * 清楚缓存
	 */
	public synchronized void clearCache() {
		// Resetting m_dirty together with the nulls below forces the next getLocalApplicationInfo
		// call into a full rebuild.
		this.m_dirty = false;
		this.localVersionOld = this.localVersion;
		this.requestVersionOld = this.requestVersion;
		this.packageInfoListOld = this.packageInfoList;
		// The lists are emptied in place as well as dropped, so holders of a previously returned
		// list reference see it empty.
		if (this.packageInfoList != null) {
			this.packageInfoList.clear();
		}
		if (this.applicationItemInfoList != null) {
			this.applicationItemInfoList.clear();
		}
		// With these fields null, the string getters fail their cache check, and every builder
		// calls getInstalledPackages again.
		this.localVersion = null;
		this.requestVersion = null;
		this.packageInfoList = null;
		this.applicationItemInfoList = null;
	}

	/**
	 * 清楚更新缓存
	 */
	public synchronized void clearUpdateCache() {
		// Only the update subset is dropped. The next type 86 request re-derives it from the
		// still-cached full list without scanning packages again.
		this.m_dirty = false;
		this.localVersionOld = this.localVersion;
		this.requestVersionOld = this.requestVersion;
		this.packageInfoListOld = this.packageInfoList;
		if (this.applicationUpdateItemInfoList != null) {
			this.applicationUpdateItemInfoList.clear();
			this.applicationUpdateItemInfoList = null;
		}
	}

	/**
	 * 根据签名的MD5生成签名数值
	 * 
	 * @param md5
	 */
	public String creatSignInt(String md5) {
		// Expects a hex string of at least 32 characters and returns "-1" when it is null or
		// shorter. Characters 8 to 23 are split into two 8-digit halves, each read as an unsigned
		// 32-bit value. They are added, and only the low 32 bits are kept as a decimal string.
		// Example: middle "00000001ffffffff" gives 1 + 4294967295 = 4294967296, which masks to 0,
		// so the result is "0". A non-hex character throws NumberFormatException.
		String str = "-1";
		if ((md5 == null) || (md5.length() < 32))
			str = "-1";
		else {
			long l1 = 0L;
			String middleHex = md5.substring(8, 24);
			for (int i = 0; i < 8; i++) {
				l1 = 16 * l1 + Integer.parseInt(middleHex.substring(i, i + 1), 16);
			}
			long l2 = 0L;
			for (int j = 8; j < middleHex.length(); j++) {
				l2 = 16 * l2 + Integer.parseInt(middleHex.substring(j, j + 1), 16);
			}
			l2 += l1;
			long l3 = l2 & 0xFFFFFFFFL;
			str = String.valueOf(l3);
		}
		return str;
	}

	/**
	 * Flag 64 is GET_SIGNATURES; the first signature's char string is returned. It returns null
	 * when the package is not found, and only that exception is caught.
	 */
	public String getAppSignature(Context paramContext, String paramString) {
		String str = null;
		try {
			str = paramContext.getPackageManager().getPackageInfo(paramString, 64).signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			MyLog.log("LocalAppCache.getAppSignature", "getAppSignature Err:" + localNameNotFoundException.getMessage());
		}
		return str;
	}

	/**
	 * Returns the APK path from applicationInfo.sourceDir, or null when the package is not
	 * installed.
	 */
	public String getAppSourceDir(Context paramContext, String paramString) {
		String str = null;
		try {
			PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 64);
			str = localPackageInfo.applicationInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			MyLog.log("LocalAppCache.getAppSourceDir", "getAppSourceDir Err:" + localNameNotFoundException.getMessage());
		}
		return str;
	}

	public int getAppUpdateCount() {
		return this.appupdate;
	}

	/**
	 * 根据md5获取应用信息
	 * 
	 * @param md5
	 */
	public ApplicationItemInfo getApplicationItemInfoByMD5(String md5) {
		// Linear scan of the full list that returns the first item whose MD5 equals the argument.
		// It returns null when the list is null, for example after clearCache or a type 155 call.
		ApplicationItemInfo info = null;
		ApplicationItemInfo result = null;
		if (this.applicationItemInfoList != null) {
			int i = this.applicationItemInfoList.size();
			for (int j = 0; j < i; j++) {
				info = (ApplicationItemInfo) this.applicationItemInfoList.get(j);
				if (info.getMD5().equals(md5)) {
					result = info;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 根据包名获取应用信息
	 * 
	 * @param packageID
	 */
	public ApplicationItemInfo getApplicationItemInfoByPackageID(String packageID) {
		// Same first-match scan as the MD5 lookup, keyed on the sanitized package name stored in
		// each item.
		ApplicationItemInfo info = null;
		ApplicationItemInfo result = null;
		if (this.applicationItemInfoList != null) {
			int i = this.applicationItemInfoList.size();
			for (int j = 0; j < i; j++) {
				info = (ApplicationItemInfo) this.applicationItemInfoList.get(j);
				if (info.getPackageName().equals(packageID)) {
					result = info;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 获取本地应用
	 * 
	 * @param type
	 */
	public synchronized ArrayList<ApplicationItemInfo> getLocalApplicationInfo(Context context, int type) {

		// Work is done only when the last scan is stale, failed or empty, or when
		// AppVersionRequestCache reports a connection error. Otherwise control falls through to
		// the type-based return at the end with the cached lists.
		if ((!m_dirty) || (!m_noerr) || (applicationItemInfoList == null) || (applicationItemInfoList.size() <= 0) || (AppVersionRequestCache.getInstance().getConnetionError())) {
			String[] tmparr = null;
			// The overpass names are wrapped as "|a|b|" so that a lookup of "|pkg|" matches whole
			// names only; "com.a" does not hit "|com.ab|".
			String overPassPackageName = AppConfig.getInstance().getOverPassPackageName();
			if (overPassPackageName == null)
				overPassPackageName = "";
			if (overPassPackageName.length() > 1) {
				if (!overPassPackageName.startsWith("|")) {
					overPassPackageName = "|" + overPassPackageName;
				}
				if (!overPassPackageName.endsWith("|")) {
					overPassPackageName += "|";
				}
			}
			// Type 86 returns an existing non-empty update subset unchanged, so its count is not
			// recomputed.
			if ((this.applicationUpdateItemInfoList != null) && (this.applicationUpdateItemInfoList.size() > 0) && (type == 86))
				return this.applicationUpdateItemInfoList;
			// Re-derives the update subset from the cached full list, keeping items with the
			// update flag set that are not in the overpass list. appupdate counts them from zero.
			if ((this.applicationItemInfoList != null) && (this.applicationItemInfoList.size() > 0) && (type == 86)) {
				this.applicationUpdateItemInfoList = new ArrayList<ApplicationItemInfo>();
				this.appupdate = 0;
				for (int i = 0; ; i++) {
					if (i >= this.applicationItemInfoList.size())
						break;
					ApplicationItemInfo localApplicationItemInfo1 = (ApplicationItemInfo) this.applicationItemInfoList.get(i);
					if ((!localApplicationItemInfo1.isUpdateFlag()) || (overPassPackageName.indexOf("|" + localApplicationItemInfo1.getPackageName() + "|") != -1))
						continue;
					this.applicationUpdateItemInfoList.add(localApplicationItemInfo1);
					this.appupdate += 1;
				}
				return this.applicationUpdateItemInfoList;
			}
			// Type 87 reuses a non-empty full list; any other case falls through to a full rebuild
			// below.
			if ((this.applicationItemInfoList != null) && (this.applicationItemInfoList.size() > 0) && (type == 87))
				return this.applicationItemInfoList;
			// These accumulators become localPackage, localVersion and requestVersion only if the
			// scan yields at least one entry.
			String localPackages = "";
			String localVersions = "";
			String requestVersions = "";
			this.appupdate = 0;

			this.applicationItemInfoList = new ArrayList<ApplicationItemInfo>();
			this.applicationUpdateItemInfoList = new ArrayList<ApplicationItemInfo>();
			ArrayList<OverPassInfo> overPassPackagelist = new ArrayList<OverPassInfo>();
			// v2 holds entries with updates, and noV2 holds entries without. v3 concatenates both,
			// so an "in v3" test finds a package in either list.
			String v2 = AppVersionRequestCache.getInstance().getAppVersionV2();
			String noV2 = AppVersionRequestCache.getInstance().getAppNoVersionV2();
			String v3 = v2 + "," + noV2;

			// Each string is wrapped in commas so that the ",pkg|" lookups also match the first
			// and last entries. Strings of 5 characters or fewer are left as they are.
			if (v2.length() > 5) {
				if (!v2.startsWith(",")) {
					v2 = "," + v2;
				}
				if (!v2.endsWith(",")) {
					v2 = v2 + ",";
				}
			}
			if (noV2.length() > 5) {
				if (!noV2.startsWith(",")) {
					noV2 = "," + noV2;
				}
				if (!noV2.endsWith(",")) {
					noV2 = noV2 + ",";
				}
			}
			if (v3.length() > 5) {
				if (!v3.startsWith(",")) {
					v3 = "," + v3;
				}
				if (!v3.endsWith(",")) {
					v3 = v3 + ",";
				}
			}
			PackageManager localPackageManager = context.getPackageManager();
			String appname = null;
			String md5 = "";
			// On a RuntimeException the Old list is used and m_noerr is cleared, so the next call
			// of any getter retries the fetch.
			if (this.packageInfoList == null) {
				try {
					this.packageInfoList = localPackageManager.getInstalledPackages(0);
					this.m_noerr = true;
					this.packageInfoListOld = this.packageInfoList;
				} catch (RuntimeException localRuntimeException) {
					MyLog.log("LocalAppCache.getLocalApplicationInfo", "getLocalApplicationInfo Error: Package manager has died [" + localRuntimeException.getMessage() + "]");
					this.m_noerr = false;
					this.packageInfoList = this.packageInfoListOld;
				} catch (Exception localAll) {
					MyLog.log("LocalAppCache.getLocalApplicationInfo", "getLocalApplicationInfo Error [" + localAll.getMessage() + "]");
				}
			}
			// 清除应用信息缓存
			LocalAppBeanCache.getInstance().clearAppInfoCache();
			// An empty or null package list skips the scan, leaving m_dirty and all cached strings
			// unchanged.
			if ((this.packageInfoList != null) && (this.packageInfoList.size() > 0)) {
				// Walks from the last package to the first, so items are added in reverse of the
				// order the package manager returned.
				for (int i = this.packageInfoList.size(); i > 0; i--) {
					if (this.packageInfoList.get(i - 1) == null)
						continue;
					ApplicationInfo localApplicationInfo = this.packageInfoList.get(i - 1).applicationInfo;
					// j is 1 when FLAG_SYSTEM (bit 0x1) is clear, that is for a user app, and 0
					// for a system app.
					int j = (localApplicationInfo.flags & 0x1) <= 0 ? 1 : 0;
					try {
						ApplicationItemInfo localApplicationItemInfo2 = new ApplicationItemInfo();
						int k = 0;
						int m = 0;
						boolean bMultyPkg = false;
						md5 = "";
						String packageName = this.packageInfoList.get(i - 1).packageName;
						// m marks an entry in v2, k marks an entry in either list, and bMultyPkg
						// marks a "|pkg=New" marker in v3. A system app with neither m nor k is
						// skipped by the test below.
						if ((packageName != null) && (v2.length() > 10) && (v2.indexOf("," + packageName + "|") != -1)) {
							m = 1;
						}
						if ((packageName != null) && (v3.length() > 10) && (v3.indexOf("," + packageName + "|") != -1)) {
							k = 1;
						}
						if ((packageName != null) && (v3.length() > 10) && (v3.indexOf("|" + packageName + "=New") != -1)) {
							bMultyPkg = true;
						}
						// 系统应用且不在服务器列表中则跳过
						if ((packageName == null) || ((k == 0) && (m == 0) && (j == 0)))
							continue;
						// The label is read before sanitizing, because the scan's failure log and
						// the pinyin below use it.
						appname = localPackageManager.getApplicationLabel(this.packageInfoList.get(i - 1).applicationInfo).toString();
						String versionName = this.packageInfoList.get(i - 1).versionName;
						int v1nameCode = this.packageInfoList.get(i - 1).versionCode;
						// Commas and '=' are the separators of the built strings, so they are
						// removed from every field. For example, version "1,2=3" becomes "1-23".
						// Entries with a null version name are left out of the strings but still
						// get an item.
						if ((packageName != null) && (versionName != null)) {
							versionName = versionName.replaceAll(",", "-").replaceAll("=", "");
							packageName = packageName.replaceAll(",", "-").replaceAll("=", "");
							appname = appname.replaceAll(",", "-").replaceAll("=", "");
							// The signature is chained through MD5Util.md5 and creatSignInt into a
							// decimal value. The value is "-1" when the hash is null or shorter
							// than 32 characters.
							String tmpsign = getAppSignature(context, packageName);
							tmpsign = MD5Util.md5(tmpsign);
							tmpsign = creatSignInt(tmpsign);
							String logFlag = "";
							// The flag is "no" when a log bean is already cached for this package
							// and version code, and "yes" otherwise.
							if (LocalAppBeanCache.getInstance().getAppLogBean(packageName, v1nameCode) != null) {
								logFlag = "no";
							} else {
								logFlag = "yes";
							}
							// Each string ends with a trailing comma after every entry, e.g.
							// "a.b=1.0,c.d=2.1,".
							localPackages = localPackages + packageName + "" + ",";
							localVersions = localVersions + packageName + "=" + versionName + "" + ",";
							// Fields are name=version=code=label=md5=log flag=sign int; md5 here
							// is "", because it is reset for each package and computed only later
							// in the update branch.
							requestVersions = requestVersions + packageName + "=" + versionName + "=" + v1nameCode + "=" + appname + "=" + md5 + "=" + logFlag + "=" + tmpsign + "" + ",";
						}
						// Only packages with a server entry get their real pinyin; the rest get
						// the placeholder "#申请收录".
						String pinyin = PinYinUtil.getPinYin(appname);
						if (k != 0) {
							localApplicationItemInfo2.setPinyin(pinyin);
						} else {
							localApplicationItemInfo2.setPinyin("#申请收录");
						}
						String itemPinyin = localApplicationItemInfo2.getPinyin();
						// Pinyin of 1 to 3 characters sorts by its first letter, and the
						// placeholder sorts as "@申请收录". Longer pinyin gets no sort letters here.
						if ((itemPinyin.length() > 0) && (itemPinyin.length() < 4))
							localApplicationItemInfo2.setSortLetters(pinyin.substring(0, 1));
						else if (itemPinyin.equals("#申请收录"))
							localApplicationItemInfo2.setSortLetters("@申请收录");
						else if (itemPinyin.equals("#申请收录下面数字排列"))
							localApplicationItemInfo2.setSortLetters("#申请收录下面数字排列");
						// File size and modification time come from the APK file. A failure leaves
						// those fields unset, and enginename keeps whatever path was read.
						String enginename = "";
						try {
							enginename = this.packageInfoList.get(i - 1).applicationInfo.sourceDir;
							File localFile = new File(enginename);
							long lastModified = localFile.lastModified();
							long length = localFile.length();
							localApplicationItemInfo2.setFileSize(length);
							Date localDate = new Date(lastModified);
							String displayText = DateUtil.format(localDate, "yyyy-MM-dd HH:mm");
							localApplicationItemInfo2.setAppDate(displayText);
							localApplicationItemInfo2.setTime(lastModified);
							displayText = FileUtil.getHumanSize(length);
							localApplicationItemInfo2.setAppsize(displayText);
						} catch (Exception localAll) {
						}
						String webUrl = "";
						String fileUrl = "";
						String lastVersion = "";
						String updateSize = "";
						String fileMd5 = "";
						int n = 0;
						// Overpassed packages are shown with the overpass marker and collected
						// into overPassPackagelist; every other item starts with it hidden.
						localApplicationItemInfo2.setOverPassVisable(View.GONE);
						if (overPassPackageName.indexOf("|" + packageName + "|") != -1) {
							OverPassInfo localOverPassInfo = new OverPassInfo();
							localOverPassInfo.setAppname(localPackageManager.getApplicationLabel(localApplicationInfo).toString());
							localOverPassInfo.setPackagename(packageName);
							localOverPassInfo.setAppversion(this.packageInfoList.get(i - 1).versionName);
							overPassPackagelist.add(localOverPassInfo);
							localApplicationItemInfo2.setOverPassVisable(View.VISIBLE);
						}
						// Without an update entry, an item with a server entry takes the first '|'
						// field of its v3 value as web URL. The file URL and last version stay
						// empty.
						if (m == 0) {
							if (k != 0) {
								tmparr = StringUtil.getUrlParam(v3, packageName).split("\\|");
								if (tmparr.length > 0)
									webUrl = tmparr[0];
								fileUrl = "";
								lastVersion = "";
								localApplicationItemInfo2.setWebUrl(webUrl);
								localApplicationItemInfo2.setFileUrl(fileUrl);
								localApplicationItemInfo2.setLastVersion(lastVersion);
								localApplicationItemInfo2.setReviewEnable(true);
							} else {
								localApplicationItemInfo2.setWebUrl(webUrl);
								localApplicationItemInfo2.setFileUrl(fileUrl);
								localApplicationItemInfo2.setLastVersion(lastVersion);
								localApplicationItemInfo2.setReviewEnable(true);
							}
							localApplicationItemInfo2.setVisable(-1);
							localApplicationItemInfo2.setLog(updateSize);
							localApplicationItemInfo2.setVersion(this.packageInfoList.get(i - 1).versionName);
							localApplicationItemInfo2.setVersionCode(this.packageInfoList.get(i - 1).versionCode);
							localApplicationItemInfo2.setPackageName(packageName);
							localApplicationItemInfo2.setSysApp(j == 0);
							// setshoulu is true when the package has no server entry at all.
							localApplicationItemInfo2.setshoulu(k == 0);
							localApplicationItemInfo2.setUrgemore(bMultyPkg);
							localApplicationItemInfo2.setSourceDir(enginename);
							localApplicationItemInfo2.setMD5(md5);
							localApplicationItemInfo2.setUpdateFileDate("");
							localApplicationItemInfo2.setUpdateFileSize(0);
							// The icon and name come from LocalAppBeanCache when available. On a
							// miss they are read from the package manager and saved back, here
							// with false and in the update branch with true.
							LocalAppIconBean localAppIconBean = LocalAppBeanCache.getInstance().getLocalAppIconBeanByPackageName(packageName);
							if ((localAppIconBean == null) || (localAppIconBean.getIcon() == null)) {
								Drawable localDrawable2 = localPackageManager.getApplicationIcon(localApplicationInfo);
								localApplicationItemInfo2.setIcon(localDrawable2);
								String label = localPackageManager.getApplicationLabel(localApplicationInfo).toString();
								localApplicationItemInfo2.setName(label);
								LocalAppIconBean localAppIconBean2 = new LocalAppIconBean();
								localAppIconBean2.setPackageName(localApplicationItemInfo2.getPackageName());
								localAppIconBean2.setName(localApplicationItemInfo2.getName());
								localAppIconBean2.setIcon(localApplicationItemInfo2.getIcon());
								LocalAppBeanCache.getInstance().saveAppIcon(localAppIconBean2, false);
							} else if (localAppIconBean.getIcon() != null) {
								localApplicationItemInfo2.setIcon(localAppIconBean.getIcon());
								localApplicationItemInfo2.setName(localAppIconBean.getName());
							}
						} else {
							// The '|' fields of the v2 value are read by position: 0 web URL, 1
							// file URL, 2 last version, 3 update size, 7 file MD5, 8 and 9 sizes,
							// 10 date, 11 "yes" for date colour, 12 update text. Fields 4 to 6 are
							// alternatives that are used only on an MD5 match.
							tmparr = StringUtil.getUrlParam(v2, packageName).split("\\|");
							if (tmparr.length > 0) {
								webUrl = tmparr[0];
							}
							if (tmparr.length > 1)
								fileUrl = tmparr[1];
							if (tmparr.length > 2)
								lastVersion = tmparr[2];
							if (tmparr.length > 3)
								updateSize = tmparr[3];
							if (tmparr.length > 7)
								fileMd5 = tmparr[7];
							if (tmparr.length > 8) {
								// A non-numeric field 8 or 9 throws NumberFormatException, which
								// the outer catch logs, skipping this package.
								n = Integer.parseInt(tmparr[8]);
							} else {
								n = 0;
							}
							int i1 = 0;
							if (tmparr.length > 9) {
								i1 = Integer.parseInt(tmparr[9]);
							} else {
								i1 = 0;
							}
							String updateFileDate = "";
							if (tmparr.length > 10) {
								updateFileDate = tmparr[10];
							}
							if ((tmparr.length > 11) && (tmparr[11].equals("yes"))) {
								localApplicationItemInfo2.setUpdateDateColor(true);
							}
							if (tmparr.length > 12) {
								localApplicationItemInfo2.setUpdateText(tmparr[12]);
							}
							// lastSize defaults to field 3 and is replaced only when the local APK
							// matches the server MD5.
							String lastSize = updateSize;
							try {
								// Hashing runs only when both the APK path and a server MD5 longer
								// than 10 characters exist. The path-keyed LocalAppMD5Cache is
								// checked first, and only a miss computes the hash and stores it.
								if ((enginename.length() > 0) && (fileMd5.length() > 10)) {
									md5 = LocalAppMD5Cache.getInstance().getMd5(enginename);
									if (md5.length() == 0) {
										md5 = MD5Util.getMD5(enginename);
										if (md5.length() > 0) {
											LocalMD5Bean loc = new LocalMD5Bean();
											loc.setMD5(md5);
											loc.setPackageName(packageName);
											loc.setSourceDir(enginename);
											LocalAppMD5Cache.getInstance().saveMD5(loc);
										}
									}
									// 本地安装包与服务器记录一致时使用对应的下载信息
									if ((md5.length() > 0) && (md5.equalsIgnoreCase(fileMd5))) {
										if (tmparr.length > 4) {
											fileUrl = tmparr[4];
										}
										if (tmparr.length > 5) {
											lastSize = tmparr[5];
										}
										if (tmparr.length > 6) {
											updateSize = tmparr[6];
										}
										i1 = n;
									}
								}
							} catch (Exception e) {
								// On failure, md5 and the source path are blanked, so the item
								// records an empty source directory and hash.
								md5 = "";
								enginename = "";
							}
							localApplicationItemInfo2.setUpdateFlag(true);
							localApplicationItemInfo2.setOverPassVisable(View.GONE);
							localApplicationItemInfo2.setReviewVisable(-1);
							localApplicationItemInfo2.setVersion(this.packageInfoList.get(i - 1).versionName);
							localApplicationItemInfo2.setVersionCode(this.packageInfoList.get(i - 1).versionCode);
							localApplicationItemInfo2.setPackageName(packageName);
							localApplicationItemInfo2.setSysApp(j == 0);
							localApplicationItemInfo2.setshoulu(k == 0);
							localApplicationItemInfo2.setSourceDir(enginename);
							localApplicationItemInfo2.setMD5(md5);
							localApplicationItemInfo2.setLastSize(lastSize);
							localApplicationItemInfo2.setSaveSize(updateSize);
							localApplicationItemInfo2.setUpdateFileDate(updateFileDate);
							localApplicationItemInfo2.setUpdateFileSize(i1);
							// The default log text stays unless a log bean is cached for this
							// version code, in which case hasLogMore decides the "more" toggle.
							localApplicationItemInfo2.setLog("暂无新版特性");
							localApplicationItemInfo2.setLogMore(false);
							LocalAppLogBean localAppLogBean = LocalAppBeanCache.getInstance().getAppLogBean(packageName, v1nameCode);
							if (localAppLogBean != null) {
								localApplicationItemInfo2.setLog(localAppLogBean.getLog());
								localApplicationItemInfo2.setLogMore(hasLogMore(localAppLogBean.getLog()));
							}
							localApplicationItemInfo2.setWebUrl(webUrl);
							// A relative file URL is prefixed with the API domain, e.g. "/f/x.apk"
							// becomes domain + "/f/x.apk". An empty one becomes the domain alone.
							if (!fileUrl.startsWith("http://") && !fileUrl.startsWith("https://")) {
								fileUrl = SJLYURLS.getInstance().getApiDomain() + fileUrl;
							}
							localApplicationItemInfo2.setFileUrl(fileUrl);
							localApplicationItemInfo2.setLastVersion(lastVersion);
							LocalAppIconBean localAppIconBean = LocalAppBeanCache.getInstance().getLocalAppIconBeanByPackageName(packageName);
							if ((localAppIconBean == null) || (localAppIconBean.getIcon() == null)) {
								Drawable localDrawable1 = localPackageManager.getApplicationIcon(localApplicationInfo);
								localApplicationItemInfo2.setIcon(localDrawable1);
								String label = localPackageManager.getApplicationLabel(localApplicationInfo).toString();
								localApplicationItemInfo2.setName(label);
								LocalAppIconBean localAppIconBean1 = new LocalAppIconBean();
								localAppIconBean1.setPackageName(packageName);
								localAppIconBean1.setName(localApplicationItemInfo2.getName());
								localAppIconBean1.setIcon(localApplicationItemInfo2.getIcon());
								LocalAppBeanCache.getInstance().saveAppIcon(localAppIconBean1, true);
							} else if (localAppIconBean.getIcon() != null) {
								localApplicationItemInfo2.setIcon(localAppIconBean.getIcon());
								localApplicationItemInfo2.setName(localAppIconBean.getName());
							}
							// Overpassed packages remain in the full list but are neither counted
							// nor added to the update subset.
							if (overPassPackageName.indexOf("|" + packageName + "|") == -1) {
								this.appupdate += 1;
								this.applicationUpdateItemInfoList.add(localApplicationItemInfo2);
							}
						}
						// Each item that reaches this point is added to the full list and recorded
						// as an info bean in LocalAppBeanCache.
						this.applicationItemInfoList.add(localApplicationItemInfo2);
						LocalAppInfoBean localAppInfoBean = new LocalAppInfoBean();
						localAppInfoBean.setName(localApplicationItemInfo2.getName());
						localAppInfoBean.setMD5(localApplicationItemInfo2.getMD5());
						localAppInfoBean.setFileUrl(localApplicationItemInfo2.getFileUrl());
						localAppInfoBean.setNewVersion(localApplicationItemInfo2.getLastVersion());
						localAppInfoBean.setPackageName(localApplicationItemInfo2.getPackageName());
						localAppInfoBean.setVersion(localApplicationItemInfo2.getVersion());
						localAppInfoBean.setXmlUrl(localApplicationItemInfo2.getWebUrl());
						LocalAppBeanCache.getInstance().saveAppInfo(localAppInfoBean, false);
					} catch (Exception localAll) {
						MyLog.log("LocalAppCache.getLocalApplicationInfo", "LocalAppCache[" + appname + "] getLocalApplicationInfo: " + localAll.getMessage());
					}
				}
				// The overpass list is published to AppConfig even when it is empty, replacing the
				// previous one.
				AppConfig.getInstance().setOverPassPackagelist(overPassPackagelist);
				// Strings are replaced only when non-empty, so a scan in which every entry failed
				// keeps the previous values.
				if (localPackages.length() > 0)
					this.localPackage = localPackages;
				if (localVersions.length() > 0)
					this.localVersion = localVersions;
				if (requestVersions.length() > 0)
					this.requestVersion = requestVersions;
				this.m_dirty = true;
			}
		}
		// The type is applied after any rebuild: 86 returns the update subset, 155 is handled
		// below, and every other value returns the full list.
		if (type == 86)
			return this.applicationUpdateItemInfoList;
		// Type 155 records the item count in SjlyUserInfo, then drops the full list and returns
		// null, so the next call rebuilds.
		if (type == 155) {
			SjlyUserInfo localSjlyUserInfo = SjlyUserInfo.getInstance();
			if (this.applicationItemInfoList != null) {
				localSjlyUserInfo.setAppsize(this.applicationItemInfoList.size());
			}
			this.applicationItemInfoList = null;
			return null;
		}
		return this.applicationItemInfoList;
	}

	/**
	 * Returns the last built package string, or an empty string when it is null; it never scans.
	 */
	public String getLocalPackage() {
		return StringUtil.getEmptyStringIfNull(this.localPackage);
	}
	
	/**
	 * Uses the cache only when the last fetch succeeded and localPackage exists. Otherwise it
	 * rescans and refreshes all three strings together.
	 */
	public synchronized String getLocalPackage(Context paramContext) {
		String localPackages = "";
		String localVersions = "";
		String requestVersions = "";
		if ((this.m_noerr) && (this.localPackage != null)) {
			localPackages = this.localPackage;
		} else {
			PackageManager localPackageManager = paramContext.getPackageManager();
			if (this.packageInfoList == null) {
				try {
					this.packageInfoList = localPackageManager.getInstalledPackages(0);
					this.m_noerr = true;
					this.packageInfoListOld = this.packageInfoList;
				} catch (RuntimeException localRuntimeException) {
					MyLog.log("LocalAppCache.getLocalPackage", "getLocalPackage Error: Package manager has died [" + localRuntimeException.getMessage() + "]");
					this.m_noerr = false;
					this.packageInfoList = this.packageInfoListOld;
				} catch (Exception localAll) {
					MyLog.log("LocalAppCache.getLocalPackage", "getLocalPackage Error [" + localAll.getMessage() + "]");
				}
			}
			if ((this.packageInfoList != null) && (this.packageInfoList.size() > 0)) {
				int i = this.packageInfoList.size();
				for (int j = i; j > 0; j--) {
					if (this.packageInfoList.get(j - 1) == null)
						continue;
					try {
						String packageName = this.packageInfoList.get(j - 1).packageName;
						// Unlike the list builder, this filter uses name prefixes ("com.sec.",
						// "com.mediatek." and the configured sysPackage prefixes) rather than the
						// system flag or server entries.
						if ((packageName == null) || (packageName.startsWith("com.sec.")) || (packageName.startsWith("com.mediatek.")) || (isSysPackage(packageName)))
							continue;
						String label = localPackageManager.getApplicationLabel(this.packageInfoList.get(j - 1).applicationInfo).toString();
						String versionName = this.packageInfoList.get(j - 1).versionName;
						int v1nameCode = this.packageInfoList.get(j - 1).versionCode;
						if ((packageName != null) && (versionName != null)) {
							versionName = versionName.replaceAll(",", "-").replaceAll("=", "");
							packageName = packageName.replaceAll(",", "-").replaceAll("=", "");
							String appName = label.replaceAll(",", "-").replaceAll("=", "");
							String signMD5 = getAppSignature(paramContext, packageName);
							signMD5 = MD5Util.md5(signMD5);
							signMD5 = creatSignInt(signMD5);
							String logmsg = "";
							if (LocalAppBeanCache.getInstance().getAppLogBean(packageName, v1nameCode) != null) {
								logmsg = "no";
							} else {
								logmsg = "yes";
							}
							localVersions = localVersions + packageName + "=" + versionName + "" + ",";
							// The request entry is name=version=code=label==flag=sign; the empty
							// field between the double '=' is the MD5 slot.
							requestVersions = requestVersions + packageName + "=" + versionName + "=" + v1nameCode + "=" + appName + "==" + logmsg + "=" + signMD5 + "" + ",";
							localPackages = localPackages + packageName + "" + ",";
						}
					} catch (Exception localAll) {
						MyLog.log("LocalAppCache.getLocalPackage", "getLocalPackage Error:" + localAll.getMessage());
					}
				}
				if (localVersions.length() > 0)
					this.localVersion = localVersions;
				if (requestVersions.length() > 0)
					this.requestVersion = requestVersions;
				if (localPackages.length() > 0) {
					this.localPackage = localPackages;
				}
				// m_dirty is set only when packages were read, even if every entry was filtered
				// out.
				this.m_dirty = true;
			}
		}
		return localPackages;
	}

	/**
	 * Same scan and filters as getLocalPackage(Context), returning the name=version string. A null
	 * package entry throws inside the try and is logged and skipped.
	 */
	public synchronized String getLocalPackageVersion(Context paramContext) {
		String localVersions = "";
		String localPackages = "";
		String requestVersions = "";
		if ((this.m_noerr) && (this.localVersion != null)) {
			localVersions = this.localVersion;
		} else {
			PackageManager localPackageManager = paramContext.getPackageManager();
			if (this.packageInfoList == null) {
				try {
					this.packageInfoList = localPackageManager.getInstalledPackages(0);
					this.m_noerr = true;
					this.packageInfoListOld = this.packageInfoList;
				} catch (RuntimeException localRuntimeException) {
					MyLog.log("LocalAppCache.getLocalPackageVersion", "getLocalPackageVersion Error: Package manager has died [" + localRuntimeException.getMessage() + "]");
					this.m_noerr = false;
					this.packageInfoList = this.packageInfoListOld;
				} catch (Exception localAll) {
					MyLog.log("LocalAppCache.getLocalPackageVersion", "getLocalPackageVersion Error [" + localAll.getMessage() + "]");
				}
			}
			if ((this.packageInfoList != null) && (this.packageInfoList.size() > 0)) {
				int i = this.packageInfoList.size();
				for (int j = i; j > 0; j--) {
					try {
						String packageName = this.packageInfoList.get(j - 1).packageName;
						if ((packageName == null) || (packageName.startsWith("com.sec.")) || (packageName.startsWith("com.mediatek.")) || (isSysPackage(packageName)))
							continue;
						String label = localPackageManager.getApplicationLabel(this.packageInfoList.get(j - 1).applicationInfo).toString();
						String versionName = this.packageInfoList.get(j - 1).versionName;
						int v1nameCode = this.packageInfoList.get(j - 1).versionCode;
						if ((packageName != null) && (versionName != null)) {
							versionName = versionName.replaceAll(",", "-").replaceAll("=", "");
							packageName = packageName.replaceAll(",", "-").replaceAll("=", "");
							String appName = label.replaceAll(",", "-").replaceAll("=", "");
							String signMD5 = getAppSignature(paramContext, packageName);
							signMD5 = MD5Util.md5(signMD5);
							signMD5 = creatSignInt(signMD5);
							String logmsg = "";
							if (LocalAppBeanCache.getInstance().getAppLogBean(packageName, v1nameCode) != null) {
								logmsg = "no";
							} else {
								logmsg = "yes";
							}
							localVersions = localVersions + packageName + "=" + versionName + "" + ",";
							localPackages = localPackages + packageName + "" + ",";
							// The request format matches getLocalPackage(Context), so whichever
							// getter runs first leaves consistent strings for the others.
							requestVersions = requestVersions + packageName + "=" + versionName + "=" + v1nameCode + "=" + appName + "==" + logmsg + "=" + signMD5 + "" + ",";
						}
					} catch (Exception localAll) {
						MyLog.log("LocalAppCache.getLocalPackageVersion", "getLocalPackageVersion Error:" + localAll.getMessage());
					}
				}
				if (localVersions.length() > 0)
					this.localVersion = localVersions;
				if (requestVersions.length() > 0)
					this.requestVersion = requestVersions;
				if (localPackages.length() > 0)
					this.localPackage = localPackages;
				this.m_dirty = true;
			}
		}
		return localVersions;
	}

	/**
	 * Returns the last built request string, or an empty string when it is null, without scanning.
	 */
	public String getRequestVersion() {
		return StringUtil.getEmptyStringIfNull(this.requestVersion);
	}

	/**
	 * Same cache rule and filters as the other string getters. Its request entries end at the log
	 * flag and carry no signature field: name=version=code=label==flag.
	 */
	public synchronized String getRequestVersion(Context paramContext) {
		String requestVersions = "";
		String localVersions = "";
		String localPackages = "";

		// A cached requestVersion may have come from any builder, so its entries may or may not
		// include the signature field.
		if ((this.m_noerr) && (this.requestVersion != null)) {
			requestVersions = this.requestVersion;
		} else {
			PackageManager localPackageManager = paramContext.getPackageManager();
			if (this.packageInfoList == null) {
				try {
					this.packageInfoList = localPackageManager.getInstalledPackages(0);
					this.m_noerr = true;
					this.packageInfoListOld = this.packageInfoList;
				} catch (RuntimeException localRuntimeException) {
					MyLog.log("LocalAppCache.getRequestVersion", "getRequestVersion Error: Package manager has died [" + localRuntimeException.getMessage() + "]");
					this.m_noerr = false;
					this.packageInfoList = this.packageInfoListOld;
				} catch (Exception localAll) {
					MyLog.log("LocalAppCache.getRequestVersion", "getRequestVersion Error [" + localAll.getMessage() + "]");
				}
			}

			if ((this.packageInfoList != null) && (this.packageInfoList.size() > 0)) {
				int i = this.packageInfoList.size();
				for (int j = i; j > 0; j--) {
					if (this.packageInfoList.get(j - 1) == null)
						continue;
					try {
						String packageName = this.packageInfoList.get(j - 1).packageName;
						if ((packageName == null) || (packageName.startsWith("com.sec.")) || (packageName.startsWith("com.mediatek.")) || (isSysPackage(packageName)))
							continue;
						String label = localPackageManager.getApplicationLabel(this.packageInfoList.get(j - 1).applicationInfo).toString();
						String versionName = this.packageInfoList.get(j - 1).versionName;
						int v1nameCode = this.packageInfoList.get(j - 1).versionCode;
						if ((packageName != null) && (versionName != null)) {
							versionName = versionName.replaceAll(",", "-").replaceAll("=", "");
							packageName = packageName.replaceAll(",", "-").replaceAll("=", "");
							String appName = label.replaceAll(",", "-").replaceAll("=", "");
							String logmsg = "";
							if (LocalAppBeanCache.getInstance().getAppLogBean(packageName, v1nameCode) != null) {
								logmsg = "no";
							} else {
								logmsg = "yes";
							}
							requestVersions = requestVersions + packageName + "=" + versionName + "=" + v1nameCode + "=" + appName + "==" + logmsg + "" + ",";
							localVersions = localVersions + packageName + "=" + versionName + "" + ",";
							localPackages = localPackages + packageName + "" + ",";
						}
					} catch (Exception localAll) {
						MyLog.log("LocalAppCache.getRequestVersion", "getLocalPackageVersion Error:" + localAll.getMessage());
					}
				}
				if (requestVersions.length() > 0) {
					this.requestVersion = requestVersions;
				}
				if (localVersions.length() > 0)
					this.localVersion = localVersions;
				if (localPackages.length() > 0)
					this.localPackage = localPackages;
				this.m_dirty = true;
			}
		}
		return requestVersions;
	}

	/**
	 * Hashes installed packages for the update entries in v2 on a background thread so later
	 * lookups hit the cache; the thread reads each entry of packageInfoList under the lock, so
	 * clearCache can empty it during the loop and the remaining entries are skipped.
	 */
	public synchronized void prepareCacheAppMD5(final String v2) {
		// The synchronized method only starts the thread and returns; the scan itself runs after
		// the lock is released.
		new Thread() {
			@Override
			public void run() {
				String tmpPackagename = null;
				String fileMd5 = null;
				String[] parmArr = null;
				String v1md5 = "";
				String overPassPackageName = "";
				// The size is taken from this snapshot, while each entry is re-read under the lock
				// below and bounds-checked against the current list.
				List<PackageInfo> pkgList = LocalAppCache.this.packageInfoList;
				if ((pkgList != null) && (pkgList.size() > 0)) {
					int i = pkgList.size();
					overPassPackageName = AppConfig.getInstance().getOverPassPackageName();
					if (overPassPackageName == null) {
						overPassPackageName = "";
					}
					// Normalized to "|a|b|" as in getLocalApplicationInfo, so the "|pkg|" test
					// matches whole names only.
					if (overPassPackageName.length() > 1) {
						if (!overPassPackageName.startsWith("|")) {
							overPassPackageName = "|" + overPassPackageName;
						}
						if (!overPassPackageName.endsWith("|")) {
							overPassPackageName += "|";
						}
					}
					for (int j = i; j > 0; j--) {
						// Each entry is read under the lock, which covers the list being cleared
						// while this loop runs.
						PackageInfo pkgInfo = null;
						synchronized (LocalAppCache.this) {
							if ((LocalAppCache.this.packageInfoList != null) && (j <= LocalAppCache.this.packageInfoList.size())) {
								pkgInfo = LocalAppCache.this.packageInfoList.get(j - 1);
							}
						}
						if (pkgInfo == null) {
							continue;
						}
						tmpPackagename = pkgInfo.packageName;
						// Hashes only non-system-prefixed packages that have a v2 entry. Callers
						// are expected to pass v2 already wrapped in commas, since the lookup is
						// ",pkg|".
						if ((tmpPackagename != null) && (!tmpPackagename.startsWith("com.sec.")) && (!tmpPackagename.startsWith("com.mediatek.")) && (!LocalAppCache.this.isSysPackage(tmpPackagename)) && (v2.length() > 10) && (v2.indexOf("," + tmpPackagename + "|") != -1)) {
							if (overPassPackageName.indexOf("|" + tmpPackagename + "|") != -1) {
								continue;
							}
							parmArr = StringUtil.getUrlParam(v2, tmpPackagename).split("\\|");
							fileMd5 = "";
							// Field 7 of the entry is the server MD5; without it no hash is
							// computed.
							if (parmArr.length > 7) {
								fileMd5 = parmArr[7];
							}
							try {
								String sourceDir = pkgInfo.applicationInfo.sourceDir;
								// Uses the same path-keyed cache check and store as the update
								// branch of getLocalApplicationInfo, so hashes computed here are
								// found there.
								if ((sourceDir.length() > 0) && (fileMd5.length() > 10)) {
									v1md5 = LocalAppMD5Cache.getInstance().getMd5(sourceDir);
									if (v1md5.length() == 0) {
										v1md5 = MD5Util.getMD5(sourceDir);
										if (v1md5.length() > 0) {
											LocalMD5Bean dao = new LocalMD5Bean();
											dao.setMD5(v1md5);
											dao.setPackageName(tmpPackagename);
											dao.setSourceDir(sourceDir);
											LocalAppMD5Cache.getInstance().saveMD5(dao);
										}
									}

								}
							} catch (Exception e) {
								// Failures are logged per package and do not stop the loop.
								MyLog.log("LocalAppCache.prepareCacheAppMD5", "prepareCacheAppMD5(" + tmpPackagename + ") Error:" + e.getMessage());
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Negative counts are stored as 0.
	 */
	public synchronized void setAppUpdateCount(int paramInt) {
		if (paramInt < 0)
			paramInt = 0;
		this.appupdate = paramInt;
	}

}
