package cn.com.zennerio.market;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.MySwitchDrawerItem;
import cn.com.zennerio.domian.NavigationHead;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.GradualRadioButton;
import cn.com.zennerio.utils.GradualRadioGroup;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import simplecropimage.CropImage;

/**
 * Home screen with the drawer, the tab bar and the app bar. Every skin change must reach the views
 * held here; see switchLightOrDark and switchDrawerTextColor.
 */
public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener, ColorChooserDialog.ColorCallback {
 
    private Toolbar toolbar;

    private GradualRadioGroup mTabRadioGroup;

 
    private NavigationHead navigationHead;
    private Drawer drawer;
    private AppBarLayout mAppBarLayout;
    private FloatingActionButton sendContent;
    private PrimaryDrawerItem meItem;
    private PrimaryDrawerItem guanliItem;
    private PrimaryDrawerItem beifenliItem;
    private PrimaryDrawerItem bindMyQQItem;
    private PrimaryDrawerItem apkItem;
    private MySwitchDrawerItem skinRandomItem;
    private PrimaryDrawerItem installedItem;
    private SecondaryDrawerItem myCenter;
    private PrimaryDrawerItem updateItem;
    private PrimaryDrawerItem settingItem;
    private SecondaryDrawerItem myInfo;
    private SecondaryDrawerItem mymake;
    private PrimaryDrawerItem lightOrDarkModel;
    private SecondaryDrawerItem friendTrendsItem;
    private SecondaryDrawerItem collectionsItem;
    private SecondaryDrawerItem downloadRecordItem;
    private SecondaryDrawerItem friendsItem;
    private SecondaryDrawerItem reviewItem;
    private SecondaryDrawerItem blacklist;
    private SecondaryDrawerItem discoveryItem;
    private SecondaryDrawerItem goodItem;
    private SecondaryDrawerItem aiteItem;
    private SecondaryDrawerItem privateMessageItem;
    private ViewGroup rootView;
    private ImageView mImageView;
    private ImageView m_img;
    private ChildViewPager mViewPager;
 
    String currentText;

    private int gxshu;
    private String ACTION_SEARCH;
    private String ACTION_UNINSTALLACTIVITY;
    private String PUBLISH;
    List<ApplicationItemInfo> applicationItems;

    private File mFileTemp;

    private void shortcut(){


        try{
            // Deep link: keep whatever follows the last "id=" in the URI
            Uri data = getIntent().getData();
            // If the URI has no "id=", lastIndexOf returns -1, so the substring starts at 2 and
            // keeps all but the first two characters. A null data throws, and the catch leaves
            // currentText null.
            currentText=data.toString().substring(data.toString().lastIndexOf("id=")+3);

        }catch (Exception e){


        }
        try{
            String action=getIntent().getAction();
            // A deep-link id takes priority over the intent action, so a link that also carries an
            // action opens only the package.
            if (currentText!=null){
                getpack(currentText);
            }else if (action!=null&&ACTION_SEARCH.equals(action)) {
                startActivity(new Intent(getBaseContext(),Search.class));








            }else if (action!=null&&ACTION_UNINSTALLACTIVITY.equals(action)){
                try {
                    if (AppConfig.getInstance().getOverPassPackageName() == null) {
                    }
                    String version = null;
                    version = LocalAppCache.getInstance().getRequestVersion(this);

                    String uv = AppVersionRequestCache.getInstance().getAppVersionV2(version);

                    String result = uv;

                    // The cache key must be wrapped in commas on both sides. For example "a|1=x"
                    // becomes ",a|1=x," before prepareCacheAppMD5.
                    if (!result.startsWith(",")) {
                        result = "," + result;
                    }
                    if (!result.endsWith(",")) {
                        result = result + ",";
                    }


                    LocalAppCache.getInstance().prepareCacheAppMD5(result);

                    // For counting, the outer commas are stripped again, so a split on "," yields
                    // no empty first or last entry.
                    if (uv.endsWith(",")) {
                        uv = uv.substring(0, uv.length() - 1);
                    }

                    if (uv.startsWith(",")) {
                        uv = uv.substring(1, uv.length());
                    }


                    // gxshu is set only for a result longer than 10 characters that holds both "="
                    // and "|". Otherwise it keeps its earlier value, 0 on first use.
                    if (uv.length() > 10) {
                        if (uv.indexOf("=") != -1 && uv.indexOf("|") != -1) {
                            if (uv.length() > 10) {
                                if (uv.indexOf("|") != -1) {
                                    String[] array = uv.split(",");
                                    // One update entry per comma-separated item. For
                                    // ",a|1=x,b|2=y," the count is 2.
                                    gxshu = array.length;
                                }
                            }
                        }
                    }
                }catch (Exception e){}
        // The management screen is always opened for this action, even when the version lookup
        // above threw. Then the tab shows no count.
        try {

            Intent intent = new Intent(this, ManagementActivity.class);
            WrapInfo wi = new WrapInfo();
            ArrayList<Tag> tagList = new ArrayList<>();
            Tag allTag = new Tag();
            // The name is overwritten on both branches just below.
            allTag.setName("");
            // Tab order sets the order of the pages in ManagementActivity: updatable, installed,
            // downloaded.
            if (gxshu > 0) {
                allTag.setName("可更新(" + gxshu + ")");
            } else {
                allTag.setName("可更新");
            }
            tagList.add(allTag);
            // The same list object is set each time, so the calls after the first only re-store
            // it.
            wi.setTags(tagList);

            Tag installedTag = new Tag();
            if (SjlyUserInfo.getInstance().getAppsize() > 0) {
                installedTag.setName("已安装(" + SjlyUserInfo.getInstance().getAppsize() + ")");
            } else {
                installedTag.setName("已安装");
            }
            tagList.add(installedTag);
            wi.setTags(tagList);
            Tag downloadTag = new Tag();
            downloadTag.setName("已下载");
            tagList.add(downloadTag);
            wi.setTags(tagList);
            wi.setName("应用管理");
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", wi);
            if (intent != null) {
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
        }


            }else if (action!=null&&PUBLISH.equals(action)){
                // Publishing needs three checks: a login, the publish right, and no publish task
                // already running. Failing a check shows a login screen or a toast instead.
                if (SjlyUserInfo.getInstance().isLogined()){
                    if (SjlyUserInfo.getInstance().isCanPublish()) {
                        if (!AppField.isRunPublic) {
                            Intent intent = new Intent(getBaseContext(),
                                    Publish.class);
                            Bundle bundle = new Bundle();
                            Item item = new Item();
                            // The compare URL carries the session id appended directly, so it is
                            // tied to the current login.
                            item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
                            item.setIconState(SjlyUserInfo.getInstance().getIconState());
                            item.setContentType("discuss");
                            bundle.putSerializable("item", item);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            JUtils.Toast("发布任务正在运行中...");

                        }
                    } else {
                        JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());

                    }
                }else {
                    startActivity(new Intent(getBaseContext(),LoginActivity.class));
                }
            }


        }catch (Exception e){

        }
    }
    /**
     * Sends the picked file mFileTemp to CropImage with a 16:9 aspect. The result comes back to
     * onActivityResult with request code 17.
     */
    private void startCropImage() {
        Intent intent = new Intent(getBaseContext(), CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());  // 裁切的图片
        intent.putExtra("scale", false);
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // Output width is the screen height minus a 20dp margin. Height is that width times 1.78,
        // about 16/9. With a 1920px screen and a 60px margin, that gives 1860 by about 3310.
        intent.putExtra("outputX", JUtils.getScreenHeightWithStatusBar() - JUtils.dip2px(20.0F));
        intent.putExtra("outputY", (JUtils.getScreenHeightWithStatusBar() - JUtils.dip2px(20.0F)) * 1.78);
        startActivityForResult(intent, 17);
    }
    /**
     * Reapplies the skin text colour to every drawer item, then repaints the tab bar and the
     * navigation bar. Call it after any light or dark switch.
     */
    private void switchDrawerTextColor() {
        meItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        guanliItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        beifenliItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        updateItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        installedItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        apkItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        skinRandomItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        lightOrDarkModel.withTextColor(SkinManager.getManager().getDialogTextColor());
        settingItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        bindMyQQItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        myCenter.withTextColor(SkinManager.getManager().getDialogTextColor());
        myInfo.withTextColor(SkinManager.getManager().getDialogTextColor());
        mymake.withTextColor(SkinManager.getManager().getDialogTextColor());
        blacklist.withTextColor(SkinManager.getManager().getDialogTextColor());
        collectionsItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        downloadRecordItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        friendsItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        reviewItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        discoveryItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        goodItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        aiteItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        privateMessageItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        friendTrendsItem.withTextColor(SkinManager.getManager().getDialogTextColor());
        try {


            // Tabs are matched by their visible text, so renaming a tab label breaks this mapping.
            // A missing checked button throws, and the catch ignores it.
            GradualRadioButton rb = (GradualRadioButton) findViewById(mTabRadioGroup.getCheckedRadioButtonId());
            String text = rb.getText().toString();
            if (text.equals("主页")) {

                mTabRadioGroup.setView(0);
            } else if (text.equals("游戏")) {
                mTabRadioGroup.setView(1);

            } else if (text.equals("软件")) {
                mTabRadioGroup.setView(2);

            } else if (text.equals("发现")) {

                mTabRadioGroup.setView(3);
            }
        } catch (Exception e) {
            e.toString();
        }
        try{
            // The navigation bar colour can only be set from API 21 on, and only on devices that
            // show such a bar.
            if (  StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())&&Build.VERSION.SDK_INT>=21){
                if (AppConfig.getInstance().isLight()) {

                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }catch (Exception e){
            e.toString();
        }
        // withTextColor only changes the model. Each item must be passed to updateItem before the
        // drawer shows the new colour.
        drawer.updateItem(meItem);
        drawer.updateItem(guanliItem);
        drawer.updateItem(beifenliItem);
        drawer.updateItem(updateItem);
        drawer.updateItem(installedItem);
        drawer.updateItem(apkItem);
        drawer.updateItem(skinRandomItem);
        drawer.updateItem(lightOrDarkModel);
        drawer.updateItem(settingItem);
        drawer.updateItem(bindMyQQItem);
        drawer.updateItem(myCenter);
        drawer.updateItem(myInfo);
        drawer.updateItem(mymake);
        // The blacklist item is refreshed only for test users, marked by the flag "1".
        if (SjlyUserInfo.getInstance().getisTestUser()!=null){
            if (SjlyUserInfo.getInstance().getisTestUser().equals("1")){
                drawer.updateItem(blacklist);

            }
        }

        drawer.updateItem(collectionsItem);
        drawer.updateItem(downloadRecordItem);
        drawer.updateItem(friendsItem);
        drawer.updateItem(reviewItem);
        drawer.updateItem(discoveryItem);
        drawer.updateItem(goodItem);
        drawer.updateItem(aiteItem);
        drawer.updateItem(privateMessageItem);
        drawer.updateItem(friendTrendsItem);
    }

    /**
     * Broadcasts the skin change, event 3008, to each listener channel, then recolours the views
     * this activity owns.
     */
    private void switchLightOrDark() {
        EB.getInstance().send(1017, 3008);
        EB.getInstance().send(1001, 3008);
        EB.getInstance().send(1002, 3008);
        EB.getInstance().send(1006, 3008);
        EB.getInstance().send(1018, 3008);
        EB.getInstance().send(1019, 3008);
        EB.getInstance().send(1023, 3008);
        EB.getInstance().send(1024, 3008);

        switchDrawerTextColor();
        switchMaterialDialogColor();
        if (navigationHead !=null && navigationHead.getmBackgroundn()!=null){


            // A user's own header image takes priority. The skin colour fills the header only when
            // no head icon is set.
            if (TextUtils.isEmpty(SjlyUserInfo.getInstance().getHeadIcon())) {
                navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());
            }
        }
        drawer.getRecyclerView().setBackgroundColor(SkinManager.getManager().getItemBackground());
        try{
            mImageView.setColorFilter(SkinManager.getManager().getbuttonyyjtab());
            m_img.setColorFilter(Color.WHITE);


            mTabRadioGroup.setBackgroundColor(SkinManager.getManager().gethomeTop());
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * Material dialogs read their colours from the shared ThemeSingleton, so it must be reset on
     * every skin change, or later dialogs keep the old colours.
     */
    private void switchMaterialDialogColor() {
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(this, SkinManager.getManager().getTextColorContainColor());
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(this, SkinManager.getManager().getTextColorContainColor());
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(this, SkinManager.getManager().getTextColorContainColor());
        ThemeSingleton.get().widgetColor = SkinManager.getManager().getTextColorContainColor();
    }

    /**
     * Refreshes the per-type badges. The "新消息" badge on meItem shows while any count is above zero
     * and is cleared once all are zero. Event 35 is sent only when that state flips.
     */
    private void updateUserMessage() {
        if (drawer != null) {
            SjlyUserInfo instance = SjlyUserInfo.getInstance();
            autoUpdateMessage(instance.getNewFriendCount(), friendsItem);
            autoUpdateMessage(instance.getNewReviewCount(), reviewItem);
            autoUpdateMessage(instance.getNewDiscoveryCount(), discoveryItem);
            autoUpdateMessage(instance.getNewGoodCount(), goodItem);
            autoUpdateMessage(instance.getNewAiteCount(), aiteItem);
            autoUpdateMessage(instance.getNewPrivateMessageCount(), privateMessageItem);
            autoUpdateMessage(instance.getNewFriendTrendCount(), friendTrendsItem);
            if (meItem.getBadge() == null || TextUtils.isEmpty(meItem.getBadge().toString())) {

                if (allTypeMessageCount() > 0) {

                    meItem.withBadge("新消息");
                    drawer.updateItem(meItem);
                    EB.getInstance().send(1001, 35);
                }
            } else {

                if (allTypeMessageCount() == 0) {
                    meItem.getBadge().setText(null);

                    drawer.updateItem(meItem);
                    EB.getInstance().send(1001, 35);

                }

            }

        }
    }

    /**
     * Uploads mFileTemp as the profile background. Rotated or oversized images are first rewritten
     * into the temp dir, and the original is used if that fails.
     */
    private void uploadBackGround(final String dynamicid) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        int angel = Tools.getBitmapDegree(mFileTemp.getPath());
        // The temp name comes from the hash of the source path, so the same source always maps to
        // the same temp file.
        String newfilepath = LocalDir.getInstance().getDownTempDir() + File.separator + mFileTemp.getPath().hashCode() + "." + FileUtil.getFileExtendName(mFileTemp.getPath());
        if (angel > 0 || mFileTemp.length() > AppConfig.getInstance().getBackGroudMaxSize()) {
            FileUtil.zipImage(mFileTemp.getPath(), newfilepath, angel, mFileTemp.length(), AppConfig.getInstance().getBackGroudMaxSize());
            if (!FileUtil.CheckIsFile(newfilepath)) {
                newfilepath = mFileTemp.getPath();
            }
        } else {
            newfilepath = mFileTemp.getPath();

        }
        // The form field is always named "image.png", whatever the real extension.
        postFormBuilder.addFile("image", "image.png", new File(newfilepath));
        postFormBuilder.url(SJLYURLS.getInstance().getUploadDomain() + "/appv3/user_upload_background.jsp?action=save&versioncode=" + AppConfig.getInstance().getVersionCode() + "&sn=" + AppConfig.getInstance().getphoneSn() + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("修改失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                // An empty response shows no message. Temp files are removed only after a
                // successful upload.
                if (!TextUtils.isEmpty(response)) {
                    UploadResult uploadResult = new UploadResult();
                    uploadResult.parseResult(response);
                    if (uploadResult.isResult()) {
                        JUtils.Toast("修改成功");
                        EB.getInstance().send(1004, 16, dynamicid);
                        EB.getInstance().send(1016, 18);
                        FileUtil.deleteAllDownTmp();

                    } else {
                        JUtils.Toast(uploadResult.getText());
                    }
                }
            }
        });
    }
 
    /**
     * Asks for all three permissions together but checks only write storage. It returns true only
     * when that is already granted. Otherwise the answer arrives later under REQUEST_CODE.
     */
    @TargetApi(23)
    private boolean verifyStoragePermissions(int REQUEST_CODE) {

        final String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        //申请权限
        if (this.checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(permissions, REQUEST_CODE);

        } else {  //有权限了，去放肆吧。
            return true;
        }
        return false;
    }
    @Override
    void initView() {

        if (toolbar != null) {

            toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        }
        try{
            rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());

            mImageView.setColorFilter(SkinManager.getManager().getbuttonyyjtab());
            m_img.setColorFilter(Color.WHITE);

            mTabRadioGroup.setBackgroundColor(SkinManager.getManager().gethomeTop());
        }catch (Exception e){
            e.toString();
        }
        if (navigationHead != null&&navigationHead.getmBackgroundn()!=null) {


            if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getHeadIcon()).length()==0) {
                navigationHead.getmBackgroundn().setBackgroundColor(SkinManager.getManager().getColor());

            }
        }
        try{
            if (  StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())&&Build.VERSION.SDK_INT>=21){
                if (AppConfig.getInstance().isLight()) {

                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }catch (Exception e){
            e.toString();
        }
        if (drawer != null) {
            drawer.setStatusBarColor(SkinManager.getManager().getColor());
        }
        sendContent.setBackgroundTintList(SkinManager.getManager().getPressStateList());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw under a transparent status bar and push the app bar below it
            try {
                // The app bar is pushed down by the system status bar height, so it is not drawn
                // under the transparent bar.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = getResources().getDimensionPixelSize(resourceId);
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mAppBarLayout.getLayoutParams();
                margin.topMargin = height;
                mAppBarLayout.setLayoutParams(margin);
                // The pager gets an equal bottom padding, so its last row stays reachable after
                // the shift.
                mViewPager.setPadding(0, 0, 0, height);
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
                View mContentView = mAppBarLayout.getChildAt(0);
                AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mContentView.getLayoutParams();
                // Clearing the scroll flags pins the toolbar so it does not collapse under the
                // status bar.
                mParams.setScrollFlags(0);
                mContentView.setLayoutParams(mParams);
            } catch (Exception e) {
            }

        }
        // Runs last, after the drawer and views above are set up, because it uses all of the
        // drawer items.
        switchDrawerTextColor();
    }

}
