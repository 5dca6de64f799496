package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.NavigationHead;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.fragment.AppCategory;
import cn.com.zennerio.fragment.AppListFragment;
import cn.com.zennerio.fragment.AppsRecyclerviewFragment;
import cn.com.zennerio.fragment.Community;
import cn.com.zennerio.fragment.FindFragment;
import cn.com.zennerio.fragment.GameHomeFragment;
import cn.com.zennerio.fragment.SoftHomeFragment;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.blur.PopupBlurOption;

// Event handling for the main screen, the login and user-message updates,
// the fragment tab setup, and the fragment pager and click listener.
// Members used here that are declared in the other parts of the class:
//   private int allTypeMessageCount()
//   private void isFirstRunNewMarket(boolean firstRun, boolean newMarket)
//   private void setBackGround(String imageUrl)
//   private void switchLightOrDark()
//   private void updateUserMessage()
//   void initView()
//   public class DialogPopup extends BasePopupWindow implements View.OnClickListener
public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener,
        ColorChooserDialog.ColorCallback {

    private int appBarOffset;
    private Context mContext;
    private ImageView download;
    private boolean isOpenAsMessage, isOpenAsMe;
    private AppBarLayout mAppBarLayout;
    private Drawer drawer;
    private PrimaryDrawerItem updateItem, meItem;
    private NavigationHead navigationHead;
    List< ApplicationItemInfo> applicationItems;
    private DownLoadUtils utils;
    private ChildViewPager mViewPager;
    private String faxianPosition = ",";
    private FloatingActionButton sendContent;

    private ArrayList<Fragment> fragments = new ArrayList();
    ArrayList<String> pageTitles = new ArrayList<String>();
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private ViewGroup rootView;
    private SimpleDraweeView headIcon;
    private ImageView userPromptOval, downloadPromptOval;
    private Toolbar toolbar;
    private DialogPopup DialogPopup;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events addressed to 1001 are handled. The rest are ignored.
     */
    public void onEventMainThread( EventItem item ) {
            // Several cases dereference navigationHead and headIcon, so events must not arrive
            // before initView has built them.
            if (1001 == item.getReceiveObject()) {
                switch (item.getMessageType()) {
                    // skin changed
                    case 3008:
                        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
                        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
                        sendContent.setBackgroundTintList(SkinManager.getManager().getPressStateList());
                        drawer.setStatusBarColor(SkinManager.getManager().getColor());
                        break;
                    case 3006:
                        isFirstRunNewMarket(true, false);
                        if (item.getOb() != null) {
                            JUtils.Toast((String) item.getOb());
                        }
                        break;
                    case 27:
                        initView();
                        break;
/********************************************************************************
 * 进入软件后重置登录信息
 */
                    case 1:
                        // Resets the drawer header to the logged-in user. The default icon is set
                        // first, so the header still has an image when the user has no head icon.
                        if (navigationHead != null) {
                            navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());
                            navigationHead.getmIcon().setImageURI(Uri.parse("res:///2130903443"));
                            navigationHead.getmName().setText(SjlyUserInfo.getInstance().getNickName());
                            navigationHead.setIconState(SjlyUserInfo.getInstance().getIconState());
                            navigationHead.setSigninButtonState();
                            if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() > 0) {
                                navigationHead.getmIcon().setImageURI(Uri.parse(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon())));
                            }
                            if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon()).length() > 0) {
                                navigationHead.getmBackgroundn().setImageURI(Uri.parse(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon())));
                            } else {
                                if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() > 0) {
                                    setBackGround( SjlyUserInfo.getInstance().getHeadIcon() );
                                }
                            }
                        }
                        // The speed hook runs only while AppConfig asks for speed restriction.
                        if (AppConfig.getInstance().isNeedRestrictSpeed()) {
                            utils.dummySpeedUp("login");
                        }
                        headIcon.setImageURI(Uri.parse(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon())));
                        updateUserMessage();
                        break;
                    // logged out
                    case 3:
                        if (navigationHead != null) {
                            navigationHead.getmIcon().setImageURI(Uri.parse("res:///2130903443"));
                            // Clearing the background resource and then the image before
                            // repainting the colour keeps the previous user's picture from showing
                            // after logout.
                            navigationHead.getmBackgroundn().setBackgroundResource(0);
                            try {
                                navigationHead.getmBackgroundn().setImageURI(null);
                            } catch (Exception ex){}
                            navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());
                            navigationHead.getmName().setText("点击头像登录");
                            navigationHead.setIconState("");
                            navigationHead.getSinginButton().setVisibility(View.GONE);
                        }
                        headIcon.setImageURI(Uri.parse("res:///2130903443"));
                        updateUserMessage();
                        // The drawer items added when the message section or the me section was
                        // opened are removed here. Test users also had 2024 added, so it is
                        // removed for them too.
                        if (isOpenAsMessage) {
                            drawer.removeItems(2003,2004,2005,2006,2007,2008);
                        }
                        if (AppConfig.getInstance().isNeedRestrictSpeed()) {
                            utils.dummySpeedUp("exit");
                        }
                        if (isOpenAsMe) {
                            if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
                                drawer.removeItems(2003, 2004, 2005, 2006, 2007, 2001, 2010, 2002, 2008, 2009, 2013, 2023,2024);
                            } else
                                drawer.removeItems(2003, 2004, 2005, 2006, 2007, 2001, 2010, 2002, 2008, 2009, 2013, 2023);
                        }
                        // Both flags are reset so that the sections are added again on the next
                        // login.
                        isOpenAsMessage = false;
                        isOpenAsMe = false;
                        isFirstRunNewMarket(false, false);
                        break;
                    case 37:
                        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length() > 0) {
                            setBackGround(SjlyUserInfo.getInstance().getHeadIcon() );
                        }
                        break;
                    case 25:
                        if (item.getOb() != null) {
                            JUtils.Toast((String) item.getOb());
                        }
                        break;
                    // nickname changed
                    case 5:
                        if (navigationHead != null) {
                            navigationHead.getmName().setText(SjlyUserInfo.getInstance().getNickName());
                        }
                        break;
                    // head icon changed, the new URL comes with the event
                    case 26:
                        String url = (String) item.getOb();
                        if (StringUtil.getEmptyStringIfNull(url).length() != 0) {
                            if (headIcon != null) {
                                headIcon.setImageURI(Uri.parse(url));
                            }
                            if (navigationHead != null) {
                                navigationHead.getmIcon().setImageURI(Uri.parse(url));
                                // The stored head icon is updated only when the header exists.
                                SjlyUserInfo.getInstance().setHeadIcon(url);
                                setBackGround(url);
                            }
                        }
                        break;
                    // refresh the update count badge of the drawer
                    case 24:
                        // This is sent before the badge is refreshed, whatever the outcome.
                        EB.getInstance().send(1016, 18);
                        if (updateItem.getBadge() == null) {
                            if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                updateItem.withBadge(LocalAppCache.getInstance().getAppUpdateCount());
                                drawer.updateItem(updateItem);
                            }
                        } else {
                            String tmp = updateItem.getBadge().toString();
                            if (tmp.length() == 0) {
                                if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                    updateItem.withBadge(String.valueOf(LocalAppCache.getInstance().getAppUpdateCount()));
                                    drawer.updateItem(updateItem);
                                }
                            } else {
                                int j = Integer.valueOf(tmp);
                                if (j != LocalAppCache.getInstance().getAppUpdateCount()) {
                                    if (LocalAppCache.getInstance().getAppUpdateCount() > 0) {
                                        updateItem.withBadge(String.valueOf(LocalAppCache.getInstance().getAppUpdateCount()));
                                    } else {
                                        updateItem.withBadge("");
                                    }
                                    drawer.updateItem(updateItem);
                                }
                            }
                        }
                        break;
                    // The download dot follows whether any download entries exist. Then 35 is
                    // requested so the user dot is refreshed too.
                    case 32:
                        if (utils.getDownFileBeans().size() > 0) {
                            downloadPromptOval.setVisibility(View.VISIBLE);
                        } else {
                            downloadPromptOval.setVisibility(View.GONE);
                        }
                        EB.getInstance().send(1012, 35);
                        break;
                    case 35:
                        if (allTypeMessageCount() > 0) {
                            userPromptOval.setVisibility(View.VISIBLE);
                        } else {
                            userPromptOval.setVisibility(View.GONE);
                        }
                        break;
                    case 23:
                        updateUserMessage();
                        break;
                    // screen brightness
                    case 30:
                        if (item.getOb() != null) {
                            // The event object is expected to be a Float brightness value.
                            Tools.setBrightness(this, (Float) item.getOb());
                        }
                        break;
                }
            }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The latest vertical offset of the app bar is stored here for use elsewhere in the class.
        appBarOffset = i;
    }

    /**
     * The page end and pause calls pair with the page start and resume calls in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("乐园首页界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean result = false;
        for( int i : grantResults ){
            if( i == PackageManager.PERMISSION_GRANTED ){
                result = true;
            } else {
                result = false;
            }
        }
            // result ends up holding only the outcome of the last entry in grantResults, so an
            // empty array leaves it false and no event is sent.
            if (requestCode == 2000 && result ) {
                EB.getInstance().send(1003, 15);
            } else if (requestCode == 2001 && result ) {
                EB.getInstance().send(1003, 2001);
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("乐园首页界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState( Bundle outState) {
        // The drawer's state is written into outState before the base class saves the rest.
        super.onSaveInstanceState(drawer.saveInstanceState(outState));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener added here is removed again in onStop, so offsets are tracked only while
        // the activity is started.
        if( mAppBarLayout!= null ) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if( mAppBarLayout != null ) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.download:
                    MobclickAgent.onEvent(mContext, "013");
                    // With downloads present, this opens the download list. Otherwise it opens the
                    // file manager on its download view.
                    if (utils.getDownFileBeans().size() > 0) {
                        HomeActivity.this.startActivity(new Intent(getBaseContext(), DownloadStateActivity.class));
                    } else {
                        Intent it = new Intent(getBaseContext(), FileManager.class);
                        it.putExtra("panduan", "xiazai");
                        HomeActivity.this.startActivity(it);
                    }
                    break;
                case R.id.search:
                    MobclickAgent.onEvent(mContext, "012");
                    HomeActivity.this.startActivity(new Intent(getBaseContext(), Search.class));
                    break;
                case R.id.icon:
                    MobclickAgent.onEvent(mContext, "011");
                    drawer.openDrawer();
                    // When the me section is not open yet and messages are waiting, the me item is
                    // selected so that section expands, and then it is marked unselected.
                    if (!isOpenAsMe) {
                        if (allTypeMessageCount() > 0) {
                            drawer.setSelection(meItem);
                            meItem.withSetSelected(false);
                        }
                    }
                    break;
                case R.id.home_image:
                    MobclickAgent.onEvent(mContext, "014");
                    // The popup is created once and reused on later clicks.
                    if ( DialogPopup == null ){
                        DialogPopup = new DialogPopup( HomeActivity.this );
                    }
                    // The popup is shown only when a network connection is reported. Otherwise
                    // only a message is printed.
                    if( AppConfig.getInstance().getIsNetConnetion() ) {
                        DialogPopup.switchLightOrDark();
                        DialogPopup.setPopupWindowFullScreen(true)
                                .setBlurBackgroundEnable(true, new BasePopupWindow.OnBlurOptionInitListener() {
                                    @Override
                                    public void onCreateBlurOption(PopupBlurOption option) {
                                        // The blur fades in and out over 500 ms each, with radius
                                        // 10, on a copy scaled to a quarter of the size.
                                        option.setBlurInDuration(500);
                                        option.setBlurOutDuration(500);
                                        option.setBlurRadius(10);
                                        option.setBlurPreScaleRatio(0.25f);
                                    }
                                })
                                .showPopupWindow();
                    } else {
                        Tools.print("网络不可用");
                    }
                    break;
            }
        }
    }

    /**
     * The link argument is not read here. The method clears the tabs, moves the adapter to a new
     * id base and refreshes the pager. The fragment and title lists stay empty until they are
     * filled again.
     */
    public void reloadLink(String link) {
        if (fragments != null) {
            fragments.clear();
        }
        if (pageTitles != null) {
            pageTitles.clear();
        }
        // clear() has to run before notifyDataSetChanged(), so the rebuilt pages get the new ids
        // instead of being matched to cached fragments.
        fragmentPagerAdapter.clear();
        fragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
    }

    /**
     * links has the form "title|url;title|url;...". An entry split into fewer than two parts is
     * skipped, but it still uses up its index i. Because of that, i can differ from the fragment's
     * place in the fragments list.
     */
    public synchronized void setLink(String links) {
        String[] mPagerdates = links.split(";");
        Bundle args;
        // For each entry, the first matching branch decides the fragment type. The order of the
        // url tests therefore matters: "index=community" is tested before "index=manage", and both
        // come before "faxian.jsp", "category", "yyj_index_xml" and the game and soft pages.
        for (int i = 0; i < mPagerdates.length; i++) {
            String mPage = mPagerdates[i];
            String[] mPages = mPage.split("\\|");
            if (mPages.length >= 2) {
                String url = mPages[1];
                String tabUrl = "最新|http://api.market.example/androidv4/game_index_xml.jsp?sort=time;" +
                        "排行|http://api.market.example/androidv4/game_index_range_xml.jsp?index=1;" +
                        "网游|http://api.market.example/androidv4/netgame.jsp;" +
                        "分类|http://api.market.example/androidv4/category_xml.jsp?from=game";
                // For the 首页 and 发现 tabs on version codes above 155, the session id is appended
                // directly to the url, with no key.
                if( (mPages[0] != null && mPages[0].equals("首页") && AppConfig.getInstance().getVersionCode() > 155) || (mPages[0] != null && mPages[0].equals("发现") && AppConfig.getInstance().getVersionCode() > 155)) {
                    url = url + SjlyUserInfo.getInstance().getJsessionID();
                }
                args = new Bundle();
                // An /appv4/ url that already has a query gets "&jsessionid=". An /appv3/ url with
                // no query starts one with "?jsessionid=".
                if ( url.indexOf("/appv4/") != -1 && (!url.contains("jsessionid=")) && url.contains("?")) {
                    url = url + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                } else if (url.indexOf("/appv3/") != -1 && !url.contains("jsessionid=") && !url.contains("?")) {
                    url = url + "?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
                }
                // For /appv4/ urls, sn and uid are appended with '&', which assumes a query has
                // already been started.
                if( url.indexOf("/appv4/") != -1 && (!url.contains("sn="))){
                    url = url + "&sn=" + AppConfig.getInstance().getphoneSn();
                }
                if( url.indexOf("/appv4/") != -1 && (!url.contains("uid="))){
                    url = url + "&uid=" + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getId());
                }
                // Every url gets "&versioncode=" unless that exact text is already present,
                // whatever its path or query state.
                if( !url.contains("&versioncode=")){
                    url = url + "&versioncode=" + AppConfig.getInstance().getVersionCode();
                }
                // All branches put the same base keys into args: taburl, url and dynamicskin.
                // quickrun is true only for the entry at index 0.
                if ( url.indexOf("index=community" ) != -1) {
                    Fragment fragment = new Community();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if ( url.indexOf("index=manage" ) != -1 && url.indexOf("yyj_index_xml") == -1) {
                    // the manage tab is only shown to a logged-in user
                    if( StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()).length() == 0 ){
                        continue;
                    }
                    Fragment fragment = new Community();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    if (url.indexOf("button=yes") != -1) {
                        // faxianPosition starts as "," and every index is followed by ",", so
                        // after indexes 2 and 5 it reads ",2,5,". Searching for ",2," then matches
                        // one index exactly and never part of "12".
                        faxianPosition = faxianPosition + i + ",";
                    }
                    args.putBoolean("manage",true);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if ( url.indexOf("faxian.jsp") != -1) {
                    Fragment fragment = new FindFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    if (url.indexOf("button=yes") != -1) {
                        faxianPosition = faxianPosition + i + ",";
                    }
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if ( url.indexOf("category" ) != -1) {
                    Fragment fragment = new AppCategory();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("yyj_index_xml") != -1) {
                    Fragment fragment = AppListFragment.newInstance(url);
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("yyj_yyjqb_xml") != -1) {
                    Fragment fragment = new AppListFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("androidv4/game_index") != -1) {
                    // This first put stores the shared tabUrl. The put after the reassignment
                    // below replaces it with the game tab list.
                    args.putString("taburl", tabUrl);
                    tabUrl = "最新|http://api.market.example/androidv4/game_index_xml.jsp?sort=time;" +
                            "排行|http://api.market.example/androidv4/游戏排行榜;" +
                            "网游|http://api.market.example/androidv4/netgame.jsp;" +
                            "分类|http://api.market.example/androidv4/category_xml.jsp?from=game";
                    Fragment fragment = new GameHomeFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else if (url.indexOf("androidv4/soft_index_xml") != -1) {
                    tabUrl = "最新|http://api.market.example/androidv4/soft_index_xml.jsp?sort=time;" +
                            "排行|http://api.market.example/androidv4/软件排行榜;" +
                            "常用|http://api.market.example/androidv4/special_soft_list_xml.jsp?index=1;" +
                            "分类|http://api.market.example/androidv4/category_xml.jsp?from=soft";
                    // This stores the soft tab list, and the put two lines down stores the same
                    // value again.
                    args.putString("taburl", tabUrl);
                    Fragment fragment = new SoftHomeFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                } else {
                    Fragment fragment = new AppsRecyclerviewFragment();
                    args.putString("taburl", tabUrl);
                    args.putString("url", url);
                    args.putBoolean("dynamicskin",true);
                    if (i == 0) {
                        args.putBoolean("quickrun",true);
                    } else {
                        args.putBoolean("quickrun",false);
                    }
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    String pageTitle = mPages[0];
                    pageTitles.add(pageTitle);
                }
            }
        }
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private long baseId = 0;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        // a new id base makes the pager recreate its fragments
        public void clear() {
            baseId = RandomUtil.randomIntNumber(8);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        /**
         * FragmentPagerAdapter tags its fragments by this id. With baseId 0, five pages get ids 0
         * to 4. After clear() picks a new base, every id changes, so the pager does not reuse
         * fragments it cached under the old ids.
         */
        @Override
        public long getItemId(int position) {
            return baseId + position;
        }
    }

}
