package cn.com.zennerio.market;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.MySwitchDrawerItem;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.fragment.BaseFragment;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
* 自定义toobar风格的首页
 */
public class HomeActivity extends basemaincompact implements  ColorChooserDialog.ColorCallback,AppBarLayout.OnOffsetChangedListener{

    private MySwitchDrawerItem skinRandomItem;
    private Context mContext;
    private Drawer drawer;
    List<ApplicationItemInfo> applicationItems;
    private int gxshu;

    private boolean OverPassInit = false;

    private boolean isFromClickRandomColorItem;
    private boolean isRamdomColor;
    private WindowManager.LayoutParams mParams;
    private ChildViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    String currentText;
    ArrayList<String> pageTitles = new ArrayList<String>();
    private File mFileTemp;
    private SharedPreferencesUtils mSharePreferencesUtils;
    private int appBarOffset;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the down, up and cancel actions re-check the offset, so the refresh state is set at
        // the start and end of each gesture rather than on every move.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pull-to-refresh only while the app bar is fully expanded
                if(fragments!=null) {
                    // Every page in fragments must be a BaseFragment, and the pager's current
                    // index must be a valid index into fragments, or this cast or lookup throws on
                    // each touch.
                    BaseFragment fragment = (BaseFragment) fragments.get(mViewPager.getCurrentItem());

                    // An offset of 0 means the app bar is fully expanded. Swipe-to-refresh is
                    // turned on only then, so a downward drag on a collapsed bar expands the bar
                    // instead of starting a refresh.
                    final boolean outOfBounds = appBarOffset == 0;
                    if (outOfBounds) {
                        fragment.setSwipeToRefreshEnabled(true);
                    } else {
                        fragment.setSwipeToRefreshEnabled(false);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * updateDrawState is left empty so that the link keeps the ForegroundColorSpan color and gets
     * no underline.
     */
    private class TextClick extends ClickableSpan{

        @Override
        public void onClick(View widget) {
            try {
                Intent mIntent = new Intent(mContext, DetailWeb.class);
                mIntent.putExtra("url", "https://m.appstore.example/useragreement.html");
                mContext.startActivity(mIntent);
            }catch (Exception e){
                e.toString();
            }

        }
        public void updateDrawState(TextPaint ds) {
        }
    }
    private class TexttClick extends  ClickableSpan{

        @Override
        public void onClick(View widget) {
            try{
                Intent mIntent = new Intent(mContext, DetailWeb.class);
                mIntent.putExtra("url", "https://m.appstore.example/privacy.html");
                mContext.startActivity(mIntent);
            }catch (Exception e){
                e.toString();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {}
    };

    //检测路径
    public void checkStorePath() {

        AppConfig.getInstance().getExecutorService().execute(new Runnable() {

            public void run() {
                try {
                    // When no root folder is set and external storage exists, external storage
                    // becomes the root both in memory and in settings.
                    if(!LocalDir.getInstance().isFile()&& FileUtil.isExistsSDCard()){
                        LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
                        mSettingUtils.setRootPath(Environment.getExternalStorageDirectory().getPath());
                    }else{
                        // From API 19 on, a custom root off the primary external storage may not
                        // be writable. It is probed by creating a random directory.
                        if(Build.VERSION.SDK_INT>=19) {

                            if (!LocalDir.getInstance().getRooTath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())&&FileUtil.isExistsSDCard()) {

                                File file = new File(LocalDir.getInstance().getRooTath());
                                // A random 20-digit name avoids clashing with an existing folder.
                                // A failed mkdirs means the path cannot be written, so the root
                                // falls back to external storage. On success the probe directory
                                // is removed.
                                String cway = "/sjly/tmp/"+RandomUtil.randomNumber(20);
                                File f = new File(file, cway);
                                boolean b = f.mkdirs();
                                if (b == false) {
                                    LocalDir.getInstance().setRootPath(Environment.getExternalStorageDirectory());
                                    mSettingUtils.setRootPath(Environment.getExternalStorageDirectory().getPath());
                                } else {
                                    f.delete();
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void checkupdate(){
        AppConfig.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String overPassPackageName= AppConfig.getInstance().getOverPassPackageName();
                    if(overPassPackageName ==null)
                        overPassPackageName ="";
                    int canupdateCount = 0;
                    try{
                        apkFileInfoList = LocalFileCache.getInstance().getApkFileList(HomeActivity.this);
                    }catch (Exception e){

                    }
                    String str = LocalAppCache.getInstance().getLocalPackageVersion(HomeActivity.this);
                    try {
                        applicationItems = LocalAppCache.getInstance()
                                .getLocalApplicationInfo(HomeActivity.this, 155);
                    }catch (Exception e){

                    }
                    String ram = LocalAppCache.getInstance().getRequestVersion(HomeActivity.this);
                    String result = AppVersionRequestCache.getInstance().getAppVersionV2(ram);

                    // The server reply is wrapped in commas so that prepareCacheAppMD5 sees every
                    // entry, including the first and last, delimited on both sides. For example,
                    // "a|1,b|2" becomes ",a|1,b|2,".
                    if (!result.startsWith(",")) {
                        result = "," + result;
                    }
                    if (!result.endsWith(",")) {
                        result = result + ",";
                    }
                    LocalAppCache.getInstance().prepareCacheAppMD5(result);
                    // The wrapping commas are stripped again so that split does not produce empty
                    // first or last entries. For example, ",a|1,b|2," becomes "a|1,b|2".
                    if (result.endsWith(",")) {
                        result = result.substring(0, result.length() - 1);
                    }
                    if (result.startsWith(",")) {
                        result = result.substring(1, result.length());
                    }
                    // Replies of 10 characters or fewer, or those missing '=' or '|', are treated
                    // as "nothing to update". The count then stays 0.
                    if (result.length() > 10 && result.indexOf("=") != -1
                            && result.indexOf("|") != -1
                            && result.length() > 10 && result.indexOf("|") != -1
                            ) {
                            String[] ResultList = result.split(",");
                            gxshu = ResultList.length;
                            int canCount= gxshu;
                            String appNames = "";
                            for (String aResultList : ResultList) {
                                // Each entry is "package|…", and the text before the first '|' is
                                // the package name.
                                int loction = aResultList.indexOf("|");
                                String showName1 = aResultList.substring(0, loction);
                                // The ignore list is stored as concatenated "package|" tokens,
                                // such as "a.b|c.d|". Matching on name plus '|' keeps "a.b" from
                                // matching inside "a.bc|". Ignored packages lower the count
                                // instead of being named.
                                if (!overPassPackageName.contains(showName1+"|")) {
                                    String programName = getProgramNameByPackageName(getApplicationContext(), showName1);
                                    appNames += programName + ",";
                                }else
                                    canCount--;
                            }
                            if (appNames.length() > 0)
                                appNames = appNames.substring(0, appNames.length() - 1);
                            // The update names are published and the handler notified only when
                            // the joined names are longer than 3 characters.
                            if (appNames.length() > 3) {
                                AppConfig.getInstance().setCanUpdateAppNames(appNames);
                                if(AllHandler.getInstance().getMessageCenterHandler()!=null)
                                    Tools.sendMessage(AllHandler.getInstance().getNewAppHandler(), 6);
                            }
                             // This is the number of updates minus the ignored ones. For example,
                             // 5 entries with 2 ignored gives 3.
                             canupdateCount = canCount;
                    }
                    // The count is clamped so that a negative value is never stored.
                    if (canupdateCount < 0)
                        canupdateCount = 0;
                    LocalAppCache.getInstance().setAppUpdateCount(canupdateCount);
                    EB.getInstance().send(1001, 24);
                    autoShowAppUpdateNotify();

                    // The ignore list is pruned at most once per activity instance. Only then are
                    // the local versions reloaded for comparison, and only when the list holds
                    // more than one character.
                    if(overPassPackageName.length()>1&&!OverPassInit){
                        // The local "package=version" list is wrapped in commas so that ",pkg="
                        // also matches the first and last package.
                        if (!str.startsWith(","))
                            str =","+str;
                        if (!str.endsWith(","))
                            str +=",";

                        StringTokenizer st = new StringTokenizer(overPassPackageName, "|");
                        while (st.hasMoreTokens()) {
                            Object  ob = st.nextElement();
                            String ag = String.valueOf(ob);
                            // A package that is no longer installed is dropped from the ignore
                            // list. The list is saved both to preferences and to AppConfig so that
                            // the two stay in step.
                            if(str.indexOf(","+ag+"=")==-1){
                                overPassPackageName = overPassPackageName.replace(ag+"|","");
                                mSharePreferencesUtils.putExtra("overpass_packagename",overPassPackageName);
                                AppConfig.getInstance().setOverPassPackageName(overPassPackageName);
                            }

                        }
                        OverPassInit = true;
                    }
                }catch (Exception e){
                    MyLog.log("MainTabActivity.checkupdate","checkupdate Error: " + e.getMessage());
                }
            }
        });

    }
    public void getFileMD5()
    {
        AppConfig.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {

               LocalFileDB.getInstance().getDownList();

            }
        });
    }
    public void loadAppConfig() {
        // mSettingUtils must be set here before checkStorePath runs, because that method uses it
        // on a worker thread.
        mSettingUtils = SettingUtil.getInstance(getBaseContext());
        SettingItem setting= SettingItem.getInstance();
        SJLYURLS.getInstance().setDomain(mSettingUtils.getDomain());
        SJLYURLS.getInstance().setApiDomain(mSettingUtils.getApiDomain());
        SJLYURLS.getInstance().setUploadDomain(mSettingUtils.getUploadDomain());
        isRamdomColor = mSettingUtils.getRandomColor();
        AppConfig.getInstance().setRandomColor(isRamdomColor);
        LocalDir.getInstance().setRootPath(mSettingUtils.getRootPath());
        setting.setMaxDownloadThreadCount(mSettingUtils.getTaskNum());
        AppConfig.getInstance().setImageSaveDir(mSettingUtils.getImageSaveDir());
        AppConfig.getInstance().setSystemBrightness(mSettingUtils.getSystemBrightness());

        boolean islight = SharedPreferencesUtils.getInstance(getBaseContext()).queryBoolean("isLight", true);
        AppConfig.getInstance().setLight(islight);
        AppConfig.getInstance().setBrightness(mSettingUtils.getBrightness());

        // The window brightness is overridden only when the app is not following the system
        // brightness. mParams must already be set.
        if (!AppConfig.getInstance().isSystemBrightness()) {
            mParams.screenBrightness = AppConfig.getInstance().getBrightness();
            getWindow().setAttributes(mParams);
        }
        setting.setShowLogoUI(mSettingUtils.getShowLogoUI());
        setting.setShowimage(mSettingUtils.getShowimage());
        setting.setInstallAfterDel(mSettingUtils.getAutoDel());
        setting.setQuickInstall(mSettingUtils.getSilentInstall());
        setting.setDownloadAfterPromptInstall(mSettingUtils.getCheckAutoInstall());
        setting.setSimple(mSettingUtils.getCheckShowAuto());
        setting.setweb(mSettingUtils.getCheckweb());
        setting.setShowDownloadProgress(mSettingUtils.getShowDownNotice());
        setting.setUsePhoneWebDownload(mSettingUtils.getDownByExplor());
        setting.setMaxDonwloadTaskCount(mSettingUtils.getDownCount());
        setting.setOnlyWifiDownload(mSettingUtils.getCheckDownloadInNet());
        setting.setDownloadAfterPromptAudio(mSettingUtils.getCheckPlaySound());
        setting.setShowCanUpdateCount(mSettingUtils.getShowNotify());
        AppConfig.getInstance().setShowSquareFloat(mSettingUtils.getShowSquareFloat());
        AppConfig.getInstance().setUpdateNotiForPush(mSettingUtils.getShowNotifyForPush());
        AppConfig.getInstance().setIsExistsSDCard( FileUtil.isExistsSDCard());
        AppConfig.getInstance().setOverPassPackageName(mSettingUtils.getOverPassPackageName());
        AppConfig.getInstance().setSysPackage(mSettingUtils.getSysPackage());
        AppConfig.getInstance().setUninstall_sort(mSettingUtils.getUninstallApp());
        AppConfig.getInstance().setUpdate_sort(mSettingUtils.getUpdateApp());
        AppConfig.getInstance().setLocal_file_sort(mSettingUtils.getLocalFileSort());
        AppConfig.getInstance().setRsyncFav(mSettingUtils.getRsyncFav());
        SjlyUserInfo.getInstance().setJsessionID(mSettingUtils.getJsessionID());
        SjlyUserInfo.getInstance().setName(mSettingUtils.getUserName());
        SjlyUserInfo.getInstance().setId(mSettingUtils.getUserID());
        SjlyUserInfo.getInstance().setYunUserName(mSettingUtils.getYunUser());
        AppConfig.getInstance().setIsInit(true);
    }
    private String apptuichu;
    ArrayList<APKFileInfo> apkFileInfoList;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from request 52 marks the activity so that the next back press finishes it
        // directly instead of asking to confirm exit.
        if(requestCode == 52){
            apptuichu ="原路返回";
        }
        // Results other than RESULT_OK are ignored entirely, including the call to super.
        if(resultCode==RESULT_OK){
            if (requestCode == 2000) {
                try {
                    // The picked image is copied into mFileTemp before cropping, so the crop step
                    // always reads a local file.
                    InputStream inputImage = this.getContentResolver().openInputStream(data.getData());
                    mFileTemp.createNewFile();
                    Tools.writeFile(inputImage, mFileTemp);
                    inputImage.close();
                    startCropImage();
                } catch (Exception e) {
                    MyLog.log("Photo.onActivityResult", "photo Error while creating temp file =" + e.getMessage());
                }
            } else if (requestCode == 2001) {
                startCropImage();
            }else if(requestCode == 17 ) { //背景
                // A missing "image-path" extra means there is nothing to upload.
                String path = data.getStringExtra("image-path");
                if(path == null){
                    return;
                }
                uploadBackGround(path);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only a second back press exits.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            if(apptuichu!=null&&apptuichu.equals("原路返回")){
                finish();
            }else
                Tools.ConfirmExit(this);
        }

    }
    private SettingUtil mSettingUtils;
    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        // The chosen color is applied to all dialog buttons and widgets through the shared theme,
        // so dialogs opened later use it.
        ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(this, selectedColor);
        ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(this, selectedColor);
        ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(this, selectedColor);
        ThemeSingleton.get().widgetColor = selectedColor;
        SkinManager.getManager().setUserColor(selectedColor);
        mSettingUtils.setColorIsInit(true);
        initView();
        // Choosing a color by hand from the random-skin item switches random skin off, both in
        // memory and in settings. The flag is then cleared.
        if(isFromClickRandomColorItem){
            AppConfig.getInstance().setRandomColor(false);
            skinRandomItem.withDescription("随机皮肤关闭中");
            SettingUtil.getInstance(getBaseContext()).setRandomColor(false);
            skinRandomItem.withChecked(false);
            isFromClickRandomColorItem = false;
        }
        drawer.updateItem(skinRandomItem);
        // These events are sent after the theme is updated so that listeners redraw with the new
        // color.
        EB.getInstance().send(1006,27);
        EB.getInstance().send(1002,27);
        EB.getInstance().send(1023,3008);
        isFromClickRandomColorItem = false;
    }
    public void initDialog(){
        try{
            final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .customView(R.layout.permissions_dialog,false)
                    .canceledOnTouchOutside(false)
                    .show();
            View view = dialog.getCustomView();
            // The dialog cannot be dismissed by back or by touching outside. Only the two buttons
            // close it.
            dialog.setCancelable(false);
            TextView tuichu  = (TextView)view.findViewById(R.id.tuichu);
            TextView jixu = (TextView)view.findViewById(R.id.jixu);
            TextView content = (TextView)view.findViewById(R.id.content);
            SpannableStringBuilder spanny = new SpannableStringBuilder(
                    "根据相关法律法规要求，我们更新完善了《用户协议》及《隐私政策》，建议您仔细阅读相关条款。在您同意并接受后，将可以正常使用乐园为您提供的全部功能。");
            spanny.setSpan(new ForegroundColorSpan(Color.parseColor("#24991F")), 19, 23,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanny.setSpan(new ForegroundColorSpan(Color.parseColor("#24991F")), 26, 30,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            spanny.setSpan(new TextClick(), 20, 24,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanny.setSpan(new TexttClick(), 28, 32,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spanny);
            tuichu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Exiting only closes the dialog. isFirstRun is left unchanged, so the prompt
                    // can appear again.
                    dialog.dismiss();
                }
            });
            jixu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Accepting the terms records isFirstRun = false in "PrivacyPolicy". The
                        // commit is synchronous, so the flag is stored before the dialog closes.
                        SharedPreferences settings = mContext.getSharedPreferences("PrivacyPolicy",0);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("isFirstRun",false);
                        editor.commit();
                        dialog.dismiss();
                    }catch (Exception e){
                        e.toString();
                        dialog.dismiss();
                    }

                }
            });
        }catch (Exception e){
           e.toString();
        }
    }

}
