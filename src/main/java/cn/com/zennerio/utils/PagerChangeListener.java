/*
 * Shows the selected page as "n/size" in a TextView whenever the pager reports a selection.
 */
package cn.com.zennerio.utils;

import android.widget.TextView;

public class PagerChangeListener extends RecyclerPagerView.OnPageChangeListener {
	private TextView tipTextView;
	private int size;// 长度

	public PagerChangeListener(TextView tipTextView, int size) {
		this.tipTextView = tipTextView;
		this.size = size;
	}
	@Override
	public void onPageSelection(int pageCount) {
		// Page 7 with size 5 gives 7 % 5 + 1 = 3, so "3/5"; a size of 0 throws.
		tipTextView.setText(pageCount %size+ 1 + "/" + size);// 显示当前页/总页数
	}
}
