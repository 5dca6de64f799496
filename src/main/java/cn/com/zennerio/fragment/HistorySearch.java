/*
 * Drives the search helper screen: a "大家都在搜" tag cloud of popular searches, a "猜你喜欢" row of
 * suggested apps, two cards that open app-list and QQ-group pages, and the user's search history
 * shown as tags. onCreateView inflates the layout, then onViewCreated loads the stored history and
 * binds every view through findview. After that, reSetDatas must be called; it stores the popular
 * tags and app list and runs intnt, which applies skin colours, wires the listeners and fills the
 * tag views. Tapping any tag casts the host activity to Search and starts a search. The inner
 * RecyAdapter binds each app row, and its button chooses between upgrade, open and install paths
 * using the install state, stored preferences, speed-limit settings and login state.
 */
package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.Search;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HistorySearchUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kaede.tagview.OnLongtagClickListener;
import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import okhttp3.Call;

import widget.RestricSpeedPopup;

public class HistorySearch extends Fragment {
    /**
     * View references, each assigned in findview from the inflated hot_search_item layout. They
     * stay null until onViewCreated has run, so intnt and reSetDatas must not be called before
     * then.
     */
    TagView hotSearchTag;
    TagView hotSearchTagLs;
    TextView hotSearchTxt;
    TextView hotAppListTitle;
    TextView hotAppListTitleQq;
    RelativeLayout hotAppListContainer;
    RelativeLayout hotAppListContainerQq;
    RelativeLayout hotSearchContainer, hotSearchContainerLs, classifyContainerLs;
    LinearLayout hotAppListLinLayout, linView;
    ImageView moreAppListImg, moreAppListImgLs;
    RecyclerView recyclerView;
    TextView typeNameTxt, typeNameTxtLs;
    RelativeLayout classifyContainer;
    ViewGroup rootLayout, hotSearchRoot;
    /**
     * Taken from DownLoadUtils in onViewCreated; the adapter's button listeners call
     * prepareDownload on it when the built-in downloader is chosen.
     */
    private DownLoadUtils mDownLoadUtils;

    /**
     * Popular-search tags handed in through reSetDatas. The list reference is kept as given, not
     * copied, and intnt copies it into hotSearchTag at most once.
     */
    private ArrayList<Tag> tags = new ArrayList<Tag>();
    /**
     * Display tags for the history, with one entry per string in datas at the same index. Clicks
     * and long presses rely on that index match to reach the full history string.
     */
    private ArrayList<Tag> tags_ls = new ArrayList<Tag>();

    /**
     * datas holds the stored history strings and is null until onViewCreated, while intnt calls
     * datas.size() with no null check. allDatas is the same history with the header text inserted
     * at index 0.
     */
    private ArrayList<String> datas, allDatas = new ArrayList<String>();
    /**
     * isTagLoaded stops the popular tags from being added to their view a second time.
     * isTagLoaded_ls is set once history tags have been added.
     */
    private boolean isTagLoaded = false, isTagLoaded_ls = false;
    private LayoutInflater inflater;
    private Item commonlys = null;
    /**
     * Index into the parsed search response, and also the size limit for it: the refreshed app
     * list is read from qiehuan.get(1) only when qiehuan has at least two items.
     */
    private final int necessaryitem = 1;
    /**
     * Apps for the "猜你喜欢" grid. reSetDatas replaces this list, and a refresh response replaces it
     * again.
     */
    private ArrayList<Appcommonly> appcommonlys = null;
    /**
     * Items parsed from the popular-search response; the element at necessaryitem carries the app
     * list used after a refresh.
     */
    private ArrayList<Item> qiehuan = new ArrayList<Item>();
    /**
     * Used by the adapter to read the "isFirstShowRestrictSpeedWindow" flag, which defaults to
     * true when it has never been stored.
     */
    private SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Comma-joined string of icon URLs kept under the "shengliuliang" setting. When the setting
     * hides icons, a row still shows its real icon if its URL appears in this string. One field is
     * shared by every row of the adapter.
     */
    String savedIconRecord;

    /**
     * Looks up every view once from the root that onCreateView returned. intnt depends on these
     * fields, so this has to run first, which onViewCreated ensures.
     */
    private void findview(View view) {
        hotSearchTxt = (TextView) view.findViewById(R.id.hot_search_txt);
        hotSearchTag = (TagView) view.findViewById(R.id.hot_search_tag);
        hotAppListTitle = (TextView) view.findViewById(R.id.hot_app_list_title);
        hotAppListTitleQq = (TextView) view.findViewById(R.id.hot_app_list_title_qq);
        hotAppListContainer = (RelativeLayout) view.findViewById(R.id.hot_app_list_container);
        hotAppListLinLayout = (LinearLayout) view.findViewById(R.id.hot_app_list_linlayou);
        hotAppListContainerQq = (RelativeLayout) view.findViewById(R.id.hot_app_list_container_qq);
        hotSearchContainer = (RelativeLayout) view.findViewById(R.id.hot_search_container);
        linView = (LinearLayout) view.findViewById(R.id.lin_view);
        moreAppListImg = (ImageView) view.findViewById(R.id.more_app_list_img);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        typeNameTxt = (TextView) view.findViewById(R.id.type_name_txt);
        classifyContainer = (RelativeLayout) view.findViewById(R.id.classify_container);
        rootLayout = (ViewGroup) view.findViewById(R.id.root);

        hotSearchRoot = (ViewGroup) view.findViewById(R.id.hot_search_root);
        // The background colour comes from the current skin at lookup time. A later skin change
        // does not recolour this view until the fragment's view is created again.
        hotSearchRoot.setBackgroundColor(SkinManager.getManager().gethomeback());
        hotSearchContainerLs = (RelativeLayout) view.findViewById(R.id.hot_search_container_ls);
        classifyContainerLs = (RelativeLayout) view.findViewById(R.id.classify_container_ls);
        hotSearchTagLs = (TagView) view.findViewById(R.id.hot_search_tag_ls);
        typeNameTxtLs = (TextView) view.findViewById(R.id.type_name_txt_ls);
        moreAppListImgLs = (ImageView) view.findViewById(R.id.more_app_list_img_ls);
    }

