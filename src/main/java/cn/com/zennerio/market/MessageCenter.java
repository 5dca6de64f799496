/*
 * Shows a list of counter rows and opens a matching screen when a row is tapped. The rows are
 * updatable apps and, when a session id is present, private messages, mentions, comments, finds,
 * likes, fans, friend activity and, for listed user ids, review. onCreate registers Myhandler with
 * AllHandler, fills items through init from counts held in AppConfig and LocalAppCache, binds
 * MyAdapter, then calls rsyncMessage. rsyncMessage fetches fresh counts over Volley, writes them
 * into AppConfig and posts message 6 to the handler, which clears items and reruns init so the
 * list redraws. items is the shared list read by the adapter and the click listener.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.ArrayList;

public class MessageCenter extends BaseActivity {
	

	
	/**
	 * Releases views and the row list, then cancels queued Volley requests. The null checks matter
	 * because onCreate can finish early before the queue exists, and onDestroy still runs in that
	 * case.
	 */
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		
		handler = null;
		listView = null;
		if (items != null){
			items.clear();
		}
		items = null;
		adapter = null;
		inflater = null;
		navigation = null;
		back = null;
		none = null;
		
		if (mRequestQueue != null){
			mRequestQueue.cancelAll(this);
		}
		
		// Passes null in place of this activity's handler, undoing the registration made in
		// onCreate.
		AllHandler.getInstance().setMessageCenterHandler(null);
		AppManager.getAppManager().finishActivity(this);
	}



	private ViewGroup navigation ;
	private ImageView back;
	private TextView none;
	private ListView listView;
	private LayoutInflater inflater;
	/**
	 * Rows drawn by MyAdapter and looked up by position in the click listener; init sets their
	 * order, with the update row always first.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	private BaseAdapter adapter;	
	private RequestQueue mRequestQueue;
	
	/**
	 * Created with the activity instance, so it already exists when onCreate hands it to
	 * AllHandler.
	 */
	private Myhandler handler = new Myhandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When AppConfig reports it is not initialised, the activity closes at once and skips
		// every later step, leaving mRequestQueue and the views null.
		if (!AppConfig.getInstance().getIsInit()){
			this.finish();
			return;
		}
		
		mRequestQueue = Volley.newRequestQueue(this);	
		AppManager.getAppManager().addActivity(this);
		// Must come before setContentView, because Android refuses window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
		setContentView(R.layout.noti);		
		// Makes this screen's handler available through AllHandler; onDestroy sets it back to
		// null.
		AllHandler.getInstance().setMessageCenterHandler(handler);
		inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		findView();	
		setListener();
		// init fills items before the adapter is built, so the first draw already shows the cached
		// counts.
		init();		
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new listViewitemItemClick());		
		// Posts message 82 to the main handler; rsyncMessage repeats the same call after each
		// successful refresh.
		Tools.sendMessage(AllHandler.getInstance().getMainHandler(),82);
		
		// Until the server answers, the counts shown are the ones already stored in AppConfig; a
		// successful response replaces them.
		rsyncMessage();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}	
	
	private void findView(){
		listView =(ListView) findViewById(R.id.listview);
		navigation = (ViewGroup) findViewById(R.id.navigation);
		back = (ImageView) findViewById(R.id.back);
		none = (TextView) findViewById(R.id.none);	
		
		// The top bar takes its background resource from BackGrouds rather than from the layout.
		navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}
	
	class Myhandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by rsyncMessage after new counts are stored. The list is emptied first because
			// init only appends, then rebuilt from AppConfig. If the adapter is gone it is
			// recreated, and it is bound again when listView still exists.
			case 6:
				if(items!=null){
					items.clear();
				}
				init();
				if (adapter != null){
					adapter.notifyDataSetChanged();
				}else{
					adapter= new MyAdapter();
					if (listView != null){
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new listViewitemItemClick());
					}				
				}
				
				break;
					
			default:
				break;
			}
		}
		
	}
	
	
	
	private void setListener(){
		MyListener listener = new MyListener();
		back.setOnClickListener(listener);
		// Both the back arrow and the none text close the screen through MyListener.
		none.setOnClickListener(listener);		
	}
	
	/**
	 * 初始化选项
	 */
	private void init(){		
		// Recreates the list if onDestroy has already set it to null. Callers that rebuild must
		// clear items first, as Myhandler does, or every row would appear twice.
		if (items == null){
			items = new ArrayList<Item>();
		}
				
		// The update row is always added. With a positive count its content is the updatable app
		// names. Otherwise it gets the fixed no-updates text and count 0, and that eight-character
		// text makes the adapter use the content layout for it.
		if (LocalAppCache.getInstance().getAppUpdateCount()>0){
			Item item = new Item();
			item.setName("可更新");
			
			item.setContent(AppConfig.getInstance().getCanUpdateAppNames());
			item.setCount(LocalAppCache.getInstance().getAppUpdateCount());			
			items.add(item);	
		}else{
			Item item = new Item();
			item.setName("可更新");
			items.add(item);	
			
			item.setContent("没有应用需要更新");
			item.setCount(0);		
		}

		
		// A null or blank session id means no login, so only the update row is shown. Otherwise
		// seven more rows follow in this fixed order.
		if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){
			//没有登录，就没有其他通知信息
			
		}else{
			Item item = new Item();
			item.setName("私信");
			item.setCount(AppConfig.getInstance().getPrivateMessageCount());
			items.add(item);	
			
			Item item2 = new Item();
			item2.setName("@我");
			item2.setCount(AppConfig.getInstance().getAiteCount());
			items.add(item2);	
			
			Item item3 = new Item();
			item3.setName("评论");
			item3.setCount(AppConfig.getInstance().getMessageCount());
			items.add(item3);	
			
			Item item4 = new Item();
			item4.setName("发现");
			item4.setCount(AppConfig.getInstance().getFaxianCount());
			items.add(item4);	
			
			Item item5 = new Item();
			item5.setName("赞");
			item5.setCount(AppConfig.getInstance().getFlowerCount());
			items.add(item5);	
			
			Item item6 = new Item();
			item6.setName("粉丝");
			item6.setCount(AppConfig.getInstance().getFensiCount());
			items.add(item6);	
			
			Item item7 = new Item();
			item7.setName("好友动态");
			item7.setCount(AppConfig.getInstance().getHaoYouContent());
			items.add(item7);
			
			// The review row is added only when userid equals one of these listed values, giving
			// nine rows instead of eight.
			if (AppField.userid != null && (
					AppField.userid.equals("2") ||
					AppField.userid.equals("116508") ||
					AppField.userid.equals("3156136") ||
					AppField.userid.equals("2520229") ||
					AppField.userid.equals("1119609") ||
					AppField.userid.equals("124992")
					)){
				Item item8 = new Item();
				item8.setName("审核");
				item8.setCount(AppConfig.getInstance().getUpReviewCount());
				items.add(item8);	
			}
			
			
		}
		
		
		
	}
	
	
	/**
	 * Serves items to listView. Every method reads the shared list directly, so it must not be
	 * null while the list is on screen.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Rows whose content is longer than two characters use layout type 1, which has a
			// content text; all others use type 2. For example, the no-updates row has eight
			// characters and gets type 1, while the counter rows have no content and get type 2.
			if (items.get(position).getContent() != null && items.get(position).getContent().length() > 2){
				return 1;
			}
			return 2;
		}
		
		@Override
		public int getViewTypeCount() {
			return 3;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup view) {
			ViewHolder holder = null;
			// ListView only hands back a recycled view of the same type as this position, so the
			// holder read from getTag matches the layout.
			if (convertView == null){
				switch (getItemViewType(position)) {
				case 1:
					convertView = inflater.inflate(R.layout.noti_item_1, view, false);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.icon);
					holder.content = (TextView) convertView.findViewById(R.id.left);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.count = (TextView) convertView.findViewById(R.id.count);
					break;
				case 2:
					convertView = inflater.inflate(R.layout.noti_item_2, view, false);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.icon);

					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.count = (TextView) convertView.findViewById(R.id.count);
					break;

				default:
					break;
				}
	
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the type 1 layout fills the content field; in type 2 holders it stays null,
			// hence the type check.
			if(getItemViewType(position)==1){
				holder.content.setText(items.get(position).getContent());
			}
			holder.name.setText(items.get(position).getName());
			holder.count.setText(items.get(position).getCount()+"");
			// Counts below one hide the badge. The explicit VISIBLE branch is needed because a
			// recycled row may arrive with its badge hidden.
			if (items.get(position).getCount()<1){
				holder.count.setVisibility(View.GONE);
			}else{
				holder.count.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
	}
	

	
	/**
	 * Kept on each row via setTag, so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder{
		ImageView icon;
		TextView name;//名字
		TextView count;//个数
		TextView content;
	}
	
	class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.none:
			case R.id.back:
				MessageCenter.this.finish();
				break;			
			default:
				break;
			}
			
		}
		
	}
	/**
	 * Fetches fresh counters and stores them, but only when both a session id and a user name are
	 * set. The URL appends the URL-encoded session id, a from=message marker, the app version code
	 * and the friend-content notification flag.
	 */
	public void rsyncMessage(){
		if (AppField.JSESSIONID == null ||  AppField.username == null){
			return;
		}
		String url = SJLYURLS.getInstance().getRsyncMessage()+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppField.JSESSIONID)) + "&from=message&versioncode="+ AppConfig.getInstance().getVersionCode()+"&config="+AppConfig.getInstance().isCanNotiHYContent();
	
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

	    	
			@Override
			public void onResponse(String response) {	
				
				// Responses of ten characters or fewer, or without a message tag, are ignored and
				// leave the stored counts unchanged. Volley calls this listener on the main
				// thread, so the handler messages below are posted from there.
				if (response.length() > 10 && response.contains("<message>")){
					String tmp = StringUtil.CutStringDoSomething(response , "<message>" , "</message>");
					String tmpAiteCount = StringUtil.CutStringDoSomething(response , "<aite>" , "</aite>");
					String tmpFlowerCount = StringUtil.CutStringDoSomething(response , "<flower>" , "</flower>");
					String upReview = StringUtil.CutStringDoSomething(response , "<editcount>" , "</editcount>");
					String tmpPrivateCount = StringUtil.CutStringDoSomething(response , "<private>" , "</private>");
					String tmpFaxianCount = StringUtil.CutStringDoSomething(response , "<faxian>" , "</faxian>");
					String tmpFensiCount = StringUtil.CutStringDoSomething(response , "<fensi>" , "</fensi>");
					String tmphaoyouContentCount = StringUtil.CutStringDoSomething(response , "<haoyoucontent>" , "</haoyoucontent>");
					String tmphaoyouNotiContentCount = StringUtil.CutStringDoSomething(response , "<haoyounoticontent>" , "</haoyounoticontent>");	
					
					
					// An empty value between tags becomes 0 before parseInt runs; for example,
					// <aite></aite> stores an aite count of 0.
					if (tmp.length() == 0){
						tmp = "0";
					}
					if (tmpAiteCount.length() == 0){
						tmpAiteCount = "0";
					}
					if (tmpFlowerCount.length() == 0){
						tmpFlowerCount = "0";
					}	
					if (upReview.length() == 0){
						upReview = "0";
					}	
					if (tmpPrivateCount.length() == 0){
						tmpPrivateCount = "0";
					}	
					if (tmpFaxianCount.length() == 0){
						tmpFaxianCount = "0";
					}	
					if (tmpFensiCount.length() == 0){
						tmpFensiCount = "0";
					}	
					if (tmphaoyouContentCount.length() == 0){
						tmphaoyouContentCount = "0";
					}	
					if (tmphaoyouNotiContentCount.length() == 0){
						tmphaoyouNotiContentCount = "0";
					}	
					
					
					
					
					// All nine counters are written to AppConfig before any message goes out,
					// because init reads them from there when message 6 is handled.
					AppConfig.getInstance().setMessageCount(Integer.parseInt(tmp));
					AppConfig.getInstance().setAiteCount(Integer.parseInt(tmpAiteCount));
					AppConfig.getInstance().setFlowerCount(Integer.parseInt(tmpFlowerCount)); 
					AppConfig.getInstance().setUpReviewCount(Integer.parseInt(upReview));
					AppConfig.getInstance().setPrivateMessageCount(Integer.parseInt(tmpPrivateCount));
					AppConfig.getInstance().setFaxianCount(Integer.parseInt(tmpFaxianCount));
					AppConfig.getInstance().setFensiCount(Integer.parseInt(tmpFensiCount));
					AppConfig.getInstance().setHaoYouContent(Integer.parseInt(tmphaoyouContentCount));
					AppConfig.getInstance().setHaoYouNotiContent(Integer.parseInt(tmphaoyouNotiContentCount));
					
			
					Tools.sendMessage(AllHandler.getInstance().getMainHandler(),82);
					// Triggers the list rebuild in Myhandler's case 6.
					Tools.sendMessage(handler,6);
				}
			}
		}, 
		new Response.ErrorListener() {

	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	// Failures are only logged, and the cached counts stay on screen.
	        	MyLog.log("MessageCenter.Error ="+ error.getMessage());
	        }
	    });
		mRequestQueue.add(request);
		
	}

	/**
	 * Picks the target screen from the tapped row's name, so these labels must match the ones set
	 * in init. In each login-gated branch, a user without a session id is sent to LoginActivity
	 * with request code 10 and comefrom main instead.
	 */
	class listViewitemItemClick implements AdapterView.OnItemClickListener{
		

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int  position, long id) {
			String name = items.get(position).getName() ;
			// Tested first; the update row opens AppUpdateActivity without a login check.
			if (name.contains("更新")){
				 Intent intent = new Intent(MessageCenter.this.getBaseContext(),AppUpdateActivity.class);
				startActivity(intent);
				
			}			
			else if (name.equalsIgnoreCase("@我")){
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), LoginActivity.class);//登录
					intent.putExtra("comefrom", "main");
					startActivityForResult(intent, 10);
				}else{
					Intent intent = new Intent(MessageCenter.this.getBaseContext(),Square.class);
					// Square receives a URL ending with the session id, plus a title and a
					// comefrom marker of @.
					intent.putExtra("url", SJLYURLS.getInstance().getMentionMe() + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("title", "提到我的");
					intent.putExtra("comefrom", "@");
					startActivity(intent);
				}				
			}
			else if (name.contains("私信")){				
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), LoginActivity.class);//登录
					intent.putExtra("comefrom", "main");
					startActivityForResult(intent, 10);
				}else{
					Intent intent = new Intent(MessageCenter.this.getBaseContext(),MyMessage.class);	
					startActivity(intent);
				}
				
			}else if (name.contains("评论")){
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), LoginActivity.class);//登录
					intent.putExtra("comefrom", "main");
					startActivityForResult(intent, 10);	
				}else{
					Intent intent = new Intent(MessageCenter.this.getBaseContext(),Square.class);
					intent.putExtra("url", SJLYURLS.getInstance().getMyReview()+StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("title", "我的评论");
					startActivity(intent);
				}
				
			}else if (name.contains("粉丝")){
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), LoginActivity.class);//登录
					intent.putExtra("comefrom", "main");
					startActivityForResult(intent, 10);		
				}else{
					
					// Opens AllConcern at index 0 with two URLs, each ending with the session id.
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), AllConcern.class);//关注				
					intent.putExtra("index", 0);
					intent.putExtra("url1", SJLYURLS.getInstance().getMyConcern() + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("url2", SJLYURLS.getInstance().getConcernMe() + StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					startActivity(intent);
				}
			
			}else if (name.contains("发现")){
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), LoginActivity.class);//登录
					intent.putExtra("comefrom", "main");
					startActivityForResult(intent, 10);		
				}else{
					Intent intent = new Intent(MessageCenter.this.getBaseContext(),Square.class);
					intent.putExtra("url", SJLYURLS.getInstance().getMyFaxian()+StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("title", "我的发现");
					startActivity(intent);
				}
				
			}else if (name.contains("审核")){
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), LoginActivity.class);//登录
					intent.putExtra("comefrom", "main");
					startActivityForResult(intent, 10);	
				}else{
					// Reached only from the review row, which init adds just for the listed user
					// ids.
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), UpReviewedActivity.class);//审核
					startActivity(intent);
				}
								
			}else if (name.contains("好友动态")){
				if (AppField.JSESSIONID == null || AppField.JSESSIONID.trim().equals("")){					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(), LoginActivity.class);//登录
					intent.putExtra("comefrom", "main");
					startActivityForResult(intent, 10);		
				}else{					
					Intent intent = new Intent(MessageCenter.this.getBaseContext(),Square.class);
					intent.putExtra("url", SJLYURLS.getInstance().getFriendDyn()+StringUtil.getEmptyStringIfNull(AppField.JSESSIONID));
					intent.putExtra("title", "好友动态");
					startActivity(intent);
				}
				
			}else if (name.contains("赞")){
				// Unlike the other branches after the update row, this one opens MyZan without
				// checking the session id.
				Intent intent = new Intent(MessageCenter.this.getBaseContext(), MyZan.class);//赞
				startActivity(intent);
			}
			
		}
	
	}

}
