/*
 * Hosts three child activities as pages of a ViewPager under a three-column tab strip of collected
 * items. Page 0 runs CollectionsAc with its own navigation hidden, and pages 1 and 2 run Square on
 * the review and discuss collection feeds. Taps on the strip and swipes on the pager both go
 * through switchTitle. It starts a page's deferred load on the first visit, moves the pager and
 * restyles the tabs. The Adapter constructor fills titles and underLines, so it must run before
 * switchTitle, and activity results are passed on to the Square on the current page.
 */
package cn.com.zennerio.market;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AllCollection extends BaseActivityGroup {

	private ViewGroup navigation;
	private ImageView back;
	private TextView name;
	private ViewPager viewPager;
	/**
	 * Tab views built once by Adapter. getView hands these back unchanged, so titles and
	 * underLines stay tied to what the grid shows.
	 */
	private ArrayList<View> gridviewItems = new ArrayList<View>();
	private ArrayList<String> appNames = new ArrayList<String>();
	private ArrayList<TextView> titles = new ArrayList<TextView>();
	private ArrayList<ImageView> underLines = new ArrayList<ImageView>();
	/**
	 * Page indexes whose Square has already been told to start loading; this keeps startLoad to
	 * one call per page.
	 */
	private ArrayList<Integer> loadedIndex = new ArrayList<Integer>();
		
	private Adapter adapter;
	
	private View view1;
	private Intent intent1;
	
	private View view2;
	private Intent intent2;
	
	private View view3;
	private Intent intent3;
	
	private int index;
	/**
	 * Becomes true only at the end of onCreate, and grid taps are ignored before then.
	 */
	private boolean isLoadAllSuccess;
	
	private ImageView line;
	private GridView gridView;
	private String URL1;
	private String URL2;
	/**
	 * Child decor views in page order; AwesomePagerAdapter serves pages straight from this list.
	 */
	private List<View> mListViews = new ArrayList<View>();
	private AwesomePagerAdapter viewPagerAdapter;
	
	//用户ID，为null时置为"my"
	private String memberID;
	private String nickName;
	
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
		
		// Without an initialized AppConfig the activity closes at once and nothing below runs, so
		// no views or child pages are built.
		if(!AppConfig.getInstance().getIsInit()){
			finish();
			return;
		}
		// 添加Activity到堆栈
		AppManager.getAppManager().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_and_viewpager);

		// The status bar is made translucent only on API 19 and up when the skin-color setting is
		// on. The tint below is applied either way, using the current top background color.
		if (Build.VERSION.SDK_INT >= 19 && SettingItem.getInstance().isSkinColorNotificationBar()) {
			Tools.setTranslucentStatus(this, true);	
		} 
		SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(false);
		tintManager.setStatusBarTintColor(getResources().getColor(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud()));
				
		// Starting tab, 0 when the caller sends none. For example, index 2 opens on the discuss
		// page and triggers its load through switchTitle.
		index = getIntent().getIntExtra("index", 0);
		// Both feed addresses carry the current session id and differ only in the t parameter,
		// which picks reviews or discussions.
		URL1 = "http://wap.market.example/app/user_review_fav_xml.jsp?jsessionid="+AppField.JSESSIONID+"&t=reivew";
		URL2 = "http://wap.market.example/app/user_review_fav_xml.jsp?jsessionid="+AppField.JSESSIONID+"&t=discuss";
		memberID = getIntent().getStringExtra("memberid");
		nickName = getIntent().getStringExtra("nickname");
		findView();
		name.setText("收藏");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});	
		
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(0);
		appNames.add("应用");
		appNames.add("评论");
		appNames.add("发现");
		adapter = new Adapter(AllCollection.this, appNames);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isLoadAllSuccess){
					switchTitle(position);
				}
			}
		});
		if (memberID == null) {
			memberID = "my";
		}
		// Child ids matter here. "1" and "2" equal the page indexes of the two Square pages, so
		// sendMSG and onActivityResult can find them with String.valueOf of the index, while page
		// 0 uses "aa".
		LocalActivityManager manager = getLocalActivityManager();
		intent1 = new Intent(getBaseContext(), CollectionsAc.class);
		intent1.putExtra("ishidenavigation", true);
		
		intent2 = new Intent(getBaseContext(), Square.class);
		intent2.putExtra("url", URL1);
		intent2.putExtra("navigation", false);
		intent2.putExtra("collection", true);
		// Loading of both Square pages is started later, when sendMSG calls startLoad, not here.
		intent2.putExtra("lazy", true);
		intent2.putExtra("collectiontype", "review");
		
		intent3 = new Intent(getBaseContext(), Square.class);
		intent3.putExtra("url", URL2);
		intent3.putExtra("lazy", true);
		intent3.putExtra("navigation", false);
		intent3.putExtra("collection", true);
		intent3.putExtra("collectiontype", "discuss");
		
		view1 = manager.startActivity("aa", intent1).getDecorView();
		mListViews.add(view1);

		view2 = manager.startActivity("1", intent2).getDecorView();
		mListViews.add(view2);
		
		view3 = manager.startActivity("2", intent3).getDecorView();
		mListViews.add(view3);

		
		viewPagerAdapter = new AwesomePagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);
		// With a limit of 3 over three pages, every page stays attached once created instead of
		// being dropped through destroyItem.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				switchTitle(position);
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {};
			public void onPageScrollStateChanged(int arg0){};
		});
		// The initial tab is selected before taps are enabled, so the requested page is shown and
		// loaded first.
		switchTitle(index);
		isLoadAllSuccess = true;
	}
	
//	首次切换到评论或发现页时开始加载数据
	private void sendMSG(int index) {
		// Page 0 is CollectionsAc and has no deferred load, so only pages 1 and 2 are handled. A
		// tap calls switchTitle, whose setCurrentItem can fire onPageSelected and re-enter
		// switchTitle. loadedIndex stops the second startLoad: tapping tab 1 adds 1 and loads
		// once.
		if (index == 1 || index == 2) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				// The cast holds because ids "1" and "2" were started with Square intents.
				Square square = (Square) getLocalActivityManager().getActivity(new StringBuilder(String.valueOf(index)).toString());
				square.startLoad();
			}
		}
	}
		
	private void switchTitle(int index){
		sendMSG(index);
		viewPager.setCurrentItem(index);
		// Fixed at three tabs, so titles and underLines must hold three entries, which the Adapter
		// constructor supplies from the three names. The selected tab gets 15sp, gray_4 and a
		// shown underline. The rest get 13sp, gray_3 and an underline that is hidden but still
		// takes space.
		for (int i = 0; i < 3; i++) {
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
	 * Builds every tab view up front and records its text and underline in the outer lists in name
	 * order, so a list position equals its page index.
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
			// The context is only needed to get the inflater, so the reference is dropped here.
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
		 * convertView is ignored. Returning the same stored view keeps the references in titles
		 * and underLines pointing at what is on screen.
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
		 * The object returned is the page view itself, which is why isViewFromObject compares by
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
		 * No pager state is saved or restored; the page list is rebuilt in onCreate.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (viewPager != null) {
			// Page 0 is not a Square, so results are forwarded only for pages 1 and 2, found by
			// the same index-as-id rule. The base handling still runs afterwards.
			if (viewPager.getCurrentItem() > 0) {
				Square currentActivity = (Square) getLocalActivityManager().getActivity(new StringBuilder(String.valueOf(viewPager.getCurrentItem())).toString());
				currentActivity.onChildActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
