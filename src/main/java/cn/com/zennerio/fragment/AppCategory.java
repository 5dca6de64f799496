/*
 * Shows a list of app categories fetched from the URL passed in the fragment arguments. The list
 * loads either at once, when quickrun is set, or only when the page first becomes visible.
 * loadCategoryXml downloads the text and Tools.getCategory turns it into the shared categories
 * list. Message 12 on the UpdateEx handler then swaps the progress view for a RecyclerView driven
 * by MyAdapter, whose rows are full entries with icon, title and clickable sub-tags, or title-only
 * headers. Tapping a full row or a single sub-tag opens WrapContentActivity with a WrapInfo of
 * tags, and skin-change events recolour the views.
 */
package cn.com.zennerio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Category;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.Call;

import simplifyspan.SimplifySpanBuild;
import simplifyspan.other.OnClickableSpanListener;
import simplifyspan.unit.SpecialClickableUnit;
import simplifyspan.unit.SpecialTextUnit;

/**
 * 软件二级分类
 * 
 */
public class AppCategory extends BaseFragment implements OnClickableSpanListener
{

    /**
     * Loading, error and list views are found once in findView and shared by the load callbacks,
     * the handler and the skin-change event.
     */
    protected MaterialProgressBar loadingProgress;
    protected TextView promptText;
    protected ViewGroup errorView;
    private RecyclerView mRecyclerView;
    /**
     * Created with the no-argument Handler constructor, so it delivers messages on the Looper of
     * the thread that constructs the fragment.
     */
    private UpdateEx updateEx = new UpdateEx();
    private boolean isVisible;
    /**
     * Guards the visibility-driven path so the first load starts at most once.
     */
    private boolean mIsInitData;
    /**
     * Replaced on each successful parse; MyAdapter and both click listeners index into it by
     * adapter position.
     */
    private ArrayList<Category> categories;
    private MyAdapter myAdapter;
    private ViewGroup mRoot;
    private View oldView;
    /**
     * Read from the "quickrun" argument; when true the load starts in onViewCreated regardless of
     * visibility, and autoShowContent no longer starts one.
     */
    private boolean mIsQuickRun = false;
    private String url;
    private LayoutInflater inflater;

    /**
     * Returned by MyAdapter.getItemViewType for "normal", empty or unrecognised view type strings;
     * it selects the category_item layout.
     */
    private final int normal = 1; // 有icon图标和标题的条目类型

