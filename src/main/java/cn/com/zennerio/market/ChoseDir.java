/*
 * Lets the user choose which writable storage volume holds downloaded packages. onCreate calls
 * getSDPath to collect candidate volumes. It seeds seletedState so the row equal to LocalDir's
 * current root is checked, and hands both to ListviewAdapter; the item listener keeps at most one
 * row checked. Submit probes the chosen volume by creating a temporary directory, then stores the
 * path in SettingUtil and LocalDir, clears LocalFileCache and notifies two handlers through
 * Tools.sendMessage. getSDPath also sets defaultPath, which getTextInfo reads to tag the primary
 * volume, so it must run before rows are drawn.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChoseDir extends BaseActivity {
	private ArrayList<String> dirs;
	private ListView listView;
	private Button submit;
	private Button cancel;
	private TextView title;
	private ListviewAdapter adapter;
	/**
	 * Checked flag per list position, keyed 0 to dirs.size()-1; the click listener keeps at most
	 * one true, and submit acts on the first true index.
	 */
	private HashMap<Integer, Boolean> seletedState;
	SettingUtil stu;
	/**
	 * Path of the primary external storage, set as a side effect of getSDPath; getTextInfo
	 * compares each row against it.
	 */
	private String defaultPath;

	protected void onDestroy() {
		super.onDestroy();
		// Hands this activity back to AppManager, which onCreate registered it with.
		AppManager.getAppManager().finishActivity(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the app has not been initialised the screen closes at once, before any layout or
		// listener is set up.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			// Must come before setContentView, since Android rejects window features requested
			// after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.chose_dir);
			findView();

			// Also fills defaultPath, which the adapter reads when rows render.
			dirs = getSDPath();
			if (dirs.size() > 0) {
				adapter = new ListviewAdapter(this);
				seletedState = new HashMap<Integer, Boolean>();
				for (int i = 0; i < dirs.size(); i++) {
					// Preselects the row equal to the current root, ignoring case; if none
					// matches, every row starts unchecked.
					if (LocalDir.getInstance().getRooTath()
							.equalsIgnoreCase(dirs.get(i))) {
						seletedState.put(i, true);
					} else {
						seletedState.put(i, false);
					}
				}
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Checking a row clears all others, while unchecking a row leaves the rest
						// alone: states [true,false,false] and a tap on row 2 give
						// [false,false,true], and a second tap on row 2 gives all false.
						boolean currentBoolean = (Boolean) seletedState
								.get(position);
						seletedState.put(position, !currentBoolean);
						for (int i = 0; i < seletedState.size(); i++) {
							if ((i != position) && (!currentBoolean)) {
								seletedState.put(i, false);
							}
						}
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
				});
				submit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// -1 means no row is checked; the scan stops at the first checked row.
						int selected = -1;
						for (int i = 0; i < seletedState.size(); i++) {
							if (seletedState.get(i)) {
								selected = i;
								break;
							}
						}
						if (selected != -1) {
							String filename = dirs.get(selected);
							// Choosing the current root changes nothing, so the screen just
							// closes.
							if (!filename.equalsIgnoreCase(LocalDir
									.getInstance().getRooTath())) {
								File file = new File(filename);
								// A fresh random name under sjly/tmp keeps mkdirs from returning
								// false for a directory that already exists, so success means the
								// volume accepts new directories.
								String randomFile = "/sjly/tmp/"
										+ RandomUtil.randomNumber(20);
								File dir = new File(file, randomFile);
								if ((file.exists()) && (file.canWrite())
										&& (dir.mkdirs())) {
									stu = SettingUtil
											.getInstance(getBaseContext());
									// The new root goes both through SettingUtil and into
									// LocalDir.
									stu.setRootPath(dirs.get(selected));
									LocalDir.getInstance().setRootPath(
											dirs.get(selected));
									Tools.sendMessage(AllHandler.getInstance()
											.getMainHandler(), 130);

									// Cleared after the root switch and ahead of message 6 to the
									// MyFile handler; message 130 to the main handler goes out
									// first.
									LocalFileCache.getInstance().clearCache();
									Tools.sendMessage(AllHandler.getInstance()
											.getMyFile(), 6);
									stu = null;

									// File.delete removes only the random leaf directory; the
									// sjly/tmp parents created by mkdirs remain on the volume.
									dir.delete();
									finish();
								} else {
									Toast.makeText(ChoseDir.this,
											"提交失败，当前目录(" + filename + ")没有写入权限",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								finish();
							}
						} else {
							Toast.makeText(ChoseDir.this, "没有选择存储卡！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else {
				// Reached when getSDPath found no writable candidate; the screen closes right
				// after the toast.
				Toast.makeText(this,
						"手机仅检测到一张可读写的存储卡，不能更改安装包存储路径",
						Toast.LENGTH_SHORT).show();
				finish();
			}

			// Wired outside the dirs branch, so cancel works whether or not any volume was found.
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					finish();
				}
			});
		}
	}

	private void findView() {
		this.title = ((TextView) findViewById(R.id.title));
		this.listView = ((ListView) findViewById(R.id.listview));
		this.submit = ((Button) findViewById(R.id.submit));
		this.cancel = ((Button) findViewById(R.id.cancel));
		this.title.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}

	/**
	 * Collects writable directories that sit beside the current root as candidate volumes and
	 * records defaultPath. For root /mnt/sdcard, indexOf finds the separator at 4 and the prefix
	 * is /mnt/; each child of /mnt/ that is a writable directory and accepts a probe directory is
	 * added. A root with no second separator makes indexOf return -1 and the prefix empty. When
	 * listFiles returns null the list comes back empty.
	 */
	public ArrayList<String> getSDPath() {
		ArrayList<String> paths = new ArrayList();
		File sdDir = Environment.getExternalStorageDirectory();
		String storePath = LocalDir.getInstance().getRooTath();
		defaultPath = sdDir.getPath();
		// parent of the current storage root, e.g. "/mnt/"
		storePath = storePath.substring(0,
				storePath.indexOf(File.separator, 1) + 1);
		File fileList = new File(storePath);

		File[] subFile = fileList.listFiles();
		if (subFile == null) {
			return paths;
		}

		int fileNum = subFile.length;
		for (int i = 0; i < fileNum; i++) {
			File file = subFile[i];
			// a volume counts only if a temporary directory can be created on it
			String randomFile = "/sjly/tmp/" + RandomUtil.randomNumber(20);
			File dir = new File(file, randomFile);
			if ((file.isDirectory()) && (file.canWrite()) && (dir.mkdirs())) {
				dir.delete();
				String tmp = file.getPath();
				// same volume as the primary external storage
				if ((file.lastModified() == sdDir.lastModified())
						&& (file.getFreeSpace() == sdDir.getFreeSpace())
						&& (file.listFiles().length == sdDir.listFiles().length)) {
					// Substituting defaultPath lets the equality check in getTextInfo tag this
					// row; the match is heuristic, comparing timestamp, free space and entry
					// count.
					tmp = defaultPath;
				}
				paths.add(tmp);
			}

		}
		subFile = (File[]) null;
		return paths;
	}

	/**
	 * Reads dirs and seletedState straight from the activity, so a row's position is its only link
	 * to the data.
	 */
	class ListviewAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public ListviewAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return dirs.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses a recycled convertView and its tagged ViewHolder, inflating chose_dir_item only
		 * for new rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.chose_dir_item, null);
				viewHolder.box = ((CheckBox) convertView.findViewById(R.id.checkbox));
				viewHolder.title = ((TextView) convertView.findViewById(R.id.title));
				viewHolder.summary = ((TextView) convertView
						.findViewById(R.id.summary));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.title.setText(dirs.get(position));
			viewHolder.summary.setText(getTextInfo(dirs.get(position)));
			viewHolder.box.setChecked((Boolean) seletedState.get(position));
			return convertView;
		}

		/**
		 * Builds the row summary from the path's free space in human-readable form, adding the
		 * recommended tag when the path equals defaultPath.
		 */
		public String getTextInfo(String path) {
			String returnValue = " 剩余空间:"
					+ FileUtil.getHumanSize(FileUtil.getFolderFreeSize(path));
			if (path.equalsIgnoreCase(defaultPath))
				returnValue = returnValue + " (推荐)";
			return returnValue;
		}
	}

	static class ViewHolder {
		CheckBox box;
		TextView title;
		TextView summary;

		ViewHolder() {
		}
	}
}
