/*
 * Shows related apps for a detail page as up to two grids, each headed by the category of its
 * first item. onCreate builds the request URL from the id and type extras, registers the
 * UpdateHandler with AllHandler under the HandlerID extra, and shows only a loading layout. The
 * real layout appears when the handler receives message 49 and calls start. loadweb fetches and
 * parses on the shared executor, stores the groups in items1 and items2, and reports back with 12
 * (data), 22 (empty) or 28 (failure), so view changes happen on the handler's thread. Tapping a
 * grid cell opens DetailActivity with that item's fields.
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
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.NoScrollGridView;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.RelatedGridViewAdapter;
import cn.com.zennerio.utils.Tools;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 详情页面直接显示相关应用
 */
public class RelatedAppGridView extends Activity {
	/**
	 * Key under which this activity's handler is registered in AllHandler. It is 0 when the extra
	 * is missing, and onDestroy uses the same key to clear the handler.
	 */
	private long handlerID;
	private String type;
	private String url;
	private int id;
	private TextView prompt, tv1, tv2;
	private ProgressBar bar;
	private ViewGroup vg1, vg2, undefinedLayout;
	private RelatedGridViewAdapter adapter1, adapter2;
	private NoScrollGridView gridView1, gridView2;
	/**
	 * Written by the loader thread and read by the handler and the click listeners. items1 holds
	 * the first parsed group and items2 the optional second one.
	 */
	private ArrayList<Item> items1, items2;
	// 处理数据更新的Handler
	private UpdateHandler handler = new UpdateHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果没有初始化
		if (!AppConfig.getInstance().getIsInit()) {
			// Without app initialization the activity closes before reading extras or registering
			// its handler.
			finish();
		} else {
			// 添加Activity到堆栈
			AppManager.getAppManager().addActivity(this);
			// 获取ID
			handlerID = getIntent().getLongExtra("HandlerID", 0);
			id = getIntent().getIntExtra("id", 0);
			// The URL built next ends in the id and this type. For example, id 42 and type "game"
			// give the related-app base URL followed by 42&type=game.
			type = getIntent().getStringExtra("type");
			// 相关应用的url设置
			url = SJLYURLS.getInstance().getRelatedAppUrl() + id + "&type="
					+ type;
			// 设置handler
			AllHandler.getInstance().setDetailRelatedHandler(handlerID, handler);
			// start swaps in R.layout.relative_app and begins the fetch once message 49 reaches
			// the handler.
			setContentView(R.layout.load);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在堆栈中删除当前类
		AppManager.getAppManager().finishActivity(this);
		// 如果适配器不为空
		if (adapter2 != null) {
			// Each adapter clears its own cache before it is dropped. Both null checks are needed
			// because adapter1 exists only after message 12, and adapter2 only when the second
			// group had items.
			adapter2.clearCache();
			adapter2 = null;
		}

		// 如果适配器不为空
		if (adapter1 != null) {
			adapter1.clearCache();
			adapter1 = null;
		}
		// Unregisters with the key used in onCreate, so AllHandler stops holding this activity's
		// handler.
		AllHandler.getInstance().clearDetailRelatedHandler(handlerID);
		prompt = null;
		bar = null;
		tv1 = null;
		tv2 = null;
		vg1 = null;
		vg2 = null;
		gridView1 = null;
		gridView2 = null;
		items1 = null;
		items2 = null;
		handler = null;
		type = null;
		url = null;
		undefinedLayout = null;
	}

