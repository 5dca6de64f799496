/*
 * Side navigation header view that shows the user's avatar, name, background image, sign-in button
 * and level badge, and routes taps on them. Child views are looked up and EventBus registration is
 * made once the layout is inflated. Click handling and bus events share the same login check and
 * permission gate before opening the background picker dialog. That dialog starts camera or
 * gallery activities on the hosting Activity with request codes 2001 and 2000, so the Activity's
 * result handler must deal with the picked image. Sign-in state lives in the SjlyUserInfo
 * singleton, which the network callback updates together with the button label.
 */
package cn.com.zennerio.domian;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.market.EditInfo;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.utils.InternalStorageContentProvider;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import qiu.niorgai.R;

/**
 * 侧滑栏头部
 */
public class NavigationHead extends RelativeLayout implements View.OnClickListener {
    /**
     * All child views below are null until Init_View runs from onFinishInflate, so the getters,
     * setIconState and setSigninButtonState must not be called earlier.
     */
    private SimpleDraweeView mIcon,mBackground;
    private TextView mName, singinButton,iconStateWrap;
    /**
     * Kept for dialogs, intents and permission calls; several paths cast it to Activity, so the
     * view must be inflated with an Activity context or those paths throw ClassCastException.
     */
    private Context mContext;
    private View levelArea;

    public NavigationHead(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        mContext = paramContext;
    }

    public NavigationHead(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        mContext = paramContext;
    }

    public NavigationHead(Context paramContext) {
        super(paramContext);
        mContext = paramContext;
    }

    /**
     * Binds the inflated children by id and routes all their clicks to onClick; the icon id comes
     * from the qiu.niorgai resources while the rest come from the market module, so onClick
     * matches on both. The background starts with the current skin color until an image is set.
     */
    private void Init_View() {
        mIcon = (SimpleDraweeView) findViewById(R.id.icon);
        mBackground = (SimpleDraweeView) findViewById(cn.com.zennerio.market.R.id.background);
        mBackground.setBackgroundColor(SkinManager.getManager().getColor());
        mName = (TextView) findViewById(cn.com.zennerio.market.R.id.name);
        singinButton = (TextView) findViewById(cn.com.zennerio.market.R.id.signin);
        iconStateWrap=(TextView) findViewById(cn.com.zennerio.market.R.id.icon_state_wrap);
        levelArea=findViewById(cn.com.zennerio.market.R.id.level);
        mIcon.setOnClickListener(this);
        mName.setOnClickListener(this);
        mBackground.setOnClickListener(this);
        singinButton.setOnClickListener(this);
        levelArea.setOnClickListener(this);
    }

