/*
 * Lets the user change the nickname, starting from the value cached in SjlyUserInfo. Losing focus
 * runs a local length check. submit disables the button and, on a worker thread, validates the
 * text and calls the edit-nickname URL with the session id; on success it stores the new name in
 * SjlyUserInfo. Every outcome comes back as a type-13 EB event keyed by this fragment's hashCode,
 * which onEventMainThread shows in promptText while enabling the button again. Tapping warnNotify
 * opens the naming-rules page.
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

import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

public class EditNickname extends Fragment{
	private FilterEditText input;
	private Button submit;
	private TextView warnNotify,promptText;
	private int getClassHashCode() {
		return hashCode();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edit_nickname_layout, container, false);
	}
	
	class FocusListener implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				isShowPropmt(v);
			}
		}
		private void isShowPropmt(View v){
			switch (v.getId()) {
			case R.id.nickname:
				String nickname = input.getContent();
				// A length outside 3..20 gets the range prompt and any other length clears the
				// prompt. For example, "ab" has length 2 and gets the range prompt.
				if (nickname.length() >=3 && nickname.length()<=20) {
					if (nickname.equals("")) {
						promptText.setText("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
					}else{
						promptText.setText("");
					}
				}else {
					promptText.setText("\u6635\u79f0\u5fc5\u987b\u4e3a3-20\u4e2a\u5b57\u7b26");
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		input = (FilterEditText) view.findViewById(R.id.nickname);
		submit = (Button) view.findViewById(R.id.submit);
		promptText = (TextView) view.findViewById(R.id.verify);
		warnNotify = (TextView) view.findViewById(R.id.noti);
		// getEmptyStringIfNull leaves the field empty when no nickname is cached.
		input.setText(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getNickName()));
		promptText.setText("\u6635\u79f0\u4f1a\u4ee3\u66ff\u7528\u6237\u540d\u663e\u793a");
		promptText.setTextColor(SkinManager.getManager().getPromptColor());
		warnNotify.setTextColor(SkinManager.getManager().getPromptColor());
		submit.setTextColor(SkinManager.getManager().getTextColor());
		submit.setBackgroundResource(SkinManager.getManager().getButtonDrawable());
		setListener();
		Tools.setMaterialEditText(input);
	}

	private void setListener() {
		FocusListener listener = new FocusListener();
		input.setOnFocusChangeListener(listener);
		warnNotify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "#sysbrowser=yes" is appended to the rules URL before it is handed to
				// Tools.openUrl.
				Tools.openUrl(getActivity(), SJLYURLS.getInstance().getWebNameRule()+"#sysbrowser=yes");
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
	}

	private void submit() {
		// The button is disabled before the thread starts, and every reply path ends in a type-13
		// event that enables it again.
		submit.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String n = input.getContent();
				// trim is used only for the empty test; the length check uses the raw text, so "
				// ab" (length 4) passes it.
				if (n.trim().equals("")) {
					EB.getInstance().send(getClassHashCode(), 13,"\u8bf7\u8f93\u5165\u6635\u79f0");
				}else if (n.length()<3 || n.length()>20) {
					EB.getInstance().send(getClassHashCode(), 13,"\u6635\u79f0\u5fc5\u987b\u4e3a3-20\u4e2a\u5b57\u7b26");
				}else if (n.equals(SjlyUserInfo.getInstance().getNickName())) {
					EB.getInstance().send(getClassHashCode(), 13,"\u6635\u79f0\u91cd\u590d");
				}else {
					try {
						String name = URLEncoder.encode(n);
						String result = HttpUtil.getHttp(SJLYURLS.getInstance().getEditNickname()+URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()))+"&NickName="+name).trim();
						// The specific server codes are checked before "success" and "error", so a
						// response carrying one of those codes gets its own prompt.
						if (result.contains("nickname_length_is_wrong")) {
							EB.getInstance().send(getClassHashCode(), 13,"\u6635\u79f0\u5fc5\u987b\u4e3a3-20\u4e2a\u5b57\u7b26");
						}else if (result.contains("nickname_failed")) {
							EB.getInstance().send(getClassHashCode(), 13,"\u6635\u79f0\u53ea\u80fd\u7531\u6c49\u5b57\u3001\u82f1\u6587\u3001\u6570\u5b57\u3001\u4e0b\u5212\u7ebf\u7ec4\u6210");
						}else if (result.contains("nickname_is_used")) {
							EB.getInstance().send(getClassHashCode(), 13,"\u6635\u79f0\u5df2\u7ecf\u88ab\u4f7f\u7528");
						}else if (result.contains("success")) {
							// The cache is updated before the refresh event is sent, so both the
							// refreshed screen and the duplicate check on the next submit see the
							// new name.
							SjlyUserInfo.getInstance().setNickName(n);
							// tell the user info screen to refresh
							EB.getInstance().send(1001, 5);
							// Success is also sent as type 13, so its message appears in
							// promptText and the button is enabled again.
							EB.getInstance().send(getClassHashCode(), 13,"\u4fee\u6539\u6635\u79f0\u6210\u529f");
						}else if (result.contains("error")) {
							EB.getInstance().send(getClassHashCode(), 13,"\u7f51\u7edc\u6545\u969c,\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
						}else {
							EB.getInstance().send(getClassHashCode(), 13,"\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
						}
					} catch (Exception e) {
						// Exceptions from the encoding or the request map to the network-failure
						// prompt.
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
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(EventItem event){
		// Events for other receivers on the shared bus are ignored.
		if (event.getReceiveObject()==getClassHashCode()) {
			switch (event.getMessageType()) {
			// 13: show the prompt and allow another try
			case 13:
				promptText.setText((String)event.getOb());
				submit.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
