/*
 * Keeps the app's user settings and server endpoints in Android SharedPreferences, giving each key
 * a typed getter with its own default and a setter that commits synchronously. getInstance must
 * run before any instance method, since it stores the first Context and opens the preferences
 * once; later calls return the same object and ignore their argument. Instance getters catch every
 * exception and fall back to a local value that sometimes differs from the default passed to the
 * read, so an absent key and a failing read can give different answers. Three setters also push
 * the new value into AppConfig after committing.
 */
package cn.com.zennerio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;

import cn.com.zennerio.cache.AppConfig;

import java.io.File;

/**
 * Preference access for the app. Instance methods read and write the
 * "cn.com.zennerio.market_preferences" file, while the static getString/putString use the separate
 * "config" file, so a key written through one path is not visible through the other.
 */
public class SettingUtil {

	/**
	 * File name used by dethc and the static getString/putString; no instance accessor reads or
	 * writes it.
	 */
	private static final String SHARE_PREFS_NAME = "config";

	/**
	 * Singleton handed out by getInstance; it is created in the same step that opens settings, so
	 * the two are set together.
	 */
	private static SettingUtil instance;

	/**
	 * First Context passed to getInstance. dethc checks it for null, but getScreenBrightness
	 * dereferences it outside its try block and so throws if getInstance has not run.
	 */
	private static Context context;

	/**
	 * Opened once by getInstance and also serves as the guard for creating the singleton; while it
	 * is null, instance getters return their local fallbacks because the resulting exception is
	 * caught.
	 */
	private static SharedPreferences settings = null;

	/**
	 * Holds the editor of the most recent setter call; each setter replaces it with a fresh
	 * settings.edit() and commits at once, so nothing is batched across calls.
	 */
	private SharedPreferences.Editor editor;

