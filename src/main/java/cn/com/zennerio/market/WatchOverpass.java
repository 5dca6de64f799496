package cn.com.zennerio.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.OverPassInfo;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;

/**
 * Lists the packages held in AppConfig's overpass list and lets the user pick some to restore,
 * removing them from the stored "|"-terminated name string.
 */
public class WatchOverpass extends BaseActivity {

	private ListView listView;
	private Button cancel;
	private Button resume;
	private CheckBox checkBox;
	private View negativebar;
	private ArrayList<OverPassInfo> overpassinfolist;
	private MyAdapter adapter;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private String overpassPackageNames = "";
	private boolean doAction = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without AppConfig initialised there is no list to show, so the screen closes; the views
		// stay null, which is why onDestroy must not touch them.
		if(!AppConfig.getInstance().getIsInit())
		{
			finish();
		}else{
			AppManager.getAppManager().addActivity(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.watch_overpass_1);

			cancel = (Button) findViewById(R.id.tv1);
			resume = (Button) findViewById(R.id.tv2);
			checkBox = (CheckBox) findViewById(R.id.checkbox);
			listView = (ListView) findViewById(R.id.listview);
			negativebar = findViewById(R.id.negativebar);

			findViewById(R.id.all).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					WatchOverpass.this.finish();
				}
			});
			
			negativebar.setBackgroundResource(BackGrouds.getInstance(
					getApplicationContext()).getTopBackgroud());
			// The adapter reads this same list object, so removals in the restore handler show up
			// after notifyDataSetChanged.
			overpassinfolist = AppConfig.getInstance().getOverPassPackagelist();
			adapter = new MyAdapter();
			listView.setAdapter(adapter);

			setListener();
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					boolean selected;
					if (overpassinfolist.get(position).isSelected()) {
						selected = false;
					} else {
						selected = true;
					}
					// Only the tapped row's box is updated directly; the model flag is set too so
					// a recycled row redraws with the right state.
					CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
					box.setChecked(selected);
					overpassinfolist.get(position).setSelected(selected);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// Set only after a restore has been saved, so the update handler gets message 8 only when
		// the overpass list really changed.
		if(doAction)
		{
			Tools.sendMessage(AllHandler.getInstance().getAppUpdateHandler(), 8);
		}
	}

	private void setListener() {
		// Checking or clearing the header box selects or clears every row, then redraws the whole
		// list.
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				for (OverPassInfo info : overpassinfolist) {
					info.setSelected(isChecked);
				}
				adapter.notifyDataSetChanged();
			}
		});

		negativebar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// performClick toggles the box and so fires the listener above, making the bar act
				// as a select-all toggle.
				checkBox.performClick();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		resume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts from the current stored string each time, so repeated restores remove
				// names cumulatively.
				overpassPackageNames = AppConfig.getInstance()
						.getOverPassPackageName();
				ArrayList<OverPassInfo> tempList = new ArrayList<OverPassInfo>();
				for (OverPassInfo info : overpassinfolist) {
					if (info.isSelected()) {
						// Each name is stored followed by "|"; for "a|b|" with "a" chosen the
						// result is "b|". A name that is a suffix of another, such as "a" inside
						// "xa|", would also be cut.
						overpassPackageNames = overpassPackageNames.replace(
								info.getPackagename() + "|", "");
						tempList.add(info);
					}
				}
				
				// Nothing selected: only a hint is shown and no state is saved.
				if(tempList.size()==0)
				{
					Toast.makeText(v.getContext(), "请选择需要恢复的应用", Toast.LENGTH_SHORT).show();
				}else{
					AppConfig.getInstance().setOverPassPackageName(overpassPackageNames);
					if (settings == null) {
						// Same file BackGrouds reads, so the key lives beside the colour setting.
						settings = getSharedPreferences(
								"cn.com.zennerio.market_preferences", 0);
					}
					editor = settings.edit();
					editor.putString("overpass_packagename", overpassPackageNames);
					editor.commit();

					
					// Removal is by object identity or equals on OverPassInfo, done after
					// iteration so the list is not changed while being walked.
					for (OverPassInfo overPassInfo : tempList) {
						overpassinfolist.remove(overPassInfo);
					}
					
					if(tempList!=null)
					{
						tempList.clear();
					}
					
					AppConfig.getInstance().setOverPassPackagelist(overpassinfolist);
						
					adapter.notifyDataSetChanged();
					doAction = true;
					
					// Closing once the list is empty avoids leaving a blank screen.
					if(overpassinfolist.size()<1)
					{
						finish();
					}
				}
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MyAdapter() {
			super();
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return overpassinfolist.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are read straight from overpassinfolist, so getItem and getItemId are not used
			// by this screen.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.overpass_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are numbered from 1, e.g. position 0 shows "1.Name v1.0".
			holder.name
					.setText((position + 1)
							+ "."
							+ overpassinfolist.get(position).getAppname()
							+ " v"
							+ overpassinfolist.get(position).getAppversion());
			holder.checkBox.setChecked(overpassinfolist.get(position)
					.isSelected());

			return convertView;
		}
	}

	class ViewHolder {
		TextView name;
		CheckBox checkBox;
	}
}
