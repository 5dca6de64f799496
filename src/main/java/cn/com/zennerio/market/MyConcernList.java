/*
 * Shows a paged list of members loaded from the URL passed in the launching intent, and returns
 * the tapped member's nickname to the caller as the activity result. Network fetches run on the
 * shared executor in loadweb, or in GetDataTask for pull-to-refresh. They write the parsed page
 * into tempList, isScroll and itemCount, then post a message code to UpdateHandler. On the main
 * thread the handler swaps or appends tempList into items, moves moffset and updates the footer
 * and the empty or error views. Scrolling near the end of the list calls loadweb again with the
 * next offset.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.threew.widget.PullToRefreshBase;
import com.threew.widget.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyConcernList extends Activity {

	private ViewGroup undefinedLayout;
	private ImageView back, closeIv;
	private DisplayImageOptions backgroundOption;
	private TextView prompt, name, footerPrompt;
	private ProgressBar dialog, footerDialog;
	/**
	 * isScroll comes from the second element of each parsed page and decides both whether
	 * scrolling requests another page and which footer text is shown.
	 */
	private boolean isScroll, isLazy, isSqaure, isNeedClearConcern, isClick;
	private String url, titleName, handlerName, memberID, memberNickName,
			reviewID = "none", comefrom, id, firstURL, realFirstURL, type;
	/**
	 * moffset is the offset of the next page: each MORE_OF_APP adds AppConfig's page offset, a
	 * refresh resets it to one page and message 139 resets it to 0.
	 */
	private int moffset = 0, itemCount, needLogin = 10;
	private BaseAdapter adapter;
	private Button commitButton;
	private EditText inputView;
	private View bottom, footLayout;
	private boolean isNavigation = true;
	private ListView listView;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * These codes are posted to UpdateHandler; LOAD_MORE, FINISH_DATA and LOAD_FAIL only choose
	 * the footer text in alterListviewFoot.
	 */
	private final static int LOAD_ERROR = 0x1c;
	private final static int ZERO_OF_APP = 0x16;
	private final static int MORE_OF_APP = 0x0c;
	private final static int FINISH_LOAD_DATA = 0x06;
	private final static int LOAD_FAIL = 0x7f;
	private final static int LOAD_MORE = 0x7e;
	private final static int FINISH_DATA = 0x7d;
	/**
	 * Holds the last-visible row positions that have already started a page request, so scrolling
	 * back and forth over the same position does not fetch that page twice.
	 */
	private List<Integer> loadedIndex = new ArrayList<Integer>();
	private LayoutInflater inflater;
	private UpdateHandler handler = new UpdateHandler();
	/**
	 * items backs the adapter; tempList is overwritten by background threads and read later by the
	 * handler, which either adopts it as items or appends it.
	 */
	private ArrayList<Item> items = new ArrayList<Item>(),
			tempList = new ArrayList<Item>();
	private ViewGroup navigation;
	private ArrayList<String> loadedURLS = new ArrayList<String>();

	/**
	 * UpdateHandler returns early once listView is null, so messages that arrive from fetches
	 * still running after this point change no views.
	 */
	protected void onDestroy() {
		super.onDestroy();
		firstURL = null;
		realFirstURL = null;
		if (loadedIndex != null)
			loadedIndex.clear();
		loadedIndex = null;
		adapter = null;
		if (items != null)
			items.clear();
		items = null;
		if (tempList != null)
			tempList.clear();
		tempList = null;
		listView = null;
		handler = null;
		inflater = null;
		undefinedLayout = null;
		dialog = null;
		prompt = null;
		footLayout = null;
		footerPrompt = null;
		footerDialog = null;
		mPullRefreshListView = null;
		backgroundOption = null;
		navigation = null;
		back = null;
		name = null;
		reviewID = null;
		inputView = null;
		commitButton = null;
		closeIv = null;
		bottom = null;
		memberID = null;
		memberNickName = null;
		url = null;
		type = null;
		titleName = null;
		isNavigation = true;
		comefrom = null;
		handlerName = null;
		if (loadedURLS != null)
			loadedURLS.clear();
		loadedURLS = null;
		id = null;
		// Unregisters the activity that onCreate added to AppManager.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stops before registering with AppManager or inflating any view, so an uninitialised app
		// never reaches startLoad.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}

		AppManager.getAppManager().addActivity(this);
		// Must run before setContentView, which is only called later inside startLoad.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		backgroundOption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.backgroud)
				.showImageOnFail(R.drawable.backgroud).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		memberID = getIntent().getStringExtra("id");
		memberNickName = getIntent().getStringExtra("nickname");
		url = getIntent().getStringExtra("url");
		isNavigation = getIntent().getBooleanExtra("navigation", false);
		titleName = getIntent().getStringExtra("title");
		isLazy = getIntent().getBooleanExtra("lazy", false);
		handlerName = getIntent().getStringExtra("handler");
		comefrom = getIntent().getStringExtra("comefrom");
		id = getIntent().getStringExtra("memberid");
		startLoad();
	}

	/**
	 * Inflates the layout, wires the refresh, retry, back and scroll listeners, then starts the
	 * first load. Message 0x31 calls it again, which inflates a fresh layout.
	 */
	private void startLoad() {
		setContentView(R.layout.member_info);
		navigation = (ViewGroup) findViewById(R.id.navigation);
		if (isNavigation) {
			navigation.setBackgroundResource(BackGrouds.getInstance(
					getApplicationContext()).getTopBackgroud());
			navigation.setVisibility(View.VISIBLE);
		}
		back = (ImageView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.name);
		name.setText(titleName);

		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.listview);
		// 设置ListView下拉刷新监听
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					public void onRefresh() {
						new GetDataTask().execute();
					}
				});
		listView = mPullRefreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
		prompt = (TextView) findViewById(R.id.prompt);
		dialog = (ProgressBar) findViewById(R.id.progressbar);
		inputView = (EditText) findViewById(R.id.et);
		commitButton = (Button) findViewById(R.id.commit);
		closeIv = (ImageView) findViewById(R.id.add_picture);
		bottom = findViewById(R.id.bottom);

		undefinedLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Tapping the empty area reloads only when the prompt shows the retry text ("重试"),
				// so the no-data message does not trigger a reload.
				if (prompt.getText().toString().contains("重试")) {
					retry();
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MyConcernList.this.finish();
			}
		});

		// Besides pausing image loading during scroll and fling, this listener also starts the
		// loading of further pages.
		listView.setOnScrollListener(new MyPauseOnScrollListener(AppConfig
				.getInstance().getImageLoader(), true, true));
		// loadweb submits its own task, so the first fetch passes through the executor twice. The
		// synchronized modifier on loadweb covers only the submission, not the fetch.
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {

			public void run() {
				loadweb(url);
			}
		});

	}

	/**
	 * Fetches one page and reports it by message code: LOAD_ERROR for a bad URL, a null parse
	 * result or any exception, ZERO_OF_APP for an empty page, MORE_OF_APP otherwise. A null url
	 * makes url.startsWith throw, which the catch turns into LOAD_ERROR.
	 */
	private synchronized void loadweb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			public void run() {
				// Only a URL without "offset=" is remembered, so firstURL stays the base page that
				// refresh, retry and paging build on.
				if (url != null && !url.contains("offset="))
					firstURL = url;

				InputStream in = null;
				try {

					if (!url.startsWith("http://") || url.length() <= 20) {
						Tools.sendMessage(handler, LOAD_ERROR);
					} else {
						in = HttpUtil.getInputStream(url);
						ArrayList<Object> list = Tools.getMyFriends(in);
						if (list == null) {
							Tools.sendMessage(handler, LOAD_ERROR);
						} else {
							// The parser's result is read as [item list, has-more flag]; the
							// handler reads tempList only after the posted message arrives.
							tempList = (ArrayList<Item>) list.get(0);
							isScroll = (Boolean) list.get(1);
							if (tempList != null)
								itemCount = tempList.size();
							list.clear();
							if (in != null) {
								in.close();
								in = null;
							}

							if (itemCount != 0) {
								Tools.sendMessage(handler, MORE_OF_APP);
							} else {
								Tools.sendMessage(handler, ZERO_OF_APP);
							}
						}
					}
				} catch (Exception e) {
					MyLog.log("Concern.ListActivity_loadweb", e.getMessage());
					Tools.sendMessage(handler, LOAD_ERROR);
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

	/**
	 * Builds the footer once and then reuses it. The argument picks grey "next page" or "end"
	 * text, or red "failed, tap to retry" text. The spinner is hidden and the footer is added to
	 * the list only when none is attached yet.
	 */
	private void alterListviewFoot(int prompt) {
		if (footLayout == null) {
			footLayout = inflater.inflate(R.layout.listview_footview, null);
			footerPrompt = (TextView) footLayout.findViewById(R.id.tv);
			footerDialog = (ProgressBar) footLayout.findViewById(R.id.progressbar);
			footLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Only the failure text triggers a reload. It asks for firstURL plus
					// SJLYURLS's offset string for the current moffset, while scroll paging
					// appends "&offset=" directly.
					if (footerPrompt.getText().toString().contains("加载失败")) {
						footerPrompt.setVisibility(View.INVISIBLE);
						footerDialog.setVisibility(View.VISIBLE);
						loadweb(new StringBuilder(String.valueOf(firstURL)).append(
								SJLYURLS.getInstance().getOffset(moffset))
								.toString());
					}
				}
			});
		}
		if (prompt == LOAD_MORE) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("加载下一页...");
		} else if (prompt == FINISH_DATA) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("亲,到底了...");
		} else if (prompt == LOAD_FAIL) {
			footerPrompt.setTextColor(Color.parseColor("#ff0000"));
			footerPrompt.setText("加载失败,点击重试");
		}
		footerDialog.setVisibility(View.INVISIBLE);
		footerPrompt.setVisibility(View.VISIBLE);
		// The first-page path calls this before setAdapter, so the footer is attached before the
		// adapter is set.
		if (listView.getFooterViewsCount() < 1) {
			listView.addFooterView(footLayout);
		}

	}

	/**
	 * Pull-to-refresh reload of firstURL. A non-empty page yields FINISH_LOAD_DATA, which replaces
	 * the list instead of appending. A null parse result throws inside the try and becomes
	 * LOAD_ERROR.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result;
			try {
				InputStream in = HttpUtil.getInputStream(firstURL);
				ArrayList<Object> temp = Tools.getMyFriends(in);
				tempList = (ArrayList<Item>) temp.get(0);
				isScroll = (Boolean) temp.get(1);
				itemCount = tempList.size();
				if (in != null)
					in.close();
				if (itemCount == 0)
					result = ZERO_OF_APP;
				else
					result = FINISH_LOAD_DATA;
			} catch (Exception e) {
				result = LOAD_ERROR;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// onPostExecute runs on the main thread, so the refresh indicator is closed here after
			// the result code is handed to the handler.
			Tools.sendMessage(handler, result);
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
	 * Hides the list and shows the error prompt, with a network-unavailable line in front when
	 * AppConfig reports no connection.
	 */
	private void errorPrompt() {
		String netText = "";
		mPullRefreshListView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		netText = (!AppConfig.getInstance().getIsNetConnetion()) ? "当前网络不可用!\n"
				: "";
		prompt.setText(new StringBuilder(netText).append(
				getResources().getString(R.string.load_error)).toString());
		prompt.setVisibility(View.VISIBLE);
	}

	private void firstSuccess() {
		undefinedLayout.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reloads firstURL. If the first load never stored it, because url was null or contained
	 * "offset=", then firstURL is null and the load fails again with LOAD_ERROR.
	 */
	private void retry() {
		dialog.setVisibility(View.VISIBLE);
		prompt.setVisibility(View.GONE);
		loadweb(firstURL);
	}

	private void zeroApp() {
		mPullRefreshListView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		prompt.setText(getResources().getString(R.string.zero_app));
		prompt.setVisibility(View.VISIBLE);
	}

	/**
	 * Rows read items directly by position; getItem returns null, so the click listener also
	 * indexes items itself.
	 */
	class LoaderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates friend_item and caches its children in a ViewHolder tag; recycled
			// rows reuse that tag and skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friend_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.talk = (ImageView) convertView.findViewById(R.id.talk);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			holder.name.setText(items.get(position).getNickName());
			// Online members get the "[在线]" label with a red name; everyone else gets "[离线]" with
			// a black name.
			if (items.get(position).isOnline()) {
				holder.state.setText("[在线]");
				holder.name.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.state.setText("[离线]");
				holder.name.setTextColor(getResources().getColor(R.color.black));
			}
			AppConfig.getInstance()
					.getImageLoader()
					.displayImage(items.get(position).getIcon(), holder.icon,
							AppConfig.getInstance().getMemberOptions());
			holder.talk.setVisibility(View.GONE);
			return convertView;
		}
	}

	class MyPauseOnScrollListener extends PauseOnScrollListener {

		public MyPauseOnScrollListener(ImageLoader imageLoader,
				boolean pauseOnScroll, boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@Override
		public synchronized void onScroll(AbsListView view,
				int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
			// mlastItem is the index of the last visible row. With 20 items, first=3 and
			// visible=18 give 20, and 20 % 20 == 0 fires a request. After appending, items holds
			// 40 and the next trigger is at 40.
			int mlastItem = firstVisibleItem + visibleItemCount - 1;
			if (isScroll && mlastItem != 0 && items.size() > 0
					&& mlastItem % items.size() == 0
					&& !loadedIndex.contains(mlastItem)) {
				loadedIndex.add(mlastItem);
				loadweb(new StringBuilder(String.valueOf(firstURL)).append("&offset=")
						.append(moffset).toString());
			}
		}
	}

	/**
	 * Created in a field initializer, so it binds to the Looper of the thread constructing the
	 * activity, and every view change below runs on that thread.
	 */
	public class UpdateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (listView == null)
				return;
			switch (msg.what) {
			case ZERO_OF_APP:
				zeroApp();
				break;
			case LOAD_ERROR:
				// With nothing shown yet the whole screen switches to the error prompt; otherwise
				// only the footer turns into the tap-to-retry state.
				if (items == null || items.size() == 0)
					errorPrompt();
				else
					alterListviewFoot(LOAD_FAIL);
				break;

			case MORE_OF_APP:

				// The offset moves before the page is shown: if AppConfig's offset is 20, after
				// the first page moffset is 20 and the next scroll asks for offset=20.
				moffset += AppConfig.getInstance().getOffset();
				// The first successful page creates the adapter; later pages either adopt
				// tempList, when items was emptied by message 139, or append to items.
				if (adapter == null) {
					firstSuccess();
					items = tempList;
					if (isScroll)
						alterListviewFoot(LOAD_MORE);
					else
						alterListviewFoot(FINISH_DATA);
					adapter = new LoaderAdapter();
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("nickname",
									items.get(position - 1).getNickName());
							setResult(RESULT_OK, intent);
							finish();
						}
					});
				} else {
					if (items.size() == 0) {
						items = tempList;
						firstSuccess();
					} else {
						items.addAll(tempList);
					}
					if (isScroll)
						alterListviewFoot(LOAD_MORE);
					else
						alterListviewFoot(FINISH_DATA);
					adapter.notifyDataSetChanged();
				}
				break;
			case 34:
				undefinedLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				Toast.makeText(getBaseContext(), "服务器错误,请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;
			// A refresh drops the old rows and the paging history, and sets moffset to one page so
			// the next scroll asks for the second page.
			case FINISH_LOAD_DATA:
				if (loadedIndex != null)
					loadedIndex.clear();
				if (items != null)
					items.clear();
				moffset = AppConfig.getInstance().getOffset();
				items = tempList;
				if (isScroll)
					alterListviewFoot(LOAD_MORE);
				else
					alterListviewFoot(FINISH_DATA);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.GONE);
				if (adapter != null)
					adapter.notifyDataSetChanged();
				Toast.makeText(getBaseContext(), "刷新成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case 0x31:
				startLoad();
				break;
			case 139:
				undefinedLayout.setVisibility(View.VISIBLE);
				dialog.setVisibility(View.VISIBLE);
				prompt.setVisibility(View.GONE);
				if (loadedIndex != null)
					loadedIndex.clear();
				if (items != null)
					items.clear();
				// Restarts from the intent's url at offset 0 with the full-screen spinner; items
				// is emptied first, so MORE_OF_APP takes its items.size() == 0 branch.
				moffset = 0;
				loadweb(url);
				break;
			case 66:

				// Messages 66 and 69 edit items.get(0), so items must already hold at least one
				// entry when they arrive.
				items.get(0).setFriend(true);
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			case 69:
				// A positive arg1 stores msg.obj as the first item's background; otherwise it
				// becomes the head icon.
				if (msg.arg1 > 0)
					items.get(0).setBackground((String) msg.obj);
				else
					items.get(0).setHeadIcon((String) msg.obj);
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			case 140:
				Toast.makeText(getApplicationContext(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows are filled without looking them
	 * up again.
	 */
	static class ViewHolder {
		CheckBox checkbox;
		ImageView icon, talk;
		TextView name, state;
	}

}
