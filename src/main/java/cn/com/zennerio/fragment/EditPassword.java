/*
 * Changes the account password from the current password and the new one typed twice. submit
 * disables the button and, on a worker thread, runs local checks in a fixed order. If they pass,
 * it hashes the passwords and sends them with the session id to the edit-password URL. Results
 * return through EB keyed by this fragment's hashCode. onEventMainThread shows type-13 prompts in
 * verify and enables the button again; type 11 shows a toast.
 */
package cn.com.zennerio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.Encoder;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

public class EditPassword extends Fragment{
	private FilterEditText oldPassword,newPassword1,newPassword2;
	private Button submit;
	private TextView verify;
	
	/**
	 * Receiver id for EB events, so replies from the worker thread reach only this instance.
	 */
	private int getClassHashCode() {
		return hashCode();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edit_password_layout, container, false);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		oldPassword = (FilterEditText) view.findViewById(R.id.old_pw);
		newPassword1 = (FilterEditText) view.findViewById(R.id.new_ps1);
		newPassword2 = (FilterEditText) view.findViewById(R.id.new_ps2);
		submit = (Button) view.findViewById(R.id.submit);
		verify = (TextView) view.findViewById(R.id.verify);
		verify.setTextColor(SkinManager.getManager().getPromptColor());
		submit.setTextColor(SkinManager.getManager().getTextColor());
		submit.setBackgroundResource(SkinManager.getManager().getButtonDrawable());
		setListener();
		Tools.setMaterialEditText(oldPassword);
		Tools.setMaterialEditText(newPassword1);
		Tools.setMaterialEditText(newPassword2);
	}

	private void setListener() {
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// The button is disabled before the thread starts so a second tap cannot send a parallel
		// request.
		submit.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String $old = oldPassword.getContent();
				String $new1 = newPassword1.getContent();
				String $new2 = newPassword2.getContent();
				// The checks run in order and only the first failure is reported. For example,
				// old="abc", new1="abc123", new2="abc124" passes the 6..20 length check but fails
				// the match check.
				if ($old.length()<1) {
					EB.getInstance().send(getClassHashCode(), 13,"\u8bf7\u8f93\u5165\u5f53\u524d\u5bc6\u7801");
				}else if($new1.length() < 1){
					EB.getInstance().send(getClassHashCode(), 13,"\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
				}else if ($new1.length() < 6 || $new1.length() > 20) {
					EB.getInstance().send(getClassHashCode(), 13,"\u65b0\u5bc6\u7801\u5fc5\u987b\u4e3a6-20\u4e2a\u5b57\u7b26");
				}else if(!$new1.equals($new2)){
					EB.getInstance().send(getClassHashCode(), 13,"\u65b0\u5bc6\u7801\u4e24\u6b21\u8f93\u5165\u4e0d\u4e00\u81f4");
				}else if($old.equals($new1)){
					EB.getInstance().send(getClassHashCode(), 13,"\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e0e\u5f53\u524d\u5bc6\u7801\u4e00\u6837");
				}else {
					// The fields are replaced by URL-encoded Encoder.getMD5_Base64 results only
					// after every local check passes.
					$old = URLEncoder.encode(Encoder.getMD5_Base64($old));
					$new1 = URLEncoder.encode(Encoder.getMD5_Base64($new1));
					$new2 = URLEncoder.encode(Encoder.getMD5_Base64($new2));
					try {
						// p carries the current password digest and np the new one, both appended
						// after the session id.
						String result = HttpUtil.getHttp(SJLYURLS.getInstance().getEditPassword()+URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()))+"&p="+$old+"&np="+$new1).trim();
						// The specific server codes are tested before "success"; anything else
						// falls through to the generic failure prompt.
						if (result.contains("password_length_is_wrong")) {
							EB.getInstance().send(getClassHashCode(), 13,"\u65b0\u5bc6\u7801\u5fc5\u987b\u4e3a6-20\u4e2a\u5b57\u7b26");
						}else if (result.contains("password_is_wrong")) {
							EB.getInstance().send(getClassHashCode(), 13,"\u5f53\u524d\u5bc6\u7801\u9519\u8bef");
						}else if (result.contains("password_cannot_same")) {
							EB.getInstance().send(getClassHashCode(), 13,"\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e0e\u5f53\u524d\u5bc6\u7801\u4e00\u6837");
						}else if (result.contains("success")) {
							// Success sends type 11 with no payload, so the button stays disabled
							// afterward.
							EB.getInstance().send(getClassHashCode(), 11);
						}else {
							EB.getInstance().send(getClassHashCode(), 13,"\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
						}
					} catch (Exception e) {
						// Any exception from the request maps to the network-failure prompt and
						// enables the button again.
						EB.getInstance().send(getClassHashCode(), 13,"\u7f51\u7edc\u6545\u969c,\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
						e.printStackTrace();
					}	
				}
			}
		}).start();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus finds onEventMainThread by its name and delivers events on the UI thread until
		// onDestroy unregisters the fragment.
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(EventItem item){
		if (item.getReceiveObject() == getClassHashCode()) {
			switch (item.getMessageType()) {
			// 11: password changed
			case 11:
				// The toast is skipped when the fragment is no longer attached to an activity.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "\u4fee\u6539\u5bc6\u7801\u6210\u529f", Toast.LENGTH_SHORT).show();
				}
				break;
			// 13: show the prompt and allow another try
			case 13:
				// For type 13 the payload is the prompt string from the worker thread.
				verify.setText((String)item.getOb());
				submit.setEnabled(true);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
