/*
 * Builds a tabbed ranking page. A list of title|URL entries, separated by ';', becomes one child
 * fragment per tab. The pages sit in a ChildViewPager linked to a TabLayout whose tabs use custom
 * rounded labels. Setup is deferred: onCreate may replace the default entries with the "taburl"
 * argument, onViewCreated finds the views and reads the "dynamicskin" flag, and the first
 * setUserVisibleHint(true) with that flag set runs intit once. The selected tab is stored in post
 * and tabbg, which later EventBus messages use to recolor the labels or to scroll the current page
 * to the top.
 */
package cn.com.zennerio.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.SkinManager;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SoftPHBHomeFragment extends BaseFragment {
    /**
     * Set only from the "dynamicskin" argument in onViewCreated and cleared after intit runs, so
     * it also acts as a run-once guard for building the tabs.
     */
    boolean dynamicSkin;
    private TabLayout tablayout;
    private ChildViewPager mViewPager;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * setLink appends to fragments and tabTitles in step, so index i in each list matches tab i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ArrayList<String> tabTitles = new ArrayList<String>();

    /**
     * Default tab spec, used unless onCreate finds arguments; all three default URLs contain
     * _index_range_xml.jsp, so each becomes a homeFragment page.
     */
    private String linkUrls = "日榜|http://tt.market.example" +
            "/androidv4/game_index_range_xml.jsp?sdk=100&sort=day;周榜|http://tt.market.example" +
            "/androidv4/game_index_range_xml.jsp?sdk=100&sort=week;月榜|http://tt.market.example" +
            "/androidv4/game_index_range_xml.jsp?sdk=100&sort=month";
    /**
     * tabbg holds the last selected tab for recoloring on skin events, and post holds the page
     * that scroll-to-top events act on; both start at 0, the tab that getTabView styles as
     * selected.
     */
    private int tabbg = 0;
    private int post = 0;
    protected ViewGroup loadingLayout;
    protected MaterialProgressBar progressBar;

    private void intit() {
        // Must run before the adapter is built, because the adapter's count and pages come
        // straight from the fragments list that setLink fills.
        setLink(linkUrls);
        fragmentPagerAdapter = new
                MyFragmentPagerAdapter(getChildFragmentManager());
        tablayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager repopulates the tabs from the adapter, so the custom label views are
        // attached only after this call.
        tablayout.setupWithViewPager(mViewPager);
        // A limit of 4 keeps up to four pages on each side alive, so with the three default tabs
        // no page is torn down while swiping.
        mViewPager.setOffscreenPageLimit(4);
        // The stock indicator is hidden; selection shows only through the colors and rounded
        // background of each tab's tv_title label.
        tablayout.setSelectedTabIndicatorHeight(0);

        for (int i = 0; i < tabTitles.size(); i++) {
            // The tab count follows the adapter, whose size equals tabTitles.size(), so each index
            // here has a tab.
            tablayout.getTabAt(i).setCustomView(getTabView(i, tabTitles.get(i)));
        }
        if (tablayout != null) {
            tablayout.setBackgroundColor(SkinManager.getManager().gethomeback());
        }
        // Hides the loading overlay and spinner once the tabs exist.
        loadingLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tablayout.setOnTabSelectedListener(new TabLayout
                .OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // After this both post and tabbg hold the new position; the reselect handler
                // relies on post to choose which page to scroll.
                if (post != tab.getPosition()) {
                    post = tab.getPosition();
                }
                tabbg = tab.getPosition();
                if (tab != null && tab.getCustomView() != null) {

                    // Selected style: text in the root background color on a TabColor fill with
                    // 30px corners, the same style getTabView gives tab 0.
                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id
                            .tv_title);
                    tv.setTextColor(SkinManager.getManager().getRootBack());
                    tv.setBackgroundDrawable(updateBackground(SkinManager.getManager()
                            .getTabColor(), 30));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {

                    TextView tv = (TextView) tab.getCustomView().findViewById(R.id
                            .tv_title);

                    // Unselected style colors the text with TabIndicator, while getTabView's
                    // initial unselected tabs use TabColor; the two look alike only if the skin
                    // returns the same value for both.
                    tv.setTextColor(SkinManager.getManager().getTabIndicator());
                    tv.setBackgroundDrawable(updateBackground(SkinManager.getManager()
                            .getRootBack(), 30));

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    // Tapping the current tab again scrolls that page to the top, but only when
                    // its fragment is a BaseFragment; any exception in the lookup is caught and
                    // dropped.
                    if (fragments != null && fragments.size() > 0) {
                        if (post != tab.getPosition()) {
                            post = tab.getPosition();
                        }
                        if (BaseFragment.class.isAssignableFrom
                                (fragments.get(tab
                                        .getPosition()).getClass())) {
                            ((BaseFragment) fragments.get(tab.getPosition())).scrollToTop();

                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * @param CornerRadius 如果不想生效，就传个0
     */
    private GradientDrawable updateBackground(int color,
                                              int CornerRadius) {

        // Each call builds a fresh solid rectangle, so every label owns its drawable; the radius
        // is in pixels, so 30 rounds each corner by 30px and 0 leaves the corners square.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(CornerRadius);
        return gradientDrawable;
    }

    /**
     * Inflates one tab label; tab 0 gets the selected style here because the pager opens on page
     * 0, and later changes come from the tab listener.
     */
    public View getTabView(int position, String titlestr) {
        // Inflated without a parent, so the root's layout params are not applied until TabLayout
        // adds the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout
                .view_tablayout_num, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tv_title);
        txt_title.setText(titlestr);

        if (position == 0) {
            txt_title.setTextColor(SkinManager.getManager().getRootBack());
            txt_title.setBackgroundDrawable(updateBackground(SkinManager.getManager()
                    .getTabColor(), 30));
        } else {
            txt_title.setTextColor(SkinManager.getManager().getTabColor());
            txt_title.setBackgroundDrawable(updateBackground(SkinManager.getManager()
                    .getRootBack(), 30));
        }
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Any arguments bundle makes the "taburl" value replace the default tab spec.
            linkUrls = getArguments().getString("taburl");
        }
        // Paired with unregister in onDestroy, so skin and scroll events reach this fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout
                .fragment_game_phb_home,
                container, false);

    }

    @Override
    public void scrollToTop() {

    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Events are filtered by receive object. Object 1023 with type 3008 recolors the tabs from the
     * current SkinManager values, and 1025 with type 3014 scrolls the page at post to the top; any
     * other combination is ignored.
     */
    public void onEventMainThread(EventItem event) {
        if (1023 == event.getReceiveObject()) {
            switch (event.getMessageType()) {
                case 3008:
                    // Runs before any null check on tablayout, so this path assumes onViewCreated
                    // has already run.
                    tablayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                    // The tab at tabbg gets the selected style and every other tab the unselected
                    // one; both branches need the tabbg tab and its custom view to exist. For
                    // example, with tabbg 1 of three tabs, tab 1 is highlighted and tabs 0 and 2
                    // are reset.
                    for (int i = 0; i < tabTitles.size(); i++) {
                        if (tablayout
                                != null && tablayout.getTabAt(tabbg) != null && i == tabbg &&
                                tablayout
                                        .getTabAt(tabbg).getCustomView() != null) {
                            TextView tv = (TextView) tablayout.getTabAt(tabbg).getCustomView
                                    ().findViewById(R
                                    .id.tv_title);
                            tv.setTextColor(SkinManager.getManager().getRootBack

                                    ());
                            tv.setBackgroundDrawable(updateBackground

                                    (SkinManager
                                            .getManager().getTabColor(), 30));
                        } else if (tablayout != null && tablayout.getTabAt
                                (tabbg) != null && i != tabbg &&
                                tablayout
                                        .getTabAt(tabbg).getCustomView() != null) {
                            TextView tv = (TextView) tablayout.getTabAt(i)
                                    .getCustomView()
                                    .findViewById(R
                                            .id
                                            .tv_title);

                            tv.setTextColor(SkinManager.getManager()
                                    .getTabIndicator());
                            tv.setBackgroundDrawable(updateBackground(SkinManager
                                    .getManager().getRootBack(), 30));

                        }
                    }
                    break;
                default:
                    break;
            }

        } else if (1025 == event.getReceiveObject()) {
            switch (event.getMessageType()) {
                case 3014:
                    try {
                        // Applies the same BaseFragment check as a reselect to the page whose
                        // index post holds; failures are swallowed.
                        if (fragments != null && fragments.size() > 0) {
                            if (BaseFragment.class.isAssignableFrom
                                    (fragments.get
                                            (post)
                                            .getClass())) {
                                ((BaseFragment) fragments.get(post))
                                        .scrollToTop();
                            }
                        }
                    } catch (Exception e) {
                        e.toString();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Finds the views that intit later configures; the loading overlay and progress bar are
        // skinned now so they match the theme while the tabs are not yet built.
        tablayout = (TabLayout) view.findViewById(R.id
                .tabs);
        mViewPager = (ChildViewPager) view.findViewById(R
                .id
                .viewpager);

        loadingLayout = (ViewGroup) view.findViewById(R.id
                .undefined);

        progressBar = (MaterialProgressBar) view
                .findViewById(R.id
                        .progressbar);
        loadingLayout.setBackgroundColor(SkinManager.getManager()
                .getItemBackground());
        progressBar.setProgressTintList(SkinManager.getManager().getCheckStateList());
        if (getArguments() != null) {
            // Read here rather than in onCreate, so setUserVisibleHint cannot trigger intit before
            // tablayout and mViewPager are assigned.
            dynamicSkin = getArguments().getBoolean("dynamicskin");
        }
    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enable) {

    }

    /**
     * Serves pages straight from the outer fragments list by index and keeps no copy, so the pager
     * only sees list changes when the adapter is told of them.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

    }

    /**
     * Splits the spec on ';' into entries, then each entry on '|' into title and URL; entries with
     * fewer than two parts are skipped. Each call appends to the existing lists rather than
     * replacing them.
     */
    public synchronized void setLink(String linkUrls) {
        String[] Splite = linkUrls.split(";");
        for (int i = 0; i < Splite.length; i++) {
            String[] s = Splite[i].split("\\|");
            if (s.length >= 2) {
                String url = null;
                // Only an entry titled exactly 首页 gets a versioncode query parameter, and only
                // when the app's version code exceeds 155; for example, version 160 turns url into
                // url&versioncode=160.
                if (s[0] != null && s[0].equals("首页") && AppConfig.getInstance().getVersionCode()
                        > 155) {

                    url = s[1] + "&versioncode=" + URLEncoder.encode(Integer.toString(AppConfig
                            .getInstance().getVersionCode()));
                } else {
                    url = s[1];
                }
                Fragment fg = null;
                Bundle bu = new Bundle();

                // The page type follows the URL text, checked in order: a URL containing category
                // becomes AppCategory, then one containing _index_range_xml.jsp becomes
                // homeFragment, and anything else becomes AppsRecyclerviewFragment.
                if (url.indexOf("category") != -1) {

                    fg = new
                            AppCategory();
                } else if (url.indexOf("_index_range_xml.jsp") != -1) {
                    fg = new
                            homeFragment();
                } else {
                    fg = new
                            AppsRecyclerviewFragment();
                }
                bu.putString("url", url);
                // Every child gets dynamicskin true, and only the first entry is flagged quickrun.
                bu.putBoolean("dynamicskin", true);
                if (i == 0) {
                    bu.putBoolean("quickrun", true);
                } else
                    bu.putBoolean("quickrun", false);
                fg.setArguments(bu);
                fragments.add(fg);
                tabTitles.add(s[0]);
            }

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Builds the tabs on the first visible call after onViewCreated set dynamicSkin, then
        // clears the flag so later visibility changes do not append a second set of pages.
        if (isVisibleToUser && dynamicSkin) {
            intit();
            dynamicSkin = false;
        }
    }

}
