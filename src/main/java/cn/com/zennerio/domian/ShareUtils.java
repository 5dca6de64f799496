/*
 * Shows a bottom popup with four share targets and sends a Share's title, content, URL and icon to
 * QQ, to WeChat (friend or timeline scene), or to the system share chooser. One shared instance is
 * reused: getInstance swaps in the current view, context and Share. show then inflates the layout
 * once and builds a fresh PopupWindow on each call. The click listener reads whichever Share was
 * set last, so getInstance must be called with the right data before show.
 */
package cn.com.zennerio.domian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.net.URL;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.Util;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareUtils{

	private Share share ;
	private PopupWindow popupWindow;
	private View popupWindowLayout;
	private LayoutInflater inflater;
	private IWXAPI api ;
	private Context mContext ;

	private static ShareUtils instance = null;
	
	 private String APP_ID = "YOUR_WX_APP_ID";
	 
	 private View mView ;
	 
	 /**
	  * Each call overwrites the context, view and share on the single instance. The api and
	  * inflater, however, are built only once, from the context of the first view ever passed in.
	  */
	 public static ShareUtils getInstance(View view,Share share){
		 if(instance == null){
			 instance = new ShareUtils();
		 }
		 instance.mContext = view.getContext();
		 instance.mView = view ;
		 instance.share = share ;
		 if(instance.api == null){
			 instance.api = WXAPIFactory.createWXAPI(instance.mContext, instance.APP_ID);
		 }
		 if(instance.inflater == null){
			 instance.inflater = (LayoutInflater)instance.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 }
		 return instance ;
	 }

	/**
	 * The inflated layout and its listeners are cached across calls, and only the PopupWindow is
	 * rebuilt. It is created focusable so it receives key events.
	 */
	public synchronized void show() {
		if (popupWindowLayout == null) {
			popupWindowLayout = inflater.inflate(
					R.layout.share_popupwindows, null);
			
			View qq = popupWindowLayout
					.findViewById(R.id.qq_friend_share);
			View wxFriend = popupWindowLayout
					.findViewById(R.id.wx_friend_share);
			View wxTimeline = popupWindowLayout
					.findViewById(R.id.wx_timeline_share);
			View more = popupWindowLayout
					.findViewById(R.id.more);
			shareListener buttonlis = new shareListener();
			qq.setOnClickListener(buttonlis);
			wxFriend.setOnClickListener(buttonlis);
			wxTimeline.setOnClickListener(buttonlis);
			more.setOnClickListener(buttonlis);
			popupWindowLayout.setFocusableInTouchMode(true);
			popupWindowLayout.setOnKeyListener(new OnKeyListener() {
				// A Back or Menu key-down closes the popup and consumes the event. Key-up events
				// and other keys return false and are passed on.
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean flag = false;
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& popupWindow.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						popupWindow.dismiss();
						flag = true;
					} else if (keyCode == KeyEvent.KEYCODE_MENU
							&& popupWindow.isShowing()
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						popupWindow.dismiss();
						flag = true;
					}
					return flag;
				}
			});
		}
		popupWindow = new PopupWindow(popupWindowLayout,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		// Set again on every show. It reads the popupWindow field, so it acts on the most recently
		// built window.
		popupWindowLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
	
	}
	
	class shareListener implements OnClickListener{

		@Override
		public void onClick(View v) {

			String url = share.getUrl() ;
			switch (v.getId()) {
			
			case R.id.qq_friend_share:
				Bundle params = new Bundle();
				params.putInt("req_type", 1)   ;
				params.putString("title", share.getTitle())     ;
				params.putString("summary",  share.getContent());
				params.putString("targetUrl",  url);
				params.putString("imageUrl", share.getIcon());

				// Casts the context to Activity, so the view given to getInstance must belong to
				// an Activity or this throws ClassCastException.
				Activity activity = ((Activity) mContext);
				AppConfig.getInstance()
				.getTencent(mContext)
				.shareToQQ(activity, params, new BaseUiListener());
				break;
			case R.id.wx_friend_share:
				 share_wx(url,0);
				break;

            case R.id.wx_timeline_share:
            	share_wx(url,1);
				break;
			case R.id.more:
			{
				Intent tmpintenta = new Intent(Intent.ACTION_SEND);
				
				tmpintenta.setType("text/plain");
				tmpintenta.putExtra(Intent.EXTRA_SUBJECT, "Share");
				// Content and URL are joined with no separator. The new-task flag lets
				// startActivity work from a context that is not an Activity.
				tmpintenta.putExtra(Intent.EXTRA_TEXT, share.getContent()+share.getUrl());
				tmpintenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(Intent.createChooser(tmpintenta, "分享") );
				break;
			}
			default:break;
			}
		}
	
		/**
		 * type doubles as the WeChat scene value. With 0, title and content go as title and
		 * description; with any other value, the content becomes the title and the description is
		 * empty.
		 */
		private void share_wx( final String url,final int type ){

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url ;

			final WXMediaMessage msg = new WXMediaMessage(webpage);
			
			if( type == 0 ){
				msg.title = share.getTitle();
				msg.description = share.getContent();
			}else {
				msg.title = share.getContent();
				msg.description = "";
			}
			
			AppConfig.getInstance().getExecutorService().execute(new Runnable() {
				
				@Override
				public void run() {
					// Download, scaling and sending share one try block. If the icon cannot be
					// fetched or decoded, the exception is logged and no request is sent at all.
					try {
						if( share.getIcon() != null ){
							URL picUrl = new URL(share.getIcon());
							Bitmap pngBM = BitmapFactory.decodeStream(picUrl
									.openStream());

							// The icon is scaled to a fixed 100 by 100 pixels, whatever its aspect
							// ratio, before being compressed into thumbData.
							Bitmap thumbBmp = Bitmap.createScaledBitmap(pngBM, 100, 100,true);
							msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图

						}
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene = type ;
						api.sendReq(req);	
						
					} catch (Exception e) {
						MyLog.log("share wx_friend error ="+e.getMessage());
					}
				}
			});
		}
	}
	
	/**
	 * Appends the current millisecond time to the type. For example, "webpage" at 12345 ms gives
	 * "webpage12345", and a null type yields just the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * All three callbacks are empty, so QQ share results and errors are ignored.
	 */
	private class BaseUiListener implements IUiListener {
		
		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError arg0) {
		}

		
		@Override
		public void onCancel() {
		}
		
	}
}
