/*
 * Builds the settings screen from R.xml.setting, but only when AppConfig reports it is
 * initialized; otherwise the activity finishes at once and no preference is looked up. onCreate
 * finds each preference by key, makes this activity the click listener for all of them, and picks
 * one of two layouts for eight preferences based on SettingUtil's getDownByExplor flag.
 * onPreferenceClick switches on the clicked key: some keys open another activity, and the checkbox
 * keys have empty branches. Every key it recognizes ends with HttpUtil.PostAppConfig(). onResume
 * refreshes the file-size summary from AppConfig each time the screen returns to the foreground.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SettingUtil;

public class SettingActivity extends BasePreferenceAcitvity implements
		Preference.OnPreferenceClickListener {
	int requestCode;

	/**
	 * Checkbox preferences assigned in onCreate by casting findPreference results, so each key
	 * must name a CheckBoxPreference in R.xml.setting or the cast throws.
	 */
	CheckBoxPreference autoinstall;
	CheckBoxPreference silentInstall;
	CheckBoxPreference showicon;
	CheckBoxPreference download_by_explor;
	CheckBoxPreference downNotice;
	CheckBoxPreference downloadInNet;
	CheckBoxPreference yunDown;
	CheckBoxPreference playsound;
	CheckBoxPreference showNotify;
	CheckBoxPreference showNotifyForPush;
	CheckBoxPreference isClear;
	CheckBoxPreference autoDel;

	/**
	 * Plain preferences, mostly used as buttons that open other screens from onPreferenceClick.
	 */
	Preference update;
	Preference localDownloadDir;
	Preference filesize;
	Preference suggesttion;
	Preference download_count;
	Preference download_tasknum;
	Preference clearCache;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the addActivity call in onCreate, which keeps this activity registered with
		// AppManager while it is alive.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// In this branch nothing is inflated and every preference field stays null.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			// Has to run before the findPreference calls, because they search the hierarchy this
			// call inflates; a key absent from the XML gives null, and the listener calls below
			// would then throw.
			addPreferencesFromResource(R.xml.setting);
			// 本地下载路径
			localDownloadDir = this.findPreference("local_donwload_dir");
			download_count = this
					.findPreference("download_counts_seebar");
			// 下载任务数
			download_tasknum = this
					.findPreference("download_tasknum_seebar");
			// 是否自动安装application
			autoinstall = (CheckBoxPreference) this
					.findPreference("checkbox_autoinstall");
			// 是否显示桌面图标
			showicon = (CheckBoxPreference) this
					.findPreference("checkbox_showicon");
			download_by_explor = (CheckBoxPreference) this
					.findPreference("download_by_explor");
			// 下载提示通知栏
			downNotice = (CheckBoxPreference) this
					.findPreference("checkbox_downnotice");
			// 非wifi是否启动下载
			downloadInNet = (CheckBoxPreference) this
					.findPreference("checkbox_download_net");
			// 声音
			playsound = (CheckBoxPreference) this
					.findPreference("checkbox_play_sound");
			filesize = this.findPreference("file_size");
			// 显示通知
			showNotify = (CheckBoxPreference) this
					.findPreference("checkbox_show_notify");
			// 安装后自动删除
			autoDel = (CheckBoxPreference) this
					.findPreference("checkbox_apk_auto_del");
			clearCache = this.findPreference("clear_cache");
			// 当前版本号
			update = this.findPreference("update");
			// 反馈意见
			suggesttion = this.findPreference("suggesttion");
			// 静默安装
			silentInstall = (CheckBoxPreference) this
					.findPreference("checkbox_silent_install");

			// Every preference sends its clicks to onPreferenceClick, which tells them apart with
			// getKey().
			download_count.setOnPreferenceClickListener(this);
			download_tasknum.setOnPreferenceClickListener(this);
			autoinstall.setOnPreferenceClickListener(this);
			showicon.setOnPreferenceClickListener(this);
			localDownloadDir.setOnPreferenceClickListener(this);
			downloadInNet.setOnPreferenceClickListener(this);
			filesize.setOnPreferenceClickListener(this);
			playsound.setOnPreferenceClickListener(this);
			showNotify.setOnPreferenceClickListener(this);
			downNotice.setOnPreferenceClickListener(this);
			autoDel.setOnPreferenceClickListener(this);
			clearCache.setOnPreferenceClickListener(this);
			update.setOnPreferenceClickListener(this);
			suggesttion.setOnPreferenceClickListener(this);
			silentInstall.setOnPreferenceClickListener(this);
			download_by_explor.setOnPreferenceClickListener(this);
			// This layout choice repeats in the download_by_explor branch of onPreferenceClick, so
			// the eight preferences and the two layouts have to be changed in both places
			// together.
			SettingUtil stu = SettingUtil.getInstance(this.getBaseContext());
			if (stu.getDownByExplor()) {
				// When the flag is true, the same eight preferences get
				// custom_preference_no_click; when it is false they get custom_preference.
				localDownloadDir
						.setLayoutResource(R.layout.custom_preference_no_click);
				playsound
						.setLayoutResource(R.layout.custom_preference_no_click);
				downNotice
						.setLayoutResource(R.layout.custom_preference_no_click);
				autoinstall
						.setLayoutResource(R.layout.custom_preference_no_click);
				download_count
						.setLayoutResource(R.layout.custom_preference_no_click);
				download_tasknum
						.setLayoutResource(R.layout.custom_preference_no_click);
				filesize.setLayoutResource(R.layout.custom_preference_no_click);
				silentInstall
						.setLayoutResource(R.layout.custom_preference_no_click);
			} else {
				localDownloadDir.setLayoutResource(R.layout.custom_preference);
				playsound.setLayoutResource(R.layout.custom_preference);
				downNotice.setLayoutResource(R.layout.custom_preference);
				autoinstall.setLayoutResource(R.layout.custom_preference);
				download_count.setLayoutResource(R.layout.custom_preference);
				download_tasknum.setLayoutResource(R.layout.custom_preference);
				filesize.setLayoutResource(R.layout.custom_preference);
				silentInstall.setLayoutResource(R.layout.custom_preference);
			}
			// Appends the version to the title from the XML; for example, a title "Update" with
			// version "2.1" becomes "Update(v2.1)".
			update.setTitle(update.getTitle().toString() + "(v"
					+ AppConfig.getInstance().getSoftVersion() + ")");
			// Shows the root path with "/sjly/" appended; for example, root "/mnt/sdcard" gives
			// "/mnt/sdcard/sjly/".
			localDownloadDir.setSummary(LocalDir.getInstance().getRooTath()
					+ "/sjly/");

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so the summary picks up a value changed on the FileSizeSeekBar
		// screen that the file_size key opens.
		int downsize = AppConfig.getInstance().getMaxDownSize();
		String downsizeStr;
		// Zero means no limit: 0 shows "无限制", and 30 shows "限制30M".
		if (downsize == 0) {
			downsizeStr = "无限制";
		} else {
			downsizeStr = "限制" + String.valueOf(downsize) + "M";
		}
		filesize.setSummary(downsizeStr);

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The flag is read through SettingUtil at click time; the download_by_explor branch uses
		// it to swap layouts.
		SettingUtil stu = SettingUtil.getInstance(this.getBaseContext());
		// Empty branches still count as handled: they skip the return false at the end and reach
		// PostAppConfig.
		if (preference.getKey().equals("checkbox_autoinstall")) {
		} else if (preference.getKey().equals("local_donwload_dir")) {
			Intent intent = new Intent(this, ChoseDir.class);
			startActivity(intent);
		} else if (preference.getKey().equals("checkbox_silent_install")) {
		} else if (preference.getKey().equals("checkbox_showicon")) {

		} else if (preference.getKey().equals("checkbox_downnotice")) {

		} else if (preference.getKey().equals("download_by_explor")) {
			// Same eight preferences and the same two layouts as in onCreate.
			if (stu.getDownByExplor()) {
				localDownloadDir
						.setLayoutResource(R.layout.custom_preference_no_click);
				playsound
						.setLayoutResource(R.layout.custom_preference_no_click);
				downNotice
						.setLayoutResource(R.layout.custom_preference_no_click);
				autoinstall
						.setLayoutResource(R.layout.custom_preference_no_click);
				download_count
						.setLayoutResource(R.layout.custom_preference_no_click);
				download_tasknum
						.setLayoutResource(R.layout.custom_preference_no_click);
				filesize.setLayoutResource(R.layout.custom_preference_no_click);
				silentInstall
						.setLayoutResource(R.layout.custom_preference_no_click);
			} else {
				localDownloadDir.setLayoutResource(R.layout.custom_preference);
				playsound.setLayoutResource(R.layout.custom_preference);
				downNotice.setLayoutResource(R.layout.custom_preference);
				autoinstall.setLayoutResource(R.layout.custom_preference);
				download_count.setLayoutResource(R.layout.custom_preference);
				download_tasknum.setLayoutResource(R.layout.custom_preference);
				filesize.setLayoutResource(R.layout.custom_preference);
				silentInstall.setLayoutResource(R.layout.custom_preference);
			}

		} else if (preference.getKey().equals("checkbox_play_sound")) {

		} else if (preference.getKey().equals("clear_cache")) {
			Intent intent = new Intent(this, CacheAc.class);
			startActivity(intent);
		} else if (preference.getKey().equals("checkbox_show_notify")) {

		} else if (preference.getKey().equals("checkbox_download_net")) {

		} else if (preference.getKey().equals("checkbox_apk_auto_del")) {

		} else if (preference.getKey().equals("update")) {
			Intent intent = new Intent(this, MarketUpdate.class);
			startActivity(intent);
		} else if (preference.getKey().equals("suggesttion")) {
			// Opens DetailActivity with a fixed bundle under the "data" extra: id "21220", apptype
			// "soft", type 1 and comefrom 1.
			Intent intent = new Intent(this, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", "21220");
			bundle.putString("apptype", "soft");
			bundle.putInt("type", 1);
			bundle.putInt("comefrom", 1);
			intent.putExtra("data", bundle);
			startActivity(intent);
		} else if (preference.getKey().equals("download_counts_seebar")) {
			Intent intent = new Intent(this, DownCountSeekBar.class);
			startActivity(intent);
		} else if (preference.getKey().equals("download_tasknum_seebar")) {
			Intent intent = new Intent(this, ChoseTaskNum.class);
			startActivity(intent);
		} else if (preference.getKey().equals("file_size")) {
			Intent intent = new Intent(this, FileSizeSeekBar.class);
			startActivity(intent);
		} else {
			return false;
		}
		// Runs after every matched key, including the ones that only start another activity.
		HttpUtil.PostAppConfig();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
