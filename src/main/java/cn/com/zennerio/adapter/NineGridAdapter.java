/*
 * Abstract source for a grid of image cells: subclasses report the image count, create each cell
 * view and bind data to it, with optional recycle and click hooks.
 */
package cn.com.zennerio.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class NineGridAdapter {
    public NineGridAdapter() {
    }

    protected abstract int getImageCount();

    protected abstract View createView(ViewGroup parent, int position);

    protected abstract void bindView(View view, int position);

    protected void onViewRecycled(View view, int position) {
    }

    /** A tap on cell position; does nothing unless overridden. */
    protected void onItemClick(View view, int position) {
    }
}
