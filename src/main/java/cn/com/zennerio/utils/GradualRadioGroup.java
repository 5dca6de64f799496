/*
 * Keeps a radio group of tabs and a pager in step in both directions. The pager listener recolours
 * the two tabs involved on every scroll frame; when a page settles, it checks the matching tab,
 * repaints every tab and expands the app bar. The checked-change listener moves the pager when a
 * tab is checked. The tabs are gathered again from the children on each use, so a tab's place
 * among the GradualRadioButton children is its page index. The two colour fields are shared by the
 * scroll blending and paint, and only setView fills them.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * The home screen's tab bar, bound to its pager. A tap on a tab turns to its page; while the pages
 * are dragged, the tab being left fades from the selected colour to the normal one and the tab
 * being reached fades the other way. The colours are the skin's (SkinManager: tab colour for the
 * selected tab, home text colour for the others), read again by setView after a skin change.
 */
public class GradualRadioGroup extends RadioGroup {
    private ChildViewPager viewPager;
    private AppBarLayout appBarLayout;
    private int normalColor;
    private int selectedColor;

    public GradualRadioGroup(Context context) {
        super(context);
    }

    public GradualRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the tabs to the pager, in child order: the n-th GradualRadioButton is page n. The app
     * bar is expanded again whenever another page is chosen.
     */
    public void setViewPager(ChildViewPager pager, AppBarLayout appBar) {
        this.viewPager = pager;
        this.appBarLayout = appBar;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                ArrayList<GradualRadioButton> tabs = tabs();
                // position is the page on the left, and offset runs from 0 to 1 as the next page
                // comes in. At offset 0.25 this tab is a quarter of the way to the normal colour.
                if (position < tabs.size()) {
                    tabs.get(position).setColor(blend(selectedColor, normalColor, offset));
                }
                // At offset 0 the page has settled and the neighbour is left alone. The last page
                // has no neighbour to its right.
                if (offset > 0 && position + 1 < tabs.size()) {
                    tabs.get(position + 1).setColor(blend(normalColor, selectedColor, offset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                ArrayList<GradualRadioButton> tabs = tabs();
                if (position < tabs.size()) {
                    // check() fires the checked-change listener, which finds the pager already on
                    // this index and does nothing, so the two listeners do not loop.
                    check(tabs.get(position).getId());
                }
                // Repaints every tab with the exact colours, because scroll frames may stop short
                // of offset 0 or 1.
                paint(position);
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(true, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the check is cleared, checkedId is -1: findViewById returns no tab, index
                // is -1 and the pager stays where it is.
                int index = tabs().indexOf(findViewById(checkedId));
                if (index >= 0 && viewPager.getCurrentItem() != index) {
                    // Moves to the page without a smooth scroll.
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
        // Paints the pager's current page as selected right away, before any scroll happens.
        setView(pager.getCurrentItem());
    }

    /** Reads the skin's colours again and paints tab index as the selected one. */
    public void setView(int index) {
        selectedColor = SkinManager.getManager().getTabColor();
        normalColor = SkinManager.getManager().gethomeTextColor();
        paint(index);
    }

    private void paint(int selected) {
        ArrayList<GradualRadioButton> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setColor(i == selected ? selectedColor : normalColor);
        }
    }

    private ArrayList<GradualRadioButton> tabs() {
        ArrayList<GradualRadioButton> tabs = new ArrayList<GradualRadioButton>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GradualRadioButton) {
                tabs.add((GradualRadioButton) child);
            }
        }
        return tabs;
    }

    /** The colour at fraction f of the way from "from" to "to", channel by channel. */
    static int blend(int from, int to, float f) {
        // Each channel moves linearly and is truncated. Black to white at 0.5 gives 0 + 255 * 0.5
        // = 127.5, so 127 per colour channel.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
