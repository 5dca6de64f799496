/*
 * Shows a grid of recommended apps loaded from the URL in the launching intent, and lets the user
 * download one app at a time or a checked batch. onCreate binds the views and calls
 * getDownloadInfo. Its OkHttp callback parses the response into items and posts message 12 or 28
 * to DownloadInfoHandler. The handler then builds or refreshes MyAdapter and wires the download,
 * select-all and item-click listeners, or it shows the retry view. editMode is shared by the
 * select-all button and the adapter, and each Item stores its own selected flag.
 */
package cn.com.zennerio.market;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class RecommendActivity extends BaseAppcompact {
	private TextView title, retry, downloadButton, allSelecte;
	private GridView gridView;
	private ArrayList<Item> items;
	private LayoutInflater inflater;
	private MyAdapter adapter;
	/**
	 * Created while the activity is constructed, so the Handler binds to that thread's looper and
	 * the HTTP callback's messages run their view work there. The field has the same name as its
	 * type.
	 */
	private DownloadInfoHandler DownloadInfoHandler = new DownloadInfoHandler();
	/**
	 * Starts at 0; the first select-all press sets 2, and later presses switch between 2 (all
	 * selected) and 1 (none selected).
	 */
	private int editMode;
	private ProgressBar bar;
	private DownLoadUtils utils;
	private View container;
	private CardView cardView;

	/**
	 * Gathers the items whose selected flag is set. With a selection and a network connection it
	 * queues each one and closes the activity; otherwise it only shows a toast and stays open.
	 */
	private void downloadSelectedApp() {
		ArrayList<Item> mItems = null;
		if (items != null && items.size() > 0) {
			for (Item item : items) {
				if (mItems == null) {
					mItems = new ArrayList<Item>();
				}
				if (item.isSelecte()) {
					mItems.add(item);
				}
			}
		}
		if (mItems.size() > 0) {
			if (AppConfig.getInstance().getIsNetConnetion()) {
				for (Item item : mItems) {
					// Same URL scheme as the per-cell button: package base URL plus package name,
					// passed through getUserDownPath. Here no view is passed, unlike the cell
					// button, which passes the clicked view.
					String dowurl = StringUtil.getUserDownPath(SJLYURLS
							.getInstance().getPackageUrl()
							+ item.getPackageName());
					DownLoadUtils.getInstance(RecommendActivity.this)
							.prepareDownload(dowurl, null);
				}
				finish();
			} else {
				Toast.makeText(RecommendActivity.this, "请检查网络状态",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(RecommendActivity.this, "请先选择需要下载的应用",
					Toast.LENGTH_SHORT).show();
		}
	}

	class ViewHolder {
		TextView nameText, downloadButton;
		SimpleDraweeView iconView;
		AppCompatCheckBox checkBox;
	}

	/**
	 * Must run after setContentView. setSkin is called last because it reads cardView,
	 * downloadButton, allSelecte and title, which are looked up here.
	 */
	private void findView() {
		cardView = (CardView) findViewById(R.id.card);
		gridView = (GridView) findViewById(R.id.gridview);
		title = (TextView) findViewById(R.id.title);
		retry = (TextView) findViewById(R.id.retry);
		bar = (ProgressBar) findViewById(R.id.progreebar);
		container = findViewById(R.id.container);
		downloadButton = (TextView) findViewById(R.id.download);
		allSelecte = (TextView) findViewById(R.id.all_selecte);
		findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setSkin();
	}

	/**
	 * Reads the activity's items field directly, so it is only created after items is set. getItem
	 * returns null and getItemId returns 0, and the click listeners index items by position
	 * instead.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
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
			// A recycled convertView brings its ViewHolder in the tag. Every per-position property
			// (icon, text, listeners, checkbox state) is therefore set again on each call, so a
			// reused cell does not keep the data of another position.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.recommend_app_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.downloadButton = (TextView) convertView.findViewById(R.id.download);
				holder.checkBox = (AppCompatCheckBox) convertView
						.findViewById(R.id.checkbox);
				holder.iconView = (SimpleDraweeView) convertView
						.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Icon visibility follows the show-icon setting at bind time, so a changed setting
			// takes effect on the next refresh.
			if (SettingItem.getInstance().isShowIcon()) {
				holder.iconView.setImageURI(Uri.parse(items.get(position)
						.getIcon()));
				holder.iconView.setVisibility(View.VISIBLE);
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
			holder.nameText.setText(items.get(position).getTitle());
			// With in-app download it queues the package URL and passes the clicked view. With the
			// phone-web-download setting on, it opens the package page with "#sysbrowser=yes"
			// appended.
			holder.downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
						String dowurl = StringUtil.getUserDownPath(SJLYURLS
								.getInstance().getPackageUrl()
								+ items.get(position).getPackageName());
						DownLoadUtils.getInstance(RecommendActivity.this)
								.prepareDownload(dowurl, v);
					} else {
						String url = SJLYURLS.getInstance()
								.getPackageExplorUrl()
								+ items.get(position).getPackageName()+"#sysbrowser=yes";
						Tools.openUrl(RecommendActivity.this, url);
					}
				}
			});
			// Any non-zero editMode shows checkboxes, so every cell switches to checkbox mode as
			// soon as select-all has been pressed once.
			if (editMode == 0) {
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
			} else {
				holder.downloadButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setSupportButtonTintList(SkinManager
						.getManager().getPressStateList());
				holder.checkBox.setOnCheckedChangeListener(null);
				if (items.get(position).isSelecte()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
				// The listener is replaced on each bind so it writes to the item at this position;
				// the old listener is detached before setChecked above, so reapplying the state
				// writes to no item.
				holder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								items.get(position).setSelecte(isChecked);
							}
						});
			}
			return convertView;
		}
	}

	public class DownloadInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The codes match those posted by getDownloadInfo.
			switch (msg.what) {
			// list loaded
			case 12:
				// onDestroy nulls gridView, so a response that arrives after the activity is
				// destroyed stops here.
				if (gridView == null || downloadButton == null) {
					return;
				}
				// The first successful load creates the adapter. A reload after retry only
				// notifies, because the adapter reads the reassigned items field.
				if (adapter == null && gridView != null) {
					adapter = new MyAdapter();
					gridView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// Wired here rather than in findView, so the buttons act only once items holds a
				// loaded list.
				downloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						downloadSelectedApp();
					}
				});
				allSelecte.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Example: the first press goes from 0 to 2 and selects every item. The
						// second goes to 1 and clears them, and the third goes back to 2. The
						// button text changes with each step.
						if (editMode == 0 || editMode == 1) {
							editMode = 2;
							allSelecte.setText("全不选");
							for (Item item : items) {
								item.setSelecte(true);
							}
						} else if (editMode == 2) {
							editMode = 1;
							allSelecte.setText("全选");
							for (Item item : items) {
								item.setSelecte(false);
							}
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				});
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						Tools.jumpDetail(RecommendActivity.this,items.get(position));
					}
				});
				// Enables the buttons and swaps the loading container for the grid.
				downloadButton.setEnabled(true);
				allSelecte.setEnabled(true);
				container.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				break;
			// loading failed, offer a retry
			case 28:
				// Shows the retry text in place of the progress bar. Tapping it runs the whole
				// fetch again.
				container.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				retry.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
				retry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getDownloadInfo();
					}
				});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the progress bar and requests the intent's "url" extra. If the extra is missing or
	 * empty, no request is made and the bar stays visible. Each request ends in one message: 12
	 * for a non-empty parsed list, and 28 for a network error, an empty body, an empty list or an
	 * exception.
	 */
	private void getDownloadInfo() {
		bar.setVisibility(View.VISIBLE);
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			OkHttpUtils.get().url(url).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {
							Tools.sendMessage(DownloadInfoHandler, 28);
						}

						@Override
						public void onResponse(String response) {
							if (!TextUtils.isEmpty(response)) {
								try {
									ArrayList<Object> mList = Tools
											.getList(response);
									// Element 1 of the parsed list is taken as the item list. A
									// shorter list or an element that is not an ArrayList throws
									// into the catch below, which posts 28.
									items = (ArrayList<Item>) mList.get(1);
									if (items != null && items.size() > 0) {
										// The title is cut from the raw response text under the
										// "title" key.
										title.setText(StringUtil
												.CutStringDoSomething(response,
														"title"));
										Tools.sendMessage(DownloadInfoHandler,
												12);
									} else {
										Tools.sendMessage(DownloadInfoHandler,
												28);
									}
								} catch (Exception e) {
									Tools.sendMessage(DownloadInfoHandler, 28);
								}
							} else {
								Tools.sendMessage(DownloadInfoHandler, 28);
							}
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
			return;
		}
		AppManager.getAppManager().addActivity(this);
		utils = DownLoadUtils.getInstance(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.recommend);
		Tools.setWindowWidth(RecommendActivity.this);
		findView();
		getDownloadInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		utils = null;
		gridView = null;
		inflater = null;
		adapter = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void setSkin() {
		cardView.setCardBackgroundColor(SkinManager.getManager()
				.getItemBackground());
		downloadButton.setTextColor(SkinManager.getManager()
				.getTextColorContainColor());
		allSelecte.setTextColor(SkinManager.getManager()
				.getTextColorContainColor());
		title.setTextColor(SkinManager.getManager().getDialogTextColor());
		// Any exception from the navigation bar check or the colour calls is caught and ignored,
		// so skinning never stops the screen from opening.
		try {
			if (StatusBarUtil
					.checkDeviceHasNavigationBar(getBaseContext())
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (AppConfig.getInstance().isLight()) {
					getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
				} else {
					getWindow().setNavigationBarColor(Color.parseColor("#272727"));
				}
			}
		} catch (Exception e) {
			e.toString();
		}
	}
}
