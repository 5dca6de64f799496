/*
 * Lets a signed-in user change the account email by entering the current password and a new
 * address. onViewCreated binds the fields, fills the email field from the "email" argument and
 * wires a focus listener and the submit button. submit disables the button, then runs the checks
 * and the HTTP request on a worker thread. Every outcome is posted through EB with this fragment's
 * hashCode as the receiver, and onEventMainThread filters on that value to update the UI on the
 * main thread. Replies only arrive while the fragment is registered on EventBus, from onCreate to
 * onDestroy.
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

public class EditEmail extends Fragment{
	private FilterEditText password ,email;
	private Button submit;
	private TextView verify;
	private String mEmail;
	/**
	 * Receiver id for EB events; the same instance always yields the same value, so replies from
	 * the worker thread reach only this fragment.
	 */
	private int getClassHashCode() {
		return hashCode();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edit_email_layout, container, false);
	}
	
	/**
	 * Checks the email field when it loses focus and writes a prompt into verify; any other view
	 * falls to the default branch.
	 */
	class FocusListener implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				isShowPropmt(v);
			}
		}
		private void isShowPropmt(View v){
			switch (v.getId()) {
			case R.id.new_ps1:
				String email1 = email.getContent();
				if (email1.length() >=6 && email1.length()<=50) {
					if (email1.equals("")) {
						verify.setText("\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a");
					}else if(!email1.contains("@")){
						verify.setText("\u90ae\u7bb1\u683c\u5f0f\u4e0d\u5bf9");
					}else {
						verify.setText("");
					}
				}else {
					verify.setText("\u90ae\u7bb1\u5fc5\u987b\u662f6-50\u4e2a\u5b57\u7b26");
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		password = (FilterEditText) view.findViewById(R.id.old_pw);
		email = (FilterEditText) view.findViewById(R.id.new_ps1);
		submit = (Button) view.findViewById(R.id.submit);
		verify = (TextView) view.findViewById(R.id.verify);
		Tools.setMaterialEditText(password);
		Tools.setMaterialEditText(email);
		// getArguments() is dereferenced directly, so the fragment must be created with an
		// arguments bundle.
		mEmail = getArguments().getString("email");
		email.setText(mEmail);
		verify.setText("\u5efa\u8bae\u4f7f\u7528QQ\u90ae\u7bb1");
		verify.setTextColor(SkinManager.getManager().getPromptColor());
		submit.setTextColor(SkinManager.getManager().getTextColor());
		submit.setBackgroundResource(SkinManager.getManager().getButtonDrawable());
		setListener();
	}

	private void setListener() {
		FocusListener listener = new FocusListener();
		email.setOnFocusChangeListener(listener);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
	}

	private void submit() {
		// The button is disabled before the thread starts so repeated taps cannot start parallel
		// requests; each type-13 reply enables it again.
		submit.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (password.getText() == null || email.getText() == null) {
					return;
				}
				String $password = StringUtil.getEmptyStringIfNull(password.getContent());
				String $email = StringUtil.getEmptyStringIfNull(email.getContent());
				if ($password.length() < 1) {
					EB.getInstance().send(getClassHashCode(), 13,"\u8bf7\u8f93\u5165\u5bc6\u7801");
					return;
				}
				// The typed password is replaced by the URL-encoded result of
				// Encoder.getMD5_Base64 before it goes into the query string.
				$password = URLEncoder.encode(Encoder.getMD5_Base64($password));
				if ($email.trim().equals("")) {
					EB.getInstance().send(getClassHashCode(), 13,"\u8bf7\u8f93\u5165\u90ae\u7bb1");
				}else if (!$email.contains("@")) {
					EB.getInstance().send(getClassHashCode(), 13,"\u90ae\u7bb1\u683c\u5f0f\u4e0d\u5bf9");
				}else{
					String[] st =  $email.split("@");
					if (st.length<2) {
						EB.getInstance().send(getClassHashCode(), 13,"\u90ae\u7bb1\u683c\u5f0f\u4e0d\u5bf9");
					}else if (st[0].length()<3 || st[1].length()<3) {
						EB.getInstance().send(getClassHashCode(), 13,"\u90ae\u7bb1\u683c\u5f0f\u4e0d\u5bf9");
					}else {
						try {
							// The session id, the password digest and the encoded email are
							// appended to the edit-email URL prefix as query parameters. The
							// trimmed response is then matched by substring.
							String result = HttpUtil.getHttp(SJLYURLS.getInstance().getEditEmail()+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID())) + "&p=" + $password + "&MemberEmail=" + URLEncoder.encode($email)).trim();
							// The specific server codes are tested before the generic "error" and
							// "success" substrings. Any other response containing "error" is
							// reported as a network failure.
							if (result.contains("password_is_wrong")) {
								EB.getInstance().send(getClassHashCode(), 13,"\u5bc6\u7801\u9519\u8bef");
							}else if (result.contains("email_is_used")) {
								EB.getInstance().send(getClassHashCode(), 13,"\u90ae\u7bb1\u5df2\u7ecf\u88ab\u4f7f\u7528");
							}else if (result.contains("error")) {
								EB.getInstance().send(getClassHashCode(), 13,"\u7f51\u7edc\u6545\u969c,\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
							}else if (result.contains("success")) {
								// Success sends type 11 with no payload, so the button is not
								// enabled again after a change goes through.
								EB.getInstance().send(getClassHashCode(), 11);
							}else {
								EB.getInstance().send(getClassHashCode(), 13,"\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
							}
						} catch (Exception e) {
							// Any exception from the request or the encoding maps to the
							// network-failure prompt and enables the button again.
							EB.getInstance().send(getClassHashCode(), 13,"\u7f51\u7edc\u6545\u969c,\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
		
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus finds onEventMainThread by its name and delivers events to it on the UI thread.
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(EventItem e){
		// Other fragments post on the same bus, so events for other receivers are ignored.
		if (e.getReceiveObject()==getClassHashCode()) {
			switch (e.getMessageType()) {
			// 11: email changed
			case 11:
				// getActivity() is null once the fragment is detached, and the toast is skipped
				// then.
				if (getActivity() != null) {
					try {
						Toast.makeText(getActivity(),"\u4fee\u6539\u90ae\u7bb1\u6210\u529f" ,Toast.LENGTH_SHORT).show();
					} catch (Exception e2) {
						e2.toString();
					}
				}
				break;
			// 13: show the prompt and allow another try
			case 13:
				// For type 13 the payload is the prompt string from the worker thread.
				verify.setText((String)e.getOb());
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