	public static void dethc() {
		// The API-level clear runs only once getInstance has stored a context; it empties the
		// loaded preference map as well as the file, so later reads through getString see no keys.
		if (context != null) {
			context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE)
					.edit().clear().commit();
		}
		// Afterwards the backing XML file is removed directly if it exists at this path; the
		// result of delete is ignored.
		File file = new File("data/data/cn.com.zennerio.market/shared_prefs",
				SHARE_PREFS_NAME + ".xml");
		if (file.exists()) {
			file.delete();
		}
	}

	public static SettingUtil getInstance(Context con) {
		// Only the first call creates the instance and records con; any later Context argument is
		// ignored, so the stored Context is whichever arrived first.
		if (settings == null) {
			instance = new SettingUtil();
			context = con;
			settings = context.getSharedPreferences(
					"cn.com.zennerio.market_preferences", Context.MODE_PRIVATE);
		}

		return instance;
	}

	private int getScreenBrightness() {
		// Remains 0 when the system setting cannot be read, since the exception is printed and
		// swallowed.
		int screenBrightness = 0;
		ContentResolver cr = context.getContentResolver();
		try {
			screenBrightness = Settings.System.getInt(cr,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenBrightness;
	}

	public static String getString(Context context, String key, String value) {
		// Uses the caller's Context rather than the stored one, so it works before getInstance has
		// been called.
		SharedPreferences settings = context.getSharedPreferences(
				SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, value);
	}

	public static void putString(Context context, String key, String value) {

		// If getSharedPreferences throws, settings stays null and the edit below fails with a
		// caught exception, so nothing is written and the caller gets no signal.
		SharedPreferences settings = null;
		try {
			settings = context.getSharedPreferences(SHARE_PREFS_NAME,
					Context.MODE_PRIVATE);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// commit writes synchronously before returning; its boolean result is ignored.
			settings.edit().putString(key, value).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getApiDomain() {
		// The empty string survives only when the read throws; an absent key yields the built-in
		// default URL.
		String domain = "";
		try {
			domain = settings.getString("apidomain", "http://tt.market.example");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domain;
	}

	public boolean getAutoDel() {
		boolean autodel = true;
		try {
			autodel = settings.getBoolean("checkbox_apk_auto_del", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autodel;
	}

	public float getBrightness() {
		// system brightness (0..255) scaled to 0..1, used as fallback
		float b = getScreenBrightness() / 255.0f + 0.01f;
		try {
			// A stored brightness float overrides the fallback computed above. Example: a system
			// value of 128 gives 128/255 + 0.01 ≈ 0.512, 255 gives 1.01, and an unreadable value
			// gives 0.01.
			b = settings.getFloat("brightness", b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public boolean getCheckAutoInstall() {
		boolean checked = true;
		try {
			checked = settings.getBoolean("checkbox_autoinstall", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	public boolean getCheckDownloadInNet() {
		// An absent key gives false, while a failed read leaves the local true, so the two cases
		// disagree.
		boolean checked = true;
		try {
			checked = settings.getBoolean("checkbox_download_net", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	public boolean getCheckIcon() {
		// Same split as getCheckDownloadInNet: absent key gives false, failed read gives true.
		boolean checked = true;
		try {
			checked = settings.getBoolean("checkbox_showicon", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	public boolean getCheckPlaySound() {
		// Absent key gives false; a failed read returns the local true.
		boolean ok = true;
		try {
			ok = settings.getBoolean("checkbox_play_sound", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	public boolean getCheckShowAuto() {
		boolean checked = false;
		try {
			checked = settings.getBoolean("checkbox_showauto", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	public boolean getCheckweb() {
		boolean checked = false;
		try {
			// Reversed split: an absent key gives true, while a failed read returns the local
			// false.
			checked = settings.getBoolean("checkbox_web", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	public long getClientUpdateTime() {
		long time = 0;
		try {
			// Zero is returned both when no time has been stored and when the read fails.
			time = settings.getLong("clientupdate", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public boolean getColorIsInit() {

		boolean flag = true;
		try {
			// Absent key gives false; a failed read returns the local true.
			flag = settings.getBoolean("color_is_init", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public String getDomain() {
		String domain = "";
		try {
			// domain, apidomain and updomain are separate keys that share one default URL, so
			// setting one leaves the other two at the default.
			domain = settings.getString("domain", "http://tt.market.example");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domain;
	}

	public boolean getDownByExplor() {
		boolean b = true;
		try {
			// Absent key gives false; a failed read returns the local true.
			b = settings.getBoolean("download_by_explor", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public int getDownCount() {
		int count = 3;
		try {
			count = settings.getInt("DownCount", 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public String getImageSaveDir() {
		String path = "";
		try {
			path = settings.getString("image_save_dir", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	public String getJsessionID() {
		String id = "";
		try {
			id = settings.getString("jsessionid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or absent session id comes back as null, so callers test for null rather than
		// for an empty string.
		return id.length() == 0 ? null : id;
	}

	public String getLinkUrls() {
		String linkurls = "";
		try {
			linkurls = settings.getString("linkurls", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return linkurls;
	}

	public int getLocalFileSort() {
		int sort = 89;
		try {
			sort = settings.getInt("local_file_sort", 89);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sort;
	}

	public String getOverPassPackageName() {
		String name = "";
		try {
			name = settings.getString("overpass_packagename", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The null guard means the returned string is never null; an absent key gives the empty
		// string.
		return name == null ? "" : name;
	}

	public boolean getRandomColor() {

		boolean autodel = true;
		try {
			autodel = settings.getBoolean("randomcolor", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autodel;
	}

	public String getRootPath() {
		String rootPath = "";
		try {
			rootPath = settings.getString("storepath", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null read is normalised first so the length check below cannot throw.
		if (rootPath == null)
			rootPath = "";

		// An absent, null or empty storepath resolves to the external storage directory path, so
		// an empty preference value never reaches the caller.
		if (rootPath.length() == 0) {
			rootPath = Environment.getExternalStorageDirectory().getPath();

		}

		return rootPath;
	}

	public boolean getRsyncFav() {
		boolean b = false;
		try {
			b = settings.getBoolean("rsyncfav", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public int getRunTimes1() {
		int i = 1;
		try {
			// Absent key gives 0; the local 1 is returned only when the read fails.
			i = settings.getInt("run_times", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public boolean getShowDownNotice() {
		boolean autodel = true;
		try {
			autodel = settings.getBoolean("checkbox_downnotice", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autodel;
	}

	public boolean getShowListPicNoWifi() {
		boolean autodel = false;
		try {
			autodel = settings.getBoolean("showlistpic", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autodel;
	}

	public boolean getShowLogoUI() {
		boolean checked = false;
		try {
			checked = settings.getBoolean("checkbox_show_logo", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	public boolean getShowNotify() {
		boolean ok = false;
		try {
			ok = settings.getBoolean("checkbox_show_notify", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	public boolean getShowNotifyForPush() {
		boolean ok = false;
		try {
			// Absent key gives true; a failed read returns the local false.
			ok = settings.getBoolean("checkbox_show_notify_push", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	public boolean getShowSquareFloat() { // 精品推荐锁定悬浮框
		boolean ifon = true;
		try {
			// Absent key gives false; a failed read returns the local true.
			ifon = settings.getBoolean("square_float", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ifon;
	}

	public boolean getShowimage() {
		boolean autodel = true;
		try {
			autodel = settings.getBoolean("checkbox_show_image", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autodel;
	}

	public boolean getSilentInstall() {
		boolean autodel = true;
		try {
			// Absent key gives false; a failed read returns the local true.
			autodel = settings.getBoolean("checkbox_silent_install", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autodel;
	}

	public String getSysPackage() {
		String name = "";
		try {
			name = settings.getString("sys_app", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same null guard as getOverPassPackageName, so the result is never null.
		return name == null ? "" : name;
	}

	public String getUploadDomain() {
		String domain = "";
		try {
			domain = settings.getString("updomain", "http://tt.market.example");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domain;
	}

	public boolean getSystemBrightness() {
		boolean b = false;
		try {
			// Absent key gives true; a failed read returns the local false.
			b = settings.getBoolean("system_brightness", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public int getTaskNum() {
		int count = 1;
		try {
			// Absent key gives 2; the local 1 is returned only when the read fails.
			count = settings.getInt("TaskNum", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public int getUninstallApp() {

		int sort = 88;
		try {
			sort = settings.getInt("uninstall_sort", 88);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sort;
	}

	public int getUpdateApp() {

		int sort = 88;
		try {
			// Absent key gives 89; a failed read returns the local 88.
			sort = settings.getInt("update_sort", 89);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sort;
	}

	public String getUserID() {
		String id = "";
		try {
			id = settings.getString("userid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or absent user id is reported as null.
		return id.length() == 0 ? null : id;

	}

	public String getUserName() {
		String id = "";
		try {
			id = settings.getString("username", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or absent user name is reported as null.
		return id.length() == 0 ? null : id;
	}

	public int getVersionCode() {

		int versionCode = -1;
		try {
			// -1 is returned both when no version code has been stored and when the read fails.
			versionCode = settings.getInt("version_code", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public boolean getYunDown() {
		boolean autodel = true;
		try {
			autodel = settings.getBoolean("checkbox_push", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autodel;
	}

	public String getYunUser() {
		String yunuser = "";
		try {
			yunuser = settings.getString("yunuser", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or absent value is reported as null.
		return yunuser.length() == 0 ? null : yunuser;
	}

	public void setApiDomain(String domain) {
		try {
			// Most setters follow this pattern: a fresh editor, one put, a synchronous commit
			// whose result is ignored, and any exception printed and swallowed.
			editor = settings.edit();
			editor.putString("apidomain", domain);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAutoDel(boolean autodel) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_apk_auto_del", autodel);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBrightness(float b) {
		try {
			editor = settings.edit();
			editor.putFloat("brightness", b);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCheckAutoInstall(boolean check) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_autoinstall", check);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCheckDownloadInNet(boolean check) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_download_net", check);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCheckIcon(boolean check) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_showicon", check);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean setCheckPlaySound(boolean ok) {
		try {
			// Returns true on every path, including when the write throws.
			editor = settings.edit();
			editor.putBoolean("checkbox_play_sound", ok);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void setCheckShowAuto(boolean check) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_showauto", check);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCheckweb(boolean check) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_web", check);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setColorIsInit(boolean flag) {
		try {
			editor = settings.edit();
			editor.putBoolean("color_is_init", flag);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDomain(String domain) {
		try {

			editor = settings.edit();
			editor.putString("domain", domain);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDownByExplor(boolean b) {
		try {
			editor = settings.edit();
			editor.putBoolean("download_by_explor", b);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDownCount(int count) {
		try {
			editor = settings.edit();
			editor.putInt("DownCount", count);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImageSaveDir(String path) {
		try {
			editor = settings.edit();
			editor.putString("image_save_dir", path);
			editor.commit();
			// AppConfig is updated only after commit returns; if edit or commit throws, the cached
			// value in AppConfig is left unchanged.
			AppConfig.getInstance().setImageSaveDir(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLinkUrls(String urls) {
		try {
			editor = settings.edit();
			editor.putString("linkurls", urls);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRandomColor(boolean flag) {
		try {
			editor = settings.edit();
			editor.putBoolean("randomcolor", flag);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRootPath(String path) {
		// Unlike most setters this has no try/catch, so an exception from edit or commit reaches
		// the caller. Storing an empty string makes getRootPath fall back to external storage
		// again.
		editor = settings.edit();

		editor.putString("storepath", path);
		editor.commit();

	}

	public void setRunTimes(int times) {
		try {
			editor = settings.edit();
			// Written under the key that getRunTimes1 reads.
			editor.putInt("run_times", times);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowDownNotice(boolean autodel) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_downnotice", autodel);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowListPicNoWifi(boolean autodel) {
		try {
			editor = settings.edit();
			editor.putBoolean("showlistpic", autodel);
			editor.commit();
			// The AppConfig copy is refreshed after the commit, in the same order as
			// setImageSaveDir.
			AppConfig.getInstance().setShowListPicNotWifi(autodel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowLogoUI(boolean check) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_show_logo", check);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowNotify(boolean ok) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_show_notify", ok);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowNotifyForPush(boolean ok) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_show_notify_push", ok);
			editor.commit();
			// Mirrors the flag into AppConfig after committing; a failure earlier in the block
			// skips this step.
			AppConfig.getInstance().setUpdateNotiForPush(ok);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowSquareFloat(boolean ifon) {// 精品推荐锁定悬浮框
		try {
			editor = settings.edit();
			editor.putBoolean("square_float", ifon);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowimage(boolean autodel) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_show_image", autodel);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSilentInstall(boolean autodel) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_silent_install", autodel);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSystemBrightness(boolean b) {
		try {
			editor = settings.edit();
			editor.putBoolean("system_brightness", b);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTaskNum(int num) {
		// No try/catch here, so a failure while editing or committing propagates to the caller,
		// unlike most setters.
		editor = settings.edit();
		editor.putInt("TaskNum", num);
		editor.commit();
	}

	public void setUploadDomain(String domain) {
		try {
			editor = settings.edit();
			editor.putString("updomain", domain);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setVersionCode(int versionCode) {
		try {
			editor = settings.edit();
			// Storing -1 makes the value indistinguishable from the unset case in getVersionCode.
			editor.putInt("version_code", versionCode);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Whether the cache is cleared on exit; CacheAc writes it. */
	public boolean getCheckAutoClear() {
		// An absent key and a failed read both yield false.
		boolean checked = false;
		try {
			checked = settings.getBoolean("checkbox_auto_clear", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}

	/** Whether friends' new posts are announced (提示好友动态). */
	public boolean getFriendTrend() {
		// An absent key and a failed read both yield true.
		boolean ok = true;
		try {
			ok = settings.getBoolean("checkbox_friend_trend", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	public void setFriendTrend(boolean ok) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_friend_trend", ok);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Whether the status bar takes the skin colour (皮肤色通知栏). */
	public boolean getSkinColorNotificationBar() {
		// An absent key and a failed read both yield true.
		boolean ok = true;
		try {
			ok = settings.getBoolean("checkbox_skin_color_bar", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	public void setSkinColorNotificationBar(boolean ok) {
		try {
			editor = settings.edit();
			editor.putBoolean("checkbox_skin_color_bar", ok);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
