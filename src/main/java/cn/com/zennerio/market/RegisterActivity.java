/*
 * Collects a username, a password typed twice and an email, checks them when a field loses focus
 * and again when the register button is pressed, then posts them on a background thread to the
 * registration URL. The post also carries any third-party identity passed in the launching intent.
 * The worker calls executeRequest, which returns the response body and stores any JSESSIONID
 * cookie in the shared SjlyUserInfo singleton. The outcome reaches HandlerResult on the main
 * thread as message 28, 29 or 34. The handler re-enables the button, shows field errors or toasts,
 * and on success saves the session and name and then finishes.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.FilterEditText;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.TextFilter;
import cn.com.zennerio.utils.Tools;
import cn.com.zennerio.utils.UploadResult;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import qiu.niorgai.StatusBarCompat;

public class RegisterActivity extends BaseAppcompact {

    /**
     * Username captured when the request is built; the handler saves it to preferences on success.
     */
    private String name;
    private FilterEditText email;
    private FilterEditText ps1;
    private FilterEditText ps2;
    private Toolbar mToolBar;
    private FilterEditText user;
    private AppCompatButton registerButton;
    /**
     * Filled from the launching intent's extras in onCreate; each is null when its extra is absent
     * and is sent in the form as it stands.
     */
    private String openID, nickName, headIcon, headIcon2;
    Intent intent = null;
    private View rootView;
    private View line1, line2, line3, line4;
    private View line5, line6, line7, line8;
    /**
     * Four vertical lines and four base lines, filled in findView and recoloured together by
     * setLineColor.
     */
    private ArrayList<View> mLines;

    private ImageView icon1, icon2, icon3, icon4;
    private ArrayList<ImageView> mIcons;
    /**
     * Created as a field, so the Handler binds to the looper of the thread that constructs the
     * activity, which is the main thread; onDestroy sets it to null.
     */
    private HandlerResult handlerResult = new HandlerResult();

    private TextView xiyi_tv, xiyi_tvs;


    /**
     * Tints every icon with the skin's text colour; the list must already be built by findView, or
     * the loop throws on null.
     */
    public void setIconColor(ArrayList<ImageView> views) {
        for (ImageView v : views) {
            v.setColorFilter(SkinManager.getManager().getTextColorContainColor());
        }

    }

    /**
     * Paints each divider with the skin's main colour.
     */
    public void setLineColor(ArrayList<View> views) {
        for (View v : views) {
            v.setBackgroundColor(SkinManager.getManager().getColor());
        }

    }
    
    
    /**
     * Applies the current skin to the status bar, toolbar, inputs, dividers, icons, button and
     * agreement links; it reads every view field, so it runs at the end of findView.
     */
    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        mToolBar.setBackgroundColor(SkinManager.getManager().getColor());

        Tools.setMaterialEditText(user);
        Tools.setMaterialEditText(ps1);
        Tools.setMaterialEditText(ps2);
        Tools.setMaterialEditText(email);

        rootView.setBackgroundColor(SkinManager.getManager().getItemBackground());
        setLineColor(mLines);
        setIconColor(mIcons);

        // A large corner radius rounds the short ends of the button fully once it reaches half the
        // button height, giving a pill shape in the skin colour.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setColor(SkinManager.getManager().getColor());
        myGrad.setCornerRadius(100f);
        registerButton.setBackgroundDrawable(myGrad);

        // Hint colour stays a fixed grey whatever the skin.
        user.setMetHintTextColor(Color.parseColor("#999999"));
        ps1.setMetHintTextColor(Color.parseColor("#999999"));
        ps2.setMetHintTextColor(Color.parseColor("#999999"));
        email.setMetHintTextColor(Color.parseColor("#999999"));

        xiyi_tv.setTextColor(SkinManager.getManager().getTextColorContainColor());
        xiyi_tvs.setTextColor(SkinManager.getManager().getTextColorContainColor());


        // 判断在虚拟键盘 (Navigation Bar)是否存在
        try {
            // setNavigationBarColor exists only from API 21, hence the version check; light mode
            // gets white, otherwise dark grey, and any exception from the check or the colour call
            // is caught and dropped.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())) {
                if(Build.VERSION.SDK_INT>=21){
                    if (AppConfig.getInstance().isLight()) {
                        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                    }
                    else
                    {
                        getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                    }
                }
            }
        } catch (Exception eweaef) {
            eweaef.toString();

        }

    }






    /**
     * Validates a field as soon as it loses focus, choosing the rule by view id.
     */
    class FocusListener implements View.OnFocusChangeListener {


        @Override
        public void onFocusChange(View view, boolean flag) {
            if (!flag) {
                isShowPropmt(view);
            }
        }

        /**
         * Empty fields are skipped, so leaving an untouched field shows no error; an empty string
         * passed to setError is how an earlier error is cleared.
         */
        private void isShowPropmt(View view) {
            int id = view.getId();
            String str = ((FilterEditText) view).getContent();
            if (!str.equalsIgnoreCase("")) {
                int length = str.length();
                switch (id) {
                    case R.id.user:
                        // Example: "ab" has length 2, so the 3–20 rule sets the error; "abc"
                        // clears it.
                        if (length >= 3 && length <= 20) {
                            user.setError("");
                        } else {
                            user.setError("用户名必须是3-20个字符");

                        }
                        return;
                    case R.id.password_1:
                        if (length >= 6 && length <= 20) {
                            ps1.setError("");
                        } else {
                            ps1.setError("密码必须是6-20个字符");
                        }
                        // Leaving the first password also re-checks the confirmation, but only
                        // when both are non-empty, so "abc123" against "abc124" marks the second
                        // field.
                        String confirmPassword = ps2.getContent();
                        if (!str.equals("") && !confirmPassword.equals("")) {
                            if (confirmPassword.equals(str)) {
                                ps2.setError("");
                            } else {
                                ps2.setError("两次输入密码不一致");
                            }
                        }
                        return;
                    case R.id.password_2:
                        // Length is checked on the confirmation itself; the comparison with the
                        // first password here ignores case.
                        String enteredPassword = ps1.getContent();
                        if (length >= 6 && length <= 20) {
                            if (enteredPassword.equals("")) {
                                ps1.setError("密码不能为空");
                            } else {
                                if (enteredPassword.equalsIgnoreCase(str)) {
                                    ps1.setError("");
                                    ps2.setError("");

                                } else {
                                    ps2.setError("两次输入密码不一致");
                                }
                            }
                        } else {
                            ps2.setError("密码必须是6-20个字符");
                        }
                        return;
                    case R.id.email:
                        if (length >= 6 && length <= 50) {
                            if (str.contains("@")) {
                                email.setError("");
                            } else {
                                email.setError("邮箱格式不正确");
                            }
                        } else {
                            email.setError("邮箱必须是6-50个字符");
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Runs the checks in order (username, password, confirmation), stops at the first failure and
     * clears the error on each field that passed; the email field is not checked here.
     */
    class ButtonListener implements View.OnClickListener {

        private String password;

        public void onClick(View view) {
            String str = user.getContent();

            // Lengths are measured after trim, so "  ab " counts as 2 and fails, although the
            // untrimmed text is what gets sent.
            if (str.trim().length() <= 0) {
                user.setError("请输入用户名");

            } else {

                user.setError("");

                if (str.trim().length() < 3 || str.trim().length() > 20) {
                    user.setError("用户名须为3-20个字符");

                } else {
                    user.setError("");
                    String enteredPassword = ps1.getContent();
                    String confirmPassword = ps2.getContent();

                    if (enteredPassword.trim().length() <= 0) {
                        ps1.setError("请输入密码");
                    } else {
                        ps1.setError("");

                        if (enteredPassword.trim().length() < 6 || enteredPassword.trim().length() > 20) {
                            ps1.setError("密码须为6-20个字符");
                        } else {
                            ps1.setError("");

                            if (confirmPassword.trim().length() <= 0) {
                                ps2.setError("请确认密码");
                            } else {
                                ps2.setError("");
                                // Unlike the focus check on the confirmation field, this match is
                                // case-sensitive.
                                if (!enteredPassword.equals(confirmPassword)) {
                                    ps2.setError("两次输入密码不一致");
                                } else {

                                    ps2.setError("");
                                    password = confirmPassword;

                                    // Disabling the button blocks repeat submissions;
                                    // HandlerResult re-enables it for every reply. Any other view
                                    // id finishes the activity instead.
                                    if (view.getId() == R.id.register_register) {
                                        view.setEnabled(false);


                                        name = user.getContent();
                                        final String email2 = email.getContent();
                                        // Form keys sent to the server; values come from the
                                        // fields, the intent extras and AppConfig.getphoneSn.
                                        final List<NameValuePair> params = new ArrayList<>();
                                        params.add(new BasicNameValuePair("m", name));
                                        params.add(new BasicNameValuePair("p", password));
                                        params.add(new BasicNameValuePair("MemberEmail", email2));
                                        params.add(new BasicNameValuePair("n", nickName));
                                        params.add(new BasicNameValuePair("logo", headIcon));
                                        params.add(new BasicNameValuePair("logo2", headIcon2));
                                        params.add(new BasicNameValuePair("openid", openID));
                                        params.add(new BasicNameValuePair("s", AppConfig.getInstance().getphoneSn()));

                                        user.setError("");
                                        ps1.setError("");
                                        ps2.setError("");
                                        RegisterActivity.this.email.setError("");

                                        // Network work runs off the main thread, and views are
                                        // changed only in handlerResult, reached through messages.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                try {
                                                    String mResult = executeRequest(SJLYURLS.getInstance().getRegisterURL(), params);


                                                    // A parsed success stores the user info from the raw
                                                    // response before sending 29; a rejection forwards
                                                    // the server's text with 28; an empty body or any
                                                    // thrown exception becomes 34.
                                                    if (!TextUtils.isEmpty(mResult)) {
                                                        UploadResult uploadResult = new UploadResult();
                                                        uploadResult.parseResult(mResult);
                                                        if (uploadResult.isResult()) {
                                                            Tools.initUserInfo(mResult);
                                                            Tools.sendMessage(handlerResult, 29);
                                                        } else {
                                                            // enable the button
                                                            Tools.sendMessage(handlerResult, 28, uploadResult.getText());
                                                        }

                                                    } else {
                                                        Tools.sendMessage(handlerResult, 34);
                                                    }
                                                } catch (Exception e) {
                                                    MyLog.log("RegisterActivity.register", "e =" + e.getMessage());
                                                    // enable the button
                                                    Tools.sendMessage(handlerResult, 34);
                                                }
                                            }
                                        }).start();

                                    } else {
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Posts the parameters form-encoded as UTF-8 and returns the body on HTTP 200; any other
     * status, or a protocol or I/O failure, leaves the result at "none". As a side effect it
     * writes the response's JSESSIONID into SjlyUserInfo.
     */
    private String executeRequest(String mURL, List<NameValuePair> params) {
        String mResult = "none";
        String ret = "none";

        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(mURL);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        HttpResponse mHttpResponse = null;
        List<Cookie> cookies = null;
        try {
            // If the encoding fails, only a log entry is written and the request is still sent.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // An existing session is attached only when logged in; getEmptyStringIfNull turns a
            // null id into an empty value before URL-encoding.
            if (SjlyUserInfo.getInstance().isLogined()) {
                httpPost.setHeader("Cookie", "JSESSIONID=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID())));
            }

        } catch (UnsupportedEncodingException e1) {
            MyLog.log("RegisterActivity.executeRequest", "e1 =" + e1.getMessage());
        }
        try {
            mHttpResponse = httpClient.execute(httpPost);
            if ((mHttpResponse.getStatusLine().getStatusCode()) == 200) {

                mResult = EntityUtils.toString(mHttpResponse.getEntity());

                // The client is new for each call, so its cookie store holds only cookies set
                // during this exchange; the first JSESSIONID found is kept.
                cookies = httpClient.getCookieStore().getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    if ("JSESSIONID".equals(cookies.get(i).getName())) {
                        String jssinid = cookies.get(i).getValue();
                        SjlyUserInfo.getInstance().setJsessionID(jssinid);
                        break;
                    }
                }
            }
        } catch (ClientProtocolException e2) {
            MyLog.log("RegisterActivity.executeRequest", "e2 =" + e2.getMessage());
        } catch (IOException e3) {
            MyLog.log("RegisterActivity.executeRequest", "e3 =" + e3.getMessage());
        }
        ret = mResult;
        return ret;
    }


    /**
     * Handles worker results on the main thread; every message re-enables the button first,
     * whatever its code.
     */
    class HandlerResult extends Handler {

        public void handleMessage(Message message) {


            Resources resources = getResources();
            registerButton.setEnabled(true);
            // The session captured by executeRequest is taken out of the singleton and cleared,
            // then put back only for 29, so a failed attempt leaves no session set.
            String jssionID = SjlyUserInfo.getInstance().getJsessionID();
            SjlyUserInfo.getInstance().setJsessionID(null);
            switch (message.what) {
                case 28:
                    // The server text is routed by keyword: "用户" (user) goes to the username
                    // field, "密码" (password) to the first password, "邮箱" (email) to the email
                    // field; anything else is toasted.
                    String str = (String) message.obj;
                    if (!TextUtils.isEmpty(str)) {
                        if (str.contains("用户")) {
                            user.setError(str);
                        } else if (str.contains("密码")) {
                            ps1.setError(str);
                        } else if (str.contains("邮箱")) {
                            email.setError(str);
                        } else {
                            JUtils.Toast(str);
                        }
                    }

                    user.setFocusable(true);
                    registerButton.setEnabled(true);
                    return;
                case 29:
                    // Restores the saved session, then persists it with the name and user id;
                    // commit writes synchronously before the toast and the notifications.
                    SjlyUserInfo.getInstance().setJsessionID(jssionID);
                    SjlyUserInfo.getInstance().setName(name);
                    SharedPreferences.Editor editor = getSharedPreferences("cn.com.zennerio.market_preferences", MODE_PRIVATE).edit();
                    editor.putString("jsessionid", jssionID);
                    editor.putString("username", name);
                    editor.putString("userid", SjlyUserInfo.getInstance().getId());
                    editor.commit();
                    JUtils.Toast("注册成功");
                    // Notifies the login screen's handler with code 16 before this screen closes.
                    Tools.sendMessage(AllHandler.getInstance().getLoginHandler(), 16);
                    EB.getInstance().send(1001, 1);
                    RegisterActivity.this.finish();
                    return;
                case 34:
                    // Duration 0 is Toast.LENGTH_SHORT; this path covers an empty response and any
                    // exception on the worker.
                    Toast toast = Toast.makeText(getApplicationContext(), resources.getString(R.string.register_fail), 0);

                    toast.show();
                    return;
                default:
                    return;
            }
        }
    }


    /**
     * Binds the views, limits username input with TextFilter, wires the two agreement links and
     * builds the colour lists, and only then calls setSkin, which needs all of them.
     */
    private void findView() {
        rootView = findViewById(R.id.root);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        user = (FilterEditText) findViewById(R.id.user);
        user.setFilters(new InputFilter[]{new TextFilter()});
        ps1 = (FilterEditText) findViewById(R.id.password_1);
        ps2 = (FilterEditText) findViewById(R.id.password_2);
        email = (FilterEditText) findViewById(R.id.email);
        registerButton = (AppCompatButton) findViewById(R.id.register_register);
        line1 = findViewById(R.id.account_vertical_line);
        line2 = findViewById(R.id.password_vertical_line1);
        line3 = findViewById(R.id.password_vertical_line2);
        line4 = findViewById(R.id.email_vertical_line);

        line5 = findViewById(R.id.account_base_line);
        line6 = findViewById(R.id.password_base_line1);
        line7 = findViewById(R.id.password_base_line2);
        line8 = findViewById(R.id.email_base_line);

        icon1 = (ImageView) findViewById(R.id.user_account_icon);
        icon2 = (ImageView) findViewById(R.id.user_password_icon1);
        icon3 = (ImageView) findViewById(R.id.user_password_icon2);
        icon4 = (ImageView) findViewById(R.id.user_email_icon);

        xiyi_tv = (TextView) findViewById(R.id.xiyi_tv);
        xiyi_tvs = (TextView) findViewById(R.id.xiyi_tvs);

        // Opens DetailWeb on a fixed agreement page; a failed launch is caught and dropped.
        xiyi_tv.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                try {
                    Intent intent = new Intent(RegisterActivity.this, DetailWeb.class);
                    intent.putExtra("url", "https://m.zennerio.com.cn/sjlyyhxy.html");
                    startActivity(intent);
                }catch(Exception eawfe)
                {eawfe.toString();}

            }
        });

        // Same pattern for the second agreement page.
        xiyi_tvs.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                try {
                    Intent intent = new Intent(RegisterActivity.this, DetailWeb.class);
                    intent.putExtra("url", "https://m.zennerio.com.cn/ysxy.html");
                    startActivity(intent);
                }catch (Exception ff)
                {
                    ff.toString();
                }

            }
        });



        // The lists must be complete before setSkin iterates them below.
        mLines = new ArrayList<>();
        mIcons = new ArrayList<>();
        mIcons.add(icon1);
        mIcons.add(icon2);
        mIcons.add(icon3);
        mIcons.add(icon4);

        mLines.add(line1);
        mLines.add(line2);
        mLines.add(line3);
        mLines.add(line4);

        mLines.add(line5);
        mLines.add(line6);
        mLines.add(line7);
        mLines.add(line8);

        setSkin();

    }


    /**
     * One FocusListener instance serves all four inputs because it dispatches on view id.
     */
    private void setListener() {
        ButtonListener buttonListener = new ButtonListener();
        registerButton.setOnClickListener(buttonListener);

        FocusListener focusListener = new FocusListener();
        user.setOnFocusChangeListener(focusListener);
        ps1.setOnFocusChangeListener(focusListener);
        ps2.setOnFocusChangeListener(focusListener);
        email.setOnFocusChangeListener(focusListener);

    }

    /**
     * Order matters: the layout must be set before findView, which also applies the skin, and the
     * toolbar must be bound before it is installed as the action bar.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.register);
        findView();

        setSupportActionBar(mToolBar);
        setTitle("注册");
        mToolBar.setNavigationIcon(R.mipmap.navigation_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        setListener();


        getIntent();
        // Reading the extras last still precedes any click, since click events are only dispatched
        // after onCreate returns.
        openID = getIntent().getStringExtra("openid");
        nickName = getIntent().getStringExtra("nickname");
        headIcon = getIntent().getStringExtra("headicon");
        headIcon2 = getIntent().getStringExtra("headicon2");

    }

    /**
     * Drops the handler reference and removes this activity from AppManager's tracking.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerResult = null;
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Pairs with MobclickAgent.onResume so the analytics session for this screen is opened and
     * closed with its visibility.
     */
    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
