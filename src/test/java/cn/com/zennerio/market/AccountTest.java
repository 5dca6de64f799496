/*
 * Drives the account screens end to end under Robolectric: each test reaches a screen by clicking
 * as a user would or by building it with the extras its caller gives, types into its fields,
 * clicks, then reads toasts, field errors and the server's stored records. Every test gets a fresh
 * MarketServer with the JVM's HTTP proxy pointed at it, so the app's plain-http requests land
 * there, and a cleared AppManager stack. Errors the screens decide locally are asserted at once;
 * those that depend on a reply are awaited with waitFor.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import server.MarketServer;
import server.Store;

/**
 * Login, registration and account: each job from the screen the app opens for it (HomeActivity's
 * drawer, LoginActivity's links, EditInfo's rows, SettingAc's list), against the market stand-in; results are
 * read on the screens and in what the stand-in stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountTest extends ScreenSteps {

    /**
     * Started anew for each test and stopped after it; user and the assertions read its records.
     */
    private MarketServer server;
    private Context app;

    @Before
    public void startServer() throws Exception {
        // AppManager is a singleton, so activities from an earlier test are finished before this
        // one starts.
        AppManager.getAppManager().finishAllActivity();
        // The port is not fixed; getPort gives the one in use.
        server = MarketServer.start(0);
        // With these JVM proxy properties, HttpURLConnection sends every http request, whatever
        // its host, to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        newStart();
        pointAppAt(server);
        // Consent is stored as given so screens skip the privacy dialog; the login test sets it
        // back to refused.
        privacyAccepted(true);
    }

    @After
    public void stopServer() {
        // Clears the singleton's stack again so no screen of this test is left on it for the next.
        AppManager.getAppManager().finishAllActivity();
        server.stop();
    }

    // ------------------------------------------------------------------ 1 log in, 6 log out / stay logged in

    @Test
    public void logInFromTheDrawer() throws Exception {
        HomeActivity home = startHome();
        openDrawer(home);
        // While logged out, the drawer's 我的 entry leads to LoginActivity.
        clickText(home, "我的");
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.user, "alice");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.log_enter).performClick();
        // The login screen finishes itself once the server accepts, so its finishing marks the end
        // of the request.
        waitUntilFinishing(login);
        assertEquals("登录成功,请继续操作", toast());
        // The nickname comes from the server's record for alice, not from anything typed.
        assertEquals("爱丽丝", SjlyUserInfo.getInstance().getNickName());
        // The session is held in memory and in SettingUtil's stored settings, and both must carry
        // the same id.
        assertEquals(SjlyUserInfo.getInstance().getJsessionID(), SettingUtil.getInstance(app).getJsessionID());
    }

    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndWaitsForThePrivacyConsent() throws Exception {
        // Consent refused: the first login click shows the consent dialog instead of checking the
        // fields.
        privacyAccepted(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.log_enter).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // jixu accepts the policy; the next click then reaches the field checks.
        consent.findViewById(R.id.jixu).performClick();

        // Both fields empty: the user name is checked before the password, so its error is the one
        // asserted.
        login.findViewById(R.id.log_enter).performClick();
        assertEquals("用户名不能为空", error(login, R.id.user));
        type(login, R.id.user, "alice");
        login.findViewById(R.id.log_enter).performClick();
        assertEquals("密码不能为空", error(login, R.id.password));

        // A wrong password passes the local checks and goes to the server, whose refusal shows as
        // an error on the user field, not the password one.
        type(login, R.id.password, "654321");
        login.findViewById(R.id.log_enter).performClick();
        // The reply comes after the click returns, so the test waits for the error to appear.
        waitFor(() -> !error(login, R.id.user).isEmpty());
        assertEquals("用户名或密码错误", error(login, R.id.user));
        // A refused login leaves the screen open and no user logged in.
        assertFalse(login.isFinishing());
        assertFalse(SjlyUserInfo.getInstance().isLogined());
    }

    @Test
    public void aSessionIsKeptAcrossStartsUntilLogOut() throws Exception {
        logIn("alice", "123456");
        newStart();
        HomeActivity home = startHome();
        // The name is only filled in once the stored session has been accepted, hence the wait.
        waitFor(() -> "alice".equals(SjlyUserInfo.getInstance().getName()));
        String session = SjlyUserInfo.getInstance().getJsessionID();
        assertTrue(session.length() > 0);

        EditInfo info = openEditInfo(home);
        // exit logs out: memory and stored session are both cleared, as the assertions below
        // check.
        info.findViewById(R.id.exit).performClick();
        waitUntilFinishing(info);
        assertFalse(SjlyUserInfo.getInstance().isLogined());
        assertNull(SettingUtil.getInstance(app).getJsessionID());

        // The old session is gone on the server too: stored again, the next start drops it.
        SharedPreferencesUtils.getInstance(app).putExtra("jsessionid", session);
        newStart();
        startHome();
        // The wait ends only when the app has dropped the stored id after its start.
        waitFor(() -> SettingUtil.getInstance(app).getJsessionID() == null);
        assertFalse(SjlyUserInfo.getInstance().isLogined());
    }

    // ------------------------------------------------------------------ 3 register

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        startHome();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        // getNextStartedActivity takes the agreement page off the started-activity queue, so later
        // steps do not meet it.
        register.findViewById(R.id.xiyi_tv).performClick();
        assertEquals(DetailWeb.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        type(register, R.id.user, "carol");
        type(register, R.id.password_1, "secret1");
        type(register, R.id.password_2, "secret1");
        type(register, R.id.email, "carol@example.com");
        // Both passwords match and all fields are filled, so the request goes to the server.
        register.findViewById(R.id.register_register).performClick();
        waitUntilFinishing(register);
        assertEquals("注册成功", toast());
        // user reads the server's record, showing the email reached the server.
        assertEquals("carol@example.com", user("carol").s("email"));
        // Registration also logs the new user in, so no separate login follows.
        assertEquals("carol", SjlyUserInfo.getInstance().getName());
        assertTrue(SjlyUserInfo.getInstance().isLogined());
    }

    @Test
    public void registerChecksThePasswordsAndATakenName() throws Exception {
        startHome();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // bob is already among the server's users, which the second click relies on.
        type(register, R.id.user, "bob");
        type(register, R.id.password_1, "secret1");
        type(register, R.id.password_2, "secret2");
        // The mismatch is found before any request, so its error is asserted without waiting.
        register.findViewById(R.id.register_register).performClick();
        assertEquals("两次输入密码不一致", error(register, R.id.password_2));

        type(register, R.id.password_2, "secret1");
        register.findViewById(R.id.register_register).performClick();
        // Matching passwords send the request; the taken name comes back as an error on the user
        // field.
        waitFor(() -> !error(register, R.id.user).isEmpty());
        assertEquals("用户名已存在", error(register, R.id.user));
        assertFalse(SjlyUserInfo.getInstance().isLogined());
    }

    // ------------------------------------------------------------------ 5 edit the profile

    @Test
    public void editNicknameEmailPasswordAndAvatarFromEditInfo() throws Exception {
        logIn("alice", "123456");
        EditInfo info = openEditInfo(startHome());

        // pass_word_mailbox serves nickname, email and password alike; which one depends on the
        // row that opens it.
        info.findViewById(R.id.name_user).performClick();
        pass_word_mailbox nick = next(info, pass_word_mailbox.class);
        type(nick, R.id.mailbox_box, "新的爱丽丝");
        nick.findViewById(R.id.mailbox_button).performClick();
        waitUntilFinishing(nick);
        // EditInfo shows the new value only after the result is handed back, so returnResult comes
        // before the assertions.
        returnResult(info, nick);
        assertEquals("新的爱丽丝", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("新的爱丽丝", user("alice").s("nickname"));

        info.findViewById(R.id.mailbox).performClick();
        pass_word_mailbox mail = next(info, pass_word_mailbox.class);
        type(mail, R.id.mailbox_box, "alice@mail.example");
        // Changing the email needs the current password in the second box.
        type(mail, R.id.mailbox_password, "123456");
        mail.findViewById(R.id.mailbox_button).performClick();
        waitUntilFinishing(mail);
        returnResult(info, mail);
        assertEquals("alice@mail.example", ((TextView) info.findViewById(R.id.user_mali)).getText().toString());
        assertEquals("alice@mail.example", user("alice").s("email"));

        info.findViewById(R.id.password).performClick();
        pass_word_mailbox password = next(info, pass_word_mailbox.class);
        // For a password change mailbox_box holds the current password and mailbox_password the
        // new one.
        type(password, R.id.mailbox_box, "123456");
        type(password, R.id.mailbox_password, "abcdef");
        password.findViewById(R.id.mailbox_button).performClick();
        waitUntilFinishing(password);
        assertEquals("修改密码成功", toast());
        // The expected value is computed with the same Encoder call rather than written out.
        assertEquals(cn.com.zennerio.utils.Encoder.getMD5_Base64("abcdef"), user("alice").s("passmd5b64"));

        // Avatar: the gallery's pick is cropped square by CropImage, then uploaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage permissions granted, the avatar row starts a gallery pick for a result.
        info.findViewById(R.id.icon_iamge_rela).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real PNG is written so the picked file can be decoded; 300 by 200 is not square,
        // giving the crop something to do.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the file as if the gallery had returned it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity crop = next(info, simplecropimage.CropImage.class);
        // CropImage finishes itself with the cropped picture as its result.
        waitUntilFinishing(crop);
        // EditInfo uploads only after it gets that result, so the success toast is awaited.
        returnResult(info, crop);
        waitFor(() -> "修改头像成功".equals(toast()));
        assertTrue(user("alice").s("avatar").startsWith("/upload/avatar/"));
    }

    @Test
    public void nicknameChangesAtMostThreeTimesAndTheOldPasswordIsChecked() throws Exception {
        logIn("alice", "123456");
        startHome();
        // The first three changes each finish their screen; the fourth is refused and alice keeps
        // the third name.
        for (String name : new String[]{"爱丽丝一号", "爱丽丝二号", "爱丽丝三号"}) {
            // Each screen is built fresh with the extra EditInfo uses for the nickname row.
            pass_word_mailbox nick = profileScreen("昵称设置");
            type(nick, R.id.mailbox_box, name);
            nick.findViewById(R.id.mailbox_button).performClick();
            waitUntilFinishing(nick);
        }
        pass_word_mailbox fourth = profileScreen("昵称设置");
        type(fourth, R.id.mailbox_box, "爱丽丝四号");
        fourth.findViewById(R.id.mailbox_button).performClick();
        // The refusal appears in verifytoo rather than as a toast, and only after the reply.
        waitFor(() -> text(fourth, R.id.verifytoo).equals("修改昵称次数已达上限"));
        assertEquals("爱丽丝三号", user("alice").s("nickname"));

        pass_word_mailbox password = profileScreen("修改密码");
        // A wrong current password is refused by the server; the screen stays open for another
        // try.
        type(password, R.id.mailbox_box, "000000");
        type(password, R.id.mailbox_password, "abcdef");
        password.findViewById(R.id.mailbox_button).performClick();
        waitFor(() -> text(password, R.id.verifytoo).equals("温馨提示：当前密码错误"));
        assertFalse(password.isFinishing());

        pass_word_mailbox mail = profileScreen("邮箱设置");
        // With no @ the email format check fails before any request, so no wait is needed.
        type(mail, R.id.mailbox_box, "alice");
        mail.findViewById(R.id.mailbox_button).performClick();
        assertEquals("邮箱格式不对", text(mail, R.id.verifytoo));
    }

    // ------------------------------------------------------------------ 4 recover the password

    @Test
    public void recoverThePasswordByMailCode() throws Exception {
        startHome();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // forget_tv opens ReportActivity in its find-password mode.
        login.findViewById(R.id.forget_tv).performClick();
        ReportActivity forgot = next(login, ReportActivity.class);
        type(forgot, R.id.mailboc, "alice@example.com");
        // Sending the code opens a second ReportActivity for the code and the new password.
        forgot.findViewById(R.id.yzmbutton).performClick();
        ReportActivity reset = next(forgot, ReportActivity.class);
        assertEquals("验证码已发送到你的邮箱", toast());

        // The code is read from the mail record the server kept, the one a user would get by
        // email.
        type(reset, R.id.yanzhenma, server.records("mail").get(0).s("code"));
        type(reset, R.id.password1, "newpass1");
        type(reset, R.id.password2, "newpass1");
        // A correct code and matching passwords lead back to LoginActivity.
        reset.findViewById(R.id.yzmbutton).performClick();
        LoginActivity again = next(reset, LoginActivity.class);
        assertEquals("修改成功", toast());
        // Logging in with the new password shows the server stored it.
        type(again, R.id.user, "alice");
        type(again, R.id.password, "newpass1");
        again.findViewById(R.id.log_enter).performClick();
        waitUntilFinishing(again);
        assertEquals("alice", SjlyUserInfo.getInstance().getName());
    }

    @Test
    public void recoveryRefusesABadAddressAnUnknownOneAndAWrongCode() throws Exception {
        startHome();
        // Built directly with the yemian extra that puts ReportActivity in find-password mode.
        ReportActivity forgot = report(new Intent().putExtra("yemian", "找回密码"));
        type(forgot, R.id.mailboc, "alice");
        // alice has no @, so the address is refused locally and the toast is there at once.
        forgot.findViewById(R.id.yzmbutton).performClick();
        assertEquals("请填写有效邮箱", toast());
        type(forgot, R.id.mailboc, "nobody@example.com");
        forgot.findViewById(R.id.yzmbutton).performClick();
        // A well-formed address no account uses is refused by the server, hence the wait.
        waitFor(() -> "该邮箱没有绑定账号".equals(toast()));

        // The reset mode needs the address the code went to, given as mail.
        ReportActivity reset = report(new Intent().putExtra("yemian", "新密码").putExtra("mail", "alice@example.com"));
        type(reset, R.id.yanzhenma, "12345");
        // Five digits are refused before any request.
        reset.findViewById(R.id.yzmbutton).performClick();
        assertEquals("验证码不正确", toast());
        // Six digits pass the local check; the server then refuses the code.
        type(reset, R.id.yanzhenma, "123456");
        type(reset, R.id.password1, "newpass1");
        type(reset, R.id.password2, "newpass1");
        reset.findViewById(R.id.yzmbutton).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // alice's stored password field still holds its starting value, so nothing was changed.
        assertEquals("4QrcOUm6Wau+VuBX8g+IPg==", user("alice").s("passmd5b64"));
    }

    // ------------------------------------------------------------------ 9 report

    @Test
    public void reportAPostFromItsMenu() throws Exception {
        logIn("alice", "123456");
        startHome();
        ReportActivity report = report(postReport("1002"));
        // raly1 selects the first reason, whose stored text begins with 暴力.
        report.findViewById(R.id.raly1).performClick();
        report.findViewById(R.id.jubao_tijiao).performClick();
        waitUntilFinishing(report);
        assertEquals("举报成功，我们会尽快处理", toast());
        // The first report record names the post and the chosen reason; the reason is also the
        // assertion's message, so a failure shows it.
        Store.Rec stored = server.records("report").get(0);
        assertEquals("1002", stored.s("id"));
        assertTrue(stored.s("reason"), stored.s("reason").startsWith("暴力"));
    }

    @Test
    public void aReportNeedsAReasonAndALoginAndMayNameAUser() throws Exception {
        startHome();
        ReportActivity report = report(postReport("1002"));
        // No reason chosen: the screen refuses at once with a toast.
        report.findViewById(R.id.jubao_tijiao).performClick();
        assertEquals("请至少选择一个", toast());
        report.findViewById(R.id.raly3).performClick();
        // With a reason but no login, submitting sends the user to LoginActivity.
        report.findViewById(R.id.jubao_tijiao).performClick();
        next(report, LoginActivity.class);

        logIn("alice", "123456");
        // As FindFragment's member menu (举报) builds it.
        ReportActivity user = report(new Intent().putExtra("useryemian", "举报用户").putExtra("nickname", "小波")
                .putExtra("icon", server.getBaseUrl() + "/img/avatar/2.png")
                .putExtra("url", cn.com.zennerio.domian.SJLYURLS.getInstance().userjubao() + SjlyUserInfo.getInstance().getJsessionID() + "&mid=2"));
        // raly7's reason contains 昵称违规, and the record carries the member id from the url rather
        // than a post id.
        user.findViewById(R.id.raly7).performClick();
        user.findViewById(R.id.jubao_tijiao).performClick();
        waitUntilFinishing(user);
        Store.Rec stored = server.records("report").get(0);
        assertEquals("2", stored.s("mid"));
        assertTrue(stored.s("reason"), stored.s("reason").contains("昵称违规"));
    }

    // ------------------------------------------------------------------ 7 cancel the account

    @Test
    public void cancelTheAccountFromSettings() throws Exception {
        logIn("alice", "123456");
        HomeActivity home = startHome();
        openDrawer(home);
        clickText(home, "设置");
        SettingAc settings = next(home, SettingAc.class);
        ListView list = settings.findViewById(R.id.listview);
        // Idles the main looper so the settings list has its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are built with getView and matched by title, so the test does not depend on the
        // row's position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals("自助注销")) {
                list.performItemClick(row, i, 0);
            }
        }
        ReportActivity cancel = next(settings, ReportActivity.class);
        // In cancel mode the yanzhenma field takes the user name and both password fields the
        // password.
        type(cancel, R.id.yanzhenma, "alice");
        type(cancel, R.id.password1, "654321");
        type(cancel, R.id.password2, "654321");
        cancel.findViewById(R.id.yzmbutton).performClick();
        // A wrong password is refused with a toast and alice's record stays.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertNotNull(user("alice"));

        type(cancel, R.id.password1, "123456");
        type(cancel, R.id.password2, "123456");
        cancel.findViewById(R.id.yzmbutton).performClick();
        waitUntilFinishing(cancel);
        assertEquals("已注销", toast());
        // Cancelling deletes alice's record on the server and logs the app out, clearing the
        // stored session.
        assertNull(user("alice"));
        assertFalse(SjlyUserInfo.getInstance().isLogined());
        assertNull(SettingUtil.getInstance(app).getJsessionID());
    }

    // ------------------------------------------------------------------ 8 bind / unbind, 2 QQ, WeChat, Weibo

    @Test
    public void unbindQQAndBindWeChatFromTheDrawer() throws Exception {
        // The binding is set on alice's record before login, so the login reply reports QQ as
        // bound under the name 阿丽.
        user("alice").put("bindqq", "1");
        user("alice").put("bindqqname", "阿丽");
        logIn("alice", "123456");
        HomeActivity home = startHome();
        openDrawer(home);
        clickText(home, "绑定社交账户");
        // The unbind entry shows the bound name in brackets.
        chooseInDialog("解绑QQ账户(阿丽)");
        ReportActivity unbind = next(home, ReportActivity.class);
        // Unbinding asks for the bound name, typed into yanzhenma.
        type(unbind, R.id.yanzhenma, "阿丽");
        unbind.findViewById(R.id.yzmbutton).performClick();
        waitUntilFinishing(unbind);
        assertEquals("已解绑", toast());
        assertEquals("0", user("alice").s("bindqq"));
        assertFalse(SjlyUserInfo.getInstance().isBindQQ());

        openDrawer(home);
        clickText(home, "绑定社交账户");
        chooseInDialog("绑定微信账号");
        LoginActivity bind = next(home, LoginActivity.class);
        run(500);
        // The WeChat stand-in never answers: the screen waits, nothing is bound.
        assertFalse(bind.isFinishing());
        assertEquals("", user("alice").s("bindwx"));
    }

    @Test
    public void qqWeChatAndWeiboSignInStopAtTheServicesCancel() throws Exception {
        startHome();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cleared so toast() reports null unless one of the three sign-ins shows a message.
        ShadowToast.reset();
        int users = server.records("user").size();
        // QQ, WeChat and Weibo buttons in turn, each given time to come back.
        for (int id : new int[]{R.id.qqconn, R.id.wx, R.id.sina_login}) {
            login.findViewById(id).performClick();
            run(300);
        }
        assertFalse(login.isFinishing());
        assertFalse(SjlyUserInfo.getInstance().isLogined());
        assertNull(toast());
        // The user count is unchanged, so none of them created an account.
        assertEquals(users, server.records("user").size());
    }

    // ------------------------------------------------------------------ helpers

    private void privacyAccepted(boolean accepted) {
        // isFirstRun is stored as the opposite of consent; commit writes it before the next screen
        // reads it.
        app.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", !accepted).commit();
    }

    /** The toolbar's avatar opens the drawer. */
    private static void openDrawer(HomeActivity home) throws Exception {
        home.findViewById(R.id.icon).performClick();
        // Gives the drawer time to open before its entries are clicked.
        run(500);
    }

    /** HomeActivity's drawer: 我的 opens the group, 个人信息 starts EditInfo. */
    private EditInfo openEditInfo(HomeActivity home) throws Exception {
        openDrawer(home);
        clickText(home, "我的");
        clickText(home, "个人信息");
        return next(home, EditInfo.class);
    }

    /** A screen of pass_word_mailbox as EditInfo opens it. */
    private pass_word_mailbox profileScreen(String which) {
        return Robolectric.buildActivity(pass_word_mailbox.class,
                new Intent(app, pass_word_mailbox.class).putExtra("password_mail", which)).setup().get();
    }

    private ReportActivity report(Intent intent) {
        // setClass aims the intent at ReportActivity and keeps the caller's extras.
        return Robolectric.buildActivity(ReportActivity.class, intent.setClass(app, ReportActivity.class)).setup().get();
    }

    /** The extras FindFragment's post menu (举报) gives ReportActivity. */
    private Intent postReport(String id) {
        // The url takes the session id current at the call, with id and t=discuss naming the post.
        return new Intent().putExtra("yemian", "举报页面").putExtra("nickname", "小波").putExtra("content", "有没有好用的文件管理器？")
                .putExtra("icon", server.getBaseUrl() + "/img/avatar/2.png")
                .putExtra("url", cn.com.zennerio.domian.SJLYURLS.getInstance().getReport() + SjlyUserInfo.getInstance().getJsessionID() + "&id=" + id + "&t=discuss");
    }

    private static void chooseInDialog(String item) throws Exception {
        // Takes the dialog last shown, so call this right after the click that opens it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Items are compared by their text, so the label must match exactly, bound name
            // included.
            if (item.equals(String.valueOf(choices.getAdapter().getItem(i)))) {
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, 0);
                // Gives the choice time to take effect before the caller goes on.
                run(300);
                return;
            }
        }
        // A missing label fails the test, naming it.
        throw new AssertionError(item);
    }

    /** Hands what a screen started for a result set back to the one that started it. */
    private void returnResult(Activity to, Activity from) {
        // The result is paired with lastStarted; its code and data come from the finished screen.
        shadowOf(to).receiveResult(lastStarted, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String toast() {
        // Idles first so a toast posted after a reply is shown before it is read; the text is null
        // when no toast has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Store.Rec user(String name) {
        // Searches the server's user records by name; null when none matches, as after cancelling
        // an account.
        for (Store.Rec u : server.records("user")) {
            if (u.s("name").equals(name)) {
                return u;
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int id) {
        // No error reads as empty, so waits can test for any error with isEmpty.
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? "" : e.toString();
    }

    private static void waitUntilFinishing(Activity a) throws Exception {
        waitFor(a::isFinishing);
    }

}
