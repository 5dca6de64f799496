/*
 * Shows the review thread for one app and lets the user post reviews, replies and attached
 * pictures. onCreate registers an UpdateHandler under the intent's HandlerID and shows a loading
 * layout. Message 49 on that handler runs startLoad, which binds the views and fetches the first
 * page. Background work reports back only through handler messages or runOnUiThread; that work
 * covers page fetches on the shared executor, posting and uploads, likes, reports, deletions and
 * the pull-to-refresh GetDataTask. Adapter draws top-level reviews and replies from the shared
 * items list, ClickSpan makes names, links and tags tappable, and PicAdapter tracks the upload
 * state of the chosen pictures by index.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import cn.com.zennerio.domian.AppInfo;
import cn.com.zennerio.domian.CustomButton;
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.MyTextView;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.ShareUtils;
import cn.com.zennerio.domian.MemberInfo;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadInfo;
import cn.com.zennerio.utils.UploadResult;
import cn.com.zennerio.utils.UploadUtil;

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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Needs a HandlerID extra whose AppInfo is in AppField.apps_map by the time message 49 arrives;
 * otherwise startLoad sets the layout but binds nothing.
 */
public class DetailReviewActivity extends Activity {
	/**
	 * Holds the positions that have already triggered a next-page request from onScroll, so the
	 * same last-visible position does not fire twice. Only message 6 clears it.
	 */
	private List<Integer> loadedIndex = new ArrayList<Integer>();
	private LayoutInflater inflater;
	private ViewGroup undefinedLayout;
	private ProgressBar dialog;
	private TextView prompt;
	private ListView listView;
	private View footLayout;
	private TextView footerPrompt;
	private ProgressBar footerDialog;
	private Adapter adapter;
	private String firstURL;
	private String realFirstURL;
	private boolean isScroll;
	private AppInfo mInfo;
	private FilterEditText inputView;
	private Button commitButton;
	/**
	 * Device model, sent as the phone field of each posted review.
	 */
	private String phone = Build.MODEL;
	private ArrayList<Item> items = new ArrayList<Item>();
	private String commentURL;
	/**
	 * Offset of the next page to request. It starts at one page size, grows by one page size for
	 * each page appended in message 12, and is reset in message 6.
	 */
	private int moffset = AppConfig.getInstance().getOffset();
	/**
	 * Holds the list fetched by GetDataTask on its worker thread until message 6 swaps it in as
	 * items.
	 */
	private ArrayList<Item> tempList = new ArrayList<Item>();
	/**
	 * Key under which this screen's handler is registered in AllHandler and its AppInfo is stored
	 * in AppField.apps_map.
	 */
	private long handlerID;
	private int appID;
	/**
	 * Sent as the parent query parameter on each page fetch; message 6 sets it to an empty string.
	 */
	private String parent;
	private UpdateHandler handler = new UpdateHandler();
	private PullToRefreshListView mPullRefreshListView;
	private View faceArea;
	private ImageView cleaerUser;
	private View bottom;
	/**
	 * ID of the item being replied to, sent by sendReview as the reply field; 0 means a new
	 * top-level review.
	 */
	private int whoId;
    private ListView picListView;
    private ImageView addPic;
    private PicAdapter picAdapter;
    /**
     * Request codes that onActivityResult uses to tell the picture picker from the followed-users
     * list.
     */
    private final int request_chose_pictrue = 9;
    private final int request_myconcern = 10;
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Upload state per picList index: no entry means not yet tried, 12 means uploaded and 28 means
     * failed. PicAdapter picks each row's icon and retry link from it.
     */
    private HashMap<Integer,Integer> successMap = new HashMap<Integer, Integer>();
    /**
     * Set by sendReview once the server accepts the text. Picture retries in PicAdapter need it to
     * attach to the same review.
     */
    private String reviewID;

    
	/**
	 * Removes this screen from the app manager, drops its AppInfo from AppField.apps_map and its
	 * handler from AllHandler, then nulls views and lists. loadweb checks handler for null before
	 * posting a loaded page, so a page that finishes after this is dropped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		firstURL = null;
		mInfo = null;
		if(AppField.apps_map!=null)
			AppField.apps_map.remove(handlerID);
		loadedIndex = null;
		adapter = null;
		phone = null;
		items = null;
		commentURL = null;
		listView = null;
		inputView = null;
		AllHandler.getInstance().clearDetailReviewHandler(handlerID);
		handler = null;
		inflater = null;
		undefinedLayout = null;
		dialog = null;
		prompt = null;
		footLayout = null;
		footerPrompt = null;
		footerDialog = null;
		commitButton = null;
		 
		handler = null;
		firstURL = null;
		realFirstURL = null;
		 
		loadedIndex = null;
		adapter = null;
		phone = null;
		if(tempList!=null){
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
        inputView = null;
        commitButton = null;
        addPic = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an initialised config the screen closes at once and no handler is registered.
		if (!AppConfig.getInstance().getIsInit())
			finish();
		else {
			AppManager.getAppManager().addActivity(this);
			handlerID = this.getIntent().getLongExtra("HandlerID", 0);
			appID = this.getIntent().getIntExtra("id", 0);
			parent = this.getIntent().getStringExtra("parent");
			// Registering the handler lets other screens post to it by handlerID; message 49
			// posted this way is what calls startLoad.
			AllHandler.getInstance().setDetailReviewHandler(handlerID, handler);
			inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Only a loading layout is shown here; layout2 and every view field are set later, in
			// startLoad.
			setContentView(R.layout.load);
		}
	}
	
	/**
	 * Hides the face panel if it is shown and reports whether it was. faceArea is assigned in
	 * startLoad, so this needs startLoad to have run first.
	 */
	public boolean closeFace(){
		boolean isShow = false;
		if(faceArea.getVisibility() == View.VISIBLE){
			isShow = true;
			faceArea.setVisibility(View.GONE);
		}
		return isShow;
	}
	
