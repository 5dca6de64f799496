package cn.com.zennerio.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppListBean;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.Recognize;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.AppListWrapContentActivity;
import cn.com.zennerio.market.ArticleDetailActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppsRecyclerviewFragment extends BaseFragment {
    View contentView;
    private AdvancedRecyclerView mRootView;
    private RecyclerView recyclerView;

    private ArrayList<String> downloadedURLs = new ArrayList<>();
    private ArrayList<Item> tempList = new ArrayList<>();
    private ArrayList<Item> items = new ArrayList<>();
    private RecycleAdapter appAdapter;
    private String firstURL = "";

    private boolean mIsQuickRun;
    private DownLoadUtils mDownLoadUtils;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private boolean isMyAppCollection;
    private boolean isMySpecialCollection;
    private boolean isDownloadRecord;
    private boolean isArticleList;
    private boolean isSpecialList;
    private String nextPageUrl;
    private boolean isDanymicSkin;
    private String packageName;

    /**
     * Opens the app-list wrapper screen with two tabs, "应用" and "评论". Both tab URLs use the same
     * session id, content type, parent and phone serial, and differ only in their base URL.
     */
    private void sendContentOrJumpDetail(final Recognize results, Item item) {
        Intent intent = new Intent(getActivity(), AppListWrapContentActivity.class);

        Bundle bundle = new Bundle();
        WrapInfo wrapinfo = new WrapInfo();
        AppListBean appListBean = new AppListBean();
        ArrayList<Tag> tags = new ArrayList<>();

        Tag tag = new Tag();
        tag.setType("community");
        tag.setName("应用");
        tag.setUrl(SJLYURLS.getInstance().getAppListDetailApp() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + results.getyyjcontenttype() +
                "&parent=" + results.getyyjparent() + "&sn=" +
                AppConfig.getInstance().getphoneSn());
        Tag tag1 = new Tag();
        tag1.setType("community");
        tag1.setName("评论");
        tag1.setUrl(SJLYURLS.getInstance().getAppListDetailComment() + SjlyUserInfo.getInstance().getJsessionID() + "&t=" + results.getyyjcontenttype() +
                "&parent=" + results.getyyjparent() + "&sn=" +
                AppConfig.getInstance().getphoneSn());
        Log.i("aragon", "sendContentOrJumpDetail: " + tag.getUrl());
        tags.add(tag);
        tags.add(tag1);
        appListBean.setItem(item);
        appListBean.setAppListTitle(results.getyyjtitle());
        appListBean.setType("appList");
        appListBean.setAppListIcons(results.getIcons());
        appListBean.setAppListSubTitle(results.getyyjnickname());
        appListBean.setItemid(results.getyyjid());
        appListBean.setMemberId(results.getyyjmemberid());
        appListBean.setComment(results.getyyjcomment());
        appListBean.setContentType(results.getyyjcontenttype());

        wrapinfo.setmAppListBean(appListBean);
        wrapinfo.setHideToolbar(true);
        wrapinfo.setTags(tags);
        // WrapInfo and everything it holds must be Serializable, because the receiving activity
        // reads it back from the "data" extra.
        bundle.putSerializable("data", wrapinfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private final int list;
    private boolean fenlei;

    /**
     * methedname is a base URL that must already end with "?" or "&", because "jsessionid=" is
     * appended to it directly. Whatever the result, the first page is reloaded so the list shows
     * the server's current state.
     */
    private void setdown(String methedname, String id) {
        String url = methedname + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id;
        OkHttpUtils.get().url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        UploadResult uploadResult = new UploadResult();
                        uploadResult.parseResult(response);
                        if (uploadResult.isResult()) {
                            // 预约成功后直接自己修改预约状态
                            SjlyUserInfo.getInstance().setSignined(true);
                            if (!TextUtils.isEmpty(uploadResult.getText())) {
                                JUtils.Toast(uploadResult.getText());
                            } else {
                                JUtils.Toast("");
                            }
                        } else {
                            JUtils.Toast(uploadResult.getText());
                        }
                        // This runs on both success and failure, and it starts again from the
                        // first page. Any pages already loaded are replaced.
                        loadweb1(firstURL, true);
                    }
                });
    }

    /**
     * iscla selects the request for the "downwifi" entry: 1 calls setdown and 3 calls deldown. Any
     * other value leaves that entry doing nothing.
     */
    private void showPopupMenu(View view, final String id, final int iscla) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.app_list_yuyue, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i2 = item.getItemId();
                new Item();
                new Intent();
                switch (i2) {
                    case R.id.nomake:
                        NOYUyue(id);
                        break;
                    case R.id.downwifi:
                        if (iscla == 1) {
                            setdown(SJLYURLS.getInstance().setdown(), id);
                        } else if (iscla == 3) {
                            setdown(SJLYURLS.getInstance().deldown(), id);
                        }

                        break;
                }
                // Returning false leaves the click unconsumed. The menu still closes after the
                // selection.
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        // 一定要调用这个方法,否则无法显示
        popupMenu.show();
    }

    /**
     * This scans every installed package, so its cost grows with the number of apps on the device.
     * Pass only a non-null context.
     */
    public boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 12033 is the request code this fragment expects back. An OK result reloads the list
            // from the first page, and every other result is ignored.
            case 12033:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        loadweb1(firstURL, true);
                        break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mDownLoadUtils = DownLoadUtils.getInstance(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());

        // With no arguments, the URL-based mode flags below are never set, and firstURL stays an
        // empty string.
        if (getArguments() != null) {
            firstURL = getArguments().getString("url");
            mIsQuickRun = getArguments().getBoolean("quickrun");
            isDanymicSkin = getArguments().getBoolean("dynamicskin");
            packageName = getArguments().getString("packageName");
            fenlei = getArguments().getBoolean("isfl");
        } else {
            return;
        }
        if (!TextUtils.isEmpty(firstURL)) {
            // The branches are exclusive, so a URL is put in only one category. The article-list
            // check runs only when none of the collection or download-record URLs match.
            if (firstURL.contains(SJLYURLS.getInstance().getMyCollectionApp())) {
                isMyAppCollection = true;
            } else if (firstURL.contains(SJLYURLS.getInstance().getMyCollectionSpecial())) {
                isMySpecialCollection = true;
            } else if (firstURL.contains(SJLYURLS.getInstance().getDownloadRecord())) {
                isDownloadRecord = true;
            } else {
                boolean isArticleCollection = firstURL.contains(SJLYURLS.getInstance().getCollectedArticle());
                // URLs that contain "userid" belong to a single user's collection. Long-press
                // deletion for articles is kept out of those.
                boolean isArticleSingle = firstURL.contains("userid");
                if (isArticleCollection & !isArticleSingle) {
                    isArticleList = true;
                }
            }
        }
        // Special-list ids that start with "-" are excluded, so only non-negative ids count as a
        // special list.
        if (!TextUtils.isEmpty(firstURL) && firstURL.contains("special_list_xml.jsp?id=") && !firstURL.contains("special_list_xml.jsp?id=-")) {
            isSpecialList = true;
        }
        Tools.print("firstURL =" + firstURL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        // Quick-run fragments start loading as soon as the view exists. The others wait for
        // start() to be called elsewhere.
        if (mIsQuickRun) {
            start();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters from the bus that onCreate registered with. Without it, the bus would
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        if (downloadedURLs != null) {
            downloadedURLs.clear();
        }
        // The lists are set to null here. That is why every event handler above checks them for
        // null before using them.
        downloadedURLs = null;
        if (tempList != null) {
            tempList.clear();
        }
        tempList = null;
        if (items != null) {
            items.clear();
        }

        items = null;
        if (appAdapter != null) {
            appAdapter = null;
        }

        appAdapter = null;
        // This clears the shared handler slot so that nothing posts to this fragment after it is
        // destroyed.
        if (AllHandler.getInstance().getNewAppHandler() != null) {
            AllHandler.getInstance().setNewAppHandler(null);
        }
    }

    /**
     * Handles bus events on the main thread. Events aimed at this instance match
     * getClassHashCode(); 1002 carries skin and network broadcasts; 1025 asks every list to scroll
     * to the top and reload.
     */
    public void onEventMainThread(EventItem item_update) {
        if (item_update.getReceiveObject() == getClassHashCode()) {
            switch (item_update.getMessageType()) {
                case 18:
                    if (downloadedURLs != null) {
                        downloadedURLs.clear();
                    }
                    if (items != null) {
                        items.clear();
                    }
                    // items now aliases tempList instead of copying it, so a later clear or add on
                    // either list changes both. The downloadedURLs and items clears above
                    // therefore run before the swap.
                    items = tempList;
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                    break;
                case 9:
                    if (downloadedURLs != null) {
                        // In case 9 the payload is the URL that failed. It is removed so the same
                        // URL can be requested again.
                        String url = (String) item_update.getOb();
                        downloadedURLs.remove(url);
                    }

                    // The payload may be null or of another type. The catch keeps error reporting
                    // from breaking the prompt logic that follows.
                    try {
                        String err = StringUtil.getEmptyStringIfNull(item_update.getOb().toString());
                        if (err.length() > 0) {
                            HttpUtil.sendErrPage(err);
                        }
                    } catch (Exception e) {
                    }
                    // With nothing on screen, a full-page prompt is shown. When some rows are
                    // already loaded, a brief Snackbar is used instead.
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
                case 11:
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (appAdapter == null) {
                        // On the first successful page, items and tempList become the same list
                        // object. Code that refills tempList for the next page also changes what
                        // the adapter is showing.
                        items = tempList;

                        appAdapter = new AppsRecyclerviewFragment.RecycleAdapter();

                        recyclerView.setAdapter(appAdapter);

                        RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {

                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                String type = null;
                                // type stays null when items is empty. In that case the click
                                // takes the app-detail path below.
                                if (null != items && items.size() > 0) {
                                    type = items.get(position).getViewType();
                                }
                                if (null != type && type.equals("article")) {
                                    Bundle data = new Bundle();
                                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                                    intent.putExtra("article_id", items.get(position).getID());
                                    intent.putExtra("article_type", items.get(position).getAppType());
                                    intent.putExtra("article_title", items.get(position).getTitle());
                                    intent.putExtra("article_icon", items.get(position).getIcon());
                                    intent.putExtra("article_comment_num", items.get(position).getreviewNum());

                                    data.putSerializable("item", (Serializable) items.get(position));
                                    intent.putExtras(data);
                                    startActivity(intent);
                                } else {
                                    Tools.openAppListDetail(getActivity(), items.get(position));
                                }
                            }
                        });
                        // Long-press deletion is registered only for the user's own collections,
                        // download records and article lists.
                        if (isMyAppCollection || isMySpecialCollection || isDownloadRecord || isArticleList) {
                            RecyclerItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new RecyclerItemClickSupport.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {
                                    final MaterialSimpleListAdapter adapter;
                                    adapter = new MaterialSimpleListAdapter(getActivity());
                                    adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                                            .content("删除")
                                            .icon(R.mipmap.delete)
                                            .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                                            .build());
                                    // "删除全部" is added only for download records, which makes it
                                    // the second entry, which=1. The same index is never offered
                                    // for other lists.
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
                                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                    switch (which) {
                                                        case 0:
                                                            // 单个删除
                                                            String url;
                                                            if (isMySpecialCollection) {
                                                                // The download-record branch deletes by
                                                                // getDownloadID(), while the other branches delete
                                                                // by getID(). Each endpoint expects a different key.
                                                                url = SJLYURLS.getInstance().getDelCollectionSpecail() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID();
                                                            } else if (isMyAppCollection) {
                                                                url = SJLYURLS.getInstance().getDelFavAsUser() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&apptype=" + items.get(position).getAppType();
                                                            } else if (isArticleList) {
                                                                url = SJLYURLS.getInstance().deleteCollectedArticle() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getID() + "&type=" + items.get(position).getAppType();
                                                            } else {
                                                                url = SJLYURLS.getInstance().getDelDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + items.get(position).getDownloadID();
                                                            }
                                                            OkHttpUtils.get().url(url)
                                                                    .build()
                                                                    .execute(new StringCallback() {
                                                                        @Override
                                                                        public void onError(Call call, Exception e) {
                                                                        }

                                                                        @Override
                                                                        public void onResponse(String response) {
                                                                            if (!TextUtils.isEmpty(response)) {
                                                                                UploadResult uploadResult = new UploadResult();
                                                                                uploadResult.parseResult(response);
                                                                                if (uploadResult.isResult()) {
                                                                                    // position is the index captured at long-press time.
                                                                                    // If rows change before the response arrives, a
                                                                                    // different row may be removed.
                                                                                    if (null != items && items.size() > 0) {
                                                                                        items.remove(items.get(position));
                                                                                        if (appAdapter != null) {
                                                                                            appAdapter.notifyDataSetChanged();
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    JUtils.Toast(uploadResult.getText());
                                                                                }
                                                                            }
                                                                        }
                                                                    });


                                                            break;
                                                        case 1:
                                                            // 删除全部
                                                            new MaterialDialog.Builder(getActivity())
                                                                    .title("全部删除")
                                                                    .content("删除全部的下载记录吗?")
                                                                    .positiveText("确认")
                                                                    .negativeText("取消")
                                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                            String url;
                                                                            url = SJLYURLS.getInstance().getDelAllDownloadRecord() + SjlyUserInfo.getInstance().getJsessionID();
                                                                            OkHttpUtils.get().url(url)
                                                                                    .build()
                                                                                    .execute(new StringCallback() {
                                                                                        @Override
                                                                                        public void onError(Call call, Exception e) {
                                                                                        }

                                                                                        @Override
                                                                                        public void onResponse(String response) {
                                                                                            if (!TextUtils.isEmpty(response)) {
                                                                                                UploadResult uploadResult = new UploadResult();
                                                                                                uploadResult.parseResult(response);
                                                                                                if (uploadResult.isResult()) {
                                                                                                    if (null != items && items.size() > 0) {
                                                                                                        // Clearing nextPageUrl stops further paging after
                                                                                                        // every record has been deleted.
                                                                                                        nextPageUrl = null;
                                                                                                        items.clear();
                                                                                                        if (appAdapter != null) {
                                                                                                            appAdapter.notifyDataSetChanged();
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    JUtils.Toast(uploadResult.getText());
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });
                                                                            dialog.dismiss();
                                                                        }
                                                                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                                    .theme(SkinManager.getManager().getTheme())
                                                                    .show();
                                                            break;

                                                    }
                                                    // This closes the option dialog after any choice.
                                                    // The confirmation dialog for case 1 is a separate
                                                    // dialog and stays open.
                                                    dialog.dismiss();
                                                }
                                            })
                                            .theme(SkinManager.getManager().getTheme())
                                            .show();
                                    // Returning false does not consume the long press.
                                    return false;
                                }
                            });
                        }
                        firstSuccess();
                    } else {
                        // An empty items list here means the data was cleared after the adapter
                        // existed, for example by "delete all". The new page then replaces the
                        // list, and firstSuccess runs again as it would for a first load.
                        if (items.size() == 0) {
                            items = tempList;
                            firstSuccess();

                        } else {
                            // Later pages are appended. If items and tempList are the same object,
                            // addAll copies the list onto itself and doubles its contents.
                            items.addAll(tempList);
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                    break;
                case 14:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app));
                    }
                    break;
                case 51:
                    if (mRootView != null) {
                        mRootView.showPrompt(getResources().getString(R.string.zero_app_se));
                    }
                    break;
            }
        } else if (1002 == item_update.getReceiveObject()) {
            switch (item_update.getMessageType()) {
                // Skin changes only redraw lists that were created with the dynamicskin argument.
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
                case 3008:
                    mRootView.setBackgroundColor(SkinManager.getManager().getRootBackground());
                    if (appAdapter != null) {
                        appAdapter.notifyDataSetChanged();
                    }
                    break;
                case 34:
                    // The network dialog is shown only on the visible fragment, so pages that are
                    // off screen do not each open one.
                    if (getUserVisibleHint()) {
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("网络不可用,设置中开启")
                                .positiveText("设置")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .theme(SkinManager.getManager().getTheme()).show();
                    }
                    // falls through to the collection check below
                case 36:
                    String s = (String) item_update.getOb();
                    // Matching by suffix lets the sender pass a fuller URL than firstURL. With an
                    // empty firstURL, any non-null string matches.
                    if (s != null && s.endsWith(firstURL)) {
                        // 通知当前页面收藏状态改变
                        getResultOfCollectionSpecail();
                        // The break sits inside the if, so a non-matching event simply falls off
                        // the end of the switch. That is harmless only while case 36 stays last.
                        break;
                    }
            }
        } else if (1025 == item_update.getReceiveObject()) {
            switch (item_update.getMessageType()) {
                case 3009:
                    // Rows are scrolled to the top before the first page is requested again.
                    // Exceptions from the view or the reload are swallowed, so a page without a
                    // ready view ignores the event.
                    try {
                        recyclerView.scrollToPosition(0);
                        loadweb1(firstURL, true);
                    } catch (Exception ex) {
                        ex.toString();
                    }
                    break;
            }
        }
    }

}
