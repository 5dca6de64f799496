package cn.com.zennerio.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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

public class FindFragment extends BaseFragment {
    private final int theme;
    LinkedHashMap<Integer, GradientDrawable> drawableCache;
    private AdvancedRecyclerView mRootView;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private String title;
    private boolean isLeTuDetail;
    private boolean isAppListDetail;

    private boolean isAppListDetailApp;

    private boolean isAppListDetailComment;
    private boolean isManage;
    private ArrayList<String> downloadedURLs = new ArrayList<String>();
    private String panduanwenzhang;//用于判断是否存于文章界面
    private ArrayList<Item> tempList = new ArrayList<Item>();
    private ArrayList<Item> items = new ArrayList<>();
    private String firstUrl = "";
    private boolean isCollection;
    private boolean isWallPager;
    private boolean mIsQuickRun;
    private boolean isDanymicSkin;
    private RecycleAdapter adapter;

    private void showDialog(final int p) {
        showDialog(p, false);
    }

    /**
     * Builds an action dialog for items.get(p), so p must be a valid index into items. In a
     * collection list (isCollection) only the "remove favourite" action can appear. All other
     * actions depend on login state, moderator shielding and flags on the Item. deleteSearchItem
     * is passed through to the postMessage calls that change or remove the item.
     */
    private void showDialog(final int p, final boolean deleteSearchItem) {
        final Item item = items.get(p);

        final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());

