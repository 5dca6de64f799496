/*
 * Lets the user replace a background image by picking a gallery photo or taking one with the
 * camera. Either way the image ends up in mFileTemp, whose name comes from the hash of the current
 * background URL. Results come back through onActivityResult in the order pick or capture, then
 * CropImage at 16:9, then display and upload. The upload runs on the shared executor. On success
 * it posts message 6 with the server text to the manager handler and closes the screen.
 */
package cn.com.zennerio.market;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.utils.BackGrouds;
import cn.com.zennerio.utils.InternalStorageContentProvider;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadInfo;
import cn.com.zennerio.utils.UploadResult;
import cn.com.zennerio.utils.UploadUtil;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public class EditBackGround extends BaseActivity {
	private ImageView back;
	private TextView title;
	private ViewGroup navigation;
	private ImageView imageView;
	private Button localPhoto;
	private Button photo;
	private ProgressBar bar;
	private String url;
	private File mFileTemp;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!AppConfig.getInstance().getIsInit()){
			finish();
		}else{
			AppManager.getAppManager().addActivity(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.edit_background);
			imageView=(ImageView) findViewById(R.id.icon);
			localPhoto=(Button) findViewById(R.id.local_photo);
			photo=(Button) findViewById(R.id.photo);
			bar= (ProgressBar) findViewById(R.id.progressbar);
			back=(ImageView) findViewById(R.id.back);
			navigation=(ViewGroup) findViewById(R.id.navigation);
			title=(TextView) findViewById(R.id.title);
			// The preview is the screen width less 20dp, with height width/1.78 (about 16:9). For
			// example, a width of 700 gives (int)393.26 = 393. startCropImage asks for the same
			// output size.
			int width=AppField.PhoneWidth-Tools.dip2px(20);
			int height=(int)(width/1.78);
			imageView.setMaxWidth(width);
			imageView.setMaxHeight(height);
			imageView.setMinimumWidth(width);
			imageView.setMinimumHeight(height);
			navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
			title.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
			url=getIntent().getStringExtra("url");
			// When no URL is passed, a fixed default image address is used so the preview and the
			// temp file name still have a source.
			if(StringUtil.getEmptyStringIfNull(url).length()==0){
				url="http://js.market-site.example/client/background/01.jpg";
			}
			mFileTemp = new File(LocalDir.getInstance().getIconFile()+ File.separator +  url.hashCode()+".png");
			AppConfig.getInstance().getImageLoader().displayImage(url, imageView, AppConfig.getInstance().getRecommendOptions());
			setListener();
		}
	}
	private void setListener(){
		Mylistener mylistener=new Mylistener();
		localPhoto.setOnClickListener(mylistener);
		photo.setOnClickListener(mylistener);
		back.setOnClickListener(mylistener);
	}
	class Mylistener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==R.id.local_photo){
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);  
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, LOCAL_PHOTO);
			}else if(id==R.id.photo){
				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					Uri mImageCaptureUri = null;
					String state = Environment.getExternalStorageState();
					// The camera writes straight into mFileTemp when external storage is mounted.
					// Otherwise it writes to the internal content provider URI.
					if (Environment.MEDIA_MOUNTED.equals(state)) {
						mImageCaptureUri = Uri.fromFile(mFileTemp);
					} else {
						mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
					}
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
				} catch (ActivityNotFoundException e) {
					MyLog.log("takePictrue cannot take picture ="+ e.getMessage());
				}
			}else if(id==R.id.back){
				finish();
			}
		}
	}
	public static final int REQUEST_CODE_TAKE_PICTURE = 4;
	public static final int REQUEST_CODE_CROP_IMAGE = 3; 
	private static final int LOCAL_PHOTO = 1;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, and super.onActivityResult is also called only
		// then.
		if (resultCode == RESULT_OK) {
			if (requestCode == LOCAL_PHOTO) {
				try {
					// A picked image is copied into mFileTemp first so that the cropper, which
					// reads only that path, works the same as after a camera capture.
					InputStream inputStream = getContentResolver().openInputStream(data.getData());
					Tools.writeFile(inputStream, mFileTemp);
					inputStream.close();
					startCropImage();
				} catch (Exception e) {
					MyLog.log("photo Error while creating temp file ="+ e.getMessage());
				}
			} else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
				// The camera has already written to the output URI set in Mylistener, so cropping
				// can start at once.
				startCropImage();
			} else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
				// The cropper returns its output path in "image-path", and a missing path stops
				// here without showing or uploading anything.
				String path = data.getStringExtra("image-path");
				if (path == null) {
					return;
				}
				AppConfig.getInstance().getImageLoader().displayImage("file:///"+path, imageView);
				editHeadIcon();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	private void startCropImage() {
		Intent intent = new Intent(getBaseContext(), CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", false);
		// The cropper is asked for a 16:9 frame at the same pixel size as the preview, so the
		// uploaded image matches what the screen shows.
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 9);
		intent.putExtra("outputX", AppField.PhoneWidth-Tools.dip2px(20));
		intent.putExtra("outputY", (int) ((AppField.PhoneWidth-Tools.dip2px(20))/1.78));
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}
	private void editHeadIcon() {
		// Both picker buttons stay disabled and the progress bar stays visible until the UI
		// callback below runs, which prevents a second upload from starting during the first.
		localPhoto.setEnabled(false);
		photo.setEnabled(false);
		bar.setVisibility(View.VISIBLE);
		AppConfig.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				if (mFileTemp != null && mFileTemp.exists()) {
					UploadInfo fileinfo = new UploadInfo();
					fileinfo.setFile(mFileTemp);
					fileinfo.setImage(true);
					fileinfo.setFileTextName("PictureFile");
					HashMap<String, String> postparams = new HashMap<String, String>();
					// The temp file is posted as a multipart image field named "PictureFile" with
					// no other parameters, and the session id is passed in the query string.
					final UploadResult result=UploadUtil.getInstance().post("http://wap.market-site.example/app/user_upload_background.jsp?jsessionid="+ AppField.JSESSIONID,postparams,fileinfo);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(result.isResult()){
								 if(getBaseContext()!=null){
									 Toast.makeText(getBaseContext(), "修改背景成功", 0).show();
								} 
							 	// Message 6 with arg 1 carries the server's returned text to the
							 	// manager screen. The buttons are still re-enabled below even
							 	// though finish has been called.
							 	Tools.sendMessage(AllHandler.getInstance().getManagerHandler(),6,1,result.getText());
							 	finish();
							}
							if(localPhoto!=null){
								localPhoto.setEnabled(true);
							}
							if(photo!=null){
								photo.setEnabled(true);
							}
							if(bar!=null){
								bar.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		});
	}

}
