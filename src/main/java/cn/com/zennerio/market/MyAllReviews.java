/*
 * Hosts three child activities as swipeable pages under a three-tab header: "全部", "评论" and "发现".
 * onCreate reads URLs and member data from the launching intent, builds the tab grid, and starts
 * one Square child per tab through the LocalActivityManager, using ids "0", "1" and "2". The
 * children's decor views are placed in a ViewPager. Tab clicks and page swipes both go through
 * switchTitle. switchTitle highlights the chosen tab and, the first time a lazy tab is shown,
 * sends it message 49 through a handler looked up by member ID. onDestroy drops the shared lists
 * and unregisters those handler entries.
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

public class MyAllReviews extends BaseActivityGroup {

	private GridView gridView;
	private ViewPager viewPager;
	private ViewGroup navigation;
	private ImageView back;
	private TextView name;
	private Adapter adapter;

	// 标题
	private ArrayList<TextView> titles = new ArrayList<TextView>();

	// underline
	private ArrayList<ImageView> underLines = new ArrayList<ImageView>();

	// 忽略翻页每次重新刷新
	private ArrayList<Integer> loadedIndex = new ArrayList<Integer>();

	// 网络链接
	private String URL1, URL2, URL3;

	// 对象
	private View view1, view2, view3;
	Intent intent1, intent2, intent3;
	/**
	 * Page views in position order; position i holds the decor view of the child started under id
	 * String.valueOf(i), which onActivityResult relies on.
	 */
	private List<View> mListViews = new ArrayList<View>();
	private AwesomePagerAdapter viewPagerAdapter;

	// gridview标题
	private ArrayList<String> appNames = new ArrayList<String>();
	/**
	 * Filled by the Adapter constructor together with titles and underLines, so all three lists
	 * share the same indexes.
	 */
	private ArrayList<View> gridviewItems = new ArrayList<View>();

	// 其他
	private String memberID, nickName, comefrom;
	/**
	 * Set only as the last step of onCreate, so grid clicks are ignored until the pages exist.
	 */
	private boolean isLoadAllSuccess;
	/**
	 * Initial tab from the "index" extra, 0 when absent.
	 */
	private int index;

	@Override
	protected void onDestroy() {
		gridView = null;
		viewPager = null;
		navigation = null;
		back = null;
		adapter = null;

		if (underLines != null)
			underLines.clear();
		underLines = null;

		if (loadedIndex != null)
			loadedIndex.clear();
		loadedIndex = null;

		view1 = null;
		intent1 = null;
		view2 = null;
		intent2 = null;
		view3 = null;
		intent3 = null;

		if (mListViews != null)
			mListViews.clear();
		mListViews = null;
		viewPagerAdapter = null;

		if (gridviewItems != null)
			gridviewItems.clear();
		gridviewItems = null;

		URL1 = null;
		URL3 = null;
		URL2 = null;
		nickName = null;
		comefrom = null;

		if (appNames != null)
			appNames.clear();
		appNames = null;

		if (titles != null)
			titles.clear();
		titles = null;

		AppManager.getAppManager().finishActivity(this);

		// Handler entries are keyed by memberID, so they must be removed before memberID is
		// cleared below; the key is "my" when no member ID was passed in.
		if (AllHandler.getInstance().getMemberReviewHandlers() != null)
			AllHandler.getInstance().getMemberReviewHandlers().remove(memberID);

		if (AllHandler.getInstance().getSquareReviewHandlers() != null)
			AllHandler.getInstance().getSquareReviewHandlers().remove(memberID);

		memberID = null;

		super.onDestroy();

	}

	/**
	 * Child ids equal page positions, so the current item number turned into a string finds the
	 * visible child; it is cast to Square.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// pass on to the active child activity
		Square activeChild = (Square) getLocalActivityManager().getActivity(
				viewPager.getCurrentItem() + "");
		activeChild.onChildActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without completed app initialisation the activity closes at once and none of the UI
		// below is built.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {

			AppManager.getAppManager().addActivity(this);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.navigation_and_viewpager);

			// 设置通知栏颜色
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (SettingItem.getInstance().isSkinColorNotificationBar())
					Tools.setTranslucentStatus(this, true);
			}

			SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(
					this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(false);
			tintManager
					.setStatusBarTintColor(getResources()
							.getColor(
									BackGrouds.getInstance(
											getApplicationContext())
											.getTopBackgroud()));

			index = getIntent().getIntExtra("index", 0);
			URL1 = getIntent().getStringExtra("url1");
			URL2 = getIntent().getStringExtra("url2");
			URL3 = getIntent().getStringExtra("url3");
			memberID = getIntent().getStringExtra("memberid");
			nickName = getIntent().getStringExtra("nickname");
			comefrom = getIntent().getStringExtra("comefrom");

			findView();

			// The title is chosen before memberID is defaulted to "my" below, so a missing member
			// ID still shows "我的动态".
			if (memberID == null)
				name.setText("我的动态");
			else
				name.setText(nickName + "的动态");

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			gridView.setNumColumns(3);
			gridView.setVerticalSpacing(0);

			appNames.add("全部");
			appNames.add("评论");
			appNames.add("发现");

			adapter = new Adapter(this, appNames);
			gridView.setAdapter(adapter);
			gridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int index, long id) {

							if (isLoadAllSuccess)
								switchTitle(index);

						}

					});

			// From here "my" serves as the key for handler lookups in sendMSG and onDestroy, and
			// it is passed to tabs 2 and 3.
			if (memberID == null)
				memberID = "my";

			@SuppressWarnings("deprecation")
			LocalActivityManager mLocalActivityManager = getLocalActivityManager();

			// 全部
			intent1 = new Intent(getBaseContext(), Square.class);
			intent1.putExtra("url", URL1);
			intent1.putExtra("navigation", false);
			intent1.putExtra("comefrom", comefrom);

			// 评论
			intent2 = new Intent(getBaseContext(), Square.class);
			// Unlike tab 1, tabs 2 and 3 are flagged "lazy" and given a handler name; their first
			// load is triggered by sendMSG.
			intent2.putExtra("url", URL2);
			intent2.putExtra("navigation", false);
			intent2.putExtra("lazy", true);
			intent2.putExtra("handler", "review");
			intent2.putExtra("memberid", memberID);
			intent2.putExtra("comefrom", comefrom);

			// 发现
			intent3 = new Intent(getBaseContext(), Square.class);
			intent3.putExtra("url", URL3);
			intent3.putExtra("navigation", false);
			intent3.putExtra("lazy", true);
			intent3.putExtra("handler", "discuss");
			intent3.putExtra("memberid", memberID);
			intent3.putExtra("comefrom", comefrom);

			// Ids "0", "1" and "2" must match the page order in mListViews.
			view1 = mLocalActivityManager.startActivity("0", intent1)
					.getDecorView();
			mListViews.add(view1);

			view2 = mLocalActivityManager.startActivity("1", intent2)
					.getDecorView();
			mListViews.add(view2);

			view3 = mLocalActivityManager.startActivity("2", intent3)
					.getDecorView();
			mListViews.add(view3);

			viewPagerAdapter = new AwesomePagerAdapter();

			viewPager.setAdapter(viewPagerAdapter);
			// A limit of 3 with three pages keeps every page attached while paging.
			viewPager.setOffscreenPageLimit(3);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int index) {
							switchTitle(index);
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});

			// Needs titles and underLines already filled by the Adapter and the pager adapter
			// already set, since switchTitle uses both.
			switchTitle(index);

			isLoadAllSuccess = true;

		}

	}

	/**
	 * Tab 0 never sends anything. Tabs 1 and 2 each send message 49 at most once per activity,
	 * e.g. the first selection of tab 2 records 2 in loadedIndex and notifies the square-review
	 * handler for memberID. Later selections of tab 2 send nothing.
	 */
	private void sendMSG(int index) {

		if (index == 1) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				Tools.sendMessage(
						(Handler) AllHandler.getInstance().getMemberReviewHandlers()
								.get(memberID), 49);
			}

		}

		else if (index == 2) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				Tools.sendMessage(
						(Handler) AllHandler.getInstance().getSquareReviewHandlers()
								.get(memberID), 49);
			}

		}

	}

	/**
	 * Shared by grid clicks, page swipes and onCreate. Setting the pager's current item from a
	 * swipe re-selects the same page.
	 */
	private void switchTitle(int index) {
		sendMSG(index);

		setStayDetailInfoUiValue(index);
		viewPager.setCurrentItem(index);

		// Styles exactly three tabs: 15sp, gray_4 and a visible underline for the selected tab,
		// 13sp, gray_3 and a hidden underline for the others. It assumes titles and underLines
		// hold at least three entries.
		for (int i = 0; i < 3; i++) {

			TextView textView = titles.get(i);
			ImageView underLine = underLines.get(i);

			if (i == index) {
				textView.setTextSize(15F);
				textView.setTextColor(getResources().getColor(R.color.gray_4));
				underLine.setVisibility(View.VISIBLE);
			} else {
				textView.setTextSize(13F);
				textView.setTextColor(getResources().getColor(R.color.gray_3));
				underLine.setVisibility(View.INVISIBLE);
			}

		}

	}

	@SuppressWarnings("unused")
	private void setStayDetailInfoUiValue(int index) {

	}

	/**
	 * Must run before onCreate touches name, back, gridView or viewPager, since it assigns them.
	 */
	private void findView() {
		navigation = (ViewGroup) findViewById(R.id.navigation);
		back = (ImageView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.name);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		gridView = (GridView) findViewById(R.id.gridview);

		navigation.setBackgroundResource(BackGrouds.getInstance(
				getApplicationContext()).getTopBackgroud());
	}

	/**
	 * Inflates one header view per name up front and always returns that cached view, ignoring
	 * convertView. It also fills the activity's titles and underLines lists that switchTitle
	 * styles.
	 */
	class Adapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;

		public Adapter(Context c, ArrayList<String> appNames) {
			mContext = c;

			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < appNames.size(); i++) {
				View view = inflater.inflate(R.layout.viewpager_title, null);
				TextView tv = (TextView) view.findViewById(R.id.title_text);
				ImageView underLine = (ImageView) view
						.findViewById(R.id.title_underline);
				tv.setText(appNames.get(i));
				titles.add(tv);
				underLines.add(underLine);
				gridviewItems.add(view);
			}

			// The context is only needed to obtain the inflater.
			mContext = null;
		}

		@Override
		public int getCount() {
			return gridviewItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return gridviewItems.get(position);
		}
	}

	/**
	 * Serves the prebuilt child decor views. Each page's key object is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(mListViews.get(position));

			return mListViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * No pager state is saved, and restoreState ignores what it is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

}
