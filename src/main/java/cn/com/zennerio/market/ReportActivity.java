/*
 * Runs several unrelated screens in one activity: reporting a post or a user, requesting a
 * password-reset code by email, setting a new password, self-service account cancellation, and
 * unbinding a social login. onCreate reads the "yemian" and "useryemian" extras, inflates the
 * matching layout and calls one setup method, which finds its views, colours them from SkinManager
 * and wires its listeners. Typed text is mirrored into shared String fields by TextWatchers, and
 * each button builds a GET URL from those fields and sends it through OkHttpUtils. Replies are
 * judged by the text between <result> and </result>, where only "success" counts. Cancellation and
 * unbinding success wipe the stored login and post event 1001 through EB.
 */
package cn.com.zennerio.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.ClickGreyTextView;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;

import qiu.niorgai.StatusBarCompat;

/**
 * 举报、找回密码、注销等页面
 */
public class ReportActivity extends BaseAppcompact {

    /**
     * Every setup method assigns this before it calls setSkin, and setSkin dereferences it, so it
     * must be found before setSkin runs.
     */
    private Toolbar mToolbar;

    /**
     * Copies of the three text fields, rewritten by TextWatchers on every edit. Each stays null
     * until its field is first edited, which is why the click handlers test for null before
     * checking length or content.
     */
    String codeText;
    String passwordText;
    String confirmPasswordText;

    /**
     * Value of the "yemian" extra; it picks the screen in onCreate, shows the quoted content in
     * findView, and picks which bind flag jbpost clears.
     */
    private String yemian;
    /**
     * Value of the "useryemian" extra; "举报用户" puts the report form in user mode, with two extra
     * reason rows, extra list entries and extra URL fragments.
     */
    private String useryemian;

    /**
     * Bound to R.id.yanzhenma in every account screen. Its input is a verification code in
     * xmmfindview, a user name in zxfindview and sfzxfindview, and a social account name in
     * jbfindview.
     */
    EditText codeEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    /**
     * actionButton and sendCodeButton both come from R.id.yzmbutton. Only one of them is bound,
     * depending on which screen onCreate chose.
     */
    AppCompatButton actionButton;
    AppCompatButton sendCodeButton;

    /**
     * Report-form submit button; its click builds the reason URL and calls jubao.
     */
    AppCompatButton submitButton;

    /**
     * Free-text reason box in the report form. Its watcher drives customReasonCheck and
     * customReason.
     */
    private EditText edittext;

    /**
     * Report endpoint from the "url" extra. Submit appends "&reason=" and the reason fragments to
     * it unchanged, so it is expected to already carry a query string.
     */
    private String url;
    /**
     * Avatar URI and display name of the reported party, plus the quoted post text, which is read
     * only in "举报页面" mode.
     */
    private String icon;
    private String nickname;
    private String content;

    /**
     * Looked up in onCreate after any of the layouts; each layout chosen there must contain
     * R.id.root.
     */
    private LinearLayout rootview;
    ScrollView scrollView;
    /**
     * Filled once in findView and read only to check that at least one reason is chosen on submit.
     * The URL itself is built from the reason fields, not from this list.
     */
    private List<AppCompatCheckBox> checkBoxList = new ArrayList<>();

    /**
     * These title views are only looked up and recoloured to the skin text colour; tilte1 also
     * gets the mode title.
     */
    private TextView tilte1;
    private TextView tilte2;

    private TextView tilte00;
    private TextView tilte01;
    private TextView tilte02;
    private TextView tilte03;
    private TextView tilte04;
    private TextView tilte05;
    private TextView tilte06;
    private TextView tilte07;
    /**
     * Each box is toggled by a click on its surrounding row layout in findView, and that click
     * also sets the matching reason field.
     */
    AppCompatCheckBox illegalSoftwareCheck;
    AppCompatCheckBox sensitiveContentCheck;
    AppCompatCheckBox pornographyCheck;
    AppCompatCheckBox advertisementCheck;
    AppCompatCheckBox harassmentCheck;
    AppCompatCheckBox fraudCheck;
    AppCompatCheckBox customReasonCheck;
    AppCompatCheckBox nicknameViolationCheck;
    AppCompatCheckBox backgroundViolationCheck;

    RelativeLayout illegalSoftwareLayout;
    RelativeLayout sensitiveContentLayout;
    RelativeLayout pornographyLayout;
    RelativeLayout advertisementLayout;
    RelativeLayout harassmentLayout;
    RelativeLayout fraudLayout;
    RelativeLayout nicknameViolationLayout;
    RelativeLayout backgroundViolationLayout;

    /**
     * Each reason field holds a fixed fragment ending in ",--" while its box is checked, "" after
     * it is unchecked, and null before the first tap. Submit appends the non-empty ones in a fixed
     * order.
     */
    private String illegalSoftwareReason;
    private String sensitiveContentReason; // 暴力
    private String pornographyReason; //色情、低俗
    private String advertisementReason; //小广告
    private String harassmentReason;
    private String fraudReason;
    private String customReason;
    private String nicknameViolationReason;
    private String backgroundViolationReason;

