/*
 * Shows a paged list of items fetched from a URL given in the fragment arguments, loads further
 * pages as the user scrolls, and reloads the first page on pull-to-refresh. Background work runs
 * on the shared executor or an AsyncTask. It reads a result whose first element is the item list
 * and whose second is the isScroll flag, stores them in tempList and isScroll, and sends a
 * numbered message. UpdateHandler then applies tempList to items on the main thread and updates
 * the adapter, footer and placeholder views. Paging state (moffset, loadedCount, perpage,
 * downloadedURLs) is shared by the scroll listener, the loaders and the handler, and nothing loads
 * until start has run.
 */
package cn.com.zennerio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.SearchActivity;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HistorySearchUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.threew.widget.PullToRefreshBase;
import com.threew.widget.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LazyListFragment extends Fragment {

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private ProgressBar dialog;// 首次加载时的进度条
	private TextView prompt;// 首次加载时的提示条
	private LayoutInflater inflater;
	private ArrayList<Item> tempList = new ArrayList<Item>();// 从网络获得数据后暂存的数据源
	/**
	 * Offset of the next page to request; case 12 adds the configured offset each time a page
	 * arrives, and case 6 resets it to one offset after a refresh.
	 */
	private int moffset = 0;
	private ArrayList<Item> items = new ArrayList<Item>();// 显示于列表的数据源
	/**
	 * Size of the last page fetched; onScroll does nothing while it is zero, and it sets how early
	 * the next page is requested.
	 */
	private int perpage = 0;
	/**
	 * Running total of items received through case 12, compared with the last visible position to
	 * decide when to fetch the next page.
	 */
	private int loadedCount;
	private int mlastItem;
	/**
	 * Offset URLs already requested; onScroll fires many times before moffset advances, and this
	 * list keeps each offset URL from being loaded twice.
	 */
	private ArrayList<String> downloadedURLs = new ArrayList<String>();// 装载已下载到的网页集合
	private ViewGroup undefinedLayout; // 列表不可用时的布局
	private boolean isLazy;// 设置是否允许懒加载
	private UpdateHandler handler = new UpdateHandler();
	private LoaderAdapter adapter;
	private View footLayout;// 列表底部控件
	private TextView footerPrompt;// 底部文字说明
	private ProgressBar footerDialog;// 加载更多的进度条
	/**
	 * Set in onDestroy; every UpdateHandler case checks it, so messages handled after destruction
	 * do nothing.
	 */
	private boolean isDestory;
	private Context mContext;
	private ImageLoadingListener animateFirstListener;
	private ImageLoader mImageLoader;
	private boolean isNewAppUI;
	/**
	 * Set by the back-to-top button; while true, onScroll keeps smooth-scrolling to position 0
	 * until the first visible item is 0.
	 */
	private boolean isReturnTop;
	private RelativeLayout.LayoutParams params = null;
	private View invisible;
	private ImageView top;
	private boolean isScroll = false;// 判断是否需要滚动
	/**
	 * Base URL for paging; next-page URLs are built by appending the offset string to it, and
	 * loadweb replaces it with any URL that lacks "offset=".
	 */
	private String firstURL = "";
	/**
	 * URL that pull-to-refresh reloads; it starts as the argument URL and search replaces it only
	 * after the new URL passes the format check.
	 */
	private String realFirstUrl = "";

	/**
	 * Clears the lists and drops view, adapter and loader references, then sets isDestory so
	 * pending handler work is ignored. It also clears the new-app handler that onCreate may have
	 * registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().addActivity(getActivity());
		if (downloadedURLs != null)
			downloadedURLs.clear();
		downloadedURLs = null;
		if (tempList != null)
			tempList.clear();
		tempList = null;
		listView = null;
		inflater = null;
		if (items != null)
			items.clear();
		items = null;
		handler = null;
		if (adapter != null) {
			adapter = null;
		}
		undefinedLayout = null;
		prompt = null;
		dialog = null;
		footLayout = null;
		footerPrompt = null;
		footerDialog = null;
		adapter = null;
		mPullRefreshListView = null;
		animateFirstListener = null;
		params = null;
		mContext = null;
		mImageLoader = null;
		mContext = null;
		params = null;
		invisible = null;
		top = null;
		isDestory = true;
		if (AllHandler.getInstance().getNewAppHandler() != null)
			AllHandler.getInstance().setNewAppHandler(null);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * If app types are not initialised, restarts through Tools instead of reading arguments.
	 * Otherwise it reads "url" and "lazy"; when the URL equals the new-app URL, a separate
	 * UpdateHandler instance is registered with AllHandler so other code can send messages to this
	 * fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(getActivity());
		if (!AppConfig.getInstance().isAppTypesInit()) {
			Tools.reStart(getActivity());
		} else {
			if (getArguments() != null) {
				firstURL = getArguments().getString("url");
				realFirstUrl = firstURL;
				isLazy = getArguments().getBoolean("lazy");
				/***
				 * 以下为判断是否为新应用的特殊处理
				 */
				if (firstURL
						.equals(SJLYURLS.getInstance().getNewApp())) {
					isNewAppUI = true;
					AllHandler.getInstance().setNewAppHandler(
							new UpdateHandler());
				}
			}
			mContext = getActivity();
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return this.inflater.inflate(R.layout.softlist, null);
	}

	/**
	 * Binds the views and the image loader before any loading, because the adapter and footer need
	 * them. A non-lazy fragment starts at once; a lazy one waits for start to be called, for
	 * example through message 49.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findView(view);
		animateFirstListener = new AnimateFirstDisplayListener();
		mImageLoader = AppConfig.getInstance().getImageLoader();
		params = new RelativeLayout.LayoutParams(Tools.dip2px(48),
				Tools.dip2px(48));

		if (!isLazy)
			start();
	}

	/**
	 * Wires the placeholder, back-to-top button and item clicks, then sends message 11 from the
	 * executor; case 11 starts the first load. Everything is skipped if findView has not set
	 * undefinedLayout.
	 */
	public void start() {

		if (undefinedLayout != null) {
			undefinedLayout.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A placeholder tap retries only when the prompt shows the load-failed text,
					// not while it is loading or showing the zero-data message.
					if (prompt.getVisibility() == View.VISIBLE
							&& prompt.getText().toString().contains("加载失败")) {
						retry();
						loadweb(firstURL);
					}
				}
			});

			top.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Smooth scrolling alone can stop short on a long list, so after 300 ms a
					// background task posts setSelection(0) to the handler to jump to the top.
					isReturnTop = true;
					listView.smoothScrollToPosition(0);
					AppConfig.getInstance().getExecutorService()
							.execute(new Runnable() {

								@Override
								public void run() {
									try {
										Thread.sleep(300);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									if (handler != null)
										handler.post(new Runnable() {

											@Override
											public void run() {
												if (listView != null)
													listView.setSelection(0);
											}
										});
								}
							});
				}
			});

			listView.setOnItemClickListener(new MItemListener());

			AppConfig.getInstance().getExecutorService().submit(new Runnable() {

				@Override
				public void run() {
					Tools.sendMessage(handler, 11);
				}
			});
		}

	}

	/**
	 * Resets all paging state before a new search so offsets, counts and requested URLs from the
	 * previous list don't carry over. tempList is set to null here and search assigns it again on
	 * its worker thread.
	 */
	private void initField() {

		mlastItem = 0;
		loadedCount = 0;
		if (tempList != null) {
			tempList.clear();
			tempList = null;
		}
		items.clear();
		downloadedURLs.clear();
		perpage = 0;
		moffset = 0;
		isScroll = false;
	}

	/**
	 * Looks up the views and attaches the refresh and scroll listeners. The back-to-top button is
	 * hidden below SDK 14, and onScroll likewise shows it only above level 13.
	 */
	private void findView(View view) {
		invisible = view.findViewById(R.id.invisible);
		top = (ImageView) view.findViewById(R.id.top);
		if (AppConfig.getInstance().getSdkLevel() < 14) {
			top.setVisibility(View.GONE);
		}
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						new GetDataTask().execute();
					}

				});

		listView = mPullRefreshListView.getRefreshableView();

		undefinedLayout = (ViewGroup) view.findViewById(R.id.undefined);
		prompt = (TextView) view.findViewById(R.id.prompt);
		dialog = (ProgressBar) view.findViewById(R.id.progressbar);

		// PauseOnScrollListener with both flags true pauses image loading during scroll and fling;
		// the subclass adds next-page loading on top.
		listView.setOnScrollListener(new ScrollListener(
				AppConfig.getInstance().getImageLoader(), true, true));
	}

	/**
	 * Main-thread side of every loader; the worker threads only fill tempList, isScroll and
	 * perpage, then send one of these message codes.
	 */
	public class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 第一次配置成功执行主操作
			case 11:
				// The special URL "search" means there is nothing to load yet, so the zero-data
				// prompt is shown until search is called.
				if (!isDestory) {
					if (firstURL.equals("search")) {
						Tools.sendMessage(handler, 109);
					} else
						loadweb(firstURL);
				}
				break;
			// 下一页加载成功更新数据
			case 12:
				if (!isDestory) {
					// Every successful page advances the offset by the configured step even if the
					// page was short; loadedCount grows by the real page size. Example: offset
					// step 20, page of 20, so moffset becomes 20 and loadedCount 20.
					moffset += AppConfig.getInstance().getOffset();
					if (tempList != null) {
						loadedCount += tempList.size();
						// The first page creates the adapter and reuses tempList as items; later
						// pages append to items, or replace items when a new search emptied it.
						if (adapter == null) {
							firstSuccess();
							items = tempList;
							// isScroll chooses the footer: 126 shows "loading next page", 125
							// shows "reached the end".
							if (isScroll)
								alterListviewFoot(126);
							else
								alterListviewFoot(125);
							adapter = new LoaderAdapter();
							listView.setAdapter(adapter);
						} else {
							if (items.size() == 0) {
								items = tempList;
								firstSuccess();
							} else
								items.addAll(tempList);
							if (isScroll)
								alterListviewFoot(126);
							else
								alterListviewFoot(125);
							adapter.notifyDataSetChanged();
						}
						listView.setVisibility(View.VISIBLE);
					}
				}
				break;

			// error
			case 28:
				// The full-screen error is shown only when items is empty. Otherwise the failure
				// goes to the footer, which offers a tap to retry.
				if (!isDestory) {
					if (items == null || items.size() == 0)
						errorPrompt();
					else
						alterListviewFoot(127);
				}
				break;
			// 零应用数据
			case 109:
				if (!isDestory) {
					zeroAppPrompt();
					if (footLayout != null) {
						footLayout.setVisibility(View.GONE);
					}
				}
				break;
			// 初始化执行配置数据
			case 49:
				if (!isDestory) {
					start();
				}
				break;
			// 刷新adapter
			case 55:
				if (!isDestory)
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				break;

			// 重绘listview
			case 718:
				if (!isDestory) {
					listView.requestLayout();
				}
				break;

			// 从网络请求后加载首页成功事件
			case 6:
				// Refresh result: the requested-URL set is cleared so scroll paging can request
				// offsets again, and the list is replaced by the first page with moffset one step
				// past it.
				if (!isDestory) {
					if (downloadedURLs != null)
						downloadedURLs.clear();
					if (items != null)
						items.clear();
					moffset = AppConfig.getInstance().getOffset();
					loadedCount = 0;
					items = tempList;
					if (isScroll)
						alterListviewFoot(126);
					else
						alterListviewFoot(125);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				break;

			// 从网络得到搜索数据
			case 128:
				if (!isDestory) {
					// Assumes the host activity is a SearchActivity; search is the only code that
					// sends 128.
					SearchActivity searchActivity = (SearchActivity) getActivity();
					searchActivity.showSortUI(firstURL);

				}
				break;
			}
		}
	}

	/**
	 * Fetches one page on the executor. The page is read through the local list cache, in a file
	 * named by the URL hash, and then one message is sent: 28 on failure, 109 for an empty first
	 * page, 12 otherwise. Synchronized with search and the scroll check so offset bookkeeping is
	 * not interleaved.
	 */
	private synchronized void loadweb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				if (url != null && !url.contains("offset="))// 判断是否为第一次请求数据，在主页点击进来
					firstURL = url;
				InputStream in = null;
				File localCache = null;
				try {
					if (!url.startsWith("http://") || url.length() <= 20) {
						Tools.sendMessage(handler, 28);
						return;
					}
					localCache = new File(LocalDir.getInstance().getListDir(),
							url.hashCode() + "");

					in = Tools.getCache(url, localCache, AppConfig
							.getInstance().getListCacheTime(), false);
					ArrayList<Object> list = Tools.getListItems(in, false);
					if (list == null) {
						Tools.sendMessage(handler, 28);
						return;
					}
					tempList = (ArrayList<Item>) list.get(0);
					isScroll = (Boolean) list.get(1);
					// An empty page at a later offset leaves perpage as it was, so the scroll
					// trigger keeps its threshold; only a first page may set it to zero.
					if (tempList != null
							&& (tempList.size() > 0 || !url.contains("offset=")))
						perpage = tempList.size();

					localCache = null;
					if (list != null)
						list.clear();
					if (in != null) {
						in.close();
						in = null;
					}
					// Only an empty first page counts as "no data"; an empty later page still goes
					// to case 12, which appends nothing.
					if (tempList != null && tempList.size() == 0 && !url.contains("offset="))// 获取到的第一页零数据
						Tools.sendMessage(handler, 109);
					else
						Tools.sendMessage(handler, 12);
				} catch (Exception e) {
					MyLog.log("LazyListFragment.ListActivity_loadweb",
							e.getMessage());
					Tools.sendMessage(handler, 28);
					// The cache file is deleted on failure so a bad cached response is not reused
					// on the next attempt.
					if (localCache != null && localCache.exists())
						localCache.delete();
				} finally {
					if (in != null)
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}

			}
		});

	}

	/**
	 * Starts a new search on the same list: resets paging, shows the loading placeholder and
	 * removes the footer, then fetches the URL directly without the list cache. On success it
	 * sends 12 and then 128.
	 */
	public synchronized void search(final String url) {

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		initField();
		retry();
		listView.removeFooterView(footLayout);
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				firstURL = url;
				InputStream in = null;

				try {
					if (!(url.startsWith("http://") && url.length() > 20)) {
						Tools.sendMessage(handler, 28);
						return;
					}
					// realFirstUrl changes only for URLs that pass the format check, so
					// pull-to-refresh reloads the last valid search.
					realFirstUrl = firstURL;
					in = HttpUtil.getInputStream(url);

					ArrayList<Object> list = Tools.getListItems(in, false);
					if (list == null) {
						Tools.sendMessage(handler, 28);
						return;
					}
					tempList = (ArrayList<Item>) list.get(0);
					isScroll = (Boolean) list.get(1);
					if (tempList != null)
						perpage = tempList.size();

					if (list != null)
						list.clear();
					if (in != null)
						in.close();
					in = null;

					// 保存搜索到的历史记录
					String tempURL = url.replaceAll("&type=soft", "")
							.replaceAll("&type=game", "")
							.replaceAll("&type=faxian", "")
							.replaceAll("&type=user", "")
							.replaceAll("&type=special", "");
					String key = (String) tempURL.subSequence(
							tempURL.lastIndexOf("&s=") + 3, tempURL.length());
					// The fragment may already be detached when the worker reaches this point, so
					// history is saved only while an activity is present.
					if (getActivity() != null) {
						if (HistorySearchUtils.getInstance(getActivity()) != null)
							HistorySearchUtils.getInstance(getActivity())
									.addHistorySearch(
											URLDecoder
													.decode(StringUtil
															.getEmptyStringIfNull(key)));
					}
					// 添加搜索历史完成

					if (perpage == 0)// 获取到的第一页零数据
					{
						Tools.sendMessage(handler, 109);
					} else {
						Tools.sendMessage(handler, 12);
						Tools.sendMessage(handler, 128);
					}
				} catch (Exception e) {
					MyLog.log("LazyListFragemntB.ListActivity_loadweb"
							+ e.getMessage());
					Tools.sendMessage(handler, 28);
					return;
				} finally {
					if (in != null)
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		});

	}

	/**
	 * Sets the footer state: 126 means a next page exists, 125 means the end was reached, and 127
	 * is a red failure text with tap-to-retry. The footer is inflated once and added only when the
	 * list has no footer yet.
	 */
	private void alterListviewFoot(int which) {

		if (footLayout == null) {
			footLayout = inflater.inflate(R.layout.listview_footview, null);
			footerPrompt = (TextView) footLayout.findViewById(R.id.tv);
			footerDialog = (ProgressBar) footLayout
					.findViewById(R.id.progressbar);
			footLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A footer tap retries only in the failure state and requests the same offset,
					// because moffset advances only on success.
					if (footerPrompt.getText().toString().contains("加载失败")) {
						footerPrompt.setVisibility(View.INVISIBLE);
						footerDialog.setVisibility(View.VISIBLE);
						loadweb(firstURL
								+ SJLYURLS.getInstance().getOffset(moffset));
					}
				}
			});
		}
		if (which == 126) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("加载下一页...");
		} else if (which == 125) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("亲,到底了...");
		} else if (which == 127) {
			footerPrompt.setTextColor(Color.parseColor("#ff0000"));
			footerPrompt.setText("加载失败,点击重试");
		}

		footerDialog.setVisibility(View.INVISIBLE);
		footerPrompt.setVisibility(View.VISIBLE);
		if (listView.getFooterViewsCount() < 1)
			listView.addFooterView(footLayout);
	}

	/**
	 * Shows the full-screen placeholder with the zero-data text and hides its spinner; every step
	 * is guarded by the same undefinedLayout check.
	 */
	private void zeroAppPrompt() {

		if (undefinedLayout != null)
			undefinedLayout.setVisibility(View.VISIBLE);
		if (undefinedLayout != null)
			prompt.setText(getResources().getString(R.string.zero_app));
		if (undefinedLayout != null)
			prompt.setVisibility(View.VISIBLE);
		if (undefinedLayout != null)
			dialog.setVisibility(View.GONE);
	}

	/**
	 * Full-screen error used when nothing is listed yet; the text is prefixed with a
	 * network-unavailable line when AppConfig reports no connection.
	 */
	private void errorPrompt() {

		if (undefinedLayout != null)
			undefinedLayout.setVisibility(View.VISIBLE);
		String netText = "";
		if (!AppConfig.getInstance().getIsNetConnetion()) {
			netText = "当前网络不可用!\n";
		}
		if (prompt != null)
			prompt.setText(netText + getResources().getString(R.string.load_error));
		if (prompt != null)
			prompt.setVisibility(View.VISIBLE);
		if (dialog != null)
			dialog.setVisibility(View.GONE);
	}

	/**
	 * Hides the placeholder and shows the pull-to-refresh container once the first page has data.
	 */
	private void firstSuccess() {

		undefinedLayout.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Loading state: hides the list and shows the placeholder with its spinner and no prompt text,
	 * so the placeholder click does not retry again while loading.
	 */
	private void retry() {

		listView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		prompt.setVisibility(View.GONE);
		dialog.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns 0 rather than failing once onDestroy has set items to null.
	 */
	public int getItemsCount() {
		int count = 0;
		if (items != null)
			count = items.size();
		return count;
	}

	public void notification() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every instance: each image URI fades in only the first time
		 * it is shown in the process, not on every row reuse.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/*-----------------------Adapter--------------------------*/
	class LoaderAdapter extends BaseAdapter {

		/**
		 * Reads the fragment's items field on every call, so replacing items in the handler takes
		 * effect at the next notifyDataSetChanged.
		 */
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
			return 0;
		}

		/**
		 * Row type comes from the item: "faxian" gives 4, "user" gives 3, and an icon-only item
		 * with icons enabled gives 2. The checks run in order and a later match replaces the
		 * earlier value; everything else is 1.
		 */
		@Override
		public int getItemViewType(int position) {
			/* position是从0开始的int */
			int type = 1;
			if (items.get(position).getAppType() != null
					&& items.get(position).getAppType().equals("faxian"))
				type = 4;
			if (items.get(position).getAppType() != null
					&& items.get(position).getAppType().equals("user"))
				type = 3;
			else if (items.get(position).isOnlyShowIcon()
					&& SettingItem.getInstance().isShowIcon())
				type = 2;
			return type;
		}

		/**
		 * Types run from 1 to 4, and Android requires each type to be below this count, so 5
		 * covers them.
		 */
		@Override
		public int getViewTypeCount() {
			return 5;
		}

		/**
		 * A recycled view arrives only with a matching type, so the holder from its tag has the
		 * fields that this type's layout set. Each layout fills only its own subset of ViewHolder.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				switch (getItemViewType(position)) {
				case 1:// soft game
					convertView = inflater.inflate(R.layout.list_item_1, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.icon);
					holder.rightButton = (TextView) convertView
							.findViewById(R.id.button);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.left = (TextView) convertView.findViewById(R.id.left);
					holder.middle = (TextView) convertView
							.findViewById(R.id.middle);
					holder.right = (TextView) convertView
							.findViewById(R.id.right);
					holder.line = (ImageView) convertView
							.findViewById(R.id.line);
					holder.introduce = (TextView) convertView
							.findViewById(R.id.introduce);
					holder.specail = (TextView) convertView
							.findViewById(R.id.special);
					break;

				case 2:// 专题图片
					convertView = inflater.inflate(R.layout.list_item_2, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.icon);
					holder.line = (ImageView) convertView
							.findViewById(R.id.line);
					holder.specail = (TextView) convertView
							.findViewById(R.id.special);
					holder.bar = (ProgressBar) convertView
							.findViewById(R.id.progressbar);
					break;

				case 3:// 分类图片

					convertView = inflater.inflate(R.layout.list_item_5, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.icon);
					holder.name = (TextView) convertView.findViewById(R.id.name);

					break;

				case 4:// 发现图片
					convertView = inflater.inflate(R.layout.list_item_4, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.icon);
					holder.introduce = (TextView) convertView
							.findViewById(R.id.content1);
					holder.introduceCenter = (TextView) convertView
							.findViewById(R.id.content2);
					holder.name = (TextView) convertView.findViewById(R.id.name);

					break;

				}
				/* setTag方法进行关联 */
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Item item = items.get(position);
			switch (getItemViewType(position)) {
			case 1:// soft game
				// Both middle and right get the same text; this flag only chooses which of the two
				// is visible.
				if (item.isShowRedColorTime()) {
					holder.middle.setVisibility(View.GONE);
					holder.right.setVisibility(View.VISIBLE);
				} else {
					holder.middle.setVisibility(View.VISIBLE);
					holder.right.setVisibility(View.GONE);
				}

				if (SettingItem.getInstance().isShowIcon()) {
					mImageLoader.displayImage(item.getIcon(), holder.icon,
							AppConfig.getInstance().getOptionsNoRotate(),
							animateFirstListener);
					holder.icon.setVisibility(View.VISIBLE);
				} else
					holder.icon.setVisibility(View.GONE);

				String apptype = item.getAppType();
				if (apptype == null)
					holder.rightButton.setVisibility(View.INVISIBLE);
				else {
					// The button appears only for "soft" and "game". Its label is chosen in this
					// order: installed and upgradable gives upgrade, installed gives open,
					// otherwise download.
					if (apptype.equals("game") || apptype.equals("soft")) {
						final String packageID = item.getPackageName();
						holder.rightButton.setVisibility(View.VISIBLE);
						holder.rightButton.setBackgroundResource(BackGrouds
								.getInstance(mContext).getMenuBackgroud());
						if (Tools.checkInstalled(packageID)) {
							if (Tools.checkCanUpdate(mContext, packageID)) {
								holder.rightButton.setText("升级");
								holder.rightButton
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {

												// Downloads go through DownLoadUtils with the
												// package URL unless the setting says to use the
												// phone's web download, in which case a browser view
												// of the package page is opened.
												if (!SettingItem.getInstance()
														.isUsePhoneWebDownload())
													DownLoadUtils
															.getInstance(
																	mContext)
															.prepareDownload(
																	StringUtil
																			.getUserDownPath(SJLYURLS
																					.getInstance()
																					.getPackageUrl()
																					+ packageID),
																	v);
												else {
													// 打开软件下载页面
													final Uri u = Uri
															.parse(SJLYURLS
																	.getInstance()
																	.getPackageExplorUrl()
																	+ packageID);
													final Intent it = new Intent(
															Intent.ACTION_VIEW,
															u);
													startActivity(it);
												}
											}
										});
							} else {
								holder.rightButton.setText("打开");
								holder.rightButton
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												if (mContext != null)
													Tools.openApp(mContext,
															packageID);
											}
										});
							}
						} else {
							holder.rightButton.setText("下载");
							holder.rightButton
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if (!SettingItem.getInstance()
													.isUsePhoneWebDownload())
												DownLoadUtils
														.getInstance(mContext)
														.prepareDownload(
																StringUtil
																		.getUserDownPath(SJLYURLS
																				.getInstance()
																				.getPackageUrl()
																				+ packageID),
																v);
											else {
												// 打开软件下载页面
												Uri u = Uri.parse(SJLYURLS
														.getInstance()
														.getPackageExplorUrl()
														+ packageID);
												Intent it = new Intent(
														Intent.ACTION_VIEW, u);
												startActivity(it);
											}
										}
									});
						}
					} else
						holder.rightButton.setVisibility(View.INVISIBLE);
				}

				holder.name.setText(item.getTitle());
				holder.left.setText(item.getMiddle());
				holder.middle.setText(item.getRight());
				holder.right.setText(item.getRight());
				holder.introduce.setText(item.getComment());
				break;

			case 2:// 随网页跳转事件
				// A non-empty right value hides the label; otherwise a non-empty comment is shown
				// in it.
				if (item.getRight() != null && item.getRight().length() > 0) {
					holder.specail.setVisibility(View.GONE);
				} else if (item.getComment().length() > 0) {
					holder.specail.setVisibility(View.VISIBLE);
					holder.specail.setText(item.getComment());
				}

				final ProgressBar bar = holder.bar;
				AppConfig.getInstance()
						.getImageLoader()
						.displayImage(item.getIcon(),
								holder.icon,
								AppConfig.getInstance().getPicOptions(),
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
										bar.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingFailed(String imageUri,
											View view, FailReason failReason) {
										String message = null;
										switch (failReason.getType()) {
										case IO_ERROR:
											message = "Input/Output error";
											break;
										case DECODING_ERROR:
											message = "Image can't be decoded";
											break;
										case NETWORK_DENIED:
											message = "Downloads are denied";
											break;
										case OUT_OF_MEMORY:
											message = "Out Of Memory error";
											break;
										case UNKNOWN:
											message = "Unknown error";
											break;
										}
										// The toast text depends on the failure type, and the
										// row's progress bar is hidden on both failure and
										// completion.
										Toast.makeText(mContext, message,
												Toast.LENGTH_SHORT).show();

										bar.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingComplete(String imageUri,
											View view, Bitmap loadedImage) {
										bar.setVisibility(View.GONE);
									}
								});
				// The picture fills the screen width less 10 dp, with height at 0.379 of the
				// width. For example a 700 px width gives (int)(265.3) = 265 px.
				int width = AppField.PhoneWidth - Tools.dip2px(10);
				int height = (int) (width * 0.379);
				holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(
						width, height));
				break;

			case 3:// 分类
				if (SettingItem.getInstance().isShowIcon()) {
					mImageLoader.displayImage(item.getIcon(), holder.icon,
							AppConfig.getInstance().getOptionsNoRotate(),
							animateFirstListener);
					holder.icon.setVisibility(View.VISIBLE);
				} else
					holder.icon.setVisibility(View.GONE);
				// The title view is hidden when the title is null or empty, so the icon is shown
				// alone.
				if (item.getTitle() != null && item.getTitle().length() > 0) {
					holder.name.setVisibility(View.VISIBLE);
					holder.name.setText(item.getTitle());
				} else {
					holder.name.setText(item.getTitle());
					holder.name.setVisibility(View.GONE);
				}
				break;

			case 4:// 图文

				// An icon URL of two characters or fewer is treated as having no picture.
				if (SettingItem.getInstance().isShowIcon()
						&& (item.getIcon() != null && item.getIcon().length() > 2)) {
					mImageLoader.displayImage(item.getIcon(), holder.icon,
							AppConfig.getInstance().getOptionsNoRotate(),
							animateFirstListener);
					holder.icon.setVisibility(View.VISIBLE);
				} else
					holder.icon.setVisibility(View.GONE);

				// With a title, the title and comment go in the upper views; without one, only the
				// comment is shown in the centred view.
				if (item.getTitle() != null && item.getTitle().length() > 0) {
					holder.name.setVisibility(View.VISIBLE);
					holder.introduce.setVisibility(View.VISIBLE);
					holder.introduceCenter.setVisibility(View.GONE);
					holder.name.setText(item.getTitle());
					holder.introduce.setText(item.getComment());
				} else {
					holder.name.setVisibility(View.GONE);
					holder.introduce.setVisibility(View.GONE);
					holder.introduceCenter.setVisibility(View.VISIBLE);
					holder.introduceCenter.setText(item.getComment());
				}
				break;

			}

			return convertView;
		}
	}

	/*---------------------Adapter--end-----------------------*/

	/*-----------------------ItemListener------------------------*/
	private class MItemListener implements AdapterView.OnItemClickListener {

		/**
		 * The clicked position is shifted down by one before indexing items, so row position n
		 * opens items[n - 1].
		 */
		@Override
		public void onItemClick(AdapterView<?> listview, View view,
				int position, long id) {
			Tools.JumpRelativeAc(getActivity(), items.get(position - 1));

		}

	}

	/*-----------------------------------------------------------*/

	/*------------------------ScrollListener-----------------------*/
	private class ScrollListener extends PauseOnScrollListener {

		public ScrollListener(ImageLoader imageLoader, boolean pauseOnScroll,
				boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		/**
		 * Requests the next page ahead of the end. With perpage 20, loadInt is 6; if the first
		 * visible item is 10 and 6 are visible, mlastItem is 15, and 15 + 6 >= loadedCount 20
		 * triggers a load at the current offset.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
			if (perpage > 0) {
				int loadInt = perpage / 3;
				int i = perpage / 6;
				mlastItem = firstVisibleItem + visibleItemCount - 1;

				// mlastItem is -1 when no rows are visible; paging and the back-to-top button work
				// only while isScroll is set.
				if (isScroll && mlastItem != -1) {
					if (isReturnTop) {
						if (firstVisibleItem != 0)
							listView.smoothScrollToPosition(0);
						else
							isReturnTop = false;
					}
					// The back-to-top button shows once the last visible position passes 10 and
					// hides again near the top, on SDK 14 and above only.
					if (mlastItem > 10
							&& AppConfig.getInstance().getSdkLevel() > 13) {
						if (top.getVisibility() == View.GONE)
							top.setVisibility(View.VISIBLE);

					} else if (AppConfig.getInstance().getSdkLevel() > 13
							&& top.getVisibility() == View.VISIBLE)
						top.setVisibility(View.GONE);

					// Locks on the fragment, the same monitor as loadweb and search, so the check
					// and the add to downloadedURLs happen together.
					synchronized (LazyListFragment.this) {
						if (mlastItem + loadInt >= loadedCount && isScroll) {
							String url = firstURL
									+ SJLYURLS.getInstance().getOffset(moffset);
							if (!downloadedURLs.contains(url)) {
								downloadedURLs.add(url);
								loadweb(url);
							}
						}
					}
				}
			}
		}
	}

	/*----------------------ScrollListener-end-------------------*/

	/*-----------------------AsyncTask------------------------*/
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Reloads realFirstUrl directly, without the list cache. It returns 109 only when the list
		 * is empty and nothing came back, returns 6 for other results, and returns 28 for a bad
		 * URL, a null result or any exception, which is swallowed here.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			// 刷新
			int result = 3;
			boolean isOk = false;
			InputStream in = null;
			try {
				if (realFirstUrl.startsWith("http://")
						&& realFirstUrl.length() > 20) {
					in = HttpUtil.getInputStream(realFirstUrl);
					ArrayList<Object> list = Tools.getListItems(in, false);
					if (list == null) {
						return 28;
					} else {
						tempList = (ArrayList<Item>) list.get(0);
						isScroll = (Boolean) list.get(1);
						perpage = tempList.size();
						if (list != null)
							list.clear();
						if (in != null)
							in.close();
						if (items.size() == 0 && perpage == 0) {
							result = 109;// 零应用提示
						} else {
							result = 6;
						}
						isOk = true;
					}
				} else {
					return 28;
				}

			} catch (Exception e) {
			}

			if (!isOk)
				result = 28;

			return result;
		}

		/**
		 * The result code goes through the same handler as the other loaders, and the pull
		 * indicator is closed whatever the outcome.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			Tools.sendMessage(handler, result);

			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
			super.onPostExecute(result);

		}
	}

	/*---------------------AsyncTask---end--------------------*/
	/* 用于得到adpter中的一项 */
	static class ViewHolder {
		public ViewHolder() {
			super();
		}

		ImageView icon;
		TextView middle;
		TextView rightButton;
		ImageView line;
		TextView name;
		TextView left;
		TextView right;
		TextView specail;
		TextView introduce;
		TextView introduceCenter;

		ImageView pic;
		TextView author;

		ImageView head;
		ViewGroup relatViewGroup;
		TextView reviewCount;
		TextView watchCount;
		TextView goodCount;

		ProgressBar bar;
	}

}
