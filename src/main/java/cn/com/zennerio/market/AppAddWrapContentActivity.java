/*
 * Shows a tabbed pager of pages described by the WrapInfo passed in the launching Intent under
 * "data". onCreate registers with EventBus and runs initData, initFragments, initView and showUI
 * in that order, stopping after initData if no WrapInfo arrived. One fragment and one tab title
 * are built per Tag, and the two shared lists stay index-aligned so tab i shows fragments[i].
 * While started, the activity records the app bar's offset and uses it on each touch to enable
 * pull-to-refresh on the current page only when the bar is fully expanded.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.fragment.AppAddFragment;
import cn.com.zennerio.fragment.AppListFragment;
import cn.com.zennerio.fragment.AppsRecyclerviewFragment;
import cn.com.zennerio.fragment.AppsearchFragment;
import cn.com.zennerio.fragment.AppshoucangFragment;
import cn.com.zennerio.fragment.BaseFragment;
import cn.com.zennerio.fragment.CollectorFragment;
import cn.com.zennerio.fragment.Community;
import cn.com.zennerio.fragment.Friend;
import cn.com.zennerio.fragment.FriendSearch;
import cn.com.zennerio.fragment.MyPrivateMessageFragment;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class AppAddWrapContentActivity extends BaseAppcompact implements AppBarLayout.OnOffsetChangedListener,View.OnClickListener {

    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private ArrayList<String> mViewpagerTitles;

    private WrapInfo wrapInfo;
    private String mTitle;
    /**
     * Index of the tab opened first; only the page at this index gets quickrun set to true.
     */
    private int selectedIndex;
    private ArrayList<Tag> tags;

    /**
     * Holds the pages in tag order, parallel to mViewpagerTitles; the adapter and the touch
     * handling both index into this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Last vertical offset reported by the AppBarLayout: 0 when fully expanded and negative as it
     * collapses.
     */
    private int appBarOffset;
    private ImageView back;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;

    /**
     * 初始化数据
     */
    private boolean initData() {
        // A missing "data" extra leaves wrapInfo null, which is handled below.
        wrapInfo = (WrapInfo) getIntent().getExtras().getSerializable("data");
        Bundle extras = getIntent().getExtras();
        // Returning false makes onCreate skip all view setup, so nothing later runs against a null
        // wrapInfo.
        if (wrapInfo == null) {
            JUtils.Toast("无内容");
            finish();
            return false;
        }
        tags = wrapInfo.getTags();
        mTitle = wrapInfo.getName();
        selectedIndex = wrapInfo.getIndex();
        return true;
    }

    /**
     * Chooses a fragment class by matching the tag's type string, with unknown types falling to
     * the default. For tags [add_bendi, friend, video] this yields AppAddFragment, Friend,
     * AppsRecyclerviewFragment.
     */
    private void initFragments() {
        Fragment fragment = null;
        for (int i = 0; i < tags.size(); i++) {
            Bundle bundle;
            String type;
            Tag tag = tags.get(i);
            // A null type becomes "", which matches no branch and so gets
            // AppsRecyclerviewFragment.
            type = tag.getType() == null ? "" : tag.getType();
            if (type.equals("add_bendi")) {
                fragment = new AppAddFragment();
            } else if (type.equals("add_sousuo")) {
                fragment = new AppsearchFragment();
            } else if (type.equals("add_shoucang")) {
                fragment = new AppshoucangFragment();
            } else if (type.equals("appList")) {
                fragment = new AppListFragment();
            } else if (type.equals("jizhubang")) {
                fragment = new CollectorFragment();
            } else if (type.equals("community") || type.equals("faxian") || type.equals("zhuye")
                    || type.equals("qqgroup") || type.equals("qqgroup_sq")) {
                fragment = new Community();
            } else if (type.equals("friend")) {
                fragment = new Friend();
            } else if (type.equals("friend_search")) {
                fragment = new FriendSearch();
            } else if (type.equals("private_message")) {
                fragment = new MyPrivateMessageFragment();
            } else {
                // app, list, article, the points pages (jifen*, shoppingneiye) and yunbeifen are
                // lists of the server's list format.
                fragment = new AppsRecyclerviewFragment();
            }

            //有的标签子Fragment有预设的bundle
            if (tag.getBundle() != null) {
                // A preset bundle is used unchanged, so quickrun, url, title and the flags below
                // are not added to it.
                bundle = tag.getBundle();
            } else {
                bundle = new Bundle();
                // With selectedIndex 2 and three tags, only the third page gets quickrun true.
                if (i == selectedIndex) {
                    bundle.putBoolean("quickrun", true);
                } else {
                    bundle.putBoolean("quickrun", false);
                }

                bundle.putString("url", tag.getUrl());
                bundle.putString("title", tag.getName());
                bundle.putBoolean("isdel", tag.isDel());
                bundle.putBoolean("isfl", tag.isfl());
                bundle.putBoolean("isAppListCollectedPage", tag.isAppListCollectedPage());
            }
            fragment.setArguments(bundle);


            //标签
            if (mViewpagerTitles == null) {
                // Created lazily, so with no tags it stays null; showUI checks for null.
                mViewpagerTitles = new ArrayList<>();
            }
            mViewpagerTitles.add(tag.getName());
            fragments.add(fragment);
        }
    }

    private void initView() {
        setContentView(R.layout.app_add_wrap_content_activity);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Search pages use a separate back image whose click reaches onClick through R.id.back;
        // other pages use the toolbar as the action bar.
        if (wrapInfo == null || wrapInfo.isSearch()) {
            back = (ImageView) findViewById(R.id.back);
            back.setOnClickListener(this);
            back.setImageDrawable(SkinManager.getManager().getSearchBackSrc());
        } else {
            mToolbar.setTitle(mTitle);
            // Making the toolbar the action bar lets the hide call below act on it.
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.mipmap.navigation_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // The app-collection pages offer a button that starts a new collection.
        if (wrapInfo != null && wrapInfo.isDisplayFAB()) {
            View fab = findViewById(R.id.fab);
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this);
        }

        //要隐藏toolbar
        if (wrapInfo != null) {
            if (wrapInfo.isHideToolbar()) {
                getSupportActionBar().hide();
            }
        }
        // Runs after all views are found, because setSkin colors mToolbar and mTablayout.
        setSkin();
    }

    /**
     * Builds the adapter from the two lists filled by initFragments and links it to the tabs and
     * the pager.
     */
    private void showUI() {
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mViewpagerTitles, fragments);

        mTablayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Keeps every page alive by allowing as many offscreen pages as there are tabs, e.g. 5
        // tags give a limit of 5; with no titles the limit is 3.
        mViewPager.setOffscreenPageLimit(mViewpagerTitles == null ? 3 : mViewpagerTitles.size());

        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selecting a tab moves the pager to the same position.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (fragments != null && fragments.size() > 0) {
                    Class<BaseFragment> baseFragmentClass = BaseFragment.class;
                    Fragment fragment = fragments.get(tab.getPosition());
                    // isAssignableFrom acts as an instanceof test, so only BaseFragment pages
                    // scroll to top on reselect.
                    boolean assignableFrom = baseFragmentClass.isAssignableFrom(fragment.getClass());
                    if (assignableFrom) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        baseFragment.scrollToTop();
                    }
                }
            }

        });

        //标签为0,1时禁用toolbar滚动
        if (mViewpagerTitles == null || mViewpagerTitles.size() <= 1) {
            // With 0 or 1 tabs the toolbar's scroll flags are cleared so it no longer scrolls, the
            // tab strip is not made visible, and selectedIndex is not applied.
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setScrollFlags(0);
        } else {
            mTablayout.setVisibility(View.VISIBLE);
            // Opens the page chosen in initData; this happens only when there are at least two
            // tabs.
            mViewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens even when initData fails; onDestroy unregisters in both cases.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        // Order matters: initFragments needs tags from initData, initView must find views before
        // showUI uses them, and showUI needs the lists built by initFragments.
        if (initData()) {
            initFragments();
            initView();
            showUI();
        }
    }

    /**
     * Serves the prebuilt fragment instances from the shared list instead of creating pages on
     * demand; titles must have at least as many entries as fragments for getPageTitle.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<String> titles;
        ArrayList<Fragment> fragments;
        FragmentManager fragmentManager;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
            this.fragmentManager = fm;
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
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * EventBus calls this on the main thread for each posted EventItem while the activity is
     * registered.
     */
    public void onEventMainThread(EventItem mEventItem) {
        if (1012 == mEventItem.getReceiveObject()) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down, up and cancel update refresh state, so moves within a gesture keep the state
        // set at its start.
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (fragments != null) {
                    try {
                        // A page that is not a BaseFragment, or an empty list, throws here; the
                        // exception is caught and that page is left unchanged.
                        BaseFragment baseFragment = (BaseFragment) fragments.get(mViewPager.getCurrentItem());
                        // Example: after the bar collapses by 120 px the offset is -120, so
                        // refresh is disabled until the bar is back at 0.
                        if (appBarOffset == 0) {
                            baseFragment.setSwipeToRefreshEnabled(true);
                        } else {
                            baseFragment.setSwipeToRefreshEnabled(false);
                        }
                    } catch (Exception e) {
                    }

                }

                break;
        }
        // Every event is still passed on, whatever happened above.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarOffset = verticalOffset;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAppBarLayout != null) {
            // The offset is tracked only between onStart and onStop; while stopped, appBarOffset
            // keeps its last value.
            mAppBarLayout.addOnOffsetChangedListener(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * Colors the status bar, toolbar and tabs from the current skin. When the toolbar is hidden,
     * the status bar is made transparent instead of skin-colored.
     */
    @Override
    public void setSkin() {
        //强制隐藏toolbar
        if (wrapInfo.isHideToolbar()) {
            StatusBarUtil.setTransparentForImageView(this, null);
        } else {
            StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        }
        mToolbar.setBackgroundColor(SkinManager.getManager().getColor());
        mTablayout.setBackgroundColor(SkinManager.getManager().getColor());


        try {
            // The navigation bar is recolored only on Lollipop or later and only when the device
            // reports a navigation bar, with one color for the light setting and another
            // otherwise.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (AppConfig.getInstance().isLight()) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }


            }
        } catch (Exception e) {
            // Any failure while recoloring the navigation bar is caught and otherwise ignored.
            e.toString();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fab:
                publishAppList();
                break;
        }
    }

    /** Opens Publishtoo for a new app collection, as AppListFragment does. */
    private void publishAppList() {
        // Checks run in order (logged in, allowed to publish, no publish task already running),
        // and only when all three pass is Publishtoo opened.
        if (!SjlyUserInfo.getInstance().isLogined()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (!SjlyUserInfo.getInstance().isCanPublish()) {
            Toast.makeText(this, SjlyUserInfo.getInstance().getPublishInfo(), Toast.LENGTH_SHORT).show();
        } else if (AppField.isRunPublic) {
            Toast.makeText(this, "发布任务正在运行中...", Toast.LENGTH_SHORT).show();
        } else {
            Item item = new Item();
            // The Item carries a compare URL formed by appending the session ID to the discovery
            // URL.
            item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
            Bundle data = new Bundle();
            data.putSerializable("item", item);
            Intent intent = new Intent(this, Publishtoo.class);
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent sees each foreground session of this
        // screen.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
