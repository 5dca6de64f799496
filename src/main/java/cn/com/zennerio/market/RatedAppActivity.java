/*
 * Shows a list of rated app entries fetched over HTTP, on a list screen whose base class supplies
 * the items, handler and loading flags. loadWeb runs on the shared executor. A null url loads the
 * first page from the init url plus offset 0 and replaces items; a non-null url parses a further
 * page into tempList and tempIsScroll and settles its hand-off with isReach and isSlow under the
 * activity lock. Outcomes reach the UI as handler messages, and MyAdapter binds each Item into a
 * recycled row through ViewHolder.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RatedAppActivity extends BaseListview {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new MyAdapter();
	}

	class MyAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered, and its ViewHolder is
				// kept as the tag so later calls skip the findViewById lookups.
				convertView = inflater.inflate(R.layout.rated_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.name_1);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.ratingbar = (RatingBar) convertView
						.findViewById(R.id.ratingbar);
				holder.ad = (TextView) convertView.findViewById(R.id.ad);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Item item = items.get(position);

			// Both this screen's flag and the global setting must be on; otherwise the icon is set
			// to GONE so a recycled row does not keep an earlier row's icon.
			if(isShowIcon() && SettingItem.getInstance().isShowIcon()){
				AppConfig.getInstance().getImageLoader().displayImage(
						items.get(position).getIcon(), holder.icon,
						AppConfig.getInstance().getOptions());
				holder.icon.setVisibility(View.VISIBLE);
			}else{
				holder.icon.setVisibility(View.GONE);
			}

			
			holder.name.setText(item.getTitle());

			holder.time.setText(item.getTime());

			// The item value must be a numeric string, e.g. "3" gives progress 3; anything else
			// makes Integer.valueOf throw.
			holder.ratingbar.setProgress(Integer.valueOf(item.getValue()));
			holder.ad.setText(item.getAdValue());
			return convertView;
		}

	}

	static class ViewHolder {
		TextView name;
		ImageView icon;
		TextView time;
		RatingBar ratingbar;
		TextView ad;

	}

	@Override
	protected synchronized void loadWeb(final String url) {
		
		// The download runs on the executor, so the synchronized modifier only covers the submit
		// call, not the network work.
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				InputStream in = null;
				try {
					if (url == null) {
						if (!AppConfig.getInstance().getIsNetConnetion()) {
							Tools.sendMessage(handler, -1);
						} else {

							in = HttpUtil.getInputStream(getInitUrl()
									+ SJLYURLS.getInstance().getOffset(0));

							ArrayList<Object> list = Tools.getRated(in);
							items = (ArrayList<Item>) list.get(0);
							isScroll = (Boolean) list.get(1);
							// The first page's size becomes perpage, e.g. 20 parsed items give
							// perpage 20.
							perpage = items.size();

							// An empty first page sends 0 and a non-empty one sends 1, each after
							// the stream is closed.
							if (items.size() == 0) {
								Tools.sendMessage(handler, 0);
								if (in != null) {
									in.close();
									in = null;
								}

							} else {
								if (in != null) {
									in.close();
									in = null;
								}
								Tools.sendMessage(handler, 1);
							}

						}

					} else {
						in = HttpUtil.getInputStream(url);
						ArrayList<Object> list = Tools.getRated(in);
						tempList = (ArrayList<Item>) list.get(0);
						tempIsScroll = (Boolean) list.get(1);

						// isDownloaded is set first; if isReach is already set it is cleared
						// again, and 8 is sent unless isSlow, otherwise it stays true.
						synchronized (RatedAppActivity.this) {

							isDownloaded = true;
							if (isReach) {
								isDownloaded = false;
								if (isSlow) {
									if (in != null) {
										in.close();
										in = null;
									}
								} else {
									Tools.sendMessage(handler, 8);
									if (in != null) {
										in.close();
										in = null;
									}
								}
							} else {
								isDownloaded = true;
								if (in != null) {
									in.close();
									in = null;
								}

							}
						}
					}

				} catch (Exception e) {
					MyLog.log("RateAppActivity_Loadweb", e.getMessage());
					// A failed first load sends -1, while a failed page load sends -1 with an
					// extra argument of 1.
					if (url == null) {
						Tools.sendMessage(handler, -1);
					} else {
						if (url != null)
							Tools.sendMessage(handler, -1, 1);
					}

				} finally {
					// Closes whatever stream is still open; the branches above set in to null
					// after closing, so no stream is closed twice here.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	@Override
	protected void initCustomSetting() {
		setActivityTitle("我的打分");
		// A null session id becomes an empty string before URL encoding and being appended to the
		// rated-app address.
		setInitUrl(SJLYURLS.getInstance().getRatedApp()
				+ URLEncoder
						.encode(StringUtil
								.getEmptyStringIfNull(AppField.JSESSIONID)));
		setFliter(false);
		setUseCache(false);
		setShowIcon(false);
		setHasDriver(false);
		setHideEdit(true);
		setShowSearch(false);
		setShowDownload(false);
	}
}
