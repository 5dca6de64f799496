package cn.com.zennerio.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.MySwitchDrawerItem;
import cn.com.zennerio.domian.NavigationHead;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.GradualRadioGroup;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;
import com.afollestad.materialdialogs.color.CircleView;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Badgeable;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main screen hosting the tabbed ViewPager and the side drawer. It also reacts to AppBarLayout
 * offset changes and receives colour choices from ColorChooserDialog.
 */
public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener,
		ColorChooserDialog.ColorCallback {

	private AppBarLayout mAppBarLayout;
	private GradualRadioGroup mTabRadioGroup;
	private ChildViewPager mViewPager;
	private Toolbar toolbar;
	private Context mContext;
	private boolean isOpenAsMe;
	private MyFragmentPagerAdapter fragmentPagerAdapter;
	private int gxshu;
	ArrayList<APKFileInfo> apkFileInfoList;
	List<ApplicationItemInfo> applicationItems;
	private String userColorText;
	private String randomColorText;
	private boolean isRamdomColor;
	private Drawer drawer;
	private String linkUrls;
	private PrimaryDrawerItem updateItem, installedItem, meItem,
			guanliItem, beifenliItem, apkItem, settingItem, bindMyQQItem;
	private SecondaryDrawerItem collectionsItem, friendsItem, discoveryItem,
			aiteItem, goodItem, privateMessageItem, downloadRecordItem,
			reviewItem, myCenter, myInfo, friendTrendsItem, mymake, blacklist;

	private MySwitchDrawerItem skinRandomItem;

	private PrimaryDrawerItem lightOrDarkModel;
	private String displayTextContent;
	private int displayTextIconRes;

	private SharedPreferencesUtils mSharePreferencesUtils;
	private NavigationHead navigationHead;
	private boolean isFromClickRandomColorItem;

	/**
	 * Pager adapter over the activity's fragments list and pageTitles list. Every page is treated
	 * as changed, and item ids can be shifted so that fresh fragments get built after the list is
	 * swapped.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;
		private long baseId = 0;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		/**
		 * Picks a new random base so that every getItemId result changes. FragmentPagerAdapter
		 * finds existing fragments by a tag built from the item id, so new ids stop it from
		 * reusing the fragments it already holds. Call this before notifyDataSetChanged when the
		 * fragments list has been replaced.
		 */
		public void clear() {
			baseId = RandomUtil.randomIntNumber(8);
		}

		/**
		 * POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
		 * instead of keeping pages it thinks are unchanged.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		/**
		 * With baseId 0, position 2 has id 2. After clear() sets baseId to, say, 48213577, the
		 * same position has id 48213579, so the old fragment tag no longer matches.
		 */
		@Override
		public long getItemId(int position) {
			// give an ID different from position when position has been changed
			return baseId + position;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Setup order matters here. findView() must run before anything touches toolbar, mViewPager or
	 * mTabRadioGroup, and setSupportActionBar must run before getSupportActionBar(), or that call
	 * returns null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		long start = System.currentTimeMillis();

		MobclickAgent.onEvent(this, "002");
		super.onCreate(savedInstanceState);
		Tools.print("HomeActivity oncreate");
		setContentView(R.layout.activity_home);
		mContext = this;

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "popular");
		map.put("artist", "JJLin");
		MobclickAgent.onEventValue(this, "042", map,12000);



		Check();
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(mContext,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		// Registered on the default EventBus, so this activity gets events for as long as it stays
		// registered.
		EventBus.getDefault().register(this);
		AppManager.getAppManager().addActivity(this);
		AppConfig.getInstance().setIsInit(true);
		findView();
		init();
		setSupportActionBar(toolbar);
		parseUserInfo(0);
		// 隐藏ActionBar的home图标
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		setListener();
		// The preferences helper may already have been set by init(); it is only fetched here if
		// it is still null.
		if (mSharePreferencesUtils == null) {
			mSharePreferencesUtils = SharedPreferencesUtils
					.getInstance(getBaseContext());
		}
		setLink(linkUrls);
		// The adapter is created after setLink(linkUrls), so whatever setLink prepares is in place
		// before the pager first asks for pages.
		fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(fragmentPagerAdapter);
		// Keeps up to four pages on each side of the current one alive, so nearby tabs are not
		// rebuilt when switching.
		mViewPager.setOffscreenPageLimit(4);
		mTabRadioGroup.setViewPager(mViewPager, mAppBarLayout);

		navigationHead = (NavigationHead) this.getLayoutInflater().inflate(
				R.layout.navigation_head, null);

		// The 20xx secondary items form the expandable "我的" group. They are not added at build
		// time; the handler for identifier 1000 inserts and removes them. Their identifiers must
		// stay in step with the id lists passed to removeItems below.
		myCenter = new SecondaryDrawerItem().withName("主页").withLevel(2)
				.withIcon(R.mipmap.homepage).withIdentifier(2009)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		 collectionsItem = new SecondaryDrawerItem()
				.withName("收藏").withLevel(2).withIcon(R.mipmap.collected)
				.withIdentifier(2001).withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		downloadRecordItem = new SecondaryDrawerItem().withName("下载").withLevel(2)
				.withIcon(R.mipmap.down).withIdentifier(2010)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		friendsItem = new SecondaryDrawerItem().withName("好友").withLevel(2)
				.withIcon(R.mipmap.friend).withIdentifier(2002)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		reviewItem = new SecondaryDrawerItem().withName("评论").withLevel(2)
				.withIcon(R.mipmap.my_review).withIdentifier(2003)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		discoveryItem = new SecondaryDrawerItem().withName("发现").withLevel(2)
				.withIcon(R.mipmap.discovery).withIdentifier(2004)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		goodItem = new SecondaryDrawerItem().withName("赞").withLevel(2)
				.withIcon(R.mipmap.good).withIdentifier(2005)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		aiteItem = new SecondaryDrawerItem().withName("@我的").withLevel(2)
				.withIcon(R.mipmap.aite).withIdentifier(2006)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		privateMessageItem = new SecondaryDrawerItem().withName("私信")
				.withLevel(2).withIcon(R.mipmap.talk).withIdentifier(2007)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		myInfo = new SecondaryDrawerItem().withName("个人信息").withLevel(2)
				.withIcon(R.mipmap.myinfo).withIdentifier(2013)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		 mymake = new SecondaryDrawerItem().withName("我的预约")
				.withLevel(2).withIcon(R.mipmap.mymake).withIdentifier(2023).withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());

		 blacklist = new SecondaryDrawerItem().withName("黑名单")
				.withLevel(2).withIcon(R.mipmap.blacklisthome).withIdentifier(2024).withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());

		friendTrendsItem = new SecondaryDrawerItem().withName("好友动态")
				.withLevel(2).withIcon(R.mipmap.trends).withIdentifier(2008)
				.withSelectable(false)
				.withTextColor(SkinManager.getManager().getTextColorContainColor());
		meItem = new PrimaryDrawerItem().withName("我的")
				.withIcon(R.mipmap.me).withIdentifier(1000)
				.withBadgeStyle(new BadgeStyle().withTextColor(Color.WHITE).withColor(getResources().getColor(R.color.red)))
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		guanliItem = new PrimaryDrawerItem().withName("应用管理")
				.withIcon(R.mipmap.guanli).withIdentifier(2021)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		beifenliItem = new PrimaryDrawerItem().withName("云备份")
				.withIcon(R.mipmap.yunbeifen).withIdentifier(2022)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		// Starts with an empty badge string. Only the handler for identifier 2000 parses a badge
		// as a number; this item's own identifier is 1002.
		updateItem = new PrimaryDrawerItem().withName("可更新")
				.withIcon(R.mipmap.update).withIdentifier(1002).withBadge("")
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		installedItem = new PrimaryDrawerItem().withName("已安装")
				.withIcon(R.mipmap.installed).withIdentifier(1003)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		apkItem = new PrimaryDrawerItem().withName("已下载")
				.withIcon(R.mipmap.apk_repertory).withIdentifier(1004)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		settingItem = new PrimaryDrawerItem().withName("设置")
				.withIcon(R.mipmap.setting).withIdentifier(1005)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		bindMyQQItem = new PrimaryDrawerItem().withName("绑定社交账户")
				.withIcon(R.mipmap.bind).withIdentifier(2011)
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());
		if (isRamdomColor) {
			String text = randomColorText;
		} else {
			String text = userColorText;
		}
		Tools.print("AppConfig.getInstance().isRandomColor() ="+AppConfig.getInstance().isRandomColor());

		// Switch item for random skin colours. Its initial checked state and description both come
		// from AppConfig.isRandomColor(), so the two always agree when the screen opens.
		skinRandomItem = (MySwitchDrawerItem) new MySwitchDrawerItem().withName("主题风格")
				.withIcon(R.mipmap.ic_image_palette).withIdentifier(1006)
				.withDescription(AppConfig.getInstance().isRandomColor()?"随机皮肤开启中":"随机皮肤关闭中")
				.withDisabledTextColor(getResources().getColor(R.color.gray_4))
				.withDisabledIconColor(getResources().getColor(R.color.gray_dark))
				.withDescriptionTextColorRes(R.color.gray_second).withSelectedTextColor(SkinManager.getManager().getColor())
				.withTextColor(SkinManager.getManager().getTextColor()).withSelectable(false).withChecked(AppConfig.getInstance().isRandomColor())
				.withOnCheckedChangeListener(new OnCheckedChangeListener() {

					// Keeps three copies of the random-colour flag in step: the field, AppConfig
					// and SettingUtil. It then sends the 1023/3008 event and refreshes the row so
					// the description matches the new state.
					@Override
					public void onCheckedChanged(IDrawerItem drawerItem,
							CompoundButton buttonView, boolean isChecked) {
						isRamdomColor = isChecked;
						AppConfig.getInstance().setRandomColor(isChecked);
						SettingUtil.getInstance(getBaseContext()).setRandomColor(isChecked);
						EB.getInstance().send(1023, 3008);
						if (!isChecked) {
							skinRandomItem.withDescription("随机皮肤关闭中");
							drawer.updateItem(skinRandomItem);
						} else {
							// Only when the switch is turned on: isFirstRunNewMarket(false, true)
							// is called and "random" is sent as the user colour. Turning it off
							// sends no colour.
							isFirstRunNewMarket(false, true);
							skinRandomItem.withDescription("随机皮肤开启中");
							drawer.updateItem(skinRandomItem);
							HttpUtil.sendUserColor("random");

						}
					}
				}).withOnDrawerItemClickListener(
						new Drawer.OnDrawerItemClickListener() {

							// Returning false here leaves the drawer's normal click handling in
							// place. The drawer-wide listener still sees identifier 1006 and opens
							// the colour chooser.
							@Override
							public boolean onItemClick(View view,
									int position, IDrawerItem drawerItem) {
								Tools.print("click");
								return false;
							}
						});

        SharedPreferencesUtils.getInstance(getBaseContext()).queryBoolean("auto_display",false);

		// The label names the mode the user would switch to: the light theme shows "夜间模式" with the
		// moon icon.
		if (AppConfig.getInstance().isLight()) {
            displayTextContent = "夜间模式";
			displayTextIconRes = R.mipmap.moon;
		} else {
            displayTextContent = "日间模式";
			displayTextIconRes = R.mipmap.sun;
		}

		lightOrDarkModel = (PrimaryDrawerItem) new PrimaryDrawerItem().withName(displayTextContent).withIcon(displayTextIconRes)
				.withIdentifier(2015)
				.withDescriptionTextColorRes(R.color.gray_second)
				.withSelectedTextColor(SkinManager.getManager().getColor())
				.withSelectable(false).withTextColor(SkinManager.getManager().getTextColorContainColor());

		// Below API 21 the status bar is made translucent. The status bar colour is the current
		// skin colour shifted darker.
		drawer = new DrawerBuilder()
				.withActivity(this)
				.withActionBarDrawerToggle(true)
				.withToolbar(toolbar)
				.withHeader(navigationHead)
				.withDisplayBelowStatusBar(false)
				.withTranslucentStatusBar(Build.VERSION.SDK_INT < 21)
				.withStatusBarColor(
						CircleView.shiftColorDown(SkinManager.getManager()
								.getColor()))
				.addDrawerItems(
						meItem,
						new DividerDrawerItem(),
						guanliItem,
						beifenliItem,
						new DividerDrawerItem(),
						settingItem,
						lightOrDarkModel,
						skinRandomItem, bindMyQQItem)
				// add the items we want to use with our Drawer
				.withSavedInstance(savedInstanceState)
				.withOnDrawerItemClickListener(
						new Drawer.OnDrawerItemClickListener() {

							// Dispatches on item identifier. Most branches only prepare an intent
							// and optional extras, and the shared block at the end starts it.
							// result stays true for every branch except 2000, which returns false
							// itself.
							@Override
							public boolean onItemClick(View view,
									final int position, IDrawerItem item) {
								boolean result = true;
								if (item != null) {
									Intent intent = null;
									Bundle extras = null;
									// Expands or collapses the "我的" group for a logged-in user. A
									// logged-out user gets LoginActivity instead, and isOpenAsMe
									// is left unchanged.
									if (item.getIdentifier() == 1000) {

										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											if (isOpenAsMe) {
												// A test user ("1") also gets the blacklist item
												// 2024. The ids removed here must match the items
												// added in the matching branch below, or items are
												// left behind or duplicated.
												if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
													drawer.removeItems(2003,
															2004, 2005, 2006,
															2007, 2001, 2010,
															2002, 2008,2009,2013,2023,2024);
												}else{
													drawer.removeItems(2003,
															2004, 2005, 2006,
															2007, 2001, 2010,
															2002, 2008,2009,2013,2023);
												}


											} else {
												// The group is inserted at the current position of
												// the "我的" item itself.
												int position1 = drawer
														.getPosition(item);

												if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
													drawer.addItemsAtPosition(position1,myCenter,
															reviewItem,
															discoveryItem,
															goodItem,
															aiteItem,
															privateMessageItem,
															friendsItem,
															downloadRecordItem,
															collectionsItem,
															myInfo,
															mymake,
															friendTrendsItem,
															blacklist);
												}else{
													drawer.addItemsAtPosition(position1,myCenter,
															reviewItem,
															discoveryItem,
															goodItem,
															aiteItem,
															privateMessageItem,
															friendsItem,
															downloadRecordItem,
															collectionsItem,
															myInfo,
															mymake,
															friendTrendsItem);
												}

											}
											// Flipped only after a successful add or remove, so
											// the next click does the opposite. The early return
											// skips the shared intent launch.
											isOpenAsMe = !isOpenAsMe;
											return result;
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 1001) {
										MobclickAgent.onEvent(mContext,
												"017");
										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											// Builds a two-tab WrapContentActivity page: goods and
											// exchange record. Only the record URL carries the
											// session id.
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setName("");
											tag.setType("jifenduihuan");
											tag.setName("积分商品");
											String duihuan = SJLYURLS
													.getInstance().getduihuan();
											tag.setUrl(duihuan);
											tags.add(tag);
											wrapInfo.setTags(tags);
											Tag tag2 = new Tag();
											tag2.setName("兑换记录");
											tag2.setType("jifenjilu");
											String jilu = SJLYURLS.getInstance()
													.getjilu()
													+ "jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID();
											tag2.setUrl(jilu);
											tags.add(tag2);
											wrapInfo.setTags(tags);
											wrapInfo.setName("积分兑换");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 2018) {
										MobclickAgent.onEvent(mContext,
												"018");
										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											// Three tabs: task list, ranking and record. The
											// ranking URL carries the session id.
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setName("");
											tag.setType("jifenrenwu");
											tag.setName("积分任务");
											String duihuan = SJLYURLS
													.getInstance()
													.getrenwulist();
											tag.setUrl(duihuan);
											tags.add(tag);
											wrapInfo.setTags(tags);
											Tag tag2 = new Tag();
											tag2.setType("jizhubang");
											tag2.setName("积分排行");
											String url = "https://tt.appmarket.example/androidv4/yyj_index_jfb_xml.jsp?jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID();
											tag2.setUrl(url);
											tags.add(tag2);
											wrapInfo.setTags(tags);

											Tag tag1 = new Tag();
											tag1.setName("积分记录");
											tag1.setType("jifenjilu");
											String jilu = SJLYURLS
													.getInstance()
													.getjifenjilu();
											tag1.setUrl(jilu);
											tags.add(tag1);
											wrapInfo.setTags(tags);
											wrapInfo.setName("积分任务");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 2021) {
										// Reading installed and downloaded counts can throw, for
										// example when the installed-list permission is not
										// granted. If it does, only a toast is shown and no
										// activity starts, because the intent is created inside
										// the try.
										try {
											MobclickAgent.onEvent(mContext,
													"019");

											intent = new Intent(
													HomeActivity.this,
													ManagementActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setName("");
											// A count is only added to a tab title when it is
											// positive, for example gxshu = 3 gives "可更新(3)". A
											// null or empty apkFileInfoList gives the bare "已下载".
											if (gxshu > 0) {
												tag.setName("可更新("
														+ gxshu
														+ ")");
											} else {
												tag.setName("可更新");
											}
											tags.add(tag);
											wrapInfo.setTags(tags);
											Tag tag2 = new Tag();

											if (SjlyUserInfo.getInstance()
													.getAppsize() > 0) {
												tag2.setName(
														"已安装("
																+ SjlyUserInfo
																		.getInstance()
																		.getAppsize()
																+ ")");
											} else {
												tag2.setName("已安装");
											}

											tags.add(tag2);
											wrapInfo.setTags(tags);
											Tag tag1 = new Tag();
											if (apkFileInfoList == null || apkFileInfoList
													.size() <= 0) {
												tag1.setName("已下载");
											} else {
												tag1.setName(
														"已下载("
																+ apkFileInfoList
																.size()
																+ ")");
											}
											tags.add(tag1);
											wrapInfo.setTags(tags);
											wrapInfo.setName("应用管理");
											extras = new Bundle();
											extras.putSerializable("data", wrapInfo);
										} catch (Exception e) {
											JUtils.Toast("请检查已安装列表权限是否打开");
										}

									} else if (item.getIdentifier() == 2022) {
										if (SjlyUserInfo.getInstance()
												.isLogined()) {
											MobclickAgent.onEvent(mContext,
													"020");
											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
										ArrayList<Tag> tags = new ArrayList<Tag>();
										Tag tag = new Tag();
										tag.setName("");
										tag.setType("yunbeifen");
											// The version code is URL-encoded before it goes into
											// the query; the session id is appended as it is.
											String baifen = SJLYURLS
													.getInstance()
													.getApp_beifen()
													+ "jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID()
													+ "&versioncode="
													+ URLEncoder
															.encode(String
																	.valueOf(AppConfig
																			.getInstance()
																			.getVersionCode()));
											tag.setUrl(baifen);
										tags.add(tag);
										wrapInfo.setTags(tags);
											wrapInfo.setName("云备份");
										extras = new Bundle();
											extras.putSerializable("data", wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}
									} else if (item.getIdentifier() == 1002) {
										intent = new Intent(HomeActivity.this,
												AppUpdateActivity.class);
									} else if (item.getIdentifier() == 1003) {
										intent = new Intent(HomeActivity.this,
												UninstallActivity.class);
									} else if (item.getIdentifier() == 2009) {
										Tools.watchMember(HomeActivity.this,SjlyUserInfo
														.getInstance()
														.getNickName(),
												SjlyUserInfo.getInstance()
														.getId(), null);
									} else if (item.getIdentifier() == 2013) {
										// 个人信息
										if (!SjlyUserInfo.getInstance()
												.isLogined()) {
											intent = new Intent(
													HomeActivity.this,
													LoginActivity.class);
										} else {
											intent = new Intent(
													HomeActivity.this,
													EditInfo.class);
										}

									} else if (item.getIdentifier() == 2023) {
										// Two list tabs: still reserved ("预约中") and already
										// released ("已上线"). Both are built from the session id.
										if (SjlyUserInfo.getInstance()
												.isLogined()) {

											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag = new Tag();
											tag.setType("list");
											tag.setName("预约中");
											String baifen = SJLYURLS
													.getInstance().getmake()
													+ "jsessionid="
													+ SjlyUserInfo.getInstance()
															.getJsessionID();
											tag.setUrl(baifen);
											tags.add(tag);
											Tag tag2 = new Tag();
											tag2.setType("list");
											tag2.setName("已上线");
											String baifen2 = SJLYURLS.getInstance().setout() + "jsessionid="
													+ SjlyUserInfo.getInstance().getJsessionID();
											tag2.setUrl(baifen2);
											tags.add(tag2);
											wrapInfo.setTags(tags);
											wrapInfo.setTags(tags);
											wrapInfo.setName("我的预约");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}

									}else if (item.getIdentifier() == 2024) {

										if (SjlyUserInfo.getInstance().isLogined()) {

											intent = new Intent(
													getBaseContext(),
													WrapContentActivity.class);
											WrapInfo wrapInfo = new WrapInfo();
											ArrayList<Tag> tags = new ArrayList<Tag>();
											Tag tag0 = new Tag();
											tag0.setName("黑名单");
											tag0.setType("friend");
											// setDel(true) is set on the friend-type list, as it
											// also is for the follow lists under 2002.
											tag0.setDel(true);
											tag0.setUrl(SJLYURLS.getInstance().getblacklist() + SjlyUserInfo.getInstance().getJsessionID());
											tags.add(tag0);
											wrapInfo.setTags(tags);
											wrapInfo.setName("黑名单");
											extras = new Bundle();
											extras.putSerializable("data",
													wrapInfo);
										} else {
											intent = new Intent(
													getBaseContext(),
													LoginActivity.class);
										}

									}else if (item.getIdentifier() == 1004) {
										intent = new Intent(HomeActivity.this,
												FileManager.class);
									}else if (item.getIdentifier() == 1006) {
										//皮肤取色
										MobclickAgent.onEvent(mContext, "023");

										// Set before chooseColor() so that the colour callback can
										// tell the dialog was opened from this item.
										isFromClickRandomColorItem = true;
										chooseColor();

									}else if (item.getIdentifier() == 2015) {
										//日夜间模式
										MobclickAgent.onEvent(mContext, "022");
										//日间夜间模式切换
										AppConfig.getInstance().setLight(!AppConfig.getInstance().isLight());

										// Saves the new mode right away, so the next launch reads
										// the same value as AppConfig.
										SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("isLight",AppConfig.getInstance().isLight());
										if (AppConfig.getInstance().isLight()) {
											lightOrDarkModel.withName("夜间模式");
                                            lightOrDarkModel.withIcon(R.mipmap.moon);
											// 1006 is always removed first, so re-adding it in
											// light mode never leaves two copies in the drawer.
											drawer.removeItem(1006);
											// Inserted at lightOrDarkModel's current position, so
											// the colour item comes back next to the mode item.
											drawer.addItemsAtPosition(drawer.getPosition(lightOrDarkModel),skinRandomItem);

										} else {
                                            lightOrDarkModel.withName("日间模式");
                                            lightOrDarkModel.withIcon(R.mipmap.sun);
											//夜间模式下要移除随机取色
											drawer.removeItem(1006);
										}
										drawer.updateItem(lightOrDarkModel);
										drawer.updateItem(skinRandomItem);
										// The row names and icons are refreshed above before the
										// theme itself is switched.
										switchLightOrDark();

									}  else if (item.getIdentifier() == 1005) {
										MobclickAgent.onEvent(mContext, "021");
										intent = new Intent(HomeActivity.this,
												SettingAc.class);
									} else if (item.getIdentifier() == 2000) {
										if (item instanceof Badgeable) {
											Badgeable badgeableItem = (Badgeable) item;
											if (badgeableItem.getBadge() != null) {
												// The badge is decremented only while it is
												// positive, so it never goes below zero. Returning
												// false leaves the click to the drawer's default
												// handling.
												int updateNum = Integer
														.valueOf(badgeableItem
																.getBadge()
																.toString());
												if (updateNum > 0) {
													updateNum--;
													badgeableItem
															.withBadge(String
																	.valueOf(updateNum));
													drawer.updateItem(item);// item
																			// is
																			// an
																			// element
																			// of
																			// your
																			// drawer
																			// previously
																			// defined
												}
											}
										}
										return false;

                                    } else if (item.getIdentifier() == 2001) {
                                        // These social branches do not check the login state
                                        // themselves. Their items only appear after the 1000
                                        // branch has expanded the group, which requires a login.
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag5 = new Tag();
                                        tag5.setName("应用集");
                                        tag5.setType("appList");
                                        tag5.setAppListCollectedPage(true);
                                        tag5.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectedAppList()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn());
                                        tags.add(tag5);
                                        Tag tag = new Tag();
                                        tag.setName("乐图");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectedLeTu()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setName("应用");
                                        tag2.setType("app");
                                        tag2.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectionApp()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        Tag tag3 = new Tag();
                                        tag3.setName("评论");
                                        tag3.setType("zhuye");
                                        tag3.setUrl(SJLYURLS
                                                .getInstance()
                                                .getMyCollectionReviewOrCommunity()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&t=reivew");
                                        tags.add(tag3);
                                        Tag tag4 = new Tag();
                                        tag4.setName("发现");
                                        tag4.setType("zhuye");
                                        tag4.setUrl(SJLYURLS
                                                .getInstance()
                                                .getMyCollectionReviewOrCommunity()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&t=discuss");
                                        tags.add(tag4);
                                        Tag tag6 = new Tag();
                                        tag6.setName("专题");
                                        tag6.setType("list");
                                        tag6.setUrl(SJLYURLS.getInstance()
                                                .getMyCollectionSpecial()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag6);
                                        /**
                                         * 攻略和教程
                                         **/
                                        Tag tag7 = new Tag();
                                        tag7.setName("攻略");
                                        tag7.setType("article");
                                        tag7.setUrl(SJLYURLS
                                                .getInstance()
                                                .getCollectedArticle()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&type=game"
                                                + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn());
                                        tags.add(tag7);

                                        Tag tag8 = new Tag();
                                        tag8.setName("教程");
                                        tag8.setType("article");
                                        tag8.setUrl(SJLYURLS
                                                .getInstance()
                                                .getCollectedArticle()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&type=soft"
                                                + "&sn="
                                                + AppConfig.getInstance()
                                                .getphoneSn());
                                        tags.add(tag8);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的收藏");
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2002) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("我关注的");
                                        tag.setType("friend");
                                        tag.setDel(true);
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyConcern()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setName("我的粉丝");
                                        tag2.setType("friend");
                                        tag2.setDel(true);
                                        tag2.setUrl(SJLYURLS.getInstance()
                                                .getConcernMe()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的关注");
                                        // Index 1 selects the second tag, "我的粉丝", so the page
                                        // opens on fans when there are new ones.
                                        if (SjlyUserInfo.getInstance()
                                                .getNewFriendCount() > 0) {
                                            wrapInfo.setIndex(1);
                                        }
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2003) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("全部");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyAllReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag3 = new Tag();
                                        tag3.setName("评论");
                                        tag3.setType("zhuye");
                                        tag3.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag3);
                                        Tag tag4 = new Tag();
                                        tag4.setName("发起的评论");
                                        tag4.setType("zhuye");
                                        tag4.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag4);
                                        Tag tag5 = new Tag();
                                        tag5.setName("发现");
                                        tag5.setType("zhuye");
                                        tag5.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag5);
                                        Tag tag6 = new Tag();
                                        tag6.setName("发起的发现");
                                        tag6.setType("zhuye");
                                        tag6.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag6);
                                        Tag tag7 = new Tag();
                                        tag7.setName("私有的发现");
                                        tag7.setType("zhuye");
                                        tag7.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=private");
                                        tags.add(tag7);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的动态");
                                        // Same tab list as 2004. Index 1 opens on "评论", while 2004
                                        // uses index 3 to open on "发现".
                                        wrapInfo.setIndex(1);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2004) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("全部");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMyAllReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag3 = new Tag();
                                        tag3.setName("评论");
                                        tag3.setType("zhuye");
                                        tag3.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag3);
                                        Tag tag4 = new Tag();
                                        tag4.setName("发起的评论");
                                        tag4.setType("zhuye");
                                        tag4.setUrl(SJLYURLS.getInstance()
                                                .getMyReview()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag4);
                                        Tag tag5 = new Tag();
                                        tag5.setName("发现");
                                        tag5.setType("zhuye");
                                        tag5.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag5);
                                        Tag tag6 = new Tag();
                                        tag6.setName("发起的发现");
                                        tag6.setType("zhuye");
                                        tag6.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=thread");
                                        tags.add(tag6);
                                        Tag tag7 = new Tag();
                                        tag7.setName("私有的发现");
                                        tag7.setType("zhuye");
                                        tag7.setUrl(SJLYURLS.getInstance()
                                                .getMyFaxian()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID()
                                                + "&thread=private");
                                        tags.add(tag7);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的动态");
                                        wrapInfo.setIndex(3);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2005) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("收到的赞");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getPeopleZanMe()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        Tag tag2 = new Tag();
                                        tag2.setName("发出的赞");
                                        tag2.setType("zhuye");
                                        tag2.setUrl(SJLYURLS.getInstance()
                                                .getiZanPeople()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag2);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的赞");
                                        wrapInfo.setIndex(0);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    }  else if (item.getIdentifier() == 2007) {
										intent = new Intent(getBaseContext(), MyPrivateMessage.class);
									} else if (item.getIdentifier() == 2010) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("");
                                        tag.setType("app");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getDownloadRecord()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("我的下载");
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2006) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("提到我的");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getMentionMe()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("提到我的");
                                        wrapInfo.setIndex(0);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2008) {
                                        intent = new Intent(getBaseContext(),
                                                WrapContentActivity.class);
                                        WrapInfo wrapInfo = new WrapInfo();
                                        ArrayList<Tag> tags = new ArrayList<Tag>();
                                        Tag tag = new Tag();
                                        tag.setName("好友动态");
                                        tag.setType("zhuye");
                                        tag.setUrl(SJLYURLS.getInstance()
                                                .getFriendDyn()
                                                + SjlyUserInfo.getInstance()
                                                .getJsessionID());
                                        tags.add(tag);
                                        wrapInfo.setTags(tags);
                                        wrapInfo.setName("好友动态");
                                        wrapInfo.setIndex(0);
                                        extras = new Bundle();
                                        extras.putSerializable("data", wrapInfo);
                                    } else if (item.getIdentifier() == 2011) {
                                        bindUser();
                                    } else if (item.getIdentifier() == 2014) {
                                        // Login is opened with comefrom 3007 only if WeChat is not
                                        // yet bound; otherwise a toast explains why nothing opens.
                                        if (SjlyUserInfo.getInstance().isBindWX()) {
                                            Toast.makeText(getApplicationContext(), "当前账户已经绑定微信", Toast.LENGTH_LONG).show();
                                        } else {
                                            intent = new Intent(getBaseContext(), LoginActivity.class);
                                            intent.putExtra("comefrom", 3007);
                                        }
                                    }
                                    // Only the branches that set an intent start an activity.
                                    // Extras are attached only if that branch built them.
                                    if (intent != null) {
                                        if (extras != null)
                                            intent.putExtras(extras);
                                        startActivity(intent);
                                    }
								}
								return result;
							}
						})
				.build();
		initView();

		setTitle(null);
		drawer.closeDrawer();
		drawer.setSelection(0);
        // The hamburger indicator is turned off after build(), because the toggle only exists once
        // the drawer has been built with withActionBarDrawerToggle(true).
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);

		// Night mode at startup gets the same treatment as switching modes at runtime: a dark list
		// background, and the random-colour item removed.
		if (!AppConfig.getInstance().isLight()) {
			drawer.getRecyclerView().setBackgroundColor(Color.parseColor("#272727"));
			//在夜间模式下，移除随机取色项目
			drawer.removeItem(1006);
		}

		Tools.print("isLight ="+AppConfig.getInstance().isLight());

		shortcut();
		share();
		}
	}
