/*
 * Shows image files full screen in a ViewPager. The file paths come from the "list" extra and the
 * starting page from "index". The user can delete the current image or move it to the front with
 * "cover", and the updated list goes back to the caller through setResult. MyAdapter loads each
 * page with AppConfig's image loader. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds all pages, so positions stay correct after a deletion. isChanged
 * records deletions so that the back key knows whether to return a result.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;

import java.util.ArrayList;

/**
 * 图片列表
 */
public class ShowPicViewpagerActivity extends BaseActivity {

	private ViewPager viewPager;

	private MyAdapter adapter;

	private SwitchPicHandler handSwitchPicHandler = new SwitchPicHandler();

	private View view = null;

	/**
	 * Starting page, taken from the "index" extra, default 0.
	 */
	private int index;

	/**
	 * File paths without a scheme; this list is both what the pager shows and what is returned as
	 * the result.
	 */
	private ArrayList<String> urls;

	private LayoutInflater inflater;

	private ImageView del;

	private TextView cover;

	private TextView currentPosition;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(
				ShowPicViewpagerActivity.this);
		// Teardown drops view and list references; urls is emptied before the reference is
		// cleared.
		if (viewPager != null)
			viewPager.setVisibility(View.GONE);
		viewPager = null;
		adapter = null;
		view = null;
		handSwitchPicHandler = null;
		if (urls != null) {
			urls.clear();
		}
		urls = null;
		inflater = null;
		del = null;
		cover = null;
		currentPosition = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(
					ShowPicViewpagerActivity.this);
			// requestWindowFeature must run before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.show_pic_viewpager);

			inflater = getLayoutInflater();
			Intent intent = getIntent();
			index = intent.getIntExtra("index", 0);
			// Unchecked cast: the caller must put an ArrayList<String> under "list".
			urls = (ArrayList<String>) intent.getSerializableExtra("list");

			del = (ImageView) findViewById(R.id.del);
			cover = (TextView) findViewById(R.id.cover);
			currentPosition = (TextView) findViewById(R.id.position);
			// Removes the first "+" entry, if there is one, before the adapter is built, so pages
			// line up with real image paths.
			urls.remove("+");
			viewPager = (ViewPager) findViewById(R.id.pic_viewpager);
			adapter = new MyAdapter();
			viewPager.setAdapter(adapter);

			// Set after setAdapter so the pager has pages to move to.
			viewPager.setCurrentItem(index);
			del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Marks the list as edited so the back key returns it.
					isChanged = true;
					int currentPosition = viewPager.getCurrentItem();
					// With three images and page 1 showing, this leaves two. Removing the last
					// image returns an empty list and closes the screen.
					urls.remove(currentPosition);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (urls.size() == 0) {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("list", urls);
						setResult(RESULT_OK, intent);
						finish();
					}
				}

			});
			cover.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves the current path to the front and returns at once, whether or not
					// isChanged is set; for example, [a,b,c] on page 2 becomes [c,a,b].
					int currentPosition = viewPager.getCurrentItem();
					String url = urls.get(currentPosition);
					urls.remove(currentPosition);
					urls.add(0, url);
					Intent intent = new Intent();
					intent.putStringArrayListExtra("list", urls);
					setResult(RESULT_OK, intent);
					finish();
				}

			});
		}

	}

	/**
	 * Label is one-based; for example, index 1 with five paths shows "2/5".
	 */
	private void setCurrentPosition(int index) {
		currentPosition.setText((index + 1) + "/" + urls.size());
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Refreshes the label whenever the pager asks for the count, including after
			// notifyDataSetChanged, so it follows deletions.
			setCurrentPosition(viewPager.getCurrentItem());
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.fullscreen_pic, view,
					false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			AppConfig
					.getInstance()
					.getImageLoader()
					.displayImage(
							"file:///" + urls.get(position),
							imageView,
							AppConfig.getInstance().getAlbumOptions());

			((ViewPager) view).addView(imageLayout, 0);
			// Tapping an image closes the screen without setting a result.
			imageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}

			});
			return imageLayout;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager destroy and recreate every page on
			// notifyDataSetChanged, which a deletion needs because it shifts later positions.
			return PagerAdapter.POSITION_NONE;
		}

	}

	public class SwitchPicHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		}
	}

	private boolean isChanged;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A result is set only after a deletion; without one, back closes the screen with no
			// result.
			if (isChanged) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("list", urls);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
}
