/*
 * Runs the sign-in screen: account-and-password login plus QQ, WeChat and Weibo login, each ending
 * in a form POST to the login or register URL from SJLYURLS. Network callbacks report through
 * LoginHandler message codes; the handler updates the form, saves session fields through
 * SharedPreferencesUtils, posts bus events and finishes the activity. The third-party flows share
 * the mutable fields openid, mNickName, mLogo1, mLogo2 and openType, which SDK callbacks fill
 * before checkQQLogin or bindQQ read them. The path runs SDK authorization, then a profile fetch,
 * then checkQQLogin, and falls through to oneKeyChooser registration when the account is unknown.
 * The "comefrom" extra can start a social login on launch and picks which events follow success,
 * while the login, register and social buttons stay behind the PrivacyPolicy isFirstRun flag.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.domian.ResponseResult;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.Encoder;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.TextFilter;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * 用户登录Activity
 */
public class LoginActivity extends BaseAppcompact implements View.OnClickListener{

	FloatingActionButton qqButton,wxButton,sinaButton;
	private TextView forgetPassword,register,prompt,xiyi_tv,xiyi_tvs;
	private FilterEditText user;
	private FilterEditText password;
	private AppCompatButton login;
	/**
	 * Set from the account field on each login() attempt and kept after it.
	 */
	private String name;
	// 登录成功
	private final int login_success = 1;
	// 密码或账号错误
	private final int login_failed = 2;
	// 登录过程中产生了异常
	private final int login_error = 4;
	/**
	 * Message codes for LoginHandler; they must stay distinct from the literal codes 16 and 38
	 * that share its switch.
	 */
	private String regNickName = "";
	/**
	 * Working state of the last executeRequest call, overwritten on each call.
	 */
	private HttpPost httpPost;
	private HttpEntity httpEntity;
	private HttpResponse httpResponse;
	private DefaultHttpClient httpClient;
	/**
	 * Value of the "comefrom" extra, -1 when absent; 3005 and 3007 start QQ or WeChat at launch
	 * and also select binding, while 1005 and 1002 add extra events after a successful login.
	 */
	private int comeFrom;
	private String compareUrl;
	/**
	 * Created at field init so onCreate can register it with AllHandler before anything else runs;
	 * onDestroy sets it to null.
	 */
	private LoginHandler handler = new LoginHandler();
	private ImageView isShowPassword;
	private View rootView;
	private ImageView userAccountIcon,userPasswordIcon;
	private View accountBaseLine,accountVerticalLine,passwordBaseLine,passwordVerticalLine;
	private View leftLine,rightLine;
	private Toolbar toolbar;
	/** 微信、QQ和新浪微博SDK提供的操作类 **/
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;

