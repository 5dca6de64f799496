/*
 * Builds a tabbed pager of child fragments from a "title|url;title|url" string, either the default
 * linkUrls or the "taburl" argument read in onCreate. setLink turns each entry into a fragment
 * picked from its URL, and intit wires those fragments to the TabLayout and ChildViewPager. intit
 * runs only from setUserVisibleHint, the first time the fragment becomes visible while dynamicSkin
 * is true. The fragment listens on EventBus between onCreate and onDestroy, so it can recolour its
 * tabs or send the current tab back to the top.
 */
package cn.com.zennerio.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SkinManager;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 游戏首页
 */
public class GameHomeFragment extends BaseFragment {
    private TabLayout tablayout;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    protected MaterialProgressBar progressBar;
    protected ViewGroup container;
    private ChildViewPager mViewPager;
    /**
     * Filled by setLink and read by the pager adapter and the tab and event handlers; titles is
     * filled in step, so the same index means the same tab in both.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ArrayList<String> titles = new ArrayList<String>();
    /**
     * Default tab list: entries are split on ";" and each entry on "|" into title and URL.
     */
    private String linkUrls = "最新|http://tt.market.example/androidv4/game_index_xml.jsp?sort=time" +
            ";排行|http://tt.market.example/androidv4/game_index_range_xml.jsp?index=1" +
            ";网游|http://tt.market.example/androidv4/netgame.jsp" +
            ";分类|http://tt.market.example/androidv4/category_xml.jsp?from=game";
    /**
     * Index of the selected tab, kept by the tab listener so event handling knows which fragment
     * to act on.
     */
    private int post = 0;
    /**
     * Set only in onViewCreated, so intit can never run before the views it uses have been bound.
     */
    boolean dynamicSkin;