        if (!isCollection) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("复制").icon(R.mipmap.copy).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        // The three moderator actions need getshielding() to be exactly "1" and a logged-in user.
        // A null shielding value skips them without throwing.
        if ((SjlyUserInfo.getInstance().getshielding() != null)) {
            if (SjlyUserInfo.getInstance().getshielding().equals("1")) {
                if (!isCollection) {
                    if (SjlyUserInfo.getInstance().isLogined())
                        adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("掩藏").icon(R.mipmap.pinbi).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
                }

                if (!isCollection) {
                    if (SjlyUserInfo.getInstance().isLogined())
                        adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("删除违规").icon(R.mipmap.pinbi).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
                }

                if (!isCollection) {
                    if (SjlyUserInfo.getInstance().isLogined())
                        adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("禁言").icon(R.mipmap.pinbi).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
                }
            }
        }
        // Delete appears for a logged-in user when the item allows deletion or when the user's id
        // equals the item's member id. The null check on getId() keeps equals() from throwing for
        // a user without an id.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && (item.isDel() || item.isCanDel() || (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID()))))
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("删除").icon(R.mipmap.delete).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && (item.isCanRecommend() || item.isDel()))
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("推荐").icon(R.mipmap.grey_recommend).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        // The image viewer entry needs a reply with at least one picture. An empty or null list
        // leaves it out, so the viewer is never opened with nothing to show.
        if(!isCollection&&item.isReply()&&item.getPics()!=null&&item.getPics().size()>0)
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("图片").icon(R.mipmap.screen_iamge_list).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        if (!isCollection && !item.isReply())
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("分享").icon(R.mipmap.grey_share).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        if (!isCollection)
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("举报").icon(R.mipmap.grey_report).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());

        // getType() is dereferenced with no null check, so every Item reaching this dialog must
        // carry a type.
        if (!isCollection && (item.getType().equals("theme") || item.getType().equals("game") ||
                item.getType().equals("soft") || item.getType().equals("wallpaper")) &&
                !item.isCollectioned()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("收藏").icon(R.mipmap.favorite).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }

        // The "private" and "public" entries share the same condition, so both always appear
        // together.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("私有").icon(R.mipmap.manager_return).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isReturn()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("公开").icon(R.mipmap.favorite).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        // The "hide" and "-delete-" entries both depend only on isDel() and login, so they also
        // appear as a pair.
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("隐藏").icon(R.mipmap.solid_close).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        if (!isCollection && SjlyUserInfo.getInstance().isLogined() && item.isDel()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("-删除-").icon(R.mipmap.delete).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }
        if (isCollection && SjlyUserInfo.getInstance().isLogined() && item.isCollectioned()) {
            adapter.add(new MaterialSimpleListItem.Builder(getActivity()).content("删除收藏").icon(R.mipmap.delete).backgroundColor(SkinManager.getManager().getDialogIconBackGround()).build());
        }

        new MaterialDialog.Builder(getActivity())
                .adapter(
                        adapter,
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(
                                    final MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                MaterialSimpleListItem content = ((MaterialSimpleListItem) dialog.getListView().getAdapter().getItem(which));
                                String contents = content.getContent().toString();
                                // The chosen row is identified by its label text, so every label
                                // added above must match one branch here. Labels tested with
                                // contains() also match longer labels, so branch order matters.
                                // Labels tested with equals() must match the added text exactly.
                                if (contents.contains("复制")) {
                                    JUtils.copyToClipboard(item.getRealContent());
                                } else if (contents.contains("分享")) {
                                    // Reviews use a different share page from other items. The
                                    // type comparison ignores case, unlike the equals() checks
                                    // elsewhere.
                                    String url = "http://tt.market.example/appv3/faxianshow.jsp?id=" + item.getID();
                                    if (item.getType().equalsIgnoreCase("review")) {
                                        url = "http://tt.market.example/appv3/commentshow.jsp?id=" + item.getID();
                                    }

                                    String body = "";
                                    // The app name is prefixed only when it is longer than one
                                    // character. Otherwise only the item content is shared.
                                    if (item.getAppName() != null && item.getAppName().length() > 1)
                                        body = "《" + StringUtil.getAppName(item.getAppName()) + "》，" + item.getContent() + " ";
                                    else
                                        body = "" + item.getContent() + " ";

                                    Share sharebean = new Share();
                                    sharebean.setType(4);
                                    sharebean.setTitle("分享");
                                    sharebean.setContent(body);
                                    // An icon is set only when non-empty, so the share falls back
                                    // to the ShareManager default instead of an empty icon string.
                                    if (item.getAppIcon() != null && item.getAppIcon().length() > 0) {
                                        sharebean.setIcon(item.getAppIcon());
                                    }
                                    sharebean.setUrl(url);
                                    ShareManager shareManager = ShareManager.getInstance(FindFragment.this.getActivity());
                                    shareManager.show(sharebean);
                                } else if (contents.equals("掩藏")) {
                                    // Moderator URLs are built by appending to a prefix from
                                    // SJLYURLS. That prefix must end where the session id is
                                    // expected, because "&id=" follows it directly.
                                    String url = SJLYURLS.getInstance().setyancang() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    postMessage(url, item, deleteSearchItem);
                                } else if (contents.equals("删除违规")) {
                                    String url = SJLYURLS.getInstance().setdel() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    postMessage(url,item, deleteSearchItem);

                                } else if (contents.equals("禁言")) {
                                    String url = SJLYURLS.getInstance().setjinyan() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + item.getMemberID();
                                    postMessage(url,item, deleteSearchItem);

                                } else if (contents.equals("收藏")) {
                                    String url = "";
                                    // Wallpapers are favourited with the fixed type "discuss"
                                    // instead of the item's content type. The same mapping is used
                                    // when removing a favourite and when deleting.
                                    if (item.getType().equals("wallpaper")) {//壁纸
                                        url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=discuss";
                                    } else {
                                        url = SJLYURLS.getInstance().getAddCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                    // Unlike the delete actions, this overload receives no item,
                                    // so the list is not updated here.
                                    postMessage(url);
                                } else if (contents.equals("举报")) {

                                    String url = "";

                                    // On an article page (panduanwenzhang set), game and soft
                                    // items are reported through the web endpoint with a fixed
                                    // type. Everything else uses the generic report URL with the
                                    // item's content type.
                                    if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                        url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "game";
                                    } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                        url = SJLYURLS.getInstance().setJUBAO_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "soft";
                                    } else {
                                        url = SJLYURLS.getInstance().getReport() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                    Intent jubao = new Intent(getActivity(), ReportActivity.class);
                                    jubao.putExtra("yemian", "举报页面");
                                    jubao.putExtra("url", url);
                                    jubao.putExtra("icon", item.getIcon());
                                    jubao.putExtra("nickname", item.getNickName());
                                    jubao.putExtra("content", item.getContent());
                                    getActivity().startActivity(jubao);

                                } else if (contents.equals("删除收藏")) {
                                    String url = "";
                                    if (item.getType().equals("wallpaper")) {
                                        url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=discuss";
                                    } else {
                                        url = SJLYURLS.getInstance().getDelCommentFav() + SjlyUserInfo.getInstance().getJsessionID()
                                                + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }
                                    postMessage(url,item);

                                } else if (contents.equals("删除")) {
                                    String url = "";
                                    if (item.getType().equals("wallpaper")) {
                                        url = SJLYURLS.getInstance().getDelMyReview()
                                                + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=discuss";
                                    } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("game")) {
                                        url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "game";
                                    } else if (panduanwenzhang != null && item.getOutterAppType() != null && item.getOutterAppType().equals("soft")) {
                                        url = SJLYURLS.getInstance().setdetail_web() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + "soft";
                                    } else {
                                        url = SJLYURLS.getInstance().getDelMyReview() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + item.getID() + "&t=" + item.getContentType();
                                    }

                                    postMessage(url,item, deleteSearchItem);

                                }else if (contents.equals("隐藏")){
                                    // The version code is URL-encoded before being appended. The
                                    // same pattern is used for the private, public and recommend
                                    // requests below.
                                    String url = SJLYURLS.getInstance().getApiDomain() +"/appv3/faxian_disable_index.jsp?" + "jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()
                                            + "&id=" + item.getID() + "&t=" + item.getContentType() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "");

                                    postMessage(url,item);
                                } else if (contents.contains("私有")) {
                                    String url=SJLYURLS.getInstance().getApiDomain()+"/appv3/user_review_pass_xml.jsp?"+"jsessionid="+SjlyUserInfo.getInstance().getJsessionID()
                                            +"&id="+item.getID()+"&t="+item.getContentType()+"&versioncode="+ URLEncoder.encode(AppConfig.getInstance().getVersionCode()+"");
                                    postMessage(url);
                                } else if (contents.contains("公开")) {
                                    String url=SJLYURLS.getInstance().getApiDomain()+"/appv3/user_review_public_xml.jsp?"+"jsessionid="+SjlyUserInfo.getInstance().getJsessionID()
                                            +"&id="+item.getID()+"&t="+item.getContentType()+"&versioncode="+ URLEncoder.encode(AppConfig.getInstance().getVersionCode()+"");

                                    postMessage(url);

                                } else if (contents.contains("推荐")) {
                                    String url=SJLYURLS.getInstance().getApiDomain()+"/appv3/user_review_recommended_xml.jsp?"+"jsessionid="+SjlyUserInfo.getInstance().getJsessionID()
                                            +"&id="+item.getID()+"&t="+item.getContentType()+"&versioncode="+ URLEncoder.encode(AppConfig.getInstance().getVersionCode()+"");

                                    postMessage(url);
                                }else if (contents.contains("图片")){
                                    Intent intent=new Intent(getActivity(), MaxImageViewpager.class);
                                    intent.putExtra("index",0);
                                    intent.putExtra("pic",item.getPics());
                                    intent.putExtra("picsize",item.getPicSizes());
                                    intent.putExtra("smallpic",item.getSmallPics());
                                    startActivity(intent);
                                }

                                // The dialog is closed after any selection, including labels that
                                // match no branch.
                                dialog.dismiss();
                            }
                        })
                .theme(SkinManager.getManager().getTheme())
                .show();
    }

    /**
     * The popup choice depends on the viewer. Viewing your own item gets the "my share" menu, a
     * test user ("1") gets the plain menu, and everyone else gets the "power" menu.
     */
    private void showPopupMenu(View view, final int p, final Item item) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // menu布局
        if (SjlyUserInfo.getInstance().getId() != null && SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_fenxiang_menu, popupMenu.getMenu());
        } else if (SjlyUserInfo.getInstance().getisTestUser() != null && SjlyUserInfo.getInstance().getisTestUser().equals("1")) {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.community_my_menu_power, popupMenu.getMenu());
        }
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item1) {
                switch (item1.getItemId()) {
                    case R.id.heimingdan:
                        // The member id is read from items.get(p) instead of the item parameter,
                        // so p must still point at the same row when the menu is clicked.
                        String url = SJLYURLS.getInstance().addbacklist() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(p).getMemberID() + "&t=" + "add";
                        postMessage(url);
                        break;
                    case R.id.fenxiang:
                        Share share = new Share();
                        share.setType(5);
                        share.setTitle("分享自 手机乐园——" + item.getNickName() + "的主页");
                        share.setContent("来自手机乐园用户 @" + item.getNickName() + "的用户主页");
                        share.setIcon(item.getHeadIcon());
                        // The profile link is formed from the member id followed by "//home.html".
                        share.setUrl("https://m.market.example/user/" + (item.getMemberID() + "//" + "home.html"));
                        ShareManager sd = ShareManager.getInstance(getActivity());
                        sd.show(share);
                        break;
                    case R.id.jubao:
                        String url1 = SJLYURLS.getInstance().userjubao() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=" + items.get(p).getMemberID();
                        Intent jubao = new Intent(getActivity(), ReportActivity.class);
                        jubao.putExtra("useryemian", "举报用户");
                        jubao.putExtra("url", url1);
                        jubao.putExtra("icon", items.get(p).getHeadIcon());
                        jubao.putExtra("nickname", items.get(p).getNickName());
                        getActivity().startActivity(jubao);
                        break;
                }
                // Returning false reports the click as unhandled to PopupMenu, even after an
                // action was taken.
                return false;
            }
        });
// PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu arg0) {

            }
        });

        popupMenu.show();

    }

    /**
     * Only write permission is checked, but read and write are both requested together. A false
     * return means a request is in flight, and the result arrives through the permission callback
     * with requestCode.
     */
    @TargetApi(23)
    private boolean verifyStoragePermissions(int requestCode) {
        // Check if we have write permission
        boolean flag = true;

        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // checkSelfPermission and requestPermissions exist only from API 23, hence the TargetApi
        // annotation. Callers must avoid this method on older releases.
        int permission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            getActivity().requestPermissions(PERMISSIONS_STORAGE, requestCode);
            flag = false;
        }
        return flag;
    }

    /**
     * Returns false when no installed app can handle the QQ group scheme. The key is appended as
     * given, so it must already be URL-safe.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean flag = true;
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            flag = false;
        }
        return flag;
    }

    /**
     * Reads the launch arguments. Without arguments all flags stay false and firstUrl stays "".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here must be paired with the unregister in onDestroy. Otherwise EventBus
        // keeps a reference to this fragment after it is gone.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(getActivity());
        mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(getContext());
        Bundle bundles = getArguments();
        if (bundles != null) {
            firstUrl = bundles.getString("url");
            panduanwenzhang = bundles.getString("panduanwenzhang");
            title = bundles.getString("title");
            isManage = bundles.getBoolean("manage", false);

            Tools.print("code =" + hashCode() + " firstUrl =" + firstUrl);
            mIsQuickRun = bundles.getBoolean("quickrun");
            isDanymicSkin = bundles.getBoolean("dynamicskin");
            isLeTuDetail = bundles.getBoolean("isLeTuDetail", false);
            isAppListDetail = bundles.getBoolean("isAppListDetail", false);
            isAppListDetailApp = bundles.getBoolean("isAppListDetailApp", false);
            isAppListDetailComment = bundles.getBoolean("isAppListDetailComment", false);
            // A collection list is recognised by a substring of its URL. This changes which dialog
            // actions appear.
            if (!TextUtils.isEmpty(firstUrl) && (firstUrl.contains(SJLYURLS.getInstance().getMyCollectionReviewOrCommunity())
                    || firstUrl.contains("user_letu_fav_xml_v2"))) {
                isCollection = true;
            }
            // Wallpaper mode is set for wallpaper or favourite lists, except URLs containing the
            // excluded package name. It is left unchanged when neither substring is present.
            if ((!TextUtils.isEmpty(firstUrl)) && (firstUrl.contains("bizhi_list")
                    || firstUrl.contains("user_letu_fav_xml_v2"))) {
                if (firstUrl.contains("com.qmkj.bizhi.wzqb")) {
                    isWallPager = false;
                } else {
                    isWallPager = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout root must be an AdvancedRecyclerView, or this cast throws.
        mRootView = (AdvancedRecyclerView) inflater.inflate(R.layout.advanced_recyclerview,
                container, false);
        findView();

        // Quick-run fragments load immediately. Others wait for start() to be called elsewhere.
        if (mIsQuickRun) start();
        return mRootView;
    }

    /**
     * The lists and the adapter are set to null after clearing. Any callback arriving after
     * destruction that touches items, tempList or downloadedURLs would then hit null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearBadgePrompt();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().addActivity(getActivity());
        if (downloadedURLs != null) downloadedURLs.clear();
        downloadedURLs = null;
        if (drawableCache != null) drawableCache.clear();
        drawableCache = null;
        if (tempList != null) tempList.clear();
        tempList = null;
        if (items != null) items.clear();
        items = null;
        if (adapter != null) adapter = null;
        adapter = null;
        // The shared new-app handler is cleared only if one is set, so a later message is not
        // delivered to this destroyed fragment.
        if (AllHandler.getInstance().getNewAppHandler() != null)
            AllHandler.getInstance().setNewAppHandler(null);
    }
}