    /**
     * @param needUpdate 刷新操作
     */
    private void getHotSearchTags(final boolean needUpdate, final String sender) {
        // The sender is added to the end of the popular-search URL with no separator or encoding.
        // The refresh button in this class passes an empty sender, which leaves the base URL
        // unchanged.
        String url = SJLYURLS.getInstance().getHotSearchTag() + sender;
        // The request runs asynchronously. The fields and the grid change only when a callback
        // fires, so the screen keeps its old grid until the response arrives.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request only shows a toast; appcommonlys and the current
                        // adapter stay as they were.
                        JUtils.Toast("错误:" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // When needUpdate is false the response is parsed for nothing and
                            // dropped; only refresh calls pass true.
                            if (needUpdate) {
                                // Tools.getsearchList returns a list whose element 1 is cast to
                                // ArrayList<Item> without a check. A too-short list or a wrong
                                // element type throws, and the catch below turns that into a
                                // toast.
                                ArrayList<Object> obj = Tools.getsearchList(response);
                                qiehuan = (ArrayList<Item>) obj.get(1);
                                // Worked case: with three parsed items, the apps of qiehuan.get(1)
                                // are used. With one item, or a null list, appcommonlys becomes
                                // null and the new adapter reports zero rows.
                                if (qiehuan != null && qiehuan.size() > necessaryitem) {
                                    appcommonlys = qiehuan.get(necessaryitem).getappcommonly();
                                } else {
                                    appcommonlys = null;
                                }
                                // Only the adapter is replaced. The GridLayoutManager set in intnt
                                // keeps its span count from the earlier list size, so a refreshed
                                // list of a different length wraps or leaves gaps.
                                recyclerView.setAdapter(new RecyAdapter(appcommonlys));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.Toast("返回错误:" + e.toString());
                        }
                    }
                });
    }

    /**
     * Builds the screen from the current fields, and reSetDatas calls it on every refresh. Each
     * call sets every listener again, replacing the earlier ones. It also rebuilds the history
     * tags, but it only adds the popular tags the first time any exist.
     */
    private void intnt() {
        // The suggestion section appears only when there is at least one app. A null or empty list
        // hides the whole root layout.
        if (appcommonlys != null && appcommonlys.size() > 0) {
            rootLayout.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
            // The span count equals the number of apps, so every app sits in a single row; five
            // apps give five columns. The size check above keeps the count at least 1, which
            // GridLayoutManager requires.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), appcommonlys.size()));
            typeNameTxt.setText("猜你喜欢");
            typeNameTxt.setTextColor(SkinManager.getManager().getTextColor());
            classifyContainer.setVisibility(View.VISIBLE);
            // With nested scrolling off, the grid passes no nested scroll events to an enclosing
            // scrolling parent, so the parent alone scrolls the screen.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new RecyAdapter(appcommonlys));
        } else {
            rootLayout.setVisibility(View.GONE);
        }
        // The empty listener makes the header clickable, so taps on it are consumed and do
        // nothing.
        classifyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        hotSearchTxt.setText("大家都在搜");
        hotSearchTxt.setTextColor(SkinManager.getManager().getDialogTextColor());
        hotAppListTitle.setTextColor(SkinManager.getManager()
                .getDialogTextColor());
        moreAppListImg.setColorFilter(Color.GRAY);
        moreAppListImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh starts only when Tools.Utils.isFastClick() returns true; any other
                // result shows the slow-down toast and sends no request.
                if (Tools.Utils.isFastClick()) {
                    // Passing true makes the response replace the suggestion grid; the popular
                    // tags are not reloaded by this request.
                    getHotSearchTags(true, "");
                } else {
                    JUtils.Toast("骚年点太快了，慢点");
                }
            }
        });
        hotAppListLinLayout.setBackgroundResource(SkinManager.getManager()
                .getRootDrawableRes());
        hotAppListTitleQq.setTextColor(SkinManager.getManager()
                .getDialogTextColor());
        hotSearchTag.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onTagClick(Tag tag, int position) {
                // The cast assumes the host activity is Search, and any other host throws
                // ClassCastException here. The tag's display text goes into the search box, and
                // the search runs at once.
                Search ft = (Search) getActivity();
                ft.setInputValue(tag.text);
                ft.search();
            }

        });
        // Opens WrapContentActivity with a WrapInfo holding a single "appList" tab. The WrapInfo
        // travels as the Serializable extra "data".
        hotAppListContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(),
                        WrapContentActivity.class);
                WrapInfo wrapInfo = new WrapInfo();
                Bundle bundle = new Bundle();
                ArrayList<cn.com.zennerio.domian.Tag> tags = new ArrayList<cn.com.zennerio.domian.Tag>();
                cn.com.zennerio.domian.Tag tag;
                tag = new cn.com.zennerio.domian.Tag();
                tag.setType("appList");
                tag.setName("最新");
                // The list URL is the recognised-app-list endpoint with the current session ID
                // added to its end.
                tag.setUrl((SJLYURLS.getInstance())
                        .getReconizeAppList() + SjlyUserInfo.getInstance().getJsessionID());
                tags.add(tag);
                wrapInfo.setName("热门应用集");
                wrapInfo.setTags(tags);
                bundle.putSerializable("data", wrapInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Opens the same activity with two QQ-group tabs: the active-group list and the
        // group-submission page.
        hotAppListContainerQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(),
                        WrapContentActivity.class);
                Bundle bundle = new Bundle();
                WrapInfo wrapInfo = new WrapInfo();
                ArrayList<cn.com.zennerio.domian.Tag> tags = new ArrayList<cn.com.zennerio.domian.Tag>();
                cn.com.zennerio.domian.Tag tag;
                tag = new cn.com.zennerio.domian.Tag();
                tag.setName("");
                tag.setType("qqgroup");
                tag.setName("活跃群");
                tag.setUrl((SJLYURLS.getInstance()).getqqgroup());
                tags.add(tag);
                wrapInfo.setTags(tags);
                tag = new cn.com.zennerio.domian.Tag();
                tag.setName("助力QQ群");
                tag.setType("qqgroup_sq");
                tag.setUrl((SJLYURLS.getInstance()).getSetQQ());
                tags.add(tag);
                // This setTags call passes the list that now holds both tags, so the WrapInfo
                // carries two tabs.
                wrapInfo.setTags(tags);
                wrapInfo.setisSQFB(true);
                wrapInfo.setName("乐友QQ群");
                bundle.putSerializable("data", wrapInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        hotSearchContainer
                .setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
        // Popular tags enter the view only the first time intnt sees a non-empty list. Later
        // reSetDatas calls that pass new tags do not add them, because isTagLoaded stays true for
        // this fragment instance.
        if (!isTagLoaded && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                hotSearchTag.addTag(tags.get(i));
            }
            isTagLoaded = true;
        }
        // Visibility follows the size of the tags list, not the number of tags the view actually
        // holds.
        if (tags.size() == 0) {
            hotSearchContainer.setVisibility(View.GONE);
            hotSearchTxt.setVisibility(View.GONE);
        } else {
            hotSearchContainer.setVisibility(View.VISIBLE);
            hotSearchTxt.setVisibility(View.VISIBLE);
        }

        // The divider colour switches between two colour resources depending on whether the light
        // theme is active.
        if (AppConfig.getInstance().isLight()) {
            linView.setBackgroundColor(getResources().getColor(R.color.gray_0));
        } else {
            linView.setBackgroundColor(getResources().getColor(R.color.dialog_icon));
        }

        typeNameTxtLs.setText("历史记录");
        typeNameTxtLs.setTextColor(SkinManager.getManager().getTextColor());
        hotSearchContainerLs
                .setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
        // Each call rebuilds tags_ls with one Tag per history entry, and hotSearchTagLs is
        // refilled from it below.
        tags_ls.clear();
        // datas must be non-null here. It is loaded in onViewCreated and again in reSetDatas,
        // which calls this method.
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                String test = datas.get(i);
                try {
                    // Entries longer than 10 characters are shortened for display;
                    // "abcdefghijklmn" (14 characters) becomes "abcdefghij...". The full string
                    // stays in datas for searching.
                    if (datas.get(i).length() > 10) {
                        test = datas.get(i).substring(0, 10) + "...";
                    }
                } catch (Exception e) {
                    e.toString();
                }
                Tag tag = new Tag(test);
                // Colours come from the current skin. The border colour and text size are fixed
                // values, so every history chip looks the same.
                tag.layoutColor = SkinManager.getManager().getItemBackground();
                tag.tagTextColor = SkinManager.getManager().getTextColor();
                tag.layoutBorderColor = Color.parseColor("#727272");
                tag.layoutBorderSize = 1.0f;
                tag.tagTextSize = 13f;
                tags_ls.add(tag);
            }
        }
        // The history view is emptied and refilled from tags_ls on every call, so it stays
        // aligned with datas.
        hotSearchTagLs.removeAllTags();
        // isTagLoaded_ls is set only when there is at least one history tag; it is never reset to
        // false in this class.
        if (tags_ls.size() > 0) {
            for (int i = 0; i < tags_ls.size(); i++) {
                hotSearchTagLs.addTag(tags_ls.get(i));
            }
            isTagLoaded_ls = true;
        }

        hotSearchTagLs.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onTagClick(Tag tag, int position) {
                Search ft = (Search) getActivity();
                // The search uses datas.get(position), the full untruncated history entry. The
                // truncated tag text is the fallback only when datas is null.
                if (datas != null) {
                    ft.setInputValue(datas.get(position));
                } else {
                    ft.setInputValue(tag.text);

                }
                ft.search();
            }

        });
        // Each call to intnt replaces this listener, and it works on the tags_ls and datas lists
        // as they are at the moment of the press.
        hotSearchTagLs.setlongtagClickListener(new OnLongtagClickListener() {

            @Override
            public void onlongTagClick(Tag tag, int position) {
                // A long press removes the same index from tags_ls and datas, keeping the two
                // lists aligned, and the entry from the stored history.
                if (tags_ls != null && tags_ls.size() > 0) {
                    tags_ls.remove(position);
                    // datas.remove(position) returns the removed string, and that string is what
                    // DelHistorySearch deletes from storage.
                    HistorySearchUtils.getInstance(getActivity()).DelHistorySearch(datas.remove(position));
                    // When the last entry has been removed, the whole stored history is cleared
                    // and the history container is hidden. Until then, only the one entry is
                    // deleted from storage.
                    if (datas.size() == 0) {
                        HistorySearchUtils.getInstance(getActivity()).delHistorySearchAll();
                        datas.clear();
                        allDatas.clear();
                        hotSearchContainerLs.setVisibility(View.GONE);
                    }
                }
            }

        });
        // The history container and its header show or hide together, based on whether any history
        // tags were built.
        if (tags_ls.size() == 0) {
            hotSearchContainerLs.setVisibility(View.GONE);
            classifyContainerLs.setVisibility(View.GONE);
        } else {
            hotSearchContainerLs.setVisibility(View.VISIBLE);
            classifyContainerLs.setVisibility(View.VISIBLE);
        }
        moreAppListImgLs.setColorFilter(Color.GRAY);
        // Clear-all button. It asks for confirmation first, and nothing is deleted unless the
        // positive button is pressed.
        moreAppListImgLs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity()).title("历史记录")
                        .content("确认删除全部历史记录？")
                        .positiveText("删除")
                        .positiveColor(SkinManager.getManager()
                                .getnightColor())
                        .negativeText("取消")
                        .negativeColor(SkinManager.getManager()
                                .getnightColor())
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // Clears the stored history and both in-memory lists, then hides
                                // only the tag container. classifyContainerLs keeps the visibility
                                // it had before.
                                HistorySearchUtils.getInstance(getActivity()).delHistorySearchAll();
                                datas.clear();
                                allDatas.clear();
                                hotSearchContainerLs.setVisibility(View.GONE);
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling only closes the dialog; no history is touched.
                        dialog.dismiss();

                    }
                }).theme(SkinManager.getManager().getTheme()).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater is kept in a field, and the layout is inflated without attaching it to the
        // container, as Fragment.onCreateView expects.
        this.inflater = inflater;
        return inflater.inflate(R.layout.hot_search_item, container, false);


    }

    @Override
    public void onDestroy() {

        // No extra cleanup; pending network callbacks are not cancelled here.
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // History is loaded before findview runs, and both must finish before reSetDatas, because
        // intnt reads datas and the view fields.
        datas = HistorySearchUtils.getInstance(getActivity()).getHistorySearch();
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getActivity());
        mDownLoadUtils = DownLoadUtils.getInstance(getActivity());
        findview(view);
    }


    /**
     * Public entry point that fills the screen. It stores the given app list and tags, reloads the
     * history, and rebuilds allDatas. Example: history ["qq","map"] gives allDatas
     * ["大家都在搜","qq","map"], so allDatas index i+1 matches datas index i.
     */
    public void reSetDatas(ArrayList<Tag> tags, ArrayList<Appcommonly> appcommonlys) {
        this.appcommonlys = appcommonlys;
        datas = HistorySearchUtils.getInstance(getActivity()).getHistorySearch();
        allDatas.clear();
        allDatas.add("大家都在搜");
        allDatas.addAll(datas);
        // The caller's list is kept by reference, so later changes the caller makes to it are seen
        // by intnt.
        this.tags = tags;
        intnt();
    }

    /** Reloads the history, keeping the tags and apps given last (the older SearchActivity). */
    public void reSetDatas() {
        // Passes the current fields back in, so only the history and the views are refreshed.
        reSetDatas(tags, appcommonlys);
    }

    /**
     * Adapter for the suggestion grid. It binds each Appcommonly to a home_yyholder_item row:
     * icon, name, row and icon clicks that open the app detail page, and an action button.
     */
    class RecyAdapter extends RecyclerView.Adapter {


        /**
         * This field shadows the fragment's history list of the same name. Inside the adapter,
         * datas always means the app list.
         */
        private ArrayList<Appcommonly> datas = null;

        public RecyAdapter(ArrayList<Appcommonly> datas) {

            this.datas = datas;
        }

        @Override
        public int getItemCount() {

            // A null app list is shown as zero rows instead of throwing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            String subviewtype = null;
            try {
                subviewtype = datas.get(position).getsubviewtype();
            } catch (Exception e) {
            }
            if (subviewtype != null && subviewtype.equals("xhapp")) {
            }

            // Every position returns type 1. The sub-view type read above changes nothing, and an
            // exception while reading it is ignored, so every row takes the case 1 path.
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Returns early for a missing or empty list and for negative positions.
            if (datas == null || datas.size() == 0
                    || position < 0 || position > datas.size())
                return;
            // The whole bind runs inside one try. An exception partway through stops binding that
            // row silently and leaves the steps that already ran in place.
            try {
                switch (getItemViewType(position)) {
                    case 1://筛选后app
                        // The cast works because onCreateViewHolder creates a Reayholder for type
                        // 1, the only type getItemViewType returns.
                        final Reayholder viewHolder = (Reayholder) holder;

                        // The real icon loads when the show-icons setting is on and the item has
                        // an icon URL. Otherwise it loads only if that URL was recorded in
                        // savedIconRecord; failing that, a theme-specific placeholder resource is
                        // shown.
                        if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                            Uri uri = Uri.parse(datas.get(position).getIcon());
                            viewHolder.iconView.setImageURI(uri);
                            viewHolder.iconView.setVisibility(View.VISIBLE);
                        } else {
                            // The record is read again from settings on every bind, and the shared
                            // field is overwritten each time, so the icon click listeners see the
                            // value from the most recent bind.
                            savedIconRecord = SettingUtil.getString(getActivity(), "shengliuliang", null);
                            if (savedIconRecord != null && datas.get(position).getIcon() != null
                                    && savedIconRecord.contains(datas.get(position).getIcon())) {
                                Uri uri = Uri.parse(datas.get(position).getIcon());
                                viewHolder.iconView.setImageURI(uri);
                                viewHolder.iconView.setVisibility(View.VISIBLE);
                            } else {
                                if (AppConfig.getInstance().isLight()) {
                                    viewHolder.iconView.setImageURI(Uri.parse("res:///2130837618"));
                                } else {
                                    viewHolder.iconView.setImageURI(Uri.parse("res:///2130837619"));
                                }
                                viewHolder.iconView.setVisibility(View.VISIBLE);
                            }
                        }
                        // With icons enabled, a tap opens the detail page. With icons disabled, a
                        // tap opens it when the icon is null or already recorded; otherwise the
                        // first tap only loads the icon and records it, and the second tap opens
                        // the detail page.
                        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SettingItem.getInstance().isShowIcon() && !TextUtils.isEmpty(datas.get(position).getIcon())) {
                                    try {
                                        Item item = new Item();
                                        // The detail page gets an Item built from the row's ID,
                                        // icon, sub-app type and package, with the view type
                                        // forced to "app".
                                        item.setID(datas.get(position).getID());
                                        item.setIcon(datas.get(position).getIcon());
                                        item.setAppType(datas.get(position).getsubapptype());
                                        item.setViewType("app");
                                        item.setPackageName(datas.get(position).getPackageName());
                                        Tools.openAppListDetail(getActivity(), item);
                                    } catch (Exception e) {
                                        e.toString();
                                    }
                                } else {
                                    if (datas.get(position).getIcon() == null || (savedIconRecord != null && savedIconRecord.contains(datas.get(position).getIcon()))) {//已经加载了可以跳转
                                        try {
                                            Item item = new Item();
                                            item.setID(datas.get(position).getID());
                                            item.setIcon(datas.get(position).getIcon());
                                            item.setAppType(datas.get(position).getsubapptype());
                                            item.setViewType("app");
                                            item.setPackageName(datas.get(position).getPackageName());
                                            Tools.openAppListDetail(getActivity(), item);
                                        } catch (Exception e) {
                                            e.toString();
                                        }
                                    } else {//未加载显示
                                        Uri uri = Uri.parse(datas.get(position).getIcon());
                                        viewHolder.iconView.setImageURI(uri);
                                        viewHolder.iconView.setVisibility(View.VISIBLE);
                                        // The URL is added with a trailing comma, so "a.png,"
                                        // becomes "a.png,b.png," after b.png is tapped. The check
                                        // above is a substring test on this string.
                                        savedIconRecord = savedIconRecord + datas.get(position).getIcon() + ",";
                                        try {
                                            // The new record is written to settings, so
                                            // placeholder rows that are bound later show the icon
                                            // straight away.
                                            SettingUtil.putString(getActivity(), "shengliuliang", savedIconRecord);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                        viewHolder.nameText.setText(datas.get(position).getTitle());
                        viewHolder.nameText.setTextColor(SkinManager.getManager().getTextColor());
                        viewHolder.itemRootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                        // A row tap opens the detail page. Here the view type is set to "app" only
                        // when the sub-view type is "cyapp"; other values leave it unset.
                        viewHolder.itemRootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Item item = new Item();
                                    item.setID(datas.get(position).getID());
                                    item.setIcon(datas.get(position).getIcon());
                                    item.setAppType(datas.get(position).getsubapptype());
                                    if (datas.get(position).getsubviewtype().equals("cyapp")) {
                                        item.setViewType("app");
                                    }
                                    item.setPackageName(datas.get(position).getPackageName());
                                    Tools.openAppListDetail(getActivity(), item);
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                        });
                        try {
                            // The skin text colour is applied first. The upgrade and open branches
                            // overwrite it with fixed red and green, and the install branch keeps
                            // it.
                            viewHolder.downButton.setTextColor(SkinManager.getManager().getTextColorContainColor());
                            viewHolder.downButton.setBackgroundDrawable(SkinManager.getManager().gradualradio());
                            System.gc();
                        } catch (Exception e) {
                            e.toString();
                        }
                        // Declared final so every click listener below can capture it. When the
                        // package name is empty, the button gets only the skin styling above.
                        final String packageName;
                        if (!TextUtils.isEmpty(datas.get(position).getPackageName())) {

                            packageName = datas.get(position).getPackageName();
                            // Both flags are read at bind time. A change after binding takes
                            // effect only when the row is bound again.
                            final boolean isNeedRestrict = AppConfig.getInstance().isNeedRestrictSpeed();
                            final boolean isFirstShowRestrictSpeedWindow = mSharedPreferencesUtils.queryBoolean("isFirstShowRestrictSpeedWindow", true);
                            // A speed-limit popup is built for every bound row with a package,
                            // even if it is never shown. Its download URL is the package endpoint
                            // plus package and ID; for "com.example.app" and ID "42" that is the
                            // endpoint followed by "com.example.app&id=42".
                            final RestricSpeedPopup restricSpeedPopup = RestricSpeedPopup.builder()
                                    .with(getActivity())
                                    .bindAdapter(new RecyAdapter(datas.get(0).getappcommonly()))
                                    .itemPosition(position)
                                    .downloadUrl(SJLYURLS
                                            .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID())
                                    .build();

                            // Three button states: installed and updatable shows "升级" in red,
                            // installed and up to date shows "打开" in green, and not installed
                            // shows "安装".
                            if (Tools.checkInstalled(packageName)) {

                                if (Tools.checkCanUpdate(getActivity(), packageName)) {
                                    viewHolder.downButton.setText("升级");
                                    viewHolder.downButton.setTextColor(Color.parseColor("#ff0000"));
                                    viewHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                        @SuppressLint("RestrictedApi")
                                        @Override
                                        public void onClick(final View view) {

                                            // Reads "isflow" from the "PrivacyPolicy" preferences,
                                            // defaulting to true, so the data-usage dialog appears
                                            // until the user opts out.
                                            boolean isflow = getActivity()
                                                    .getSharedPreferences("PrivacyPolicy",
                                                            getActivity().MODE_PRIVATE).getBoolean(
                                                            "isflow", true);
                                            // When JUtils.isAvailable() is true and isflow is
                                            // still set, a dialog comes up before any download.
                                            // Otherwise the speed-limit and downloader settings
                                            // decide straight away.
                                            if (JUtils.isAvailable() && isflow) {
                                                final MaterialDialog materialDialog = new MaterialDialog
                                                        .Builder(getActivity())
                                                        .customView(
                                                                R.layout.phone_data_dialog,
                                                                false)
                                                        .canceledOnTouchOutside(true)
                                                        .theme(SkinManager.getManager().getTheme())
                                                        .show();
                                                View v = materialDialog.getCustomView();
                                                // Made non-cancelable after showing, so back presses
                                                // and outside touches do not close it, and only its
                                                // own controls dismiss it.
                                                materialDialog.setCancelable(false);
                                                final Button tuichu = (Button) v
                                                        .findViewById(R.id.tuichu);
                                                final Button jixu = (Button) v
                                                        .findViewById(R.id.jixu);
                                                final ImageView close = (ImageView) v
                                                        .findViewById(R.id.close);

                                                final AppCompatCheckBox checkbox = (AppCompatCheckBox) v
                                                        .findViewById(R.id.checkbox);


                                                CardView mcard = (CardView) v.findViewById(R.id.mcard);
                                                TextView title = (TextView) v.findViewById(R.id.title);
                                                TextView title1 = (TextView) v.findViewById(R.id.title1);
                                                TextView content = (TextView) v.findViewById(R.id.content);
                                                // Every dialog element takes its colour from the
                                                // active skin, so the dialog matches light and dark
                                                // themes.
                                                mcard.setCardBackgroundColor(SkinManager
                                                        .getManager().getPopupwindowBg());
                                                tuichu.setTextColor(SkinManager.getManager()
                                                        .getinfotext());
                                                title.setTextColor(SkinManager
                                                        .getManager().gethomeTextColor());
                                                title1.setTextColor(SkinManager
                                                        .getManager().getinfotext());
                                                content.setTextColor(SkinManager
                                                        .getManager().getinfotext());
                                                close.setColorFilter(SkinManager.getManager()
                                                        .getinfotext());
                                                checkbox.setSupportButtonTintList(SkinManager.getManager()
                                                        .getCheckStateList());

                                                // The close icon starts the download only when
                                                // "don't ask again" is checked, and it stores that
                                                // choice first. Unchecked, it just closes the dialog
                                                // without downloading.
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(android.view.View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity()
                                                                        .getSharedPreferences(
                                                                                "PrivacyPolicy",
                                                                                getActivity().MODE_PRIVATE)
                                                                        .edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                                // The built-in downloader gets the user download
                                                                // path made from the package URL. The browser path
                                                                // opens the explorer URL with "&sysbrowser=yes"
                                                                // added.
                                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                                            .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                                } else {
                                                                    Tools.openUrl(getActivity(), SJLYURLS
                                                                            .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                                }
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        materialDialog.dismiss();
                                                    }
                                                });
                                                // Opens the system Wi-Fi settings and leaves the
                                                // dialog open, so the user can come back and choose.
                                                tuichu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        try {
                                                            Intent intent = new Intent();

                                                            // The settings activity class name depends on the
                                                            // API level: level 11 and above uses the
                                                            // Settings$WifiSettingsActivity entry.
                                                            if (Build.VERSION.SDK_INT >= 11) {
                                                                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                            } else {
                                                                intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                            }
                                                            startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                });
                                                // Continue always starts the download and closes the
                                                // dialog. The checkbox only decides whether isflow
                                                // is stored as false first.
                                                jixu.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(android.view.View v) {
                                                        if (checkbox.isChecked()) {
                                                            try {
                                                                SharedPreferences.Editor editor = getActivity()
                                                                        .getSharedPreferences(
                                                                                "PrivacyPolicy",
                                                                                getActivity().MODE_PRIVATE)
                                                                        .edit();
                                                                editor.putBoolean("isflow", false);
                                                                editor.commit();
                                                            } catch (Exception e) {
                                                                e.toString();
                                                            }
                                                        }
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                                    .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS
                                                                    .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                        materialDialog.dismiss();
                                                    }
                                                });
                                            } else {
                                                // The speed-limit path applies only when the config
                                                // asks for it and the first-show flag is still true.
                                                // Logged-in users download at once; others get the
                                                // popup, which receives the download URL again.
                                                if (isNeedRestrict && isFirstShowRestrictSpeedWindow) {
                                                    if (SjlyUserInfo.getInstance().isLogined()) {
                                                        //已经登录
                                                        AppConfig.getInstance().setBuffer(1024);
                                                        if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                            mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                                    .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                        } else {
                                                            Tools.openUrl(getActivity(), SJLYURLS
                                                                    .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                        }
                                                    } else {
                                                        // The popup is shown first, and then its download
                                                        // URL is set from the row's current data at click
                                                        // time.
                                                        restricSpeedPopup.showPopupWindow();
                                                        restricSpeedPopup.setDownloadUrl(SJLYURLS
                                                                .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                    }
                                                } else {
                                                    // With no speed limit, the download starts straight
                                                    // away through whichever downloader the setting
                                                    // selects.
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {//是否使用手机内建下载器
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                                .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS
                                                                .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    viewHolder.downButton.setText("打开");
                                    viewHolder.downButton.setTextColor(Color.parseColor("#96AA39"));
                                    viewHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opening an installed, up-to-date app needs only the
                                            // package name; nothing is downloaded.
                                            Tools.openApp(getActivity(), packageName);
                                        }
                                    });
                                }
                            } else {

                                // The install button keeps the skin text colour set above, unlike
                                // the red upgrade and green open states.
                                viewHolder.downButton.setText("安装");
                                viewHolder.downButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SuppressLint("RestrictedApi")
                                    public void onClick(final View view) {
                                        // Sends analytics event "042" with the download type.
                                        // Sub-app types other than "soft" or "game" send an empty
                                        // map.
                                        Map<String, String> map = new HashMap<String, String>();
                                        if (datas.get(position).getsubapptype().equals("soft")) map.put("下载的类型", "软件");
                                        if (datas.get(position).getsubapptype().equals("game")) map.put("下载的类型", "游戏");
                                        MobclickAgent.onEvent(getActivity(), "042", map);
                                        boolean isflow = getActivity()
                                                .getSharedPreferences("PrivacyPolicy",
                                                        getActivity().MODE_PRIVATE).getBoolean(
                                                        "isflow", true);
                                        // Same data-usage dialog as the upgrade path, with the
                                        // same close, settings and continue behaviour.
                                        if (JUtils.isAvailable() && isflow) {
                                            final MaterialDialog materialDialog = new MaterialDialog
                                                    .Builder(getActivity())
                                                    .customView(
                                                            R.layout.phone_data_dialog,
                                                            false)
                                                    .canceledOnTouchOutside(true)
                                                    .theme(SkinManager.getManager().getTheme())
                                                    .show();
                                            View v = materialDialog.getCustomView();
                                            materialDialog.setCancelable(false);
                                            final Button tuichu = (Button) v
                                                    .findViewById(R.id.tuichu);
                                            final Button jixu = (Button) v
                                                    .findViewById(R.id.jixu);
                                            final ImageView close = (ImageView) v
                                                    .findViewById(R.id.close);

                                            final AppCompatCheckBox checkbox = (AppCompatCheckBox) v
                                                    .findViewById(R.id.checkbox);

                                            CardView mcard = (CardView) v.findViewById(R.id.mcard);
                                            TextView title = (TextView) v.findViewById(R.id.title);
                                            TextView title1 = (TextView) v.findViewById(R.id.title1);
                                            TextView content = (TextView) v.findViewById(R.id.content);
                                            mcard.setCardBackgroundColor(SkinManager
                                                    .getManager().getPopupwindowBg());
                                            tuichu.setTextColor(SkinManager.getManager()
                                                    .getinfotext());
                                            title.setTextColor(SkinManager
                                                    .getManager().gethomeTextColor());
                                            title1.setTextColor(SkinManager
                                                    .getManager().getinfotext());
                                            content.setTextColor(SkinManager
                                                    .getManager().getinfotext());
                                            close.setColorFilter(SkinManager.getManager()
                                                    .getinfotext());
                                            checkbox.setSupportButtonTintList(SkinManager.getManager()
                                                    .getCheckStateList());

                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity()
                                                                    .getSharedPreferences("PrivacyPolicy",
                                                                            getActivity().MODE_PRIVATE)
                                                                    .edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                            if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                                mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                                        .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                            } else {
                                                                Tools.openUrl(getActivity(), SJLYURLS
                                                                        .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    materialDialog.dismiss();
                                                }
                                            });
                                            tuichu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(android.view.View v) {
                                                    try {
                                                        Intent intent = new Intent();
                                                        if (Build.VERSION.SDK_INT >= 11) {
                                                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                                                        } else
                                                            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                }
                                            });
                                            jixu.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkbox.isChecked()) {
                                                        try {
                                                            SharedPreferences.Editor editor = getActivity()
                                                                    .getSharedPreferences(
                                                                            "PrivacyPolicy",
                                                                            getActivity().MODE_PRIVATE)
                                                                    .edit();
                                                            editor.putBoolean("isflow", false);
                                                            editor.commit();
                                                        } catch (Exception e) {
                                                            e.toString();
                                                        }
                                                    }
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                                .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), v);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS
                                                                .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                    materialDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            try {
                                                // The toast appears before the branch below, even
                                                // when the outcome is opening a web page instead of
                                                // downloading.
                                                JUtils.ToastLong("请求下载中");
                                            } catch (Exception e) {
                                                e.toString();
                                            }
                                            //加设置嵌入h5
                                            if (datas != null &&
                                                    datas.get(position).getyunUrl() != null
                                                    && datas.get(position).getyunUrl().length() > 0) {
                                                Intent intent = new Intent(getActivity(), DetailWeb.class);
                                                intent.putExtra("url", datas.get(position).getyunUrl());
                                                intent.putExtra("from", "down");
                                                startActivity(intent);
                                            } else if (isNeedRestrict && isFirstShowRestrictSpeedWindow) {
                                                if (SjlyUserInfo.getInstance().isLogined()) {
                                                    //已经登录
                                                    AppConfig.getInstance().setBuffer(1024);
                                                    if (!SettingItem.getInstance().isUsePhoneWebDownload()) {
                                                        mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                                .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                    } else {
                                                        Tools.openUrl(getActivity(), SJLYURLS
                                                                .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                    }
                                                } else {
                                                    restricSpeedPopup.showPopupWindow();
                                                    restricSpeedPopup.setDownloadUrl(SJLYURLS
                                                            .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID());
                                                }
                                            } else {
                                                // The default install path: a direct download
                                                // through the selected downloader.
                                                if (!SettingItem.getInstance().isUsePhoneWebDownload()) {//是否使用手机内建下载器
                                                    mDownLoadUtils.prepareDownload(StringUtil.getUserDownPath(SJLYURLS
                                                            .getInstance().getPackageUrl() + packageName + "&id=" + datas.get(position).getID()), view);
                                                } else {
                                                    Tools.openUrl(getActivity(), SJLYURLS
                                                            .getInstance().getPackageExplorUrl() + packageName + "&sysbrowser=yes");
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type 1 creates a holder; any other type returns null, and getItemViewType
            // never produces one.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {

                case 1:
                    // The row is inflated without attaching to the parent; RecyclerView attaches
                    // it itself.
                    View yyholder1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_yyholder_item, parent, false);
                    holder = new Reayholder(yyholder1);
                    break;
                default:
                    break;
            }

            return holder;
        }

        class Reayholder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView nameText, downButton, contentText;
            ViewGroup itemRootView;


            /**
             * Caches the row's views once per holder, so binding a recycled holder does not repeat
             * the findViewById lookups.
             */
            public Reayholder(View rootView) {
                super(rootView);
                iconView = (SimpleDraweeView) rootView.findViewById(R.id.icon);
                downButton = (TextView) rootView.findViewById(R.id.downbutton);
                nameText = (TextView) rootView.findViewById(R.id.name);
                contentText = (TextView) rootView.findViewById(R.id.content);
                itemRootView = (ViewGroup) rootView.findViewById(R.id.rootView);


            }
        }

    }
}