	/**
	 * Swaps to the main layout, binds views and listeners, builds commentURL and starts the first
	 * page load. If no AppInfo is stored under handlerID, the new layout stays without listeners
	 * or data.
	 */
	private void startLoad() {
		setContentView(R.layout.layout2);
		mInfo = AppField.apps_map.get(handlerID);
		if (mInfo != null) {
			mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
			// Pull-to-refresh re-fetches the first page in GetDataTask, and message 6 replaces
			// items with the result.
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onRefresh() {
					new GetDataTask().execute();
				}
			});
			faceArea = findViewById(R.id.ll_facechoose);
			cleaerUser = (ImageView) findViewById(R.id.clear_user);
			listView = mPullRefreshListView.getRefreshableView();
			undefinedLayout = (ViewGroup) findViewById(R.id.undefined);
			prompt = (TextView) findViewById(R.id.prompt);
			dialog = (ProgressBar) findViewById(R.id.progressbar);
			inputView = (FilterEditText) findViewById(R.id.et_sendmessage);
			commitButton = (Button) findViewById(R.id.btn_send);
			addPic = (ImageView) findViewById(R.id.add_picture);
			bottom = findViewById(R.id.bottom);
			picListView = (ListView) findViewById(R.id.pic_list);
		    // The picture picker receives the current selection and its count so it starts from
		    // the existing choices.
		    addPic.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getBaseContext(),LocalPictrue.class);
                	intent.putStringArrayListExtra("selected", picList);
                	intent.putExtra("count", picList.size());
                	startActivityForResult(intent, request_chose_pictrue);	
				}
			});
			
			inputView.addTextChangedListener(new TextWatcher() {
				// newAddCount and mStart carry the size and position of the latest edit from
				// onTextChanged to afterTextChanged, which only receives the whole text.
				int newAddCount = 0;
				int mStart = 0;
				         
				         public void onTextChanged(CharSequence sequence, int start, int before,int count) {
				        	 mStart = start;
				        	 newAddCount = count;
				         }
				         
				         public void beforeTextChanged(CharSequence sequence, int start, int count,int after) {
				         }
				         
				         public void afterTextChanged(Editable ed) {
				          // typing a single '@' opens the followed-users list to pick someone to mention
				          if(newAddCount == 1 && ed.charAt(mStart) == '@' && AppField.JSESSIONID != null){
								Intent intent = new Intent(getBaseContext(), MyConcernList.class);
								intent.putExtra("navigation", true);
								intent.putExtra("title", "我的关注"); 
								intent.putExtra("url", SJLYURLS.getInstance().getMyConcern() + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
								startActivityForResult(intent, request_myconcern);
						}
				          // Non-empty text enables sending and shows the clear button. Empty text
				          // hides that button only when no reply target is set, so a pending reply
				          // stays visible and can still be cleared.
				          if (ed.toString().length() != 0) {
								commitButton.setEnabled(true);
								if(cleaerUser.getVisibility()==View.GONE)
									cleaerUser.setVisibility(View.VISIBLE);
							} else {
								if(whoId == 0){
									if(cleaerUser.getVisibility()==View.VISIBLE)
										cleaerUser.setVisibility(View.GONE);
								}
								commitButton.setEnabled(false);
								if(AppField.JSESSIONID == null||AppField.JSESSIONID.trim().equals(""))
									inputView.setHint("我来说两句...");
							}
				         }
				        });
			commitButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Users without a session ID of at least three non-blank characters are sent
					// to login instead of posting.
					if(AppField.JSESSIONID != null && AppField.JSESSIONID.trim().length() >= 3){
						String temp = "";
						// For this one app ID, the device model, firmware release and client
						// version are appended to the posted text.
						if(mInfo.getId().equals("21220"))
							temp = " (手机型号:" + Build.MODEL + 
							";手机固件:" + Build.VERSION.RELEASE + 
							";市场版本:" + AppConfig.getInstance().getSoftVersion() +
							")";
						final String reviewContent = inputView.getContent()+temp;
						if(reviewContent.length()==0 && getApplicationContext()!= null )
							Toast.makeText(getApplicationContext(), "请输入文字内容", 0).show();
						else{
							// The button and list are hidden behind the loading view until message
							// 144 or 34 shows the list again.
							commitButton.setEnabled(false);
							listView.setVisibility(View.GONE);
							undefinedLayout.setVisibility(View.VISIBLE);
							dialog.setVisibility(View.VISIBLE);
							prompt.setVisibility(View.GONE);
							AppConfig.getInstance().getExecutorService().submit(new Runnable() {
								@Override
								public void run() {
									try {
										if ( mInfo != null) {
											// whoId is read on the worker thread at send time: 0
											// posts a new review, and any other value posts a
											// reply to that item.
											sendReview(whoId+"",
													mInfo.getAppType(),
													reviewContent);
										}
									} catch (Exception e) {
										MyLog.log(
												"DeatailReview.submit",
												e.getMessage());
										// Any exception from posting or uploading ends in the
										// server-error toast of message 34, which also brings the
										// list back.
										sendMessage(34);
									}
								}
							});
						}
					}else{
						Intent intent = new Intent(DetailReviewActivity.this,
						LoginActivity.class); 
						intent.putExtra("comefrom","review");
						DetailReviewActivity.this.startActivity(intent);
					}
				}
			});
			// Tapping the empty or error panel retries only when the prompt text contains the
			// retry word; the no-reviews text set by zeroApp does not contain it.
			undefinedLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (prompt.getText().toString()
							.contains("重试"))
					retry();
				}
			});
			// Clearing drops the reply target as well as the text, so the next send is a top-level
			// review.
			cleaerUser.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					whoId = 0;
					inputView.setText("");
					inputView.setHint("");
					cleaerUser.setVisibility(View.GONE);
				}
			});
			// Types app, game and soft add a matching type parameter, and any other type leaves it
			// off. The page offset and parent are appended per request in loadweb.
			if (mInfo.getAppType().equals("app"))
				commentURL = SJLYURLS.getInstance().getCommentInfo() + appID + "&type=app";
			else if (mInfo.getAppType().equals("game"))
				commentURL = SJLYURLS.getInstance().getCommentInfo() + appID + "&type=game";
			else if (mInfo.getAppType().equals("soft"))
				commentURL = SJLYURLS.getInstance().getCommentInfo() + appID + "&type=soft";
			else
				commentURL = SJLYURLS.getInstance().getCommentInfo() + appID;
			listView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public synchronized void onScroll(AbsListView view,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// Index of the last visible row. Example: with 20 items, first visible row 10
					// and 11 visible rows, the index is 20, and 20 % 20 == 0 triggers a load.
					// loadedIndex then stops row 20 from firing again while that page is on its
					// way.
					int mlastItem = firstVisibleItem + visibleItemCount - 1;
					// isScroll comes from the latest page parse and turns false once the server
					// reports no more pages.
					if (isScroll && mlastItem != 0&&items.size()>0)
						if ((mlastItem % items.size()) == 0)
							if (!(loadedIndex.contains(mlastItem))) {
								loadedIndex.add(mlastItem);
								loadweb(firstURL
										+ SJLYURLS.getInstance().getOffset(
												moffset)+"&parent="+parent);
							}
				}
			});
			// null selects the first-page branch of loadweb.
			loadweb(null);
			inputView.setHint("我来说两句...");
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Only RESULT_OK results are handled, and super is called only for them.
         if (resultCode == RESULT_OK) {
             if (requestCode==request_chose_pictrue){
            	 @SuppressWarnings("unchecked")
				ArrayList<String> temp = (ArrayList<String>) data.getSerializableExtra("selected");
            	
            	 // A fresh selection replaces the whole list. The old upload states are cleared
            	 // because their indices would no longer match.
            	 if(temp!=null){
            	 picList = temp;
            	 successMap.clear();
            	 }
            	 if(picAdapter!=null)
            	 picAdapter.notifyDataSetChanged();
            	 else{
            		 // The picture list adapter is created on the first picker result, not in
            		 // startLoad.
            		 picAdapter = new PicAdapter();
            		 picListView.setAdapter(picAdapter);
            	 }
             }else if(requestCode == request_myconcern){
            	 // The chosen nickname and a space go in at the cursor, right after the '@' the
            	 // user typed.
            	 String tempAddContent = data.getStringExtra("nickname")+" ";
            		inputView.getEditableText().insert(inputView.getSelectionStart(), tempAddContent);
        		}
             super.onActivityResult( requestCode, resultCode, data);
         }
    }
	
	/**
	 * Fetches one page of reviews on the shared executor. A null url fetches the first page at
	 * offset 0, and any other url is a full next-page address. Success comes back as message 12,
	 * with arg1 0 for the first page and 1 for later pages. Failure sends 28 with the same split,
	 * and an empty first page sends 22.
	 */
	private synchronized void loadweb(final String url) {
		AppConfig.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				ArrayList<Item> loaded = null;
				try {
					if (url != null) {
						in = HttpUtil.getInputStream(url);
						// getPlaza returns a two-element list: the parsed items, then a Boolean
						// telling whether more pages exist.
						ArrayList<Object> temp = Tools.getPlaza(in);
						if (temp != null) {
							isScroll = (Boolean) temp.get(1);
							ArrayList<Item> tempList = (ArrayList<Item>) temp
									.get(0);
							if(temp!=null)
								loaded = tempList;
						} else {
							sendMessage(28,1);
							return;
						}
					} else {
						in = HttpUtil.getInputStream(commentURL + SJLYURLS.getInstance().getOffset(0)+"&parent="+parent);
						ArrayList<Object> temp = Tools.getPlaza(in);
						if (temp == null) {
							sendMessage(28);
							return;
						} else {
							isScroll = (Boolean) temp.get(1);
							// The first page replaces the list object itself on the main thread,
							// where message 12 also creates the adapter.
							loaded = (ArrayList<Item>) temp.get(0);
							if (loaded.size() == 0) {
								sendMessage(22);
								return;
							} else {
								// Set only when the first page has items. firstURL is the base for
								// later pages; realFirstURL, with offset 0 and no parent, is what
								// pull-to-refresh fetches.
								firstURL = commentURL;
								realFirstURL = commentURL + SJLYURLS.getInstance().getOffset(0);
							}
						}
					}
					if (in != null) {
						in.close();
						in = null;
					}
					if (null != handler)
						handler.obtainMessage(12, url == null ? 0 : 1, 0, loaded).sendToTarget();
				} catch (Exception e) {
					// A failure on the first page shows the full-screen error; on a later page
					// only the footer turns into a retry link.
					if (url == null)
						sendMessage(28);
					else if (url != null)
						sendMessage(28,1);
					MyLog.log("DetailReviewActivity.loadweb", "getReview(" + url
							+ ")Error:" + e.getMessage());
				} finally {
					try {
						if (in != null) {
							in.close();
							in = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void createToast(String str) {
		Toast.makeText(this,str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Collects the review at position plus the replies that directly follow it, stopping at the
	 * next non-reply, and stamps each with the app's type and ID. Example: items [A, r1, r2, B]
	 * with position 0 give [A, r1, r2].
	 */
	private ArrayList<Item> getArrayListItems(final int position) {
		ArrayList<Item> temp = new ArrayList<Item>();
		items.get(position).setAppType(mInfo.getAppType());
		items.get(position).setAppId(mInfo.getId());
		temp.add(items.get(position));
		for (int i = position + 1; i < items.size(); i++) {
			Item temp1 = items.get(i);
			if (temp1.isReply()) {
				temp1.setAppType(mInfo.getAppType());
				temp1.setAppId(mInfo.getId());
				temp.add(temp1);
			} else
				break;
		}
		return temp;
	}
	/**
	 * Opens the member page for the given ID, with the session ID appended to the URL, or an empty
	 * string if there is none.
	 */
	private void jumpToActivity(String id,String name){
		Intent intent = new Intent(getApplicationContext(), Square.class);
		intent.putExtra("id", id);
		intent.putExtra("nickname", name);
		intent.putExtra("navigation", false);
		intent.putExtra("url", SJLYURLS.getInstance().getMemberInfos()+id+"&jsessionid="+StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
		startActivity(intent);
	}
	
	/**
	 * Draws items in order. A top-level review is followed by its replies, and each reply is its
	 * own list row.
	 */
	class Adapter extends BaseAdapter {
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
		public int getViewTypeCount() {
			// getItemViewType returns 1 or 2, and ListView needs every returned type to be below
			// this count.
			return 3;
		}


		@Override
		public int getItemViewType(int position) {
			// Replies use type 2 and the app_comment_item_2 layout; reviews use type 1 and
			// app_comment_item_1.
			switch (items.get(position).isReply() ? 0 : 1) {
			case 0:
				return 2;
			case 1:
				return 1;
			default:
				break;
			}
			return super.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// ListView recycles views only within one type, so a reused holder's fields match the
			// layout filled in here.
			if (convertView == null) {
				holder = new ViewHolder();
				switch (getItemViewType(position)) {
				case 1:
					convertView = inflater.inflate(
							R.layout.app_comment_item_1, null);
					holder.user1 = (TextView) convertView.findViewById(R.id.user_1);
					holder.parent = convertView.findViewById(R.id.relative);
					holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
					holder.myContent = (MyTextView) convertView
							.findViewById(R.id.content);
					holder.gridView = (GridView) convertView
							.findViewById(R.id.gridview);
					holder.good = (TextView) convertView.findViewById(R.id.good);
					holder.copy = (TextView) convertView.findViewById(R.id.copy);
					holder.goodCount = (TextView) convertView
							.findViewById(R.id.num);
					holder.users = (MyTextView) convertView.findViewById(R.id.users);
					holder.time = (MyTextView) convertView
							.findViewById(R.id.time);
					holder.phone = (TextView) convertView.findViewById(R.id.phone);
					holder.triangle = convertView.findViewById(R.id.triangle);
					holder.sanjiao = (ImageView) convertView.findViewById(R.id.sanjiao);
					holder.goodImageView = (ImageView) convertView
							.findViewById(R.id.good_imageview);
					break;
				case 2:
					convertView = inflater.inflate(
							R.layout.app_comment_item_2, null);
					holder.parent = convertView.findViewById(R.id.relative);
					holder.myContent = (MyTextView) convertView
					.findViewById(R.id.content);
					holder.line = (TextView) convertView
					.findViewById(R.id.line);
					holder.pic = (ImageView) convertView.findViewById(R.id.pic);
					break;
				default:
					break;
				}
				convertView.setTag(holder);
			} else 
				holder = (ViewHolder) convertView.getTag();
			final Item item = items.get(position);
			switch (getItemViewType(position)) {
			case 1:
				holder.user1.setText(item.getName());
				// Only registered users get a profile link and, if icons are enabled, an avatar.
				// The name is shifted 35dp right to leave room for the avatar.
				if(item.isHasUser()){
					if (item.getIcon() != null&&SettingItem.getInstance().isShowIcon()){
						AppConfig.getInstance().getImageLoader().displayImage(item.getIcon(), holder.headIcon,AppConfig.getInstance().getMemberOptions());
						holder.headIcon.setVisibility(View.VISIBLE);
						holder.user1.setPadding(Tools.dip2px(35), 0, 0, 0);
					}
					else{
						holder.headIcon.setVisibility(View.GONE);
						holder.user1.setPadding(0, 0, 0, 0);
					}
					holder.user1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							DetailReviewActivity.this.jumpToActivity(item.getMemberID(), item.getName());
						}
					});
				}else{
					holder.headIcon.setVisibility(View.GONE);
					holder.user1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							DetailReviewActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(getApplicationContext() != null)
										Toast.makeText(getApplicationContext(), "该用户为临时会员没有个人资料", 0).show();
								}
							});
						}
					});
				}
				holder.phone.setText(item.getPhone());
				// The label includes the comment count only when it is positive.
				if(item.getBbsCount()>0){
					holder.copy.setText("评论("+item.getBbsCount()+")");
				}else{
					holder.copy.setText("评论");
				}
				holder.copy.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A bbsCount of -1 makes the button start an inline reply to this row; any
						// other value opens the full thread page.
						if(item.getBbsCount()==-1){
							bottom.setVisibility(View.VISIBLE);
							String name = items.get(position).getName();
							whoId = Integer.valueOf(items.get(position).getID());
							inputView.setHint("回复  " + name + ":");
							if(cleaerUser.getVisibility()==View.GONE)
								cleaerUser.setVisibility(View.VISIBLE);
						}else{
							final String url = SJLYURLS.getInstance().getSubjectReview()+StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)+"&t="+item.getType()+"&parent="+item.getParent();
							Intent intent = new Intent(getApplicationContext(), Square.class);
							
							intent.putExtra("id", item.getMemberID());
							intent.putExtra("nickname", item.getName());
							intent.putExtra("action","post");
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				});
				// Each URL entry's key is its start offset in the content, and its span ends after
				// the URL's length. Example: key 6 and a 10-character URL give the span [6, 16).
				ArrayList<ClickableSpan> clickableSpans = null;
				ArrayList<Integer> starList = null;
				ArrayList<Integer> endList = null;
				final HashMap<Integer,String> urllist = item.getUrlList();
				if(urllist!=null&&urllist.size()>0){
					clickableSpans = new ArrayList<ClickableSpan>();
					starList = new ArrayList<Integer>();
					endList = new ArrayList<Integer>();
					Entry<Integer, String> entry;
					String url;
					for (Iterator<Entry<Integer, String>> it = urllist.entrySet().iterator(); it.hasNext();) {
						entry = it.next();
						url = entry.getValue();
						clickableSpans.add(new ClickSpan(url));
						starList.add(entry.getKey());
						endList.add(entry.getKey()+url.length());
					}
				}
				holder.myContent.setHtmlText(item.getContent(),clickableSpans,starList,endList);
				holder.parent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final String url = SJLYURLS.getInstance().getSubjectReview()+StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)+"&t="+item.getType()+"&parent="+item.getParent();
						Intent intent = new Intent(getApplicationContext(), Square.class);
						
						intent.putExtra("id", item.getMemberID());
						intent.putExtra("nickname", item.getName());
						intent.putExtra("title", "详细");
						intent.putExtra("action","post");
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});
				 // A long press opens the action popup built by showPop.
				 holder.parent.setOnLongClickListener(new OnLongClickListener() {
					public boolean  onLongClick(View view) {
						showPop(view, item);
						return true;
					}
				});
				 // flower holds the like count as a numeric string. The count and its icon are
				 // hidden when it is missing or 0, and tapping the icon lists the likers.
				 if(item.getFlower() != null && Integer.valueOf(item.getFlower())>0){
					 holder.goodImageView.setVisibility(View.VISIBLE);
					 holder.goodCount.setVisibility(View.VISIBLE);
					 holder.goodCount.setText(" "+item.getFlower());
					 holder.goodImageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getBaseContext(), ZanPeople.class);
							String url = SJLYURLS.getInstance().getZanPeople()+StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)+"&type=review"+"&id="+item.getID();
							intent.putExtra("url", url);
							startActivity(intent);
						}
					});
				}else{
					holder.goodImageView.setVisibility(View.GONE);
					holder.goodCount.setVisibility(View.GONE);
					holder.goodCount.setText("");
				}
				ArrayList<MemberInfo> infos = item.getSupportedUsers();
				if (infos != null && infos.size() > 0) {
					// The current user has liked this review if their userid appears among the
					// supported users, which switches the button to the cancel label.
					boolean isLikes = false;
					for(MemberInfo temp : infos){
						if(temp.getId() != null){
							if(AppField.userid != null){
								if(temp.getId().equals(AppField.userid))
									isLikes = true;
							}
						}
					}
					if(isLikes)
						holder.good.setText("取消");
					else
						holder.good.setText("赞");
					ArrayList<ClickableSpan> clickableSpans2 = new ArrayList<ClickableSpan>();
					ArrayList<Integer> starList2 = new ArrayList<Integer>();
					ArrayList<Integer> endList2 = new ArrayList<Integer>();
					// Names are joined with " , ", and each span covers a name plus its separator.
					// Example: Ann and Bo give "Ann , Bo" with spans [0, 6) and [6, 8). Each span
					// opens the mention target, which is "@" plus the name.
					int startIndex = 0;
					StringBuilder userContent = new StringBuilder();
					String item2;
					for (int i = 0; i < infos.size(); i++) {
						String temp3 = infos.get(i).getNickname();
						if (i + 1 != infos.size())
							temp3 = temp3 + " , ";
						item2 = temp3;
						starList2.add(startIndex);
						startIndex += item2.length();
						endList2.add(startIndex);
						clickableSpans2.add(new ClickSpan("@"+infos.get(i).getNickname()));
						userContent.append(item2);
					}
					holder.users.setHtmlText(userContent.toString(),clickableSpans2,starList2,endList2);
					holder.users.setVisibility(View.VISIBLE);
					holder.good.setVisibility(View.VISIBLE);
				} else {
					holder.users.setVisibility(View.GONE);
					holder.good.setVisibility(View.VISIBLE);
					holder.good.setText("赞");
				}
				// holder is copied to a final local so the click callback can update this row's
				// count.
				final ViewHolder holder1 = holder;
				holder.good.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (AppConfig.getInstance().isLogined()) {
							// The button stays disabled until the request finishes, so repeated
							// taps do not send repeated toggles.
							v.setEnabled(false);
							AppConfig.getInstance().getExecutorService().execute(new Runnable() {
										@Override
										public void run() {
											final String url = SJLYURLS.getInstance().getGood()
													+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID))
													+ "&sn="
													+ AppConfig.getInstance()
															.getphoneSn()
													+ "&id=" + item.getID();
											final String content = HttpUtil.getHttp(url);
											// The response is matched by substring. flower, info,
											// nickname and userid are then cut out from between
											// their tags.
											if (content.contains("success")) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														final String num = StringUtil.CutStringDoSomething(content,
																"<flower>",
																"</flower>");
														final String info = StringUtil.CutStringDoSomething(content,
																"<info>",
																"</info>");
														String name = StringUtil.CutStringDoSomething(
																content,
																"<nickname>",
																"</nickname>");
														String userid = StringUtil.CutStringDoSomething(
																content,
																"<userid>",
																"</userid>");
														// The first like tells the client its own userid. It
														// is kept in AppField and saved in preferences for
														// later sessions.
														if(AppField.userid == null){
															AppField.userid = userid;
															SharedPreferences settings = getSharedPreferences("cn.com.zennerio.market_preferences",
																	Activity.MODE_PRIVATE);
															final	SharedPreferences.Editor editor = settings.edit();
															editor.putString("userid",AppField.userid);
															editor.commit();
														}
														if (Integer.valueOf(num) > 0)
															if (holder1.goodCount != null)
																holder1.goodCount.setText(" "+num);
														// The server toggles the like. A cancel confirmation
														// removes the user's entry; otherwise the user is
														// added at the front of the list shown beside the
														// button.
														if (info.contains("取消成功")) {
															ArrayList<MemberInfo> tempInfos = item.getSupportedUsers();
															
															for(MemberInfo temp2 : tempInfos){
																if(temp2.getId()!=null){
																	if(temp2.getId().equals(AppField.userid)){
																		item.getSupportedUsers().remove(temp2);
																		break;
																	}
																}
															}
														} else {
															MemberInfo tempItem = new MemberInfo();
															tempItem.setNickname(name);
															tempItem.setId(AppField.userid);
															if(item.getSupportedUsers() == null){
																ArrayList<MemberInfo> items = new ArrayList<MemberInfo>();
																items.add(0,tempItem);
																item.setSupportedUsers(items);
															}else{
																item.getSupportedUsers().add(0,tempItem);
															}
														}
														if (adapter != null)
															adapter.notifyDataSetChanged();
														if(item!=null)
															item.setFlower(num);
														if (v != null)
															v.setEnabled(true);
													}
												});
											} else {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (v != null)
															v.setEnabled(true);
														if (getBaseContext() != null)
															Toast.makeText(
																	getBaseContext(),
																	"操作失败,请重试- -", 0)
																	.show();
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
				holder.time.setText(item.getTime());
				if (item.getPics() != null && item.getPics().size() > 0 && SettingItem.getInstance().isShowIcon()) {
					holder.gridView.setVisibility(View.VISIBLE);
					// A recycled row keeps its grid adapter, so the adapter is retargeted with
					// setField rather than replaced.
					if(holder.gridView.getAdapter() != null){
						GridViewAdapter tempAdapter = (GridViewAdapter) holder.gridView.getAdapter();
						tempAdapter.setField(item.getPics(), item.getSmallPics());
						tempAdapter.notifyDataSetChanged();
					}else{
						GridViewAdapter adapter = new GridViewAdapter(item.getPics(),item.getSmallPics());
						holder.gridView.setAdapter(adapter);
					}
				} else
					holder.gridView.setVisibility(View.GONE);
				
				// The triangle marker shows only when getShowSanJiao is positive.
				if (item.getShowSanJiao()>0)
					holder.sanjiao.setVisibility(View.VISIBLE);
				else
					holder.sanjiao.setVisibility(View.GONE);
				break;
			case 2:
				// Only the last reply of a group shows the separator line.
				if(item.isLast()){
					holder.line.setVisibility(View.VISIBLE);
				}else{
					holder.line.setVisibility(View.GONE);
				}
				String nickname1 = item.getName();
					ArrayList<ClickableSpan> clickableSpans1 = new ArrayList<ClickableSpan>();
					ArrayList<Integer> starList1 = new ArrayList<Integer>();
					ArrayList<Integer> endList1 = new ArrayList<Integer>();
					String temp1 = null;
					final HashMap<Integer,String> urlList = item.getUrlList();
					// The text is "name：content(time)". The sender span covers the name and colon,
					// and URL offsets are shifted by that prefix's length.
					if (item.isInvisibleUser2()) {
						nickname1 = nickname1+"：";
						temp1 = nickname1  + item.getContent()+"("+item.getTime()+")";
						clickableSpans1.add(new ClickSpan(position,true));
						starList1.add(0);
						endList1.add(nickname1.length());
						if(urlList!=null){
							Entry<Integer, String> entry;
							String url;
							for (Iterator<Entry<Integer, String>> it = urlList.entrySet().iterator(); it.hasNext();) {
								entry = it.next();
								url = entry.getValue();
								clickableSpans1.add(new ClickSpan(url));
								starList1.add(entry.getKey()+ nickname1.length());
								endList1.add(entry.getKey()+nickname1.length()+url.length());
							}
						}
					} else {
						// The text is "name 回复 target：content(time)", and the inserted " 回复 " is 4
						// characters, hence the +4. Example: sender "Li" and target "Wu：" give a
						// sender span [0, 2) and a target span [6, 9), and URL offsets are shifted
						// by 9.
						String nickname2 = item.getToName()+"：";
						temp1 = nickname1 + " 回复 " + nickname2+ item.getContent()+"("+item.getTime()+")";
						clickableSpans1.add(new ClickSpan(position,true));
						starList1.add(0);
						endList1.add(nickname1.length());
						
						clickableSpans1.add(new ClickSpan(position,false));
						starList1.add(nickname1.length()+4);
						endList1.add(nickname1.length()+4+nickname2.length());
						if(urlList!=null){
							Entry<Integer, String> entry;
							String url;
							for (Iterator<Entry<Integer, String>> it = urlList.entrySet().iterator(); it.hasNext();) {
								entry = it.next();
								url = entry.getValue();
								clickableSpans1.add(new ClickSpan(url));
								starList1.add(entry.getKey()+ nickname1.length()+4+nickname2.length());
								endList1.add(entry.getKey()+nickname1.length()+4+nickname2.length()+url.length());
							}
						}
					}
				holder.myContent.setHtmlText(temp1,clickableSpans1,starList1,endList1);
				// Tapping a reply row makes it the reply target; sendReview then sends its ID as
				// reply.
				holder.parent.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						bottom.setVisibility(View.VISIBLE);
						String name = items.get(position).getName();
						whoId = Integer.valueOf(items.get(position).getID());
						inputView.setHint("回复  " + name + ":");
						if(cleaerUser.getVisibility()==View.GONE)
							cleaerUser.setVisibility(View.VISIBLE);
					}
				});
				
				holder.parent.setOnLongClickListener(new OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View view) {
						showPop(view,item);
						return true;
					}
				});
				// Reply pictures open in the pager, starting from the first one.
				if (item.getPics() != null && item.getPics().size() > 0) {
					holder.pic.setVisibility(View.VISIBLE);
					holder.pic.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DetailReviewActivity.this,
									 DetailPicViewpagerActivity .class);
							intent.putExtra("index", 0);
							intent.putExtra("pic", item.getPics());
							intent.putExtra("smallpic", item.getSmallPics());
							startActivity(intent);
						}
					});
				}else
					holder.pic.setVisibility(View.GONE);
				break;
			}
			return convertView;
		}
	}

	/**
	 * Posts a message carrying only the code; the handler's switch decides what it does.
	 */
	private void sendMessage(int arg){
		Message message = handler.obtainMessage();
		message.what = arg;
		handler.sendMessage(message);
	}
	
	/**
	 * The second value goes into arg1; loadweb passes 1 to mark a failure on a later page.
	 */
	private void sendMessage(int arg1,int arg2){
		Message message = handler.obtainMessage();
		message.what = arg1;
		message.arg1 = arg2;
		handler.sendMessage(message);
	}
	
	private void firstSuccess() {
		 
		undefinedLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the older text ClipboardManager, which stores plain text.
	 */
	private void setClipBoard(String content){
		ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(content);
	}
	
	 /**
	  * Builds the long-press popup for one item. Buttons appear in this order: pictures (replies
	  * with pictures only), copy, share and favourite (top-level reviews only), report, then
	  * delete. Delete appears when a session exists and the item is deletable or belongs to the
	  * current user.
	  */
	 private void showPop(final View view  , final Item item){
	         CustomButton bt1 = new CustomButton();
	         bt1.setContent("复制 ");
	         bt1.setParentView(view);
	         bt1.setClickListener(new OnClickListener() {
	             @Override
	             public void onClick(View v) {
	                 setClipBoard(item.getContent());
	                 if(Tools.popupWindow != null&& Tools.popupWindow.isShowing() ){
		            	  Tools.popupWindow.dismiss();  
		              }   
	             }
	         });
	         CustomButton bt6 = new CustomButton();
	         bt6.setContent("举报 ");
	         bt6.setParentView(view);
	         bt6.setClickListener(new OnClickListener() {
	             @Override
	             public void onClick(View v) {
	            	 // The report is sent in the background, and the popup closes right away. The
	            	 // server's reply text is toasted whether or not it succeeded.
	            	 AppConfig.getInstance().getExecutorService().execute(new Runnable() {
						
						@Override
						public void run() {
							String url = SJLYURLS.getInstance().getReport()+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
							+ "&sn=" + AppConfig.getInstance().getphoneSn()
							+ "&id=" + item.getID() +"&t=review";
							String content = HttpUtil.getHttp(url);
							final UploadResult result = new UploadResult();
							result.parseResult(content);
							final boolean isSuccess = result.isResult();
							final String temp = result.getText();
							DetailReviewActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(isSuccess)
										Toast.makeText(DetailReviewActivity.this, result.getText(), 0).show();
									else
										Toast.makeText(DetailReviewActivity.this, temp, 0).show();
								}
							});
						}
					});
					if(Tools.popupWindow != null&& Tools.popupWindow.isShowing() ){
		           	  Tools.popupWindow.dismiss();  
		             }   
	             }
	         });
	         CustomButton bt7 = null;
	         if(!item.isReply()){
	        	 bt7 = new CustomButton();
	    	         bt7.setContent("收藏 ");
	    	         bt7.setParentView(view);
	    	         bt7.setClickListener(new OnClickListener() {
	    	             @Override
	    	            public void onClick(View v) {
	    	                 // Favourites need a session ID longer than three characters;
	    	                 // otherwise the login screen opens.
	    	                 if(AppField.JSESSIONID!=null&&AppField.JSESSIONID.length()>3){
	    	                	 AppConfig.getInstance().getExecutorService().execute(new Runnable() {
									
									@Override
									public void run() {
										String url = SJLYURLS.getInstance().getAddCommentFav()
												+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)+"&id="
												+ item.getID() + "&t=" + item.getType();
										String content = HttpUtil.getHttp(url);
										final UploadResult result = new UploadResult();
										result.parseResult(content);
										final boolean isSuccess = result.isResult();
										final String temp = result.getText();
										DetailReviewActivity.this.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												if(isSuccess)
													Toast.makeText(DetailReviewActivity.this, result.getText(), 0).show();
												else
													Toast.makeText(DetailReviewActivity.this, temp, 0).show();
											}
										});
									}
								});
	    	                 }else{
	    	                	 startActivity(new Intent(getBaseContext(),LoginActivity.class));
	    	                 }
	    	                 if(Tools.popupWindow != null&& Tools.popupWindow.isShowing() ){
	    		            	  Tools.popupWindow.dismiss();  
	    		                }
	    	            }
	    	        });
	         }
	         CustomButton bt2=null;
	         // Delete shows when a session exists and either the server marked the item deletable
	         // or its member ID matches the stored userid, compared ignoring case.
	         if (AppField.JSESSIONID != null&& (item.isCanDel()||(AppField.userid!=null&&AppField.userid.equalsIgnoreCase(StringUtil.getEmptyStringIfNull(item.getMemberID()))))) {
	        	 bt2 = new CustomButton();
                 bt2.setContent("删除 ");
                 bt2.setParentView(view);
                 bt2.setClickListener(new OnClickListener() {
                     @Override
                     public void onClick(View v) {
                    	 AppConfig.getInstance().getExecutorService().execute(new Runnable() {
							
							@Override
							public void run() {
								final String xmlContent = HttpUtil.getHttp(SJLYURLS
										.getInstance().getDelMyReview()
										+ StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)
										+ "&id=" + item.getID() + "&t="
										+ item.getType());
								final String result = StringUtil.CutStringDoSomething(xmlContent, "<result>", "</result>");
								 final String info = StringUtil.CutStringDoSomething(xmlContent, "<info>", "</info>");
								 DetailReviewActivity.this.runOnUiThread( new Runnable() {
										
										@Override
										public void run() {
											if(items!=null&&item!=null){
												 if (result != null&& result.equals("success")) {
					                                	// remove the review together with its replies
					                                	ArrayList<Item> temps = new ArrayList<Item>();
					                                	// On success the item is removed together with every
					                                	// item whose parent is its ID. Matches are collected
					                                	// first because a for-each loop cannot remove from
					                                	// items.
					                                	for(Item temp : items){
					                                		if((temp.getParent()!=null&&temp.getParent().equals(item.getID()))||(temp.getID()!=null&&temp.getID().equals(item.getID())))
					                                		{
					                                			temps.add(temp);
					                                		}
					                                	}
					                                	for(Item temp : temps){
					                                		items.remove(temp);
					                                	}
					                                	if(adapter!=null)
					                                		adapter.notifyDataSetChanged();
					                                	
					                                } else if(info!=null){
					                                	 if(getBaseContext() != null)
					 									Toast.makeText(getBaseContext(),
					 											info, 0)
					 											.show();
					 								}else if(getBaseContext() != null)
					 									Toast.makeText(getBaseContext(),
					 											"服务器可能出错了", 0)
					 											.show();
											}
										
										}
									});
																
							
							}
                    	 });
                    	 if(Tools.popupWindow != null&& Tools.popupWindow.isShowing() ){
    		            	  Tools.popupWindow.dismiss();  
    		                }
                     }
                 });
			 }
	         
	         CustomButton bt3 = null;
	         if(item.isReply()){
	        	 if(item.getPics()!=null&&item.getPics().size()>0){
	        		 bt3 = new CustomButton();
		        	 bt3.setContent("图片 ");
		        	 bt3.setParentView(view); 
		        	 bt3.setClickListener(new OnClickListener() {
		                 @Override
		                 public void onClick(View v) {
		                	 Intent intent= new Intent(DetailReviewActivity.this,DetailPicViewpagerActivity.class);
							 intent.putExtra("index", 0);
							 intent.putExtra("pic", item.getPics());
							 intent.putExtra("smallpic", item.getSmallPics());
							 startActivity(intent);
		                	 if(Tools.popupWindow != null&& Tools.popupWindow.isShowing() ){
			            	  Tools.popupWindow.dismiss();  
			                }
		                 }
		             });
	        	 }
	         }
	         CustomButton bt4 = null;
	         if(!item.isReply()){
	        	 bt4 = new CustomButton();
	    	         bt4.setContent("分享 ");
	    	         bt4.setParentView(view);
	    	         bt4.setClickListener(new OnClickListener() {
	    	             @Override
	    	             public void onClick(View v) {
	    	            	 if(Tools.popupWindow != null&& Tools.popupWindow.isShowing() ){
	 			            	  Tools.popupWindow.dismiss();  
	 			                }
	    	            	// The share link carries the review ID. The content is prefixed with
	    	            	// the app name in title brackets when the name is longer than one
	    	            	// character.
	    	            	String url = "http://wap.market.example/app/commentshow.jsp?id="+item.getID()+"&from=client";
	     				   String content;
	     				   
	     					if (mInfo.getName() != null && mInfo.getName().length() > 1){
	     						content = "《" + StringUtil.getAppName(mInfo.getName()) + "》" + "，" + item.getContent();
	     					}else
	     						content = item.getContent();
	     						
	     					Share share = new Share();
	     					share.setTitle("分享");
	     					share.setContent(content);
	     					if(mInfo.getIcon() != null && mInfo.getIcon().length() > 0)
	     						share.setIcon(mInfo.getIcon());
	     					share.setUrl(url);
	     					// The share sheet is anchored on faceArea.
	     					ShareUtils.getInstance(faceArea, share).show();
	    	             }
	    	         });
	         }
	         // Null buttons are skipped, so the popup lists only the actions valid for this item.
	         ArrayList<CustomButton> customButtons = new ArrayList<CustomButton>();
	         if(bt3!=null)
	        	 customButtons.add(bt3);
	         customButtons.add(bt1);
	         if(bt4!=null)
	        	 customButtons.add(bt4);
	         if(bt7!=null)
	        	 customButtons.add(bt7);
	         if(bt6!=null)
	        	 customButtons.add(bt6);
	         if(bt2!=null)
	        	 customButtons.add(bt2);
	         Tools.showPopuptWindow1(this, customButtons);
	 }
	 
	/**
	 * Created as a field on the main thread, so every case runs there and may touch views and the
	 * shared lists.
	 */
	public class UpdateHandler extends Handler {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Pull-to-refresh result. tempList from GetDataTask becomes items, paging resets to
			// just after the first page, and later pages send an empty parent.
			case 6:
				parent = "";
				if (loadedIndex != null)
					loadedIndex.clear();
				if (items != null)
					items.clear();
				moffset = AppConfig.getInstance().getOffset();
				items = tempList;
				if (isScroll)
					alterListviewFoot(126);
				else
					alterListviewFoot(125);
				if (adapter != null)
					adapter.notifyDataSetChanged();
				createToast("获取全部评论成功");
				break;
			// Result of one picture upload: arg1 is the picList index, and obj is 12 or 28.
			case -1:
				int result = 0;
				if(msg.obj != null)
					result = (Integer) msg.obj;
				successMap.put(msg.arg1, result);
				if(picAdapter!=null)
					picAdapter.notifyDataSetChanged();
				break;
			// End of a submit. Pictures whose state is 28 are kept, re-indexed from 0 and marked
			// 28 so they can be retried. If none failed, the pictures, reviewID and reply target
			// are cleared. Example: states {0:12, 1:28, 2:28} leave two pictures at indexes 0 and
			// 1, both marked 28.
			case 144:
				listView.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.GONE);
				// keep only the pictures whose upload failed so they can be retried
				ArrayList<String> tempURLs = new ArrayList<String>();
				if(successMap!=null){
				Set<Integer> set = successMap.keySet();
				for (Iterator<Integer> it = set.iterator(); it.hasNext();) {
					int index = it.next();
					if(successMap.get(index) == 28)
						tempURLs.add(picList.get(index));					
				}}
				if(tempURLs.size()>0){
					picList = tempURLs;
					successMap.clear();
					for(int i = 0;i< picList.size();i++)
						successMap.put(i, 28);
				}else{
					picList.clear();
					reviewID = null;
					whoId = 0;
					inputView.setHint("");
					successMap.clear();
				}
				
				if(picAdapter != null)
					picAdapter.notifyDataSetChanged();
				picListView.setEnabled(true);
				inputView.setText("");
				// arg2 carries the outcome: 12 shows success, 146 reports a picture failure, and
				// other values such as 147 show no toast here.
				if(msg.arg2 == 12)
	        		createToast("提交成功");
	        	else if(msg.arg2 == 146)
	        		createToast("图片提交失败");
				// The first page is reloaded so the new review appears.
				loadweb(null);
				Tools.closeInput(DetailReviewActivity.this);
				break;
			// sendReview sends this before posting, disabling the picture list while uploads use
			// its indices; 144 enables it again.
			case 61:
				picListView.setEnabled(false);

				break;
			// An arg1 other than 1 means a first page: items becomes the new list and a new
			// Adapter is set. A later page is appended, and moffset advances by one page size.
			case 12:
				firstSuccess();
				if (msg.arg1 != 1) {
					items = (ArrayList<Item>) msg.obj;
					adapter = new Adapter();
					listView.setAdapter(adapter);
				} else
					synchronized (this) {
						items.addAll((ArrayList<Item>) msg.obj);
						adapter.notifyDataSetChanged();
						moffset += AppConfig.getInstance().getOffset();
					}
				if (isScroll)
					alterListviewFoot(126);
				else
					alterListviewFoot(125);
				break;
			case 79:
				listView.setVisibility(View.VISIBLE);
				undefinedLayout.setVisibility(View.GONE);
				if (adapter != null)
					adapter.notifyDataSetChanged();
				createToast("评论已提交,管理员正在审核");
				whoId = 0;
				break;
			case 135:
				// Shows the server text in obj, as sent for a rejected post or a failed retry.
				String info = null;
				if(msg.obj != null)
					info = (String)msg.obj;
				createToast(info);
				break;
			case 22:
				zeroApp();
				break;
			case 28:
				// An arg1 of 1 marks a later page, which only changes the footer.
				if (msg.arg1 != 1)
					errorPrompt();
				else{
					alterListviewFoot(127);
				}
				break;
			// The entry point of the screen's real content; the message comes through the handler
			// registered in onCreate.
			case 49:
				startLoad();
				break;
			case 34:
				undefinedLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				createToast("服务器错误,请稍后重试");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sets the footer state: 126 means more pages, 125 means the end was reached and 127 means
	 * loading failed. The footer is inflated once and added only if the list has no footer yet.
	 * Tapping it in the failed state reloads the page at the current moffset.
	 */
	private void alterListviewFoot(int arg) {
		if(footLayout == null){
			 footLayout = (View) inflater.inflate(
					R.layout.listview_footview, null);
			footerPrompt = (TextView) footLayout.findViewById(R.id.tv);
			footerDialog = (ProgressBar) footLayout
					.findViewById(R.id.progressbar);
			footLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (footerPrompt.getText().toString()
							.contains("加载失败")) {
						footerPrompt.setVisibility(View.INVISIBLE);
						footerDialog.setVisibility(View.VISIBLE);
						loadweb(firstURL + SJLYURLS.getInstance().getOffset(moffset)+"&parent="+parent);
					}
				}
			});
		}
		if (arg == 126) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("加载下一页...");
		} else if (arg == 125) {
			footerPrompt.setTextColor(Color.parseColor("#8e8e8e"));
			footerPrompt.setText("亲,到底了...");
		} else if (arg == 127) {
			footerPrompt.setTextColor(Color.parseColor("#ff0000"));
			footerPrompt.setText("加载失败,点击重试");
		}
		footerDialog.setVisibility(View.INVISIBLE);
		footerPrompt.setVisibility(View.VISIBLE);
		if(listView.getFooterViewsCount() < 1)
			listView.addFooterView(footLayout);
	}

	/**
	 * Shows the full-screen error, prefixed with an offline note when the config reports no
	 * network.
	 */
	private void errorPrompt() {
		listView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		String text = "";
		if (!AppConfig.getInstance().getIsNetConnetion())
			text = "当前网络不可用!\n";
		prompt.setText(text
				+ getResources().getString(R.string.load_error));
		prompt.setVisibility(View.VISIBLE);
	}

	/**
	 * Re-runs the first-page fetch with the spinner shown.
	 */
	private void retry() {
		dialog.setVisibility(View.VISIBLE);
		prompt.setVisibility(View.GONE);
		loadweb(null);
	}

	/**
	 * Shown when the first page comes back with no reviews.
	 */
	private void zeroApp() {
		listView.setVisibility(View.GONE);
		undefinedLayout.setVisibility(View.VISIBLE);
		dialog.setVisibility(View.GONE);
		prompt.setText("亲,还没有评论,就等您了");
		prompt.setVisibility(View.VISIBLE);
	}


	/**
	 * Adapter for the picture grid inside a review row.
	 */
	class GridViewAdapter extends BaseAdapter {
		private ArrayList<String> urls;
		private ArrayList<String> tempURls;
		private ArrayList<String> smallpic;
		class ViewHolder1 {
			ImageView headIcon;
			ProgressBar progressBar;
		}

		public GridViewAdapter(ArrayList<String> urls,ArrayList<String> smallpic) {
			this.urls = urls;
			this.smallpic = smallpic;
		}
		public void setField(ArrayList<String> urls,ArrayList<String> smallpic){
			this.urls = urls;
			this.smallpic = smallpic;
		}
		/**
		 * Picks thumbnails when present and stores the choice in tempURls, which getView reads, so
		 * getCount must run before getView. ListView does call it first.
		 */
		@Override
		public int getCount() {
			// thumbnails are preferred when the item has them
			if(smallpic!=null&&smallpic.size() > 0)
				tempURls = smallpic;
			else
				tempURls = urls;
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
			ViewHolder1 holder;
			if (convertView == null) {
				holder = new ViewHolder1();
				convertView = inflater.inflate(R.layout.square_relativelayout_imageview, null);
				holder.headIcon = (ImageView) convertView.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
				convertView.setTag(holder);
			}else
				holder = (ViewHolder1) convertView.getTag();
			final ProgressBar progressBar = holder.progressBar;
			final ImageView iv = holder.headIcon;
			// Tapping passes the full-size list and this index to the pager, even when thumbnails
			// are shown.
			AppConfig.getInstance().getImageLoader().displayImage(tempURls.get(position), iv,AppConfig.getInstance().getOptionsNoRotate());
			holder.headIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent= new Intent(DetailReviewActivity.this,DetailPicViewpagerActivity.class);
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
	 * Back finishes the screen, and menu posts 117 to the detail screen's update handler. Both
	 * report the key as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			Tools.sendMessage(AllHandler.getInstance().getDetailUpdate(), 117);
		}else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}
	/**
	 * Lists the chosen pictures in picList with their upload state.
	 */
	class PicAdapter extends BaseAdapter {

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
		public View getView(final int position, 
				View convertView, ViewGroup par) {
			Publish.HoldView holdView;
			if (convertView == null) {
				holdView = new Publish.HoldView();
				convertView = inflater.inflate(R.layout.add_pic_item, null);
				
				holdView.close = (ImageView) convertView.findViewById(R.id.close);
				holdView.retry = (TextView) convertView.findViewById(R.id.retry);
				holdView.picName = (TextView) convertView.findViewById(R.id.pic_name);
				convertView.setTag(holdView);
			} else {
				holdView = (Publish.HoldView) convertView.getTag();
			}
			// Shows the file name after the last '/' and the file's size. Example:
			// "/sdcard/a/b.jpg" shows b.jpg.
			holdView.picName.setText("图片名:"+picList.get(position).substring(picList.get(position).lastIndexOf("/")+1)+"  大小:"+FileUtil.getShortHumanSize(new File(picList.get(position)).length()));
			// No state means the picture has not been uploaded: grey icon, no retry link.
			if(successMap.get(position) == null){
				holdView.retry.setVisibility(View.GONE);
				holdView.close.setImageDrawable(getResources().getDrawable(R.drawable.gray_quit));
			}else if(successMap.get(position) == 12){
				holdView.retry.setVisibility(View.GONE);
				holdView.close.setImageDrawable(getResources().getDrawable(R.drawable.green_right));
			}else if(successMap.get(position) == 28){
				holdView.retry.setVisibility(View.VISIBLE);
				holdView.close.setImageDrawable(getResources().getDrawable(R.drawable.gray_quit));
				holdView.retry.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listView.setVisibility(View.GONE);
						undefinedLayout.setVisibility(View.VISIBLE);
						dialog.setVisibility(View.VISIBLE);
						prompt.setVisibility(View.GONE);
						// A retry runs only once a reviewID exists. The upload attaches to that
						// review and ends with message 144 carrying 12 or 146, as sendReview does.
						if(AppField.JSESSIONID!=null&&reviewID!=null)
						AppConfig.getInstance().getExecutorService().execute(new Runnable() {
							
							@Override
							public void run() {
								boolean isSuccess = true;
								
							            HashMap<String,String> idParams = new HashMap<String,String>();
							            idParams.put("reviewid", reviewID);
							            UploadInfo fileinfo = new UploadInfo();
							            fileinfo.setFile(new File(picList.get(position)));
							            fileinfo.setImage(true);
							            // The form field name is built from the path's hashCode,
							            // unlike the numbered names used by sendReview.
							            fileinfo.setFileTextName("image_"+picList.get(position).hashCode());
								 UploadResult picResult = UploadUtil.getInstance().post(SJLYURLS.getInstance().getUpdatePic()+AppField.JSESSIONID, idParams, fileinfo);
								 if(picResult.isResult()){
									 Tools.sendMessage(handler, -1, position, Integer.valueOf(12));
								 }else{
								       Tools.sendMessage(handler,-1,position,Integer.valueOf(28));
								        isSuccess = false;
								        Tools.sendMessage(handler, 135);
								    }
						        if(isSuccess){
						        	Tools.sendMessage(handler, 144, 12);
						        }
						        else
						        	Tools.sendMessage(handler, 144, 146);
							}
						});
					}
				});
			}
			holdView.close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picList.remove(position);
					// Upload states after the removed index are shifted down so they stay aligned
					// with picList.
					Tools.shiftKeysAfterRemoval(successMap, position);
					// Removing the last picture also resets the review and the reply target.
					if(picList.size() == 0){
						reviewID = null;
						whoId = 0;
						successMap.clear();
					}
					if(picAdapter != null)
						picAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Posts the review text, then uploads each picture against the returned reviewID. It runs on a
	 * worker thread, and every UI effect goes through handler messages. Message 61 comes first,
	 * then -1 for each picture, then 144. 144 carries 12 when all succeeded and 146 when any
	 * picture failed. When the text was rejected or no review ID came back, 135 is sent, followed
	 * by 144 with 147.
	 */
	private void sendReview(String reply,String reviewType,String message) throws Exception{

		boolean isSuccess = true;
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("id", appID+"");
		params.put("phone",StringUtil.getEmptyStringIfNull(phone));
		params.put("reply", StringUtil.getEmptyStringIfNull(reply));
		params.put("reviewType", StringUtil.getEmptyStringIfNull(reviewType));
		params.put("message", message);
		params.put("jsessionid", StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
		params.put("sn", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()));
		Tools.sendMessage(handler, 61);
		String content = sendHttpclientPOSTRequest(SJLYURLS.getInstance().getSendReview(), params, "utf-8");
		UploadResult result = new UploadResult();
		result.parseResult(content);
		if(!result.isResult() || result.getReviewID()==null){
			Tools.sendMessage(handler, 135, result.getText());
			Tools.sendMessage(handler, 144, 147);
		}
		else{
			reviewID = result.getReviewID();
			 HashMap<String,String> idParams = new HashMap<String,String>();
             idParams.put("reviewid", reviewID);
			if(picList!=null&&picList.size()>0){
				for (int i = 0;i< picList.size();i++) {
					UploadInfo fileinfo = new UploadInfo();
			        fileinfo.setFile(new File(picList.get(i)));
			        fileinfo.setImage(true);
			        //上传的表单参数的文件的key值指:name="image_1"
			        fileinfo.setFileTextName("image_"+(i+1));
					// The session ID is appended to the upload address as is.
					UploadResult picResult = UploadUtil.getInstance().post(SJLYURLS.getInstance().getUpdatePic()+AppField.JSESSIONID, idParams, fileinfo);
					if(picResult.isResult()){
						Tools.sendMessage(handler, -1, i, Integer.valueOf(12));
					}else{
						Tools.sendMessage(handler,-1,i,Integer.valueOf(28));
						// One failed picture does not stop the loop; the remaining pictures are
						// still sent.
						isSuccess = false;
					}
				}
			}
			if(isSuccess){
				Tools.sendMessage(handler, 144, 12);
			}else{
				Tools.sendMessage(handler, 144, 146);
			}
		}
	}

	/**
	 * Sends params as a URL-encoded form and returns only the first line of the response body. Any
	 * status other than 200 gives an empty string. Network errors propagate to the submit
	 * runnable, which sends message 34. Example: a body "a\nb" returns "a".
	 */
	private String sendHttpclientPOSTRequest(String path, HashMap<String,String> params, String encoding) throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		if(params != null && !params.isEmpty()){
			for(Map.Entry<String,String> entry : params.entrySet()){
				param.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(param, encoding);
		HttpPost post = new HttpPost(path);
		post.setHeader("Charset", "UTF-8");
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		post.setEntity(entity);
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(post);
		String s;
		if(response.getStatusLine().getStatusCode() == 200){
			InputStream in = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			s = reader.readLine();
			if(in != null)
				in.close();
			if(reader != null)
				reader.close();
		}else
			s = "";
		return s;
	}
	
	/**
	 * Pull-to-refresh fetch of realFirstURL, the first page at offset 0.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
		    InputStream in;
			int state = 0;
			try {
				in = HttpUtil.getInputStream(realFirstURL);
				ArrayList<Object> temp = Tools.getPlaza(in);
				isScroll = (Boolean) temp.get(1);
				tempList = (ArrayList<Item>) temp.get(0);
				if(in != null)
					in.close();
				if (tempList.size() == 0)
					state = 22;
				else
					state = 6;
			} catch (Exception e) {
				state = 28;
			}  
			return state;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the main thread. The refresh spinner is stopped whatever the outcome.
			Tools.sendMessage(handler, result);
			if(mPullRefreshListView != null)
				mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
	}
	
	/**
	 * One holder type serves both row layouts. Each type fills only its own fields, and the rest
	 * stay null.
	 */
	static class ViewHolder {
		GridView gridView;
		TextView name;
		ImageView headIcon;
		TextView goodCount;
		TextView good;
		TextView replay;
		MyTextView myContent;
		TextView replyCount;
		TextView floor;
		TextView line;
		MyTextView time;
		TextView copy;
		ImageView goodImageView;
		View parent;
		ImageView pic;
		TextView phone;
		MyTextView users;
		View user1Area;
		TextView user1;
		View user2Area;
		TextView user2;
		ProgressBar progressBar;
		View triangle;
		ImageView sanjiao;

	}

	/**
	 * Has three modes chosen by constructor: a URL or mention string, a package name, or a row
	 * position with isSender telling sender from target.
	 */
	public class ClickSpan extends ClickableSpan {
		private int position;
		private boolean isSender;
		private String url;
		private String packageName;
		private boolean isPackageName;
		public ClickSpan(int position,boolean isSender) {
			this.position = position;
			this.isSender = isSender;
		}
		public ClickSpan(String url) {
			this.url = url;
		}
		public ClickSpan(String packageName,boolean isPackageNames) {
			this.packageName = packageName;
		}

		@Override
		public void onClick(View view) {
			if(url!=null){
				// "@name" opens the mention page with the '@' stripped, "#..." opens the tag page,
				// and anything else opens as a link.
				if (url.startsWith("@"))
					Tools.jumpToAiTeActivity(DetailReviewActivity.this,url.substring(1,url.length()));
				else if(url.startsWith("#"))
					Tools.jumpToFaxianTagActivity(DetailReviewActivity.this, url);
				else
					Tools.openUrl(DetailReviewActivity.this, url);
			}else if(packageName != null){
				// Opens the app detail screen, passing the package name inside a bundle.
				Intent intent = new Intent(DetailReviewActivity.this, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("packagename", packageName);
				intent.putExtra("data", bundle);
				
				startActivity(intent);
			}else{
				// Position mode reads items at click time, so the row must still be at that index.
				final Item item = items.get(position);
				if (isSender&&item.isHasUser()) {
					DetailReviewActivity.this.jumpToActivity(item.getMemberID(), item.getName());
				} else if (!isSender&&item.isChangeColor()) {
					DetailReviewActivity.this.jumpToActivity(item.getToWhoId(), item.getToName());
				}else{
					DetailReviewActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (getApplicationContext() != null)
								Toast.makeText(getApplicationContext(),
										"未登陆用户", 0).show();
						}
					});
				}
			}
			// Clearing the selection stops the tapped span from staying highlighted. It requires
			// view to be a TextView holding Spannable text.
			Spannable spannable = (Spannable) ((TextView) view).getText();
			Selection.removeSelection(spannable);
		
		}

		private boolean mIsPressed;

		public void setPressed(boolean isSelected) {
			this.mIsPressed = isSelected;

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(DetailReviewActivity.this.getResources().getColor(R.color.blue_qq));
			ds.setUnderlineText(false);
		}
	}
}
