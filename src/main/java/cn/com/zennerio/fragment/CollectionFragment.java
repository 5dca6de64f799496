/*
 * Loads a list of app entries from a URL built from the collection base address, the encoded
 * session id and the "id" argument. Each entry is shown with a button to open, upgrade or download
 * the app. onCreate sets firstURL. loadWeb runs on the shared executor, reads the response through
 * a file cache keyed by the URL's hash, fills tempList, isScroll and perpage, and reports the
 * outcome to handler as a numeric message. MyAdapter then binds items to recycled rows.
 */
package cn.com.zennerio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CollectionFragment extends BaseListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null; a missing "id" is concatenated as "&id=null", and a
		// null session id is sent as an empty value.
		String id = getArguments().getString("id");
		firstURL = SJLYURLS.getInstance().getRelativeCollection()
				+ URLEncoder
						.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID))
				+ "&id=" + id;
	}

	@Override
	public void loadWeb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				//主页的
				if (url != null && !url.contains("offset=")) {
					// A URL without "offset=" counts as the first page and is kept in firstURL;
					// paged URLs leave it unchanged.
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
						ArrayList<Object> list = Tools.getListItems(is,
								false);
						if (list == null) {
							Tools.sendMessage(handler, 28);
							return;
						}
						// Element 0 holds the parsed rows and element 1 the Boolean for isScroll;
						// a wrong type throws ClassCastException into the catch.
						tempList = (ArrayList) list.get(0);
						isScroll = (Boolean) list.get(1);
						// When tempList is null, perpage keeps its earlier value.
						if (tempList != null) {
							perpage = tempList.size();

						}
						// Nulling jsonFile first keeps the catch from deleting a cache file that
						// already parsed if close() throws.
						jsonFile = null;
						if (list != null) {
							list.clear();
							list = null;
						}

						if (is != null) {
							is.close();
							is = null;
						}
						// 109 is sent only when nothing is shown and this page was empty
						// (items.size()==0, tempList.size()==0); any non-empty page, or a load
						// while items already has rows, sends 12.
						if (items.size() == 0 && perpage == 0) {
							Tools.sendMessage(handler, 109);
						} else {
							Tools.sendMessage(handler, 12);
						}
					} else {
						Tools.sendMessage(handler, 28);
					}
				} catch (Exception e) {
					MyLog.log("CoolectionFragment.ListActivity_loadweb", e.getMessage());
					Tools.sendMessage(handler, 28);
					// Removes this URL's cache file so the next load does not read it again.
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
	 * 收藏列表的适配器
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
			// Child views are looked up once and cached in the row's tag; recycled rows keep old
			// values, so every field below is set on each bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.collection_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.middle = (TextView) convertView.findViewById(R.id.middle);
				holder.down = (TextView) convertView.findViewById(R.id.down);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
				holder.button = (TextView) convertView.findViewById(R.id.button);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ViewHolder clickHolder = holder;
			holder.button.setBackgroundResource(BackGrouds.getInstance(getActivity()).getMenuBackgroud());
			holder.name.setText(items.get(position).getTitle());
			holder.middle.setText(items.get(position).getMiddle());
			holder.down.setText(items.get(position).getRight());
			if (SettingItem.getInstance().isShowIcon()) {
				AppConfig.getInstance().getImageLoader().displayImage(items.get(position).getIcon(), 
						holder.icon,AppConfig.getInstance().getOptionsNoRotate());
				holder.icon.setVisibility(View.VISIBLE);
			}else{
				holder.icon.setVisibility(View.GONE);
			}
			// Reset on every bind because rows are recycled; the click handler acts only while the
			// checkbox is not visible.
			holder.checkbox.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
			String packageName = items.get(position).getPackageName();
			// Installed and updatable gives "升级", installed otherwise "打开", not installed "下载".
			if (Tools.checkInstalled(getActivity(), packageName)){
				if (Tools.checkCanUpdate(getActivity(), packageName)){
					//可更新
					holder.button.setText("升级");
				}else{
					holder.button.setText("打开");
				}
			}else{
				holder.button.setText("下载");
			}
			holder.button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (clickHolder.checkbox.getVisibility() != View.VISIBLE) {
						// The action is chosen from the button text, so these strings must match
						// the labels set above; any label but "打开" starts a download.
						if (clickHolder.button.getText().toString().equals("打开")) {
							Tools.openApp(getActivity(), items.get(position).getPackageName());
						}else{
							boolean flag = SettingItem.getInstance().isUsePhoneWebDownload();
							// With phone-web download off, the package URL and the button go to
							// DownLoadUtils; with it on, the package page opens through an
							// ACTION_VIEW intent.
							if (!flag) {
								//手机下载
								DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(
										SJLYURLS.getInstance().getPackageUrl()+items.get(position).getPackageName()), clickHolder.button);
							}else{
								//网页下载
								Uri u = Uri.parse(StringUtil.getExplorPath(SJLYURLS.getInstance().getPackageExplorUrl()+items.get(position).getPackageName()));
								Intent it = new Intent(Intent.ACTION_VIEW,u);
								startActivity(it);
							}
						}
					}
				}
			});
			return convertView;
		}
	}
	
	static class ViewHolder{
		ImageView icon;
		TextView name;
		TextView middle;
		TextView down;
		CheckBox checkbox;
		TextView button;
	}
}
