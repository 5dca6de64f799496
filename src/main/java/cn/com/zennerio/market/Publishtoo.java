/*
 * Lets a user compose and submit a post: a title (inputtoo), a body (input), tags, local images,
 * one APK, and a list of apps, all sent as a single multipart form through OkHttpUtils. onCreate
 * reads the Item extra to work out the reply id, hints and mode. It then runs initWindow,
 * findView, initEmoji, initPoint, initData and initEvent in that order, because each step needs
 * views or lists that the step before it created. Pressing send goes through the checks in
 * onClick, then runUpload (an optional MD5 query), then submit (background image compression),
 * then the EventItem type 39 back on the main thread, and finally send, which builds and posts the
 * form. The draft is kept in static AppField fields across visits: it is saved on back press,
 * restored in inflaterTempInfo, and cleared only after a successful upload.
 */
package cn.com.zennerio.market;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zennerio.adapter.ACache;
import cn.com.zennerio.adapter.MyItemTouchCallback;
import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EmojiAdapter;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.RecyclerViewDecoration;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.EmojiUtil;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MD5Util;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.NotifyUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import facedemo.ChatEmoji;
import facedemo.FaceConversionUtil;
import facedemo.ViewPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.OnTagDeleteListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import okhttp3.Call;
import okhttp3.Response;

import qiu.niorgai.StatusBarCompat;

import razerdp.basepopup.BasePopupWindow;

/**
 * The activity itself handles view clicks, item clicks from every emoji GridView, and drag
 * callbacks from the app list's ItemTouchHelper. Most fields are shared, mutable state that the UI
 * handlers and the network callbacks all read.
 */
public class Publishtoo extends basemaincompact implements View.OnClickListener, AdapterView.OnItemClickListener, MyItemTouchCallback.OnDragListener {
    /**
     * Title field: switchHint gives it the title hint. send posts its filtered text as "title",
     * and the send button needs both this field and input to be non-empty.
     */
    private EditText inputtoo;
    // 表情数据源
    private List<List<ChatEmoji>> emojis;
    /**
     * viewpagerContain holds the emoji pager. It is shown or hidden by the emoji button, hidden by
     * focus and clicks on either text field, and closed first on back press.
     */
    private View rootView, viewpagerContain;
    private ImageView localImage;
    private ImageView emoji;
    private EditText input;
    private ImageView send;
    private LayoutInflater inflater;
    private ScrollView scrollView;
    private ImageView webApk, close;
    // 底部布局
    private View bottom;
    private ViewPager viewPager;
    private Dialog mDialog;
    private Toolbar toolbar;
    /**
     * Set in onCreate when the item's contentType is "wallpaper". It switches getUrl to the
     * wallpaper endpoint, hides the tag and web-APK buttons, makes runUpload require at least one
     * image, and opens the picker right after startup.
     */
    private boolean isWallPaper;
    private ProgressBar bar;
    /**
     * Item from the launching intent. It supplies the reply id, the reply name, the external app
     * id and type, the package name and compareUrl. In detail mode it is also the same object as
     * apkItem.
     */
    private Item item;
    /**
     * True when the item says it came from a detail screen. In that mode apkItem is the passed
     * item, the draft is neither restored nor saved, and the APK area cannot be closed.
     */
    private boolean isComefromDetail;
    /**
     * Sent as "tagurl" when non-empty, used as the source of tagname, and passed along with the
     * success event in onResponse.
     */
    private String compareUrl;
    private ImageView tag;
    private TagView tagViews;
    private TextView publicOrPrivate;
    /**
     * Hashtag taken from compareUrl in onCreate (for example "#abc#"). initEvent pre-fills both
     * text fields with it.
     */
    private String tagname;
    /**
     * One adapter per emoji page, in page order. onItemClick looks up the tapped emoji with
     * faceAdapters.get(current), so this list must stay aligned with pageViews minus its two blank
     * pages.
     */
    private List<EmojiAdapter> faceAdapters;
    private RecyclerView imageRecyclerview;
    private RecyclerView appRecyclerview;
    private ImageRecycleViewAdapter imageRecycleViewAdapter;
    private AppRecycleViewAdapter appRecycleViewAdapter;
    private TextView backGroundButton;
    /**
     * Set by the background-run button just before finish(). After that, inProgress stops driving
     * the progress bar and reports through a notification instead.
     */
    private boolean isBackGround;
    /**
     * Handles only events whose receiveObject equals this activity's hashCode, so other instances
     * ignore them. Type 13 carries a status string and shows the background button disabled with
     * that text, as zipLocalImage does before each compression. Type 40 re-enables it as "后台运行".
     * Type 39 carries the Boolean flag from submit and calls send on the main thread.
     */
    public void onEventMainThread(EventItem item) {
        if (hashCode() == item.getReceiveObject()) {
            switch (item.getMessageType()) {
                case 13:
                    Tools.print("(String) item.getOb() =" + (String) item.getOb());
                    backGroundButton.setText((String) item.getOb());
                    backGroundButton.setVisibility(View.VISIBLE);
                    backGroundButton.setEnabled(false);
                    break;
                case 40:
                    backGroundButton.setText("后台运行");
                    backGroundButton.setVisibility(View.VISIBLE);
                    backGroundButton.setEnabled(true);
                    break;
                case 39:
                    send((Boolean) item.getOb());
                    break;
            }
        }
    }

    /**
     * Posted to the ScrollView's queue, so the scroll happens after the views that were just shown
     * have been laid out. Scrolling immediately could stop short of them.
     */
    private void scrollToBottom() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Created once, together with the app list adapter, and used by onStartDrag. It stays null
     * until an app list has been built.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Restores the saved title and body and puts each cursor at the end of its text.
     */
    private void autoResumeTempText() {
        inputtoo.setText(AppField.tempPublicbiaoti_yyj);
        inputtoo.setSelection(inputtoo.getText().length());

        input.setText(AppField.tempPublicText_yyj );
        input.setSelection(input.getText().length());
    }

    /**
     * tags now refers to the same list object as AppField.tempTags_yyj, so later removals through
     * setTagListener also change the stored draft.
     */
    private void autoResumeTempTags() {
        if (AppField.tempTags_yyj != null && AppField.tempTags_yyj.size() > 0) {
            tags = AppField.tempTags_yyj;
            setTag();
            setTagListener();
            tagViews.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the saved image paths, dropping any file that no longer exists. For example, with
     * draft [a.jpg, b.jpg] where b.jpg was deleted, the draft and localImageArrayList both become
     * [a.jpg].
     */
    public void autoResumeTempLocalImages() {
        ArrayList<String> deleteList = null;
        if (AppField.tempPublicLocalImages_yyj != null && AppField.tempPublicLocalImages_yyj.size() > 0) {
            for (String s : AppField.tempPublicLocalImages_yyj) {
                File f = new File(s);
                if (!f.exists()) {
                    // The list is created only when the first missing file is found, so when every
                    // file exists no removal pass runs.
                    if (deleteList == null) deleteList = new ArrayList<>();
                    deleteList.add(s);
                }
            }
            // Removal happens after the scan because removing from the list inside the for-each
            // loop would throw ConcurrentModificationException.
            if (deleteList != null && deleteList.size() > 0) {
                for (String s : deleteList) {
                    AppField.tempPublicLocalImages_yyj.remove(s);
                }
            }
            // Shares the draft list rather than copying it, so changes to the image list made on
            // this screen are also changes to AppField.tempPublicLocalImages_yyj.
            localImageArrayList = AppField.tempPublicLocalImages_yyj;
        }
        // When there was no draft, localImageArrayList is still null here and no adapter is built.
        if (localImageArrayList != null && localImageArrayList.size() > 0) {
            setLocalImageAdapter();
        }
    }

    /**
     * Restores either the saved app list or the saved single APK. apps_yyj is checked first, so
     * when both are set the APK draft is ignored.
     */
    private void autoResumeTempUploadApk() {
        if (AppField.apps_yyj != null) {
            applicationItemInfos = AppField.apps_yyj;
            if (applicationItemInfos != null && applicationItemInfos.size() > 0) {
                Tools.print("" + applicationItemInfos.size());
                appRecyclerview.setVisibility(View.VISIBLE);
                // The adapter, layout manager, decoration, click support and touch helper are set
                // up only once. Later calls only refresh the data so that decorations and helpers
                // are not stacked on the view again.
                if (appRecycleViewAdapter != null) {
                    appRecycleViewAdapter.notifyDataSetChanged();
                } else {
                    // A one-column grid, so each app takes a full row.
                    appRecyclerview.setLayoutManager(new GridLayoutManager(Publishtoo.this, 1));
                    appRecyclerview.addItemDecoration(new RecyclerViewDecoration(10, 3));
                    appRecycleViewAdapter = new AppRecycleViewAdapter();
                    appRecyclerview.setAdapter(appRecycleViewAdapter);

                    // Tapping a row opens an input dialog for that app's introduction, pre-filled
                    // with the current text. inputRangeRes limits the input to 2–100 characters,
                    // and the list is refreshed after a change.
                    RecyclerItemClickSupport.addTo(appRecyclerview).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                            String content = "";
                            if (!TextUtils.isEmpty(applicationItemInfos.get(position).getIntroduce())) {
                                content = applicationItemInfos.get(position).getIntroduce();
                            }

                            new MaterialDialog.Builder(Publishtoo.this).title(applicationItemInfos.get(position).getName()).inputRangeRes(2, 100, R.color.red).inputType(InputType.TYPE_CLASS_TEXT).positiveText("确定").input("应用简介", content, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    applicationItemInfos.get(position).setIntroduce(input.toString());
                                    if (appRecycleViewAdapter != null) {
                                        appRecycleViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }).theme(SkinManager.getManager().getTheme()).show();
                        }
                    });

                    // Connects drag-to-reorder and swipe handling through MyItemTouchCallback,
                    // which calls back into AppRecycleViewAdapter and into this activity's
                    // onStartDrag/onFinishDrag.
                    itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(appRecycleViewAdapter).setOnDragListener(Publishtoo.this));
                    itemTouchHelper.attachToRecyclerView(appRecyclerview);
                }
            } else {
                appRecyclerview.setVisibility(View.GONE);
            }

