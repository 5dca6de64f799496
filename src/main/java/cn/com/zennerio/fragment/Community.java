package cn.com.zennerio.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.ClickArea;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Sort;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.ViewGroup;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.market.AppListWrapContentActivity;
import cn.com.zennerio.market.LeTuDetailActivity;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.InternalStorageContentProvider;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.UploadResult;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import java.net.URLEncoder;
import android.Manifest;
import android.annotation.TargetApi;
import android.view.MenuItem;
import android.widget.PopupMenu;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.market.MaxImageViewpager;
import cn.com.zennerio.market.ReportActivity;
import cn.com.zennerio.utils.ShareManager;
import de.greenrobot.event.EventBus;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.widget.Toast;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.MemberInfo;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SettingUtil;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatTextView;
import cn.com.zennerio.market.AppUpdateActivity;
import cn.com.zennerio.market.EditInfo;
import cn.com.zennerio.market.FileManager;
import cn.com.zennerio.market.FriendChat;
import cn.com.zennerio.market.SettingAc;
import cn.com.zennerio.market.UninstallActivity;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.market.ChoseApk;
import cn.com.zennerio.market.DownloadInfo;
import cn.com.zennerio.market.ZanPeople;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SpannableUtils;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import java.io.Serializable;
import widget.RestricSpeedPopup;
import android.widget.RelativeLayout;
import cn.com.zennerio.adapter.NineGridAdapter;
import cn.com.zennerio.adapter.NineltuAdapter;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.interfaces.DraweeController;
import android.widget.GridView;
import cn.com.zennerio.adapter.NineGridLayout;
import cn.com.zennerio.adapter.NineLetulayout;

public class Community extends BaseFragment {

	private RecyclerView recyclerView;

	private ArrayList<Item> tempList = new ArrayList<>();
	private ArrayList<String> downloadedURLs = new ArrayList<>();

	private ArrayList<Item> items = new ArrayList<>();

	private RecycleAdapter adapter;

	private SupporterRecyclerAdapter supporterRecyclerAdapter;

	String curl;
	String currentName;
	private mAdaptert madapter;
	private boolean isLeTuDetail;
	private boolean isDanymicSkin;
	private boolean isAppListDetail;
	private boolean isAppListDetailApp;
	private boolean isAppListDetailComment;
	private boolean isManage;
	private boolean isWallPager;
	private boolean mIsInitData;
	private boolean mIsQuickRun;

	private AdvancedRecyclerView mRootView;

	private SharedPreferencesUtils mSharedPreferencesUtils;

	private TextView dummySend;

	private String title;
	private String firstUrl = "";

	private int mlastItem;

	private String nextPageUrl;
	private boolean isFirstLoadSuccess;

	private boolean isShowOver;

	private ListView listView;

	private boolean isCollection;

	private TextView qqtitle;

	private TextView no_del;

	private String panduanwenzhang;

	boolean hasPendingLoad = false;
	String cachedTitle = null;
	private String currentMemberNickName;
	ArrayList<ClickArea> clickAreas = null;

	private final int member = 1000;

	private final int theme = 1001;

	private final int reply = 1002;

	private final int tag = 1003;

	private final int good = 1004;

	private final int sort = 1005;

	private final int lable = 1006;

	private final int manage = 1007;

	private final int image = 1008;

	private final int app = 1009;

	private final int faxian = 1010;

	private final int list = 1011;

	private final int user = 1012;

	private final int down = 1013;

	private final int wallpaper = 1014;

	private final int text = 1015;

	private final int request_chose_web_apk = 1016;

	private final int qqgroup = 1017;

	private final int qqgroup_sq = 1018;

	private final int recommcomment = 1019;

	private final int recommlist = 1020;

	private final int reviewlist = 1021;

	private MyOnclickListener listener;

	class ViewHolder {

		TextView titleView;

		TextView subtitleView;

		LinearLayout container;
        public ViewHolder() {
            super();
        }
	}

	private ArrayList<String> loadedURLS = new ArrayList<>();
	private ArrayList<Item> lePicTags = new ArrayList<>();

	private int PrimaryColor;
	private int iconPrimaryColor;

	private boolean isComefromDetail;

	private boolean isIdel = true;

	private void firstSuccess() {
		if (mRootView != null) {
			mRootView.showRecyclerView();
		}
	}

	public HashMap<String, Integer> imageHeight = new HashMap<>();
	String currentUrl;
	String currentUrl2;
	String currentKey;
	String currentValue;

	private ArrayList<String> packages = new ArrayList<>();
	private File mFileTemp = new File(LocalDir.getInstance().getIconFile() + File.separator
			+ "sjly_user_background.png");

	LinkedHashMap<Integer, GradientDrawable> drawableCache = new LinkedHashMap<>();

	private String leuTagsUrl = SJLYURLS.getInstance().getLetuTags();

	private String lastSelecteUrlName;
	private void add(String url) {
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
				JUtils.Toast("无法连接服务器");
			}

