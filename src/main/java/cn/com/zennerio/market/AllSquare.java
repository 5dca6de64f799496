/*
 * Hosts three embedded activities as swipeable pages under a three-cell tab strip: a Square feed,
 * a second Square feed and a TagEnter page. onCreate reads the launch extras, starts each child
 * through the LocalActivityManager under the ids "aa", "bb" and "cc", and hands their decor views
 * to the pager adapter. Tab taps and page swipes both end in switchTitle, which sends a one-time
 * load message for the lazy pages and restyles the tabs. Back, menu and activity results are
 * forwarded to a child activity or to the main handler.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

/**
 * 全部动态
 * 
 */
public class AllSquare extends BaseActivityGroup {
	private ImageView back;
	private TextView name;
	private ViewPager viewPager;
	private GridView gridView;
	private Adapter adapter;
	private ImageView line;
	private ViewGroup navigation;
	private ArrayList<View> gridviewItems = new ArrayList<View>();
	private ArrayList<String> appNames = new ArrayList<String>();
	private ArrayList<TextView> titles = new ArrayList<TextView>();
	private ArrayList<ImageView> underLines = new ArrayList<ImageView>();

	/**
	 * Page indexes whose one-time load message has already been sent by sendMSG; only 1 and 2 are
	 * ever added.
	 */
	private ArrayList<Integer> loadedIndex = new ArrayList<Integer>();
	/**
	 * Set only at the end of onCreate, so grid taps are ignored until every page and the tabs
	 * exist.
	 */
	private boolean isLoadAllSuccess;

	/**
	 * Child decor views in page order, view1, view2, view3; the pager adapter indexes straight
	 * into this list.
	 */
	private List<View> mListViews = new ArrayList<View>();
	private AwesomePagerAdapter viewPagerAdapter;
	private View view1;
	Intent intent1;
	private View view2;
	Intent intent2;
	private View view3;
	Intent intent3;

	private String URL1;
	private String URL2;
	private String URL3;

	private String memberID;
	private String nickName;
	/**
	 * Page to open first, from the "index" extra, default 0.
	 */
	private int index;
	private boolean isAbove;
	/**
	 * From the "navigation" extra, default true; false hides the top bar, leaves the name title
	 * unset and skips the translucent status bar.
	 */
	private boolean isShowNegavition;
	private String comefrom;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Views, lists and strings are all released here, so no callback may touch these fields
		// after destroy.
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

		view3 = null;
		intent3 = null;

		if (mListViews != null) {
			mListViews.clear();
		}
		mListViews = null;
		viewPagerAdapter = null;

		URL1 = null;
		URL2 = null;
		URL3 = null;

		memberID = null;
		nickName = null;
		comefrom = null;

		// Removes this activity from the AppManager registry that onCreate adds it to.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the app config is not initialised the activity finishes before reading extras or
		// registering itself.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}

		index = getIntent().getIntExtra("index", 0);
		isShowNegavition = getIntent().getBooleanExtra("navigation", true);
		URL1 = getIntent().getStringExtra("url1");
		URL2 = getIntent().getStringExtra("url2");
		URL3 = getIntent().getStringExtra("url3");
		memberID = getIntent().getStringExtra("memberid");
		nickName = getIntent().getStringExtra("nickname");
		comefrom = getIntent().getStringExtra("comefrom");