            scrollToBottom();
        } else if (AppField.tempApk_yyj != null) {
            apkItem = AppField.tempApk_yyj;
            // getAppAllInfo always writes icons to the same tmp.png path, so an image Fresco
            // cached for that URI may belong to an earlier app. Clearing the cache forces a
            // reload.
            Tools.clearCacheFromFresco("file://" + apkItem.getIcon());
            apkIcon.setImageURI(Uri.parse("file://" + apkItem.getIcon()));
            // The size is shown only to users allowed to upload files, for example "Name(12.3
            // MB)".
            if (SjlyUserInfo.getInstance().isCanUploadFile()) {
                apkName.setText(apkItem.getName() + "(" + apkItem.getSize() + ")");
            } else {
                apkName.setText(apkItem.getName());
            }
            apkArea.setVisibility(View.VISIBLE);
            uploadApkName = apkItem.getName();
        }
    }

    /**
     * Called only after a successful upload. The lists are cleared in place, so any screen field
     * that shares a list object with them (tags, localImageArrayList, applicationItemInfos) is
     * emptied too.
     */
    private void clearTempInfo() {
        AppField.tempPublicbiaoti_yyj = "";
        AppField.tempPublicText_yyj = "";
        if (AppField.tempTags_yyj != null) AppField.tempTags_yyj.clear();
        if (AppField.tempPublicLocalImages_yyj != null) AppField.tempPublicLocalImages_yyj.clear();
        // The app list is cleared before the reference is dropped, so a list still shared with
        // applicationItemInfos becomes empty rather than stale.
        if (AppField.apps_yyj != null) AppField.apps_yyj.clear();
        AppField.tempApk_yyj = null;
        AppField.apps_yyj = null;
    }

    /**
     * hintContent is set in onCreate: "回复 <name>" when replying to someone else, "发表评论" for one's
     * own item. Both fields then show the same hint; otherwise they get the default collection
     * hints.
     */
    private void switchHint() {
        if (hintContent == null) {
            input.setHint("编辑应用集简介...");
            inputtoo.setHint("应用集标题");
        } else {
            input.setHint(hintContent);
            inputtoo.setHint(hintContent);
        }
    }

    /**
     * Disables the form first so it cannot be edited or sent twice. When not logged in, it opens
     * the login screen and re-enables the form. Otherwise it goes on to submit, directly for
     * wallpapers and through the shared executor for other posts.
     */
    protected void runUpload() {
        disenableState();
        if (!SjlyUserInfo.getInstance().isLogined()) {
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
            enableState();
            return;
        }
        if (isWallPaper) {
            if (localImageArrayList == null || localImageArrayList.size() == 0) {
                Tools.print("请选择上传的壁纸");
            } else {
                submit(false);
            }
        } else {
            // Runs on the executor because the APK check computes an MD5 over the APK file, which
            // can be large.
            AppConfig.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    // The server is asked about the file only when an APK is shown and its upload
                    // checkbox is ticked. In every other case submit(false) sends metadata only.
                    if (apkArea.getVisibility() == View.VISIBLE && checkBox.isChecked()) {
                        // Queries the server with the session id and the file's MD5. A positive
                        // parse result calls submit(true), which makes send attach the APK file.
                        // An error or a negative result calls submit(false), so only the metadata
                        // and the md5 are sent.
                        OkHttpUtils.get().url(SJLYURLS.getInstance().getUploadApkMd5() + SjlyUserInfo.getInstance().getJsessionID() + "&md5=" + MD5Util.getMD5(apkItem.getSource())).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                submit(false);
                            }

                            @Override
                            public void onResponse(String response) {
                                UploadResult uploadResult = new UploadResult();
                                uploadResult.parseResult(response);
                                if (uploadResult.isResult()) {
                                    submit(true);
                                } else {
                                    submit(false);
                                }
                            }
                        });
                    } else {
                        submit(false);
                    }
                }
            });
        }
    }

    /**
     * Stores references to the current lists rather than copies, and stores the APK only while its
     * area is visible. Closing the area therefore also removes the APK from the saved draft.
     */
    private void saveTempInfo() {
        AppField.tempPublicbiaoti_yyj = inputtoo.getText().toString();
        AppField.tempPublicText_yyj = input.getText().toString();
        AppField.tempTags_yyj = tags;
        AppField.tempPublicLocalImages_yyj = localImageArrayList;
        if (apkArea.getVisibility() == View.VISIBLE) {
            AppField.tempApk_yyj = apkItem;
        } else {
            AppField.tempApk_yyj = null;
        }
        AppField.apps_yyj = applicationItemInfos;
    }

    /**
     * Fills apkItem from the installed package: label, version name and code, signature, source
     * path, human-readable size, permissions, and an icon written to tmp.png in the temp
     * directory. Returns false for an empty name or a package that is not installed, and leaves
     * apkItem unchanged when the lookup fails.
     */
    private boolean getAppAllInfo(String packageName) {
        boolean result = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.GET_META_DATA);
                FileUtil.drawableTofile(getPackageManager().getApplicationIcon(packageInfo.applicationInfo), LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                apkItem.setAppName(getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString());
                apkItem.setVersionName(packageInfo.versionName);
                apkItem.setVersionCode(packageInfo.versionCode);
                apkItem.setSignature(getAppSignature(packageName));
                apkItem.setSource(packageInfo.applicationInfo.sourceDir);
                // The size string is built from the length of the installed APK file at sourceDir.
                apkItem.setSize(FileUtil.getHumanSize(new File(packageInfo.applicationInfo.sourceDir).length()));
                apkItem.setIcon(LocalDir.getInstance().getDownTempDir() + File.separator + "tmp.png");
                apkItem.setPermission(getPermisson(packageName));
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }

    /**
     * Detail mode shows the passed app and cannot be closed. Any other mode restores the saved
     * draft instead.
     */
    private void inflaterTempInfo() {
        if (apkItem != null && isComefromDetail) {
            apkArea.setVisibility(View.VISIBLE);
            uploadApkName = apkItem.getAppName();
            close.setVisibility(View.GONE);
            // In detail mode apkItem is the same object as item, so a successful lookup overwrites
            // the item's own fields with data from the installed copy.
            if (!getAppAllInfo(item.getPackageName())) {
                // Hiding the checkbox makes send take its package-only branch, which adds no APK
                // metadata and no files.
                checkBox.setVisibility(View.GONE);
                apkState.setText("未安装此应用");
                apkName.setText(apkItem.getAppName());
                apkIcon.setImageURI(Uri.parse(apkItem.getIcon()));
                apkName.setText(apkItem.getAppName());
            } else {
                if (SjlyUserInfo.getInstance().isCanUploadFile()) {
                    Tools.clearCacheFromFresco("file://" + apkItem.getIcon());
                    apkName.setText(apkItem.getAppName() + "(" + apkItem.getSize() + ")");
                    apkIcon.setImageURI(Uri.parse("file://" + apkItem.getIcon()));
                } else {
                    apkName.setText(apkItem.getAppName());
                    apkState.setText("不上传apk文件");
                }
            }
        } else {
            autoResumeTempLocalImages();
            autoResumeTempText();
            autoResumeTempTags();
            autoResumeTempUploadApk();
        }
    }

    /**
     * Must run after setContentView in initWindow, because it binds every view that the other init
     * steps and handlers use. It ends by restoring state and applying the skin once all views are
     * bound.
     */
    private void findView() {
        rootView = findViewById(R.id.root);
        bottom = findViewById(R.id.bottom);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        input = (EditText) findViewById(R.id.input);
        inputtoo = (EditText) findViewById(R.id.inputtoo);
        emoji = (ImageView) findViewById(R.id.emoji);
        tag = (ImageView) findViewById(R.id.tag);

        tagViews = (TagView) findViewById(R.id.tagview);
        localImage = (ImageView) findViewById(R.id.image);
        send = (ImageView) findViewById(R.id.send);
        viewpagerContain = findViewById(R.id.viewpager_contain);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        apkArea = (ViewGroup) findViewById(R.id.apk_area);
        close = (ImageView) findViewById(R.id.close);
        linearLayout = (LinearLayout) findViewById(R.id.linear);
        apkIcon = (SimpleDraweeView) findViewById(R.id.apk_icon);
        apkName = (TextView) findViewById(R.id.apk_name);
        indicator = (LinearLayout) findViewById(R.id.indicator);
        webApk = (ImageView) findViewById(R.id.web_apk);
        publicOrPrivate = (TextView) findViewById(R.id.public_or_private);

        imageRecyclerview = (RecyclerView) findViewById(R.id.recyclerview_image);
        appRecyclerview = (RecyclerView) findViewById(R.id.recyclerview_app);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backGroundButton = (TextView) findViewById(R.id.background_run);
        bar = (ProgressBar) findViewById(R.id.progreebar);
        checkBox = (AppCompatCheckBox) findViewById(R.id.checkbox);
        apkState = (TextView) findViewById(R.id.apk_state);
        // Users allowed to upload files get the checkbox and state label. For other users both
        // keep the visibility set in the layout.
        if (SjlyUserInfo.getInstance().isCanUploadFile()) {
            checkBox.setVisibility(View.VISIBLE);
            apkState.setVisibility(View.VISIBLE);
        }

        // Wallpaper posts have no tags and no web-APK picker, so those buttons are hidden.
        if (isWallPaper) {
            setTitle("发布壁纸");
            tag.setVisibility(View.GONE);
            webApk.setVisibility(View.GONE);
        } else {
            toolbar.setTitle("发布");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Restoring the draft happens here, before initEvent installs the text watchers and sets
        // the send button state.
        inflaterTempInfo();
        initView();
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        // Kept in a field because both RecyclerView adapters inflate their rows with it. onDestroy
        // sets it to null.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 判断是否开启自动调节亮度, 如果没有, 设置为程序亮度
        if (!AppConfig.getInstance().isSystemBrightness()) {
            Tools.setBrightness(Publishtoo.this, AppConfig.getInstance().getBrightness());
        }
        // The layout is set last, after the brightness change, and before findView looks up views.
        setContentView(R.layout.publishtoo);
    }

    /**
     * 初始化事件监听
     */
    private void initEvent() {
        // A tagname from compareUrl replaces whatever text the fields held.
        if (!TextUtils.isEmpty(tagname)) {
            input.setText(tagname);
            input.setSelection(input.length());
            inputtoo.setText(tagname);
            // Both fields hold the same text here, so input.length() gives the end position for
            // inputtoo as well.
            inputtoo.setSelection(input.length());
        }
        // 设置点击提示
        switchHint();
        // Sets the starting state of the send button. From here on, TextChange keeps it in step as
        // either field is edited.
        if (input.getText().toString().length() > 0 && inputtoo.getText().toString().length() > 0) {
            send.setEnabled(true);
        } else {
            send.setEnabled(false);
        }
        apkArea.setOnClickListener(this);
        localImage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        send.setOnClickListener(this);
        tag.setOnClickListener(this);
        close.setOnClickListener(this);
        webApk.setOnClickListener(this);
        publicOrPrivate.setOnClickListener(this);
        input.setOnClickListener(this);
        inputtoo.setOnClickListener(this);
        backGroundButton.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    apkState.setText("上传apk文件");
                } else {
                    apkState.setText("不上传apk文件");
                }
            }
        });
        // Focusing a text field hides the emoji panel unless the window's soft input mode is
        // SOFT_INPUT_STATE_UNCHANGED.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
                    viewpagerContain.setVisibility(View.GONE);
                }
            }
        });

        inputtoo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
                    viewpagerContain.setVisibility(View.GONE);
                }
            }
        });
        // One watcher instance serves both fields. Its start and count fields therefore hold the
        // most recent edit in whichever field changed.
        TextChange textChange = new TextChange();
        input.addTextChangedListener(textChange);
        inputtoo.addTextChangedListener(textChange);
    }

    /**
     * Detects a single typed '@' and opens the friend picker, and keeps the send button enabled
     * only while both fields have text.
     */
    class TextChange implements TextWatcher {

        int start = 0;
        int count = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int c) {
            // Saves where the change began and how many characters were inserted, so
            // afterTextChanged can look at the inserted character.
            this.start = start;
            this.count = c;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an insertion of exactly one character is checked. Pasting "@name" (count
            // greater than 1) or deleting text does not open the picker. s.charAt(start) is the
            // character just inserted.
            if (count == 1) {
                if (s.charAt(start) == '@') {
                    // When not logged in, the '@' just stays in the text.
                    if (SjlyUserInfo.getInstance().isLogined()) {
                        // The picker gets four tabs: three friend lists whose URLs carry the
                        // session id and from=aite, and a search tab. The chosen nickname comes
                        // back as request_myconcern and is inserted into both fields.
                        Intent friendIntent = new Intent(getBaseContext(), WrapContentActivity.class);
                        WrapInfo info = new WrapInfo();
                        ArrayList<cn.com.zennerio.domian.Tag> tags = new ArrayList<>();
                        cn.com.zennerio.domian.Tag tt1 = new cn.com.zennerio.domian.Tag();
                        tt1.setName("官方小编");
                        tt1.setType("friend");
                        tt1.setDel(true);
                        tt1.setUrl(SJLYURLS.getInstance().getMyxiaobian() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
                        tags.add(tt1);

                        cn.com.zennerio.domian.Tag tt2 = new cn.com.zennerio.domian.Tag();
                        tt2.setName("我关注的");
                        tt2.setType("friend");
                        tt2.setDel(true);
                        tt2.setUrl(SJLYURLS.getInstance().getMyConcern() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
                        tags.add(tt2);

                        cn.com.zennerio.domian.Tag tt3 = new cn.com.zennerio.domian.Tag();
                        tt3.setName("我的粉丝");
                        tt3.setType("friend");
                        tt3.setDel(true);
                        tt3.setUrl(SJLYURLS.getInstance().getConcernMe() + SjlyUserInfo.getInstance().getJsessionID() + "&from=aite");
                        tags.add(tt3);
                        info.setTags(tags);

                        cn.com.zennerio.domian.Tag t4 = new cn.com.zennerio.domian.Tag();
                        t4.setName("搜索");
                        t4.setType("friend_search");
                        t4.setDel(true);
                        t4.setUrl(SJLYURLS.getInstance().getSearchUser() + URLEncoder.encode(""));
                        tags.add(t4);
                        info.setName("我的好友");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", info);
                        friendIntent.putExtras(bundle);
                        startActivityForResult(friendIntent, request_myconcern);
                    }
                }
            }
            // Runs after every edit of either field, so clearing either one disables send.
            if (input.length() == 0 || inputtoo.length() == 0) {
                send.setEnabled(false);
            } else {
                send.setEnabled(true);
            }
        }
    }

    /**
     * 初始化表情布局
     */
    private void initEmoji() {
        // Builds the pager pages as a blank page, then one 7-column GridView per emoji group, then
        // a closing blank page. With 3 groups there are 5 pages, and pages 1–3 hold emojis.
        emojis = FaceConversionUtil.getInstace().emojiLists;
        // 将表情分为几组显示，可自定义每组个数
        pageViews = new ArrayList<View>();
        View nullView1 = new View(getBaseContext());

        // 设置背景为空
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        // 这里可以自定义view，当表情是第一个的时候显示
        pageViews.add(nullView1);

        faceAdapters = new ArrayList<EmojiAdapter>();

        // The adapter is added to faceAdapters in the same order the GridView is added to
        // pageViews, so page i uses faceAdapters.get(i - 1).
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(getBaseContext());
            EmojiAdapter adapter = new EmojiAdapter(getBaseContext(), emojis.get(i));
            view.setAdapter(adapter);
            // 将每组表情加入到适配器中
            faceAdapters.add(adapter);
            // Every grid reports clicks to this activity. onItemClick tells the grids apart only
            // by the current field.
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT for width and height.
            view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);

        }
        // 这里可以自定义View，当为最后一个图标时显示
        View nullView2 = new View(getBaseContext());
        // 设置背景为空
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    private LinearLayout indicator;
    private LinearLayout linearLayout;

    /**
     * 初始化小圆点布局
     */
    private void initPoint() {
        // One dot per page, including the two blank pages whose dots are hidden. Dot 1 starts
        // focused to match the starting page set in initData. Margins and size are raw pixel
        // values.
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(getBaseContext());
            imageView.setBackgroundResource(R.drawable.dot_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            indicator.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused);
            }
            pointViews.add(imageView);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Opens on page 1, the first emoji page. current is the faceAdapters index, always page
        // index minus one, so page 1 gives 0.
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(1);
        current = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // For example, moving to page 3 sets current to 2 and highlights dot 3.
                current = arg0 - 1;
                // 描绘分页点
                drawPoint(arg0);
                // 滑到首尾的空白页时跳回相邻的表情页
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        viewPager.setCurrentItem(arg0 + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_focused);
                    } else {
                        // Reaching the trailing blank page jumps back one page; with 5 pages, page
                        // 4 jumps to 3. The nested setCurrentItem fires onPageSelected again,
                        // which recomputes current for the page actually shown.
                        viewPager.setCurrentItem(arg0 - 1);
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.dot_focused);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Index into faceAdapters for the visible emoji page. It is kept in step by onPageSelected and
     * read by onItemClick.
     */
    private int current = 0;
    /**
     * 加载表情资源ChatEmoji表情类辅助管理类,然后将表情分类,然后通过GridView显示出来
     */
    private ArrayList<View> pageViews;
    private ArrayList<ImageView> pointViews;

    /**
     * 描绘小圆点
     */
    public void drawPoint(int index) {
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

    private ViewGroup apkArea;
    private SimpleDraweeView apkIcon;
    private TextView apkName;
    private Item apkItem;

    // 表情选中
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
        if (emoji.getId() == R.drawable.face_del_icon) {

            // The delete key works on the body field only, at its selection start.
            int selection = input.getSelectionStart();
            String text = input.getText().toString();
            // With the cursor at 0 there is nothing before it, so nothing is deleted.
            if (selection > 0) {
                // substring(selection - 1, selection) is the single character just before the
                // cursor, compared with "]".
                if ("]".equals(text.substring(selection - 1, selection))) {
                    // lastIndexOf searches back from the cursor. For "ab[smile]" with the cursor at 9,
                    // this deletes from 2 to 9.
                    int start = text.lastIndexOf("[", selection - 1);
                    if (start >= 0) {
                        input.getText().delete(start, selection);
                        return;
                    }
                }
                // Used when the character before the cursor is not ']' or no '[' comes before it.
                // Deletes exactly one character, so "abc" with the cursor at 3 becomes "ab".
                input.getText().delete(selection - 1, selection);
            }

        }
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            SpannableString spannableString = FaceConversionUtil.getInstace().
                    addEmoji(getBaseContext(), emoji.getId(),
                            emoji.getCharacter());
            // append only adds at the end, so the text after the cursor is cut off, the span is
            // appended, and the cut text is put back. For "abc" with the cursor at 1 and a span of
            // length 8, the result is "a"+span+"bc" with the cursor at 9.
            int selection = input.getSelectionStart();
            String srte = input.getText().toString();

            if (srte.length() > selection) {
                CharSequence se = input.getText().subSequence(selection, srte.length());
                input.getText().delete(selection, srte.length());
                input.append(spannableString);
                input.append(se);
                input.setSelection(selection + spannableString.length());
            } else {
                input.append(spannableString);
            }

        }
    }

    // 把应用名和链接插入到输入框的光标处
    private void insetAppWeb(ArrayList<String> appNames, ArrayList<String> appLinks) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < appLinks.size(); i++) {
            sb.append(appNames.get(i) + " " + SJLYURLS.getInstance().getInputAutoInsetUrl() + appLinks.get(i) + " \n");
        }
        int selection = input.getSelectionStart();
        String text = input.getText().toString();
        String insertText = sb.toString();
        // The text is inserted at input's cursor by cutting the tail off, appending the new text,
        // and re-appending the tail, then moving the cursor past the insertion.
        if (text.length() > selection) {
            CharSequence se = input.getText().subSequence(selection, text.length());
            input.getText().delete(selection, text.length());
            input.append(insertText);
            input.append(se);
            input.setSelection(selection + insertText.length());
        } else {
            input.append(insertText);
        }
        inputtoo.getSelectionStart();
        inputtoo.getText().toString();
        sb.toString();
        // The same insertion is made in inputtoo, using the selection and length measured from
        // input.
        if (text.length() > selection) {
            CharSequence se = inputtoo.getText().subSequence(selection, text.length());
            inputtoo.getText().delete(selection, text.length());
            inputtoo.append(insertText);
            inputtoo.append(se);
            inputtoo.setSelection(selection + insertText.length());
        } else {
            inputtoo.append(insertText);
        }
    }

    /**
     * Uses the focused view's window token. When nothing has focus there is no token, and the
     * keyboard is left alone.
     */
    private void hideSoftKeyBoard() {
        View v = getCurrentFocus();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Shows localImageArrayList as horizontal thumbnails. Position 0 is labelled as the cover, and
     * each item's menu can delete the image or make it the cover. List order matters because send
     * numbers the uploads image_0, image_1 and so on.
     */
    public class ImageRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView coverText;
            ImageView moreButton;

            public ViewHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                coverText = (TextView) itemView.findViewById(R.id.cover);
                moreButton = (ImageView) itemView.findViewById(R.id.more);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity's inflater field, which is set in initWindow.
            View v = inflater.inflate(R.layout.editble_imageview, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHodler, final int position) {
            final ViewHolder holder = (ViewHolder) viewHodler;
            holder.iconView.setImageURI(Uri.parse("file://" + localImageArrayList.get(position)));
            // The first path in the list is the cover, so changing the order of the list changes
            // which image is the cover.
            if (position == 0) {
                holder.coverText.setVisibility(View.VISIBLE);
            } else {
                holder.coverText.setVisibility(View.GONE);
            }
            holder.moreButton.setVisibility(View.VISIBLE);
            // position is captured when the row is bound. Every change below calls
            // notifyDataSetChanged, which rebinds all rows so the captured positions are correct
            // again.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(Publishtoo.this, v);
                    @SuppressWarnings("RestrictedApi") MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.image_popmenu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {

                                case R.id.del:
                                    if (localImageArrayList != null && localImageArrayList.size() > 0) {
                                        // remove(Object) removes the first equal path. When the
                                        // same path appears twice, the earlier copy goes.
                                        localImageArrayList.remove(localImageArrayList.get(position));
                                        ImageRecycleViewAdapter.this.notifyDataSetChanged();
                                        if (localImageArrayList.size() == 0) {
                                            imageRecyclerview.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case R.id.cover:
                                    // Moves the chosen path to the front to make it the cover.
                                    // Choosing c in [a, b, c] gives [c, a, b].
                                    String path = localImageArrayList.get(position);
                                    if (localImageArrayList != null && localImageArrayList.size() > 0) {
                                        localImageArrayList.remove(path);
                                        localImageArrayList.add(0, path);
                                        ImageRecycleViewAdapter.this.notifyDataSetChanged();
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return localImageArrayList.size();
        }
    }

    /**
     * Shows applicationItemInfos as rows with icon, name, package and introduction. Through
     * MyItemTouchCallback.ItemTouchAdapter it reorders the list on drag, removes rows on swipe,
     * and shades rows while they are being moved.
     */
    public class AppRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

        class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iconView;
            TextView titleText;
            TextView packageText;
            TextView deleteButton;
            ImageView dragHandle;
            TextView contentText;

            public ViewHolder(View itemView) {
                super(itemView);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
                titleText = (TextView) itemView.findViewById(R.id.title);
                packageText = (TextView) itemView.findViewById(R.id.yyj_baoname);
                deleteButton = (TextView) itemView.findViewById(R.id.button);
                dragHandle = (ImageView) itemView.findViewById(R.id.button_aa);
                contentText = (TextView) itemView.findViewById(R.id.content);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.editble_app_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
            final ViewHolder holder = (ViewHolder) vh;

            // An app with no icon string shows its Drawable, as in getLocalAppIcon. Otherwise its
            // icon string is loaded as a URI. send chooses between the local and network field
            // sets by the same kind of check, on getIcon().
            if (applicationItemInfos != null && applicationItemInfos.get(position).getStringIcon() == null) {
                holder.iconView.setImageDrawable(applicationItemInfos.get(position).getIcon());
            } else if (applicationItemInfos != null && applicationItemInfos.get(position).getStringIcon() != null) {
                holder.iconView.setImageURI(Uri.parse(applicationItemInfos.get(position).getStringIcon()));
            }

            holder.titleText.setText(applicationItemInfos.get(position).getName());
            holder.packageText.setText(applicationItemInfos.get(position).getPackageName());
            holder.deleteButton.setTextColor(Color.parseColor("#FF0000"));
            // Deletion goes through removeApp, which removes the app from AppField.apps_yyj by
            // package name. The row disappears only when applicationItemInfos is that same list,
            // as it is after the pickers and the draft restore assign it.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeApp(applicationItemInfos.get(position).getPackageName());
                    appRecycleViewAdapter.notifyDataSetChanged();
                    if (applicationItemInfos.size() == 0) {
                        appRecyclerview.setVisibility(View.GONE);
                    }
                }
            });

            // Pressing the handle starts a drag at once, without a long press. Returning false
            // lets the touch continue to other handlers.
            holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        onStartDrag(holder);
                    }
                    return false;
                }
            });

            if (TextUtils.isEmpty(applicationItemInfos.get(position).getIntroduce())) {
                holder.contentText.setText("编辑应用简介");
            } else {
                holder.contentText.setText(applicationItemInfos.get(position).getIntroduce());
            }

            holder.titleText.setTextColor(SkinManager.getManager().getTextColor());
            holder.contentText.setTextColor(SkinManager.getManager().getTextColorContainColor());
        }

        @Override
        public int getItemCount() {
            return applicationItemInfos.size();
        }

        /**
         * Moves one element by swapping neighbours in turn, which shifts the elements in between
         * by one place. Moving 0 to 3 in [A, B, C, D] swaps (0,1), (1,2), (2,3) and gives [B, C,
         * D, A].
         */
        @Override
        public void onMove(int fromPosition, int toPosition) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(applicationItemInfos, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(applicationItemInfos, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onSwiped(int position) {

            // Removes from applicationItemInfos directly. The saved draft changes too whenever
            // that list is shared with AppField.apps_yyj.
            applicationItemInfos.remove(position);
            notifyItemRemoved(position);

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Shades a row grey while it is being dragged or swiped. clearView restores it.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Resets the alpha and background changed during the gesture, then rebinds every row
            // so the captured positions match the new order. Any exception from the refresh is
            // swallowed.
            viewHolder.itemView.setAlpha(1);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            try {
                appRecycleViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fades the row in proportion to how far it is swiped. On a row 1000 px wide, dX =
                // -250 gives alpha 0.75.
                float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        }

    }

    // 按当前皮肤设置各控件的颜色和主题
    @Override
    @SuppressLint("RestrictedApi")
    void initView() {
        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        bottom.setBackgroundResource(SkinManager.getManager().getReviewBackground());
        send.setImageResource(SkinManager.getManager().getSendImage());
        input.setHintTextColor(SkinManager.getManager().getTextHint());
        input.setTextColor(SkinManager.getManager().getTextColor());
        inputtoo.setHintTextColor(SkinManager.getManager().getTextHint());
        inputtoo.setTextColor(SkinManager.getManager().getTextColor());
        apkName.setTextColor(SkinManager.getManager().getTextColor());
        publicOrPrivate.setTextColor(SkinManager.getManager().getTextColor());
        if (AppConfig.getInstance().isLight()) {
            setTheme(R.style.publish_light);
        } else {
            setTheme(R.style.publish_dark);
        }
        try {
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (AppConfig.getInstance().isLight()) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }
    /**
     * Dispatches clicks for every view registered in initEvent, and for root and inner.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.root:
            case R.id.inner:
                onBackPressed();
                break;

            // Opening the panel hides the keyboard first so the two do not take the screen at the
            // same time. A second tap closes the panel.
            case R.id.emoji:
                if (viewpagerContain.getVisibility() == View.GONE) {
                    hideSoftKeyBoard();
                    viewpagerContain.setVisibility(View.VISIBLE);
                } else {
                    viewpagerContain.setVisibility(View.GONE);
                }
                break;
            case R.id.inputtoo:
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
                    viewpagerContain.setVisibility(View.GONE);
                }
                break;
            case R.id.input:
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
                    viewpagerContain.setVisibility(View.GONE);
                }
                break;
            // The flag must be set before finish(). The request keeps running, and its progress
            // callback checks the flag to decide between the bar and a notification.
            case R.id.background_run:
                isBackGround = true;
                finish();
                JUtils.Toast("后台上传中...");
                break;
            case R.id.linear:
                input.setFocusable(true);
                inputtoo.setFocusable(true);
                break;
            // On API 23 and later the picker opens only when write permission is already granted.
            // Otherwise a permission request is shown and nothing opens until the user taps again.
            // The current selection is passed so the picker can show it.
            case R.id.image:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (verifyStoragePermissions(2000)) {
                        Intent intent = new Intent(getBaseContext(), LocalPictrue.class);
                        intent.putStringArrayListExtra("selected", localImageArrayList);
                        startActivityForResult(intent, request_local_image);
                    }
                } else {
                    Intent intent = new Intent(getBaseContext(), LocalPictrue.class);
                    intent.putStringArrayListExtra("selected", localImageArrayList);
                    startActivityForResult(intent, request_local_image);
                }
                break;
            // Hiding the area drops the APK, because runUpload, send and saveTempInfo all check
            // its visibility. Unticking the box also stops the MD5 query.
            case R.id.close:
                apkArea.setVisibility(View.GONE);
                checkBox.setChecked(false);
                break;
            // Passes the current tags. The edited list comes back as request_chose_tag.
            case R.id.tag:
                Intent intent = new Intent(getBaseContext(), ChoseTag.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", tags);
                intent.putExtras(bundle);
                startActivityForResult(intent, request_chose_tag);
                break;
            // The label text is itself the public/private state: send reads it and sends "1" when
            // it contains "公开应用集".
            case R.id.public_or_private: {
                if (publicOrPrivate.getText().toString().contains("公开应用集")) {
                    publicOrPrivate.setText("私有应用集");
                } else {
                    publicOrPrivate.setText("公开应用集");
                }
            }
            break;
            // Chosen apps come back through AppField.apps_yyj, which onActivityResult reads for
            // request_chose_web_apk.
            case R.id.web_apk: {
                Intent webApkIntent = new Intent(getBaseContext(), ChoseApkTwo.class);
                webApkIntent.putExtra("is_web", true);
                startActivityForResult(webApkIntent, request_chose_web_apk);
            }
            break;
            // The checks run in order: flagged apps, a flagged APK, links in the body (allowed
            // only for certain host fragments or user level 5 and up), and finally at least 3
            // apps. runUpload is reached only when every check passes.
            case R.id.send: {
                String text = input.getText().toString();
                // The level is the icon state after its first character, so "x7" gives 7. A
                // non-numeric remainder throws NumberFormatException.
                int currentIconLevel = Integer.valueOf(SjlyUserInfo.getInstance().getIconState().substring(1));
                // Tools.checkVpn decides whether the selected apps or the APK may be posted. A
                // false result stops the send with a toast.
                if (AppField.apps_yyj != null && !Tools.checkVpn(AppField.apps_yyj, null)) {
                    JUtils.Toast("请不要上传违规应用");
                    return;
                }
                if (apkItem != null && !Tools.checkVpn(null, apkItem)) {
                    JUtils.Toast("请不要上传违规应用");
                    return;
                }
                // Only the body is scanned, and contains is case-sensitive, so only the listed
                // spellings count as a link.
                if (text.contains("http") || text.contains("www") || text.contains("https") || text.contains("HTTP") || text.contains("WWW") || text.contains("HTTPS") || text.contains(".com") || text.contains(".cn")) {
                    if (text.contains("appstore.example") || text.contains("tt.appstore.example") || text.contains("pan.") || currentIconLevel >= 5) {
                        if (applicationItemInfos == null) {
                            JUtils.Toast("请点击+添加应用");
                        } else if (applicationItemInfos.size() == 0) {
                            JUtils.Toast("请点击+添加应用");
                        } else if (applicationItemInfos.size() < 3) {
                            JUtils.Toast("请添加至少3个应用");
                        } else {
                            runUpload();
                        }
                    } else {
                        JUtils.Toast("5级以下只能发布云盘链接");
                    }

                } else {
                    if (applicationItemInfos == null) {
                        JUtils.Toast("请点击+添加应用");
                    } else if (applicationItemInfos.size() == 0) {
                        JUtils.Toast("请点击+添加应用");
                    } else if (applicationItemInfos.size() < 3) {
                        JUtils.Toast("请添加至少3个应用");
                    } else {
                        runUpload();
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Read when the upload callback is created, and used as the file name in the progress
     * notification.
     */
    private String uploadApkName;
    /**
     * Trims the text, then removes the characters EmojiUtil finds. Text without such emoji is
     * returned only trimmed.
     */
    private String filterImeEmoticon(String input) {
        String output = input.trim();

        if (EmojiUtil.containsEmoji(output))
            output = EmojiUtil.filterEmoji(output);


        return output;
    }

    /**
     * Builds and posts the form. isMd5NoFile true attaches the APK file itself and also forces the
     * file endpoint in getUrl. AppField.isRunPublic_yyj is true from here until the response is
     * parsed, the upload succeeds, or it fails.
     */
    private void send(boolean isMd5NoFile) {
        String apkContent;
        AppField.isRunPublic_yyj = true;
        // For one specific external app id, the device model, Android release and app version are
        // appended to both the content and the title.
        if (appId != null && appId.equals("21220")) {
            apkContent = " (手机:" + Build.MODEL + ";系统:" + Build.VERSION.RELEASE + ";版本:" + AppConfig.getInstance().getSoftVersion() + ")";
        } else {
            apkContent = "";
        }
        PostFormBuilder formBuilder = OkHttpUtils.post();
        if (!TextUtils.isEmpty(compareUrl)) {
            formBuilder.addParams("tagurl", compareUrl);
        }

        formBuilder.addParams("sn", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()));
        formBuilder.addParams("phone", StringUtil.getEmptyStringIfNull(Build.MODEL));

        // repyId is never null here: onCreate sets it to "0" when it is missing or equal to appId.
        formBuilder.addParams("replyid", repyId);
        // The visibility flag is read from the toggle's label: "1" when it contains "公开应用集",
        // otherwise "0"; it is not sent while the toggle is hidden (Publish: a post).
        if (publicOrPrivate.getVisibility() == View.VISIBLE)
            formBuilder.addParams("gkbz", publicOrPrivate.getText().toString().contains("公开应用集") ? "1" : "0");
        // Only for the content type checked here are the external app type, id and package sent.
        if ("review".equals(contentType)) {
            formBuilder.addParams("apptype", StringUtil.getEmptyStringIfNull(appType));
            formBuilder.addParams("appid", StringUtil.getEmptyStringIfNull(appId));
            formBuilder.addParams("package", StringUtil.getEmptyStringIfNull(appPackageName));
        }
        // Joins the tags with commas, using each tag's value and falling back to its name. [{name
        // a}, {name b, value 7}] gives "a,7" once the trailing comma is cut off.
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Item item : tags) {
                if (item.getValue() == null) {
                    sb.append(item.getName() + ",");
                } else {
                    sb.append(item.getValue() + ",");
                }
            }
            formBuilder.addParams("tag", sb.subSequence(0, sb.length() - 1).toString());
        }
        boolean isContainUpoadFile = false;
        // Three content cases: a detail-mode app that is not installed (checkbox hidden) sends the
        // package only; a shown APK sends full metadata and its icon file; with no APK only the
        // title and content are sent.
        if (apkArea.getVisibility() == View.VISIBLE && apkItem != null) {
            if (isComefromDetail && checkBox.getVisibility() == View.GONE) {
                formBuilder.addParams("package", StringUtil.getEmptyStringIfNull(apkItem.getPackageName()));
                formBuilder.addParams("content", filterImeEmoticon(input.getText().toString()) + apkContent);
                formBuilder.addParams("title", filterImeEmoticon(inputtoo.getText().toString()) + apkContent);
            } else {
                isContainUpoadFile = true;
                formBuilder.addParams("appname", StringUtil.getEmptyStringIfNull(apkItem.getName()));
                formBuilder.addParams("package", StringUtil.getEmptyStringIfNull(apkItem.getPackageName()));
                formBuilder.addParams("version", StringUtil.getEmptyStringIfNull(apkItem.getVersionName()));
                formBuilder.addParams("versioncode", StringUtil.getEmptyStringIfNull("" + apkItem.getVersionCode()));
                formBuilder.addParams("permission", StringUtil.getEmptyStringIfNull(apkItem.getPermission()));
                formBuilder.addParams("signature", StringUtil.getEmptyStringIfNull(apkItem.getSignature()));
                formBuilder.addParams("content", filterImeEmoticon(input.getText().toString()) + apkContent);
                formBuilder.addParams("title", filterImeEmoticon(inputtoo.getText().toString()) + apkContent);
                formBuilder.addFile("icon", "icon.png", new File(apkItem.getIcon()));
                // isShown also requires every ancestor to be visible, so the md5 is sent only
                // while the area is really on screen.
                if (apkItem.getSource() != null && apkArea.isShown()) {
                    formBuilder.addParams("md5", MD5Util.getMD5(apkItem.getSource()));
                    if (isMd5NoFile) {
                        formBuilder.addFile("apkfile", "webApk", new File(apkItem.getSource()));
                    }
                }
            }
        } else {
            formBuilder.addParams("content", filterImeEmoticon(input.getText().toString()) + apkContent);
            formBuilder.addParams("title", filterImeEmoticon(inputtoo.getText().toString()) + apkContent);
        }
        // Uploads zipedImages, the compressed paths made by submit, and not the original list.
        // Files ending in .gif keep a .gif name; every other file is named .png whatever its real
        // format.
        if (localImageArrayList != null && localImageArrayList.size() > 0) {
            isContainUpoadFile = true;
            if (zipedImages != null) {
                for (int i = 0; i < zipedImages.size(); i++) {
                    if (zipedImages.get(i).toLowerCase().endsWith(".gif")) {
                        formBuilder.addFile("image_" + i, "image_" + i + ".gif", new File(zipedImages.get(i)));
                    } else {
                        formBuilder.addFile("image_" + i, "image_" + i + ".png", new File(zipedImages.get(i)));
                    }
                }
            }
        }
        if (applicationItemInfos != null && applicationItemInfos.size() > 0) {
            isContainUpoadFile = true;
            for (int i = 0; i < applicationItemInfos.size(); i++) {
                ApplicationItemInfo info = applicationItemInfos.get(i);
                // Apps with a local icon Drawable send the apn/apa/apc fields and a rendered icon
                // file. Apps without one send the net-prefixed fields and the placeholder image
                // instead.
                if (info.getIcon() != null) {
                    formBuilder.addParams("apn" + i, StringUtil.getEmptyStringIfNull(info.getName()));
                    formBuilder.addParams("apa" + i, StringUtil.getEmptyStringIfNull(info.getPackageName()));
                    formBuilder.addParams("apc" + i, StringUtil.getEmptyStringIfNull(info.getIntroduce()));
                    formBuilder.addFile("app" + i, "app" + i + ".png", getLocalAppIcon(info));
                } else {
                    formBuilder.addParams("netapn" + i, StringUtil.getEmptyStringIfNull(info.getName()));
                    formBuilder.addParams("netapa" + i, StringUtil.getEmptyStringIfNull(info.getPackageName()));
                    formBuilder.addParams("netapc" + i, StringUtil.getEmptyStringIfNull(info.getIntroduce()));
                    formBuilder.addParams("netapp" + i, StringUtil.getEmptyStringIfNull(info.getPackageName()));
                    // Every network app reuses the same kk.png path, so the placeholder is written
                    // again on each pass through the loop.
                    String path = LocalDir.getInstance().getDownTempDir() + File.separator + "kk.png";
                    FileUtil.drawableTofile(getBaseContext().getResources().getDrawable(R.mipmap.white_save), path);
                    formBuilder.addFile("xappx" + i, "xappx" + i + ".png", new File(path));
                }
            }
            // apcount tells how many indexed app entries (0 to apcount-1) the form carries.
            formBuilder.addParams("apcount", "" + applicationItemInfos.size());
        }

        // The session id is appended to the endpoint from getUrl, and all three timeouts are 60
        // seconds to allow for large files.
        formBuilder.url(getUrl(isContainUpoadFile || isMd5NoFile) + SjlyUserInfo.getInstance().getJsessionID()).
                build().connTimeOut(60 * 1000)
                .writeTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(new StringCallback() {
                    // The APK name is captured when the request starts, so the notification keeps
                    // showing it even if the field changes later.
                    final String fileName = uploadApkName;

                    // Re-enables the form through send.post so the view changes run on the UI
                    // thread, then clears the running flag.
                    @Override
                    public String parseNetworkResponse(Response response) throws IOException {
                        AppField.isRunPublic_yyj = false;
                        send.post(new Runnable() {
                            @Override
                            public void run() {
                                enableState();
                            }
                        });
                        Tools.print("parseNetworkResponse uploadResult.getText() =" + response.message());
                        return super.parseNetworkResponse(response);
                    }

                    // While the screen is in the foreground, progress fills the bar on a 0–1000
                    // scale. After a background switch, a notification is shown, but only when the
                    // APK file itself is being uploaded.
                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (bar != null && !isBackGround) {
                            bar.setMax(1000);
                            bar.setProgress((int) (progress * 1000));
                        } else {
                            if (isMd5NoFile) {
                                // The first background callback creates the notification with a
                                // new id. Later callbacks update that same notification.
                                if (notifyUtil == null) {
                                    int contentID = AppField.getIncreaseNotifyID();
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    notifyUtil = new NotifyUtil(getApplicationContext(), contentID, "上传通知渠道");
                                    notifyUtil.notify_progress(pendingIntent, R.mipmap.notify_upload, "apk文件上传中...", fileName, "正在上传中", 1000, (int) (progress * 1000));
                                    lastUpdateTime = System.currentTimeMillis();
                                } else {
                                    long c = System.currentTimeMillis();
                                    // Reaching 100% resets the notification progress and clears
                                    // it.
                                    if (progress >= 1) {
                                        notifyUtil.update(0, 0);
                                        notifyUtil.clearCurrent();
                                    } else if (c >= lastUpdateTime + 1000) {
                                        lastUpdateTime = c;
                                        notifyUtil.update(1000, (int) (progress * 1000));
                                    }

                                }
                            }
                        }
                    }

                    // Notification state belongs to this one callback object, so each request gets
                    // its own notification.
                    private NotifyUtil notifyUtil = null;
                    long lastUpdateTime = 0;

                    // On success the draft is cleared, events are sent, the server text is shown,
                    // the screen closes, and temporary files are deleted. On failure the server
                    // text is shown and the form stays for another try.
                    @Override
                    public void onResponse(String response) {
                        enableState();
                        // An empty response only re-enables the form.
                        if (!TextUtils.isEmpty(response)) {
                            UploadResult uploadResult = new UploadResult();
                            uploadResult.parseResult(response);
                            if (uploadResult.isResult()) {
                                clearTempInfo();
                                AppField.isRunPublic_yyj = false;
                                EB.getInstance().send(1006, 18, compareUrl);
                                EB.getInstance().send(1018, 42);
                                EB.getInstance().send(1020, 18);
                                Tools.print("response uploadResult.getText()1 =" + uploadResult.getText());
                                JUtils.Toast(uploadResult.getText());
                                finish();
                                // Deletes the temporary files this upload used: tmp.png, the
                                // compressed images, and the rendered app icons.
                                FileUtil.deleteAllDownTmp();

                            } else {
                                Tools.print("response uploadResult.getText()2 =" + uploadResult.getText());

                                JUtils.Toast(uploadResult.getText());

                            }
                        }
                    }

                    // A network failure only clears the running flag and re-enables the form. The
                    // draft and the entered data stay as they are.
                    @Override
                    public void onError(Call call, Exception e) {
                        AppField.isRunPublic_yyj = false;
                        enableState();
                        Tools.print("onError =" + e.getMessage());
                    }
                });
    }

    /**
     * Wallpapers always use the wallpaper endpoint. Other posts use the file endpoint when the
     * form includes files and the plain content endpoint otherwise.
     */
    public String getUrl(boolean isFileIncluded) {
        String url = "";
        if (isWallPaper) {
            url = SJLYURLS.getInstance().getUploadWallpaper();
        } else {
            if (isFileIncluded) {
                url = SJLYURLS.getInstance().getSendContentWithFiletoCommunity();
            } else {
                url = SJLYURLS.getInstance().getSendContenttoCommunity();
            }
        }
        return url;
    }

    private String appType;
    private String appId;
    private String appPackageName;

    // 获取app的签名信息
    public String getAppSignature(String packageName) {
        String sign = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            sign = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("LocalAppCache.getAppSignature", "getAppSignature Err:" + e.getMessage());
        }
        return sign;
    }

    /**
     * Returns the requested permissions joined by ";". The loop builds ";A;B" and the leading
     * separator is then cut off, giving "A;B". Returns "" when the package is missing or requests
     * no permissions.
     */
    private String getPermisson(String packageName) {
        String permission = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageinfo = pm.getPackageInfo(packageName, 0);
            packageinfo = pm.getPackageInfo(packageinfo.packageName,
                    PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageinfo.requestedPermissions;
            if (requestedPermissions == null) {
                return "";
            }
            for (int i = 0; i < requestedPermissions.length; i++) {
                permission += ";" + requestedPermissions[i];
            }
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.log("ChoseApk.class",
                    "Could'nt retrieve permissions for package");
        }
        if (permission.startsWith(";")) {
            permission = permission.substring(1, permission.length());
        }

        return permission;
    }

    private String repyId;
    private String contentType;
    private String hintContent;
    private String replyName;


    /**
     * Maps the EXIF orientation to a clockwise rotation of 90, 180 or 270 degrees. Normal, flipped
     * or unreadable images give 0, so zipLocalImage rotates only those three cases.
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Locks the form during an upload: send is hidden, the progress bar and background button are
     * shown, and every input is disabled. Earlier compressed paths are cleared so they are not
     * sent again.
     */
    private void disenableState() {
        if (zipedImages != null) zipedImages.clear();
        send.setVisibility(View.GONE);
        viewpagerContain.setVisibility(View.GONE);
        backGroundButton.setVisibility(View.VISIBLE);
        bar.setVisibility(View.VISIBLE);
        emoji.setEnabled(false);
        localImage.setEnabled(false);
        tag.setEnabled(false);
        webApk.setEnabled(false);
        publicOrPrivate.setEnabled(false);
        apkArea.setEnabled(false);
        tagViews.setEnabled(false);
        imageRecyclerview.setEnabled(false);
        appRecyclerview.setEnabled(false);
        input.setEnabled(false);
        inputtoo.setEnabled(false);
    }



    /**
     * Undoes disenableState after a login redirect or once the request finishes. The emoji panel
     * stays closed and zipedImages is left as it was.
     */
    private void enableState() {
        send.setVisibility(View.VISIBLE);
        backGroundButton.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
        emoji.setEnabled(true);
        localImage.setEnabled(true);
        tag.setEnabled(true);
        webApk.setEnabled(true);
        publicOrPrivate.setEnabled(true);


        apkArea.setEnabled(true);
        tagViews.setEnabled(true);
        imageRecyclerview.setEnabled(true);
        appRecyclerview.setEnabled(true);
        input.setEnabled(true);
        inputtoo.setEnabled(true);
    }


    /**
     * A tag's position in the view matches its index in tags because setTag adds them in list
     * order. Click and delete both remove the same index from the list so the two stay aligned.
     */
    private void setTagListener() {
        tagViews.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagViews.remove(position);
                tags.remove(position);
            }
        });

        tagViews.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(Tag tag, int position) {
                tags.remove(position);
            }
        });
    }

    /**
     * Popup with "cover" and "delete" actions for the image at the given position. Its click
     * handling matches the image item popup menu.
     */
    public class DialogPopup extends BasePopupWindow implements View.OnClickListener {
        private TextView cover;
        private TextView del;
        private CardView cardView;
        private int position;

        public DialogPopup(Activity context, int position) {
            super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cover = (TextView) a(R.id.cover);
            del = (TextView) a(R.id.del);
            cardView = (CardView) a(R.id.card);
            this.position = position;
            a(this, new View[]{cover, del});
        }

        /**
         * Applies the current skin's popup background and text colour.
         */
        public void switchLightOrDark() {
            cardView.setCardBackgroundColor(SkinManager.getManager().getPopupwindowBg());

            cover.setTextColor(SkinManager.getManager().getTextColor());
            del.setTextColor(SkinManager.getManager().getTextColor());
        }

        @Override
        protected Animation a() {
            AnimationSet set = new AnimationSet(true);
            set.setInterpolator(new DecelerateInterpolator());
            set.addAnimation(a(0.0F, 1.0F, 0.0F, 1.0F, 1, 1.0F, 1, 0.0F));
            set.addAnimation(c());
            return set;
        }

        @Override
        public View getClickToDismissView() {
            return null;
        }

        @Override
        public View onCreatePopupView() {
            return createPopupById(R.layout.public_image_add);
        }

        @Override
        public View initAnimaView() {
            return a(R.id.card);
        }

        @Override
        public void showPopupWindow(View v) {
            super.showPopupWindow(v);
        }

        /**
         * Works on localImageArrayList and refreshes through imageRecycleViewAdapter, which is set
         * by setLocalImageAdapter.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.cover:
                    String path = localImageArrayList.get(position);
                    if (localImageArrayList != null && localImageArrayList.size() > 0) {
                        localImageArrayList.remove(path);
                        localImageArrayList.add(0, path);
                        imageRecycleViewAdapter.notifyDataSetChanged();
                    }
                    break;

                case R.id.del:
                    if (localImageArrayList != null && localImageArrayList.size() > 0) {
                        localImageArrayList.remove(localImageArrayList.get(position));
                        imageRecycleViewAdapter.notifyDataSetChanged();
                        if (localImageArrayList.size() == 0) {
                            imageRecyclerview.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Selected tags. Their names are shown in tagViews, and send posts their values, or their
     * names when a tag has no value.
     */
    private ArrayList<Item> tags = new ArrayList<>();
    /**
     * Rebuilds every tag view from tags, and every tag is deletable. Call it after tags is
     * replaced so the view and the list match index for index.
     */
    private void setTag() {
        tagViews.removeAllTags();
        for (Item tt : tags) {
            Tag tag = new Tag(tt.getName());
            tag.isDeletable = true;
            tagViews.addTag(tag);
        }
    }

    /**
     * Apps to publish. It is usually the same list object as AppField.apps_yyj, so the draft,
     * removeApp and the adapter all see one list.
     */
    private ArrayList<ApplicationItemInfo> applicationItemInfos;
    /**
     * Paths of the chosen images in display order; the first one is the cover.
     */
    protected ArrayList<String> localImageArrayList;
    /**
     * Paths actually uploaded, filled by zipLocalImage on a background thread before send reads
     * them.
     */
    private ArrayList<String> zipedImages;
    private AppCompatCheckBox checkBox;
    private TextView apkState;
    /**
     * Request codes telling the results apart in onActivityResult. Each must be distinct.
     */
    private final int request_myconcern = 10;
    private final int request_local_image = 99;
    private final int request_chose_tag = 100;
    private final int request_chose_apk = 103;
    private final int request_chose_web_apk = 104;
    private final int request_edit_pictrue = 102;

    /**
     * Handles what each launched screen returns. Each branch acts only when the result code is
     * RESULT_OK, and most end by scrolling so the updated section is visible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == request_local_image && resultCode == Activity.RESULT_OK) {
            // The picker returns the whole selection, which replaces the list. A null result keeps
            // the old list.
            ArrayList<String> array = (ArrayList<String>) data.getSerializableExtra("selected");
            if (array != null) {
                localImageArrayList = array;
            }
            setLocalImageAdapter();
        } else if (requestCode == request_chose_tag && resultCode == Activity.RESULT_OK) {
            // A null list from the tag screen means every tag was removed, so the list is cleared
            // and the tag view is emptied and hidden.
            ArrayList<Item> tempList = (ArrayList<Item>) data.getExtras().getSerializable("list");

            if (tempList == null) {
                tags.clear();
                if (tagViews.getVisibility() == View.VISIBLE && tagViews.getTags().size() > 0) {
                    tagViews.removeAllTags();
                    tagViews.setVisibility(View.GONE);
                }
            } else {
                tags = tempList;
                setTag();
                setTagListener();
                tagViews.setVisibility(View.VISIBLE);
            }
            scrollToBottom();
        } else if (requestCode == request_chose_apk && resultCode == Activity.RESULT_OK) {
            apkItem = (Item) data.getSerializableExtra("item");
            if (apkItem != null) {
                Tools.clearCacheFromFresco("file://" + apkItem.getIcon());
                apkIcon.setImageURI(Uri.parse("file://" + apkItem.getIcon()));
                if (SjlyUserInfo.getInstance().isCanUploadFile()) {
                    apkName.setText(apkItem.getName() + "(" + apkItem.getSize() + ")");
                } else {
                    apkName.setText(apkItem.getName());
                }
                apkArea.setVisibility(View.VISIBLE);
                uploadApkName = apkItem.getName();
                scrollToBottom();
            }

        } else if (requestCode == request_edit_pictrue && resultCode == Activity.RESULT_OK) {
            // The image viewer in edit mode returns the list after its edits. An empty result
            // hides the thumbnails.
            ArrayList<String> array = (ArrayList<String>) data.getSerializableExtra("selected");
            if (array != null) {
                localImageArrayList = array;
            }
            if (localImageArrayList != null && localImageArrayList.size() > 0) {
                imageRecyclerview.setVisibility(View.VISIBLE);
                if (imageRecycleViewAdapter != null) {
                    imageRecycleViewAdapter.notifyDataSetChanged();
                }
            } else {
                imageRecyclerview.setVisibility(View.GONE);
            }
            scrollToBottom();
        } else if (requestCode == request_myconcern && resultCode == Activity.RESULT_OK) {
            // The chosen nickname and a space are inserted at the cursor in both fields.
            String nickname = (String) data.getSerializableExtra("nickname");
            input.getEditableText().insert(input.getSelectionStart(), nickname + " ");
            inputtoo.getEditableText().insert(inputtoo.getSelectionStart(), nickname + " ");
        } else if (requestCode == request_chose_web_apk && resultCode == Activity.RESULT_OK) {
            // The web-APK picker leaves its selection in AppField.apps_yyj. Reading it here makes
            // applicationItemInfos share that list.
            if (AppField.apps_yyj != null) applicationItemInfos = AppField.apps_yyj;

            if (applicationItemInfos != null && applicationItemInfos.size() > 0) {
                Tools.print("" + applicationItemInfos.size());
                appRecyclerview.setVisibility(View.VISIBLE);
                if (appRecycleViewAdapter != null) {
                    appRecycleViewAdapter.notifyDataSetChanged();
                } else {
                    appRecyclerview.setLayoutManager(new GridLayoutManager(Publishtoo.this, 1));
                    appRecyclerview.addItemDecoration(new RecyclerViewDecoration(10, 3));
                    appRecycleViewAdapter = new AppRecycleViewAdapter();
                    appRecyclerview.setAdapter(appRecycleViewAdapter);

                    RecyclerItemClickSupport.addTo(appRecyclerview).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                            String content = "";
                            if (!TextUtils.isEmpty(applicationItemInfos.get(position).getIntroduce())) {
                                content = applicationItemInfos.get(position).getIntroduce();
                            }

                            new MaterialDialog.Builder(Publishtoo.this).title(applicationItemInfos.get(position).getName()).inputRangeRes(2, 100, R.color.red).inputType(InputType.TYPE_CLASS_TEXT).positiveText("确定").input("应用简介", content, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    applicationItemInfos.get(position).setIntroduce(input.toString());
                                    if (appRecycleViewAdapter != null) {
                                        appRecycleViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }).theme(SkinManager.getManager().getTheme()).show();
                        }
                    });

                    itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(appRecycleViewAdapter).setOnDragListener(Publishtoo.this));
                    itemTouchHelper.attachToRecyclerView(appRecyclerview);
                }
            } else {
                appRecyclerview.setVisibility(View.GONE);
            }
            scrollToBottom();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the horizontal thumbnail list once. Later calls only refresh it and update its
     * visibility. Tapping a thumbnail opens the full image viewer in edit mode at that index, and
     * the result comes back as request_edit_pictrue.
     */
    protected void setLocalImageAdapter() {
        if (localImageArrayList != null && localImageArrayList.size() > 0) {
            imageRecyclerview.setVisibility(View.VISIBLE);
        } else {
            imageRecyclerview.setVisibility(View.GONE);
        }
        if (imageRecycleViewAdapter == null) {
            imageRecycleViewAdapter = new ImageRecycleViewAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageRecyclerview.setLayoutManager(linearLayoutManager);
            imageRecyclerview.addItemDecoration(new RecyclerViewDecoration(10, 3));
            imageRecyclerview.setAdapter(imageRecycleViewAdapter);

            RecyclerItemClickSupport.addTo(imageRecyclerview).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int i, View view) {
                    Intent intent = new Intent(getBaseContext(), MaxImageViewpager.class);
                    intent.putStringArrayListExtra("pic", localImageArrayList);
                    intent.putExtra("index", i);
                    intent.putExtra("editblemode", true);
                    startActivityForResult(intent, request_edit_pictrue);
                }
            });
        } else {
            imageRecycleViewAdapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    /**
     * Removes the first app in AppField.apps_yyj whose package matches. The break is needed
     * because going on with the for-each after a removal would throw
     * ConcurrentModificationException.
     */
    private void removeApp(String packageName) {
        for (ApplicationItemInfo inf : AppField.apps_yyj) {
            if (inf.getPackageName().equals(packageName)) {
                AppField.apps_yyj.remove(inf);
                break;
            }
        }
    }

    /**
     * Writes the app's icon Drawable to a temp PNG named by the hashCode of the app's name. Apps
     * with the same name share one file.
     */
    private File getLocalAppIcon(ApplicationItemInfo ii) {
        File f = null;
        String path = LocalDir.getInstance().getDownTempDir() + File.separator + ii.getName().hashCode() + ".png";
        FileUtil.drawableTofile(ii.getIcon(), path);
        f = new File(path);
        return f;
    }

    /**
     * Back first closes the emoji panel. Otherwise the draft is saved, except in detail mode, and
     * the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (viewpagerContain.getVisibility() == View.VISIBLE) {
            viewpagerContain.setVisibility(View.GONE);
            return;
        }
        if (!isComefromDetail) {
            saveTempInfo();
        }

        super.onBackPressed();
    }

    /**
     * Registers for events first, then requires an Item extra. Without one it shows a toast and
     * returns before any layout is set. It then derives the reply target, hints, app identifiers
     * and tag, and runs the init steps in the order their views require.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            item = (Item) bundle.getSerializable("item");
        } else {
            JUtils.Toast("服务器出错,暂时不能提交评论");
            return;
        }
        if (item == null) {
            JUtils.Toast("服务器出错,暂时不能提交评论");
            return;
        }
        contentType = item.getContentType();

        if (!TextUtils.isEmpty(contentType) && contentType.equals("wallpaper")) {
            isWallPaper = true;
        }
        repyId = item.getID();

        // When the item belongs to someone else, the reply goes to the item itself. When it is the
        // user's own item, the reply goes to its parent with the hint "发表评论".
        if (SjlyUserInfo.getInstance().getId() == null || !SjlyUserInfo.getInstance().getId().equals(item.getMemberID())) {
            replyName = item.getNickName();
            if (replyName != null) hintContent = "回复 " + replyName;
        } else {
            repyId = item.getParent();
            hintContent = "发表评论";
        }

        appType = item.getOutterAppType();
        appId = item.getOutterAppID();
        compareUrl = item.getCompareUrl();
        // Extracts the text between "tagname=" and "&" in compareUrl. "...tagname=abc&x" becomes
        // "#abc#" after URL-decoding. A value that already starts with '#' is kept as is.
        tagname = StringUtil.CutStringDoSomething(compareUrl, "tagname=", "&");
        if (tagname.length() > 0 && !tagname.startsWith("#")) {
            tagname = URLDecoder.decode(tagname);
            tagname = "#" + tagname + "#";
        }
        appPackageName = item.getPackageName();


        if (item.isComefromDetail()) {
            isComefromDetail = true;
            apkItem = item;
        }
        Tools.print("compareUrl =" + compareUrl);

        // A reply id equal to the external app id, or a missing one, is sent as "0".
        if (repyId != null && repyId.equals(appId)) {
            repyId = "0";
        } else if (repyId == null) {
            repyId = "0";
        }

        initWindow();
        findView();
        initEmoji();
        initPoint();
        initData();
        initEvent();
        // Wallpaper posts open the image picker right away by simulating a tap on the image
        // button.
        if (isWallPaper) {
            localImage.performClick();
        }
    }

    /**
     * Unregisters from events and removes the activity from AppManager. A toast reports an
     * auto-saved draft when apps, body or title remain in AppField. After a successful upload
     * clearTempInfo has emptied them, so no toast appears.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppField.apps != null) AppField.apps.clear();
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
        mDialog = null;
        inflater = null;

        try {
            if ((AppField.apps_yyj != null && AppField.apps_yyj.size() > 0) || (AppField.tempPublicText_yyj != null && AppField.tempPublicText_yyj.length() > 0) || (AppField.tempPublicbiaoti_yyj != null && AppField.tempPublicbiaoti_yyj.length() > 0)) {
                JUtils.Toast("已自动保存信息");
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Called from the drag handle's ACTION_DOWN, so dragging starts without a long press.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        itemTouchHelper.startDrag(viewHolder);

    }

    /**
     * Caches the reordered app list under "items" once a drag ends.
     */
    @Override
    public void onFinishDrag() {

        ACache.get(this).put("items", applicationItemInfos);

    }

    /**
     * hasPermission ends up holding the result for the last entry only (0 is PERMISSION_GRANTED).
     * An empty array leaves it false. Request codes 2000 and 2001 then each send their own event
     * when it is true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermission = false;
        for (int i : grantResults) {
            if (Integer.valueOf(i) == 0) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        }
        if (requestCode == 2000) {
            if (hasPermission) {
                EB.getInstance().send(1003, 15);
            }
        } else if (requestCode == 2001) {
            if (hasPermission) {
                EB.getInstance().send(1003, 2001);
            }
        }
    }

    /**
     * Checks only write permission but requests both read and write. Returns false whenever a
     * request had to be shown, because the answer arrives later in onRequestPermissionsResult.
     */
    @TargetApi(23)
    private boolean verifyStoragePermissions(int requestCode) {
        // Check if we have write permission
        boolean granted = false;
        String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(
                    PERMISSIONS_STORAGE, requestCode
            );
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * Runs on the executor. Each image that is rotated or larger than the configured maximum is
     * compressed to a temp file named by the path's hashCode plus its extension. When that file
     * does not exist afterwards, the original path is used instead. Returns the paths in the same
     * order as localImageArrayList.
     */
    private ArrayList<String> zipLocalImage() {
        File readFile = null;
        ArrayList<String> zipa = new ArrayList<>();
        if (localImageArrayList != null && localImageArrayList.size() > 0) {
            for (int i = 0; i < localImageArrayList.size(); i++) {
                readFile = new File(localImageArrayList.get(i));
                Tools.print("readFile =" + readFile.length());
                Tools.print("AppConfig.getInstance().getImageMaxSize() =" + AppConfig.getInstance().getImageMaxSize());
                String compareName = LocalDir.getInstance().getDownTempDir() + File.separator + localImageArrayList.get(i).hashCode() + "." + FileUtil.getFileExtendName(localImageArrayList.get(i));
                int degree = getBitmapDegree(localImageArrayList.get(i));
                String compareSource = localImageArrayList.get(i);
                // With a 500 KB maximum, a 2 MB photo is compressed, and a 300 KB photo with EXIF
                // rotation 90 is re-encoded for its rotation. A small upright image is sent as it
                // is.
                if (degree > 0 || (readFile.length() > AppConfig.getInstance().getImageMaxSize())) {
                    Tools.print("需要压缩");
                    EB.getInstance().send(hashCode(), 13, "图片处理中...");
                    FileUtil.zipImage(compareSource, compareName, degree, readFile.length(), AppConfig.getInstance().getImageMaxSize());
                    if (!FileUtil.CheckIsFile(compareName)) {
                        zipa.add(localImageArrayList.get(i));
                    } else {
                        zipa.add(compareName);
                    }
                } else {
                    zipa.add(localImageArrayList.get(i));
                }
            }
            // Sent once after all images, and only when there were images. onEventMainThread then
            // restores the background-run button.
            EB.getInstance().send(hashCode(), 40);
        }
        return zipa;
    }

    private void submit(final boolean isMd5NoFile) {
        // 有本地图片时先在后台压缩，压缩完成后通过事件回到主线程发送
        if (localImageArrayList != null && localImageArrayList.size() > 0) {

            AppConfig.getInstance().getExecutorService().execute(new Runnable() {

                @Override
                public void run() {
                    zipedImages = zipLocalImage();
                    // Carries the APK-upload flag to onEventMainThread, whose type-39 case calls
                    // send on the main thread after zipedImages has been filled.
                    EB.getInstance().send(Publishtoo.this.hashCode(), 39, isMd5NoFile);
                }
            });

        } else {
            send(isMd5NoFile);
        }
    }
}
