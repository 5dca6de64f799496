/*
 * Abstract callbacks that NineLetulayout calls during fill: first getImageCount, then
 * createItemView for each missing cell, then bindItemView for every cell.
 */
package cn.com.zennerio.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pictures of a 乐图 post to NineLetulayout: how many, a view per cell, what each
 * shows and what a tap on it does. The layout owns the views.
 */
public abstract class NineltuAdapter {

    protected abstract int getImageCount();

    /**
     * NineLetulayout always passes 0 as viewType.
     */
    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract void bindItemView(View view, int position);

    /** A tap on cell position; does nothing unless overridden. */
    protected void onItemClick(View view, int position) {
    }
}