    /**
     * peekDecorView returns null when the window has no decor view yet, so the null test avoids
     * asking for a window token that does not exist.
     */
    private void closeKeyboard() {
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Called after every reason-row tap, so a keyboard opened by the free-text box closes
            // when the user moves to the checkboxes.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 初始化view
     */
    @SuppressLint("RestrictedApi")
    private void findView() {

        // findView expects url, icon, nickname and, in post mode, content to be set already;
        // onCreate reads them from the intent just before calling it.
        mToolbar = findViewById(R.id.detail_web_tb);
        mToolbar.setNavigationIcon(R.mipmap.navigation_back);

        SimpleDraweeView headIcon = findViewById(R.id.head_icon);
        TextView user = findViewById(R.id.user);
        ClickGreyTextView jubao_content = findViewById(R.id.jubao_content);
        scrollView  = findViewById(R.id.ScrollView);
        submitButton = findViewById(R.id.jubao_tijiao);

        edittext = findViewById(R.id.edittext);

        tilte1=findViewById(R.id.title1);
        tilte2=findViewById(R.id.title2);
        tilte00=findViewById(R.id.title00);
        tilte01=findViewById(R.id.title01);
        tilte02=findViewById(R.id.title02);
        tilte03=findViewById(R.id.title03);
        tilte04=findViewById(R.id.title04);
        tilte05=findViewById(R.id.title05);
        tilte06=findViewById(R.id.title06);
        tilte07=findViewById(R.id.title07);
        // All ten title views take the current skin text colour, so the form follows light or dark
        // skins.
        tilte00.setTextColor(SkinManager.getManager().getTextColor());
        tilte01.setTextColor(SkinManager.getManager().getTextColor());
        tilte02.setTextColor(SkinManager.getManager().getTextColor());
        tilte03.setTextColor(SkinManager.getManager().getTextColor());
        tilte04.setTextColor(SkinManager.getManager().getTextColor());
        tilte05.setTextColor(SkinManager.getManager().getTextColor());
        tilte06.setTextColor(SkinManager.getManager().getTextColor());
        tilte07.setTextColor(SkinManager.getManager().getTextColor());
        tilte1.setTextColor(SkinManager.getManager().getTextColor());
        tilte2.setTextColor(SkinManager.getManager().getTextColor());

        illegalSoftwareCheck=findViewById(R.id.checkbox0);
        sensitiveContentCheck=findViewById(R.id.checkbox1);
        pornographyCheck=findViewById(R.id.checkbox2);
        advertisementCheck=findViewById(R.id.checkbox3);
        harassmentCheck=findViewById(R.id.checkbox4);
        fraudCheck=findViewById(R.id.checkbox5);
        customReasonCheck=findViewById(R.id.checkbox6);
        nicknameViolationCheck=findViewById(R.id.checkbox7);
        backgroundViolationCheck=findViewById(R.id.checkbox8);

        illegalSoftwareLayout=findViewById(R.id.raly0);
        sensitiveContentLayout=findViewById(R.id.raly1);
        pornographyLayout=findViewById(R.id.raly2);
        advertisementLayout=findViewById(R.id.raly3);
        harassmentLayout=findViewById(R.id.raly4);
        fraudLayout=findViewById(R.id.raly5);
        nicknameViolationLayout=findViewById(R.id.raly7);
        backgroundViolationLayout = findViewById(R.id.raly8);

        // In user mode the nickname and background rows are shown; otherwise they are GONE and
        // stay out of checkBoxList and the URL.
        if ((useryemian != null) && useryemian.equals("举报用户")) {
            tilte1.setText("举报用户");
            nicknameViolationLayout.setVisibility(View.VISIBLE);
            backgroundViolationLayout.setVisibility(View.VISIBLE);
        } else  {
            tilte1.setText("举报动态");
            nicknameViolationLayout.setVisibility(View.GONE);
            backgroundViolationLayout.setVisibility(View.GONE);
        }
        // Checkbox tint comes from the skin's colour state list so checked and unchecked states
        // match the theme.
        illegalSoftwareCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        sensitiveContentCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        pornographyCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        advertisementCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        harassmentCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        fraudCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        customReasonCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());

        // The two user-only boxes are tinted only when their rows are visible.
        if ((useryemian != null) && useryemian.equals("举报用户")) {
            nicknameViolationCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
            backgroundViolationCheck.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        }

        // Each row click flips its box and sets the matching reason in the same step: checked
        // pairs with the fragment, unchecked with "". Example: first tap checks the box and stores
        // the fragment; a second tap unchecks it and stores "".
        illegalSoftwareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(illegalSoftwareCheck.isChecked()){
                    illegalSoftwareCheck.setChecked(false);
                    // An empty string makes the length test on submit fail, so this reason drops
                    // out of the URL.
                    illegalSoftwareReason="";
                } else {
                    illegalSoftwareCheck.setChecked(true);
                    // The trailing ",--" separates this fragment from the next one when several
                    // are concatenated into the reason parameter.
                    illegalSoftwareReason="该用户涉嫌传播、出售违规软件,--";
                }

                closeKeyboard();
            }
        });
        // Same toggle pattern, for the box listed first in checkBoxList.
        sensitiveContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sensitiveContentCheck.isChecked()){
                    sensitiveContentCheck.setChecked(false);
                    sensitiveContentReason="";
                } else {
                    sensitiveContentCheck.setChecked(true);
                    sensitiveContentReason="暴力、血腥、政治等敏感内容,--";
                }

                closeKeyboard();
            }
        });
        // Same toggle pattern; with this box and the advertisement box on, the reason parameter
        // gets this fragment and then that one.
        pornographyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pornographyCheck.isChecked()){
                    pornographyCheck.setChecked(false);
                    pornographyReason="";
                } else {
                    pornographyCheck.setChecked(true);
                    pornographyReason="色情、低俗内容,--";
                }

                closeKeyboard();
            }
        });
        // Same toggle pattern as the rows above.
        advertisementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(advertisementCheck.isChecked()){
                    advertisementCheck.setChecked(false);
                    advertisementReason="";
                } else {
                    advertisementCheck.setChecked(true);
                    advertisementReason="小广告,--";
                }

                closeKeyboard();
            }
        });
        // Same toggle pattern as the rows above.
        harassmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(harassmentCheck.isChecked()){
                    harassmentCheck.setChecked(false);
                    harassmentReason="";
                } else {
                    harassmentCheck.setChecked(true);
                    harassmentReason="辱骂他人、恶意攻击,--";
                }

                closeKeyboard();
            }
        });
        // Same toggle pattern as the rows above.
        fraudLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fraudCheck.isChecked()){
                    fraudCheck.setChecked(false);
                    fraudReason="";
                } else {
                    fraudCheck.setChecked(true);
                    fraudReason="发布虚假信息、制造谣言,--";
                }

                closeKeyboard();
            }
        });
        // These listeners are attached only in user mode; in post mode the rows are GONE and their
        // reasons stay null.
        if (useryemian != null && useryemian.equals("举报用户")) {
            nicknameViolationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nicknameViolationCheck.isChecked()) {
                        nicknameViolationCheck.setChecked(false);
                        nicknameViolationReason = "";
                    } else {
                        nicknameViolationCheck.setChecked(true);
                        nicknameViolationReason = "昵称违规,--";
                    }

                    closeKeyboard();
                }
            });

            backgroundViolationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backgroundViolationCheck.isChecked()) {
                        backgroundViolationCheck.setChecked(false);
                        backgroundViolationReason = "";
                    } else {
                        backgroundViolationCheck.setChecked(true);
                        backgroundViolationReason = "背景图违规,--";
                    }

                    closeKeyboard();
                }
            });
        }

        // The avatar loads from the "icon" extra through Uri.parse.
        headIcon.setImageURI(Uri.parse(icon));
        user.setText(nickname);
        // The quoted post text is shown only when reporting a post; in user mode the view is GONE.
        if (yemian != null && yemian.equals("举报页面")) {
            jubao_content.setVisibility(View.VISIBLE);
            jubao_content.setText(content);
        } else {
            jubao_content.setVisibility(View.GONE);
        }

        // The title is set before setSupportActionBar below, so the toolbar shows it as soon as it
        // becomes the action bar.
        if (useryemian != null && useryemian.equals("举报用户")) {
            mToolbar.setTitle("举报用户");
        } else  {
            mToolbar.setTitle("举报动态");
        }

        scrollView.setBackgroundColor(SkinManager.getManager().getItemBackground());

        // With a null orientation and isGradient false, setDrawable gives the button a solid,
        // fully rounded background in the skin colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        setDrawable(submitButton, gradientDrawable, null, false);


        setSupportActionBar(mToolbar);

        /**
         * 触摸输入框时滚动到底部并显示光标
         */
        edittext.setOnTouchListener(new View.OnTouchListener() {
            // Scrolling to the bottom keeps the text box above the keyboard. Returning false lets
            // the EditText still handle the touch itself, so focus and cursor placement work as
            // usual.
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                edittext.setCursorVisible(true);
                return false;
            }
        });

        // Keeps customReasonCheck in step with the text box. Typing "a" into an empty box:
        // beforeTextChanged sees "" and does nothing, onTextChanged sees "a" and checks the box,
        // afterTextChanged stores "a" in customReason. Deleting back to "": onTextChanged unchecks
        // the box and sets customReason to "", and afterTextChanged does nothing.
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged still sees the old text, so this only re-checks the box when
                // text was already present.
                String et=edittext.getText().toString();
                if(et!=null && et.length()>0){
                    customReasonCheck.setChecked(true);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The empty branch is the only place customReason is cleared, and that happens
                // when the last character is removed.
                String et = edittext.getText().toString();
                if (et != null && et.length() > 0) {
                    customReasonCheck.setChecked(true);
                } else {
                    customReasonCheck.setChecked(false);
                    customReason="";
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text, not just the changed span, becomes the custom reason that
                // submit encodes into the URL.
                String et=edittext.getText().toString();
                if(et!=null && et.length()>0){
                    customReasonCheck.setChecked(true);
                    customReason=et;
                }
            }
        });

        // Tapping the avatar or the name opens the member view for this nickname through
        // Tools.watchMember.
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.watchMember(ReportActivity.this, nickname);
            }
        });
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.watchMember(ReportActivity.this, nickname);
            }
        });


        // These seven boxes are always checked on submit; the two user-mode boxes are added only
        // when their rows are visible.
        checkBoxList.add(sensitiveContentCheck);
        checkBoxList.add(pornographyCheck);
        checkBoxList.add(advertisementCheck);
        checkBoxList.add(harassmentCheck);
        checkBoxList.add(fraudCheck);
        checkBoxList.add(illegalSoftwareCheck);
        checkBoxList.add(customReasonCheck);

        if ((useryemian != null) && useryemian.equals("举报用户")) {
            checkBoxList.add(nicknameViolationCheck);
            checkBoxList.add(backgroundViolationCheck);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The labels gathered here serve only the emptiness test below; the request uses
                // the reason fields.
                StringBuffer reason=new StringBuffer();

                // Every checked box adds at least a space, so the buffer stays empty only when no
                // box in the list is checked.
                for (AppCompatCheckBox cb : checkBoxList) {
                    if (cb.isChecked()) {
                        reason.append(cb.getText().toString()+" ");
                    }
                }
                // The buffer is never null here; the test that matters is the empty-string
                // comparison.
                if(reason!=null && "".equals(reason.toString())){
                    Toast.makeText(getApplicationContext(), "请至少选择一个", Toast.LENGTH_SHORT).show();
                } else {
                    // The fragments are concatenated straight after "&reason=" in this fixed
                    // order, whatever order they were tapped in. Example: with the pornography and
                    // advertisement rows on, the tail reads "&reason=色情、低俗内容,--小广告,--".
                    String susscessURL = url + "&reason=";
                    if ((StringUtil.getEmptyStringIfNull(sensitiveContentReason)).length()>0) {
                        susscessURL +=StringUtil.getEmptyStringIfNull(sensitiveContentReason) ;
                    }
                    if (StringUtil.getEmptyStringIfNull(pornographyReason).length()>0) {
                        susscessURL +=StringUtil.getEmptyStringIfNull(pornographyReason);
                    }
                    if (StringUtil.getEmptyStringIfNull(advertisementReason).length()>0) {
                        susscessURL +=StringUtil.getEmptyStringIfNull(advertisementReason);
                    }
                    if (StringUtil.getEmptyStringIfNull(harassmentReason).length()>0) {
                        susscessURL +=StringUtil.getEmptyStringIfNull(harassmentReason);
                    }
                    if (StringUtil.getEmptyStringIfNull(fraudReason).length()>0) {
                        susscessURL +=StringUtil.getEmptyStringIfNull(fraudReason);
                    }
                    if (StringUtil.getEmptyStringIfNull(illegalSoftwareReason).length()>0) {
                        susscessURL +=StringUtil.getEmptyStringIfNull(illegalSoftwareReason);
                    }
                    // Only the free text goes through Uri.encode. If the user typed and then
                    // cleared it, it is "" and adds nothing.
                    if (customReason != null) {
                        susscessURL +=Uri.encode(StringUtil.getEmptyStringIfNull(customReason));
                    }
                    // In user mode the nickname and background fragments come after the free text.
                    if ((useryemian != null) && useryemian.equals("举报用户")) {
                        if (StringUtil.getEmptyStringIfNull(nicknameViolationReason).length()>0) {
                            susscessURL +=StringUtil.getEmptyStringIfNull(nicknameViolationReason);
                        }
                        if (StringUtil.getEmptyStringIfNull(backgroundViolationReason).length()>0) {
                            susscessURL +=StringUtil.getEmptyStringIfNull(backgroundViolationReason);
                        }
                    }
                     // The URL is built first, then login is checked. If the user is not logged
                     // in, LoginActivity opens and nothing is sent, so the user must tap submit
                     // again after logging in.
                     if (SjlyUserInfo.getInstance().isLogined()) {
                         jubao(susscessURL);
                     } else {
                         Intent loginintent=new Intent(ReportActivity.this, LoginActivity.class);
                         startActivity(loginintent);
                     }
                    }
            }

        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the activity without sending anything.
                finish();
            }
        });

        // setSkin relies on mToolbar, which this method bound at its start.
        setSkin();
    }
    /**
     * Unbind screen for the opentype given by onCreate, "qq" or "weixin". It reuses the
     * cancellation layout, hides both password fields and turns codeEdit into the field for the
     * bound social account name.
     */
    private void jbfindview(final String opentype) {

        mToolbar = findViewById(R.id.detail_web_tb);
        mToolbar.setNavigationIcon(R.mipmap.navigation_back);
        mToolbar.setTitle("社交账号解绑");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String m = getIntent().getStringExtra("mail") + "";
        codeEdit = findViewById(R.id.yanzhenma);
        passwordEdit = findViewById(R.id.password1);

        confirmPasswordEdit = findViewById(R.id.password2);
        final TextView verifyHintView = findViewById(R.id.verifytoo);
        // The warning text in the hint view is replaced for the unbind case.
        verifyHintView.setText("请谨慎操作，解绑后，账号数据不可找回");

        // Only the account-name field stays visible; passwordText and confirmPasswordText are not
        // used on this screen.
        passwordEdit.setVisibility(View.GONE);
        confirmPasswordEdit.setVisibility(View.GONE);

        actionButton = findViewById(R.id.yzmbutton);
        codeEdit.setHint("请输入绑定社交账号名称");
        actionButton.setText("确认解綁");

        GradientDrawable gradientDrawable = new GradientDrawable();

        setDrawable(actionButton, gradientDrawable, null, false);
        findViewById(R.id.line).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line1).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line2).setBackgroundColor(SkinManager.getManager().getColor());
        // All three callbacks copy the whole current text, so codeText always matches the field
        // after any edit.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                codeText = codeEdit.getText().toString();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards both the untouched field (null) and a cleared one (empty).
                if (codeText == null || codeText.isEmpty()) {
                    JUtils.Toast("社交账号名称不能为空");
                    return;
                }
                // Shares the zxpost() base and session id with the cancellation screens; this
                // request adds opentype and the encoded account name as bindname.
                String susscessURL = SJLYURLS.getInstance().zxpost() + SjlyUserInfo.getInstance().getJsessionID() + "&opentype="+opentype+"&bindname=" + Uri.encode(codeText);
                // The button shows progress text while the request runs; on success jbpost
                // finishes the activity.
                actionButton.setText("正在解绑");
                jbpost(susscessURL);
            }
        });

        setSkin();
    }
    private void jbpost(String susscessURL) {
        // Sends the unbind request. On a "success" result it toasts, clears the matching bind flag
        // and may wipe the login before finishing; otherwise it shows the <info> text if there is
        // one. When neither tag is present, nothing is shown.
        OkHttpUtils.get().url(susscessURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast(getResources().getString(R.string.network_error));
            }

            @Override
            public void onResponse(String s) {
                String result = StringUtil.CutStringDoSomething(s, "<result>", "</result>");
                String info = StringUtil.CutStringDoSomething(s, "<info>", "</info>");
                if (result != null && result.equals("success")) {
                    JUtils.Toast("已解绑");
                    // yemian is still the extra that picked this screen, so the QQ or WeChat bind
                    // flag is cleared to match the opentype sent.
                    if ("解绑社交qq".equals(yemian)) {
                        SjlyUserInfo.getInstance().setBindQQ(false);
                    } else if ("解绑社交weixin".equals(yemian)) {
                        SjlyUserInfo.getInstance().setBindWX(false);
                    }
                    //清除登录信息
                    try {
                        // The stored login is wiped only when an "openid" longer than three
                        // characters is saved, meaning the current session came from a social
                        // login. An account logged in another way keeps its session after
                        // unbinding.
                        String openid = SharedPreferencesUtils.getInstance(ReportActivity.this).queryString("openid", "");
                        if (openid != null && openid.length() > 3) {
                            // The in-memory user is reset first, then the five stored login keys
                            // are set to null, and event 1001 with value 3 goes out through EB so
                            // other screens can react.
                            SjlyUserInfo.getInstance().resetField();

                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("jsessionid", null);
                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("username", null);
                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("yunuser", null);
                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("openid", null);
                            SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("opentype", null);
                            EB.getInstance().send(1001, 3);
                        }
                    } catch (Exception ex) {
                        // Any exception while clearing is swallowed here, so finish() below still
                        // runs and the screen closes.
                        ex.toString();
                    }
                    finish();
                } else if (info != null) {
                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void jubao(String susscessURL) {
        // Sends the assembled report URL. Only a "success" result finishes the screen; any other
        // reply is ignored without a message.
        OkHttpUtils.get().url(susscessURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast(getResources().getString(R.string.network_error));
            }

            @Override
            public void onResponse(String s) {
                String result = StringUtil.CutStringDoSomething(s, "<result>", "</result>");
                if (result != null && result.equals("success")) {
                    // The toast uses the application context, so it still shows after the activity
                    // has finished.
                    finish();
                    Toast.makeText(getApplicationContext(), "举报成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void mmfindview() {

        // First step of password recovery: check the email format, request a code, then open this
        // activity again in "新密码" mode with the address.
        mToolbar = findViewById(R.id.detail_web_tb);
        mToolbar.setNavigationIcon(R.mipmap.navigation_back);
        mToolbar.setTitle("忘记密码");

        sendCodeButton = findViewById(R.id.yzmbutton);
        sendCodeButton.setText("获取验证码");
        //初始化控件颜色
        findViewById(R.id.line).setBackgroundColor(SkinManager.getManager().getColor());

        // Declared final because the click listener below reads it.
        final EditText mailEdit = findViewById(R.id.mailboc);
        mailEdit.setHintTextColor(SkinManager.getManager().getSearchTextColor());

        GradientDrawable gradientDrawable = new GradientDrawable();

        setDrawable(sendCodeButton, gradientDrawable, null, false);

        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                // Editable.toString returns a String, and an empty string fails isEmail, so an
                // empty field gets the "请填写有效邮箱" toast.
                String m = mailEdit.getText().toString();
                if (m == null) {
                    message = "请输入邮箱";
                    JUtils.Toast(message);
                } else if (isEmail(m)) {
                    // The address is Uri.encode'd, so characters such as "@" and "+" reach the
                    // server as part of the query value.
                    String susscessURL = "http://api.example/appv3/sendemail.jsp?mail=" + Uri.encode(m);
                    // postmail puts the button text back after a network error or a success.
                    sendCodeButton.setText("发送中");
                    postmail(susscessURL, m);

                } else {
                    message = "请填写有效邮箱";
                    JUtils.Toast(message);
                }
            }
        });

        setSkin();
    }

    /**
     * 提交新密码
     *
     * @param susscessURL
     *            网址
     */
    private void post(String susscessURL) {
        // Sends the new-password request. On "success" it opens LoginActivity with the "xgmm"
        // extra and toasts; this activity stays open. On failure it shows the <info> text when
        // present.
        OkHttpUtils.get().url(susscessURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast(getResources().getString(R.string.network_error));
            }

            @Override
            public void onResponse(String s) {
                String result = StringUtil.CutStringDoSomething(s, "<result>", "</result>");
                String info = StringUtil.CutStringDoSomething(s, "<info>", "</info>");
                if (result != null && result.equals("success")) {
                    Intent intent = new Intent(ReportActivity.this, LoginActivity.class);
                    intent.putExtra("xgmm", "从密码页面过来");
                    startActivity(intent);
                    JUtils.Toast("修改成功");
                } else if (info != null) {
                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发送验证码邮件
     *
     * @param url
     *            网址
     */
    private void postmail(String url, final String m) {
        // Sends the code email. On "success" it opens a new ReportActivity in "新密码" mode carrying
        // the same address under "mail", so xmmfindview can include it in the reset request. This
        // reply's error text is read from <message>, not <info>.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network error restores the button label so the user can try again.
                sendCodeButton.setText("获取验证码");
                JUtils.Toast(getResources().getString(R.string.network_error));
            }

            @Override
            public void onResponse(String s) {
                String result = StringUtil.CutStringDoSomething(s, "<result>", "</result>");
                String info = StringUtil.CutStringDoSomething(s, "<message>", "</message>");
                if (result != null && result.equals("success")) {
                    Intent intent = new Intent(ReportActivity.this, ReportActivity.class);
                    intent.putExtra("yemian", "新密码");
                    intent.putExtra("mail", m);
                    startActivity(intent);
                    sendCodeButton.setText("获取验证码");
                    JUtils.Toast("验证码已发送到你的邮箱");
                } else if (info != null) {
                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Social-account cancellation screen: the typed user name is sent together with the openid and
     * opentype passed in, using the same layout and field mirroring as the unbind screen.
     */
    private void sfzxfindview(final String openid, final String opentype) {
        mToolbar = findViewById(R.id.detail_web_tb);
        mToolbar.setNavigationIcon(R.mipmap.navigation_back);
        mToolbar.setTitle("社交注销");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String m = getIntent().getStringExtra("mail") + "";
        codeEdit = findViewById(R.id.yanzhenma);
        passwordEdit = findViewById(R.id.password1);

        confirmPasswordEdit = findViewById(R.id.password2);
        final TextView verifyHintView = findViewById(R.id.verifytoo);
        // Same warning slot as in jbfindview, with cancellation wording.
        verifyHintView.setText("请谨慎操作，注销后，账号数据不可找回");

        passwordEdit.setVisibility(View.GONE);
        confirmPasswordEdit.setVisibility(View.GONE);

        actionButton = findViewById(R.id.yzmbutton);
        actionButton.setText("提交注销");

        GradientDrawable gradientDrawable = new GradientDrawable();

        setDrawable(actionButton, gradientDrawable, null, false);
        findViewById(R.id.line).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line1).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line2).setBackgroundColor(SkinManager.getManager().getColor());
        // Mirrors the user-name field into codeText on every change.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                codeText = codeEdit.getText().toString();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an untouched or cleared user-name field before any request is made.
                if (codeText == null || codeText.isEmpty()) {
                    JUtils.Toast("用戶名不能为空");
                    return;
                }
                // The URL carries the session id, opentype, encoded user name as m, encoded
                // openid, and an empty bindname; zxpost handles the reply.
                String susscessURL = SJLYURLS.getInstance().zxpost() + SjlyUserInfo.getInstance().getJsessionID() + "&opentype="+opentype+"&m=" + Uri.encode(codeText)+"&openid="+Uri.encode(openid)+"&bindname=";
                actionButton.setText("正在注销");
                zxpost(susscessURL);
            }
        });

        setSkin();
    }

    /**
     * 初始化view
     */
    private void xmmfindview() {

        // Second step of password recovery: code, new password and confirmation are checked
        // locally, then sent with the address from the "mail" extra.
        mToolbar = findViewById(R.id.detail_web_tb);
        mToolbar.setNavigationIcon(R.mipmap.navigation_back);
        mToolbar.setTitle("新密码");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Concatenating "" turns a missing extra into the text "null" instead of a null reference,
        // so Uri.encode below always gets a String.
        final String m = getIntent().getStringExtra("mail") + "";
        codeEdit = findViewById(R.id.yanzhenma);
        passwordEdit = findViewById(R.id.password1);

        confirmPasswordEdit = findViewById(R.id.password2);

        actionButton = findViewById(R.id.yzmbutton);
        actionButton.setText("确定");
        // All three inputs get the skin's hint colour.
        codeEdit.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        passwordEdit.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        confirmPasswordEdit.setHintTextColor(SkinManager.getManager().getSearchTextColor());

        GradientDrawable gradientDrawable = new GradientDrawable();

        setDrawable(actionButton, gradientDrawable, null, false);
        findViewById(R.id.line).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line1).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line2).setBackgroundColor(SkinManager.getManager().getColor());
        // Three watchers keep codeText, passwordText and confirmPasswordText equal to their
        // fields; the click handler reads only these fields.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                codeText = codeEdit.getText().toString();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                passwordText = passwordEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordText = passwordEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordText = passwordEdit.getText().toString();
            }
        });

        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                confirmPasswordText = confirmPasswordEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPasswordText = confirmPasswordEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordText = confirmPasswordEdit.getText().toString();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, each with its own toast.
                // Example: code "12345" fails the six-character test; code "123456" with password
                // "abc" (3 characters) fails the 6 to 12 range; "abcdef" and "abcdeg" pass the
                // range but differ, so the mismatch toast shows.
                if (codeText == null) {
                    JUtils.Toast("验证码不能为空");
                } else if (codeText.length() != 6) {
                    JUtils.Toast("验证码不正确");
                } else if (passwordText == null) {
                    JUtils.Toast("请输入密码");
                } else if (passwordText.length() < 6 || passwordText.length() > 12) {
                    JUtils.Toast("密码只能填写6到12位之间");
                } else if (confirmPasswordText == null) {
                    JUtils.Toast("请再次输入密码");
                } else if (!confirmPasswordText.equals(passwordText)) {
                    JUtils.Toast("请输入相同密码");
                } else {
                    // The base from post() is followed directly by the encoded address, so it is
                    // expected to end with the mail parameter name; code and both passwords follow
                    // as encoded parameters.
                    String susscessURL = SJLYURLS.getInstance().post() + Uri.encode(m) + "&vcode=" + Uri.encode(codeText) + "&pass1=" + Uri.encode(passwordText) + "&pass2=" + Uri.encode(confirmPasswordText);
                    actionButton.setText("正在修改");
                    post(susscessURL);
                }
            }
        });

        setSkin();
    }

    /**
     * 初始化view
     */
    private void zxfindview() {

        // Self-service cancellation: user name plus a password entered twice, checked locally and
        // then sent through zxpost.
        mToolbar = findViewById(R.id.detail_web_tb);
        mToolbar.setNavigationIcon(R.mipmap.navigation_back);
        mToolbar.setTitle("自助注销");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String m = getIntent().getStringExtra("mail") + "";
        codeEdit = findViewById(R.id.yanzhenma);
        passwordEdit = findViewById(R.id.password1);

        confirmPasswordEdit = findViewById(R.id.password2);

        // Both password fields are made visible explicitly; jbfindview hides the same fields in
        // this shared layout.
        passwordEdit.setVisibility(View.VISIBLE);
        confirmPasswordEdit.setVisibility(View.VISIBLE);

        actionButton = findViewById(R.id.yzmbutton);
        actionButton.setText("提交注销");
        codeEdit.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        passwordEdit.setHintTextColor(SkinManager.getManager().getSearchTextColor());
        confirmPasswordEdit.setHintTextColor(SkinManager.getManager().getSearchTextColor());

        GradientDrawable gradientDrawable = new GradientDrawable();

        setDrawable(actionButton, gradientDrawable, null, false);
        findViewById(R.id.line).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line1).setBackgroundColor(SkinManager.getManager().getColor());
        findViewById(R.id.line2).setBackgroundColor(SkinManager.getManager().getColor());
        // Same three-field mirroring as the new-password screen.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeText = codeEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                codeText = codeEdit.getText().toString();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                passwordText = passwordEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordText = passwordEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordText = passwordEdit.getText().toString();
            }
        });

        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                confirmPasswordText = confirmPasswordEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPasswordText = confirmPasswordEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordText = confirmPasswordEdit.getText().toString();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Same ordered checks as the new-password screen, except that the first field only
               // has to be non-empty instead of exactly six characters.
               if (codeText == null || codeText.isEmpty()) {
                    JUtils.Toast("用戶名不能为空");
                } else if (passwordText == null) {
                    JUtils.Toast("请输入密码");
                } else if (passwordText.length() < 6 || passwordText.length() > 12) {
                    JUtils.Toast("密码只能填写6到12位之间");
                } else if (confirmPasswordText == null) {
                    JUtils.Toast("请再次输入密码");
                } else if (!confirmPasswordText.equals(passwordText)) {
                    JUtils.Toast("请输入相同密码");
                } else {
                    // The session id comes straight after the zxpost() base, followed by the
                    // encoded user name and both passwords as m, p1 and p2.
                    String susscessURL = SJLYURLS.getInstance().zxpost() + SjlyUserInfo.getInstance().getJsessionID() + "&m=" + Uri.encode(codeText) + "&p1=" + Uri.encode(passwordText) + "&p2=" + Uri.encode(confirmPasswordText);
                    actionButton.setText("正在注销");
                    zxpost(susscessURL);
                }
            }
        });

        setSkin();
    }

    /**
     * 提交注销
     *
     * @param susscessURL
     *            网址
     */
    private void zxpost(String susscessURL) {
        // Shared by both cancellation screens. On "success" it toasts, resets the in-memory user,
        // nulls the five stored login keys, sends event 1001 with value 3 and finishes; otherwise
        // it shows the <info> text when present.
        OkHttpUtils.get().url(susscessURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                JUtils.Toast(getResources().getString(R.string.network_error));
            }

            @Override
            public void onResponse(String s) {
                String result = StringUtil.CutStringDoSomething(s, "<result>", "</result>");
                String info = StringUtil.CutStringDoSomething(s, "<info>", "</info>");
                if (result != null && result.equals("success")) {
                    JUtils.Toast("已注销");
                    //清除登录信息
                    SjlyUserInfo.getInstance().resetField();

                    SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("jsessionid", null);
                    SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("username", null);
                    SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("yunuser", null);
                    SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("openid", null);
                    SharedPreferencesUtils.getInstance(getBaseContext()).putExtra("opentype", null);
                    EB.getInstance().send(1001, 3);
                    finish();
                } else if (info != null) {
                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 检测邮箱地址是否合法
     *
     * @param email
     * @return true合法 false不合法
     */
    public boolean isEmail(String email) {
        String str = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        // Pattern.matches requires the whole string to match, not just a substring.
        return Pattern.matches(str, email);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end onCreate, so the else block is what stops the setup from running
        // when the app is not initialised.
        if (!AppConfig.getInstance().getIsInit()) finish();
        else {
            // Registration here is undone by finishActivity in onDestroy.
            AppManager.getAppManager().addActivity(this);

            yemian = getIntent().getStringExtra("yemian");
            useryemian = getIntent().getStringExtra("useryemian");

            // Post mode is tested before user mode, so an intent carrying both extras gets the
            // post report with its quoted content.
            if (yemian != null && yemian.equals("举报页面")) {

                setContentView(R.layout.activity_report);
                StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());

                url = getIntent().getStringExtra("url");
                icon = getIntent().getStringExtra("icon");
                nickname = getIntent().getStringExtra("nickname");
                content = getIntent().getStringExtra("content");
                // In post mode all four report extras are read; in user mode below, "content" is
                // not read and stays null.
                findView();
            } else if (useryemian != null && useryemian.equals("举报用户")) {

                setContentView(R.layout.activity_report);
                StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());

                url = getIntent().getStringExtra("url");
                icon = getIntent().getStringExtra("icon");
                nickname = getIntent().getStringExtra("nickname");
                findView();
            } else if (yemian != null && yemian.equals("找回密码"))
            {
                setContentView(R.layout.activity_forget_password);
                StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
                // The recovery screens use their own layouts instead of the report layout.
                mmfindview();
            } else if (yemian != null && yemian.equals("新密码"))
            {
                setContentView(R.layout.activity_new_passeord);
                StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
                xmmfindview();
            } else if (yemian != null && yemian.equals("自助注销"))
            {
                setContentView(R.layout.activity_cancellation);
                StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
                // Exceptions from this setup are swallowed, so the layout still shows and onCreate
                // goes on to the root view.
                try {
                    zxfindview();
                }catch (Exception e){
                    e.toString();
                }

            } else if (yemian != null && yemian.equals("解绑社交qq")){
                setContentView(R.layout.activity_cancellation);
                StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
                try {
                    // Both unbind variants share the cancellation layout; only the opentype
                    // argument differs.
                    jbfindview("qq");
                }catch (Exception e){
                    e.toString();
                }
            } else if (yemian != null && yemian.equals("解绑社交weixin")){
                setContentView(R.layout.activity_cancellation);
                StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
                try {
                    jbfindview("weixin");
                }catch (Exception e){
                    e.toString();
                }
            }

            // Runs after whichever branch ran, giving the root layout the skin item background.
            rootview = findViewById(R.id.root);
            rootview.setBackgroundColor(SkinManager.getManager().getItemBackground());

        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager before the framework tears it down.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();

    }

    /**
     * 修改颜色（drawable）
     *
     * @param view
     *            需要修改的
     * @param drawable
     *            要改成的drawable
     * @param orientation
     *            渐变的方向
     * @param isGradient
     *            是否需要渐变
     */
    public void setDrawable(View view, GradientDrawable drawable, GradientDrawable.Orientation orientation,
                            boolean isGradient) {
        // 矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 填充颜色
        drawable.setColor(SkinManager.getManager().getColor());
        // 设置圆角弯曲度
        drawable.setCornerRadius(100);
        // 渐变
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 渐变 加此判断，防止Android < 4.1 无渐变， 但是会出现实心颜色，没有渐变
        if (isGradient && Build.VERSION.SDK_INT >= 16) {
            // 颜色的变化
            drawable.setColors(new int[]{Color.parseColor("#00ffffff"), SkinManager.getManager().getColor()});
            // Runs only when isGradient is true and the API level is 16 or higher; every call in
            // this class passes null and false, so those buttons get a solid fill. Any orientation
            // other than LEFT_RIGHT or RIGHT_LEFT keeps the drawable's default.
            if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); // 渐变方向，默认可不设置，为GradientDrawable.Orientation.TOP_BOTTOM(从上往下)
            } else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
                drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT); // 渐变方向，默认可不设置，为GradientDrawable.Orientation.TOP_BOTTOM(从上往下)
            }
        }
        // 设为背景
        view.setBackgroundDrawable(drawable);
    }

    @Override
    public void setSkin() {
        // Status bar and toolbar take the skin colour, so a skin change repaints both.
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        mToolbar.setBackgroundColor(SkinManager.getManager().getColor());
        try {
            // The navigation bar is recoloured only on devices that have one and only from API 21,
            // where Window.setNavigationBarColor exists. AppConfig.isLight chooses between the
            // light and the dark colour.
            if (StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (AppConfig.getInstance().isLight()) {
                        getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                    } else {
                        getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                    }
                }
            }
        }catch (Exception e){
            // Any failure while checking or colouring the navigation bar is swallowed, leaving the
            // bar as it was.
            e.toString();
        }

    }
}
