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
import android.widget.ImageView;
import android.widget.Toast;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.FindItemInfo;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SpannableUtils;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.SettingUtil;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import cn.com.zennerio.market.AppUpdateActivity;
import cn.com.zennerio.market.EditInfo;
import cn.com.zennerio.market.FileManager;
import cn.com.zennerio.market.FriendChat;
import cn.com.zennerio.market.SettingAc;
import cn.com.zennerio.market.UninstallActivity;
import android.support.v7.widget.AppCompatTextView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import cn.com.zennerio.adapter.NineGridAdapter;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.EditText;
import cn.com.zennerio.adapter.AppListGridViewAdapter;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.MemberInfo;
import cn.com.zennerio.market.ChoseApk;
import cn.com.zennerio.market.DownloadInfo;
import cn.com.zennerio.market.ZanPeople;
import cn.com.zennerio.utils.DownLoadUtils;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import java.io.Serializable;
import widget.RestricSpeedPopup;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class FindFragment extends BaseFragment {


    private AdvancedRecyclerView mRootView;
    String appIconCache;
    private String currentMemberNickName;//个人页面中的用户昵称
    private TextView dummySend;
    private RecycleAdapter adapter;
    String faxianImageCache;
    String faxianImageSaved;
    String headIconCache;
    private boolean isDanymicSkin;//是否是动态皮肤

    private boolean mIsInitData;//是否初始化过了数据
    private boolean mIsQuickRun;
    private RecyclerView recyclerView;
    private TextView no_del;

    String pendingUrl;
    private int PrimaryColor;
    private int iconPrimaryColor;

    private String lastSelecteUrlName;//当前选中的地址的名字
    private ListView listView;
    private MyOnclickListener listener;
    private mAdaptert madapter;
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    String pendingContent;
    private boolean isAppListDetail;
    private String title;
    private boolean isShowOver;
    private ArrayList<Item> tempList = new ArrayList<Item>();
    private TextView qqtitle;
    private ArrayList<Item> items = new ArrayList<Item>();// 绑定到列表的数据
    private boolean isWallPager;
    private String firstUrl = "";
    private int mlastItem;
    private String nextPageUrl;
    public HashMap<String,Integer> imageHeight = new HashMap<String,Integer>();
    private String panduanwenzhang;
    private boolean isManage;
    private boolean isCollection;
    String appId = null;
    private File mFileTemp = new File(LocalDir.getInstance().getIconFile() + File.separator
            + "sjly_user_background.png");
    LinkedHashMap<Integer, GradientDrawable> gradientDrawables = new LinkedHashMap<Integer, GradientDrawable>();
    private boolean isFirstLoadSuccess;
    private boolean isLeTuDetail;
    private String leuTagsUrl =  SJLYURLS.getInstance().getLetuTags();
    ArrayList<ClickArea> clickAreas = null;
    private boolean isAppListDetailApp;
    private ArrayList<String> packages = new ArrayList<String>();
    private boolean isAppListDetailComment;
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
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private final int recommcomment = 1019;
    private ArrayList<Item> lePicTags = new ArrayList<Item>();


    private int getClassHashCode() {
        return this.hashCode();
    }


    private ArrayList<String> getStringList(ArrayList<Sort> list) {
        ArrayList<String> stringList = new ArrayList<String>();
        for (Sort sort : list) {
            stringList.add(sort.getSortName());
        }
        return stringList;
    }

    private void findView() {

        dummySend = (TextView) mRootView.findViewById(R.id.send);
        dummySend.setBackgroundResource(SkinManager.getManager().getReviewBackground());

        dummySend.setPadding(JUtils.dip2px(16), JUtils.dip2px(16), JUtils.dip2px(16), JUtils
                .dip2px(16));

        this.recyclerView = mRootView.getRecyclerView();
        if (isWallPager) {

            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                    (2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setAutoMeasureEnabled(true);//自动计算高度
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.
                    GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setHasFixedSize(true);
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setPadding(JUtils.dip2px(3),JUtils.dip2px(4),JUtils.dip2px(3),0);
            recyclerView.setVerticalScrollBarEnabled(false);

        } else {

            LinearLayoutManager lm = new LinearLayoutManager(getContext(),LinearLayoutManager
                    .VERTICAL,false);
            lm.setAutoMeasureEnabled(true); //  计算高度
            recyclerView.setLayoutManager(lm);
            recyclerView.setHasFixedSize(true);
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.setPadding(0,0,0,0);


        }

        mRootView.setOnScrollToBottom(new AdvancedRecyclerView.OnScrollToBottom() {
            @Override
            public void scrollToBottom() {
                // 加载更多
                if (nextPageUrl != null && nextPageUrl.length() > 2) {
                    synchronized (this) {
                        if (downloadedURLs.contains(nextPageUrl)) //
                            // deny repeatedly download
                            return;
                    }
                    downloadedURLs.add(nextPageUrl);
                    loadweb1(nextPageUrl,false);
                } else {//已经没有更多的数据了
                    if (!isShowOver) {
                        isShowOver = true;
                    }
                }
            }
        });
        mRootView.setOnRefresh(new AdvancedRecyclerView.OnRefresh() {
            @Override
            public void refresh() {
                loadweb1(firstUrl,true);
            }
        });

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1f);
                viewHolder.itemView.setBackgroundColor(Color.WHITE);

                ArrayList<String> ids = new ArrayList<>();

                StringBuilder orders = new StringBuilder();
                orders.append("http://tt.appmarket.example/appv3/yyj_applist_reorder.jsp?versioncode=160&jsessionid="
                        + SjlyUserInfo.getInstance().getJsessionID() + "&orders=");

                for (int i=0;i<items.size();i++) {

                     String id = String.valueOf(items.get(i).getItemid());
                    ids.add(id);

                    if (i == (items.size()-1)) {

                        orders.append(id);

                    }else {
                        orders.append(id +",");
                    }

                }

                String url = orders.toString();
                add(url);

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;

                return makeMovementFlags(dragFlags,swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Collections.swap(items,viewHolder.getAdapterPosition(),target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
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
                return SjlyUserInfo.getInstance().getId() != null  &&
                        items != null
                        && (SjlyUserInfo.getInstance().getId().equals(items.get(0).getMemberID())) && isAppListDetailApp;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                    boolean isCurrentlyActive) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

    }

    private void getAppDetailCount(ArrayList<Item> pages) {

        if (isAppListDetailApp) {//获取的列表，进入应用列表

            //获取更新的packagename,请求更新的状态
            for (Item p: pages) {

                String packageName = p.getPackageName();

                packages.add(packageName);

            }
            //通知更新状态

            EB.getInstance().send(recommcomment, 44, packages);
        }


        if (isAppListDetailComment) {//获取的列表，进入应用评论列表

            EB.getInstance().send(recommcomment, 45, pages.size());
        }


    }

    private void add(String urlorder) {

        OkHttpUtils.get()
                .url(urlorder)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        JUtils.Toast("无法连接服务器");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {

                            String
                                    result1 = StringUtil.CutStringDoSomething(response, "<result>", "</result>");

                            if (result1!=null && result1.length() > 0) {

                                if (result1.equals("success")) {
                                    JUtils.Toast("更新排序成功");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.Toast("无法连接服务器");
                        }
                    }

                });

    }
    private boolean autoInflate(WrapInfo webInfo) {
        List<Tag> tags = webInfo.getTags();
        for (Tag tag : tags) {
            if (tag.getUrl().contains("action=" + "login")) {
                if (SjlyUserInfo.getInstance().isLogined()) {
                    tag.setUrl(tag.getUrl().replace("action=" + "login", "jsessionid=" +
                            SjlyUserInfo.getInstance().getJsessionID()));
                } else {// 没有登录
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }
    private void firstSuccess() {
        if (mRootView != null) {
            mRootView.showRecyclerView();
        }
    }

    private void clearBadgePrompt() {
        if (isFirstLoadSuccess && title != null) {
            switch (title) {

                case "评论":
                    if (!TextUtils.isEmpty(firstUrl) && firstUrl.contains(SJLYURLS.getInstance().getMyReview())) {
                        if (SjlyUserInfo.getInstance().getNewReviewCount() > 0) {
                            SjlyUserInfo.getInstance().setNewReviewCount(0);
                            EB.getInstance().send(theme, 23);
                            // 发送到那边去 表示新评论数量已经清0
                            clearWebMessageCount(title);
                        }
                    }
                    break;
                case "发现":
                    if (!TextUtils.isEmpty(firstUrl) && firstUrl.contains(SJLYURLS.getInstance().getMyFaxian
                            ())) {
                        if (SjlyUserInfo.getInstance().getNewDiscoveryCount() > 0) {
                            SjlyUserInfo.getInstance().setNewDiscoveryCount(0);
                            EB.getInstance().send(theme, 23);
                            clearWebMessageCount(title);
                        }
                    }
                    break;
                case "收到的赞":
                    if (SjlyUserInfo.getInstance().getNewGoodCount() > 0) {
                        SjlyUserInfo.getInstance().setNewGoodCount(0);
                        EB.getInstance().send(theme, 23);
                        clearWebMessageCount(title);
                    }
                    break;
                case "提到我的":
                    if (SjlyUserInfo.getInstance().getNewAiteCount() > 0) {
                        SjlyUserInfo.getInstance().setNewAiteCount(0);
                        EB.getInstance().send(theme, 23);
                        clearWebMessageCount(title);
                    }
                    break;
                case "好友动态":
                    if (SjlyUserInfo.getInstance().getNewFriendTrendCount() >= 0) {
                        SjlyUserInfo.getInstance().setNewFriendTrendCount(0);
                        EB.getInstance().send(theme, 23);
                        clearWebMessageCount(title);
                    }
                    break;
            }
        }
    }

    /**
     * 清除网络上的消息提醒
     */
    private void clearWebMessageCount(String title) {
        OkHttpUtils.get()
                .url(SJLYURLS.getInstance().getClearMessage() + SjlyUserInfo.getInstance()
                        .getJsessionID() + "&action=" + getValue(title))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
    }

    private String getValue(String title) {
        String value = "";
        switch (title) {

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
        }
        return value;
    }

    private String getWebUrl(WrapInfo webInfo) {
        String webUrl = "";
        for (Tag tag : webInfo.getTags()) {
            if (tag.getType().equalsIgnoreCase("web")) {
                webUrl = tag.getUrl();
            }
        }
        return webUrl;
    }

    private String getSpaceIfZero(String i1) {
        if (TextUtils.isEmpty(i1)) {
            i1 = "";
        } else if (i1.equals("0")) {
            i1 = "";
        }

        return i1;
    }
    private static ArrayList<String> getInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<String>();
        if (context == null) {
            return pkgs;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, 0);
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
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
    private synchronized void loadLeTutags(String darenpath) {
        Log.i("ara", "loadLeTutags: ----------------------------" + darenpath);
        OkHttpUtils.get()
                .url(darenpath)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {

                            ArrayList<Object> objects = Tools.getCommunity(response);

                            if (objects != null)
                                lePicTags = (ArrayList<Item>) objects.get(1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private synchronized void loadweb1(final String url, final boolean isRefresh) {

        Tools.print("curl=" + url);
        Log.i("aragon", "loadweb1: " + url);
        if (mRootView != null && (isRefresh || (items != null && items.size() > 0))) {
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
        }
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        mRootView.getSwipeRefreshLayout().setRefreshing(false);
                        EB.getInstance().send(getClassHashCode(), 9, url);
                    }

                    @Override
                    public void onResponse(String response) {

                        mRootView.getSwipeRefreshLayout().setRefreshing(false);
                        try {

                            ArrayList<Object> objects = Tools.getCommunity(response);

                            if (objects == null) {
                                EB.getInstance().send(getClassHashCode(), 9, url);
                            } else {
                                nextPageUrl = (String) objects.get(0);//下一页数据的地址
                                tempList = (ArrayList<Item>) objects.get(1);

                                if (tempList == null || tempList.size() == 0) {

                                    String yincang = (String) objects.get(2);
                                    if (yincang != null) {

                                        if (yincang.contains("用户不存在")) {

                                            if (!isManage) {
                                                JUtils.Toast("用户不存在");
                                                getActivity().finish();
                                            }else {
                                                EB.getInstance().send(getClassHashCode(),36);
                                            }

                                        }else {
                                            if (!isManage) {
                                                EB.getInstance().send(getClassHashCode(), 14);
                                            }
                                        }
                                    }else {
                                        if (!isManage) {
                                            EB.getInstance().send(getClassHashCode(), 14);
                                        }
                                    }
                                } else {
                                    if (!isRefresh) {
                                        EB.getInstance().send(getClassHashCode(), 11);
                                    }else {
                                        EB.getInstance().send(getClassHashCode(),18);
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EB.getInstance().send(getClassHashCode(), 9, url);
                        }
                    }
                });
    }
    private void  otherpopupwindow(){
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.market_popupwindows, null);
        shareListener shareListener = new shareListener();
        view.setBackgroundColor(SkinManager.getManager().getItemBackground());
        View guge = view.findViewById(R.id.guge);
        View wandoujia = view.findViewById(R.id.wandoujia);
        View yingyongbao = view.findViewById(R.id.yingyongbao);
        View more = view.findViewById(R.id.more_other);
        guge.setOnClickListener(shareListener);
        wandoujia.setOnClickListener(shareListener);
        yingyongbao.setOnClickListener(shareListener);
        more.setOnClickListener(shareListener);
        dialog.setContentView(view);
        dialog.show();
    }
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Palette.Swatch getSwatch(Palette palette) {

        if (palette == null) {
            return null;
        }

        Palette.Swatch result = null;

        result = palette.getLightVibrantSwatch();

        if (result == null) {
            result = palette.getDarkMutedSwatch();

            if (result == null) {
                result = palette.getDarkVibrantSwatch();

                if (result == null) {
                    result = palette.getLightMutedSwatch();
                }
            }
        }

        return result;
    }

    private float getRatio(Item item) {
        float picRatio = 1.8f;
        if ((item.getPwidth() == 0) || (item.getPheight() == 0)) {
            picRatio = 0.56f;
        } else {
            picRatio = (float) item.getPwidth() / (float) item.getPheight();
            if (picRatio > 1.8f) {
                picRatio = 1.8f;
            } else if (picRatio < 0.5f) {
                picRatio = 0.56f;
            }
        }
        return picRatio;
    }

    private ArrayList<Item> getRelativeIDArraylist(Item selectitem) {

        ArrayList<Item> relative = new ArrayList<Item>();
        if (items != null && selectitem != null) {
            for (Item item : items) {
                if (item.getParent() != null && item.getParent().equals(selectitem.getID())
                        || (item.getID() != null && (item.getID().equals(selectitem.getID())))) {
                    relative.add(item);
                }
            }
        }

        return relative;
    }

    private int getSelectedIndex(ArrayList<Sort> sorts) {

        for (int i = 0; i < sorts.size(); i++) {
            if (sorts.get(i).getSortName().equals(lastSelecteUrlName)) {
                return i;
            }
        }

        return -1;
    }

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;
    }
    LinkedHashMap<Integer, GradientDrawable> drawableCache;
    String extraText;
    String infoText;

    /**
     * Shows tempList as a full-width bottom sheet titled by its first item, so tempList must hold
     * at least one item or this throws.
     */
    private void popupwindow() {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_normal, null);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        listView = (ListView) contentView.findViewById(R.id.listView);
        no_del = (TextView) contentView.findViewById(R.id.no_del);
        qqtitle = (TextView) contentView.findViewById(qiu.niorgai.R.id.title);
        qqtitle.setText(tempList.get(0).getTitle());
        // The width is set to the screen width after inflation so the sheet spans the whole bottom
        // edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        madapter = new mAdaptert(tempList);
        listView.setAdapter(madapter);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        no_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void postMessage(String url) {
        // Logged-out users are sent to the login screen instead of issuing the request; the URL is
        // then dropped and not retried after login.
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            if (getActivity() == null) return;
                            JUtils.Toast(getResources().getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(final String response) {
                            // Guards against a reply that arrives after the fragment lost its
                            // activity; the adapter refresh and toast are skipped in that case.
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

    /**
     * Convenience overload that never notifies the LeTu detail screen.
     */
    private void postMessage(String url, final Item item) {
        postMessage(url, item, false);
    }

    private void postMessage(String url, final Item item, final boolean notifyDetail) {
        // Same login gate as the single-argument overload; nothing is sent while logged out.
        if (SjlyUserInfo.getInstance().isLogined()) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            if (getActivity() == null) return;
                            JUtils.Toast(getResources().getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(final String response) {
                            UploadResult result = new UploadResult();
                            result.parseResult(response);
                            // The reply may arrive after the fragment has detached; without an
                            // activity, toasts and events are skipped.
                            if (getActivity() != null) {
                                if (result.isResult()) {
                                    // Every item related to the acted-on one is removed from the
                                    // shown list, not just the item itself, so a delete clears its
                                    // linked entries too.
                                    ArrayList<Item> itemList = getRelativeIDArraylist(item);
                                    for (Item item2 : itemList) {
                                        if (FindFragment.this.items != null) {
                                            FindFragment.this.items.remove(item2);
                                        }
                                    }
                                    if (adapter != null) {
                                        try {

                                            // The server reply is parsed here a second time from
                                            // raw tags so the toast can show the <info> text; any
                                            // parse failure is swallowed and the list is still
                                            // refreshed below.
                                            String num = StringUtil.CutStringDoSomething(response, "<result>", "</result>");
                                            String info = StringUtil.CutStringDoSomething(response, "<info>", "</info>");

                                            if (num != null && num.length() > 0 && num.equals("success") && info != null && info.length() > 0)

                                            {
                                                JUtils.Toast("" + info);

                                            } else if (num != null && num.length() > 0 && info != null && info.length() > 0) {
                                                JUtils.Toast("" + info);
                                            }

                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                    // The LeTu detail screen is told only when both the fragment
                                    // is in LeTu detail mode and the caller asked for it through
                                    // notifyDetail.
                                    if (FindFragment.this.isLeTuDetail && notifyDetail) {
                                        EB.getInstance().send(1021, 48);
                                    }
                                    // When the last item is gone, an event with code 14 is sent
                                    // under this fragment's class hash so listeners can switch to
                                    // an empty state.
                                    if (items.size() == 0) {
                                        EB.getInstance().send(getClassHashCode(), 14);
                                    }

                                    if (isAppListDetailApp) {
                                        EB.getInstance().send(1019, 41);
                                    }
                                    if (isAppListDetailComment) {
                                        // The comment tab receives the remaining item count, so
                                        // this must run after the removals above.
                                        EB.getInstance().send(1019, 45, items.size());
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

    private void sendContentOrJumpDetail(Item item) {

        // Items flagged as detail are handed to Tools.sendContent with the first page URL; all
        // others open a detail activity chosen by the branches below.
        if (!item.isDetail()) {
            // Branch order matters: an item with a share title is treated as an app list even when
            // its view type is "wallPaper".
            if (item.getsharetit() != null) {
                Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();
                AppListBean bean = new AppListBean();
                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag appTag = new Tag();
                appTag.setType("community");
                appTag.setName("应用");
                // The app tab and comment tab share the same query parameters and differ only in
                // base URL; the comment tab also sends the device serial.
                appTag.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent() + "&sn="
                        + AppConfig.getInstance().getphoneSn());
                Tag commentTag = new Tag();
                commentTag.setType("community");
                commentTag.setName("评论");
                commentTag.setUrl(SJLYURLS.getInstance().getAppListDetailComment()
                        + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getContentType() + "&parent="
                        + item.getParent() + "&sn=" + AppConfig.getInstance().getphoneSn());
                tags.add(appTag);
                tags.add(commentTag);
                bean.setItem(item);
                bean.setAppListTitle(item.getsharetit());
                bean.setType("appList");
                bean.setAppListIcons(item.getIcons());
                bean.setAppListSubTitle(item.getNickName());
                bean.setItemid(item.getID());
                bean.setMemberId(item.getMemberID());
                String content = item.getContent();
                // Drop the trailing "(...)" part of the content
                bean.setComment(content.contains("(") ? content.substring(0, content.lastIndexOf("(")) : content);
                bean.setContentType(item.getContentType());
                info.setmAppListBean(bean);
                info.setInitAppListFragment(true);
                info.setHideToolbar(true);
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (item.getViewType().equals("wallPaper")) {
                Intent intent = new Intent(getContext(), LeTuDetailActivity.class);
                // The aspect ratio is passed along so the detail screen can size the big picture
                // before it loads.
                float ratio = getRatio(item);
                Bundle bundle = new Bundle();
                bundle.putString("leTuDetailUrl",
                        SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID()
                                + "&t=discuss&parent=" + item.getID());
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
                Tag detailTag = new Tag();
                detailTag.setType("community");
                detailTag.setName("详细");
                detailTag.setUrl(SJLYURLS.getInstance().getSubjectReview() + SjlyUserInfo.getInstance().getJsessionID()
                        + "&t=" + item.getContentType() + "&parent=" + item.getParent());
                Log.i("FindLog", "sendContentOrJumpDetail: t=" + item.getContentType() + " parent=" + item.getParent());
                tags.add(detailTag);
                info.setName("详细");
                info.setTags(tags);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (panduanwenzhang != null && item.getOutterAppType() != null
                    && (item.getOutterAppType().equals("soft") || item.getOutterAppType().equals("game"))) {
                Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo info = new WrapInfo();
                ArrayList<Tag> tags = new ArrayList<Tag>();
                Tag detailTag = new Tag();
                detailTag.setType("community");
                detailTag.setName("详细");
                detailTag.setUrl("http://tt.market.example/appv3/article_comment_detail.jsp?versioncode="
                        + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid="
                        + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + item.getOutterAppType() + "&parent="
                        + item.getParent());
                Log.i("FindLog", "sendContentOrJumpDetail: t=" + item.getOutterAppType() + " parent=" + item.getParent());
                tags.add(detailTag);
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

    /**
     * Fills a card background with a two-colour gradient taken from the picture's dominant swatch,
     * caching it by the URL's hash so rebinding a recycled row reuses the drawable instead of
     * refetching.
     */
    private void setBackGround(final RecycleAdapter.ManagerHolder holder, String pic) {
        final String url = pic;
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            // Runs only on API level 16 and above; older devices keep the default background.
            if (currentapiVersion > 15) {
                // The cache is keyed by String.hashCode, so two URLs with the same hash share one
                // drawable.
                if (drawableCache.get(pic.hashCode()) != null) {
                    holder.backgroundView.setBackgroundDrawable(drawableCache.get(pic.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(pic))
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    // The result is delivered on the calling thread through CallerThreadExecutor,
                    // so the palette callback runs wherever the pipeline completes.
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this.getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {

                            try {
                                Palette.Builder builder = Palette.from(bitmap);
                                builder.generate();
                                // Palette generation is started asynchronously; the holder may
                                // already be rebound to another row when the callback sets its
                                // background.
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable gradientDrawable = new GradientDrawable(Tools.getRandom(), new int[]{
                                                    iconPrimaryColor,
                                                    Tools.colorBurn(iconPrimaryColor),
                                            });
                                            // Only successful swatches are cached; a failed fetch
                                            // or null swatch leaves the row uncached and it is
                                            // fetched again next bind.
                                            drawableCache.put(url.hashCode(), gradientDrawable);
                                            holder.backgroundView.setBackgroundDrawable(gradientDrawable);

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

    /**
     * Same as the ManagerHolder overload, but for the three-view card layout.
     */
    private void setBackGround(final RecycleAdapter.ThreeViewHolder holder, String pic) {
        final String url = pic;
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentapiVersion > 15) {
                if (drawableCache.get(pic.hashCode()) != null) {
                    holder.backgroundView.setBackgroundDrawable(drawableCache.get(pic.hashCode()));
                } else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(pic))
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this.getActivity());
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {

                            try {
                                Palette.Builder builder = Palette.from(bitmap);
                                builder.generate();
                                builder.generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = Tools.getSwatch(palette);
                                        if (swatch != null) {
                                            iconPrimaryColor = swatch.getRgb();
                                            GradientDrawable gradientDrawable = new GradientDrawable(Tools.getRandom(), new int[]{
                                                    iconPrimaryColor,
                                                    Tools.colorBurn(iconPrimaryColor),
                                            });
                                            drawableCache.put(url.hashCode(), gradientDrawable);
                                            holder.backgroundView.setBackgroundDrawable(gradientDrawable);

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

    /**
     * Samples only the top strip of the header image, as tall as the status bar, to pick status
     * bar and header text styling so they stay readable over it.
     */
    private void setBackGround(String appIcons, final RecycleAdapter.ThreeViewHolder holder) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(appIcons))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            Context base = getActivity().getBaseContext();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, base);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                public void onFailureImpl(DataSource dataSource) {
                }

                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    if (bitmap != null) {
                        try {

                            Matrix matrix = new Matrix();
                            matrix.setRotate(0.0f);
                            // The status bar height comes from the platform "status_bar_height"
                            // dimen; createBitmap throws if the image is shorter than that, and
                            // the catch below then skips styling.
                            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
                            int statusBarHeight = getResources().getDimensionPixelSize(identifier);
                            Bitmap topAreaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), statusBarHeight, matrix, true);

                            Palette.Builder builder = Palette.from(topAreaBitmap);
                            builder.generate();
                            builder.generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    Palette.Swatch swatch = getSwatch(palette);
                                    // In the light theme a near-white strip switches to dark
                                    // status bar icons; otherwise a translucent overlay with value
                                    // 20 is added instead.
                                    if (swatch != null && AppConfig.getInstance().isLight()) {
                                        PrimaryColor = swatch.getRgb();
                                        int red = (PrimaryColor & 0xff0000) >> 16;
                                        int green = (PrimaryColor & 0x00ff00) >> 8;
                                        int blue = (PrimaryColor & 0x0000ff);

                                        // A channel above 235 on all three counts as near-white,
                                        // e.g. 0xF0F0F0 gives 240,240,240 and matches, while
                                        // 0xF0E0F0 does not.
                                        if ((red > 235) && (green > 235) && (blue > 235)) {
                                            // Very light top area: use dark status bar icons and grey header texts
                                            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                            holder.memberNameText.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignatureText.setTextColor(Color.parseColor("#E0E0E0"));

                                        }

                                    } else if (swatch != null) {
                                        PrimaryColor = swatch.getRgb();
                                        int red = (PrimaryColor & 0xff0000) >> 16;
                                        int green = (PrimaryColor & 0x00ff00) >> 8;
                                        int blue = (PrimaryColor & 0x0000ff);

                                        if ((red > 235) && (green > 235) && (blue > 235)) {
                                            StatusBarUtil.addTranslucentView(getActivity(), 20);
                                            holder.memberNameText.setTextColor(Color.parseColor("#E0E0E0"));
                                            holder.memberSignatureText.setTextColor(Color.parseColor("#E0E0E0"));

                                        }

                                    } else {
                                        StatusBarUtil.addTranslucentView(getActivity(), 20);
                                        holder.memberNameText.setTextColor(Color.parseColor("#E0E0E0"));
                                        holder.memberSignatureText.setTextColor(Color.parseColor("#E0E0E0"));
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }

            }, CallerThreadExecutor.getInstance());
        } catch (Exception e) {
        }
    }

    /**
     * Loads the list for the given app name and shows it in the bottom sheet; on a parse failure
     * or null result, an event with code 9 carries the request URL so listeners can handle the
     * error.
     */
    private void show(final String appName) {

        OkHttpUtils.post().url(SJLYURLS.getInstance().getQQlist() + "appname=" + appName).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("网络信号差，获取错误列表");
                // On a network error the sheet is still shown with whatever tempList held before.
                popupwindow();
            }

            @Override
            public void onResponse(final String response) {
                try {
                    ArrayList<Object> objects = Tools.getCommunity(response);
                    if (objects == null) {
                        EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + appName);
                    } else {
                        // Tools.getCommunity returns the next page URL at index 0 and the item
                        // list at index 1.
                        nextPageUrl = (String) objects.get(0);
                        tempList = (ArrayList<Item>) objects.get(1);
                        popupwindow();

                    }
                } catch (Exception e) {
                    EB.getInstance().send(getClassHashCode(), 9, SJLYURLS.getInstance().getQQlist() + "appname=" + appName);
                }
            }
        });

    }

    /**
     * Deletes the item at position i through postMessage, which also removes related items from
     * the list on success.
     */
    private void showAppDeleteDialog(int i) {
        Item item = items.get(i);
        String formateUrl = "http://tt.market.example/appv3/user_yyj_delete_xml.jsp?&id=%s&jsessionid=%s";
        formateUrl = String.format(formateUrl, item.getItemid(), SjlyUserInfo.getInstance().getJsessionID());
        postMessage(formateUrl, item);
    }

    /**
     * Offers camera and gallery for a new background, plus delete only when a background is set,
     * so index 2 exists only in that case.
     */
    private void showDialog() {
        MaterialSimpleListAdapter listAdapter = new MaterialSimpleListAdapter(getActivity());
        listAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("拍照")
                .icon(R.mipmap.camera)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        listAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content("相册")
                .icon(R.mipmap.local_photo)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());

        String icon = StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon());
        if (icon.length() > 0) {
            listAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }
        new MaterialDialog.Builder(getActivity()).adapter(listAdapter, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                final Activity activity = getActivity();
                switch (which) {
                    case 0:
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                Uri mImageCaptureUri = null;
                                String state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        mImageCaptureUri = FileProvider.getUriForFile(getContext(), "cn.com.zennerio.market.fileprovider", mFileTemp);
                                    } else {
                                        mImageCaptureUri = Uri.fromFile(mFileTemp);
                                    }

                                } else {
                                    mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
                                }
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                intent.putExtra("return-data", true);
                                // Request codes 2001 (camera) and 2000 (gallery) are sent via the
                                // activity, so its onActivityResult must handle them, not this
                                // fragment.
                                activity.startActivityForResult(intent, 2001);
                            } catch (ActivityNotFoundException e) {
                                MyLog.log("takePictrue cannot take picture =" + e.getMessage());
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                        break;
                    case 1:

                        Intent intent2 = new Intent(Intent.ACTION_PICK);
                        intent2.setType("image/*");

                        activity.startActivityForResult(intent2, 2000);

                        break;
                    case 2:
                        Tools.deleteBackGround();
                        break;
                }
                dialog.dismiss();
            }
        })
                .title("更换背景")
                .theme(SkinManager.getManager().getTheme()).show();
    }

    private void showDialog(final int p) {
        showDialog(p, false);
    }

    /**
     * Builds an action dialog for items.get(p), so p must be a valid index into items. In a
     * collection list (isCollection) only the "remove favourite" action can appear. All other
     * actions depend on login state, moderator shielding and flags on the Item. deleteSearchItem
     * is passed through to the postMessage calls that change or remove the item.
     */
    private void showDialog(final int p, final boolean deleteSearchItem) {
        final Item item = items.get(p);

        final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());

        if (!isCollection) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("复制").icon(R.mipmap.copy).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        // The three moderator actions need getshielding() to be exactly "1" and a logged-in user.
        // A null shielding value skips them without throwing.
        if ((SjlyUserInfo.getInstance().getshielding() != null)) {
            if (SjlyUserInfo.getInstance().getshielding().equals("1")) {
                if (!isCollection) {
                    if (SjlyUserInfo.getInstance().isLogined())
                        adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("掩藏").icon(R.mipmap.pinbi).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
                }

                if (!isCollection) {
                    if (SjlyUserInfo.getInstance().isLogined())
                        adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("删除违规").icon(R.mipmap.pinbi).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
                }

                if (!isCollection) {
                    if (SjlyUserInfo.getInstance().isLogined())
                        adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("禁言").icon(R.mipmap.pinbi).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
                }
            }
        }
        // Delete appears for a logged-in user when the item allows deletion or when the user's id
        // equals the item's member id. The null check on getId() keeps equals() from throwing for
        // a user without an id.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && (item.isDel() || item.isCanDel() || (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID()))))
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("删除").icon(R.mipmap.delete).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && (item.isCanRecommend() || item.isDel()))
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("推荐").icon(R.mipmap.grey_recommend).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        // The image viewer entry needs a reply with at least one picture. An empty or null list
        // leaves it out, so the viewer is never opened with nothing to show.
        if(!isCollection&&item.isReply()&&item.getPics()!=null&&item.getPics().size()>0)
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("图片").icon(R.mipmap.screen_iamge_list).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        if (!isCollection && !item.isReply())
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("分享").icon(R.mipmap.grey_share).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        if (!isCollection)
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("举报").icon(R.mipmap.grey_report).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());

        // getType() is dereferenced with no null check, so every Item reaching this dialog must
        // carry a type.
        if (!isCollection && (item.getType().equals("theme") || item.getType().equals("game") ||
                item.getType().equals("soft") || item.getType().equals("wallpaper")) &&
                !item.isCollectioned()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("收藏").icon(R.mipmap.favorite).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }

        // The "private" and "public" entries share the same condition, so both always appear
        // together.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("私有").icon(R.mipmap.manager_return).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("公开").icon(R.mipmap.favorite).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        // The "hide" and "-delete-" entries both depend only on isDel() and login, so they also
        // appear as a pair.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("隐藏").icon(R.mipmap.solid_close).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("-删除-").icon(R.mipmap.delete).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        if (isCollection && SjlyUserInfo.getInstance().isLogined() && item.isCollectioned()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("删除收藏").icon(R.mipmap.delete).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }

        new MaterialDialog.Builder(getActivity())
                .adapter(
                        adapter,
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(
                                    final MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                MaterialSimpleListItem content = ((MaterialSimpleListItem) dialog.getListView().getAdapter().getItem(which));
                                String contents = content.getContent().toString();
                                // The chosen row is identified by its label text, so every label
                                // added above must match one branch here. Labels tested with
                                // contains() also match longer labels, so branch order matters.
                                // Labels tested with equals() must match the added text exactly.
                                if (contents.contains("复制")) {
                                    JUtils.copyToClipboard(item.getRealContent());
                                } else if (contents.contains("分享")) {
                                    // Reviews use a different share page from other items. The
                                    // type comparison ignores case, unlike the equals() checks
                                    // elsewhere.
                                    String url = "http://tt.market.example/appv3/faxianshow.jsp?id=" + item.getID();
                                    if (item.getType().equalsIgnoreCase("review")) {
                                        url = "http://tt.market.example/appv3/commentshow.jsp?id=" + item.getID();
                                    }

                                    String body = "";
                                    // The app name is prefixed only when it is longer than one
                                    // character. Otherwise only the item content is shared.
                                    if (item.getAppName() != null && item.getAppName().length() > 1)
                                        body = "《" + StringUtil.getAppName(item.getAppName()) + "》，" + item.getContent() + " ";
                                    else
                                        body = "" + item.getContent() + " ";

                                    Share sharebean = new Share();
                                    sharebean.setType(4);
                                    sharebean.setTitle("分享");
                                    sharebean.setContent(body);
                                    // An icon is set only when non-empty, so the share falls back
                                    // to the ShareManager default instead of an empty icon string.
                                    if (item.getAppIcon() != null && item.getAppIcon().length() > 0) {
                                        sharebean.setIcon(item.getAppIcon());
                                    }
                                    sharebean.setUrl(url);
                                    ShareManager shareManager = ShareManager.getInstance(FindFragment.this.getActivity());
                                    shareManager.show(sharebean);
                                } else if (contents.equals("掩藏")) {
                                    // Moderator URLs are built by appending to a prefix from
                                    // SJLYURLS. That prefix must end where the session id is
                                    // expected, because "&id=" follows it directly.
                                    String url = SJLYURLS.getInstance().setyancang() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    postMessage(url, item, deleteSearchItem);
                                } else if (contents.equals("删除违规")) {
                                    String url = SJLYURLS.getInstance().setdel() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    postMessage(url,item, deleteSearchItem);

                                } else if (contents.equals("禁言")) {
                                    String url = SJLYURLS.getInstance().setjinyan() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + item.getMemberID();
                                    postMessage(url,item, deleteSearchItem);

                                } else if (contents.equals("收藏")) {
                                    String url = "";
                                    // Wallpapers are favourited with the fixed type "discuss"
                                    // instead of the item's content type. The same mapping is used
                                    // when removing a favourite and when deleting.
                                    if (item.getType().equals("wallpaper")) {//壁纸
                                        url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=discuss";
                                    } else {
                                        url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                    // Unlike the delete actions, this overload receives no item,
                                    // so the list is not updated here.
                                    postMessage(url);
                                } else if (contents.equals("举报")) {

                                    String url = "";

                                    // On an article page (panduanwenzhang set), game and soft
                                    // items are reported through the web endpoint with a fixed
                                    // type. Everything else uses the generic report URL with the
                                    // item's content type.
                                    if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                        url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "game";
                                    } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                        url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "soft";
                                    } else {
                                        url = SJLYURLS.getInstance().getReport() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                    Intent jubao = new Intent(getActivity(), ReportActivity.class);
                                    jubao.putExtra("yemian", "举报页面");
                                    jubao.putExtra("url", url);
                                    jubao.putExtra("icon", item.getIcon());
                                    jubao.putExtra("nickname", item.getNickName());
                                    jubao.putExtra("content", item.getContent());
                                    getActivity().startActivity(jubao);

                                } else if (contents.equals("删除收藏")) {
                                    String url = "";
                                    if (item.getType().equals("wallpaper")) {
                                        url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=discuss";
                                    } else {
                                        url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                    postMessage(url,item);

                                } else if (contents.equals("删除")) {
                                    String url = "";
                                    if (item.getType().equals("wallpaper")) {
                                        url = SJLYURLS.getInstance().getDelMyReview()
                                                + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                                    } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                        url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "game";
                                    } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                        url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "soft";
                                    } else {
                                        url = SJLYURLS.getInstance().getDelMyReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }

                                    postMessage(url,item, deleteSearchItem);

                                }else if (contents.equals("隐藏")){
                                    // The version code is URL-encoded before being appended. The
                                    // same pattern is used for the private, public and recommend
                                    // requests below.
                                    String url = SJLYURLS.getInstance().getApiDomain() +"/appv3/faxian_disable_index.jsp?" + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()
                                            + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");

                                    postMessage(url,item);
                                } else if (contents.contains("私有")) {
                                    String url=SJLYURLS.getInstance().getApiDomain()+"/appv3/user_review_pass_xml.jsp?"+"jsessionid="+SjlyUserInfo.getInstance().getJsessionID()
                                            +"&id="+item.getID()+"&t="+item.getContentType()+"&versioncode="+ URLEncoder.encode(AppConfig.getInstance().getVersionCode()+"");
                                    postMessage(url);
                                } else if (contents.contains("公开")) {
                                    String url=SJLYURLS.getInstance().getApiDomain()+"/appv3/user_review_public_xml.jsp?"+"jsessionid="+SjlyUserInfo.getInstance().getJsessionID()
                                            +"&id="+item.getID()+"&t="+item.getContentType()+"&versioncode="+ URLEncoder.encode(AppConfig.getInstance().getVersionCode()+"");

                                    postMessage(url);

                                } else if (contents.contains("推荐")) {
                                    String url=SJLYURLS.getInstance().getApiDomain()+"/appv3/user_review_recommended_xml.jsp?"+"jsessionid="+SjlyUserInfo.getInstance().getJsessionID()
                                            +"&id="+item.getID()+"&t="+item.getContentType()+"&versioncode="+ URLEncoder.encode(AppConfig.getInstance().getVersionCode()+"");

                                    postMessage(url);
                                }else if (contents.contains("图片")){
                                    Intent intent=new Intent(getActivity(), MaxImageViewpager.class);
                                    intent.putExtra("index",0);
                                    intent.putExtra("pic",item.getPics());
                                    intent.putExtra("picsize",item.getPicSizes());
                                    intent.putExtra("smallpic",item.getSmallPics());
                                    startActivity(intent);
                                }

                                // The dialog is closed after any selection, including labels that
                                // match no branch.
                                dialog.dismiss();
                            }
                        })
                .theme(SkinManager.getManager().getTheme())
                .show();
    }

    /**
     * The popup choice depends on the viewer. Viewing your own item gets the "my share" menu, a
     * test user ("1") gets the plain menu, and everyone else gets the "power" menu.
     */
    private void showPopupMenu(View view, final int p, final Item item) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // menu布局
        if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_fenxiang_menu, popupMenu.getMenu());
        } else if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu_power, popupMenu.getMenu());
        }
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item1) {
                switch (item1.getItemId()) {
                    case R.id.heimingdan:
                        // The member id is read from items.get(p) instead of the item parameter,
                        // so p must still point at the same row when the menu is clicked.
                        String url = SJLYURLS.getInstance().addbacklist() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(p).getMemberID() + "&t=" + "add";
                        postMessage(url);
                        break;
                    case R.id.fenxiang:
                        Share share = new Share();
                        share.setType(5);
                        share.setTitle("分享自 手机乐园——" + item.getNickName() + "的主页");
                        share.setContent("来自手机乐园用户 @" + item.getNickName() + "的用户主页");
                        share.setIcon(item.getHeadIcon());
                        // The profile link is formed from the member id followed by "//home.html".
                        share.setUrl("https://m.market.example/user/" + (item.getMemberID() + "//" + "home.html"));
                        ShareManager sd = ShareManager.getInstance(getActivity());
                        sd.show(share);
                        break;
                    case R.id.jubao:
                        String url1 = SJLYURLS.getInstance().userjubao() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(p).getMemberID();
                        Intent jubao = new Intent(getActivity(), ReportActivity.class);
                        jubao.putExtra("useryemian", "举报用户");
                        jubao.putExtra("url", url1);
                        jubao.putExtra("icon", items.get(p).getHeadIcon());
                        jubao.putExtra("nickname", items.get(p).getNickName());
                        getActivity().startActivity(jubao);
                        break;
                }
                // Returning false reports the click as unhandled to PopupMenu, even after an
                // action was taken.
                return false;
            }
        });
// PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu arg0) {

            }
        });

        popupMenu.show();

    }

    /**
     * Only write permission is checked, but read and write are both requested together. A false
     * return means a request is in flight, and the result arrives through the permission callback
     * with requestCode.
     */
    @TargetApi(23)
    private boolean verifyStoragePermissions(int requestCode) {
        // Check if we have write permission
        boolean flag = true;

        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // checkSelfPermission and requestPermissions exist only from API 23, hence the TargetApi
        // annotation. Callers must avoid this method on older releases.
        int permission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            getActivity().requestPermissions(PERMISSIONS_STORAGE, requestCode);
            flag = false;
        }
        return flag;
    }

    /**
     * Returns false when no installed app can handle the QQ group scheme. The key is appended as
     * given, so it must already be URL-safe.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean flag = true;
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            flag = false;
        }
        return flag;
    }

    /**
     * Reads the launch arguments. Without arguments all flags stay false and firstUrl stays "".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here must be paired with the unregister in onDestroy. Otherwise EventBus
        // keeps a reference to this fragment after it is gone.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());
        Bundle bundles = getArguments();
        if (bundles != null) {
            firstUrl = bundles.getString("url");
            panduanwenzhang = bundles.getString("panduanwenzhang");
            title = bundles.getString("title");
            isManage = bundles.getBoolean("manage", false);

            Tools.print("code =" + hashCode() + " firstUrl =" + firstUrl);
            mIsQuickRun = bundles.getBoolean("quickrun");
            isDanymicSkin = bundles.getBoolean("dynamicskin");
            isLeTuDetail = bundles.getBoolean("isLeTuDetail", false);
            isAppListDetail = bundles.getBoolean("isAppListDetail", false);
            isAppListDetailApp = bundles.getBoolean("isAppListDetailApp", false);
            isAppListDetailComment = bundles.getBoolean("isAppListDetailComment", false);
            // A collection list is recognised by a substring of its URL. This changes which dialog
            // actions appear.
            if (!TextUtils.isEmpty(firstUrl) && (firstUrl.contains(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity())
                    || firstUrl.contains("user_letu_fav_xml_v2"))) {
                isCollection = true;
            }
            // Wallpaper mode is set for wallpaper or favourite lists, except URLs containing the
            // excluded package name. It is left unchanged when neither substring is present.
            if ((!TextUtils.isEmpty(firstUrl)) && (firstUrl.contains("bizhi_list")
                    || firstUrl.contains("user_letu_fav_xml_v2"))) {
                if (firstUrl.contains("com.qmkj.bizhi.wzqb")) {
                    isWallPager = false;
                } else {
                    isWallPager = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout root must be an AdvancedRecyclerView, or this cast throws.
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview,
                container, false);
        findView();

        // Quick-run fragments load immediately. Others wait for start() to be called elsewhere.
        if (mIsQuickRun) start();
        return mRootView;
    }

    /**
     * The lists and the adapter are set to null after clearing. Any callback arriving after
     * destruction that touches items, tempList or downloadedURLs would then hit null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearBadgePrompt();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        if (downloadedURLs != null) downloadedURLs.clear();
        downloadedURLs = null;
        if (drawableCache != null) drawableCache.clear();
        drawableCache = null;
        if (tempList != null) tempList.clear();
        tempList = null;
        if (items != null) items.clear();
        items = null;
        if (adapter != null) adapter = null;
        adapter = null;
        // The shared new-app handler is cleared only if one is set, so a later message is not
        // delivered to this destroyed fragment.
        if (AllHandler.getInstance().getNewAppHandler() != null)
            AllHandler.getInstance().setNewAppHandler(null);
    }
    String appName;


    public void onEventMainThread(EventItem receive) {
        // Events carry a receiver id. Messages aimed at this fragment's hash code are handled
        // first. The fixed ids 1006, 1014, 1016 and 1025 are broadcasts that every instance acts
        // on, each filtering by firstUrl or isManage.
        if (receive.getReceiveObject() == getClassHashCode()) {
            switch (receive.getMessageType()) {
                // Message 11 delivers a loaded page through tempList. The first page creates the
                // adapter; later pages either replace an empty list or are appended to it.
                case 11:

                    if (isWallPager) {
                        mRootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    } else {
                        mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    }
                    if (adapter == null) {
                        // items now points at the same list object as tempList, so later changes
                        // to either list show up in both.
                        items = tempList;
                        adapter = new RecycleAdapter();
                        recyclerView.setAdapter(adapter);
                        firstSuccess();
                        isFirstLoadSuccess = true;
                        // items.get(0) assumes the first page is not empty; an empty tempList
                        // throws here before the click listener is set.
                        if (items.get(0).isDetail() && !isAppListDetailComment) {
                            dummySend.setVisibility(View.VISIBLE);
                            dummySend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (items != null && items.size() > 0) {
                                        sendContentOrJumpDetail(items.get(0));
                                    }
                                }
                            });
                        }
                    } else {
                        if (items.size() == 0) {
                            items = tempList;
                            firstSuccess();
                            if (isWallPager) {
                                // Adds rows 1..size-1 and leaves row 0 as already bound; with 10
                                // items this notifies positions 1 through 9. With a single item
                                // the count is 0, so no row is announced.
                                adapter.notifyItemRangeInserted(1, items.size() - 1);
                            }
                        } else {
                            // Once items has been assigned tempList, this appends tempList onto
                            // itself. Whether that happens depends on what the loader puts in
                            // tempList before posting message 11.
                            items.addAll(tempList);

                            if (isWallPager)
                                adapter.notifyItemRangeInserted(items.size() - tempList.size(), tempList.size());

                        }
                        // Wallpaper lists use only the range notifications above. Every other list
                        // rebinds in full.
                        if (!isWallPager) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    getAppDetailCount(items);
                    break;
                // Message 18 replaces the whole list with tempList, dropping the recorded download
                // URLs along with the old rows.
                case 18:
                    if (downloadedURLs != null) {
                        downloadedURLs.clear();
                    }
                    if (items != null) {
                        items.clear();
                    }
                    // items is cleared before it is pointed at tempList. If both already refer to
                    // the same list, the clear also empties the new data.
                    items = tempList;
                    getAppDetailCount(items);
                    if (firstUrl.contains("yyj_comment.jsp")) {
                        // For comment pages the list scrolls to the last row. When items is empty
                        // the position passed is -1.
                        recyclerView.scrollToPosition(items.size() - 1);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new RecycleAdapter();
                        recyclerView.setAdapter(adapter);
                    }
                    firstSuccess();
                    break;
                case 36:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_login));
                    }
                    break;
                // Message 9 reports a failed load. If nothing is shown yet, the full-screen prompt
                // appears, worded by connectivity. If rows are already on screen, a short Snackbar
                // is shown instead.
                case 9:
                    if (downloadedURLs != null) {
                        String temp = (String) receive.getOb();
                        downloadedURLs.remove(temp);
                    }
                    try {
                        // receive.getOb() may be null, and toString() would then throw. The
                        // surrounding catch swallows that case along with any failure from
                        // sendErrPage.
                        String temp = StringUtil.getEmptyStringIfNull(receive.getOb().toString());
                        if (temp.length() > 0)
                            HttpUtil.sendErrPage(temp);
                    } catch (Exception e) {
                    }
                    if (items == null || items.size() == 0) {
                        if (!AppConfig.getInstance().getIsNetConnetion()) {
                            mRootView.showPrompt("网络连接失败，请检查网络连接");
                        } else {
                            mRootView.showPrompt("加载失败,点击重试");
                        }
                    } else {
                        Snackbar.make(mRootView, "加载出错,下拉重试", Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case 14:
                    if (mRootView != null && (items == null || items.size() == 0)) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    }
                    break;
            }
        } else if (1006 == receive.getReceiveObject()) {
            switch (receive.getMessageType()) {
                case 27:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (mRootView != null && mRootView.getBar() != null) {
                        mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
                    }
                    break;
                case 18
                        :
                    String url = (String) receive.getOb();
                    String compareUrl = firstUrl;
                    if (compareUrl.contains(".jsp")) {
                    }
                    compareUrl = StringUtil.CutStringDoSomething(compareUrl, "http://", ".jsp");
                    Tools.print("code =" + this.hashCode() + " receiveUrl =" + url + "  firstUrl =" + firstUrl);
                    if (!TextUtils.isEmpty(url)) {
                        // A tag URL reloads only the page with that exact URL. Any other URL
                        // reloads every page whose key it contains, and manage pages always
                        // reload.
                        if (url.contains("tagname=") && url.equals(firstUrl)) {
                            Tools.print("code1 =" + this.hashCode() + " firstUrl=" + firstUrl);
                            loadweb1(firstUrl, true);
                        } else if (!url.contains("tagname=") && (url.contains(compareUrl) || isManage)) {
                            Tools.print("code2 =" + this.hashCode() + " refresh");
                            loadweb1(firstUrl, true);
                        }
                    }
                    break;
                case 41:
                    if (firstUrl != null) {
                        loadweb1(firstUrl, true);
                    }
                    break;
                case 49:
                    lePicTags = (ArrayList<Item>) receive.getOb();
                    break;
                case 3008:
                    if (isWallPager) {
                        mRootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    } else {
                        mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

            }

        } else if (1014 == receive.getReceiveObject()) {
            switch (receive.getMessageType()) {
                case 18:
                    if (isManage) {
                        loadweb1(firstUrl, true);
                    }
                    break;
                case 27:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (mRootView != null && mRootView.getBar() != null) {
                        mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
                    }
                    break;
            }
        } else if (1016 == receive.getReceiveObject()) {
            // && binds tighter than ||, so the condition reads as (firstUrl non-empty and
            // containing "index=manage") or isManage.
            if (!TextUtils.isEmpty(firstUrl) && firstUrl.contains("index=manage") || isManage) {
                switch (receive.getMessageType()) {
                    case 18
                            :
                        if (items != null && items.size() > 0) {
                            loadweb1(firstUrl, true);
                        }
                        break;
                }
            }
        } else if (1025 == receive.getReceiveObject()) {
            switch (receive.getMessageType()) {
                case 3012:
                    try {
                        // The scroll is done before the reload, so the refreshed data appears from
                        // the top. Any exception in either step is swallowed.
                        recyclerView.scrollToPosition(0);
                        loadweb1(firstUrl, true);
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that key events reach this listener. The listener always
        // returns false, so every key, including back, still reaches the activity.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }
    }


    public void setImage(Item item, SimpleDraweeView draweeView) {
        String image;
        // Without a picture, a bundled resource image is chosen according to the light or dark
        // theme.
        if (item != null && item.getPic() != null) {
            image = item.getPic();
        } else {
            if (AppConfig.getInstance().isLight())
                image = "res:///2130837616";
            else
                image = "res:///2130837617";
        }
        try {
            PipelineDraweeControllerBuilder controller;
            // If item is null, this dereference throws and lands in the catch, which shows a
            // toast. Both branches build the same request.
            if (item.getPwidth() != 0 && item.getPheight() != 0) {
                controller = Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(image)).setProgressiveRenderingEnabled(true).build());
            } else {

                controller = Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(image)).setProgressiveRenderingEnabled(true).build());

            }
            // Passing the old controller lets Fresco reuse it for the recycled view.
            controller.setOldController(draweeView.getController()).setAutoPlayAnimations(true);
            draweeView.setController(controller.build());
        } catch (Exception e) {
            e.printStackTrace();
            JUtils.Toast("加载失败");
        }
    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean isSlide) {
        if (this.mRootView != null) {
            this.mRootView.setSwipeToRefreshEnabled(isSlide);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading starts only when the tab becomes visible, has not loaded yet and its view
        // exists. This keeps hidden pages in a pager from fetching.
        if (isVisibleToUser && !mIsQuickRun && !mIsInitData && recyclerView != null) {
            start();
        }
    }

    public void start() {
        // mIsInitData guards the first load and the retry hook so they run once per instance. The
        // tag load below runs on every call to start.
        if (!mIsInitData) {
            mIsInitData = true;
            if (mRootView != null) {
                mRootView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
                    @Override
                    public void retry() {
                        loadweb1(firstUrl, false);
                    }
                });
            }
            loadweb1(firstUrl, false);
        }
        loadLeTutags(leuTagsUrl);
    }

    /**
     * Opens the app's store page in the chosen market app if it is installed, otherwise in an
     * in-app web view.
     */
    class shareListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.guge:
                    boolean isInstall = isAvilible(getActivity(), "com.android.vending");
                    if (isInstall) {
                        // Launching the market app needs appId longer than one character. The web
                        // fallback only checks that appId is non-null.
                        if (appId != null && appId.length() > 1) {
                            launchAppDetail(getActivity(), appId, "com.android.vending");
                        }
                    } else {
                        if (appId != null) {
                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                            intent.putExtra("url", "https://play.google.com/store/apps/details?id=" + appId);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.wandoujia:
                    boolean installed = isAvilible(getActivity(), "com.wandoujia.phoenix2");
                    if (installed) {
                        if (appId != null && appId.length() > 1) {
                            launchAppDetail(getActivity(), appId, "com.wandoujia.phoenix2");
                        }
                    } else {
                        if (appId != null) {
                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                            intent.putExtra("url", "https://www.wandoujia.com/apps/" + appId);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.yingyongbao:
                    boolean yingyongbao = isAvilible(getActivity(), "com.tencent.android.qqdownloader");
                    if (yingyongbao) {
                        if (appId != null && appId.length() > 1) {
                            launchAppDetail(getActivity(), appId, "com.tencent.android.qqdownloader");
                        }
                    } else {
                        if (appId != null) {
                            Intent intent = new Intent(getActivity(), DetailWeb.class);
                            intent.putExtra("url", "https://sj.qq.com/myapp/detail.htm?apkName=" + appId);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.more_other:
                    try {
                        Intent otherMarket = new Intent(Intent.ACTION_VIEW);
                        otherMarket.setData(Uri.parse("market://details?id=" + appId));
                        if (getInstalledMarketPkgs(getActivity()).size() > 0) {
                            startActivity(otherMarket);
                        } else {
                            Toast.makeText(getActivity(), "没有更多应用市场", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Lists the replies nested under the outer row at index position in items.
     */
    class Recyadapter extends RecyclerView.Adapter {
        private ArrayList<FindItemInfo> datas = null;

        static final int TWO_TYPE = 1002;

        private int position;

        public Recyadapter(ArrayList<FindItemInfo> datas, int i) {
            this.datas = datas;
            this.position = i;
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            String type = null;
            try {
                type = datas.get(position).getreplytype();
            } catch (Exception e) {

            }

            // Both branches return TWO_TYPE, so every reply uses the reply layout whatever its
            // type.
            if (type != null && type.equals("reply"))
                return TWO_TYPE;
            else
                return TWO_TYPE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Allows position == datas.size(). That index makes datas.get throw, and the catch
            // below swallows it, leaving the row unbound.
            if (datas == null || datas.size() == 0 || position < 0 || position > datas.size()) {
                return;
            }

            try {

                int viewType = getItemViewType(position);
                switch (viewType) {
                    case TWO_TYPE:
                        TwoViewHolder twoHolder = (TwoViewHolder) holder;
                        twoHolder.lineView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                        if (datas.get(position).getreplyisnewmessage()) {
                            twoHolder.newMessageIndicator.setVisibility(View.VISIBLE);
                        } else {
                            twoHolder.newMessageIndicator.setVisibility(View.INVISIBLE);
                        }
                        SpannableUtils.getSpannableUtils().setText(getActivity(), twoHolder.contentView, datas.get(position).getreplycontent(), datas.get(position).getClickAreas());

                        // The click copies the reply's fields into a new Item and passes it to
                        // Tools.sendContent. The Item also carries firstUrl as its compare URL.
                        twoHolder.relativeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Item item = new Item();
                                item.setCompareUrl(firstUrl);
                                item.setID(datas.get(position).getreplyid());
                                item.setParent(datas.get(position).getreplyparent());
                                item.setContentType(datas.get(position).getreplycontenttype());
                                item.setType(datas.get(position).getreplytype());
                                item.setOutterAppID(datas.get(position).getreplyoutterappid());
                                item.setOutterAppType(datas.get(position).getreplyoutterapptype());
                                item.setIcon(datas.get(position).getreplyicon());
                                item.setMemberID(datas.get(position).getreplymemberid());
                                item.setNickName(datas.get(position).getreplynickname());
                                item.setPhone(datas.get(position).getreplyphone());
                                item.setTime(datas.get(position).getreplytime());
                                item.setContent(datas.get(position).getreplycontent());
                                item.setRealContent(datas.get(position).getRealContent());
                                item.setLast(datas.get(position).getreplyislast());

                                Tools.sendContent(getActivity(), item);
                            }
                        });
                        // Whether the divider shows depends on the parent row,
                        // Recyadapter.this.position, not on the reply position.
                        if (items != null && items.get(Recyadapter.this.position).isShowLine()) {
                            twoHolder.lineView.setVisibility(View.VISIBLE);

                        } else {
                            twoHolder.lineView.setVisibility(View.GONE);
                        }
                        twoHolder.picView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The null check is on the reply's icon, but what opens is the
                                // reply's picture lists, starting at index 0.
                                if (datas != null && datas.get(position).getreplyicon() != null) {
                                    Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                                    ArrayList<String> urls = new ArrayList<>();
                                    intent.putExtra("index", 0);
                                    intent.putExtra("pic", datas.get(position).getPics());
                                    intent.putExtra("picsize", datas.get(position).getPicSizes());
                                    intent.putExtra("smallpic", datas.get(position).getSmallPics());
                                    startActivity(intent);
                                } else {
                                    JUtils.Toast("图片错误");
                                }
                            }
                        });
                        // This repeats the divider step above without the null check on items. A
                        // null items throws here and is swallowed by the catch.
                        if (items.get(Recyadapter.this.position).isShowLine()) {
                            twoHolder.lineView.setVisibility(View.VISIBLE);
                        } else {
                            twoHolder.lineView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }


        }

        /**
         * 创建视图
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            // Only TWO_TYPE is inflated. Any other view type returns a null holder, which
            // RecyclerView rejects.
            switch (viewType) {
                case TWO_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_reply_item, parent, false);
                    holder = new TwoViewHolder(view);
                    break;
            }
            return holder;
        }

        class TwoViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView contentView;
            ImageView picView;
            TextView lineView;
            TextView newMessageIndicator;
            View relativeView;


            public TwoViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.root);
                newMessageIndicator = (TextView) itemView.findViewById(R.id.new_message);
                relativeView = itemView.findViewById(R.id.relative);
                contentView = (TextView) itemView.findViewById(R.id.content);
                picView = (ImageView) itemView.findViewById(R.id.pic);
                lineView = (TextView) itemView.findViewById(R.id.line);

            }
        }
    }

    /**
     * Picture grid adapter. Its row count is taken from the small-image list.
     */
    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {


        private LayoutInflater mInflater;
        private ArrayList<String> mUrls;
        private ArrayList<String> mSmallUrls;

        public RecycleViewAdapter(Context context, ArrayList<String> urls, ArrayList<String> smallUrl) {
            mInflater = LayoutInflater.from(context);
            mUrls = urls;
            mSmallUrls = smallUrl;
        }

        @Override
        public int getItemCount() {
            // Caps the grid to full rows of three: 4 or 5 pictures show 3, and 7 or 8 show 6.
            // Every other count, including 9 or more, shows all pictures.
            int size = mSmallUrls.size() == 4 || mSmallUrls.size() == 5 ? 3 : mSmallUrls.size();
            if (mSmallUrls.size() == 7 || mSmallUrls.size() == 8) {
                size = 6;
            }
            return size;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            ViewGroup rootView;
            TextView gifLabel;
            TextView addText;

            public ViewHolder(View view) {
                super(view);
                iconView = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
                iconView.setVisibility(View.VISIBLE);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                gifLabel = (TextView) view.findViewById(R.id.text_gif);
                addText = (TextView) view.findViewById(R.id.text_add);
            }
        }
        
        @Override
        public void onBindViewHolder(ViewHolder holder,final int position) {
        	final GenericDraweeHierarchy hierarchy0;
        	PipelineDraweeControllerBuilder builder;
        	Uri dataUri;
        	ImageRequest request0;
        	PipelineDraweeController controller;
        	final AbstractDraweeController controller1;
        	// This re-reads the saved "faxianimage" string from settings on every bind, so a
        	// change made elsewhere takes effect on the next bind without a refresh call. When
        	// nothing is saved it stays null, and the third branch below is then skipped.
        	faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);
        	Uri uri;
    		// The full-size URL is used only on Wi-Fi and only when both lists have the same
    		// length, so that one position points at the same picture in both lists. Otherwise the
    		// order of choice is: the small URL when icons are shown, then the small URL if the
    		// saved "faxianimage" string already contains it, and last the fixed res: URI.
    		if(SettingItem.getInstance().isWifi()&&mUrls!=null&&mUrls.size()==mSmallUrls.size()){
    			uri = Uri.parse(mUrls.get(position));
    		}else if(SettingItem.getInstance().isShowIcon()&&mSmallUrls!=null){
    			uri = Uri.parse(mSmallUrls.get(position));
    		}else if(faxianImageSaved!=null&&mSmallUrls!=null&&faxianImageSaved.contains(mSmallUrls.get(position))){
    			uri = Uri.parse(mSmallUrls.get(position));
    		}else{
    			uri = Uri.parse("res:///2130837652");
    		}
    		
    		// The icon background comes from the current skin, so it shows behind the corners and
    		// through any transparent part of the picture.
    		holder.iconView.setBackgroundResource(SkinManager.getManager().getappDrawableRes());
    		
    		// The 12 is the corner radius. zero marks corners that stay square where two pictures
    		// meet.
    		int mRadius = 12,zero = 0;
    		
    		// The GIF badge depends only on whether the small URL ends in ".gif", checked
    		// case-insensitively, so "A.GIF" counts too. It does not depend on which URI was
    		// picked above. A null list or a null entry hides the badge.
    		if(mSmallUrls!=null&&mSmallUrls.get(position)!=null&&mSmallUrls.get(position).toLowerCase().endsWith(".gif")){
    			holder.gifLabel.setVisibility(View.VISIBLE);
            	holder.gifLabel.setText("GIF");
            	holder.gifLabel.setBackgroundColor(SkinManager.getManager().getColor());
			}else{
				holder.gifLabel.setVisibility(View.GONE);
			}
    		// The layout branches below match only the list sizes 1 to 9. For any other size,
    		// including an empty or null list, no hierarchy or controller is set on this pass.
    		if(SettingItem.getInstance().isShowIcon()){
    			if (mSmallUrls!=null&&mSmallUrls.size() == 1) {
                	holder.addText.setVisibility(View.GONE);
                    // Corner radii are given in the order top-left, top-right, bottom-right,
                    // bottom-left. With a single picture, all four corners are rounded by mRadius
                    // (12).
                    hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    		.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, mRadius, mRadius, mRadius))
                    		.setFadeDuration(1000).build();
                   
                    holder.iconView.setHierarchy(hierarchy0);
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder.newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    // Passing the view's current controller lets Fresco reuse it when a recycled
                    // row is bound again. Auto-play lets a GIF start animating as soon as it
                    // loads.
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);    
        		}else if(mSmallUrls!=null&&mSmallUrls.size()==2){
        			holder.addText.setVisibility(View.GONE);
        			// With two pictures side by side, the first gets its left corners rounded (12,
        			// 0, 0, 12) and the second its right corners (0, 12, 12, 0), so the pair reads
        			// as one rounded strip.
        			if(position==0){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
                        		.setFadeDuration(1000).build();
        				
        				holder.iconView.setHierarchy(hierarchy0);
        			}else if(position==1){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
        			
        			builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder.newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    controller = (PipelineDraweeController) builder.setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);        
        		}else if(mSmallUrls!=null&&mSmallUrls.size()==3){
        			holder.addText.setVisibility(View.GONE);
        			// With three pictures in a row, only the outer two are rounded: position 0 on
        			// the left and position 2 on the right. Position 1 gets no new hierarchy here.
        			if(position==0){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
        			}else if(position==2){
        				hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
                    
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder.newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);    
                } else if(mSmallUrls!=null&&mSmallUrls.size() == 4||mSmallUrls!=null&&mSmallUrls.size() == 5) {
                    if(position==0){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
                    			.setFadeDuration(1000).build();
                    	
				        holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==2){
                    	holder.addText.setVisibility(View.VISIBLE);
                    	// The count is the size of the small-URL list, not the number of cells on
                    	// screen.
                    	holder.addText.setText(mSmallUrls.size()+"图");
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else{
                    	holder.addText.setVisibility(View.GONE);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }else if(mSmallUrls!=null&&mSmallUrls.size() == 7||mSmallUrls!=null&&mSmallUrls.size() == 8){
                	if(position==0){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==2){
                    	holder.addText.setVisibility(View.VISIBLE);
                    	holder.addText.setText(mSmallUrls.size()+"图");
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==3){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
                    			.setFadeDuration(1000).build();
                    	
				        holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==5){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else{
                    	holder.addText.setVisibility(View.GONE);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }else if(mSmallUrls!=null&&mSmallUrls.size() == 6){
                	holder.addText.setVisibility(View.GONE);
                	if(position==0){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==2){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==3){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==5){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }else if(mSmallUrls!=null&&mSmallUrls.size() == 9){
                	holder.addText.setVisibility(View.GONE);
                	if(position==0){
            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
                    			.setFadeDuration(1000).build();
				                holder.iconView.setHierarchy(hierarchy0);
                	}else if(position==2){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==6){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }else if(position==8){
                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
                        		.setFadeDuration(1000).build();
	                    holder.iconView.setHierarchy(hierarchy0);
                    }
                   
                    builder = Fresco.newDraweeControllerBuilder();
                    dataUri = uri; 
                    request0 = ImageRequestBuilder
                            .newBuilderWithSource(dataUri)
                            .setResizeOptions(new ResizeOptions(140, 140))
                            .build();
                    
                    controller = (PipelineDraweeController) builder
                            .setOldController(holder.iconView.getController())
                            .setImageRequest(request0)
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.iconView.setController(controller);     
                }
    			
    		}else{
    			// This is the path taken when icons are not shown. If mSmallUrls is null or the
    			// position is outside the list, the exception is caught below. The bind then ends
    			// early, and the view keeps whatever it showed before.
    			try{
    				faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);
    				// A picture is loaded here only if its small URL appears somewhere in the
    				// saved "faxianimage" string. This is a substring match, so a URL that is part
    				// of a longer saved URL also counts.
    				if(faxianImageSaved!=null&&faxianImageSaved.contains(mSmallUrls.get(position))){
    	    			builder = Fresco.newDraweeControllerBuilder();
    		            dataUri = uri; 
    		            request0 = ImageRequestBuilder
    		                    .newBuilderWithSource(dataUri)
    		                    .setResizeOptions(new ResizeOptions(140, 140))
    		                    .build();
    		            
    		            controller = (PipelineDraweeController) builder
    		                    .setOldController(holder.iconView.getController())
    		                    .setImageRequest(request0)
    		                    .setAutoPlayAnimations(true)
    		                    .build();
    		            holder.iconView.setController(controller);  
    	    		}else{
    	    			// When the picture has not been saved, the row shows the app's home_bg
    	    			// drawable, loaded through a res: URI so that it goes through the same
    	    			// Fresco view.
    	    			int resourceId=R.drawable.home_bg;
    	    			// the placeholder uri is also used by the requests built below
      		            uri=new Uri.Builder()
    		             .scheme("res")
    		             .path(String.valueOf(resourceId))
    		             .build();
    		            controller1=Fresco.newDraweeControllerBuilder()
    		             .setUri(uri)
    		             .setAutoPlayAnimations(true)
    		             .build();	
    		            holder.iconView.setController(controller1);

    	    		}
    	            // For 4 or 5 pictures, this branch sets only the corners and the count label.
    	            // It does not build a second controller, so the controller set just above
    	            // stays in place.
    	            if(mSmallUrls!=null&&mSmallUrls.size() == 4||mSmallUrls!=null&&mSmallUrls.size() == 5){
    	                if(position==0){
    	                	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, mRadius))
    	                			.setFadeDuration(1000).build();
    					        holder.iconView.setHierarchy(hierarchy0);
    	                }else if(position==2){
    	                	holder.addText.setVisibility(View.VISIBLE);
    	                	// This is the same count label as on the icon-shown path, so both
    	                	// paths display the total number of pictures in the same way.
    	                	holder.addText.setText(mSmallUrls.size()+"图");
    	                	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, mRadius, zero))
    	                    		.setFadeDuration(1000).build();
    		                holder.iconView.setHierarchy(hierarchy0);
    	                }else{
    	                	holder.addText.setVisibility(View.GONE);
    	                }
    	              }else if(mSmallUrls!=null&&mSmallUrls.size() == 7||mSmallUrls!=null&&mSmallUrls.size() == 8){
    	                	if(position==0){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
    	                    			.setFadeDuration(1000).build();
    					                holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==2){
    	                    	holder.addText.setVisibility(View.VISIBLE);
    	                    	holder.addText.setText(mSmallUrls.size()+"图");
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==3){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
    	                    			.setFadeDuration(1000).build();
    	                    	
    					        holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==5){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else{
    	                    	holder.addText.setVisibility(View.GONE);
    	                    }
    	                   
    	                    // This rebuilds the controller from uri, which at this point is either
    	                    // the chosen picture or the home_bg URI set above.
    	                    builder = Fresco.newDraweeControllerBuilder();
    	                    dataUri = uri; 
    	                    request0 = ImageRequestBuilder
    	                            .newBuilderWithSource(dataUri)
    	                            .setResizeOptions(new ResizeOptions(140, 140))
    	                            .build();
    	                    
    	                    controller = (PipelineDraweeController) builder
    	                            .setOldController(holder.iconView.getController())
    	                            .setImageRequest(request0)
    	                            .setAutoPlayAnimations(true)
    	                            .build();
    	                    holder.iconView.setController(controller);     
    	                }else if(mSmallUrls!=null&&mSmallUrls.size() == 6){
    	                	holder.addText.setVisibility(View.GONE);
    	                	if(position==0){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
    	                    			.setFadeDuration(1000).build();
    					                holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==2){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==3){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==5){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }
    	                   
    	                    builder = Fresco.newDraweeControllerBuilder();
    	                    dataUri = uri; 
    	                    request0 = ImageRequestBuilder
    	                            .newBuilderWithSource(dataUri)
    	                            .setResizeOptions(new ResizeOptions(140, 140))
    	                            .build();
    	                    
    	                    controller = (PipelineDraweeController) builder
    	                            .setOldController(holder.iconView.getController())
    	                            .setImageRequest(request0)
    	                            .setAutoPlayAnimations(true)
    	                            .build();
    	                    holder.iconView.setController(controller);     
    	                }else if(mSmallUrls!=null&&mSmallUrls.size() == 9){
    	                	holder.addText.setVisibility(View.GONE);
    	                	if(position==0){
    	            			hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                    			.setRoundingParams(RoundingParams.fromCornersRadii(mRadius, zero, zero, zero))
    	                    			.setFadeDuration(1000).build();
    					                holder.iconView.setHierarchy(hierarchy0);
    	                	}else if(position==2){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, mRadius, zero, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==6){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, zero, mRadius))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }else if(position==8){
    	                    	hierarchy0 = GenericDraweeHierarchyBuilder.newInstance(getResources())
    	                        		.setRoundingParams(RoundingParams.fromCornersRadii(zero, zero, mRadius, zero))
    	                        		.setFadeDuration(1000).build();
    		                    holder.iconView.setHierarchy(hierarchy0);
    	                    }
    	                   
    	                    builder = Fresco.newDraweeControllerBuilder();
    	                    dataUri = uri; 
    	                    request0 = ImageRequestBuilder
    	                            .newBuilderWithSource(dataUri)
    	                            .setResizeOptions(new ResizeOptions(140, 140))
    	                            .build();
    	                    
    	                    controller = (PipelineDraweeController) builder
    	                            .setOldController(holder.iconView.getController())
    	                            .setImageRequest(request0)
    	                            .setAutoPlayAnimations(true)
    	                            .build();
    	                    holder.iconView.setController(controller);     
    	                }
	              } catch (Exception e) {
	            	  e.toString();
	              }
	        	}
        }

        @Override
        public RecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Inflate the custom layout
            View contactView =
                    mInflater.inflate(R.layout.square_relativelayout_imageview, viewGroup,false);
            // Return a new holder instance
            ViewHolder viewHolder = new ViewHolder(contactView);
            return viewHolder;
        }
        /**
         * The lists are kept by reference, not copied, so later changes by the caller show up
         * here.
         */
        public void setUrlsAndSmallUrls(ArrayList<String> urls,ArrayList<String> smallUrls){
            mUrls = urls;
            mSmallUrls = smallUrls;
        }
    }
    /**
     * One listener serves every clickable view and routes the click by view id.
     */
    class MyOnclickListener  implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids with no case are ignored.
            switch (v.getId()) {
                case R.id.background:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                case R.id.head:
                case R.id.member_name:
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        startActivity(new Intent(getActivity(), EditInfo.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.installed_area:
                    startActivity(new Intent(getActivity(), UninstallActivity.class));
                    break;
                case R.id.update_area:
                    startActivity(new Intent(getActivity(), AppUpdateActivity.class));
                    break;
                case R.id.apk_area:
                    startActivity(new Intent(getActivity(), FileManager.class));
                    break;
                case R.id.collection:
                    // These four locals are declared once and share the whole switch scope, so the
                    // download_record and message cases reuse them by assignment only. Removing or
                    // reordering this case would stop those cases compiling.
                    Intent intent1;WrapInfo info;ArrayList<Tag> tags;Tag tag;
                    // Every profile action below reads items.get(0), so items must hold at least
                    // one entry before any click arrives, or the call throws. Comparing its member
                    // id to the logged-in id decides whether the page shows the user's own data or
                    // another member's.
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();
                        //应用集
                        tag = new Tag();
                        // Tags are added in display order, so the order of tags.add calls is the
                        // tab order.
                        tag.setName("应用集");
                        tag.setType("appList");
                        tag.setAppListCollectedPage(true);
                        // Own collections only append the session id. The server picks the user
                        // from the session, so no member id is sent.
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedAppList()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("乐图");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("应用");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionApp() + SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("评论");
                        tag.setType("zhuye");
                        // The suffix picks which collection the shared endpoint returns. Review
                        // and discuss use the same base URL.
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()+ SjlyUserInfo.getInstance().getJsessionID()+"&t=reivew");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("发现");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()+ SjlyUserInfo.getInstance().getJsessionID()+"&t=discuss");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("专题");
                        tag.setType("list");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectionSpecial() + SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("攻略");
                        tag.setType("article");
                        // Article tabs share one endpoint. The type is game or soft, and the phone
                        // serial is appended after it.
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&sn="+ AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("教程");
                        tag.setType("article");
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&sn="+AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName("我的收藏");
                    }else{
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();
                        //应用集
                        tag = new Tag();
                        tag.setName("应用集");
                        tag.setType("appList");
                        tag.setAppListCollectedPage(false);
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedAppList()+
                                SjlyUserInfo.getInstance().getJsessionID() +
                                "&userid="+items.get(0).getMemberID());
                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("乐图");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getMyCollectedLeTu()+"&member="+items.get(0).getMemberID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("应用");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getRelativeCollection()+SjlyUserInfo.getInstance().getJsessionID()+"&id="+items.get(0).getMemberID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("评论");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getHisFav()+ SjlyUserInfo.getInstance().getJsessionID()+"&id="+items.get(0).getMemberID()+"&t=review");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("发现");
                        tag.setType("zhuye");
                        tag.setUrl(SJLYURLS.getInstance().getHisFav()+ SjlyUserInfo.getInstance().getJsessionID()+"&id="+items.get(0).getMemberID()+"&t=discuss");

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("专题");
                        tag.setType("list");
                        tag.setUrl(SJLYURLS.getInstance().getHisCollectionSpecial()+items.get(0).getMemberID());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("攻略");
                        tag.setType("article");
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=game&userid="+items.get(0).getMemberID()+"&sn="
                                +AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        tag = new Tag();
                        tag.setName("教程");
                        tag.setType("article");
                        tag.setUrl(SJLYURLS.getInstance().getCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&type=soft&userid="+items.get(0).getMemberID()+"&sn="
                                +AppConfig.getInstance().getphoneSn());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName(items.get(0).getNickName()+"的收藏");

                    }
                    // WrapInfo goes in as a Serializable, so it and every Tag it holds must stay
                    // serializable.
                    Bundle mBundle2 = new Bundle(); //创建Bundle对象
                    mBundle2.putSerializable("data",info );
                    intent1.putExtras(mBundle2);
                    startActivity(intent1);
                    break;
                case R.id.download_record:
                    // The own-downloads URL ends with the session id. For another member, only the
                    // member id is appended.
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();

                        tag = new Tag();
                        // There is a single tab, so it gets an empty name.
                        tag.setName("");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getDownloadRecord()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName("我的下载");
                    }else{
                        intent1 = new Intent(getActivity(),WrapContentActivity.class);
                        info = new WrapInfo();
                        tags = new ArrayList<Tag>();

                        tag = new Tag();
                        tag.setName("");
                        tag.setType("app");
                        tag.setUrl(SJLYURLS.getInstance().getWatchHisDownloadRecord()+ items.get(0).getMemberID());

                        tags.add(tag);

                        info.setTags(tags);
                        info.setName(items.get(0).getNickName()+"的下载");
                    }
                    Bundle mBundle3 = new Bundle(); //创建Bundle对象
                    mBundle3.putSerializable("data",info );
                    intent1.putExtras(mBundle3);
                    startActivity(intent1);
                    break;
                case R.id.trend:
                    // All trend tabs use this member id, even when it is the current user's own.
                    String memberID = items.get(0).getMemberID();
                    Intent intent_trend = new Intent(getActivity(),WrapContentActivity.class);
                    WrapInfo info_trend = new WrapInfo();
                    ArrayList<Tag> tags_trend = new ArrayList<Tag>();
                    Tag tag_trend;
                    //所有动态
                    tag_trend = new Tag();
                    tag_trend.setName("全部");
                    tag_trend.setType("zhuye");
                    tag_trend.setUrl(SJLYURLS.getInstance().getMemberReview()+ SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID);
                    tags_trend.add(tag_trend);

                    tag_trend = new Tag();
                    tag_trend.setName("发现");
                    tag_trend.setType("zhuye");
                    tag_trend.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID+"&t=discuss");
                    tags_trend.add(tag_trend);
                    //应用集
                    tag_trend = new Tag();
                    tag_trend.setName("应用集");
                    tag_trend.setType("appList");
                    tag_trend.setUrl(SJLYURLS.getInstance().getHisAppList()+ SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID);
                    tags_trend.add(tag_trend);

                    tag_trend = new Tag();
                    tag_trend.setName("乐图");
                    tag_trend.setType("zhuye");
                    // This URL starts its query with "member=" and no "&", so the base URL must
                    // already end ready for a parameter.
                    tag_trend.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "member="+memberID);
                    tags_trend.add(tag_trend);

                    tag_trend = new Tag();
                    tag_trend.setName("评论");
                    tag_trend.setType("zhuye");
                    tag_trend.setUrl(SJLYURLS.getInstance().getMemberReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id="+memberID+"&t=review");
                    tags_trend.add(tag_trend);

                    // The private tab is added only on the user's own profile, so it is always
                    // last. Other members get five tabs.
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){//我的动态
                        tag_trend = new Tag();
                        tag_trend.setName("私有");
                        tag_trend.setType("zhuye");
                        tag_trend.setUrl(SJLYURLS.getInstance().getMyFaxian()+ SjlyUserInfo.getInstance().getJsessionID() + "&thread=private");
                        tags_trend.add(tag_trend);
                    }
                    info_trend.setTags(tags_trend);
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){//我的动态
                        info_trend.setName("我的动态");
                    }else{
                        info_trend.setName(items.get(0).getNickName()+"的动态");
                    }
                    Bundle trend_bundle = new Bundle(); //创建Bundle对象
                    trend_bundle.putSerializable("data",info_trend );
                    intent_trend.putExtras(trend_bundle);
                    startActivity(intent_trend);
                    break;
                case R.id.add:
                    // Adding a friend needs a session, so a logged-out user goes to login first.
                    // The "comefrom" extra tells LoginActivity where the request started.
                    if(!SjlyUserInfo.getInstance().isLogined()){
                        Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
                        loginActivity.putExtra("comefrom", "memberinfo");
                        startActivity(loginActivity);
                        return;
                    }
                    // If this member is already a friend, the same button opens chat instead of
                    // sending a request.
                    if(items.get(0).isFriend()){
                        Intent chatIntent = new Intent(getActivity(), FriendChat.class);
                        chatIntent.putExtra("id",items.get(0).getMemberID());
                        chatIntent.putExtra("name",items.get(0).getMemberName());
                        chatIntent.putExtra("nickname",items.get(0).getNickName());
                        startActivity(chatIntent);
                        return;
                    }
                    // A null session id becomes an empty string, so "null" never lands in the URL.
                    String addFriendsUrl = SJLYURLS.getInstance().getAddFriend()+items.get(0).getMemberID()+"&jsessionid="+ StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
                    OkHttpUtils.get().url(addFriendsUrl).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            JUtils.Toast("网络错误");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Any reply containing "success" counts as accepted. The item is then
                            // marked as a friend and the list redraws, so the button changes to
                            // chat.
                            if(response.contains("success")){
                                items.get(0).setFriend(true);
                                // The adapter may not exist yet when the reply arrives, so it is
                                // checked before refreshing.
                                if(adapter != null) adapter.notifyDataSetChanged();
                            }else{
                                StringUtil.CutStringDoSomething(response,"<info>","</info>");
                                // On failure, the reply text itself is shown in the toast.
                                JUtils.Toast(response);
                            }
                        }
                    });
                    break;
                case R.id.message:
                    Intent intent = new Intent(getActivity(),WrapContentActivity.class);
                    // Messages are always the logged-in user's, so no member id is read and items
                    // may stay unused here.
                    info = new WrapInfo();
                    tags = new ArrayList<Tag>();
                    //My Message start
                    tag = new Tag();
                    tag.setName("提到我的");
                    tag.setType("zhuye");
                    tag.setUrl(SJLYURLS.getInstance().getMentionMe() + SjlyUserInfo.getInstance().getJsessionID());
                    tags.add(tag);

                    // setTags is called again after each add with the same list, so only the final
                    // list matters.
                    info.setTags(tags);


                    tag = new Tag();
                    tag.setName("收到的赞");
                    tag.setType("zhuye");
                    tag.setUrl(SJLYURLS.getInstance().getPeopleZanMe() + SjlyUserInfo.getInstance().getJsessionID());
                    tags.add(tag);

                    info.setTags(tags);

                    tag = new Tag();
                    tag.setName("私信");
                    tag.setType("private_message");
                    tag.setUrl(SJLYURLS.getInstance().getMyMessage()+ SjlyUserInfo.getInstance().getJsessionID());
                    tags.add(tag);
                    //My Message end

                    info.setTags(tags);

                    info.setName("我的消息");
                    // Index 0 opens the first tab, "提到我的".
                    info.setIndex(0);

                    Bundle mBundle = new Bundle(); //创建Bundle对象
                    mBundle.putSerializable("data",info );
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    break;
                case R.id.friend:
                    Intent intent2;WrapInfo info2;ArrayList<Tag> tags2;Tag tag2;
                    if(items.get(0).getMemberID().equals(SjlyUserInfo.getInstance().getId())){
                        intent2 = new Intent(getActivity(),WrapContentActivity.class);
                        info2 = new WrapInfo();
                        tags2 = new ArrayList<Tag>();

                        tag2 = new Tag();
                        tag2.setName("我关注的");
                        tag2.setType("friend");
                        // Delete is enabled only on the user's own following and fan lists.
                        tag2.setDel(true);
                        tag2.setUrl(SJLYURLS.getInstance().getMyConcern()+ SjlyUserInfo.getInstance().getJsessionID() );

                        tags2.add(tag2);

                        tag2 = new Tag();
                        tag2.setName("我的粉丝");
                        tag2.setDel(true);
                        tag2.setType("friend");
                        tag2.setUrl(SJLYURLS.getInstance().getConcernMe()+ SjlyUserInfo.getInstance().getJsessionID());

                        tags2.add(tag2);

                        info2.setTags(tags2);
                        info2.setName("我的粉丝");
                        // Index 1 opens the second tab, the fans list, in both branches. This
                        // matches the page name.
                        info2.setIndex(1);
                    }else{
                        intent2 = new Intent(getActivity(),WrapContentActivity.class);
                        info2 = new WrapInfo();
                        tags2 = new ArrayList<Tag>();

                        tag2 = new Tag();
                        tag2.setName("他关注的");
                        tag2.setType("friend");
                        tag2.setUrl(SJLYURLS.getInstance().getHisConcern()+SjlyUserInfo.getInstance().getJsessionID() + "&mmid="+items.get(0).getMemberID());

                        tags2.add(tag2);

                        tag2 = new Tag();
                        tag2.setName("他的粉丝");
                        tag2.setType("friend");
                        tag2.setUrl(SJLYURLS.getInstance().getHisFans()+ SjlyUserInfo.getInstance().getJsessionID()+ "&mmid="+items.get(0).getMemberID());

                        tags2.add(tag2);

                        info2.setTags(tags2);
                        info2.setName(items.get(0).getNickName()+"的粉丝");
                        info2.setIndex(1);

                    }
                    // mBundle2 is declared in the collection case and only reassigned here. Each
                    // case is reached alone, so this case must assign it before use and cannot
                    // read a value left from that case.
                    mBundle2 = new Bundle(); //创建Bundle对象
                    mBundle2.putSerializable("data",info2 );
                    intent2.putExtras(mBundle2);
                    startActivity(intent2);
                    break;
                case R.id.back:
                    // This closes the whole host activity, not only the fragment.
                    getActivity().finish();
                    break;
                case R.id.setting:
                    startActivity(new Intent(getActivity(),SettingAc.class));
                    break;
                case R.id.backgroud:
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        // From API 23, storage needs a runtime permission. The dialog opens only
                        // when verifyStoragePermissions reports it is already granted. Older
                        // versions open it directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (verifyStoragePermissions(2000)) {
                                showDialog();
                            }
                        } else {
                            showDialog();
                        }
                    } else {
                        // Changing the background needs a login, so a logged-out user is sent to
                        // login instead.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            }

        }
    }
	/**
	 * Lists chat groups, one row per item, shown as group name followed by group number.
	 */
	public class mAdaptert extends BaseAdapter{
		
		public  ArrayList<Item> items = new ArrayList<Item>();
		
		public mAdaptert(ArrayList<Item> Items){
			
			items = Items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they are not stable when the list changes.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup group) {
			   ViewHolder holder = new ViewHolder();
			   view = LayoutInflater.from(getActivity()).inflate(R.layout.list_qq_qun_item_item, null);
			   holder.titleView = (TextView) view
				.findViewById(R.id.name);
			   holder.subtitleView = (TextView) view
				.findViewById(R.id.button);
			   holder.container = (LinearLayout) view.findViewById(R.id.qqqun_layout);
			   view.setTag(holder);
			   holder.titleView.setTextColor(SkinManager.getManager().getTextColor());
			   holder.titleView.setText(items.get(position).getGroupname()+items.get(position).getGroupnum());
				int color = SkinManager.getManager().getTextColorContainColor();
				int  title_backgroundcolor= SkinManager.getManager()
						.getTextColorContainColor();
				GradientDrawable drawable = new GradientDrawable();
				drawable.setColor(title_backgroundcolor);
				drawable.setCornerRadius(10);
				drawable.setStroke(1, color);
				// The rounded, stroked background is applied to the button only on SDK levels
				// above 15; on older levels it keeps the layout's own background.
				if (Build.VERSION.SDK_INT > 15) {

					try {
						holder.subtitleView.setBackgroundDrawable(drawable);
					} catch (Exception e) {
					}
				}
			  // Both the button and the whole row join the same group, using the key of the item
			  // at this position.
			  holder.subtitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					   joinQQGroup(items.get(position).getKey());
				}
			});holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					joinQQGroup(items.get(position).getKey());
				}
			});
			return view;
		} 
		
	}
	public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private ArrayList<WrapInfo> wrapInfos;

		public TagAdapter(ArrayList<WrapInfo> wrapInfos){
			this.wrapInfos = wrapInfos;
		}
		public class InnerOneViewHolder extends RecyclerView.ViewHolder {

			ViewGroup rootLayout;
			ImageView iconView;
			AppCompatTextView tagText;

			public InnerOneViewHolder(View itemView) {
				super(itemView);
				rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
				tagText = (AppCompatTextView) itemView.findViewById(R.id.tag);
				iconView = (ImageView) itemView.findViewById(R.id.icon);
			}
		}

		@Override
		public int getItemCount() {
			return wrapInfos.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			InnerOneViewHolder innerOneViewHolder = (InnerOneViewHolder) holder;
			
			innerOneViewHolder.tagText.setText(wrapInfos.get(position).getName());
			innerOneViewHolder.tagText.setTextColor(SkinManager.getManager().getTextColor());
			innerOneViewHolder.rootLayout.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
			try {
				if(AppConfig.getInstance().isLight()) {
				}

				// Icons are chosen by position for the first five tags only; a row at position 5
				// or later keeps whatever icon its recycled view last had.
				if(position==0) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_all));
				}
				else if(position==1) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_hot));
				}if(position==2) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_apps));
				}if(position==3) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_jpg));
				}if(position==4) {
					innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.find_my));
				}
			}catch(Exception e){
e.toString();
if(AppConfig.getInstance().isLight())
	innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.default_icon));
