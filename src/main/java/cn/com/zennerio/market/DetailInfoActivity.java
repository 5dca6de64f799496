/*
 * Shows the detail page for one app entry, taken from the shared AppField.apps_map by the
 * "HandlerID" intent extra: a strip of screenshot thumbnails, a grid of colored tag labels, a list
 * of introduction sections and bar charts for star and ad ratings. onCreate binds views in
 * findView, then updateTextView installs the adapters, draws the rating bars through showProgress
 * and, when the setting allows, builds the screenshot strip at once. The Update handler is put in
 * the shared AllHandler registry so other code can post to it: message 6 refetches ratings on a
 * background thread, which posts -1 to redraw the bars, and 114 builds the strip if it is not
 * built yet. Only the first three screenshots load at once; the rest load on the first horizontal
 * drag. onDestroy clears the registry entry and drops view references.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppInfo;
import cn.com.zennerio.domian.AppType;
import cn.com.zennerio.domian.App_child;
import cn.com.zennerio.domian.CustomButton;
import cn.com.zennerio.domian.Introduce;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.MyTextView;
import cn.com.zennerio.domian.MyViewPager;
import cn.com.zennerio.domian.Rating;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.MyTextviewUtils;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DetailInfoActivity extends Activity {
	private LinearLayout container;
	/**
	 * Screenshot ImageViews in the same order as tempPics; index i here, in spinners and in
	 * tempPics all refer to the same screenshot, which the drag listener relies on.
	 */
	private ArrayList<ImageView> imageviews = new ArrayList<ImageView>();
	/**
	 * Loading indicator for each screenshot, filled alongside imageviews by InflateChild.
	 */
	private ArrayList<View> spinners = new ArrayList<View>();
	private MyViewPager viewPager;
	private TextView ratingTitle, adTitle;
	private ProgressBar mratingA, mratingB, mratingC, mratingD, mratingE,
			madA, madB, madC, madD, madE;
	private TextView percent5, percent4, percent3, percent2, percent1,
			adPercentA, adPercentB, adPercentC, adPercentD, adPercentE;
	private GridView gridView;
	private GridviewAdapter gridviewAdapter;
	private LayoutInflater inflater;
	private ListView listView;
	private LinearLayout ratingArea;
	private AppInfo mInfo;
	private HorizontalScrollView horizontalScrollView;
	private ScrollView scrollView;
	private int id;
	/**
	 * URLs shown in the strip: the small pictures when that list is non-empty, otherwise the full
	 * pictures.
	 */
	private ArrayList<String> tempPics;
	/**
	 * Key into AppField.apps_map and, below API level 14, AppField.viewpHashMap; it is 0 when the
	 * intent has no "HandlerID" extra.
	 */
	private long handlerID;
	/**
	 * Set once the screenshots from index 2 onward have been requested; read and written only
	 * inside the block synchronized on this activity.
	 */
	private boolean isDownloadRemainPic;
	/**
	 * True once InflateChild has run, whether called from updateTextView or through message 114.
	 */
	public boolean isInflated;
	/**
	 * Replaced from the background thread in getRating and read on the main thread by showProgress
	 * after message -1 arrives.
	 */
	private Rating rating;
	private long systemTime;

	/**
	 * Handles messages on the thread that created it; -1 redraws the rating bars from the current
	 * rating field, 6 starts a rating refetch, 114 builds the screenshot strip once.
	 */
	public class Update extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				showProgress();
			} else if (msg.what == 6) {
				// getRating only starts a thread and returns, so the cache file below is deleted
				// before the new rating arrives.
				getRating();
				File localCache = new File(LocalDir.getInstance().getListDir(),
						mInfo.getId());
				if (localCache.exists()) {
					localCache.delete();
				}
			} else if (msg.what == 114) {
				// InflateChild appends views to container each time it runs. The isInflated flag
				// keeps message 114 from adding a second set. This flag is also set when
				// updateTextView calls InflateChild directly.
				if (!isInflated) {
					InflateChild();
					isInflated = true;
				}
			}
		}
	}

	/**
	 * Created as a field initializer while the activity instance is constructed, so it is bound to
	 * the main thread's looper and handleMessage runs there.
	 */
	private Update updateHandler = new Update();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands this activity to AppManager, which onCreate registered it with through
		// addActivity.
		AppManager.getAppManager().finishActivity(this);
		if (container != null) {
			container.setVisibility(View.GONE);
		}
		ratingTitle = null;
		adTitle = null;
		mratingA = null;
		mratingB = null;
		mratingC = null;
		mratingD = null;
		mratingE = null;
		madA = null;
		madB = null;
		madC = null;
		madD = null;
		madE = null;
		percent5 = null;
		percent4 = null;
		percent3 = null;
		percent2 = null;
		percent1 = null;
		adPercentA = null;
		adPercentB = null;
		adPercentC = null;
		adPercentD = null;
		adPercentE = null;
		gridView = null;
		container = null;
		scrollView = null;
		rating = null;
		ratingArea = null;
		gridviewAdapter = null;
		mInfo = null;
		tempPics = null;
		horizontalScrollView = null;
		viewPager = null;
		imageviews = null;
		// Removes the registry entry set in onCreate so code outside this class no longer reaches
		// this activity's handler.
		if (AllHandler.getInstance().getLayout1Handler() != null) {
			AllHandler.getInstance().setLayout1Handler(null);
		}
		updateHandler = null;
	}

	private int itemHeiht = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before setContentView when the app config is not initialised, so no view field
		// is set; container stays null, which the null check in onDestroy covers.
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.layout1);
		systemTime = System.currentTimeMillis();
		AllHandler.getInstance().setLayout1Handler(updateHandler);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		id = getIntent().getIntExtra("id", 0);
		// mInfo is dereferenced right after the lookup, so an entry must exist in apps_map for
		// this key.
		handlerID = getIntent().getLongExtra("HandlerID", 0);
		mInfo = AppField.apps_map.get(handlerID);
		// Example: no small pictures and five full pictures gives a strip of the five full
		// pictures; the click handler still passes both lists to the viewer.
		if (mInfo.getSmallPics() != null && mInfo.getSmallPics().size() > 0) {
			tempPics = mInfo.getSmallPics();
		} else {
			tempPics = mInfo.getPics();
		}
		findView();
		// Three columns, 10 pixels between columns and no gap between rows.
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(0);
		gridView.setHorizontalSpacing(10);
		// A ColorDrawable of 0 is fully transparent, so a pressed tag shows no highlight.
		gridView.setSelector(new ColorDrawable(0));
		// Must come after findView, since it writes to the views bound there.
		updateTextView();
		setGridViewHeight(mInfo.getApp_childs().size());
	}

	/**
	 * 找到控件
	 */
	private void findView() {
		// Binds every view field by resource id; the bars and texts that follow are read by
		// showProgress, so this must run before the first showProgress call.
		horizontalScrollView = (HorizontalScrollView) this
				.findViewById(R.id.hori);
		scrollView = (ScrollView) findViewById(R.id.scr);
		gridView = (GridView) this.findViewById(R.id.gridview);
		mratingA = (ProgressBar) this.findViewById(R.id.layout1_rating_5);
		mratingB = (ProgressBar) this.findViewById(R.id.layout1_rating_4);
		mratingC = (ProgressBar) this.findViewById(R.id.layout1_rating_3);
		mratingD = (ProgressBar) this.findViewById(R.id.layout1_rating_2);
		mratingE = (ProgressBar) this.findViewById(R.id.layout1_rating_1);
		madA = (ProgressBar) this.findViewById(R.id.layout1_ad_no);
		madB = (ProgressBar) this.findViewById(R.id.layout1_ad_can);
		madC = (ProgressBar) this.findViewById(R.id.layout1_ad_maybe);
		madD = (ProgressBar) this.findViewById(R.id.layout1_ad_no_1);
		madE = (ProgressBar) this.findViewById(R.id.progreebar_common);
		percent5 = (TextView) this.findViewById(R.id.layout1_rating_percent5);
		percent4 = (TextView) this.findViewById(R.id.layout1_rating_percent4);
		percent3 = (TextView) this.findViewById(R.id.layout1_rating_percent3);
		percent2 = (TextView) this.findViewById(R.id.layout1_rating_percent2);
		percent1 = (TextView) this.findViewById(R.id.layout1_rating_percent1);
		adPercentA = (TextView) this.findViewById(R.id.layout1_ad_percentA);
		adPercentB = (TextView) this.findViewById(R.id.layout1_ad_percentB);
		adPercentC = (TextView) this.findViewById(R.id.layout1_ad_percentC);
		adPercentD = (TextView) this.findViewById(R.id.layout1_ad_percentD);
		adPercentE = (TextView) this.findViewById(R.id.percent_common);
		container = (LinearLayout) this.findViewById(R.id.container);
		ratingTitle = (TextView) this.findViewById(R.id.grade_text);
		adTitle = (TextView) this.findViewById(R.id.advert_text);
		ratingArea = (LinearLayout) this.findViewById(R.id.layout1_rating_area);
		listView = (ListView) this.findViewById(R.id.listview);
		// Below API level 14 the pager stored under the same key in AppField.viewpHashMap must
		// exist; it is given this horizontal strip through setHorizontal.
		if (AppField.osLevel < 14) {
			viewPager = (MyViewPager) AppField.viewpHashMap.get(handlerID);
			viewPager.setHorizontal(horizontalScrollView);
		}
		// The listener always returns false, so the scroll view still receives and handles every
		// touch.
		horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					synchronized (DetailInfoActivity.this) {
						// The flag is set before the loop, so the remaining screenshots are
						// requested only once, on the first horizontal drag after the strip is
						// inflated, however many ACTION_MOVE events follow.
						if (!isDownloadRemainPic && isInflated) {
							isDownloadRemainPic = true;
							// Example: with five pictures this requests indexes 2, 3 and 4, using
							// the image and spinner views InflateChild stored at those same
							// indexes.
							for (int i = 2; i < tempPics.size(); i++) {
								final View spinner = spinners.get(i);
								AppConfig
										.getInstance()
										.getImageLoader()
										.displayImage(
												tempPics.get(i),
												imageviews.get(i),
												AppConfig
														.getInstance()
														.getPicOptions(),
												new SimpleImageLoadingListener() {
													@Override
													public void onLoadingStarted(
															String imageUri,
															View view) {
														spinner.setVisibility(View.VISIBLE);
													}

													@Override
													public void onLoadingFailed(
															String imageUri,
															View view,
															FailReason failReason) {
														// Maps the loader's failure type to a short toast
														// text, then hides this screenshot's spinner.
														String message = null;
														switch (failReason
																.getType()) {
														case IO_ERROR:
															message = "Input/Output error";
															break;
														case DECODING_ERROR:
															message = "Image can't be decoded";
															break;
														case NETWORK_DENIED:
															message = "Downloads are denied";
															break;
														case OUT_OF_MEMORY:
															message = "Out Of Memory error";
															break;
														case UNKNOWN:
															message = "Unknown error";
															break;
														}
														Toast.makeText(
																DetailInfoActivity.this,
																message,
																Toast.LENGTH_SHORT)
																.show();
														spinner.setVisibility(View.GONE);
													}

													@Override
													public void onLoadingComplete(
															String imageUri,
															View view,
															Bitmap loadedImage) {
														spinner.setVisibility(View.GONE);
													}
												});
							}
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * 更新界面
	 */
	private void updateTextView() {
		/**
		 * GridView 标签适配器
		 */
		gridviewAdapter = new GridviewAdapter(mInfo.getApp_childs());
		// The tag grid shows each App_child value, colored by its icon code in GridviewAdapter.
		gridView.setAdapter(gridviewAdapter);
		
		// The rating must be set before showProgress, which reads every count from it.
		rating = mInfo.getRating();
		showProgress();
		final ArrayList<Introduce> introduces = mInfo.getIntroduces();
		// Each introduction becomes one row whose layout depends on Introduce.getType: 1 is a
		// title with text, 2 and 3 are a title with an optional "more" link and an inner grid of
		// named links. getViewTypeCount returns 4, so a type must stay between 0 and 3.
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return introduces.size();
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
			public View getView(final int position, View convertView,
					ViewGroup arg2) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					// ListView hands back a recycled view only for the same view type, so the
					// holder from getTag has the fields that this type's layout filled.
					switch (getItemViewType(position)) {
					case 1:
						convertView = inflater.inflate(
								R.layout.introduce_item, null);
						holder.title = (TextView) convertView
								.findViewById(R.id.title);
						holder.comment = (MyTextView) convertView
								.findViewById(R.id.comment);
						break;
					case 2:
					case 3:
						convertView = inflater.inflate(R.layout.detail_gridview,
								null);
						holder.title = (TextView) convertView
								.findViewById(R.id.title);
						holder.more = (TextView) convertView
								.findViewById(R.id.more);
						holder.gridView = (GridView) convertView
								.findViewById(R.id.gridview);
						break;
					}
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				final int type = getItemViewType(position);
				switch (type) {
				case 1:
					holder.title.setText(introduces.get(position).getTitle());
					holder.comment
							.setText(introduces.get(position).getContent());
					new MyTextviewUtils(DetailInfoActivity.this).setTextView(
							holder.comment, introduces.get(position).getContent());
					// A long press shows a popup with one "复制" button that copies this section's
					// full content to the clipboard and then dismisses the shared
					// Tools.popupWindow.
					convertView
							.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									CustomButton button1 = new CustomButton();
									button1.setContent("复制");
									button1.setParentView(v);
									button1.setClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											ClipboardManager clipboard = (ClipboardManager) DetailInfoActivity.this
													.getSystemService(CLIPBOARD_SERVICE);
											clipboard.setText(introduces.get(
													position).getContent());
											if (Tools.popupWindow != null
													&& Tools.popupWindow
															.isShowing()) {
												Tools.popupWindow.dismiss();
											}
										}
									});
									ArrayList<CustomButton> arrayList = new ArrayList<CustomButton>();
									arrayList.add(button1);
									Tools.showPopuptWindow1(
											DetailInfoActivity.this, arrayList);
									return true;
								}
							});
					break;
				case 2:
				case 3:
					holder.title.setText(introduces.get(position).getTitle());
					// The "more" link is shown only when the section has a more title; it opens
					// Square with the section's more URL and a title of "发现" followed by the name
					// StringUtil.getAppName returns.
					if (introduces.get(position).getMoreTile() != null) {
						holder.more.setText(introduces.get(position)
								.getMoreTile());
						holder.more.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(DetailInfoActivity.this.getBaseContext(), Square.class);
								intent.putExtra("url", introduces.get(position).getMoreURL());
								String cft = "发现";
								if (mInfo != null) {
									if (mInfo.getName() != null) {
										cft += StringUtil.getAppName(mInfo.getName());
									}
								}
								intent.putExtra("title", cft);
								startActivity(intent);
							}
						});
						holder.more.setVisibility(View.VISIBLE);
					} else {
						holder.more.setVisibility(View.GONE);
					}
					// getCount rebuilds names from the map's keys on each call, so names follows
					// the LinkedHashMap's insertion order and getView's position indexes into it;
					// the adapter contract calls getCount before getView, which fills names in
					// time.
					holder.gridView.setAdapter(new BaseAdapter() {
						LinkedHashMap<String, String> map;
						ArrayList<String> names;

						@Override
						public int getCount() {
							map = introduces.get(position).getMap();
							Iterator<String> iterator = introduces.get(position)
									.getMap().keySet().iterator();
							if (names == null) {
								names = new ArrayList<String>();
							} else {
								names.clear();
							}
							while (iterator.hasNext()) {
								String name = iterator.next();
								names.add(name);
							}
							return map.size();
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
								View convertView, ViewGroup parent) {
							ViewHolder holder;
							if (convertView == null) {
								convertView = inflater.inflate(
										R.layout.textview_gray_blue, null);
								holder = new ViewHolder();
								holder.title = (TextView) convertView
										.findViewById(R.id.tv);
								convertView.setTag(holder);
							} else {
								holder = (ViewHolder) convertView.getTag();
							}
							holder.title.setText(names.get(position));
							convertView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Type 2 opens Square with the clicked key's URL;
											// example: key "K" gives a title of "发现", the
											// getAppName part, then "(K)".
											if (type == 2) {
												Intent intent = new Intent(DetailInfoActivity.this.getBaseContext(), Square.class);
												intent.putExtra("url", map.get(names.get(position)));
												String cft = "发现";
												if (mInfo != null) {
													if (mInfo.getName() != null) {
														cft += StringUtil.getAppName(mInfo.getName());
													}
												}
												cft += "(" + names.get(position) + ")";
												intent.putExtra("title", cft);
												startActivity(intent);
											} else if (type == 3) {
												// Type 3 builds one AppType per tag type of the app,
												// each pointing at this key's URL followed by that
												// type's own URL, and opens AppTypes with the list.
												ArrayList<AppType> types = new ArrayList<AppType>();
												String url = map.get(names.get(position));
												// Example: "u?a=1" lacks "sdk=", so it becomes
												// "u?a=1&sdk=" plus AppField.VERSION before each
												// type URL is appended; a URL that already has
												// "sdk=" is left as it is.
												if (!url.contains("sdk=")) {
													url += "&sdk=" + AppField.VERSION;
												}
												for (AppType appType : mInfo.getTagAppTypes()) {
													AppType tagType = new AppType(appType.getTypeName(), url + appType.getTypeURL());
													types.add(tagType);
												}
												Intent intent = new Intent(
														getBaseContext(),
														AppTypes.class);
												intent.putExtra("title", names.get(position));
												intent.putExtra(
														"isaddnavigation", true);
												intent.putExtra("apptypes", types);
												startActivity(intent);
												return;
											}
										}
									});
							return convertView;
						}
					});
					break;
				}
				return convertView;
			}

			@Override
			public int getViewTypeCount() {
				return 4;
			}

			@Override
			public int getItemViewType(int position) {
				return introduces.get(position).getType();
			}
		});
		// When the setting is off, the strip stays empty until message 114 arrives.
		if (SettingItem.getInstance().isShowIcon()) {
			InflateChild();
			isInflated = true;
		}
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.requestLayout();
	}

	/**
	 * For each picture it inflates a page, appends it to container and records its image and
	 * spinner; every call adds a further set of pages and list entries, so callers gate it with
	 * isInflated.
	 */
	private void InflateChild() {
		for (int i = 0; i < tempPics.size(); i++) {
			final View imageLayout = inflater.inflate(
					R.layout.item_pager_image, null);
			final ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			imageviews.add(imageView);
			spinners.add(spinner);
			// Captured copy of the loop index so each click listener opens the viewer at its own
			// screenshot.
			final int index = i;
			container.addView(imageLayout);
			// 只先加载前三张，其余在横向滑动时加载
			if (i < 3) {
				AppConfig.getInstance().getImageLoader()
						.displayImage(tempPics.get(i), imageviews.get(index),
								AppConfig.getInstance().getPicOptions(),
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										spinner.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
										String message = null;
										switch (failReason.getType()) {
										case IO_ERROR:
											message = "Input/Output error";
											break;
										case DECODING_ERROR:
											message = "Image can't be decoded";
											break;
										case NETWORK_DENIED:
											message = "Downloads are denied";
											break;
										case OUT_OF_MEMORY:
											message = "Out Of Memory error";
											break;
										case UNKNOWN:
											message = "Unknown error";
											break;
										}
										Toast.makeText(DetailInfoActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
										spinner.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										spinner.setVisibility(View.GONE);
									}
								});
			}
			// Opens the full viewer at this index with both picture lists; the index counts
			// positions in tempPics, which lines up with the full list when the small list is
			// empty.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DetailInfoActivity.this,
							DetailPicViewpagerActivity.class);
					intent.putExtra("index", index);
					intent.putExtra("pic", mInfo.getPics());
					intent.putExtra("smallpic", mInfo.getSmallPics());
					intent.putExtra("isautorotate", true);
					startActivity(intent);
				}
			});
		}
	}

	private void setGridViewHeight(int count) {
	}

	/**
	 * Hides the rating area when both counts are zero; otherwise the titles show getStarCount and
	 * getAdCount, while each bar's maximum is the sum of its five buckets, which need not equal
	 * those counts.
	 */
	private void showProgress() {
		// 评星的5,4,3,2,1星
		int ratingCount = rating.getStarCount();
		final int ratingA = rating.getStarA();
		final int ratingB = rating.getStarB();
		final int ratingC = rating.getStarC();
		final int ratingD = rating.getStarD();
		final int ratingE = rating.getStarE();
		// 广告评分
		int adCount = rating.getAdCount();
		final int adA = rating.getAdA();
		final int adB = rating.getAdB();
		final int adC = rating.getAdC();
		final int adD = rating.getAdD();
		final int adE = rating.getAdE();

		// The early return leaves whatever an earlier call drew on the bars, only hidden.
		if (ratingCount == 0 && adCount == 0) {
			ratingArea.setVisibility(View.GONE);
			return;
		}
		if (ratingCount > 0 || adCount > 0) {
			ratingArea.setVisibility(View.VISIBLE);
		}

		// 评论综合评分文本
		ratingTitle.setText("综合评分(" + ratingCount + ")");
		// 广告评分文本
		adTitle.setText("广告评分(" + adCount + ")");
		// 评论各评分比例
		int ratingSum = ratingA + ratingB + ratingC + ratingD + ratingE;
		// Example: star buckets 6, 2, 1, 0, 1 sum to 10, so bar A shows 6 of 10 with "60%" and the
		// empty bucket shows "0%".
		mratingA.setMax(ratingSum);
		mratingA.setProgress(ratingA);
		// 评论各评分百分比
		percent5.setText(percent(ratingSum, ratingA));
		// 评论各评分比例
		mratingB.setMax(ratingSum);
		mratingB.setProgress(ratingB);
		// 评论各评分百分比
		percent4.setText(percent(ratingSum, ratingB));
		// 评论各评分比例
		mratingC.setMax(ratingSum);
		mratingC.setProgress(ratingC);
		// 评论各评分百分比
		percent3.setText(percent(ratingSum, ratingC));
		// 评论各评分比例
		mratingD.setMax(ratingSum);
		mratingD.setProgress(ratingD);
		// 评论各评分百分比
		percent2.setText(percent(ratingSum, ratingD));
		// 评论各评分比例
		mratingE.setMax(ratingSum);
		mratingE.setProgress(ratingE);
		// 评论各评分百分比
		percent1.setText(percent(ratingSum, ratingE));
		// 广告各评分比例
		int adSum = adA + adB + adC + adD + adE;
		// Same scheme for the five ad buckets; when all are zero the maximum is 0 and every text
		// is "0%" without any division.
		madA.setMax(adSum);
		madA.setProgress(adA);
		// 广告各评分百分比
		adPercentA.setText(percent(adSum, adA));
		// 广告各评分比例
		madB.setMax(adSum);
		madB.setProgress(adB);
		// 广告各评分百分比
		adPercentB.setText(percent(adSum, adB));
		// 广告各评分比例
		madC.setMax(adSum);
		madC.setProgress(adC);
		// 广告各评分百分比
		adPercentC.setText(percent(adSum, adC));
		// 广告各评分比例
		madD.setMax(adSum);
		madD.setProgress(adD);
		// 广告各评分百分比
		adPercentD.setText(percent(adSum, adD));
		// 广告各评分比例
		madE.setMax(adSum);
		madE.setProgress(adE);
		// 广告各评分百分比
		adPercentE.setText(percent(adSum, adE));
	}

	/**
	 * @param count 评论的总数
	 * @param value 某一等级的评论数
	 * @return 返回该等级评论的百分比
	 */
	private String percent(int count, int value) {
		// A zero value returns "0%" at once, so a zero count is never divided by as long as every
		// bucket is zero.
		String result = null;
		if (value == 0) {
			result = "0%";
		} else {
			// The product is computed in int and then widened; the division is in float. Example:
			// count 3 and value 2 gives 200 / 3.0 = 66.67, formatted with no decimals as "67%".
			long scaledValue = value * 100;
			float total = count;
			DecimalFormat df = new DecimalFormat("0");// 格式化为整数
			String formatted = df.format(scaledValue / total);
			result = formatted + "%";
		}
		return result;
	}

	/**
	 * Builds the request from the SJLYURLS base plus the app id and type, then fetches and parses
	 * on a new thread. On success it replaces rating and posts -1 so the bars redraw on the main
	 * thread; on any exception it shows the getLevelError toast.
	 */
	private void getRating() {
		// 获取评分数据
		final String url = SJLYURLS.getInstance().getGetAppLevel() + "id="
				+ mInfo.getId() + "&type=" + mInfo.getAppType();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream is = HttpUtil.getInputStream(url);
					rating = Tools.getRating(is);
					Tools.sendMessage(updateHandler, -1);
				} catch (Exception e) {
					if (DetailInfoActivity.this != null) {
						// Toast 只能在主线程显示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(DetailInfoActivity.this,
										R.string.getLevelError, Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed, so their default handling is skipped: back finishes the
		// activity, menu posts 117 to the handler AllHandler.getDetailUpdate returns, other keys
		// go to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Tools.sendMessage(AllHandler.getInstance().getDetailUpdate(),
					117);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Adapter for the tag grid over the app's App_child list; getItem and getItemId return
	 * placeholders, so each cell is found only by position.
	 */
	class GridviewAdapter extends BaseAdapter {
		private ArrayList<App_child> app_childs;

		public GridviewAdapter(ArrayList<App_child> app_childs) {
			this.app_childs = app_childs;
		}

		@Override
		public int getCount() {
			return app_childs.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder1 holder;
			if (convertView == null) {
				holder = new ViewHolder1();
				convertView = inflater.inflate(R.layout.app_child, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder1) convertView.getTag();
			}
			holder.tv.setText(app_childs.get(position).getValue());
			int back = app_childs.get(position).getIcon();
			// Icon codes 0 and 1 give gray text and 2 and 3 give red; any other code sets no
			// color, so a recycled cell keeps its previous color.
			if (back == 1) {
				holder.tv.setTextColor(Color.parseColor("#8E8E8E"));
			} else if (back == 2) {
				holder.tv.setTextColor(Color.parseColor("#ff0000"));
			} else if (back == 3) {
				holder.tv.setTextColor(Color.parseColor("#ff0000"));
			} else if (back == 0) {
				holder.tv.setTextColor(Color.parseColor("#8E8E8E"));
			}
			return convertView;
		}
	}

	/**
	 * Shared by both outer row layouts and the inner grid cells; only the fields the inflated
	 * layout provides are filled.
	 */
	static class ViewHolder {
		TextView title, more;
		GridView gridView;
		MyTextView comment;
	}

	static class ViewHolder1 {
		TextView tv;
	}

	static class ViewHolder2 {
		ImageView iv;
	}
}
