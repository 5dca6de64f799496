/*
 * Shows a pull-to-refresh list of member entries loaded from the URL passed in the launching
 * intent, and fetches further pages as the user scrolls to the end. onCreate reads the intent
 * extras and either starts loading at once or, in lazy mode, waits for message 49 to call
 * startLoad. startLoad builds the views and calls loadweb, whose background task parses the stream
 * with Tools.getMyFriends into tempList and isScroll and then posts a result code to
 * UpdateHandler. On the main thread, the handler replaces or appends items from tempList, sets the
 * footer text and refreshes LoaderAdapter. firstURL holds the unpaged URL that every next-page,
 * retry and refresh request is built from, and moffset tracks how far paging has advanced.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.CustomButton;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.threew.widget.PullToRefreshBase;
import com.threew.widget.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 这是关注的人以及我的关注的人实现
 */
public class Concern extends Activity {

	/**
	 * Holds the last-visible row positions that already started a next-page load, so repeated
	 * scroll events at the same position send no duplicate request. It is cleared on refresh (case
	 * 6) and on reload (case 139).
	 */
	private List<Integer> loadedIndex = new ArrayList<Integer>();
	private String url;
	private BaseAdapter adapter;
	/**
	 * Paging offset sent with the next-page request. It grows by AppConfig's page offset for each
	 * loaded page, is set back to one page by a refresh and to 0 by a reload. With an offset of
	 * 20, two loaded pages give moffset 40, so the next request carries offset=40.
	 */
	private int moffset = 0;
	private String phone = Build.MODEL;
	/**
	 * Rows shown by LoaderAdapter. They are replaced by tempList on the first page or on refresh,
	 * and appended to on later pages. Only the main thread changes them, and each change is
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Result of the latest parse. It is written on a worker thread by loadweb or GetDataTask and
	 * read by the handler only after the matching message arrives.
	 */
	private ArrayList<Item> tempList = new ArrayList<Item>();
	private ListView listView;
	private LayoutInflater inflater;
	private ViewGroup undefinedLayout;
	private ProgressBar dialog;
	private TextView prompt;
	private View footLayout;
	private TextView footerPrompt;
	private ProgressBar footerDialog;
	private DisplayImageOptions backgroundOption;
	private MyOnclickListener listener;
	private ViewGroup navigation;
	private ImageView back;
	private TextView name;
	private String reviewID = "none";
	private EditText inputView;
	private Button commitButton;// 提交评论按钮
	private ImageView closeIv;
	private View bottom;
	private String memberID;
	private String memberNickName;
	/**
	 * 是否启用界面导航
	 */
	private boolean isNavigation = true;
	private String comefrom;
	/**
	 * 为"need"时,把handler登记到AllHandler的关注处理器中
	 */
	private String handlerName;
	/**
	 * Value of the "memberid" extra. "my" shows the chat icon on every row and, together with
	 * handlerName "need", enables long-press delete. It is also the key under which handler is
	 * registered in AllHandler.
	 */
	private String id;

	private PullToRefreshListView mPullRefreshListView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 执行一个阅读接口
		if (firstURL != null) {
			// The read report runs on the shared executor and is sent only when firstURL contains
			// the concern-me list URL. In every other case readType stays empty and no request
			// goes out. Exceptions are swallowed, so a failed report cannot disturb teardown.
			AppConfig.getInstance().getExecutorService().execute(new Runnable() {
						@Override
						public void run() {
							try {
								String readType = "";
								if (firstURL.contains(SJLYURLS.getInstance()
										.getConcernMe())) {
									readType = "concernme";
								}
								if (readType.length() > 0) {
									HttpUtil.getHttp("http://market.example/app/user_read_updatedate.jsp?jsessionid="
													+ StringUtil
															.getEmptyStringIfNull(AppField.JSESSIONID)
													+ "&type="
													+ URLEncoder
															.encode(readType));
								}
							} catch (Exception e) {

							}
						}
					});
		}
		// Fields are nulled so that late worker callbacks and queued messages find nothing to act
		// on. UpdateHandler returns at once when handler is null, and the delete callbacks check
		// items for null before touching it.
		realFirstURL = null;
		if (loadedIndex != null) {
			loadedIndex.clear();
		}
		loadedIndex = null;
		adapter = null;
		phone = null;
		if (items != null) {
			items.clear();
		}
		items = null;
		if (tempList != null) {
			tempList.clear();
		}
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
		listener = null;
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
		if (loadedURLS != null) {
			loadedURLS.clear();
		}
		loadedURLS = null;
		id = null;
		// Removes this activity from AppManager, matching the addActivity call in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * URL of the first page. loadweb records it whenever it loads a URL without "offset=". Scroll
	 * paging, footer retry, full-screen retry and pull-to-refresh all start from it, and onDestroy
	 * checks it before sending the read report.
	 */
	private String firstURL;
	private String realFirstURL;
	/**
	 * Size of the most recently parsed page. Zero selects the empty-list message 22 instead of 12
	 * (or 6 on refresh).
	 */
	private int itemCount;
	private String type;
	private String titleName;
	private boolean isSqaure, isLazy;
	private ArrayList<String> loadedURLS = new ArrayList<String>();
	/**
	 * 标记当前是否点选
	 */
	private boolean isClick;

