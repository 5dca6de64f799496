package cn.com.zennerio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Appcommonly;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.UploadResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;

import okhttp3.Call;

public class AppsRecyclerviewFragment extends BaseFragment {

    private String firstURL = "";

    private RecycleAdapter appAdapter;
    // package name of the app shown in the store buttons
    String appId;
    private boolean isMyAppCollection;
    private boolean isMySpecialCollection;
    private AdvancedRecyclerView mRootView;
    private RecyclerView recyclerView;
    private boolean mIsInitData;
    private boolean mIsQuickRun;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("aaaa");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; the listener always
        // returns false, so Back is never consumed here.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                }
                return false;
            }
        });


        // Each collection page reloads from the first URL only when its change flag is set; the
        // flag is cleared before loading so one change triggers one reload.
        if (isMyAppCollection && AppField.isCollectionAppChange && mRootView != null) {
            AppField.isCollectionAppChange = false;
            // Shows the refresh spinner because loadweb1 is called with true here, unlike the
            // first load and retry, which pass false.
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
            loadweb1(firstURL, true);
        }
        if (isMySpecialCollection && AppField.isCollectionSpecailChange && mRootView != null) {
            AppField.isCollectionSpecailChange = false;
            mRootView.getSwipeRefreshLayout().setRefreshing(true);
            loadweb1(firstURL, true);
        }


    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }

    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {
        if (mRootView != null)
            mRootView.setSwipeToRefreshEnabled(enabled);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loading starts only once, and only after the view exists; if the fragment becomes
            // visible before onCreateView, start must be called elsewhere.
            if (mIsQuickRun) return;
            if (mIsInitData) return;
            if (recyclerView != null) {
                start();
            }
        }
    }

    public void start() {
        // mIsInitData is set before loading so repeated visibility changes cannot start a second
        // first load; the retry action reuses the same first URL.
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

    class shareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ArrayList<String>  csa;
            switch (v.getId()) {
                case R.id.guge:
                    if (isAvilible(getActivity(), "com.android.vending")) {
                        // Opening an installed store needs a package name of at least two
                        // characters; the web fallback only checks for null, so an empty appId
                        // still opens the store page.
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
                    if (isAvilible(getActivity(), "com.wandoujia.phoenix2")) {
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
                    if (isAvilible(getActivity(), "com.tencent.android.qqdownloader")) {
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
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appId));
                        csa=getInstalledMarketPkgs(getActivity());

                        // ACTION_VIEW with a market URI is sent only when at least one store app
                        // is installed; otherwise a toast reports that no other market is
                        // available.
                        if (csa.size() > 0){
                            startActivity(intent);
                        }else{
                            Toast.makeText(getActivity(),"没有更多应用市场",Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
            }

        }
    }

    class RecyAdapter extends RecyclerView.Adapter {
        /**
         * The list is held by reference, so rows change with the caller's list; a null list gives
         * zero items.
         */
        private ArrayList<Appcommonly> datas = null;


        public RecyAdapter(ArrayList<Appcommonly> datas) {
            this.datas = datas;


        }




        class YYHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView downloadButton;
            TextView name;
            TextView content;
            ViewGroup rootView;

            public YYHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                downloadButton = (TextView) itemView.findViewById(R.id.downbutton);
                name = (TextView) itemView.findViewById(R.id.name);
                content = (TextView) itemView.findViewById(R.id.content);
                rootView = (ViewGroup) itemView.findViewById(R.id.rootView);
            }
        }


            private void YUyue(String id, final YYHolder holder, final int position) {
                // The session id goes in the query string; the returned URL prefix must already
                // end ready for "jsessionid=" to be appended.
                OkHttpUtils.get()
                        .url(SJLYURLS.getInstance().setisyuyue() + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                UploadResult uploadResult = new UploadResult();
                                uploadResult.parseResult(response);
                                if (uploadResult.isResult()) {
                                    // A successful reservation also marks the user as signed in.
                                    SjlyUserInfo.getInstance().setSignined(true);
                                    holder.downloadButton.setText("已预约");
                                    // Uses the position captured when the request was sent; if the
                                    // list changed meanwhile, another row can be marked or the
                                    // index can be out of range.
                                    datas.get(position).setisYuyue(2);

                                    if (!TextUtils.isEmpty(uploadResult.getText()))
                                        JUtils.Toast(uploadResult.getText());
                                    else {
                                        JUtils.Toast("预约成功");
                                    }
                                } else {
                                    // The response text is compared directly, so a null text here
                                    // throws; a server reply that it is already reserved is still
                                    // recorded as reserved (state 2) on the row.
                                    if (uploadResult.getText().equals("已预约")) {
                                        datas.get(position).setisYuyue(2);
                                    }

                                    JUtils.Toast(uploadResult.getText());
                                }
                                // The whole list is refreshed through the fragment's appAdapter,
                                // not this adapter, so the "已预约" state only shows if appAdapter is
                                // the adapter bound to the list.
                                appAdapter.notifyDataSetChanged();
                            }
                        });
            }






        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            String x = null;
            // A failed lookup (null list or position past the end) is swallowed and leaves the
            // type null, so the row falls back to view type 0 instead of throwing.
            try {
                x = datas.get(position).getsubviewtype();
            } catch (Exception e) {
            }
            // Maps the row's subview type to a view type id: "cyapp" 27, "yyj" 28, "jxapp" 29,
            // "kkapp" 30, "yyapp" 31; any other non-null string also gives 28, and null gives 0.
            return x != null ? (x.equals("cyapp") ? 27 : x.equals("yyj") ? 28 : x.equals("jxapp") ? 29 :
                    x.equals("kkapp") ? 30 : x.equals("yyapp") ? 31 : 28) :
                    0;
        }
    }
}
