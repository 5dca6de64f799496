/*
 * Shows and edits the signed-in user's profile: nickname, email, password entry, avatar and
 * logout. Tapping the avatar row checks storage permission, picks a gallery image, copies it into
 * a fixed file, sends it to a 1:1 crop activity, then refreshes the shown icon and uploads it as a
 * multipart form. The nickname and mailbox rows open pass_word_mailbox for a result, and their
 * text is reloaded from SjlyUserInfo when it returns OK. Each started activity has its own request
 * code so onActivityResult can route its result, and setSkin recolors the views that findView has
 * bound.
 */
package cn.com.zennerio.market;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

import simplecropimage.CropImage;

public class EditInfo extends BaseAppcompact implements View.OnClickListener {
    /**
     * Results with this code evict the cached icon, show the cropped file and start the upload, so
     * no other request code here may equal 3.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    private Toolbar toolbar;
    private AppCompatTextView exitLogin, name;
    private String nickName, email, url;
    private SimpleDraweeView icon;
    private View rootView;
    private AppCompatTextView text_a, text_b, text_c, text_d, user_mali;
    private RelativeLayout password, mailbox, name_user, icon_iamge_rela;
    private LinearLayout view_lin, view_lint, lase, lin_a, lin_b;
    /**
     * Code for the gallery pick, whose result is copied into mFileTemp and then cropped.
     */
    private final int request_touxiang = 1;
    private final int request_name_user = 2;
    // must differ from REQUEST_CODE_CROP_IMAGE so the mailbox result is not treated as a crop result
    private final int request_maile = 4;
    /**
     * Fixed path under the icon directory, so each new pick overwrites the same file that is then
     * cropped and uploaded.
     */
    private File mFileTemp = new File(LocalDir.getInstance().getIconFile() + File.separator + "sjly_user_headicon.png");

    private void editHeadIcon() {
        // The avatar row is disabled before the upload starts, so further taps on it are not
        // handled.
        icon_iamge_rela.setEnabled(false);
        upload();
    }

