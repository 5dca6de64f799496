/*
 * Lists review entries from a server feed, built on BaseListview, which supplies the list view,
 * the items list, the paging flags and the UI handler. initCustomSetting configures the base with
 * the feed URL and display switches, and clears the up-review counter while notifying the manager,
 * message-center and main handlers. loadWeb fetches on the shared executor. A null url loads the
 * page at offset 0 into items. A non-null url parses into tempList and hands it on only when
 * isReach is set. MyAdapter draws each Item as a post or a reply row, and a tap on a row with
 * content opens DetailActivity.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class UpReviewedActivity extends BaseListview {

	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		TextView visibleArea1; // 隐藏不需要的文本视图
		TextView visibleArea2;
		TextView name1; // 第一个名字
		TextView name2; // 第二个名字
		TextView time; // 显示时间
		TextView content; // 显示内容
		ImageView line;
		TextView newMessage;
		TextView middle2;
		TextView right2;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the refresh handler set in onCreate and removes this activity from
		// AppManager's table.
		AllHandler.getInstance().setUpReviewedHandler(null);
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Leaves before registering anything if initialization has not run.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}
		AppManager.getAppManager().addActivity(this); // 把该Activity添加到管理表
		AllHandler.getInstance().setUpReviewedHandler(new MyHandler());
		this.listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows without content are reply rows and ignore taps; other rows open
				// DetailActivity with the item's id, app type, icon and title, and with type fixed
				// to 1.
				if (items.get(position).getContent() != null) {
					Bundle bundle = new Bundle();
					bundle.putString("id", items.get(position).getID());
					bundle.putString("apptype", items.get(position)
							.getAppType());
					bundle.putInt("type", 1);
					bundle.putString("icon", items.get(position).getIcon());
					bundle.putString("name", items.get(position).getTitle());
					Intent intent = new Intent(UpReviewedActivity.this,
							DetailActivity.class);
					intent.putExtra("data", bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new MyAdapter();
	}

	@Override
	protected synchronized void loadWeb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			public void run() {
				InputStream in = null;
				try {
					// A non-null url loads a further page; its results go to tempList and
					// tempIsScroll rather than items, so the shown list is not touched from the
					// worker thread.
					if (url != null) {
						in = HttpUtil.getInputStream(url);
						ArrayList<Object> list = Tools
								.getMyReviews(in, false);
						if (list == null) {
							// Failures on this path send -1 with the extra argument 1, while
							// failures of the offset-0 load send -1 alone.
							Tools.sendMessage(handler, -1, 1);
							return;
						}
						tempList = (ArrayList<Item>) list.get(0);
						tempIsScroll = (Boolean) list.get(1);
						// Under the lock the finished download is checked against isReach: if
						// isReach is already set, isDownloaded is cleared and message 8 is posted
						// unless isSlow is set; otherwise isDownloaded stays true.
						synchronized (UpReviewedActivity.this) {
							isDownloaded = true;
							if (isReach) {
								isDownloaded = false;
								if(isSlow){
									return;
								}else {
								Tools.sendMessage(handler, 8);
								}
							} else {
								isDownloaded = true;
							}
						}
						return;
					}
					// The offset-0 request is made only when AppConfig reports a connection;
					// otherwise -1 is posted at once.
					if (!AppConfig.getInstance().getIsNetConnetion()) {
						Tools.sendMessage(handler, -1);
						return;
					}
					in = HttpUtil.getInputStream(getInitUrl()
							+ SJLYURLS.getInstance()
									.getOffset(0));
					// The stream opened above is the init URL with the offset for 0 appended.
					ArrayList<Object> list = Tools.getMyReviews(in,
							false);
					if (list == null) {
						Tools.sendMessage(handler, -1);
						return;
					}
					items = (ArrayList<Item>) list.get(0);
					isScroll = (Boolean) list.get(1);
					// perpage records this page's size; a page of 20 items sets perpage to 20.
					perpage = items.size();
					if (items.size() == 0) {
						Tools.sendMessage(handler, 0);
					} else {
						if (in != null) {
							in.close();
							in = null;
						}
						// A successful load resets the up-review count to 0, posts 6 to the
						// manager handler and 82 to the main handler, then posts 1 to this
						// screen's handler.
						AppConfig.getInstance().setUpReviewCount(0);
						Tools.sendMessage(AllHandler.getInstance()
								.getManagerHandler(), 6);
						Tools.sendMessage(AllHandler.getInstance()
								.getMainHandler(), 82);
						Tools.sendMessage(handler, 1);
					}

				} catch (Exception e) {
					// The url still tells which kind of load failed, and so which of the two
					// failure messages to send.
					MyLog.log("ReviewdActivity_Loadweb", e.getMessage());
					if (url == null) {
						Tools.sendMessage(handler, -1);
					} else {
						if (url != null) {
							Tools.sendMessage(handler, -1, 1);
						}
					}
				} finally {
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
		// These setters configure the base list; the session id goes through
		// StringUtil.getEmptyStringIfNull and is URL-encoded before it is appended to the query.
		setActivityTitle("上传评论");
		setInitUrl("http://wap.appstore.example/app/editor_review_xml.jsp?versioncode="
				+ AppConfig.getInstance().getVersionCode()
				+ "&jsessionid="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(AppField.JSESSIONID)));
		setFliter(false);
		setUseCache(false);
		setShowIcon(false);
		setHasDriver(false); // 行间隔线
		setHideEdit(true);
		setShowSearch(true);
		// Opening the screen clears the up-review count and notifies the same handlers as a
		// successful load, plus the message-center handler.
		AppConfig.getInstance().setUpReviewCount(0);
		Tools.sendMessage(AllHandler.getInstance().getManagerHandler(), 6);
		Tools.sendMessage(AllHandler.getInstance().getMessageCenterHandler(), 6);
		Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 82);
	}

	class MyAdapter extends BaseAdapter {

		public int getCount() {
			// getItem and getItemId map straight onto items and the position.
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.review_item, null);
				holder = new ViewHolder();
				holder.visibleArea1 = (TextView) convertView
						.findViewById(R.id.visible_view_01);
				holder.visibleArea2 = (TextView) convertView
						.findViewById(R.id.visible_view_02);
				holder.name1 = (TextView) convertView.findViewById(R.id.name_1);
				holder.name2 = (TextView) convertView.findViewById(R.id.name_2);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.line = (ImageView) convertView.findViewById(R.id.line);
				holder.newMessage = (TextView) convertView
						.findViewById(R.id.new_message);
				holder.middle2 = (TextView) convertView
						.findViewById(R.id.middle_2);
				holder.right2 = (TextView) convertView.findViewById(R.id.right_2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Item item = items.get(position);
			if (item.getContent() == null) { // 无内容的条目按回复显示

				// Reply row: name1 is hidden and the row reads user, reply label, target user,
				// with the badge always hidden; each branch sets every view's visibility because
				// recycled rows keep the state of whatever item they showed before.
				holder.name1.setVisibility(View.GONE);
				holder.name2.setVisibility(View.VISIBLE);
				holder.newMessage.setVisibility(View.GONE);
				holder.visibleArea1.setVisibility(View.VISIBLE);
				holder.visibleArea2.setVisibility(View.VISIBLE);
				holder.name2.setText(item.getUser());
				holder.middle2.setVisibility(View.VISIBLE);
				holder.right2.setVisibility(View.VISIBLE);
				holder.right2.setText(item.getToUser());
				holder.middle2.setText("回复");
			} else {
				// 判断是否为空
				if (item.getToUser().equals("")) {
					// Empty toUser gives a post row: "@" plus the title in gray, then the user and
					// the post label, with no target name; a title T shows as "@T".
					holder.visibleArea1.setVisibility(View.GONE);
					holder.visibleArea2.setVisibility(View.VISIBLE);
					holder.name1.setVisibility(View.VISIBLE);
					holder.name2.setVisibility(View.VISIBLE);
					holder.middle2.setVisibility(View.VISIBLE);
					holder.right2.setVisibility(View.GONE);
					holder.name1.setTextColor(getResources().getColor(
							R.color.gray_4));
					holder.name1.setText("@" + item.getTitle());
					holder.name2.setText(item.getUser());
					holder.middle2.setText("发表:");

					if (item.isHasNewReview()) {
						holder.newMessage.setVisibility(View.VISIBLE);
					} else {
						holder.newMessage.setVisibility(View.GONE);
					}
				} else {
					// A non-empty toUser gives the same layout as the post row, but with the reply
					// label and the target user shown in right2.
					holder.visibleArea1.setVisibility(View.GONE);
					holder.visibleArea2.setVisibility(View.VISIBLE);
					holder.name1.setVisibility(View.VISIBLE);
					holder.name2.setVisibility(View.VISIBLE);
					holder.name1.setTextColor(getResources().getColor(
							R.color.gray_4));
					holder.name1.setText("@" + item.getTitle());
					holder.name2.setText(item.getUser());
					holder.middle2.setVisibility(View.VISIBLE);
					holder.right2.setVisibility(View.VISIBLE);
					holder.right2.setText(item.getToUser());
					holder.middle2.setText("回复");
					if (item.isHasNewReview()) {
						holder.newMessage.setVisibility(View.VISIBLE);
					} else {
						holder.newMessage.setVisibility(View.GONE);
					}
				}
			}

			// The divider line shows only on items flagged as last.
			if (item.isLast()) {
				holder.line.setVisibility(View.VISIBLE);
			} else {
				holder.line.setVisibility(View.GONE);
			}

			// Time and content are set for every kind of row, even when content is null.
			holder.time.setText(item.getTime());
			holder.content.setText(item.getContent());
			return convertView;
		}

	}

	public class MyHandler extends Handler {

		public void handleMessage(Message msg) {

			// Only message 6 is handled; it reloads the list through the base class's refresh().
			if (msg.what == 6) {
				refresh();
			}
		}

	}
}