			@Override
			public void onResponse(String result) {

				try {

					String text = StringUtil.CutStringDoSomething(result, "<result>", "</result>");
					if (text != null && text.length() > 0 && text.equals("success")) {

						JUtils.Toast("更新排序成功");

					}

				} catch (Exception e1) {
					e1.printStackTrace();
					JUtils.Toast("无法连接服务器");
				}
			}
		});
	}


	/**
	 * 把开头需要登录的标签地址换成带会话的地址，未登录时返回 false
	 */
	private boolean autoInflate(WrapInfo info) {

		ArrayList<Tag> tags = info.getTags();
		for (Tag tag : tags) {

			if (tag.getUrl().contains("action=login")) {

				if (SjlyUserInfo.getInstance().isLogined()) {

					tag.setUrl(tag.getUrl().replace("action=login",
							"jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()));

				} else {
					return false;
				}
			} else {
				break;
			}

		}

		return true;
	}

	private void clearBadgePrompt() {
		if (!isFirstLoadSuccess || title == null) {
			return;
		}

		switch (title) {
		case "评论":

			if (!TextUtils.isEmpty(firstUrl)) {
				if (firstUrl.contains(SJLYURLS.getInstance().getMyReview())) {

					if (SjlyUserInfo.getInstance().getNewReviewCount() > 0) {
						SjlyUserInfo.getInstance().setNewReviewCount(0);
						EB.getInstance().send(1001, 23);
						clearWebMessageCount(title);
					}

				}
			}

			break;
		case "发现":
			if (!TextUtils.isEmpty(firstUrl)) {
				if (firstUrl.contains(SJLYURLS.getInstance().getMyFaxian())) {

					if (SjlyUserInfo.getInstance().getNewDiscoveryCount() > 0) {
						SjlyUserInfo.getInstance().setNewDiscoveryCount(0);
						EB.getInstance().send(1001, 23);
						clearWebMessageCount(title);
					}
				}
			}

			break;
		case "收到的赞":
			if (SjlyUserInfo.getInstance().getNewGoodCount() > 0) {
				SjlyUserInfo.getInstance().setNewGoodCount(0);
				EB.getInstance().send(1001, 23);
				clearWebMessageCount(title);
			}
			break;
		case "提到我的":
			if (SjlyUserInfo.getInstance().getNewAiteCount() > 0) {
				SjlyUserInfo.getInstance().setNewAiteCount(0);
				EB.getInstance().send(1001, 23);
				clearWebMessageCount(title);
			}

			break;
		case "好友动态":
			if (SjlyUserInfo.getInstance().getNewFriendTrendCount() >= 0) {
				SjlyUserInfo.getInstance().setNewFriendTrendCount(0);
				EB.getInstance().send(1001, 23);
				clearWebMessageCount(title);
			}

			break;
		default:
			break;
		}
	}

	private void clearWebMessageCount(String type) {

		String url = SJLYURLS.getInstance().getClearMessage();

		String sessionID = SjlyUserInfo.getInstance().getJsessionID();
		String actionVaule = getValue(type);

		String format = url + sessionID + "&action=" + actionVaule;

		OkHttpUtils.get().url(format).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {}

			@Override
			public void onResponse(String result) {}
		});
	}

	private String getValue(String type) {
		String value = "";
		switch (type) {
		case "评论":
			value = "review";
			break;
		case "发现":
			value = "discuss";
			break;
		case "收到的赞":
			value = "good";
			break;
		case "提到我的":
			value = "aite";
			break;
		case "好友动态":
			value = "friendtrend";
			break;
		default:
			break;
		}
		return value;
	}

	private String getWebUrl(WrapInfo info) {
		String webUrl = "";
		ArrayList<Tag> tags = info.getTags();
		for (Tag tag : tags) {

			webUrl = tag.getType().equalsIgnoreCase("web") ? tag.getUrl() : webUrl;

		}
		return webUrl;
	}

	private static ArrayList<String> getInstalledMarketPkgs(Context context) {
		ArrayList<String> pkgs = new ArrayList<>();
		if (context == null) {
			return pkgs;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory("android.intent.category.APP_MARKET");
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		if (infos == null || infos.size() == 0) {
			return pkgs;
		}

		int size = infos.size();
		for (int i = 0; i < size; i++) {
			String pkgName = "";
			try {
				pkgName = infos.get(i).activityInfo.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(pkgName)) {
				pkgs.add(pkgName);
			}
		}

		return pkgs;
	}

	public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
		try {
			if (TextUtils.isEmpty(appPkg))
				return;

			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPkg)) {
				intent.setPackage(marketPkg);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private float getRatio(Item last) {

		float returnTemp = 1.8f;

		if (last.getPwidth() == 0 || last.getPheight() == 0) {

			returnTemp = 0.56f;
		} else {
			float pratio = (float) last.getPwidth() / ((float) last.getPheight());

			if (pratio > 1.8f) {
				returnTemp = 1.8f;
			} else if (pratio < (0.5f)) {

				returnTemp = 0.56f;

			} else {
				returnTemp = pratio;

			}

		}
		return returnTemp;

	}

	private ArrayList<Item> getRelativeIDArraylist(Item item) {
		ArrayList<Item> mDate = new ArrayList<>();

		if (items != null && item != null) {

			for (Item it : items) {

				if (it.getParent() != null && it.getParent().equals(item.getID())) {

					mDate.add(it);
				}

				else if (it.getID() != null && it.getID().equals(item.getID())) {

					mDate.add(it);

				}
			}
		}

		return mDate;
	}

	private String getSpaceIfZero(String question) {

		if (TextUtils.isEmpty(question)) {

			question = "";
		} else if (question.equals("0")) {
			question = "";

		}

		return question;
	}

	private int getSelectedIndex(ArrayList<Sort> list) {
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortName().equals(lastSelecteUrlName)) {
				index = i;
				break;
			}
		}
		return index;
	}

	private ArrayList<String> getStringList(ArrayList<Sort> list) {

		ArrayList<String> tempList = new ArrayList<>();

		for (Sort temp : list) {

			tempList.add(temp.getSortName());
		}

		return tempList;

	}

	private void findView() {

		dummySend = (TextView) mRootView.findViewById(R.id.send);
		dummySend.setBackgroundResource(SkinManager.getManager().getReviewBackground());
		int padding = JUtils.dip2px(16);
		dummySend.setPadding(padding, padding, padding, padding);

		recyclerView = mRootView.getRecyclerView();

		// 判断是否是壁纸
		if (isWallPager) {
			recyclerView.setHasFixedSize(true);
			StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
					StaggeredGridLayoutManager.VERTICAL);
			// 设置为自动检测测量 就能判断这个控件需要多大的高度
			staggeredGridLayoutManager.setAutoMeasureEnabled(true);
			staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
			recyclerView.setLayoutManager(staggeredGridLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setPadding(JUtils.dip2px(3), JUtils.dip2px(4), JUtils.dip2px(3), 0);
			recyclerView.setVerticalScrollBarEnabled(false);

		}else {
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
					LinearLayoutManager.VERTICAL, false);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setHasFixedSize(true);
			recyclerView.setPadding(0, 0, 0, 0);
		}

		mRootView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {

			@Override
			public void scrollToBottom() {

				if (nextPageUrl != null && nextPageUrl.length() > 2) {

					synchronized (this) {

						if (downloadedURLs.contains(nextPageUrl)) {

							return;
						}

					}

					downloadedURLs.add(nextPageUrl);

					loadweb1(nextPageUrl, false);

				} else {

					if (!isShowOver) {
						isShowOver = true;

					}

				}
			}

		});

		mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
			@Override
			public void refresh() {

				loadweb1(firstUrl, true);
			}
		});

		ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

			@Override
			public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				super.clearView(recyclerView, viewHolder);
				viewHolder.itemView.setAlpha(1);
				viewHolder.itemView.setBackgroundColor(Color.WHITE);
				ArrayList<String> strings = new ArrayList<>();
				StringBuilder builder =

						new StringBuilder("http://tt.appmarket.example/appv3/yyj_applist_reorder.jsp?versioncode=160&jsessionid="
								+ SjlyUserInfo.getInstance().getJsessionID() + "&orders=");

				for (int i = 0; i < items.size(); i++) {
					String ids = String.valueOf(items.get(i).getItemid());
					strings.add(ids);

					if (i == items.size() - 1) {
						builder.append(ids);
					} else {
						builder.append(ids + ",");
					}
				}

				String url = builder.toString();

				add(url);

			}

			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

				return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP
						| ItemTouchHelper.DOWN, 0);

			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
					RecyclerView.ViewHolder target) {

				Collections.swap(items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
				adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

				items.remove(viewHolder.getAdapterPosition());
				adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
			}

			@Override
			public boolean isItemViewSwipeEnabled() {
				return false;
			}

			@Override
			public boolean isLongPressDragEnabled() {
				return SjlyUserInfo.getInstance().getId() != null

						&& items != null

						&& SjlyUserInfo.getInstance().getId().equals(items.get(0).getMemberID())
						&& isAppListDetailApp;
			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
					float dX, float dY, int actionState, boolean isCurrentlyActive) {

				if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
					float abs = Math.abs(dX);
					float width = viewHolder.itemView.getWidth();
					float alpha = 1.0f - abs / width;

					viewHolder.itemView.setAlpha(alpha);
					viewHolder.itemView.setTranslationX(dX);
				} else {
					super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
				}
			}

			@Override
			public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
				if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
					viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
				}
				super.onSelectedChanged(viewHolder, actionState);
			}
		});

		mItemTouchHelper.attachToRecyclerView(recyclerView);
	}

	private int getClassHashCode() {
		return hashCode();
	}

	private synchronized void loadLeTutags(String url) {
		Log.i("comm", "loadLeTutags: ----------------------------" + url);

		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {}

			@Override
			public void onResponse(String result) {

				try {

					ArrayList<Object> data = Tools.getCommunity(result);

					if (data != null) {
						lePicTags = (ArrayList<Item>) data.get(1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 加载web
	 */
	private synchronized void loadweb1(String url, boolean isRefrsh) {
		Tools.print("curl=" + url);

		Log.i("community", "loadweb1: " + url);

		if (mRootView != null && (isRefrsh || items != null && items.size() > 0)) {
			mRootView.getSwipeRefreshLayout().setRefreshing(true);
		}

		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {

				mRootView.getSwipeRefreshLayout().setRefreshing(false);

				EB.getInstance().send(getClassHashCode(), 9, url);

			}

			@Override
			public void onResponse(String result) {

				mRootView.getSwipeRefreshLayout().setRefreshing(false);

				try {

					ArrayList<Object> data = Tools.getCommunity(result);

					if (data == null) {
						EB.getInstance().send(getClassHashCode(), 9, url);

					} else {

						nextPageUrl = (String) data.get(0);
						tempList = (ArrayList<Item>) data.get(1);

						if (tempList == null || tempList.size() == 0) {
							// 用户不存在
							String tips = (String) data.get(2);

							if (tips != null && tips.contains("用户不存在")) {

								if (!isManage) {
									JUtils.Toast("用户不存在");
									getActivity().finish();

								} else {
									EB.getInstance().send(getClassHashCode(), 36);
								}
							} else {

								if (!isManage) {
									EB.getInstance().send(getClassHashCode(), 14);
								}
							}
							return;
						}

						if (!isRefrsh) {
							EB.getInstance().send(getClassHashCode(), 11);
						} else {
							EB.getInstance().send(getClassHashCode(), 18);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
					EB.getInstance().send(getClassHashCode(), 9, url);
				}
			}
		});
	}

	private void getAppDetailCount(ArrayList<Item> tempList) {

		if (isAppListDetailApp) {

			for (Item item : tempList) {

				String packageName = item.getPackageName();
				packages.add(packageName);

			}

			EB.getInstance().send(1019, 44, packages);

		}

		if (isAppListDetailComment) {
			EB.getInstance().send(1019, 45, tempList.size());
		}

	}

	private void otherpopupwindow() {

		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());

		View popLayout = LayoutInflater.from(getActivity()).inflate(R.layout.market_popupwindows, null);
		shareListener shareListener = new shareListener();

		popLayout.setBackgroundColor(SkinManager.getManager().getItemBackground());

		View guge = popLayout.findViewById(R.id.guge);

		View wandoujia = popLayout.findViewById(R.id.wandoujia);

		View yingyong = popLayout.findViewById(R.id.yingyongbao);

		View more_other = popLayout.findViewById(R.id.more_other);

		guge.setOnClickListener(shareListener);
		wandoujia.setOnClickListener(shareListener);
		yingyong.setOnClickListener(shareListener);
		more_other.setOnClickListener(shareListener);

		bottomSheetDialog.setContentView(popLayout);
		bottomSheetDialog.show();

	}

	private Palette.Swatch getSwatch(Palette palette) {
		if (palette == null) {
			return null;
		}
		// 按优先级依次取色板
		Palette.Swatch swatch = palette.getLightVibrantSwatch();
		if (swatch == null) {
			swatch = palette.getDarkMutedSwatch();
			if (swatch == null) {
				swatch = palette.getDarkVibrantSwatch();
				if (swatch == null) {
					swatch = palette.getLightMutedSwatch();
				}
			}
		}
		return swatch;
	}

	public static boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

    private void popupwindow() {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_normal, null);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        listView = (ListView) contentView.findViewById(R.id.listView);
        no_del = (TextView) contentView.findViewById(R.id.no_del);
        qqtitle = (TextView) contentView.findViewById(R.id.title);
        qqtitle.setText(tempList.get(0).getTitle());
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        madapter = new mAdaptert(tempList);
        listView.setAdapter(madapter);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        no_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


    }

    private void show(final String app){
        OkHttpUtils.post().url(SJLYURLS.getInstance().getQQlist() + "appname=" + app).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("网络信号差，获取错误列表");
                popupwindow();
            }

            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Object> community = Tools.getCommunity(response);
                    if (community == null) {
                        EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + app);
                    } else {
                        nextPageUrl = (String) community.get(0);
                        tempList = (ArrayList<Item>) community.get(1);
                        popupwindow();
                    }
                } catch (Exception e) {
                    EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + app);
                }
            }
        });
    }

    private void showAppDeleteDialog(int pos) {
        final Item item = items.get(pos);

        String url = "http://api.appmarket.example/appv3/user_yyj_delete_xml.jsp?&id=" + item.getItemid() + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
        postMessage(url, item);

    }


    /**
     * Sends the request and toasts the server's reply.
     */

    private void postMessage(String url) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    if (getActivity() == null) return;
                    JUtils.Toast(getResources().getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response) {
                    if (getActivity() != null) {
                        UploadResult result = new UploadResult();
                        result.parseResult(response);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        if (result.isResult()) {
                            JUtils.Toast(result.getText());
                        } else {
                            JUtils.Toast(result.getText());
                        }
                    }
                }
            });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void postMessage(String url, Item item) {
        postMessage(url, item, false);
    }

    /**
     * Sends the request and, if the result is true, removes the related items from items.
     */
    private void postMessage(String url, final Item item, final boolean removeAll) {
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    if (getActivity() == null) return;
                    JUtils.Toast(getResources().getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (getActivity() != null) {
                        if (result.isResult()) {
                            ArrayList<Item> temp = getRelativeIDArraylist(item);
                            for (Item i : temp) {
                                if (items != null)
                                    items.remove(i);
                            }

                            if (adapter != null) {
                                try {

                                    String resultStutase = StringUtil.CutStringDoSomething(response, "<result>", "</result>");
                                    String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                    if (resultStutase != null && resultStutase.length() > 0 && resultStutase.equals("success") && info != null && info.length() > 0) {
                                        JUtils.Toast(info);
                                    } else if (resultStutase != null && resultStutase.length() > 0 && info != null && info.length() > 0) {
                                        JUtils.Toast(info + "");
                                    }

                                } catch (Exception e) {
                                    e.toString();

                                }
                                adapter.notifyDataSetChanged();
                            }
                            if (isLeTuDetail && removeAll) {
                                EB.getInstance().send(1021, 48);
                            }
                            if (items.size() == 0) {
                                EB.getInstance().send(getClassHashCode(), 14);
                            }
                            if (isAppListDetailApp) {
                                EB.getInstance().send(1019, 41);
                            }
                            if (isAppListDetailComment) {

                                EB.getInstance().send(1019, 45,
                                        items.size());
                            }
                        } else {
                            JUtils.Toast(result.getText());
                        }
                    }
                }
            });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void sendContentOrJumpDetail(final Item item) {
        if (!item.isDetail()) {
            if (item.getsharetit() != null) {


                Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();
                AppListBean appListBean = new AppListBean();
                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag tag1 = new Tag();
                tag1.setType("community");
                tag1.setName("应用");
                tag1.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
                Tag tag2 = new Tag();
                tag2.setType("community");
                tag2.setName("评论");
                tag2.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
                tags.add(tag1);
                tags.add(tag2);
                appListBean.setItem(item);

                appListBean.setAppListTitle(item.getsharetit());
                appListBean.setType("appList");
                appListBean.setAppListIcons(item.getIcons());
                appListBean.setAppListSubTitle(item.getNickName());
                appListBean.setItemid(item.getID());
                appListBean.setMemberId(item.getMemberID());
                String comment = item.getContent();
                if (comment.contains("(")) {

                    comment = comment.substring(0, comment.lastIndexOf("("));
                }
                appListBean.setComment(comment);
                appListBean.setContentType(item.getContentType());
                info.setmAppListBean(appListBean);
                info.setInitAppListFragment(true);
                info.setHideToolbar(true);
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (item.getViewType().equals("wallPaper")) {
                Intent intent = new Intent(getContext(), LeTuDetailActivity.class);
                float ratio = getRatio(item);
                Bundle bundle = new Bundle();
                bundle.putString("leTuDetailUrl", SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() +
                        "&t=discuss&parent=" + item.getID());
                bundle.putString("bigPicUrl", item.getPic());
                bundle.putFloat("aspectRatio", ratio);
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (panduanwenzhang == null) {
                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();

                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag tag = new Tag();
                tag.setType("community");
                tag.setName("详细");
                tag.setUrl(SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() +
                        "&t=" + item.getContentType() + "&parent=" + item.getParent());
                Log.i("Community", "sendContentOrJumpDetail: " + tag.getUrl());
                tags.add(tag);
                info.setName("详细");
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(panduanwenzhang !=null &&item.getOutterAppType() !=null && (item.getOutterAppType().equals("soft") ||item.getOutterAppType().equals("game")) ){
                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();

                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag tag = new Tag();
                tag.setType("community");
                tag.setName("详细");
                String ed = AppConfig.getInstance().getVersionCode()+"";
                String en = ed;
                String ec =URLEncoder.encode(en);
                tag.setUrl("http://api.appmarket.example/appv3/article_comment_detail.jsp?versioncode=" + ec +
                        "&jsessionid=" +SjlyUserInfo.getInstance().getJsessionID()+ "&t=" + item.getOutterAppType() + "&parent=" + item.getParent());
                Log.i("Community", "sendContentOrJumpDetail: " + tag.getUrl());
                tags.add(tag);
                info.setName("详细");
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {

            item.setCompareUrl(firstUrl);
            Tools.sendContent(getActivity(), item);
        }

    }

    private void setBackGround(final RecycleAdapter.ManagerHolder holder, final String url) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentApiVersion > 15) {
                if (drawableCache.get(url.hashCode()) != null) {
                    holder.background.setBackgroundDrawable(drawableCache.get(url.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(url))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            try {
                                Bitmap myBitmap = bitmap;
                                Palette.Builder builder = Palette.from(myBitmap);
                                builder.generate();
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable localGradientDrawable = new GradientDrawable(Tools.getRandom(),
                                                    new int[]{iconPrimaryColor,
                                                            Tools.colorBurn(iconPrimaryColor)});
                                            drawableCache.put(url.hashCode(), localGradientDrawable);
                                            holder.background.setBackgroundDrawable(localGradientDrawable);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {

                        }
                    }, CallerThreadExecutor.getInstance());
                }
            }
        } catch (Exception e) {
        }
    }

    private void setBackGround(final RecycleAdapter.ThreeViewHolder holder, final String url) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentApiVersion > 15) {
                if (drawableCache.get(url.hashCode()) != null) {
                    holder.background.setBackgroundDrawable(drawableCache.get(url.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(url))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            try {
                                Bitmap myBitmap = bitmap;
                                Palette.Builder builder = Palette.from(myBitmap);
                                builder.generate();
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable localGradientDrawable = new GradientDrawable(Tools.getRandom(),
                                                    new int[]{iconPrimaryColor,
                                                            Tools.colorBurn(iconPrimaryColor)});
                                            drawableCache.put(url.hashCode(), localGradientDrawable);
                                            holder.background.setBackgroundDrawable(localGradientDrawable);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {

                        }
                    }, CallerThreadExecutor.getInstance());
                }
            }
        } catch (Exception e) {
        }
    }

    private void setBackGround(String url, final RecycleAdapter.ThreeViewHolder holder) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getActivity().getBaseContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    try {
                        if (bitmap != null) {
                            //take the top strip of the bitmap, as tall as the status bar
                            Matrix matrix = new Matrix();
                            matrix.setRotate(0);
                            int statusBarHeight;
                            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                            Bitmap after = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), statusBarHeight, matrix, true);
                            Palette.Builder builder = Palette.from(after);
                            builder.generate();
                            builder.generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    Palette.Swatch swatch = getSwatch(palette);
                                    if (swatch != null && AppConfig.getInstance().isLight()) {
                                        PrimaryColor = swatch.getRgb();
                                        int r = (PrimaryColor & 0xff0000) >> 16;
                                        int g = (PrimaryColor & 0xff00) >> 8;
                                        int b = PrimaryColor & 0xff;
                                        if (r > 235 && g > 235 && b > 235) {
                                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                            holder.memberName.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignature.setTextColor(Color.parseColor("#E0E0E0"));
                                        }
                                    } else if (swatch != null) {
                                        PrimaryColor = swatch.getRgb();
                                        int r = (PrimaryColor & 0xff0000) >> 16;
                                        int g = (PrimaryColor & 0xff00) >> 8;
                                        int b = PrimaryColor & 0xff;
                                        if (r > 235 && g > 235 && b > 235) {
                                            StatusBarUtil.addTranslucentView(getActivity(), 20);
                                            holder.memberName.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignature.setTextColor(Color.parseColor("#E0E0E0"));
                                        }
                                    } else {
                                        StatusBarUtil.addTranslucentView(getActivity(), 20);
                                        holder.memberName.setTextColor(Color.parseColor("#E0E0E0"));
                                        holder.memberSignature.setTextColor(Color.parseColor("#E0E0E0"));
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {

                }
            }, CallerThreadExecutor.getInstance());
        } catch (Exception e) {
        }
    }

    private void showDialog() {
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("拍照")
                .icon(R.mipmap.camera)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("相册")
                .icon(R.mipmap.local_photo)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon()).length() > 0) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }
        new MaterialDialog.Builder(getActivity())
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        Activity act = getActivity();
                        switch (which) {
                            case 0: {
                                try {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    Uri uri;
                                    try {
                                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                uri = FileProvider.getUriForFile(getContext(), "cn.com.zennerio.market.fileprovider", mFileTemp);
                                            } else {
                                                uri = Uri.fromFile(mFileTemp);
                                            }
                                        } else {
                                            uri = InternalStorageContentProvider.CONTENT_URI;
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        intent.putExtra("return-data", true);
                                        act.startActivityForResult(intent, 2001);
                                    } catch (ActivityNotFoundException e) {
                                        MyLog.log("takePictrue cannot take picture =" + e.getMessage());
                                    }

                                } catch (Exception e) {
                                    e.toString();
                                }
                                break;
                            }
                            case 1: {

                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                act.startActivityForResult(intent, 2000);
                                break;
                            }
                            case 2: {
                                Tools.deleteBackGround();
                                break;
                            }
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .title("更换背景")
                .theme(SkinManager.getManager().getTheme())
                .show();
    }

    // 显示帖子的快捷菜单对话框
    private void showDialog(final int position) {
        showDialog(position, false);
    }

    /**
     * Builds the quick-action list for the post at `position`. Which rows appear depends on
     * isCollection, the login state, the shielding flag and the item's own permission flags;
     * isCollectionCommunity is only passed through to postMessage.
     */
    private void showDialog(final int position, final boolean isCollectionCommunity) {
        // Throws if position is outside the current items list, so callers must pass a position
        // taken from the list as it is now.
        final Item item = items.get(position);
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());
        // In a collection list almost every action is hidden; the only row that can appear there
        // is "删除收藏".
        if (!isCollection) {

            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("复制")
                    .icon(R.mipmap.copy)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // The shielding flag must equal the string "1"; a null value hides these three rows
        // without throwing.
        if (SjlyUserInfo.getInstance().getshielding() != null && SjlyUserInfo.getInstance().getshielding().equals("1")) {

            if (!isCollection && SjlyUserInfo.getInstance().isLogined()) {
                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("掩藏")
                        .icon(R.mipmap.pinbi)
                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                        .build());
            }

            if (!isCollection && SjlyUserInfo.getInstance().isLogined()) {
                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("删除违规")
                        .icon(R.mipmap.pinbi)
                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                        .build());
            }

            if (!isCollection && SjlyUserInfo.getInstance().isLogined()) {
                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("禁言")
                        .icon(R.mipmap.pinbi)
                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                        .build());
            }
        }

        // 删除（自己的或有删除权限时显示）
        if (!isCollection && SjlyUserInfo.getInstance().isLogined()
                && (item.isDel()
                || item.isCanDel()
                || (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())))) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && (item.isCanRecommend() || item.isDel())) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("推荐")
                    .icon(R.mipmap.grey_recommend)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && item.isReply() && item.getPics() != null && item.getPics().size() > 0) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("图片")
                    .icon(R.mipmap.screen_iamge_list)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }


        if (!isCollection && !item.isReply()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("分享")
                    .icon(R.mipmap.grey_share)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }


        if (!isCollection) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("举报")
                    .icon(R.mipmap.grey_report)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // getType() is dereferenced without a null check, so an item with a null type throws here
        // before the dialog opens.
        if (!isCollection && (item.getType().equals("theme") || item.getType().equals("game") || item.getType().equals("soft")|| item.getType().equals("wallpaper")) && !item.isCollectioned()) {

            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("收藏")
                    .icon(R.mipmap.favorite)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // "私有" and "公开" share the same condition, so both rows always appear together.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("私有")
                    .icon(R.mipmap.manager_return)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("公开")
                    .icon(R.mipmap.favorite)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // "隐藏" and "-删除-" are both gated only by isDel().
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("隐藏")
                    .icon(R.mipmap.solid_close)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("-删除-")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }
        if (isCollection && SjlyUserInfo.getInstance().isLogined() && item.isCollectioned()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除收藏")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        new MaterialDialog.Builder(getActivity())
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The selected row is identified by its label text, not by `which`,
                        // because the list is built conditionally and positions shift. Branch
                        // order matters: "删除" is tested with equals so it does not catch "删除违规",
                        // "删除收藏" or "-删除-", while "复制", "分享", "私有", "公开", "推荐" and "图片" use
                        // contains.
                        String content = ((MaterialSimpleListItem) dialog.getListView().getAdapter().getItem(which)).getContent().toString();
                        if (content.contains("复制")) {
                            JUtils.copyToClipboard(item.getRealContent());
                        } else if (content.contains("分享")) {

                            // Review items are shared through the comment page; every other type
                            // goes through the discovery page.
                            String url = "http://tt.market.example/appv3/faxianshow.jsp?id=" + item.getID();
                            if (item.getType().equalsIgnoreCase("review"))
                                url = "http://tt.market.example/appv3/commentshow.jsp?id=" + item.getID();

                            String name = "";
                            // A name of length 1 or less is left out, so the intro then starts
                            // directly with the content.
                            if (item.getAppName() != null && item.getAppName().length() > 1)
                                name = "《" + StringUtil.getAppName(item.getAppName()) + "》，";
                            String intro = name + item.getContent() + " ";
                            Share share = new Share();
                            share.setType(4);
                            share.setTitle("分享");
                            share.setContent(intro);
                            if (item.getAppIcon() != null && item.getAppIcon().length() > 0)
                                share.setIcon(item.getAppIcon());
                            share.setUrl(url);
                            ShareManager.getInstance(getActivity()).show(share);
                        } else if (content.equals("掩藏")) {
                            // The jsessionid is appended straight after the base URL, so each
                            // SJLYURLS getter used here has to end with the session parameter
                            // name.
                            String url = SJLYURLS.getInstance().setyancang() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("删除违规")) {
                            String url = SJLYURLS.getInstance().setdel() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("禁言")) {
                            String url = SJLYURLS.getInstance().setjinyan() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + item.getMemberID();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("收藏")) {
                            String url = "";
                            // Wallpaper items always send t=discuss instead of their own content
                            // type.
                            if (item.getType().equals("wallpaper"))
                                url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                            else
                                url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url);
                        } else if (content.equals("举报")) {
                            String url = "";
                            // The game/soft report URL is chosen only when the fragment was opened
                            // with a "panduanwenzhang" argument; without it, every item goes
                            // through the generic report URL.
                            if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=game";
                            } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=soft";
                            } else {
                                url = SJLYURLS.getInstance().getReport() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            }
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            intent.putExtra("yemian", "举报页面");
                            intent.putExtra("url", url);
                            intent.putExtra("icon", item.getIcon());
                            intent.putExtra("nickname", item.getNickName());
                            intent.putExtra("content", item.getContent());
                            getActivity().startActivity(intent);
                        } else if (content.equals("删除收藏")) {
                            String url = "";
                            if (item.getType().equals("wallpaper"))
                                url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                            else
                                url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();

                            postMessage(url, item);
                        } else if (content.equals("删除")) {
                            String url = "";
                            // The wallpaper check comes first, so a wallpaper item never takes the
                            // game/soft path even when panduanwenzhang is set.
                            if (item.getType().equals("wallpaper"))
                                url = SJLYURLS.getInstance().getDelMyReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                            else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=game";
                            } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=soft";
                            } else
                                url = SJLYURLS.getInstance().getDelMyReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("隐藏")) {
                            // The version code is URL-encoded with the platform default charset,
                            // because the single-argument URLEncoder.encode is used.
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/faxian_disable_index.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url, item);
                        } else if (content.contains("私有")) {
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/user_review_pass_xml.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url);
                        } else if (content.contains("公开")) {
                            // The session value follows "jsessionid=" directly, with no space
                            // between them.
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/user_review_public_xml.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url);
                        } else if (content.contains("推荐")) {
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/user_review_recommended_xml.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url);
                        } else if (content.contains("图片")) {
                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                            //默认显示第0个图片
                            intent.putExtra("index", 0);
                            intent.putExtra("pic", item.getPics());
                            intent.putExtra("picsize", item.getPicSizes());
                            intent.putExtra("smallpic", item.getSmallPics());
                            startActivity(intent);
                        }
                        // Every branch closes the dialog, including selections that match no
                        // label.
                        dialog.dismiss();
                    }
                }).theme(SkinManager.getManager().getTheme())
                .show();
    }

    /**
     * 显示帖子作者的弹出菜单
     */
    private void showPopupMenu(View v, final int position, final Item item) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        // 获取菜单填充器
        if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_fenxiang_menu, popupMenu.getMenu());
        } else if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu_power, popupMenu.getMenu());
        }
        // 绑定菜单项的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.jubao:
                        // Report and blacklist read items.get(position) when clicked, not the
                        // captured item, so a list that changed after the menu opened can target a
                        // different member or throw.
                        String url = SJLYURLS.getInstance().userjubao() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(position).getMemberID();
                        Intent intent = new Intent(getActivity(), ReportActivity.class);
                        intent.putExtra("useryemian", "举报用户");
                        intent.putExtra("url", url);
                        intent.putExtra("icon", items.get(position).getHeadIcon());
                        intent.putExtra("nickname", items.get(position).getNickName());
                        getActivity().startActivity(intent);
                        break;
                    case R.id.heimingdan:
                        String url2 = SJLYURLS.getInstance().addbacklist() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(position).getMemberID() + "&t=add";
                        postMessage(url2);
                        break;
                    case R.id.fenxiang:
                        final Share share = new Share();
                        share.setType(5);
                        share.setTitle("分享自 应用市场——" + item.getNickName() + "的主页");
                        share.setContent("来自应用市场用户 @" + item.getNickName() + "的用户主页");
                        share.setIcon(item.getHeadIcon());
                        // The profile link uses the captured item, so it always names the member
                        // whose menu was opened.
                        String url3 = "https://m.market.example/user/" + item.getMemberID() + "//home.html";
                        share.setUrl(url3);
                        ShareManager.getInstance(getActivity()).show(share);
                        break;
                    default:
                        break;
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        // 绑定PopupMenu的关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        // 显示PopupMenu菜单
        popupMenu.show();
    }

    /**
     * @param requestCode 6.0需要
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean verifyStoragePermissions(int requestCode) {
        // Check if we have write permission
        int writePermission = 0;
        boolean flag = false;
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        writePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(
                    PERMISSIONS_STORAGE, requestCode);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns false when no installed app handles the mqqopensdkapi scheme, because startActivity
     * then throws. The key is appended unencoded, inside an already percent-encoded URL.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());
        // Without arguments, firstUrl stays "" and all flags stay false.
        if (getArguments() != null) {
            firstUrl = getArguments().getString("url");
            panduanwenzhang = getArguments().getString("panduanwenzhang");
            title = getArguments().getString("title");
            isManage = getArguments().getBoolean("manage", false);
            Tools.print("code =" + hashCode() + " firstUrl =" + firstUrl);
            mIsQuickRun = getArguments().getBoolean("quickrun");
            isDanymicSkin = getArguments().getBoolean("dynamicskin");
            isLeTuDetail = getArguments().getBoolean("isLeTuDetail", false);
            isAppListDetail = getArguments().getBoolean("isAppListDetail", false);
            isAppListDetailApp = getArguments().getBoolean("isAppListDetailApp", false);
            isAppListDetailComment = getArguments().getBoolean("isAppListDetailComment", false);
            // A favorites URL marks this as a collection list, which limits the quick-action
            // dialog to "删除收藏".
            if (!TextUtils.isEmpty(firstUrl)
                    && (firstUrl.contains(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()) || (firstUrl.contains("user_letu_fav_xml_v2")))) {
                isCollection = true;
            }

            // Wallpaper mode applies to wallpaper-list or favorites URLs, except those containing
            // the "com.qmkj.bizhi.wzqb" package name.
            if (!TextUtils.isEmpty(firstUrl)
                    && (firstUrl.contains("bizhi_list") || (firstUrl.contains("user_letu_fav_xml_v2")))) {
                if (firstUrl.contains("com.qmkj.bizhi.wzqb")) {
                    isWallPager = false;
                } else {
                    isWallPager = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        // With quickrun, loading starts as soon as the view exists; otherwise start() has to be
        // called from elsewhere.
        if (mIsQuickRun) {
            start();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The EventBus registration made in onCreate is removed here; the two must stay paired, or
        // events keep reaching a destroyed fragment.
        clearBadgePrompt();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        if (downloadedURLs != null)
            downloadedURLs.clear();
        // The lists and cache are set to null after clearing, so any callback that runs after
        // onDestroy and touches them throws a NullPointerException.
        downloadedURLs = null;
        if (drawableCache != null)
            drawableCache.clear();
        drawableCache = null;
        if (tempList != null)
            tempList.clear();
        tempList = null;
        if (items != null)
            items.clear();
        items = null;
        if (adapter != null)
            adapter = null;
        adapter = null;
        // The shared new-app handler is reset whenever this fragment is destroyed, no matter which
        // component set it.
        if (AllHandler.getInstance().getNewAppHandler() != null)
            AllHandler.getInstance().setNewAppHandler(null);
    }
	String appPackageName;
	String extraText;

	public void onEventMainThread(EventItem event) {
		// Events addressed to this instance carry its own hash code; 1014, 1016 and 1006 are
		// shared channels that every instance receives and filters for itself.
		if(event.getReceiveObject()==getClassHashCode()){
			switch (event.getMessageType()) {
			case 9:
					// Removing the failed URL lets the same address be requested again on retry.
					if(downloadedURLs!=null){
						String url =(String) event.getOb();
						// event.getOb() is cast to String here, so a payload of another type
						// throws ClassCastException before the error page is sent.
						downloadedURLs.remove(url);	
					}
					try{//显示错误页面
						// A null payload throws inside the try and is swallowed, so the prompt
						// logic below still runs.
						String erroString =StringUtil.getEmptyStringIfNull(event.getOb().toString());
						 if(erroString.length()>0){
								HttpUtil.sendErrPage(erroString);
							}
						
					}catch(Exception e){}
				 
				    // With nothing shown yet, a full-page prompt replaces the list; with data
				    // already on screen, only a short Snackbar appears so the existing items stay
				    // visible.
				    if(items==null||items.size()==0){
				    	
						   if(!AppConfig.getInstance().getIsNetConnetion())
						        mRootView.showPrompt("网络连接失败，请检查网络连接");
						   else
							   mRootView.showPrompt("加载失败,点击重试");
					  }else{
						  Snackbar.make(mRootView, "加载出错,下拉重试", Snackbar.LENGTH_SHORT).show();
						  
					  }
			
			
					break;
				
			case 11:// 通知recyclerview刷新
			
				// The background is reapplied on every batch so it follows the current skin.
				if (isWallPager) {
					mRootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
				} else {
					  mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
				}
				if(adapter==null){
					
					
					// The first batch adopts tempList itself as items, so later batches appended
					// to items also grow tempList; both names refer to the same list from here on.
					items=tempList;
					adapter = new RecycleAdapter();
					recyclerView.setAdapter(adapter);
					firstSuccess();
					isFirstLoadSuccess=true;
					//显示发送按钮
					
					if(items.get(0).isDetail()&&!isAppListDetailComment)
					{
						  dummySend.setVisibility(View.VISIBLE);
						  dummySend.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								 // The listener reads items when clicked, not when created, so it
								 // always acts on the current first entry, even after a refresh
								 // replaces the list.
								 if(items!=null&&items.size()>0)
								 sendContentOrJumpDetail(items.get(0));
							}
							  
						  });
					}
				}else{
					if(items.size()==0){
						items=tempList;
						firstSuccess();
				
						if(isWallPager){
							
							// In the wall layout position 0 is kept out of the inserted range;
							// with 20 items this reports positions 1 to 19 as new.
							adapter.notifyItemRangeInserted(1, items.size()-1);
						}
					}else{
						// When items and tempList are the same list this doubles its contents,
						// because addAll takes a snapshot of the source before adding.
						items.addAll(tempList);
						if(isWallPager){
							
							// The start is computed after addAll, so the new items are subtracted;
							// with 20 existing and 10 new items it reports 10 items from position 20.
							adapter.notifyItemRangeInserted(items.size() - tempList.size(), tempList.size());
						}
						
						
					}
					// Outside the wall layout every batch triggers a full rebind rather than a
					// ranged insert.
					if(!isWallPager){
					
						adapter.notifyDataSetChanged();
					}
				}
				//保存收藏乐图的bar数据
				if(isLeTuDetail){
					((LeTuDetailActivity)getActivity()).reSetBaseInfo(items.get(0),firstUrl);
				}
				//更新app跳转原版本的评论数量
				
				getAppDetailCount(items);
				break;
			case 18:// 刷新
				if(downloadedURLs!=null)
				downloadedURLs.clear();	
				
				//二次刷新先清空老数据
				if(items!=null)
					items.clear();	
				// Clearing items first matters when items and tempList are different lists; if
				// they are already the same list, the clear empties the incoming data as well.
				items=tempList;
				getAppDetailCount(items);
				//如果是发送评论成功返回的，选中最后的评论
				if(firstUrl.contains("yyj_comment.jsp"))
					recyclerView.scrollToPosition(items.size()-1);
				if(adapter!=null){
					adapter.notifyDataSetChanged();	
				}else{
					adapter = new RecycleAdapter();
					recyclerView.setAdapter(adapter);
				}
				firstSuccess();
				break;
			case 14:// 零应用
				if (mRootView != null && (items == null || items.size() == 0)) {
					mRootView.showPrompt(getResources().getString(R.string.zero_app));
				}
				break;
			case 36:// 用户未登录
				if (mRootView != null) {
					mRootView.showPrompt(getResources().getString(R.string.zero_login));
				}
				break;
			default:
				break;
			}
		
		}else if(1014==event.getReceiveObject()){
			switch (event.getMessageType()) {
			case 18:
				if(isManage)
					loadweb1(firstUrl, true);
				
				break;
			case 27:
				  if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				if (mRootView != null && mRootView.getBar() != null) {
				    	  mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
				}		
    	    	break;
			default:
				break;
			}
		}else if(1016==event.getReceiveObject()){
			// Only manage pages, or fragments flagged isManage, respond to this channel.
			if(TextUtils.isEmpty(firstUrl)||!firstUrl.contains("index=manage")){
				
				 if(!isManage) return;
				}
			switch (event.getMessageType()) {
			case 18:
				
				// An empty fragment is not reloaded, so a page that never loaded stays as it is.
				if(items!=null&&items.size()>0){
					loadweb1(firstUrl, true);
				}
				break;
			default:
				break;
			}
		
		}else if(1006==event.getReceiveObject()){

			switch (event.getMessageType()) {
			case 18:{
				String ob=(String)event.getOb();
				if(firstUrl.contains(".jsp")){}
				String urlPath=StringUtil.CutStringDoSomething(firstUrl, "http://", ".jsp");
				Tools.print("code =" + hashCode() + " receiveUrl =" + ob + "  firstUrl =" + firstUrl);
				if(!TextUtils.isEmpty(ob)){
					// 标签页只在地址完全相同时刷新
					if(ob.contains("tagname=")&&ob.equals(firstUrl)){
						Tools.print("code1 =" + hashCode() + " firstUrl=" + firstUrl);
						loadweb1(firstUrl, true);
						break;
					}
					// Other pages reload when the broadcast URL contains this page's path, or
					// always when in manage mode.
					if(!ob.contains("tagname=")&&(ob.contains(urlPath)||isManage)){
						Tools.print("code2 =" + hashCode() + " refresh");
						loadweb1(firstUrl, true);
					}
				}
				break;
			}
			case 27:
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				if (mRootView != null && mRootView.getBar() != null) {
					mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
				}
				break;
			case 41:
				if(this.firstUrl!=null)
					loadweb1(firstUrl, true);
				break;

			case 49:
				// The cast is unchecked; a payload of another element type only fails later, when
				// the list is read.
				this.lePicTags=(ArrayList<Item>) event.getOb(); 
				break;
			case 3008:
				if (isWallPager) {
					mRootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
				} else {
					mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}	
	}
	class shareListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guge:
				// google play
					if (isAvilible(
							getActivity(),
							"com.android.vending")) {
						// A package name of length 0 or 1 skips the store launch, but the web
						// fallback below only checks for null.
						if (appPackageName != null
								&& appPackageName.length() > 1) {
							launchAppDetail(
									getActivity(),
									appPackageName,
									"com.android.vending");
						}
					} else {

						if (appPackageName != null) {
							Intent intent = new Intent(getActivity(),
									DetailWeb.class);
							intent.putExtra(
									"url",
									"https://play.google.com/store/apps/details?id="
											+ appPackageName);
							startActivity(intent);
						}
					}
				break;
			case R.id.wandoujia:
				// 豌豆荚
				if (isAvilible(getActivity(), "com.wandoujia.phoenix2")) {
					if (appPackageName != null
							&& appPackageName.length() > 1) {
						launchAppDetail(getActivity(), appPackageName,
								"com.wandoujia.phoenix2");
					}

				} else {
					if (appPackageName != null) {
						Intent intent = new Intent(getActivity(),
								DetailWeb.class);
						intent.putExtra("url", 
								"https://www.wandoujia.com/apps/" + appPackageName);
						startActivity(intent);
					}
				}

				break;
			case R.id.yingyongbao:
				if (isAvilible(getActivity(), "com.tencent.android.qqdownloader")) {
					if (appPackageName != null
							&& appPackageName.length() > 1) {
						launchAppDetail(
								getActivity(),
								appPackageName,
								"com.tencent.android.qqdownloader");
					}
				} else {
					if (appPackageName != null) {
						Intent intent = new Intent(getActivity(),
								DetailWeb.class);
						intent.putExtra(
								"url",
								"https://sj.qq.com/myapp/detail.htm?apkName="
										+ appPackageName);
						startActivity(intent);
					}
				}
				break;
			case R.id.more_other:
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW);
					goToMarket.setData(Uri.parse("market://details?id="
							+ appPackageName));
					// The market intent is started only when at least one market app is installed,
					// which avoids ActivityNotFoundException.
					if (getInstalledMarketPkgs(getActivity()).size() > 0) {
						startActivity(goToMarket);
					} else {
						Toast.makeText(getActivity(), "没有更多应用市场", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}
		
	}
	
	public class SupporterRecyclerAdapter extends RecyclerView.Adapter{
	 	ArrayList<MemberInfo> members;

		public SupporterRecyclerAdapter(ArrayList<MemberInfo> members) {
			super();
			this.members = members;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.supporter_item, viewGroup, false);
		return	new ViewHolder(view);
			 
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView iconView;
			public ViewHolder(View view) {
				super(view);
				iconView=(SimpleDraweeView) view.findViewById(R.id.supporter_head_icon);
				 
			} 
		}
		
		private void setDatas(ArrayList<MemberInfo> members) {
			this.members = members;
		}
		
		@Override
		public int getItemCount() { 
			return members==null?0:members.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {
			if (SettingItem.getInstance().isShowIcon())
			{
				((ViewHolder)holder).iconView.setImageURI(Uri.parse(members.get(position).getIconUrl()));
			}else{
				if(AppConfig.getInstance().isLight()){
					((ViewHolder)holder).iconView.setImageURI(Uri.parse("res:///2130837618"));
				}else{
					((ViewHolder)holder).iconView.setImageURI(Uri.parse("res:///2130837619"));	
				}
				} 
			((ViewHolder)holder).iconView.setOnClickListener(new View.OnClickListener(){
				 
				@Override
				public void onClick(View v) {
					// Reading through members at click time means that after setDatas the click
					// uses the new list at the same position.
					Tools.watchMember(getActivity(), members.get(position).getNickname(), members.get(position).getId(),null);
				}
				
			});
		}
		
	}
	
	public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> { 
		private LayoutInflater mInflater;
		private ArrayList<String> mUrls;
		private ArrayList<String> mSmallUrls;
		public RecycleViewAdapter(Context context, ArrayList<String> bigUrls, ArrayList<String> smallUrls){
			mInflater =	LayoutInflater.from(context);
			mUrls = bigUrls;
			mSmallUrls = smallUrls;
			
		}
		@Override
		public int getItemCount() {
			// mSmallUrls sets the item count, and mUrls is used only when its size matches;
			// mSmallUrls must not be null here.
			return mSmallUrls.size();
			
		}

		@Override
		public void onBindViewHolder(ViewHolder holder,
				final int position) {
			/// 给控件赋值操作
			currentKey=SettingUtil.getString(getActivity(), "faxianimage", null);
			Uri rs=null;
			// Full-size URLs are used only on Wi-Fi and only when both lists line up one to one.
			if(SettingItem.getInstance().isWifi()&&mUrls!=null&&mUrls.size()==mSmallUrls.size()){
				rs = Uri.parse(mUrls.get(position));
			}else if(SettingItem.getInstance().isShowIcon()&&mSmallUrls!=null){
				rs = Uri.parse(mSmallUrls.get(position));
			}else if( currentKey!=null&&mSmallUrls!=null&&currentKey.contains(mSmallUrls.get(position))){
				rs  = Uri.parse(mSmallUrls.get(position));
			}
			else{
				rs =  Uri.parse("res:///2130837652");
			}

			if(mSmallUrls!=null && mSmallUrls.get(position)!=null && mSmallUrls.get(position).toLowerCase().endsWith(".gif")){
				holder.gifLabel.setVisibility(View.VISIBLE);
				holder.gifLabel.setText("GIF");
				holder.gifLabel.setBackgroundColor(SkinManager.getManager().getColor());
			}else{
				holder.gifLabel.setVisibility(View.GONE);
				holder.gifLabel.setText("");
			}
			if (SettingItem.getInstance().isShowIcon())
			{
				 // Decoding is capped at 160x160 for thumbnails to limit memory use; the
				 // placeholder path below uses 140x140.
				 ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(rs.toString())).setResizeOptions(
							new ResizeOptions(160, 160)).build(); 
				 // Passing the old controller lets Fresco reuse it when the row is recycled.
				 PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.imageView.getController()) 
						 .setImageRequest(requestBulider).setAutoPlayAnimations(true).build();
						 holder.imageView.setController(controller);
			}else{
				currentKey=SettingUtil.getString(getActivity(), "faxianimage", null);
				if( currentKey!=null&&currentKey.contains(mSmallUrls.get(position))){
					   ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(rs.toString())).setResizeOptions(
								new ResizeOptions(140, 140)).build(); 
					 PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.imageView.getController()) 
							 .setImageRequest(requestBulider).setAutoPlayAnimations(true).build();
							 holder.imageView.setController(controller);
				}
				else
				{
						rs =  new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.home_bg)).build();
						AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(rs).setAutoPlayAnimations(true).build();
						holder.imageView.setController(controller);
			
				}
			}
			
			
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = mInflater.inflate(R.layout.community_square_relativelayout_imageview, viewGroup, false);
			return new ViewHolder(view);
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			SimpleDraweeView imageView;
			TextView gifLabel;
			public ViewHolder(View view) {
				super(view);
				imageView=(SimpleDraweeView)view.findViewById(qiu.niorgai.R.id.icon);
				gifLabel = (TextView) view.findViewById(R.id.text_gif);
			}

		}
		
		public void setUrlsAndSmallUrls(ArrayList<String> bigUrls, ArrayList<String> smallUrls) {
			mUrls = bigUrls;
			mSmallUrls = smallUrls;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and hold focus for the key listener to get BACK events;
		// returning false leaves back handling to the default.
		getView().setFocusableInTouchMode(true);
	     getView().requestFocus(); 
	     getView().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
			 
				if(KeyEvent.ACTION_UP==event.getAction()&&KeyEvent.KEYCODE_BACK==keyCode){
				 
					 
				 
				}
				return false;
			}
		});
	}
	
	@Override
	public void scrollToTop() {
		if(recyclerView!=null&&recyclerView.getVisibility()==View.VISIBLE)
			recyclerView.scrollToPosition(0);
	}
	public void setImage(Item item,SimpleDraweeView imageview){
		String picurl = null;
		if(item!=null&&item.getPic()!=null){
			picurl = item.getPic();
		}else if(AppConfig.getInstance().isLight()){
			picurl =  "res:///2130837616";
		}else{
			picurl =  "res:///2130837617";
		}
		try {
			// Both branches currently build the same request, so known picture dimensions make no
			// difference.
			if(item!=null&&item.getPwidth()!=0&&item.getPheight()!=0){
//          设置 setProgressiveRenderingEnabled(true)，是启用渐进式 jpeg，可以先加载低质量的图片，保存成文件，在新起一个线程去加载高质量图片，加载后更新到 View 上，这样越来越清晰，会有很好的用户体验
					 ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picurl)).setProgressiveRenderingEnabled(true).build();
					  imageview.setController( 
							   Fresco.newDraweeControllerBuilder()
							    .setImageRequest(requestBulider)
							    .setOldController(imageview.getController()) 
							    
							    .setAutoPlayAnimations(true)
							    .build());
			}else{
				ImageRequest requestBulider = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picurl)).setProgressiveRenderingEnabled(true).build(); 
				 imageview.setController( 
						   Fresco.newDraweeControllerBuilder()
						    .setImageRequest(requestBulider)
						    .setOldController(imageview.getController()) 
						    
						    .setAutoPlayAnimations(true)
						    .build());
			}
		} catch (Exception e) {
				e.printStackTrace();
				JUtils.Toast("加载失败"); 
			}
		
	}
	@Override
	public void setSwipeToRefreshEnabled(Boolean enabled){
		if(mRootView != null)
			mRootView.setSwipeToRefreshEnabled(enabled);
	}
	 
	 @Override
	 public void setUserVisibleHint(boolean isVisibleToUser) {
				super.setUserVisibleHint(isVisibleToUser);
				 // The first load happens once, when the page becomes visible; if the views are
				 // not ready yet, start is called later after setup.
				 if(isVisibleToUser&&!mIsQuickRun&&!mIsInitData){
					    if(recyclerView!=null)//等待初始化之后
					        start();
					    
				 }
			} 
	public void start(){
		// The mIsInitData guard keeps the first page from being requested twice, but the tag list
		// is loaded again on every call.
		if(!mIsInitData){
			mIsInitData = true;
			if(mRootView != null)
			mRootView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
				
				@Override
				public void retry() {
					loadweb1(firstUrl, false);
				}
			});
			
			loadweb1(firstUrl, false);
		}
		loadLeTutags(leuTagsUrl);
		
	}

    /**
     * Handles every clickable view on the community profile page and picks the action by view id.
     * Most cases build a WrapInfo whose tags become the tabs of WrapContentActivity, each tag
     * pairing a tab name, a page type and the URL for that tab.
     */
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.update_area:
                    Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
                    startActivity(intent);
                    break;
                case R.id.installed_area:
                    Intent received = new Intent(getActivity(), UninstallActivity.class);
                    startActivity(received);
                    break;
                case R.id.apk_area:
                    Intent apkmanage = new Intent(getActivity(), FileManager.class);
                    startActivity(apkmanage);//打开文件管理器
                    break;
                case R.id.back:
                    getActivity().finish();
                    break;
                case R.id.backgroud:
                    // Changing the background requires a logged-in user, and on API 23 and above
                    // also requires storage permission. The dialog opens only when
                    // verifyStoragePermissions reports the permission is already held; otherwise
                    // nothing happens on this click.
                    if (!SjlyUserInfo.getInstance().isLogined()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Request code 2000 identifies this permission request, so the result
                            // callback must check the same value.
                            if (verifyStoragePermissions(2000)) {
                                showDialog();
                            }
                        } else {
                            showDialog();
                        }
                    }
                    break;
                case R.id.head:
                case R.id.member_name:
                    if (!SjlyUserInfo.getInstance().isLogined()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(getActivity(), EditInfo.class));
                    break;
                case R.id.setting:
                    startActivity(new Intent(getActivity(), SettingAc.class));
                    break;
                case R.id.message:
                    Intent intent1 = new Intent(getActivity(), WrapContentActivity.class);
                    WrapInfo wrapInfo = new WrapInfo();
                    ArrayList<Tag> bars = new ArrayList<>();
                    Tag tagObj = new Tag();
                    tagObj.setName("提到我的");
                    tagObj.setType("community");
                    tagObj.setUrl(SJLYURLS.getInstance().getMentionMe() + SjlyUserInfo.getInstance().getJsessionID());
                    bars.add(tagObj);
                    // setTags is called before the list is complete and again below; both calls
                    // pass the same list object.
                    wrapInfo.setTags(bars);
                    Tag tag1 = new Tag();
                    tag1.setName("收到的赞");
                    tag1.setType("community");
                    tag1.setUrl(SJLYURLS.getInstance().getPeopleZanMe() + SjlyUserInfo.getInstance().getJsessionID());
                    bars.add(tag1);
                    Tag tag2 = new Tag();
                    tag2.setName("私信");
                    tag2.setType("private_message");
                    tag2.setUrl(SJLYURLS.getInstance().getMyMessage() + SjlyUserInfo.getInstance().getJsessionID());
                    bars.add(tag2);
                    wrapInfo.setTags(bars);
                    wrapInfo.setName("我的消息");
                    // Index 0 selects "提到我的" as the first tab shown; the tab order in bars fixes
                    // which page each index opens.
                    wrapInfo.setIndex(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.collection:
                    WrapInfo wrapInfo1;
                    // Every profile-specific case reads items.get(0) as the profile being shown,
                    // so items must hold that member's entry before these views can be clicked; an
                    // empty list throws IndexOutOfBoundsException here.
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo1 = new WrapInfo();
                        ArrayList<Tag> bars1 = new ArrayList<>();
                        Tag col_app_album = new Tag();
                        col_app_album.setName("应用集");
                        col_app_album.setType("appList");
                        // This flag marks the collected-app-list tab as the user's own; the other
                        // member's version sets it false.
                        col_app_album.setAppListCollectedPage(true);
                        col_app_album.setUrl(SJLYURLS.getInstance().getMyCollectedAppList() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(col_app_album);
                        Tag myCollectedLeTu = new Tag();
                        myCollectedLeTu.setName("乐图");
                        myCollectedLeTu.setType("community");
                        myCollectedLeTu.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(myCollectedLeTu);
                        Tag collection = new Tag();
                        collection.setName("应用");
                        collection.setType("app");
                        collection.setUrl(SJLYURLS.getInstance().getMyCollectionApp() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(collection);
                        Tag review = new Tag();
                        review.setName("评论");
                        review.setType("community");
                        // The "评论" and "发现" tabs share one endpoint and differ only in the t
                        // parameter.
                        review.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity() + SjlyUserInfo.getInstance().getJsessionID() + "&t=reivew");
                        bars1.add(review);
                        Tag myCollectedFaxian = new Tag();
                        myCollectedFaxian.setName("发现");
                        myCollectedFaxian.setType("community");
                        myCollectedFaxian.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss");
                        bars1.add(myCollectedFaxian);
                        Tag myCollectedSpecial = new Tag();
                        myCollectedSpecial.setName("专题");
                        myCollectedSpecial.setType("list");
                        myCollectedSpecial.setUrl(SJLYURLS.getInstance().getMyCollectionSpecial() + SjlyUserInfo.getInstance().getJsessionID());
                        bars1.add(myCollectedSpecial);
                        Tag myCollectedGL = new Tag();
                        myCollectedGL.setName("攻略");
                        myCollectedGL.setType("article");
                        // The "攻略" and "教程" tabs share one endpoint and differ only in type, game
                        // or soft; the device serial is also added to both.
                        myCollectedGL.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(myCollectedGL);
                        Tag myCollectedJC = new Tag();
                        myCollectedJC.setName("教程");
                        myCollectedJC.setType("article");
                        myCollectedJC.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(myCollectedJC);
                        wrapInfo1.setTags(bars1);
                        wrapInfo1.setName("我的收藏");
                    } else {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo1 = new WrapInfo();
                        ArrayList<Tag> bars1 = new ArrayList<>();
                        Tag user_col_app_album = new Tag();
                        user_col_app_album.setName("应用集");
                        user_col_app_album.setAppListCollectedPage(false);
                        user_col_app_album.setType("appList");
                        user_col_app_album.setUrl(SJLYURLS.getInstance().getMyCollectedAppList() + SjlyUserInfo.getInstance().getJsessionID() + "&userid=" + items.get(0).getMemberID());
                        bars1.add(user_col_app_album);
                        Tag user_collect_leTu = new Tag();
                        user_collect_leTu.setName("乐图");
                        user_collect_leTu.setType("community");
                        // This URL carries no jsessionid, only the member id.
                        user_collect_leTu.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu() + "&member=" + items.get(0).getMemberID());
                        bars1.add(user_collect_leTu);
                        Tag user_collection = new Tag();
                        user_collection.setName("应用");
                        user_collection.setType("app");
                        user_collection.setUrl(SJLYURLS.getInstance().getRelativeCollection() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(0).getMemberID());
                        bars1.add(user_collection);
                        Tag user_collected_review = new Tag();
                        user_collected_review.setName("评论");
                        user_collected_review.setType("community");
                        user_collected_review.setUrl(SJLYURLS.getInstance().getHisFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(0).getMemberID() + "&t=review");
                        bars1.add(user_collected_review);
                        Tag hisCollectedFaxian = new Tag();
                        hisCollectedFaxian.setName("发现");
                        hisCollectedFaxian.setType("community");
                        hisCollectedFaxian.setUrl(SJLYURLS.getInstance().getHisFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(0).getMemberID() + "&t=discuss");
                        bars1.add(hisCollectedFaxian);
                        Tag hisCollectedSpecial = new Tag();
                        hisCollectedSpecial.setName("专题");
                        hisCollectedSpecial.setType("list");
                        // The member id is appended directly to getHisCollectionSpecial, so that
                        // URL must already end with its id parameter name.
                        hisCollectedSpecial.setUrl(SJLYURLS.getInstance().getHisCollectionSpecial() + items.get(0).getMemberID());
                        bars1.add(hisCollectedSpecial);
                        Tag hisCollectedGL = new Tag();
                        hisCollectedGL.setName("攻略");
                        hisCollectedGL.setType("article");
                        hisCollectedGL.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&userid=" + items.get(0).getMemberID() + "&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(hisCollectedGL);
                        Tag myCollectedJC = new Tag();
                        myCollectedJC.setName("教程");
                        myCollectedJC.setType("article");
                        myCollectedJC.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&userid=" + items.get(0).getMemberID() + "&sn=" + AppConfig.getInstance().getphoneSn());
                        bars1.add(myCollectedJC);
                        wrapInfo1.setTags(bars1);
                        wrapInfo1.setName(items.get(0).getNickName() + "的收藏");
                    }
                    // The bundle declared in the message case is reused here, so each case that
                    // reaches this point assigns a fresh Bundle before putting its WrapInfo under
                    // the "data" key that WrapContentActivity reads.
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.trend:
                    // The member id is read once for the shared tabs, while the own-profile checks
                    // below still read items.get(0) directly.
                    String memberID = items.get(0).getMemberID();
                    intent1 = new Intent(getActivity(), WrapContentActivity.class);
                    wrapInfo1 = new WrapInfo();
                    ArrayList<Tag> bars1 = new ArrayList<>();
                    Tag trendOne = new Tag();
                    trendOne.setName("全部");
                    trendOne.setType("community");
                    trendOne.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID);
                    bars1.add(trendOne);
                    Tag trendTwo = new Tag();
                    trendTwo.setName("发现");
                    trendTwo.setType("community");
                    trendTwo.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID + "&t=discuss");
                    bars1.add(trendTwo);
                    Tag my_appList = new Tag();
                    my_appList.setName("应用集");
                    my_appList.setType("appList");
                    my_appList.setUrl(SJLYURLS.getInstance().getHisAppList() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID);
                    bars1.add(my_appList);
                    Tag myLeTu = new Tag();
                    myLeTu.setName("乐图");
                    myLeTu.setType("community");
                    // getLeTuUrl is joined with "member=" and no leading "&", so that URL must
                    // already end ready for a parameter.
                    myLeTu.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "member=" + memberID);
                    bars1.add(myLeTu);
                    Tag myfaxian = new Tag();
                    myfaxian.setName("评论");
                    myfaxian.setType("community");
                    myfaxian.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + memberID + "&t=review");
                    bars1.add(myfaxian);
                    // The "私有" tab is appended only on the user's own profile, so it is always the
                    // last tab and never appears when viewing someone else.
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        Tag privateTag = new Tag();
                        privateTag.setName("私有");
                        privateTag.setType("community");
                        privateTag.setUrl(SJLYURLS.getInstance().getMyFaxian() + SjlyUserInfo.getInstance().getJsessionID() + "&thread=private");
                        bars1.add(privateTag);
                    }
                    wrapInfo1.setTags(bars1);
                    // The title repeats the same own-profile check as the tab list above, so both
                    // must keep the same condition or the title and tabs will disagree.
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        wrapInfo1.setName("我的动态");
                    } else {
                        wrapInfo1.setName(items.get(0).getNickName() + "的动态");
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.friend:
                    WrapInfo wrapInfo2;
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo2 = new WrapInfo();
                        ArrayList<Tag> bars2 = new ArrayList<>();
                        Tag optionOne = new Tag();
                        optionOne.setName("我关注的");
                        optionOne.setType("friend");
                        // Delete is enabled only on the user's own follow and fan lists; the other
                        // member's version leaves it unset.
                        optionOne.setDel(true);
                        optionOne.setUrl(SJLYURLS.getInstance().getMyConcern() + SjlyUserInfo.getInstance().getJsessionID());
                        bars2.add(optionOne);
                        Tag optionTwo = new Tag();
                        optionTwo.setName("我的粉丝");
                        optionTwo.setDel(true);
                        optionTwo.setType("friend");
                        optionTwo.setUrl(SJLYURLS.getInstance().getConcernMe() + SjlyUserInfo.getInstance().getJsessionID());
                        bars2.add(optionTwo);
                        wrapInfo2.setTags(bars2);
                        wrapInfo2.setName("我的粉丝");
                        // Index 1 opens on the fans tab, which matches the title "我的粉丝" rather
                        // than the first tab.
                        wrapInfo2.setIndex(1);
                    } else {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo2 = new WrapInfo();
                        ArrayList<Tag> tags = new ArrayList<>();
                        Tag optionOne = new Tag();
                        optionOne.setName("他关注的");
                        optionOne.setType("friend");
                        optionOne.setUrl(SJLYURLS.getInstance().getHisConcern() + SjlyUserInfo.getInstance().getJsessionID() + "&mmid=" + items.get(0).getMemberID());
                        tags.add(optionOne);
                        Tag optionTwo = new Tag();
                        optionTwo.setName("他的粉丝");
                        optionTwo.setType("friend");
                        optionTwo.setUrl(SJLYURLS.getInstance().getHisFans() + SjlyUserInfo.getInstance().getJsessionID() + "&mmid=" + items.get(0).getMemberID());
                        tags.add(optionTwo);
                        wrapInfo2.setTags(tags);
                        wrapInfo2.setName(items.get(0).getNickName() + "的粉丝");
                        // Index 1 opens on "他的粉丝", matching the title built from the nickname.
                        wrapInfo2.setIndex(1);
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo2);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.download_record:
                    WrapInfo wrapInfo3;
                    if (items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())) {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo3 = new WrapInfo();
                        ArrayList<Tag> tagArrayList = new ArrayList<>();
                        Tag downloadTag = new Tag();
                        // The single tab gets an empty name because the page has only one tab and
                        // the title comes from WrapInfo.
                        downloadTag.setName("");
                        downloadTag.setType("app");
                        downloadTag.setUrl(SJLYURLS.getInstance().getDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID());
                        tagArrayList.add(downloadTag);
                        wrapInfo3.setTags(tagArrayList);
                        wrapInfo3.setName("我的下载");
                    } else {
                        intent1 = new Intent(getActivity(), WrapContentActivity.class);
                        wrapInfo3 = new WrapInfo();
                        ArrayList<Tag> tagArrayList = new ArrayList<>();
                        Tag downloadTag = new Tag();
                        downloadTag.setName("");
                        downloadTag.setType("app");
                        // Viewing another member's downloads sends only their id and no session
                        // id.
                        downloadTag.setUrl(SJLYURLS.getInstance().getWatchHisDownloadRecord() + items.get(0).getMemberID());
                        tagArrayList.add(downloadTag);
                        wrapInfo3.setTags(tagArrayList);
                        wrapInfo3.setName(items.get(0).getNickName() + "的下载");
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("data", wrapInfo3);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;

                case R.id.add:
                    if (!SjlyUserInfo.getInstance().isLogined()) {
                        Intent toLogin = new Intent(getActivity(), LoginActivity.class);
                        // The "comefrom" extra tells the login screen the request started from a
                        // member profile.
                        toLogin.putExtra("comefrom", "memberinfo");
                        startActivity(toLogin);
                        return;
                    }
                    // Both branches end the handler themselves, with return for chat and break
                    // after the request is queued, so control never falls into the next case.
                    if (items.get(0).isFriend()) {//跳转到聊天界面
                        Intent toChat = new Intent(getActivity(), FriendChat.class);
                        toChat.putExtra("id", items.get(0).getMemberID());
                        toChat.putExtra("name", items.get(0).getMemberName());
                        toChat.putExtra("nickname", items.get(0).getNickName());
                        startActivity(toChat);
                        return;
                    } else {
                        // The jsessionid is passed through getEmptyStringIfNull so a missing
                        // session adds an empty parameter rather than the text "null" to the
                        // query.
                        String url = SJLYURLS.getInstance().getAddFriend() + items.get(0).getMemberID() + "&jsessionid=" + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
                        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                JUtils.Toast("网络错误");
                            }

                            @Override
                            public void onResponse(String response) {
                                // Any response containing "success" counts as success. The local
                                // item is then marked as a friend, so the next click on this view
                                // opens the chat instead of sending another request.
                                if (response.contains("success")) {
                                    items.get(0).setFriend(true);
                                    // The response can arrive after the adapter was cleared or
                                    // never set, so the refresh is skipped when it is null.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                    JUtils.Toast(response);
                                }
                            }
                        });
                        break;
                    }
                // This id is spelled differently from R.id.backgroud above, so each opens its own
                // branch: this one always goes straight to login.
                case R.id.background:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows one tag label per WrapInfo, using each entry's name as the text.
     */
    public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The list is held by reference, so changes made by the caller appear after
         * notifyDataSetChanged.
         */
        private ArrayList<WrapInfo> wrapInfos;

        public class InnerOneViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView tagText;

            public InnerOneViewHolder(View itemView) {
                super(itemView);
                tagText = (AppCompatTextView) itemView.findViewById(R.id.tag);
            }
        }

        public TagAdapter(ArrayList<WrapInfo> wrapInfos) {
            this.wrapInfos = wrapInfos;
        }

        @Override
        public int getItemCount() {
            // The row count follows the held list, and an empty list shows no rows.
            return wrapInfos.size();
        }


        /**
         * setSupportBackgroundTintList is a restricted support-library API, and the annotation
         * suppresses the lint error for it.
         */
        @SuppressLint("RestrictedApi")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // This cast relies on onCreateViewHolder being the only source of holders, and it
            // always returns InnerOneViewHolder.
            InnerOneViewHolder holder_inner = (InnerOneViewHolder) holder;
            holder_inner.tagText.setText(wrapInfos.get(position).getName());
            // The tint comes from the current skin's press-state list on every bind, so recycled
            // rows take up a skin change when they rebind.
            holder_inner.tagText.setSupportBackgroundTintList(SkinManager.getManager().getPressStateList());

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot set to false keeps the layout params from
            // R.layout.tag while RecyclerView adds the view itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag, parent, false);
            return new InnerOneViewHolder(inflate);
        }
    }

    public class mAdaptert extends BaseAdapter {
        public ArrayList<Item> items;


        public mAdaptert(ArrayList<Item> i) {
            super();
            this.items = i;
        }


        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            view = mInflater.inflate(R.layout.list_qq_qun_item_item, null);
            holder.titleView =  (TextView)view.findViewById(R.id.name);
            holder.subtitleView =  (TextView)view.findViewById(R.id.button);
            holder.container =(LinearLayout) view.findViewById(R.id.qqqun_layout);
            view.setTag(holder);

            holder.titleView.setTextColor(SkinManager.getManager().getTextColor());
            // Group name and number are joined with no separator between them.
            holder.titleView.setText(items.get(position).getGroupname()+items.get(position).getGroupnum());

            // Stroke and fill use the same skin colour, so the 1px border matches the fill. Both
            // follow the current skin whenever a row is created.
            int strokeColor = SkinManager.getManager().getTextColorContainColor();
            int fillColor = SkinManager.getManager().getTextColorContainColor();
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(fillColor);
            gd.setCornerRadius(10);
            gd.setStroke(1, strokeColor);
            // The rounded background is only set when SDK_INT is above 15. On older versions the
            // button keeps the background from its layout.
            if (Build.VERSION.SDK_INT > 15) {
                try
                {
                    holder.subtitleView.setBackgroundDrawable(gd);
                } catch (Exception e)
                {
                }
            }

            // The button and the whole row both join the group. Each listener uses the position
            // captured when the row was built.
            holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinQQGroup(items.get(position).getKey());
                }
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinQQGroup(items.get(position).getKey());
                }
            });
            return view;
        }
    }



    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int ITEM_TYPE_A = 1000;
        private final static int ITEM_TYPE_APP = 1001;
        private final static int ITEM_TYPE_REPLY = 1002;
        private final static int ITEM_TYPE_TAG = 1003;
        private final static int ITEM_TYPE_GOOD = 1004;
        private final static int ITEM_TYPE_SORT = 1005;
        private final static int ITEM_TYPE_LABLE = 1006;
        private final static int ITEM_TYPE_MANAGE = 1007;
        private final static int ITEM_TYPE_IMAGE = 1008;
        private final static int ITEM_TYPE_IMAGE_LOW = 1009;
        private final static int ITEM_TYPE_FAXIAN = 1010;
        private final static int ITEM_TYPE_LIST = 1011;
        private final static int ITEM_TYPE_USER = 1012;
        private final static int ITEM_TYPE_DOWN = 1013;
        private final static int ITEM_TYPE_WALLPAPER = 1014;
        private final static int ITEM_TYPE_TEXT = 1015;
        private final static int ITEM_TYPE_QQ = 1017;
        private final static int ITEM_TYPE_QQ_SQ = 1018;
        private final static int ITEM_TYPE_FBPL = 1019;

        @Override
        public int getItemViewType(int position) {



            // The order of these checks decides the row type. The type field is checked first,
            // then viewType, then appType. An item whose type matches never reaches the viewType
            // checks.
            if ("member".equals(items.get(position).getType())) {
                // Asking for the view type has a side effect: it stores the nickname of the last
                // "member" row queried. The stored value follows the order in which RecyclerView
                // asks, not list order.
                currentMemberNickName = items.get(position).getNickName();
                return ITEM_TYPE_A;
            } else if ("reply".equals(items.get(position).getType())) {
                return ITEM_TYPE_REPLY;
            } else if ("tag".equals(items.get(position).getType())) {
                return ITEM_TYPE_TAG;
            } else if ("good".equals(items.get(position).getType())) {
                return ITEM_TYPE_GOOD;
            } else if ("sort".equals(items.get(position).getType())) {
                return ITEM_TYPE_SORT;
            } else if ("text".equals(items.get(position).getType())) {
                return ITEM_TYPE_TEXT;
            } else if ("lable".equals(items.get(position).getType())) {
                return ITEM_TYPE_LABLE;
            } else if ("qqgroup".equals(items.get(position).getType())) {
                return ITEM_TYPE_QQ;
            } else if ("qqgroup_sq".equals(items.get(position).getType())) {
                return ITEM_TYPE_QQ_SQ;
            } else if ("manage".equals(items.get(position).getType())) {
                return ITEM_TYPE_MANAGE;
            } else if (items.get(position).getType().equals("wallpaper")) {
                return ITEM_TYPE_WALLPAPER;
            } else if (items.get(position).getViewType().equals("app")) {
                return ITEM_TYPE_IMAGE_LOW;
            } else if (items.get(position).getViewType().equals("faxian")) {
                return ITEM_TYPE_FAXIAN;
            } else if (items.get(position).getViewType().equals("list")) {
                return ITEM_TYPE_LIST;
            } else if (items.get(position).getViewType().equals("user")) {
                return ITEM_TYPE_USER;
            }
            else if (items.get(position).getViewType().equals("sort")) {
                return ITEM_TYPE_SORT;
            }
            else if (items.get(position).getViewType().equals("down")) {
                return ITEM_TYPE_DOWN;
            }
            else if (items.get(position).getViewType().equals("down")) {
                return ITEM_TYPE_DOWN;
            }
            else if (items.get(position).getViewType().equals("image")) {
                // The image layout depends on the icon setting at the time the type is asked for.
                // Rows already bound keep their old type until they are rebound.
                if (SettingItem.getInstance().isShowIcon()) {
                    return ITEM_TYPE_IMAGE;
                } else return ITEM_TYPE_IMAGE_LOW;
            } else if ("recommcomment".equals(items.get(position).getAppType())) {
                return ITEM_TYPE_FBPL;
            } else if ("recommlist".equals(items.get(position).getAppType())) {
                return ITEM_TYPE_APP;
            } else if ("reviewlist".equals(items.get(position).getAppType())) {
                return ITEM_TYPE_APP;
            } else {
                return ITEM_TYPE_APP;
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        public class QQ_SQHolder extends RecyclerView.ViewHolder {

            public QQ_SQHolder(View v) {
                super(v);
                icon = (SimpleDraweeView) v.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) v.findViewById(R.id.content1);
                nameText = (TextView) v.findViewById(R.id.name);
                actionButton = (TextView) v.findViewById(R.id.button);
                divider = (TextView) v.findViewById(R.id.line);
                rootView = v.findViewById(R.id.root);
                percentText = (TextView) v.findViewById(R.id.baifenbi);
                progressBar = (ProgressBar) v.findViewById(R.id.progressBar_sy);
            }

            View rootView;
            SimpleDraweeView icon;
            TextView nameText;
            TextView contentText;
            TextView actionButton;
            TextView divider;
            TextView percentText;
            ProgressBar progressBar;



        }





        /**
         * Posts the new list text for the list with id listid. The UI changes only after the
         * server confirms, so holder.introduce never shows text the server rejected.
         */
        private void editAppList(final AppViewHolder holder, final String listname, int listid) {
            PostFormBuilder b = OkHttpUtils.post();
            b.addParams("id", listid + "");
            b.addParams("content", listname);
            b.url(SJLYURLS.getInstance().getAppEdit() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss").build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // The reply counts as a success only if the text between <info> and </info> is
                    // exactly "修改成功". Any other message, and any network error, leaves the holder
                    // and the list as they were.
                    String error = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                    if (error.equals("修改成功")) {

                        holder.introduce.setText(listname);
                        // Reloads from firstUrl so the rest of the list matches the edit just
                        // saved.
                        loadweb1(firstUrl, true);
                    }

                }
            });
        }

        /**
         * Sends a 助力 request for packageName as the current session. The list is reloaded whether
         * the request succeeds or fails.
         */
        private void zhuli(String packageName, final QQ_SQHolder holder) {


            OkHttpUtils.get().url(SJLYURLS.getInstance().getZHULI() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&package=" + packageName).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    UploadResult resutl = new UploadResult();
                    resutl.parseResult(response);
                    if (resutl.isResult()) {
                        // A successful 助力 also marks the user as signed in and switches the button
                        // text before the reload arrives.
                        SjlyUserInfo.getInstance().setSignined(true);
                        holder.actionButton.setText("已助力");
                        // The server's own message is shown when it sends one; otherwise a default
                        // success text is shown.
                        if (!TextUtils.isEmpty(resutl.getText())) {
                            JUtils.Toast(resutl.getText());
                        } else {
                            JUtils.Toast("助力成功");
                        }

                    } else {
                        JUtils.Toast(resutl.getText());
                    }
                    // Runs after both outcomes, so the shown state always comes from a fresh load
                    // of firstUrl.
                    loadweb1(firstUrl, true);
                }


            });

        }

        public class RecommComment_Holder extends RecyclerView.ViewHolder {
            ImageView goodImage;
            TextView titleText;

            public RecommComment_Holder(View itemView) {
                super(itemView);
                goodImage = (ImageView) itemView.findViewById(R.id.good_img);
                titleText = (TextView) itemView.findViewById(R.id.biaoto_name);
            }
        }

        public class QQHolder extends RecyclerView.ViewHolder {
            ImageView iconImage;
            TextView contentText;
            TextView nameText;
            TextView actionButton;
            TextView divider;
            View rootView;
            LinearLayout groupLayout;

            public QQHolder(View itemView) {
                super(itemView);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById(R.id.content1);
                nameText = (TextView) itemView.findViewById(R.id.name);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                divider = (TextView) itemView.findViewById(R.id.line);
                rootView = itemView.findViewById(R.id.root);
                groupLayout = (LinearLayout) itemView.findViewById(R.id.QQqun);
            }
        }

        public class LableHolder extends RecyclerView.ViewHolder {
            TextView moreButton;
            TextView titleText;
            View rootView;
            TextView divider;
            TextView addApkButton;

            public LableHolder(View itemView) {
                super(itemView);
                moreButton = (TextView) itemView.findViewById(R.id.more);
                titleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                rootView = itemView.findViewById(R.id.root);
                divider = (TextView) itemView.findViewById(R.id.line);
                addApkButton = (TextView) itemView.findViewById(R.id.add_more_apk);
            }
        }

        public class TextHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            View rootView;

            public TextHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                rootView = view.findViewById(R.id.root);
            }
        }

        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView sortImage;
            TextView titleText;
            View rootView;

            public SortHolder(View view) {
                super(view);
                sortImage = (ImageView) view.findViewById(R.id.sort);
                titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                rootView = view.findViewById(R.id.root);
            }
        }

        class GoodViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView headIcon;
            TextView userName;
            TextView newMessageText;
            TextView descriptionText;
            TextView contentText;
            TextView iconStateOvalText;
            TextView iconStateWrapText;
            View rootView;
            TextView divider;

            public GoodViewHolder(View itemView) {
                super(itemView);
                headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                userName = (TextView) itemView.findViewById(R.id.user);
                newMessageText = (TextView) itemView.findViewById(R.id.new_message);
                descriptionText = (TextView) itemView.findViewById(R.id.description);
                contentText = (TextView) itemView.findViewById(R.id.content);
                iconStateOvalText = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrapText = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                rootView = itemView.findViewById(R.id.root);
                divider = (TextView) itemView.findViewById(R.id.line);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // An empty or null list binds nothing, so a recycled holder keeps whatever it showed
            // before.
            if (items == null || items.size() == 0) {
                return;
            }
            if (position < 0 || position > items.size()) {
                return;
            }
            // Rows with a null entry are skipped, and the holder keeps its previous content.
            final Item item = items.get(position);
            if (item == null) {
                return;
            }
            // Both colors come from the same skin call, so the button fill and its stroke are the
            // same color.
            SkinManager.getManager();
            final int color1 = SkinManager.getTextColorContainColor();
            SkinManager.getManager();
            final int color2 = SkinManager.getTextColorContainColor();
            // A new drawable is made on every bind. The QQ rows recolor it per row, and that
            // change cannot reach other rows.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color2);
            drawable.setCornerRadius(10);
            drawable.setStroke(1, color1);
            // Each case below has to set both branches of every visibility it touches, because
            // holders are recycled between positions of the same type.
            switch (getItemViewType(position)) {
                case 1000:
                    ThreeViewHolder threeViewHolder = (ThreeViewHolder) holder;
                    // Counts go through getSpaceIfZero, so a zero count does not show as a number
                    // next to its label.
                    threeViewHolder.friendText.setText("\u7c89\u4e1d" + getSpaceIfZero(item.getConcernCount()));
                    threeViewHolder.collectionText.setText("\u6536\u85cf" + getSpaceIfZero(item.getFavcount()));
                    threeViewHolder.trendText.setText("\u52a8\u6001" + getSpaceIfZero(item.getReviewcount()));
                    threeViewHolder.downloadRecord.setText("\u4e0b\u8f7d" + getSpaceIfZero(item.getDownloadCount()));
                    threeViewHolder.memberName.setText(item.getNickName());
                    threeViewHolder.memberSignature.setText(item.getSignature());
                    // Member type 1 shows the certified badges and type 2 shows the verified
                    // badges. Any other value hides both pairs.
                    if (item.getmembertype() == 1) {
                        threeViewHolder.memberCertified.setVisibility(View.VISIBLE);
                        threeViewHolder.smallBadge.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberCertified.setVisibility(View.GONE);
                        threeViewHolder.smallBadge.setVisibility(View.GONE);
                    }

                    if (item.getmembertype() == 2) {
                        threeViewHolder.memberVerifiedText.setVisibility(View.VISIBLE);
                        threeViewHolder.vBadge.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberVerifiedText.setVisibility(View.GONE);
                        threeViewHolder.vBadge.setVisibility(View.GONE);
                    }

                    // A one-character icon state goes in the oval badge. Longer text goes in the
                    // wrapping badge. Empty or null hides both.
                    if (!TextUtils.isEmpty(item.getIconState())) {
                        if (item.getIconState().length() == 1) {
                            threeViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrap.setVisibility(View.GONE);
                            threeViewHolder.iconStateOval.setText(item.getIconState());
                        } else {
                            threeViewHolder.iconStateOval.setVisibility(View.GONE);
                            threeViewHolder.iconStateWrap.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrap.setText(item.getIconState());
                        }
                    } else {
                        threeViewHolder.iconStateOval.setVisibility(View.GONE);
                        threeViewHolder.iconStateWrap.setVisibility(View.GONE);
                    }
                    // When the row is the logged-in user's own profile, the add-friend text is
                    // hidden but the menu stays active.
                    if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, item);
                            }
                        });
                    } else {
                        threeViewHolder.addText.setVisibility(View.VISIBLE);
                        threeViewHolder.addMenu.setVisibility(View.VISIBLE);
                        // The private-message label is used only when the user is logged in and
                        // the member is already a friend. Otherwise the row offers adding a
                        // friend.
                        if (SjlyUserInfo.getInstance().isLogined()) {
                            if (item.isFriend()) {
                                threeViewHolder.addText.setText("\u79c1\u4fe1");
                            } else {
                                threeViewHolder.addText.setText("+\u597d\u53cb");
                            }
                        } else {
                            threeViewHolder.addText.setText("+\u597d\u53cb");
                        }
                        threeViewHolder.addMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, item);
                            }
                        });
                    }
                    // This runs after the ownership branches, so management mode hides these
                    // controls no matter what those branches set.
                    if (isManage) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenu.setVisibility(View.GONE);
                        threeViewHolder.backButton.setVisibility(View.GONE);
                    }
                    // When icons are turned off in settings, a bundled placeholder image is shown
                    // instead of the member's head icon.
                    if (SettingItem.getInstance().isShowIcon()) {
                        threeViewHolder.headImage.setImageURI(Uri.parse(item.getHeadIcon()));
                    } else {
                        threeViewHolder.headImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    threeViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The viewer receives the same one-element list as full picture, size
                            // list and small picture.
                            if (item != null && item.getHeadIcon() != null) {
                                ArrayList<String> pics = new ArrayList<>();
                                pics.add(item.getHeadIcon());
                                Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                intent.putExtra("index", 0);
                                intent.putExtra("pic", (Serializable) pics);
                                intent.putExtra("picsize", (Serializable) pics);
                                intent.putExtra("smallpic", (Serializable) pics);
                                startActivity(intent);
                            } else {
                                JUtils.Toast("\u56fe\u7247\u9519\u8bef");
                            }
                        }
                    });
                    // The skin color paints the header first, so the header is never blank while
                    // an image loads or when neither image exists.
                    threeViewHolder.background.setBackgroundColor(SkinManager.getManager().getColor());
                    // An explicit background image wins. Otherwise the background is derived from
                    // the head icon. If both are empty, only the skin color remains.
                    if (StringUtil.getEmptyStringIfNull(item.getBackground()).length() > 0) {
                        threeViewHolder.background.setImageURI(Uri.parse(item.getBackground()));
                        setBackGround(item.getBackground(), threeViewHolder);
                    } else if (StringUtil.getEmptyStringIfNull(item.getHeadIcon()).length() > 0) {
                        setBackGround(threeViewHolder, item.getHeadIcon());
                    }

                    // Listeners are attached only while the shared field is still null. Later
                    // binds of this row type reuse whatever views got them first.
                    if (listener == null) {
                        listener = new MyOnclickListener();
                        threeViewHolder.backButton.setOnClickListener(listener);
                        threeViewHolder.addText.setOnClickListener(listener);
                        threeViewHolder.collectionText.setOnClickListener(listener);
                        threeViewHolder.trendText.setOnClickListener(listener);
                        threeViewHolder.friendText.setOnClickListener(listener);
                        threeViewHolder.downloadRecord.setOnClickListener(listener);

                    }
                    break;
                case 1001:
                    final OneViewHolder oneViewHolder = (OneViewHolder) holder;
                    oneViewHolder.titleText.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    oneViewHolder.dividerText.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    oneViewHolder.shareLayout.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    // Skin drawable calls are wrapped so that a failure there leaves the row
                    // without a styled button rather than stopping the bind.
                    try {
                        oneViewHolder.actionButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                        oneViewHolder.actionButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    } catch (Exception e) {
                        e.toString();
                    }
                    oneViewHolder.sameBadge.setColorFilter(SkinManager.getManager().getTabColor());
                    oneViewHolder.sameBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The theme is set on the activity before the popup is built, so
                                // the popup inflates with light or dark styling to match the app.
                                Context ctx = getActivity();
                                if (AppConfig.getInstance().isLight()) {
                                    ctx.setTheme(R.style.AppThemeBaseNoOverflowLight);
                                } else {
                                    ctx.setTheme(R.style.AppThemeBaseNoOverflowDark);
                                }

                                final PopupMenu popupMenu = new PopupMenu(ctx, v);
                                popupMenu.getMenuInflater().inflate(R.menu.apppopmenu, popupMenu.getMenu());
                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.seek:
                                                try {
                                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                    WrapInfo wrapInfo = new WrapInfo();
                                                    ArrayList<Tag> tags = new ArrayList<>();
                                                    Tag tag1 = new Tag();
                                                    tag1.setName("\u53d1\u73b0");
                                                    tag1.setType("faxian");
                                                    // The item is read from the list at click time
                                                    // through the position captured at bind time, not
                                                    // from the bound item variable.
                                                    tag1.setUrl(SJLYURLS.getInstance().xtpackagename() + SjlyUserInfo.getInstance().getJsessionID() + "&reviewid=" + items.get(position).getID() + "&package=" + items.get(position).getAppPackagename());
                                                    tags.add(tag1);
                                                    wrapInfo.setTags(tags);
                                                    wrapInfo.setName("\u540c\u5305\u540d\u53d1\u73b0");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("data", (WrapInfo) wrapInfo);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    JUtils.Toast("\u9519\u8bef\uff1a" + e);
                                                }
                                                break;


                                        }
                                        return false;
                                    }
                                });
                                popupMenu.show();

                            } catch (Exception error) {
                                error.toString();
                            }
                        }
                    });


                    // Only rows whose type is exactly "recommlist" show the recommendation badge.
                    // getType must not be null here.
                    if (item.getType().equals("recommlist")) {
                        oneViewHolder.recommBadge.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.recommBadge.setVisibility(View.GONE);
                    }
                    // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                    // shift between read and unread rows.
                    if (item != null && item.isNewMessage()) {
                        oneViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.divider.setVisibility(View.INVISIBLE);
                    }
                    // The share block is shown only when isShared is exactly 1. Any other value
                    // hides it.
                    if (item.getisShared() == 1) {
                        oneViewHolder.shareLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.shareIcon.setImageURI(Uri.parse("res:///2130837745"));
                        try {
                            if (item != null && item.getshareInfo() != null) {
                                oneViewHolder.shareInfoText.setText(item.getshareInfo());
                            }
                            oneViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    // With exactly one link area in the share text, that link is
                                    // opened. With several, the loop does not break, so the last
                                    // one that starts with http or contains .com or .cn wins. With
                                    // none, a fixed store page is opened.
                                    if (Tools.getClickAreas(item.getshareInfo(), 0).size() == 1) {
                                        intent.putExtra("url", String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(0).getSubContent()));
                                    } else if (Tools.getClickAreas(item.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(item.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") || String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()).contains(".com") || String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()).contains(".cn"))
                                                intent.putExtra("url", String.valueOf(Tools.getClickAreas(item.getshareInfo(), 0).get(i).getSubContent()));
                                        }
                                    } else {
                                        intent.putExtra("url", "http://m.appstore.example");
                                    }
                                    intent.putExtra("from", "down");
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        oneViewHolder.shareLayout.setVisibility(View.GONE);
                    }

                    // When icons are on and the item has an icon, it loads directly and tapping
                    // opens the member.
                    if (!TextUtils.isEmpty(item.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        Uri uri = Uri.parse(item.getIcon());
                        oneViewHolder.headIcon.setImageURI(uri);
                        oneViewHolder.headIcon.setVisibility(View.VISIBLE);
                        oneViewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An item without an icon is treated as a temporary member who has
                                // no profile to open.
                                if (TextUtils.isEmpty(item.getIcon())) {
                                    JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                    return;
                                } else {
                                    Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(item.getIconState())) {
                            if (item.getIconState().length() == 1) {
                                oneViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                                oneViewHolder.iconStateWrap.setVisibility(View.GONE);
                                oneViewHolder.iconStateOval.setText(item.getIconState());
                            } else {
                                oneViewHolder.iconStateOval.setVisibility(View.GONE);
                                oneViewHolder.iconStateWrap.setVisibility(View.VISIBLE);
                                oneViewHolder.iconStateWrap.setText(item.getIconState());
                            }
                        } else {
                            oneViewHolder.iconStateOval.setVisibility(View.GONE);
                            oneViewHolder.iconStateWrap.setVisibility(View.GONE);
                        }
                    } else {
                        // With icons hidden, an icon is shown only once its URL was remembered by a tap
                        currentUrl2 = SettingUtil.getString(getActivity(), "headicon", null);

                        // The remembered list is one comma-joined string, so the check is a
                        // substring match and not an exact entry match.
                        if (currentUrl2 != null && item.getIcon() != null && currentUrl2.contains(item.getIcon())) {
                            Uri uri = Uri.parse(item.getIcon());
                            oneViewHolder.headIcon.setImageURI(uri);
                            oneViewHolder.headIcon.setVisibility(View.VISIBLE);
                        } else {
                            // The placeholder image differs between the light and the dark theme.
                            if (AppConfig.getInstance().isLight()) {
                                oneViewHolder.headIcon.setImageURI(Uri.parse("res:///2130837618"));
                            } else {
                                oneViewHolder.headIcon.setImageURI(Uri.parse("res:///2130837619"));
                            }
                            oneViewHolder.headIcon.setVisibility(View.VISIBLE);
                        }
                        oneViewHolder.iconStateOval.setVisibility(View.GONE);
                        oneViewHolder.iconStateWrap.setVisibility(View.GONE);

                        oneViewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When the icon is not yet remembered, the first tap only loads it
                                // and appends its URL to the stored list. Tapping again after that
                                // opens the member.
                                if (currentUrl2 != null && (item.getIcon() == null || currentUrl2.contains(item.getIcon()))) {
                                    if (TextUtils.isEmpty(item.getIcon())) {
                                        JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                        return;
                                    } else {
                                        Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                                    }
                                } else {
                                    oneViewHolder.headIcon.setImageURI(Uri.parse(item.getIcon()));
                                    currentUrl2 = currentUrl2 + item.getIcon() + ",";
                                    try {
                                        SettingUtil.putString(getActivity(), "headicon", currentUrl2);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                    // The name, the certified badge and the verified badge all open the member
                    // profile under the same temporary-member rule as the icon.
                    oneViewHolder.userText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });
                    oneViewHolder.rtenzhenBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });
                    oneViewHolder.vBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });

                    if (item.getmembertype() == 1) {
                        oneViewHolder.rtenzhenBadge.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.rtenzhenBadge.setVisibility(View.GONE);
                    }

                    if (item.getmembertype() == 2) {
                        oneViewHolder.vBadge.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.vBadge.setVisibility(View.GONE);
                    }

                    oneViewHolder.userText.setText(item.getNickName());
                    oneViewHolder.phoneText.setText(item.getPhone());
                    // An APK URL that is null or at most 3 characters counts as absent, and the
                    // button then offers "view" instead of an install state.
                    if (item.getApkURL() == null || item.getApkURL().length() <= 3) {
                        oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                        oneViewHolder.actionButton.setText("\u67e5\u770b");
                        oneViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The package name is preferred when it is longer than 1
                                // character. Otherwise an ID longer than 1 character is used. If
                                // neither qualifies, appPackageName keeps its previous value.
                                if (item != null && item.getPackageName() != null && item.getPackageName().length() > 1) {
                                    appPackageName = item.getPackageName();
                                } else if (item != null && item.getID() != null && item.getID().length() > 1) {
                                    appPackageName = item.getID();
                                }
                                otherpopupwindow();
                            }
                        });
                    } else {
                        oneViewHolder.actionButton.setVisibility(View.VISIBLE);
                        // shoulusq 1 means pending inclusion and 2 means rejected, which also
                        // shows the rejected area. Any other value is treated as installable.
                        if (item.getshoulusq() == 1) {
                            oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                            oneViewHolder.actionButton.setText("\u6536\u5f55\u4e2d");
                        } else if (item.getshoulusq() == 2) {
                            oneViewHolder.appRejectedArea.setVisibility(View.VISIBLE);
                            oneViewHolder.actionButton.setText("\u5ba1\u6838\u672a\u901a\u8fc7");
                        } else {
                            oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                            oneViewHolder.actionButton.setText("\u5b89\u88c5");
                        }
                        oneViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A pending app still opens its download page, but also shows a
                                // warning toast. A rejected app only shows the returned cause.
                                if (item.getshoulusq() == 1) {
                                    Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                    intent.putExtra("id", item.getAppId());
                                    startActivity(intent);
                                    JUtils.Toast("\u8fd8\u672a\u6b63\u5f0f\u6536\u5f55\uff0c\u8bf7\u8c28\u614e\u4e0b\u8f7d\uff0c\u5c0f\u5fc3\u75c5\u6bd2");
                                } else if (item.getshoulusq() == 2) {
                                    JUtils.Toast("\u7406\u7531\uff1a" + item.getCause());
                                } else {
                                    Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                    intent.putExtra("id", item.getAppId());
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                    // A positive reply count replaces the label with the number. Zero or a
                    // negative count shows the plain label.
                    if (item.getReplyCount() > 0) {
                        oneViewHolder.messageText.setText(item.getReplyCount() + "");
                    } else {
                        oneViewHolder.messageText.setText("\u56de\u590d");
                    }
                    oneViewHolder.messageArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendContentOrJumpDetail(item);
                        }
                    });
                    // The content's click areas are offsets into this exact content string, so the
                    // two must come from the same item.
                    final ArrayList<ClickArea> clickAreas = items.get(position).getClickAreas();
                    String commennt = items.get(position).getContent();
                    SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.contentText, commennt, clickAreas);
                    if (items.get(position).getSharecount() > 0) {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                    }
                    oneViewHolder.contentArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendContentOrJumpDetail(item);
                        }
                    });
                    oneViewHolder.contentArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The first row passes the extra flag to the long-press dialog, so it
                            // gets a different menu from the other rows.
                            if (position == 0) {
                                showDialog(position, true);
                            } else {
                                showDialog(position);
                            }

                            return true;
                        }
                    });
                    // Shielded content keeps only the notice. Text, media, replies, likes and time
                    // are hidden, and the else branch has to restore every one of them for
                    // recycled holders.
                    if (item.getshielding() > 0) {
                        oneViewHolder.contentText.setVisibility(View.GONE);
                        oneViewHolder.weiguiLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.appAreaLayout.setVisibility(View.GONE);
                        oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                        oneViewHolder.recyclerView.setVisibility(View.GONE);
                        oneViewHolder.messageArea.setVisibility(View.GONE);
                        oneViewHolder.goodArea.setVisibility(View.GONE);
                        oneViewHolder.timeText.setVisibility(View.GONE);
                        oneViewHolder.goodPeopleText.setVisibility(View.GONE);
                    } else {
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);
                        oneViewHolder.weiguiLayout.setVisibility(View.GONE);
                        oneViewHolder.appAreaLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.nineGridLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                        oneViewHolder.messageArea.setVisibility(View.VISIBLE);
                        oneViewHolder.goodArea.setVisibility(View.VISIBLE);
                        oneViewHolder.timeText.setVisibility(View.VISIBLE);
                        oneViewHolder.goodPeopleText.setVisibility(View.VISIBLE);
                    }
                    // Kept final because the like callback below adds to this same list object.
                    final ArrayList<MemberInfo> supportUsers = item.getSupportedUsers();

                    // In LeTu detail mode, position 0 is the header post that has the large image.
                    // Every other row is a reply.
                    if (isLeTuDetail) {
                        oneViewHolder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                                    if (SettingItem.getInstance().isShowIcon()) {
                                        Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                        intent.putExtra("index", position);
                                        intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                        intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                        intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                        intent.putExtra("isLetuDetail", true);
                                        startActivity(intent);
                                    } else {
                                        // With icons off, the picture opens only after its
                                        // small-picture URL has been remembered. The first tap
                                        // only records it and rebinds the list.
                                        if (currentKey != null && currentKey.contains(items.get(position).getSmallPics().get(position))) {
                                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                            intent.putExtra("index", position);
                                            intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                            intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                            intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                            intent.putExtra("isLetuDetail", true);
                                            startActivity(intent);
                                        } else {
                                            try {

                                                faxianImageCache = faxianImageCache + items.get(position).getSmallPics().get(position) + ",";
                                                SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                } catch (Exception e) {

                                }

                            }
                        });
                        if (position == 0) {
                            try {
                                // Exactly one picture uses the single image view. More than one
                                // uses the nine-grid. Zero or null hides both.
                                if (item != null && item.getPics() != null && item.getPics().size() == 1) {
                                    oneViewHolder.ltNineGridLayout.setVisibility(View.GONE);
                                    oneViewHolder.wallpaperImage.setVisibility(View.VISIBLE);
                                    if (item.getPwidth() != 0 && item.getPheight() != 0) {
                                        PipelineDraweeControllerBuilder controllerBuilder = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder)
                                                Fresco.newDraweeControllerBuilder()
                                                        .setImageRequest(ImageRequestBuilder
                                                                .newBuilderWithSource(Uri.parse(item.getPic()))
                                                                .setProgressiveRenderingEnabled(true)
                                                                .build())).setOldController(oneViewHolder.wallpaperImage.getController()))
                                                .setAutoPlayAnimations(true);
                                        oneViewHolder.wallpaperImage.setController(controllerBuilder.build());
                                    } else {
                                        PipelineDraweeControllerBuilder controllerBuilder = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder)
                                                Fresco.newDraweeControllerBuilder()
                                                        .setImageRequest(ImageRequestBuilder
                                                                .newBuilderWithSource(Uri.parse(item.getPic()))
                                                                .setProgressiveRenderingEnabled(true)
                                                                .build())).setOldController(oneViewHolder.wallpaperImage.getController()))
                                                .setAutoPlayAnimations(true);
                                        oneViewHolder.wallpaperImage.setController(controllerBuilder.build());

                                    }
                                } else if (item != null && item.getPics() != null && item.getPics().size() > 1) {
                                    oneViewHolder.wallpaperImage.setVisibility(View.GONE);
                                    oneViewHolder.ltNineGridLayout.setVisibility(View.VISIBLE);
                                    oneViewHolder.ltNineGridLayout.setNineltuAdapter(new NineltuImageAdapter(item.getPics(), item.getSmallPics(), item.getPicSizes()));
                                } else {
                                    oneViewHolder.ltNineGridLayout.setVisibility(View.GONE);
                                    oneViewHolder.wallpaperImage.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                JUtils.Toast("\u52a0\u8f7d\u5931\u8d25");
                            }
                            // The header row hides the like, time, reply and secondary areas,
                            // which show only on reply rows.
                            oneViewHolder.goodArea.setVisibility(View.GONE);
                            oneViewHolder.timeText.setVisibility(View.GONE);
                            oneViewHolder.messageArea.setVisibility(View.GONE);
                            oneViewHolder.secondRelativeArea.setVisibility(View.GONE);
                            oneViewHolder.ltContentText.setVisibility(View.VISIBLE);
                            SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.ltContentText, commennt, clickAreas);
                            oneViewHolder.shoujituLayout.setVisibility(View.VISIBLE);
                            // An empty or null phone model shows a fixed fallback label.
                            if (item.getPhone() != null && item.getPhone().length() > 0) {
                                oneViewHolder.ltPhoneText.setText(item.getPhone());
                            } else {
                                oneViewHolder.ltPhoneText.setText("\u672a\u77e5\u578b\u53f7");
                            }
                        } else {
                            oneViewHolder.ltNineGridLayout.setVisibility(View.GONE);
                            oneViewHolder.ltContentText.setVisibility(View.GONE);
                            oneViewHolder.goodArea.setVisibility(View.VISIBLE);
                            oneViewHolder.timeText.setVisibility(View.VISIBLE);
                            oneViewHolder.messageArea.setVisibility(View.VISIBLE);
                            oneViewHolder.secondRelativeArea.setVisibility(View.VISIBLE);
                            oneViewHolder.shoujituLayout.setVisibility(View.GONE);
                        }


                        oneViewHolder.supporterRecyclerView.setVisibility(View.VISIBLE);
                        // A recycled holder already has its adapter and decoration, so only the
                        // data is swapped. Adding another decoration would stack the spacing.
                        if (oneViewHolder.supporterRecyclerView.getAdapter() != null) {
                            SupporterRecyclerAdapter supporterRecyclerAdapter = (SupporterRecyclerAdapter) oneViewHolder.supporterRecyclerView.getAdapter();
                            supporterRecyclerAdapter.setDatas(supportUsers);
                            supporterRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            oneViewHolder.supporterRecyclerView.setLayoutManager(linearLayoutManager);
                            oneViewHolder.supporterRecyclerView.addItemDecoration(new RecyclerViewDecoration(4, 3));
                            supporterRecyclerAdapter = new SupporterRecyclerAdapter(supportUsers);
                            oneViewHolder.supporterRecyclerView.setAdapter(supporterRecyclerAdapter);
                        }
                    }
                    // Supporter names and the count show only when at least one supporter exists.
                    // The else branch resets every part of the like area.
                    if (supportUsers != null&&supportUsers.size()>0) {
                        if (!isLeTuDetail) {
                            oneViewHolder.goodPeopleText.setVisibility(View.VISIBLE);
                            oneViewHolder.usersText.setVisibility(View.VISIBLE);
                            oneViewHolder.goodPeopleText.setText(item.getSupportCount() + "\u4eba\u8d5e\u8fc7:");
                        }
                        oneViewHolder.goodPeopleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), ZanPeople.class);
                                // The supporters page is addressed by content type and item id.
                                intent.putExtra("url", SJLYURLS.getInstance().getZanPeople() + SjlyUserInfo.getInstance().getJsessionID() + "&type=" + item.getContentType() + "&id=" + item.getID());
                                startActivity(intent);
                            }
                        });

                        // Whether the current user is among the supporters
                        boolean isSupporter = false;
                        for (MemberInfo info : supportUsers) {
                            if (info.getId() != null && SjlyUserInfo.getInstance().getId() != null && info.getId().equals(SjlyUserInfo.getInstance().getId())) {
                                isSupporter = true;
                                break;
                            }
                        }

                        if (item.getSupportCount() > 0) {
                            oneViewHolder.goodText.setText(item.getSupportCount() + "");
                        } else {
                            oneViewHolder.goodText.setText("\u8d5e");
                        }
                        if (isSupporter) {
                            // The like icon is filled when the logged-in user's id is found in the
                            // supporter list.
                            oneViewHolder.goodIcon.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_sel));
                        } else {
                            oneViewHolder.goodIcon.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                        }
                        StringBuilder textBuilder = new StringBuilder();
                        String textInfo = "";
                        ArrayList<ClickArea> clickAreaArrayList = null;
                        int start = 0;
                        int end = 0;
                        // The names are joined with " , " and each click area covers only the
                        // name. For example, "ab" and "c" give "ab , c" with areas [0,2) and
                        // [5,6), because start moves on by the name plus the 3-character
                        // separator.
                        for (int i = 0; i < supportUsers.size(); i++) {
                            MemberInfo info = supportUsers.get(i);
                            if (i + 1 != supportUsers.size()) {
                                textInfo = info.getNickname() + " , ";
                            } else {
                                textInfo = info.getNickname();
                            }
                            if (clickAreaArrayList == null) {
                                clickAreaArrayList = new ArrayList();
                            }
                            // End is computed from the name alone, so the separator stays outside
                            // the clickable span.
                            end = start + info.getNickname().length();
                            ClickArea clickArea = new ClickArea();
                            clickArea.setStart(start);
                            clickArea.setEnd(end);
                            clickArea.setSubContent(info.getNickname());
                            // Type 19 marks these spans as supporter names for SpannableUtils.
                            clickArea.setType(19);
                            clickAreaArrayList.add(clickArea);
                            start += textInfo.length();
                            textBuilder.append(textInfo);
                        }
                        SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.usersText, textBuilder.toString(), clickAreaArrayList);
                    } else {
                        oneViewHolder.goodPeopleText.setVisibility(View.GONE);
                        oneViewHolder.usersText.setVisibility(View.GONE);
                        oneViewHolder.goodText.setText("\u8d5e");
                        oneViewHolder.goodIcon.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                    }

                    oneViewHolder.goodArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-out users are sent to login instead of sending a like.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                // The button is disabled until either callback runs, which blocks
                                // duplicate like requests while one is in flight.
                                v.setEnabled(false);
                                // A non-null panduanwenzhang always uses the article like
                                // endpoint. Without it, only the "webparam" content type uses that
                                // endpoint.
                                if (panduanwenzhang == null) {
                                    if (item.getContentType() != null && item.getContentType().equals("webparam")) {
                                        currentUrl = "http://tt.appstore.example/appv3/article_comment_flower_xml.jsp?&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getOutterAppType();
                                    } else {
                                        currentUrl = SJLYURLS.getInstance().getGood() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                } else {
                                    currentUrl = "http://tt.appstore.example/appv3/article_comment_flower_xml.jsp?&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getOutterAppType();
                                }
                                OkHttpUtils.get().url(currentUrl).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        v.setEnabled(true);
                                        JUtils.Toast("\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5- -");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String flower = StringUtil.CutStringDoSomething(response, "<flower>", "</flower>");
                                        String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                        String nickName = StringUtil.CutStringDoSomething(response, "<nickname>", "</nickname>");
                                        String userid = StringUtil.CutStringDoSomething(response, "<userid>", "</userid>");
                                        String memberBackGround = StringUtil.CutStringDoSomething(response, "<memberBackGround>", "</memberBackGround>");
                                        // An empty or missing flower tag counts as 0. A
                                        // non-numeric value would throw inside the callback.
                                        int flowerCount = 0;
                                        if (flower != null && flower.length() > 0) {
                                            flowerCount = Integer.parseInt(flower.trim());
                                        }
                                        item.setSupportCount(flowerCount);
                                        if (!isLeTuDetail) {
                                            if (flowerCount > 0) {
                                                oneViewHolder.goodPeopleText.setText("\u70b9\u8d5e\u4eba(" + flowerCount + "):");
                                                oneViewHolder.goodText.setText(flowerCount + "");
                                            }
                                            else {
                                                oneViewHolder.goodPeopleText.setText("\u70b9\u8d5e\u4eba");
                                            }
                                        }
                                        // A reply whose info contains the cancel text removes the
                                        // first supporter with the returned user id. Any other
                                        // reply is treated as a new like.
                                        if (info.contains("\u53d6\u6d88\u6210\u529f")) {
                                            ArrayList<MemberInfo> curMem = item.getSupportedUsers();
                                            if (curMem != null) {
                                                for (MemberInfo i : curMem) {
                                                    if (i.getId() != null && i.getId().equals(userid)) {
                                                        curMem.remove(i);
                                                        break;
                                                    }
                                                }
                                                item.setSupportedUsers(curMem);
                                            }
                                        } else {

                                            final MemberInfo supporter = new MemberInfo();
                                            supporter.setNickname(nickName);
                                            supporter.setId(userid);
                                            supporter.setIconUrl(memberBackGround);
                                            if (supportUsers == null) {
                                                ArrayList<MemberInfo> tmpSupportedUsers = new ArrayList<MemberInfo>();
                                                tmpSupportedUsers.add(supporter);
                                                item.setSupportedUsers(tmpSupportedUsers);
                                            } else {
                                                // A new supporter is put at the front, so the most
                                                // recent like is listed first.
                                                supportUsers.add(0, supporter);
                                                item.setSupportedUsers(supportUsers);
                                            }
                                        }
                                        // A full rebind redraws every row, including the names and
                                        // the count for this item.
                                        if (adapter != null) adapter.notifyDataSetChanged();
                                        if (supporterRecyclerAdapter != null) {
                                            supporterRecyclerAdapter.setDatas(supportUsers);
                                            supporterRecyclerAdapter.notifyDataSetChanged();
                                        }

                                        v.setEnabled(true);
                                    }
                                });
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });

                    oneViewHolder.timeText.setText(item.getTime());
                    oneViewHolder.relativeArea.setBackgroundResource(SkinManager.getManager().getappDrawableRes());
                    if (item.getContentType() != null && item.getContentType().equals("discuss")) {
                        if (!TextUtils.isEmpty(item.getAppName())) {
                            oneViewHolder.relativeArea.setVisibility(View.VISIBLE);
                            if (SettingItem.getInstance().isShowIcon()) {
                                oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                oneViewHolder.appIcon.setImageURI(Uri.parse(item.getAppIcon()));
                            } else {
                                appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                                if (appIconCache != null && item.getAppIcon() != null && appIconCache.contains(item.getAppIcon())) {
                                    oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                    oneViewHolder.appIcon.setImageURI(Uri.parse(item.getAppIcon()));
                                } else {
                                    oneViewHolder.appIcon.setImageURI(Uri.parse("res:///2130837618"));
                                    oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                }
                                oneViewHolder.appIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (appIconCache != null && (item.getAppIcon() == null || appIconCache.contains(item.getAppIcon()))) {
                                            if (!item.isApkExist()) {
                                                if (item.getshoulusq() == 1) {
                                                    JUtils.Toast("\u672a\u6536\u5f55\uff0c\u6682\u4e0d\u53ef\u70b9\u51fb");
                                                } else if (item.getshoulusq() == 2) {
                                                    JUtils.Toast("\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u8bf7\u70b9\u51fb\u53f3\u65b9\u6309\u94ae\u67e5\u770b\u539f\u56e0");
                                                }else{
                                                    Item cacheItem = new Item();
                                                    cacheItem.setName(item.getAppName());
                                                    cacheItem.setAppId(item.getSoftID());
                                                    cacheItem.setID(item.getSoftID());
                                                    cacheItem.setAppType(item.getAppType());
                                                    cacheItem.setArticleNum(item.getArticleNum());
                                                    cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                                    cacheItem.setPackageName(item.getAppPackagename());
                                                    Tools.jumpDetail(getActivity(), cacheItem, true);
                                                }
                                            } else {
                                                Item cacheItem = new Item();
                                                cacheItem.setName(item.getAppName());
                                                cacheItem.setAppId(item.getSoftID());
                                                cacheItem.setID(item.getSoftID());
                                                cacheItem.setAppType(item.getAppType());
                                                cacheItem.setArticleNum(item.getArticleNum());
                                                cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                                cacheItem.setPackageName(item.getAppPackagename());
                                                Tools.jumpDetail(getActivity(), cacheItem);
                                            }
                                        } else {
                                            Uri uri = Uri.parse(item.getAppIcon());
                                            oneViewHolder.appIcon.setImageURI(uri);
                                            oneViewHolder.appIcon.setVisibility(View.VISIBLE);
                                            // The icon is remembered by appending its URL and a
                                            // comma to the stored string. Later binds then show it
                                            // even with icons off.
                                            appIconCache = appIconCache + item.getAppIcon() + ",";
                                            try {
                                                SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                });
                            }
                            // Only the first non-empty one of size, APK size and package name
                            // decides the info text.
                            try {
                                if (!TextUtils.isEmpty(item.getSize())) {
                                    oneViewHolder.appInfoText.setText(item.getAppName() + "/n" + item.getSize());
                                } else if (!TextUtils.isEmpty(item.getApkSize())) {
                                    oneViewHolder.appInfoText.setText(item.getAppName() + "(" + item.getApkSize() + ")");
                                    oneViewHolder.appInfoPackage.setText(item.getAppPackagename());
                                } else if (!TextUtils.isEmpty(item.getAppPackagename())) {
                                    oneViewHolder.appInfoText.setText(item.getAppName());
                                    oneViewHolder.appInfoPackage.setText(item.getAppPackagename());
                                }
                            } catch (Exception e) {
                                e.toString();
                            }

                            oneViewHolder.relativeArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // When the APK does not exist, pending or rejected apps only
                                    // show a toast. Other apps open the detail page with the extra
                                    // flag.
                                    if (!item.isApkExist()) {
                                        if (item.getshoulusq() == 1) {
                                            JUtils.Toast("\u672a\u6536\u5f55\uff0c\u6682\u4e0d\u53ef\u70b9\u51fb");
                                        } else if (item.getshoulusq() == 2) {
                                            JUtils.Toast("\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u8bf7\u70b9\u51fb\u53f3\u65b9\u6309\u94ae\u67e5\u770b\u539f\u56e0");
                                        }else{
                                            Item cacheItem = new Item();
                                            cacheItem.setName(item.getAppName());
                                            cacheItem.setAppId(item.getSoftID());
                                            cacheItem.setID(item.getSoftID());
                                            cacheItem.setAppType(item.getAppType());
                                            cacheItem.setArticleNum(item.getArticleNum());
                                            cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                            cacheItem.setPackageName(item.getAppPackagename());
                                            Tools.jumpDetail(getActivity(), cacheItem, true);
                                        }
                                    } else {
                                        Item cacheItem = new Item();
                                        cacheItem.setName(item.getAppName());
                                        cacheItem.setAppId(item.getSoftID());
                                        cacheItem.setID(item.getSoftID());
                                        cacheItem.setAppType(item.getAppType());
                                        cacheItem.setArticleNum(item.getArticleNum());
                                        cacheItem.setIcon(StringUtil.getEmptyStringIfNull(item.getAppIcon()));
                                        cacheItem.setPackageName(item.getAppPackagename());
                                        Tools.jumpDetail(getActivity(), cacheItem);
                                    }
                                }
                            });

                        } else {
                            oneViewHolder.relativeArea.setVisibility(View.GONE);
                            oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                        }
                    } else {
                        oneViewHolder.relativeArea.setVisibility(View.GONE);
                        oneViewHolder.appRejectedArea.setVisibility(View.GONE);
                        // For non-discussion rows, the time line becomes "time + commented + app
                        // name", and only the app name is clickable.
                        if (!TextUtils.isEmpty(item.getAppName())) {
                            String tmpRealContent = item.getTime() + "\u8bc4\u8bba\u4e86 ";
                            String realTxt = tmpRealContent + item.getAppName();
                            ArrayList<ClickArea> packageAreas = new ArrayList<>();
                            ClickArea clickAreaob = new ClickArea();
                            // Type 22 marks the span as an app link that carries package, soft id
                            // and app type.
                            clickAreaob.setType(22);
                            // The span starts right after the prefix and runs to the end. For
                            // example, a 5-character time plus the 4-character verb gives a prefix
                            // of 9, and a 3-character app name gives [9,12).
                            clickAreaob.setStart(tmpRealContent.length());
                            clickAreaob.setSubContent(item.getAppName());
                            clickAreaob.setPackageName(item.getAppPackagename());
                            clickAreaob.setsoftid(item.getSoftID());
                            clickAreaob.setapptype(item.getAppType());
                            clickAreaob.setEnd(realTxt.length());
                            packageAreas.add(clickAreaob);
                            SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.timeText, realTxt, packageAreas);
                        }
                    }

                    try {
                        // The LeTu header shows its pictures in its own views, so the generic
                        // picture areas are hidden for it.
                        if (isLeTuDetail && position == 0) {
                            oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                            oneViewHolder.recyclerView.setVisibility(View.GONE);
                        } else {
                            // A single small picture goes in the horizontal strip, and only
                            // outside LeTu mode. Several pictures use the nine-grid. None hides
                            // both.
                            if (item != null && item.getSmallPics() != null && item.getSmallPics().size() == 1) {
                                if (item.getSmallPics() != null && item.getSmallPics().size() > 0 && SettingItem.getInstance().isShowIcon() && !isLeTuDetail) {
                                    oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                                    oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                    if (oneViewHolder.recyclerView.getAdapter() != null) {
                                        RecycleViewAdapter recycleViewAdapter = (RecycleViewAdapter) oneViewHolder.recyclerView.getAdapter();
                                        recycleViewAdapter.setUrlsAndSmallUrls(item.getPics(), item.getSmallPics());
                                        recycleViewAdapter.notifyDataSetChanged();
                                    } else {
                                        RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), item.getPics(), item.getSmallPics());

                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        oneViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                                        oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                                        oneViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                                        oneViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                                        recycleViewAdapter.notifyDataSetChanged();
                                    }
                                    // The click listener is attached again on every bind.
                                    // RecyclerItemClickSupport.addTo returns the support already
                                    // attached to that RecyclerView.
                                    RecyclerItemClickSupport.addTo(oneViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                            intent.putExtra("index", i);
                                            intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                            intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                            intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                            startActivity(intent);
                                        }
                                    });
                                } else if (items != null && items.get(position).getSmallPics() != null && items.get(position).getSmallPics().size() > 0 && !isLeTuDetail) {
                                    oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                                    oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                    if (oneViewHolder.recyclerView.getAdapter() != null) {

                                        RecycleViewAdapter recycleViewAdapter = (RecycleViewAdapter) oneViewHolder.recyclerView.getAdapter();
                                        recycleViewAdapter.setUrlsAndSmallUrls(item.getPics(), item.getSmallPics());
                                        recycleViewAdapter.notifyDataSetChanged();
                                    } else {
                                        RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), item.getPics(), item.getSmallPics());
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        oneViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                                        oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                                        oneViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                                        oneViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                                        recycleViewAdapter.notifyDataSetChanged();
                                    }
                                    RecyclerItemClickSupport.addTo(oneViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                                            currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                                            if (SettingItem.getInstance().isShowIcon()) {
                                                Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                                intent.putExtra("index", i);
                                                intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                                intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                                intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                                startActivity(intent);
                                            } else {
                                                // With icons off, a picture opens only once its
                                                // small URL is in the remembered list. Otherwise the
                                                // tap records it and rebuilds the strip.
                                                if (currentKey != null && currentKey.contains(item.getSmallPics().get(i))) {
                                                    Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                                    intent.putExtra("index", i);
                                                    intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                                    intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                                    intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                                    startActivity(intent);
                                                } else {
                                                    item.getPics().add(i, item.getPics().get(i));
                                                    item.getPics().remove(i);
                                                    RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), item.getPics(), item.getSmallPics());
                                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                    oneViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                                                    oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                                                    oneViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                                                    oneViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                                                    recycleViewAdapter.notifyDataSetChanged();
                                                    try {

                                                        faxianImageCache = faxianImageCache + item.getSmallPics().get(i) + ",";
                                                        SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                        recycleViewAdapter.notifyDataSetChanged();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                    oneViewHolder.recyclerView.setVisibility(View.GONE);
                                }

                            } else if (item != null && item.getSmallPics() != null && item.getSmallPics().size() > 1) {

                                oneViewHolder.nineGridLayout.setVisibility(View.VISIBLE);
                                oneViewHolder.recyclerView.setVisibility(View.GONE);
                                oneViewHolder.nineGridLayout.setNineGridAdapter(new NineImageAdapter(item.getPics(), item.getSmallPics(), item.getPicSizes()));
                            } else {
                                oneViewHolder.nineGridLayout.setVisibility(View.GONE);
                                oneViewHolder.recyclerView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                        e.toString();
                    }

                    // An app-list share needs pictures, a title and icons turned on. It replaces
                    // the plain content text, and the else branch shows the text again.
                    if (item.getsharepics() != null && item.getsharepics().size() > 0 && item.getsharetit() != null && item.getsharetit().length() > 0 && SettingItem.getInstance().isShowIcon()) {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.appListTitle.setText(item.getsharetit());
                        oneViewHolder.appListUserName.setText(item.getNickName() + " \u5171" + item.getSharecount() + "\u4e2a\u5e94\u7528");
                        oneViewHolder.itemText.setText("\u7b80\u4ecb:");
                        oneViewHolder.yyjContentText.setText(item.getContent());
                        AppListGridViewAdapter appListGridViewAdapter = new AppListGridViewAdapter(item.getsharepics(), getContext());
                        oneViewHolder.appListGrid.setAdapter(appListGridViewAdapter);
                        oneViewHolder.appListGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        oneViewHolder.contentText.setVisibility(View.GONE);
                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);
                    }

                    break;
                case 1002:
                    final TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
                    twoViewHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    twoViewHolder.divider.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.isNewMessage()) {
                        twoViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        twoViewHolder.newMessageText.setVisibility(View.INVISIBLE);
                    }
                    SpannableUtils.getSpannableUtils().setText(getActivity(), twoViewHolder.contentText, item.getContent(),
                            item.getClickAreas());
                    twoViewHolder.relativeArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current list URL is passed along with the item before it is
                            // sent.
                            item.setCompareUrl(firstUrl);
                            Tools.sendContent(getActivity(), item);
                        }
                    });
                    twoViewHolder.relativeArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDialog(position);
                            return true;
                        }
                    });
                    // The picture strip shows only when there are pictures and icons are turned
                    // on.
                    if (items.get(position).getPics() != null && items.get(position).getPics().size() > 0 && SettingItem.getInstance().isShowIcon()) {
                        twoViewHolder.recyclerView.setVisibility(View.VISIBLE);
                        if (twoViewHolder.recyclerView.getAdapter() != null) {
                            RecycleViewAdapter recycleViewAdapter = (RecycleViewAdapter) twoViewHolder.recyclerView.getAdapter();
                            recycleViewAdapter.setUrlsAndSmallUrls(items.get(position).getPics(), items.get(position).getSmallPics());
                            recycleViewAdapter.notifyDataSetChanged();
                        } else {
                            RecycleViewAdapter recycleViewAdapter = new RecycleViewAdapter(getContext(), items.get(position).getPics(), items.get(position).getSmallPics());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            twoViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                            twoViewHolder.recyclerView.setNestedScrollingEnabled(false);
                            twoViewHolder.recyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(2), 3));
                            twoViewHolder.recyclerView.setAdapter(recycleViewAdapter);
                        }
                        RecyclerItemClickSupport.addTo(twoViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                                Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                intent.putExtra("index", i);
                                intent.putExtra("pic", (Serializable) items.get(position).getPics());
                                intent.putExtra("picsize", (Serializable) items.get(position).getPicSizes());
                                intent.putExtra("smallpic", (Serializable) items.get(position).getSmallPics());
                                intent.putExtra("itme", (Serializable) items.get(position));
                                startActivity(intent);
                            }
                        });
                    } else {
                        twoViewHolder.recyclerView.setVisibility(View.GONE);
                    }
                    if (item.isShowLine()) {
                        twoViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        twoViewHolder.divider.setVisibility(View.GONE);
                    }
                    break;
                case 1003:
                    final FiveViewHolder fiveViewHolder = (FiveViewHolder) holder;
                    // An existing TagAdapter means this holder was set up before, so it is only
                    // refreshed.
                    TagAdapter tagAdapter = (TagAdapter) fiveViewHolder.recyclerView.getAdapter();
                    if (tagAdapter == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        fiveViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                        final RecyclerViewDecoration simpleItemDecoration = new RecyclerViewDecoration(JUtils.dip2px(8), 3);
                        fiveViewHolder.recyclerView.addItemDecoration(simpleItemDecoration);
                        TagAdapter adapter = new TagAdapter(items.get(position).getWrapInfos());
                        fiveViewHolder.recyclerView.setAdapter(adapter);
                        fiveViewHolder.recyclerView.setNestedScrollingEnabled(false);
                    } else {
                        tagAdapter.notifyDataSetChanged();
                    }
                    RecyclerItemClickSupport.addTo(fiveViewHolder.recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            String url = getWebUrl(items.get(position).getWrapInfos().get(i));
                            // The first tag's type routes the tap. "file", "install" and "update"
                            // open local screens. Everything else goes to the web URL or to the
                            // later checks.
                            if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("file")) {
                                Intent intent = new Intent(getActivity(), FileManager.class);
                                startActivity(intent);
                            } else if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("install")) {
                                Intent intent = new Intent(getActivity(), UninstallActivity.class);
                                startActivity(intent);
                            } else if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("update")) {
                                Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
                                startActivity(intent);
                            } else {
                                if (url.length() > 0) {
                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else {
                                    // "setlink" opens the user link page in the browser, with the
                                    // URL-encoded member name and the device serial.
                                    if (items.get(position).getWrapInfos().get(i).getTags().get(0).getType().equalsIgnoreCase("setlink")) {
                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getSetUserLink() + SjlyUserInfo.getInstance().getJsessionID() + "&sn=" + AppConfig.getInstance().getphoneSn() + "&member=" + URLEncoder.encode(SjlyUserInfo.getInstance().getName()) + "&selfbrowser&disablemenu");
                                        return;
                                    }
                                    // These URL substrings trigger screens built here and not the
                                    // wrap info's own tags.
                                    if (items.get(position).getWrapInfos().get(i).getTags().get(0).getUrl().contains("yyj_index_xml")) {
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<>();
                                        Tag tag = new Tag();
                                        tag.setType("appList");
                                        tag.setName("\u6700\u65b0");
                                        tag.setUrl("http://tt.appstore.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                        tags.add(tag);

                                        final Tag tag1 = new Tag();
                                        tag1.setType("appList");
                                        tag1.setName("\u5e94\u7528\u96c6\u699c");
                                        tag1.setUrl("http://tt.appstore.example/androidv4/yyj_yyjb2_xml.jsp?index=1&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                        tags.add(tag1);

                                        final Tag tag2 = new Tag();
                                        tag2.setType("jizhubang");
                                        tag2.setName("\u96c6\u4e3b\u699c");
                                        tag2.setUrl("http://tt.appstore.example/androidv4/yyj_index_jzb3_xml.jsp?index=1&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                        tags.add(tag2);

                                        wrapInfo.setName("\u5e94\u7528\u96c6");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        return;

                                    }
                                    if (items.get(position).getWrapInfos().get(i).getTags().get(0).getUrl().contains("bizhi_list")) {
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<>();
                                        // The first LeTu tag uses the base URL. Each later tag
                                        // appends tag= and its name, which is not encoded.
                                        for (int j = 0; j < lePicTags.size(); j++) {
                                            Tag tag = new Tag();
                                            tag.setType("community");
                                            tag.setName(lePicTags.get(j).getName());
                                            if (j == 0) {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl());
                                            } else {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "tag=" + lePicTags.get(j).getName());
                                            }

                                            tags.add(tag);
                                        }
                                        wrapInfo.setName("\u4e50\u56fe");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(false);
                                        wrapInfo.setWallPaper(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        return;

                                    }
                                    WrapInfo wrapInfo = items.get(position).getWrapInfos().get(i);

                                    url = getWebUrl(wrapInfo);
                                    if (url.length() > 0) {

                                        Intent intent = new Intent(getActivity(), DetailWeb.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    } else {
                                        if (wrapInfo.getTags().get(0).getUrl().contains("yyj_index_xml")) {
                                            Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                            Bundle bundle = new Bundle();
                                            WrapInfo wrapInfo2 = new WrapInfo();
                                            ArrayList<Tag> tags = new ArrayList<>();
                                            Tag tag = new Tag();
                                            tag.setType("appList");
                                            tag.setName("\u8be6\u7ec6");
                                            tag.setUrl("http://tt.appstore.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
                                            tags.add(tag);
                                            item.setPackageName(items.get(position).getAppPackagename());
                                            wrapInfo2.setName("\u5e94\u7528\u96c6");
                                            wrapInfo2.setTags(tags);
                                            wrapInfo2.setDisplayFAB(true);
                                            bundle.putSerializable("data", wrapInfo2);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            // When autoInflate returns false, the user is sent to
                                            // login instead of the wrap content screen.
                                            if (autoInflate(items.get(position).getWrapInfos().get(i))) {
                                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                bundle.putSerializable("data", (Serializable) items.get(position).getWrapInfos().get(i));
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                    break;
                case 1004:
                    final GoodViewHolder goodViewHolder = (GoodViewHolder) holder;
                    goodViewHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());
                    goodViewHolder.divider.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.isNewMessage()) {
                        goodViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        goodViewHolder.newMessageText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        Uri uri = Uri.parse(item.getIcon());
                        goodViewHolder.headIcon.setImageURI(uri);
                        goodViewHolder.headIcon.setVisibility(View.VISIBLE);
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);
                        if (!TextUtils.isEmpty(item.getIconState())) {
                            if (item.getIconState().length() == 1) {
                                goodViewHolder.iconStateOvalText.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrapText.setVisibility(View.GONE);
                                goodViewHolder.iconStateOvalText.setText(item.getIconState());
                            } else {
                                goodViewHolder.iconStateOvalText.setVisibility(View.GONE);
                                goodViewHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrapText.setText(item.getIconState());
                            }
                        } else {
                            goodViewHolder.iconStateOvalText.setVisibility(View.GONE);
                            goodViewHolder.iconStateWrapText.setVisibility(View.GONE);
                        }
                    } else {
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);
                        goodViewHolder.headIcon.setImageURI(Uri.parse("res:///2130837618"));
                        goodViewHolder.iconStateOvalText.setVisibility(View.GONE);
                        goodViewHolder.iconStateWrapText.setVisibility(View.GONE);
                    }
                    goodViewHolder.userName.setText(item.getNickName());
                    goodViewHolder.descriptionText.setText(item.getTime() + "\u8d5e\u4e86\u6211");
                    goodViewHolder.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(item.getIcon())) {
                                JUtils.Toast("\u8be5\u7528\u6237\u4e3a\u4e34\u65f6\u4f1a\u5458\u6ca1\u6709\u4e2a\u4eba\u8d44\u6599");
                                return;
                            } else {
                                Tools.watchMember(getActivity(), item.getNickName(), item.getMemberID(), currentMemberNickName);
                            }
                        }
                    });
                    SpannableUtils.getSpannableUtils().setText(getActivity(), goodViewHolder.contentText, item.getContent(),
                            item.getClickAreas());
                    goodViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows open their thread only while the current list URL has no
                            // parent= parameter. Inside a thread, tapping does nothing.
                            if (!firstUrl.contains("parent=")) {
                                Intent in = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle b = new Bundle();
                                WrapInfo wrapInfo = new WrapInfo();
                                ArrayList<Tag> tags = new ArrayList<>();
                                Tag tag = new Tag();
                                tag.setType("community");
                                tag.setName("\u8be6\u7ec6");
                                tag.setUrl(SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getContentType() + "&parent=" + item.getParent());
                                tags.add(tag);
                                wrapInfo.setName("\u8be6\u7ec6");
                                wrapInfo.setTags(tags);
                                b.putSerializable("data", (Serializable) wrapInfo);
                                in.putExtras(b);
                                startActivity(in);
                            }
                        }
                    });
                    break;

                case 1005:
                    final SortHolder recyclerViewHolder = (SortHolder) holder;
                    // Only the "bizhi_list" list uses a staggered grid. There, the sort header
                    // spans every column.
                    if (!firstUrl.contains("bizhi_list")) {
                        // The header starts on the first sort option. After the user picks one,
                        // the picked name is kept across binds.
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = item.getSorts().get(0).getSortName();
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        }
                        recyclerViewHolder.titleText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewHolder.rootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = item.getSorts().get(0).getSortName();
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            recyclerViewHolder.titleText.setText(lastSelecteUrlName);
                        }
                    }


                    recyclerViewHolder.sortImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(getActivity())
                                    .items(getStringList(item.getSorts()))
                                    .itemsCallbackSingleChoice(getSelectedIndex(item.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            Tools.print("which =" + which);
                                            lastSelecteUrlName = item.getSorts().get(which).getSortName();
                                            firstUrl = item.getSorts().get(which).getSortUrl();
                                            loadweb1(firstUrl, true);
                                            return true;
                                        }
                                    })
                                    .theme(SkinManager.getManager().getTheme())
                                    .show();
                        }
                    });

                    break;
                case 1006:
                    LableHolder lableHolder = (LableHolder) holder;
                    lableHolder.rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    lableHolder.titleText.setTextColor(SkinManager.getManager().getTextColor());
                    lableHolder.titleText.setText(item.getTitle());
                    lableHolder.divider.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.getWrapInfos() == null) {
                        lableHolder.moreButton.setVisibility(View.GONE);
                    } else {
                        lableHolder.moreButton.setVisibility(View.VISIBLE);
                        lableHolder.moreButton.setTextColor(SkinManager.getManager().getColor());
                        lableHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", (Serializable) item.getWrapInfos().get(0));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                    // The add-APK button shows only on the logged-in user's own label row.
                    if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
                        lableHolder.addApkButton.setVisibility(View.VISIBLE);
                        lableHolder.addApkButton.setTextColor(SkinManager.getManager().getColor());
                        lableHolder.addApkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), ChoseApk.class);
                                intent.putExtra("is_web", true);
                                // Request code 1016 marks the result of the APK chooser.
                                startActivityForResult(intent, 1016);
                            }
                        });
                    } else {
                        lableHolder.addApkButton.setVisibility(View.GONE);
                    }
                    break;
                case 1007:
                    ManagerHolder managerHolder = (ManagerHolder) holder;
                    managerHolder.updateText.setTextColor(SkinManager.getManager().getTextColor());
                    managerHolder.installedText.setTextColor(SkinManager.getManager().getTextColor());
                    managerHolder.apkText.setTextColor(SkinManager.getManager().getTextColor());
                    // When logged out, the header shows only a login prompt and hides the
                    // signature and state badges.
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        managerHolder.memberName.setVisibility(View.VISIBLE);
                        managerHolder.memberSignature.setVisibility(View.VISIBLE);
                        managerHolder.friendText.setText("\u7c89\u4e1d" + getSpaceIfZero(item.getConcernCount()));
                        managerHolder.collectionText.setText("\u6536\u85cf" + getSpaceIfZero(item.getFavCount()));
                        managerHolder.trendText.setText("\u52a8\u6001" + getSpaceIfZero(item.getReviewCount()));
                        managerHolder.messageText.setText("\u6d88\u606f" + getSpaceIfZero(item.getDownloadCount()));
                        managerHolder.memberName.setText(item.getNickName());
                        managerHolder.memberSignature.setText(item.getSignature());
                        if (!TextUtils.isEmpty(item.getIconState())) {
                            if (item.getIconState().length() == 1) {
                                managerHolder.iconStateOval.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrap.setVisibility(View.GONE);
                                managerHolder.iconStateOval.setText(item.getIconState());
                            } else {
                                managerHolder.iconStateOval.setVisibility(View.GONE);
                                managerHolder.iconStateWrap.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrap.setText(item.getIconState());
                            }
                        } else {
                            managerHolder.iconStateOval.setVisibility(View.GONE);
                            managerHolder.iconStateWrap.setVisibility(View.GONE);
                        }
                        if (SettingItem.getInstance().isShowIcon()) {
                            managerHolder.headImage.setImageURI(Uri.parse(item.getHeadIcon()));
                        } else {
                            managerHolder.headImage.setImageURI(Uri.parse("res:///2130837618"));
                        }
                        managerHolder.background.setImageURI(Uri.parse(item.getBackground()));
                        managerHolder.background.setBackgroundColor(SkinManager.getManager().getColor());
                        if (StringUtil.getEmptyStringIfNull(item.getBackground()).length() > 0) {
                            managerHolder.background.setImageURI(Uri.parse(item.getBackground()));
                        } else if (StringUtil.getEmptyStringIfNull(item.getHeadIcon()).length() > 0) {
                            setBackGround(managerHolder, item.getHeadIcon());
                        }
                    } else {
                        managerHolder.memberName.setText("\u8bf7\u5148\u767b\u5f55");
                        managerHolder.memberName.setVisibility(View.VISIBLE);
                        managerHolder.memberSignature.setVisibility(View.GONE);
                        managerHolder.iconStateOval.setVisibility(View.GONE);
                        managerHolder.iconStateWrap.setVisibility(View.GONE);
                    }
                    // A positive pending-update count is shown in brackets after the label.
                    if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                        managerHolder.updateText.setText("\u53ef\u66f4\u65b0(" + LocalAppCache.getInstance().getAppUpdateCount() + ")");
                    } else {
                        managerHolder.updateText.setText("\u53ef\u66f4\u65b0");
                    }

                    if (listener == null) {
                        listener = new MyOnclickListener();
                        managerHolder.headImage.setOnClickListener(listener);
                        managerHolder.background.setOnClickListener(listener);
                        managerHolder.collectionText.setOnClickListener(listener);
                        managerHolder.trendText.setOnClickListener(listener);
                        managerHolder.friendText.setOnClickListener(listener);
                        managerHolder.messageText.setOnClickListener(listener);
                        managerHolder.updateArea.setOnClickListener(listener);
                        managerHolder.apkArea.setOnClickListener(listener);
                        managerHolder.iconStateWrap.setOnClickListener(listener);
                        managerHolder.installedArea.setOnClickListener(listener);
                        managerHolder.settingIcon.setOnClickListener(listener);
                    }
                    break;
                case 1008:
                    ImageHolder imageHolder = (ImageHolder) holder;
                    if (SettingItem.getInstance().isShowIcon()) {
                        imageHolder.iconImage.setImageURI(Uri.parse(item.getIcon()));
                    } else {
                        imageHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    imageHolder.contentText.setText(StringUtil.getEmptyStringIfNull(item.getComment()));
                    if (StringUtil.getEmptyStringIfNull(item.getComment()).length() > 0) {
                        imageHolder.contentText.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.contentText.setVisibility(View.GONE);
                    }
                    // Here i is an index into items, because this listener is set on the
                    // fragment's RecyclerView and not on a nested one.
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            Tools.openAppListDetail(getActivity(), items.get(i));
                        }
                    });
                    break;
                case 1009:
                case 1011:
                case 1012:
                    final AppViewHolder appViewHolder = (AppViewHolder) holder;
                    if (isAppListDetail) {
                        // ctype 1 and 2 each choose a memo label, and 0 hides it. Other values
                        // leave the memo as it was before.
                        if (item.getctype() == 0) {
                            appViewHolder.memo.setVisibility(View.GONE);
                        } else if (item.getctype() == 1) {
                            appViewHolder.memo.setVisibility(View.VISIBLE);
                            appViewHolder.memo.setText("\u5c0f\u7f16\u70b9\u8bc4");
                        } else if (item.getctype() == 2) {
                            appViewHolder.memo.setVisibility(View.VISIBLE);
                            appViewHolder.memo.setText("\u96c6\u4e3b\u8bf4");
                        }
                        appViewHolder.yyjName.setVisibility(View.VISIBLE);
                        // The package name is shown when it is longer than 2 characters. Otherwise
                        // the ID is shown.
                        if (item != null && item.getPackageName() != null && item.getPackageName().length() > 2) {
                            appViewHolder.yyjName.setText(item.getPackageName());
                        } else {
                            appViewHolder.yyjName.setText(item.getID());
                        }
                    } else {
                        appViewHolder.yyjName.setVisibility(View.GONE);
                        appViewHolder.memo.setVisibility(View.GONE);
                    }

                    appViewHolder.sameBadge.setColorFilter(SkinManager.getManager().getTabColor());
                    appViewHolder.sameBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view000) {
                            try {
                                MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());

                                // The edit entry is added only for the list owner's rows. The menu
                                // is then matched by entry text and not by index.
                                if (SjlyUserInfo.getInstance().getId() != null && item !=null &&SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
                                    adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                            .content("\u70b9\u8bc4\u5e94\u7528\u4ecb\u7ecd")
                                            .icon(R.mipmap.white_edit_yes)
                                            .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                            .build());
                                }

                                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                        .content("\u67e5\u627e\u540c\u5305\u540d\u53d1\u73b0")
                                        .icon(R.mipmap.black_search)
                                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                        .build());

                                new MaterialDialog.Builder(getActivity())
                                        .adapter(adapter, new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                String key = ((MaterialSimpleListItem) ((MaterialDialog) dialog).getListView().getAdapter().getItem(which)).getContent().toString();
                                                if (key.contains("\u70b9\u8bc4\u5e94\u7528\u4ecb\u7ecd")) {
                                                    try {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                        View editView = LayoutInflater.from(getActivity()).inflate(R.layout.yyj_app_dialog, null);
                                                        builder.setView(editView);
                                                        TextView title = (TextView) editView.findViewById(qiu.niorgai.R.id.title);
                                                        title.setText("\u5e94\u7528\u7b80\u4ecb");
                                                        TextView submit = (TextView) editView.findViewById(R.id.submit);
                                                        LinearLayout dialog_container = (LinearLayout) editView.findViewById(R.id.dialog_container);
                                                        dialog_container.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
                                                        final AlertDialog editDialog = builder.show();
                                                        TextView cancel = (TextView) editView.findViewById(R.id.cancel);
                                                        TextView deat = (TextView) editView.findViewById(R.id.deat);
                                                        EditText sub_content = (EditText) editView.findViewById(R.id.sub_content);
                                                        sub_content.setText(item.getComment());
                                                        if (AppConfig.getInstance().isLight()) {
                                                            title.setTextColor(Color.parseColor("#000000"));
                                                            submit.setTextColor(Color.parseColor("#000000"));
                                                            cancel.setTextColor(Color.parseColor("#000000"));
                                                        } else {
                                                            title.setTextColor(Color.parseColor("#ffffff"));
                                                            submit.setTextColor(Color.parseColor("#ffffff"));
                                                            cancel.setTextColor(Color.parseColor("#ffffff"));
                                                        }


                                                        submit.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                String inp = sub_content.getText().toString();
                                                                // Empty input is rejected with a toast and the
                                                                // dialog stays open.
                                                                if (inp != null && !inp.equals("")) {
                                                                    editAppList(appViewHolder, inp, item.getItemid());
                                                                    editDialog.dismiss();
                                                                } else {
                                                                    Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u5e94\u7528\u7b80\u4ecb\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                                                                }


                                                            }
                                                        });
                                                        cancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                editDialog.dismiss();
                                                            }
                                                        });
                                                        deat.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                showAppDeleteDialog(position);
                                                                editDialog.dismiss();

                                                            }
                                                        });


                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }

                                                } else if (key.contains("\u67e5\u627e\u540c\u5305\u540d\u53d1\u73b0")) {
                                                    try {
                                                        Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                        WrapInfo wrapInfo = new WrapInfo();
                                                        ArrayList<Tag> tags = new ArrayList<>();
                                                        Tag tag = new Tag();
                                                        tag.setName("\u53d1\u73b0");
                                                        tag.setType("faxian");
                                                        tag.setUrl(SJLYURLS.getInstance().yyjpackagename() + SjlyUserInfo.getInstance().getJsessionID() + "&package=" + items.get(position).getPackageName() + "&sn=" + AppConfig.getInstance().getphoneSn());
                                                        tags.add(tag);
                                                        wrapInfo.setTags(tags);
                                                        wrapInfo.setName("\u540c\u5305\u540d\u53d1\u73b0");
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("data", (WrapInfo) wrapInfo);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        JUtils.Toast("\u9519\u8bef\uff1a" + e);
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                        .theme(SkinManager.getManager().getTheme())
                                        .show();
                            } catch (Exception error) {
                                error.toString();
                            }
                        }
                    });
                    appViewHolder.relativeArea.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    appViewHolder.relativeArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The owner is checked against the first item in the list. A long
                            // press turns swipe-to-refresh off for the owner and back on for
                            // anyone else.
                            if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(items.get(0).getMemberID())) {
                                mRootView.setSwipeToRefreshEnabled(false);

                            } else {
                                mRootView.setSwipeToRefreshEnabled(true);
                            }

                            return true;
                        }
                    });
                    appViewHolder.relativeArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.openAppListDetail(getActivity(), item);
                        }
                    });
                    appViewHolder.label.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (item.isShowRedColorTime()) {
                        appViewHolder.middleText.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        appViewHolder.middleText.setTextColor(getResources().getColor(R.color.gray_second));
                    }
                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(item.getIcon())) {
                        Uri uri = Uri.parse(item.getIcon());
                        appViewHolder.appIcon.setImageURI(uri);
                        appViewHolder.appIcon.setVisibility(View.VISIBLE);
                    } else {
                        appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                        if (appIconCache != null && item.getIcon() != null && appIconCache.contains(item.getIcon())) {
                            appViewHolder.appIcon.setVisibility(View.VISIBLE);
                            appViewHolder.appIcon.setImageURI(Uri.parse(item.getIcon()));
                        } else {
                            appViewHolder.appIcon.setImageURI(Uri.parse("res:///2130837618"));
                            appViewHolder.appIcon.setVisibility(View.VISIBLE);
                        }
                        appViewHolder.appIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (appIconCache != null && (item.getIcon() == null || appIconCache.contains(item.getIcon()))) {
                                    Tools.openAppListDetail(getActivity(), item);
                                } else {
                                    Uri uri = Uri.parse(item.getIcon());
                                    appViewHolder.appIcon.setImageURI(uri);
                                    appViewHolder.appIcon.setVisibility(View.VISIBLE);
                                    appIconCache = appIconCache + item.getIcon() + ",";
                                    try {
                                        SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            }
                        });
                    }
                    try {
                        appViewHolder.actionButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                        System.gc();
                    } catch (Exception e) {
                        e.toString();
                    }
                    String appType = item.getAppType();

                    // A null app type hides the action. With a package name, the row offers
                    // upgrade, open or download. Other types hide the button.
                    if (appType == null) {
                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        appViewHolder.actionButton.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(item.getPackageName())) {

                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        final String packageName = item.getPackageName();
                        appViewHolder.actionButton.setVisibility(View.VISIBLE);

                        appViewHolder.actionButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                        final boolean needRestrictSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // The speed-limit popup is only used while the flag stored in preferences
                        // still says it is the first showing.
                        final boolean isFirsShowWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        final RestricSpeedPopup cp = RestricSpeedPopup
                                .builder()
                                .with(getActivity())
                                .bindAdapter(adapter)
                                .itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + packageName)
                                .build();
                        // Installed and updatable apps show upgrade, installed apps show open, and
                        // everything else shows download.
                        if (Tools.checkInstalled(packageName)) {
                            if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                appViewHolder.actionButton.setText("\u5347\u7ea7");
                                appViewHolder.actionButton.setTextColor(Color.parseColor("#ff0000"));
                                appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        // isflow defaults to true, so the data warning is shown
                                        // until the user has ticked the checkbox once.
                                        boolean wifi_isFlow = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).getBoolean("isflow", true);
                                        // On mobile data, ask before downloading until the user opts out
                                        if (JUtils.isAvailable() && wifi_isFlow) {
                                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();
                                            View view1 = dialog.getCustomView();
                                            dialog.setCancelable(false);
                                            Button tuichu = (Button) view1.findViewById(R.id.tuichu);
                                            Button jixu = (Button) view1.findViewById(R.id.jixu);
                                            ImageView close = (ImageView) view1.findViewById(R.id.close);
                                            final AppCompatCheckBox finalCheckBox = (AppCompatCheckBox) view1.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView mcard = (CardView) view1.findViewById(R.id.mcard);
                                            TextView title = (TextView) view1.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) view1.findViewById(R.id.title1);
                                            TextView content = (TextView) view1.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            close.setColorFilter(SkinManager.getManager().getinfotext());
                                            finalCheckBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Closing with the box ticked stores the opt-out and
                                                    // downloads. Closing without ticking it only
                                                    // dismisses the dialog.
                                                    if (finalCheckBox.isChecked()) {
                                                        try {
                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                            settings.edit().putBoolean("isflow", false).commit();
                                                            // Downloads go to the built-in downloader unless the
                                                            // setting for using the phone browser is on.
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            tuichu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        Intent wifiSettingsIntent = new Intent();
                                                        // API 11 and later use the Settings activity's Wi-Fi
                                                        // screen class. Older versions use the wifi package
                                                        // class.
                                                        if (Build.VERSION.SDK_INT >= 11) {//Android 3.0 or newer
                                                            wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        }

                                                        startActivity(wifiSettingsIntent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });
                                            jixu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (finalCheckBox.isChecked()) {
                                                        try {
                                                            SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                            settings.edit().putBoolean("isflow", false).commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    dialog.dismiss();

                                                }
                                            });
                                        } else if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                        } else {
                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                        }
                                    }
                                });
                            } else {
                                appViewHolder.actionButton.setText("\u6253\u5f00");
                                appViewHolder.actionButton.setTextColor(Color.parseColor("#96AA39"));
                                appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), packageName);
                                    }
                                });
                            }
                        } else {
                            appViewHolder.actionButton.setText("\u4e0b\u8f7d");
                            appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    boolean wifi_isFlow = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).getBoolean("isflow", true);
                                    // On mobile data, ask before downloading until the user opts out
                                    if (JUtils.isAvailable() && wifi_isFlow) {
                                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.phone_data_dialog, false).canceledOnTouchOutside(true).theme(SkinManager.getManager().getTheme()).show();
                                        View view1 = dialog.getCustomView();
                                        dialog.setCancelable(false);
                                        Button tuichu = (Button) view1.findViewById(R.id.tuichu);
                                        Button jixu = (Button) view1.findViewById(R.id.jixu);
                                        ImageView close = (ImageView) view1.findViewById(R.id.close);
                                        final AppCompatCheckBox finalCheckBox = (AppCompatCheckBox) view1.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView mcard = (CardView) view1.findViewById(R.id.mcard);
                                        TextView title = (TextView) view1.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) view1.findViewById(R.id.title1);
                                        TextView content = (TextView) view1.findViewById(R.id.content);
                                        mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        tuichu.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        close.setColorFilter(SkinManager.getManager().getinfotext());
                                        finalCheckBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (finalCheckBox.isChecked()) {
                                                    try {
                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                        settings.edit().putBoolean("isflow", false).commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        tuichu.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    Intent wifiSettingsIntent = new Intent();
                                                    if (Build.VERSION.SDK_INT >= 11) {//Android 3.0 or newer
                                                        wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                    }

                                                    startActivity(wifiSettingsIntent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });
                                        jixu.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (finalCheckBox.isChecked()) {
                                                    try {
                                                        SharedPreferences settings = getActivity().getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
                                                        settings.edit().putBoolean("isflow", false).commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                                dialog.dismiss();

                                            }
                                        });
                                    } else {

                                        // A cloud URL takes priority and is opened in the web view
                                        // in place of a direct download.
                                        if (items != null && items.get(position).getyunUrl() != null && items.get(position).getyunUrl().length() > 0) {
                                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                                            intent.putExtra("url", items.get(position).getyunUrl());
                                            intent.putExtra("from", "down");
                                            startActivity(intent);
                                        } else if (needRestrictSpeed && isFirsShowWindow) {
                                            // When the speed limit applies, logged-in users
                                            // download with the buffer set to 1024. Logged-out
                                            // users get the popup instead.
                                            if (SjlyUserInfo.getInstance().isLogined()) {
                                                AppConfig.getInstance().setBuffer(1024);
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            } else {
                                                cp.showPopupWindow();
                                            }
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + packageName), view);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                            }
                                        }

                                    }
                                }
                            });


                        }
                    } else if (appType.equals("list")) {
                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        appViewHolder.actionButton.setVisibility(View.GONE);
                    } else {
                        appViewHolder.rightLayout.setVisibility(View.GONE);
                        appViewHolder.actionButton.setVisibility(View.GONE);
                    }
                    // isApkExist 1 and 0 override the visibility of the action chosen above. A
                    // missing APK always shows "view". Any other value leaves the earlier state.
                    if (item.getisApkExist() == 1) {
                        appViewHolder.actionButton.setVisibility(View.VISIBLE);
                        appViewHolder.apkText.setVisibility(View.GONE);
                    } else if (item.getisApkExist() == 0) {
                        appViewHolder.apkText.setVisibility(View.VISIBLE);
                        appViewHolder.actionButton.setVisibility(View.VISIBLE);
                        appViewHolder.actionButton.setText("\u67e5\u770b");
                        appViewHolder.actionButton.setTextColor(Color.parseColor("#FF0000"));
                        appViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item != null && item.getPackageName() != null && item.getPackageName().length() > 1) {
                                    appPackageName = item.getPackageName();
                                } else if (item != null && item.getID() != null && item.getID().length() > 1) {
                                    appPackageName = item.getID();
                                }
                                otherpopupwindow();
                            }
                        });

                    }
                    appViewHolder.nameText.setTextColor(SkinManager.getManager().getTextColor());
                    appViewHolder.nameText.setText(item.getTitle());

                    // The padding of the middle text depends on whether the left text is shown, so
                    // the two never overlap.
                    if (!TextUtils.isEmpty(item.getMiddle())) {
                        appViewHolder.leftText.setText(item.getMiddle());
                        appViewHolder.leftText.setVisibility(View.VISIBLE);
                        appViewHolder.middleText.setPadding(0, 0, JUtils.dip2px(12), JUtils.dip2px(4));
                    } else {
                        appViewHolder.leftText.setVisibility(View.GONE);
                        appViewHolder.middleText.setPadding(JUtils.dip2px(16), 0, 0, JUtils.dip2px(4));
                    }
                    appViewHolder.middleText.setText(item.getRight());
                    appViewHolder.introduce.setText(item.getComment());

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            Tools.openAppListDetail(getActivity(), items.get(i));
                        }
                    });

                    break;
                case 1010:
                    final FourViewHolder fourViewHolder = (FourViewHolder) holder;
                    if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                        Uri uri = Uri.parse(item.getIcon());
                        fourViewHolder.iconImage.setImageURI(uri);
                        fourViewHolder.iconImage.setVisibility(View.VISIBLE);
                    } else {
                        fourViewHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));

                    }

                    if (!TextUtils.isEmpty(item.getTitle())) {
                        fourViewHolder.nameText.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText.setVisibility(View.VISIBLE);
                        fourViewHolder.content2Text.setVisibility(View.GONE);
                        fourViewHolder.nameText.setText(item.getTitle());
                        fourViewHolder.contentText.setText(item.getComment());
                    } else {
                        fourViewHolder.nameText.setVisibility(View.GONE);
                        fourViewHolder.contentText.setVisibility(View.GONE);
                        fourViewHolder.content2Text.setVisibility(View.VISIBLE);
                        fourViewHolder.content2Text.setText(item.getComment());
                    }

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                            Tools.openAppListDetail(getActivity(), items.get(i));
                        }
                    });
                    break;
                case 1014:
                    final WallPaperHolder wallPaperHolder = (WallPaperHolder) holder;
                    // This is half of the screen width after three 4dp gaps. For example, a 1080
                    // px screen at density 3 gives (1080 − 3×12) / 2 = 522.
                    int imageWidth = (JUtils.getScreenWidth() - JUtils.dip2px(4) * 3) / 2;

                    // The ratio is fixed before the image loads, so the grid cell keeps its height
                    // and the staggered layout does not jump.
                    final float aspectRatio = getRatio(item);
                    wallPaperHolder.wallpaperImage.setAspectRatio(aspectRatio);
                    setImage(item, wallPaperHolder.wallpaperImage);


                    wallPaperHolder.rootLayout.setBackgroundColor(SkinManager.getManager().getyunback());
                    wallPaperHolder.contentLayout.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    if (SettingItem.getInstance().isShowIcon()) {
                        wallPaperHolder.iconImage.setImageURI(Uri.parse(item.getIcon()));
                    } else {
                        wallPaperHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    wallPaperHolder.userNameText.setText(item.getNickName());
                    // The tag is wrapped in # marks ahead of the content, so getLeTuClickAreas can
                    // find it against lePicTags.
                    String realText = "#" + item.getTag() + "#" + item.getRealContent();
                    ArrayList<ClickArea> leTuClickAreas = Tools.getLeTuClickAreas(realText, lePicTags);
                    SpannableUtils.getSpannableUtils().setText(getActivity(), wallPaperHolder.picInfoText, realText, leTuClickAreas);
                    ArrayList<MemberInfo> supporterInfos = item.getSupportedUsers();
                    boolean hasSupported = false;
                    if (supporterInfos != null && supporterInfos.size() > 0) {
                        for (MemberInfo info : supporterInfos) {
                            if (info.getId() != null && SjlyUserInfo.getInstance().getId() != null && info.getId().equals(SjlyUserInfo.getInstance().getId())) {
                                hasSupported = true;
                                break;
                            }
                        }
                    }
                    if (hasSupported) {
                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_sel));
                    } else {
                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                    }
                    if (item.getSupportCount() > 0) {
                        wallPaperHolder.goodCountText.setVisibility(View.VISIBLE);
                        wallPaperHolder.goodCountText.setText(item.getSupportCount() + "");
                    } else {
                        wallPaperHolder.goodCountText.setVisibility(View.GONE);
                    }

                    wallPaperHolder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), LeTuDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The detail screen receives the thread URL, the large picture, the
                            // same aspect ratio and the item.
                            bundle.putString("leTuDetailUrl", SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss&parent=" + item.getID());
                            bundle.putString("bigPicUrl", item.getPic());
                            bundle.putFloat("aspectRatio", aspectRatio);
                            bundle.putSerializable("item", item);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    wallPaperHolder.wallpaperImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDialog(position);
                            return true;
                        }
                    });
                    wallPaperHolder.iconImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.watchMember(getActivity(), item.getNickName());
                        }
                    });
                    wallPaperHolder.userNameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.watchMember(getActivity(), item.getNickName());
                        }
                    });
                    wallPaperHolder.addToGoodContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                v.setEnabled(false);
                                String url = SJLYURLS.getInstance().getGood() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getType();
                                OkHttpUtils
                                        .get()
                                        .url(url)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                v.setEnabled(true);
                                                JUtils.Toast("\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5- -");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The like state and the count change only on a
                                                // "success" result. Any other reply just enables the
                                                // button again.
                                                if ("success".equals(StringUtil.CutStringDoSomething(response, "<result>", "</result>"))) {
                                                    String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
                                                    String flower = StringUtil.CutStringDoSomething(response, "<flower>", "</flower>");
                                                    if (!TextUtils.isEmpty(info) && info.contains("\u53d6\u6d88")) {
                                                        item.setSupport(false);
                                                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_nor));
                                                    } else {
                                                        item.setSupport(true);
                                                        wallPaperHolder.addToGoodImage.setImageDrawable(getResources().getDrawable(R.mipmap.find_like_sel));
                                                    }
                                                    // The flower value has to be numeric, because
                                                    // Integer.valueOf throws on anything else and the
                                                    // button then stays disabled.
                                                    int f = Integer.valueOf(flower);
                                                    if (f == 0) {
                                                        wallPaperHolder.goodCountText.setVisibility(View.GONE);
                                                        wallPaperHolder.goodCountText.setText("\u8d5e");
                                                    } else {
                                                        wallPaperHolder.goodCountText.setText(flower);
                                                        wallPaperHolder.goodCountText.setVisibility(View.VISIBLE);
                                                    }
                                                    item.setSupportCount(Integer.valueOf(flower));
                                                }
                                                v.setEnabled(true);
                                            }
                                        });

                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });
                    break;
                case 1015:
                    final TextHolder textHolder = (TextHolder) holder;
                    // The sort name the user picked overrides the item's own title.
                    if (TextUtils.isEmpty(lastSelecteUrlName)) {
                        textHolder.titleText.setText(item.getTitle());
                    } else {
                        textHolder.titleText.setText(lastSelecteUrlName);
                    }
                    break;
                case 1017:
                    final QQHolder qqViewHolder = (QQHolder) holder;
                    if (AppConfig.getInstance().isLight()) {
                        qqViewHolder.divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        qqViewHolder.nameText.setTextColor(Color.parseColor("#000000"));
                        qqViewHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        qqViewHolder.divider.setBackgroundColor(Color.parseColor("#222222"));
                        qqViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                        qqViewHolder.rootView.setBackgroundColor(Color.parseColor("#272727"));
                    }
                    if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                        Uri uri = Uri.parse(item.getIcon());
                        qqViewHolder.iconImage.setImageURI(uri);
                        qqViewHolder.iconImage.setVisibility(View.VISIBLE);
                    } else {
                        qqViewHolder.iconImage.setImageURI(Uri.parse("res:///2130837618"));
                    }
                    qqViewHolder.nameText.setVisibility(View.VISIBLE);
                    qqViewHolder.contentText.setVisibility(View.VISIBLE);
                    qqViewHolder.nameText.setText(item.getAppName());
                    qqViewHolder.contentText.setText(" QQ\u7fa4:" + item.getGroupnum());
                    qqViewHolder.groupLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going by the branches here, isFastClick returns true when the tap is
                            // allowed and false when it comes too soon after the last one.
                            if (Tools.Utils.isFastClick()) {
                                show(item.getAppName());
                            } else {
                                JUtils.Toast("\u9a9a\u5e74\u70b9\u592a\u5feb\u4e86\uff0c\u6162\u70b9");
                            }
                        }
                    });
                    qqViewHolder.actionButton.setBackgroundDrawable(drawable);
                    qqViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinQQGroup(items.get(position).getKey());
                        }
                    });
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                        }
                    });

                    break;
                case 1018:
                    final QQ_SQHolder qq_sqViewHolder = (QQ_SQHolder) holder;
                    if (AppConfig.getInstance().isLight()) {
                        qq_sqViewHolder.divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        qq_sqViewHolder.nameText.setTextColor(Color.parseColor("#000000"));
                        qq_sqViewHolder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        qq_sqViewHolder.divider.setBackgroundColor(Color.parseColor("#222222"));
                        qq_sqViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                        qq_sqViewHolder.rootView.setBackgroundColor(Color.parseColor("#272727"));
                    }
                    if (SettingItem.getInstance().isShowIcon() && item.getIcon() != null && item.getIcon().length() > 2) {
                        Uri uri = Uri.parse(item.getIcon());
                        qq_sqViewHolder.icon.setImageURI(uri);
                        qq_sqViewHolder.icon.setVisibility(View.VISIBLE);
                    } else {
                        qq_sqViewHolder.icon.setImageURI(Uri.parse("res:///2130837618"));

                    }

                    qq_sqViewHolder.nameText.setVisibility(View.VISIBLE);
                    qq_sqViewHolder.contentText.setVisibility(View.VISIBLE);
                    qq_sqViewHolder.nameText.setText(item.getAppName());
                    qq_sqViewHolder.progressBar.setProgress(item.getnum());
                    qq_sqViewHolder.percentText.setText(item.getpercent());
                    qq_sqViewHolder.contentText.setText(item.getRealContent());
                    qq_sqViewHolder.actionButton.setBackgroundDrawable(drawable);
                    // create 0, 1 and 2 each choose a label. Only 2 recolors this row's own
                    // drawable. Other values keep the previous label.
                    if (item.getCreate() == 0) {
                        qq_sqViewHolder.actionButton.setText("\u52a9\u529b");
                    } else if (item.getCreate() == 1) {
                        qq_sqViewHolder.actionButton.setText("\u5df2\u7533\u8bf7");
                    } else if (item.getCreate() == 2) {
                        drawable.setColor(Color.parseColor("#6CD912"));
                        drawable.setCornerRadius(10);
                        drawable.setStroke(1, Color.parseColor("#6CD912"));
                        if (Build.VERSION.SDK_INT > 15) {
                            try {
                                qq_sqViewHolder.actionButton.setBackgroundDrawable(drawable);
                            } catch (Exception e) {
                            }
                        }
                        qq_sqViewHolder.actionButton.setText("\u5df2\u52a9\u529b");
                    }
                    qq_sqViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                if (Tools.Utils.isFastClick()) {
                                    zhuli(item.getPackageName(), qq_sqViewHolder);
                                } else {
                                    JUtils.Toast("\u9a9a\u5e74\u70b9\u592a\u5feb\u4e86\uff0c\u6162\u70b9");
                                }
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                        }
                    });
                    break;
                case 1019:
                    final RecommComment_Holder recommViewHolder = (RecommComment_Holder) holder;
                    recommViewHolder.goodImage.setVisibility(View.VISIBLE);
                    recommViewHolder.titleText.setText(item.getTitle());
                    break;
                default:
                    break;
            }

        }

        public class WallPaperHolder extends RecyclerView.ViewHolder {
            RelativeLayout rootLayout;
            RelativeLayout contentLayout;
            SimpleDraweeView wallpaperImage;
            SimpleDraweeView iconImage;
            TextView picInfoText;
            TextView goodCountText;
            TextView userNameText;
            LinearLayout addToGoodContainer;
            LinearLayout userInfoContainer;
            RelativeLayout frameLayout;
            ImageView addToGoodImage;

            public WallPaperHolder(View itemView) {
                super(itemView);
                rootLayout = (RelativeLayout) itemView.findViewById( R.id.rootview);
                contentLayout = (RelativeLayout) itemView.findViewById( R.id.root);
                wallpaperImage = (SimpleDraweeView) itemView.findViewById(R.id.wallpaper);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                picInfoText = (TextView) itemView.findViewById(R.id.le_pic_info_txt);
                goodCountText = (TextView) itemView.findViewById(R.id.good_count_txt);
                userNameText = (TextView) itemView.findViewById(R.id.user_name_txt);
                addToGoodContainer = (LinearLayout) itemView.findViewById(R.id.add_to_good_container);
                userInfoContainer = (LinearLayout) itemView.findViewById(R.id.user_info_container);
                frameLayout = (RelativeLayout) itemView.findViewById(R.id.frame_layout_container);
                addToGoodImage = (ImageView) itemView.findViewById(R.id.add_to_good_img);
            }
        }

        public class ImageHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView iconImage;
            TextView contentText;
            View rootView;

            public ImageHolder(View itemView) {
                super(itemView);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById( R.id.content);
                rootView = itemView.findViewById( R.id.root);
            }
        }

        public class FourViewHolder extends RecyclerView.ViewHolder {

            ImageView iconImage;
            TextView contentText;
            TextView content2Text;
            TextView nameText;
            View rootView;

            public FourViewHolder(View itemView) {
                super(itemView);
                iconImage = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById( R.id.content1);
                content2Text = (TextView) itemView.findViewById( R.id.content2);
                nameText = (TextView) itemView.findViewById( R.id.name);
                rootView = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Grid adapter for a post's images. The three lists are parallel: full-size URLs, small
         * URLs and size data, matched by index; the small list sets the number of cells.
         */
        private class NineImageAdapter extends NineGridAdapter {

            private ArrayList<String> mUrls;
            private ArrayList<String> msmUrls;
            private ArrayList<String> msizeUrls;
            SimpleDraweeView imageView;

            @Override
            protected int getImageCount() {
                // A null small-URL list yields an empty grid rather than an exception.
                return msmUrls == null ? 0 : msmUrls.size();
            }

            @Override
            protected View createView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_img, parent, false);
            }

            @Override
            protected void bindView(View view, int position) {
                final String url;

                // On Wi-Fi the full-size URL is used, but only when the full and small lists have
                // the same length; otherwise the index might not line up and the small URL is used
                // instead. For example, 3 full and 3 small URLs load the full ones, while 2 full
                // and 3 small load the small ones.
                if (SettingItem.getInstance().isWifi()) {
                    // mUrls is dereferenced here without a null check, while getImageCount treats
                    // a null msmUrls as zero images; position is always below msmUrls.size()
                    // because the grid asks for that many cells.
                    if (mUrls.size() == msmUrls.size()) {
                        url = mUrls.get(position);
                    } else {
                        url = msmUrls.get(position);
                    }
                } else {
                    url = msmUrls.get(position);
                }

                imageView = (SimpleDraweeView) view.findViewById(R.id.iv_letu);
                final TextView textView = (TextView) view.findViewById(R.id.text_gif);
                if (SettingItem.getInstance().isShowIcon()) {

                    // The GIF badge is decided from the small URL only, whatever URL is actually
                    // loaded, and the same test runs in both branches so the badge shows even
                    // while the placeholder is displayed.
                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }

                    try {
                        // setOldController lets Fresco reuse the existing controller when a
                        // recycled cell is rebound, and auto-play makes animated GIFs start
                        // without a tap; progressive rendering draws a JPEG as its data arrives.
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(
                                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                            .setProgressiveRenderingEnabled(true)
                                            .build())
                                .setOldController(imageView.getController())
                                .setAutoPlayAnimations(true)
                                .build();
                        imageView.setController(controller);
                    } catch (Exception e) {
                        String s = e.toString();
                    }

                } else {


                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }
                    try {
                        // The revealed list is read again on every bind, so a tap saved by another
                        // grid takes effect as soon as this one is rebound.
                        currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                        // The substring test means a URL also counts as revealed when it appears
                        // inside a longer stored URL, so "x.jpg" matches a stored "ax.jpg,".
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(
                                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                    .setProgressiveRenderingEnabled(true)
                                                    .build())
                                    .setOldController(imageView.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();

                            imageView.setController(controller);

                        } else {
                            // Images not yet revealed show the local home_bg drawable through
                            // Fresco's "res" scheme, so no network request is made for them until
                            // the user taps.
                            Uri uri = new Uri.Builder()
                                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                                    .path(String.valueOf(R.drawable.home_bg))
                                    .build();
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true).build();
                            imageView.setController(controller);
                        }

                    } catch (Exception e) {
                        String s = e.toString();
                    }
                }
            }

            /**
             * The lists are stored as given and passed on unchanged to the full-screen viewer, so
             * later changes to them are seen here as well.
             */
            public NineImageAdapter(ArrayList<String> urls, ArrayList<String> smurls, ArrayList<String> sizeurls) {

                this.mUrls = urls;
                this.msmUrls = smurls;
                this.msizeUrls = sizeurls;
            }

            @Override
            protected void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                try {
                    currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                    if (SettingItem.getInstance().isShowIcon()) {
                        // With thumbnails on, every image is already loaded, so a tap always opens
                        // the viewer at the tapped index with all three lists.
                        Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                        intent.putExtra("index", position);
                        intent.putExtra("pic", mUrls);
                        intent.putExtra("picsize", msizeUrls);
                        intent.putExtra("smallpic", msmUrls);
                        startActivity(intent);
                    } else {
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {
                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                            intent.putExtra("index", position);
                            intent.putExtra("pic", mUrls);
                            intent.putExtra("picsize", msizeUrls);
                            intent.putExtra("smallpic", msmUrls);
                            startActivity(intent);
                        } else {
                            // Remember the tapped image so it is shown from now on
                            faxianImageCache += msmUrls.get(position) + ",";
                            // The stored value is a comma-joined list of small-image URLs, and the
                            // check before this branch is a plain substring test against it. For
                            // example, after taps on "a.jpg" and "b.jpg" the stored text ends with
                            // "a.jpg,b.jpg,", so both are shown on every later bind.
                            SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                            try {
                                DraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(
                                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                        .setProgressiveRenderingEnabled(true)
                                                        .build())
                                        .setOldController(imageView.getController())
                                        .setAutoPlayAnimations(true)
                                        .build();
                                // imageView holds the cell from the most recent bindItemView call,
                                // which is not necessarily the tapped cell, so the later
                                // notifyDataSetChanged is what makes the tapped cell show its
                                // image.
                                imageView.setController(controller);
                                // The whole outer list is rebound so that other rows holding the
                                // same small URL also switch from the placeholder to the real
                                // image; the controller set just above covers only the cell kept
                                // in imageView.
                                RecycleAdapter.this.notifyDataSetChanged();
                            } catch (Exception e) {
                                String s = e.toString();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Same behaviour as NineImageAdapter, built on NineltuAdapter instead of NineGridAdapter;
         * the Wi-Fi choice, the placeholder rule and the tap-to-reveal list with key "faxianimage"
         * are shared, so a change to one should be made in both.
         */
        private class NineltuImageAdapter extends NineltuAdapter {

            private ArrayList<String> mUrls;
            private ArrayList<String> msmUrls;
            private ArrayList<String> msizeUrls;

            SimpleDraweeView imageView;

            @Override
            protected int getImageCount() {
                return msmUrls == null ? 0 : msmUrls.size();
            }

            @Override
            protected View createItemView(ViewGroup parent, int viewType) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_img, parent, false);
            }

            @Override
            protected void bindItemView(View view, int position) {
                final String url;

                if (SettingItem.getInstance().isWifi()) {
                    // Full-size URLs are used only on Wi-Fi and only when the two lists have equal
                    // length, as in NineImageAdapter.
                    if (mUrls.size() == msmUrls.size()) {
                        url = mUrls.get(position);
                    } else {
                        url = msmUrls.get(position);
                    }
                } else {
                    url = msmUrls.get(position);
                }

                imageView = (SimpleDraweeView) view.findViewById(R.id.iv_letu);
                final TextView textView = (TextView) view.findViewById(R.id.text_gif);
                if (SettingItem.getInstance().isShowIcon()) {


                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }


                    try {
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(
                                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                                .setProgressiveRenderingEnabled(true)
                                                .build())
                                .setOldController(imageView.getController())
                                .setAutoPlayAnimations(true)
                                .build();
                        imageView.setController(controller);
                    } catch (Exception e) {
                        String s = e.toString();
                    }


                } else {

                    if (msmUrls != null && msmUrls.get(position) != null && msmUrls.get(position).toLowerCase().endsWith(".gif")) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(SkinManager.getManager().getColor());
                        textView.setText("GIF");
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }

                    try {
                        currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                        // A small URL found in the shared revealed list loads for real; any other
                        // shows the home_bg placeholder.
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {


                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(
                                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                    .setProgressiveRenderingEnabled(true)
                                                    .build())
                                    .setOldController(imageView.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imageView.setController(controller);

                        } else {

                            Uri uri = new Uri.Builder()
                                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                                    .path(String.valueOf(R.drawable.home_bg))
                                    .build();
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(true).build();
                            imageView.setController(controller);
                        }
                    } catch (Exception e) {
                        String s = e.toString();
                    }

                }
            }

            public NineltuImageAdapter(ArrayList<String> urls, ArrayList<String> smurls, ArrayList<String> sizeurls) {

                this.mUrls = urls;
                this.msmUrls = smurls;
                this.msizeUrls = sizeurls;
            }

            @Override
            protected void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                try {
                    currentKey = SettingUtil.getString(getActivity(), "faxianimage", null);
                    if (SettingItem.getInstance().isShowIcon()) {
                        Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                        intent.putExtra("index", position);
                        intent.putExtra("pic", mUrls);
                        intent.putExtra("picsize", msizeUrls);
                        intent.putExtra("smallpic", msmUrls);
                        startActivity(intent);
                    } else {
                        // The first tap on an unrevealed image only appends its small URL to the
                        // stored list and shows it; a later tap opens the viewer.
                        if (currentKey != null && currentKey.contains(msmUrls.get(position))) {
                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                            intent.putExtra("index", position);
                            intent.putExtra("pic", mUrls);
                            intent.putExtra("picsize", msizeUrls);
                            intent.putExtra("smallpic", msmUrls);
                            startActivity(intent);
                        } else {
                            // Remember the tapped image so it is shown from now on
                            faxianImageCache += msmUrls.get(position) + ",";
                            SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                            try {
                                DraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(
                                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
                                                        .setProgressiveRenderingEnabled(true)
                                                        .build())
                                        .setOldController(imageView.getController())
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imageView.setController(controller);
                                // Rebinding the outer list applies the new revealed state to every
                                // row that holds this URL.
                                RecycleAdapter.this.notifyDataSetChanged();
                            } catch (Exception e) {
                                String s = e.toString();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {

                case 1001: {
                    // Earlier cases inflate through the activity's inflater and later ones through
                    // the parent's context; both need the fragment to be attached, since
                    // getActivity() is used on this path.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.theme_item, parent, false);
                    viewHolder = new OneViewHolder(view);
                }
                break;
                case 1002: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.reply_item, parent, false);
                    viewHolder = new TwoViewHolder(view);

                }
                break;
                case 1000: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.member_head_item, parent, false);
                    viewHolder = new ThreeViewHolder(view);

                }
                break;
                case 1007: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.manager_head_item, parent, false);
                    viewHolder = new ManagerHolder(view);

                }
                break;
                case 1003: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.tag_recyclerview_vertical_padding, parent, false);
                    viewHolder = new FiveViewHolder(view);

                }
                break;
                case 1004: {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.good_item, parent, false);
                    viewHolder = new GoodViewHolder(view);

                }
                break;
                // Types 1009, 1011 and 1012 share one layout and holder, so they differ only in
                // how they are bound.
                case 1009:
                case 1011:
                case 1012: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_app_item, parent, false);
                    viewHolder = new AppViewHolder(view);
                }
                break;
                case 1010: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_faxian_item, parent, false);
                    viewHolder = new FourViewHolder(view);
                }
                break;
                case 1008: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_image_item, parent, false);
                    viewHolder = new ImageHolder(view);
                }
                break;
                case 1006: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lable_contain_line_item, parent, false);
                    viewHolder = new LableHolder(view);
                }
                break;
                case 1015: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_item, parent, false);
                    viewHolder = new TextHolder(view);
                }
                break;
                // From here on the break sits inside the braces; the effect is the same as the
                // cases above, with no fall-through.
                case 1005:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sort_item, parent, false);
                    viewHolder = new SortHolder(view);
                    break;
                }
                case 1014:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false);
                    viewHolder = new WallPaperHolder(view);
                    break;
                }
                case 1017:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_qun_item, parent, false);
                    viewHolder = new QQHolder(view);
                    break;
                }
                case 1018:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_set_item, parent, false);
                    viewHolder = new QQ_SQHolder(view);
                    break;
                }
                case 1019:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommcomment_baotii, parent, false);
                    viewHolder = new RecommComment_Holder(view);
                    break;
                }

            }
            return viewHolder;
        }

        /**
         * Holds one row type of the adapter's list, together with OneViewHolder, ThreeViewHolder,
         * ManagerHolder, AppViewHolder and FiveViewHolder. Each holder expects the layout inflated
         * for its own view type, because the ids it looks up must exist there.
         */
        class TwoViewHolder extends RecyclerView.ViewHolder {

            RecyclerView recyclerView;
            View rootView;
            TextView contentText;
            ImageView picImage;
            TextView divider;
            View relativeArea;
            TextView newMessageText;

            /**
             * Looked up once when the holder is created. A field stays null if this row's layout
             * has no view with that id.
             */
            public TwoViewHolder(View itemView) {
                super(itemView);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                rootView = itemView.findViewById(R.id.root);
                newMessageText = (TextView)itemView.findViewById(R.id.new_message);
                contentText = (TextView) itemView.findViewById(R.id.content);
                picImage = (ImageView) itemView.findViewById(R.id.pic);
                divider = (TextView) itemView.findViewById(R.id.line);
                relativeArea = itemView.findViewById(R.id.relative);
            }
        }

        class OneViewHolder extends RecyclerView.ViewHolder {
            View titleText;
            View relativeArea;
            TextView dividerText;
            TextView userText;
            RelativeLayout secondRelativeArea;
            SimpleDraweeView headIcon;
            TextView contentText;
            TextView ltContentText;
            TextView ltPhoneText;
            LinearLayout shoujituLayout;
            LinearLayout weiguiLayout;
            View appArea;
            View appRejectedArea;
            SimpleDraweeView appIcon;
            SimpleDraweeView wallpaperImage;
            TextView appContentText;
            TextView collapseText;
            ImageView rtenzhenBadge;
            ImageView vBadge;
            ImageView recommBadge;
            TextView appInfoText;
            TextView appInfoPackage;
            TextView actionButton;
            RecyclerView recyclerView;
            NineGridLayout nineGridLayout;
            NineLetulayout ltNineGridLayout;
            RecyclerView supporterRecyclerView;
            View goodArea;
            ImageView goodIcon;
            TextView goodText;
            View messageArea;
            ImageView messageIcon;
            ImageView sameBadge;
            TextView messageText;
            TextView divider;
            TextView goodPeopleText;
            TextView usersText;
            TextView timeText;
            TextView phoneText;
            TextView iconStateOval;
            TextView iconStateWrap;
            RelativeLayout appAreaLayout;
            RelativeLayout shareLayout;
            SimpleDraweeView shareIcon;
            TextView shareInfoText;
            RelativeLayout faxianYyjLayout;
            GridView appListGrid;
            TextView appListUserName;
            TextView appListTitle;
            TextView yyjContentText;
            TextView itemText;
            View contentArea;

            /**
             * Every view is looked up once here, so binding code never has to call findViewById. A
             * field is null whenever the inflated layout lacks that id. Code using this holder
             * must either null-check a field or bind it only with a layout known to contain it.
             */
            public OneViewHolder(View itemView) {
                super(itemView);
                dividerText = (TextView) itemView.findViewById(R.id.line);
                titleText = itemView.findViewById(R.id.root);
                userText = (TextView) itemView.findViewById(R.id.user);
                relativeArea = itemView.findViewById(R.id.relative);
                secondRelativeArea = (RelativeLayout) itemView.findViewById(R.id.relativetoo);
                headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                contentText = (TextView) itemView.findViewById(R.id.content);
                ltContentText = (TextView) itemView.findViewById(R.id.lt_content);
                ltPhoneText = (TextView) itemView.findViewById(R.id.lt_phone);
                shoujituLayout = (LinearLayout) itemView.findViewById(R.id.shoujitu);
                weiguiLayout = (LinearLayout) itemView.findViewById(R.id.weigui);
                appIcon = (SimpleDraweeView) itemView.findViewById(R.id.app_icon);
                wallpaperImage = (SimpleDraweeView) itemView.findViewById(R.id.wallpaper_img);
                appArea = itemView.findViewById(R.id.app_area);
                appRejectedArea = itemView.findViewById(R.id.app_weitongguo);
                appContentText = (TextView) itemView.findViewById(R.id.app_content);
                collapseText = (TextView) itemView.findViewById(R.id.shouqi);
                rtenzhenBadge = (ImageView) itemView.findViewById(R.id.rtenzhen);
                vBadge = (ImageView) itemView.findViewById(R.id.jiav);
                recommBadge = (ImageView) itemView.findViewById(R.id.shangqiang);
                appInfoText = (TextView) itemView.findViewById(R.id.app_info);
                appInfoPackage = (TextView) itemView.findViewById(R.id.app_info_pac);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                nineGridLayout = (NineGridLayout) itemView.findViewById(R.id.mninegridlayout);
                ltNineGridLayout = (NineLetulayout) itemView.findViewById(R.id.ltmninegridlayout);
                supporterRecyclerView = (RecyclerView) itemView.findViewById(R.id.supporter_recycler_view);
                goodArea = itemView.findViewById(R.id.good_area);
                goodIcon = (ImageView) itemView.findViewById(R.id.good_icon);
                goodText = (TextView) itemView.findViewById(R.id.good_text);
                messageArea = itemView.findViewById(R.id.message_area);
                messageIcon = (ImageView) itemView.findViewById(R.id.message_icon);
                sameBadge = (ImageView) itemView.findViewById(R.id.xiangtong);
                messageText = (TextView) itemView.findViewById(R.id.message_text);
                divider = (TextView) itemView.findViewById(R.id.new_message);
                goodPeopleText = (TextView) itemView.findViewById(R.id.good_poeple);
                usersText = (TextView) itemView.findViewById(R.id.users);
                // The id comes from qiu.niorgai.R, not the app's own R. The layout must declare
                // the view under that library id, or findViewById returns null here.
                timeText = (TextView)itemView.findViewById(qiu.niorgai.R.id.time);
                phoneText = (TextView) itemView.findViewById(R.id.phone);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                // This reads the same view as appArea, once as View and once cast to
                // RelativeLayout, so both fields always point at one object. The cast throws
                // ClassCastException if the app_area view is not a RelativeLayout.
                appAreaLayout = (RelativeLayout) itemView.findViewById(R.id.app_area);
                shareLayout = (RelativeLayout) itemView.findViewById(R.id.share_rly);
                shareIcon = (SimpleDraweeView) itemView.findViewById(R.id.share_icon);
                shareInfoText = (TextView) itemView.findViewById(R.id.share_info);
                faxianYyjLayout = (RelativeLayout) itemView.findViewById(R.id.faxian_yyj);
                appListGrid = (GridView) itemView.findViewById(R.id.app_list_grid_view);
                appListUserName = (TextView) itemView.findViewById(R.id.app_list_userName);
                appListTitle = (TextView) itemView.findViewById(R.id.app_list_title);
                yyjContentText = (TextView) itemView.findViewById(R.id.yyj_content);
                itemText = (TextView) itemView.findViewById(R.id.item_text);
                contentArea = itemView.findViewById(R.id.content_area);
            }
        }

        class ThreeViewHolder extends RecyclerView.ViewHolder {
            ImageView backButton;
            ImageView addMenu;
            ImageView imageView;
            TextView memberName;
            TextView memberSignature;
            SimpleDraweeView headImage;
            TextView iconStateOval;
            TextView iconStateWrap;
            SimpleDraweeView background;
            TextView addText;
            TextView friendText;
            TextView collectionText;
            TextView downloadRecord;
            TextView trendText;
            TextView memberCertified;
            ImageView smallBadge;
            ImageView vBadge;
            TextView memberVerifiedText;

            /**
             * Casts are checked at runtime. If a layout gives one of these ids to a view of a
             * different class, construction throws ClassCastException, not a later bind.
             */
            public ThreeViewHolder(View itemView) {
                super(itemView);
                backButton = (ImageView) itemView.findViewById(R.id.back);
                addMenu = (ImageView) itemView.findViewById(R.id.add_menu);
                imageView = (ImageView) itemView.findViewById(R.id.image_view);
                memberName = (TextView) itemView.findViewById(R.id.member_name);
                memberSignature = (TextView) itemView.findViewById(R.id.member_signature);
                headImage = (SimpleDraweeView) itemView.findViewById(R.id.head);
                // These ids are the same as in ManagerHolder. Both holders can bind the same
                // header sub-layout, as long as the ids are not repeated inside one row.
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                background = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                addText = (TextView) itemView.findViewById(R.id.add);
                friendText = (TextView) itemView.findViewById(R.id.friend);
                collectionText = (TextView) itemView.findViewById(R.id.collection);
                downloadRecord = (TextView) itemView.findViewById(R.id.download_record);
                trendText = (TextView) itemView.findViewById(R.id.trend);
                memberCertified = (TextView) itemView.findViewById(R.id.member_renzhen);
                smallBadge = (ImageView) itemView.findViewById(R.id.xiaobian);
                vBadge = (ImageView) itemView.findViewById(R.id.jiav);
                memberVerifiedText = (TextView) itemView.findViewById(R.id.member_jiavrenzhen);
            }
        }

        class ManagerHolder extends RecyclerView.ViewHolder {
            TextView memberName;
            TextView memberSignature;
            SimpleDraweeView headImage;
            TextView iconStateOval;
            TextView iconStateWrap;
            SimpleDraweeView background;
            TextView messageText;
            TextView trendText;
            TextView collectionText;
            TextView friendText;
            TextView updateText;
            TextView installedText;
            TextView apkText;
            ViewGroup infoArea;
            ViewGroup updateArea;
            ViewGroup installedArea;
            ViewGroup apkArea;
            ImageView settingIcon;
            View rootView;

            /**
             * infoArea, updateArea, installedArea and apkArea are typed as ViewGroup only. Any
             * layout container works for them, and callers get only ViewGroup methods without a
             * further cast.
             */
            public ManagerHolder(View itemView) {
                super(itemView);

                memberName = (TextView) itemView.findViewById(R.id.member_name);
                memberSignature = (TextView) itemView.findViewById(R.id.member_signature);
                headImage = (SimpleDraweeView) itemView.findViewById(R.id.head);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                background = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                messageText = (TextView) itemView.findViewById(R.id.message);
                trendText = (TextView) itemView.findViewById(R.id.trend);
                collectionText = (TextView) itemView.findViewById(R.id.collection);
                friendText = (TextView) itemView.findViewById(R.id.friend);
                updateText = (TextView) itemView.findViewById(R.id.update_text);
                installedText = (TextView) itemView.findViewById(R.id.installed_text);
                apkText = (TextView) itemView.findViewById(R.id.apk_text);
                infoArea = (ViewGroup) itemView.findViewById(R.id.info_area);
                updateArea = (ViewGroup) itemView.findViewById(R.id.update_area);
                installedArea = (ViewGroup) itemView.findViewById(R.id.installed_area);
                apkArea = (ViewGroup) itemView.findViewById(R.id.apk_area);
                settingIcon = (ImageView) itemView.findViewById(R.id.setting);
                rootView = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Public, unlike the sibling holders, but it is still an inner class of an inner class.
         * Outside code can only create it through an adapter instance.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView leftText;
            TextView middleText;
            TextView introduce;
            ViewGroup relativeArea;
            TextView memo;
            SimpleDraweeView appIcon;
            AppCompatTextView label;
            TextView actionButton;
            TextView yyjName;

            TextView divider;
            TextView apkText;
            ImageView sameBadge;
            View rightLayout;

            /**
             * Lookups here run in a different order from the field declarations. The order has no
             * effect, because each call is independent and only reads the item view.
             */
            public AppViewHolder(View itemView) {
                super(itemView);
                memo = (TextView)itemView.findViewById(R.id.jizhu);
                apkText = (TextView)itemView.findViewById(R.id.no_shoulu);
                divider = (TextView)itemView.findViewById(R.id.line);
                relativeArea = (ViewGroup) itemView.findViewById(R.id.relative);
                // icon and middle come from qiu.niorgai.R and left from com.daasuu.bl.R, while the
                // other ids use the app's R. Each view in the row layout must carry the id from
                // that same R class, or the lookup returns null.
                appIcon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                actionButton = (TextView) itemView.findViewById(R.id.button);
                sameBadge = (ImageView) itemView.findViewById(R.id.xiangtong);
                nameText = (TextView) itemView.findViewById(R.id.name);
                label = (AppCompatTextView) itemView.findViewById(R.id.lable);
                leftText = (TextView) itemView.findViewById(com.daasuu.bl.R.id.left);
                middleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.middle);
                introduce = (TextView) itemView.findViewById(R.id.introduce);
                yyjName = (TextView) itemView.findViewById(R.id.yyj_baoname);
                rightLayout = itemView.findViewById(R.id.right_layout);
            }
        }

        public class FiveViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;

            /**
             * This holder keeps only a nested RecyclerView. Anything shown in the row has to be
             * supplied through that list's own adapter and layout manager.
             */
            public FiveViewHolder(View itemView) {
                super(itemView);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            }
        }

    }
    String faxianImageCache;
    String appIconCache;

}
