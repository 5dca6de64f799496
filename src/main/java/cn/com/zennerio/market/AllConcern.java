/*
 * Shows two Concern child activities as pages of a ViewPager under a two-column tab strip,
 * labelled as followers and followed for either the current user or another member. A missing
 * memberid selects the current user's wording and is then replaced by "my". Both children receive
 * that value, and it keys the handler lookup. Taps and swipes both go through switchTitle, which
 * sends a message to that member's concern handler on the first visit to page 1, moves the pager
 * and restyles the tabs. Tab views come from the Adapter constructor and must exist before
 * switchTitle runs.
 */
package cn.com.zennerio.market;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AllConcern extends BaseActivityGroup {

	private ViewGroup navigation;
	private ImageView back;
	private TextView name;
	private ViewPager viewPager;
	private ArrayList<View> gridviewItems = new ArrayList<View>();
	private ArrayList<String> appNames = new ArrayList<String>();
	private ArrayList<TextView> titles = new ArrayList<TextView>();
	private ArrayList<ImageView> underLines = new ArrayList<ImageView>();
	/**
	 * Page indexes that have already been sent their first-visit message; this keeps the message
	 * to one per page.
	 */
	private ArrayList<Integer> loadedIndex = new ArrayList<Integer>();
	private View view1;
	
	
	
	Intent intent1;
	
	
	private View view2;
	Intent intent2;
	private int index;
	/**
	 * Set only after the initial switchTitle, so grid taps before then do nothing.
	 */
	private boolean isLoadAllSuccess;
	private ImageView line;
	private GridView gridView;
	private String URL1;
	private String URL2;
	/**
	 * Child decor views in page order, served directly by AwesomePagerAdapter.
	 */
	private List<View> mListViews = new ArrayList<View>();
	private AwesomePagerAdapter viewPagerAdapter;
	
	//用户ID memberid等于null,则为自己的粉丝和关注，不为null则为他的粉丝和关注
	private String memberID;
	private String nickName;
	private Adapter adapter;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		gridView = null;
		viewPager = null;
		line = null;
		navigation = null;
		back = null;
		name = null;
		adapter = null;
		if (gridviewItems != null) {
			gridviewItems.clear();
		}
		gridviewItems = null;
		if (appNames != null) {
			appNames.clear();
		}
		appNames = null;
		if (titles != null) {
			titles.clear();
		}
		titles = null;
		if (underLines != null) {
			underLines.clear();
		}
		underLines = null;
		if (loadedIndex != null) {
			loadedIndex.clear();
		}
		loadedIndex = null;
		view1 = null;
		intent1 = null;
		view2 = null;
		intent2 = null;
		if (mListViews != null) {
			mListViews.clear();
		}
		mListViews = null;
		viewPagerAdapter = null;
		URL1 = null;
		URL2 = null;
		memberID = null;
		nickName = null;
		AppManager.getAppManager().finishActivity(this);
		AllHandler.getInstance().getConcernHandlers().remove(memberID);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With an uninitialized AppConfig the activity closes immediately and all setup is
		// skipped.
		if(!AppConfig.getInstance().getIsInit()){
			finish();
			return;
		}
		// 添加Activity到堆栈
		AppManager.getAppManager().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_and_viewpager);

		// The status bar is made translucent only on API 19 and up with the skin-color setting on;
		// the tint below always uses the top background color.
		if (Build.VERSION.SDK_INT >= 19 && SettingItem.getInstance().isSkinColorNotificationBar()) {
			Tools.setTranslucentStatus(this, true);	
		} 
		SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(false);
		tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
				
		index = getIntent().getIntExtra("index", 0);
		// Both addresses come from the caller and are only passed on to the children.
		URL1 = getIntent().getStringExtra("url1");
		URL2 = getIntent().getStringExtra("url2");
		memberID = getIntent().getStringExtra("memberid");
		nickName = getIntent().getStringExtra("nickname");
		findView();
		// The null check runs before memberID gets its default, so no id means the current user's
		// titles. With an id, the header is nickName plus the followers suffix: nickname A gives
		// A的粉丝.
		if (memberID == null) {
			name.setText("我的粉丝");
		}else{
			name.setText(nickName + "的粉丝");
		}
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});	
		
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(0);
		if (memberID == null) {
			appNames.add("我的粉丝");
			appNames.add("我关注的");
		}else{
			appNames.add("他的粉丝");
			appNames.add("他关注的");
		}
		adapter = new Adapter(AllConcern.this, appNames);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isLoadAllSuccess){
					switchTitle(position);
				}
			}
		});
		// From here memberID is non-null for the child intents and for the handler lookup in
		// sendMSG, where "my" stands for the current user.
		if (memberID == null) {
			memberID = "my";
		}
		LocalActivityManager manager = getLocalActivityManager();
		intent1 = new Intent(getBaseContext(), Concern.class);
		// Page 0 gets url2 and no lazy or handler extras; page 1 gets url1 plus both of them.
		intent1.putExtra("url", URL2);
		//memberid等于my则为自己的关注信息
		intent1.putExtra("memberid", memberID);
		
		intent2 = new Intent(getBaseContext(), Concern.class);
		intent2.putExtra("url", URL1);
		intent2.putExtra("lazy", true);
		intent2.putExtra("handler", "need");
		//memberid等于my则为自己的关注信息
		intent2.putExtra("memberid", memberID);
		
		// Child ids are letters rather than page indexes, so page 1 is reached through the handler
		// map instead of the activity manager.
		view1 = manager.startActivity("aa", intent1).getDecorView();
		mListViews.add(view1);

		view2 = manager.startActivity("bb", intent2).getDecorView();
		mListViews.add(view2);
		
		viewPagerAdapter = new AwesomePagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);
		// A limit of 2 over two pages keeps both pages attached once created.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				switchTitle(position);
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {};
			public void onPageScrollStateChanged(int arg0){};
		});
		switchTitle(index);
		isLoadAllSuccess = true;
	}
	
