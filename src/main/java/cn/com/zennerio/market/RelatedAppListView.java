/*
 * Shows the full related-app list for a detail page as one list built from both parsed groups.
 * onCreate registers the UpdateHandler in AllHandler under the HandlerID extra and shows a loading
 * layout. The list is set up only when the handler gets message 49. loadweb fetches on the shared
 * executor, keeps the category only on the first item of each group, appends the second group to
 * the first, and reports 12, 22 or 28 to the handler. The handler builds the adapter on its own
 * thread, and a tap maps its list position back to an item by skipping the header row.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.RelatedListViewAdapter;
import cn.com.zennerio.utils.Tools;

import com.threew.widget.PullToRefreshListView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 详情页面相关应用，按下更多后显示的列表页面
 */
public class RelatedAppListView extends Activity {
	private long handlerID;
	private String type;
	private String url;
	private int id;
	private TextView prompt;
	private ProgressBar bar;
	private ViewGroup undefinedLayout;
	private RelatedListViewAdapter adapter;
	private ListView listView;
	/**
	 * Starts as an empty list, but loadweb replaces it with the parser's first group, so the
	 * second group is appended onto that list.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	// 处理数据更新的Handler
	private UpdateHandler handler = new UpdateHandler();
	/**
	 * Wraps listView. Pull-to-refresh is turned off in findView, so it only contains the inner
	 * list that shows the data.
	 */
	private PullToRefreshListView mPullRefreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果没有初始化
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			// 添加Activity到堆栈
			AppManager.getAppManager().addActivity(this);
			// 获取id
			handlerID = getIntent().getLongExtra("HandlerID", 0);
			id = getIntent().getIntExtra("id", 0);
			type = getIntent().getStringExtra("type");
			// 相关应用的url
			url = SJLYURLS.getInstance().getRelatedAppUrl() + id + "&type="
					+ type;
			// 设置handler值
			AllHandler.getInstance().setDetailRelatedHandler(handlerID, handler);
			// 配置界面
			setContentView(R.layout.load);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在堆栈中删除当前类
		AppManager.getAppManager().finishActivity(this);
		// 如果适配器不为空
		if (adapter != null) {
			// No cache is cleared here; the adapter is only dropped.
			adapter = null;
		}
		prompt = null;
		bar = null;
		listView = null;
		items = null;
		// 清空handler
		AllHandler.getInstance().clearDetailRelatedHandler(handlerID);
		// After this, handleMessage returns early for any message still queued.
		handler = null;
		type = null;
		url = null;
		undefinedLayout = null;
	}

	/**
	 * 设置数据和加载
	 */
	private void start() {
		// findView must run before loadweb because the handler's replies use these views.
		setContentView(R.layout.softlist);
		findView();
		loadweb(url);
		// 点击未加载
		undefinedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prompt.getVisibility() == View.VISIBLE
						&& prompt.getText().toString().contains("加载失败")) {
					// Resets to the loading state before retrying. Only a visible prompt
					// containing the failure phrase triggers the retry.
					undefinedLayout.setVisibility(View.VISIBLE);
					prompt.setVisibility(View.GONE);
					bar.setVisibility(View.VISIBLE);
					loadweb(url);
				}
			}
		});
		// 针对list类型的滚动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// While flinging, the adapter is marked busy. On idle the flag is cleared, and
				// notifyDataSetChanged redraws the visible rows with the flag off.
				case SCROLL_STATE_FLING:
					adapter.setFlagBusy(true);
					break;
				case SCROLL_STATE_IDLE:
					// flagBusy为false,停止滚动
					adapter.setFlagBusy(false);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// 设置listview监听
		listView.setOnItemClickListener(new MItemListener());
	}

	/**
	 * findView
	 */
	private void findView() {
		prompt = (TextView) findViewById(R.id.prompt);
		undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
		bar = (ProgressBar) findViewById(R.id.progressbar);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		listView = mPullRefreshListView.getRefreshableView();
		// Disabled so that pulling the list does not start a refresh.
		mPullRefreshListView.setPullToRefreshEnabled(false);

	}

	/**
	 * 加载
	 */
	private synchronized void loadweb(final String url) {
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = HttpUtil.getInputStream(url);
					ArrayList<Object> objects = Tools.getRelated(in);
					ArrayList<Item> temp;
					if (objects != null) {
						// items now refers to the parser's first list, replacing the empty list
						// set at construction.
						items = (ArrayList<Item>) objects.get(0);
						// 只保留每组第一项的分类
						if (items != null && items.size() > 0) {
							// For example, groups of 3 and 2 items end as 5 items. Categories are
							// kept only at indices 0 and 3, which mark where each group starts.
							for (int i = 0; i < items.size(); i++) {
								if (i != 0) {
									items.get(i).setCategory(null);
								}
							}
						}

						// 如果size大于1
						if (objects.size() > 1) {
							temp = (ArrayList<Item>) objects.get(1);
							if (temp != null && temp.size() > 0) {
								for (int i = 0; i < temp.size(); i++) {
									if (i != 0) {
										temp.get(i).setCategory(null);
									}
								}
							}
							// Appending in place makes items the merged list that both the handler
							// and the click listener index.
							items.addAll(temp);
						}
						// Message 12 means there is data, 28 means the first group was null, and
						// 22 means the list is empty. A null parse result also sends 28.
						if (items != null && items.size() > 0) {
							Tools.sendMessage(handler, 12);
						} else if (items == null) {
							Tools.sendMessage(handler, 28);
						} else if (items.size() == 0) {
							Tools.sendMessage(handler, 22);
						}
					} else {
						Tools.sendMessage(handler, 28);
					}
				} catch (Exception e) {
					MyLog.log("RelatedAppLlistView.loadweb.error ="
							+ e.getMessage());
					Tools.sendMessage(handler, 28);
				}
			}
		});
	}

	/**
	 * 监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed by returning true. Menu forwards message 117 to the detail
		// page's update handler.
		boolean IsReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 结束
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Tools.sendMessage(AllHandler.getInstance().getDetailUpdate(), 117);
		} else {
			IsReturn = super.onKeyDown(keyCode, event);
		}
		return IsReturn;
	}

	// 数据返回,进行更新
	public class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// onDestroy sets handler to null, so messages that arrive after destruction are
			// ignored.
			if (handler == null) return;
			switch (msg.what) {
			case 12:
				// 隐藏加载布局
				undefinedLayout.setVisibility(View.GONE);
				// The adapter gets the application context and the merged items, so both groups
				// appear in one list.
				adapter = new RelatedListViewAdapter(getApplicationContext(),
						items);
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				break;
			case 49:
				start();
				break;
			// Message 6 reloads without showing the spinner again.
			case 6:
				// 再加载
				loadweb(url);
				break;
			// Messages 22 and 28 both stop the spinner and show a prompt. They differ only in the
			// prompt text, which the retry click checks.
			case 22:
				prompt.setText(getResources().getString(R.string.zero_app));
				bar.setVisibility(View.GONE);
				prompt.setVisibility(View.VISIBLE);
				break;
			case 28:
				// 错误加载
				prompt.setText(getResources().getString(R.string.load_error));
				bar.setVisibility(View.GONE);
				prompt.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 监听ListView，位置需减去列表头
	 * 
	 */
	private class MItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listview, View view, int headPosition,
				long id) {
			// For example, tapping the first data row gives headPosition 1, which maps to items
			// index 0.
			int position = headPosition - 1;
			Bundle bundle = new Bundle();
			Intent intent = new Intent(RelatedAppListView.this, DetailActivity.class);
			// The extras use the same keys as the grid page, so DetailActivity gets the same data
			// bundle layout.
			bundle.putString("id", items.get(position).getID());
			bundle.putString("apptype", items.get(position).getAppType());
			bundle.putString("packagename",
					items.get(position).getPackageName());
			bundle.putString("icon", items.get(position).getIcon());
			bundle.putString("name", items.get(position).getTitle());
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}
}
