/*
 * Shows a paged list of Item objects loaded from a URL that comes in the fragment arguments, with
 * a centre panel for loading, error and empty states and a list footer that offers the next page
 * or a retry. Work runs on the shared AppConfig executor and reports back by posting integer
 * message codes to UpdateHandler, which changes the views on the handler's thread. Message 12
 * adopts or appends tempList into items and, on the first page, asks the subclass to build the
 * adapter through initAdapter. Scrolling near the end of the loaded rows requests the next offset,
 * and each distinct page URL is requested at most once.
 */
package cn.com.zennerio.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.SearchActivity;
import cn.com.zennerio.utils.HistorySearchUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.threew.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseListFragment extends Fragment {
	// 下载过的链接
	private ArrayList<String> downloadedURLs = new ArrayList<String>();
	/**
	 * Holds the page just fetched; message 12 adopts it as items or appends it, so it must be
	 * filled before 12 is posted. initField sets it to null so a stale page cannot be appended.
	 */
	protected ArrayList<Item> tempList = new ArrayList<Item>();
	
	/**
	 * onScroll stops requesting pages while this is -1; initField resets it to 0.
	 */
	private int mlastItem;// 最后可见的索引，供下载更多判断
	private int loadedCount;// 已下载成功的数量，如果下载失败，则不增加。
	private Context mContext;
	private ViewGroup undefinedLayout;
	private TextView prompt;// 错误提示视图
	private ProgressBar dialog;
	/**
	 * Offset of the next page, joined to firstURL through SJLYURLS.getOffset; it grows by
	 * AppConfig's offset only on a successful load.
	 */
	private int moffset = 0;
	protected ArrayList<Item> items = new ArrayList<Item>();
	protected UpdateHandler handler = new UpdateHandler();
	protected BaseAdapter adapter;
	protected LayoutInflater inflater;
	/**
	 * Size of the latest page; search treats 0 as an empty result, and onScroll derives its
	 * preload distance from it.
	 */
	protected int perpage = 0;// 每页item数量
	protected String firstURL = "";// 基础URL
	private ImageLoader mImageLoader;// 图片加载器
	private DisplayImageOptions options;// 图片加载参数
	private ImageLoadingListener animateFirstListener;// 图片首次显示的淡入动画
	/**
	 * True when the last response reported more pages; it gates onScroll and selects the footer
	 * text (126 or 125).
	 */
	protected boolean isScroll = false;
	/************* 底部脚布局 *************/
	private View footLayout;
	private TextView footerPrompt;
	private ProgressBar footerDialog;
	/**
	 * When arguments exist but lack "lazy", getBoolean returns false, so loading starts in
	 * onViewCreated; otherwise start must be called, directly or through message 49.
	 */
	private boolean isLazy=true;

	private RelativeLayout.LayoutParams params=null;//loading params
	private ListView listView;

	/**
	 * After this items is null, which message 28 checks before touching any view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadedURLs != null)
			downloadedURLs.clear();
		downloadedURLs = null;
		if(tempList!=null)
			tempList.clear();
		tempList = null;
		listView=null;
		inflater=null;
		if (items != null) {
			items.clear();
		}
		items = null;
		handler = null;
		if (adapter != null)
			adapter = null;
		undefinedLayout = null;
		prompt = null;
		dialog = null;
		footLayout = null;
		footerPrompt = null;
		footerDialog = null;
		animateFirstListener = null;
		params=null;
		mContext=null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			firstURL = getArguments().getString("url");
			isLazy=getArguments().getBoolean("lazy");
		}
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.softlist, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		findView(view);
		animateFirstListener=new AnimateFirstDisplayListener();
		mImageLoader = AppConfig.getInstance().getImageLoader();
		options = AppConfig.getInstance().getOptions();
		params=new RelativeLayout.LayoutParams(Tools.dip2px(48),
				Tools.dip2px(48));
		if(!isLazy)start();
	}
	
	
	/**
	 * Wires the click handlers and then posts message 11 from the executor, so the first load
	 * begins on the handler after this method returns.
	 */
	public void start(){
		undefinedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (prompt.getVisibility() == View.VISIBLE
						&& prompt.getText().toString().contains("加载失败")) {
					retry();
					loadWeb(firstURL);
				}
			}
		});
		listView.setOnItemClickListener(new MItemListener());
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				Tools.sendMessage(handler, 11);// 重新加载
			}
		});
	}

	/**
	 * Resets all paging state before a new search so offsets, counts and the duplicate-URL guard
	 * start again from page one.
	 */
	private void initField(){
		mlastItem = 0;
		loadedCount = 0;
		downloadedURLs.clear();
		if(tempList!=null){
			tempList.clear();
			tempList=null;
		}
		items.clear();
		perpage = 0;
		moffset = 0;
		isScroll = false;
	}
	private void findView(View view) {
		// The list is the inner ListView of the pull-to-refresh wrapper; its scroll listener both
		// pauses image loading during scroll and fling and drives paging.
		listView = ((PullToRefreshListView) view.findViewById(R.id.listview)).getRefreshableView();
		undefinedLayout = (ViewGroup) view.findViewById(R.id.undefined);
		prompt = (TextView) view.findViewById(R.id.prompt);
		dialog = (ProgressBar) view.findViewById(R.id.progressbar);	
		listView.setOnScrollListener(new ScrollListener(AppConfig.getInstance().getImageLoader(),true,true));
	}

	/******************************************** 网络请求 *****************************************/
	public synchronized void search(final String url){
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		initField();//init field
		retry();
		AppConfig.getInstance().getExecutorService().submit(new Runnable(){
			@Override
			public void run() {
				firstURL=url;
				InputStream in=null;
				try {
					if (!url.startsWith("http://")||url.length() <= 20) {
						Tools.sendMessage(handler, 28);
						return;
					}
					in = HttpUtil.getInputStream(url);
					ArrayList<Object> list = Tools.getListItems(
							in, false);
					if (list == null) {
						Tools.sendMessage(handler, 28);
						return;
					}
					// Index 0 of the parsed result is the item list and index 1 the more-pages
					// flag.
					tempList = (ArrayList<Item>) list.get(0);
					isScroll = (Boolean) list.get(1);
					if (tempList != null) {
						perpage = tempList.size();
					}
					if(list!=null)list.clear();
					list = null;
					if(in!=null)in.close();
					in=null;
					// Type parameters are removed so the keyword is everything after the last
					// "&s="; for "...&s=abc&type=game" this gives "...&s=abc" and the key "abc".
					// Without "&s=", lastIndexOf gives -1 and the key starts at index 2.
					String tempURL=url.replaceAll("&type=soft", "")
							.replaceAll("&type=game", "")
							.replaceAll("&type=faxian", "")
							.replaceAll("&type=user", "")
							.replaceAll("&type=special", "");
					// 搜索关键字位于最后一个"&s="之后
					String key=(String) tempURL.subSequence(tempURL.lastIndexOf("&s=")+3, tempURL.length());
					if(BaseListFragment.this.getActivity()!=null&&HistorySearchUtils.getInstance(BaseListFragment.this.getActivity())!=null){
						HistorySearchUtils.getInstance(BaseListFragment.this.getActivity()).addHistorySearch(URLDecoder.decode(key));
					}

					// An empty page shows the no-result prompt instead of the list.
					if (perpage == 0) {
						Tools.sendMessage(handler, 109);
						return;
					}
					// 12 shows the page; 128 then asks the host SearchActivity to show its sort
					// controls.
					Tools.sendMessage(handler,12);
					Tools.sendMessage(handler,128);
				} catch (Exception e) {
					MyLog.log("BaseListFragment.ListActivity_loadweb"
							+ e.getMessage());
					Tools.sendMessage(handler, 28);
				}finally{
					// The stream is null here when it was already closed on the success path.
					if(in!=null)
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}});
	}

	public abstract void loadWeb(String url);
	
	public abstract void initAdapter();

	// 更新列表底部布局
	private void alterListviewFoot(int flag) {
		if (this.footLayout == null) {
			footLayout = inflater.inflate(
					R.layout.listview_footview, null); // 加载底部布局文件
			footerPrompt = (TextView) footLayout.findViewById(R.id.tv);
			footerDialog = (ProgressBar) footLayout
					.findViewById(R.id.progressbar);
			footLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (footerPrompt.getText().toString().contains("加载失败")) {
						footerPrompt.setVisibility(View.INVISIBLE);
						footerDialog.setVisibility(View.VISIBLE);
						// moffset only grows on success, so this retries the same page that
						// failed.
						loadWeb(firstURL + SJLYURLS.getInstance().getOffset(moffset));
					}
				}
			});
		}
		if (flag == 126) {
			// ...加载更多
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("加载下一页...");
		} else if (flag == 125) {
			// ...加载到底了
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("亲,到底了...");
		} else if (flag == 127) {
			// 加载失败，点击重试
			footerPrompt.setTextColor(Color.parseColor("#ff0000"));
			footerPrompt.setText("加载失败,点击重试");
		}
		footerDialog.setVisibility(View.INVISIBLE);
		footerPrompt.setVisibility(View.VISIBLE);
		// Guards against adding the footer a second time on later pages.
		if (this.listView.getFooterViewsCount() < 1) {
			listView.addFooterView(footLayout);
		}
	}

	// 没有找到app时显示提示
	private void zeroAppPrompt() {
		undefinedLayout.setVisibility(View.VISIBLE);
		prompt.setText(getResources().getString(R.string.zero_app));
		prompt.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
	}

	// 显示加载失败点击重试
	private void errorPrompt() {
		undefinedLayout.setVisibility(View.VISIBLE);
		String netText="";
		// Adds a network-unavailable line when AppConfig reports no connection.
		if(!AppConfig.getInstance().getIsNetConnetion()){
			netText="当前网络不可用!\n";
		}
		prompt.setText(netText+getResources().getString(R.string.load_error));
		prompt.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
	}

	// 第一次加载成功
	private void firstSuccess() {
		undefinedLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	// 重试
	private void retry() {
		undefinedLayout.setVisibility(View.VISIBLE);
		prompt.setVisibility(View.GONE);
		dialog.setVisibility(View.VISIBLE);
	}

	/************************************ Handler ***************************************/

	public class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:// 重新加载
				// A firstURL of "search" means nothing loads until search is called, so the empty
				// prompt is shown.
				if (firstURL.equals("search")) {
					Tools.sendMessage(handler, 109);
				} else {
					loadWeb(firstURL);

				}
				break;
			case 12:// 加载成功，追加数据
				moffset += AppConfig.getInstance().getOffset();
				loadedCount += tempList.size();
				if (adapter == null) {
					firstSuccess();
					// On the first page, items aliases tempList and the footer is added before
					// setAdapter, which older ListView versions require.
					items = tempList;
					if (isScroll) {
						alterListviewFoot(126);
					} else {
						alterListviewFoot(125);
					}
					initAdapter();
					listView.setAdapter(adapter);
				} else {
					// After a new search items was cleared, so the new page replaces it and the
					// centre panel is hidden.
					if(items.size()==0){
						items = tempList;
						firstSuccess();
					}else{
						items.addAll(tempList);
					}
					if (isScroll) {
						alterListviewFoot(126);
					} else {
						alterListviewFoot(125);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 55:// 刷新数据
				if(adapter!=null)adapter.notifyDataSetChanged();
				break;
			case 28:// 加载失败
				// items is null only after onDestroy, and then the message is dropped; a failure
				// before any item is shown gives the retry prompt, later ones the red retry footer.
				if (items == null) {
					break;
				}
				if (items.size() == 0) {
					errorPrompt();
				} else {
					alterListviewFoot(127);
				}
				break;
			case 109:// 没有找到app
				zeroAppPrompt();
				if (footLayout != null) {
					footLayout.setVisibility(View.GONE);
				}
				break;
			case 128:// 显示排序
				// Requires the host activity to be a SearchActivity; the cast fails otherwise.
				SearchActivity searchActivity = (SearchActivity) getActivity();
				searchActivity.showSortUI(firstURL);
				break;
			case 718:
				BaseListFragment.this.listView.requestLayout();
				break;
			case 49:
				BaseListFragment.this.start();
				break;
			}
		}
	}

	/************************** 上拉加载 ***************************/
	private class ScrollListener extends PauseOnScrollListener{
		
		public ScrollListener(ImageLoader imageLoader, boolean pauseOnScroll,
				boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@Override
		public void onScroll(final AbsListView view,
				final int firstVisibleItem, final int visibleItemCount,
				final int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			if (!isScroll || mlastItem == -1) {
				return;
			}
			// Example: perpage 20 gives preLoad 6; with 20 rows loaded and rows 10 to 14 visible,
			// mlastItem is 14 and 14 + 6 >= 20 requests the next page. With perpage 0 the preload
			// distance stays 7.
			int preLoad = 7;
			int preShow = 3;
			if (perpage > 0) {
				preLoad = perpage / preShow;// 最后可见的索引 + preLoad >= 已加载数量时加载更多
				preShow = perpage / 6;
			}
			mlastItem = firstVisibleItem + visibleItemCount - 1;
			synchronized (BaseListFragment.this) {
				if (mlastItem + preLoad >= loadedCount && isScroll) {
					String url = firstURL + SJLYURLS.getInstance().getOffset(moffset);
					// Scroll events arrive many times before moffset changes, so the recorded URL
					// keeps the same page from being requested again; after a failure only the
					// footer tap retries it.
					if (!downloadedURLs.contains(url)) {
						downloadedURLs.add(url);
						loadWeb(url);
					}
				}
			}
		}
	}
	/************************** 点击某一条 *****************************/
	private class MItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listview, View view,
				int position, long id) {
			// Position indexes items directly, matching the adapter's rows.
			Tools.JumpRelativeAc(getActivity(),
					items.get(position));
		}
	}
	
	/**
	 * Returns 0 after onDestroy, when items is null.
	 */
	public int getItemsCount(){
		int count=0;
		if(items!=null){
			count=items.size();
		}
		return count;
	}

	/**
	 * The URI list is static, so it is shared by every instance and each image fades in over 500
	 * ms only the first time it is shown in the process.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
}
