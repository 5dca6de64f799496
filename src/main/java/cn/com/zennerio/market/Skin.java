/*
 * A theme picker: a three-column grid in which each cell shows a top background and a bottom
 * background from BackGrouds, with a tick on the selected index. The starting selection comes from
 * getIndexFromLocal. A click stores the new index with setColor, redraws the grid and the title
 * background, passes message code 104 to Tools.sendMessage with the main handler, and passes code
 * 112 with four other handlers. The activity runs only when AppConfig is initialized and registers
 * itself with AppManager while it is alive.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class Skin extends BaseActivity {

	private Button cancel;

	private GridView gridView;

	private MyAdapter adapter;

	private TextView title;

	/**
	 * Parallel arrays indexed by grid position; the cell count comes from tops, so bottoms must be
	 * at least as long.
	 */
	private int tops[], bottoms[];

	private LayoutInflater inflater;

	/**
	 * Position that shows the tick; starts from the stored index and follows clicks.
	 */
	private int selectedIndex;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.skin);
			tops = BackGrouds.getInstance(this).getTopBackgrouds();
			bottoms = BackGrouds.getInstance(this).getBottomBackgrouds();
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cancel = (Button) findViewById(R.id.cancel);
			title = (TextView) findViewById(R.id.title);

			title.setBackgroundResource(BackGrouds
					.getInstance(getApplicationContext()).getTopBackgroud());
			gridView = (GridView) findViewById(R.id.gridview);
			gridView.setNumColumns(3);
			gridView.setVerticalSpacing(0);
			// ColorDrawable(0) is transparent, so only the tick marks the selected cell.
			gridView.setSelector(new ColorDrawable(0));
			selectedIndex = BackGrouds.getInstance(this).getIndexFromLocal();
			adapter = new MyAdapter();
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// selectedIndex changes before notifyDataSetChanged so the redraw moves the
					// tick; the title then re-reads its background after setColor.
					selectedIndex = position;
					adapter.notifyDataSetChanged();
					BackGrouds.getInstance(getApplicationContext()).setColor(position);
					title.setBackgroundResource(BackGrouds.getInstance(
							getApplicationContext()).getTopBackgroud());
					Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 104);

					// 刷新底部tabs，listview的下载
					refreshListDonwloadButton();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}

			});
		}
	}

	/**
	 * Caches the three image views of a recycled cell to avoid repeated findViewById calls.
	 */
	static class ViewHolder {
		ImageView icon1, icon2, right;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tops.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new cell is inflated only when there is no view to recycle; a recycled cell gets
			// its holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.color_item, null);
				holder.icon1 = (ImageView) convertView.findViewById(R.id.icon_1);
				holder.icon2 = (ImageView) convertView.findViewById(R.id.icon_2);
				holder.right = (ImageView) convertView.findViewById(R.id.right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon1.setImageResource(tops[position]);
			holder.icon2.setImageResource(bottoms[position]);
			// Only the selected cell shows the tick; the rest use INVISIBLE, which keeps cell
			// sizes the same.
			if (selectedIndex == position) {
				holder.right.setVisibility(View.VISIBLE);
			} else {
				holder.right.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}

	/**
	 * Passes each of the four handlers from AllHandler to Tools.sendMessage with code 112.
	 */
	private void refreshListDonwloadButton() {
		List<Handler> handlerList = new ArrayList<Handler>();
		handlerList.add(AllHandler.getInstance().getAppUpdateHandler());
		handlerList.add(AllHandler.getInstance().getUninstallHandler());
		handlerList.add(AllHandler.getInstance().getMyFile());
		handlerList.add(AllHandler.getInstance().getSettingHandler());
		for(Handler h:handlerList){
			Tools.sendMessage(h, 112);
		}
	}

}
