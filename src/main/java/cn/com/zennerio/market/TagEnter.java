/*
 * Shows a grid of tags fetched from the URL in the "url" extra, and opens RandomSquare for the
 * tapped tag. onCreate builds the grid at once, or, when the "lazy" extra is true, shows a
 * placeholder layout until message 49 reaches the handler it registered with AllHandler, which
 * then calls startLoad. startLoad binds the views and runs loadweb on the shared executor. The
 * worker parses the stream into innerArrayList and posts 12, 22 or 28 to MyHandler, which switches
 * on the UI thread between the grid, an empty notice and an error notice. The adapter and click
 * listener read innerArrayList only after message 12 has been handled.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.Inner;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TagEnter extends BaseActivity {
	private String url;
	private ArrayList<Item> items = new ArrayList<Item>();
	private boolean isLazy; // 是否懒加载
	private ViewGroup undefinedLayout;
	private TextView prompt;
	private ProgressBar dialog;
	private GridView gridView; // 标签显示
	private BaseAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Created during construction on the main thread, so messages the worker posts are handled on
	 * the UI thread.
	 */
	private MyHandler handler = new MyHandler();
	private ArrayList<Inner> innerArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If AppConfig reports the app is not initialized, the screen closes before it registers
		// its handler or reads extras.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}
		AllHandler.getInstance().setTagEnterHandler(handler);
		AppManager.getAppManager().addActivity(this); // 把该Activity添加到管理表
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		url = getIntent().getStringExtra("url");
		isLazy = getIntent().getBooleanExtra("lazy", false);
		// requestWindowFeature must run before setContentView, which both branches below call.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		if (!isLazy) { // 立即执行
			startLoad();
		} else {// 懒加载
			setContentView(R.layout.load);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the handler that onCreate set.
		AllHandler.getInstance().setTagEnterHandler(null);
	}

	public void startLoad() {
		setContentView(R.layout.tag_enter);
		gridView = (GridView) findViewById(R.id.gridview);
		undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
		prompt = (TextView) findViewById(R.id.prompt);
		dialog = (ProgressBar) findViewById(R.id.progressbar);
		// A tap on the status area retries only when the prompt text contains the retry word; it
		// then shows the progress bar, hides the grid and fetches again.
		undefinedLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (prompt.getText().toString().contains("重试")) {
					prompt.setVisibility(View.GONE);
					undefinedLayout.setVisibility(View.VISIBLE);
					dialog.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					loadweb();

				}

			}
		});
		// loadweb itself submits its work to the executor, so this runnable only hands the fetch
		// off one more time.
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {

			public void run() {
				loadweb();
			}
		});
	}

	private synchronized void loadweb() {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			public void run() {
				InputStream in = null;
				try {
					in = HttpUtil.getInputStream(url);
					innerArrayList = Tools.getTagEnter(in);
					// A null parse result is reported exactly like an exception, with message 28.
					if (innerArrayList == null) {
						Tools.sendMessage(handler, 28);
						return;
					} else {
						// Closed and nulled here so the finally block does not close it a second
						// time.
						if (in != null) {
							in.close();
							in = null;
						}
						// A non-empty list sends 12, which builds the grid; an empty list sends
						// 22, which shows the zero-apps prompt.
						if (innerArrayList.size() != 0) {
							Tools.sendMessage(handler, 12);
							return;
						} else {
							Tools.sendMessage(handler, 22);
						}
					}
				} catch (Exception e) {
					MyLog.log("ListActivity_loadweb", e.getMessage());
					Tools.sendMessage(handler, 28);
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

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12:
				// The adapter and the click listener read innerArrayList directly, by position, so
				// they see the list the worker stored before it posted 12.
				GridviewAdapter adapter = new GridviewAdapter();
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getBaseContext(),
								RandomSquare.class);
						intent.putStringArrayListExtra("titles",
								innerArrayList.get(position).getTitles());
						intent.putStringArrayListExtra("urls",
								innerArrayList.get(position).getUrls());
						intent.putExtra("title", innerArrayList.get(position).getNameTwo());
						startActivity(intent);

					}
				});
				// Hides the status area that held the progress bar and any prompt.
				undefinedLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				break;
			case 22:
				prompt.setText(getResources().getString(R.string.zero_app));
				prompt.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.VISIBLE);
				dialog.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				break;
			case 28:
				prompt.setText(getResources().getString(R.string.load_error));
				prompt.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.VISIBLE);
				dialog.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				break;
			// Calls startLoad, which replaces the current layout with the grid layout and starts a
			// fetch; in the lazy case that current layout is the load placeholder.
			case 49:
				startLoad();
				break;
			}
		}
	}

	class ViewHolder {
		TextView name;
	}

	class GridviewAdapter extends BaseAdapter {

		public int getCount() {
			// Valid only once innerArrayList is non-null; this adapter is attached only while
			// handling message 12.
			return innerArrayList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.textview_white_blue,
						null);
				// The inflated layout's root is itself the TextView, so it is cast directly
				// instead of being looked up by id.
				viewHolder.name = (TextView) convertView;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String tempString = innerArrayList.get(position).getCount();
			String countString = "";
			// For example, nameOne "Games" with count "12" shows "Games(12)", and an empty count
			// shows just "Games".
			if (tempString.length() > 0) {
				countString = "(" + tempString + ")";
			}
			
			
			viewHolder.name.setText(innerArrayList.get(position).getNameOne() + countString);
			return convertView;
		}

	}

}
