/*
 * Shows the signed-in member's friend list on BaseListview, fetching pages on a shared executor
 * thread and binding each Item through MyAdapter. A first load (null url) replaces items and sets
 * perpage. A later page goes into tempList and, under the activity's lock, is handed to the UI
 * only when isReach is set and isSlow is not. While the edit layout is visible, row taps toggle
 * selection instead of opening a profile, and the single button confirms and hands the selected
 * friends to CollectionProgressAcitivty through AppField.tempItems. friendHandler is published
 * through AllHandler while the screen lives and withdrawn in onDestroy.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.CustomDialog;
import cn.com.zennerio.domian.Dialog_part;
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
 * 我的好友
 */
public class MyFriend extends BaseListview {
	/**
	 * Registered with AllHandler in onCreate and unregistered in onDestroy; its case 8 removes the
	 * Item carried in msg.obj.
	 */
	private Handler friendHandler = new MyHandler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the field and the AllHandler registration are cleared, so code that looks the
		// handler up through AllHandler no longer reaches this screen's list.
		friendHandler = null;
		AllHandler.getInstance().setFriendHandler(null);
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the app-wide config is not initialised the screen closes at once, without registering
		// itself, its handler or a click listener.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			AllHandler.getInstance().setFriendHandler(friendHandler);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (MyFriend.this.getEditLayout().getVisibility() == View.GONE) {// 隐藏编辑框就点击查看好友信息,如果编辑框显示了,只选择
						Intent intent = new Intent(MyFriend.this, Square.class);
						intent.putExtra("id", items.get(position).getMemberID());
						intent.putExtra("nickname", items.get(position)
								.getNickName());
						// The profile URL appends the friend's member ID and the session ID, with
						// a null session turned into an empty string.
						intent.putExtra("url",
								SJLYURLS.getInstance().getMemberInfos()
										+ items.get(position).getMemberID()
										+ "&jsessionid="
										+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
						startActivity(intent);
					} else {
						// In edit mode the tap flips the row's checkbox and mirrors the new state
						// into the Item, so the choice survives row recycling; getView reads
						// isSelecte back when it rebinds the row.
						CheckBox checkbox = (CheckBox) view
								.findViewById(R.id.checkbox);
						boolean isChecked;
						if (checkbox.isChecked()) {
							isChecked = false;
						} else {
							isChecked = true;
						}
						checkbox.setChecked(isChecked);
						items.get(position).setSelecte(isChecked);
					}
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
		// The request runs on the shared executor; results reach the UI thread only through
		// Tools.sendMessage on the base class handler.
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			public void run() {
				InputStream is = null;
				try {
					if (url != null) {// 加载答应载入更多数据
						is = HttpUtil.getInputStream(url);
						// A null list from the parser counts as failure; otherwise index 0 holds
						// the page's Items and index 1 the Boolean kept as the scroll flag.
						ArrayList<Object> list = Tools.getMyFriends(is);
						if (list == null) {
							Tools.sendMessage(handler, -1, 1);
							return;
						} else {
							tempList = (ArrayList<Item>) list.get(0);
							tempIsScroll = (Boolean) list.get(1);
							// isDownloaded, isReach and isSlow are shared with BaseListview, so
							// they are read and changed under the activity's lock. If isReach is
							// set, the page is consumed now and isDownloaded is cleared; otherwise
							// isDownloaded stays true and the page waits in tempList.
							synchronized (MyFriend.this) {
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
						// Without a network connection the first load reports failure before any
						// request is made.
						if (!AppConfig.getInstance().getIsNetConnetion()) {
							Tools.sendMessage(handler, -1);
							return;
						}
						is = HttpUtil.getInputStream(getInitUrl()
								+ SJLYURLS.getInstance().getOffset(0));
						ArrayList<Object> list = Tools.getMyFriends(is);
						if (list == null) {
							Tools.sendMessage(handler, -1);
							return;
						} else {
							items = (ArrayList<Item>) list.get(0);
							isScroll = (Boolean) list.get(1);
							// perpage records the first page's size, e.g. 20 friends returned
							// gives perpage 20; an empty first page posts 0 instead of 1.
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
					// An exception is reported like a null parse result: -1 alone for the first
					// load, -1 with argument 1 for a later page.
					if (url == null) {
						Tools.sendMessage(handler, -1);
					} else {
						Tools.sendMessage(handler, -1, 1);
					}
				} finally {
					// The stream is closed on every path, including the early returns.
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
		setActivityTitle("我的好友");
		// The URL-encoded session ID is appended to the friend-list URL; loadWeb adds the offset.
		setInitUrl(SJLYURLS.getInstance().getMyFriend()
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(AppField.JSESSIONID)));
		setFliter(false);
		setUseCache(false);
		setShowIcon(true);
		setHasDriver(false);
		setShowSearch(true);
		setHideEdit(false);
		setButtonCount(1);
		setOneButtonText("删除好友");
		setOneClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tempItems is cleared first and set again only when the dialog is confirmed, so a
				// cancelled dialog leaves no earlier selection in it.
				AppField.tempItems = null;
				final ArrayList<Item> items = new ArrayList<Item>();
				for (int x = 0; x < MyFriend.this.items.size(); x++) {
					if (MyFriend.this.items.get(x).isSelecte()) {
						Item item = MyFriend.this.items.get(x);
						// Each selected Item records its current index in items, e.g. checking
						// rows 1 and 3 gives positions 1 and 3.
						item.setPosition(x);
						items.add(item);
					}
				}

				if (items.size() != 0) {
					StringBuilder temp = new StringBuilder();

					// Nicknames are joined with " , " for the confirmation text, e.g. A and B give
					// "A , B".
					for (int i = 0; i < items.size(); i++) {
						if (i == 0) {
							temp.append(items.get(i).getNickName());
						} else {
							temp.append(" , " + items.get(i).getNickName());
						}
					}

					final Dialog_part part = new Dialog_part();
					part.setTitle("删除");
					part.setContent("你确定删除以下好友?\n" + temp);
					part.setPositiveTitle("确定");
					part.setNegativeTitle("取消");
					part.setPositiveListener(new CustomDialog.Dialogcallback() {

						@Override
						public void dialogdo() {
							// The selection travels through AppField.tempItems, not the Intent;
							// only the integer extra comefrom is attached.
							AppField.tempItems = items;
							Intent intent = new Intent(MyFriend.this,
									CollectionProgressAcitivty.class);
							intent.putExtra("comefrom", 138);
							startActivity(intent);
						}
					});
					Tools.showCustomDialog(v, part);
				} else {
					Toast.makeText(getApplicationContext(),
							"请选择要删除的好友", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Binds each friend row from the shared items list; the position doubles as the row ID.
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
			// Views are looked up once per inflated row and cached in a ViewHolder tag that
			// recycled rows reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friend_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.talk = (ImageView) convertView.findViewById(R.id.talk);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Edit mode is read from the edit layout's visibility. The chat icon is swapped for a
			// checkbox whose state is always set from the Item, because a recycled row may still
			// show another row's check.
			if (MyFriend.this.getEditLayout().getVisibility() == View.VISIBLE) {
				holder.talk.setVisibility(View.GONE);
				holder.checkbox.setVisibility(View.VISIBLE);
				if (items.get(position).isSelecte()) {
					holder.checkbox.setChecked(true);
				} else {
					holder.checkbox.setChecked(false);
				}
			} else {
				holder.checkbox.setVisibility(View.GONE);
				holder.talk.setVisibility(View.VISIBLE);
			}
			holder.name.setText(items.get(position).getNickName());
			// Online friends get the online tag and a red name; everyone else gets the offline tag
			// and a black name, set on each bind.
			if (items.get(position).isOnline()) {
				holder.state.setText("[在线]");
				holder.name.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.state.setText("[离线]");
				holder.name.setTextColor(getResources()
						.getColor(R.color.black));
			}
			AppConfig.getInstance()
					.getImageLoader()
					.displayImage(items.get(position).getIcon(), holder.icon,
							AppConfig.getInstance().getMemberOptions());

			holder.icon.setVisibility(View.VISIBLE);
			// The listener is reattached on every bind, so a recycled row opens chat with the
			// friend now at its position.
			holder.talk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyFriend.this, FriendChat.class);
					intent.putExtra("id", items.get(position).getMemberID());
					intent.putExtra("name", items.get(position).getName());
					intent.putExtra("nickname", items.get(position)
							.getNickName());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * For case 8 the Item in msg.obj is removed and the list refreshed. When the last friend is
	 * gone, the empty prompt shows and both the edit button and the edit layout are hidden.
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

	static class ViewHolder {
		ImageView icon;
		ImageView talk;
		TextView name;
		TextView state;
		CheckBox checkbox;
	}
}
