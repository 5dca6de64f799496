/*
 * Shows a popup that offers a normal or a quick download of one URL. The nested builder supplies
 * the URL, an optional URL list and the list adapters to refresh. Before the popup shows, it dims
 * the host activity's window, writes two preferences and registers itself on EventBus. On dismiss
 * it refreshes the adapters, restores the window alpha, clears mDownloadUrl and unregisters. If
 * the user is not logged in, the quick button opens LoginActivity instead of downloading, and a
 * later EventItem can then start the download from onEventMainThread.
 */
package widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 限速弹窗
 */
public class RestricSpeedPopup extends BasePopupWindow implements View.OnClickListener, BasePopupWindow.OnBeforeShowCallback {

    /**
     * Set only by the two-argument constructor; onClick and notifyAdapter read it without a null
     * check, so it must be present before any click or dismiss.
     */
    private RestrictSpeedBuilder mRestrictSpeedBuilder;
    private Button mQuickDownloadButton;
    private View mLine;
    private Button mNormalDownloadButton;
    private Activity mActivity;
    /**
     * Kept apart from the builder's URL. onEventMainThread acts only when the two are equal, and
     * onDismiss clears this one, so setDownloadUrl has to be called again before each showing that
     * should react to the login event.
     */
    private String mDownloadUrl;
    /**
     * Only stored and returned for callers; nothing in this class reads it.
     */
    private boolean mHasFinished;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private DownLoadUtils mDownLoadUtils;

    public RestricSpeedPopup(Activity activity) {
        super(activity);
        mActivity = activity;
        setOnBeforeShowCallback(this);
    }

    /**
     * Only this constructor sets mDownLoadUtils and
     * mSharedPreferencesUtils; a popup made with the single-argument constructor has neither, so
     * onBeforeShow and onClick would fail on null.
     */
    public RestricSpeedPopup(Activity activity, RestrictSpeedBuilder builder) {
        super(activity);
        mActivity = activity;
        mRestrictSpeedBuilder = builder;
        setOnBeforeShowCallback(this);
        mDownLoadUtils = DownLoadUtils.getInstance(mActivity);
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(mActivity);
    }

    private void bindClickEvent() {
        mNormalDownloadButton.setOnClickListener(this);
        mQuickDownloadButton.setOnClickListener(this);
    }

    /**
     * Chain with(activity) before build(), because build() hands the builder's activity to the
     * constructor, which passes it on to the superclass.
     */
    public static RestrictSpeedBuilder builder() {
        return new RestrictSpeedBuilder();
    }

    /**
     * Dereferences the line and both buttons, so it may run only after onCreatePopupView has
     * looked them up. The line and the normal button share the skin's normal-download colour,
     * while the quick button takes the skin's main colour.
     */
    private void setColor() {
        mLine.setBackgroundColor(SkinManager.getManager().getNormalDownloadBtnColor());
        mNormalDownloadButton.setBackgroundDrawable(updateBackground(SkinManager.getManager().getNormalDownloadBtnColor(), 120));
        mNormalDownloadButton.setTextColor(SkinManager.getManager().getDialogTextColor());
        mQuickDownloadButton.setBackgroundDrawable(updateBackground(SkinManager.getManager().getColor(), 120));
    }