    /**
     * Builds the fragment list first, then the adapter, because the adapter reads fragments and
     * titles for its count and titles.
     */
    private void intit() {
        setLink(linkUrls);
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        tablayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        mViewPager.setAdapter(fragmentPagerAdapter);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                post = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab asks that tab's fragment to scroll to the top, when it is a
                // BaseFragment.
                post = tab.getPosition();
                if (fragments != null && fragments.size() > 0) {
                    if (BaseFragment.class.isAssignableFrom(fragments.get(tab.getPosition()).getClass())) {
                        ((BaseFragment) fragments.get(tab.getPosition())).scrollToTop();
                    }
                }
            }
        });
        // Keeps up to four pages on each side alive, so with the four default tabs no page is
        // destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        if (tablayout != null)
            tablayout.setBackgroundColor(SkinManager.getManager().getColor());
        // Once the tabs are set up, the container under R.id.undefined and the progress bar are
        // hidden.
        container.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument replaces the default tab string entirely, so it must use the same
        // "title|url;..." format.
        if (getArguments() != null)
            linkUrls = getArguments().getString("taburl");
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_home, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receiver 1023 with message 3008 recolours the tab bar. Receiver 1025 with message 3010
     * scrolls the current tab to the top. Other codes are ignored.
     */
    public void onEventMainThread(EventItem item) {
        switch (item.getReceiveObject()) {
            case 1023:
                switch (item.getMessageType()) {
                    case 3008:
                        //更新主题
                        tablayout.setBackgroundColor(SkinManager.getManager().getColor());
                        break;
                }
                break;
            case 1025:
                switch (item.getMessageType()) {
                    case 3010:
                        try {
                            if (fragments != null && fragments.size() > 0) {
                                // For the second tab (index 1) a 1025/3013 event is sent instead
                                // of scrolling directly; a post past the end of fragments throws
                                // and is caught below.
                                if (post == 1) {
                                    EB.getInstance().send(1025, 3013);
                                } else if (BaseFragment.class.isAssignableFrom(fragments.get(post).getClass())) {
                                    ((BaseFragment) fragments.get(post)).scrollToTop();
                                }
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                        break;
                }
                break;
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
        tablayout = (TabLayout) view.findViewById(R.id.tabs);
        mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager);
        container = (ViewGroup) view.findViewById(R.id.undefined);
        progressBar = (MaterialProgressBar) view.findViewById(R.id.progressbar);
        container.setBackgroundColor(SkinManager.getManager().getItemBackground());
        progressBar.setProgressTintList(SkinManager.getManager().getCheckStateList());
        // Without arguments dynamicSkin stays false and setUserVisibleHint never builds the tabs.
        if (getArguments() != null)
            dynamicSkin = getArguments().getBoolean("dynamicskin");
    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enable) {
    }

    @Override
    public void scrollToTop() {
    }

    /**
     * 首页tab页的切换
     */
    public synchronized void setLink(String arr) {
        // Appends to fragments and titles without clearing them, so each call adds another full
        // set of tabs.
        String[] arrays = arr.split(";");
        for (int i = 0; i < arrays.length; i++) {
            String[] one = arrays[i].split("\\|");
            // Entries without a "|" give fewer than two parts and are skipped.
            if (one.length >= 2) {
                String url = one[1];
                // A "首页" tab gets the app version code as an extra query parameter, but only when
                // the version code is above 155.
                if ((one[0] != null) && one[0].equals("首页") && (AppConfig.getInstance().getVersionCode() > 155)) {
                    url += "&versioncode=" + URLEncoder.encode(Integer.toString(AppConfig.getInstance().getVersionCode()));
                }
                Fragment fragment;
                Bundle bundle = new Bundle();
                // The first matching URL substring picks the fragment type. With the default
                // string, 最新 and 网游 get homeFragment, 分类 gets AppCategory, and 排行
                // (game_index_range_xml) matches none of these and gets AppsRecyclerviewFragment.
                if (url.indexOf("category") != -1) {
                    fragment = new AppCategory();
                } else if ((url.indexOf("/androidv4/game_index_xml.jsp?sort=time") != -1) || (url.indexOf("/androidv4/soft_index_xml.jsp?sort=time") != -1) || (url.indexOf("/androidv4/netgame") != -1) || (url.indexOf("androidv4/special_soft_list_xml.jsp") != -1)) {
                    fragment = new homeFragment();
                } else if (url.indexOf("androidv4/游戏排行榜") != -1) {
                    fragment = new PHBHomeFragment();
                } else {
                    fragment = new AppsRecyclerviewFragment();
                }
                // Every child gets the same day/week/month ranking tab string, along with its own
                // URL and dynamicskin set to true.
                bundle.putString("taburl", "日榜|http://tt.market.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=day;周榜|http://tt.market.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=week;月榜|http://tt.market.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=month");
                bundle.putString("url", url);
                bundle.putBoolean("dynamicskin", true);
                // quickrun is keyed on the index after splitting on ";", so if the first entry is
                // skipped, no fragment gets true.
                if(i==0){
                    bundle.putBoolean("quickrun", true);
                }else {
                    bundle.putBoolean("quickrun", false);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(one[0]);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dynamicSkin is cleared after the first build, so later visibility changes do not call
        // intit again.
        if (isVisibleToUser && dynamicSkin) {
            intit();
            dynamicSkin = false;
        }
    }

    /**
     * Pages are served straight from fragments; titles supplies the tab labels.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private long baseId = 0;
        private FragmentManager fm;
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }
        public void clear() {
            // Replaces baseId with a value from RandomUtil.randomIntNumber(8).
            // FragmentPagerAdapter tags fragments by getItemId, so new ids make it call getItem
            // again instead of reusing fragments already held by the FragmentManager.
            baseId = (long) RandomUtil.randomIntNumber(8);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            return POSITION_NONE;
        }
        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }
        @Override
        public long getItemId(int position) {
            // With baseId 0 the four default tabs get ids 0 to 3; after clear() every id shifts by
            // the new base.
            return baseId + position;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
