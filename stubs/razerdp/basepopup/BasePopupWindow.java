// Stand-in for the unserved BasePopup 1.x library (razerdp.basepopup / razerdp.blur): only the members this app calls.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import razerdp.blur.PopupBlurOption;

/**
 * A PopupWindow wrapper. The subclass supplies the content (onCreatePopupView), the view that is
 * animated (initAnimaView, kept in field b), an optional view that dismisses on click
 * (getClickToDismissView), and show/exit animations: an Animation from a()/b() or, when a()
 * returns null, an Animator from initShowAnimator()/initExitAnimator(). Without an anchor the
 * popup is shown over the activity's decor view, otherwise below the anchor.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    public interface OnBeforeShowCallback {
        /** Return false to cancel showing. */
        boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnima);
    }

    public interface OnBlurOptionInitListener {
        void onCreateBlurOption(PopupBlurOption option);
    }

    private final Activity mContext;
    private final View mPopupView;
    private final InnerPopupWindow mPopupWindow;
    /** The animated view returned by initAnimaView(). */
    protected View b;
    private OnBeforeShowCallback mOnBeforeShowCallback;
    private PopupBlurOption mBlurOption;
    private BitmapDrawable mBlurDrawable;
    private int mPendingExit;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        b = initAnimaView();
        mPopupWindow = new InnerPopupWindow(mPopupView, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // taps on the content itself must not reach the dismiss view
            if (b != null && b != dismissView) b.setClickable(true);
        }
    }

    /** The popup's content view, usually createPopupById(layout). */
    public abstract View onCreatePopupView();

    /** The view the show/exit animations run on. */
    public abstract View initAnimaView();

    /** A view that dismisses the popup when clicked, or null. */
    public abstract View getClickToDismissView();

    /** Show animation for the anima view, or null. */
    protected abstract Animation a();

    /** Exit animation for the anima view, or null. */
    protected Animation b() {
        return null;
    }

    /** Show Animator, used when a() gives no Animation. */
    public Animator initShowAnimator() {
        return null;
    }

    /** Exit Animator, used when b() gives no Animation. */
    public Animator initExitAnimator() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    protected View createPopupById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    /** findViewById on the popup's content. */
    protected View a(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    /** Sets one click listener on all the given views (null entries are skipped). */
    protected void a(View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) v.setOnClickListener(listener);
        }
    }

    /** ScaleAnimation (fromX, toX, fromY, toY, pivot types and values), 300 ms. */
    protected Animation a(float fromX, float toX, float fromY, float toY,
                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation anim = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        anim.setDuration(300);
        return anim;
    }

    /** Vertical TranslateAnimation from fromY to toY pixels over durationMillis. */
    protected Animation a(int fromY, int toY, int durationMillis) {
        Animation anim = new TranslateAnimation(0, 0, fromY, toY);
        anim.setDuration(durationMillis);
        return anim;
    }

    /** Fade-in AlphaAnimation, 0 to 1 over 300 ms. */
    protected Animation c() {
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(300);
        return anim;
    }

    public void setOnBeforeShowCallback(OnBeforeShowCallback callback) {
        mOnBeforeShowCallback = callback;
    }

    /** Lets the popup cover the whole screen, status bar included. */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setClippingEnabled(!fullScreen);
        return this;
    }

    /** Shows a blurred copy of the activity behind the popup; the listener adjusts the options. */
    public BasePopupWindow setBlurBackgroundEnable(boolean enable, OnBlurOptionInitListener listener) {
        mBlurOption = enable ? new PopupBlurOption() : null;
        if (mBlurOption != null && listener != null) listener.onCreateBlurOption(mBlurOption);
        return this;
    }

    public void showPopupWindow() {
        tryToShow(null);
    }

    /** Shows below the activity view with this id (centred if there is none). */
    public void showPopupWindow(int anchorViewResid) {
        tryToShow(mContext.findViewById(anchorViewResid));
    }

    public void showPopupWindow(View anchor) {
        tryToShow(anchor);
    }

    private void tryToShow(View anchor) {
        if (mPopupWindow.isShowing() || mContext.isFinishing()) return;
        if (mOnBeforeShowCallback != null && !mOnBeforeShowCallback.onBeforeShow(mPopupView, anchor, true)) return;
        prepareBlur();
        if (anchor != null) {
            mPopupWindow.showAsDropDown(anchor);
        } else {
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        if (mBlurDrawable != null) fadeBlur(0, 255, mBlurOption.getBlurInDuration(), false);
        Animation show = b == null ? null : a();
        if (show != null) {
            b.clearAnimation();
            b.startAnimation(show);
        } else {
            Animator animator = initShowAnimator();
            if (animator != null) animator.start();
        }
    }

    /** Dismisses after the exit animation (and blur fade-out), if any. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mPendingExit > 0) return;
        if (mContext.isFinishing()) { // no time for animations
            exitPartDone0();
            return;
        }
        Animation exit = b == null ? null : b();
        Animator exitAnimator = exit == null ? initExitAnimator() : null;
        mPendingExit = 1 + (mBlurDrawable != null ? 1 : 0);
        if (exit != null) {
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    exitPartDone();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            b.clearAnimation();
            b.startAnimation(exit);
        } else if (exitAnimator != null) {
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    exitPartDone();
                }
            });
            exitAnimator.start();
        } else {
            mPendingExit--;
        }
        if (mBlurDrawable != null) fadeBlur(255, 0, mBlurOption.getBlurOutDuration(), true);
        if (mPendingExit == 0) exitPartDone0();
    }

    private void exitPartDone() {
        if (mPendingExit > 0 && --mPendingExit == 0) exitPartDone0();
    }

    private void exitPartDone0() {
        mPendingExit = 0;
        if (b != null) b.clearAnimation();
        if (mPopupWindow.isShowing()) mPopupWindow.dismissNow();
    }

    /** Called once the window is gone (however it was dismissed). */
    @Override
    public void onDismiss() {
        mPendingExit = 0;
        if (mBlurDrawable != null) {
            mBlurDrawable = null;
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void fadeBlur(int from, int to, long duration, final boolean partOfExit) {
        final BitmapDrawable drawable = mBlurDrawable;
        ValueAnimator fade = ValueAnimator.ofInt(from, to).setDuration(Math.max(0, duration));
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawable.setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        if (partOfExit) {
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    exitPartDone();
                }
            });
        }
        fade.start();
    }

    /** Draws the activity window into a down-scaled bitmap, blurs it and makes it the popup background. */
    private void prepareBlur() {
        mBlurDrawable = null;
        if (mBlurOption == null) return;
        View decor = mContext.getWindow().getDecorView();
        float scale = Math.max(0.05f, Math.min(1f, mBlurOption.getBlurPreScaleRatio()));
        int w = (int) (decor.getWidth() * scale), h = (int) (decor.getHeight() * scale);
        if (w <= 0 || h <= 0) return;
        // Drawn at full size, then scaled down: the window's views draw within the bitmap's bounds.
        Bitmap full = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(full));
        Bitmap bitmap = Bitmap.createScaledBitmap(full, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        boxBlur(bitmap, Math.max(1, mBlurOption.getBlurRadius()));
        mBlurDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        mBlurDrawable.setAlpha(0);
        mPopupWindow.setBackgroundDrawable(mBlurDrawable);
    }

    /** Two horizontal + vertical box-blur passes (close to a Gaussian blur). */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h], tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurLines(pixels, tmp, w, h, 1, w, radius);  // rows
            blurLines(tmp, pixels, h, w, w, 1, radius);  // columns
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Running-sum average over 2r+1 pixels along each of `lines` lines of `len` pixels. */
    private static void blurLines(int[] src, int[] dst, int len, int lines, int step, int lineStep, int r) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + Math.min(Math.max(i, 0), len - 1) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | (sb / div);
                int out = src[base + Math.max(i - r, 0) * step];
                int in = src[base + Math.min(i + r + 1, len - 1) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    /** Routes PopupWindow.dismiss() (back key, outside touch) through the animated dismiss(). */
    private final class InnerPopupWindow extends PopupWindow {
        InnerPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void dismiss() {
            BasePopupWindow.this.dismiss();
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
