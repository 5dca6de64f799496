/*
 * Runs an app-market search screen: a text field with live suggestions and history, a two-page
 * pager whose second page lists search results, and a popup menu that narrows results by category.
 * Typing calls getPrompt, which fetches suggestions over Volley and shows them in an overlay
 * ScrollView that also holds the history fragment. Submitting calls search, which builds the query
 * URL from the text and the shared currentType and passes it to the LazyListFragment on page 1.
 * The isPrompt flag links search and the text watcher, so text written by search does not start a
 * suggestion request.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SystemBarTintManagerOld;
import cn.com.zennerio.fragment.HistorySearch;
import cn.com.zennerio.fragment.LazyListFragment;
import cn.com.zennerio.fragment.SearchInterface;
import cn.com.zennerio.fragment.SearchOne;
import cn.com.zennerio.fragment.WebPromptApp;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Tools;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Acts as the SearchInterface callback, so other code can call search and showSortUI on this
 * activity.
 */
public class SearchActivity extends BaseActivity implements SearchInterface {
	private HistorySearch historySearch;
	private WebPromptApp webPromptApp;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Set to false by search just before it writes into the field, so the watcher skips that one
	 * prompt request.
	 */
	private boolean isPrompt = true;
	private RequestQueue mRequestQueue;
	private SearchOne one;
	private LinearLayout layout;
	private ViewPager viewPager;
	private ArrayList<View> views;
	/** 上一个被选中的点 **/
	private int oldPosition = 0;
	private FilterEditText searchEditText;
	private ImageView searchIv;
	private PopupWindow popupWindow_manager;
	private View popupWindow_view_manager;
	private ImageView selecteAll;
	private ImageView selecteSoft;
	private ImageView selecteGame;
	
	private ImageView selecteFaxian;
	private ImageView selecteSpecial;
	private ImageView selecteUser;
	
	private TextView sort;
	private ImageView triangle;
	private ImageView back;
	private ImageView download;
	private ViewGroup navigation;
	
	private LayoutInflater inflater;
	/**
	 * Category filter shared by search, getPrompt and the popup menu; an empty string means no
	 * filter.
	 */
	private String currentType = "";
	private LazyListFragment lazyFragment;
	private ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If AppConfig is not initialised, the activity closes at once and none of the views or
		// listeners below are set up.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.search);
			mRequestQueue = Volley.newRequestQueue(this);