	/**
	 * findView must run before loadweb because the handler's replies touch these views.
	 */
	private void start() {
		setContentView(R.layout.relative_app);
		findView();
		loadweb(url);
		// 如果点击未加载
		undefinedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重新加载
				if (prompt.getVisibility() == View.VISIBLE
						&& prompt.getText().toString().contains("加载失败")) {
					// Resets to the loading state, with the spinner shown and the prompt hidden,
					// before retrying. The check above retries only when the visible prompt text
					// contains the failure phrase.
					undefinedLayout.setVisibility(View.VISIBLE);
					prompt.setVisibility(View.GONE);
					bar.setVisibility(View.VISIBLE);
					loadweb(url);
				}
			}
		});
		// 设置监听
		gridView1.setOnItemClickListener(new MItemListener1());
		// Each grid gets its own listener because each one indexes a different list.
		gridView2.setOnItemClickListener(new MItemListener2());
	}

	/**
	 * 找到资源ID
	 */
	private void findView() {
		prompt = (TextView) findViewById(R.id.prompt);
		undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
		bar = (ProgressBar) findViewById(R.id.progressbar);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		vg1 = (ViewGroup) findViewById(R.id.head1);
		vg2 = (ViewGroup) findViewById(R.id.head2);
		gridView1 = (NoScrollGridView) findViewById(R.id.gv1);
		gridView2 = (NoScrollGridView) findViewById(R.id.gv2);
	}

	/**
	 * 访问网页获取数据
	 */
	private synchronized void loadweb(final String url) {
		// The network read and the parse run off the calling thread. Results reach the UI only
		// through handler messages.
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = HttpUtil.getInputStream(url);
					ArrayList<Object> objects = Tools.getRelated(in);
					// A null parse result, like an exception, sends 28.
					if (objects != null) {
						// The first element of a non-null parse result is taken as the first
						// group.
						items1 = (ArrayList<Item>) objects.get(0);
						// 如果有两个集合
						if (objects.size() > 1) {
							items2 = (ArrayList<Item>) objects.get(1);
						}
						// 如果item1的集合不为空，且大于0
						if (items1 != null && items1.size() > 0) {
							// For example, a first group of 5 items sends 12 even if the second
							// group is empty. An empty or null first group sends 22, and the
							// second group is then not shown.
							Tools.sendMessage(handler, 12);
						} else if (items1 == null || items1.size() == 0) {
							Tools.sendMessage(handler, 22);
						}
					} else {
						Tools.sendMessage(handler, 28);
					}
				} catch (Exception e) {
					MyLog.log("RelatedAppGridView.error =" + e.getMessage());
					Tools.sendMessage(handler, 28);
				}
			}
		});
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed by returning true. Other keys get the default handling.
		boolean IsReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 结束
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu is forwarded as message 117 to the detail page's update handler.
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
			switch (msg.what) {
			// Message 12 fills the first grid. It fills the second grid only when the second group
			// has items.
			case 12:
				// 隐藏加载布局
				undefinedLayout.setVisibility(View.GONE);
				// items1不为空
				if (items1 != null) {
					adapter1 = new RelatedGridViewAdapter(
							RelatedAppGridView.this, items1);
					gridView1.setVisibility(View.VISIBLE);
					gridView1.setAdapter(adapter1);
					tv1.setText(items1.get(0).getCategory());
					vg1.setVisibility(View.VISIBLE);
				}
				// items2不为空
				if (items2 != null && items2.size() > 0) {
					adapter2 = new RelatedGridViewAdapter(
							RelatedAppGridView.this, items2);
					gridView2.setVisibility(View.VISIBLE);
					gridView2.setAdapter(adapter2);
					// This is reached only when items2 is non-empty. An empty second group is
					// skipped.
					tv2.setText(items2.get(0).getCategory());
					vg2.setVisibility(View.VISIBLE);
				}

				break;
			case 49:
				// This is the only place start is called. Nothing in this class sends message 49.
				start();
				break;
			// Message 6 reloads without resetting the prompt or the spinner, unlike the retry
			// click.
			case 6:
				// 再加载
				loadweb(url);
				break;
			case 22:
				// Messages 22 and 28 both hide the spinner and show a prompt. Only the prompt text
				// differs, and the retry click checks that text.
				prompt.setText(getResources().getString(R.string.zero_app));
				bar.setVisibility(View.GONE);
				prompt.setVisibility(View.VISIBLE);
				break;
			case 28:
				// 异常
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
	 * 监听第一个GridView
	 * 
	 */
	private class MItemListener1 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(RelatedAppGridView.this,
					DetailActivity.class);
			// position indexes items1 directly, since this grid has no header rows.
			bundle.putString("id", items1.get(position).getID());
			bundle.putString("apptype", items1.get(position)
					.getAppType());
			bundle.putString("packagename", items1.get(position)
					.getPackageName());
			bundle.putString("icon", items1.get(position).getIcon());
			bundle.putString("name", items1.get(position).getTitle());
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}

	/**
	 * 监听第二个GridView
	 * 
	 */
	private class MItemListener2 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(RelatedAppGridView.this,
					DetailActivity.class);
			// Same extras as the first grid but read from items2. DetailActivity receives them
			// inside the "data" bundle.
			bundle.putString("id", items2.get(position).getID());
			bundle.putString("apptype", items2.get(position)
					.getAppType());
			bundle.putString("packagename", items2.get(position)
					.getPackageName());
			bundle.putString("icon", items2.get(position).getIcon());
			bundle.putString("name", items2.get(position).getTitle());
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}

}