    /**
     * Creates a new drawable on every call so that no two views share a background. The radius is
     * taken as pixels: 120 for the buttons, or 8dp converted for the panel.
     */
    private GradientDrawable updateBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    @Override
    protected Animation a() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    /**
     * Slides the target 750 px down while fading its alpha from 1 to 0.4, both over 400 ms.
     * AnticipateInterpolator with tension 1.2 first moves it slightly the opposite way.
     */
    public AnimatorSet getExitAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimtor = ObjectAnimator.ofFloat(b, "translationY", 0f, 750f).setDuration(400);
        ObjectAnimator alphaAnimtor = ObjectAnimator.ofFloat(b, "alpha", 1f, 0.4f).setDuration(400);
        set.playTogether(transAnimtor, alphaAnimtor);
        set.setInterpolator(new AnticipateInterpolator(1.2f));
        return set;
    }

    /**
     * Mirrors the exit: the target starts 750 px down at alpha 0.4 and settles at 0 and 1.
     * OvershootInterpolator 1.2 carries it a little past the end before it rests.
     */
    public AnimatorSet getShowAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimtor = ObjectAnimator.ofFloat(b, "translationY", 750f, 0f).setDuration(400);
        ObjectAnimator alphaAnimtor = ObjectAnimator.ofFloat(b, "alpha", 0.4f, 1f).setDuration(400);
        set.playTogether(transAnimtor,alphaAnimtor);
        set.setInterpolator(new OvershootInterpolator(1.2f));
        return set;
    }

    @Override
    public View initAnimaView() {
        View view = a(R.id.restric_speed_ll);
        // The panel's corners are 8dp, which dip2px converts to pixels for the current screen
        // density.
        view.setBackgroundDrawable(updateBackground(SkinManager.getManager().getDialogIconBackGround(), JUtils.dip2px(8f)));
        return view;
    }

    @Override
    public Animator initExitAnimator() {
        return getExitAnimatorSet();
    }

    @Override
    public Animator initShowAnimator() {
        return getShowAnimatorSet();
    }

    public boolean isHasFinished() {
        return mHasFinished;
    }

    /**
     * One adapter, both or neither may be bound; any null adapter is skipped.
     */
    public void notifyAdapter() {
        if (mRestrictSpeedBuilder.mAdapter != null) {
            mRestrictSpeedBuilder.mAdapter.notifyDataSetChanged();
        }
        if (mRestrictSpeedBuilder.mBaseAdapter != null) {
            mRestrictSpeedBuilder.mBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBeforeShow(View rootView, View anchorView, boolean withAnimation) {
        // Makes the activity window 0.6 opaque until onDismiss sets it back to 1.0. The
        // preferences record that a first showing has happened and the time of this showing in
        // epoch milliseconds. The isRegistered check avoids registering twice on repeated shows,
        // which EventBus rejects.
        switchBackAlpha(0.6f, mActivity);
        mSharedPreferencesUtils.putExtra("isFirstShowRestrictSpeedWindow", false);
        mSharedPreferencesUtils.putExtra("show_restric_speed_window_frequency", System.currentTimeMillis());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Buffer 1024 is set when the user is logged in, otherwise 128. A non-null mRealUrls
            // calls dummySpeedUp only when the list is non-empty, so an empty list starts nothing.
            // A null list downloads the builder's URL. The popup is dismissed in every case.
            case R.id.normal_download_btn:
                if (SjlyUserInfo.getInstance().isLogined()) {
                    AppConfig.getInstance().setBuffer(1024);
                    JUtils.Toast("您已登录,已为您切换至极速下载!");
                } else {
                    JUtils.Toast("登录即可体验极速下载哦!");
                    AppConfig.getInstance().setBuffer(128);
                }
                if (mRestrictSpeedBuilder.mRealUrls != null) {
                    if (mRestrictSpeedBuilder.mRealUrls.size() > 0) {
                        mDownLoadUtils.dummySpeedUp("");
                    }
                } else {
                    mDownLoadUtils.prepareDownload(mRestrictSpeedBuilder.mDownloadUrl, view);
                }
                dismiss();
                break;
            case R.id.quick_download_btn:
                if (SjlyUserInfo.getInstance().isLogined()) {
                    // Without a login, this only opens LoginActivity and the popup stays open; the
                    // download is picked up later by onEventMainThread once the login event arrives.
                    mQuickDownloadButton.setText(getContext().getResources().getString(R.string.raise_speed_successfully));
                    AppConfig.getInstance().setBuffer(1024);
                    JUtils.Toast("乐园下载加速服务已启动！");
                    mDownLoadUtils.prepareDownload(mRestrictSpeedBuilder.mDownloadUrl, view);
                    dismiss();
                } else {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
        }
        // Runs after the button's work so list rows redraw their download state, and again in
        // onDismiss; both adapters are refreshed when both are bound.
        notifyAdapter();
    }

    @Override
    public View onCreatePopupView() {
        // The view lookups have to come before setColor and bindClickEvent, since both use the
        // fields filled here.
        View view = createPopupById(R.layout.restric_speed_layout);
        mLine = view.findViewById(R.id.speed_window_line);
        mNormalDownloadButton = (Button) view.findViewById(R.id.normal_download_btn);
        mQuickDownloadButton = (Button) view.findViewById(R.id.quick_download_btn);
        setColor();
        bindClickEvent();
        return view;
    }

    @Override
    public void onDismiss() {
        // Refreshes the adapters before the window is restored. Unregistering here means a login
        // event after dismissal no longer starts a download.
        super.onDismiss();
        notifyAdapter();
        switchBackAlpha(1.0f, mActivity);
        mDownloadUrl = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the main thread because of its method name. It reacts only to the
     * matching receive object and message type, and only while mDownloadUrl is non-empty and equal
     * to the builder's URL. Because there is no clicked view, it hands prepareDownload a new
     * detached View.
     */
    public void onEventMainThread(EventItem item) {
        if (1022 == item.getReceiveObject() && item.getMessageType() == 1) {
            if (!TextUtils.isEmpty(mDownloadUrl) && mDownloadUrl.equals(mRestrictSpeedBuilder.mDownloadUrl)) {
                mDownLoadUtils.prepareDownload(mRestrictSpeedBuilder.mDownloadUrl, new View(getContext()));
                JUtils.Toast("乐园下载加速服务已启动！");
                dismiss();
            }
        }
    }

    public void setDownloadUrl(String url) {
        mDownloadUrl = url;
    }

    public void setHasFinished(boolean hasFinished) {
        mHasFinished = hasFinished;
    }

    /**
     * Sets the alpha of the whole activity window rather than of the popup. FLAG_DIM_BEHIND is
     * added on every call, including the restore to 1.0, and it is never cleared here.
     */
    public void switchBackAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The fields are public and the popup reads them directly. This class never reads mAlpha,
     * mFrom or mPosition.
     */
    public static class RestrictSpeedBuilder {

        public BaseAdapter mBaseAdapter;
        public float mAlpha;
        public Activity mActivity;
        public String mDownloadUrl;
        public ArrayList<String> mRealUrls;
        public RecyclerView.Adapter mAdapter;
        public String mFrom;
        public int mPosition;

        public RestrictSpeedBuilder alpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public RestrictSpeedBuilder bindAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public RestrictSpeedBuilder bindAdapter(BaseAdapter baseAdapter) {
            mBaseAdapter = baseAdapter;
            return this;
        }

        public RestricSpeedPopup build() {
            return new RestricSpeedPopup(mActivity, this);
        }

        public RestrictSpeedBuilder downloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        public RestrictSpeedBuilder from(String from) {
            mFrom = from;
            return this;
        }

        public RestrictSpeedBuilder itemPosition(int position) {
            mPosition = position;
            return this;
        }

        /**
         * A non-null list changes the normal button's action from prepareDownload to dummySpeedUp.
         */
        public RestrictSpeedBuilder urlList(ArrayList<String> urls) {
            mRealUrls = urls;
            return this;
        }

        public RestrictSpeedBuilder with(Activity activity) {
            mActivity = activity;
            return this;
        }
    }
}
