/*
 * Shows the market's management home screen as a pull-to-refresh list with a profile header row,
 * spacer rows and navigation rows, and routes taps on them to other activities. Two background
 * paths, a pull-to-refresh task and parseUserInfo, first load the cached member profile from the
 * shared preferences file and then fetch it from the server. Each path stores the result in the
 * volatile mItem and posts message 55 so that MyHandler rebuilds or refreshes the adapter on the
 * UI thread. The same handler, registered with AllHandler in onCreate and cleared in onDestroy,
 * also takes logout, avatar, background and nickname events from elsewhere in the app.
 */
package cn.com.zennerio.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.threew.widget.PullToRefreshBase;
import com.threew.widget.PullToRefreshListView;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 管理中心主页
 */
@SuppressLint("CommitPrefEdits")
public class ManageAc extends BaseActivity {
	/**
	 * Wrapper view whose inner ListView holds the rows; the pull gesture starts GetDataTask.
	 */
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Created with the activity, so it is bound to the thread that builds the activity. Background
	 * threads post to it through Tools.sendMessage.
	 */
	private MyHandler handler = new MyHandler();
	private LayoutInflater inflater;
	/**
	 * Row model for the adapter, rebuilt by initData. Index 0 is always the profile header, which
	 * the adapter's view types depend on.
	 */
	private ArrayList<Item> arrayList;
	private ListAdapter adapter;
	private DisplayImageOptions backgroundOption;
	private MyOnclickListener listener;
	/**
	 * Profile shown in the header row. It is written by the executor thread and by the AsyncTask
	 * and read on the UI thread in getView and in click handlers, which is why it is volatile.
	 */
	private volatile cn.com.zennerio.domian.Item mItem;
	private ListView listView;
	/**
	 * Request code checked in onActivityResult. Only a result carrying this value, 10, triggers a
	 * profile reload.
	 */
	private int needLogin = 10; // 去登陆
	private ProgressBar bar;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
		AllHandler.getInstance().setManagerHandler(null);
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When app config has not been initialised, the activity finishes right away, and none of
		// the views, handler registration or loading below are set up.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			AllHandler.getInstance().setManagerHandler(handler);
			setContentView(R.layout.manager);
			inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Display options for the header background image only. The avatar uses the shared
			// member options from AppConfig instead.
			backgroundOption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.backgroud) // 图片地址为空时显示的图片
					.showImageOnFail(R.drawable.backgroud) // 图片加载失败时显示的图片
					.cacheInMemory(true) // 是否将图片缓存在内存中
					.cacheOnDisc(true) // 是否将图片缓存在SD卡上
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

					.displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);

			// Each pull starts a new GetDataTask. onRefreshComplete is called from its
			// onPostExecute to hide the refresh indicator.
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

				@Override
				public void onRefresh() {
					new GetDataTask().execute();
				}
			});
			// Rows are added to this inner ListView. Its positions are shifted by one relative to
			// arrayList, as the click handler shows.
			listView = mPullRefreshListView.getRefreshableView();
			bar = (ProgressBar) this.findViewById(R.id.progressbar);
			initData();
			// The adapter is still null here on a fresh create, so the first branch normally runs.
			// The same null-or-notify pattern is repeated in MyHandler for message 55.
			if (adapter == null) {
				adapter = new ListAdapter();
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// 列表带有下拉刷新头部，位置需减一
					String name = arrayList.get(position - 1).getName();
					// Rows are matched by substring of their name, not by position. Renaming a row
					// in initData therefore changes which screen it opens, and a name matching
					// none of these, such as the header or spacers, does nothing.
					if (name.contains("更新")) {
						startActivity(new Intent(getBaseContext(), AppUpdateActivity.class));
					} else if (name.contains("已安装")) {
						startActivity(new Intent(getBaseContext(), UninstallActivity.class));
					} else if (name.contains("已下载")) {
						startActivity(new Intent(getBaseContext(), FileManager.class));
					} else if (name.contains("瞎逛逛")) {
						ArrayList<AppType> appTypes = new ArrayList<AppType>();
						AppType type = new AppType("瞎逛逛",
								"http://wap.appstore.example/app/android/app_downing_xml.jsp?sn="
										+ URLEncoder.encode(AppConfig.getInstance().getphoneSn()),
								"瞎逛逛");
						appTypes.add(type);
						Intent intent = new Intent(ManageAc.this, AppTypes.class);
						intent.putExtra("apptypes", appTypes);
						intent.putExtra("isaddnavigation", true);
						intent.putExtra("title", "看看别人都在下载什么");
						startActivity(intent);
					} else if (name.contains("设置")) {
						Intent intent = new Intent(ManageAc.this, Setting.class);
						startActivity(intent);
					}
				}
			});
			parseUserInfo();
		}

	}

	// 初始化数据
	private void initData() {
		// Resets the list to a fixed layout of eight rows: header, spacer, four navigation rows,
		// spacer and the settings row. clear() makes repeated calls, such as the one after logout,
		// replace the rows rather than append to them.
		if (arrayList == null) {
			arrayList = new ArrayList<Item>();
		}
		arrayList.clear();
		// Type 3 is the profile header. Its icon and name are unused because getView fills this
		// row from mItem.
		Item item = new Item(0, "无义意", 3);
		arrayList.add(item);

		// Type 2 is an empty spacer row. The icon value 1 is never read for this type.
		item = new Item(1, "", 2);
		arrayList.add(item);

		item = new Item(R.drawable.gray_market_update, "可更新", 1);
		arrayList.add(item);

		item = new Item(R.drawable.gray_local_apk, "已安装", 1);
		arrayList.add(item);

		item = new Item(R.drawable.gray_my_downloaded_record, "已下载", 1);
		arrayList.add(item);

		item = new Item(R.drawable.gray_web_version, "瞎逛逛", 1);
		arrayList.add(item);

		item = new Item(1, "", 2);
		arrayList.add(item);

		item = new Item(R.drawable.gray_setting, "设置", 1);
		arrayList.add(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed, returning true, and forwarded to the main handler as
		// messages 85 and 90. Any other key returns false so the system handles it normally.
		boolean returnvalue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 85);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 90);
		} else {
			returnvalue = false;
		}
		return returnvalue;
	}

	/**
	 * One list row. type selects both the layout and the view-type bucket in ListAdapter.
	 */
	class Item {
		private int iconID;
		private String name;
		/**
		 * Values 1, 2 and 3 are used. They must stay below getViewTypeCount, which is 4, for the
		 * ListView's view recycling.
		 */
		private int type;// 1是itme ， 2 是空 间隔

		public int getIconID() {
			return iconID;
		}

		public void setIconID(int iconID) {
			this.iconID = iconID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public Item(int iconID, String name, int type) {
			super();
			this.iconID = iconID;
			this.name = name;
			this.type = type;
		}

		public Item() {
		}
	}

	/**
	 * Pull-to-refresh loader. It returns 55 when the server request completes without throwing and
	 * 66 otherwise. onPostExecute posts that code to the handler, where only 55 has a case.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			int result;
			// Without a non-blank session id, nothing is read or fetched and the result is 66, so
			// the handler just ignores it.
			if (AppField.JSESSIONID != null && !AppField.JSESSIONID.trim().equals("")) {
				try {
					SharedPreferences editor = getSharedPreferences(
							"cn.com.zennerio.market_userinfo", Context.MODE_PRIVATE);
					String name = editor.getString("memberName", "");
					String id = editor.getString("memberID", "");
					// The cached profile is used only when both name and id were saved. Otherwise
					// the header keeps its previous state until the server reply arrives.
					if (name.length() > 0 && id.length() > 0) {
						{
							cn.com.zennerio.domian.Item profile = new cn.com.zennerio.domian.Item();
							profile.setName(editor.getString("memberName", ""));
							profile.setID(editor.getString("memberID", ""));
							AppField.userid = profile.getID();
							AppField.autoUser = editor.getBoolean("autoUser", false);
							profile.setNickName(editor.getString("memberNickName", ""));
							AppField.nickname = profile.getNickName();
							profile.setIcon(editor.getString("memberAvatar", ""));
							profile.setBackground(editor.getString("memberBackGround", ""));
							profile.setSignature(editor.getString("memberSignature", ""));
							profile.setFavCount(editor.getString("favCount", ""));
							profile.setReviewCount(editor.getString("reviewCount", ""));
							profile.setDownloadCount(editor.getString("downCount", ""));
							profile.setConcernCount(editor.getString("fensiCount", ""));
							profile.setEmail(editor.getString("memberEmail", ""));
							// Publishing the cached profile and posting 55 before the network call
							// lets the header show stored data while the fetch runs.
							mItem = profile;
							Tools.sendMessage(handler, 55);
							Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 129);
						}
					}
				} catch (Exception e) {
				}
				// Any exception from the request or parsing lands in the outer catch and yields
				// 66. mItem may then still hold the cached profile, or whatever Tools.getUserInfo
				// returned before the failure.
				try {
					InputStream intput = HttpUtil.getInputStream(SJLYURLS.getInstance().getUserInfo()
							+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)));
					// This overwrites the cached profile even when the parser returns null.
					// getView then falls back to the logged-out header.
					mItem = Tools.getUserInfo(intput);
					try {
						// A reply is persisted only when it has a non-empty member name. A failure
						// while writing is swallowed and does not change the result code.
						if (mItem != null
								&& StringUtil.getEmptyStringIfNull(mItem.getMemberName()).length() > 0) {
							SharedPreferences editor1 = getSharedPreferences(
									"cn.com.zennerio.market_userinfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor2 = editor1.edit();
							// 存入数据
							editor2.putString("memberName", mItem.getName());
							editor2.putString("memberID", mItem.getID());
							editor2.putBoolean("autoUser", AppField.autoUser);
							editor2.putString("memberNickName", mItem.getNickName());
							editor2.putString("memberAvatar", mItem.getIcon());
							editor2.putString("memberBackGround", mItem.getBackground());
							editor2.putString("memberSignature", mItem.getSignature());
							editor2.putString("favCount", mItem.getFavCount());
							editor2.putString("reviewCount", mItem.getReviewCount());
							editor2.putString("downCount", mItem.getDownloadCount());
							editor2.putString("fensiCount", mItem.getConcernCount());
							editor2.putString("memberEmail", mItem.getEmail());
							editor2.commit();// 提交数据存入
						}
					} catch (Exception e) {
					}
					// 55 is returned even when the reply was not saved, so the list is still
					// refreshed with whatever mItem now holds.
					result = 55;
				} catch (Exception e) {
					result = 66;
				}
			} else {
				result = 66;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread after doInBackground, so notifying the adapter and completing
			// the refresh happen in order.
			Tools.sendMessage(handler, result.intValue());
			if (mPullRefreshListView != null)
				mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Runs on the thread this handler was created with, so adapter and Toast calls here are made
	 * there. Message codes not listed fall through to default and are ignored.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Sent by both loading paths once mItem has been set.
				case 55 : // 数据已就绪，刷新列表
					if (adapter == null) {
						adapter = new ListAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				case 12 : // 退出登录
					// arg1 equal to 1 means logout succeeded. The rows are rebuilt and the
					// profile's images are cleared, so the header falls back to the default
					// images.
					if (msg.arg1 == 1) {
						Toast.makeText(ManageAc.this, "退出成功", Toast.LENGTH_SHORT).show();
						// 退出成功
						initData();
						if (mItem != null) {
							mItem.setIcon("");
							mItem.setBackground("");
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				case 28 : // 退出登录失败
					if (msg.arg1 == 1) {
						Toast.makeText(getApplicationContext(), "用户退出失败,请重试", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case 6 : // 头像或背景已更换
					// arg1 selects the target. For example, arg1 = 1 with a URL string in obj sets
					// the background, while arg1 = 0 with a string sets the avatar. A null obj
					// changes neither image but still refreshes the list.
					if (msg.arg1 > 0 && msg.obj != null) {
						mItem.setBackground((String) msg.obj);
					} else if (msg.obj != null) {
						mItem.setIcon((String) msg.obj);
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					break;
				case 142 : // 昵称已修改
					// Copies the nickname already stored in AppField into the profile. No redraw
					// is requested here, so it appears on the next getView.
					if (AppField.JSESSIONID != null
							&& !AppField.JSESSIONID.trim().equals("")) {
						if (mItem != null) {
							mItem.setNickName(AppField.nickname);
						}
					}
					break;
				case 132 : // 重新获取用户信息
					// A reload is started only while a non-blank session id exists.
					if (AppField.JSESSIONID != null
							&& !AppField.JSESSIONID.trim().equals("")) {
						parseUserInfo();
					}
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Builds rows from arrayList by type. Header rows read the live mItem on each getView, so
	 * posting 55 is enough to redraw the profile.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns null for every position. Row data is read straight from arrayList by index
			// instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// ListView passes convertViews only between rows of the same type, which is what lets
			// the recycled branch below trust the holder's fields.
			return arrayList.get(position).getType();
		}

		@Override
		public int getViewTypeCount() {
			// Must exceed the largest type value, 3. Otherwise ListView rejects the type reported
			// by getItemViewType.
			return 4;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder = null;
			// A new view is inflated per type, and only the holder fields that layout contains are
			// filled. A type-1 holder has no header fields, and a header holder has no row fields.
			if (view == null) {
				switch (arrayList.get(position).getType()) {
					case 1 :
						holder = new ViewHolder();
						view = inflater.inflate(R.layout.manager_list_item_1, arg2, false);
						holder.imageView = (ImageView) view.findViewById(R.id.icon);
						holder.textView = (TextView) view.findViewById(R.id.name);
						holder.messageCount = (TextView) view.findViewById(R.id.message_count);
						view.setTag(holder);
						break;
					case 2 :
						holder = new ViewHolder();
						view = inflater.inflate(R.layout.manager_list_item_2, arg2, false);
						// The spacer layout's root view is itself the TextView, so no lookup is
						// needed.
						holder.textView = (TextView) view;
						view.setTag(holder);
						break;
					case 3 :
						holder = new ViewHolder();
						view = inflater.inflate(R.layout.app_comment_item_3, arg2, false);

						holder.memberName = (TextView) view.findViewById(R.id.member_name);
						holder.signature = (TextView) view.findViewById(R.id.member_signature);
						holder.icon = (ImageView) view.findViewById(R.id.head);
						holder.background = (ImageView) view.findViewById(R.id.backgroud);
						holder.setting = view.findViewById(R.id.setting);
						holder.countArea = view.findViewById(R.id.count_area);
						holder.donwload = (TextView) view.findViewById(R.id.download);
						holder.comment = (TextView) view.findViewById(R.id.comment);
						holder.collection = (TextView) view.findViewById(R.id.collection);
						holder.discovery = (TextView) view.findViewById(R.id.discovery);

						view.setTag(holder);
						break;
					default :
						break;
				}
			} else {
				// Recycled views keep the holder set when they were first inflated.
				holder = (ViewHolder) view.getTag();
			}

			// 填充数据
			switch (arrayList.get(position).getType()) {
				// Second pass, run for both new and recycled views, so every bound value is reset
				// on each call.
				case 1 :
					holder.imageView.setImageResource(arrayList.get(position).getIconID());
					holder.textView.setText(arrayList.get(position).getName());
					// Badge counts come from singletons at draw time. For example, an update count
					// of 3 shows "3", and a count of 0 hides the badge. Of the four names checked,
					// only the update row exists in initData.
					if (arrayList.get(position).getName().contains("更新")) {
						if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
							holder.messageCount.setText(LocalAppCache.getInstance()
									.getAppUpdateCount()
									+ "");
							holder.messageCount.setVisibility(View.VISIBLE);
						} else {
							holder.messageCount.setVisibility(View.GONE);
						}
					} else if (arrayList.get(position).getName().contains("我的动态")) {
						if ((AppConfig.getInstance().getMessageCount() + AppConfig.getInstance()
								.getFaxianCount()) > 0) {
							holder.messageCount.setText((AppConfig.getInstance().getMessageCount() + AppConfig
									.getInstance().getFaxianCount())
									+ "");
							holder.messageCount.setVisibility(View.VISIBLE);
						} else {
							holder.messageCount.setVisibility(View.GONE);
						}
					} else if (arrayList.get(position).getName().contains("提到")) {
						if (AppConfig.getInstance().getAiteCount() > 0) {
							holder.messageCount.setText(AppConfig.getInstance().getAiteCount() + "");
							holder.messageCount.setVisibility(View.VISIBLE);
						} else {
							holder.messageCount.setVisibility(View.GONE);
						}
					} else if (arrayList.get(position).getName().contains("上传")) {
						if (AppConfig.getInstance().getUpReviewCount() > 0) {
							holder.messageCount.setText(AppConfig.getInstance().getUpReviewCount() + "");
							holder.messageCount.setVisibility(View.VISIBLE);
						} else {
							holder.messageCount.setVisibility(View.GONE);
						}
					} else {
						holder.messageCount.setVisibility(View.GONE);
					}
					break;
				case 2 :
					holder.textView.setText("");
					break;
				case 3 :
					// Reads the volatile field once so this call draws one consistent profile even
					// if a background thread replaces mItem meanwhile.
					cn.com.zennerio.domian.Item profile = mItem;
					if (AppField.JSESSIONID != null
							&& !AppField.JSESSIONID.trim().equals("")
							&& profile != null && profile.getNickName() != null) {
						holder.countArea.setVisibility(View.VISIBLE);
						// An empty nickname falls back to the member name. A null nickname is
						// already routed to the logged-out branch above.
						if (profile.getNickName().equals("")) {
							holder.memberName.setText(profile.getName());
						} else {
							holder.memberName.setText(profile.getNickName());
						}
						holder.donwload.setText("下载 \n" + profile.getDownloadCount());
						holder.comment.setText("动态 \n" + profile.getReviewCount());
						holder.collection.setText("收藏\n" + profile.getFavCount());
						holder.discovery.setText("粉丝\n" + profile.getConcernCount());
						holder.signature.setText(profile.getSignature());
					} else {
						holder.memberName.setText("点击头像登录");
						holder.countArea.setVisibility(View.GONE);
						holder.signature.setText("");
					}
					// The avatar and the name open the profile editor when logged in, and the
					// login screen otherwise. The check is made at click time, not when the view
					// is bound.
					holder.icon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent;
							if (AppField.JSESSIONID != null
									&& !AppField.JSESSIONID.trim().equals("")
									&& mItem != null) {
								intent = new Intent(getBaseContext(), EditInfoAc.class);
								intent.putExtra("nickname", mItem.getNickName());
								intent.putExtra("email", mItem.getEmail());
								intent.putExtra("url", mItem.getIcon());
							} else {
								intent = new Intent(getBaseContext(), LoginActivity.class);
								intent.putExtra("comefrom", "manage");
							}
							startActivity(intent);
						}
					});
					holder.memberName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent;
							if (AppField.JSESSIONID != null
									&& !AppField.JSESSIONID.trim().equals("")
									&& mItem != null) {
								intent = new Intent(getBaseContext(), EditInfoAc.class);
								intent.putExtra("nickname", mItem.getNickName());
								intent.putExtra("email", mItem.getEmail());
								intent.putExtra("url", mItem.getIcon());
							} else {
								intent = new Intent(getBaseContext(), LoginActivity.class);
								intent.putExtra("comefrom", "manage");
							}
							startActivity(intent);
						}
					});
					// An empty URL makes the loader show the options' empty-URI image, which for
					// the background is the default drawable.
					if (profile != null) {
						AppConfig.getInstance().getImageLoader()
								.displayImage(profile.getIcon(), holder.icon,
										AppConfig.getInstance().getMemberOptions());
						AppConfig.getInstance().getImageLoader()
								.displayImage(profile.getBackground(), holder.background,
										backgroundOption);
					} else {
						AppConfig.getInstance().getImageLoader()
								.displayImage("", holder.icon,
										AppConfig.getInstance().getMemberOptions());
						AppConfig.getInstance().getImageLoader()
								.displayImage("", holder.background, backgroundOption);
					}
					// The shared listener is created only once, and on that same call it is
					// attached to the header's six views. Later header views built by getView are
					// not given it.
					if (listener == null) {
						listener = new MyOnclickListener();
						holder.setting.setOnClickListener(listener);
						holder.collection.setOnClickListener(listener);
						holder.comment.setOnClickListener(listener);
						holder.donwload.setOnClickListener(listener);
						holder.background.setOnClickListener(listener);
						holder.discovery.setOnClickListener(listener);
					}
					break;
				default :
					break;
			}
			return view;
		}

	}

	/**
	 * Holds lookups for all three row layouts in one class. Which fields are set depends on the
	 * row type that created it.
	 */
	static class ViewHolder {
		ImageView imageView;
		TextView textView;
		public ImageView icon;
		public TextView memberName;
		public TextView signature;
		public ImageView background;
		public View setting;
		public View countArea;
		public TextView donwload;
		public TextView comment;
		public TextView collection;
		public TextView discovery;
		TextView messageCount;
	}

	static class ViewHolder4 {
		ImageView imageView;
		TextView textView;
		CheckBox box;
	}

	/**
	 * Same two-step load as GetDataTask, run on AppConfig's executor. Unlike the task, it saves
	 * any non-null reply, even without a member name, and posts 55 and 129 itself instead of
	 * returning a code.
	 */
	private void parseUserInfo() {
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {

			@Override
			public void run() {
				if (AppField.JSESSIONID != null
						&& !AppField.JSESSIONID.trim().equals("")) {
					try {
						SharedPreferences editor = getSharedPreferences(
								"cn.com.zennerio.market_userinfo", Context.MODE_PRIVATE);
						String name = editor.getString("memberName", "");
						String id = editor.getString("memberID", "");
						// Both name and id must be non-empty for the cached profile to be used.
						if (name.length() > 0 && id.length() > 0) {
							cn.com.zennerio.domian.Item profile = new cn.com.zennerio.domian.Item();
							profile.setName(editor.getString("memberName", ""));
							profile.setID(editor.getString("memberID", ""));
							AppField.userid = profile.getID();
							AppField.autoUser = editor.getBoolean("autoUser", false);
							profile.setNickName(editor.getString("memberNickName", ""));
							AppField.nickname = profile.getNickName();
							profile.setIcon(editor.getString("memberAvatar", ""));
							profile.setBackground(editor.getString("memberBackGround", ""));
							profile.setSignature(editor.getString("memberSignature", ""));
							profile.setFavCount(editor.getString("favCount", ""));
							profile.setReviewCount(editor.getString("reviewCount", ""));
							profile.setDownloadCount(editor.getString("downCount", ""));
							profile.setConcernCount(editor.getString("fensiCount", ""));
							profile.setEmail(editor.getString("memberEmail", ""));
							mItem = profile;
							Tools.sendMessage(handler, 55);
							Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 129);
						}
					} catch (Exception e) {
					}
					// A failed request or parse is only logged. No message is sent, so the header
					// keeps the cached profile if one was loaded.
					try {
						InputStream intput = HttpUtil.getInputStream(SJLYURLS.getInstance().getUserInfo()
								+ URLEncoder.encode(StringUtil
										.getEmptyStringIfNull(AppField.JSESSIONID)));
						mItem = Tools.getUserInfo(intput);
						// A null reply skips both saving and notifying, but mItem has already been
						// set to null, so the next redraw shows the logged-out header.
						if (mItem != null) {
							try {
								SharedPreferences editor1 = getSharedPreferences(
										"cn.com.zennerio.market_userinfo", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor2 = editor1.edit();
								// 存入数据
								editor2.putString("memberName", mItem.getName());
								editor2.putString("memberID", mItem.getID());
								editor2.putBoolean("autoUser", AppField.autoUser);
								editor2.putString("memberNickName", mItem.getNickName());
								editor2.putString("memberAvatar", mItem.getIcon());
								editor2.putString("memberBackGround", mItem.getBackground());
								editor2.putString("memberSignature", mItem.getSignature());
								editor2.putString("favCount", mItem.getFavCount());
								editor2.putString("reviewCount", mItem.getReviewCount());
								editor2.putString("downCount", mItem.getDownloadCount());
								editor2.putString("fensiCount", mItem.getConcernCount());
								editor2.putString("memberEmail", mItem.getEmail());
								editor2.commit();// 提交数据存入
							} catch (Exception e) {
							}
							// Sent even when saving to preferences threw, since that failure is
							// swallowed.
							Tools.sendMessage(handler, 55);
							Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 129);
						}
					} catch (Exception e) {
						MyLog.log("ManageAc.parseUserInfo.Err=" + e.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Dispatches header taps by view id. An id not listed does nothing.
	 */
	class MyOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent;
			// Intents are created with getBaseContext() rather than the activity.
			switch (v.getId()) {
				case R.id.setting :
					intent = new Intent(getBaseContext(), Setting.class);
					startActivity(intent);
					break;
				case R.id.collection :
					intent = new Intent(getBaseContext(), AllCollection.class);
					startActivity(intent);
					break;
				case R.id.comment :
					intent = new Intent(getBaseContext(), MyAllReviews.class);
					intent.putExtra("comefrom", "review");
					// Each list URL is the server address with the raw session id appended. Unlike
					// the user-info request, the id is not URL-encoded here.
					intent.putExtra("url1", SJLYURLS.getInstance().getMyAllReview()
							+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("url2", SJLYURLS.getInstance().getMyReview()
							+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("url3", SJLYURLS.getInstance().getMyFaxian()
							+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					startActivity(intent);
					break;
				case R.id.discovery :
					intent = new Intent(getBaseContext(), AllConcern.class);
					intent.putExtra("url1", SJLYURLS.getInstance().getMyConcern()
							+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("url2", SJLYURLS.getInstance().getConcernMe()
							+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					startActivity(intent);
					break;
				case R.id.download :
					intent = new Intent(getBaseContext(), DownloadRecordAc.class);
					startActivity(intent);
					break;
				case R.id.backgroud :
					// Here only a null session id is checked, not a blank one. A blank id with a
					// loaded profile still opens the background editor.
					if (AppField.JSESSIONID != null && mItem != null) {
						intent = new Intent(getBaseContext(), EditBackGround.class);
						intent.putExtra("url", mItem.getBackground());
						startActivity(intent);
					}
					break;
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code is ignored. After a matching result, the profile is reloaded only
		// when a non-blank session id now exists.
		if (requestCode == needLogin) { // 去登陆
			if (AppField.JSESSIONID != null
					&& !AppField.JSESSIONID.trim().equals("")) {
				parseUserInfo();
			}
		}
	}
}
