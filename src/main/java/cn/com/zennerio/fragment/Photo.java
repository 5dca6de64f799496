/*
 * Lets the user replace their avatar: a gallery pick or a camera shot lands in one temp file,
 * which is cropped to a square, shown in the head icon and then uploaded. Both sources target
 * mFileTemp, so the crop and upload steps read the same path. The gallery result is copied there
 * from its content URI, and the camera is given an output URI for it when external storage is
 * mounted. onActivityResult drives the chain by request code: pick or capture leads to
 * startCropImage, and the crop result leads to editHeadIcon and upload. EventBus events can also
 * start a pick or capture.
 */
package cn.com.zennerio.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.MaxImageViewpager;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.InternalStorageContentProvider;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;

import simplecropimage.CropImage;

public class Photo extends Fragment {

    /**
     * Request code for the gallery pick; it differs from 3 and 4 so onActivityResult can tell the
     * three results apart.
     */
    private final static int LOCAL_PHOTO = 1;
    private SimpleDraweeView headIcon;
    private Bitmap bitmap;
    private Button localPhoto, photo;
    /**
     * Scratch file shared by pick, capture, crop and upload; each new selection overwrites it.
     */
    private File mFileTemp;
    /**
     * Set in onAttach and used for permission checks, the content resolver and the crop intent, so
     * those calls need the fragment attached.
     */
    private Activity parentActivity;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    public static final int REQUEST_CODE_TAKE_PICTURE = 4;
    public static String TEMP_PHOTO_FILE_NAME;
    private ProgressBar bar;
    private TextView noti;


