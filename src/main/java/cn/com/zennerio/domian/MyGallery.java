/*
 * Gallery meant to sit inside a ViewPager, which it must be given through setPager before any
 * touch arrives, since each touch callback calls the pager directly. While its touch handlers run,
 * it tells the pager's parent chain not to intercept, so horizontal swipes scroll the gallery
 * instead of turning the page.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewPager pager;

    public ViewPager getPager(){
        return pager;
    }

    public void setPager(ViewPager pager){
        this.pager = pager;
    }

    @Override
    public boolean  dispatchTouchEvent(MotionEvent ev) {
        //通知pager不要来拦截
        pager.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        //通知pager不要来拦截
        pager.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared whole, so only a plain ACTION_UP lifts the block; every other
        // action, ACTION_CANCEL included, keeps interception disallowed.
        if(event.ACTION_UP == event.getAction()){
            //当手指抬起的时候，通知pager可以来拦截
            pager.requestDisallowInterceptTouchEvent(false);
        }else{
            pager.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }


}
