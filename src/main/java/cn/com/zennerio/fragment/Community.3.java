package cn.com.zennerio.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AdvancedRecyclerView;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.MaxImageViewpager;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.ReportActivity;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.ShareManager;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import de.greenrobot.event.EventBus;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 乐图
 */
public class Community extends BaseFragment {
    private AdvancedRecyclerView mRootView;
    private ArrayList<String> downloadedURLs = new ArrayList<>();
    private ArrayList<Item> tempList = new ArrayList<>();
    private ArrayList<Item> items = new ArrayList<>();
    private String firstUrl = "";
    private boolean mIsQuickRun;
    private boolean isDanymicSkin;
    private boolean isLeTuDetail;
    private boolean isAppListDetail;
    private boolean isAppListDetailApp;
    private boolean isAppListDetailComment;
    private boolean isCollection;
    private boolean isWallPager;
    private String title;
    private boolean isManage;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private String panduanwenzhang;
    private final int theme;

    private RecycleAdapter adapter;

    LinkedHashMap<Integer, GradientDrawable> drawableCache;

    // 显示帖子的快捷菜单对话框
    private void showDialog(final int position) {
        showDialog(position, false);
    }

    /**
     * Builds the quick-action list for the post at `position`. Which rows appear depends on
     * isCollection, the login state, the shielding flag and the item's own permission flags;
     * isCollectionCommunity is only passed through to postMessage.
     */
    private void showDialog(final int position, final boolean isCollectionCommunity) {
        // Throws if position is outside the current items list, so callers must pass a position
        // taken from the list as it is now.
        final Item item = items.get(position);
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());
        // In a collection list almost every action is hidden; the only row that can appear there
        // is "删除收藏".
        if (!isCollection) {

            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("复制")
                    .icon(R.mipmap.copy)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // The shielding flag must equal the string "1"; a null value hides these three rows
        // without throwing.
        if (SjlyUserInfo.getInstance().getshielding() != null && SjlyUserInfo.getInstance().getshielding().equals("1")) {

            if (!isCollection && SjlyUserInfo.getInstance().isLogined()) {
                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("掩藏")
                        .icon(R.mipmap.pinbi)
                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                        .build());
            }

            if (!isCollection && SjlyUserInfo.getInstance().isLogined()) {
                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("删除违规")
                        .icon(R.mipmap.pinbi)
                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                        .build());
            }

