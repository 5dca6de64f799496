package cn.com.zennerio.market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.MySwitchDrawerItem;
import cn.com.zennerio.domian.NavigationHead;
import cn.com.zennerio.domian.ResponseResult;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener, ColorChooserDialog.ColorCallback {
    List<ApplicationItemInfo> applicationItems;
    private String linkUrls;
    private boolean isFirstRun;
    private int iconPrimaryColor;
    private String userColorText;
    private ArrayList<String> lePicTags;
    private boolean isRamdomColor;
    private SettingUtil mSettingUtils;
    private NavigationHead navigationHead;
    private SimpleDraweeView headIcon;
    private ImageView mImageView;
    private MySwitchDrawerItem skinRandomItem;
    private PrimaryDrawerItem updateItem;
    LinkedHashMap<Integer, GradientDrawable> backgroundCache;


    /**
     * 启动微市场之后更新参数
     */
    private void isFirstRunNewMarket(final boolean isColorChanged, final boolean ChangedNow) {

        try {
            if (AppConfig.getInstance().getVersionCode() > mSettingUtils.getVersionCode()) {
                isFirstRun = true;
            }


            mSettingUtils.setVersionCode(AppConfig.getInstance().getVersionCode());
            String testURL = "https://api.market.example/appv3/findFirstApp.jsp?sn=" + URLEncoder.encode(AppConfig.getInstance()
                    .getphoneSn());
            testURL = testURL + "&link=" + URLEncoder.encode(MD5Util.md5(linkUrls));
            testURL = testURL + "&color=" + URLEncoder.encode("" + SkinManager.getManager()
                    .getColor());
            testURL = testURL + "&versioncode=" + URLEncoder.encode("" + AppConfig
                    .getInstance().getVersionCode());
            testURL = testURL + "&firstrun=" + isFirstRun;
            testURL = testURL + "&colorrandom=" + URLEncoder.encode("" + isRamdomColor);
            testURL = testURL + "&getcolorparam=" + URLEncoder.encode("" + isColorChanged);
            testURL = testURL + "&changenow=" + URLEncoder.encode("" + ChangedNow);
            testURL = testURL + "&imgsize=" + URLEncoder.encode("" + AppConfig.getInstance
                    ().getImageMaxSize());
            testURL = testURL + "&avatarsize=" + URLEncoder.encode("" + AppConfig
                    .getInstance().getAvatarMaxSize());
            testURL = testURL + "&backsize=" + URLEncoder.encode("" + AppConfig.getInstance
                    ().getBackGroudMaxSize());
            testURL = testURL + "&dm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance()
                    .getDomain()));
            testURL = testURL + "&apidm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance()
                    .getApiDomain()));
            testURL = testURL + "&updm=" + URLEncoder.encode(MD5Util.md5(SJLYURLS.getInstance()
                    .getUploadDomain()));
            testURL = testURL + "&setupid=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getSetupID());
            testURL = testURL + "&version=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getSoftVersion());
            testURL = testURL + "&pwidth=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getPhoneWidth());
            testURL = testURL + "&pheight=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getPhoneHeight());
            testURL = testURL + "&dpi=" + URLEncoder.encode("" + AppConfig.getInstance()
                    .getPhoneDpi());


            if (testURL.indexOf("&jsessionid=") == -1) {
                testURL = testURL + "&jsessionid=" + StringUtil.getEmptyStringIfNull
                        (SjlyUserInfo.getInstance().getJsessionID());
            }
            if (testURL.indexOf("&un=") == -1) {
                testURL = testURL + "&un=" + URLEncoder.encode(StringUtil
                        .getEmptyStringIfNull(SjlyUserInfo.getInstance().getName()));
            }

            OkHttpUtils.get()
                    .url(testURL)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {

                            if (!TextUtils.isEmpty(response)) {
                                SettingUtil sb = SettingUtil.getInstance(getBaseContext());

                                String textUrl = StringUtil.CutStringDoSomething(response, "url");
                                String packages = StringUtil.CutStringDoSomething(response,
                                        "package");
                                String textType = StringUtil.CutStringDoSomething(response, "type");
                                String textTitle = StringUtil.CutStringDoSomething(response,
                                        "title");
                                String linkUrl = StringUtil.CutStringDoSomething(response, "link");

                                String tags = StringUtil.CutStringDoSomething(response, "tags");

                                //首先判断用户是否需要限速，并把限制值存储到本地
                                String isRestrictSpeedText = StringUtil
                                        .CutStringDoSomething(response, "isNeedRestrictSpeed");
                                AppConfig.getInstance().setNeedRestrictSpeed(isRestrictSpeedText
                                        .equals("1"));
                                if (isRestrictSpeedText.equals("1") && !SjlyUserInfo.getInstance
                                        ().isLogined()) {
                                    //如果未登录并且需要限制用户下载速度
                                    AppConfig.getInstance().setBuffer(128);
                                }

                                SjlyUserInfo.getInstance().setbioqian(tags);

                                if (lePicTags == null) {
                                    lePicTags = new ArrayList<>();
                                } else {
                                    lePicTags.clear();
                                }

                                String[] tmpLePicTags = tags.split(",");
                                for (int i = 0; i < tmpLePicTags.length; i++) {
                                    lePicTags.add(tmpLePicTags[i]);
                                }

                                if (linkUrl.length() > 20 && linkUrl.contains(";") && !MD5Util
                                        .md5(linkUrls).equalsIgnoreCase(MD5Util.md5(linkUrl))) {
                                }

                                //用户自定义的颜色
                                String userHexColor = StringUtil.CutStringDoSomething(response,
                                        "usercolor");
                                if (userHexColor.length() > 0) {
                                    //用户有自己的颜色了
                                    int userColorIndex = 0;
                                    try {
                                        userColorIndex = Integer.parseInt(userHexColor);
                                    } catch (Exception ignored) {
                                    }
                                    if (userColorIndex != 0) {
                                        SkinManager.getManager().setUserColor(userColorIndex);
                                        isRamdomColor = false;
                                        sb.setRandomColor(isRamdomColor);
                                        AppConfig.getInstance().setRandomColor(isRamdomColor);
                                        initView();
                                        if (drawer != null && skinRandomItem != null) {
                                            skinRandomItem.withDescription(userColorText);
                                            skinRandomItem.withChecked(false);
                                            drawer.updateItem(skinRandomItem);
                                        }
                                    }
                                } else {
                                    //如果服务器返回换肤色
                                    String textColor = StringUtil.CutStringDoSomething(response,
                                            "color");
                                    String textChangeColor = StringUtil.CutStringDoSomething
                                            (response, "changecolor");
                                    int serverColor = 0;
                                    try {
                                        serverColor = Integer.parseInt(textColor);
                                    } catch (Exception ignored) {

                                    }

                                    if (serverColor != 0) {
                                        if (textChangeColor.length() > 0 && serverColor !=
                                                SkinManager.getManager().getColor()) {

                                            SkinManager.getManager().setRandomColor(serverColor);

                                            EB.getInstance().send(1001, 27);
                                            EB.getInstance().send(1006, 27);
                                            EB.getInstance().send(1002, 27);
                                            EB.getInstance().send(1023, 3008);
                                        } else {
                                            if (AppConfig.getInstance().isRandomColor()) {
                                                //如果允许随机换色
                                                SkinManager.getManager().saveRandomColor
                                                        (serverColor);
                                            }
                                        }

                                    }
                                }

                                //取用域名
                                String tmpDomain = StringUtil.CutStringDoSomething(response,
                                        "domain");
                                if (tmpDomain.length() > 5) {
                                    SJLYURLS.getInstance().setDomain(tmpDomain);
                                    sb.setDomain(tmpDomain);
                                }

                                String tmpApiDomain = StringUtil.CutStringDoSomething(response,
                                        "apidomain");
                                if (tmpApiDomain.length() > 5) {
                                    SJLYURLS.getInstance().setApiDomain(tmpApiDomain);
                                    sb.setApiDomain(tmpApiDomain);
                                }

                                String tmpUploadDomain = StringUtil.CutStringDoSomething
                                        (response, "updomain");
                                if (tmpUploadDomain.length() > 5) {
                                    SJLYURLS.getInstance().setUploadDomain(tmpUploadDomain);
                                    sb.setUploadDomain(tmpUploadDomain);
                                }

                                //取最大上传图片大小
                                String tmPimageSize = StringUtil.CutStringDoSomething(response,
                                        "imgsize");
                                if (tmPimageSize.length() > 0) {
                                    int imageSize = 0;
                                    try {
                                        imageSize = Integer.parseInt(tmPimageSize);
                                    } catch (Exception ignored) {
                                    }
                                    if (imageSize > 0) {
                                        AppConfig.getInstance().setImageMaxSize(imageSize);
                                    }
                                }

                                //取最大背景大小
                                String tmPbackSize = StringUtil.CutStringDoSomething(response,
                                        "backsize");
                                if (tmPbackSize.length() > 0) {
                                    int imageSize = 0;
                                    try {
                                        imageSize = Integer.parseInt(tmPbackSize);
                                    } catch (Exception ignored) {
                                    }
                                    if (imageSize > 0) {
                                        AppConfig.getInstance().setBackGroudMaxSize(imageSize);
                                    }
                                }

                                //取头像大小
                                String tmPavatarSize = StringUtil.CutStringDoSomething(response,
                                        "avatarsize");
                                if (tmPavatarSize.length() > 0) {
                                    int imageSize = 0;
                                    try {
                                        imageSize = Integer.parseInt(tmPavatarSize);
                                    } catch (Exception ignored) {
                                    }
                                    if (imageSize > 0) {
                                        AppConfig.getInstance().setAvatarMaxSize(imageSize);
                                    }
                                }

                                if (!TextUtils.isEmpty(textType) && textType.equals("detail") &&
                                        !TextUtils.isEmpty(packages)) {
                                    Item detailItem = new Item();
                                    detailItem.setPackageName(packages);
                                    Tools.jumpDetail(HomeActivity.this, detailItem);

                                } else if (!TextUtils.isEmpty(textType) && textType.equals("list") &&
                                        !TextUtils.isEmpty(textUrl)) {
                                    Intent i = new Intent(getBaseContext(), RecommendActivity
                                            .class);
                                    i.putExtra("url", textUrl);
                                    i.putExtra("title", textTitle);
                                    startActivity(i);
                                }
                                StringUtil.CutStringDoSomething(response, "logo");
                                //本地缓存记录logo的类型和跳转地址
                                String littleLogoType = StringUtil.CutStringDoSomething(response,
                                        "logotype");
                                String platLogoUri = StringUtil.CutStringDoSomething(response,
                                        "logouri");

                                SharedPreferencesUtils.getInstance(getBaseContext())
                                        .putExtra("logo_type", littleLogoType);
                                SharedPreferencesUtils.getInstance(getBaseContext()).putExtra
                                        ("logo_jump", platLogoUri);
                            }
                        }


                    });
        } catch (Exception ignored) {
        }


    }


    private boolean isNeedUpdate(int versionCode, StringHolder uri) {
        if (uri != null && uri.toString().length() != 0) {

            if (versionCode != Integer.valueOf(uri.toString())) {
                return true;
            }
            return false;

        } else {
            if (versionCode > 0) {
                return true;
            }
            return false;
        }
    }


    private void parseUserInfo(final int passNum) {
        final String jsessionIdBefore = StringUtil.getEmptyStringIfNull(SjlyUserInfo
                .getInstance().getJsessionID());
        if (passNum > 100) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    if (passNum == 1) {
                        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance()
                                .getJsessionID()).length() > 0) {
                            String xmlString = "";
                            SharedPreferences sp = getSharedPreferences("userinfo", MODE_APPEND);
                            Map<String, String> data = new LinkedHashMap<>();
                            data.putAll((Map<? extends String, ? extends String>) sp
                                    .getAll());
                            for (Map.Entry<String, String> entry : data.entrySet()) {
                                xmlString = entry.getValue();
                            }
                            //反序列化用户的xml信息
                            ResponseResult rr = Tools.getUserInfo(xmlString, true);
                            if (rr != null && rr.isSuccess()) {
                                EventBus.getDefault().post(new EventItem(1001, 1));
                            }
                        }
                    }

                    if (passNum > 0) {
                        Thread.sleep(passNum * 1000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (AppConfig.getInstance().getIsNetConnetion()) {
                    final String jsessionId = StringUtil.getEmptyStringIfNull(SjlyUserInfo
                            .getInstance().getJsessionID());
                    if (jsessionId.length() > 0) {

                        OkHttpUtils.get()
                                .url(SJLYURLS.getInstance().getLoginURL())
                                .addParams("jsessionid", mSettingUtils.getJsessionID())
                                .addParams("s", AppConfig.getInstance().getphoneSn())
                                .addParams("stime", "" + System.currentTimeMillis())
                                .addParams("setupid", URLEncoder.encode(AppConfig
                                        .getInstance().getSetupID() + ""))
                                .addParams("versioncode", AppConfig.getInstance().getVersionCode() + "")
                                .addParams("setupid", AppConfig.getInstance().getSetupID() + "")
                                .addParams("version", "" + AppConfig.getInstance().getSoftVersion())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        parseUserInfo(passNum + 1);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            ResponseResult rr = Tools.getUserInfo(response, false);

                                            if (rr != null) {
                                                if (rr.isSuccess()) {
                                                    EventBus.getDefault().post(new EventItem
                                                            (1001, 1));

                                                    EventBus.getDefault().post(new EventItem
                                                            (1001, 3006));
                                                    saveLocalUserInfo(response);
                                                    backgroundRsyncMessage();
                                                    if (!jsessionIdBefore.equals(SjlyUserInfo
                                                            .getInstance().getJsessionID())) {
                                                        //保存用户登陆的基本信息
                                                        SharedPreferencesUtils sb =
                                                                SharedPreferencesUtils
                                                                        .getInstance
                                                                                (getBaseContext());
                                                        sb.putExtra("jsessionid", SjlyUserInfo
                                                                .getInstance().getJsessionID());
                                                        sb.putExtra("username", SjlyUserInfo
                                                                .getInstance().getName());
                                                        sb.putExtra("userid", SjlyUserInfo
                                                                .getInstance().getId());
                                                    }

                                                } else if (rr.isClearJsession()) {
                                                    SjlyUserInfo.getInstance().resetField();
                                                    //如果jsessionid失效则清除本地缓存
                                                    //清除本地信息

                                                    SharedPreferencesUtils b = SharedPreferencesUtils.getInstance(getBaseContext());
                                                    b.clearLocalUserCache();
                                                    saveLocalUserInfo("");
                                                } else {
                                                    parseUserInfo(passNum + 1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            parseUserInfo(passNum + 1);
                                        }
                                    }
                                });
                    }
                } else {
                    parseUserInfo(passNum + 1);
                }

            }

        }.start();

    }


    //将用户的数据存储到本地
    private void saveLocalUserInfo(String str) {
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_APPEND);
        SharedPreferences.Editor Edit = sp.edit();
        Edit.putString("xml", str);
        Edit.commit();
    }


    private void setBackGround(final String url) {
        //这里动态设置导航的色彩
        //首先判断SDK版本

        if (Build.VERSION.SDK_INT > (Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
            if (backgroundCache.get(url.hashCode()) != null) {
                navigationHead.getmBackgroundn().setBackgroundDrawable(backgroundCache.get(url
                        .hashCode()));
            } else {
                try {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri
                            .parse(url))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            imagePipeline.fetchDecodedImage(imageRequest, getBaseContext());

                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            try {

                                Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch s = Tools.getSwatch(palette);
                                        if (s != null) {
                                            iconPrimaryColor = s.getRgb();
                                            final GradientDrawable a = new GradientDrawable(Tools
                                                    .getRandom(), new int[]{iconPrimaryColor,
                                                    Tools.colorBurn(iconPrimaryColor)});
                                            if (navigationHead != null) {
                                                navigationHead.getmBackgroundn()
                                                        .setBackgroundDrawable(a);
                                            }
                                            backgroundCache.put(url.hashCode(), a);
                                        }

                                    }
                                });
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {


                        }
                    }, CallerThreadExecutor.getInstance());
                } catch (Exception ignored) {
                }
            }


        }
    }

    private void setListener() {

        MyListener l = new MyListener();
        headIcon.setOnClickListener(l);
        searchTv.setOnClickListener(l);
        sendContent.setOnClickListener(l);
        download.setOnClickListener(l);
        rl_click.setOnClickListener(l);
        mImageView.setOnClickListener(l);
    }

    private Drawer drawer;
    private FloatingActionButton sendContent;
    private TextView searchTv;
    private ImageView download;

    private RelativeLayout rl_click;
    String shareImagePath;
    String cachedText;
    String shareMessage;

    Uri imageUri;
    ArrayList<Uri> imageUris;
    ArrayList<String> pendingNames;

    private void share() {
        //Get the intent that started this activity
        try {
            Intent intent = getIntent();
            intent.getData();
            String action = intent.getAction();
            String type = intent.getType();

            Intent i = new Intent(this, Publish.class);
            Bundle b = new Bundle();
            //没有分享内容则直接返回
            if (type == null) {
                return;
            }

            if (!SjlyUserInfo.getInstance().isLogined()) {
                //如果不是已经登录的状态，则先进入登录界面
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                return;
            }
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    cachedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    b.putString("share_text", cachedText);
                } else if (type.startsWith("image/")) {

                    imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    shareImagePath = Tools.getRealPathFromUri(getBaseContext(), imageUri);

                    b.putString("share_image", shareImagePath);

                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                try {
                    Integer.valueOf(SjlyUserInfo.getInstance().getIconState()
                            .substring(1));
                    for (int q = 0; q < imageUris.size(); q++) {
                        shareImagePath = Tools.getRealPathFromUri(getBaseContext(),
                                imageUris.get(q));
                        pendingNames.add(shareImagePath);
                    }
                } catch (Exception e) {
                    e.toString();
                }

                b.putSerializable("share_list", pendingNames);
            }

            b.putString("share_type", type);

            i.putExtras(b);

            startActivityForResult(i, 52);


        } catch (Exception ignored) {
        }
    }


}
