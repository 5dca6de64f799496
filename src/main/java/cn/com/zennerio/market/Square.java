/*
 * Shows a pull-to-refresh list of comments, replies and member profile headers loaded from the
 * feed URL in the launch intent, and lets the user reply with text and attached pictures. onCreate
 * reads the intent extras and registers UpdateHandler in the shared AllHandler registry. It then
 * calls startLoad at once, or, when "lazy" is set, shows a loading layout until message 49 makes
 * the handler call startLoad. Worker threads fetch and parse a page into tempList and isScroll,
 * then post numeric codes to UpdateHandler, which swaps or appends tempList into items and
 * refreshes the footer and adapter on the UI thread. Scrolling to a multiple of the list size
 * fetches the next offset, and sendReview posts a reply, then uploads each picture and records
 * per-picture results in successMap. onDestroy unregisters the handler and drops references.
 */
package cn.com.zennerio.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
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
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.MyTextView;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.ShareUtils;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.domian.MemberInfo;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadInfo;
import cn.com.zennerio.utils.UploadResult;
import cn.com.zennerio.utils.UploadUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.threew.widget.PullToRefreshBase;
import com.threew.widget.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Square extends BaseActivity {
	
	/**
	 * Second element returned by Tools.getPlaza; true makes the footer say a next page exists and
	 * lets the scroll listener fetch one, false shows the end-of-list footer and stops paging.
	 */
	private boolean isScroll = false;
	private LayoutInflater inflater;
	private ViewGroup undefinedLayout;
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread; every
	 * worker thread reports through it, and onCreate registers this same instance in AllHandler so
	 * other screens can post to it.
	 */
	private UpdateHandler handler = new UpdateHandler();// 消息更新UI
	private ProgressBar dialog;
	private TextView prompt;
	private BaseAdapter adapter;
	private ListView listView;// 列表
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Base feed URL without any "offset=" part; loadweb stores it whenever it is called with such
	 * a URL, and paging, pull-to-refresh, retry and post-send reloads all start from it.
	 */
	private String firstURL;
	/**
	 * The "url" extra exactly as passed in; it decides square mode, which read marker onDestroy
	 * posts, and whether tapping an item replies in place or opens a thread screen.
	 */
	private String firstLoadURL;
	private String realFirstURL;
	private View footLayout;
	private TextView footerPrompt;
	private ProgressBar footerDialog;
	private TextView name;
	private ViewGroup navigation;
	private ImageView back;
	private MyOnclickListener listener;
	/**
	 * Rows the adapter shows; message 6 and the first message 12 make it the very list object held
	 * in tempList, later pages are appended to it, and delete actions remove entries from it.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Page most recently parsed by a worker thread; it is written off the UI thread and read by
	 * UpdateHandler when message 6 or 12 arrives.
	 */
	private ArrayList<Item> tempList = new ArrayList<Item>();
	private ImageView top;
	private boolean isReply;
	private FilterEditText inputView;
	private Button commitButton;
	/**
	 * Id of the item the reply box currently targets; set when the user taps an item, and when it
	 * is null sendReview replies to items.get(0).
	 */
	private String reviewID;
	/**
	 * Item type of the reply target; sendReview picks the review endpoints for "review" and the
	 * square endpoints for anything else.
	 */
	private String type;
	private ImageView addPic;
	private DisplayImageOptions backgroundOption;
	private SystemBarTintManagerOld tintManager;
	/**
	 * Set once a non-empty page has loaded; onDestroy posts the my-review or my-discovery read
	 * marker only when this is true.
	 */
	private boolean isloadUrl;
	private String memberID;
	private String memberNickname;
	private String titleName;
	/**
	 * From the "lazy" extra; when true, onCreate shows only the load layout and defers building
	 * the list.
	 */
	private boolean isLazy;
	/**
	 * Key used to register handler in AllHandler: "review" and "discuss" store it per member id,
	 * several names fill single slots, and a numeric string keys the random-square map; onDestroy
	 * removes it under the same key.
	 */
	private String handlerName;
	private String comefrom;
	private String id;
	/**
	 * Collection mode hides copy, delete, report and collect in the long-press menu and offers
	 * removal from the collection instead, using collectionType as the item type.
	 */
	private boolean isCollection;
	private String collectionType;
	/**
	 * When equal to "post" ignoring case, every successful page load opens the reply box aimed at
	 * items.get(0).
	 */
	private String action;
	/**
	 * True when firstLoadURL contains the piazza URL; such feeds get the session id appended to
	 * every request, and the back key is forwarded to the main handler instead of finishing.
	 */
	private boolean isSqaure;
	private View bottom;
	/**
	 * Last-visible positions that already started a page fetch, so repeated scroll events at the
	 * same position do not request the same page twice; cleared on refresh.
	 */
	private List<Integer> loadedIndex = new ArrayList<Integer>();
	/**
	 * Offset of the next page to request; message 12 adds one page size per loaded page and
	 * message 6 resets it to a single page size.
	 */
	private int moffset = 0;
	private View view;
	private String phone = android.os.Build.MODEL;
	private String reviewType;
	private boolean isReturnTop;
	private boolean isClick;
	private boolean isNavigation = true;
	/**
	 * Request code for the login screen opened from the add-friend area.
	 */
	private int needLogin = 10;
	/**
	 * Clear-flag URLs already sent from this screen, so each item's new-message marker lowers the
	 * global counters once even though rows are rebound many times.
	 */
	private ArrayList<String> loadedURLS = new ArrayList<String>();
	private final int LOCAL_PHOTO = 0x01;
	/**
	 * Destination file for an image returned with request code LOCAL_PHOTO.
	 */
	private File mFileTemp = new File(LocalDir.getInstance().getIconFile()
			+ File.separator + "temp_pic.png");
	/**
	 * Local file paths of pictures attached to the reply; the index of each path is both its row
	 * in picListView and its key in successMap.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	private ListView picListView;
	private picListAdapter picListAdapter;
	private final int request_chose_pictrue=9;
	private final int request_myconcern=10;
	/**
	 * Picture index mapped to its upload result: 12 means uploaded, 28 means failed, and a missing
	 * key means not tried yet; picListAdapter draws each row's icon from it.
	 */
	private HashMap<Integer, Integer> successMap = new HashMap<Integer, Integer>();
	/**
	 * Id of the review that sendReview created last; the per-picture retry button uploads to this
	 * review.
	 */
	private String newReviewID;

	/**
	 * Posts a read marker for the kind of feed shown, removes handler from the same AllHandler
	 * slot onCreate used, then clears lists and fields; the UI callbacks in this class test most
	 * of these fields for null before using them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (firstLoadURL != null) {
			// The marker request is network I/O, so it runs on the shared executor rather than on
			// the main thread.
			AppConfig.getInstance().getExecutorService().execute(new Runnable() {

				@Override
				public void run() {
					try {
						String type = "";
						// The first matching URL wins; for example a firstLoadURL containing the
						// friend-dynamics URL sends type "user_friend_content" and skips the other
						// tests.
						if (firstLoadURL.contains(SJLYURLS.getInstance()
								.getFriendDyn())) {
							type = "user_friend_content";
						} else if (firstLoadURL.contains(SJLYURLS.getInstance()
								.getMentionMe())) {
							type = "user_aite_content";
						} else if (firstLoadURL.contains(SJLYURLS.getInstance()
								.getMyReview()) && isloadUrl) {
							type = "user_review";
						} else if (firstLoadURL.contains(SJLYURLS.getInstance()
								.getMyFaxian()) && isloadUrl) {
							type = "user_disscuss";
						}

						// No URL matched, or the review and discovery feeds never loaded a page,
						// so no marker is sent.
						if (type.length() > 0) {
							String url = "http://wap.market.example/app/user_read_updatedate.jsp?jsessionid="
									+ StringUtil
											.getEmptyStringIfNull(AppField.JSESSIONID)
									+ "&type="
									+ URLEncoder.encode(type);
							HttpUtil.getHttp(url);
						}

					} catch (Exception e) {
					}
				}
			});

		}

		// Mirrors the registration in onCreate; removing by the same id or name keeps AllHandler
		// from posting to this finished screen.
		if (handlerName != null) {
			if (handlerName.equals("review")) {
				if (id != null
						&& AllHandler.getInstance().getMemberReviewHandlers() != null) {
					AllHandler.getInstance().getMemberReviewHandlers()
							.remove(id);
				}
			} else if (handlerName.equals("discuss")) {
				if (id != null
						&& AllHandler.getInstance().getSquareReviewHandlers() != null) {
					AllHandler.getInstance().getSquareReviewHandlers()
							.remove(id);
				}
			} else if (handlerName.equals("recommended")) {
				AllHandler.getInstance().setRecommendedSquareHandler(null);
			} else if (handlerName.equals("theme")) {
				AllHandler.getInstance().setThemeHandler(null);
			} else if (handlerName.equals("reply")) {
				AllHandler.getInstance().setReplyHander(null);
			} else if (handlerName.equals("zan")) {
				AllHandler.getInstance().setZanForSend(null);
			} else if (isNumeric(handlerName)) {
				AllHandler.getInstance().getRandomSquareHandlers()
						.remove(handlerName);
			}
		}

		handler = null;

		firstURL = null;
		realFirstURL = null;
		loadedIndex = null;
		adapter = null;
		phone = null;

		if (items != null) {
			items.clear();
		}

		// items is set to null after clearing, while tempList is only cleared, because message 6
		// or 12 may have made both names point at one list.
		items = null;

		if (tempList != null) {
			tempList.clear();
		}

		listView = null;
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
		top = null;
		navigation = null;
		back = null;
		name = null;
		reviewID = null;
		inputView = null;
		commitButton = null;
		addPic = null;
		memberID = null;
		memberNickname = null;
		type = null;
		titleName = null;
		comefrom = null;
		action = null;
		handlerName = null;
		id = null;

		if (loadedURLS != null) {
			loadedURLS.clear();
		}
		loadedURLS = null;
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * Builds nothing and finishes when the app singleton is not initialised; otherwise it
	 * registers the screen, reads the extras, wires the handler into AllHandler and starts or
	 * defers loading.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!AppConfig.getInstance().getIsInit()){
			finish();
		}else{
			AppManager.getAppManager().addActivity(this);
			inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Background images are scaled to fill, cached in memory and on disk, faded in over
			// 300 ms and decoded as RGB_565, and the background drawable is shown when the URI is
			// empty or loading fails.
			backgroundOption = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.backgroud)
					.showImageOnFail(R.drawable.backgroud).cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.displayer(new FadeInBitmapDisplayer(300))
					.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
					.build();
			Intent tempintent = this.getIntent();
			memberID = tempintent.getStringExtra("id");
			memberNickname = tempintent.getStringExtra("nickname");
			firstLoadURL = tempintent.getStringExtra("url");
			isNavigation = tempintent.getBooleanExtra("navigation", true);
			titleName = tempintent.getStringExtra("title");
			isLazy = tempintent.getBooleanExtra("lazy", false);
			handlerName = tempintent.getStringExtra("handler");
			comefrom = tempintent.getStringExtra("comefrom");
			id = tempintent.getStringExtra("memberid");
			isCollection = tempintent.getBooleanExtra("collection", false);
			collectionType = tempintent.getStringExtra("collectiontype");
			action = tempintent.getStringExtra("action");
			
			// Registers handler where the sending screen will look for it; the "reply" name also
			// sets isReply.
			if (handlerName != null) {
				if (handlerName.equals("review")) {
					if(id != null){
						AllHandler.getInstance().getMemberReviewHandlers().put(id, handler);
					}
				} else if (handlerName.equals("discuss")) {
					if(id != null){
						AllHandler.getInstance().getSquareReviewHandlers().put(id, handler);
					}
				} else if (handlerName.equals("recommended")) {
					AllHandler.getInstance().setRecommendedSquareHandler(handler);
				} else if (handlerName.equals("theme")) {
					AllHandler.getInstance().setThemeHandler(handler);
				} else if (handlerName.equals("reply")) {
					isReply = true;
					AllHandler.getInstance().setReplyHander(handler);
				} else if (handlerName.equals("zan")) {
					AllHandler.getInstance().setZanForSend(handler);
				} else if (isNumeric(handlerName)) {
					AllHandler.getInstance().getRandomSquareHandlers()
							.put(handlerName, handler);
				}
			}
	
			// requestWindowFeature must run before setContentView, so the title bar is removed
			// here for every feed except the square, before startLoad or the lazy layout sets
			// content.
			if (firstLoadURL != null
					&& firstLoadURL.contains(SJLYURLS.getInstance().getPiazza())) {
				isSqaure = true;
			} else {
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
	
			// A translucent status bar needs API 19 and is applied only when the navigation bar is
			// shown and the skin-colour setting is on.
			if (Build.VERSION.SDK_INT >= 19 && isNavigation) {
				if (SettingItem.getInstance().isSkinColorNotificationBar()) {
					Tools.setTranslucentStatus(this, true);
				}
			}

			tintManager = new SystemBarTintManagerOld(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(false);
			
			// The lazy path shows only the load layout tinted like the top bar; the list is built
			// once message 49 reaches the handler.
			if(!isLazy){
				startLoad();
			}else{
				this.setContentView(R.layout.load);
				tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
			}
	
			// Opening the friend-dynamics feed zeroes the friend-content counter and sends message
			// 6 to the message centre so it can redraw its badge.
			if (firstLoadURL != null
					&& firstLoadURL.contains(SJLYURLS.getInstance().getFriendDyn())) {
				AppConfig.getInstance().setHaoYouContent(0);
				Tools.sendMessage(
						AllHandler.getInstance().getMessageCenterHandler(), 6);
			}
		}
	}

	/**
	 * Uses a whole-string match of "[0-9]*", so "123" is numeric and "12a" is not; because the
	 * star also allows zero digits, an empty string matches too.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Builds the main layout and wires every listener, then starts the first page load; it needs
	 * tintManager from onCreate and must run on the UI thread.
	 */
	public void startLoad(){
		this.setContentView(R.layout.member_info);
		tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));

		top = (ImageView) this.findViewById(R.id.top);
		// The back-to-top button is hidden below API 14, and the scroll listener only shows it
		// above API 13, so it stays hidden on those devices.
		if (AppConfig.getInstance().getSdkLevel() < 14) {
			top.setVisibility(View.GONE);
		}
		navigation = (ViewGroup) this.findViewById(R.id.navigation);
		back = (ImageView) this.findViewById(R.id.back);
		picListView = (ListView) this.findViewById(R.id.pic_list);
		name = (TextView) this.findViewById(R.id.name);
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.listview);
		
		// Pull-to-refresh runs GetDataTask, which reloads firstURL from the first page and
		// replaces the list through message 6.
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
		view = this.findViewById(R.id.ll_facechoose);
		inputView = (FilterEditText) this.findViewById(R.id.et_sendmessage);
		commitButton = (Button) this.findViewById(R.id.btn_send);
		addPic = (ImageView) this.findViewById(R.id.add_picture);
		bottom = this.findViewById(R.id.bottom);
		
		// Remembers where the last edit started and how many characters it inserted, so
		// afterTextChanged can tell when exactly one '@' was typed.
		inputView.addTextChangedListener(new TextWatcher() {
			int newAddCount = 0;
			int mStart = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mStart=start;
				newAddCount = count;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing a single '@' while logged in opens the followed-users list for result
				// request_myconcern; the chosen nickname is later inserted at the cursor.
				if(newAddCount == 1 && s.charAt(mStart) == '@'){
					if(AppField.JSESSIONID!=null){
						Intent intent = new Intent(getBaseContext(),MyConcernList.class);
						intent.putExtra("navigation", true);
						intent.putExtra("title", "我的关注");
						intent.putExtra("url", SJLYURLS.getInstance().getMyConcern()+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
						// Inside a hosting parent the parent starts the request;
						// onChildActivityResult handles the same request codes as
						// onActivityResult.
						if (getParent() != null) {
							getParent().startActivityForResult(intent, request_myconcern);
						} else {
							startActivityForResult(intent, request_myconcern);
						}
					}
				}
				// The send button is enabled only while the box holds text; clearing the box also
				// restores the default hint, dropping any "reply to" target text.
				if (s.toString().length() != 0) {
					commitButton.setEnabled(true);
				} else {
					commitButton.setEnabled(false);
					inputView.setHint("我来说两句...");
				}
			}
		});
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A session id that is null or shorter than three characters after trimming counts
				// as logged out, so the login screen opens instead of sending.
				if (AppField.JSESSIONID == null
						|| AppField.JSESSIONID.trim().length() < 3) {
					Intent intent = new Intent(Square.this, LoginActivity.class);
					intent.putExtra("comefrom", "review");
					startActivity(intent);
				} else {
					// 判断是否为空
					final String reviewContent = inputView.getContent();
					if (reviewContent.length() == 0
							&& Square.this.getBaseContext() != null) {
						Toast.makeText(Square.this.getBaseContext(), "请输入文字内容",
								Toast.LENGTH_SHORT).show();
					} else {
						// The button stays disabled while sendReview runs on the executor and is
						// enabled again on the UI thread after it returns; an exception is logged
						// and reported as message 34.
						commitButton.setEnabled(false);
						mPullRefreshListView.setVisibility(View.GONE);
						undefinedLayout.setVisibility(View.VISIBLE);
						dialog.setVisibility(View.VISIBLE);
						prompt.setVisibility(View.GONE);

						AppConfig.getInstance().getExecutorService()
								.submit(new Runnable() {

									@Override
									public void run() {
										try {
											sendReview(reviewID, reviewContent,
													type);
											Square.this
													.runOnUiThread(new Runnable() {

														@Override
														public void run() {
															if (commitButton != null) {
																commitButton
																		.setEnabled(true);
															}
														}
													});

										} catch (Exception e) {
											MyLog.log("Square.class",
													"square exception ="
															+ e.getMessage());
											Tools.sendMessage(handler, 34);
										}
									}
								});
					}
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (isNavigation) {
			navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
			navigation.setVisibility(View.VISIBLE);
			if (titleName != null) {
				name.setText(titleName);
			} else if (memberNickname != null) {
				name.setText(memberNickname);
			}
		} else {
			navigation.setVisibility(View.GONE);
		}
		// Passes the already chosen paths and their count so the picker can show the current
		// selection; the result arrives under request_chose_pictrue.
		addPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if(getParent()!=null){
					intent = new Intent(getParent(),LocalPictrue.class);
				}else{
					intent = new Intent(Square.this,LocalPictrue.class);
				}
				intent.putStringArrayListExtra("selected", picList);//已选择的List<String>
				intent.putExtra("count", picList.size());//已选择的数量
				if(getParent()!=null){
					getParent().startActivityForResult(intent,request_chose_pictrue);
				}else{
					startActivityForResult(intent,request_chose_pictrue);
				}
			}
		});

		// The prompt area reloads only while its text contains "重试"; the empty-list prompt set by
		// zeroApp uses another string resource.
		undefinedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (prompt.getText().toString().contains("重试")) {
					retry();
				}
			}
		});
		// 给listview添加滚动事件.
		listView.setOnScrollListener(new MyPauseOnScrollListener(AppConfig
				.getInstance().getImageLoader(), true, true));
		// The first page is requested from a worker thread; loadweb then submits its own task to
		// the same executor.
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {

			@Override
			public void run() {
				loadweb(firstLoadURL);
			}
		});

		// Sets isReturnTop so the scroll listener keeps smooth-scrolling until the first visible
		// row is 0, and after 500 ms jumps straight to row 0 on the handler's thread.
		top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isReturnTop = true;
				listView.smoothScrollToPosition(0);
				AppConfig.getInstance().getExecutorService().execute(new Runnable() {

					@SuppressLint("NewApi")
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (handler != null) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									if (listView != null) {
										listView.setSelection(0);
									}
								}
							});
						}
					}
				});
			}
		});
	}
	
	/**
	 * Runs one page request on the executor and reports through handler: 28 for a failed request,
	 * parse or URL check, 16 for an empty member-mention feed, 22 for an empty page, and 12 once
	 * tempList holds rows to show.
	 */
	private synchronized void loadweb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				// Any URL without "offset=" becomes the new base, so retry and reload calls with
				// firstURL keep it, while paged calls leave it unchanged.
				if (url != null && !url.contains("offset=")) {
					firstURL = url;
				}
				InputStream in = null;
				try {
					if (url.startsWith("http://") && url.length() > 20) {
						if (firstLoadURL
								.contains(SJLYURLS.getInstance().getPiazza())) {
							in = HttpUtil.getInputStream(url
									+ "&jsessionid="
									+ StringUtil
											.getEmptyStringIfNull(AppField.JSESSIONID));
						} else {
							in = HttpUtil.getInputStream(url);
						}
						ArrayList<Object> list = Tools
								.getPlaza(in);
						if (list == null) {
							Tools.sendMessage(handler, 28);
							return;
						} else {
							// The parser returns its rows at index 0 and the more-pages flag at
							// index 1; both are stored in fields for UpdateHandler to read.
							tempList = (ArrayList<Item>) list.get(0);
							isScroll = (Boolean) list.get(1);
						}

						int count = 0;
						
						if(tempList != null){
							count = tempList.size();
						}
						
						// An empty reply for the member-mention feed means the member does not
						// exist, so message 16 shows a toast and finishes the screen.
						if(count == 0){
							if(firstURL != null){
								if(firstURL.contains(SJLYURLS.getInstance().getMemberAiteInfos())){
									Tools.sendMessage(handler, 16);
									return;
								}
							}
						}
						
						// Clearing the outer list leaves tempList intact, since tempList still
						// holds the rows list taken out of it.
						if(list != null){
							list.clear();
							list = null;
						}
						if(in != null){
							in.close();
							in = null;
						}
						// Second empty test, reached for every other feed: message 22 shows the
						// empty prompt, while a non-empty page sets isloadUrl and asks the handler
						// to show it.
						if (count == 0) {
							Tools.sendMessage(handler, 22);
							return;
						} else {
							isloadUrl = true;
							Tools.sendMessage(handler, 12);
						}
					}else{
						Tools.sendMessage(handler, 28);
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

	/**
	 * Builds the long-press menu for one item from its flags, the login state and collection mode,
	 * then shows it through Tools.showPopuptWindow1; each action closes Tools.popupWindow after
	 * starting its work.
	 */
	private void showPop(View view, final Item item) {
		CustomButton copy = null;
		if (!isCollection) {
			copy = new CustomButton();
			copy.setContent("复制");
			copy.setParentView(view);
			copy.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setClipBoard(item.getContent());
					if (Tools.popupWindow != null
							&& Tools.popupWindow.isShowing()) {
						Tools.popupWindow.dismiss();
					}
				}
			});
		}

		CustomButton del = null;
		// Delete needs a session, a screen not in collection mode, and either the item's own
		// delete flag or a member id equal to the logged-in user id, compared ignoring case.
		if (!isCollection
				&& AppField.JSESSIONID != null
				&& (item.isCanDel() || (AppField.userid != null && AppField.userid
						.equalsIgnoreCase(StringUtil.getEmptyStringIfNull(item
								.getMemberID()))))) {
			del = new CustomButton();
			del.setContent("删除");
			del.setParentView(view);
			del.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppConfig.getInstance().getExecutorService()
							.execute(new Runnable() {

								@Override
								public void run() {
									// Server replies are parsed by cutting out the text between
									// the result and info tags; "success" removes rows, anything
									// else toasts the info text or a generic server-error message.
									String url = SJLYURLS.getInstance()
											.getDelMyReview()
											+ StringUtil
													.getEmptyStringIfNull(AppField.JSESSIONID)
											+ "&id="
											+ item.getID()
											+ "&t="
											+ item.getType();
									String xmlContent = HttpUtil.getHttp(url);
									final String result = StringUtil
											.CutStringDoSomething(xmlContent,
													"<result>", "</result>");
									final String info = StringUtil
											.CutStringDoSomething(xmlContent,
													"<info>", "</info>");
									Square.this.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (result != null
													&& result.equals("success")) {
												// Matches are collected first and removed in a
												// second loop, because removing inside the for-each
												// over items would throw
												// ConcurrentModificationException; deleting item 7
												// removes item 7 and every row whose parent is 7.
												ArrayList<Item> temps = new ArrayList<Item>();
												if (items != null) {
													for (Item temp : items) {
														if ((temp.getParent() != null
																		&& item != null && temp
																.getParent()
																.equals(item
																		.getID()))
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
												}
											} else {
												if (info != null) {
													if (Square.this
															.getBaseContext() != null) {
														Toast.makeText(
																Square.this
																		.getBaseContext(),
																info,
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													if (Square.this
															.getBaseContext() != null) {
														Toast.makeText(
																Square.this
																		.getBaseContext(),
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

					if (Tools.popupWindow != null
							&& Tools.popupWindow.isShowing()) {
						Tools.popupWindow.dismiss();
					}
				}
			});
		}

		
		CustomButton recomment = null;
		// Recommend is offered only for items flagged as recommendable while a session id exists.
		if(item.isCanRecommend() && AppField.JSESSIONID != null){
			recomment = new CustomButton();
			recomment.setContent("推荐 ");
			recomment.setParentView(view);
			recomment.setClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AppConfig.getInstance().getExecutorService()
					.execute(new Runnable() {

						@Override
						public void run() {
							if(item != null){
								String url = "http://wap.market.example/app/user_review_recommended_xml.jsp?jsessionid=" + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID) + "&id=" + item.getID() + "&t=" + item.getType();
								String xmlContent = HttpUtil.getHttp(url);
								final String result = StringUtil
										.CutStringDoSomething(xmlContent,
												"<result>", "</result>");
								final String info = StringUtil
										.CutStringDoSomething(xmlContent,
												"<info>", "</info>");
								Square.this.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result != null
												&& result.equals("success")) {
											if(Square.this.getBaseContext() != null){
												Toast.makeText(Square.this.getBaseContext(),
														"推荐成功!",
														Toast.LENGTH_SHORT)
														.show();
											}
										}else {
											if (info != null) {
												if (Square.this
														.getBaseContext() != null) {
													Toast.makeText(
															Square.this
																	.getBaseContext(),
															info,
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												if (Square.this
														.getBaseContext() != null) {
													Toast.makeText(
															Square.this
																	.getBaseContext(),
															"服务器可能出错了",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
									}
								});
							}
						}
					});

			if (Tools.popupWindow != null
					&& Tools.popupWindow.isShowing()) {
				Tools.popupWindow.dismiss();
			}
			}
		});
		}
		
		CustomButton watchPic = null;
		// Reply rows have no picture grid, so their menu offers a pictures entry that opens the
		// viewer at the first picture.
		if(item.isReply()){
			if(item.getPics() != null && item.getPics().size() > 0){
				watchPic = new CustomButton();
				watchPic.setContent("图片 ");
				watchPic.setParentView(view);
				watchPic.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Square.this,DetailPicViewpagerActivity.class);
						intent.putExtra("index", 0);
						intent.putExtra("pic", item.getPics());
						intent.putExtra("smallpic", item.getSmallPics());
						startActivity(intent);

						if (Tools.popupWindow != null
								&& Tools.popupWindow.isShowing()) {
							Tools.popupWindow.dismiss();
						}
					}
				});
				
			}
			
		}
		
		CustomButton share = null;
		// The share link points at the comment page for type "review" and at the discovery page
		// otherwise; an app name longer than one character is put in 《》 ahead of the text.
		if (!item.isReply()) {
			share = new CustomButton();
			share.setContent("分享 ");
			share.setParentView(view);
			share.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Tools.popupWindow != null
							&& Tools.popupWindow.isShowing()) {
						Tools.popupWindow.dismiss();
					}
					String url = "http://wap.market.example/app/faxianshow.jsp?id="
							+ item.getID() + "&from=client";
					if (item.getType().equalsIgnoreCase("review")) {
						url = "http://wap.market.example/app/commentshow.jsp?id="
								+ item.getID() + "&from=client";
					}
					String content;
					if (item.getAppName() != null
							&& item.getAppName().length() > 1) {
						content = "《"
								+ StringUtil.getAppName(item.getAppName())
								+ "》，" + item.getContent();
					} else {
						content = item.getContent();
					}

					Share s = new Share();
					s.setTitle("分享");
					s.setContent(content);
					if (item.getAppIcon() != null
							&& item.getAppIcon().length() > 0) {
						s.setIcon(item.getAppIcon());
					}
					s.setUrl(url);

					ShareUtils.getInstance(view, s).show();
				}
			});
		}

		// Report sends the device serial with the item; UploadResult parses the reply and its text
		// is toasted whether or not it succeeded.
		CustomButton jubao = null;
		if (!isCollection) {
			jubao = new CustomButton();
			jubao.setContent("举报 ");
			jubao.setParentView(view);
			jubao.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppConfig.getInstance().getExecutorService()
							.execute(new Runnable() {

								@Override
								public void run() {
									String content = HttpUtil.getHttp(SJLYURLS
											.getInstance().getReport()
											+ StringUtil
													.getEmptyStringIfNull(AppField.JSESSIONID)
											+ "&sn="
											+ AppConfig.getInstance()
													.getphoneSn() + "&id="
											+ item.getID() + "&t="
											+ item.getType());
									UploadResult result = new UploadResult();
									result.parseResult(content);
									final boolean isSuccess = result
											.isResult();
									final String temp = result.getText();
									Square.this.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (isSuccess) {
												Toast.makeText(Square.this,
														result.getText(),
														Toast.LENGTH_SHORT)
														.show();
											} else {
												Toast.makeText(Square.this,
														temp,
														Toast.LENGTH_SHORT)
														.show();
											}

										}
									});
								}
							});

					if (Tools.popupWindow != null
							&& Tools.popupWindow.isShowing()) {
						Tools.popupWindow.dismiss();
					}
				}
			});
		}

		CustomButton collection = null;
		// Collect is offered only for top-level items outside collection mode; without a session
		// id longer than three characters it opens login instead.
		if (!item.isReply() && !isCollection) {
			collection = new CustomButton();
			collection.setContent("收藏 ");
			collection.setParentView(view);
			collection.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (AppField.JSESSIONID == null
							|| AppField.JSESSIONID.length() <= 3) {
						startActivity(new Intent(getBaseContext(),
								LoginActivity.class));
					} else {
						AppConfig.getInstance().getExecutorService()
								.execute(new Runnable() {

									@Override
									public void run() {
										String content = HttpUtil
												.getHttp(SJLYURLS
														.getInstance()
														.getAddCommentFav()
														+ StringUtil
																.getEmptyStringIfNull(AppField.JSESSIONID)
														+ "&id="
														+ item.getID()
														+ "&t="
														+ item.getType());
										UploadResult result = new UploadResult();
										result.parseResult(content);
										final boolean isSuccess = result
												.isResult();
										final String temp = result.getText();

										Square.this.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												if (isSuccess) {
													Toast.makeText(Square.this,
															result.getText(),
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(Square.this,
															temp,
															Toast.LENGTH_SHORT)
															.show();
												}

											}
										});

									}
								});
					}

					if (Tools.popupWindow != null
							&& Tools.popupWindow.isShowing()) {
						Tools.popupWindow.dismiss();
					}
				}
			});
		}
		
		CustomButton pass = null;
		// Shown only when logged in and AppField.userid equals one of the six listed ids; the same
		// test guards the mute action below.
		if(AppField.JSESSIONID != null 
				&& AppField.userid != null
				&& (AppField.userid.equals("2")||AppField.userid.equals("116508")||AppField.userid.equals("3156136")||AppField.userid.equals("2520229")||AppField.userid.equals("1119609")||AppField.userid.equals("124992"))){
			pass = new CustomButton();
			pass.setContent("退回 ");
			pass.setParentView(view);
			pass.setClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AppConfig.getInstance().getExecutorService()
					.execute(new Runnable() {

						@Override
						public void run() {
							if(item != null){
								String url = "http://wap.market.example/app/user_review_pass_xml.jsp?jsessionid=" + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID) + "&id=" + item.getID() + "&t=" + item.getType();
								String xmlContent = HttpUtil.getHttp(url);
								final String result = StringUtil
										.CutStringDoSomething(xmlContent,
												"<result>", "</result>");
								final String info = StringUtil
										.CutStringDoSomething(xmlContent,
												"<info>", "</info>");
								Square.this.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result != null
												&& result.equals("success")) {
											if(Square.this.getBaseContext() != null){
												Toast.makeText(Square.this.getBaseContext(),
														"退回成功!",
														Toast.LENGTH_SHORT)
														.show();
											}
										}else {
											if (info != null) {
												if (Square.this
														.getBaseContext() != null) {
													Toast.makeText(
															Square.this
																	.getBaseContext(),
															info,
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												if (Square.this
														.getBaseContext() != null) {
													Toast.makeText(
															Square.this
																	.getBaseContext(),
															"服务器可能出错了",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
									}
								});
							}
						}
					});

			if (Tools.popupWindow != null
					&& Tools.popupWindow.isShowing()) {
				Tools.popupWindow.dismiss();
			}
				}
			});
		}
		
		CustomButton disable = null;
		if(AppField.JSESSIONID != null 
				&& AppField.userid != null
				&& (AppField.userid.equals("2")||AppField.userid.equals("116508")||AppField.userid.equals("3156136")||AppField.userid.equals("2520229")||AppField.userid.equals("1119609")||AppField.userid.equals("124992"))){
			disable = new CustomButton();
			disable.setContent("禁言 ");
			disable.setParentView(view);
			disable.setClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AppConfig.getInstance().getExecutorService()
					.execute(new Runnable() {

						@Override
						public void run() {
							if(item != null){
								// The mute request also carries the author's member id as "dm"
								// next to the item id and type.
								String url = "http://wap.market.example/app/user_disable_process.jsp?jsessionid=" + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID) + "&dm=" + item.getMemberID() + "&id=" + item.getID() + "&t=" + item.getType();
								String xmlContent = HttpUtil.getHttp(url);
								final String result = StringUtil
										.CutStringDoSomething(xmlContent,
												"<result>", "</result>");
								final String info = StringUtil
										.CutStringDoSomething(xmlContent,
												"<info>", "</info>");
								Square.this.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result != null
												&& result.equals("success")) {
											if(Square.this.getBaseContext() != null){
												Toast.makeText(Square.this.getBaseContext(),
														"禁言成功!",
														Toast.LENGTH_SHORT)
														.show();
											}
										}else {
											if (info != null) {
												if (Square.this
														.getBaseContext() != null) {
													Toast.makeText(
															Square.this
																	.getBaseContext(),
															info,
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												if (Square.this
														.getBaseContext() != null) {
													Toast.makeText(
															Square.this
																	.getBaseContext(),
															"服务器可能出错了",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										}
									}
								});
							}
						}
					});

			if (Tools.popupWindow != null
					&& Tools.popupWindow.isShowing()) {
				Tools.popupWindow.dismiss();
			}
				}
			});
		}
		
		CustomButton delCollection = null;
		// Removal from a collection sends collectionType as the type instead of the item's own
		// type, then removes the item and its replies from the list as delete does.
		if (AppField.JSESSIONID != null && isCollection && !item.isReply()) {
			delCollection = new CustomButton();
			delCollection.setContent("删除");
			delCollection.setParentView(view);
			delCollection.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppConfig.getInstance().getExecutorService()
							.execute(new Runnable() {

								@Override
								public void run() {
									String url = SJLYURLS.getInstance()
											.getDelCommentFav()
											+ StringUtil
													.getEmptyStringIfNull(AppField.JSESSIONID)
											+ "&id="
											+ item.getID()
											+ "&t="
											+ collectionType;
									String xmlContent = HttpUtil.getHttp(url);
									final String result = StringUtil
											.CutStringDoSomething(xmlContent,
													"<result>", "</result>");
									final String info = StringUtil
											.CutStringDoSomething(xmlContent,
													"<info>", "</info>");
									Square.this.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (result != null
													&& result.equals("success")) {
												if (items != null) {
													ArrayList<Item> temps = new ArrayList<Item>();
													for (Item temp : items) {
														if ((temp.getParent() != null
																		&& item != null && temp
																.getParent()
																.equals(item
																		.getID()))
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
												}
											} else {
												if (info != null) {
													if (Square.this
															.getBaseContext() != null) {
														Toast.makeText(
																Square.this
																		.getBaseContext(),
																info,
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													if (Square.this
															.getBaseContext() != null) {
														Toast.makeText(
																Square.this
																		.getBaseContext(),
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

					if (Tools.popupWindow != null
							&& Tools.popupWindow.isShowing()) {
						Tools.popupWindow.dismiss();
					}
				}
			});
		}

		// The order in which buttons are added is the order they appear in the popup: pictures,
		// copy, share, collect, report, remove-from-collection, recommend, return, mute, delete.
		ArrayList<CustomButton> btns = new ArrayList<CustomButton>();
		if (watchPic != null) {
			btns.add(watchPic);
		}
		
		if (copy != null) {
			btns.add(copy);
		}
		if (share != null) {
			btns.add(share);
		}
		if (collection != null) {
			btns.add(collection);
		}
		if (jubao != null) {
			btns.add(jubao);
		}
		if (delCollection != null) {
			btns.add(delCollection);
		}
		
		if (recomment != null) {
			btns.add(recomment);
		}
		
		if (pass != null) {
			btns.add(pass);
		}
		
		if (disable != null) {
			btns.add(disable);
		}
		
		if (del != null) {
			btns.add(del);
		}

		Tools.showPopuptWindow1(Square.this, btns);
	}
	
	

	/**
	 * Short toast tied to this activity; callers invoke it from the UI thread.
	 */
	private void createToast(String str) {
		Toast.makeText(Square.this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Pull-to-refresh loader: doInBackground reloads the first page of firstURL and returns a
	 * handler code, and onPostExecute forwards it on the UI thread and ends the pull animation.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Defaults to 28 so any early exit or exception reports a load failure; 22 means an
			// empty page and 6 means replace the list with tempList.
			int temp_21 = 28;

			try {
				InputStream in = null;
				// A null firstURL throws here and is reported as 28.
				if (firstURL.contains(SJLYURLS.getInstance().getPiazza())) {
					in = HttpUtil.getInputStream(firstURL + "&jsessionid="
							+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
				} else {
					in = HttpUtil.getInputStream(firstURL);
				}
				ArrayList<Object> temp = Tools.getPlaza(in);
				if (temp == null) {
					temp_21 = 28;
				} else {
					tempList = (ArrayList<Item>) temp.get(0);
					isScroll = (Boolean) temp.get(1);
					if (in != null) {
						in.close();
					}
					if (tempList.size() == 0) {
						temp_21 = 22;
					} else {
						temp_21 = 6;
					}
				}
			} catch (Exception e) {
				temp_21 = 28;
			}
			return temp_21;
		}

		@Override
		protected void onPostExecute(Integer result) {
			Tools.sendMessage(handler,result.intValue());
			if(mPullRefreshListView != null){
				mPullRefreshListView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// 携带oldView的适配器
	class LoaderAdapter extends BaseAdapter {

		/**
		 * An empty list sends message 22 each time the list view asks for the count, which
		 * switches the screen to the empty prompt.
		 */
		@Override
		public int getCount() {
			if (items.size() == 0) {
				Tools.sendMessage(handler, 22);
			}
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

		/**
		 * A row with a head icon is a profile header (4), otherwise a reply (2) or a comment (1);
		 * the layout switch in getView relies on these values.
		 */
		@Override
		public int getItemViewType(int position) {

			if (items.get(position).getHeadIcon() != null) {
				return 4;// 用户资料
			} else {
				if (items.get(position).isReply()) {
					return 2;// 回复
				} else {
					return 1;// 评论
				}
			}
		}

		@Override
		public int getViewTypeCount() {
			// ListView requires view types from 0 to getViewTypeCount() - 1, so returning values
			// up to 4 needs a count of 5.
			return 5;
		}

		/**
		 * Inflates the layout for the row's type once and caches its child views in a ViewHolder
		 * tag; recycled views come back only for the same type, so the cached fields match the
		 * branch that binds them.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				switch (getItemViewType(position)) {
				case 1:
					convertView = inflater.inflate(R.layout.app_comment_item_1,
							null);
					holder.user1 = (TextView) convertView
							.findViewById(R.id.user_1);
					holder.parent = convertView.findViewById(R.id.relative);
					holder.headIcon = (ImageView) convertView
							.findViewById(R.id.head_icon);
					holder.myContent = (MyTextView) convertView
							.findViewById(R.id.content);
					holder.appIcon = (ImageView) convertView
							.findViewById(R.id.app_icon);
					holder.appArea1 = (TextView) convertView
							.findViewById(R.id.app_area);
					holder.appCenterName = (TextView) convertView
							.findViewById(R.id.name1);
					holder.appTopName = (TextView) convertView
							.findViewById(R.id.name2);
					holder.size = (TextView) convertView.findViewById(R.id.size);
					holder.download = (TextView) convertView
							.findViewById(R.id.button);
					holder.gridView = (GridView) convertView
							.findViewById(R.id.gridview);
					holder.good = (TextView) convertView.findViewById(R.id.good);
					holder.newMessage = (TextView) convertView
							.findViewById(R.id.new_message);
					holder.copy = (TextView) convertView.findViewById(R.id.copy);
					holder.goodCount = (TextView) convertView
							.findViewById(R.id.num);
					holder.users = (MyTextView) convertView
							.findViewById(R.id.users);
					holder.time = (MyTextView) convertView
							.findViewById(R.id.time);
					holder.phone = (TextView) convertView
							.findViewById(R.id.phone);
					holder.triangle = (TextView) convertView
							.findViewById(R.id.triangle);
					holder.sanjiao = (ImageView) convertView
							.findViewById(R.id.sanjiao);
					holder.goodImageView = (ImageView) convertView
							.findViewById(R.id.good_imageview);

					break;
				case 2:
					convertView = inflater.inflate(R.layout.app_comment_item_2,
							null);
					holder.newMessage = (TextView) convertView
							.findViewById(R.id.new_message);
					holder.parent = convertView.findViewById(R.id.relative);
					holder.myContent = (MyTextView) convertView
							.findViewById(R.id.content);
					holder.line = (TextView) convertView.findViewById(R.id.line);
					holder.pic = (ImageView) convertView.findViewById(R.id.pic);
					break;
				case 3:
					convertView = inflater.inflate(R.layout.app_comment_item_3,
							null);
					holder.memberName = (TextView) convertView
							.findViewById(R.id.member_name);
					holder.signature = (TextView) convertView
							.findViewById(R.id.member_signature);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.head);
					holder.background = (ImageView) convertView
							.findViewById(R.id.backgroud);
					holder.countArea = convertView
							.findViewById(R.id.count_area);
					holder.donwload = (TextView) convertView
							.findViewById(R.id.download);
					holder.comment = (TextView) convertView
							.findViewById(R.id.comment);
					holder.collection = (TextView) convertView
							.findViewById(R.id.collection);
					holder.discovery = (TextView) convertView
							.findViewById(R.id.discovery);
					break;
				case 4:
					convertView = inflater.inflate(R.layout.memberinfos_item_1,
							null);
					holder.memberName = (TextView) convertView
							.findViewById(R.id.member_name);
					holder.signature = (TextView) convertView
							.findViewById(R.id.member_signature);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.head);
					holder.background = (ImageView) convertView
							.findViewById(R.id.backgroud);
					holder.addTextView = (TextView) convertView
							.findViewById(R.id.add_textview);
					holder.collectionArea = (ViewGroup) convertView
							.findViewById(R.id.collection_area);
					holder.commentArea = (ViewGroup) convertView
							.findViewById(R.id.comment_area);
					holder.downloadArea = (ViewGroup) convertView
							.findViewById(R.id.download_area);
					holder.discoveryArea = (ViewGroup) convertView
							.findViewById(R.id.discovery_area);
					holder.downloadCount = (TextView) convertView
							.findViewById(R.id.download_count);
					holder.commentCount = (TextView) convertView
							.findViewById(R.id.comment_count);
					holder.collectionCount = (TextView) convertView
							.findViewById(R.id.collection_count);
					holder.discoveryCount = (TextView) convertView
							.findViewById(R.id.discovery_count);
					holder.addArea = (ViewGroup) convertView
							.findViewById(R.id.add_area);
					holder.back = (ImageView) convertView
							.findViewById(R.id.back);
					break;
				default:
					break;
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Item item = items.get(position);
			switch (getItemViewType(position)) {

			case 1:
				holder.size.setText(item.getSize());
				holder.user1.setText(item.getName());
				// Clearing the flag makes network calls, so it runs on the executor; clearNewFlag
				// skips URLs already sent, so rebinding the row does not repeat the request.
				if (item.isHasNewReview() || item.isHasNewAite()) {
					holder.newMessage.setVisibility(View.VISIBLE);
					AppConfig.getInstance().getExecutorService()
							.execute(new Runnable() {

								@Override
								public void run() {
									clearNewFlag(item);
								}
							});
				} else {
					holder.newMessage.setVisibility(View.GONE);
				}
				// With a head icon shown, the user name is padded by 35 dp so it sits to the right
				// of the icon; without one the padding is reset because the row may be recycled.
				if (item.isHasUser()) {
					if (item.getIcon() != null
							&& SettingItem.getInstance().isShowIcon()) {
						AppConfig.getInstance().getImageLoader()
								.displayImage(item.getIcon(), holder.headIcon,
										AppConfig.getInstance()
												.getMemberOptions());
						holder.headIcon.setVisibility(View.VISIBLE);
						holder.user1.setPadding(Tools.dip2px(35), 0, 0, 0);
					} else {
						holder.headIcon.setVisibility(View.GONE);
						holder.user1.setPadding(0, 0, 0, 0);
					}
					holder.user1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							jumpToActivity(item.getMemberID(), item.getName());
						}
					});
				} else {
					holder.headIcon.setVisibility(View.GONE);
					// Items without a user record only toast that the poster is a temporary member
					// with no profile.
					holder.user1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Square.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (getApplicationContext() != null) {
										Toast.makeText(
												getApplicationContext(),
												"该用户为临时会员没有个人资料", 0).show();
									}
								}
							});
						}
					});
				}
				holder.phone.setText(item.getPhone());

				if (item.getApkURL() != null && item.getApkURL().length() > 3) {
					holder.download.setVisibility(View.VISIBLE);
					holder.download
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getBaseContext(),
											DownloadInfo.class);
									intent.putExtra("id", item.getAppId());
									startActivity(intent);
								}
							});
				} else {
					holder.download.setVisibility(View.GONE);
				}

				if (item.getBbsCount() > 0) {
					holder.copy.setText("评论(" + item.getBbsCount() + ")");
				} else {
					holder.copy.setText("评论");
				}

				holder.copy.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A comment count of -1 opens the reply box on this screen; any other
						// value opens a new Square on the thread URL with action "post", so the
						// reply box opens there.
						if (item.getBbsCount() == -1) {

							bottom.setVisibility(View.VISIBLE);// 底部评论框
							String name = items.get(position).getName();
							reviewID = items.get(position).getID();
							type = items.get(position).getType();
							inputView.setHint("回复  " + name + ":");
						} else {
							String url = SJLYURLS.getInstance()
									.getSubjectReview()
									+ StringUtil
											.getEmptyStringIfNull(AppField.JSESSIONID)
									+ "&t="
									+ item.getType()
									+ "&parent="
									+ item.getParent();
							Intent intent = new Intent(getApplicationContext(),
									Square.class);
							intent.putExtra("id", item.getMemberID());
							intent.putExtra("action","post");
							intent.putExtra("nickname", item.getName());
							intent.putExtra("url", url);
							Square.this.startActivity(intent);
						}

						isClick = false;
					}
				});

				// urlList maps each link's start offset in the content to its text, and the end
				// offset is start plus text length; for example key 5 with "@Tom" gives a span
				// from 5 to 9.
				ArrayList<ClickableSpan> spans = null;
				ArrayList<Integer> starts = null;
				ArrayList<Integer> endos = null;
				HashMap<Integer, String> urllist = item.getUrlList();
				if (urllist != null && urllist.size() > 0) {
					spans = new ArrayList<ClickableSpan>();
					starts = new ArrayList<Integer>();
					endos = new ArrayList<Integer>();
					Iterator<Entry<Integer, String>> iterator = urllist
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Entry<Integer, String> temp = iterator.next();
						String tempURL = temp.getValue();
						spans.add(new ClickSpan(tempURL));
						starts.add(temp.getKey());
						int nameEnd = temp.getKey() + tempURL.length();
						endos.add(nameEnd);
					}
				}

				holder.myContent.setHtmlText(item.getContent(), spans, starts,
						endos);
				holder.parent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When this screen already shows one thread (its URL has "parent=" or is
						// the discovery show page), a tap replies in place; otherwise it opens the
						// thread titled "详细".
						if (firstLoadURL.contains("parent=")
								|| firstLoadURL.contains("faxianshow.jsp")) {
							bottom.setVisibility(View.VISIBLE);// 底部评论框
							addPic.setVisibility(View.VISIBLE);// 添加图片
							String name = items.get(position).getName();
							reviewID = items.get(position).getID();
							type = items.get(position).getType();
							inputView.setHint("回复  " + name + ":");
						} else {
							String url = SJLYURLS.getInstance()
									.getSubjectReview()
									+ StringUtil
											.getEmptyStringIfNull(AppField.JSESSIONID)
									+ "&t="
									+ item.getType()
									+ "&parent="
									+ item.getParent();
							Intent intent = new Intent(getApplicationContext(),
									Square.class);
							intent.putExtra("id", item.getMemberID());
							intent.putExtra("nickname", item.getName());
							intent.putExtra("action","post");
							intent.putExtra("title", "详细");
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				});
				holder.parent.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						showPop(v, item);
						return true;
					}
				});

				// The like count is stored as a string and parsed as an integer; the heart and
				// count show only when it is above zero, and tapping the heart lists the members
				// who liked it.
				if (item.getFlower() != null
						&& Integer.valueOf(item.getFlower()) > 0) {
					holder.goodImageView.setVisibility(View.VISIBLE);
					holder.goodCount.setVisibility(View.VISIBLE);
					holder.goodCount.setText(" " + item.getFlower());
					holder.goodImageView
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getBaseContext(),
											ZanPeople.class);
									String url = SJLYURLS.getInstance()
											.getZanPeople()
											+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
											+ "&type="
											+ item.getType()
											+ "&id="
											+ item.getID();
									intent.putExtra("url", url);
									startActivity(intent);

								}
							});
				} else {
					holder.goodImageView.setVisibility(View.GONE);
					holder.goodCount.setVisibility(View.GONE);
					holder.goodCount.setText("");
				}

				// The like button reads "取消" when the logged-in user is among the supporters and
				// "赞" otherwise.
				final ArrayList<MemberInfo> infos = item.getSupportedUsers();
				if (infos != null && infos.size() > 0) {
					boolean isHas = false;
					for (MemberInfo temp : infos) {
						if (temp.getId() != null && AppField.userid != null
								&& temp.getId().equals(AppField.userid)) {
							isHas = true;
							break;
						}
					}
					if (isHas) {
						holder.good.setText("取消");
					} else {
						holder.good.setText("赞");
					}
					ArrayList<ClickableSpan> spans2 = new ArrayList<ClickableSpan>();
					ArrayList<Integer> starts2 = new ArrayList<Integer>();
					ArrayList<Integer> endos2 = new ArrayList<Integer>();

					int startIndex = 0;
					StringBuilder userContent = new StringBuilder();

					// Joins nicknames with " , " and records each name's range as a span; names
					// "A" and "Bo" give "A , Bo", with spans 0 to 4 and 4 to 6, since each range
					// includes its separator.
					for (int i = 0; i < infos.size(); i++) {
						MemberInfo temp = infos.get(i);
						String name = temp.getNickname();
						String temp2;
						if (i + 1 != infos.size()) {
							temp2 = name + " , ";
						} else {
							temp2 = name;
						}
						starts2.add(startIndex);
						int next = startIndex + temp2.length();
						startIndex = next;
						endos2.add(startIndex);
						spans2.add(new ClickSpan("@" + name));
						userContent.append(temp2);
					}

					holder.users.setHtmlText(userContent.toString(), spans2,
							starts2, endos2);
					holder.users.setVisibility(View.VISIBLE);
					holder.good.setVisibility(View.VISIBLE);
				} else {
					holder.users.setVisibility(View.GONE);
					holder.good.setVisibility(View.VISIBLE);
					holder.good.setText("赞");
				}
				final ViewHolder holder1 = holder;
				// holder1 captures this row's holder so the network callback can update the count;
				// the button is disabled until the request finishes, and logged-out users go to
				// login.
				holder.good.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						if (AppConfig.getInstance().isLogined()) {
							v.setEnabled(false);
							AppConfig.getInstance().getExecutorService()
									.execute(new Runnable() {

										@Override
										public void run() {
											String url = SJLYURLS.getInstance()
													.getGood()
													+ URLEncoder.encode(StringUtil
															.getEmptyStringIfNull(AppField.JSESSIONID))
													+ "&sn="
													+ AppConfig.getInstance()
															.getphoneSn()
													+ "&id="
													+ item.getID()
													+ "&t="
													+ item.getType();

											final String content = HttpUtil
													.getHttp(url);
											// A reply containing "success" carries the new like
											// count, an info text, the nickname and the user id;
											// any other reply re-enables the button and toasts a
											// failure.
											if (content.contains("success")) {
												Square.this
														.runOnUiThread(new Runnable() {

															@Override
															public void run() {
																String num = StringUtil
																		.CutStringDoSomething(
																				content,
																				"<flower>",
																				"</flower>");
																String info = StringUtil
																		.CutStringDoSomething(
																				content,
																				"<info>",
																				"</info>");
																String name = StringUtil
																		.CutStringDoSomething(
																				content,
																				"<nickname>",
																				"</nickname>");
																String userid = StringUtil
																		.CutStringDoSomething(
																				content,
																				"<userid>",
																				"</userid>");
																// If the user id was not known yet, it is taken from
																// the reply and saved in the app preferences so
																// later sessions have it.
																if (AppField.userid == null
																		&& userid
																				.length() > 0) {
																	AppField.userid = userid;
																	
																	final String PREFS_NAME = "cn.com.zennerio.market_preferences";
																	SharedPreferences settings = Square.this
																			.getSharedPreferences(
																					PREFS_NAME,
																					MODE_PRIVATE);
																	// 存入Share
																	SharedPreferences.Editor editor = settings
																			.edit();
																	editor.putString(
																			"userid",
																			AppField.userid);
																	editor.commit();
																}

																if (items != null) {
																	if (items
																			.get(position) != null) {
																		items.get(
																				position)
																				.setFlower(
																						num);
																	}
																	if (num.length() > 0
																			&& Integer
																					.valueOf(num) > 0) {
																		if(holder1.goodCount != null){
																			holder1.goodCount.setText(" "+ num);
																		}
																	}
																	// An info text containing "取消成功" means the like was
																	// withdrawn, so the user is removed from the
																	// supporters; otherwise the user is added at the
																	// front, creating the list when it is null.
																	if (info.contains("取消成功")) {
																		ArrayList<MemberInfo> infos = item
																				.getSupportedUsers();
																		if (item.getSupportedUsers() != null) {
																			for (MemberInfo temp : infos) {
																				if (temp.getId() != null
																						&& temp.getId()
																								.equals(AppField.userid)) {
																					infos.remove(temp);
																					break;
																				}
																			}
																		}
																	} else {
																		MemberInfo temp = new MemberInfo();
																		temp.setNickname(name);
																		temp.setId(AppField.userid);
																		if (infos == null) {
																			ArrayList<MemberInfo> tempInfos = new ArrayList<MemberInfo>();
																			tempInfos.add(0, temp);
																			item.setSupportedUsers(tempInfos);
																		} else {
																			infos.add(0, temp);
																		}
																	}

																	if (adapter != null) {
																		adapter.notifyDataSetChanged();
																	}
																	
																	if(item != null){
																		item.setFlower(num);
																	}
																	
																	if(v != null){
																		v.setEnabled(true);
																	}
																}
															}
														});
											} else {
												Square.this
														.runOnUiThread(new Runnable() {

															@Override
															public void run() {
																if (v != null) {
																	v.setEnabled(true);
																}

																if (getBaseContext() != null) {
																	Toast.makeText(
																			getBaseContext(),
																			"操作失败,请重试- -", 0)
																			.show();
																}
															}
														});
											}
										}
									});
						} else {
							Intent intent = new Intent(getBaseContext(),
									LoginActivity.class);
							intent.putExtra("comefrom", "Square");
							startActivity(intent);
						}
					}
				});

				// Discussion items show an app area: with a size, the name sits on top beside the
				// size, without one it is centred; tapping opens the item's URL when longer than
				// three characters, else the app detail screen.
				if (item.getType() != null && item.getType().equals("discuss")) {
					if (item.getAppName() != null
							&& item.getAppName().length() > 1) {
						holder.appArea1.setVisibility(View.VISIBLE);
						if (SettingItem.getInstance().isShowIcon()) {
							holder.appIcon.setVisibility(View.VISIBLE);
							AppConfig
									.getInstance()
									.getImageLoader()
									.displayImage(item.getAppIcon(),
											holder.appIcon,
											AppConfig.getInstance()
													.getOptionsNoRotate());
						} else {
							holder.appIcon.setVisibility(View.GONE);
						}
						if (item.getSize() != null && item.getSize().length() > 0) {
							holder.appTopName.setVisibility(View.VISIBLE);
							holder.size.setVisibility(View.VISIBLE);
							holder.appCenterName.setVisibility(View.GONE);
							holder.appTopName.setText(item.getAppName());
							holder.size.setText(item.getSize());
						} else {
							holder.size.setVisibility(View.GONE);
							holder.appTopName.setVisibility(View.GONE);
							holder.appCenterName.setVisibility(View.VISIBLE);
							holder.appCenterName.setText(item.getAppName());
						}
						holder.appArea1
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (item.getUrl() != null
												&& item.getUrl().length() > 3) {
											Tools.openUrl(Square.this,
													item.getUrl());
										} else {
											Bundle bundle = new Bundle();
											bundle.putString("packagename",
													item.getPackageName());
											bundle.putString("name",
													item.getAppName());
											Intent intent = new Intent(
													Square.this,
													DetailActivity.class);
											intent.putExtra("data", bundle);
											startActivity(intent);
										}
									}
								});
					} else {
						holder.appArea1.setVisibility(View.GONE);
						holder.appIcon.setVisibility(View.GONE);
						holder.appTopName.setVisibility(View.GONE);
						holder.appCenterName.setVisibility(View.GONE);
						holder.download.setVisibility(View.GONE);
						holder.size.setVisibility(View.GONE);
					}
					holder.time.setText(item.getTime());
				} else {
					// Other comments hide the app widgets and append "评论了 " plus the app name to
					// the time, with the name as a link to the app detail screen.
					holder.appArea1.setVisibility(View.GONE);
					holder.appIcon.setVisibility(View.GONE);
					holder.appTopName.setVisibility(View.GONE);
					holder.appCenterName.setVisibility(View.GONE);
					holder.download.setVisibility(View.GONE);
					holder.size.setVisibility(View.GONE);
					if (item.getAppName() != null
							&& item.getAppName().length() > 1) {
						String time = item.getTime() + "评论了 ";
						String name = time + item.getAppName();
						ArrayList<ClickableSpan> spans1 = new ArrayList<ClickableSpan>();
						ArrayList<Integer> starts1 = new ArrayList<Integer>();
						ArrayList<Integer> endos1 = new ArrayList<Integer>();
						spans1.add(new ClickSpan(item.getPackageName(), item
								.getAppName(), true));
						// The link starts after the time text and its suffix; a four-character
						// time plus "评论了 " gives a span from 8 to the end of the name.
						starts1.add(time.length());
						endos1.add(name.length());
						holder.time.setHtmlText(name, spans1, starts1, endos1);
					}
				}
				// The picture grid is shown only when the item has pictures and icons are enabled;
				// a recycled grid keeps its PicAdapter and just swaps in this item's lists.
				if (item.getPics() != null
						&& item.getPics().size() > 0
						&& SettingItem.getInstance().isShowIcon()) {
					holder.gridView.setVisibility(View.VISIBLE);
					if (holder.gridView.getAdapter() != null) {
						PicAdapter tempAdapter = (PicAdapter) holder.gridView
								.getAdapter();
						tempAdapter.setField(item.getPics(),
								item.getSmallPics());
						tempAdapter.notifyDataSetChanged();
					} else {
						PicAdapter adapter = new PicAdapter(item.getPics(),
								item.getSmallPics());
						holder.gridView.setAdapter(adapter);
					}

				} else {
					holder.gridView.setVisibility(View.GONE);
				}

				// The small triangle marker shows only when the item's value for it is positive.
				if (item.getShowSanJiao() > 0) {
					holder.sanjiao.setVisibility(View.VISIBLE);
				} else {
					holder.sanjiao.setVisibility(View.GONE);
				}

				break;
			case 2:
				if (item.isHasNewReview() || item.isHasNewAite()) {
					holder.newMessage.setVisibility(View.VISIBLE);
					AppConfig.getInstance().getExecutorService()
							.execute(new Runnable() {

								@Override
								public void run() {
									clearNewFlag(item);
								}
							});
				} else {
					holder.newMessage.setVisibility(View.GONE);
				}

				// Only the last reply of a thread shows the closing divider line.
				if (item.isLast()) {
					holder.line.setVisibility(View.VISIBLE);
				} else {
					TextView line = holder.line;
					line.setVisibility(View.GONE);
				}

				String content = null;
				String name1 = item.getName();

				ArrayList<ClickableSpan> spans2 = new ArrayList<ClickableSpan>();
				ArrayList<Integer> starts2 = new ArrayList<Integer>();
				ArrayList<Integer> endos2 = new ArrayList<Integer>();

				HashMap<Integer, String> urllist2 = item.getUrlList();

				// Self-addressed replies render as "name：content(time)" with the sender name as
				// span 0; link offsets from urlList are shifted by the length of the "name："
				// prefix.
				if (item.isInvisibleUser2()) {
					name1 += "：";
					content = name1 + item.getContent() + "(" + item.getTime()
							+ ")";

					spans2.add(new ClickSpan(position, true));
					starts2.add(0);
					endos2.add(name1.length());

					if (urllist2 != null) {
						Iterator<Entry<Integer, String>> iterator = urllist2
								.entrySet().iterator();
						while (iterator.hasNext()) {
							Entry<Integer, String> temp = iterator.next();
							String tempURL = temp.getValue();
							spans2.add(new ClickSpan(tempURL));
							starts2.add(name1.length() + temp.getKey());
							endos2.add(name1.length() + temp.getKey()
									+ tempURL.length());
						}
					}
				} else {
					// Replies to someone render as "A 回复 B：text(time)"; with name1 "Ann" and name2
					// "Bob：", the recipient span is 7 to 11 and a link at key 2 starts at 13.
					String name2 = item.getToName() + "：";
					content = name1 + " 回复 " + name2 + item.getContent() + "("
							+ item.getTime() + ")";

					spans2.add(new ClickSpan(position, true));
					starts2.add(0);
					endos2.add(name1.length());

					spans2.add(new ClickSpan(position, false));
					starts2.add(name1.length() + " 回复 ".length());
					endos2.add(name1.length() + " 回复 ".length() + name2.length());

					if (urllist2 != null) {
						Iterator<Entry<Integer, String>> iterator = urllist2
								.entrySet().iterator();
						while (iterator.hasNext()) {
							Entry<Integer, String> temp = iterator.next();
							String tempURL = temp.getValue();
							spans2.add(new ClickSpan(tempURL));
							starts2.add(name1.length() + " 回复 ".length()
									+ name2.length() + temp.getKey());
							endos2.add(name1.length() + " 回复 ".length()
									+ name2.length() + temp.getKey()
									+ tempURL.length());
						}
					}

				}
				holder.myContent.setHtmlText(content, spans2, starts2, endos2);

				// Tapping a reply always opens the reply box aimed at that reply with the
				// add-picture button, without leaving the screen.
				holder.parent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bottom.setVisibility(View.VISIBLE);// 底部评论框
						addPic.setVisibility(View.VISIBLE);// 添加图片
						String name = items.get(position).getName();
						reviewID = items.get(position).getID();
						type = items.get(position).getType();
						inputView.setHint("回复  " + name + ":");
					}
				});
				holder.parent.setOnLongClickListener(new View.OnLongClickListener() {// 长按

					@Override
					public boolean onLongClick(View v) {
						showPop(v, item);
						return true;
					}
				});

				if (item.getPics() != null && item.getPics().size() > 0) {
					holder.pic.setVisibility(View.VISIBLE);
					holder.pic.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Square.this,
									DetailPicViewpagerActivity.class);
							intent.putExtra("index", 0);
							intent.putExtra("pic", item.getPics());
							intent.putExtra("smallpic", item.getSmallPics());
							startActivity(intent);

						}
					});

				} else {
					holder.pic.setVisibility(View.GONE);
				}
				break;
			case 4:
				holder.downloadCount.setText(item.getDownloadCount());
				holder.commentCount.setText(item.getReviewCount());
				holder.collectionCount.setText(item.getFavCount());
				holder.discoveryCount.setText(item.getConcernCount());
				holder.memberName.setText(item.getNickName());
				holder.signature.setText(item.getSignature());
				// Compares the logged-in user name with the header's member name; on one's own
				// profile the add-friend area is hidden.
				if (AppField.username != null
						&& AppField.username.equals(items.get(0)
								.getMemberName())) {
					holder.addArea.setVisibility(View.GONE);
				} else {
					holder.addArea.setVisibility(View.VISIBLE);

					if (AppField.JSESSIONID == null) {
						holder.addTextView.setText("+好友");
					} else {
						if (item.isFriend()) {
							holder.addTextView.setText("私信");
						} else {
							holder.addTextView.setText("+好友");
						}
					}

				}

				AppConfig.getInstance()
						.getImageLoader()
						.displayImage(item.getHeadIcon(), holder.icon,
								AppConfig.getInstance().getMemberOptions());
				AppConfig
						.getInstance()
						.getImageLoader()
						.displayImage(item.getBackground(), holder.background,
								backgroundOption);

				// One MyOnclickListener serves every header area, and these areas get it when the
				// first header row is bound.
				if (listener == null) {
					listener = new MyOnclickListener();
					holder.addArea.setOnClickListener(listener);
					holder.collectionArea.setOnClickListener(listener);
					holder.commentArea.setOnClickListener(listener);
					holder.downloadArea.setOnClickListener(listener);
					holder.discoveryArea.setOnClickListener(listener);
					holder.back.setOnClickListener(listener);
				}

				break;
			case 3:
				// This branch reads items.get(0), so the header data comes from the first row of
				// the list.
				final Item tempItem = items.get(0);

				// Without a session the header prompts to log in and hides the counts; tapping the
				// avatar opens login, or the profile editor when logged in.
				if (AppField.JSESSIONID == null
						|| AppField.JSESSIONID.trim().equals("")) {

					holder.memberName.setText("点击头像登录");
					holder.countArea.setVisibility(View.GONE);
					holder.signature.setText("");
				} else {
					holder.countArea.setVisibility(View.VISIBLE);
					holder.memberName.setText(tempItem.getNickName());
					holder.donwload.setText("下载 \n" + tempItem.getDownloadCount());
					holder.comment.setText("动态 \n" + tempItem.getReviewCount());
					holder.collection
							.setText("收藏 \n" + tempItem.getFavCount());
					holder.discovery.setText("粉丝 \n"
							+ tempItem.getConcernCount());
					holder.signature.setText(tempItem.getSignature());
				}
				holder.icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent;
						if (AppField.JSESSIONID == null
								|| AppField.JSESSIONID.trim().equals("")) {
							intent = new Intent(Square.this, LoginActivity.class);
							intent.putExtra("comefrom", "square");
						} else {
							intent = new Intent(Square.this, EditInfoAc.class);
							intent.putExtra("nickname", tempItem.getNickName());
							intent.putExtra("email", tempItem.getEmail());
							intent.putExtra("url", tempItem.getHeadIcon());
						}
						startActivity(intent);
					}
				});
				AppConfig
						.getInstance()
						.getImageLoader()
						.displayImage(tempItem.getHeadIcon(), holder.icon,
								AppConfig.getInstance().getMemberOptions());
				AppConfig
						.getInstance()
						.getImageLoader()
						.displayImage(tempItem.getBackground(),
								holder.background, backgroundOption);
				if (listener == null) {
					listener = new MyOnclickListener();
					holder.collection.setOnClickListener(listener);
					holder.comment.setOnClickListener(listener);
					holder.donwload.setOnClickListener(listener);
					holder.background.setOnClickListener(listener);
					holder.discovery.setOnClickListener(listener);
				}

				break;
			default:
				break;
			}

			return convertView;
		}

	}
	
	/**
	 * Opens the member's profile in a new Square without the navigation bar, unless this screen's
	 * memberID already equals memberid and firstLoadURL is already that member's profile URL with
	 * the current session id.
	 */
	private void jumpToActivity(String memberid,String nickname){
		if(memberID == null || (memberID != null && !memberID.equals(memberid)) || !firstLoadURL.equals(SJLYURLS.getInstance().getMemberInfos()+memberid+"&jsessionid="
					+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID))){
			Intent intent = new Intent(getApplicationContext(),Square.class);
			intent.putExtra("id", memberid);
			intent.putExtra("nickname", nickname);
			intent.putExtra("navigation", false);
			intent.putExtra("url", SJLYURLS.getInstance().getMemberInfos()+memberid+"&jsessionid="
					+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
			startActivity(intent);
		}
	}

	// 内容中可点击的用户名、链接和应用名
	public class ClickSpan extends ClickableSpan {
		private boolean isPackageName;
		private boolean mIsPressed;
		private int positon;
		private boolean isSender;
		private String url;
		private String packageName;
		private String appName;

		public ClickSpan(int positon, boolean isSender) {
			this.positon = positon;
			this.isSender = isSender;
		}

		public ClickSpan(String url) {
			this.url = url;
		}

		public ClickSpan(String packageName, String appName, boolean isPackageNames) {
			this.packageName = packageName;
			this.appName = appName;
		}

		@Override
		public void onClick(View widget) {
			// For "@name" the leading '@' is dropped before the member lookup.
			if (url != null) {
				if (url.startsWith("@")) {
					Tools.jumpToAiTeActivity(Square.this, url.substring(1, url.length()));
				} else if (url.startsWith("#")) {
					Tools.jumpToFaxianTagActivity(Square.this, url);
				} else {
					Tools.openUrl(Square.this, url);
				}
			} else if (packageName != null) {
				Intent intent = new Intent(Square.this, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("packagename", packageName);
				bundle.putString("name", appName);
				intent.putExtra("data", bundle);
				Square.this.startActivity(intent);
			} else {
				Item item = items.get(positon);
				// The sender link works only when the item has a user record, and the recipient
				// link only when the item marks the recipient as clickable; other taps do nothing.
				if (isSender && item.isHasUser()) {
					jumpToActivity(item.getMemberID(), item.getName());
				} else if (!isSender && item.isChangeColor()) {
					jumpToActivity(item.getToWhoId(), item.getToName());
				} else {
					Square.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
						}
					});
				}
			}
			// Removing the selection after a click clears the highlight that link movement leaves
			// on the tapped span.
			Spannable spannable = (Spannable) ((TextView) widget).getText();
			Selection.removeSelection(spannable);
		}

		public void setPressed(boolean isSelected) {
			mIsPressed = isSelected;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Every span is drawn in the link colour without an underline, whatever kind of link
			// it is.
			ds.setColor(getResources().getColor(R.color.blue_qq));
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Shared by LoaderAdapter and PicAdapter; each layout fills only the fields it binds, so the
	 * other fields stay null.
	 */
	static class ViewHolder {
		TextView name;
		TextView copy;
		TextView copyText;
		TextView content;
		TextView good;
		TextView goodCount;
		View user1Area;
		TextView user1;
		View user2Area;
		TextView user2;
		TextView newMessage;
		TextView memberName;
		TextView signature;
		ImageView icon;
		ImageView icon2;
		ImageView background;
		View countArea;
		TextView donwload;
		TextView comment;
		TextView collection;
		TextView discovery;
		MyTextView myContent;
		TextView floor;
		TextView author;
		View picArea;
		TextView addTextView;
		ViewGroup item;
		ImageView iv1;
		ImageView iv2;
		ImageView iv3;
		ImageView iv4;
		ImageView iv5;
		ImageView iv6;
		ImageView iv7;
		ImageView iv8;
		ImageView iv9;
		TextView replay;
		TextView operation;
		ImageView back;
		TextView download;
		TextView line;
		View parent;
		MyTextView time;
		ImageView headIcon;
		ImageView appIcon;
		View appArea1;
		View appArea2;
		TextView appCenterName;
		TextView appTopName;
		TextView size;
		MyTextView users;
		TextView phone;
		TextView triangle;
		ViewGroup usersArea;
		ImageView sanjiao;
		ImageView goodImageView;
		ImageView pic;

		ViewGroup downloadArea;
		ViewGroup commentArea;
		ViewGroup discoveryArea;
		ViewGroup collectionArea;
		ViewGroup addArea;
		TextView downloadCount;
		TextView collectionCount;
		TextView discoveryCount;
		TextView commentCount;
		GridView gridView;
		ProgressBar progressBar;
	}

	// 监听图片滚动
	class MyPauseOnScrollListener extends PauseOnScrollListener {

		public MyPauseOnScrollListener(ImageLoader imageLoader,
				boolean pauseOnScroll, boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@SuppressLint("NewApi")
		@Override
		public synchronized void onScroll(AbsListView view,
				int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);

			// Index of the last visible row; for first row 12 and 9 visible rows it is 20.
			int mlastItem = firstVisibleItem + visibleItemCount - 1;
			
			// While returning to the top, each scroll event repeats the smooth scroll until row 0
			// is first, then clears the flag.
			if(isReturnTop){
				if(firstVisibleItem != 0){
					listView.smoothScrollToPosition(0);
				}else{
					isReturnTop = false;
				}
			}

			// The back-to-top button appears once the last visible row passes index 10 on API 14
			// and up, and hides again above the top of the list.
			if (mlastItem > 10
					&& AppConfig.getInstance().getSdkLevel() > 13) {
				if (top.getVisibility() == View.GONE) {
					top.setVisibility(View.VISIBLE);
				}
			} else {
				if (top.getVisibility() == View.VISIBLE
						&& AppConfig.getInstance().getSdkLevel() > 13) {
					top.setVisibility(View.GONE);
				}
			}
			// Pages load when the last visible index is a non-zero multiple of items.size(); with
			// 20 items, index 20 requests the next offset, and it is recorded so later events at
			// 20 do not request it again.
			if (isScroll
					&& mlastItem != 0
					&& items.size() > 0
					&& mlastItem % items.size() == 0
					&& !loadedIndex.contains(mlastItem)) {

				loadedIndex.add(mlastItem);

				loadweb(firstURL + "&offset=" + moffset);
			}
		}
	}

	/**
	 * Handles header taps by view id; the member shown is always items.get(0), and most branches
	 * open another screen with URLs built from the session id and that member's id.
	 */
	class MyOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.download:
				Intent intent4 = new Intent(getBaseContext(),
						DownloadRecordAc.class);
				startActivity(intent4);
				break;
			case R.id.backgroud:
				if (AppField.JSESSIONID != null) {
					Intent intent = new Intent(Square.this,
							EditBackGround.class);
					intent.putExtra("url", items.get(0)
							.getBackground());
					startActivity(intent);
				}
				break;
			case R.id.comment:
				Intent intent5 = new Intent(getBaseContext(), MyAllReviews.class);
				intent5.putExtra("comefrom", "review");
				// 加入全部评论
				intent5.putExtra("url1", SJLYURLS.getInstance().getMyAllReview()
						+ StringUtil
								.getEmptyStringIfNull(AppField.JSESSIONID));
				
				
				intent5.putExtra("url2", SJLYURLS.getInstance().getMyReview()
						+ StringUtil
								.getEmptyStringIfNull(AppField.JSESSIONID));
				intent5.putExtra("url3", SJLYURLS.getInstance().getMyFaxian()
						+ StringUtil
								.getEmptyStringIfNull(AppField.JSESSIONID));
				startActivity(intent5);
				break;
			case R.id.collection:
				Intent intent6 = new Intent(getBaseContext(), CollectionsAc.class);
				startActivity(intent6);
				break;
			case R.id.discovery:
				Intent intent7 = new Intent(getBaseContext(), AllConcern.class);
				intent7.putExtra("url1",SJLYURLS.getInstance().getMyConcern() + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
				intent7.putExtra("url2", SJLYURLS.getInstance().getConcernMe()+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
				startActivity(intent7);
				
				break;
			case R.id.back:
				finish();
				break;
			// Logged out opens login with request code needLogin; for a friend it opens chat,
			// otherwise it sends a friend request and reports message 66 on success or 140 with
			// the server's info text.
			case R.id.add_area:
				if (AppField.JSESSIONID == null) {
					Intent intent = new Intent(Square.this, LoginActivity.class);
					intent.putExtra("comefrom", "memberinfo");
					startActivityForResult(intent, needLogin);
				} else {
					if (items.get(0).isFriend()) {
						Intent intent2 = new Intent(Square.this, FriendChat.class);
						intent2.putExtra("id", items.get(0).getMemberID());
						intent2.putExtra("name", items.get(0).getMemberName());
						intent2.putExtra("nickname", items.get(0)
								.getNickName());
						startActivity(intent2);
					} else {
						AppConfig.getInstance().getExecutorService()
								.execute(new Runnable() {

									@Override
									public void run() {
										String addFriendURL = SJLYURLS
												.getInstance().getAddFriend()
												+ items.get(0).getMemberID()
												+ "&jsessionid="
												+ URLEncoder
														.encode(StringUtil
																.getEmptyStringIfNull(AppField.JSESSIONID));
										String content = HttpUtil
												.getHttp(addFriendURL);

										String result = StringUtil
												.CutStringDoSomething(content,
														"<result>", "</result>");
										if (result.equals("success")) {
											Tools.sendMessage(handler,66);
										} else {
											String temp = StringUtil
													.CutStringDoSomething(
															content, "<info>",
															"</info>");
											Tools.sendMessage(handler, 140,temp);
										}

									}
								});
					}
				}

				break;
			case R.id.comment_area:
				String id = items.get(0).getMemberID();
				Intent intent1 = new Intent(
						Square.this, MyAllReviews.class);
				intent1.putExtra("url1", SJLYURLS.getInstance()
						.getMemberReview()
						+ StringUtil
								.getEmptyStringIfNull(AppField.JSESSIONID)
						+ "&id="
						+ id);
				intent1.putExtra("url2", SJLYURLS.getInstance()
						.getMemberReview()
						+ StringUtil
								.getEmptyStringIfNull(AppField.JSESSIONID)
						+ "&id="
						+ id
						+ "&t=review");
				intent1.putExtra("url3", SJLYURLS.getInstance()
						.getMemberReview()
						+ StringUtil
								.getEmptyStringIfNull(AppField.JSESSIONID)
						+ "&id="
						+ id
						+ "&t=discuss");
				intent1.putExtra("memberid", id);
				intent1.putExtra("nickname", items.get(0)
						.getNickName());
				startActivity(intent1);
				break;
			case R.id.collection_area:
				Intent intent2 = new Intent(
						Square.this, CollectionsAc.class);
				intent2.putExtra("id", items.get(0).getMemberID());
				intent2.putExtra("name", items.get(0).getMemberName());
				intent2.putExtra("nickname", items.get(0)
						.getNickName());
				startActivity(intent2);
				break;
			case R.id.download_area:
				Intent intent3 = new Intent(
						Square.this, DownloadRecordAc.class);
				intent3.putExtra("id", items.get(0).getMemberID());
				intent3.putExtra("name", items.get(0).getMemberName());
				intent3.putExtra("nickname", items.get(0)
						.getNickName());
				startActivity(intent3);
				break;
			case R.id.discovery_area:
				Intent intent8 = new Intent(
						Square.this, AllConcern.class);
				intent8.putExtra(
						"url1",
						SJLYURLS.getInstance().getHisConcern()
								+ StringUtil
										.getEmptyStringIfNull(AppField.JSESSIONID)
								+ "&mmid="
								+ items.get(0).getMemberID());
				intent8.putExtra(
						"url2",
						SJLYURLS.getInstance().getHisFans()
								+ StringUtil
										.getEmptyStringIfNull(AppField.JSESSIONID)
								+ "&mmid="
								+ items.get(0).getMemberID());
				intent8.putExtra("memberid", items.get(0).getMemberID());
				intent8.putExtra("nickname", items.get(0)
						.getNickName());
				startActivity(intent8);
				break;
			default:
				break;
			}
		}
	}

	// 全角字符转半角
	private String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Uses the text ClipboardManager, which stores plain text only.
	 */
	private void setClipBoard(String content) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(content);
	}

	/**
	 * Inflates the footer on first use and adds it to the list once; 126 shows the next-page text,
	 * 125 the end-of-list text, and 127 a red failure text.
	 */
	private void alterListviewFoot(int i) {
		if (footLayout == null) {
			footLayout = inflater.inflate(R.layout.listview_footview,
					null);
			footerPrompt = (TextView) footLayout.findViewById(R.id.tv);
			footerDialog = (ProgressBar) footLayout
					.findViewById(R.id.progressbar);
			footLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the failure footer reacts to taps: it shows the spinner and requests
					// the page at the current moffset.
					if (footerPrompt.getText().toString().contains("加载失败")) {
						footerPrompt.setVisibility(View.INVISIBLE);
						footerDialog.setVisibility(View.VISIBLE);
						loadweb(firstURL + SJLYURLS.getInstance().getOffset(moffset));
					}
				}
			});
		}
		if (i == 126) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("加载下一页...");
		} else if (i == 125) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("亲,到底了...");
		} else if (i == 127) {
			footerPrompt.setTextColor(Color.parseColor("#ff0000"));
			footerPrompt.setText("加载失败,点击重试");
		}
		footerDialog.setVisibility(View.INVISIBLE);
		footerPrompt.setVisibility(View.VISIBLE);

		if (listView.getFooterViewsCount() < 1) {
			listView.addFooterView(footLayout);
		}

	}

	/**
	 * Applies worker results to the list and widgets on the UI thread; each message code selects
	 * one branch below.
	 */
	public class UpdateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A failed page after earlier data only changes the footer, while a failed first load
			// replaces the list with the error prompt.
			case 28:
				if (items != null && items.size() != 0) {
					alterListviewFoot(127);
				}else{
					errorPrompt();
				}
				break;
			// Refresh result: clears the paging history and old rows, resets moffset to one page
			// and shows tempList, then hides the soft keyboard through the parent or the input
			// method service.
			case 6:
				if (loadedIndex != null) {
					loadedIndex.clear();
				}
				if (items != null) {
					items.clear();
				}
				moffset = AppConfig.getInstance().getOffset();
				items = tempList;
				if (isScroll) {
					alterListviewFoot(126);
				} else {
					alterListviewFoot(125);
				}
				
				mPullRefreshListView.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.GONE);
				
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				
				createToast("刷新成功");
				if (getParent() != null) {// 隐藏键盘
					Tools.closeInput(getParent());
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(back.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
			// After a send, failed pictures stay queued as the new picList; for example picList
			// [a, b, c] with results {0:12, 1:28, 2:12} becomes [b] with {0:28}, ready for retry.
			case 144:
				listView.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.GONE);

				ArrayList<String> tempURLs = new ArrayList<String>();
				if (successMap != null) {
					Set<Integer> set = successMap.keySet();
					for (Iterator<Integer> iterator = set.iterator(); iterator.hasNext();) {
						int index = (int) iterator.next();
						if (successMap.get(index) == 28) {//失败的加入后再试
							tempURLs.add((String) picList.get(index));
						}
					}
				}

				if (tempURLs.size() > 0) {//失败的加入列表
					picList = tempURLs;
					successMap.clear();
					for (int i = 0; i < picList.size(); i++) {
						successMap.put(i, 28);
					}

				} else {
					// Everything uploaded, so the attachment list, the reply target and the
					// results reset.
					picList.clear();
					reviewID = null;
					successMap.clear();
				}

				if (picListAdapter != null) {
					picListAdapter.notifyDataSetChanged();
				}

				picListView.setEnabled(true);
				inputView.setText("");
				// arg2 12 means text and all pictures sent and 146 means a picture failed; 147
				// from a rejected send shows no toast here because message 140 already shows the
				// server text.
				if (msg.arg2 == 12) {
					createToast("提交成功");
				} else if(msg.arg2 == 146 ){
					createToast("图片提交失败");
				}
				
				//刷新
				items.clear();
				loadweb(firstURL);
				Tools.closeInput(Square.this);
				break;
			// Page result: moffset grows by one page size; the first page creates the adapter, and
			// later pages replace the rows if the list is empty or else append to it.
			case 12:
				moffset += AppConfig.getInstance().getOffset();
				if (adapter == null) {
					firstSuccess();
					items = tempList;
					if (isScroll) {
						alterListviewFoot(126);
					} else {
						alterListviewFoot(125);
					}
					adapter = new LoaderAdapter();
					listView.setAdapter(adapter);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

						}
					});
				} else {
					if (items.size() == 0) {
						items = tempList;
						firstSuccess();
					} else {
						items.addAll(tempList);
					}
					if (isScroll) {
						alterListviewFoot(126);
					} else {
						alterListviewFoot(125);
					}
					adapter.notifyDataSetChanged();
				}
				// For action "post", the reply box opens aimed at the first row, which is the
				// thread's root item on this feed.
				if(StringUtil.getEmptyStringIfNull(action).equalsIgnoreCase("post")){
					bottom.setVisibility(View.VISIBLE);// 底部评论框
					addPic.setVisibility(View.VISIBLE);// 添加图片
					String name = items.get(0).getName();
					reviewID = items.get(0).getID();
					type = items.get(0).getType();
					inputView.setHint("回复  " + name + ":");
				}
				break;
			case 22:
				zeroApp();
				break;
			case 49:
				startLoad();
				break;
			case 16:
				Toast.makeText(getBaseContext(), "用户不存在", 0).show();
				finish();
				break;
			case 40:
				undefinedLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				createToast("内容重复了");
				break;
			case 66:
				items.get(0).setFriend(true);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 140:
				Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 80:
				undefinedLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				createToast("短时间评论过多");
				break;
			case 81:
				undefinedLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				createToast("您的评论包含非法字符哦");
				break;
			case 79:
				mPullRefreshListView.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				createToast("评论已提交,管理员正在审核");
				reviewID = null;
				break;
			// Clears the input, scrolls near the top, then reloads the first page on a worker
			// thread; an empty page sends 22 and still sends 6.
			case 134:
				if (inputView != null) {
					
					if (inputView != null) {
						inputView.setText("");
					}
					reviewID = null;
					if (mPullRefreshListView != null && undefinedLayout != null) {
						mPullRefreshListView.setVisibility(View.VISIBLE);
						undefinedLayout.setVisibility(View.GONE);
						
						if (adapter != null && adapter.getCount() > 2) {
							if (listView != null) {
								listView.setSelection(1);
							}
						} else {
							if (adapter != null && adapter.getCount() > 0) {
								if (listView != null) {
									listView.setSelection(0);
								}
							}
						}

						AppConfig.getInstance().getExecutorService()
								.execute(new Runnable() {

									@Override
									public void run() {
										try {
											InputStream in = null;
											if (firstURL
													.contains(SJLYURLS
															.getInstance()
															.getPiazza())) {
												in = HttpUtil.getInputStream(firstURL+ "&jsessionid="+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
											} else {
												in = HttpUtil.getInputStream(firstURL);
											}
											ArrayList<Object> temp = Tools
													.getPlaza(in);
											if (temp == null) {
												Tools.sendMessage(handler, 28);
											} else {
												tempList = (ArrayList<Item>) temp
														.get(0);
												isScroll = (Boolean) temp
														.get(1);
												int count = 0;
												
												if(tempList != null){
													count = tempList.size();
												}
												
												if (in != null) {
													in.close();
												}
												if (count == 0) {
													Tools.sendMessage(handler,22);
												}
												Tools.sendMessage(handler, 6);
											}
										} catch (Exception e) {
											Tools.sendMessage(handler, 28);

										}
									}
								});
					}
				}
				break;
			case 34:// 系统错误
				undefinedLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				createToast("服务器错误,请稍后重试");
				break;
			// arg1 above zero means a new background image URL in obj, otherwise a new head icon;
			// both update the header row, items.get(0).
			case 69://背景图变化
				if(msg.arg1 > 0){
					items.get(0).setBackground((String)msg.obj);
				}else{
					items.get(0).setHeadIcon((String)msg.obj);
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				break;
			// No break: message 61 disables the picture list and then falls into the -1 branch.
			case 61://picviews disabled
				picListView.setEnabled(false);
			// msg.arg1 is the picture index and msg.obj its result code, 12 or 28; a missing obj
			// is recorded as 0.
			case -1:// 记录每张图片的上传结果并刷新列表
				int k = 0;
				if (msg.obj != null) {
					k = (Integer) msg.obj;
				}

				successMap.put(msg.arg1, k);

				if (picListAdapter != null) {
					picListAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Hides the list and shows the error prompt, adding a no-network line when AppConfig reports
	 * no connection.
	 */
	private void errorPrompt() {
		mPullRefreshListView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		String netText = "";
		if (!AppConfig.getInstance().getIsNetConnetion()) {
			netText = "当前网络不可用!\n";
		}
		prompt.setText(netText
				+ getResources().getString(R.string.load_error));
		prompt.setVisibility(View.VISIBLE);
	}
	private void firstSuccess() {
		undefinedLayout.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
	}
	/**
	 * Shows the spinner and reloads the first page from firstURL.
	 */
	private void retry() {
		dialog.setVisibility(View.VISIBLE);
		prompt.setVisibility(View.GONE);
		loadweb(firstURL);
	}
	
	/**
	 * Shows the empty-feed prompt in place of the list.
	 */
	private void zeroApp(){
		mPullRefreshListView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		prompt.setText(getResources().getString(R.string.zero_app));
		prompt.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the face chooser panel and returns true only if it was visible.
	 */
	public boolean closeFace() {
		boolean close = false;
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			close = true;
		}
		return close;
	}

	/**
	 * In square mode the back key sends message 85 to the main handler; otherwise it closes the
	 * face panel if open, or finishes; the menu key is consumed with no action.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSqaure) {
				Tools.sendMessage(AllHandler.getInstance().getMainHandler(),
						85);
			} else if (view != null && view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			} else {
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Runs on a worker thread: posts the reply form, then, if the server returns a review id,
	 * uploads each picture and sends 144 with 12 when all succeed or 146 when any failed.
	 */
	private void sendReview(String id, String message, String type) throws Exception {
		boolean isSuccess;
		reviewType = type;
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);

		// With no reply target chosen, the reply goes to the first row of the list.
		if (id == null) {
			id = items.get(0).getID();
		}
		params.put("reply", StringUtil.getEmptyStringIfNull(id));
		params.put("message", StringUtil.getEmptyStringIfNull(message));
		params.put("sn", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()));
		if (AppField.JSESSIONID != null) {
			params.put("jsessionid", StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
		}

		String url = "";
		// type selects the review or square endpoints, here and again for the picture uploads
		// below.
		if (type.equals("review")) {
			url = SJLYURLS.getInstance().getSendReview();
		} else {
			url = SJLYURLS.getInstance().getSendReviewForSquare();
		}

		// Disables the picture list before the network calls so its rows cannot be removed or
		// retried while uploading.
		Tools.sendMessage(handler, 61);

		String result = sendHttpclientPOSTRequest(url, params, "utf-8");

		UploadResult up = new UploadResult();

		up.parseResult(result);

		if (up.isResult() && up.getReviewID() != null) {
			isSuccess = true;
			id = up.getReviewID();
			newReviewID = id;
			HashMap<String, String> params1 = new HashMap<String, String>();

			params1.put("reviewid", id);

			if (picList != null && picList.size() > 0) {
				// Each picture is uploaded in its own request under "image_1", "image_2" and so
				// on, and its result is posted with its index so its row can show a check mark or
				// a retry button.
				for (int j = 0; j < picList.size(); j++) {
					UploadInfo fileinfo = new UploadInfo();
					fileinfo.setFile(new File(picList.get(j)));
					fileinfo.setImage(true);
					fileinfo.setFileTextName("image_" + (j + 1));

					UploadResult picResult;
					if (type.equals("review")) {
						picResult = UploadUtil.getInstance().post(
								SJLYURLS.getInstance().getUpdatePic()
										+ AppField.JSESSIONID, params1, fileinfo);
					} else {
						picResult = UploadUtil.getInstance().post(
								SJLYURLS.getInstance().getUpdatePicForSquare()
										+ AppField.JSESSIONID, params1, fileinfo);
					}
					if (picResult.isResult()) {
						Tools.sendMessage(handler, -1, j, Integer.valueOf(12));
					} else {
						Tools.sendMessage(handler, -1, j, Integer.valueOf(28));
						isSuccess = false;
					}
				}
			}
			if (isSuccess) {
				Tools.sendMessage(handler, 144, 12);
			} else {
				Tools.sendMessage(handler, 144, 146);
			}

		} else {
			// A rejected reply shows the server's text, then message 144 with 147 still runs the
			// post-send reset and reload.
			Tools.sendMessage(handler, 140,up.getText());
			Tools.sendMessage(handler, 144, 147);
		}
	}
	
	/**
	 * Returns the item at pos followed by the consecutive reply items after it, marking each with
	 * app type "soft" and with the parent id of the item at pos as its app id.
	 */
	private ArrayList<Item> getArrayListItems(int pos){
		ArrayList<Item> temp = new ArrayList<Item>();
		items.get(pos).setAppType("soft");
		items.get(pos).setAppId(items.get(pos).getParent());
		temp.add(items.get(pos));
		for (int i = pos + 1; i < items.size(); i++) {
			Item tempItem = items.get(i);
			if (tempItem.isReply()) {
				tempItem.setAppType("soft");
				tempItem.setAppId(items.get(pos).getParent());
				temp.add(tempItem);
			} else {
				break;
			}
		}
		return temp;
	}
	
	/**
	 * Form-encodes params in the given charset and POSTs them; on HTTP 200 it returns only the
	 * first line of the body, and any other status returns an empty string.
	 */
	private String sendHttpclientPOSTRequest(String path,
			Map<String, String> params, String encode) throws Exception {

		String targetUrl = "";

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (Entry<String, String> entry : params.entrySet()) {
				param.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
		}
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(param, encode);

		HttpPost post = new HttpPost(path);
		post.setHeader("Charset", "UTF-8");
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		post.setEntity(entity);

		DefaultHttpClient client = new DefaultHttpClient();

		HttpResponse response = client.execute(post);

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			InputStream in = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "utf-8"));
			targetUrl = reader.readLine();
			if(in != null){
				in.close();
			}
			if(reader != null){
				reader.close();
			}
		}
		return targetUrl;
	}
	
	/**
	 * Thumbnail grid adapter for one comment: it shows the small pictures when present, otherwise
	 * the full ones, and a tap opens the viewer at that index with both lists.
	 */
	class PicAdapter extends BaseAdapter{

		private ArrayList<String> urls;
		private ArrayList<String> smallpic;
		private ArrayList<String> tempURls;
		
		public PicAdapter(ArrayList<String> urls,ArrayList<String> order){
			this.urls = urls;
			this.smallpic = order;
		}
		
		public void setField(ArrayList<String> urls,ArrayList<String> order){
			this.urls = urls;
			this.smallpic = order;
		}
		
		/**
		 * Picks which list to show and caches it in tempURls, which getView reads; the grid asks
		 * for the count before it requests views.
		 */
		@Override
		public int getCount() {
			if(smallpic != null && smallpic.size() > 0){
				tempURls = smallpic;
			}else{
				tempURls = urls;
			}
			return tempURls.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				
				convertView = inflater.inflate(R.layout.square_relativelayout_imageview , null);
				holder.headIcon=(ImageView) convertView.findViewById(R.id.image);
				holder.progressBar=(ProgressBar) convertView.findViewById(R.id.loading);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ProgressBar progressBar = holder.progressBar;
			final ImageView iv=holder.headIcon;
			AppConfig.getInstance().getImageLoader().displayImage(tempURls.get(position), iv, AppConfig.getInstance().getOptionsNoRotate() , new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
	                switch (failReason.getType()) {  
	                case IO_ERROR:  
	                    break;  
	                case DECODING_ERROR:  
	                    break;  
	                case NETWORK_DENIED:  
	                    break;  
	                case OUT_OF_MEMORY:  
	                    break;  
	                case UNKNOWN:  
	                    break;  
	                }  
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
				}
			});
			
			holder.headIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Square.this,DetailPicViewpagerActivity.class);
					intent.putExtra("index", position);
					intent.putExtra("pic", urls);
					intent.putExtra("smallpic", smallpic);
					startActivity(intent);
					
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * Same handling as onActivityResult for the picture picker and the @-mention results, used
	 * when a hosting parent started the request.
	 */
	public void onChildActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case request_chose_pictrue:
				// 评论图片选择
				ArrayList<String> temp =(ArrayList<String>) data.getSerializableExtra("list");
				if(temp!=null){
					picList = temp;
					successMap.clear();
				}
				if(picListAdapter!=null){
					picListAdapter.notifyDataSetChanged();
				}else{
					picListAdapter = new picListAdapter();
					picListView.setAdapter(picListAdapter);
				}
				break;

			case request_myconcern:
				// 评论时@选择的关注用户
				String tempAddContent = data.getStringExtra("nickname")+" ";
				inputView.getEditableText()
				.insert(inputView.getSelectionStart(),tempAddContent);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * LOCAL_PHOTO copies the returned image into mFileTemp; picture and mention results are
	 * handled as in onChildActivityResult.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOCAL_PHOTO:
				try {
					InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
					Tools.writeFile(inputStream, mFileTemp);
					inputStream.close();
				} catch (Exception e) {
					MyLog.log("Photo.onActivityResult",
							"photo Error while creating temp file ="
									+ e.getMessage());
				}

				break;
			case request_chose_pictrue:
				// 评论图片选择
				ArrayList<String> temp =(ArrayList<String>) data.getSerializableExtra("list");
				if(temp!=null){
					picList = temp;
					successMap.clear();
				}
				if(picListAdapter!=null){
					picListAdapter.notifyDataSetChanged();
				}else{
					picListAdapter = new picListAdapter();
					picListView.setAdapter(picListAdapter);
				}
				break;

			case request_myconcern:
				// 评论时@选择的关注用户
				String tempAddContent = data.getStringExtra("nickname")+" ";
				inputView.getEditableText()
				.insert(inputView.getSelectionStart(),tempAddContent);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Runs on a worker thread: for each new-mention or new-reply flag it builds the clear URL and,
	 * the first time that URL is seen here, lowers the matching counter, calls the server and
	 * notifies the manager, message centre and main screens.
	 */
	private void clearNewFlag(Item item){
		if(item == null){
			return;
		}
		String url;
		if(item.isHasNewAite()){
			url = SJLYURLS.getInstance().getClearAita() + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID) + "&parent=" + item.getParent() + "&t=" + item.getType();
			if(loadedURLS != null){
				if(!loadedURLS.contains(url)){
					AppConfig.getInstance().setAiteCount(AppConfig.getInstance().getAiteCount() - 1);
					if(loadedURLS != null){
						loadedURLS.add(url);
					}
					AppConfig.getInstance().processMessage(HttpUtil.getHttp(url));
					Tools.sendMessage(AllHandler.getInstance().getManagerHandler(), 6);
					Tools.sendMessage(AllHandler.getInstance().getMessageCenterHandler(), 6);
					Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 82);
				}
			}
		}
		
		if(item.isHasNewReview()){
			url = SJLYURLS.getInstance().getClearNewReview() + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID) + "&parent=" + item.getParent() + "&t=" + item.getType();
			if(loadedURLS != null){
				if(!loadedURLS.contains(url)){

					// Discussion items lower the discovery counter; every other type lowers the
					// message counter.
					if(item.getType() != null && item.getType().equals("discuss")){
						AppConfig.getInstance().setFaxianCount(AppConfig.getInstance().getFaxianCount() - 1);
					}else{
						AppConfig.getInstance().setMessageCount(AppConfig.getInstance().getMessageCount() - 1);
					}
					
					if(loadedURLS != null){
						loadedURLS.add(url);
					}
					AppConfig.getInstance().processMessage(HttpUtil.getHttp(url));
					Tools.sendMessage(AllHandler.getInstance().getManagerHandler(), 6);
					Tools.sendMessage(AllHandler.getInstance().getMessageCenterHandler(), 6);
					Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 82);
				}
			}
		}
	}
	
	/**
	 * One row per attached picture showing file name and size; successMap decides the icon: no
	 * entry a grey close, 12 a green check, 28 a grey close plus a retry button.
	 */
	class picListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Publish.HoldView holdView;
			if(convertView==null){
				holdView = new Publish.HoldView();
				convertView = inflater.inflate(R.layout.add_pic_item, null);

				holdView.close = (ImageView) convertView.findViewById(R.id.close);
				holdView.retry = (TextView) convertView.findViewById(R.id.retry);
				holdView.picName = (TextView) convertView.findViewById(R.id.pic_name);
				convertView.setTag(holdView);
			}else{
				holdView = (Publish.HoldView) convertView.getTag();
			}
			
			holdView.picName.setText("图片名:"+picList.get(position).substring(picList.get(position).lastIndexOf("/")+1)+"  大小:"+FileUtil.getShortHumanSize(new File(picList.get(position)).length()));
			
			if(successMap.get(position) == null){
				holdView.retry.setVisibility(View.GONE);
				holdView.close.setImageDrawable(getResources().getDrawable(R.drawable.gray_quit));
			}else{
				if(successMap.get(position) == 12){
					holdView.retry.setVisibility(View.GONE);
					holdView.close.setImageDrawable(getResources().getDrawable(R.drawable.green_right));
				}else if(successMap.get(position) == 28){
					holdView.retry.setVisibility(View.VISIBLE);
					holdView.close.setImageDrawable(getResources().getDrawable(R.drawable.gray_quit));
					holdView.retry.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retry needs a session and a review created by an earlier send; it
							// uploads only this picture, named from the path's hash code, and
							// reports like sendReview.
							if (AppField.JSESSIONID != null && newReviewID != null) {
							listView.setVisibility(View.GONE);
							undefinedLayout.setVisibility(View.VISIBLE);
							dialog.setVisibility(View.VISIBLE);
							prompt.setVisibility(View.GONE);
								AppConfig.getInstance().getExecutorService()
										.execute(new Runnable() {

									@Override
									public void run() {
										boolean isSuccess = true;
										HashMap<String, String> params = new HashMap<String, String>();
										params.put("reviewid", newReviewID);
										UploadInfo fileinfo = new UploadInfo();
										fileinfo.setFile(new File(picList.get(position)));
										fileinfo.setImage(true);
										fileinfo.setFileTextName("image_"+picList.get(position).hashCode());

										UploadResult picResult;
										if (reviewType.equals("review")) {
											picResult = UploadUtil
													.getInstance()
													.post(SJLYURLS
															.getInstance()
															.getUpdatePic()
															+ AppField.JSESSIONID,
															params, fileinfo);
										} else {
											picResult = UploadUtil
													.getInstance()
													.post(SJLYURLS
															.getInstance()
															.getUpdatePicForSquare()
															+ AppField.JSESSIONID,
															params, fileinfo);
										}
										if (picResult.isResult()) {
											Tools.sendMessage(
													handler, -1,
													position, Integer.valueOf(12));
										} else {
											Tools.sendMessage(
													handler, -1,
													position, Integer.valueOf(28));
											Tools.sendMessage(
													handler, 135);
											isSuccess = false;
										}

										if (isSuccess) {
											Tools.sendMessage(
													handler, 144,
													12);
										} else {
											Tools.sendMessage(
													handler, 144,
													146);
										}
									}
								});
							}
						}
					});
				}
			}
			
			holdView.close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing a picture shifts every later picture up by one in picList, and
					// the keys in successMap are shifted to match.
					picList.remove(position);
					Tools.shiftKeysAfterRemoval(successMap, position);
					// When the last picture is removed the reply target also resets, so a
					// following send replies to the first row.
					if(picList.size()==0){
						reviewID=null;
						successMap.clear();
					}
					if(picListAdapter!=null){
						picListAdapter.notifyDataSetChanged();
					}
				}
			});
			
			return convertView;
		}
		
	}
}