            if (!isCollection && SjlyUserInfo.getInstance().isLogined()) {
                adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                        .content("禁言")
                        .icon(R.mipmap.pinbi)
                        .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                        .build());
            }
        }

        // 删除（自己的或有删除权限时显示）
        if (!isCollection && SjlyUserInfo.getInstance().isLogined()
                && (item.isDel()
                || item.isCanDel()
                || (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())))) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && (item.isCanRecommend() || item.isDel())) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("推荐")
                    .icon(R.mipmap.grey_recommend)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && item.isReply() && item.getPics() != null && item.getPics().size() > 0) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("图片")
                    .icon(R.mipmap.screen_iamge_list)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }


        if (!isCollection && !item.isReply()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("分享")
                    .icon(R.mipmap.grey_share)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }


        if (!isCollection) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("举报")
                    .icon(R.mipmap.grey_report)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // getType() is dereferenced without a null check, so an item with a null type throws here
        // before the dialog opens.
        if (!isCollection && (item.getType().equals("theme") || item.getType().equals("game") || item.getType().equals("soft")|| item.getType().equals("wallpaper")) && !item.isCollectioned()) {

            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("收藏")
                    .icon(R.mipmap.favorite)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // "私有" and "公开" share the same condition, so both rows always appear together.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("私有")
                    .icon(R.mipmap.manager_return)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("公开")
                    .icon(R.mipmap.favorite)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        // "隐藏" and "-删除-" are both gated only by isDel().
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("隐藏")
                    .icon(R.mipmap.solid_close)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("-删除-")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }
        if (isCollection && SjlyUserInfo.getInstance().isLogined() && item.isCollectioned()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content("删除收藏")
                    .icon(R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        }

        new MaterialDialog.Builder(getActivity())
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The selected row is identified by its label text, not by `which`,
                        // because the list is built conditionally and positions shift. Branch
                        // order matters: "删除" is tested with equals so it does not catch "删除违规",
                        // "删除收藏" or "-删除-", while "复制", "分享", "私有", "公开", "推荐" and "图片" use
                        // contains.
                        String content = ((MaterialSimpleListItem) dialog.getListView().getAdapter().getItem(which)).getContent().toString();
                        if (content.contains("复制")) {
                            JUtils.copyToClipboard(item.getRealContent());
                        } else if (content.contains("分享")) {

                            // Review items are shared through the comment page; every other type
                            // goes through the discovery page.
                            String url = "http://tt.market.example/appv3/faxianshow.jsp?id=" + item.getID();
                            if (item.getType().equalsIgnoreCase("review"))
                                url = "http://tt.market.example/appv3/commentshow.jsp?id=" + item.getID();

                            String name = "";
                            // A name of length 1 or less is left out, so the intro then starts
                            // directly with the content.
                            if (item.getAppName() != null && item.getAppName().length() > 1)
                                name = "《" + StringUtil.getAppName(item.getAppName()) + "》，";
                            String intro = name + item.getContent() + " ";
                            Share share = new Share();
                            share.setType(4);
                            share.setTitle("分享");
                            share.setContent(intro);
                            if (item.getAppIcon() != null && item.getAppIcon().length() > 0)
                                share.setIcon(item.getAppIcon());
                            share.setUrl(url);
                            ShareManager.getInstance(getActivity()).show(share);
                        } else if (content.equals("掩藏")) {
                            // The jsessionid is appended straight after the base URL, so each
                            // SJLYURLS getter used here has to end with the session parameter
                            // name.
                            String url = SJLYURLS.getInstance().setyancang() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("删除违规")) {
                            String url = SJLYURLS.getInstance().setdel() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("禁言")) {
                            String url = SJLYURLS.getInstance().setjinyan() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + item.getMemberID();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("收藏")) {
                            String url = "";
                            // Wallpaper items always send t=discuss instead of their own content
                            // type.
                            if (item.getType().equals("wallpaper"))
                                url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                            else
                                url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url);
                        } else if (content.equals("举报")) {
                            String url = "";
                            // The game/soft report URL is chosen only when the fragment was opened
                            // with a "panduanwenzhang" argument; without it, every item goes
                            // through the generic report URL.
                            if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=game";
                            } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=soft";
                            } else {
                                url = SJLYURLS.getInstance().getReport() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            }
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            intent.putExtra("yemian", "举报页面");
                            intent.putExtra("url", url);
                            intent.putExtra("icon", item.getIcon());
                            intent.putExtra("nickname", item.getNickName());
                            intent.putExtra("content", item.getContent());
                            getActivity().startActivity(intent);
                        } else if (content.equals("删除收藏")) {
                            String url = "";
                            if (item.getType().equals("wallpaper"))
                                url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                            else
                                url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();

                            postMessage(url, item);
                        } else if (content.equals("删除")) {
                            String url = "";
                            // The wallpaper check comes first, so a wallpaper item never takes the
                            // game/soft path even when panduanwenzhang is set.
                            if (item.getType().equals("wallpaper"))
                                url = SJLYURLS.getInstance().getDelMyReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                            else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=game";
                            } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=soft";
                            } else
                                url = SJLYURLS.getInstance().getDelMyReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                            postMessage(url, item, isCollectionCommunity);
                        } else if (content.equals("隐藏")) {
                            // The version code is URL-encoded with the platform default charset,
                            // because the single-argument URLEncoder.encode is used.
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/faxian_disable_index.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url, item);
                        } else if (content.contains("私有")) {
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/user_review_pass_xml.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url);
                        } else if (content.contains("公开")) {
                            // The literal contains "jsessionid= " with a trailing space, so the
                            // session value is sent with a leading space.
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/user_review_public_xml.jsp?jsessionid= " + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url);
                        } else if (content.contains("推荐")) {
                            String url = SJLYURLS.getInstance().getApiDomain() + "/appv3/user_review_recommended_xml.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");
                            postMessage(url);
                        } else if (content.contains("图片")) {
                            Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                            //默认显示第0个图片
                            intent.putExtra("index", 0);
                            intent.putExtra("pic", item.getPics());
                            intent.putExtra("picsize", item.getPicSizes());
                            intent.putExtra("smallpic", item.getSmallPics());
                            startActivity(intent);
                        }
                        // Every branch closes the dialog, including selections that match no
                        // label.
                        dialog.dismiss();
                    }
                }).theme(SkinManager.getManager().getTheme())
                .show();
    }

    /**
     * 显示帖子作者的弹出菜单
     */
    private void showPopupMenu(View v, final int position, final Item item) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        // 获取菜单填充器
        if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_fenxiang_menu, popupMenu.getMenu());
        } else if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu_power, popupMenu.getMenu());
        }
        // 绑定菜单项的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.jubao:
                        // Report and blacklist read items.get(position) when clicked, not the
                        // captured item, so a list that changed after the menu opened can target a
                        // different member or throw.
                        String url = SJLYURLS.getInstance().userjubao() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(position).getMemberID();
                        Intent intent = new Intent(getActivity(), ReportActivity.class);
                        intent.putExtra("useryemian", "举报用户");
                        intent.putExtra("url", url);
                        intent.putExtra("icon", items.get(position).getHeadIcon());
                        intent.putExtra("nickname", items.get(position).getNickName());
                        getActivity().startActivity(intent);
                        break;
                    case R.id.heimingdan:
                        String url2 = SJLYURLS.getInstance().addbacklist() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(position).getMemberID() + "&t=add";
                        postMessage(url2);
                        break;
                    case R.id.fenxiang:
                        final Share share = new Share();
                        share.setType(5);
                        share.setTitle("分享自 应用市场——" + item.getNickName() + "的主页");
                        share.setContent("来自应用市场用户 @" + item.getNickName() + "的用户主页");
                        share.setIcon(item.getHeadIcon());
                        // The profile link uses the captured item, so it always names the member
                        // whose menu was opened.
                        String url3 = "https://m.market.example/user/" + item.getMemberID() + "//home.html";
                        share.setUrl(url3);
                        ShareManager.getInstance(getActivity()).show(share);
                        break;
                    default:
                        break;
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        // 绑定PopupMenu的关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        // 显示PopupMenu菜单
        popupMenu.show();
    }

    /**
     * @param requestCode 6.0需要
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean verifyStoragePermissions(int requestCode) {
        // Check if we have write permission
        int writePermission = 0;
        boolean flag = false;
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        writePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(
                    PERMISSIONS_STORAGE, requestCode);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns false when no installed app handles the mqqopensdkapi scheme, because startActivity
     * then throws. The key is appended unencoded, inside an already percent-encoded URL.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());
        // Without arguments, firstUrl stays "" and all flags stay false.
        if (getArguments() != null) {
            firstUrl = getArguments().getString("url");
            panduanwenzhang = getArguments().getString("panduanwenzhang");
            title = getArguments().getString("title");
            isManage = getArguments().getBoolean("manage", false);
            Tools.print("code =" + hashCode() + " firstUrl =" + firstUrl);
            mIsQuickRun = getArguments().getBoolean("quickrun");
            isDanymicSkin = getArguments().getBoolean("dynamicskin");
            isLeTuDetail = getArguments().getBoolean("isLeTuDetail", false);
            isAppListDetail = getArguments().getBoolean("isAppListDetail", false);
            isAppListDetailApp = getArguments().getBoolean("isAppListDetailApp", false);
            isAppListDetailComment = getArguments().getBoolean("isAppListDetailComment", false);
            // A favorites URL marks this as a collection list, which limits the quick-action
            // dialog to "删除收藏".
            if (!TextUtils.isEmpty(firstUrl)
                    && (firstUrl.contains(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity()) || (firstUrl.contains("user_letu_fav_xml_v2")))) {
                isCollection = true;
            }

            // Wallpaper mode applies to wallpaper-list or favorites URLs, except those containing
            // the "com.qmkj.bizhi.wzqb" package name.
            if (!TextUtils.isEmpty(firstUrl)
                    && (firstUrl.contains("bizhi_list") || (firstUrl.contains("user_letu_fav_xml_v2")))) {
                if (firstUrl.contains("com.qmkj.bizhi.wzqb")) {
                    isWallPager = false;
                } else {
                    isWallPager = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview, container, false);
        findView();
        // With quickrun, loading starts as soon as the view exists; otherwise start() has to be
        // called from elsewhere.
        if (mIsQuickRun) {
            start();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The EventBus registration made in onCreate is removed here; the two must stay paired, or
        // events keep reaching a destroyed fragment.
        clearBadgePrompt();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        if (downloadedURLs != null)
            downloadedURLs.clear();
        // The lists and cache are set to null after clearing, so any callback that runs after
        // onDestroy and touches them throws a NullPointerException.
        downloadedURLs = null;
        if (drawableCache != null)
            drawableCache.clear();
        drawableCache = null;
        if (tempList != null)
            tempList.clear();
        tempList = null;
        if (items != null)
            items.clear();
        items = null;
        if (adapter != null)
            adapter = null;
        adapter = null;
        // The shared new-app handler is reset whenever this fragment is destroyed, no matter which
        // component set it.
        if (AllHandler.getInstance().getNewAppHandler() != null)
            AllHandler.getInstance().setNewAppHandler(null);
    }
}
