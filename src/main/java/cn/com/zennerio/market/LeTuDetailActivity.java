/*
 * Shows the detail screen for one picture post, taking the detail URL, large picture URL, aspect
 * ratio and an Item from the launching intent's extras. initData must run before initView, because
 * initView fills the header (nickname, time, avatar, message/follow button) straight from that
 * Item. initView then hosts a Community fragment loaded with the detail URL and applies the skin.
 * A popup menu sets the large picture as wallpaper, saves it, or shares it; wallpaper and save
 * both copy the file already held in the image pipeline's main disk cache. EventBus registration
 * spans onCreate to onDestroy, and the send bar only acts after reSetBaseInfo has stored an item.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.Share;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.fragment.Community;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.ShareManager;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

public class LeTuDetailActivity extends BaseAppcompact implements View.OnClickListener {

    private String leTuDetailUrl;
    private String bigPicUrl;
    private TextView dummySend;
    private FrameLayout mViewContent;
    private RecyclerView mRecyclerView;
    private RelativeLayout relativeContainer;
    private float aspectRatio;
    private SimpleDraweeView icon;
    private MaterialProgressBar bar;
    private TextView coolPicTitle;
    private TextView coolpictime;
    private Toolbar toolbar;
    private ImageView back;
    private ImageView menuMore;
    private TextView button;
    private DialogPopup dialogPopup;
    /**
     * The post shown on this screen; initView, onClick and the share action dereference it without
     * a null check.
     */
    private Item item;
    /**
     * firstUrl and aitem are set only through reSetBaseInfo; until then both stay null and the
     * send bar's click does nothing.
     */
    private String firstUrl;
    private Item aitem;
    private int iconPrimaryColor;

    private void initData() {
        // Callers must pass an "item" extra. If the bundle is absent, every field keeps its
        // default and initView then reads a null item.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            leTuDetailUrl = data.getString("leTuDetailUrl");
            bigPicUrl = data.getString("bigPicUrl");
            aspectRatio = data.getFloat("aspectRatio");
            item = (Item) data.getSerializable("item");
        }
    }

    /**
     * Adds the Community fragment to the view_content frame, passing it the detail URL plus two
     * boolean flags under the keys "quickrun" and "isLeTuDetail".
     */
    private void initFragment() {
        Community community = new Community();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("url", leTuDetailUrl);
        bundle.putBoolean("quickrun", true);
        bundle.putBoolean("isLeTuDetail", true);
        community.setArguments(bundle);
        transaction.add(R.id.view_content, community);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved, at the cost of not restoring this transaction.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Routes the four header views to this activity's onClick, which tells them apart by view id.
     */
    private void initListener() {
        relativeContainer.setOnClickListener(this);
        menuMore.setOnClickListener(this);
        button.setOnClickListener(this);
        icon.setOnClickListener(this);
    }

    private void initView() {
        dummySend = (TextView) findViewById(R.id.send);
        dummySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only after reSetBaseInfo has supplied an item; the stored first URL is
                // attached as the compare URL before the item is handed to Tools.sendContent.
                if (aitem != null) {
                    aitem.setCompareUrl(firstUrl);
                    Tools.sendContent(LeTuDetailActivity.this, aitem);
                }
            }
        });

        bar = (MaterialProgressBar) findViewById(R.id.bar);
        mViewContent = (FrameLayout) findViewById(R.id.view_content);
        relativeContainer = (RelativeLayout) findViewById(R.id.relative_container);
        coolPicTitle = (TextView) findViewById(R.id.cool_pic_title);
        coolpictime = (TextView) findViewById(R.id.cool_pic_time);
        button = (TextView) findViewById(R.id.button);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        menuMore = (ImageView) findViewById(R.id.menu_img);
        // These three lines need item to be non-null, which is why initData must run before
        // initView.
        coolPicTitle.setText(item.getNickName());
        coolpictime.setText(item.getTime());
        icon.setImageURI(Uri.parse(item.getIcon()));

        setSupportActionBar(toolbar);
        // The button label tracks the friend flag: a friend gets the private-message label, anyone
        // else the follow label; onClick uses the same flag to choose its branch.
        if (item.isFriend()) {
            button.setText("私信");
        } else {
            button.setText("关注");
        }
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // 禁用点击事件
        relativeContainer.setEnabled(false);
        bar.setProgressTintList(SkinManager.getManager().getCheckStateList());
        JUtils.setDebug(true, "letu_dev");
        // The fragment, listeners and skin are set up last, because setSkin and initListener use
        // views found above.
        initFragment();
        initListener();
        setSkin();
    }


    /**
     * 保存图片到某个文件夹下
     *
     * @param wellPapar   壁纸路径
     * @param imgUrl      图片地址
     * @param destFileStr 保存的文件名
     */
    private boolean saveImage(String wellPapar, String imgUrl, String destFileStr) {

        // The encoded cache key is derived from the URL in the same way the pipeline keys the
        // downloaded file, so the lookup only succeeds once the picture has been fetched and
        // written to disk.
        ImageRequest imageRequest = ImageRequest.fromUri(imgUrl);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);

        FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance()
                .getMainDiskStorageCache().getResource(cacheKey);
        // If the picture is not in the disk cache, nothing is downloaded here; the method reports
        // failure and returns false.
        if (resource == null) {
            Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        File file = resource.getFile();
        // The name gets a .png suffix. For example, a directory "/x" and name "sjly" followed by
        // 12 digits gives "/x/sjly<12 digits>.png".
        File destFile = new File(wellPapar + File.separator + destFileStr + ".png");
        if (FileUtil.fileChannelCopy(file, destFile)) {
            Toast.makeText(getBaseContext(), "保存成功路径为" + destFile.getAbsolutePath(), Toast.LENGTH_LONG)
                    .show();

            // The directory is remembered only after a successful copy.
            SettingUtil.getInstance(getBaseContext()).setImageSaveDir(wellPapar);
            // 更新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(destFile);
            intent.setData(uri);
            // The media-scanner broadcast makes the new file appear in the gallery without waiting
            // for a full rescan.
            sendBroadcast(intent);
            return true;
        }
        Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
        return false;
    }


    /**
     * 设置壁纸的方法
     */
    private void setWallpaper() {
        // Uses the same disk-cache lookup as saveImage, but always for bigPicUrl.
        ImageRequest imageRequest = ImageRequest.fromUri(bigPicUrl);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);

        FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance()
                .getMainDiskStorageCache().getResource(cacheKey);
        if (resource == null) {
            JUtils.Toast("设置壁纸失败");
            return;
        }
        File file = resource.getFile();

        // Always reuses one temp file name. Deleting any earlier copy first means a leftover from
        // a previous wallpaper is not mistaken for the new one.
        File destFile = new File(LocalDir.getInstance().getDownTempDir() + File.separator + "wallpaper.png");

        if (destFile.exists()) destFile.delete();

        // The copy is made only when the cached file's path ends in ".cnt"; otherwise destFile is
        // set to null before the stream is opened.
        if (file.getAbsoluteFile().toString().endsWith(".cnt")) {
            FileUtil.fileChannelCopy(file, destFile);
        } else {
            destFile = null;
        }

        try {
            FileInputStream fis = new FileInputStream(destFile);
            WallpaperManager.getInstance(this).setStream(fis);
            JUtils.Toast("设置壁纸成功");
        } catch (IOException e) {
            e.printStackTrace();
            JUtils.Toast("设置壁纸失败");
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_container:
                // The full-screen viewer receives a one-element list holding the large picture,
                // plus its pixel width and height taken from the item.
                ArrayList<String> picList = new ArrayList<>();
                picList.add(bigPicUrl);

                int pWidth = item.getPwidth();
                int pHeight = item.getPheight();
                Intent intent = new Intent(LeTuDetailActivity.this, MaxImageViewpager.class);
                intent.putExtra("pic", picList);
                intent.putExtra("Pwidth", pWidth);
                intent.putExtra("Pheight", pHeight);
                intent.putExtra("isLetuDetail", true);

                startActivity(intent);
                break;
            case R.id.menu_img:
                // The popup is built once and reused. Its colours are reapplied on every show so
                // that it follows a theme change made after it was created.
                if (dialogPopup == null) {
                    dialogPopup = new DialogPopup(this);
                }
                dialogPopup.switchLightOrDark();
                dialogPopup.showPopupWindow(R.id.menu_img);
                break;
            case R.id.button:
                if (SjlyUserInfo.getInstance().isLogined()) {
                    // When logged in, friends open the chat screen directly; anyone else triggers
                    // a follow request.
                    if (item.isFriend()) {
                        Intent intent1 = new Intent(LeTuDetailActivity.this, FriendChat.class);
                        intent1.putExtra("id", item.getMemberID());
                        intent1.putExtra("name", item.getMemberName());
                        intent1.putExtra("nickname", item.getNickName());
                        startActivity(intent1);
                    } else {
                        // The member id is appended to the add-friend base URL, followed by the
                        // session id; a missing session id becomes an empty string rather than
                        // "null".
                        String addFriednUrl = SJLYURLS.getInstance().getAddFriend()
                                + item.getMemberID() + "&jsessionid=" + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
                        OkHttpUtils.get().url(addFriednUrl).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                JUtils.Toast("网络错误");
                            }

                            @Override
                            public void onResponse(String response) {
                                // Any response containing "success" flips both the label and the
                                // item's friend flag, so the next tap opens the chat instead of
                                // following again. Any other response text is shown to the user as
                                // is.
                                if (response.contains("success")) {
                                    button.setText("私信");
                                    item.setFriend(true);
                                } else {
                                    JUtils.Toast(response);
                                }
                            }
                        });
                    }
                } else {
                    // When not logged in, the login screen opens with a "comefrom" tag and no
                    // follow request is sent.
                    Intent intent1 = new Intent(LeTuDetailActivity.this, LoginActivity.class);
                    intent1.putExtra("comefrom", "memberinfo");
                    startActivity(intent1);
                }
                break;
            case R.id.icon:
                Tools.watchMember(this, item.getNickName());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_le_tu_detail);
        // Registration here is paired with unregister in onDestroy. Without that, the bus would
        // keep referencing a destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers methods named onEventMainThread on the main thread. Only an
     * event addressed to receiver 1021 with message type 48 has any effect, and it closes this
     * screen.
     */
    public void onEventMainThread(EventItem ite) {
        if (1021 == ite.getReceiveObject()) {
            switch (ite.getMessageType()) {
                case 48:
                    finish();
                    break;
            }
        }
    }

    /**
     * Holds a dark and a light variant of each of the three menu actions. switchLightOrDark shows
     * one set and hides the other, and both variants of an action lead to the same branch in
     * onClick.
     */
    public class DialogPopup extends BasePopupWindow implements View.OnClickListener {

        private ViewGroup backGround;
        private TextView setWallPaperDark;
        private TextView setWallPaperLight;
        private TextView saveImgDark;
        private TextView saveImgLight;
        private TextView shareDark;
        private TextView shareLight;
        private CardView cardView;

        public DialogPopup(Activity context) {
            // The popup is sized to wrap its content in both directions.
            super(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            setWallPaperDark = (TextView) a(R.id.set_wall_paper_txt_dark);
            setWallPaperLight = (TextView) a(R.id.set_wall_paper_txt_light);
            saveImgDark = (TextView) a(R.id.save_image_txt_dark);
            saveImgLight = (TextView) a(R.id.save_image_txt_light);
            shareDark = (TextView) a(R.id.share_dark);
            shareLight = (TextView) a(R.id.share_light);
            backGround = (ViewGroup) a(R.id.popup_anima);
            cardView = (CardView) a(R.id.card);
            this.a(this, setWallPaperDark, setWallPaperLight, saveImgDark, saveImgLight, shareDark, shareLight);
        }

        @Override
        public View onCreatePopupView() {
            return createPopupById(R.layout.le_tu_menu_layout);
        }

        @Override
        public View initAnimaView() {
            return a(R.id.card);
        }

        @Override
        protected Animation a() {
            // Passing true makes every animation in the set share this decelerate interpolator
            // instead of using its own.
            AnimationSet set = new AnimationSet(true);
            set.setInterpolator(new DecelerateInterpolator());
            set.addAnimation(a(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
            set.addAnimation(c());
            return set;
        }

        @Override
        public View getClickToDismissView() {
            return null;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.set_wall_paper_txt_dark:
                case R.id.set_wall_paper_txt_light:
                    setWallpaper();
                    dismiss();
                    break;
                case R.id.save_image_txt_dark:
                case R.id.save_image_txt_light:
                    //保存图片
                    // 构造图片保存到本地的路径
                    String destFileDir = LocalDir.getInstance().getWallPaperDir();
                    // Names the saved file "sjly" followed by a 12-digit timestamp to the second
                    // (two digits each for year, month, day, hour, minute and second), so two
                    // saves within the same second produce the same name.
                    long currentTime = System.currentTimeMillis();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
                    Date curDate = new Date(currentTime);
                    String str = formatter.format(curDate);
                    saveImage(destFileDir, bigPicUrl, "sjly" + str);
                    dismiss();
                    break;
                case R.id.share_dark:
                case R.id.share_light:

                    //开始分享
                    Share share = new Share();
                    // The share points its icon at the large picture and its link at a page built
                    // from the item's ID, with the item's real content as the text.
                    share.setType(2);
                    share.setTitle("分享自 手机乐园——乐图");
                    share.setContent(item.getRealContent());
                    share.setIcon(bigPicUrl);
                    share.setUrl("http://tt.market.example/appv3/faxianshow.jsp?id=" + item.getID());

                    ShareManager.getInstance(LeTuDetailActivity.this).show(share);
                    dismiss();

                    break;
            }
        }

        @Override
        public void showPopupWindow(View anchor) {
            super.showPopupWindow(anchor);
        }

        public void switchLightOrDark() {
            // The card background comes from the current skin. When AppConfig reports a non-light
            // theme, the "Light" views are shown; otherwise the "Dark" ones are.
            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());
            if (!AppConfig.getInstance().isLight()) {
                setWallPaperLight.setVisibility(View.VISIBLE);
                saveImgLight.setVisibility(View.VISIBLE);
                shareLight.setVisibility(View.VISIBLE);

                setWallPaperDark.setVisibility(View.GONE);
                saveImgDark.setVisibility(View.GONE);
                shareDark.setVisibility(View.GONE);
            } else {
                setWallPaperLight.setVisibility(View.GONE);
                saveImgLight.setVisibility(View.GONE);
                shareLight.setVisibility(View.GONE);

                setWallPaperDark.setVisibility(View.VISIBLE);
                saveImgDark.setVisibility(View.VISIBLE);
                shareDark.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Stores the item and URL that the send bar later uses; the item's compare URL is set from the
     * URL only at click time, not here.
     */
    public void reSetBaseInfo(Item base, String one) {
        this.aitem = base;
        this.firstUrl = one;
    }

    @Override
    public void setSkin() {
        dummySend.setBackgroundResource(SkinManager.getManager().getReviewBackground());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());

        try {
            // The navigation bar is recoloured only when the device has one and the API level is
            // at least 21, where Window.setNavigationBarColor exists. A light theme gets white,
            // any other theme a dark grey.
            if(StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())) {
                if (Build.VERSION.SDK_INT >= 21) {
                    if (AppConfig.getInstance().isLight()) {
                        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                    } else {
                        getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                    }
                }
            }
        } catch (Exception atu) {
            atu.toString();
        }
    }
}
