/*
 * Shows a three-column grid of tags fetched from the URL in its arguments; tapping a tag opens
 * WrapContentActivity for that entry. The fetch runs as soon as the view exists when quickrun is
 * set, or else once the fragment first becomes visible. The OkHttp callback parses the response
 * into wrapInfos and posts code 11 or 9 through EB, addressed to this instance's hashCode.
 * onEventMainThread, registered with EventBus for the fragment's lifetime, takes only events for
 * that hash. It then installs the adapter or shows an error prompt that can be tapped to retry.
 */
package cn.com.zennerio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

public class TagCategory extends BaseFragment {

    protected ViewGroup loadingLayout;
    protected ProgressBar progressBar;
    protected TextView promptView;
    private String url;
    private RecyclerView mRecyclerView;
    private ArrayList<WrapInfo> wrapInfos;
    private boolean isVisible;
    private boolean mIsQuickRun;
    /**
     * Set once the visibility-driven load starts, so repeated setUserVisibleHint(true) calls do
     * not fetch again; quickrun and retry loads do not check it.
     */
    private boolean mIsInitData;

    private void autoShowContent() {
        if (getUserVisibleHint()) {
            isVisible = true;
            // A non-null mRecyclerView means the view exists, since setUserVisibleHint can arrive
            // before onViewCreated; quickrun pages are skipped here because onViewCreated already
            // loads them.
            if (!mIsQuickRun && mRecyclerView != null && !mIsInitData) {
                mIsInitData = true;
                loadCategoryXml();
            }
        } else {
            isVisible = false;
        }
    }

    private void findView(View view) {
        promptView = (TextView) view.findViewById(R.id.prompt);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        loadingLayout = (ViewGroup) view.findViewById(R.id.undefined);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        MDTintHelper.setTint(progressBar, SkinManager.getManager().getTextColorContainColor());
        // Three columns, with each item offset 10dp from the top and left and no right or bottom
        // gap.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(SkinManager.getManager().gethomeback());
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                    .State state) {

                outRect.top = JUtils.dip2px(10f);
                outRect.left = JUtils.dip2px(10f);

            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

                super.onDraw(c, parent, state);
            }
        });
    }

    /**
     * Used as the EB address for load results, so two instances loading at once each see only
     * their own events.
     */
    private int getClassHashCode() {
        return this.hashCode();
    }

    private void loadCategoryXml() {
        // The callback does not touch views; results go through EB to onEventMainThread. A network
        // error and a parse failure both send 9, and success sends 11 after wrapInfos is set.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                EB.getInstance().send(getClassHashCode(), 9);
            }

            @Override
            public void onResponse(String response) {
                try {
                    wrapInfos = Tools.getTagEnter(response);
                    EB.getInstance().send(getClassHashCode(), 11);
                } catch (Exception e) {
                    EB.getInstance().send(getClassHashCode(), 9);
                }

            }
        });
    }

    private void promptDialog() {
        loadingLayout.setVisibility(View.VISIBLE);
        promptView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

    }

    private void promptError() {
        loadingLayout.setVisibility(View.VISIBLE);
        String prompt = "";
        // Prefixes the network-unavailable line only when AppConfig reports no connection; the
        // load_error text follows in both cases.
        if (!AppConfig.getInstance().getIsNetConnetion()) {
            prompt = "当前网络不可用!\n";
        }
        promptView.setText(prompt + getResources().getString(R
                .string.load_error));
        promptView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // Without arguments, url stays null and mIsQuickRun stays false, so loading waits for
            // visibility.
            url = getArguments().getString("url");
            mIsQuickRun = getArguments().getBoolean("quickrun");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.tag_category, container, false);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View
                .VISIBLE) {
            mRecyclerView.scrollToPosition(0);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        autoShowContent();

    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enable) {

    }

    public void onEventMainThread(EventItem event) {
        // Handles only results addressed to this instance's hash. Code 11 builds a new adapter
        // over the fresh wrapInfos and reveals the grid; code 9 reports the failing url when it is
        // non-empty and shows the error prompt.
        if (getClassHashCode() == event.getReceiveObject()) {
            switch (event.getMessageType()) {

                case 11:
                    MyAdapter mAdapter = new MyAdapter();
                    mRecyclerView.setAdapter(mAdapter);
                    loadingLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    try {
                        if (StringUtil.getEmptyStringIfNull(url).length() > 0) {
                            HttpUtil.sendErrPage(url);
                        }
                    } catch (Exception e) {

                    }
                    promptError();
                    break;
                default:
                    break;
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        // Tapping the overlay retries only while the error prompt is visible and its text contains
        // 加载失败; that text comes from promptError, which ends with the load_error string.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (promptView.getVisibility() == View.VISIBLE && promptView
                        .getText().toString().contains("加载失败")) {
                    promptDialog();
                    loadCategoryXml();

                }
            }
        });
        // Quickrun pages load here, before they are visible; the others load from autoShowContent.
        if (mIsQuickRun) {
            loadCategoryXml();
        }
    }

    /**
     * Created only on code 11, so wrapInfos is already set when getItemCount runs.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return wrapInfos.size();
        }

        @SuppressLint("RestrictedApi")

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder
                    .tagView.setSupportBackgroundTintList(SkinManager.getManager().getPressStateList());
            viewHolder.tagView
                    .setText(wrapInfos.get(position).getName());
            viewHolder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped WrapInfo under the key data, cast to Serializable for the
                    // Bundle.
                    Intent wrap = new Intent(getActivity(), WrapContentActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("data", (Serializable) wrapInfos
                            .get(position));
                    wrap.putExtras(b);
                    startActivity(wrap);
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .width_fill_tag, parent, false);

            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView tagView;

            public ViewHolder(View view) {
                super(view);
                tagView = (AppCompatTextView) view.findViewById(R.id.tag);

            }
        }
    }


}
