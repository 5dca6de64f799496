/*
 * Shows the member's private-message conversations on BaseListview, with the same two-path loadWeb
 * as the friend list but parsed by Tools.getMyMessage. Setting the screen up zeroes the
 * private-message count in AppConfig and posts to the manager, message-center and main handlers
 * through AllHandler. Closing it fires a background HTTP request tagged mymessage with the session
 * ID. Tapping a row opens FriendChat for that sender and marks the Item read; tapping the avatar
 * opens the sender's profile in Square.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 我的私信
 */
public class MyMessage extends BaseListview {
	@Override
	protected void onDestroy() {// 退出界面时更新阅读时间
		super.onDestroy();
		// The request runs on the shared executor after super.onDestroy, and any exception it
		// throws is swallowed, so closing the screen neither waits on nor fails with the network.
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpUtil.getHttp("http://wap.market.example/app/user_read_updatedate.jsp?jsessionid="
							+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
							+ "&type=" + URLEncoder.encode("mymessage"));
				} catch (Exception e) {
				}
			}
		});
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the app-wide config is not initialised the screen closes at once, without registering
		// or attaching a click listener.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(MyMessage.this, FriendChat.class);
					intent.putExtra("id", items.get(position).getUserID());
					intent.putExtra("name", items.get(position).getUser());
					intent.putExtra("nickname", items.get(position)
							.getNickName());
					startActivity(intent);
					// Read is set after startActivity; the row's new-message marker disappears the
					// next time getView binds it.
					items.get(position).setRead(true);// 点击过后更新阅读状态
				}
			});
		}
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new MyAdapter();
	}

	@Override
	protected synchronized void loadWeb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			public void run() {
				InputStream is = null;
				try {
					if (url != null) {// 加载答应载入更多数据
						is = HttpUtil.getInputStream(url);
						// A null result counts as failure; otherwise index 0 holds the page's
						// Items and index 1 the scroll flag.
						ArrayList<Object> list = Tools.getMyMessage(is);
						if (list == null) {
							Tools.sendMessage(handler, -1, 1);
							return;
						} else {
							tempList = (ArrayList<Item>) list.get(0);
							tempIsScroll = (Boolean) list.get(1);
							// The shared download flags are handled under the activity's lock: the
							// page is consumed now only if isReach is set, and otherwise waits in
							// tempList with isDownloaded true.
							synchronized (MyMessage.this) {
								isDownloaded = true;
								if (isReach) {
									isDownloaded = false;
									if (isSlow) {// 如果图片加载过慢就等待用户打开图片

									} else {
										Tools.sendMessage(handler, 8);// 通知更新UI
									}
								} else {
									isDownloaded = true;
								}
							}
						}
					} else {// 加载首页数据
						if (!AppConfig.getInstance().getIsNetConnetion()) {
							Tools.sendMessage(handler, -1);
							return;
						}
						is = HttpUtil.getInputStream(getInitUrl()
								+ SJLYURLS.getInstance().getOffset(0));
						ArrayList<Object> list = Tools.getMyMessage(is);
						if (list == null) {
							Tools.sendMessage(handler, -1);
							return;
						} else {
							items = (ArrayList<Item>) list.get(0);
							isScroll = (Boolean) list.get(1);
							// perpage takes the first page's size; an empty first page posts 0
							// rather than 1.
							perpage = items.size();
							if (items.size() == 0) {
								Tools.sendMessage(handler, 0);
								return;
							}
						}
						Tools.sendMessage(handler, 1);
						return;
					}
				} catch (Exception e) {
					// An exception is reported as -1 for the first load and -1 with argument 1 for
					// a later page, matching the null-result paths.
					if (url == null) {
						Tools.sendMessage(handler, -1);
					} else {
						Tools.sendMessage(handler, -1, 1);
					}
				} finally {
					// The stream is closed on every path, including early returns.
					if (is != null) {
						try {
							is.close();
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
		setActivityTitle("我的私信");
		setInitUrl(SJLYURLS.getInstance().getMyMessage()
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(AppField.JSESSIONID)));
		setFliter(false);
		setUseCache(false);
		setShowIcon(true);
		setHasDriver(false);
		setHideEdit(true);
		setShowSearch(false);
		// The unread count is reset during setup, before any conversation is loaded or opened; the
		// three handlers are then posted 6, 6 and 82 through Tools.sendMessage.
		AppConfig.getInstance().setPrivateMessageCount(0);
		Tools.sendMessage(AllHandler.getInstance().getManagerHandler(), 6);
		Tools.sendMessage(AllHandler.getInstance().getMessageCenterHandler(), 6);
		Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 82);
	}

	/**
	 * Binds one conversation per row from the shared items list, with the position as the row ID.
	 */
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_message_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.newMessage = (TextView) convertView
						.findViewById(R.id.new_message);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The row shows the nickname, while the avatar click below passes getUser as the
			// nickname extra.
			holder.name.setText(items.get(position).getNickName());
			holder.content.setText(items.get(position).getAutoContent());
			holder.time.setText(items.get(position).getTime());
			AppConfig.getInstance()
					.getImageLoader()
					.displayImage(items.get(position).getIcon(), holder.icon,
							AppConfig.getInstance().getMemberOptions());
			// The listener is reattached on every bind so a recycled row opens the profile of the
			// sender now at its position, with navigation turned off.
			holder.icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyMessage.this, Square.class);
					intent.putExtra("id", items.get(position)
							.getUserID());
					intent.putExtra("nickname", items.get(position).getUser());
					intent.putExtra("navigation", false);
					intent.putExtra("url",
							SJLYURLS.getInstance().getMemberInfos()
									+ items.get(position)
											.getUserID()
									+ "&jsessionid="
									+ StringUtil
											.getEmptyStringIfNull(AppField.JSESSIONID));
					startActivity(intent);
				}
			});
			// The marker is set in both branches on every bind, so a recycled row never keeps
			// another conversation's marker.
			if (items.get(position).isRead()) {
				holder.newMessage.setVisibility(View.GONE);
			} else {
				holder.newMessage.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * For case 8 the Item in msg.obj is removed and the list refreshed. When none remain, the
	 * empty prompt shows and the edit controls are hidden.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8:
				Item item = (Item) msg.obj;
				items.remove(item);
				adapter.notifyDataSetChanged();
				if (items.size() <= 0) {
					promptZeroApp();
					edit.setVisibility(View.GONE);
					getEditLayout().setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Caches a row's views in its tag so getView looks them up only once per inflated row.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView content;
		TextView newMessage;
		TextView name;
		TextView time;
		TextView state;
	}
}
