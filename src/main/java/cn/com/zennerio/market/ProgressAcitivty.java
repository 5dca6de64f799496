/*
 * Deletes the APK files listed in AppField.apks on a background thread, while a full-screen view
 * shows the current file name and a processed count. For each entry the worker removes its records
 * from LocalFileDB, LocalFileCache and LocalAppBeanCache, then deletes the file. It posts message
 * codes to UIHandler, which updates the views on the main thread, shows toasts and finishes when
 * all entries are done. Back only raises the exit flag, which the worker checks before each entry.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppBeanCache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.utils.Tools;

import java.io.File;
import java.util.ArrayList;

public class ProgressAcitivty extends BaseActivity{
		private TextView delName;
		private TextView percent;
		private ProgressBar bar;
		/**
		 * Created while the activity is being built on the main thread, so its messages run on the
		 * main looper where the views can be changed.
		 */
		private UIHandler handler=new UIHandler();
		/**
		 * UIHandler switches on the literal values 1 to 4, so these constants must keep the same
		 * numbers.
		 */
		private final int changeName=1;
		private final int changeProgress=2;
		private final int clearSuccess=3;
		private final int error=4;
		private ArrayList<APKFileInfo> apks;
		/**
		 * Set by Back in onKeyDown; the worker reads it before each entry and stops there, and
		 * files already handled stay deleted.
		 */
		private boolean exit=false;
		 @Override
		    protected void onDestroy() {
		    	super.onDestroy();
		    	handler=null;
		    	AppManager.getAppManager().finishActivity(this);
		    }
		
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	       	if (AppConfig.getInstance().getIsInit()) {
	       		AppManager.getAppManager().addActivity(this);
	       		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	    	setContentView(R.layout.progress);
    	    	// setFinishOnTouchOutside was added in API level 11, hence the check for a level
    	    	// above 10.
    	    	if (AppField.osLevel > 10) {
    	    	    setFinishOnTouchOutside(false);
    	    	} 
	    		delName=(TextView)findViewById(R.id.progress_del_name);
	    		percent=(TextView)findViewById(R.id.progress_percent);
	    		bar=(ProgressBar)findViewById(R.id.progress_progress);
	    		// AppField.apks must be set before this screen starts; the bar's maximum is the
	    		// number of entries, so progress counts files.
	    		apks=AppField.apks;
	    		bar.setMax(apks.size());
	    		// Deletes the selected files in the background, reporting progress to the UI handler
	    		new Thread(new Runnable() {
					@Override
					public void run() {
						APKFileInfo info=null;
						String name,ppath;
						File file;
						boolean deleted;
						if(apks!=null){
							for(int index=0;index<apks.size();index++){
									// On exit the shared list is cleared and finish() is called
									// from the worker thread, and no completion toast is posted.
									if(exit){
										AppField.apks=null;
										finish();
										return;
									}
									try{
										 info=apks.get(index);
										 if(info!=null){
											name=info.getName();
											ppath=info.getPpath();
											// The three records are removed before the delete is
											// tried, so if file.delete() returns false only the
											// error code is posted and the records stay removed.
											LocalFileDB.getInstance().delete(ppath);
											LocalFileCache.getInstance().removeDownSuccessFileBeans(ppath);
											LocalAppBeanCache.getInstance().clearFileCacheByFilPath(ppath);
											Tools.sendMessage(handler, changeName, 0,name);
											file=new File(ppath);
											deleted=file.delete();
											if(!deleted){
												Tools.sendMessage(handler, error);
											}
									    }
									}catch(Exception e){
										Tools.sendMessage(handler, error);
									}
									// arg1 counts entries processed, failed ones included; after
									// the third of five entries the UI shows "3/5" and the bar
									// sits at 3.
									Tools.sendMessage(handler, changeProgress, index+1, 0);
									Tools.sendMessage(AllHandler.getInstance().getMyFile(), 1, info);
									Tools.sendMessage(AllHandler.getInstance().getDownloadStateHandler(), 55);
									
							}
							// Runs only after every entry has been processed; code 3 makes the UI
							// toast and finish.
							AppField.apks=null;
							Tools.sendMessage(handler, clearSuccess, 0, 0);
						  }
						}
						}).start();
	    		
	       	}else{
	       		this.finish();
	       	}
		}
		
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event){
	    	boolean handled = false;
	        // Back does not close the screen here; it waits for the worker to see the flag before
	        // its next entry.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            	this.exit=true;
					handled = true;
	        } else {
	            handled = super.onKeyDown(keyCode, event);
	        }
	    	return handled;
	    }
		
		
		
		/**
		 * Case 2 divides by this activity's own apks reference, which AppField.apks=null does not
		 * clear, so the count stays valid after the worker finishes.
		 */
		class UIHandler extends Handler{
			@Override
			public void handleMessage(Message msg){
				int what=msg.what;
				switch(what){
					case 1:
						delName.setText((String)msg.obj);
						break;
					case 2:
						int index=msg.arg1;
						percent.setText(index+"/"+apks.size());
						bar.setProgress(index);
						break;
					case 3:
						Toast.makeText(ProgressAcitivty.this, "删除完毕", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 4:
						Toast.makeText(ProgressAcitivty.this, "删除失败,请稍后尝试", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}

}
