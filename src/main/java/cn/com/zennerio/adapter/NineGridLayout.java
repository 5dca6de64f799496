/*
 * Binds NineLetulayout's grid to a NineGridAdapter by overriding its four cell hooks. The
 * inherited fill, measure and layout code runs unchanged with this adapter type.
 */
package cn.com.zennerio.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The picture grid of a community post: the same cells and arrangement as NineLetulayout, filled
 * from a NineGridAdapter.
 */
public class NineGridLayout extends NineLetulayout {
    private NineGridAdapter adapter;

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNineGridAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        // Rebuilds and rebinds the cells at once; a null adapter gives zero cells and empties the
        // grid.
        fill();
    }

    @Override
    protected int cellCount() {
        return adapter == null ? 0 : adapter.getImageCount();
    }

    @Override
    protected View createCell() {
        // Reached only from fill when cellCount is above zero, so the adapter is set; every cell
        // asks for view type 0.
        return adapter.createView(this, 0);
    }

    @Override
    protected void bindCell(View cell, int position) {
        adapter.bindView(cell, position);
    }

    @Override
    protected void clickCell(View cell, int position) {
        adapter.onItemClick(cell, position);
    }
}
