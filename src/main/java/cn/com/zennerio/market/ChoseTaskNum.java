/*
 * Lets the user choose how many download threads a single task uses, from the fixed options 1, 2
 * and 3, reusing the storage picker's screen and row layouts. onCreate fills dirs with the
 * options, checks the row equal to SettingItem's current maximum, and the item listener keeps at
 * most one row checked. Submit writes the chosen count to SettingUtil and SettingItem, then
 * closes.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.os.Bundle;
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
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoseTaskNum extends BaseActivity {
	/**
	 * Thread-count options, added in onCreate; list position i shows dirs.get(i).
	 */
	private ArrayList<Integer> dirs = new ArrayList<Integer>();
	private ListView listView;
	private Button submit;
	private Button cancel;
	private TextView title;
	private ListviewAdapter adapter;
	private HashMap<Integer, Boolean> seletedState;
	SettingUtil stu;

	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Reuses the chose_dir layout, so findView gives the shared title this screen's own
			// text.
			setContentView(R.layout.chose_dir);
			findView();
			dirs.add(1);
			dirs.add(2);
			dirs.add(3);
			// With the three options added just above, this branch is taken on every creation.
			if (dirs.size() > 1) {
				adapter = new ListviewAdapter(this);
				seletedState = new HashMap<Integer, Boolean>();
				for (int i = 0; i < dirs.size(); i++) {
					// If the stored count is outside 1 to 3, no row starts checked and submit
					// shows the no-selection toast until the user picks one.
					if (SettingItem.getInstance().getMaxDownloadThreadCount() == ((Integer) dirs
							.get(i)).intValue()) {
						seletedState.put(i, true);
					} else {
						seletedState.put(i, false);
					}
				}
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Checking a row clears the others, and unchecking leaves them alone: with
						// 2 checked, tapping row 0 gives [true,false,false], and tapping row 0
						// again leaves nothing checked.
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
						// -1 means nothing is checked; the loop takes the first checked row.
						int selected = -1;
						for (int i = 0; i < seletedState.size(); i++) {
							if (seletedState.get(i)) {
								selected = i;
								break;
							}
						}
						if (selected != -1) {
							stu = SettingUtil.getInstance(getBaseContext());
							// Saved through SettingUtil and mirrored into SettingItem, which
							// onCreate reads to preselect the row next time.
							stu.setTaskNum(dirs.get(selected));
							SettingItem.getInstance()
									.setMaxDownloadThreadCount(
											dirs.get(selected));
							finish();
						} else {
							Toast.makeText(ChoseTaskNum.this, "没有选择！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					finish();
				}
			});
		}
	}

	private void findView() {
		this.title = ((TextView) findViewById(R.id.title));
		this.title.setText("单个任务下载线程数量");
		this.listView = ((ListView) findViewById(R.id.listview));
		this.submit = ((Button) findViewById(R.id.submit));
		this.cancel = ((Button) findViewById(R.id.cancel));
		this.title.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}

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
		 * Reuses a recycled row's tagged ViewHolder and inflates chose_dir_item only when no view
		 * is passed in.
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
			viewHolder.title.setText(getTextTitle(dirs.get(position)));
			viewHolder.summary.setText(getTextInfo(dirs.get(position)));
			viewHolder.box.setChecked((Boolean) seletedState.get(position));
			return convertView;
		}

		/**
		 * Maps 1, 2 or 3 to its thread-count label; any other value gives an empty string.
		 */
		public String getTextTitle(int value) {
			String returnValue = "";
			if (value == 1)
				returnValue = "1个下载线程";
			else if (value == 2)
				returnValue = "2个下载线程";
			else if (value == 3)
				returnValue = "3个下载线程";

			return returnValue;
		}

		/**
		 * Gives the description for each count, from least CPU use at 1 to most at 3; other values
		 * give an empty string.
		 */
		public String getTextInfo(int value) {
			String returnValue = "";
			if (value == 1)
				returnValue = " 低端配置推荐使用，占用CPU最少";
			else if (value == 2)
				returnValue = " 中端配置推荐使用，占用CPU较高";
			else if (value == 3) {
				returnValue = " 高端配置推荐使用，占用CPU最高";
			}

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