		AppManager.getAppManager().addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_and_viewpager);

		// The status bar turns translucent only on KitKat or later, with the top bar shown and the
		// skin-colour setting on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
		// 判断手机系统版本号
				&& isShowNegavition
				&& SettingItem.getInstance().isSkinColorNotificationBar()) {
			Tools.setTranslucentStatus(this, true);
		}
		SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(false);
		// The status bar tint uses the same top-background resource that findView gives the
		// navigation bar.
		tintManager.setStatusBarTintColor(getResources().getColor(
				BackGrouds.getInstance(getApplicationContext())
						.getTopBackgroud()));

		// findView must run first, since name, back and gridView are used right after it.
		findView();

		if (isShowNegavition) {
			// A null memberID means one's own feed; this check must stay above the line that
			// replaces null with "my".
			if (memberID == null) {
				name.setText("我的动态");
			} else {
				name.setText(nickName + "的动态");
			}

		}

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(0);

		// Tab order matches page order: 0 is the first Square, 1 the theme Square, 2 the TagEnter
		// page.
		appNames.add("精选");
		appNames.add("最新");
		appNames.add("标签");

		// Building the adapter fills titles and underLines, which switchTitle reads with exactly
		// three entries.
		adapter = new Adapter(this, appNames);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				if (isLoadAllSuccess) {
					switchTitle(index);
				}
			}

		});

		// 如果好友ID为null，说明是查看我的
		if (memberID == null) {
			memberID = "my";
		}

		LocalActivityManager manager = this.getLocalActivityManager();

		// Page 0 gets url1 and no "lazy" extra, so it loads at once; the other two get "lazy" true
		// and wait for the message from sendMSG.
		intent1 = new Intent(this.getBaseContext(), Square.class);
		intent1.putExtra("url", URL1);
		intent1.putExtra("navigation", false);
		intent1.putExtra("comefrom", comefrom);
		intent1.putExtra("handler", "recommended");

		// The TagEnter page (page 2) gets url2, while intent2 (page 1) gets url3.
		intent3 = new Intent(this.getBaseContext(), TagEnter.class);
		intent3.putExtra("url", URL2);
		intent3.putExtra("lazy", true);

		intent2 = new Intent(this.getBaseContext(), Square.class);
		intent2.putExtra("url", URL3);
		intent2.putExtra("navigation", false);
		intent2.putExtra("lazy", true);
		intent2.putExtra("handler", "theme");
		intent2.putExtra("memberid", memberID);
		intent2.putExtra("comefrom", comefrom);

		// Children start in list order so a list index equals its page index; the ids "aa" and
		// "bb" are looked up again in onKeyDown and onActivityResult.
		view1 = manager.startActivity("aa", intent1).getDecorView();
		mListViews.add(view1);

		view2 = manager.startActivity("bb", intent2).getDecorView();
		mListViews.add(view2);

		view3 = manager.startActivity("cc", intent3).getDecorView();
		mListViews.add(view3);

		viewPagerAdapter = new AwesomePagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);
		// A limit of 3 keeps all three pages attached, so with this page count destroyItem is not
		// reached.
		viewPager.setOffscreenPageLimit(3);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switchTitle(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// setCurrentItem inside switchTitle also fires onPageSelected when the page changes,
		// calling switchTitle again; that is harmless because sendMSG sends once per page.
		switchTitle(index);

		isLoadAllSuccess = true;
	}

	/**
	 * Sends message 49 the first time a lazy page is shown: index 2 to the tag-entry handler,
	 * index 1 to the theme handler; index 0 and repeats send nothing. For example, showing 1, 2, 1
	 * sends two messages.
	 */
	private void sendMSG(int index) {
		if (index == 2) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				Tools.sendMessage(AllHandler.getInstance().getTagEnterHandler(),
						49);
			}
		} else if (index == 1) {
			if (!loadedIndex.contains(index)) {
				loadedIndex.add(index);
				Tools.sendMessage(AllHandler.getInstance().getThemeHandler(),
						49);
			}
		}
	}

	/**
	 * The selected tab gets size 15, gray_4 and a visible underline; the others get 13, gray_3 and
	 * a hidden one. The fixed bound of 3 assumes the three tabs built by Adapter.
	 */
	private void switchTitle(int index) {

		sendMSG(index);

		viewPager.setCurrentItem(index);

		for (int i = 0; i < 3; i++) {
			TextView textView = titles.get(i);
			ImageView underLine = underLines.get(i);
			if (i == index) {
				textView.setTextSize(15);
				textView.setTextColor(getResources().getColor(R.color.gray_4));
				underLine.setVisibility(View.VISIBLE);
			} else {
				textView.setTextSize(13);
				textView.setTextColor(getResources().getColor(R.color.gray_3));
				underLine.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void findView() {
		navigation = (ViewGroup) findViewById(R.id.navigation);
		back = (ImageView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.name);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		gridView = (GridView) findViewById(R.id.gridview);
		line = (ImageView) findViewById(R.id.line);

		// Without navigation the whole bar is removed from layout rather than just hidden.
		if (isShowNegavition) {
			navigation.setBackgroundResource(BackGrouds.getInstance(
					getApplicationContext()).getTopBackgroud());
		} else {
			navigation.setVisibility(View.GONE);
		}
	}

	/**
	 * Returning true consumes back and menu, so the default back handling never finishes this
	 * activity; message 85 or 90 goes to the main handler instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandler = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (viewPager != null && viewPager.getCurrentItem() == 1) {

				// On page 1 the theme Square gets the key first; closeFace returning false means
				// it did not use it, so the main handler is told.
				Square square = (Square) getLocalActivityManager().getActivity(
						"bb");
				if (!square.closeFace()) {
					Tools.sendMessage(AllHandler.getInstance().getMainHandler(),
							85);
				}

			} else {

				Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 85);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 90);
		} else {
			isHandler = false;
		}
		return isHandler;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to "bb" when page 1 is current and to "aa" otherwise, including when page 2
		// is current.
		Square currentActivity = (Square) getLocalActivityManager()
				.getActivity(viewPager.getCurrentItem() == 1 ? "bb" : "aa");
		currentActivity.onChildActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tab cells are inflated once in the constructor and also stored in the outer titles,
	 * underLines and gridviewItems; getView returns these prebuilt views and ignores convertView,
	 * so the grid and switchTitle always work on the same instances.
	 */
	class Adapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context mContext;

		public Adapter(Context c, ArrayList<String> appNames) {
			mContext = c;
			inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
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

			// Only the inflater is kept once construction is done.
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
	 * Pages are the prebuilt child views; instantiateItem attaches the stored view and returns
	 * that view as its own key, which is why isViewFromObject compares identity.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position));
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it gets.
			return null;
		}
	}
}
