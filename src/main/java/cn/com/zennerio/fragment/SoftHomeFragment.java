/*
 * Shows a tabbed page whose tabs come from a ";"-separated list of "title|url" entries, either the
 * built-in default or the "taburl" argument. Nothing is built until the fragment first becomes
 * visible with the "dynamicskin" argument set; intit then parses the list into child fragments and
 * titles, binds them to a pager and tab layout, and hides the loading placeholder. The selected
 * tab index is kept in post, so refresh events and tab reselection can scroll the current child to
 * the top, and skin events recolor the tab bar.
 */
package cn.com.zennerio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SoftHomeFragment extends BaseFragment {
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private TabLayout tablayout;
    private ChildViewPager mViewPager;
    /**
     * fragments and tabTitles are filled in step by setLink, so index i in both is the same tab;
     * the adapter reads both lists live.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Default tab list: entries split on ";", title and URL split on "|".
     */
    private String linkUrls = "最新|http://tt.market.example/androidv4/game_index_xml.jsp?sort=time;排行|http://tt.market.example/androidv4/game_index_range_xml.jsp?index=1;" +
            "网游|http://tt.market.example/androidv4/netgame.jsp;分类|http://tt.market.example/androidv4/category_xml.jsp?from=game";
    /**
     * Index of the selected tab, updated by the tab listener and read by the refresh event.
     */
    private int post = 0;
    /**
     * One-shot flag: when true, the first visible call builds the tabs.
     */
    boolean dynamicSkin;
    protected ViewGroup placeholderLayout;
    protected MaterialProgressBar progressBar;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = null;
        if (getArguments() != null) {
            url = getArguments().getString("taburl");
            // Any arguments replace the default tab list with their "taburl" value.
            linkUrls = url;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_home, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    /**
     * Receiver 1023 type 3008 recolors the tab bar to the skin color. Receiver 1025 type 3011
     * scrolls the selected page to the top, except at tab index 1, where a 1025/3014 event is sent
     * instead. Exceptions in that branch are swallowed.
     */
    public void onEventMainThread(EventItem data) {
        // 换肤与顶部刷新事件
        if (1023 == data.getReceiveObject()) {
            switch (data.getMessageType()) {
                case 3008:
                    tablayout.setBackgroundColor(SkinManager.getManager().getColor());
                    break;
            }
        } else if (1025 == data.getReceiveObject()) {
            switch (data.getMessageType()) {
                case 3011:
                    try {
                        if (fragments != null && fragments.size() > 0) {
                            if (post == 1) {
                                EB.getInstance().send(1025, 3014);
                            } else {
                                // Only BaseFragment children have scrollToTop; other children are
                                // skipped.
                                Class<BaseFragment> cls = BaseFragment.class;
                                Fragment f = fragments.get(post);
                                if (cls.isAssignableFrom(f.getClass()))
                                    ((BaseFragment) f).scrollToTop();


                            }
                        }
                    } catch (Exception ignored) {
                        ignored.toString();
                    }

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
        tablayout = (TabLayout) view.findViewById(R.id.tabs);
        mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager);
        placeholderLayout = (ViewGroup) view.findViewById(R.id.undefined);
        progressBar = (MaterialProgressBar) view.findViewById(R.id.progressbar);

        placeholderLayout.setBackgroundColor(SkinManager.getManager().getItemBackground());


        progressBar.setProgressTintList(SkinManager.getManager().getCheckStateList());
        if (getArguments() != null) {
            // Without arguments dynamicSkin stays false and setUserVisibleHint never calls intit.
            dynamicSkin = getArguments().getBoolean("dynamicskin");
        }
    }

    /**
     * Intentionally empty; scrolling is delegated to the child pages.
     */
    @Override
    public void scrollToTop() {

    }


    /**
     * Appends one child fragment and one title for each entry with at least a title and a URL, and
     * skips shorter entries. It appends rather than replaces, so a second call would add a second
     * set of tabs.
     */
    public synchronized void setLink(String data) {
        String[] tabs = data.split(";");
        for (int i = 0; i < tabs.length; i++) {
            String[] tab = tabs[i].split("\\|");

            if (tab.length >= 2) {
                Fragment fragment;
                Bundle arg = new Bundle();
                String url = null;
                // Sub-tab list given to every child as "taburl"; only the soft-ranking branch
                // below swaps in another list.
                String taburl = "日榜|http://tt.market.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=day;周榜|http://tt.market" +
                        ".example/androidv4/game_index_range_xml.jsp?sdk=100&sort=week;月榜|http://tt.market.example/androidv4/game_index_range_xml.jsp?sdk=100&sort=month";
                // For the "首页" tab with a version code above 155, the code is appended with "&",
                // so 160 gives tab[1] + "&versioncode=160"; this assumes tab[1] already has a
                // query string.
                if (tab[0] != null && tab[0].equals("首页") && AppConfig.getInstance().getVersionCode() > 155) {
                    url = tab[1] + "&versioncode=" + URLEncoder.encode(Integer.toString(AppConfig.getInstance().getVersionCode()));
                } else {
                    url = tab[1];
                }
                // The child type is picked by URL substring, first match wins. With the default
                // list, 分类 contains "category" and gets AppCategory, 最新 and 网游 match the index and
                // netgame paths and get homeFragment, and 排行 matches nothing and gets
                // AppsRecyclerviewFragment.
                if (url.indexOf("category") != -1) {
                    fragment = new AppCategory();
                } else if (url.indexOf("/androidv4/game_index_xml.jsp?sort=time") != -1 || url.indexOf("/androidv4/soft_index_xml.jsp?sort=time") != -1 || url.indexOf("/androidv4/netgame") != -1 || url.indexOf("androidv4/special_soft_list_xml.jsp") != -1) {
                    fragment = new homeFragment();
                } else if (url.indexOf("androidv4/软件排行榜") != -1) {
                    taburl = "日榜|http://tt.market.example/androidv4/soft_index_range_xml.jsp?sdk=100&sort=day;周榜|http://tt.market" +
                            ".example/androidv4/soft_index_range_xml.jsp?sdk=100&sort=week;月榜|http://tt.market.example/androidv4/soft_index_range_xml.jsp?sdk=100&sort=month";
                    fragment = new SoftPHBHomeFragment();
                } else {
                    fragment = new AppsRecyclerviewFragment();
                }
                arg.putString("taburl", taburl);
                arg.putString("url", url);
                arg.putBoolean("dynamicskin", true);
                // Only the first tab gets "quickrun" true.
                if (i == 0) {
                    arg.putBoolean("quickrun", true);
                } else {
                    arg.putBoolean("quickrun", false);
                }
                fragment.setArguments(arg);
                fragments.add(fragment);
                tabTitles.add(tab[0]);
            }
        }

    }

    @Override
    public void setSwipeToRefreshEnabled(Boolean enable) {

    }

    /**
     * Returning POSITION_NONE makes a data-set change rebuild every page. Item ids are baseId +
     * position, which FragmentPagerAdapter uses to tag its fragments, so clear() moves the base
     * and the old tags no longer match.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private long baseId = 0;
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public void clear() {
            baseId = RandomUtil.randomIntNumber(8);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles.get(position);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Tabs are built on the first visible call only; clearing the flag stops a second setLink
        // from appending duplicate tabs.
        if (isVisibleToUser) {
            if (dynamicSkin) {
                intit();
                dynamicSkin = false;

            }

        }

    }

    /**
     * setLink must run before the adapter is attached, because getCount and getPageTitle read the
     * lists it fills.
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
                // post is updated here so the 3011 refresh event acts on the page now shown.
                post = tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab scrolls that page to the top.
                post = tab.getPosition();

                if (fragments != null && fragments.size() > 0) {
                    Class<BaseFragment> cls = BaseFragment.class;
                    Fragment f = fragments.get(tab.getPosition());
                    if (cls.isAssignableFrom(f.getClass()))
                        ((BaseFragment) f).scrollToTop();


                }

            }
        });

        // A limit of four pages on each side keeps all four default tabs alive, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(4);

        if (tablayout != null) {
            tablayout.setBackgroundColor(SkinManager.getManager().getColor());

        }
        // The loading placeholder and spinner are hidden only once the tabs exist.
        placeholderLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