//	首次切换到第二页时通知关注handler加载数据
	private void sendMSG(int index) {
		// Only page 1 gets a first-visit message. Tools.sendMessage receives code 49 and the
		// handler stored under memberID in AllHandler's concern map. For example, member "my"
		// opening on index 1 sends it once during onCreate, and later swipes back to page 1 send
		// nothing.
		if (index == 1) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				Tools.sendMessage((Handler) AllHandler.getInstance().getConcernHandlers().get(memberID), 49);// 刷新
			}
		}
	}
	
	private void setStayDetailInfoUiValue(int index) {
	};
		
	private void switchTitle(int index){
		sendMSG(index);
		setStayDetailInfoUiValue(index);
		viewPager.setCurrentItem(index);
		// Fixed at two tabs to match the two names the Adapter built, so index must be 0 or 1. The
		// selected tab gets 15sp, gray_4 and a visible underline; the others get 13sp, gray_3 and
		// an invisible underline.
		for (int i = 0; i < 2; i++) {
			TextView textView = titles.get(i);
			ImageView underLine = underLines.get(i);
			if (i==index) {
				textView.setTextSize(15);
				textView.setTextColor(getResources().getColor(R.color.gray_4));
				underLine.setVisibility(View.VISIBLE);
			}else{
				textView.setTextSize(13);
				textView.setTextColor(getResources().getColor(R.color.gray_3));
				underLine.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void findView(){
		navigation = (ViewGroup) findViewById(R.id.navigation);
		back = (ImageView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.name);
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		gridView = (GridView)findViewById(R.id.gridview);
		line = (ImageView)findViewById(R.id.line);
		navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}
	
	
	/**
	 * Builds both tab views up front and appends each text and underline to the outer lists in
	 * name order, so a list position equals its page index.
	 */
	class Adapter extends BaseAdapter{
		private Context mContext;
		private LayoutInflater inflater;
		
		public Adapter(Context c, ArrayList<String> list) {
			mContext = c;
			inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < list.size(); i++) {
				View view = inflater.inflate(R.layout.viewpager_title, null);
				TextView tv = (TextView) view.findViewById(R.id.title_text);
				ImageView underLine = (ImageView) view.findViewById(R.id.title_underline);
				tv.setText(list.get(i));
				titles.add(tv);
				underLines.add(underLine);
				gridviewItems.add(view);
			}
			// The context is only needed to get the inflater, so the reference is cleared.
			mContext = null;
		}
		
		public int getCount() {
			return gridviewItems.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is ignored, so the stored view is always the one shown and titles and
		 * underLines keep matching it.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			return gridviewItems.get(position);
		}
	}


	private class AwesomePagerAdapter extends PagerAdapter {
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * The page view itself is returned as the key object, so isViewFromObject compares by
		 * identity.
		 */
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position));
			return mListViews.get(position);
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void finishUpdate(View container) {
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No pager state is kept; pages are rebuilt in onCreate.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}
	}
}
