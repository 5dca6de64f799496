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

}
