/*
 * Adds spacing around items in a two-column RecyclerView grid based on each item's layout
 * position. With space 20, item 0 gets no top, left or right offset, odd items get top 20, left 20
 * and right 10, and even items after 0 get top 20, left 10 and right 20. The bottom offset is
 * never set here.
 */
package cn.com.zennerio.domian;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class MyStaggeredGridDecoration  extends RecyclerView.ItemDecoration{


        private int space = 0;

        public MyStaggeredGridDecoration(int space) {
            this.space = space;
        }

    /**
     * Holds only the latest call's position and is overwritten on every getItemOffsets call.
     */
    private int position;
        /**
         *
         * @param outRect   边界
         * @param view      recyclerView  ItemView
         * @param parent    recyclerView
         * @param state     recycler 内部数据管理
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,  RecyclerView parent, RecyclerView.State state) {
            position = parent.getChildLayoutPosition(view);
            // The screen lookup overwrites the window coordinates, so the log line shows screen
            // coordinates.
            int [] location=new int[2];
            view.getLocationInWindow(location);
            view.getLocationOnScreen(location);
            Log.i("aragon", "view--->x坐标:" + location[0] + "view--->y坐标:"+location[1]+"position:"+position);
            if (position == 0) {
                outRect.top = 0;
                outRect.left = 0 ;
                outRect.right = 0 ;
            } else {
                outRect.top = space;
            }
            // A NO_POSITION result of -1 gives -1 % 2 == -1 in Java, so neither side branch runs
            // and only the top offset is set.
            if(position % 2==1) {
                outRect.left= space;
                outRect.right=space/2;
            }

            if(position % 2==0 && position !=0) {
                outRect.left= space/2;
                outRect.right=space;
            }

        }

}
