/*
 * Lays out up to nine square children in a grid. fill makes and binds them through four
 * overridable hooks that by default call a NineltuAdapter: cellCount, createCell, bindCell and
 * clickCell. onMeasure then sizes every cell from the width it is given, and onLayout places the
 * cells row by row. Both measure and layout derive the column count from the number of children,
 * so they agree as long as fill ran before them.
 */
package cn.com.zennerio.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The picture grid of a 乐图 post, at most nine square cells: two pictures sit in two columns,
 * four in two rows of two, any other number in rows of three. The grid is as wide as it is given
 * and as tall as its rows. Cells are kept and rebound when a new adapter comes for a recycled row.
 */
public class NineLetulayout extends ViewGroup {
    private static final int MAX_CELLS = 9;

    private NineltuAdapter adapter;
    private final int gap;

    public NineLetulayout(Context context) {
        this(context, null);
    }

    public NineLetulayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // gap is 4 dp in pixels, truncated; for example, 8 px at density 2.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setNineltuAdapter(NineltuAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    /** Number of pictures the adapter holds; 0 without an adapter. */
    protected int cellCount() {
        return adapter == null ? 0 : adapter.getImageCount();
    }

    protected View createCell() {
        return adapter.createItemView(this, 0);
    }

    protected void bindCell(View cell, int position) {
        adapter.bindItemView(cell, position);
    }

    protected void clickCell(View cell, int position) {
        adapter.onItemClick(cell, position);
    }

    /** Makes one child per picture (at most nine), reusing the children there are, and binds each. */
    protected void fill() {
        int count = Math.min(cellCount(), MAX_CELLS);
        // Extra children left from a longer earlier list are removed from the end; for example, 6
        // children and 3 pictures removes children 3 to 5.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        for (int i = 0; i < count; i++) {
            // Existing children are reused in place; only positions past the current child count
            // get a new cell from createCell.
            View cell = i < getChildCount() ? getChildAt(i) : null;
            if (cell == null) {
                cell = createCell();
                addView(cell);
            }
            // Copied into a final local because the click listener captures it; the listener is
            // replaced on every fill, so a reused cell reports its new position.
            final int position = i;
            bindCell(cell, position);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCell(v, position);
                }
            });
        }
        // The child count may be unchanged while the contents change, so a layout is requested
        // every time.
        requestLayout();
    }

    private static int columns(int count) {
        // For example, 1 picture gets 3 columns and so a third of the width, 2 and 4 get 2
        // columns, and 5 gets 3.
        return count == 2 || count == 4 ? 2 : 3;
    }

    private int cellSize(int width, int count) {
        int columns = columns(count);
        // The width minus the gaps between columns, split evenly and floored: width 308, gap 8 and
        // 3 columns give (308 - 16) / 3 = 97. The size is never negative when the gaps alone
        // exceed the width.
        return Math.max(0, (width - gap * (columns - 1)) / columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and the grid never asks for another
        // width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children, only the padding is measured.
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int size = cellSize(width - getPaddingLeft() - getPaddingRight(), count);
            int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rows round up: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows, and with size 97
            // and gap 8 the height is 2 * 97 + 8 = 202 plus padding.
            int rows = (count + columns(count) - 1) / columns(count);
            height += rows * size + (rows - 1) * gap;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = columns(count);
        // The size is recomputed here in the same way as in onMeasure, so the cells match their
        // measured size when the laid-out width equals the measured one.
        int size = cellSize(r - l - getPaddingLeft() - getPaddingRight(), count);
        for (int i = 0; i < count; i++) {
            // Cell i goes to column i % columns and row i / columns; with 4 pictures, cell 3 sits
            // in column 1 and row 1 at left = paddingLeft + size + gap.
            int left = getPaddingLeft() + (i % columns) * (size + gap);
            int top = getPaddingTop() + (i / columns) * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
