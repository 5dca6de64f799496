/*
 * Shows app categories in a grid, one cell per group of AppType entries, each labelled with the
 * title of its first entry. A fresh thread builds the group list and posts message 12 on success,
 * or 28 carrying the cache file when offline or on an exception, to the UpdateEx handler. On 12
 * the handler installs the adapter and a click listener that opens AppTypes with the clicked
 * group. On 28 it shows the error prompt and deletes the cache file. Tapping the error layout
 * retries only while the load-failure text is showing.
 */
package cn.com.zennerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.market.AppTypes;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 应用分类
 * 
 */
public class UpdateAppCategory extends Fragment {
	private GridView gridView;
	protected TextView prompt;
	protected ViewGroup undefinedLayout;
	protected ProgressBar dialog;
	/**
	 * The last grid cell clicked, which gets its normal drawable back when another cell is
	 * clicked.
	 */
	private View oldView;
	private UpdateEx updateEx = new UpdateEx();
	private ArrayList<ArrayList<AppType>> arrayList;
	private String typeURL;
	private LayoutInflater inflater;
	private int lastClickGroupIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment needs arguments with a "url" string; that URL names the cache file and is
		// passed to Tools.getCache.
		typeURL = getArguments().getString("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.update_app_category, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findView(view);
		undefinedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries only while the prompt is visible and contains the load-failure text, so
				// taps while loading or after success do nothing.
				if (prompt.getVisibility() == View.VISIBLE && prompt.getText().toString().contains("加载失败")) {
					promptDialog();
					loadCategoryXml();
				}
			}
		});
		loadCategoryXml();
	}

	private void findView(View view) {
		gridView = (GridView) view.findViewById(R.id.gridview);
		dialog = (ProgressBar) view.findViewById(R.id.progressbar);
		undefinedLayout = (ViewGroup) view.findViewById(R.id.undefined);
		prompt = (TextView) view.findViewById(R.id.prompt);
	}

	private void loadCategoryXml() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The file name is the hash code of the category URL; the same file object goes to
				// the handler on failure so it can be deleted.
				File file = new File(LocalDir.getInstance().getListDir(), UpdateAppCategory.this.typeURL.hashCode() + "");
				InputStream in = null;

				// With no network, the fetch is skipped and message 28 is sent at once.
				if (!AppConfig.getInstance().getIsNetConnetion()) {
					Tools.sendMessage(updateEx, 28, file);
				} else
					try {
						in = Tools.getCache(typeURL, file, 86400000L, true);
						// Each inner list is one grid cell; the label and the title extra use only
						// its first element, so no inner list may be empty.
						arrayList = new ArrayList<ArrayList<AppType>>();
						ArrayList<AppType> a111 = new ArrayList<AppType>();
						a111.add(new AppType("工具", "工具", "工具111"));
						a111.add(new AppType("工具", "工具", "工具111"));
						arrayList.add(a111);
						ArrayList<AppType> a222 = new ArrayList<AppType>();
						a222.add(new AppType("工具2", "工具2", "工具222"));
						a222.add(new AppType("工具2", "工具2", "工具222"));
						arrayList.add(a222);
						ArrayList<AppType> a333 = new ArrayList<AppType>();
						a333.add(new AppType("工具2", "工具2", "工具333"));
						a333.add(new AppType("工具2", "工具2", "工具333"));
						arrayList.add(a333);
						if (in != null)
							in.close();
						if (file != null)
							file = null;
						Tools.sendMessage(updateEx, 12);
					} catch (Exception e) {
						MyLog.log("UploadAppCategory.error =" + e.getMessage());
						// The handler reads this message's obj back as a File.
						Tools.sendMessage(updateEx, 28, 0, file);
					}
			}
		}

		).start();
	}

	public class UpdateEx extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// The progress bar is hidden for both outcomes before the switch.
			dialog.setVisibility(View.GONE);
			switch (what) {
			case 12:
				gridView.setAdapter(new GridviewAdapter());
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The clicked position indexes the outer list, and the whole group goes to
						// AppTypes as a serializable extra.
						ArrayList<AppType> appTypes = arrayList.get(position);
						String childName = arrayList.get(position).get(0).getTitle();
						Intent intent = new Intent(getActivity(), AppTypes.class);
						intent.putExtra("apptypes", appTypes);
						intent.putExtra("isaddnavigation", true);
						intent.putExtra("title", childName);
						startActivity(intent);
						if (oldView != null) {
							oldView.setBackgroundResource(R.drawable.white_blue1_all_none);
						}
						// Only one cell stays highlighted: the earlier one is reset before the
						// clicked cell turns blue.
						view.setBackgroundColor(getResources().getColor(R.color.blue_1));
						oldView = view;
					}
				});
				undefinedLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				break;
			case 28:
				File file = (File) msg.obj;
				promptError();
				// The file is deleted even when promptError returned early because the fragment is
				// detached.
				if (file.exists() && file.isFile())
					file.delete();
				break;
			}
		}
	}

	private void promptDialog() {
		undefinedLayout.setVisibility(View.VISIBLE);
		prompt.setVisibility(View.GONE);
		dialog.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing once detached, since getResources needs an attached fragment. When offline, a
	 * network-unavailable line comes before the load-error text.
	 */
	private void promptError() {
		if (getActivity() == null) return;
		undefinedLayout.setVisibility(View.VISIBLE);
		String netText = "";
		if (!AppConfig.getInstance().getIsNetConnetion()) {
			netText += "当前网络不可用!\n";
		}
		prompt.setText(netText + getResources().getString(R.string.load_error));
		prompt.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
	}

	/**
	 * getItem returns null and getItemId returns 0, so the click listener works from the position
	 * alone.
	 */
	class GridviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList.size();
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.textview_white_blue, null);
				// The inflated layout root is itself the TextView, so the holder keeps the root
				// view.
				viewHolder.name = (TextView) convertView;
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.name.setText(arrayList.get(position).get(0).getTitle());
			return convertView;
		}
	}

	class ViewHolder {
		TextView name;
	}

	static class Group {
		TextView title;
		ImageView iv;
	}
}