    private void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        exitLogin = (AppCompatTextView) findViewById(R.id.exit);
        rootView = findViewById(R.id.root);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        name = (AppCompatTextView) findViewById(R.id.name);
        user_mali = (AppCompatTextView) findViewById(R.id.user_mali);
        text_a = (AppCompatTextView) findViewById(R.id.text_a);
        text_b = (AppCompatTextView) findViewById(R.id.text_b);
        text_c = (AppCompatTextView) findViewById(R.id.text_c);
        text_d = (AppCompatTextView) findViewById(R.id.text_d);
        password = (RelativeLayout) findViewById(R.id.password);
        mailbox = (RelativeLayout) findViewById(R.id.mailbox);
        name_user = (RelativeLayout) findViewById(R.id.name_user);
        view_lin = (LinearLayout) findViewById(R.id.view_lin);
        view_lint = (LinearLayout) findViewById(R.id.view_lint);
        lase = (LinearLayout) findViewById(R.id.lase);
        lin_a = (LinearLayout) findViewById(R.id.lin_a);
        lin_b = (LinearLayout) findViewById(R.id.lin_b);
        icon_iamge_rela = (RelativeLayout) findViewById(R.id.icon_iamge_rela);
    }

    private void getLocalGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, request_touxiang);
    }

    private void int_view() {
        // Needs findView to have run first, or these fields are still null; the logout button is
        // wired separately in onCreate.
        password.setOnClickListener(this);
        mailbox.setOnClickListener(this);
        name_user.setOnClickListener(this);
        icon_iamge_rela.setOnClickListener(this);
    }

    private void logout() {
        // GET with device serial, session id and user name; local state is cleared only when the
        // body contains "result_success", otherwise the screen stays open.
        OkHttpUtils.get()
                .url(SJLYURLS.getInstance().getLogoutURL())
                .addParams("s", AppConfig.getInstance().getphoneSn())
                .addParams("jsessionid", SjlyUserInfo.getInstance().getJsessionID())
                .addParams("user", SjlyUserInfo.getInstance().getName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains("result_success")) {
                            // Clears the in-memory user first, then nulls the stored session, user
                            // name and yunuser keys, so the saved login is not restored later.
                            SjlyUserInfo.getInstance().resetField();
                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("jsessionid", null);
                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("username", null);
                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("yunuser", null);
                            // Sent before finish so the event goes out while this activity is
                            // still alive.
                            EB.getInstance().send(1001, 3);
                            finish();
                        }
                    }
                });
    }

    private void startCropImage() {
        Intent intent = new Intent(this, CropImage.class);
        // The crop activity receives mFileTemp's path; the result's image-path extra is read back
        // in onActivityResult.
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With scale on and a 1:1 aspect, the output is a 150 by 150 square.
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private void upload() {
        final PostFormBuilder builder = OkHttpUtils.post();

        // d is the value from Tools.getBitmapDegree; any positive value forces re-encoding even
        // for a small file.
        int d = Tools.getBitmapDegree(mFileTemp.getPath());
        // The temp name is the path's hashCode plus the source extension, so repeated uploads from
        // mFileTemp reuse one temp name, e.g. "<hash>.png".
        String tmp = LocalDir.getInstance().getDownTempDir() + File.separator + mFileTemp.getPath().hashCode() +
                "." + FileUtil.getFileExtendName(mFileTemp.getPath());
        // Example: d = 90 goes through zipImage; d = 0 with a length at or below the max size
        // sends mFileTemp as it is.
        if (d > 0 || mFileTemp.length() > AppConfig.getInstance().getAvatarMaxSize()) {
            FileUtil.zipImage(mFileTemp.getPath(), tmp, d, mFileTemp.length(),
                    AppConfig.getInstance().getAvatarMaxSize());
            // When zipImage produced no file, the unprocessed image is uploaded instead.
            if (!FileUtil.CheckIsFile(tmp))
                tmp = mFileTemp.getPath();
        } else {
            tmp = mFileTemp.getPath();
        }

        // The form part is named "image" and always carries the filename image.png, whatever the
        // real extension.
        builder.addFile("image", "image.png", new File(tmp));
        // The session id travels in the query string, and the version code is URL-encoded before
        // it is appended.
        builder.url(SJLYURLS.getInstance().getUploadDomain() + "/appv3/user_upload_avatar.jsp?jsessionid="
                + SjlyUserInfo.getInstance().getJsessionID() + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast("修改失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                // An empty body ends here with no toast; a non-empty one is parsed by
                // UploadResult, whose text is shown on failure.
                if (!TextUtils.isEmpty(response)) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (result.isResult()) {
                        JUtils.Toast("修改头像成功");
                        EB.getInstance().send(1016, 18);
                        EB.getInstance().send(1001, 26, result.getText());
                        // Temp cleanup runs only after a successful upload.
                        FileUtil.deleteAllDownTmp();
                    } else {
                        JUtils.Toast(result.getText());
                    }
                }
            }
        });
    }

    @TargetApi(23)
    private boolean verifyStoragePermissions(int REQUEST) {
        boolean flag = false;
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,};

        // Only the write permission is checked to decide.
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(PERMISSIONS_STORAGE, REQUEST);
        } else {
            flag = true;
        }
        return flag;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns here, which also skips the call to super.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == request_touxiang) {
            try {
                // Copies the picked content into mFileTemp; a null data, unreadable URI or write
                // error is logged and the crop is not started.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                // createNewFile does nothing when the file already exists; Tools.writeFile then
                // writes the picked data to it.
                mFileTemp.createNewFile();
                Tools.writeFile(inputStream, mFileTemp);
                inputStream.close();
                startCropImage();
            } catch (Exception e) {
                MyLog.log("Photo.onActivityResult", "photo Error while creating temp file =" + e.getMessage());
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            try {
                String path = data.getStringExtra("image-path");
                // With no path the method returns before the icon refresh and upload.
                if (path == null) {
                    return;
                }
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // The cropped file keeps the same path, so Fresco would show the old cached
                // bitmap; evicting the file URI from memory and disk caches forces a reload.
                Uri uri = Uri.parse("file://" + path);
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                icon.setImageURI(uri);
            } catch (Exception e) {
                e.toString();
            }
            // Runs even when the try block threw, so the upload still reads whatever mFileTemp
            // holds.
            editHeadIcon();
        } else if (requestCode == request_name_user && resultCode == RESULT_OK) {
            name.setText(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getNickName()));
        } else if (requestCode == request_maile && resultCode == RESULT_OK) {
            user_mali.setText(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getEmail()));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password: {
                Intent intent = new Intent(this, pass_word_mailbox.class);
                // The extra string tells pass_word_mailbox which form to show; the password screen
                // uses startActivity, so no result comes back for it.
                intent.putExtra("password_mail", "修改密码");
                startActivity(intent);
                break;
            }
            case R.id.mailbox: {
                Intent intent = new Intent(this, pass_word_mailbox.class);
                intent.putExtra("password_mail", "邮箱设置");
                startActivityForResult(intent, request_maile);
                break;
            }
            case R.id.name_user: {
                Intent intent = new Intent(this, pass_word_mailbox.class);
                intent.putExtra("password_mail", "昵称设置");
                startActivityForResult(intent, request_name_user);
                break;
            }
            case R.id.icon_iamge_rela: {
                // From API 23 storage access is granted at runtime; if not yet held, the gallery
                // is not opened here and onRequestPermissionsResult gets code 2000.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (verifyStoragePermissions(2000))
                        getLocalGallery();
                } else {
                    getLocalGallery();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.editinfo_layout);
        nickName = getIntent().getStringExtra("nickname");
        email = getIntent().getStringExtra("email");
        url = getIntent().getStringExtra("url");

        // findView must run before int_view and before any line below that touches a view field.
        findView();
        int_view();

        name.setText(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getNickName()));
        try {
            // If the stored head icon value fails to parse, the exception is swallowed and the
            // icon keeps its layout default.
            icon.setImageURI(Uri.parse(SjlyUserInfo.getInstance().getHeadIcon()));
        } catch (Exception e) {
            e.toString();
        }

        // The email is set only when non-empty, so the layout's own text stays otherwise.
        if (SjlyUserInfo.getInstance().getEmail() != null && SjlyUserInfo.getInstance().getEmail().length() > 0)
            user_mali.setText(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getEmail()));

        // toolbar
        toolbar.setTitle("修改会员信息");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        // Called after findView because it colors the bound views.
        setSkin();
        // For QQ accounts the password and mailbox rows are hidden.
        if (SjlyUserInfo.getInstance().isQQUser()) {
            password.setVisibility(View.GONE);
            mailbox.setVisibility(View.GONE);
        }

        exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to AppManager after the framework teardown.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so Umeng analytics can track this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permSuccess = false;
        // permSuccess ends as the state of the last entry, and an empty grantResults leaves it
        // false.
        for (int r : grantResults) {
            if (Integer.valueOf(r) == PackageManager.PERMISSION_GRANTED) {
                permSuccess = true;
            } else {
                permSuccess = false;
            }
        }
        // 2000 is the code onClick passes when asking for storage; on a grant, EB's send is called
        // with codes 1003 and 15 instead of the gallery being opened here.
        if (requestCode == 2000
                && permSuccess) {
            EB.getInstance().send(
                    1003,
                    15);
        } else if (requestCode == 2001
                && permSuccess) {
            EB.getInstance().send(
                    1003,
                    2001);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void setSkin() {
        // Status bar and toolbar use the skin's main color; rows take getinfoBackground, dividers
        // and the root take getinfolin.
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        rootView.setBackgroundColor(SkinManager.getManager().getinfolin());
        icon_iamge_rela.setBackgroundColor(SkinManager.getManager().getinfoBackground());
        password.setBackgroundColor(SkinManager.getManager().getinfoBackground());
        mailbox.setBackgroundColor(SkinManager.getManager().getinfoBackground());
        name_user.setBackgroundColor(SkinManager.getManager().getinfoBackground());
        view_lin.setBackgroundColor(SkinManager.getManager().getinfolin());
        view_lint.setBackgroundColor(SkinManager.getManager().getinfolin());
        lase.setBackgroundColor(SkinManager.getManager().getinfolin());
        lin_a.setBackgroundColor(SkinManager.getManager().getinfolin());
        lin_b.setBackgroundColor(SkinManager.getManager().getinfolin());

        exitLogin.setBackgroundColor(SkinManager.getManager().getinfoBackground());
        exitLogin.setTextColor(SkinManager.getManager().getinfotext());
        text_a.setTextColor(SkinManager.getManager().getinfotext());
        text_b.setTextColor(SkinManager.getManager().getinfotext());
        text_c.setTextColor(SkinManager.getManager().getinfotext());
        text_d.setTextColor(SkinManager.getManager().getinfotext());

        try {
            // The navigation bar is recolored only on devices that have one and on API 21 or
            // later, white for a light skin and dark otherwise.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext()))
                if (Build.VERSION.SDK_INT >= 21) {
                    if (AppConfig.getInstance().isLight())
                        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                    else
                        getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
        } catch (Exception e) {
            e.toString();
        }
    }

}
