/*
 * Shows a pager of fragments, one per AppType passed in the "apptypes" extra, under a grid of tab
 * titles with one column per type. Each type's URL picks an AppCategory page for category URLs and
 * a LazyListFragment otherwise; only the first page loads at once. Tab taps and swipes both go
 * through switchTitle, which starts a lazy list the first time its page is shown and restyles the
 * tabs. An optional title fragment sits on top, and back and menu go to the main handler unless
 * that title is shown.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.fragment.AppCategory;
import cn.com.zennerio.fragment.LazyListFragment;
import cn.com.zennerio.fragment.TitleFragment_1;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;

public class AppTypes extends FragmentActivity {

	/**
	 * Indexes of pages already handled by switchTitle; 0 is never added because page 0 is built
	 * non-lazy.
	 */
	private ArrayList<Integer> loadedIndex = new ArrayList<Integer>();
	private AwesomePagerAdapter awesomeAdapter;

	private GridView gridView;
	private Adapter adapter;
	private ImageView line;
	private ViewPager viewPager;
	private ArrayList<View> gridviewItems = new ArrayList<View>();
	private ArrayList<String> appNames = new ArrayList<String>();
	/**
	 * Fragments in page order, parallel to appNames, titles and underLines; the pager adapter
	 * swaps in the instances it actually shows.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<TextView> titles = new ArrayList<TextView>();
	private ArrayList<ImageView> underLines = new ArrayList<ImageView>();
	/**
	 * From "isaddnavigation"; true adds the title fragment and makes back finish this activity.
	 */
	private boolean IsAddNavigation;
	private String navigationTitle;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppManager.getAppManager().finishActivity(this);

		// Lists are emptied and fields released after leaving AppManager, so nothing may use them
		// after destroy.
		if (loadedIndex != null) {
			loadedIndex.clear();
		}
		loadedIndex = null;

		awesomeAdapter = null;

		gridView = null;
		viewPager = null;
		line = null;
		navigationTitle = null;
		adapter = null;

		if (gridviewItems != null) {
			gridviewItems.clear();
		}

		if (appNames != null) {
			appNames.clear();
		}

		if (fragments != null) {
			fragments.clear();
		}

		if (titles != null) {
			titles.clear();
		}

		if (underLines != null) {
			underLines.clear();
		}

		gridviewItems = null;
		appNames = null;
		fragments = null;
		titles = null;
		underLines = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag is set before the init check, so it is set even when the activity finishes at
		// once.
		AppConfig.getInstance().setAppTypesInit(true);

		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}

		while (!AppConfig.getInstance().isAppTypesInit()) {

		}

		AppManager.getAppManager().addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpager);

		boolean isNavigation = getIntent().getBooleanExtra("navigation", true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
		// 判断手机系统版本号
				&& isNavigation
				&& SettingItem.getInstance().isSkinColorNotificationBar()) {
			Tools.setTranslucentStatus(this, true);
		}
		SystemBarTintManagerOld tintManager = new SystemBarTintManagerOld(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(false);
		tintManager.setStatusBarTintColor(getResources().getColor(
				BackGrouds.getInstance(getApplicationContext())
						.getTopBackgroud()));

		findView();

		// The caller must supply "apptypes"; its size sets the page count, the number of tabs and
		// the grid columns.
		@SuppressWarnings("unchecked")
		ArrayList<AppType> appTypes = (ArrayList<AppType>) getIntent()
				.getSerializableExtra("apptypes");
		IsAddNavigation = getIntent().getBooleanExtra("isaddnavigation", false);
		navigationTitle = getIntent().getStringExtra("title");
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		for (int i = 0; i < appTypes.size(); i++) {
			AppType appType = appTypes.get(i);
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			appNames.add(appType.getTypeName());
			bundle.putString("url", appType.getTypeURL());

			// Only page 0 gets lazy false; the others wait for start, called from switchTitle.
			if (i == 0) {
				bundle.putBoolean("lazy", false);
			} else {
				bundle.putBoolean("lazy", true);
			}

			// URLs containing "soft_category" or "game_category" get an AppCategory, which
			// switchTitle cannot start.
			if (appType.getTypeURL().contains("soft_category")) {
				fragment = new AppCategory();
			} else if (appType.getTypeURL().contains("game_category")) {
				fragment = new AppCategory();
			} else {
				fragment = new LazyListFragment();
			}
			fragment.setArguments(bundle);

			fragments.add(fragment);
			bundles.add(bundle);
		}

		// With a single type there is nothing to switch between, so the tab grid and its divider
		// line are hidden.
		if (bundles != null && bundles.size() == 1) {
			gridView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}

		// The tag check keeps a title fragment restored after recreation from being added twice; a
		// null title is passed on as an empty string.
		if (IsAddNavigation && getSupportFragmentManager().findFragmentByTag("fragment_title") == null) {
			TitleFragment_1 fragment = new TitleFragment_1();
			Bundle bundle = new Bundle();

			if (navigationTitle == null) {
				navigationTitle = "";
			}

			bundle.putString("type", navigationTitle);
			fragment.setArguments(bundle);

			FragmentManager manager = this.getSupportFragmentManager();
			manager.beginTransaction()
					.add(R.id.container, fragment, "fragment_title")
					.commitAllowingStateLoss();
		}

		// One column per type keeps all tabs on one row.
		gridView.setNumColumns(appTypes.size());
		gridView.setVerticalSpacing(0);
		adapter = new Adapter(this, appNames);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// setCurrentItem also fires onPageSelected when the page changes, so switchTitle
				// may run twice; loadedIndex keeps start from being called twice.
				viewPager.setCurrentItem(position);
				switchTitle(position);
			}
		});

		awesomeAdapter = new AwesomePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(awesomeAdapter);
		// Keeps up to three pages on each side of the current one alive.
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

		// Styles the first tab at launch, since setting the adapter does not call onPageSelected.
		switchTitle(0);
	}

	private void findView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		gridView = (GridView) findViewById(R.id.gridview);
		line = (ImageView) findViewById(R.id.line);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandler = true;

		// With the title fragment shown, back closes just this activity; otherwise message 85 goes
		// to the main handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && IsAddNavigation) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 85);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Tools.sendMessage(AllHandler.getInstance().getMainHandler(), 90);
		} else {
			isHandler = false;
		}
		return isHandler;
	}

	private void switchTitle(int index) {
		// Starts a lazy page once, on first selection. AppCategory pages fail the cast and are
		// skipped, but their index is still recorded, so the cast is not tried again. For example,
		// selecting 2, then 0, then 2 starts page 2 once.
		if (!loadedIndex.contains(index) && index != 0) {
			loadedIndex.add(index);
			try {
				LazyListFragment fragment = (LazyListFragment) fragments
						.get(index);
				fragment.start();
			} catch (ClassCastException e) {
			}
		}

		// The loop is bounded by appNames, which the Adapter constructor mirrors one-to-one into
		// titles and underLines.
		for (int i = 0; i < appNames.size(); i++) {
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

	/**
	 * Tab cells are inflated once and also stored in the outer titles, underLines and
	 * gridviewItems; getView returns these prebuilt views and ignores convertView.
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
	 * FragmentPagerAdapter calls getItem only when no fragment for that position is attached yet;
	 * otherwise instantiateItem returns the existing one, which the override writes back into
	 * fragments.
	 */
	private class AwesomePagerAdapter extends FragmentPagerAdapter {

		public AwesomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Keeps the list pointing at the fragment actually shown, which may be a restored one.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, fragment);
			return fragment;
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}
}
