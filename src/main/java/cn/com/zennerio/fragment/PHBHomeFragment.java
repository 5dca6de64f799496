/*
 * Builds a tab strip over a ViewPager of child list fragments from a "title|address;title|address"
 * string and styles the tabs with the current skin. setLink turns each entry into a child fragment
 * with its address and flags, and intit wires up the pager, tabs, tab views and selection
 * listener. intit runs the first time the page becomes visible with the dynamicskin argument set,
 * after onViewCreated has found the views. The selected tab's index is kept in tabbg and post,
 * which the skin-change event and the scroll-to-top event read.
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

public class PHBHomeFragment extends BaseFragment {
    private TabLayout tablayout;
    private ChildViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles in the same order as fragments, so index i of each list describes tab i.
     */
    ArrayList<String> tabTitles = new ArrayList<>();
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    protected ViewGroup loadingContainer;
    protected MaterialProgressBar progressBar;
    /**
     * Read from the dynamicskin argument. True means intit still has to run, and
     * setUserVisibleHint clears it after running intit once.
     */
    boolean dynamicSkin;
    /**
     * Index of the selected tab, used to choose which tab to highlight when the skin changes.
     */
    private int tabbg = 0;
    /**
     * Index of the last selected or reselected tab; the scroll-to-top event scrolls that tab's
     * fragment.
     */
    private int post = 0;


    /**
     * Default tab list, used unless onCreate replaces it from arguments. It has three
     * semicolon-separated "title|address" entries, and every address contains
     * "_index_range_xml.jsp", so setLink makes three homeFragment tabs.
     */
    private String linkUrls = "日榜|http://api.appstore.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=day;" +
            "周榜|http://api.appstore.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=week;" +
            "月榜|http://api.appstore.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=month";

    /**
     * Serves the prebuilt fragments list in order, so setLink must fill that list before this
     * adapter is set on the pager.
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
     * Order matters: setLink fills fragments and tabTitles before the adapter counts them. The
     * custom tab views are set after setupWithViewPager, which creates the tabs that getTabAt
     * returns.
     */
    private void intit() {
        this.setLink(linkUrls);

        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        tablayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        mViewPager.setAdapter(fragmentPagerAdapter);
        tablayout.setupWithViewPager(mViewPager);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with the
        // default three tabs every child stays created.
        mViewPager.setOffscreenPageLimit(4);
        // The default indicator is hidden; the selected tab is marked by its rounded background
        // instead.
        tablayout.setSelectedTabIndicatorHeight(0);

        for (int i = 0; i < tabTitles.size(); i++) {
            tablayout.getTabAt(i).setCustomView(getTabView(i, tabTitles.get(i)));
        }
        if (tablayout != null) {
            tablayout.setBackgroundColor(SkinManager.getManager().gethomeback());
        }
        loadingContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Selecting a tab gives it the highlighted colors and records its index, and unselecting
        // restores the normal colors. Reselecting scrolls that tab's fragment to the top when it
        // is a BaseFragment, and any exception there is swallowed.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    if (fragments != null && fragments.size() > 0) {
                        post = tab.getPosition();
                        Class<BaseFragment> fragmentClass = BaseFragment.class;
                        Fragment fragment = fragments.get(tab.getPosition());
                        if (fragmentClass.isAssignableFrom(fragment.getClass())) {
                            ((BaseFragment) fragment).scrollToTop();
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                post = tab.getPosition();
                tabbg = tab.getPosition();
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    textView.setTextColor(SkinManager.getManager().getRootBack());
                    textView.setBackgroundDrawable(updateBackground(SkinManager.getManager().getTabColor(), 30));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    textView.setTextColor(SkinManager.getManager().getTabIndicator());
                    textView.setBackgroundDrawable(updateBackground(SkinManager.getManager().getRootBack(), 30));
                }

            }
        });


    }


    /**
     * Returns a new filled rectangle with rounded corners. The radius is in pixels, so 30 gives 30
     * px corners at every screen density.
     */
    private GradientDrawable updateBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);

        drawable.setCornerRadius(radius);
        return drawable;
    }


    /**
     * Builds a tab's title view. Position 0 starts highlighted because the pager opens on the
     * first page, and every other tab starts with the normal colors.
     */
    public View getTabView(int position, String title) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_tablayout_num, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setText(title);
        if (position == 0) {
            tv.setTextColor(SkinManager.getManager().getRootBack());
            tv.setBackgroundDrawable(updateBackground(SkinManager.getManager().getTabColor(), 30));
        } else {
            tv.setTextColor(SkinManager.getManager().getTabColor());
            tv.setBackgroundDrawable(updateBackground(SkinManager.getManager().getRootBack(), 30));
        }
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A taburl argument replaces the default tab list.
            linkUrls = getArguments().getString("taburl");
        }
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_phb_home, container, false);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event 1023/3008 repaints the strip and its tabs with the current skin, highlighting the tab
     * at tabbg. Event 1025/3013 scrolls the fragment at post to the top, and any exception while
     * doing so is swallowed.
     */
    public void onEventMainThread(EventItem eventItem) {
        if (1023 == eventItem.getReceiveObject()) {
            switch (eventItem.getMessageType()) {
                case 3008:
                    tablayout.setBackgroundColor(SkinManager.getManager().gethomeback());
                    for (int i = 0; i < tabTitles.size(); i++) {
                        // Only index tabbg gets the highlighted colors; every other index gets the
                        // normal colors.
                        if (tablayout != null && tablayout.getTabAt(tabbg) != null&&i == tabbg&&tablayout.getTabAt(tabbg).getCustomView() != null) {
                            TextView textView = (TextView) tablayout.getTabAt(tabbg).getCustomView().findViewById(R.id.tv_title);
                            textView.setTextColor(SkinManager.getManager().getRootBack());
                            textView.setBackgroundDrawable(updateBackground(SkinManager.getManager().getTabColor(), 30));
                        } else  if (tablayout != null && tablayout.getTabAt(tabbg) != null&&i != tabbg&&tablayout.getTabAt(tabbg).getCustomView() != null){
                            TextView textView = (TextView) tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
                            textView.setTextColor(SkinManager.getManager().getTabIndicator());

                            textView.setBackgroundDrawable(updateBackground(SkinManager.getManager().getRootBack(), 30));

                        }
                    }

                    break;
            }
        }

        if (1025 == eventItem.getReceiveObject()) {
            switch (eventItem.getMessageType()) {
                case 3013:
                    try {
                        if (fragments != null && fragments.size() > 0) {
                            Class<BaseFragment> fragmentClass = BaseFragment.class;
                            Fragment fragment = fragments.get(post);
                            if (fragmentClass.isAssignableFrom(fragment.getClass())) {
                                ((BaseFragment) fragment).scrollToTop();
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

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Finds the views that intit uses and reads dynamicskin only afterwards. Because
        // dynamicSkin starts false, a visible hint that arrives before this point does not run
        // intit.
        tablayout = (TabLayout) view.findViewById(R.id.tabs);
        mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager);
        loadingContainer = (ViewGroup) view.findViewById(R.id.undefined);
        progressBar = (MaterialProgressBar) view.findViewById(R.id.progressbar);
        loadingContainer.setBackgroundColor(SkinManager.getManager().getItemBackground());
        progressBar.setProgressTintList(SkinManager.getManager().getCheckStateList());
        if (getArguments() != null) {
            dynamicSkin = getArguments().getBoolean("dynamicskin");
        }
    }

    @Override
    public void scrollToTop() {

    }


    /**
     * Appends rather than replaces: each call adds to fragments and tabTitles, which is why intit
     * must run only once. Each entry is split on "|"; entries with fewer than two parts are
     * skipped and extra parts are ignored. For example, "A|x;B" gives a single tab titled A with
     * address x.
     */
    public synchronized void setLink(String linkStr) {

        String[] allTabs = linkStr.split(";");
        Bundle bundle;
        for (int i = 0; i < allTabs.length; i++) {
            String[] splitStr = allTabs[i].split("\\|");
            if (splitStr.length >= 2) {
                String url = "";
                // For one specific title, and only when the version code is above 155, the encoded
                // version code is appended; a code of 160 adds "&versioncode=160".
                if (splitStr[0] != null && splitStr[0].equals("首页") && AppConfig.getInstance().getVersionCode() > 155) {
                    url = splitStr[1] + "&versioncode=" + URLEncoder.encode(Integer.toString(AppConfig.getInstance().getVersionCode()));
                } else {
                    url = splitStr[1];
                }
                bundle = new Bundle();
                Fragment fragment;
                // The fragment type follows the address: "category" is checked first, then the
                // range page, and otherwise the generic app list is used. An address containing
                // both substrings therefore becomes AppCategory.
                if (url.indexOf("category") != -1) {
                    fragment = new AppCategory();
                } else if (url.indexOf("_index_range_xml.jsp") != -1) {//加载游戏首页的fragment
                    fragment = new homeFragment();
                } else {
                    fragment = new AppsRecyclerviewFragment();
                }
                bundle.putString("url", url);
                bundle.putBoolean("dynamicskin", true);
                // The first tab is flagged to start loading at once, and every later tab is
                // flagged false.
                if (i == 0) {
                    bundle.putBoolean("quickrun", true);
                } else {
                    bundle.putBoolean("quickrun", false);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabTitles.add(splitStr[0]);
            }
        }


    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enabled) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs intit only once, the first time the page is visible with dynamicSkin set. Clearing
        // the flag prevents a second setLink call from appending duplicate tabs.
        if (isVisibleToUser && dynamicSkin) {
            intit();
            dynamicSkin = false;
        }
    }
}
