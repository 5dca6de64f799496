// Stand-in for the unserved TagView library (me.kaede.tagview): only the members this app calls.
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewGroup that shows tags as rounded labels, laid out left to right in rows that wrap. Tapping
 * a tag reports it, long-pressing reports it too, and a deletable tag carries a "×" that removes
 * it. Nothing is reported while the view is disabled.
 */
public class TagView extends ViewGroup {
    private final List<Tag> mTags = new ArrayList<>();
    private final int mSpacing;
    private OnTagClickListener mClickListener;
    private OnLongtagClickListener mLongClickListener;
    private OnTagDeleteListener mDeleteListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSpacing = dp(5);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void setlongtagClickListener(OnLongtagClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public void addTag(final Tag tag) {
        mTags.add(tag);
        addView(createTagView(tag));
    }

    public void remove(int position) {
        mTags.remove(position);
        removeViewAt(position);
    }

    public void removeAllTags() {
        mTags.clear();
        removeAllViews();
    }

    private View createTagView(final Tag tag) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tag.layoutColor);
        bg.setCornerRadius(dp(100));
        if (tag.layoutBorderSize > 0) bg.setStroke(Math.max(1, dp(tag.layoutBorderSize)), tag.layoutBorderColor);
        box.setBackground(bg);

        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        text.setSingleLine(true);
        box.addView(text);

        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mTags.indexOf(tag);
                if (isEnabled() && mClickListener != null && position >= 0) mClickListener.onTagClick(tag, position);
            }
        });
        box.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = mTags.indexOf(tag);
                if (!isEnabled() || mLongClickListener == null || position < 0) return false;
                mLongClickListener.onlongTagClick(tag, position);
                return true;
            }
        });
        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(tag.tagTextColor);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            delete.setPadding(dp(6), 0, 0, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mTags.indexOf(tag);
                    if (!isEnabled() || position < 0) return;
                    remove(position);
                    if (mDeleteListener != null) mDeleteListener.onTagDeleted(tag, position);
                }
            });
            box.addView(delete);
        }
        return box;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = maxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE : maxWidth - getPaddingLeft() - getPaddingRight();
        int childSpec = inner == Integer.MAX_VALUE ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, inner), MeasureSpec.AT_MOST);
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > inner) { // wrap to a new row
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > inner) {
                y += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
