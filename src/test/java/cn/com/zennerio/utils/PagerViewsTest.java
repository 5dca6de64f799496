/*
 * Exercises two home-screen views inside a bare Activity: RecyclerPagerView's self-turning banner,
 * and GradualRadioGroup linked to ChildViewPager. The banner is measured and laid out by hand at
 * 400 by 200, and the main looper is advanced in 100 ms steps with a new layout after each, so the
 * scrolling the view posts shows up in the layout manager. The tab test checks that selection
 * follows in both directions, from tab click to pager and from pager to tab, and that the checked
 * tab takes SkinManager's tab colour while the others take the home text colour.
 */
package cn.com.zennerio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home screen's banner and tab bar. */
@RunWith(RobolectricTestRunner.class)
public class PagerViewsTest {

    @Test
    public void bannerTurnsToTheNextPageOnItsOwnOnceStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerPagerView banner = new RecyclerPagerView(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        banner.setLayoutManager(layout);
        banner.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView page = new TextView(parent.getContext());
                // Each page is exactly the banner's size, so one page is completely visible
                // whenever the banner rests.
                page.setLayoutParams(new RecyclerView.LayoutParams(400, 200));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("banner " + position);
            }

            @Override
            public int getItemCount() {
                // 100 pages, so playing never reaches the last page during the test.
                return 100;
            }
        });
        layOut(banner);
        // Without startPlay, 4 s of idling must leave the banner on page 0.
        idle(banner, 4000);
        assertEquals(0, layout.findFirstVisibleItemPosition());

        banner.startPlay();
        // After the start, the banner must have turned one page within 4 s and another within the
        // next 3 s.
        idle(banner, 4000);
        // Only a completely visible page counts, so a page caught mid-scroll does not pass.
        assertEquals(1, layout.findFirstCompletelyVisibleItemPosition());
        idle(banner, 3000);
        assertEquals(2, layout.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void tabsAndPagesFollowEachOtherInTheSkinColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // SkinManager is initialised with this themed Activity before its colours are read; the
        // two colours must differ for the checks below to mean anything.
        SkinManager.init(activity);
        int selected = SkinManager.getManager().getTabColor();
        int normal = SkinManager.getManager().gethomeTextColor();
        assertNotEquals(selected, normal);

        GradualRadioGroup group = new GradualRadioGroup(activity);
        GradualRadioButton[] tabs = new GradualRadioButton[3];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new GradualRadioButton(activity);
            // Ids 100 to 102 let the pager position be checked through getCheckedRadioButtonId:
            // page 1 is id 101.
            tabs[i].setId(100 + i);
            group.addView(tabs[i]);
        }
        ChildViewPager pager = new ChildViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Linking marks tab 0, matching the pager's first page, as selected.
        group.setViewPager(pager, null);
        assertEquals(selected, tabs[0].getCurrentTextColor());
        assertEquals(normal, tabs[1].getCurrentTextColor());

        tabs[2].performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selected, tabs[2].getCurrentTextColor());
        assertEquals(normal, tabs[0].getCurrentTextColor());

        pager.setCurrentItem(1);
        // The page change reaches the group through the main looper, so the looper is idled before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(101, group.getCheckedRadioButtonId());
        assertEquals(selected, tabs[1].getCurrentTextColor());
        assertEquals(normal, tabs[2].getCurrentTextColor());
    }

    private static void layOut(View view) {
        // Exact 400 by 200 measure and layout, because no window pass lays this view out during
        // the test.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
    }

    private static void idle(View view, long millis) {
        // millis is covered in whole 100 ms steps, each followed by a new layout so the
        // RecyclerView applies pending scrolls.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            layOut(view);
        }
    }
}
