/*
 * Loads a user's download records and lists each one's title, time and size. onCreate builds
 * firstURL from the download-record base address, the encoded session id and the "id" argument.
 * loadWeb fetches on the shared executor through a file cache named by the URL's hash, parses with
 * Tools.getDwonloadRecords, fills tempList, isScroll and perpage, and posts a numeric outcome to
 * handler. MyAdapter then binds items to reused rows, with no click handling.
 */
package cn.com.zennerio.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

/*
 * 下载记录
 */
public class DownloadRecordFragment extends BaseListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null; a missing "id" is appended as "&id=null".
		String id = getArguments().getString("id");
		firstURL = SJLYURLS.getInstance().getRelativeDownloadRecord()
				+ URLEncoder
						.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID))
				+ "&id=" + id;
	}

	@Override
	public void loadWeb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				// Only a URL without "offset=", the first page, replaces firstURL.
				if (url != null && !url.contains("offset=")) {
					firstURL = url;
				}

				File jsonFile = null;
				InputStream is = null;
				try {
					if (url.startsWith("http://") && url.length() > 20) {
						jsonFile = new File(LocalDir.getInstance()
								.getListDir(), "" + url.hashCode());
						is = Tools
								.getCache(
										url,
										jsonFile,
										AppConfig.getInstance()
												.getListCacheTime(), false);
						ArrayList<Object> list = Tools
								.getDwonloadRecords(is);
						if (list == null) {
							Tools.sendMessage(handler, 28);
							return;
						}
						// Element 0 is the row list and element 1 the Boolean for isScroll; a type
						// mismatch is handled by the catch.
						tempList = (ArrayList) list.get(0);
						isScroll = (Boolean) list.get(1);
						if (tempList != null) {
							perpage = tempList.size();
						}
						// Nulling jsonFile keeps the catch from deleting a cache file that already
						// parsed if close() throws.
						jsonFile = null;
						if (list != null) {
							list.clear();
							list = null;
						}

						if (is != null) {
							is.close();
							is = null;
						}
						// 109 only when no records are shown and this page had none; otherwise 12.
						if (items.size() == 0 && perpage == 0) {
							Tools.sendMessage(handler, 109);
						} else {
							Tools.sendMessage(handler, 12);
						}
					} else {
						Tools.sendMessage(handler, 28);
					}
				} catch (Exception e) {
					MyLog.log("DownloadRecoredFragment.ListActivity_loadweb", e.getMessage());
					Tools.sendMessage(handler, 28);
					if (jsonFile != null && jsonFile.exists()) {
						jsonFile.delete();
					}
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void initAdapter() {
		adapter = new MyAdapter();
	}

	/**
	 * 下载记录列表的适配器
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.download_record_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				// The time and size texts go into the views with ids middle_1 and middle_2.
				holder.time = (TextView) convertView.findViewById(R.id.middle_1);
				holder.size = (TextView) convertView.findViewById(R.id.middle_2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.name.setText(items.get(position).getTitle());
			holder.time.setText(items.get(position).getTime());
			holder.size.setText(items.get(position).getSize());
			return convertView;
		}
	}
	
	static class ViewHolder{
		TextView name;
		TextView time;
		TextView size;
	}
}
