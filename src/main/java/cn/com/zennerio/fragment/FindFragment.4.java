package cn.com.zennerio.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.FindItemInfo;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.MaxImageViewpager;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.SpannableUtils;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FindFragment extends BaseFragment {

    private AdvancedRecyclerView mRootView;
    private RecyclerView recyclerView;
    private boolean mIsInitData;
    private RecycleAdapter adapter;
    private TextView dummySend;

    private boolean mIsQuickRun;
    private boolean isWallPager;
    private boolean isFirstLoadSuccess;//表明第一次加载是否成功
    private boolean isManage;
    private boolean isAppListDetailComment;
    String appName;
    String appId;
    private ArrayList<String> downloadedURLs = new ArrayList<>();

    private ArrayList<Item> tempList = new ArrayList<>();
    private ArrayList<Item> items = new ArrayList<>();

    private String firstUrl = "";

    private ArrayList<Item> lePicTags;
    LinkedHashMap<Integer, GradientDrawable> gradientDrawables;
    private String leuTagsUrl;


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
                                adapter.notifyItemRangeInserted(items.size(), tempList.size());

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
                    if (mRootView != null) {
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


    class ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView subtitleView;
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
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
                gifLabel = (TextView) view.findViewById(R.id.text_gif);
                addText = (TextView) view.findViewById(R.id.text_add);
            }
        }
    }
}
