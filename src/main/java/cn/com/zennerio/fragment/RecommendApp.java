/*
 * Loads a list of recommended items on a background executor and shows them as a paged ViewPager,
 * four items per page, with a row of dots marking the selected page. The worker reads the list
 * through Tools.getCache and posts message 12 on success or 28 on any exception to MyHandler,
 * which does all view work after a load. On success the handler builds one FourAppShow fragment
 * per page, installs the adapter and page listener, then adds the dots. Tapping the undefined view
 * swaps the error prompt for the progress bar and runs the load again.
 */
package cn.com.zennerio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class RecommendApp extends Fragment {
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private ArrayList<Item> items;
	/**
	 * Created with the fragment, so it runs on the looper of the thread that constructs it; the
	 * worker only posts message codes here and never touches views itself.
	 */
	private MyHandler handler = new MyHandler();
	private ProgressBar bar;
	private TextView prompt, title;
	private ViewGroup linear;
	private View undefined;
	/**
	 * One dot view per page, in page order, so a page position indexes straight into this list in
	 * onPageSelected.
	 */
	private ArrayList<View> views;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recommend_app, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		bar = (ProgressBar) view.findViewById(R.id.progressbar);
		prompt = (TextView) view.findViewById(R.id.prompt);
		title = (TextView) view.findViewById(R.id.title);
		linear = (ViewGroup) view.findViewById(R.id.viewgroup);
		undefined = view.findViewById(R.id.undefined);
		// The first load starts as soon as the views are found; a tap on the undefined view
		// repeats it.
		parseXML();
		undefined.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prompt.setVisibility(View.GONE);
				bar.setVisibility(View.VISIBLE);
				parseXML();
			}
		});
	}

	private void parseXML() {
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {

			@Override
			public void run() {
				InputStream in = null;
				try {
					// The cache file name is the hash code of the recommend URL, so the same URL
					// maps to the same file in the list directory on every load.
					File localCache = new File(LocalDir.getInstance().getListDir(), SJLYURLS.getInstance().getRecommendApp().hashCode() + "");
					in = Tools.getCache(SJLYURLS.getInstance().getRecommendApp(), localCache, AppConfig.getInstance().getDetailCacheTime(), true);
					ArrayList<Object> objects = Tools.getListItems(in, true);
					// Only the first element of the parsed result is used, cast to the item list;
					// the field is written on the worker thread and read by the handler after
					// message 12 arrives.
					items = (ArrayList<Item>) objects.get(0);
					// Message 12 is sent before the stream is closed, so an exception from close
					// still reaches the catch and also sends 28.
					Tools.sendMessage(handler, 12);
					if (in != null)
						in.close();
				} catch (Exception e) {
					// Any exception, whether from the cache read, the parse or the cast, ends up
					// here and shows the load-error prompt.
					Tools.sendMessage(handler, 28);
				}
			}
		});
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12:
				// Pages must exist before the adapter and the dots are set up, because both read
				// the fragments list.
				inflateArraylist();
				undefined.setVisibility(View.GONE);
				// The title comes from the first item alone, which assumes every item shares one
				// category; an empty list leaves the title unset.
				if (!items.isEmpty())
					title.setText(items.get(0).getFirstCategory());
				// The child fragment manager is used because the page fragments live inside this
				// fragment.
				viewPager.setAdapter(new AwesomePagerAdapter(getChildFragmentManager()));
				viewPager.setOnPageChangeListener(new MyPageChangeListener());
				inflateDot();
				break;
			case 28:
				prompt.setText(getResources().getString(R.string.load_error));
				prompt.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Adds one 5dp square dot with 3dp margins per page to the dot row, focusing only the first to
	 * match the initial page; the loop stops early once the fragment is detached, because a view
	 * cannot be created without an activity.
	 */
	private void inflateDot() {
		views = new ArrayList<View>();
		for (int index = 0; index < fragments.size(); index++) {
			if (getActivity() == null)
				break;
			View view = new View(getActivity());
			int dip5 = Tools.dip2px(5);
			int dip3 = Tools.dip2px(3);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip5, dip5);
			lp.setMargins(dip3, dip3, dip3, dip3);
			view.setLayoutParams(lp);
			if (index == 0) {
				view.setBackgroundResource(R.drawable.dot_focused);
			} else {
				view.setBackgroundResource(R.drawable.dot_normal);
			}
			linear.addView(view);
			views.add(view);
		}
	}

	/**
	 * Splits items into pages of four, rounding up: 10 items give 10 / 4 = 2 with remainder 2, so
	 * 3 pages holding items 0..3, 4..7 and 8..9. Exactly 8 items give 2 full pages, and an empty
	 * list gives no pages.
	 */
	private void inflateArraylist() {
		fragments = new ArrayList<Fragment>();
		int pagercount = items.size() / 4;
		if (items.size() % 4 != 0) {
			pagercount = pagercount + 1;
		}

		for (int index = 0; index < pagercount; index++) {
			ArrayList<Item> arrayList = null;
			// The last page takes whatever remains, from one to four items.
			if (index + 1 == pagercount) {
				arrayList = subList(index * 4, items.size());
			} else {
				arrayList = subList(index * 4, index * 4 + 4);
			}
			FourAppShow fas = new FourAppShow();
			Bundle b = new Bundle();
			// Each page gets its own new list, so the pages share no list instance.
			b.putSerializable("items", arrayList);
			fas.setArguments(b);
			fragments.add(fas);
		}
	}

	/**
	 * Copies items from index star up to but not including end into a new list; both bounds must
	 * lie within items.
	 */
	private ArrayList<Item> subList(int star, int end) {
		ArrayList<Item> arrayList = new ArrayList<Item>();
		for (; star < end; star++) {
			arrayList.add(items.get(star));
		}

		return arrayList;
	}

	/**
	 * Serves the prebuilt page fragments by position, so the page count always equals the size of
	 * the fragments list.
	 */
	private class AwesomePagerAdapter extends FragmentPagerAdapter {

		public AwesomePagerAdapter(FragmentManager fm) {
			super(fm);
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

	/**
	 * Starts at 0 to match the dot that inflateDot focuses first.
	 */
	private int oldPosition = 0;

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Only the previous and the new dot change, so each selection costs two background
			// updates.
			views.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			views.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView tv1;
	}
}
