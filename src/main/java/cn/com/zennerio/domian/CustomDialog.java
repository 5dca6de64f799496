/*
 * Wraps a Dialog that has a title, a content text and two text-view buttons. The constructor picks
 * one of two layouts from AppConfig's SDK values, finds the four views and wires both buttons to
 * run their callback and then dismiss. setDialog copies titles, texts and both callbacks from a
 * Dialog_part; it should run before show, and it must supply a positive callback before the
 * positive button is tapped. The negative callback may be null.
 */
package cn.com.zennerio.domian;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.market.R;

public class CustomDialog {

	/**
	 * A single no-argument action run when a button is tapped.
	 */
	public interface Dialogcallback {
		public void dialogdo();
	}

	Context context;
	Dialog dialog;
	TextView contentView, titleView, positiveView, negativeView;

	Dialogcallback positiveListener, negativeListener;

	public CustomDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		// isLowSDKLevel decides which of the two layouts is set.
		if(!isLowSDKLevel()){
			dialog.setContentView(R.layout.dialog_high_sdk);
		}else{
			dialog.setContentView(R.layout.dialog_low_sdk);
		}
		titleView = (TextView) dialog.findViewById(R.id.dialog_title);
		contentView = (TextView) dialog.findViewById(R.id.dialog_content);
		positiveView = (TextView) dialog
				.findViewById(R.id.dialog_positive_textview);
		negativeView = (TextView) dialog
				.findViewById(R.id.dialog_negative_textview);
		positiveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Runs the positive callback first and then dismisses, so the callback sees the
				// dialog still open.
				positiveListener.dialogdo();
				dismiss();
			}
		});
		negativeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The negative callback is optional; the dialog is dismissed either way.
				if (negativeListener != null) {
					negativeListener.dialogdo();
				}
				dismiss();
			}
		});
	}

	/**
	 * Level 15 is split by the version string: "4.0.4" sorts after "4.0.3", giving false, while
	 * "4.0.3" itself gives true. Levels above 15 give false and levels below give true.
	 */
	private boolean isLowSDKLevel(){
		if(AppConfig.getInstance().getSdkLevel() == 15){
			if(AppConfig.getInstance().getAndroidSDK().compareTo("4.0.3") > 0){
				return false;
			}else{
				return true;
			}
		}else if(AppConfig.getInstance().getSdkLevel() > 15){
			return false;
		}else{
			return true;
		}
	}
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Unlike dismiss, hide only hides the dialog.
	 */
	public void hide() {
		dialog.hide();
	}

	/**
	 * Replaces both callbacks outright, so a Dialog_part with no negative callback clears an
	 * earlier one.
	 */
	public void setDialog(Dialog_part dialogpart) {
		positiveListener = dialogpart.getPositiveListener();
		negativeListener = dialogpart.getNegativeListener();
		contentView.setText(dialogpart.getContent());
		titleView.setText(dialogpart.getTitle());
		positiveView.setText(dialogpart.getPositiveTitle());
		negativeView.setText(dialogpart.getNegativeTitle());
	}

	public void show() {
		dialog.show();
	}
}