			// 背景色
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& SettingItem.getInstance().isSkinColorNotificationBar())
				Tools.setTranslucentStatus(this, true);
			SystemBarTintManagerOld mTintManager = new SystemBarTintManagerOld(
					this);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setNavigationBarTintEnabled(false);
			mTintManager.setStatusBarTintColor(getResources().getColor(
					BackGrouds.getInstance(getApplicationContext())
							.getTopBackgroud()));
			// Keeps the soft keyboard hidden when the screen opens.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			findView();

			// Page order is fixed: index 0 is SearchOne and index 1 is the results list, which
			// onPageSelected, onKeyDown, search and showSort all rely on.
			one = new SearchOne();
			fragments.add(one);
			lazyFragment = new LazyListFragment();
			Bundle b = new Bundle();
			b.putString("url", "search");
			lazyFragment.setArguments(b);
			fragments.add(lazyFragment);
			// Runs after both fragments are added, because it makes one dot per entry in
			// fragments.
			inflateDot();
			viewPager.setAdapter(new AwesomePagerAdapter(
					getSupportFragmentManager()));

			// 监听
			download.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SearchActivity.this,
							DownloadStateActivity.class));
				}
			});
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			searchEditText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping an empty field brings up the history overlay.
					if (searchEditText.getText().toString().equals(""))
						showHistory();
				}
			});
			searchEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// Fires when characters are removed starting at index 0 and nothing is
					// inserted, for example when the field is cleared, and shows the history in
					// that case.
					if (start == 0 && after == 0)
						showHistory();
				}

				@Override
				public void afterTextChanged(Editable s) {
					// isPrompt is false only right after search() writes new text into the field.
					// That one change skips the prompt request, and the flag then resets to
					// true. When prompting is off in AppConfig, this change is skipped and
					// prompting is switched back on for the next one.
					if (isPrompt) {
						if (AppConfig.getInstance().isPromptApp()) {
							if (s.toString().length() != 0) // 当编辑框没有值时不执行预览
								getPrompt(s.toString().trim());
						} else
							AppConfig.getInstance().setPromptApp(true);
					} else
						isPrompt = true;
				}
			});
			searchIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					runSearch();
				}
			});
			searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						runSearch();
						return true;
					}
					return false;
				}
			});
			sort.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the menu unless it already exists and is showing, so repeated taps do
					// not stack popups.
					if (popupWindow_manager == null) {
						showManagerPopuptWindow(v);
					} else if (popupWindow_manager != null
							&& !popupWindow_manager.isShowing()) {
						showManagerPopuptWindow(v);
					}
				}
			});
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Page 0 calls hideSort and page 1 calls showSort; then the dot marker moves
					// from oldPosition to the new page.
					if (position == 0)
						hideSort();
					else if (position == 1)
						showSort();
					views.get(oldPosition).setBackgroundResource(
							R.drawable.dot_normal);
					views.get(position).setBackgroundResource(
							R.drawable.dot_focused);
					oldPosition = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			sort.setText("筛选");
			currentType = "";
		}
	}
	/**
	 * Trimming is used only to reject blank input; search receives the field's getContent value,
	 * and search checks again for blank text.
	 */
	private void runSearch() {
		if (searchEditText.getText().toString().trim().length() > 0)
			search(searchEditText.getContent());
	}
	/** 生成底部两个点 **/
	private void inflateDot() {
		views = new ArrayList<View>();
		for (int i = 0; i < fragments.size(); i++) {
			View view = new View(this);

			int ovalHeightAndWidth = Tools.dip2px(5);
			int ovalMargin = Tools.dip2px(3);
			LinearLayout.LayoutParams mImageViewParams = new LinearLayout.LayoutParams(
					ovalHeightAndWidth, ovalHeightAndWidth);
			mImageViewParams.setMargins(ovalMargin, ovalMargin, ovalMargin,
					ovalMargin);
			view.setLayoutParams(mImageViewParams);

			if (i == 0)
				view.setBackgroundResource(R.drawable.dot_focused);
			else
				view.setBackgroundResource(R.drawable.dot_normal);

			layout.addView(view);
			views.add(view);
		}
	}
	/**
	 * Shows the overlay with history in front: the suggestion fragment is hidden, history data is
	 * reset, and history is shown if it was hidden.
	 */
	private void showHistory() {
		if (lazyFragment != null)
			lazyFragment.notification();
		scrollView.setVisibility(View.VISIBLE);
		// These overlay fragments come from the platform fragment manager, not the support one
		// used by the pager; commitAllowingStateLoss lets the change commit even after state is
		// saved, at the risk of losing it on restore.
		getFragmentManager().beginTransaction().hide(webPromptApp)
				.commitAllowingStateLoss();
		historySearch.reSetDatas();
		if (historySearch.isHidden())
			getFragmentManager().beginTransaction().show(historySearch)
					.commitAllowingStateLoss();
		hideSort();
	}

	/***
	 * 排序菜单
	 * 
	 */
	private synchronized void showManagerPopuptWindow(View v) {
		if (inflater == null)
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (popupWindow_view_manager == null) {
			popupWindow_view_manager = inflater.inflate(
					R.layout.popwindows_search, null, false);
			View Button1 = popupWindow_view_manager.findViewById(R.id.button1);
			View Button2 = popupWindow_view_manager.findViewById(R.id.button2);
			View Button3 = popupWindow_view_manager.findViewById(R.id.button3);
	
			View Button5 = popupWindow_view_manager.findViewById(R.id.button5);
			View Button6 = popupWindow_view_manager.findViewById(R.id.button6);
			View Button7 = popupWindow_view_manager.findViewById(R.id.button7);
			
			selecteAll = (ImageView) Button1.findViewById(R.id.iv1);
			selecteSoft = (ImageView) Button2.findViewById(R.id.iv2);
			selecteGame = (ImageView) Button3.findViewById(R.id.iv3);
		
			selecteFaxian = (ImageView) Button5.findViewById(R.id.iv5);
			selecteSpecial = (ImageView) Button6.findViewById(R.id.iv6);
			selecteUser = (ImageView) Button7.findViewById(R.id.iv7);
			
			ManagerButtonlis listener = new ManagerButtonlis();
			Button1.setOnClickListener(listener);
			Button2.setOnClickListener(listener);
			Button3.setOnClickListener(listener);
			
			Button5.setOnClickListener(listener);
			Button6.setOnClickListener(listener);
			Button7.setOnClickListener(listener);
			
			// Lets the cached view take focus, so its key listener can close the popup on BACK or
			// MENU key-down.
			popupWindow_view_manager.setFocusableInTouchMode(true);
			popupWindow_view_manager.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& popupWindow_manager.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						popupWindow_manager.dismiss();
						return true;
					}

					if ((keyCode == KeyEvent.KEYCODE_MENU)
							&& popupWindow_manager.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						popupWindow_manager.dismiss();
						return true;
					}
					return false;
				}
			});
		}
	
		// Clears every check mark and then shows only the one for currentType; a value matching no
		// branch leaves no mark.
		selecteAll.setVisibility(View.INVISIBLE);
		selecteSoft.setVisibility(View.INVISIBLE);
		selecteGame.setVisibility(View.INVISIBLE);
		selecteFaxian.setVisibility(View.INVISIBLE);
		selecteSpecial.setVisibility(View.INVISIBLE);
		selecteUser.setVisibility(View.INVISIBLE);
		if (currentType.equals(""))
			selecteAll.setVisibility(View.VISIBLE);
		else if (currentType.equals("soft"))
			selecteSoft.setVisibility(View.VISIBLE);
		else if (currentType.equals("game"))
			selecteGame.setVisibility(View.VISIBLE);
		
		else if (currentType.equals("faxian"))
			selecteFaxian.setVisibility(View.VISIBLE);
		else if (currentType.equals("special"))
			selecteSpecial.setVisibility(View.VISIBLE);
		else if (currentType.equals("user"))
			selecteUser.setVisibility(View.VISIBLE);
		// The final true makes the popup focusable, so key events reach the content view's
		// listener.
		popupWindow_manager = new PopupWindow(popupWindow_view_manager,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
		// Any touch on the menu content closes the popup; returning false does not consume the
		// touch, so it still goes on to normal view handling.
		popupWindow_view_manager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow_manager != null
						&& popupWindow_manager.isShowing())
					popupWindow_manager.dismiss();
				return false;
			}
		});
		// Drops the popup below the anchor with a 5-pixel vertical offset.
		popupWindow_manager.showAsDropDown(v, 0, 5);
	}

	/**
	 * Handles the six category rows: it closes the popup, sets currentType, reruns the search on
	 * the current text, and updates the check mark and the sort label.
	 */
	class ManagerButtonlis implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (popupWindow_manager != null)
				popupWindow_manager.dismiss();
			if (selecteAll != null)
				selecteAll.setVisibility(View.INVISIBLE);
			if (selecteSoft != null)
				selecteSoft.setVisibility(View.INVISIBLE);
			if (selecteGame != null)
				selecteGame.setVisibility(View.INVISIBLE);
			if (selecteFaxian != null)
				selecteFaxian.setVisibility(View.INVISIBLE);
			if (selecteSpecial != null)
				selecteSpecial.setVisibility(View.INVISIBLE);
			if (selecteUser != null)
				selecteUser.setVisibility(View.INVISIBLE);
			// Example: a tap on button3 sets currentType to "game", so search appends "&type=game"
			// to the query. currentType changes even when the field is blank and search does
			// nothing.
			switch (v.getId()) {
			case R.id.button1:
				currentType = "";
				search(searchEditText.getContent());
				if (selecteAll != null)
					selecteAll.setVisibility(View.VISIBLE);
				sort.setText("筛选");
				break;
			case R.id.button2:
				currentType = "soft";
				search(searchEditText.getContent());
				if (selecteSoft != null)
					selecteSoft.setVisibility(View.VISIBLE);
				sort.setText("软件");
				break;
			case R.id.button3:
				currentType = "game";
				search(searchEditText.getContent());
				if (selecteGame != null)
					selecteGame.setVisibility(View.VISIBLE);
				sort.setText("游戏");
				break;
			
			case R.id.button5:
				currentType = "faxian";
				search(searchEditText.getContent());
				if (selecteFaxian != null)
					selecteFaxian.setVisibility(View.VISIBLE);
				sort.setText("发现");
				break;
			case R.id.button6:
				currentType = "special";
				search(searchEditText.getContent());
				if (selecteSpecial != null)
					selecteSpecial.setVisibility(View.VISIBLE);
				sort.setText("专题");
				break;
			case R.id.button7:
				currentType = "user";
				search(searchEditText.getContent());
				if (selecteUser != null)
					selecteUser.setVisibility(View.VISIBLE);
				sort.setText("用户");
				break;
			}

		}

	}
	/**
	 * BACK is always consumed: it first closes an open overlay; if there is none, page 1 returns
	 * to page 0 and page 0 closes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!closeHistoryAndWebPrompt()) {
				if (viewPager.getCurrentItem() == 0)
					finish();
				else if (viewPager.getCurrentItem() == 1)
					viewPager.setCurrentItem(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Reports whether the overlay was open; when it was, hides it and may bring back the sort
	 * controls through showSort.
	 */
	private boolean closeHistoryAndWebPrompt() { // 历史或预览区域显示时将其关闭并返回true
		boolean value = false;
		if (scrollView.getVisibility() == View.VISIBLE) {
			value = true;
			scrollView.setVisibility(View.GONE);
			showSort();
		}

		return value;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The fields are nulled after the activity is removed from AppManager; getPrompt's
		// response handler checks searchEditText and scrollView for null, so a late response after
		// this point shows nothing.
		AppManager.getAppManager().finishActivity(this);
		searchEditText = null;
		searchIv = null;
		back = null;
		sort = null;
		download = null;
		navigation = null;
		triangle = null;
		viewPager = null;
		if (fragments != null)
			fragments.clear();
		fragments = null;
		lazyFragment = null;
		one = null;
		popupWindow_manager = null;
		popupWindow_view_manager = null;
		selecteAll = null;
		selecteSoft = null;
		selecteGame = null;
		inflater = null;
		currentType = null;
		scrollView = null;
		historySearch = null;
		webPromptApp = null;
		layout = null;
	    views = null;
	}
	/**
	 * Suggestions for str are requested from the prompt base URL, the URL-encoded text and
	 * "&type=" with currentType. The type part is added even when it is empty; for example, "ab c"
	 * with no filter becomes base + "ab+c&type=".
	 */
	private void getPrompt(final String str) { // 获取预览
		// Asks the queue to cancel requests tagged with this activity before the new request is
		// queued.
		mRequestQueue.cancelAll(this);
		StringRequest stringRequest = new StringRequest(
				new StringBuilder(String.valueOf(SJLYURLS.getInstance().getWebPromptApp())).append(URLEncoder.encode(str)).append("&type=").append(currentType).toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The response string is turned back into bytes so that
						// Tools.getWebPromptApp can parse it from a stream; any exception it
						// throws is logged and no result is shown.
						InputStream is = new ByteArrayInputStream(response.getBytes());
						try {
							ArrayList<Item> appItems = Tools.getWebPromptApp(is);

							if (appItems != null && appItems != null) {
								if (appItems.size() >= 0) {
									if (searchEditText != null) {
										// The result is shown only if the field still holds the
										// exact text this request was made for, so replies to
										// older keystrokes are dropped.
										if (searchEditText.getText().toString().equals(str)) {
											if (scrollView != null) {
												showWebPromptApp(appItems);
											}
										}
									}
								}
							}
						} catch (Exception e) {
							MyLog.log("SearchActivity.error =" + e.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error is only logged, and the screen stays as it
						// was.
						MyLog.log("SearchActiviy.onResponse.error ="+ error.getMessage());
					}
				}
		);
		mRequestQueue.add(stringRequest);
	}
	/**
	 * Puts suggestions in front: the items go into the AppConfig singleton, the overlay is made
	 * visible, history is hidden, prompt() is called on the suggestion fragment, and that fragment
	 * is shown if it was hidden.
	 */
	private void showWebPromptApp(ArrayList<Item> appItems) {
		AppConfig.getInstance().setList(appItems);
		
		scrollView.setVisibility(View.VISIBLE);
		
		getFragmentManager().beginTransaction().hide(historySearch).commitAllowingStateLoss();
		hideSort();
		webPromptApp.prompt();
		if (webPromptApp.isHidden())
			getFragmentManager().beginTransaction().show(webPromptApp).commitAllowingStateLoss();
	}
	private void hideSort() {
	}
	/**
	 * Only makes the sort controls visible, and only when page 1 is current and the results list
	 * has at least one item; it never hides them.
	 */
	private void showSort() {
		if (lazyFragment != null && lazyFragment.getItemsCount() > 0)
			if (viewPager.getCurrentItem() == 1) {
				sort.setVisibility(View.VISIBLE);
				triangle.setVisibility(View.VISIBLE);
			}
	}
	private void findView() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		searchEditText = (FilterEditText) findViewById(R.id.et);
		searchIv = (ImageView) findViewById(R.id.right);
		sort = (TextView) findViewById(R.id.sort);
		triangle = (ImageView) findViewById(R.id.triangle);
		download = (ImageView) findViewById(R.id.download);
		navigation = (ViewGroup) findViewById(R.id.navigation);
		back = (ImageView) findViewById(R.id.back);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		layout = (LinearLayout) findViewById(R.id.viewgroup);
		// These two fragments are looked up by tag, not created here, so the layout must provide
		// them under exactly these tags.
		historySearch = (HistorySearch) getFragmentManager().findFragmentByTag("history_search");
		webPromptApp = (WebPromptApp) getFragmentManager().findFragmentByTag("web_prompt_app");
		navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}
	@Override
	public void search(String str) {
		if (str.trim().length() != 0) {
			String temp = "";
			if (currentType.length() > 0)
				temp = new StringBuilder("&type=").append(currentType).toString();
			// Clearing isPrompt before setText stops the watcher from requesting suggestions for
			// text the code wrote itself; when the text is unchanged, no watcher event fires, so
			// the flag is simply set to true.
			if (!searchEditText.getText().toString().equals(str)) {
				isPrompt = false;
				searchEditText.setText(str);
			} else
				isPrompt = true;
			searchEditText.setSelection(searchEditText.getText().length()); // 设置光标到最后
			// Hides the overlay and switches to the results page before starting the search, then
			// closes the keyboard.
			scrollView.setVisibility(View.GONE);
			viewPager.setCurrentItem(1);
			if (lazyFragment != null)
				lazyFragment.search(new StringBuilder(String.valueOf(SJLYURLS.getInstance().getSearchInterface())).append(URLEncoder.encode(str)).append(temp).toString());
			Tools.closeInput(this);
		}
	}
	/**
	 * Pages come straight from the fragments list by index, so the page count always equals the
	 * list size.
	 */
	private class AwesomePagerAdapter extends FragmentPagerAdapter {
		public AwesomePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	/**
	 * Takes the filter back from a URL: the type markers are checked in a fixed order, the first
	 * match sets both the label and currentType, and no match resets to no filter. For example,
	 * "...&type=game&p=2" gives "game". The sort controls are always made visible afterwards.
	 */
	public void showSortUI(String url) {
		if (url.contains("&type=soft")) {
			sort.setText("软件");
			currentType = "soft";
		} else if (url.contains("&type=game")) {
			sort.setText("游戏");
			currentType = "game";
		} else if (url.contains("&type=faxian")) {
			sort.setText("发现");
			currentType = "faxian";
		} else if (url.contains("&type=special")) {
			sort.setText("专题");
			currentType = "special";
		} else if (url.contains("&type=user")) {
			sort.setText("用户");
			currentType = "user";
		}
		
		else {
			sort.setText("筛选");
			currentType = "";
		}
		sort.setVisibility(View.VISIBLE);
		triangle.setVisibility(View.VISIBLE);
	}
}