    /**
     * Returned only for the "special" view type string; these rows use the category_text layout
     * and ignore row clicks.
     */
    private final int special = 2; // 只有标题的条目类型

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled)
    {

    }

    @Override
    public void scrollToTop()
    {
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE)
        {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, when mRecyclerView is still null. In that case
        // autoShowContent does nothing here, and onViewCreated starts the load instead.
        autoShowContent();
    }

    /**
     * 当前页面不在显示时，不做加载操作
     */
    private void autoShowContent()
    {
        // Needs both a visible page and a created RecyclerView. Whichever of setUserVisibleHint or
        // onViewCreated happens second starts the load, and mIsInitData stops the other from
        // repeating it.
        if (getUserVisibleHint())
        {
            isVisible = true;
            if (!mIsQuickRun && mRecyclerView != null && !mIsInitData)
            {
                mIsInitData = true;
                loadCategoryXml();
            }
        } else
        {
            isVisible = false;
        }
    }

    private void findView(View view)
    {
        promptText = (TextView) view.findViewById(R.id.prompt);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        loadingProgress = (MaterialProgressBar) view.findViewById(R.id.progressbar);
        errorView = (ViewGroup) view.findViewById(R.id.undefined);
        mRoot = (ViewGroup) view.findViewById(R.id.root);
        //设置RecycleView布局为线性
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Colours come from SkinManager and are applied again by the 3008 skin event in
        // onEventMainThread.
        mRecyclerView.setBackgroundColor(SkinManager.getManager().gethomeback());
        mRoot.setBackgroundColor(SkinManager.getManager().getItemBackground());
        //设置分割线
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(JUtils.dip2px(0.8f), Gravity.TOP));
        errorView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        promptText.setTextColor(SkinManager.getManager().getSearchTextColor());
        loadingProgress.setProgressTintList(SkinManager.getManager().getCheckStateList());
    }

    /**
     * 获取标签
     * 
     * @param index
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder getAllKey(final int index, TextView subTitleView)
    {
        // Builds the sub-title for row index as one clickable span per key of that category's map.
        // Keys keep the map's insertion order, and each span is followed by four spaces. An empty
        // or null map yields an empty result.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getActivity(), subTitleView);
        LinkedHashMap<String, String> map = categories.get(index).getMap();
        if (map != null && map.size() > 0)
        {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                SpecialTextUnit specialTextUnit = new SpecialTextUnit(key).setGravity(2)
                        .setSpecialClickableUnit(new SpecialClickableUnit(new OnClickableSpanListener()
                        {
                            @Override
                            public void onClick(TextView currentTextView, String targetText)
                            {
                                // The clicked text is used as the key to look the URL up again. A
                                // key with no URL or an empty URL does nothing.
                                String url = categories.get(index).getMap().get(targetText);
                                if (!TextUtils.isEmpty(url))
                                {
                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The opened page gets one tag named after the clicked key,
                                    // typed "app" and flagged with setfl(true). Row clicks in
                                    // UpdateEx build their tags without that flag.
                                    WrapInfo info = new WrapInfo();
                                    info.setName(targetText);
                                    ArrayList<Tag> tags = new ArrayList<>();
                                    Tag tag = new Tag();
                                    tag.setName(targetText);
                                    tag.setUrl(url);
                                    tag.setType("app");
                                    tag.setfl(true);
                                    tags.add(tag);
                                    info.setTags(tags);
                                    bundle.putSerializable("data", info);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }).setPressBgColor(SkinManager.getManager().getRootBackground()))
                        .setSpecialTextColor(Color.parseColor("#727272"));

                simplifySpanBuild.appendSpecialUnit(specialTextUnit).appendNormalText("    ");
            }
        }
        return simplifySpanBuild.build();
    }

    private void loadCategoryXml()
    {
        // url comes from the fragment arguments read in onCreate. A network failure shows the
        // error view through promptError.
        OkHttpUtils.get().url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                promptError();
            }

            @Override
            public void onResponse(String response)
            {
                // The response is turned back into bytes with the platform default charset so the
                // parser can read it as a stream.
                InputStream inputstream = new ByteArrayInputStream(response.getBytes());
                try
                {
                    // categories is assigned before the message is sent, because the adapter built
                    // for message 12 reads this field directly.
                    categories = Tools.getCategory(inputstream);
                    // Only a successful parse posts message 12. A parse exception prints a stack
                    // trace and shows the error view.
                    Tools.sendMessage(updateEx, 12);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    promptError();
                }
            }
        });
    }

    /**
     * 显示提示对话框
     */
    private void promptDialog()
    {
        // Hiding promptText here also stops the error view's click listener from starting a second
        // request while this one is running.
        errorView.setVisibility(View.VISIBLE);
        promptText.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    // 提示错误信息
    private void promptError()
    {
        // Returns early when the fragment is detached, because getResources would otherwise throw.
        if (getActivity() == null) return;
        errorView.setVisibility(View.VISIBLE);
        String errorInfo = "";
        // When AppConfig reports no connection, a network-unavailable line is prepended to the
        // standard load-error text.
        if (!AppConfig.getInstance().getIsNetConnetion())
        {
            errorInfo = "当前网络不可用!" + "\n";
        }
        promptText.setText(errorInfo + getResources().getString(R.string.load_error));
        promptText.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so skin events reach the fragment for its
        // whole lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
        if (getArguments() != null)
        {
            // Missing arguments leave url null and quickrun false.
            url = getArguments().getString("url");
            mIsQuickRun = getArguments().getBoolean("quickrun");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        return inflater.inflate(R.layout.category, container, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Follows EventBus's onEventMainThread naming, so events arrive on the main thread. Only
     * receiver 1024 with message type 3008, a skin change, is handled.
     */
    public void onEventMainThread(EventItem event)
    {
        if (1024 == event.getReceiveObject())
        {
            switch (event.getMessageType())
            {
                case 3008:
                    try
                    {
                        if (mRecyclerView != null)
                        {
                            mRecyclerView.setBackgroundColor(SkinManager.getManager().gethomeback());
                        }
                        // Any exception here is caught and ignored. One example is when the list
                        // has not loaded yet and myAdapter is still null. The lines after the
                        // throwing call are then skipped.
                        myAdapter.notifyDataSetChanged();
                        errorView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                        promptText.setTextColor(SkinManager.getManager().getSearchTextColor());
                        loadingProgress.setProgressTintList(SkinManager.getManager().getCheckStateList());
                    } catch (Exception e)
                    {
                        e.toString();
                    }
                    break;
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        errorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A retry starts only while the prompt is shown and its text contains the
                // load-failure phrase. A second tap during the retry finds the prompt hidden and
                // does nothing.
                if (promptText.getVisibility() == View.VISIBLE && promptText.getText().toString().contains("加载失败"))
                {
                    promptDialog();
                    loadCategoryXml();
                }
            }
        });
        // Quick-run fragments load as soon as the view exists. Others wait for autoShowContent's
        // visibility check.
        if (mIsQuickRun)
        {
            loadCategoryXml();
        } else
        {
            autoShowContent();
        }
    }

    public class UpdateEx extends Handler
    {
        @Override
        public void handleMessage(final Message msg)
        {
            int type = msg.what;
            // The progress bar is hidden for every message type before the type is examined.
            loadingProgress.setVisibility(View.GONE);
            if (type == 12)
            {
                mRoot.setBackgroundColor(SkinManager.getManager().getRootBackground());
                errorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter and click listener are attached on every message 12. A retry that
                // succeeds rebuilds the list from the fresh categories.
                myAdapter = new MyAdapter();
                mRecyclerView.setAdapter(myAdapter);
                // 设置每个分类的点击事件
                RecyclerItemClickSupport.addTo(mRecyclerView)
                        .setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener()
                        {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v)
                            {
                                // Header rows of type special are ignored. Any other row opens its
                                // category with all its sub-tags.
                                if (myAdapter != null && myAdapter.getItemViewType(position) != special)
                                {
                                    Intent intent = new Intent(getActivity(), WrapContentActivity.class);
                                    Bundle bundle = new Bundle();
                                    WrapInfo info = new WrapInfo();
                                    info.setName(categories.get(position).getTitle());
                                    ArrayList<Tag> tags = new ArrayList<>();
                                    LinkedHashMap<String, String> map = categories.get(position).getMap();
                                    // The first tag is the category itself, followed by one tag
                                    // per map entry in insertion order. For example, a category
                                    // "Games" with map {Puzzle, Racing} yields three tags: Games,
                                    // Puzzle, Racing.
                                    Tag tag = new Tag();
                                    tag.setName(categories.get(position).getTitle());
                                    tag.setUrl(categories.get(position).getUrl());
                                    tag.setType("app");
                                    tags.add(tag);
                                    Iterator<String> iterator = map.keySet().iterator();
                                    while (iterator.hasNext())
                                    {
                                        Tag tag_ = new Tag();
                                        String key = iterator.next();
                                        String value = map.get(key);
                                        tag_.setName(key);
                                        tag_.setUrl(value);
                                        tag_.setType("app");
                                        tags.add(tag_);
                                    }
                                    info.setTags(tags);
                                    bundle.putSerializable("data", info);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });
            } else if (type == 28)
            {
                // For message 28, msg.obj must be a File. The error is shown, and then the file is
                // deleted if it exists as a regular file.
                File file = (File) msg.obj;
                promptError();
                if (file.exists() && file.isFile())
                {
                    file.delete();
                }
            }
        }
    }

    /**
     * Fragment-level span listener that shows a toast with the clicked text. Spans built in
     * getAllKey carry their own listeners and open pages instead.
     */
    @Override
    public void onClick(TextView currentTextView, String targetText)
    {
        Toast.makeText(getActivity(), "Click Text: " + targetText, Toast.LENGTH_SHORT).show();
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // holder stays null only for view types other than normal and special, which
            // getItemViewType never returns.
            RecyclerView.ViewHolder holder = null;
            switch (viewType)
            {
                case normal:
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent,
                            false);
                    holder = new NormalHolder(normalView);
                    break;
                case special:
                    View specialView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_text, parent,
                            false);
                    holder = new SpecialHolder(specialView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            switch (getItemViewType(position))
            {
                case normal:
                    NormalHolder item = (NormalHolder) holder;
                    item.titleView.setTextColor(SkinManager.getManager().getTextColorContainColor());
                    item.titleView.setText(categories.get(position).getTitle());
                    if (SettingItem.getInstance().isShowIcon())
                        item.iconView.setImageURI(Uri.parse(categories.get(position).getIcon()));
                    else
                    {
                        if (AppConfig.getInstance().isLight())
                        {
                            item.iconView.setImageURI(Uri.parse("res:///" + R.drawable.category_light_bg));
                        } else
                        {
                            item.iconView.setImageURI(Uri.parse("res:///" + R.drawable.category_bg));
                        }
                    }
                    // The sub-title spans are rebuilt on each bind, so skin colours from
                    // SkinManager apply to recycled rows.
                    item.subTitleView.setText(getAllKey(position, item.subTitleView));
                    item.rootView.setBackgroundResource(SkinManager.getManager().getRootDrawableRes());
                    break;
                case special:
                    SpecialHolder spItem = (SpecialHolder) holder;
                    spItem.titleView.setTextColor(SkinManager.getManager().getTextColor());
                    spItem.titleView.setText(categories.get(position).getTitle());
                    break;
            }
        }

        @Override
        public int getItemCount()
        {
            // Only called once an adapter exists, which happens after categories has been assigned
            // by a successful parse.
            return categories.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Maps the category's view type string to a row type. For example, "special" gives 2,
            // while "normal", "" or any other string gives 1.
            if (!TextUtils.isEmpty(categories.get(position).getViewType()))
            {
                switch (categories.get(position).getViewType())
                {
                    case "normal":
                        return normal;
                    case "special":
                        return special;
                }
            }
            return normal;
        }

        /**
         * Holds the icon, title, sub-title and root views of a category_item row. The icon and
         * title IDs come from the qiu.niorgai R class.
         */
        public class NormalHolder extends RecyclerView.ViewHolder
        {

            SimpleDraweeView iconView;

            TextView titleView;

            TextView subTitleView;

            View rootView;

            public NormalHolder(View itemView)
            {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                titleView = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                subTitleView = (TextView) itemView.findViewById(R.id.stitle);
                rootView = itemView.findViewById(R.id.root);
            }
        }

        /**
         * Holds only the title of a category_text header row.
         */
        public class SpecialHolder extends RecyclerView.ViewHolder
        {

            TextView titleView;

            public SpecialHolder(View itemView)
            {
                super(itemView);
                titleView = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
            }
        }

    }
}