else
	innerOneViewHolder.iconView.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.default_icon_drek));
}

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faxian_tag,parent,false);
			RecyclerView.ViewHolder holder = new InnerOneViewHolder(itemView);
			return holder;
		}


	}

	/**
	 * Maps each row of the fragment's item list to a view type. The order of checks matters:
	 * getType() values are tested first, then getViewType(), then getAppType(), so a row whose
	 * type matches an earlier branch never reaches the later ones.
	 */
	class	RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public int getItemViewType(int position) {
			int viewType = 1001;
			if ("member".equals(items.get(position).getType())) {
				viewType = 1000;
				// Side effect of asking for a view type: currentMemberNickName ends up holding the
				// nick name of the last "member" row whose type was queried, not necessarily the
				// one being bound.
				currentMemberNickName = items.get(position).getNickName();
			} else if ("tag".equals(items.get(position).getType())) {
				viewType = 1003;
			} else if ("good".equals(items.get(position).getType())) {
				viewType = 1004;
			} else if ("sort".equals(items.get(position).getType())) {
				viewType = 1005;
			}else if ("text".equals(items.get(position).getType())) {
				viewType = 1015;
			} else if ("lable".equals(items.get(position).getType())) {
				viewType = 1006;
			}else if ("qqgroup".equals(items.get(position).getType())) {
				viewType = 1017;
			}else if ("qqgroup_sq".equals(items.get(position).getType())) {
				viewType = 1018;
			}else if ("manage".equals(items.get(position).getType())) {
				viewType = 1007;
			} else if (items.get(position).getType().equals("wallpaper")) {
				viewType = 1014;
			} else if (items.get(position).getViewType().equals("app")) {
				viewType = 1009;
			} else if (items.get(position).getViewType().equals("faxian")) {
				viewType = 1010;
			} else if (items.get(position).getViewType().equals("list")) {
				viewType = 1011;
			} else if (items.get(position).getViewType().equals("user")) {
				viewType = 1012;
			} else if (items.get(position).getViewType().equals("sort")) {
				viewType = 1005;
			} else if (items.get(position).getViewType().equals("down")) {
				viewType = 1013;
			}else if (items.get(position).getViewType().equals("down")) {
				viewType = 1013;
			}else if (items.get(position).getViewType().equals("image")) {
				if (SettingItem.getInstance().isShowIcon()) {
					viewType = 1008;
				} else {
					viewType = 1009;
				}
			}else if ("recommcomment".equals(items.get(position).getAppType())) {
				viewType = 1019;
			}else if ("recommlist".equals(items.get(position).getAppType())) {
				viewType = 1001;
			}else if ("reviewlist".equals(items.get(position).getAppType())) {
				viewType = 1001;
			}else {
				viewType = 1001;
			}

			return viewType;

		}

		public class QQ_SQHolder extends RecyclerView.ViewHolder {
			View rootView;
			SimpleDraweeView iconView;
			TextView nameText;
			TextView contentText;
			TextView actionButton;
			TextView lineText;
			TextView percentText;
			ProgressBar progressBar;
			public QQ_SQHolder(View itemView) {
				super(itemView);
				iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
				contentText = (TextView) itemView.findViewById(R.id.content1);
				nameText = (TextView) itemView.findViewById(R.id.name);
				actionButton = (TextView) itemView.findViewById(R.id.button);
				lineText = (TextView) itemView.findViewById(R.id.line);
				rootView = itemView.findViewById(R.id.root);
				percentText=(TextView) itemView.findViewById(R.id.baifenbi);
				progressBar=(ProgressBar) itemView.findViewById(R.id.progressBar_sy);
			}

		}

		private void editAppList(final AppViewHolder holder,final String str1, int id) {
			PostFormBuilder postFormBuilder = OkHttpUtils.post();
			postFormBuilder.addParams("id", ""	+ id);
			postFormBuilder.addParams("content", str1);
			postFormBuilder.url(SJLYURLS.getInstance().getAppEdit() + SjlyUserInfo.getInstance().getJsessionID() + "&t=discuss")
					.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {

				}

				@Override
				public void onResponse(String response) {
					// Only an exact "修改成功" inside the info element counts as success. Only then is
					// the shown text replaced and the list reloaded; any other reply, or a network
					// error, leaves the row unchanged.
					String results = StringUtil.CutStringDoSomething(response, "<info>", "</info>");
					if (results.equals("修改成功")) {
						holder.introduceText.setText(str1);
						loadweb1(firstUrl, true);
					}

				}

			});
		}private void zhuli(String packageid, final QQ_SQHolder holder) {

			// The session id and package go in the query string as given, with no encoding, so
			// they are sent exactly as stored.
			OkHttpUtils.get().url(SJLYURLS.getInstance().getZHULI() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&package=" + packageid)
					.build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {

						}

						@Override
						public void onResponse(String response) {
							UploadResult result = new UploadResult();
							result.parseResult(response);
							if (result.isResult()) {
								SjlyUserInfo.getInstance().setSignined(true);
								holder.actionButton.setText("已助力");
								// The server's text is preferred for the toast; the fixed message
								// is shown only when that text is empty.
								if (!TextUtils.isEmpty(result.getText())) {
									JUtils.Toast(result.getText());

								} else {
									JUtils.Toast("助力成功");
								}

							} else {
								JUtils.Toast(result.getText());
							}
							// The list reloads after every response, success or not, so the button
							// text set above lasts only until the reload rebinds the row.
							loadweb1(firstUrl, true);
						}
					});
		}
		@Override
		public int getItemCount() {
			return items.size();
		}

        public class RecommComment_Holder extends RecyclerView.ViewHolder {
            ImageView goodImage;
            TextView titleName;

            public RecommComment_Holder(View view) {
                super(view);
                goodImage = (ImageView) view.findViewById(R.id.good_img);
                titleName = (TextView) view.findViewById(R.id.biaoto_name);
            }
        }

        public class QQHolder extends RecyclerView.ViewHolder {
            ImageView iconImage;
            TextView contentText;
            TextView nameText;
            TextView actionButton;
            TextView dividerLine;
            View rootView;
            LinearLayout qqGroupLayout;

            public QQHolder(View view) {
                super(view);
                iconImage = (SimpleDraweeView) view.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) view.findViewById(R.id.content1);
                nameText = (TextView) view.findViewById(R.id.name);
                actionButton = (TextView) view.findViewById(R.id.button);
                dividerLine = (TextView) view.findViewById(R.id.line);
                rootView = view.findViewById(R.id.root);
                qqGroupLayout = (LinearLayout) view.findViewById(R.id.QQqun);
            }
        }

        public class LableHolder extends RecyclerView.ViewHolder {
            TextView moreText;
            TextView titleText;
            View rootView;
            TextView dividerLine;
            TextView addMoreApkText;

            public LableHolder(View view) {
                super(view);
                moreText = (TextView) view.findViewById(R.id.more);
                titleText = (TextView) view.findViewById(qiu.niorgai.R.id.title);
                rootView = view.findViewById(R.id.root);
                dividerLine = (TextView) view.findViewById(R.id.line);
                addMoreApkText = (TextView) view.findViewById(R.id.add_more_apk);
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
            ImageView sortIcon;
            TextView titleText;
            View rootView;

            public SortHolder(View view) {
                super(view);
                sortIcon = (ImageView) view.findViewById(R.id.sort);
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
            TextView iconStateOval;
            TextView iconStateWrap;
            View rootView;
            TextView dividerLine;

            public GoodViewHolder(View view) {
                super(view);
                headIcon = (SimpleDraweeView) view.findViewById(R.id.head_icon);
                userName = (TextView) view.findViewById(R.id.user);
                newMessageText = (TextView) view.findViewById(R.id.new_message);
                descriptionText = (TextView) view.findViewById(R.id.description);
                contentText = (TextView) view.findViewById(R.id.content);
                iconStateOval = (TextView) view.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) view.findViewById(R.id.icon_state_wrap);
                rootView = view.findViewById(R.id.root);
                dividerLine = (TextView) view.findViewById(R.id.line);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (FindFragment.this.items == null)
                return;
            // Binding stops here for an empty list or a negative position, so nothing below has to
            // handle either case.
            if (FindFragment.this.items.size() == 0 || position < 0 || position > FindFragment.this.items.size())
                return;

            // The local name shadows the fragment's list; inside this method "items" is the single
            // row being bound and "FindFragment.this.items" is the whole list.
            final Item items = FindFragment.this.items.get(position);
            if (items == null) {
                return;
            }

            // A fresh pool is made on every bind and handed to whichever nested lists this row
            // sets up, so those nested lists share a pool within one row only.
            final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            int strokeColor = SkinManager.getManager().getTextColorContainColor();
            int fillColor = SkinManager.getManager().getTextColorContainColor();
            // One rounded, stroked background is built per bind and applied to the action button
            // in the 1017 and 1018 rows; the 1018 case recolours this same instance when its state
            // is 2.
            final GradientDrawable gd = new GradientDrawable();// 按钮背景
            gd.setColor(fillColor);
            // The corner radius and stroke width are in raw pixels, not dp.
            gd.setCornerRadius(10);
            gd.setStroke(1, strokeColor);

            // The view type picks which holder class the row is cast to, so every case label must
            // match the holder that onCreateViewHolder builds for that type, or the cast throws.
            switch (getItemViewType(position)) {
                //个人信息holder
                case 1000: {
                    // Profile header row: follower, favourite, activity and download counters plus
                    // the member's head image and background.
                    final ThreeViewHolder threeViewHolder = (ThreeViewHolder) holder;

                    // getSpaceIfZero formats each counter before it is appended to its fixed
                    // label.
                    threeViewHolder.friendText.setText("粉丝" + getSpaceIfZero(items.getConcernCount()));
                    threeViewHolder.collectionText.setText("收藏" + getSpaceIfZero(items.getFavcount()));
                    threeViewHolder.trendText.setText("动态" + getSpaceIfZero(items.getReviewcount()));
                    threeViewHolder.downloadRecordText.setText("下载" + getSpaceIfZero(items.getDownloadCount()));
                    threeViewHolder.memberNameText.setText(items.getNickName());
                    threeViewHolder.memberSignatureText.setText(items.getSignature());
                    // Member type 1 shows the editor badge and type 2 shows the verified badge;
                    // any other value hides both pairs of views.
                    if (items.getmembertype() == 1) {
                        threeViewHolder.memberRenzhenText.setVisibility(View.VISIBLE);
                        threeViewHolder.xiaobianImage.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberRenzhenText.setVisibility(View.GONE);
                        threeViewHolder.xiaobianImage.setVisibility(View.GONE);
                    }
                    if (items.getmembertype() == 2) {
                        threeViewHolder.memberJiavRenzhenText.setVisibility(View.VISIBLE);
                        threeViewHolder.jiavImage.setVisibility(View.VISIBLE);
                    } else {
                        threeViewHolder.memberJiavRenzhenText.setVisibility(View.GONE);
                        threeViewHolder.jiavImage.setVisibility(View.GONE);
                    }

                    // A one-character state is drawn in the oval badge and longer text in the
                    // wrapping badge, so only one of the two is ever visible at a time.
                    if (!TextUtils.isEmpty(items.getIconState())) {
                        if (items.getIconState().length() == 1) {
                            threeViewHolder.iconStateOvalText.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrapText.setVisibility(View.GONE);
                            threeViewHolder.iconStateOvalText.setText(items.getIconState());
                        } else {
                            threeViewHolder.iconStateOvalText.setVisibility(View.GONE);
                            threeViewHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                            threeViewHolder.iconStateWrapText.setText(items.getIconState());
                        }
                    } else {
                        threeViewHolder.iconStateOvalText.setVisibility(View.GONE);
                        threeViewHolder.iconStateWrapText.setVisibility(View.GONE);
                    }
                    // When the profile belongs to the signed-in user, the add-friend text is
                    // hidden but the menu button still opens the same popup menu.
                    if (SjlyUserInfo.getInstance().getId() != null &&
                            SjlyUserInfo.getInstance().getId().equals(items.getMemberID())) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenuImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, items);
                            }
                        });
                    } else {
                        threeViewHolder.addText.setVisibility(View.VISIBLE);
                        threeViewHolder.addMenuImage.setVisibility(View.VISIBLE);

                        // A guest always sees "+好友"; the private-message label appears only for a
                        // signed-in user who is already a friend of this member.
                        if (SjlyUserInfo.getInstance().isLogined()) {
                            if (items.isFriend()) {
                                threeViewHolder.addText.setText("私信");
                            } else {
                                threeViewHolder.addText.setText("+好友");
                            }
                        } else {
                            threeViewHolder.addText.setText("+好友");
                        }
                        threeViewHolder.addMenuImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopupMenu(threeViewHolder.imageView, position, items);
                            }
                        });
                    }

                    // Manage mode hides the friend, menu and back controls even after the branches
                    // above have made them visible, so this check has to run after them.
                    if (isManage) {
                        threeViewHolder.addText.setVisibility(View.GONE);
                        threeViewHolder.addMenuImage.setVisibility(View.GONE);
                        threeViewHolder.backImage.setVisibility(View.GONE);
                    }

                    // With icons turned off in settings, a bundled placeholder chosen by light or
                    // dark theme replaces the remote head image.
                    if (SettingItem.getInstance().isShowIcon()) {
                        threeViewHolder.headView.setImageURI(Uri.parse(items.getHeadIcon()));
                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            threeViewHolder.headView
                                    .setImageURI(Uri.parse("res:///2130837618"));
                        } else {
                            threeViewHolder.headView.setImageURI(Uri.parse("res:///2130837619"));
                        }
                    }
                    threeViewHolder.headView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the head opens the full-screen viewer with a one-element
                            // list; that same list is passed as the large, size and small image
                            // extras.
                            if (items != null && items.getHeadIcon() != null) {
                                ArrayList<String> pic = new ArrayList<String>();
                                pic.add(items.getHeadIcon());
                                Intent intent = new Intent(getActivity(),
                                        MaxImageViewpager.class);
                                intent.putExtra("index", 0);
                                intent.putExtra("pic", pic);
                                intent.putExtra("picsize", pic);
                                intent.putExtra("smallpic", pic);
                                startActivity(intent);
                            } else {
                                JUtils.Toast("图片错误");
                            }

                        }
                    });
                    threeViewHolder.backgroundView.setBackgroundColor(SkinManager
                            .getManager().getColor());
                    // An explicit background URL wins; otherwise the background is derived from
                    // the head icon, and with neither the view keeps only the skin colour set just
                    // above.
                    if (StringUtil.getEmptyStringIfNull(items.getBackground()).length() > 0) {
                        threeViewHolder.backgroundView.setImageURI(Uri
                                .parse(items.getBackground()));
                        setBackGround(items.getBackground(), threeViewHolder);
                    } else if (StringUtil.getEmptyStringIfNull(items.getHeadIcon()).length() > 0) {
                        setBackGround(threeViewHolder, items.getHeadIcon());
                    }
                    // The click listener is created once for the whole fragment, so these views
                    // are wired only on the first bind that finds it null.
                    if (listener == null) {
                        listener = new MyOnclickListener();
                        threeViewHolder.backImage.setOnClickListener(listener);
                        threeViewHolder.addText.setOnClickListener(listener);
                        threeViewHolder.collectionText.setOnClickListener(listener);
                        threeViewHolder.trendText.setOnClickListener(listener);
                        threeViewHolder.friendText.setOnClickListener(listener);
                        threeViewHolder.downloadRecordText.setOnClickListener(listener);
                    }
                    break;
                }

                // Feed post row: author, text, replies, images, shared app, likes and the download
                // or view button.
                case 1001: {
                    final OneViewHolder oneViewHolder = (OneViewHolder) holder;

                    //item背景色
                    oneViewHolder.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                    oneViewHolder.rootView.setBackgroundResource(SkinManager
                            .getManager().getRootDrawableRes());
                    oneViewHolder.xiangtongImage.setColorFilter(SkinManager.getManager().getTabColor());
                    // The activity theme is switched before the popup is built so the popup menu
                    // takes the light or dark style.
                    oneViewHolder.xiangtongImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            try {
                                final FragmentActivity activity = getActivity();
                                if (AppConfig.getInstance().isLight()) {
                                    activity.setTheme(R.style.AppThemeBaseNoOverflowLight);
                                } else {
                                    activity.setTheme(R.style.AppThemeBaseNoOverflowDark);
                                }
                                PopupMenu popupMenu = new PopupMenu(activity, v);
                                popupMenu.getMenuInflater().inflate(
                                        R.menu.apppopmenu, popupMenu.getMenu());
                                popupMenu
                                        .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                switch (item.getItemId()) {
                                                    case R.id.seek:
                                                        try {
                                                            Intent intent = new Intent(
                                                                    getActivity(),
                                                                    WrapContentActivity.class);
                                                            WrapInfo wrapInfo = new WrapInfo();
                                                            ArrayList<Tag> tags = new ArrayList<Tag>();
                                                            Tag tag = new Tag();
                                                            tag.setName("发现");
                                                            tag.setType("faxian");
                                                            // The search URL is built from the list entry at
                                                            // this position, adding its review id and app
                                                            // package to the session id.
                                                            tag.setUrl(SJLYURLS.getInstance().xtpackagename()
                                                                    + SjlyUserInfo.getInstance()
                                                                    .getJsessionID()
                                                                    + "&reviewid="
                                                                    + FindFragment.this.items.get(position).getID()
                                                                    + "&package="
                                                                    + FindFragment.this.items.get(position).getAppPackagename());
                                                            tags.add(tag);
                                                            wrapInfo.setTags(tags);
                                                            wrapInfo.setName("同包名发现");
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("data", wrapInfo);
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            JUtils.Toast("错误：" + e);
                                                        }

                                                        break;
                                                }
                                                // Returning false lets the popup menu continue its
                                                // own default handling after the search activity is
                                                // started.
                                                return false;
                                            }
                                        });
                                popupMenu.show();

                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    });
                    // The spacer under the row is shown only for the last entry in the list.
                    if (FindFragment.this.items != null && FindFragment.this.items.size() == position + 1) {
                        oneViewHolder.linbgLayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                        oneViewHolder.linbgLayout.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.linbgLayout.setVisibility(View.GONE);
                    }

                    //评论列表
                    if (items.getReplyCount() > 0 && FindFragment.this.items.get(position).getFindItemInfo() != null
                            && FindFragment.this.items.get(position).getFindItemInfo().size() > 0) {
                        oneViewHolder.recyclerView.setVisibility(View.VISIBLE);
                        LinearLayoutManager t1 = new LinearLayoutManager(getActivity());
                        // Auto-measure lets the nested list take the height of its own content
                        // inside the outer row.
                        t1.setAutoMeasureEnabled(true);
                        t1.setOrientation(LinearLayoutManager.VERTICAL);
                        oneViewHolder.recyclerView.setBackgroundResource(SkinManager.getManager().getfindDrawableRes());
                        oneViewHolder.recyclerView.setLayoutManager(t1);
                        oneViewHolder.recyclerView.setHasFixedSize(true);
                        // Nested scrolling is off so the outer list handles all scroll gestures.
                        oneViewHolder.recyclerView.setNestedScrollingEnabled(false);
                        oneViewHolder.recyclerView.setRecycledViewPool(recycledViewPool);
                        oneViewHolder.recyclerView.setAdapter(new Recyadapter(FindFragment.this.items.get(position).getFindItemInfo(), position));
                    } else {
                        oneViewHolder.recyclerView.setVisibility(View.GONE);

                    }

                    oneViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendContentOrJumpDetail(items);
                        }
                    });

                    oneViewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // A long press on the first row passes an extra true flag to
                            // showDialog; all other rows use the plain call.
                            if (position == 0) {
                                showDialog(position, true);
                            } else {
                                showDialog(position);
                            }

                            return true;
                        }
                    });

                    oneViewHolder.shareLayout.setBackgroundResource(SkinManager.getManager().getappDrawableRes());

                    // INVISIBLE rather than GONE keeps the space of the new-message marker, so the
                    // layout does not shift when it appears.
                    if (items != null && items.isNewMessage()) {
                        oneViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.newMessageText.setVisibility(View.INVISIBLE);

                    }

                    //应用分享
                    if (items.getisShared() == 1) {
                        oneViewHolder.shareLayout.setVisibility(View.VISIBLE);
                        final Uri uri = Uri
                                .parse("res:///2130903135");
                        oneViewHolder.shareIcon.setImageURI(uri);

                        try {

                            if (items != null && items.getshareInfo() != null) {

                                oneViewHolder.shareInfoText.setText(items.getshareInfo());

                                try {
                                    // Link choice: with exactly one click area its text is used as
                                    // the URL; with several, each one that starts with "http" or
                                    // contains ".com" or ".cn" overwrites the previous, so the
                                    // last match wins; with none the fixed market home page is
                                    // used.
                                    if (Tools.getClickAreas(items.getshareInfo(), 0).size() == 1) {

                                        oneViewHolder.shareInfoUrlText.setText(
                                                Tools.getClickAreas(items.getshareInfo(), 0).get(0).getSubContent() + "");
                                    } else if (Tools.getClickAreas(items.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(items.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".com") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".cn")) {
                                                oneViewHolder.shareInfoUrlText.setText(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent() + "");
                                            }
                                        }
                                    } else {
                                        oneViewHolder.shareInfoUrlText.setText("http://m.market.example");
                                    }
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }

                            oneViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    // The card click repeats the same link choice at tap time so
                                    // the opened page matches the URL text shown on the card.
                                    if (Tools.getClickAreas(items.getshareInfo(), 0).size() == 1) {

                                        intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(0).getSubContent() + "");
                                    } else if (Tools.getClickAreas(items.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(items.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".com") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".cn")) {
                                                intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent() + "");
                                            }
                                        }
                                    } else {
                                        intent.putExtra("url", "http://m.market.example");
                                    }
                                    // "from"="down" is the mode extra passed to the web page
                                    // activity.
                                    intent.putExtra("from", "down");
                                    startActivity(intent);

                                }

                            });
                            // The share button opens the same page as tapping the share card.
                            oneViewHolder.shareButtonText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), DetailWeb.class);
                                    if (Tools.getClickAreas(items.getshareInfo(), 0).size() == 1) {

                                        intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(0).getSubContent() + "");
                                    } else if (Tools.getClickAreas(items.getshareInfo(), 0).size() > 1) {
                                        for (int i = 0; i < Tools.getClickAreas(items.getshareInfo(), 0).size(); i++) {
                                            if (String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).startsWith("http") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".com") ||
                                                    String.valueOf(Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent()).contains(".cn")) {
                                                intent.putExtra("url", Tools.getClickAreas(items.getshareInfo(), 0).get(i).getSubContent() + "");
                                            }
                                        }
                                    } else {
                                        intent.putExtra("url", "http://m.market.example");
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

                    if (!TextUtils.isEmpty(items.getIconState())) {
                        oneViewHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                        oneViewHolder.iconStateWrapText.setText(items.getIconState());
                    } else {
                        oneViewHolder.iconStateWrapText.setVisibility(View.GONE);
                    }
                    // With icons enabled and an icon URL present, the real avatar is shown and a
                    // tap opens the member page.
                    if (!TextUtils.isEmpty(items.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        final Uri head = Uri.parse(items.getIcon());
                        oneViewHolder.headIconView.setImageURI(head);
                        oneViewHolder.headIconView.setVisibility(View.VISIBLE);
                        oneViewHolder.headIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // An empty icon URL is treated as a temporary member with no
                                // profile, so a toast is shown instead of opening a page.
                                if (TextUtils.isEmpty(items.getIcon())) {
                                    JUtils.Toast("该用户为临时会员没有个人资料");
                                } else {
                                    Tools.watchMember(getActivity(), items.getNickName(), items
                                            .getMemberID(), currentMemberNickName);

                                }
                            }
                        });


                    } else {


                        // With icons off, the avatar is loaded only if its URL is already in the
                        // saved comma-joined "headicon" list; otherwise a themed placeholder is
                        // shown.
                        headIconCache = SettingUtil.getString(getActivity(), "headicon", null);
                        final Uri head;
                        if (headIconCache != null && items.getIcon() != null &&
                                headIconCache.contains(items.getIcon())) {
                            head = Uri.parse(items.getIcon());
                            oneViewHolder.headIconView.setImageURI(head);
                            oneViewHolder.headIconView.setVisibility(View.VISIBLE);
                        } else {
                            if (AppConfig.getInstance().isLight()) {
                                oneViewHolder.headIconView
                                        .setImageURI(Uri.parse("res:///2130837618"));
                            } else {
                                oneViewHolder.headIconView.setImageURI(Uri
                                        .parse("res:///2130837619"));
                            }

                            oneViewHolder.headIconView.setVisibility(View.VISIBLE);
                        }

                        oneViewHolder.headIconView
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // First tap on a placeholder loads the real avatar and
                                        // appends its URL plus a comma to the saved list; once the
                                        // URL is listed, a tap opens the member page.
                                        if (headIconCache != null && (items.getIcon() == null
                                                || headIconCache.contains(items.getIcon()))) {
                                            if (TextUtils.isEmpty(items.getIcon())) {
                                                JUtils.Toast("该用户为临时会员没有个人资料");
                                            } else {
                                                Tools.watchMember(getActivity(), items.getNickName(), items
                                                        .getMemberID(), currentMemberNickName);

                                            }

                                        } else {
                                            Uri head = Uri.parse(items.getIcon());

                                            oneViewHolder.headIconView.setImageURI(head);

                                            // The list is matched later with contains(), so any
                                            // stored URL that contains this one as a substring
                                            // also counts as already seen.
                                            headIconCache += items.getIcon()
                                                    + ",";
                                            try {

                                                SettingUtil.putString(getActivity(), "headicon", headIconCache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }

                    oneViewHolder.userText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (TextUtils.isEmpty(items.getIcon())) {
                                JUtils.Toast("该用户为临时会员没有个人资料");
                            } else {
                                Tools.watchMember(getActivity(), items.getNickName(), items
                                        .getMemberID(), currentMemberNickName);

                            }
                        }
                    });

                    oneViewHolder.rtenzhenImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (TextUtils.isEmpty(items.getIcon())) {
                                JUtils.Toast("该用户为临时会员没有个人资料");
                            } else {
                                Tools.watchMember(getActivity(), items.getNickName(), items
                                        .getMemberID(), currentMemberNickName);

                            }
                        }
                    });
                    // Member type 1 gets the editor badge and 2 the verified badge; other values
                    // hide the badge view.
                    if (items.getmembertype() == 1) {
                        oneViewHolder.rtenzhenImage.setVisibility(View.VISIBLE);
                        oneViewHolder.rtenzhenImage.setImageResource(R.mipmap.bianji);
                    } else if (items.getmembertype() == 2) {
                        oneViewHolder.rtenzhenImage.setVisibility(View.VISIBLE);
                        oneViewHolder.rtenzhenImage.setImageResource(R.mipmap.jiavrenzhen);
                    } else {
                        oneViewHolder.rtenzhenImage.setVisibility(View.GONE);
                    }

                    oneViewHolder.userText.setText(items.getNickName());


                    // A phone model string needs more than one character to be shown; otherwise
                    // the model row and its icon are hidden.
                    if (items != null && items.getPhone() != null && items.getPhone().length() > 1) {
                        oneViewHolder.phoneText.setText(items.getPhone());
                        oneViewHolder.shoujiImage.setVisibility(View.VISIBLE);
                        oneViewHolder.phoneText.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.phoneText.setText("未知型号");
                        oneViewHolder.shoujiImage.setVisibility(View.GONE);
                        oneViewHolder.phoneText.setVisibility(View.GONE);
                    }
                    try {
                        oneViewHolder.buttonText.setTextColor(SkinManager
                                .getManager().getTextColorContainColor());
                        oneViewHolder.shareButtonText.setTextColor(SkinManager
                                .getManager().getTextColorContainColor());
                        oneViewHolder.buttonText.setBackgroundDrawable(SkinManager
                                .getManager().gradualradio());
                        oneViewHolder.shareButtonText.setBackgroundDrawable(SkinManager
                                .getManager().gradualradio());
                        System.gc();

                    } catch (Exception e) {
                        e.toString();
                    }

                    //下载
                    if (items.getApkURL() != null
                            && items.getApkURL().length() > 3) {

                        oneViewHolder.buttonText.setVisibility(View.VISIBLE);
                        // Review state 1 is still being indexed and 2 was rejected; other values
                        // show the plain install label.
                        if (items.getshoulusq() == 1) {
                            oneViewHolder.buttonText.setText("收录中");
                        } else if (items.getshoulusq() == 2) {
                            oneViewHolder.buttonText.setText("审核未通过");
                        } else {
                            oneViewHolder.buttonText.setText("安装");
                        }

                        oneViewHolder.buttonText
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // State 1 still opens the download page but warns that the
                                        // file is not yet indexed; state 2 only shows the
                                        // rejection reason.
                                        if (items.getshoulusq() == 1) {
                                            Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                            intent.putExtra("id", items.getAppId());
                                            startActivity(intent);
                                            JUtils.Toast("还未正式收录，请谨慎下载，小心病毒");
                                        } else if (items.getshoulusq() == 2) {
                                            JUtils.Toast("理由：" + items
                                                    .getCause());
                                        } else {
                                            Intent intent = new Intent(getActivity(), DownloadInfo.class);
                                            intent.putExtra("id", items.getAppId());
                                            startActivity(intent);
                                        }
                                    }
                                });
                    } else {
                        oneViewHolder.buttonText.setText("查看");
                        oneViewHolder.buttonText
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Without an APK the button shows the app lookup popup,
                                        // keyed by package name when it has more than one
                                        // character, otherwise by id; when neither qualifies,
                                        // appId keeps its previous value.
                                        if (items != null && items.getPackageName() != null && items.getPackageName().length() > 1) {
                                            appId = items.getPackageName();
                                        } else if (items != null && items.getID() != null && items.getID().length() > 1) {
                                            appId = items.getID();
                                        }
                                        otherpopupwindow();
                                    }
                                });
                    }


                    // A positive reply count replaces the "回复" label with the number.
                    if (items.getReplyCount() > 0) {
                        oneViewHolder.messageText.setText(items.getReplyCount()
                                + "");
                    } else {
                        oneViewHolder.messageText.setText("回复");

                    }

                    final ArrayList<ClickArea> clickAreas = FindFragment.this.items.get(position).getClickAreas();

                    final String m = FindFragment.this.items.get(position).getContent();

                    //展开收起
                    if (!items.isDetail()) {
                        // The line count is only known after layout, so the check is posted to run
                        // once the text view has been laid out.
                        oneViewHolder.contentText.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = oneViewHolder.contentText.getLineCount();
                                if (items.ischakan() == 4) {

                                    oneViewHolder.genduoText.setVisibility(View.GONE);
                                    oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                }

                                if (items.ischakan() == 2) {

                                    // 500 lines is used as the effective "no limit" for expanded
                                    // text.
                                    oneViewHolder.contentText.setMaxLines(500);
                                    oneViewHolder.genduoText.setVisibility(View.GONE);
                                    oneViewHolder.shoukaiText.setVisibility(View.VISIBLE);
                                } else if (items.ischakan() == 3) {

                                    oneViewHolder.contentText.setMaxLines(7);
                                    oneViewHolder.genduoText.setVisibility(View.VISIBLE);
                                    oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                } else if (items.ischakan() == 1) {
                                    // First measure: text of 7 lines or fewer is marked 4 with no
                                    // toggle; longer text is marked 3 and clipped to 7 lines with
                                    // the "more" link shown.
                                    if (lineCount <= 7) {

                                        items.setchakan(4);
                                        oneViewHolder.genduoText.setVisibility(View.GONE);
                                        oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                    } else {
                                        items.setchakan(3);
                                        oneViewHolder.contentText.setMaxLines(7);
                                        oneViewHolder.genduoText.setVisibility(View.VISIBLE);
                                        oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                    }
                                }

                            }
                        });
                    } else {
                        oneViewHolder.contentText.setMaxLines(500);
                        oneViewHolder.genduoText.setVisibility(View.GONE);
                        oneViewHolder.shoukaiText.setVisibility(View.GONE);
                    }
                    oneViewHolder.genduoText.setTextColor(SkinManager
                            .getManager().getnightColor());
                    oneViewHolder.genduoText
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Tapping "more" stores state 2 on the item so the row stays
                                    // expanded when it is bound again.
                                    items.setchakan(2);
                                    oneViewHolder.contentText.setMaxLines(500);
                                    oneViewHolder.genduoText.setVisibility(View.GONE);
                                    oneViewHolder.shoukaiText.setVisibility(View.VISIBLE);
                                }
                            });
                    oneViewHolder.shoukaiText
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Tapping "collapse" stores state 3 so the row stays at 7
                                    // lines when it is bound again.
                                    items.setchakan(3);
                                    oneViewHolder.contentText.setMaxLines(7);
                                    oneViewHolder.shoukaiText.setVisibility(View.GONE);
                                    oneViewHolder.genduoText.setVisibility(View.VISIBLE);
                                }
                            });

                    // Text is set after the line-count check was posted; the posted runnable runs
                    // after layout, by which time this content is in place.
                    SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.contentText, m, clickAreas);


                    //集主
                    if (FindFragment.this.items.get(position).getSharecount() > 0) {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                    }
                    oneViewHolder.faxianYyjLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sendContentOrJumpDetail(items);

                        }
                    });

                    //屏蔽内容
                    if (items.getshielding() > 0) {
                        oneViewHolder.contentText.setVisibility(View.GONE);
                        oneViewHolder.extraLayout.setVisibility(View.GONE);
                        oneViewHolder.recyclerViewToo.setVisibility(View.GONE);
                        oneViewHolder.messageArea.setVisibility(View.GONE);
                        oneViewHolder.goodArea.setVisibility(View.GONE);
                        oneViewHolder.timeText.setVisibility(View.GONE);

                    } else {
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);
                        oneViewHolder.extraLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.recyclerViewToo.setVisibility(View.VISIBLE);
                        oneViewHolder.messageArea.setVisibility(View.VISIBLE);
                        oneViewHolder.goodArea.setVisibility(View.VISIBLE);
                        oneViewHolder.timeText.setVisibility(View.VISIBLE);

                    }

                    if (items.getSupportCount() > 0) {
                        oneViewHolder.goodText.setText(items.getSupportCount()
                                + "");
                    } else {
                        oneViewHolder.goodText.setText("赞");

                    }

                    // Liked state picks the filled or empty heart icon.
                    if (items.isdzFav()) {
                        oneViewHolder.goodIcon
                                .setImageDrawable(getResources().getDrawable(
                                        R.mipmap.find_like_sel));
                    } else {
                        oneViewHolder.goodIcon
                                .setImageDrawable(getResources().getDrawable(
                                        R.mipmap.find_like_nor));
                    }
                    // Long press on the like area opens the list of users who liked, only when
                    // there is at least one like.
                    oneViewHolder.goodArea
                            .setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (items != null && items.getSupportCount() > 0) {
                                        Intent intent = new Intent(getActivity(),
                                                ZanPeople.class);
                                        intent.putExtra("url", SJLYURLS.getInstance()
                                                .getZanPeople()
                                                + SjlyUserInfo
                                                .getInstance()
                                                .getJsessionID()
                                                + "&type="
                                                + items.getContentType()
                                                + "&id="
                                                + items.getID());
                                        startActivity(intent);
                                    }
                                    return true;
                                }
                            });

                    oneViewHolder.goodArea
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {

                                        String url = null;
                                        try {
                                            // The like toggles locally first: count and icon
                                            // change at once, and the server reply then overwrites
                                            // the count.
                                            if (items.isdzFav()) {
                                                items.setdzFav(false);

                                                oneViewHolder.goodIcon
                                                        .setImageDrawable(getResources()
                                                                .getDrawable(
                                                                        R.mipmap.find_like_nor));
                                                // The count is decremented only while positive, so a
                                                // local unlike never goes below zero.
                                                if (items.getSupportCount() > 0) {
                                                    items.setSupportCount(items
                                                            .getSupportCount() - 1);
                                                    if (items.getSupportCount() > 0) {
                                                        oneViewHolder.goodText
                                                                .setText(String.valueOf(items
                                                                        .getSupportCount()));
                                                    } else {
                                                        oneViewHolder.goodText
                                                                .setText("赞");

                                                    }
                                                }
                                            } else {
                                                items.setdzFav(true);
                                                items
                                                        .setSupportCount(items
                                                                .getSupportCount() + 1);
                                                oneViewHolder.goodText
                                                        .setText(String.valueOf(items
                                                                .getSupportCount()));
                                                oneViewHolder.goodIcon
                                                        .setImageDrawable(getResources()
                                                                .getDrawable(
                                                                        R.mipmap.find_like_sel));
                                            }
                                        } catch (Exception e) {
                                            e.toString();
                                        }

                                        // Without a network the local toggle above stays as it is
                                        // and no request is sent.
                                        if (JUtils.isNetWorkAvilable()) {

                                            // The like area is disabled until the request ends, in
                                            // success or error, so a second tap cannot send an
                                            // overlapping request.
                                            v.setEnabled(false);

                                            // Article items ("webparam"), or any item when
                                            // panduanwenzhang is set, use the article flower
                                            // endpoint with the outer app type; other items use
                                            // the generic like URL with their content type.
                                            if (panduanwenzhang == null) {
                                                if (items.getContentType() != null && items.getContentType().equals("webparam")) {
                                                    url = "http://tt.market.example/appv3/article_comment_flower_xml.jsp?&jsessionid="
                                                            + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.getID()
                                                            + "&t=" + items.getOutterAppType();
                                                } else {
                                                    url = SJLYURLS.getInstance()
                                                            .getGood()
                                                            + SjlyUserInfo.getInstance()
                                                            .getJsessionID()
                                                            + "&id=" + items.getID() + "&t="
                                                            + items.getContentType();
                                                }
                                            } else {
                                                url = "http://tt.market.example/appv3/article_comment_flower_xml.jsp?&jsessionid="
                                                        + SjlyUserInfo.getInstance().getJsessionID() + "&id="
                                                        + items.getID()
                                                        + "&t=" + items.getOutterAppType();
                                            }
                                            // The last like URL sent is kept in pendingUrl.
                                            pendingUrl = url;
                                            OkHttpUtils.get().url(url)
                                                    .build()
                                                    .execute(
                                                            new StringCallback() {

                                                                @Override
                                                                public void onError(
                                                                        Call arg0,
                                                                        Exception arg1) {
                                                                    v.setEnabled(true);


                                                                }

                                                                @Override
                                                                public void onResponse(
                                                                        String htmlText) {

                                                                    String html = htmlText;
                                                                    String flower = StringUtil
                                                                            .CutStringDoSomething(
                                                                                    html,
                                                                                    "<flower>",
                                                                                    "</flower>");
                                                                    String info = StringUtil
                                                                            .CutStringDoSomething(
                                                                                    html,
                                                                                    "<info>",
                                                                                    "</info>");
                                                                    // An empty or missing flower tag is treated as zero
                                                                    // likes; a non-numeric value makes parseInt throw.
                                                                    int num = 0;
                                                                    if (null != flower && flower.length() > 0) {
                                                                        num = Integer.parseInt(flower.trim());
                                                                    }
                                                                    items.setSupportCount(num);
                                                                    // On the wall-picture detail screen the count text
                                                                    // is left unchanged here.
                                                                    if (!isLeTuDetail) {
                                                                        if (num > 0) {
                                                                            oneViewHolder.goodText
                                                                                    .setText(num
                                                                                            + "");
                                                                        } else {
                                                                            oneViewHolder.goodText
                                                                                    .setText("赞");
                                                                            oneViewHolder.goodIcon.setImageDrawable(getResources()
                                                                                    .getDrawable(
                                                                                            R.mipmap.find_like_nor));
                                                                        }
                                                                    }


                                                                    // A reply info containing "取消成功" means the like was
                                                                    // removed; any other reply shows the liked icon,
                                                                    // regardless of the local toggle.
                                                                    if (info
                                                                            .contains("取消成功")) {
                                                                        oneViewHolder.goodIcon
                                                                                .setImageDrawable(getResources()
                                                                                        .getDrawable(
                                                                                                R.mipmap.find_like_nor));
                                                                    } else {

                                                                        oneViewHolder.goodIcon.setImageDrawable(getResources()
                                                                                .getDrawable(
                                                                                        R.mipmap.find_like_sel));
                                                                    }

                                                                    v.setEnabled(true);
                                                                }
                                                            });
                                        }


                                    } else {
                                        startActivity(new Intent(getActivity(),
                                                LoginActivity.class));
                                    }
                                }
                            });

                    oneViewHolder.timeText.setText(items.getTime());

                    //应用信息
                    oneViewHolder.appArea.setBackgroundResource(SkinManager.getManager().getappDrawableRes());
                    // Only "discuss" posts show the app card; for other types the app name is
                    // instead turned into a tappable link in the time line.
                    if (items.getContentType() != null && items.getContentType().equals("discuss")) {
                        if (!TextUtils.isEmpty(items.getAppName())) {
                            oneViewHolder.appArea.setVisibility(View.VISIBLE);


                            // The app icon follows the same saved-list rule as the avatar, stored
                            // under the "appshengliuliang" key.
                            if (SettingItem.getInstance().isShowIcon()) {
                                oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                oneViewHolder.appIconView.setImageURI(Uri.parse(items.getAppIcon()));
                            } else {
                                appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                                if (appIconCache != null && items.getAppIcon() != null &&
                                        appIconCache.contains(items.getAppIcon())) {
                                    oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                    oneViewHolder.appIconView.setImageURI(Uri.parse(items.getAppIcon()));

                                } else {
                                    if (AppConfig.getInstance().isLight()) {
                                        oneViewHolder.appIconView
                                                .setImageURI(Uri.parse("res:///2130837618"));

                                    } else {
                                        oneViewHolder.appIconView.setImageURI(Uri
                                                .parse("res:///2130837619"));
                                    }

                                    oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                }

                                oneViewHolder.appIconView
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Once the icon is in the saved list a tap opens the
                                                // app page; before that the first tap only loads the
                                                // icon and records it.
                                                if (appIconCache != null && (items.getAppIcon() == null
                                                        || appIconCache.contains(items.getAppIcon()))) {

                                                    // An existing APK opens the detail page directly;
                                                    // otherwise review state 1 or 2 shows a toast and
                                                    // any other state opens the detail page with the
                                                    // extra true flag.
                                                    if (items.isApkExist()) {

                                                        Item appShareItem = new Item();
                                                        appShareItem.setName(items.getAppName());
                                                        appShareItem.setAppId(items.getSoftID());
                                                        appShareItem.setID(items.getSoftID());
                                                        appShareItem.setAppType(items.getAppType());
                                                        appShareItem.setArticleNum(items.getArticleNum());
                                                        appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                                        appShareItem.setPackageName(items.getAppPackagename());
                                                        Tools.jumpDetail(getActivity(), appShareItem);

                                                    } else {

                                                        if (items.getshoulusq() == 1) {
                                                            JUtils.Toast("未收录，暂不可点击");
                                                        } else if (items.getshoulusq() == 2) {
                                                            JUtils.Toast("审核未通过，请点击右方按钮查看原因");
                                                        } else {
                                                            Item appShareItem = new Item();
                                                            appShareItem.setName(items.getAppName());
                                                            appShareItem.setAppId(items.getSoftID());
                                                            appShareItem.setID(items.getSoftID());
                                                            appShareItem.setAppType(items.getAppType());
                                                            appShareItem.setArticleNum(items.getArticleNum());
                                                            appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                                            appShareItem.setPackageName(items.getAppPackagename());
                                                            Tools.jumpDetail(getActivity(), appShareItem, true);
                                                        }
                                                    }


                                                } else {
                                                    Uri head = Uri.parse(items.getAppIcon());

                                                    oneViewHolder.appIconView.setImageURI(head);
                                                    oneViewHolder.appIconView.setVisibility(View.VISIBLE);
                                                    appIconCache += items.getAppIcon()
                                                            + ",";
                                                    try {

                                                        SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });


                            }


                            try {
                                // Size takes priority over APK size, then package name; if none is
                                // set, the info texts keep whatever this recycled view showed
                                // before.
                                if (!TextUtils.isEmpty(items.getSize())) {
                                    oneViewHolder.appInfoText.setText(items.getAppName() + "/n" + items.getSize());
                                } else if (!TextUtils.isEmpty(items.getApkSize())) {
                                    oneViewHolder.appInfoText.setText(items.getAppName() + "(" + items.getApkSize() + ")");
                                    oneViewHolder.appInfoPacText.setText(items.getAppPackagename());
                                } else if (!TextUtils.isEmpty(items.getAppPackagename())) {
                                    oneViewHolder.appInfoText.setText(items.getAppName());
                                    oneViewHolder.appInfoPacText.setText(items.getAppPackagename());
                                }
                            } catch (Exception e) {
                                e.toString();
                            }

                            oneViewHolder.appArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (items.isApkExist()) {


                                        Item appShareItem = new Item();
                                        appShareItem.setName(items.getAppName());
                                        appShareItem.setAppId(items.getSoftID());
                                        appShareItem.setID(items.getSoftID());
                                        appShareItem.setAppType(items.getAppType());
                                        appShareItem.setArticleNum(items.getArticleNum());
                                        appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                        appShareItem.setPackageName(items.getAppPackagename());
                                        Tools.jumpDetail(getActivity(), appShareItem);


                                    } else {
                                        if (items.getshoulusq() == 1) {
                                            JUtils.Toast("未收录，暂不可点击");
                                        } else if (items.getshoulusq() == 2) {
                                            JUtils.Toast("审核未通过，请点击右方按钮查看原因");
                                        } else {
                                            Item appShareItem = new Item();
                                            appShareItem.setName(items.getAppName());
                                            appShareItem.setAppId(items.getSoftID());
                                            appShareItem.setID(items.getSoftID());
                                            appShareItem.setAppType(items.getAppType());
                                            appShareItem.setArticleNum(items.getArticleNum());
                                            appShareItem.setIcon(StringUtil.getEmptyStringIfNull(items.getAppIcon()));
                                            appShareItem.setPackageName(items.getAppPackagename());
                                            Tools.jumpDetail(getActivity(), appShareItem, true);
                                        }

                                    }

                                }
                            });


                        } else {
                            oneViewHolder.appArea.setVisibility(View.GONE);

                        }
                    } else {
                        oneViewHolder.appArea.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(items.getAppName())) {

                            // The app name is placed after the time and "评论了 ", and the click area
                            // spans exactly that name. Example: time "5分钟前" gives s1 of length 9,
                            // so the area runs from 9 to 9 plus the length of the name.
                            String s1 = items.getTime() + "评论了 ";
                            String s2 = s1 + items.getAppName();
                            ArrayList<ClickArea> clickAreas2 = new ArrayList<>();
                            ClickArea c = new ClickArea();
                            // Click-area type 22 carries package, soft id and app type so the span
                            // can open the app.
                            c.setType(22);
                            c.setStart(s1.length());
                            c.setSubContent(items.getAppName());
                            c.setPackageName(items.getAppPackagename());
                            c.setsoftid(items.getSoftID());
                            c.setapptype(items.getAppType());
                            c.setEnd(s2.length());
                            clickAreas2.add(c);
                            SpannableUtils.getSpannableUtils().setText(getActivity(), oneViewHolder.timeText, s2, clickAreas2);
                        }

                    }


                    // 图片
                    try {
                        // Two or more small pictures use a 3-column grid; exactly one uses the
                        // single image view; none hides both. Wall-picture detail mode hides both.
                        if (FindFragment.this.items != null && FindFragment.this.items.get(position).getSmallPics() != null
                                && FindFragment.this.items.get(position).getSmallPics().size() > 1 && !isLeTuDetail) {
                            oneViewHolder.recyclerViewToo.setVisibility(View.VISIBLE);
                            oneViewHolder.viewImage.setVisibility(View.GONE);

                            // An adapter already on this recycled view is reused with new URLs
                            // instead of being rebuilt.
                            if (oneViewHolder.recyclerViewToo.getAdapter() != null) {

                                final RecycleViewAdapter adapter = (RecycleViewAdapter) oneViewHolder.recyclerViewToo.getAdapter();

                                adapter.setUrlsAndSmallUrls(items.getPics(), items.getSmallPics());
                                adapter.notifyDataSetChanged();

                            } else {

                                final RecycleViewAdapter adapter = new RecycleViewAdapter(getContext(), items.getPics(), items.getSmallPics());
                                GridLayoutManager t = new GridLayoutManager(getContext(), 3);
                                oneViewHolder.recyclerViewToo.setLayoutManager(t);
                                oneViewHolder.recyclerViewToo.setHasFixedSize(true);
                                oneViewHolder.recyclerViewToo.setRecycledViewPool(recycledViewPool);
                                oneViewHolder.recyclerViewToo.setNestedScrollingEnabled(false);
                                oneViewHolder.recyclerViewToo.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            RecyclerItemClickSupport.addTo(oneViewHolder.recyclerViewToo).setOnItemClickListener(
                                    new RecyclerItemClickSupport.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(RecyclerView recyclerView, final int position1, View v) {
                                            // With icons off, a tapped thumbnail opens the viewer
                                            // only when its URL is already in the saved
                                            // "faxianimage" list; otherwise the URL is appended
                                            // and the whole list is redrawn so the real image
                                            // loads.
                                            faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);


                                            if (SettingItem.getInstance().isShowIcon()) {
                                                Intent intent = new Intent(getActivity(),
                                                        MaxImageViewpager.class);
                                                intent.putExtra("index", position1);
                                                intent.putExtra("pic", FindFragment.this.items.get(position).getPics());
                                                intent.putExtra("picsize", FindFragment.this.items.get(position).getPicSizes());
                                                intent.putExtra("smallpic", FindFragment.this.items.get(position).getSmallPics());

                                                startActivity(intent);

                                            } else if (faxianImageSaved != null && faxianImageSaved.contains(FindFragment.this.items.get(position).getSmallPics().get(position1))) {
                                                Intent intent = new Intent(getActivity(),
                                                        MaxImageViewpager.class);
                                                intent.putExtra("index", position1);
                                                intent.putExtra("pic", FindFragment.this.items.get(position).getPics());
                                                intent.putExtra("picsize", FindFragment.this.items.get(position).getPicSizes());
                                                intent.putExtra("smallpic", FindFragment.this.items.get(position).getSmallPics());

                                                startActivity(intent);

                                            } else {
                                                try {

                                                    // faxianImageCache is appended to without being
                                                    // reloaded from the setting read just above, so what
                                                    // gets saved depends on this field's earlier value.
                                                    faxianImageCache += FindFragment.this.items.get(position).getSmallPics().get(position1) + ",";

                                                    SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                    FindFragment.this.adapter.notifyDataSetChanged();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        } else {
                            oneViewHolder.recyclerViewToo.setVisibility(View.GONE);

                            oneViewHolder.viewImage.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {

                                        faxianImageSaved = SettingUtil.getString(
                                                getActivity(), "faxianimage", null);


                                        if (SettingItem.getInstance().isShowIcon()) {
                                            Intent intent = new Intent(getActivity(),
                                                    MaxImageViewpager.class);
                                            intent.putExtra("index", 0);
                                            intent.putExtra("pic",
                                                    FindFragment.this.items.get(position).getPics());
                                            intent.putExtra("picsize",
                                                    FindFragment.this.items.get(position)
                                                            .getPicSizes());
                                            intent.putExtra("smallpic",
                                                    FindFragment.this.items.get(position)
                                                            .getSmallPics());

                                            // The single-image viewer gets the isLetuDetail flag,
                                            // which the grid path does not pass.
                                            intent.putExtra("isLetuDetail", true);
                                            startActivity(intent);
                                        } else if (faxianImageSaved != null && faxianImageSaved
                                                .contains(FindFragment.this.items.get(position).getSmallPics()
                                                        .get(0))) {
                                            Intent intent = new Intent(getActivity(),
                                                    MaxImageViewpager.class);

                                            intent.putExtra("index", 0);
                                            intent.putExtra("pic",
                                                    FindFragment.this.items.get(position).getPics());
                                            intent.putExtra("picsize",
                                                    FindFragment.this.items.get(position)
                                                            .getPicSizes());
                                            intent.putExtra("smallpic",
                                                    FindFragment.this.items.get(position)
                                                            .getSmallPics());
                                            intent.putExtra("isLetuDetail", true);

                                            startActivity(intent);

                                        } else {
                                            try {

                                                faxianImageCache += FindFragment.this.items.get(position).getSmallPics().get(0) + ",";

                                                SettingUtil.putString(getActivity(), "faxianimage", faxianImageCache);
                                                FindFragment.this.adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            if (FindFragment.this.items != null && FindFragment.this.items.get(position).getSmallPics() != null
                                    && FindFragment.this.items.get(position).getSmallPics().size() == 1 && !isLeTuDetail) {
                                oneViewHolder.viewImage.setVisibility(View.VISIBLE);

                                if (SettingItem.getInstance().isShowIcon()) {

                                    // Progressive rendering lets large single images appear
                                    // gradually; the old controller is handed over so the recycled
                                    // view reuses it.
                                    oneViewHolder.viewImage.setController(Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(
                                                    ImageRequestBuilder.newBuilderWithSource(
                                                            Uri.parse(items.getSmallPics()
                                                                    .get(0)))
                                                            .setProgressiveRenderingEnabled(true)
                                                            .build())
                                            .setOldController(oneViewHolder.viewImage.getController())
                                            .setAutoPlayAnimations(true)
                                            .build());


                                } else {

                                    faxianImageSaved = SettingUtil.getString(getActivity(), "faxianimage", null);

                                    if (faxianImageSaved != null && faxianImageSaved.contains(FindFragment.this.items.get(position).getSmallPics().get(0))) {
                                        Uri uri1 = Uri.parse(FindFragment.this.items.get(position).getSmallPics()
                                                .get(0));

                                        ImageRequest request = ImageRequestBuilder
                                                .newBuilderWithSource(uri1)
                                                .setResizeOptions(new ResizeOptions(140, 140))
                                                .build();

                                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                                .setOldController(oneViewHolder.viewImage.getController())
                                                .setImageRequest(request)
                                                .setAutoPlayAnimations(true)
                                                .build();

                                        oneViewHolder.viewImage.setController(controller);

                                    } else {
                                        // Unseen images show the home background drawable until
                                        // tapped.
                                        Uri uri1 = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.home_bg)).build();

                                        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

                                        AbstractDraweeController controller2 = controllerBuilder
                                                .setUri(uri1)
                                                .setAutoPlayAnimations(true)
                                                .build();
                                        oneViewHolder.viewImage.setController(controller2);
                                    }

                                }
                            } else {
                                oneViewHolder.viewImage.setVisibility(View.GONE);


                            }
                        }
                    } catch (Exception e) {
                        e.toString();
                    }

                    //应用集
                    if (items.getsharepics() != null && items.getsharepics().size() > 0 && !TextUtils.isEmpty(items.getsharetit()) && SettingItem.getInstance().isShowIcon()) {

                        oneViewHolder.faxianYyjLayout.setVisibility(View.VISIBLE);
                        oneViewHolder.appListTitleText.setTextColor(SkinManager.getManager().getTextColor());
                        oneViewHolder.appListTitleText.setText(items.getsharetit());
                        oneViewHolder.appListUserNameText.setText(items.getNickName() + " 共" + items.getSharecount() + "个应用");
                        oneViewHolder.itemText.setText("简介:");
                        oneViewHolder.yyjContentText.setText(items.getContent());

                        AppListGridViewAdapter appListGridViewAdapter = new AppListGridViewAdapter(items.getsharepics(), getContext());
                        oneViewHolder.appListGridView.setAdapter(appListGridViewAdapter);
                        oneViewHolder.appListGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                        oneViewHolder.contentText.setVisibility(View.GONE);

                    } else {
                        oneViewHolder.faxianYyjLayout.setVisibility(View.GONE);
                        oneViewHolder.contentText.setVisibility(View.VISIBLE);

                    }
                    break;
                }

                // Tag grid row: one column per wrap info, built once and then only refreshed.
                case 1003: {
                    FiveViewHolder fiveViewHolder = (FiveViewHolder) holder;

                    TagAdapter tagAdapter = (TagAdapter) fiveViewHolder.recyclerView.getAdapter();

                    fiveViewHolder.rootLayout.setBackgroundColor(SkinManager.getManager().gethomeback());

                    fiveViewHolder.recyclerView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    if (tagAdapter == null) {
                        // The column count equals the number of entries, so all tags fit in a
                        // single row; an empty list would give zero columns.
                        fiveViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), FindFragment.this.items.get(position).getWrapInfos().size()));
                        fiveViewHolder.recyclerView.setHasFixedSize(true);
                        fiveViewHolder.recyclerView.setRecycledViewPool(recycledViewPool);
                        TagAdapter tagAdapter1 = new TagAdapter(FindFragment.this.items.get(position).getWrapInfos());
                        fiveViewHolder.recyclerView.setAdapter(tagAdapter1);
                        fiveViewHolder.recyclerView.setNestedScrollingEnabled(false);
                    } else {
                        tagAdapter.notifyDataSetChanged();
                    }


                    RecyclerItemClickSupport.addTo(fiveViewHolder.recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView1,
                                                          final int position1,
                                                          View v) {

                                    // Dispatch on the first tag: file, install and update types
                                    // open local screens; then a non-empty web URL wins; then
                                    // setlink, the app-collection index, the wallpaper list, and
                                    // finally the generic handling.
                                    String url = getWebUrl(FindFragment.this.items.get(position).getWrapInfos().get(position1));

                                    if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType().equalsIgnoreCase("file")) {
                                        Intent intent = new Intent(getActivity(), FileManager.class);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType().equalsIgnoreCase("install")) {
                                        Intent intent = new Intent(getActivity(), UninstallActivity.class);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType().equalsIgnoreCase("update")) {
                                        Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
                                        startActivity(intent);
                                    } else if (url.length() > 0) {
                                        Intent intent = new Intent(getActivity(),
                                                DetailWeb.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getType()
                                            .equalsIgnoreCase("setlink")) {
                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance()
                                                .getSetUserLink()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID() + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn() + "&member="
                                                + URLEncoder.encode(SjlyUserInfo.getInstance().getName())
                                                + "&selfbrowser&disablemenu");


                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getUrl()
                                            .contains("yyj_index_xml")) {
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setType("appList");
                                        tag.setName("最新");
                                        // The version code is URL-encoded and added with the
                                        // session id to each list URL.
                                        tag.setUrl("http://tt.market.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode="
                                                + URLEncoder
                                                .encode(AppConfig
                                                        .getInstance()
                                                        .getVersionCode()
                                                        + "")
                                                + "&jsessionid="
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setType("appList");
                                        tag2.setName("应用集榜");
                                        tag2.setUrl("http://tt.market.example/androidv4/yyj_yyjb2_xml.jsp?index=1&versioncode="
                                                + URLEncoder
                                                .encode(AppConfig
                                                        .getInstance()
                                                        .getVersionCode()
                                                        + "")
                                                + "&jsessionid="
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        Tag tag3 = new Tag();
                                        tag3.setType("jizhubang");
                                        tag3.setName("集主榜");
                                        tag3.setUrl("http://tt.market.example/androidv4/yyj_index_jzb3_xml.jsp?index=1&versioncode="
                                                + URLEncoder
                                                .encode(AppConfig
                                                        .getInstance()
                                                        .getVersionCode()
                                                        + "")
                                                + "&jsessionid="
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag3);

                                        wrapInfo.setName("应用集");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (FindFragment.this.items.get(position).getWrapInfos().get(position1).getTags().get(0).getUrl()
                                            .contains("bizhi_list")) {//壁纸跳转
                                        Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        // One tab per picture tag; the first uses the bare
                                        // wall-picture URL and the rest add "tag=" with the tag
                                        // name.
                                        for (int k = 0; k < lePicTags.size(); k++) {
                                            Tag tag = new Tag();
                                            tag.setType("zhuye");
                                            tag.setName(lePicTags.get(k).getName());
                                            if (k == 0) {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl());
                                            } else {
                                                tag.setUrl(SJLYURLS.getInstance().getLeTuUrl() + "tag=" + lePicTags.get(k).getName());
                                            }
                                            tags.add(tag);
                                        }
                                        wrapInfo.setName("乐图");
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setDisplayFAB(false);
                                        wrapInfo.setWallPaper(true);
                                        bundle.putSerializable("data", wrapInfo);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        WrapInfo wrapInfo = (WrapInfo) FindFragment.this.items.get(position).getWrapInfos().get(position1);
                                        url = getWebUrl(wrapInfo);

                                        if (url.length() > 0) {
                                            Intent intent = new Intent(getActivity(),
                                                    DetailWeb.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);

                                        } else {
                                            if (wrapInfo.getTags().get(0).getUrl()
                                                    .contains("yyj_index_xml")) {
                                                Intent intent = new Intent(getContext(), WrapContentActivity.class);
                                                Bundle bundle = new Bundle();
                                                WrapInfo wrapInfo2 = new WrapInfo();
                                                ArrayList<Tag> tags = new ArrayList<Tag>();
                                                Tag tag2 = new Tag();
                                                tag2.setType("appList");
                                                tag2.setName("详细");
                                                tag2.setUrl("http://tt.market.example/androidv4/yyj_yyjqb_xml.jsp?index=2&versioncode="
                                                        + URLEncoder
                                                        .encode(AppConfig
                                                                .getInstance()
                                                                .getVersionCode()
                                                                + "")
                                                        + "&jsessionid="
                                                        + SjlyUserInfo.getInstance()
                                                        .getJsessionID());
                                                tags.add(tag2);
                                                items.setPackageName(FindFragment.this.items
                                                        .get(position)
                                                        .getAppPackagename());
                                                wrapInfo2.setName("应用集");
                                                wrapInfo2.setTags(tags);
                                                wrapInfo2.setDisplayFAB(true);
                                                bundle.putSerializable("data", wrapInfo2);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Bundle bundle = new Bundle();
                                                // autoInflate decides whether the wrap can be opened
                                                // as is; when it returns false the login screen is
                                                // shown instead.
                                                if (autoInflate(FindFragment.this.items.get(position).getWrapInfos().get(position1))) {
                                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                                    bundle.putSerializable("data", (Serializable) FindFragment.this.items.get(position).getWrapInfos().get(position1));
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getActivity(),
                                                            LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                    break;
                }

                // "Liked me" notification row; the user name is padded 48dp on every path to leave
                // room for the head icon.
                case 1004: {
                    GoodViewHolder goodViewHolder = (GoodViewHolder) holder;

                    goodViewHolder.rootView.setBackgroundResource(SkinManager.getManager().getDrawableRes());

                    goodViewHolder.dividerLine.setBackgroundColor(SkinManager
                            .getManager().getRootBackground());
                    if (items.isNewMessage()) {
                        goodViewHolder.newMessageText.setVisibility(View.VISIBLE);
                    } else {
                        goodViewHolder.newMessageText.setVisibility(View.GONE);

                    }
                    if (!TextUtils.isEmpty(items.getIcon()) && SettingItem.getInstance().isShowIcon()) {
                        Uri head = Uri.parse(items.getIcon());
                        goodViewHolder.headIcon.setImageURI(head);
                        goodViewHolder.headIcon.setVisibility(View.VISIBLE);
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);
                        if (!TextUtils.isEmpty(items.getIconState())) {
                            if (items.getIconState().length() == 1) {
                                goodViewHolder.iconStateOval.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrap.setVisibility(View.GONE);
                                goodViewHolder.iconStateOval.setText(items.getIconState());
                            } else {
                                goodViewHolder.iconStateOval.setVisibility(View.GONE);
                                goodViewHolder.iconStateWrap.setVisibility(View.VISIBLE);
                                goodViewHolder.iconStateWrap.setText(items.getIconState());
                            }
                        } else {
                            goodViewHolder.iconStateOval.setVisibility(View.GONE);
                            goodViewHolder.iconStateWrap.setVisibility(View.GONE);
                        }
                    } else {
                        goodViewHolder.userName.setPadding(JUtils.dip2px(48), 0, 0, 0);

                        if (AppConfig.getInstance().isLight()) {
                            goodViewHolder.headIcon
                                    .setImageURI(Uri
                                            .parse("res:///2130837618"));
                        } else {
                            goodViewHolder.headIcon
                                    .setImageURI(Uri
                                            .parse("res:///2130837619"));
                        }
                        goodViewHolder.iconStateOval.setVisibility(View.GONE);
                        goodViewHolder.iconStateWrap.setVisibility(View.GONE);
                    }


                    goodViewHolder.userName.setText(items.getNickName());
                    goodViewHolder.descriptionText.setText(items.getTime() + "赞了我");
                    goodViewHolder.userName
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(items.getIcon())) {
                                        JUtils.Toast("该用户为临时会员没有个人资料");
                                    } else {
                                        Tools.watchMember(getActivity(), items.getNickName(), items
                                                .getMemberID(), currentMemberNickName);

                                    }

                                }
                            });
                    SpannableUtils.getSpannableUtils().setText(getActivity(), goodViewHolder.contentText, items.getContent(), items.getClickAreas());
                    goodViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows open the thread only when the current list URL has no
                            // "parent=", so a thread view does not open itself again.
                            if (!firstUrl.contains("parent=")) {
                                Intent intent = new Intent(getActivity(),
                                        WrapContentActivity.class);
                                Bundle bundle = new Bundle();
                                WrapInfo wrapInfo = new WrapInfo();
                                ArrayList<Tag> tags = new ArrayList<Tag>();
                                Tag tag2 = new Tag();
                                tag2.setType("community");
                                tag2.setName("详细");
                                tag2.setUrl(SJLYURLS.getInstance()
                                        .getSubjectReview()
                                        + SjlyUserInfo.getInstance()
                                        .getJsessionID()
                                        + "&t="
                                        + items.getContentType()
                                        + "&parent="
                                        + items.getParent());
                                tags.add(tag2);
                                wrapInfo.setName("详细");
                                wrapInfo.setTags(tags);
                                bundle.putSerializable("data", wrapInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    });
                    break;
                }

                // Sort header: the first sort name is the default label until the user picks one,
                // and the choice survives rebinding in lastSelecteUrlName.
                case 1005: {
                    final SortHolder titleHolder = (SortHolder) holder;
                    if (!firstUrl.contains("bizhi_list")) {
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = items.getSorts().get(0).getSortName();
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        }
                        titleHolder.titleText.setVisibility(View.VISIBLE);
                    } else {

                        titleHolder.rootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                        // In the wallpaper list the header spans all columns of the staggered
                        // grid; this cast only holds when that layout manager is in use.
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams.setFullSpan(true);
                        if (TextUtils.isEmpty(lastSelecteUrlName)) {
                            lastSelecteUrlName = items.getSorts().get(0).getSortName();
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        } else {
                            titleHolder.titleText.setText(lastSelecteUrlName);
                        }
                    }
                    titleHolder.sortIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            new MaterialDialog.Builder(getActivity()).items(getStringList(items.getSorts())).itemsCallbackSingleChoice(getSelectedIndex(items.getSorts()), new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    Tools.print("which =" + which);
                                    lastSelecteUrlName = items.getSorts().get(which).getSortName();
                                    // Picking a sort replaces firstUrl and reloads the list from
                                    // it.
                                    firstUrl = items.getSorts().get(which).getSortUrl();
                                    loadweb1(firstUrl, true);
                                    return true;
                                }
                            }).theme(SkinManager.getManager().getTheme()).show();
                        }
                    });
                    break;
                }

                case 1006: {
                    final LableHolder lableHolder = (LableHolder) holder;
                    lableHolder.rootView.setBackgroundColor(SkinManager
                            .getManager().getItemBackground());

                    lableHolder.titleText.setTextColor(SkinManager.getManager()
                            .getTextColor());
                    lableHolder.titleText.setText(items.getTitle());


                    lableHolder.dividerLine.setBackgroundColor(SkinManager.getManager().getRootBackground());

                    if (items.getWrapInfos() == null) {
                        lableHolder.moreText.setVisibility(View.GONE);
                    } else {
                        lableHolder.moreText.setVisibility(View.VISIBLE);

                        lableHolder.moreText.setTextColor(SkinManager
                                .getManager().getColor());
                        lableHolder.moreText
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(getActivity(),
                                                WrapContentActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", (Serializable) items.getWrapInfos().get(0));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                    }
                    if (SjlyUserInfo.getInstance().getId() != null
                            && SjlyUserInfo.getInstance().getId()
                            .equals(items.getMemberID())) {
                        lableHolder.addMoreApkText.setVisibility(View.VISIBLE);
                        lableHolder.addMoreApkText.setTextColor(SkinManager
                                .getManager().getColor());
                        lableHolder.addMoreApkText
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(),
                                                ChoseApk.class);
                                        intent.putExtra("is_web", true);
                                        // Request code 1016 identifies the APK-picker result for
                                        // this screen.
                                        startActivityForResult(intent, 1016);
                                    }
                                });
                    } else {
                        lableHolder.addMoreApkText.setVisibility(View.GONE);
                    }
                    break;
                }

                // Manager header: counters and avatar for a signed-in user, otherwise a login
                // prompt; the update count is always shown.
                case 1007: {
                    final ManagerHolder managerHolder = (ManagerHolder) holder;

                    managerHolder.updateText.setTextColor(SkinManager
                            .getManager().getTextColor());
                    managerHolder.installedText.setTextColor(SkinManager
                            .getManager().getTextColor());
                    managerHolder.apkText.setTextColor(SkinManager
                            .getManager().getTextColor());


                    if (SjlyUserInfo.getInstance().isLogined()) {
                        managerHolder.memberNameText.setVisibility(View.VISIBLE);
                        managerHolder.memberSignatureText.setVisibility(View.VISIBLE);
                        managerHolder.friendText.setText("粉丝" + getSpaceIfZero(items.getConcernCount()));
                        managerHolder.collectionText.setText("收藏" + getSpaceIfZero(items.getFavCount()));
                        managerHolder.trendText.setText("动态" + getSpaceIfZero(items.getReviewCount()));
                        // The fourth counter is labelled "消息" but reads the download count.
                        managerHolder.messageText.setText("消息" + getSpaceIfZero(items.getDownloadCount()));

                        managerHolder.memberNameText.setText(items.getNickName());
                        managerHolder.memberSignatureText.setText(items.getSignature());

                        if (!TextUtils.isEmpty(items.getIconState())) {
                            if (items.getIconState().length() == 1) {
                                managerHolder.iconStateOvalText.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrapText.setVisibility(View.GONE);
                                managerHolder.iconStateOvalText.setText(items.getIconState());
                            } else {
                                managerHolder.iconStateOvalText.setVisibility(View.GONE);
                                managerHolder.iconStateWrapText.setVisibility(View.VISIBLE);
                                managerHolder.iconStateWrapText.setText(items.getIconState());
                            }
                        } else {
                            managerHolder.iconStateOvalText.setVisibility(View.GONE);
                            managerHolder.iconStateWrapText.setVisibility(View.GONE);
                        }

                        if (SettingItem.getInstance().isShowIcon()) {
                            managerHolder.headView.setImageURI(Uri.parse(items.getHeadIcon()));
                        } else {
                            if (AppConfig.getInstance().isLight()) {
                                managerHolder.headView
                                        .setImageURI(Uri.parse("res:///2130837618"));
                            } else {
                                managerHolder.headView.setImageURI(Uri.parse("res:///2130837619"));
                            }
                        }
                        managerHolder.backgroundView.setImageURI(Uri.parse(items.getBackground()));
                        managerHolder.backgroundView.setBackgroundColor(SkinManager.getManager().getColor());
                        if (StringUtil.getEmptyStringIfNull(items.getBackground()).length() > 0) {
                            managerHolder.backgroundView.setImageURI(Uri
                                    .parse(items.getBackground()));
                        } else if (StringUtil.getEmptyStringIfNull(items.getHeadIcon()).length() > 0) {
                            setBackGround(managerHolder, items.getHeadIcon());
                        }
                    } else {
                        managerHolder.memberNameText.setText("请先登录");
                        managerHolder.memberNameText.setVisibility(View.VISIBLE);
                        managerHolder.memberSignatureText.setVisibility(View.GONE);
                        managerHolder.iconStateOvalText.setVisibility(View.GONE);
                        managerHolder.iconStateWrapText.setVisibility(View.GONE);
                    }

                    if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {


                        managerHolder.updateText
                                .setText("可更新("
                                        + LocalAppCache.getInstance()
                                        .getAppUpdateCount() + ")");
                    } else {

                        managerHolder.updateText
                                .setText("可更新");

                    }

                    // Listeners are wired only once per fragment, as in the profile header.
                    if (listener == null) {
                        listener = new MyOnclickListener();

                        managerHolder.headView
                                .setOnClickListener(listener);
                        managerHolder.backgroundView
                                .setOnClickListener(listener);
                        managerHolder.collectionText.setOnClickListener(listener);
                        managerHolder.trendText.setOnClickListener(listener);
                        managerHolder.friendText.setOnClickListener(listener);
                        managerHolder.messageText.setOnClickListener(listener);

                        managerHolder.updateArea.setOnClickListener(listener);
                        managerHolder.apkArea.setOnClickListener(listener);
                        managerHolder.iconStateWrapText.setOnClickListener(listener);
                        managerHolder.installedArea.setOnClickListener(listener);
                        managerHolder.settingImage.setOnClickListener(listener);
                    }
                    break;
                }

                case 1008: {
                    ImageHolder imageHolder = (ImageHolder) holder;
                    if (SettingItem.getInstance().isShowIcon()
                    ) {
                        imageHolder.iconView
                                .setImageURI(Uri.parse(items.getIcon()));

                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            imageHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837618"));

                        } else {
                            imageHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837619"));

                        }
                    }

                    imageHolder.contentText
                            .setText(StringUtil.getEmptyStringIfNull(items.getComment()));

                    if (StringUtil.getEmptyStringIfNull(items.getComment()).length() > 0) {
                        imageHolder.contentText.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.contentText.setVisibility(View.GONE);
                    }
                    // Item clicks are set on the fragment's outer list, and each bind of this type
                    // replaces the previous handler; the callback's own position parameter shadows
                    // the bound one.
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position,
                                                          View v) {
                                    //跳转详情
                                    Tools.openAppListDetail(getActivity(), FindFragment.this.items.get(position));
                                }
                            });
                    break;
                }

                //应用下载
                case 1009:
                case 1011:
                case 1012: {
                    final AppViewHolder appHolder = (AppViewHolder) holder;
                    // Collection-detail mode shows the comment source: ctype 1 editor review, 2
                    // collection owner, 0 nothing. The edit button is only for the collection's
                    // owner.
                    if (isAppListDetail) {
                        if (items.getctype() == 0) {
                            appHolder.jizhuText.setVisibility(View.GONE);
                        } else if (items.getctype() == 1) {
                            appHolder.jizhuText.setVisibility(View.VISIBLE);
                            appHolder.jizhuText.setText("小编点评");
                        } else if (items.getctype() == 2) {
                            appHolder.jizhuText.setVisibility(View.VISIBLE);
                            appHolder.jizhuText.setText("集主说");
                        }
                        appHolder.yyjBaonameText.setVisibility(View.VISIBLE);
                        // The package name is shown when longer than two characters, otherwise the
                        // id.
                        if (items != null && items.getPackageName() != null &&
                                items.getPackageName().length() > 2) {
                            appHolder.yyjBaonameText.setText(items.getPackageName());
                        } else
                            appHolder.yyjBaonameText.setText(items.getID());
                        if (SjlyUserInfo.getInstance().getId() != null
                                && SjlyUserInfo.getInstance().getId()
                                .equals(items.getMemberID())) {

                            appHolder.buttonTooImage.setVisibility(View.VISIBLE);
                        } else {
                            appHolder.buttonTooImage.setVisibility(View.GONE);
                        }
                    } else {
                        appHolder.yyjBaonameText.setVisibility(View.GONE);
                        appHolder.jizhuText.setVisibility(View.GONE);
                        appHolder.buttonTooImage.setVisibility(View.GONE);
                    }

                    appHolder.buttonTooImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AlertDialog.Builder popWinBuilder = new AlertDialog.Builder(
                                        getActivity());
                                View view = LayoutInflater.from(getActivity()).inflate(
                                        R.layout.yyj_app_dialog, null);
                                popWinBuilder.setView(view);
                                final TextView tvTitle = (TextView) view
                                        .findViewById(qiu.niorgai.R.id.title);
                                tvTitle.setText("应用简介");
                                final TextView submit = (TextView) view
                                        .findViewById(R.id.submit);
                                LinearLayout dialogContainer = (LinearLayout) view.findViewById(R.id.dialog_container);
                                dialogContainer.setBackgroundColor(SkinManager.getManager().getDialogIconBackGround());
                                final AlertDialog deletComment_tuijian = popWinBuilder
                                        .show();
                                final TextView cancel = (TextView) view
                                        .findViewById(R.id.cancel);
                                final TextView deat = (TextView) view
                                        .findViewById(R.id.deat);
                                final EditText editText = (EditText) view
                                        .findViewById(R.id.sub_content);
                                editText.setText(items.getComment());
                                if (AppConfig.getInstance().isLight()) {

                                    tvTitle.setTextColor(Color
                                            .parseColor("#000000"));
                                    submit.setTextColor(Color
                                            .parseColor("#000000"));
                                    cancel.setTextColor(Color
                                            .parseColor("#000000"));
                                } else {

                                    tvTitle.setTextColor(Color
                                            .parseColor("#ffffff"));
                                    submit.setTextColor(Color
                                            .parseColor("#ffffff"));
                                    cancel.setTextColor(Color
                                            .parseColor("#ffffff"));
                                }

                                submit.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        String editextContent = editText
                                                .getText().toString();
                                        // An empty introduction is refused with a toast and the
                                        // dialog stays open.
                                        if (editextContent != null
                                                && !editextContent.equals("")) {
                                            editAppList(appHolder, editextContent, items.getItemid());
                                            deletComment_tuijian.dismiss();
                                        } else {
                                            Toast.makeText(getActivity(),
                                                    "请填写应用简介内容", Toast.LENGTH_SHORT)
                                                    .show();
                                        }

                                    }
                                });

                                cancel.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        deletComment_tuijian.dismiss();
                                    }
                                });
                                deat.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showAppDeleteDialog(position);
                                        deletComment_tuijian.dismiss();
                                    }
                                });


                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    });


                    appHolder.relativeLayout.setBackgroundColor(SkinManager.getManager().getItemBackground());
                    appHolder.relativeLayout
                            .setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Long press turns off pull-to-refresh only when the signed-in
                                    // user owns the list, judged by the first row's member id.
                                    if (SjlyUserInfo.getInstance().getId() != null
                                            && SjlyUserInfo.getInstance()
                                            .getId()
                                            .equals(FindFragment.this.items.get(0).getMemberID())) {
                                        mRootView.setSwipeToRefreshEnabled(false);
                                    } else {
                                        mRootView.setSwipeToRefreshEnabled(true);
                                    }
                                    return true;
                                }
                            });
                    appHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Tools.openAppListDetail(getActivity(), items);
                        }
                    });
                    //底部默认分割线
                    appHolder.lineText.setBackgroundColor(SkinManager.getManager().getRootBackground());


                    // Red time text marks items flagged by isShowRedColorTime.
                    if (items.isShowRedColorTime()) {
                        appHolder.middleText.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        appHolder.middleText.setTextColor(getResources().getColor(R.color.gray_second));
                    }

                    if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(items.getIcon())) {
                        Uri head = Uri.parse(items.getIcon());
                        appHolder.iconView.setImageURI(head);
                        appHolder.iconView.setVisibility(View.VISIBLE);
                    } else {
                        appIconCache = SettingUtil.getString(getActivity(), "appshengliuliang", null);
                        if (appIconCache != null && items.getIcon() != null &&
                                appIconCache.contains(items.getIcon())) {
                            appHolder.iconView.setVisibility(View.VISIBLE);
                            appHolder.iconView.setImageURI(Uri.parse(items.getIcon()));

                        } else {
                            if (AppConfig.getInstance().isLight()) {
                                appHolder.iconView
                                        .setImageURI(Uri.parse("res:///2130837618"));

                            } else {
                                appHolder.iconView.setImageURI(Uri
                                        .parse("res:///2130837619"));
                            }

                            appHolder.iconView.setVisibility(View.VISIBLE);
                        }

                        appHolder.iconView
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (appIconCache != null && (items.getIcon() == null
                                                || appIconCache.contains(items.getIcon()))) {

                                            Tools.openAppListDetail(getActivity(), items);

                                        } else {
                                            Uri head = Uri.parse(items.getIcon());

                                            appHolder.iconView.setImageURI(head);
                                            appHolder.iconView.setVisibility(View.VISIBLE);
                                            appIconCache += items.getIcon()
                                                    + ",";
                                            try {

                                                SettingUtil.putString(getActivity(), "appshengliuliang", appIconCache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }

                    String rightText = items.getAppType();
                    // A null app type hides the button, a package name gives
                    // install/update/open/download states, and every other type hides the button.
                    if (rightText == null) {
                        appHolder.labelText.setVisibility(View.GONE);
                        appHolder.buttonText.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(items.getPackageName())) {
                        appHolder.labelText.setVisibility(View.GONE);
                        final String appPackageName = items.getPackageName();
                        appHolder.buttonText.setVisibility(View.VISIBLE);
                        appHolder.buttonText.setTextColor(SkinManager.getManager().getTextColorContainColor());

                        final boolean isOverSpeed = AppConfig.getInstance().isNeedRestrictSpeed();
                        // The first-show flag for the speed popup defaults to true when it has
                        // never been stored.
                        final boolean isFirst = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                        final RestricSpeedPopup speedPopup = RestricSpeedPopup.builder().with(getActivity()).bindAdapter(adapter).itemPosition(position)
                                .downloadUrl(SJLYURLS.getInstance().getPackageUrl() + appPackageName).build();
                        // Installed apps show "升级" when an update exists, otherwise "打开"; apps not
                        // installed show "下载".
                        if (Tools.checkInstalled(appPackageName)) {

                            if (Tools.checkCanUpdate(getActivity(), appPackageName)) {
                                appHolder.buttonText.setText("升级");
                                appHolder.buttonText.setTextColor(Color.parseColor("#ff0000"));
                                appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        FragmentActivity activity = getActivity();
                                        // isflow defaults to true, so the mobile-data warning
                                        // appears until the user ticks "don't ask again".
                                        boolean isflow = activity.getSharedPreferences("PrivacyPolicy",
                                                activity.MODE_PRIVATE).getBoolean("isflow", true);
                                        // The data warning is shown only when JUtils.isAvailable()
                                        // and the user has not turned it off.
                                        if (JUtils.isAvailable()
                                                && isflow) {
                                            final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                                    .customView(R.layout.phone_data_dialog, false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();

                                            View customView = materialDialog.getCustomView();
                                            // The dialog cannot be dismissed with back; it closes
                                            // only through its own buttons or an outside touch.
                                            materialDialog.setCancelable(false);
                                            final Button button2 = (Button) customView.findViewById(R.id.tuichu);
                                            final Button button3 = (Button) customView.findViewById(R.id.jixu);
                                            final ImageView tv = (ImageView) customView.findViewById(R.id.close);
                                            final AppCompatCheckBox textView = (AppCompatCheckBox) customView.findViewById(qiu.niorgai.R.id.checkbox);
                                            CardView mcard = (CardView) customView.findViewById(R.id.mcard);
                                            TextView title = (TextView) customView.findViewById(qiu.niorgai.R.id.title);
                                            TextView title1 = (TextView) customView.findViewById(R.id.title1);
                                            TextView content = (TextView) customView.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                            button2.setTextColor(SkinManager.getManager().getinfotext());
                                            title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager.getManager().getinfotext());
                                            content.setTextColor(SkinManager.getManager().getinfotext());
                                            tv.setColorFilter(SkinManager.getManager().getinfotext());
                                            textView.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                            tv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Closing the dialog with the box ticked saves the
                                                    // choice and still starts the download; without the
                                                    // tick it only closes.
                                                    if (textView.isChecked()) {

                                                        try {
                                                            FragmentActivity activity = getActivity();
                                                            SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                    activity.MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    materialDialog.dismiss();

                                                }
                                            });

                                            button2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        Intent intent = new Intent();
                                                        // API 11 and later use the Settings wifi activity;
                                                        // older systems use the older class name.
                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName(
                                                                    "com.android.settings",
                                                                    "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else {
                                                            intent.setClassName(
                                                                    "com.android.settings",
                                                                    "com.android.settings.wifi.WifiSettings");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });


                                            // Continue always downloads; the tick only decides
                                            // whether the warning is turned off for later.
                                            button3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (textView.isChecked()) {

                                                        try {
                                                            FragmentActivity activity = getActivity();
                                                            SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                    activity.MODE_PRIVATE).edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    // The download goes through the in-app downloader
                                                    // unless the setting asks for the phone's web
                                                    // browser.
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                    }
                                                    materialDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                            }

                                        }
                                    }
                                });
                            } else {
                                appHolder.buttonText.setText("打开");
                                appHolder.buttonText.setTextColor(Color.parseColor("#96AA39"));
                                appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.openApp(getActivity(), appPackageName);
                                    }
                                });
                            }


                        } else {
                            appHolder.buttonText.setText("下载");
                            appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    FragmentActivity activity1 = getActivity();
                                    boolean isflow = activity1.getSharedPreferences("PrivacyPolicy",
                                            activity1.MODE_PRIVATE).getBoolean("isflow", true);
                                    if (JUtils.isAvailable()
                                            && isflow) {
                                        final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                                .customView(R.layout.phone_data_dialog, false)
                                                .canceledOnTouchOutside(true)
                                                .theme(SkinManager.getManager().getTheme())
                                                .show();

                                        View customView = materialDialog.getCustomView();
                                        materialDialog.setCancelable(false);
                                        final Button button2 = (Button) customView.findViewById(R.id.tuichu);
                                        final Button button3 = (Button) customView.findViewById(R.id.jixu);
                                        final ImageView tv = (ImageView) customView.findViewById(R.id.close);
                                        final AppCompatCheckBox textView = (AppCompatCheckBox) customView.findViewById(qiu.niorgai.R.id.checkbox);
                                        CardView mcard = (CardView) customView.findViewById(R.id.mcard);
                                        TextView title = (TextView) customView.findViewById(qiu.niorgai.R.id.title);
                                        TextView title1 = (TextView) customView.findViewById(R.id.title1);
                                        TextView content = (TextView) customView.findViewById(R.id.content);
                                        mcard.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
                                        button2.setTextColor(SkinManager.getManager().getinfotext());
                                        title.setTextColor(SkinManager.getManager().gethomeTextColor());
                                        title1.setTextColor(SkinManager.getManager().getinfotext());
                                        content.setTextColor(SkinManager.getManager().getinfotext());
                                        tv.setColorFilter(SkinManager.getManager().getinfotext());
                                        textView.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

                                        tv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                if (textView.isChecked()) {

                                                    try {
                                                        FragmentActivity activity = getActivity();
                                                        SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                activity.MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                        }
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                materialDialog.dismiss();

                                            }
                                        });

                                        button2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    Intent intent = new Intent();
                                                    if (Build.VERSION.SDK_INT >= 11) {
                                                        intent.setClassName(
                                                                "com.android.settings",
                                                                "com.android.settings.Settings$WifiSettingsActivity");
                                                    } else {
                                                        intent.setClassName(
                                                                "com.android.settings",
                                                                "com.android.settings.wifi.WifiSettings");
                                                    }
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.toString();
                                                }
                                            }
                                        });


                                        button3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (textView.isChecked()) {

                                                    try {
                                                        FragmentActivity activity = getActivity();
                                                        SharedPreferences.Editor editor = activity.getSharedPreferences("PrivacyPolicy",
                                                                activity.MODE_PRIVATE).edit();
                                                        editor.putBoolean("isflow", false);
                                                        editor.commit();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                    DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                                }
                                                materialDialog.dismiss();
                                            }
                                        });
                                    } else if (FindFragment.this.items != null && FindFragment.this.items.get(position).getyunUrl() != null
                                            && FindFragment.this.items.get(position).getyunUrl().length() > 0) {
                                        Intent intent = new Intent(getActivity(), DetailWeb.class);
                                        intent.putExtra("url", FindFragment.this.items.get(position).getyunUrl());
                                        intent.putExtra("from", "down");
                                        startActivity(intent);
                                    } else if (isOverSpeed && isFirst) {
                                        if (SjlyUserInfo.getInstance().isLogined()) {

                                            AppConfig.getInstance().setBuffer(1024);
                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                            } else {
                                                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                            }
                                        } else {
                                            speedPopup.showPopupWindow();
                                        }
                                    } else {
                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                            DownLoadUtils.getInstance(getActivity()).prepareDownload(StringUtil.getUserDownPath(SJLYURLS.getInstance().getPackageUrl() + appPackageName), v);
                                        } else {
                                            Tools.openUrl(getActivity(), SJLYURLS.getInstance().getPackageExplorUrl() + appPackageName + "&sysbrowser=yes");
                                        }
                                    }
                                }
                            });
                        }
                    } else if (rightText.equals("list")) {
                        appHolder.labelText.setVisibility(View.GONE);
                        appHolder.buttonText.setVisibility(View.GONE);
                    } else {
                        appHolder.labelText.setVisibility(View.GONE);
                        appHolder.buttonText.setVisibility(View.GONE);
                    }

                    // A value of 0 marks an app that is not indexed: the button becomes a red "查看"
                    // that opens the lookup popup. A value of 1 shows the button as set above.
                    if (items.getisApkExist() == 1) {
                        appHolder.buttonText.setVisibility(View.VISIBLE);
                        appHolder.noShouluText.setVisibility(View.GONE);

                    } else if (items.getisApkExist() == 0) {
                        appHolder.noShouluText.setVisibility(View.VISIBLE);
                        appHolder.buttonText.setVisibility(View.VISIBLE);
                        appHolder.buttonText.setText("查看");
                        appHolder.buttonText.setTextColor(Color.parseColor("#FF0000"));
                        appHolder.buttonText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (items != null && items.getPackageName() != null && items.getPackageName().length() > 1) {
                                    appId = items.getPackageName();
                                } else if (items != null && items.getID() != null && items.getID().length() > 1) {
                                    appId = items.getID();
                                }

                                otherpopupwindow();
                            }
                        });

                    }


                    appHolder.nameText.setTextColor(SkinManager.getManager().getTextColor());

                    appHolder.nameText.setText(items.getTitle());
                    if (!TextUtils.isEmpty(items.getMiddle())) {
                        appHolder.leftText.setText(items.getMiddle());
                        appHolder.leftText.setVisibility(View.VISIBLE);
                        // With a left label the middle text loses its left padding; without one it
                        // gets 16dp on the left.
                        appHolder.middleText.setPadding(0, 0, JUtils.dip2px(12), JUtils.dip2px(4));
                    } else {
                        appHolder.leftText.setVisibility(View.GONE);
                        appHolder.middleText.setPadding(JUtils.dip2px(16), 0, 0, JUtils.dip2px(4));
                    }
                    appHolder.middleText.setText(items.getRight());
                    appHolder.introduceText.setText(items.getComment());

                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position,
                                                          View v) {
                                    //跳转详情
                                    Tools.openAppListDetail(getActivity(), FindFragment.this.items.get(position));
                                }
                            });
                    break;
                }

                case 1010: {
                    FourViewHolder fourViewHolder = (FourViewHolder) holder;

                    // Icons need more than two characters of URL; otherwise a themed placeholder
                    // is used.
                    if (SettingItem.getInstance().isShowIcon()
                            && items.getIcon() != null && items.getIcon().length() > 2) {
                        Uri head = Uri.parse(items.getIcon());
                        fourViewHolder.iconView.setImageURI(head);
                        fourViewHolder.iconView.setVisibility(View.VISIBLE);
                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            fourViewHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837618"));

                        } else {
                            fourViewHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837619"));
                        }
                    }
                    // With a title the name and first text are shown; without one only the second
                    // text, filled with the comment.
                    if (!TextUtils.isEmpty(items.getTitle())) {
                        fourViewHolder.nameText.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText1.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText2.setVisibility(View.GONE);
                        fourViewHolder.nameText.setText(items
                                .getTitle());
                        fourViewHolder.contentText1
                                .setText(items.getComment());
                    } else {
                        fourViewHolder.nameText.setVisibility(View.GONE);
                        fourViewHolder.contentText1.setVisibility(View.GONE);
                        fourViewHolder.contentText2.setVisibility(View.VISIBLE);
                        fourViewHolder.contentText2.setText(items.getComment());

                    }
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position,
                                                          View v) {
                                    //跳转详情
                                    Tools.openAppListDetail(getActivity(), FindFragment.this.items.get(position));
                                }
                            });
                    break;
                }

                case 1014: {
                    final WallPaperHolder wallPaperHolder = (WallPaperHolder) holder;
                    // The width of one column in a 2-column grid with three 4dp gaps. Example:
                    // 1080px wide at 3x density gives (1080 - 12*3) / 2 = 522.
                    final int imageWidth = (JUtils.getScreenWidth() - JUtils
                            .dip2px(4.0F) * 3) / 2;
                    final float ratio = getRatio(items);
                    // The aspect ratio is set before the image so the cell keeps its height while
                    // the picture loads.
                    wallPaperHolder.wallpaperView.setAspectRatio(ratio);

                    setImage(items, wallPaperHolder.wallpaperView);

                    // More than one image shows the multi-image marker.
                    if (items != null && items.getimagecount() > 1) {
                        wallPaperHolder.wallpaperImage.setVisibility(View.VISIBLE);
                    } else {
                        wallPaperHolder.wallpaperImage.setVisibility(View.GONE);
                    }

                    wallPaperHolder.rootView.setBackgroundColor(SkinManager
                            .getManager().gethomeback());
                    wallPaperHolder.rootLayout
                            .setBackgroundResource(SkinManager.getManager()
                                    .getRootDrawableRes());

                    wallPaperHolder.goodCountText.setText(items
                            .getSupportCount() + "");
                    if (SettingItem.getInstance().isShowIcon()) {
                        wallPaperHolder.iconView.setImageURI(Uri
                                .parse(items.getIcon()));
                    } else {
                        if (AppConfig.getInstance().isLight()) {
                            wallPaperHolder.iconView
                                    .setImageURI(Uri
                                            .parse("res:///2130837618"));
                        } else {
                            wallPaperHolder.iconView.setImageURI(Uri
                                    .parse("res:///2130837619"));
                        }
                    }
                    wallPaperHolder.userNameText.setText(items.getNickName());
                    // The tag is wrapped in # marks ahead of the text so getLeTuClickAreas can
                    // turn known tags into links.
                    String topic0 = "#" + items.getTag() + "#" + items.getRealContent();
                    ArrayList<ClickArea> topics = Tools.getLeTuClickAreas(topic0, lePicTags);

                    SpannableUtils.getSpannableUtils().setText(getActivity(), wallPaperHolder.picInfoText, topic0, topics);
                    ArrayList<MemberInfo> supportedUsers = items
                            .getSupportedUsers();

                    boolean isSupport = false;
                    // The heart is filled only if the signed-in user's id appears among the users
                    // who liked the picture.
                    if (supportedUsers != null && supportedUsers.size() > 0) {
                        for (MemberInfo member : supportedUsers) {

                            if (member.getId() != null
                                    && SjlyUserInfo.getInstance()
                                    .getId() != null && member.getId().equals(SjlyUserInfo
                                    .getInstance().getId())) {
                                isSupport = true;
                                break;
                            }
                        }
                        if (isSupport) {// 是否已赞过
                            wallPaperHolder.addToGoodImage
                                    .setImageDrawable(getResources()
                                            .getDrawable(R.mipmap.find_like_sel));
                        } else {
                            wallPaperHolder.addToGoodImage
                                    .setImageDrawable(getResources().getDrawable(
                                            R.mipmap.find_like_nor));
                        }
                    } else {
                        wallPaperHolder.addToGoodImage
                                .setImageDrawable(getResources().getDrawable(
                                        R.mipmap.find_like_nor));
                    }
                    if (items.getSupportCount() > 0) {
                        wallPaperHolder.goodCountText.setText(items
                                .getSupportCount() + "");
                    } else {
                        wallPaperHolder.goodCountText
                                .setText("赞");

                    }
                    wallPaperHolder.wallpaperView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getContext(), LeTuDetailActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("leTuDetailUrl", SJLYURLS.getInstance()
                                    .getSubjectReview()
                                    + SjlyUserInfo.getInstance().getJsessionID()
                                    + "&t=discuss&parent="
                                    + items.getID());
                            bundle.putString("bigPicUrl", items.getPic());
                            bundle.putFloat("aspectRatio", ratio);
                            bundle.putSerializable("item", items);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });


                    wallPaperHolder.wallpaperView
                            .setOnLongClickListener(new View.OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {

                                    showDialog(position);
                                    return true;
                                }
                            });


                    wallPaperHolder.iconView
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.watchMember(getActivity(), items
                                            .getNickName());
                                }
                            });
                    wallPaperHolder.userNameText
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.watchMember(getActivity(), items
                                            .getNickName());
                                }
                            });
                    wallPaperHolder.addToGoodContainer
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    if (SjlyUserInfo.getInstance().isLogined()) {

                                        // The heart is disabled until the reply arrives; an error
                                        // re-enables it and shows a toast.
                                        v.setEnabled(false);
                                        String url = SJLYURLS.getInstance()
                                                .getGood()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&id="
                                                + items.getID() + "&t="
                                                + items.getType();
                                        OkHttpUtils.get().url(url).build()
                                                .execute(new StringCallback() {

                                                    @Override
                                                    public void onError(Call arg0,
                                                                        Exception arg1) {
                                                        v.setEnabled(true);
                                                        JUtils.Toast("操作失败,请重试- -");
                                                    }

                                                    @Override
                                                    public void onResponse(
                                                            String html) {

                                                        String result = StringUtil
                                                                .CutStringDoSomething(
                                                                        html,
                                                                        "<result>",
                                                                        "</result>");

                                                        // State and count change only when the result is
                                                        // "success"; on any other reply the view stays as it
                                                        // was and is re-enabled.
                                                        if ("success".equals(result)) {

                                                            String info = StringUtil
                                                                    .CutStringDoSomething(
                                                                            html,
                                                                            "<info>",
                                                                            "</info>");

                                                            String flower = StringUtil
                                                                    .CutStringDoSomething(
                                                                            html,
                                                                            "<flower>",
                                                                            "</flower>");


                                                            // An info text containing "取消" means the like was
                                                            // removed.
                                                            if (!TextUtils.isEmpty(info)
                                                                    && info.contains("取消")) {
                                                                items
                                                                        .setSupport(false);
                                                                wallPaperHolder.addToGoodImage
                                                                        .setImageDrawable(getResources()
                                                                                .getDrawable(
                                                                                        R.mipmap
                                                                                                .find_like_nor));
                                                            } else {

                                                                items
                                                                        .setSupport(true);
                                                                wallPaperHolder.addToGoodImage
                                                                        .setImageDrawable(getResources()
                                                                                .getDrawable(
                                                                                        R.mipmap
                                                                                                .find_like_sel));

                                                            }
                                                            // A zero count shows the "赞" label instead of the
                                                            // number; a missing or non-numeric flower makes
                                                            // valueOf throw.
                                                            if (Integer
                                                                    .valueOf(flower) == 0) {
                                                                wallPaperHolder.goodCountText
                                                                        .setText("赞");
                                                            } else {

                                                                wallPaperHolder.goodCountText
                                                                        .setText(flower);
                                                            }
                                                            items
                                                                    .setSupportCount(Integer
                                                                            .valueOf(flower));
                                                        }

                                                        v.setEnabled(true);
                                                    }

                                                });
                                    } else {
                                        startActivity(new Intent(getActivity(),
                                                LoginActivity.class));
                                    }
                                }
                            });
                    break;
                }

                //文字
                case 1015: {
                    // The chosen sort name, once set, replaces the item's own title.
                    TextHolder textHolder = (TextHolder) holder;
                    if (TextUtils.isEmpty(lastSelecteUrlName)) {
                        textHolder.titleText.setText(items.getTitle());
                    } else {
                        textHolder.titleText.setText(lastSelecteUrlName);
                    }
                    break;
                }

                case 1017: {
                    final QQHolder qqHolder = (QQHolder) holder;
                    // Light and dark themes use fixed colours for the divider, name and
                    // background.
                    if (AppConfig.getInstance().isLight()) {
                        qqHolder.dividerLine.setBackgroundColor(Color
                                .parseColor("#EEEEEE"));
                        qqHolder.nameText
                                .setTextColor(Color.parseColor("#000000"));
                        qqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                    } else {
                        qqHolder.dividerLine.setBackgroundColor(Color
                                .parseColor("#222222"));
                        qqHolder.nameText
                                .setTextColor(Color.parseColor("#ffffff"));
                        qqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#272727"));
                    }

                    if (SettingItem.getInstance().isShowIcon()
                            && items.getIcon() != null && items.getIcon().length() > 2) {
                        Uri head = Uri.parse(items.getIcon());
                        qqHolder.iconImage.setImageURI(head);
                        qqHolder.iconImage.setVisibility(View.VISIBLE);
                    } else if (AppConfig.getInstance().isLight()) {
                        qqHolder.iconImage
                                .setImageURI(Uri.parse("res:///2130837618"));

                    } else {
                        qqHolder.iconImage
                                .setImageURI(Uri.parse("res:///2130837619"));

                    }
                    qqHolder.nameText.setVisibility(View.VISIBLE);
                    qqHolder.contentText.setVisibility(View.VISIBLE);
                    qqHolder.nameText.setText(items
                            .getAppName());
                    qqHolder.contentText.setText(" QQ群:" + items.getGroupnum());
                    qqHolder.qqGroupLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The group name dialog opens only when Tools.Utils.isFastClick()
                            // returns true; otherwise a toast asks the user to slow down.
                            if (Tools.Utils
                                    .isFastClick()) {
                                show(items
                                        .getAppName());
                            } else {
                                JUtils.Toast("骚年点太快了，慢点");
                            }
                        }
                    });

                    qqHolder.actionButton.setBackgroundDrawable(gd);

                    qqHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The join key is read from the list at tap time using the bound
                            // position.
                            joinQQGroup(FindFragment.this.items.get(position).getKey());
                        }
                    });
                    // An empty item-click handler replaces the one other row types put on the
                    // outer list.
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView1,
                                                          int position1,
                                                          View v) {
                                }
                            });
                    break;
                }

                case 1018: {
                    final QQ_SQHolder qqSqHolder = (QQ_SQHolder) holder;
                    if (AppConfig.getInstance().isLight()) {
                        qqSqHolder.lineText.setBackgroundColor(Color
                                .parseColor("#EEEEEE"));
                        qqSqHolder.nameText
                                .setTextColor(Color.parseColor("#000000"));
                        qqSqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                    } else {
                        qqSqHolder.lineText.setBackgroundColor(Color
                                .parseColor("#222222"));
                        qqSqHolder.nameText
                                .setTextColor(Color.parseColor("#ffffff"));
                        qqSqHolder.rootView.setBackgroundColor(Color
                                .parseColor("#272727"));
                    }

                    if (SettingItem.getInstance().isShowIcon()
                            && items.getIcon() != null && items.getIcon().length() > 2) {
                        Uri head = Uri.parse(items.getIcon());
                        qqSqHolder.iconView.setImageURI(head);
                        qqSqHolder.iconView.setVisibility(View.VISIBLE);
                    } else if (AppConfig.getInstance().isLight()) {
                        qqSqHolder.iconView
                                .setImageURI(Uri.parse("res:///2130837618"));

                    } else {
                        qqSqHolder.iconView
                                .setImageURI(Uri.parse("res:///2130837619"));

                    }
                    qqSqHolder.nameText.setVisibility(View.VISIBLE);
                    qqSqHolder.contentText.setVisibility(View.VISIBLE);
                    qqSqHolder.nameText.setText(items
                            .getAppName());
                    qqSqHolder.progressBar.setProgress(items.getnum());
                    qqSqHolder.percentText.setText(items.getpercent());
                    qqSqHolder.contentText.setText(items.getRealContent());

                    qqSqHolder.actionButton.setBackgroundDrawable(gd);
                    // Create state 0 invites help, 1 has applied, 2 already helped and turns the
                    // shared button background green.
                    if (items.getCreate() == 0) {
                        qqSqHolder.actionButton.setText("助力");
                    } else if (items.getCreate() == 1) {
                        qqSqHolder.actionButton.setText("已申请");
                    } else if (items.getCreate() == 2) {

                        gd.setColor(Color.parseColor("#6CD912"));
                        gd.setCornerRadius(10);
                        gd.setStroke(1, Color.parseColor("#6CD912"));
                        // The green background is reapplied only above API 15.
                        if (Build.VERSION.SDK_INT > 15) {
                            try {
                                qqSqHolder.actionButton.setBackgroundDrawable(gd);
                            } catch (Exception e) {
                            }
                        }

                        qqSqHolder.actionButton.setText("已助力");
                    }
                    qqSqHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Helping requires sign-in and is rate-limited by the same isFastClick
                            // check.
                            if (SjlyUserInfo.getInstance().isLogined()) {
                                if (Tools.Utils
                                        .isFastClick()) {
                                    zhuli(items.getPackageName(), qqSqHolder);
                                } else {
                                    JUtils.Toast("骚年点太快了，慢点");
                                }


                            } else {
                                startActivity(new Intent(
                                        getActivity(),
                                        LoginActivity.class));
                            }
                        }
                    });
                    RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                            new RecyclerItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView1,
                                                          int position1,
                                                          View v) {
                                }
                            });
                    break;
                }

                case 1019: {
                    RecommComment_Holder appHolder = (RecommComment_Holder) holder;
                    appHolder.goodImage.setVisibility(View.VISIBLE);
                    appHolder.titleName.setText(items.getTitle());
                    break;
                }

                default:
                    break;
            }

        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {

                case 1000:
                    // getActivity() is used here and in some other cases, so these codes need the
                    // fragment attached to an activity at creation time; the cases that use
                    // parent.getContext() have no such need.
                    View item_two = getActivity().getLayoutInflater().inflate(R.layout.member_head_item, parent, false);
                    holder = new ThreeViewHolder(item_two);
                    break;
                case 1001:
                    View view1 = getActivity().getLayoutInflater().inflate(R.layout.find_theme_item, parent, false);
                    holder = new OneViewHolder(view1);
                    break;
                case 1003:
                    View item_four = getActivity().getLayoutInflater().inflate(R.layout.find_tag_recyclerview_vertical_padding, parent, false);
                    holder = new FiveViewHolder(item_four);
                    break;
                case 1004:
                    View view4 = getActivity().getLayoutInflater().inflate(R.layout.good_item, parent, false);
                    holder = new GoodViewHolder(view4);
                    break;
                case 1005:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sort_item, parent, false);
                    holder = new SortHolder(view2);
                    break;
                case 1006:
                    View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lable_contain_line_item, parent, false);
                    holder = new LableHolder(view3);
                    break;
                case 1007:
                    View item_five = getActivity().getLayoutInflater().inflate(R.layout.manager_head_item, parent, false);
                    holder = new ManagerHolder(item_five);
                    break;
                case 1008:
                    View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_image_item, parent, false);
                    holder = new ImageHolder(view5);
                    break;
                // Codes 1009, 1011 and 1012 share one layout and one holder, so rows of these
                // kinds can be recycled into each other; binding code must reset every field it
                // may have changed.
                case 1009:
                case 1011:
                case 1012:
                    View view7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_app_item, parent, false);
                    holder = new AppViewHolder(view7);
                    break;
                case 1010:
                    View item_three = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_faxian_item, parent, false);
                    holder = new FourViewHolder(item_three);
                    break;
                case 1014:
                    View view8 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false);
                    holder = new WallPaperHolder(view8);
                    break;
                case 1015:
                    View view9 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_item, parent, false);
                    holder = new TextHolder(view9);
                    break;
                case 1017:
                    View view10 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_qun_item, parent, false);
                    holder = new QQHolder(view10);
                    break;
                case 1018:
                    View view11 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_qq_set_item, parent, false);
                    holder = new QQ_SQHolder(view11);
                    break;
                case 1019:
                    View recomm = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommcomment_baotii, parent, false);
                    holder = new RecommComment_Holder(recomm);
                    break;
                default:
                    break;
            }
            return holder;
        }

        /**
         * Holder for the 1014 layout. Both rootview and root are looked up; either may be null if
         * the layout lacks that id, since findViewById returns null for a missing id.
         */
        public class WallPaperHolder extends RecyclerView.ViewHolder {
            View rootView;
            View rootLayout;
            SimpleDraweeView wallpaperView;
            ImageView wallpaperImage;
            SimpleDraweeView iconView;
            TextView picInfoText;
            TextView goodCountText;
            TextView userNameText;
            LinearLayout addToGoodContainer;
            LinearLayout userInfoContainer;
            RelativeLayout frameLayoutContainer;
            ImageView addToGoodImage;

            public WallPaperHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.rootview);
                rootLayout = itemView.findViewById(R.id.root);
                wallpaperView = (SimpleDraweeView) itemView.findViewById(R.id.wallpaper);
                wallpaperImage = (ImageView) itemView.findViewById(R.id.wallpaper_image);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                picInfoText = (TextView) itemView.findViewById(R.id.le_pic_info_txt);
                goodCountText = (TextView) itemView.findViewById(R.id.good_count_txt);
                userNameText = (TextView) itemView.findViewById(R.id.user_name_txt);
                addToGoodContainer = (LinearLayout) itemView.findViewById(R.id.add_to_good_container);
                userInfoContainer = (LinearLayout) itemView.findViewById(R.id.user_info_container);
                frameLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.frame_layout_container);
                addToGoodImage = (ImageView) itemView.findViewById(R.id.add_to_good_img);
            }
        }

        /**
         * Holder for the 1008 layout, an image with a caption.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView contentText;
            View root;

            public ImageHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText = (TextView) itemView.findViewById(R.id.content);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1010 layout.
         */
        public class FourViewHolder extends RecyclerView.ViewHolder {

            ImageView iconView;
            TextView contentText1;
            TextView contentText2;
            TextView nameText;
            View root;

            public FourViewHolder(View itemView) {
                super(itemView);

                // As with QQHolder, the declared type is ImageView but the layout's icon must be a
                // SimpleDraweeView for this cast to succeed.
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                contentText1 = (TextView) itemView.findViewById(R.id.content1);
                contentText2 = (TextView) itemView.findViewById(R.id.content2);
                nameText = (TextView) itemView.findViewById(R.id.name);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder shared by codes 1009, 1011 and 1012; every field is looked up for all three, so a
         * view missing from the layout leaves its field null rather than failing.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            TextView jizhuText;
            TextView noShouluText;

            TextView lineText;
            ViewGroup relativeLayout;
            SimpleDraweeView iconView;
            TextView buttonText;
            ImageView buttonTooImage;
            TextView nameText;
            AppCompatTextView labelText;
            TextView leftText;
            TextView middleText;
            TextView introduceText;
            TextView yyjBaonameText;

            public AppViewHolder(View itemView) {
                super(itemView);
                jizhuText = (TextView) itemView.findViewById(R.id.jizhu);
                noShouluText = (TextView) itemView.findViewById(R.id.no_shoulu);
                lineText = (TextView) itemView.findViewById(R.id.line);
                relativeLayout = (ViewGroup) itemView.findViewById(R.id.relative);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                buttonText = (TextView) itemView.findViewById(R.id.button);
                buttonTooImage = (ImageView) itemView.findViewById(R.id.buttontoo);
                nameText = (TextView) itemView.findViewById(R.id.name);
                // lable must be an AppCompatTextView in the layout; under an AppCompat theme a
                // plain TextView tag is inflated as AppCompatTextView, so either satisfies this
                // cast.
                labelText = (AppCompatTextView) itemView.findViewById(R.id.lable);
                // left is taken from the com.daasuu.bl library R class and middle from
                // qiu.niorgai; these resolve through the merged resource ids.
                leftText = (TextView) itemView.findViewById(com.daasuu.bl.R.id.left);
                middleText = (TextView) itemView.findViewById(qiu.niorgai.R.id.middle);
                introduceText = (TextView) itemView.findViewById(R.id.introduce);
                yyjBaonameText = (TextView) itemView.findViewById(R.id.yyj_baoname);
            }
        }

        /**
         * Holder for the 1007 layout, a header with counters and four clickable areas held as
         * ViewGroup so any layout container type fits the casts.
         */
        class ManagerHolder extends RecyclerView.ViewHolder {
            ImageView settingImage;
            TextView memberNameText;
            TextView memberSignatureText;
            SimpleDraweeView headView;
            TextView iconStateOvalText;
            TextView iconStateWrapText;
            SimpleDraweeView backgroundView;
            View root;
            TextView messageText;
            TextView trendText;
            TextView collectionText;
            TextView friendText;
            TextView updateText;
            TextView installedText;
            TextView apkText;

            ViewGroup mInfoArea;
            ViewGroup updateArea;

            ViewGroup installedArea;

            ViewGroup apkArea;

            public ManagerHolder(View itemView) {
                super(itemView);
                memberNameText = (TextView) itemView.findViewById(R.id.member_name);
                memberSignatureText = (TextView) itemView.findViewById(R.id.member_signature);
                headView = (SimpleDraweeView) itemView.findViewById(R.id.head);
                iconStateOvalText = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrapText = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                backgroundView = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                messageText = (TextView) itemView.findViewById(R.id.message);
                trendText = (TextView) itemView.findViewById(R.id.trend);
                collectionText = (TextView) itemView.findViewById(R.id.collection);
                friendText = (TextView) itemView.findViewById(R.id.friend);
                updateText = (TextView) itemView.findViewById(R.id.update_text);
                installedText = (TextView) itemView.findViewById(R.id.installed_text);
                apkText = (TextView) itemView.findViewById(R.id.apk_text);
                mInfoArea = (ViewGroup) itemView.findViewById(R.id.info_area);
                updateArea = (ViewGroup) itemView.findViewById(R.id.update_area);
                installedArea = (ViewGroup) itemView.findViewById(R.id.installed_area);
                apkArea = (ViewGroup) itemView.findViewById(R.id.apk_area);
                settingImage = (ImageView) itemView.findViewById(R.id.setting);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1003 layout, which nests its own RecyclerView; that inner list needs its
         * own layout manager and adapter before it shows anything.
         */
        public class FiveViewHolder extends RecyclerView.ViewHolder {

            RecyclerView recyclerView;
            ViewGroup rootLayout;

            public FiveViewHolder(View itemView) {
                super(itemView);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                rootLayout = (ViewGroup) itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holder for the 1000 layout, the member header. It reuses several ids that ManagerHolder
         * also uses (member_name, head, backgroud); ids only need to be unique within one inflated
         * row.
         */
        class ThreeViewHolder extends RecyclerView.ViewHolder {

            ImageView backImage;
            ImageView addMenuImage;

            ImageView imageView;
            TextView memberNameText;
            TextView memberSignatureText;
            SimpleDraweeView headView;
            TextView iconStateOvalText;
            TextView iconStateWrapText;
            SimpleDraweeView backgroundView;
            TextView addText;
            TextView friendText;
            TextView collectionText;
            TextView downloadRecordText;
            TextView trendText;
            TextView memberRenzhenText;
            ImageView xiaobianImage;

            ImageView jiavImage;
            TextView memberJiavRenzhenText;

            /**
             * findViewById searches only this row's own view tree, so the shared ids above never
             * pick up views from other rows.
             */
            public ThreeViewHolder(View itemView) {
                super(itemView);
                backImage = (ImageView) itemView.findViewById(R.id.back);
                addMenuImage = (ImageView) itemView.findViewById(R.id.add_menu);
                imageView = (ImageView) itemView.findViewById(R.id.image_view);
                memberNameText = (TextView) itemView.findViewById(R.id.member_name);
                memberSignatureText = (TextView) itemView.findViewById(R.id.member_signature);
                headView = (SimpleDraweeView) itemView.findViewById(R.id.head);
                iconStateOvalText = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrapText = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                backgroundView = (SimpleDraweeView) itemView.findViewById(R.id.backgroud);
                addText = (TextView) itemView.findViewById(R.id.add);
                friendText = (TextView) itemView.findViewById(R.id.friend);
                collectionText = (TextView) itemView.findViewById(R.id.collection);
                downloadRecordText = (TextView) itemView.findViewById(R.id.download_record);
                trendText = (TextView) itemView.findViewById(R.id.trend);
                memberRenzhenText = (TextView) itemView.findViewById(R.id.member_renzhen);
                xiaobianImage = (ImageView) itemView.findViewById(R.id.xiaobian);
                jiavImage = (ImageView) itemView.findViewById(R.id.jiav);
                memberJiavRenzhenText = (TextView) itemView.findViewById(R.id.member_jiavrenzhen);
            }
        }

        /**
         * Holder for the 1001 layout. It covers several kinds of content in one layout, so binding
         * usually shows one area and hides the others.
         */
        class OneViewHolder extends RecyclerView.ViewHolder {

            View rootView;
            View rootLayout;
            RecyclerView recyclerView;
            TextView userText;
            SimpleDraweeView headIconView;
            TextView contentText;
            TextView genduoText;
            TextView shoukaiText;
            SimpleDraweeView appIconView;
            View appArea;
            RelativeLayout shoujiArea;
            RelativeLayout linbgLayout;
            ImageView rtenzhenImage;
            TextView appInfoText;
            TextView appInfoPacText;
            TextView buttonText;
            RecyclerView recyclerViewToo;
            LinearLayout goodArea;
            ImageView goodIcon;
            ImageView shoujiImage;
            ImageView xiangtongImage;
            TextView goodText;


            RelativeLayout messageArea;
            ImageView messageIcon;
            SimpleDraweeView viewImage;
            TextView messageText;
            TextView newMessageText;
            TextView timeText;
            TextView phoneText;
            TextView iconStateWrapText;

            RelativeLayout extraLayout;
            RelativeLayout shareLayout;
            SimpleDraweeView shareIcon;
            TextView shareInfoText;
            TextView shareInfoUrlText;
            TextView shareButtonText;

            RelativeLayout faxianYyjLayout;
            GridView appListGridView;
            TextView appListUserNameText;
            TextView appListTitleText;
            TextView yyjContentText;
            TextView itemText;


            public OneViewHolder(View view) {
                super(view);
                rootView = view.findViewById(R.id.rootView);
                rootLayout = view.findViewById(R.id.root);
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
                userText = (TextView) view.findViewById(R.id.user);
                headIconView = (SimpleDraweeView) view.findViewById(R.id.head_icon);
                contentText = (TextView) view.findViewById(R.id.content);
                genduoText = (TextView) view.findViewById(R.id.genduo);
                shoukaiText = (TextView) view.findViewById(R.id.shoukai);
                appIconView = (SimpleDraweeView) view.findViewById(R.id.app_icon);
                // appArea and appArea1 both look up R.id.app_area and so reference the same view;
                // appArea1 additionally requires it to be a RelativeLayout.
                appArea = view.findViewById(R.id.app_area);
                shoujiArea = (RelativeLayout) view.findViewById(R.id.shouji_area);
                linbgLayout = (RelativeLayout) view.findViewById(R.id.linbg);
                rtenzhenImage = (ImageView) view.findViewById(R.id.rtenzhen);
                appInfoText = (TextView) view.findViewById(R.id.app_info);
                appInfoPacText = (TextView) view.findViewById(R.id.app_info_pac);
                buttonText = (TextView) view.findViewById(R.id.button);
                recyclerViewToo = (RecyclerView) view.findViewById(R.id.recyclerviewtoo);
                goodArea = (LinearLayout) view.findViewById(R.id.good_area);
                goodIcon = (ImageView) view.findViewById(R.id.good_icon);
                shoujiImage = (ImageView) view.findViewById(R.id.shouji);
                xiangtongImage = (ImageView) view.findViewById(R.id.xiangtong);
                goodText = (TextView) view.findViewById(R.id.good_text);
                messageArea = (RelativeLayout) view.findViewById(R.id.message_area);
                messageIcon = (ImageView) view.findViewById(R.id.message_icon);
                viewImage = (SimpleDraweeView) view.findViewById(R.id.view_img);
                messageText = (TextView) view.findViewById(R.id.message_text);
                newMessageText = (TextView) view.findViewById(R.id.new_message);
                // time uses the qiu.niorgai id rather than the app's own; the layout must declare
                // that exact id or this field is null.
                timeText = (TextView) view.findViewById(qiu.niorgai.R.id.time);
                phoneText = (TextView) view.findViewById(R.id.phone);
                iconStateWrapText = (TextView) view.findViewById(R.id.icon_state_wrap);
                extraLayout = (RelativeLayout) view.findViewById(R.id.app_area);
                shareLayout = (RelativeLayout) view.findViewById(R.id.share_rly);
                shareIcon = (SimpleDraweeView) view.findViewById(R.id.share_icon);
                shareInfoText = (TextView) view.findViewById(R.id.share_info);
                shareInfoUrlText = (TextView) view.findViewById(R.id.share_info_url);
                shareButtonText = (TextView) view.findViewById(R.id.share_button);
                faxianYyjLayout = (RelativeLayout) view.findViewById(R.id.faxian_yyj);
                appListGridView = (GridView) view.findViewById(R.id.app_list_grid_view);
                appListUserNameText = (TextView) view.findViewById(R.id.app_list_userName);
                appListTitleText = (TextView) view.findViewById(R.id.app_list_title);
                yyjContentText = (TextView) view.findViewById(R.id.yyj_content);
                itemText = (TextView) view.findViewById(R.id.item_text);
            }
        }
	}
	private class NineImageAdapter extends NineGridAdapter {
		private ArrayList<String> mUrls;
		private ArrayList<String> msmUrls;
		private ArrayList<String> msizeUrls;
		public NineImageAdapter(ArrayList<String> sourceUrls, ArrayList<String> thumbnailUrls, ArrayList<String> sizeUrls) {
			mUrls = sourceUrls;
			msmUrls = thumbnailUrls;
			msizeUrls = sizeUrls;
		}
		SimpleDraweeView imageView;
		@Override
		protected int getImageCount() {
			// A null thumbnail list counts as zero images, so bindView is never reached for it.
			return msmUrls == null ? 0 : msmUrls.size();
		}
		@Override
		protected View createView(ViewGroup parent, int position) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_img, parent, false);
			return v;
		}
		@Override
		protected void bindView(View view, int position) {

			String url;
			// The full-size URL is used only on Wi-Fi and only when both lists have the same
			// length, so the index is valid in both. With 3 sources and 3 thumbnails on Wi-Fi the
			// source is shown; with 2 sources and 3 thumbnails the thumbnail is used.
			if(SettingItem.getInstance().isWifi()&&mUrls.size()==msmUrls.size()){
				url=mUrls.get(position);
			}else {
				url=msmUrls.get(position);
			}
			imageView = (SimpleDraweeView) view.findViewById(R.id.iv_letu);
			final TextView view1=(TextView) view.findViewById(R.id.text_gif);
			if(SettingItem.getInstance().isShowIcon())
			{
				// The GIF badge is decided from the thumbnail URL's extension, ignoring case, even
				// when the full-size URL is the one loaded.
				if(msmUrls!=null&&msmUrls.get(position)!=null&&msmUrls.get(position).toLowerCase().endsWith(".gif")){
					view1.setVisibility(View.VISIBLE);
					view1.setBackgroundColor(SkinManager.getManager().getColor());
					view1.setText("GIF");
				}else{
					view1.setVisibility(View.GONE);
					view1.setText("");
				}
				try{
					AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
							.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
									.setProgressiveRenderingEnabled(true)
									.build())
							.setOldController(imageView.getController())
							.setAutoPlayAnimations(true) // 自动播放gif动画
							.build();
					imageView.setController(controller1);
				}catch (Exception e){
					e.toString();
				}

			}
			else{
				if(msmUrls!=null&&msmUrls.get(position)!=null&&msmUrls.get(position).toLowerCase().endsWith(".gif")){
					view1.setVisibility(View.VISIBLE);
					view1.setBackgroundColor(SkinManager.getManager().getColor());
					view1.setText("GIF");
				}else{
					view1.setVisibility(View.GONE);
					view1.setText("");
				}
				try{
					// With icons hidden, a thumbnail loads only if its URL already appears in the
					// comma-separated "faxianimage" preference. This is a substring test, so a URL
					// that is part of a longer stored URL also matches. Otherwise the home_bg
					// resource is shown.
					faxianImageSaved= SettingUtil.getString(getActivity(),"faxianimage",null);
					if(faxianImageSaved!=null&&faxianImageSaved.contains(msmUrls.get(position))){
						AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
								.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
										.setProgressiveRenderingEnabled(true)
										.build())
								.setOldController(imageView.getController())
								.setAutoPlayAnimations(true) // 自动播放gif动画
								.build();
						imageView.setController(controller1);

					}else {
						// placeholder until the image has been tapped once
						Uri uri = new Uri.Builder()
								.scheme("res")
								.path(String.valueOf(R.drawable.home_bg))
								.build();
						AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
								.setUri(uri)
								.setAutoPlayAnimations(true)
								.build();
						imageView.setController(controller);
					}

				}catch (Exception e){
					e.toString();
				}}
		}
		@Override
		protected void onViewRecycled(View view, int position) {
			super.onViewRecycled(view, position);
			try{
				faxianImageSaved= SettingUtil.getString(getActivity(),"faxianimage",null);

				if (SettingItem.getInstance().isShowIcon()) {
					Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
					intent.putExtra("index", position);
					intent.putExtra("pic", mUrls);
					intent.putExtra("picsize", msizeUrls);
					intent.putExtra("smallpic", msmUrls);
					startActivity(intent);
				} else {
					// With icons hidden, the first call for an image stores its thumbnail URL and
					// loads it. Later calls, once the URL is stored, open the viewer instead.
					if(faxianImageSaved!=null&&faxianImageSaved.contains(msmUrls.get(position))){
						Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
						intent.putExtra("index", position);
						intent.putExtra("pic", mUrls);
						intent.putExtra("picsize", msizeUrls);
						intent.putExtra("smallpic", msmUrls);
						startActivity(intent);
					}
					else {

						// Appends to the in-memory cache and writes the whole string back, so the
						// preference holds every URL recorded through this field, each followed by
						// a comma.
						faxianImageCache=faxianImageCache+msmUrls.get(position)+",";
						SettingUtil.putString(getActivity(),"faxianimage",faxianImageCache);

						try{
							AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
									.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(msmUrls.get(position)))
											.setProgressiveRenderingEnabled(true)
											.build())
									.setOldController(imageView.getController())
									.setAutoPlayAnimations(true) // 自动播放gif动画
									.build();
							imageView.setController(controller1);
							// Rebinding the list makes other cells showing the same thumbnail pick
							// up the new stored state.
							if(adapter!=null)
								adapter.notifyDataSetChanged();

						}
						catch (Exception e){
e.toString();
						}

					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}
    LinkedHashMap<Integer, GradientDrawable> drawableMap;
    ArrayList<ClickArea> clickAreaList;
    String tempText;


}