	/**
	 * Created when the activity is constructed, so it runs on the main looper. Each case turns a
	 * result code posted by a worker thread, or by another screen through AllHandler, into view
	 * and list updates.
	 */
	public class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Once onDestroy has nulled handler, queued messages are dropped here instead of
			// touching released views and lists.
			if (handler == null) return;
			switch (msg.what) {
			// Marks the first row as a friend, for example after an add-friend request succeeds.
			case 66:
				items.get(0).setFriend(true);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			// msg.obj carries the new image address. A positive arg1 sets it as the first row's
			// background; otherwise it becomes the head icon.
			case 69:// 更新背景或头像地址
				if (msg.arg1 > 0) {
					((Item) items.get(0)).setBackground((String) msg.obj);
				} else {
					((Item) items.get(0)).setHeadIcon((String) msg.obj);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 6:// 刷新加载到的数据
				// Refresh result from GetDataTask: the fetched first page replaces items and
				// moffset restarts at one page. Clearing loadedIndex lets scroll paging fire again
				// at positions used before the refresh.
				if (loadedIndex != null) {
					loadedIndex.clear();
				}
				if (items != null) {
					items.clear();
				}
				moffset = AppConfig.getInstance().getOffset();
				items = tempList;
				if (isScroll) {
					alterListviewFoot(126);// 加载下一页
				} else {
					alterListviewFoot(125);// 到底了
				}
				// 0 is the value of View.VISIBLE.
				mPullRefreshListView.setVisibility(0);
				undefinedLayout.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				createToast("刷新成功");
				break;
			case 49:// 开始加载
				startLoad();
				break;
			case 12:// 加载一页值
				// The offset moves forward before the page is shown, so the next scroll trigger
				// asks for the page after this one.
				moffset += AppConfig.getInstance().getOffset();// 用于下部偏移
				// A null adapter means this is the first page. The adapter and the click listeners
				// are created only here, once per activity.
				if (adapter == null) {// 创建数据时
					firstSuccess();
					items = tempList;
					if (isScroll) {
						alterListviewFoot(126);// 加载下一页
					} else {
						alterListviewFoot(125);// 到底了
					}
					// 这里进行我的好友显示处理
					adapter = new LoaderAdapter();
					listView.setAdapter(adapter);
					// 回调处理
					if (id != null && id.equals("my") && handlerName != null
							&& handlerName.equals("need")) {
						listView.setOnItemLongClickListener(new OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(
									AdapterView<?> arg0, View arg1,
									int postion, long arg3) {
								CustomButton button = new CustomButton();
								button.setContent("删除");
								button.setParentView(arg1);
								// List positions are offset by one against items, so position n
								// maps to items.get(n - 1). The item is captured now because the
								// list may change before the delete finishes.
								final Item item = items.get(postion - 1);
								button.setClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										AppConfig.getInstance().getExecutorService().execute(new Runnable() {
											@Override
											public void run() {
												// The delete request runs on the executor, and its
												// reply is checked on the UI thread. A reply
												// containing "success" removes the row; an empty
												// reply or one containing "error" or "fail" shows a
												// toast; any other reply changes nothing.
												url = SJLYURLS
														.getInstance()
														.getDelFriend()
														+ item.getMemberID()
														+ "&jsessionid="
														+ URLEncoder
																.encode(StringUtil
																		.getEmptyStringIfNull(AppField.JSESSIONID));
												final String result = HttpUtil
														.getHttp(url)
														.trim();
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (items != null) {
															if (result
																	.contains("success")) {
																if (items != null) {
																	items.remove(item);
																}
																if (adapter != null) {
																	adapter.notifyDataSetChanged();
																}
															} else if (result
																	.contains("error")
																	|| result
																			.equals("")
																	|| result
																			.contains("fail")) {
																if (getBaseContext() != null) {
																	Toast.makeText(
																			getBaseContext(),
																			"删除失败",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															}
														}
													}
												});
											}
										});
										// The popup closes right away, without waiting for the
										// delete request.
										if (Tools.popupWindow != null
												&& Tools.popupWindow
														.isShowing()) {
											Tools.popupWindow.dismiss();
										}
									}
								});
								ArrayList<CustomButton> arrayList = new ArrayList<CustomButton>();
								arrayList.add(button);
								Tools.showPopuptWindow1(
										Concern.this, arrayList);
								return true;
							}
						});
					}
					// 跳转进入对应好友的讨论圈子
					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> arg0, View arg1,
								int postion, long arg3) {
							// Opens Square for the tapped member with navigation turned off. The
							// member-info URL is built from that member's id plus the current
							// session id.
							Intent intent = new Intent(
									getBaseContext(),
									Square.class);
							intent.putExtra("id",
									items.get(postion - 1).getMemberID());
							intent.putExtra(
									"nickname",
									items.get(postion - 1).getNickName());
							intent.putExtra("navigation", false);
							// 不一定是自己
							intent.putExtra(
									"url",
									SJLYURLS.getInstance()
											.getMemberInfos()
											+ items.get(
													postion - 1)
													.getMemberID()
											+ "&jsessionid="
											+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
							startActivity(intent);
						}
					});
					// Set in onCreate for fan-list URLs. The fan count is zeroed and the
					// message-center and main handlers are told, only when the first page is
					// built.
					if (isNeedClearConcern) {// 进入粉丝列表时清空粉丝计数
						AppConfig.getInstance().setFensiCount(0);
						Tools.sendMessage(AllHandler.getInstance().getMessageCenterHandler(), 6);
						Tools.sendMessage(
								AllHandler.getInstance().getMainHandler(),
								82);
					}
					// Leaving here skips the append path below, so the first page is not added
					// twice.
					break;
				}
				// 当前没有数据时替换，否则追加
				if (items.size() == 0) {
					items = tempList;
					firstSuccess();
				} else {
					items.addAll(tempList);
				}
				if (isScroll) {
					alterListviewFoot(126);// 加载下一页
				} else {
					alterListviewFoot(125);// 到底了
				}
				adapter.notifyDataSetChanged();
				break;
			case 28:// 一页加载失败,页面没有数据显示提示 ,如果有数据，显示某一部分加载失败.
				// With nothing loaded, the full-screen error panel appears and can be tapped to
				// retry. Otherwise only the footer turns red, and tapping it requests the failed
				// page again.
				if (items == null || items.size() == 0) {
					errorPrompt();
				} else {
					alterListviewFoot(127);// 加载失败,请点击重试
				}
				break;
			case 139:// 重新加载
				// Starts over from the first page of url. Items, loadedIndex and moffset are reset
				// so paging begins at offset 0.
				undefinedLayout.setVisibility(View.VISIBLE);
				dialog.setVisibility(View.VISIBLE);
				prompt.setVisibility(View.GONE);
				if (loadedIndex != null) {
					loadedIndex.clear();
				}
				if (items != null) {
					items.clear();
				}
				moffset = 0;
				loadweb(url);
				break;
			case 22:// 列表为空提示
				zeroApp();
				break;
			case 34:
				// Hides the loading panel and shows the list with a server-error toast; the rows
				// already loaded stay as they are.
				undefinedLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				createToast("服务器错误,请稍后重试");
				break;
			case 140:// 对加好友进行成功或者失败进行处理
				Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			}
		}
	}

	/**
	 * Registered in AllHandler's concern handlers in onCreate when the intent asks for it, so
	 * other screens can post codes such as 49 or 69 to this screen.
	 */
	private UpdateHandler handler = new UpdateHandler();
	/**
	 * The "more pages" flag from the second element of Tools.getMyFriends' result. It chooses
	 * between the next-page and end-of-list footer and gates scroll paging.
	 */
	private boolean isScroll = false;// 解析标志
	/**
	 * Request code for the login screen started with startActivityForResult.
	 */
	private int needLogin = 10;
	private boolean isNeedClearConcern;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an initialised AppConfig, the activity finishes at once and sets no content.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			backgroundOption = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.backgroud)
					.showImageOnFail(R.drawable.backgroud).cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.displayer(new FadeInBitmapDisplayer(300))
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			memberID = getIntent().getStringExtra("id");
			memberNickName = getIntent().getStringExtra("nickname");
			// 是过来的内容
			url = getIntent().getStringExtra("url");
			isNavigation = getIntent().getBooleanExtra("navigation", true);
			// 标题
			titleName = getIntent().getStringExtra("title");
			isLazy = getIntent().getBooleanExtra("lazy", false);
			handlerName = getIntent().getStringExtra("handler");
			comefrom = getIntent().getStringExtra("comefrom");
			id = getIntent().getStringExtra("memberid");
			// Fan-list URLs set isNeedClearConcern so that the first loaded page resets the fan
			// counter.
			if (url.contains("user_fensi_list_xml")) {
				isNeedClearConcern = true;
			}
			// The handler is registered under the memberid value, so only screens opened with
			// handler "need" and a memberid can be reached through AllHandler.
			if (handlerName != null && handlerName.equals("need") && id != null) {
				AllHandler.getInstance().getConcernHandlers().put(id, handler);
			}
			// In lazy mode only a placeholder layout is shown; views and loading wait until
			// message 49 reaches the handler.
			if (!isLazy) {
				startLoad();
			} else {
				setContentView(R.layout.load);
			}
		}
	}

	/**
	 * Must run on the main thread, because it sets the content view and looks up views. The
	 * handler cases depend on these views, which is why loading starts only at the end, after all
	 * views are assigned.
	 */
	private void startLoad() {
		setContentView(R.layout.member_info);
		navigation = (ViewGroup) this.findViewById(R.id.navigation);
		back = (ImageView) this.findViewById(R.id.back);
		name = (TextView) this.findViewById(R.id.name);
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.listview);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetDataTask().execute();
			}
		});
		listView = mPullRefreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		undefinedLayout = (ViewGroup) this.findViewById(R.id.undefined);
		prompt = (TextView) this.findViewById(R.id.prompt);
		dialog = (ProgressBar) this.findViewById(R.id.progressbar);
		inputView = (EditText) this.findViewById(R.id.et);
		commitButton = (Button) this.findViewById(R.id.commit);
		closeIv = (ImageView) this.findViewById(R.id.add_picture);
		bottom = this.findViewById(R.id.bottom);
		// The empty/error panel works as a retry button only while its prompt text contains "重试".
		undefinedLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prompt.getText().toString().contains("重试")) {
					retry();
				}
			}
		});
		// Pauses image loading while scrolling and flinging; the subclass also starts next-page
		// loads.
		listView.setOnScrollListener(new MyPauseOnScrollListener(
				AppConfig.getInstance().getImageLoader(), true,true));
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				loadweb(url);
			}
		});
	}

	private synchronized void loadweb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				if (url != null) {
					// URLs without "offset=" count as first pages and become firstURL. Next-page
					// URLs leave firstURL unchanged, so later pages keep building on the original.
					if (!url.contains("offset=")) {
						firstURL = url;
					}
				}
				InputStream in = null;
				try {
					if (url.startsWith("http://") && url.length() > 20) {
						in = HttpUtil.getInputStream(url);
						ArrayList<Object> list = Tools.getMyFriends(in);
						if (list == null) {
							Tools.sendMessage(handler, 28);
							return;
						}
						// Tools.getMyFriends returns a two-element list: the parsed rows, then the
						// Boolean "more pages" flag.
						tempList = (ArrayList<Item>) list.get(0);
						isScroll = (Boolean) list.get(1);
						if (tempList != null) {
							itemCount = tempList.size();
						}
						if (list != null) {
							list.clear();
						}
						if (in != null) {
							// The stream is nulled after a successful close so that the finally
							// block does not close it a second time.
							in.close();
							in = null;
						}
						if (itemCount != 0) {
							Tools.sendMessage(handler, 12);
						} else {
							Tools.sendMessage(handler, 22);
						}
					} else {
						Tools.sendMessage(handler, 28);
					}
				} catch (Exception e) {
					MyLog.log("Concern.ListActivity_loadweb", e.getMessage());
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

	class MyPauseOnScrollListener extends PauseOnScrollListener {

		public MyPauseOnScrollListener(ImageLoader imageLoader,
				boolean pauseOnScroll, boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@Override
		public synchronized void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
			// mlastItem is the index of the last visible row. A load starts only when that index
			// is a non-zero multiple of the row count and has not triggered before. With 20 rows,
			// firstVisibleItem 12 and 9 visible rows give 20, and 20 % 20 == 0 fires the load.
			// After the next page is appended there are 40 rows, so the trigger moves to 40.
			int mlastItem = (firstVisibleItem + visibleItemCount - 1);
			// 当访问到最未尾一屏时启动异步加载
			if (isScroll && mlastItem != 0&& items.size()>0 && mlastItem % items.size()== 0
					&& !loadedIndex.contains(mlastItem)) {
				loadedIndex.add(mlastItem);
				// The offset is appended as a literal "&offset=" here, so the resulting URL never
				// replaces firstURL in loadweb.
				loadweb(firstURL + "&offset=" + moffset);
			}
		}

	}

	class MyOnclickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.download:
			case R.id.download_area: {
				Intent intent = new Intent(Concern.this, DownloadRecordAc.class);
				intent.putExtra("id", items.get(0).getMemberID());
				intent.putExtra("name", items.get(0).getMemberName());
				startActivity(intent);
				break;
			}
			case R.id.backgroud: {
				Intent intent = new Intent(Concern.this, EditBackGround.class);
				intent.putExtra("url", items.get(0).getBackground());
				startActivity(intent);
				break;
			}
			case R.id.comment:
			case R.id.comment_area: {
				String id = items.get(0).getMemberID();
				Intent intent = new Intent(Concern.this, MyAllReviews.class);
				intent.putExtra("url1", SJLYURLS.getInstance().getMemberReview()
						+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
						+ "&id=" + id);
				intent.putExtra("url2", SJLYURLS.getInstance().getMemberReview()
						+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
						+ "&id=" + id + "&t=review");
				intent.putExtra("url3", SJLYURLS.getInstance().getMemberReview()
						+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
						+ "&id=" + id + "&t=discuss");
				intent.putExtra("memberid", id);
				intent.putExtra("nickname", items.get(0).getNickName());
				startActivity(intent);
				break;
			}
			case R.id.collection:
			case R.id.collection_area: {
				Intent intent = new Intent(Concern.this, CollectionsAc.class);
				intent.putExtra("id", items.get(0).getMemberID());
				intent.putExtra("name", items.get(0).getMemberName());
				startActivity(intent);
				break;
			}
			case R.id.add_area:
				// 未登录时先登录
				if (AppField.JSESSIONID == null) {
					Intent intent = new Intent(Concern.this, LoginActivity.class);
					intent.putExtra("comefrom", "memberinfo");
					startActivityForResult(intent, needLogin);
					break;
				}
				// 已是好友则进入对话
				if (items.get(0).isFriend()) {
					Intent intent = new Intent(Concern.this, FriendChat.class);
					intent.putExtra("id", items.get(0).getMemberID());
					intent.putExtra("name", items.get(0).getMemberName());
					intent.putExtra("nickname", items.get(0).getNickName());
					startActivity(intent);
					break;
				}
				AppConfig.getInstance().getExecutorService().execute(new Runnable() {
					@Override
					public void run() {
						String addFriendURL = SJLYURLS.getInstance().getAddFriend()
								+ memberID
								+ "&jsessionid="
								+ URLEncoder.encode(StringUtil
										.getEmptyStringIfNull(AppField.JSESSIONID));
						String content = HttpUtil.getHttp(addFriendURL);
						if (StringUtil.CutStringDoSomething(content, "<result>",
								"</result>").equals("success")) {
							Tools.sendMessage(handler, 66);
						} else {
							String temp = StringUtil.CutStringDoSomething(content,
									"<info>", "</info>");
							Tools.sendMessage(handler, 140, temp);
						}
					}
				});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 创建提示信息框
	 * 
	 * @param text
	 */
	private void createToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private void showPop(View v, final Item item) {
		CustomButton button = new CustomButton();
		button.setContent("复制内容 (" + item.getContent() + ")");
		button.setParentView(v);
		button.setClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setClipBoard(item.getContent());
				if (Tools.popupWindow != null && Tools.popupWindow.isShowing()) {
					Tools.popupWindow.dismiss();
				}
			}
		});
		CustomButton button2 = null;
		if (item.isCanDel()) {
			button2 = new CustomButton();
			button2.setContent("删除评论 (" + item.getContent() + ")");
			button2.setParentView(v);
			button2.setClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConfig.getInstance().getExecutorService().execute(new Runnable() {
								@Override
								public void run() {
									final String result;
									final String info;
									String xmlContent = HttpUtil	.getHttp(SJLYURLS.getInstance().getDelMyReview()
													+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
													+ "&id="+ item.getID() + "&t="+ item.getType());
									result = StringUtil.CutStringDoSomething(
											xmlContent, "<result>", "</result>");
									info = StringUtil
											.CutStringDoSomething(xmlContent,
													"<info>", "</info>");
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (items != null) {
												if (result != null
														&& result
																.equals("success")) {
													ArrayList<Item> temps = new ArrayList<Item>();
													for (Item temp : items) {
														if ((temp.getParent() != null && temp
																.getParent()
																.equals(item.getID()))
																|| (temp.getID() != null && temp
																		.getID()
																		.equals(item.getID()))) {
															temps.add(temp);
														}
													}
													for (Item temp : temps) {
														if (items != null) {
															items.remove(temp);
														}
													}
													if (adapter != null) {
														adapter.notifyDataSetChanged();
													}
												} else if (info != null) {
													if (getBaseContext() != null) {
														Toast.makeText(
																getBaseContext(),
																info,
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													if (getBaseContext() != null) {
														Toast.makeText(
																getBaseContext(),
																"服务器可能出错了",
																Toast.LENGTH_SHORT)
																.show();
													}
												}
											}
										}
									});
								}
							});
					if (Tools.popupWindow != null && Tools.popupWindow.isShowing()) {
						Tools.popupWindow.dismiss();
					}
				}
			});
		}
		ArrayList<CustomButton> arrayList = new ArrayList<CustomButton>();
		arrayList.add(button);
		if (button2 != null) {
			arrayList.add(button2);
		}
		Tools.showPopuptWindow1(this, arrayList);
	}

	private void setClipBoard(String content) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(content);
	}

	/**
	 * Caches a row's child views in its tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView icon;
		ImageView talk;
		TextView name;
		TextView state;
		CheckBox checkbox;
	}

	/**
	 * Reads items directly, so a change to items must be followed by notifyDataSetChanged on the
	 * main thread before the list redraws.
	 */
	class LoaderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns null for every position; the click listeners read items themselves instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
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
			holder.name.setText(items.get(position).getNickName());// 呢称
			// Online members get red names and an "[在线]" state; all others get black names and
			// "[离线]".
			if (items.get(position).isOnline()) {
				holder.state.setText("[在线]");
				holder.name.setTextColor(getResources().getColor(
						R.color.red));
			} else {
				holder.state.setText("[离线]");
				holder.name.setTextColor(getResources().getColor(
						R.color.black));
			}
			AppConfig.getInstance().getImageLoader().displayImage(items.get(position).getIcon(),
					holder.icon, AppConfig.getInstance().getMemberOptions());
			// 我的关注对话按钮显示，否则不显示
			if (id != null && id.equals("my")) {
				holder.talk.setVisibility(View.VISIBLE);
				holder.talk.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getBaseContext(),
										FriendChat.class);
								intent.putExtra("id",
										items.get(position)
												.getMemberID());
								intent.putExtra("name",
										items.get(position).getName());
								intent.putExtra("nickname",
										items.get(position).getNickName());
								startActivity(intent);
							}
						});
			} else {
				holder.talk.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	// 列表底部提示处理
	private void alterListviewFoot(int flag) {
		if (footLayout == null) {
			footLayout = inflater.inflate(R.layout.listview_footview, null);
			footerPrompt = (TextView) footLayout.findViewById(R.id.tv);
			footerDialog = (ProgressBar) footLayout
					.findViewById(R.id.progressbar);
			footLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A footer tap reloads only after a failure. moffset did not advance
							// for the failed page, so the same page is requested again, using
							// SJLYURLS.getOffset to build the parameter.
							if (footerPrompt.getText().toString()
									.contains("加载失败")) {
								footerPrompt.setVisibility(View.INVISIBLE);
								footerDialog.setVisibility(View.VISIBLE);
								loadweb(firstURL + SJLYURLS.getInstance()
										.getOffset(moffset));
							}
						}
					});
		}
		if (flag == 126) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("加载下一页...");
		} else if (flag == 125) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("亲,到底了...");
		} else if (flag == 127) {
			footerPrompt.setTextColor(Color.parseColor("#ff0000"));
			footerPrompt.setText("加载失败,点击重试");
		}
		footerDialog.setVisibility(View.INVISIBLE);
		footerPrompt.setVisibility(View.VISIBLE);
		// The footer is added only if the list has none, so repeated calls never stack footers.
		if (listView.getFooterViewsCount() < 1) {
			listView.addFooterView(footLayout);
		}
	}

	private void errorPrompt() {
		mPullRefreshListView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		String netText = "";
		// When AppConfig reports no connection, a network-unavailable line is placed before the
		// generic load-error text.
		if (!AppConfig.getInstance().getIsNetConnetion()) {
			netText = "当前网络不可用!\n";
		}
		prompt.setText(netText + getResources().getString(R.string.load_error));
		prompt.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载首页数据成功时显示标志
	 */
	private void firstSuccess() {
		undefinedLayout.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
	}

	private void retry() {
		dialog.setVisibility(View.VISIBLE);
		prompt.setVisibility(View.GONE);
		// Reloads the first page. firstURL was set by the first loadweb run, which happens before
		// any failure prompt can appear.
		loadweb(firstURL);
	}

	/**
	 * Shows the empty-list text in the full-screen panel. Its prompt holds no "重试", so tapping it
	 * does nothing.
	 */
	private void zeroApp() {
		mPullRefreshListView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		prompt.setText(getResources().getString(R.string.zero_app));
		prompt.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Key code 4 is KEYCODE_BACK and 82 is KEYCODE_MENU. Both are consumed by returning true.
		// Back finishes the activity unless isSqaure is set, in which case message 85 goes to the
		// main handler instead.
		if (keyCode == 4) {
			if (isSqaure) {
				Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 85);
			} else {
				finish();
			}
		} else if (keyCode == 82) {
			Tools.sendMessage(AllHandler.getInstance().getDetailUpdate(), 117);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private ArrayList<Item> getArrayListItems(int i) {
		ArrayList<Item> temp = new ArrayList<Item>();
		Item item = items.get(i);
		item.setAppType("soft");
		item.setAppId(items.get(i).getParent());
		temp.add(item);
		for (int j = i + 1; j < items.size(); j++) {
			item = items.get(j);
			if (!item.isReply()) {
				break;
			}
			item.setAppType("soft");
			item.setAppId(items.get(i).getParent());
			temp.add(item);
		}
		return temp;
	}

	private String sendHttpclientPOSTRequest(String path,
			Map<String, String> params, String encoding) throws Exception {
		String returnString = "";// 返回值
		// 组装参数
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				data.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		// 将请求体内容加入请求中
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data, encoding);
		// 创建根据URL和参数创建POST方式的HTTP请求
		HttpPost request = new HttpPost(path);
		request.setHeader("Charset", "UTF-8");
		request.setHeader("Content-Type", "application/x-www-form-urlencoded");
		request.setEntity(entity);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = httpClient.execute(request);
		// 判断请求是否成功
		if (response.getStatusLine().getStatusCode() == 200) {
			InputStream is = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "utf-8"));
			returnString = reader.readLine();
			if (is != null) {
				is.close();
			}
			if (reader != null) {
				reader.close();
			}
		}
		return returnString;
	}

	/**
	 * Pull-to-refresh reload of firstURL. Unlike loadweb it does not check the URL's shape; it
	 * returns 6 for rows, 22 for an empty page, and 28 for any exception, including a null parse
	 * result.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			int realParam;
			try {
				InputStream in = HttpUtil.getInputStream(firstURL);
				ArrayList<Object> temp = Tools.getMyFriends(in);
				tempList = (ArrayList<Item>) temp.get(0);
				isScroll = (Boolean)temp.get(1);
				itemCount = tempList.size();
				if (in != null) {
					in.close();
				}
				realParam = itemCount == 0 ? 22 : 6;
			} catch (Exception e) {
				realParam = 28;
			}
			return realParam;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Call onRefreshComplete when the list has been refreshed.
			Tools.sendMessage(handler, result);
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
