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


}
