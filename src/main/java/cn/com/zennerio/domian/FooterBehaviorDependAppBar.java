/*
 * CoordinatorLayout behavior that ties a child view to any AppBarLayout sibling and shifts it down
 * by as far as the app bar has scrolled up.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义View，使其随AppBarLayout中滚动View的滚动而滚动
 */
public class FooterBehaviorDependAppBar extends CoordinatorLayout.Behavior<View> {
    public FooterBehaviorDependAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: an app bar scrolled 120 px off screen has getTop -120, so the child moves down
        // 120; returning true reports the child changed.
        float translationY = Math.abs(dependency.getTop());
        // dependency时一个AppBarLayout对象，所以其getTop对应于AppBarLayout隐藏顶部工具栏效果期间其便宜的距离
        child.setTranslationY(translationY);
        return true;
    }
}
