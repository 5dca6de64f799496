/*
 * An Android activity that serves three account screens, chosen by the intent extra
 * "password_mail": change password ("修改密码"), email settings ("邮箱设置") or nickname settings
 * ("昵称设置"). onCreate inflates one shared layout, and findView adapts its title, hints, field
 * visibility and button label to the mode. The button sends the user to submit, submit_mail or
 * submit_name, which validate the input, disable the button and run an HTTP GET with the session
 * ID on a new thread. That thread stores the reply in resultaa and posts resultHandler to the main
 * thread. resultHandler reads the reply for the current mode and either shows a message or records
 * the change and finishes.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.Encoder;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

import qiu.niorgai.StatusBarCompat;

public class pass_word_mailbox extends BaseAppcompact {
    /**
     * Rounded, stroked button background built in onCreate before any view exists and applied in
     * findView; it stays null if SkinManager throws.
     */
    GradientDrawable buttonBackground;
    private EditText mailbox_box;
    private EditText mailbox_password;
    private String password_mail;
    private AppCompatTextView mailbox_button;
    private Toolbar toolbar;
    /**
     * Hold the raw field text first; after validation they are overwritten with the encoded values
     * the request thread reads.
     */
    private String old;
    private String new1;
    private TextView verifytoo;
    private TextView tishi;
    private View rootView;
    /**
     * Trimmed server reply, written by the request thread and read by resultHandler after the
     * post.
     */
    private String resultaa;
    private String email;
    private String nn;

    private String ps;
    private LinearLayout linea;

    /**
     * Set in onCreate on the main thread, so it is bound to the main looper and resultHandler runs
     * where view updates are allowed.
     */
    private Handler handler = null;
    private TextView warnNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        password_mail = getIntent().getStringExtra("password_mail");


        handler = new Handler();
        try {
            int color = SkinManager.getManager().getColor();
            int color1 = SkinManager.getManager().getColor();
            buttonBackground = new GradientDrawable();
            buttonBackground.setColor(color1);
            buttonBackground.setCornerRadius(3);
            buttonBackground.setStroke(3, color);
        } catch (Exception e) { }
        // The mode text must match exactly; with a missing or unknown extra no layout is set and
        // findView never runs, so every view field stays null.
        if (password_mail != null && password_mail.equals("修改密码")) {
            setContentView(R.layout.edit__password_layout);
            findView();
        } else if (password_mail != null && password_mail.equals("邮箱设置")) {
            setContentView(R.layout.edit__password_layout);
            findView();
        } else if (password_mail != null && password_mail.equals("昵称设置")) {
            setContentView(R.layout.edit__password_layout);
            findView();
        }
    }


    private void findView() {
        mailbox_box = (EditText) findViewById(R.id.mailbox_box);

        mailbox_password = (EditText) findViewById(R.id.mailbox_password);

        mailbox_button = (AppCompatTextView) findViewById(R.id.mailbox_button);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rootView = findViewById(R.id.root);
        verifytoo = (TextView) findViewById(R.id.verifytoo);
        warnNotify = (TextView)findViewById(R.id.noti);
        tishi = (TextView) findViewById(R.id.tishi);
        linea = (LinearLayout) findViewById(R.id.linea);
        // verifytoo is the single message line that every local check and server reply writes to.
        verifytoo.setTextColor(SkinManager.getManager().getPromptColor());
        //修改密码
        if (password_mail != null && password_mail.equals("修改密码")) {
            toolbar.setTitle("修改密码");
            mailbox_password.setVisibility(View.VISIBLE);
            warnNotify.setVisibility(View.GONE);
            tishi.setText("");
            mailbox_button.setText("确认修改");
        } else  if(password_mail != null && password_mail.equals("邮箱设置")) {
            toolbar.setTitle("邮箱设置");
            mailbox_password.setVisibility(View.VISIBLE);
            warnNotify.setVisibility(View.GONE);
            tishi.setText("");
            mailbox_button.setText("提交确认");
        } else if (password_mail != null && password_mail.equals("昵称设置")) {
            toolbar.setTitle("昵称设置");
            mailbox_password.setVisibility(View.GONE);
            warnNotify.setVisibility(View.VISIBLE);
            // Only the nickname mode shows this notice, which says the nickname may be changed
            // only three times; in the other modes tishi is empty but still clickable.
            tishi.setText("因系统原因，用户昵称只允许修改三次，请乐友三思。");
            tishi.setTextColor(SkinManager.getManager().getColor());
            mailbox_button.setText("确认修改");
        }
        tishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page from getWebNameRule with the "#sysbrowser=yes" fragment appended,
                // through Tools.openUrl.
                Tools.openUrl(pass_word_mailbox.this,SJLYURLS.getInstance().getWebNameRule() + "#sysbrowser=yes");
            }
        });
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //邮箱
                if (password_mail != null && password_mail.equals("邮箱设置")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (password_mail != null && password_mail.equals("昵称设置")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // setSkin touches toolbar, mailbox_button, rootView, linea, tishi and both fields, so it
        // must run after all of them are found.
        setSkin();

        if (password_mail != null && password_mail.equals("修改密码")) {
            mailbox_box.setHint("请输入旧密码");
            mailbox_password.setHint("请输入新密码");
        } else if (password_mail != null && password_mail.equals("邮箱设置")) {
            mailbox_box.setHint("邮箱（建议QQ邮箱）");
            mailbox_password.setHint("密码");
        } else if (password_mail != null && password_mail.equals("昵称设置")) {
            mailbox_box.setHint("请输入新昵称");
        }
        try {
            // Runs after setSkin, so the rounded drawable replaces the flat skin color setSkin
            // gave the button.
            mailbox_button.setBackgroundDrawable(buttonBackground);
        } catch (Exception e) { }
        mailbox_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (password_mail != null && password_mail.equals("修改密码")) {
                    submit();
                } else if (password_mail != null && password_mail.equals("邮箱设置")) {
                    submit_mail();
                } else if (password_mail != null && password_mail.equals("昵称设置")) {
                    submit_name();
                }
            }
        });
    }


    /**
     * Disabling first blocks a second tap while a request is in flight; every rejected check turns
     * the button back on.
     */
    private void submit() {
        mailbox_button.setEnabled(false);
        old = mailbox_box.getText().toString();
        new1 = mailbox_password.getText().toString();
        // The checks run in order and the first failure wins: "" fails the first check, a
        // 5-character new password fails the range check, and "abc123" entered in both fields
        // passes the range check but fails the equality check.
        if (old.length() < 1) {
            verifytoo.setText("温馨提示：请输入旧密码");
            mailbox_button.setEnabled(true);
        } else if (new1.length() < 1) {
            verifytoo.setText("温馨提示：请输入新密码");
            mailbox_button.setEnabled(true);
        } else if (new1.length() < 6 || new1.length() > 20) {
            verifytoo.setText("温馨提示：新密码必须为6-20个字符");
            mailbox_button.setEnabled(true);
        } else if (old.equals(new1)) {
            verifytoo.setText("温馨提示：新密码不能与旧密码一样");
            mailbox_button.setEnabled(true);
        } else {
            // Both passwords are sent as an MD5/Base64 digest, then URL-encoded because Base64
            // output can contain '+', '/' and '='.
            old = URLEncoder.encode(Encoder.getMD5_Base64(old));
            new1 = URLEncoder.encode(Encoder.getMD5_Base64(new1));
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The session ID is appended straight after getEditPassword(), then p (old
                    // digest) and np (new digest) follow as query parameters.
                    resultaa = HttpUtil.getHttp(SJLYURLS.getInstance().getEditPassword() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID())) + "&p=" + old + "&np=" + new1).trim();
                    handler.post(resultHandler);
                }
            }).start();
        }
    }

    private void submit_mail() {
        mailbox_button.setEnabled(false);
        old = mailbox_box.getText().toString();
        new1 = mailbox_password.getText().toString();
        if (old == null || new1 == null) {
        } else {
            // email stays raw so resultHandler can store exactly what the user typed once the
            // server accepts it.
            email = StringUtil.getEmptyStringIfNull(old);
            ps = StringUtil.getEmptyStringIfNull(new1);
            if (email.trim().equals("")) {
                verifytoo.setText("请输入邮箱");
                mailbox_button.setEnabled(true);
            } else if (!email.contains("@")) {
                verifytoo.setText("邮箱格式不对");
                mailbox_button.setEnabled(true);
            } else {
                String[] ss = email.split("@");
                if (ss.length < 2) {
                    verifytoo.setText("邮箱格式不对");
                    mailbox_button.setEnabled(true);
                } else if (ss[0].length() < 3 || ss[1].length() < 3) {
                    verifytoo.setText("邮箱格式不对");
                    mailbox_button.setEnabled(true);
                } else if (ps.length() < 1) {
                    verifytoo.setText("请输入密码");
                    mailbox_button.setEnabled(true);
                } else {
                    ps = URLEncoder.encode(Encoder.getMD5_Base64(ps));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // The digest goes in p, and the URL-encoded address goes in
                            // MemberEmail.
                            resultaa = HttpUtil.getHttp(SJLYURLS.getInstance().getEditEmail() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID())) + "&p=" + ps + "&MemberEmail=" + URLEncoder.encode(email)).trim();
                            handler.post(resultHandler);
                        }
                    }).start();
                }
            }
        }

    }

    private void submit_name() {
        mailbox_button.setEnabled(false);
        nn = mailbox_box.getText().toString();
        // Emptiness is tested on the trimmed text, but the 3–15 range uses the untrimmed length,
        // so "  ab" (length 4) passes the range check.
        if (nn.trim().equals("")) {
            verifytoo.setText("请输入新昵称");
            mailbox_button.setEnabled(true);
        } else if (nn.length() < 3 || nn.length() > 15) {
            verifytoo.setText("昵称必须为3-15个字符");
            mailbox_button.setEnabled(true);
        } else if (nn.equals(SjlyUserInfo.getInstance().getNickName())) {
            verifytoo.setText("昵称重复");
            mailbox_button.setEnabled(true);
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Only the URL-encoded new nickname is sent with the session ID; nn stays raw
                    // for use on success.
                    resultaa = HttpUtil.getHttp(SJLYURLS.getInstance().getEditNickname() + URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID())) + "&NickName=" + URLEncoder.encode(nn)).trim();
                    handler.post(resultHandler);
                }
            }).start();
        }
    }

    // Runs on the UI thread and interprets the server reply for the current mode
    Runnable resultHandler = new Runnable() {

        @Override
        public void run() {
            // Replies are matched by substring in a fixed order, so the specific error codes are
            // tested before "success"; any exception while reading the reply is shown as a network
            // failure and re-enables the button.
            if (password_mail != null && password_mail.equals("修改密码")) {
                try {
                    if (resultaa.contains("password_length_is_wrong")) {
                        verifytoo.setText("温馨提示：新密码必须为6-20个字符");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("password_is_wrong")) {
                        verifytoo.setText("温馨提示：当前密码错误");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("password_cannot_same")) {
                        verifytoo.setText("温馨提示：新密码不能与当前密码一样");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("success")) {
                        Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                        // On a password change, success finishes the activity without setting a
                        // result.
                        finish();
                    } else {
                        verifytoo.setText("温馨提示：修改失败,请重试!");
                        mailbox_button.setEnabled(true);
                    }
                } catch (Exception e) {
                    verifytoo.setText("温馨提示：网络故障,修改失败,请重试!");
                    mailbox_button.setEnabled(true);
                    e.printStackTrace();
                }
            } else if (password_mail != null && password_mail.equals("邮箱设置")) {
                try {
                    // In this mode "error" is tested before "success", so a reply containing both
                    // is treated as a failure.
                    if (resultaa.contains("password_is_wrong")) {
                        verifytoo.setText("密码错误");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("email_is_used")) {
                        verifytoo.setText("邮箱已经被使用");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("error")) {
                        verifytoo.setText("网络故障,修改失败,请重试!");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("success")) {
                        // The new address is recorded in SjlyUserInfo before the caller is told
                        // RESULT_OK.
                        SjlyUserInfo.getInstance().setEmail(email);
                        Toast.makeText(getApplicationContext(), "邮箱设置成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    verifytoo.setText("网络故障,修改失败,请重试!");
                    mailbox_button.setEnabled(true);
                    e.printStackTrace();
                }
            } else if (password_mail != null && password_mail.equals("昵称设置")) {
                try {
                    // For nicknames, "success" is tested before "error", unlike the email branch.
                    if (resultaa.contains("nickname_length_is_wrong")) {
                        verifytoo.setText("昵称必须为3-15个字符");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("nickname_failed")) {
                        verifytoo.setText("昵称只能由汉字、英文、数字、下划线组成");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("nickname_is_used")) {
                        verifytoo.setText("昵称已经被使用");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("nickname_has_been_updated")) {
                        verifytoo.setText("修改昵称次数已达上限");
                        mailbox_button.setEnabled(true);
                    } else if (resultaa.contains("success")) {
                        // On success the nickname is stored locally, EB is sent 1001 and 5, and
                        // the result intent carries the extra "item" = "sss".
                        SjlyUserInfo.getInstance().setNickName(nn);
                        EB.getInstance().send(1001, 5);
                        Toast.makeText(getApplicationContext(), "昵称设置成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("item", "sss");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (resultaa.contains("error")) {
                        verifytoo.setText("网络故障,修改失败,请重试!");
                        mailbox_button.setEnabled(true);
                    }
                } catch (Exception e) {
                    verifytoo.setText("网络故障,修改失败,请重试!");
                    mailbox_button.setEnabled(true);
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
        mailbox_button.setBackgroundColor(SkinManager.getManager().getColor());
        if (AppConfig.getInstance().isLight()) {
            rootView.setBackgroundColor(Color.parseColor("#fff0eff5"));
            tishi.setTextColor(SkinManager.getManager().getColor());
            mailbox_box.setHintTextColor(Color.parseColor("#666666"));
            mailbox_password.setHintTextColor(Color.parseColor("#666666"));
            linea.setBackgroundColor(Color.parseColor("#fff0eff5"));
            mailbox_box.setBackgroundColor(Color.parseColor("#ffffff"));
            mailbox_password.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#272727"));
            linea.setBackgroundColor(Color.parseColor("#272727"));
            tishi.setTextColor(Color.parseColor("#999999"));
            mailbox_box.setHintTextColor(Color.parseColor("#ffffff"));
            mailbox_password.setHintTextColor(Color.parseColor("#ffffff"));
            mailbox_box.setBackgroundColor(Color.parseColor("#222222"));
            mailbox_password.setBackgroundColor(Color.parseColor("#222222"));
        }
    try {
        // The navigation bar is recolored only when the device has one and the API level is 21 or
        // higher, the level where Window.setNavigationBarColor exists; any exception here is
        // swallowed.
        if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (AppConfig.getInstance().isLight()) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }
    }catch (Exception e){
        e.toString();
    }
    }

}
