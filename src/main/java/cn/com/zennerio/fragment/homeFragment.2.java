package cn.com.zennerio.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppListWrapContentActivity;
import cn.com.zennerio.market.ArticleDetailActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

public class homeFragment extends BaseFragment {

    String a;

    private RecycleAdapter appAdapter;

    private boolean mIsQuickRun;

    private boolean mIsInitData;

    private final int list;

    private AdvancedRecyclerView mRootView;
    private String nextPageUrl;

    private RecyclerView recyclerView;
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    private ArrayList<Item> tempList = new ArrayList<Item>();
    private ArrayList<Item> items = new ArrayList<Item>();
    private String firstURL = "";

    private boolean isDownloadRecord;
    private boolean isArticleList;

    private boolean isDanymicSkin;


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("aaaa");
    }

    @Override
    public void onResume() {

        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The key listener always returns false, so back and every other key still reach the
        // default handling.
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                }

                return false;
            }
        });

        // Collection screens reload from the first page on resume if the shared change flag was
        // set elsewhere; the flag is reset before loading so one change triggers one reload.
        if (isMyAppCollection) {
            if (AppField.isCollectionAppChange && mRootView != null) {

                AppField.isCollectionAppChange = false;

                mRootView.getSwipeRefreshLayout().setRefreshing(true);

                loadweb1(firstURL, true);

            }
        }

        if (isMySpecialCollection) {
            if (AppField.isCollectionSpecailChange && mRootView != null) {

                AppField.isCollectionSpecailChange = false;

                mRootView.getSwipeRefreshLayout().setRefreshing(true);

                loadweb1(firstURL, true);

            }
        }
    }

    private boolean isMyAppCollection;
    private boolean isMySpecialCollection;


    /**
     * Dispatches bus events: only events addressed to this instance (receive object equal to
     * getClassHashCode()) or to 1002 are handled; all others are ignored.
     */
    public void onEventMainThread(EventItem item) {
        if (item.getReceiveObject() == getClassHashCode()) {
            switch (item.getMessageType()) {
                // Type 9 is a load failure. The URL carried in the event is dropped from
                // downloadedURLs so the same page can be requested again.
                case 9:
                    if (downloadedURLs != null) {
                        String ob = (String) item.getOb();
                        downloadedURLs.remove(ob);
                    }

                    try {
                        // The payload is cast to String above but read through toString() here;
                        // the try swallows any exception so a null payload cannot abort the prompt
                        // handling below.
                        String msg = StringUtil.getEmptyStringIfNull(item.getOb().toString());
                        if (msg.length() > 0) {
                            HttpUtil.sendErrPage(msg);
                        }
                    } catch (Exception e) {
                    }
                    // With nothing on screen the failure replaces the list with a full prompt;
                    // with rows already shown it only raises a Snackbar so the loaded rows stay
                    // visible.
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

                // Type 11 is a successful load whose rows sit in tempList. The first success
                // builds the adapter and click handlers once; later successes only swap or append
                // rows.
                case 11:

                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());

                    if (appAdapter == null) {

                        // items is made the same list object as tempList, not a copy, so later
                        // changes to one are seen through the other.
                        items = tempList;
                        appAdapter = new RecycleAdapter();
                        recyclerView.setAdapter(appAdapter);

                        RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                String item = null;
                                // The view type is only read when the list is non-empty; with a
                                // null type the click falls through to the app list detail screen.
                                if (items != null && items.size() > 0) {
                                    item = items.get(position).getViewType();
                                }
                                if (item != null && item.equals("article")) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                                    intent.putExtra("article_id",items.get(position).getID());
                                    intent.putExtra("article_type",items.get(position).getAppType());
                                    intent.putExtra("article_title",items.get(position).getTitle());
                                    intent.putExtra("article_icon",items.get(position).getIcon());
                                    intent.putExtra("article_comment_num",items.get(position).getreviewNum());
                                    bundle.putSerializable("item", (Serializable) items.get(position));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Tools.openAppListDetail(getActivity(), items.get(position));
                                }
                            }
                        });

                        // Long-press deletion is only wired for collection, download record and
                        // article lists; plain lists get no long-click handler.
                        if (isMyAppCollection || isMySpecialCollection || isDownloadRecord || isArticleList) {
                            RecyclerItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new RecyclerItemClickSupport.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {

                                    MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());
                                    adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                            .content("删除")
                                            .icon(R.mipmap.delete)
                                            .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                            .build());
                                    // "删除全部" is only added for download records, so dialog index 1
                                    // can only be chosen in that mode.
                                    if (isDownloadRecord) {
                                        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                                .content("删除全部")
                                                .icon(R.mipmap.delete)
                                                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                                .build());
                                    }
                                    new MaterialDialog.Builder(getActivity())
                                            .adapter(adapter, new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(final MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    String url = "";
                                                    switch (which) {
                                                        case 0:
                                                            // The branch order matters: special collection wins
                                                            // over app collection, which wins over article list;
                                                            // the final else is the download record case and
                                                            // uses getDownloadID() instead of getID().
                                                            if (isMySpecialCollection) {
                                                                url = SJLYURLS.getInstance().getDelCollectionSpecail() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID();
                                                            } else if (isMyAppCollection) {
                                                                url = SJLYURLS.getInstance().getDelFavAsUser() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&apptype=" + items.get(position).getAppType();
                                                            } else if (isArticleList) {
                                                                url = SJLYURLS.getInstance().deleteCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&type=" + items.get(position).getAppType();
                                                            } else {
                                                                url = SJLYURLS.getInstance().getDelDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getDownloadID();
                                                            }
                                                            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e) {
                                                                }

                                                                @Override
                                                                public void onResponse(String response) {
                                                                    if (!TextUtils.isEmpty(response)) {
                                                                        UploadResult result = new UploadResult();
                                                                        result.parseResult(response);
                                                                        if (result.isResult()) {
                                                                            if (items != null && items.size() > 0) {
                                                                                // position was captured when the dialog opened; the
                                                                                // row is removed by that index once the server
                                                                                // confirms, so the list must not have shifted
                                                                                // meanwhile.
                                                                                items.remove(items.get(position));


                                                                                if (appAdapter != null) {
                                                                                    appAdapter.notifyDataSetChanged();
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // A server refusal shows the server's own text; an
                                                                            // empty response is ignored with no message.
                                                                            JUtils.Toast(result.getText());
                                                                        }
                                                                    }

                                                                }
                                                            });
                                                            break;
                                                        case 1:

                                                            new MaterialDialog.Builder(getActivity())
                                                                    .title("全部删除")
                                                                    .content("删除全部的下载记录吗?")
                                                                    .positiveText("确认")
                                                                    .negativeText("取消")
                                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                                            String url = SJLYURLS.getInstance().getDelAllDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID();
                                                                            OkHttpUtils.get().url(url).build()
                                                                                    .execute(new StringCallback() {

                                                                                        @Override
                                                                                        public void onError(Call arg0,
                                                                                                            Exception arg1) {

                                                                                        }

                                                                                        @Override
                                                                                        public void onResponse(String response) {
                                                                                            if (!TextUtils.isEmpty(response)) {
                                                                                                UploadResult result = new UploadResult();
                                                                                                result.parseResult(response);
                                                                                                if (result.isResult()) {
                                                                                                    if (items != null && items.size() > 0) {
                                                                                                        // After deleting all records nextPageUrl is cleared
                                                                                                        // so no further page is requested for the emptied
                                                                                                        // list.
                                                                                                        nextPageUrl = null;
                                                                                                        items.clear();
                                                                                                        if (appAdapter != null) {
                                                                                                            appAdapter.notifyDataSetChanged();
                                                                                                        }
                                                                                                    }

                                                                                                } else {

                                                                                                    JUtils.Toast(result.getText());
                                                                                                }
                                                                                            }

                                                                                        }
                                                                                    });
                                                                            // The confirm dialog closes at once without waiting
                                                                            // for the server reply; the list is only cleared
                                                                            // when the reply reports success.
                                                                            dialog.dismiss();

                                                                        }
                                                                    })
                                                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                                            dialog.dismiss();

                                                                        }
                                                                    })
                                                                    .theme(SkinManager.getManager().getTheme())
                                                                    .show();


                                                            break;
                                                    }
                                                    // The choice dialog is closed for every selection,
                                                    // including index 1, which has already opened its
                                                    // own confirm dialog.
                                                    dialog.dismiss();
                                                }
                                            })
                                            .theme(SkinManager.getManager().getTheme())
                                            .show();

                                    // Returning false leaves the long press unconsumed.
                                    return false;
                                }
                            });
                        }


                        firstSuccess();

                    } else {
                        // An empty list is replaced by the new page and treated as a first success
                        // (e.g. after a clear); otherwise the page is appended to the rows already
                        // shown.
                        if (items.size() == 0) {

                            items = tempList;
                            firstSuccess();
                        } else {
                            items.addAll(tempList);
                        }


                        appAdapter.notifyDataSetChanged();
                    }


                    break;
                // Types 14 and 51 show the two different "no content" prompts; mRootView is
                // null-checked because these may arrive before the view exists.
                case 14: {

                    if (mRootView != null) {

                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    }


                    break;
                }


                case 51: {

                    if (mRootView != null) {

                        mRootView.showPrompt(getResources().getString(R.string.zero_app_se));
                    }


                    break;
                }

                // Type 18 resets the list. downloadedURLs is emptied so pages can be fetched
                // again, and items is pointed back at tempList.
                case 18:

                    if (downloadedURLs != null) {
                        downloadedURLs.clear();
                    }
                    if (items != null) {
                        items.clear();
                    }
                    items = tempList;
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }


                    break;


            }
        } else if (1002 == item.getReceiveObject()) {
            switch (item.getMessageType()) {


                case 34:


                    // Only the fragment the user can see shows the network dialog, so several
                    // fragments do not each open one.
                    if (getUserVisibleHint()) {
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("网络不可用,设置中开启")
                                .positiveText("设置")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                                        startActivity(wifiSettingsIntent);

                                    }
                                })
                                .theme(SkinManager.getManager().getTheme())
                                .show();
                    }

                    break;


                // Type 3008 reapplies the root background and redraws rows with the current skin.
                case 3008:

                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }


                    break;


                // Type 27 refreshes the tint only when dynamic skin is on; both the adapter and
                // the progress bar are null-checked.
                case 27:
                    if (isDanymicSkin) {
                        if (appAdapter != null) {
                            appAdapter.notifyDataSetChanged();
                        }
                        if (mRootView != null && mRootView.getBar() != null) {
                            mRootView.getBar().setProgressTintList(SkinManager.getManager().getCheckStateList());
                        }
                    }


                    break;


            }
        }
    }


    @Override
    public void scrollToTop() {

        // Scrolling is skipped while the list is hidden.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }

    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if (mRootView != null) {
            mRootView.setSwipeToRefreshEnabled(enabled);
        }
    }

    /**
     * Lazy loading: the first load runs when the fragment becomes visible, unless mIsQuickRun is
     * set, the data was already initialised, or the list view is not yet created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!mIsQuickRun) {
                if (!mIsInitData) {
                    if (recyclerView != null) {
                        start();
                    }
                }
            }
        }

    }

    /**
     * mIsInitData is set before loading so repeated calls start only one first load; the retry
     * handler always reloads from firstURL.
     */
    public void start() {
        if (!mIsInitData) {
            mIsInitData = true;

            if (mRootView != null) {
                mRootView.setOnRetry(new AdvancedRecyclerView.OnRetry() {
                    @Override
                    public void retry() {

                        loadweb1(firstURL, false);

                    }
                });
            }


            loadweb1(firstURL, false);


        }
    }


    /**
     * Adapter over Appcommonly rows; a null list counts as zero rows.
     */
    class Recyadapter extends RecyclerView.Adapter {

        private ArrayList<Appcommonly> datas = null;

        public Recyadapter(ArrayList<Appcommonly> datas) {
            this.datas = datas;
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * Maps the row's subview type to a view type: "bbapp" 4, "yyj" 5, "rmapp" 18, "jpapp" 19;
         * a null or unknown value gives 0.
         */
        @Override
        public int getItemViewType(int position) {

            String subviewtype = datas.get(position).getsubviewtype();

            if (subviewtype != null) {

                if (subviewtype.equals("bbapp")) {
                    return 4;
                }
                if (subviewtype.equals("yyj")) {
                    return 5;
                }
                if (subviewtype.equals("rmapp")) {
                    return 18;
                }
                if (subviewtype.equals("jpapp")) {
                    return 19;
                }
            }
            return 0;
        }

        /**
         * Sends a reservation for the given id. On success the row is marked with state 2 and its
         * button text changes; a failure whose text is "已预约" also marks the row as reserved.
         */
        private void YUyue(String id, final YYHolder holder, final int position) {

            OkHttpUtils.get()
                    .url(SJLYURLS.getInstance()
                            .setisyuyue()
                            + "jsessionid="
                            + SjlyUserInfo.getInstance().getJsessionID()
                            + "&id="
                            + id)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(Call arg0, Exception arg1) {

                        }

                        @Override
                        public void onResponse(String response) {


                            UploadResult result = new UploadResult();
                            result.parseResult(response);
                            if (result.isResult()) {
                                SjlyUserInfo.getInstance().setSignined(true);
                                holder.downButton.setText("已预约");
                                // position is the one captured at request time; if rows moved
                                // before the reply, a different row is updated.
                                datas.get(position).setisYuyue(2);
                                if (!TextUtils.isEmpty(result.getText()))
                                    JUtils.Toast(result.getText());
                                else {
                                    JUtils.Toast("预约成功");
                                }
                            } else {

                                // Assumes a failed result always carries text; a null text here
                                // would throw.
                                if (result.getText().equals("已预约")) {
                                    datas.get(position).setisYuyue(2);
                                }
                                JUtils.Toast(result.getText());
                            }

                            // Redraws through the outer appAdapter field rather than this adapter.
                            appAdapter.notifyDataSetChanged();
                        }
                    });


        }

        class YYHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView downButton;
            TextView yuyueNum;
            ViewGroup rootView;
            TextView content, name;

            public YYHolder(View itemView) {
                super(itemView);

                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                yuyueNum = (TextView) itemView.findViewById(R.id.yynum);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }

        /**
         * Opens the list detail screen with two tabs, apps and comments, whose URLs differ only in
         * their base and share the session, content type, parent and phone serial parameters.
         */
        private void ContentOrJumpDetail(final Appcommonly appcommonly, Item it) {

            // 打开应用列表的详情页
            Intent i = new Intent(getActivity(), AppListWrapContentActivity.class);
            Bundle b = new Bundle();

            WrapInfo w = new WrapInfo();

            AppListBean hba = new AppListBean();


            ArrayList<Tag> tag = new ArrayList<>();


            final Tag t = new Tag();
            t.setType("community");
            t.setName("应用");
            t.setUrl(SJLYURLS.getInstance().getAppListDetailApp()
                    + SjlyUserInfo.getInstance().getJsessionID()
                    + "&t="
                    + appcommonly.getyyjcontenttype()
                    + "&parent="
                    + appcommonly.getyyjparent()
                    + "&sn="
                    + AppConfig.getInstance().getphoneSn());

            Tag t2 = new Tag();
            t2.setType("community");
            t2.setName("评论");
            t2.setUrl(SJLYURLS.getInstance().getAppListDetailComment()
                    + SjlyUserInfo.getInstance().getJsessionID()
                    + "&t="
                    + appcommonly.getyyjcontenttype()
                    + "&parent="
                    + appcommonly.getyyjparent()
                    + "&sn="
                    + AppConfig.getInstance().getphoneSn());


            Log.i("aragon", "sendContentOrJumpDetail: " + t.getUrl());
            tag.add(t);
            tag.add(t2);

            hba.setItem(it);
            hba.setAppListTitle(appcommonly.getTitle());
            hba.setType("appList");
            hba.setAppListIcons(appcommonly.getIcons());
            hba.setAppListSubTitle(appcommonly.getyyjnickname());
            hba.setItemid(appcommonly.getID());
            hba.setMemberId(appcommonly.getyyjmemberid());
            hba.setComment(appcommonly.getcomment());
            hba.setContentType(appcommonly.getyyjcontenttype());

            w.setmAppListBean(hba);
            // The toolbar is hidden on the opened screen; everything it needs travels in the
            // serialized WrapInfo under "data".
            w.setHideToolbar(true);

            w.setTags(tag);


            b.putSerializable("data", w);
            i.putExtras(b);

            startActivity(i);
        }


    }


}