    /**
     * Sends a GET to the sign-in endpoint with the session id appended directly to the URL, then
     * reports the outcome in a toast.
     */
    private void requestSignin() {
        OkHttpUtils.get()
                .url(SJLYURLS.getInstance().getSignin() + SjlyUserInfo.getInstance().getJsessionID())
                .build()
                .execute(new StringCallback() {
                    // Network failures are ignored: no toast is shown, and the signed-in flag and
                    // button label stay unchanged, so the user can tap again.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body is parsed into an UploadResult; on success the singleton flag
                        // is set, so a later tap shows the already-signed toast instead of calling
                        // the server again.
                        UploadResult mUploadResult = new UploadResult();
                        mUploadResult.parseResult(response);
                        if (mUploadResult.isResult()) {
                            SjlyUserInfo.getInstance().setSignined(true);
                            singinButton.setText("已签到");
                            // Prefers the server's message and falls back to a fixed success text
                            // when it is null or empty; on failure the server's text is shown as
                            // is.
                            if (!TextUtils.isEmpty(mUploadResult.getText()))
                                JUtils.Toast(mUploadResult.getText());
                            else
                                JUtils.Toast("签到成功");
                        } else
                            JUtils.Toast(mUploadResult.getText());
                    }
                });
    }

    /**
     * Builds the background-change dialog whose item positions drive the switch below: 0 camera, 1
     * gallery, and 2 delete, the last only present when a background icon is stored.
     */
    private void showDialog() {
        final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(mContext);
        adapter.add(new MaterialSimpleListItem.Builder(mContext)
                .content("拍照")
                .icon(cn.com.zennerio.market.R.mipmap.camera)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(mContext)
                .content("相册")
                .icon(cn.com.zennerio.market.R.mipmap.local_photo)
                .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                .build());

        // A null background path is treated as empty, so the delete item is added only for a
        // non-empty path; without it position 2 can never be selected.
        if (StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getBackgroundIcon()).length() > 0)
            adapter.add(new MaterialSimpleListItem.Builder(mContext)
                    .content("删除")
                    .icon(cn.com.zennerio.market.R.mipmap.delete)
                    .backgroundColor(SkinManager.getManager().getDialogIconBackGround())
                    .build());
        new MaterialDialog.Builder(mContext)
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The cast is needed for startActivityForResult; results come back to this
                        // Activity, not to the view.
                        Activity mActivity = (Activity) mContext;
                        switch (which) {
                            case 0://打开照相机
                                // On API 23 and above the camera permission is checked first; the
                                // else branch builds the same capture intent without that check.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        // Requests only CAMERA with request code 1 and breaks out
                                        // of the switch, so the dialog still closes and the user
                                        // must choose the camera item again after granting.
                                        ActivityCompat.requestPermissions((Activity) getContext(), PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                                        break;
                                    }
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri imageUri;
                                    try {
                                        // Picks where the camera writes its photo: with mounted
                                        // external storage, the temp file via FileProvider on API
                                        // 24 and above (with a read grant) or as a file URI below
                                        // that; otherwise the internal storage content provider's
                                        // URI.
                                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                imageUri = FileProvider.getUriForFile(
                                                        getContext(), "cn.com.zennerio.market." + "fileprovider",
                                                        mFileTemp);
                                            } else
                                                imageUri = Uri.fromFile(mFileTemp);
                                        } else
                                            imageUri = InternalStorageContentProvider.CONTENT_URI;
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        intent.putExtra("return-data", true);
                                        // 2001 marks a camera result; a device with no camera app
                                        // only logs the ActivityNotFoundException.
                                        mActivity.startActivityForResult(intent, 2001);
                                    } catch (ActivityNotFoundException e) {
                                        MyLog.log("takePictrue cannot take picture =" + e.getMessage());
                                    }
                                } else {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri imageUri;
                                    try {
                                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                imageUri = FileProvider.getUriForFile(
                                                        getContext(), "cn.com.zennerio.market." + "fileprovider",
                                                        mFileTemp);
                                            } else
                                                imageUri = Uri.fromFile(mFileTemp);
                                        } else
                                            imageUri = InternalStorageContentProvider.CONTENT_URI;
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        intent.putExtra("return-data", true);
                                        mActivity.startActivityForResult(intent, 2001);
                                    } catch (ActivityNotFoundException e) {
                                        MyLog.log("takePictrue cannot take picture =" + e.getMessage());
                                    }

                                }
                                break;
                            case 1://打开相册
                                // Gallery pick for any image type, returned under request code
                                // 2000.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                mActivity.startActivityForResult(intent, 2000);
                                break;
                            case 2://删除背景图
                                // Only reachable when the delete item was added.
                                Tools.deleteBackGround();
                                break;
                            default:
                                break;
                        }
                        // Runs for every choice, including the early permission break.
                        dialog.dismiss();
                    }
                })
                .title("更换背景")
                .theme(SkinManager.getManager().getTheme())
                .show();
    }

    /**
     * Target file for camera output; its path is fixed at construction from LocalDir's icon
     * directory, so each capture overwrites the same file.
     */
    private File mFileTemp = new File(LocalDir.getInstance().getIconFile() + File.separator + "sjly_user_background.png");

    /**
     * Both callers reach this only on API 23 and above. Returns true when write storage permission
     * is already granted; otherwise asks for camera, read and write together under the given code
     * and returns false, so the caller skips the dialog and the user has to tap again after
     * granting.
     */
    @TargetApi(23)
    private boolean verifyStoragePermissions(int REQUEST_EXTERNAL_STORAGE) {
        // Check if we have write permission
        int writePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String permissions[] = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (writePermission != PackageManager.PERMISSION_GRANTED)
            // We don't have permission so prompt the user
            ((Activity) mContext).requestPermissions(permissions, REQUEST_EXTERNAL_STORAGE);
        else
            return true;
        return false;
    }

    /**
     * These accessors expose the child views so callers can update them; each returns null before
     * inflation.
     */
    public TextView getSinginButton() {
        return singinButton;
    }

    public SimpleDraweeView getmBackgroundn() {
        return mBackground;
    }

    public SimpleDraweeView getmIcon() {
        return mIcon;
    }

    public TextView getmName() {
        return mName;
    }

    /**
     * Each tap is logged to analytics first, then any action that needs an account sends a
     * logged-out user to LoginActivity instead.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.icon:
            case cn.com.zennerio.market.R.id.name:
                // Icon and name share one branch but record different analytics events; a
                // logged-in user goes to EditInfo.
                if (v.getId() == R.id.icon)
                    MobclickAgent.onEvent(mContext, "015");
                else
                    MobclickAgent.onEvent(mContext, "016");
                if (!SjlyUserInfo.getInstance().isLogined()) {
                    intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, EditInfo.class);
                    mContext.startActivity(intent);
                }
                break;
            case cn.com.zennerio.market.R.id.background:
                MobclickAgent.onEvent(mContext, "040");
                if (SjlyUserInfo.getInstance().isLogined()) {
                    // Below API 23 runtime permissions do not exist, so the dialog opens directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (verifyStoragePermissions(2000))
                            showDialog();
                    } else
                        showDialog();
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case cn.com.zennerio.market.R.id.signin:
                MobclickAgent.onEvent(mContext, "041");
                // A logged-in user who has not signed in yet sends the request; otherwise a toast
                // says the user already signed in, so no duplicate request is made while the flag
                // holds.
                if (!SjlyUserInfo.getInstance().isLogined()) {
                    intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else if (!SjlyUserInfo.getInstance().isSignined())
                    requestSignin();
                else
                    JUtils.Toast("你已签到过了");
                break;
            case cn.com.zennerio.market.R.id.level:
                // The level dialog is shown only when a level offset string exists; a null value
                // makes the tap do nothing.
                if(SjlyUserInfo.getInstance().getLevelOffset()!=null)
            new MaterialDialog.Builder(mContext)
                    .title(SjlyUserInfo.getInstance().getNickName())
                    .content(SjlyUserInfo.getInstance().getLevelOffset())
                    .theme(SkinManager.getManager().getTheme())
                    .show();
                break;
        }
    }

    /**
     * Called by EventBus on the main thread for every posted EventItem; only events whose receiver
     * is 1004 are handled, and all others return at once.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventItem paramEventItem) {
        if (paramEventItem.getReceiveObject() != 1004)
            return;
        Intent localIntent = null;
        switch (paramEventItem.getMessageType()) {
            // Message 15 repeats the background tap path without the analytics event.
            case 15://更换背景
                if (SjlyUserInfo.getInstance().isLogined()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (verifyStoragePermissions(2000))
                            showDialog();
                    } else
                        showDialog();
                } else {
                    localIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(localIntent);
                }
                break;
            case 16: {//显示新背景图
                // The payload must be a String path; any other type throws ClassCastException.
                String path = (String) paramEventItem.getOb();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                Uri uri = Uri.parse("file://" + path);
                // Evicting both caches first makes Fresco reload the file, since a new image
                // written to the same path keeps the same URI and would otherwise show the cached
                // picture.
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                mBackground.setImageURI(uri);
            }
            break;
            case 37://恢复默认背景
                // Clears any background resource and image, swallowing errors from the null URI,
                // then repaints the skin color so the header looks as it did after Init_View.
                mBackground.setBackgroundResource(0);
                try {
                    mBackground.setImageURI(null);
                } catch (Exception e) {
                }
                mBackground.setBackgroundColor(SkinManager.getManager().getColor());
                break;
        }
    }

    /**
     * Views exist only after inflation, so lookup and EventBus registration happen here. The
     * registration is dropped on detach and restored on attach.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        Init_View();
        // Registration follows Init_View so events never arrive before the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard prevents a second registration when the view is attached right after
        // onFinishInflate has already registered it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is off screen and drops
        // the bus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Null or empty text hides both the badge text and the level area; any other value shows both,
     * with the text as the badge label.
     */
    public void setIconState(String iconstate) {
        if(!TextUtils.isEmpty(iconstate)){
            levelArea.setVisibility(View.VISIBLE);
        iconStateWrap.setVisibility(View.VISIBLE);
        iconStateWrap.setText(iconstate);
        }
        else {
            levelArea.setVisibility(View.GONE);
            iconStateWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Always makes the button visible and labels it from the singleton's signed-in flag.
     */
    public void setSigninButtonState() {
        singinButton.setVisibility(View.VISIBLE);
        if (SjlyUserInfo.getInstance().isSignined())
            singinButton.setText("已签到");
        else
            singinButton.setText("签到");
    }

    /**
     * Holds only CAMERA; used with request code 1 by the camera choice in the dialog.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA
    };
    private static int REQUEST_PERMISSION_CODE = 1;
}