    public Photo() {
        super();
        // The path is fixed at construction, so every instance of this fragment writes the same
        // file under the icon directory.
        mFileTemp = new File(LocalDir.getInstance().getIconFile()+File.separator+"sjly_user_headicon.png");
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * One click handler for the icon, both buttons and the notice text, dispatched on view id;
     * attached in setListener.
     */
    class Mylistener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.local_photo) {
                // From API 23 the storage permission is checked at runtime; when it is missing,
                // the request is made and nothing opens from this click.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (verifyStoragePermissions(2000)) {
                        getLocalGallery();
                    }
                } else {
                    getLocalGallery();
                }

            } else if (id == R.id.photo) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (verifyStoragePermissions(2001)) {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
            } else if (id == R.id.noti) {
                Tools.openUrl(getActivity(), SJLYURLS.getInstance().getWebNameRule() + "#sysbrowser=yes");
            } else if (id == R.id.icon) {

                // The full-screen viewer gets a one-element list holding the stored head icon URL,
                // not the freshly cropped local file.
                Intent intent = new Intent(getActivity(), MaxImageViewpager.class);
                ArrayList<String> pic = new ArrayList<>();
                pic.add(SjlyUserInfo.getInstance().getHeadIcon());

                intent.putExtra("pic", pic);
                startActivity(intent);
            }
        }
    }


    private void getLocalGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, LOCAL_PHOTO);
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted (0 is PERMISSION_GRANTED).
     * Otherwise it asks for all three permissions through the activity, so the answer goes to the
     * activity's callback under requestCode (2000 gallery, 2001 camera), and it returns false.
     */
    @TargetApi(23)
    private boolean verifyStoragePermissions(int requestCode) {

        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        boolean is = false;
        int isPermisson = parentActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isPermisson == 0) {
            is = true;
        } else {
            parentActivity.requestPermissions(PERMISSIONS, requestCode);
        }
        return is;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely, including the super call.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LOCAL_PHOTO) {
                try {
                    // The picked content is copied into mFileTemp because the cropper is handed a
                    // file path; any failure is logged and the crop is skipped.
                    InputStream inStream = parentActivity.getContentResolver().openInputStream(data.getData());
                    mFileTemp.createNewFile();
                    Tools.writeFile(inStream, mFileTemp);
                    inStream.close();
                    startCropImage();
                } catch (Exception e) {
                    MyLog.log("Photo.onActivityResult", "photo Error while creating temp file =" + e.getMessage());
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // The camera has already written to its output URI, so cropping starts at once on
                // mFileTemp.
                startCropImage();
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // The cropper reports its output file under "image-path"; without it there is
                // nothing to show or upload.
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                // The same file path can come back on each edit, so it is evicted from Fresco's
                // memory and disk caches before display; otherwise the earlier image could be
                // shown again.
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                Uri uri = Uri.parse("file://" + path);
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                headIcon.setImageURI(uri);
                editHeadIcon();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Both pick buttons are disabled during the upload. The upload callbacks re-enable
     * them.
     */
    private void editHeadIcon() {
        localPhoto.setEnabled(false);
        photo.setEnabled(false);
        upload();

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast assumes the host is an Activity.
        this.parentActivity = (Activity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the whole fragment
        // life, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    /**
     * Receiver 1003 events start the same actions as the buttons but skip the permission check:
     * type 15 opens the gallery, type 2001 the camera, and any other type is ignored.
     */
    public void onEventMainThread(EventItem data) {
        // 头像编辑请求：从相册选择或拍照
        if (data.getReceiveObject() == 1003) {
            switch (data.getMessageType()) {
                case 15:
                    getLocalGallery();
                    break;
                case 2001:
                    openCamera();
                    break;


            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headIcon = (SimpleDraweeView) view.findViewById(R.id.icon);
        localPhoto = (Button) view.findViewById(R.id.local_photo);
        photo = (Button) view.findViewById(R.id.photo);
        bar = (ProgressBar) view.findViewById(R.id.progressbar);
        noti = (TextView) view.findViewById(R.id.noti);



        // Both buttons take the current skin's text color and background.
        localPhoto.setTextColor(SkinManager.getManager().getTextColor());
        localPhoto.setBackgroundResource(SkinManager.getManager().getButtonDrawable());
        photo.setTextColor(SkinManager.getManager().getTextColor());
        photo.setBackgroundResource(SkinManager.getManager().getButtonDrawable());

        setListener();
        // The stored head icon URL is shown when present; with no icon the view keeps its layout
        // default.
        if (SjlyUserInfo.getInstance() != null) {
            if (SjlyUserInfo.getInstance().getHeadIcon() != null) {
                headIcon.setImageURI(Uri.parse(SjlyUserInfo.getInstance().getHeadIcon()));
            }

        }
    }


    private void openCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        try {

            Uri mImageCaptureUri;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mImageCaptureUri = FileProvider.getUriForFile(getContext(), "cn.com.zennerio.market.fileprovider", mFileTemp);
                } else {
                    mImageCaptureUri = Uri.fromFile(mFileTemp);
                }
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }

            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            openCameraIntent.putExtra("return-data", true);
            startActivityForResult(openCameraIntent,
                    REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            MyLog.log("takePictrue cannot take picture ="
                    + e.getMessage());
        }
    }

    private void setListener() {
        final Mylistener listener = new Mylistener();
        headIcon.setOnClickListener(listener);
        localPhoto.setOnClickListener(listener);
        photo.setOnClickListener(listener);
        noti.setOnClickListener(listener);

    }

    /**
     * The cropper receives mFileTemp's path, a 1:1 aspect and a 150 by 150 output size; its result
     * returns under REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage() {
        Intent intent = new Intent(parentActivity, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private void upload() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        // The rotation is read first because any positive deg sends the file through zipImage,
        // even when it is small enough.
        final int deg = Tools.getBitmapDegree(mFileTemp.getPath());
        // Scratch output in the download temp dir, named by the source path's hash plus the source
        // extension, so a .png temp file gives "<hash>.png".
        String path = LocalDir.getInstance().getDownTempDir() + File.separator +
                (mFileTemp.getPath().hashCode()) +
                "." + FileUtil.getFileExtendName(mFileTemp.getPath());
        // The original is sent unchanged only when deg is 0 or less and its length is within the
        // avatar size limit. Otherwise zipImage writes a converted copy, and if no file exists at
        // that path afterwards the original is sent anyway.
        if (deg <= 0 && mFileTemp.length() <= AppConfig.getInstance().getAvatarMaxSize()) {//不需要旋转或压缩
            path = mFileTemp.getPath();
        } else {
            FileUtil.zipImage(mFileTemp.getPath(), path, deg, mFileTemp.length(), AppConfig.getInstance().getAvatarMaxSize());
            if (!FileUtil.CheckIsFile(path)) {
                path = mFileTemp.getPath();
            }
        }

        // The form field is "image" with a fixed file name, whatever the real extension.
        postFormBuilder.addFile("image", "image.png", new File(path));

        // The session id and the URL-encoded version code travel in the query string.
        postFormBuilder.url(SJLYURLS.getInstance().getUploadDomain() + "/appv3/user_upload_avatar.jsp"
                + "?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() +
                "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Both callbacks re-enable the buttons first, so an error or a response re-opens
                // them in either case.
                localPhoto.setEnabled(true);
                photo.setEnabled(true);
                JUtils.Toast("修改失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                localPhoto.setEnabled(true);
                photo.setEnabled(true);
                // An empty body gives no toast and no events.
                if (!TextUtils.isEmpty(response)) {
                    UploadResult result = new UploadResult();
                    result.parseResult(response);
                    if (result.isResult()) {
                        JUtils.Toast("修改头像成功");
                        // On success, receivers 1016 and 1001 are notified (the latter with
                        // result.getText()) and the download temp files are cleared.
                        EB.getInstance().send(1016, 18);
                        EB.getInstance().send(1001, 26, result.getText());
                        FileUtil.deleteAllDownTmp();
                    } else {
                        // On failure the server's text is shown as the toast.
                        JUtils.Toast(result.getText());
                    }
                }


            }
        });
    }
}