	/**
	 * Value of the "xgmm" extra; when it equals the marker string checked in login(), a finished
	 * password login also opens HomeActivity.
	 */
	private String xgmm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered first so code outside this class can reach the handler, for example with the
		// WeChat result message 38, while this activity lives.
		AllHandler.getInstance().setLoginHandler(handler);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_in);
		Intent intent = getIntent();             // 获得意图对象 
		mSsoHandler = new SsoHandler(this);
		comeFrom = intent.getIntExtra("comefrom", -1);
		compareUrl = intent.getStringExtra("compareurl");
		xgmm = this.getIntent().getStringExtra("xgmm");
		// For 3005, qqlogin() overwrites openType with "qq", so the "weixin" assigned just before
		// does not last.
		if(comeFrom == 3005){
			openType = "weixin";
			qqlogin();
		}else if(comeFrom == 3007){
			openType = "weixin";
			wxlogin();
		}
		// findView must run before setSupportActionBar and setListener because both use the
		// toolbar and the widgets it assigns.
		findView();
		setSupportActionBar(toolbar);
		setTitle("登录");
		toolbar.setNavigationIcon(R.mipmap.navigation_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		setListener();
	}

	/**
	 * Creates the Tencent instance, shares it through AppConfig, and starts the SDK login whose
	 * result reaches tencentListener through onActivityResult.
	 */
	private void qqlogin() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this.getApplicationContext());
		AppConfig.getInstance().setTencent(mTencent);
		openType="qq";
		onClickLogin();
	}
	/**
	 * The result arrives in SelfWbAuthListener through mSsoHandler.authorizeCallBack in
	 * onActivityResult.
	 */
	private void sinaLogin(){
			mSsoHandler .authorize(new SelfWbAuthListener());
	}
	/**
	 * Sends an authorization request to the WeChat app; the result does not come back here but
	 * reaches LoginHandler as message 38.
	 */
	private void wxlogin() {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "login_state";
		openType="weixin";
		wxapi.sendReq(req);
	}
	/**
	 * 
	 * @category 显示隐私策略dialog
	 */
	public void initDialog(){
		try{
			final MaterialDialog dialog= new MaterialDialog.Builder(this)
					.customView(R.layout.permissions_dialog, false)
					.canceledOnTouchOutside(false)
					.show();
			View v=dialog.getCustomView();
			dialog.setCancelable(false);
			TextView tuichu1=(TextView) v.findViewById(R.id.tuichu);
			TextView jixu1=(TextView) v.findViewById(R.id.jixu);
			TextView content=(TextView) v.findViewById(R.id.content);
			//隐私策略部分文字常规样式
			SpannableStringBuilder builder = new SpannableStringBuilder("根据相关法律法规要求，我们更新完善了《用户协议》及《隐私政策》，建议您仔细阅读相关条款。在您同意并接受后，将可以正常使用乐园为您提供的全部功能。");

			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#24991F"));
			// Span start and end values are character offsets into the fixed sentence above, so
			// editing that text means recomputing every offset used here.
			builder.setSpan(redSpan, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			//隐私策略部分文字突出显示样式
			ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#24991F"));
			builder.setSpan(redSpan1, 26, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			//隐私策略设置可点击
			content.setMovementMethod(LinkMovementMethod.getInstance());

			TextClick myClick1 = new TextClick();
			builder.setSpan(myClick1, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TexttClick myClick2 = new TexttClick();
			builder.setSpan(myClick2, 28, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The spans are applied by setting the builder as the text after all setSpan calls.
			content.setText(builder);
			// Exit only dismisses and leaves isFirstRun true, so the next gated click shows the
			// dialog again.
			tuichu1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Continue stores isFirstRun=false, which lets onClick run the gated actions from then
			// on; the click that opened the dialog is not replayed, so the user taps again.
			jixu1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						SharedPreferences sharedPreferences = getSharedPreferences("PrivacyPolicy", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
						editor.putBoolean("isFirstRun", false);
						editor.commit();//提交修改
						dialog.dismiss();
					}catch (Exception e){
						e.toString();
						dialog.dismiss();
					}
				}
			});
		}catch (Exception e){
			e.toString();
		}
	}
	/**
	 * Opens the user agreement in DetailWeb. The empty updateDrawState drops the default link
	 * underline and color, leaving the ForegroundColorSpan to set the look.
	 */
	private class TextClick extends ClickableSpan{
		@Override
		public void onClick(View view) {
			try{
				Intent intent = new Intent(LoginActivity.this, DetailWeb.class);
				intent.putExtra("url", "https://m.appstore.example/user-agreement.html");
				startActivity(intent);
			}catch (Exception e){
				e.toString();
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
		}
	}


	/**
	 * Same as TextClick but opens the privacy policy page.
	 */
	private class TexttClick extends ClickableSpan{
		@Override
		public void onClick(View view) {
			try{
				Intent intent = new Intent(LoginActivity.this, DetailWeb.class);
				intent.putExtra("url", "https://m.appstore.example/privacy-policy.html");
				startActivity(intent);
			}catch (Exception e){
				e.toString();
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
		}
	}

	//设置布局文件监听器
	private void setListener() {

		forgetPassword.setOnClickListener(this);
		register.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		login.setOnClickListener(this);
		isShowPassword.setOnClickListener(this);

		wxButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		xiyi_tv.setOnClickListener(this);
		xiyi_tvs.setOnClickListener(this);
		// Sets the password field's starting hidden input type; the show/hide toggle in onClick
		// compares against this exact combination.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

	}

	// 寻找布局文件下的各个组件
	private void findView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		user = (FilterEditText) findViewById(R.id.user);
		rootView = findViewById(R.id.root);
		// TextFilter is applied to the account field only; the password field keeps its default
		// filters.
		user.setFilters(new InputFilter[]{new TextFilter()});
		password = (FilterEditText) findViewById(R.id.password);
		forgetPassword = (TextView) findViewById(R.id.forget_tv);
		register = (TextView) findViewById(R.id.register_tv);
		prompt = (TextView) findViewById(R.id.prompt);
		xiyi_tv = (TextView) findViewById(R.id.xiyi_tv);
		xiyi_tvs = (TextView) findViewById(R.id.xiyi_tvs);
		qqButton = (FloatingActionButton) findViewById(R.id.qqconn);
		wxButton = (FloatingActionButton) findViewById(R.id.wx);
		sinaButton = (FloatingActionButton) findViewById(R.id.sina_login);
		login = (AppCompatButton) findViewById(R.id.log_enter);
		isShowPassword = (ImageView) findViewById(R.id.is_show_password);
		userAccountIcon = (ImageView) findViewById(R.id.user_account_icon);
		userPasswordIcon = (ImageView) findViewById(R.id.user_password_icon);
		accountBaseLine = (View) findViewById(R.id.account_base_line);
		accountVerticalLine = (View) findViewById(R.id.account_vertical_line);
		passwordBaseLine = (View) findViewById(R.id.password_base_line);
		passwordVerticalLine = (View) findViewById(R.id.password_vertical_line);
		leftLine = (View) findViewById(R.id.left_line);
		rightLine = (View) findViewById(R.id.right_line);
		// setSkin reads many of the views assigned above, so it has to stay the last step here.
		setSkin();
	}
	@Override
	public void onClick(View v) {
		// Defaults to true, so if the preference read fails the gated buttons show the privacy
		// dialog rather than going ahead.
		boolean isFirstRun = true;
		try{
			SharedPreferences sharedPreferences = getSharedPreferences("PrivacyPolicy", Activity.MODE_PRIVATE);
			isFirstRun= sharedPreferences.getBoolean("isFirstRun", true);
		} catch(Exception e){

		}
		switch (v.getId()) {
		case R.id.is_show_password:
			// The exact input type decides the state. Any other value counts as visible, so the
			// next tap hides the password. Visible mode sets the variation flag without
			// TYPE_CLASS_TEXT.
			if(password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				isShowPassword.setImageResource(R.mipmap.open_eye);
				//输入框显示密码
				password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				isShowPassword.setImageResource(R.mipmap.close_eye);
				//输入框隐藏密码
				password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			break;

		case R.id.forget_tv:
			Intent intent=new Intent(this,ReportActivity.class);
			intent.putExtra("yemian","找回密码");
			startActivity(intent);
			break;
		case R.id.register_tv:
			// Register, password login and the three social buttons are gated by isFirstRun; the
			// password toggle, forgot-password link and agreement links are not.
			if(isFirstRun){
				//显示隐私策略dialog
				initDialog();
			}else {
				startActivity(new Intent(this, RegisterActivity.class));
			}
			break;
		case R.id.log_enter:
			if(isFirstRun){
				//显示隐私策略dialog
				initDialog();
			}else {
				login();
			}
			break;
		case R.id.qqconn:
			if(isFirstRun){
				//显示隐私策略dialog
				initDialog();
			}else {
				qqlogin();
			}
			break;
		case R.id.wx:
			if(isFirstRun){
				//显示隐私策略dialog
				initDialog();
			}else {
				wxlogin();
			}
			break;
		case R.id.sina_login:
			if(isFirstRun){
				//显示隐私策略dialog
				initDialog();
			}else {
				sinaLogin();
			}
			break;
		case R.id.xiyi_tv:
			try {
				Intent intent1 = new Intent(this, DetailWeb.class);
				intent1.putExtra("url", "https://m.appstore.example/user-agreement.html");
				startActivity(intent1);
			} catch (Exception e) {
				e.toString();
			}
			break;
		case R.id.xiyi_tvs:
			try {
				Intent intent1 = new Intent(this, DetailWeb.class);
				intent1.putExtra("url", "https://m.appstore.example/privacy-policy.html");
				startActivity(intent1);
			} catch (Exception e) {
				e.toString();
			}
			break;
		default:
			break;

		}
	}
	// 登录信息的处理
	private void login() {
		// Checks for empty fields, hashes the password, then posts to the login URL; the result is
		// handed to LoginHandler by message code.
		String password1;// 密码
		name = user.getContent();// 获取用户名输入框中的内容
		password1 = password.getContent();// 获取密码输入框中的内容
		// An empty account is checked first, so with both fields empty only the account error
		// appears.
		if (name.equalsIgnoreCase("")) {
			user.setError("用户名不能为空");
		} else if (password1.equalsIgnoreCase("")) {
			password.setError("密码不能为空");
		} else {
			// The plain password is never sent; the "p" parameter carries the output of
			// Encoder.getMD5_Base64.
			password1 = Encoder.getMD5_Base64(password1);// 将密码md5加密
			login.setText("登录中...");
			user.setError("");
			password.setError("");
			// Disabled so repeated taps cannot start parallel requests; the callbacks and the
			// handler enable it again.
			login.setEnabled(false);
			// openid, openType and the logo and nickname fields are sent as well; they stay empty
			// unless an earlier third-party step in this activity filled them.
			OkHttpUtils.post().addParams("openid", StringUtil.getEmptyStringIfNull(openid))
					.addParams("stime", "" + System.currentTimeMillis())
					.addParams("m", name)// 用户名
					.addParams("p", password1)// 密码
					.addParams("s", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()))
					.addParams("versioncode", "" + AppConfig.getInstance().getVersionCode())
					.addParams("version", "" + AppConfig.getInstance().getSoftVersion())
					.addParams("setupid", "" + AppConfig.getInstance().getSetupID())
					.addParams("opentype", openType)
					.addParams("logo", StringUtil.getEmptyStringIfNull(mLogo1))
					.addParams("logo2", StringUtil.getEmptyStringIfNull(mLogo2))
					.addParams("n", StringUtil.getEmptyStringIfNull(mNickName))
					.addParams("jsessionid", StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()))
					.url(SJLYURLS.getInstance().getLoginURL()).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {
					login.setEnabled(true);
					// login_error makes the handler clear the stored JSESSIONID and restore the
					// button text.
					Tools.sendMessage(handler, login_error);
				}

				@Override
				public void onResponse(String response) {
					try {
						// Tools.initUserInfo stores the returned user data, so the handler's
						// isLogined and name and id reads show this response.
						if (Tools.getUserInfo(response, false).isSuccess()) {// 密码正确
							// 登陆后存储返回的用户信息
							Tools.initUserInfo(response);
							Tools.sendMessage(handler, login_success);
							EventBus.getDefault().post(new EventItem(1001, 1));
							EventBus.getDefault().post(new EventItem(1001, 3006));
							// Tells a caller that used startActivityForResult that login
							// succeeded; the handler then finishes the activity.
							setResult(RESULT_OK);
						} else {
							// The server's reason text is sent as msg.obj and routed to a field or
							// toast by LoginHandler.
							UploadResult result = new UploadResult();
							result.parseResult(response);
							Tools.sendMessage(handler, login_failed, result.getText());
						}
					} catch (Exception e) {
						Tools.sendMessage(handler, login_error);
						e.printStackTrace();
					}

					login.setEnabled(true);
					// Runs after either outcome, so a failed login from the password page still
					// opens HomeActivity.
					if(xgmm != null  && xgmm.equals("从密码页面过来")) {
						startActivity(new Intent(LoginActivity.this, HomeActivity.class));
					}
				}
			});
		}
	}
	/**
	 * Synchronous POST of URL-encoded pairs with the stored JSESSIONID cookie attached; it blocks,
	 * so it must not run on the main thread. It returns the body on HTTP 200 and the literal
	 * "none" otherwise, including after an I/O error.
	 */
	private String executeRequest(String str_url, List<NameValuePair> nvps) {
		String response = "none";
		try {
			// 定义请求的URL
			httpPost = new HttpPost(str_url);// 建立HttpPost对象
			// 设置请求的参数到http报头
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			httpEntity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
			httpPost.setEntity(httpEntity);
			if (SjlyUserInfo.getInstance().getJsessionID() != null) {// 登录成功后，在这里添加cookie
				String sss = "JSESSIONID=" + SjlyUserInfo.getInstance().getJsessionID();
				httpPost.setHeader("Cookie", sss);
			}

			httpClient = new DefaultHttpClient();// 创建默认的httpClient实例
			// When AppConfig reports proxy mode, requests go through a fixed proxy host on port
			// 80.
			if (AppConfig.getInstance().isProxy()) {
				HttpHost p = new HttpHost("10.0.0.172", 80);
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, p);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// 发送请求，并执行
		try {
			httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				response = EntityUtils.toString(httpResponse.getEntity());
				// Saves the first JSESSIONID cookie from the response so later calls send the same
				// session.
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();// 获取返回的cookie
				for (int i = 0; i < cookies.size(); i++) {
					if ("JSESSIONID".equals(cookies.get(i).getName())) {
						SjlyUserInfo.getInstance().setJsessionID(cookies.get(i).getValue());
						break;
					}
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	/** 登录处理结果 **/
	public class LoginHandler extends Handler {
		// 异步网络请求后返回所得的信息通过sendMessage()重定向到主线程，
		// sendMessage()执行后handleMessage()会被系统调用，实现UI更新。
		@Override
		public void handleMessage(Message msg) {
			// 判断请求返回的结果
			switch (msg.what) {
				case login_success:// 登陆成功
					// A success response with isLogined() still false gets a notice about
					// switching the network access point instead of the success toast.
					if (!SjlyUserInfo.getInstance().isLogined())
						Toast.makeText(getApplicationContext(), "请将网络接入点由CMWAP更改为CMNET或者WIFI网络，CMWAP无法保存用户登录信息", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(getApplicationContext(), "登录成功,请继续操作", Toast.LENGTH_SHORT).show();

					// Persists the session id, name and user id; the success paths in checkQQLogin
					// and oneKeyChooser write the same keys.
					SharedPreferencesUtils preferencesUtils = SharedPreferencesUtils.getInstance(getBaseContext());
					preferencesUtils.putExtra("jsessionid", SjlyUserInfo.getInstance().getJsessionID());
					preferencesUtils.putExtra("username", SjlyUserInfo.getInstance().getName());
					preferencesUtils.putExtra("userid", SjlyUserInfo.getInstance().getId());
					if(AppConfig.getInstance().getYunDown()){
						preferencesUtils.putExtra("yunuser", SjlyUserInfo.getInstance().getName());
					}
					user.setText("");
					password.setText("");

					EventBus.getDefault().post(new EventItem(1001,1));
					if (AppConfig.getInstance().isNeedRestrictSpeed()) {
						EB.getInstance().send(1022, 1, 3);
					}

					// Sends the extra event tied to comeFrom before finishing.
					if(comeFrom == 1005){// 购买
						EventBus.getDefault().post(new EventItem(1005,1));
					}else if (comeFrom==1002) {// 评论登录  刷新图片
						EventBus.getDefault().post(new EventItem(1002,36,compareUrl));
					}
					finish();
					break;
				case login_failed:// 登陆失败
					// A failed attempt drops the session id so a stale cookie is not sent later.
					SjlyUserInfo.getInstance().setJsessionID(null);

					String errorMsg = (String) msg.obj;
					if (!TextUtils.isEmpty(errorMsg)) {
						// Routed by keyword, in order: "用户名或密码错误" contains "用户" first and lands on
						// the account field; "密码错误" lands on the password field; anything else
						// becomes a toast; empty text shows nothing.
						if (errorMsg.contains("用户")) {
							user.setError(errorMsg);
						}else if (errorMsg.contains("密码")) {
							password.setError(errorMsg);
						}else {
							JUtils.Toast(errorMsg);
						}
					}
					user.setFocusable(true);
					login.setEnabled(true);
					login.setText("登录");
					break;
				case login_error:// 异常
					SjlyUserInfo.getInstance().setJsessionID(null);
					Toast.makeText(getApplicationContext(), "很抱歉,登录发生错误,请重试!", Toast.LENGTH_SHORT).show();
					login.setEnabled(true);
					login.setText("登录");
					break;
				case 16:// 关闭LoginActivity
					finish();
					break;
				case 38:// 微信登录结果
					// msg.obj must be a Bundle with openid, nickname and logo; both logo fields
					// take the same "logo" value.
					Bundle data = (Bundle) msg.obj;
					String unionid = data.getString("unionid");
					// 给mNickName赋值
					mNickName = data.getString("nickname");
					openid = data.getString("openid");
					mLogo1 = data.getString("logo");
					mLogo2 = data.getString("logo");
					// 登录结束
					if(openid.length() > 0)
					{
						if(comeFrom == 3007 && SjlyUserInfo.getInstance().isLogined()){//绑定
							bindQQ("weixin");
						}else{
							checkQQLogin("weixin");
						}}
					break;
				// Any code not listed is handled like login_error.
				default:
					SjlyUserInfo.getInstance().setJsessionID(null);
					Toast.makeText(getApplicationContext(), "很抱歉,登录发生错误,请重试!", Toast.LENGTH_SHORT).show();
					login.setEnabled(true);
					login.setText("登录");
					break;
			}
		}
	}
	/*
     * @brief  结束Activity
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing both references keeps late network callbacks and AllHandler users from
		// delivering messages to this finished activity.
		handler = null;
		AllHandler.getInstance().setLoginHandler(null);
		AppManager.getAppManager().finishActivity(this);
	}
	/**
	 * Third-party identity shared by the QQ, WeChat and Weibo flows; empty until an SDK callback
	 * fills it, and sent with every login, bind and register request.
	 */
	String openid = "";
	private String mNickName = "",mLogo1 = "",mLogo2 = "";
	private UserInfo mUserInfo;
	private Tencent mTencent;
	private String openType = "";
	/** 初始化 openid 与access token */
	public void initOpenidAndToken(JSONObject jsonObject) {

		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Builds UserInfo once from the token current at that moment and reuses it; the profile result
	 * goes to a plain BaseUiListener, which reads nickname and avatars.
	 */
	final void onClickUserInfo() {
		if (null == mUserInfo) {
			mUserInfo = new UserInfo(this, mTencent.getQQToken());
		}
		mUserInfo.getUserInfo(new BaseUiListener());
	}
	/**
	 * Handles the QQ login result. "ret" "0" gives code 0 and success, while a missing or empty
	 * ret gives -1 and no profile fetch. openid and the token are taken only when "msg" is
	 * present.
	 */
	IUiListener tencentListener = new BaseUiListener(){
		@Override
		protected void handleUserInfo(JSONObject jsonObject) {
			boolean isSuccess = false;
			try {
				String ret = jsonObject.getString("ret");
				int code = ret == null || ret.length() == 0 ? -1 : Integer
						.parseInt(ret);
				isSuccess = code >= 0;
				if (!jsonObject.isNull("msg")) {
					openid = jsonObject.getString("openid");

					initOpenidAndToken(jsonObject);
				}
			} catch (Exception e) {
			}
			if (isSuccess)
				onClickUserInfo();
		}
	};
	/**
	 * Its onComplete always passes the response to handleUserInfo, which tencentListener overrides
	 * for the login step and the base class uses for the profile step.
	 */
	class BaseUiListener implements IUiListener{

		// 读取QQ用户信息后登录或绑定
		protected void handleUserInfo(JSONObject jsonObject){
			try {
				// Parses a copy built from the object's string form; each profile field is
				// overwritten only when present and non-null, so earlier values stay otherwise.
				JSONObject object = new JSONObject(String.valueOf(jsonObject));
				if (!object.isNull("nickname")) {
					mNickName = StringUtil.getEmptyStringIfNull(object.getString("nickname"));
				}
				if (!object.isNull("figureurl_qq_1")) {
					mLogo1 = StringUtil.getEmptyStringIfNull(object.getString("figureurl_qq_1"));
				}
				if (!object.isNull("figureurl_qq_2")) {
					mLogo2 = StringUtil.getEmptyStringIfNull(object.getString("figureurl_qq_2"));
				}
				// An empty openid means the login step gave no id, so neither binding nor login
				// starts.
				if (openid.length() > 0) {
					if (comeFrom == 3005 && SjlyUserInfo.getInstance().isLogined()) {//绑定
						bindQQ("qq");
					} else {
						checkQQLogin("qq");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			showResult("onCancel", "");
		}

		@Override
		public void onComplete(Object response) {
			handleUserInfo((JSONObject)response);
		}

		@Override
		public void onError(UiError e) {
			showResult("onError:", "code:" + e.errorCode + ", msg:"+ e.errorMessage + ", detail:" + e.errorDetail);

			MyLog.log("QQLogin_Err=code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}

		@Override
		public void onWarning(int i) {

		}
	}
	private void showResult(String msg1, String msg2) {
	}

	/**
	 * A valid old session is logged out first so the SDK always runs a fresh login and calls
	 * tencentListener.
	 */
	private void onClickLogin() {
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", tencentListener);
		} else {
			mTencent.logout(this);
			mTencent.login(this, "all", tencentListener);
		}
	}

	/**
	 * 实现微博的登录逻辑
	 *
	 */
	private class SelfWbAuthListener implements com.sina.weibo.sdk.auth.WbAuthListener {
		@Override
		public void onSuccess(final Oauth2AccessToken token) {
			// With an invalid session nothing further happens; otherwise the token is saved
			// through AccessTokenKeeper and its uid and token are used to fetch the profile.
			mAccessToken = token;
			if (mAccessToken.isSessionValid()) {
				// 保存token等基本信息
				AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
				String uid = mAccessToken.getUid();
				String access_token = mAccessToken.getToken();
				getSinaUserInfo(access_token, uid);
			}
		}
		@Override
		public void cancel() {
		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {

		}
	}
	/**
	 * Reads the Weibo profile: id becomes openid, name becomes the nickname, profile_image_url
	 * becomes mLogo2 and cover_image_phone becomes mLogo1. A missing key throws JSONException, so
	 * checkQQLogin is skipped. Request errors are ignored.
	 */
	private void getSinaUserInfo(String access_token,String uid) {
		String url="https://api.weibo.com/2/users/show.json";
		OkHttpUtils.get().url(url).addParams("access_token", access_token).addParams("uid", uid).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject object=new JSONObject(response);
					openid=object.getString("id");
					mNickName=object.getString("name");
					mLogo2=object.getString("profile_image_url");
					mLogo1=object.getString("cover_image_phone");
					checkQQLogin("xinlang");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * qq 微信登录后 绑定ID
	 * @param type 微信或qq
	 *
	 */
	private void bindQQ(String type) {
		// Any type other than "weixin" is shown as "QQ" in the toast.
		String typeName = type.equalsIgnoreCase("weixin") ? "微信" : "QQ";
		// "bind" is always "qq"; the provider is told apart by "opentype". Every outcome, network
		// error included, shows a toast and finishes the activity.
		OkHttpUtils.post().addParams("openid", StringUtil.getEmptyStringIfNull(openid))
				.addParams("bind", "qq")
				.addParams("s", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()))
				.addParams("versioncode", "" + AppConfig.getInstance().getVersionCode())
				.addParams("version", "" + AppConfig.getInstance().getSoftVersion())
				.addParams("setupid", "" + AppConfig.getInstance().getSetupID())
				.addParams("opentype", type)
				.addParams("logo", StringUtil.getEmptyStringIfNull(mLogo1))
				.addParams("logo2", StringUtil.getEmptyStringIfNull(mLogo2))
				.addParams("n", StringUtil.getEmptyStringIfNull(mNickName))
				.addParams("jsessionid", StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()))
				.url(SJLYURLS.getInstance().getLoginURL()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				JUtils.Toast("绑定失败");
				finish();
			}
			@Override
			public void onResponse(String response) {
				try {
					if (Tools.getUserInfo(response, false).isSuccess()) {// 绑定结果正确
						JUtils.Toast("绑定成功，以后可以使用"+typeName+"登录乐园");
						finish();
					} else {
						UploadResult result = new UploadResult();
						result.parseResult(response);
						JUtils.Toast(result.getText());
						finish();
					}
				} catch (Exception e) {
					JUtils.Toast("绑定失败");
					finish();
					e.printStackTrace();
				}
			}
		});
	}
	//  check有么有在乐园中注册
	private void checkQQLogin(final String type) {
		// Asks the login URL whether this openid already has an account. Success logs in directly;
		// the prompt "用户名不存在" leads to one-key registration; any other failure and network errors
		// show nothing.
		OkHttpUtils.post().addParams("openid", StringUtil.getEmptyStringIfNull(openid))
				.addParams("s", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()))
				.addParams("versioncode", "" + AppConfig.getInstance().getVersionCode())
				.addParams("version", "" + AppConfig.getInstance().getSoftVersion())
				.addParams("setupid", "" + AppConfig.getInstance().getSetupID())
				.addParams("opentype", type)
				.addParams("stime", "" + System.currentTimeMillis())
				.addParams("logo", StringUtil.getEmptyStringIfNull(mLogo1))
				.addParams("logo2", StringUtil.getEmptyStringIfNull(mLogo2))
				.addParams("n", StringUtil.getEmptyStringIfNull(mNickName))
				.url(SJLYURLS.getInstance().getLoginURL()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
			}
			@Override
			public void onResponse(String response) {
				try {// check有么有在乐园中注册
					ResponseResult result = Tools.getUserInfo(response, false);
					if (result.isSuccess()) {// 之前已经绑定
						JUtils.Toast("登录成功,请继续操作");
						SharedPreferencesUtils preferencesUtils = SharedPreferencesUtils.getInstance(getBaseContext());
						preferencesUtils.putExtra("jsessionid", SjlyUserInfo.getInstance().getJsessionID());
						preferencesUtils.putExtra("username", SjlyUserInfo.getInstance().getName());
						preferencesUtils.putExtra("userid", SjlyUserInfo.getInstance().getId());
						// Besides the keys saved by password login, this also stores openid and
						// opentype.
						preferencesUtils.putExtra("openid", StringUtil.getEmptyStringIfNull(openid));
						preferencesUtils.putExtra("opentype", type);
						if(AppConfig.getInstance().getYunDown()){
							preferencesUtils.putExtra("yunuser", SjlyUserInfo.getInstance().getName());
						}
						EventBus.getDefault().post(new EventItem(1001,1));
						EventBus.getDefault().post(new EventItem(1001, 3006));
						if (AppConfig.getInstance().isNeedRestrictSpeed())
							EB.getInstance().send(1022, 1, 2);

						if(comeFrom == 1005){//购买
							EventBus.getDefault().post(new EventItem(1005,1));
						}
						finish();
					}else if(result.getPromptInfo()!=null){
						if (result.getPromptInfo().equalsIgnoreCase("用户名不存在")) {//绑定ID
							// Called with the raw response and "other" before registration begins.
							StringUtil.CutStringDoSomething(response, "other");
							chooseUser(type);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 未注册的第三方账号,直接一键登录
	 *
	 */
	private void chooseUser(String type) {
		// typeName is computed but not used; the call only forwards to oneKeyChooser.
		String typeName = type.equalsIgnoreCase("weixin") ? "微信" : "QQ";
		oneKeyChooser(type);
	}
	/**
	 * 一键登录
	 *
	 */
	private void oneKeyChooser(final String type) {
		// Registers the third-party identity through the register URL using the same openid,
		// profile and device fields. Success saves the session like checkQQLogin; a server refusal
		// goes to LoginHandler as login_failed, where the keyword routing applies.
		OkHttpUtils.post().addParams("openid", StringUtil.getEmptyStringIfNull(openid))
				.addParams("opentype", StringUtil.getEmptyStringIfNull(type))
				.addParams("stime", "" + System.currentTimeMillis())
				.addParams("s", StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()))
				.addParams("logo", StringUtil.getEmptyStringIfNull(mLogo1))
				.addParams("logo2", StringUtil.getEmptyStringIfNull(mLogo2))
				.addParams("n", StringUtil.getEmptyStringIfNull(mNickName))
				.addParams("version", "" + AppConfig.getInstance().getSoftVersion())
				.addParams("setupid", "" + AppConfig.getInstance().getSetupID())
				.addParams("versioncode", "" + AppConfig.getInstance().getVersionCode())
				.url(SJLYURLS.getInstance().getRegisterURL()).build().execute(
				new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						JUtils.Toast("登录失败");
					}

					@Override
					public void onResponse(String response) {
						try {
							// 注册一键登陆后存储返回的用户信息
							ResponseResult result = Tools.getUserInfo(response, false);
							// With a null result nothing happens and the activity stays open.
							if(result != null){
								if(result.isSuccess()){
									SharedPreferencesUtils preferencesUtils = SharedPreferencesUtils.getInstance(getBaseContext());
									preferencesUtils.putExtra("jsessionid", SjlyUserInfo.getInstance().getJsessionID());
									preferencesUtils.putExtra("username", SjlyUserInfo.getInstance().getName());
									preferencesUtils.putExtra("userid", SjlyUserInfo.getInstance().getId());
									preferencesUtils.putExtra("openid", StringUtil.getEmptyStringIfNull(openid));
									preferencesUtils.putExtra("opentype", StringUtil.getEmptyStringIfNull(type));
									if(AppConfig.getInstance().getYunDown()){
										preferencesUtils.putExtra("yunuser", SjlyUserInfo.getInstance().getName());
									}
									EB.getInstance().send(1001, 1);
									if (AppConfig.getInstance().isNeedRestrictSpeed())
										EB.getInstance().send(1022, 1, 1);
									finish();
								}else {// 注册不成功
									UploadResult uploadResult = new UploadResult();
									uploadResult.parseResult(response);
									// 通过handler向主线程发送消息 进行UI操作
									Tools.sendMessage(handler, login_failed, uploadResult.getText());
								}
							}
						} catch (Exception e) {
							JUtils.Toast("登录失败");
						}
					}
				});
	}
	// 设置界面
	@Override
	public void setSkin() {
		// Pulls every color from SkinManager, so a skin change shows here only when this runs
		// again.
		StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
		toolbar.setBackgroundColor(SkinManager.getManager().getColor());
		Tools.setMaterialEditText(user);
		Tools.setMaterialEditText(password);
		prompt.setTextColor(SkinManager.getManager().getTextColorContainColor());
		xiyi_tv.setTextColor(SkinManager.getManager().getTextColorContainColor());
		xiyi_tvs.setTextColor(SkinManager.getManager().getTextColorContainColor());
		register.setTextColor(SkinManager.getManager().getTextColorContainColor());

		rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());

		qqButton.setBackgroundTintList(SkinManager.getManager().getswitchFAB());
		wxButton.setBackgroundTintList(SkinManager.getManager().getswitchFAB());
		sinaButton.setBackgroundTintList(SkinManager.getManager().getswitchFAB());
		GradientDrawable gradientDrawable = new GradientDrawable();
		// isGradient false gives the login button a solid pill made from the skin's login color.
		setDrawable(login, gradientDrawable, null, false);
		user.setMetHintTextColor(Color.parseColor("#999999"));
		password.setMetHintTextColor(Color.parseColor("#999999"));

		accountBaseLine.setBackgroundColor(SkinManager.getManager().getColor());
		accountVerticalLine.setBackgroundColor(SkinManager.getManager().getColor());
		passwordBaseLine.setBackgroundColor(SkinManager.getManager().getColor());
		passwordVerticalLine.setBackgroundColor(SkinManager.getManager().getColor());
		userAccountIcon.setColorFilter(SkinManager.getManager().getTextColorContainColor());
		userPasswordIcon.setColorFilter(SkinManager.getManager().getTextColorContainColor());
		GradientDrawable beginPosition = new GradientDrawable();//开始显示的位置
		GradientDrawable endPosition = new GradientDrawable();//结束时候显示的位置
		// The two divider lines fade from transparent white at their outer ends toward the login
		// color at the center.
		setDrawable(leftLine, beginPosition, GradientDrawable.Orientation.LEFT_RIGHT, true);
		setDrawable(rightLine, endPosition, GradientDrawable.Orientation.RIGHT_LEFT, true);
		try{
			// The navigation bar color is set only on devices that have one and on API 21 or
			// later, where setNavigationBarColor exists.
			if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if(AppConfig.getInstance().isLight()){
					getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
				}else{
					getWindow().setNavigationBarColor(Color.parseColor("#272727"));
				}
			}
		}catch (Exception e){
			e.toString();
		}
	}
	/**
	 * 设置颜色
	 */
	public void setDrawable(View view,GradientDrawable gradientDrawable, GradientDrawable.Orientation orientation,boolean isGradient){
		// setColor gives the solid fill; in the gradient branch setColors replaces it. A radius of
		// 100 px rounds the ends fully for views up to 200 px tall.
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(SkinManager.getManager().getlogin());
		gradientDrawable.setCornerRadius(100);
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Below API 16 a requested gradient falls back to the solid color, because setColors and
		// setOrientation need that level.
		if (isGradient && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			gradientDrawable.setColors(new int[]{Color.parseColor("#00ffffff"),SkinManager.getManager().getlogin()});
			// Only LEFT_RIGHT and RIGHT_LEFT are applied; any other orientation keeps the
			// drawable's default.
			if (orientation == GradientDrawable.Orientation.LEFT_RIGHT){
				gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
			}
			else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT)
				gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
		}


		view.setBackgroundDrawable(gradientDrawable);
	}
	@Override
	public void onPause() {
		super.onPause();
		// The analytics agent's onPause and onResume calls are kept in pairs so its session timing
		// stays balanced.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two request codes checked here are passed to Tencent, which sends the login
		// result to tencentListener.
		if(requestCode == 11101 || requestCode == 10102)	{
			Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
	}

		super.onActivityResult(requestCode, resultCode, data);

		// Every result is also passed to the Weibo SSO handler, which calls SelfWbAuthListener for
		// its own authorization result.
		if(mSsoHandler != null){
			mSsoHandler.authorizeCallBack( requestCode,  resultCode,  data);  
	    }
	}
}
