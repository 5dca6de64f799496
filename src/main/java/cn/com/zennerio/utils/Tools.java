/*
 * Gathers the static helpers the screens share: handler messages, package checks and launching,
 * starting screens, window and popup shaping, colours, files, tappable parts of texts, and the
 * market server's XML replies turned into beans. Screens start through start, which adds
 * FLAG_ACTIVITY_NEW_TASK for a context that is no activity. Most methods pass their context to
 * remember, so the first one seen fills appContext, which checkInstalled and initUserInfo need.
 * Replies run through root, children and beans, and bind fills each bean by reflection from
 * setters cached per class in SETTERS.
 */
package cn.com.zennerio.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.cache.LocalAppBeanCache;
import cn.com.zennerio.cache.LocalAppInfoBean;
import cn.com.zennerio.domian.AppInfo;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.Category;
import cn.com.zennerio.domian.ClickArea;
import cn.com.zennerio.domian.CustomButton;
import cn.com.zennerio.domian.CustomDialog;
import cn.com.zennerio.domian.Dialog_part;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Inner;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LogoItem;
import cn.com.zennerio.domian.Rating;
import cn.com.zennerio.domian.ResponseResult;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.Detail;
import cn.com.zennerio.market.DetailWeb;
import cn.com.zennerio.market.LogoActivity;
import cn.com.zennerio.market.RecommendActivity;
import cn.com.zennerio.market.SubmitReview;
import cn.com.zennerio.market.WrapContentActivity;
import cn.com.zennerio.noti.NotificationService;
import cn.com.zennerio.service.MarketService;

/**
 * The app's shared helpers: handler messages, the market server's replies, moving between screens,
 * packages, windows, dialogs and files.
 * <p>
 * The reply parsers read the XML the market server sends (stubs/server/FORMATS.md describes each
 * one). A parser that cannot read its reply returns null, which the callers treat like a network
 * error. No method throws a checked exception.
 */
public class Tools {
    /**
     * print logs at debug level under this tag.
     */
    private static final String TAG = "sjly";
    /** Authority of the app's FileProvider, as the camera screens use it. */
    private static final String FILE_PROVIDER = "cn.com.zennerio.market.fileprovider";
    /**
     * The MIME type that installApk gives the APK uri, so that the system's package installer
     * answers the intent.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /** Placeholder that SpannableUtils puts in place of a link before asking getCl for positions. */
    private static final String LINK_PLACEHOLDER = " 查看链接";
    /**
     * In milliseconds: a second back press within this time of the first one leaves the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * The popup that showPopuptWindow1 showed last; the buttons' listeners dismiss it through this
     * field.
     */
    public static PopupWindow popupWindow;

    /** The application context, for the helpers whose callers pass none. */
    private static Context appContext;
    /**
     * When ConfirmExit last showed its hint, in milliseconds; reset to 0 on exit, so that after
     * the next start of the app in this process the first press only shows the hint again.
     */
    private static long lastBackPressed;

    /*------------------------------ context, log, units ------------------------------*/

    /** Remembers the application context of the given one. */
    public static void setContext(Context context) {
        // The application context is preferred, so that the static field holds no activity; the
        // given context itself is kept only when getApplicationContext returns null.
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Any context a caller passes is kept for the helpers that get none. */
    private static void remember(Context context) {
        // Only the first context seen is kept; a later one replaces it only through setContext.
        if (appContext == null) {
            setContext(context);
        }
    }

    public static void print(String message) {
        // String.valueOf turns a null message into the text "null", so Log.d never gets a null.
        Log.d(TAG, String.valueOf(message));
    }

    public static int dip2px(int dp) {
        // Uses the system's display metrics, so no context is needed; the added 0.5 rounds to the
        // nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /*------------------------------ handler messages ------------------------------*/

    public static void sendMessage(Handler handler, int what) {
        // A null handler, as from a screen that is already gone, makes every overload do nothing.
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(what);
    }

    /**
     * The number goes into both arg1 and arg2: most handlers read it as arg1, the post handlers of
     * Square and DetailReviewActivity read the outcome of message 144 as arg2.
     */
    public static void sendMessage(Handler handler, int what, int arg) {
        send(handler, what, arg, arg, null);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        send(handler, what, 0, 0, obj);
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2) {
        send(handler, what, arg1, arg2, null);
    }

    public static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        send(handler, what, arg1, 0, obj);
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        send(handler, what, arg1, arg2, obj);
    }

    private static void send(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler == null) {
            return;
        }
        // obtainMessage takes a Message from the pool with the handler already set as its target,
        // so no new object is needed per message.
        Message message = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(message);
    }

    /*------------------------------ packages ------------------------------*/

    /**
     * Whether the package is installed. Without a known context it answers from the installed
     * packages that the last version check recorded.
     */
    public static boolean checkInstalled(String packageName) {
        // An empty name counts as not installed; with a known context the package manager answers,
        // otherwise the LocalAppBeanCache, which knows only the packages it has been filled with.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (appContext != null) {
            return checkInstalled(appContext, packageName);
        }
        return LocalAppBeanCache.getInstance().getLocalAppInfoBeanByPackageName(packageName) != null;
    }

    public static boolean checkInstalled(Context context, String packageName) {
        remember(context);
        // remember comes first, so that later calls without a context can still reach the package
        // manager.
        return isApplicationAvilible(context, packageName) != null;
    }

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo isApplicationAvilible(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        remember(context);
        try {
            // Flags 0 ask for the basic info only; NameNotFoundException is the package manager's
            // ordinary answer for a package that is not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the last version check found a newer version of the package on the market. */
    public static boolean checkCanUpdate(Context context, String packageName) {
        remember(context);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        LocalAppInfoBean bean = LocalAppBeanCache.getInstance().getLocalAppInfoBeanByPackageName(packageName);
        // A package the cache does not hold, or one whose newVersion is empty, is not updatable.
        return bean != null && !TextUtils.isEmpty(bean.getNewVersion());
    }

    /** Starts the installed app's launcher screen. */
    public static void openApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        remember(context);
        // null when the package has no launcher activity or is not installed; the user then sees a
        // short toast and nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, "无法打开该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        start(context, intent);
    }

    /**
     * Hands the APK file to the system installer, through the app's FileProvider from Android 7 on.
     *
     * @param newTask true when the caller is no activity (the download service)
     */
    public static void installApk(Context context, String apkPath, boolean newTask) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        remember(context);
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            MyLog.log("Tools.installApk", "no such file " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
                // The installer reads the content uri with the permission this flag grants for the
                // one intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                MyLog.log("Tools.installApk", e.getMessage());
            }
        }
        // Before N, or when the provider gave no uri, the plain file uri is used.
        if (uri == null) {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        // A context that is no activity has no task to start into, so the new task flag is needed
        // there whatever the caller passed.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // RuntimeException covers both a missing installer and a rejected file uri; either is
            // only logged.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            MyLog.log("Tools.installApk", e.getMessage());
        }
    }

    /*------------------------------ screens ------------------------------*/

    private static void start(Context context, Intent intent) {
        // The same rule as in installApk: starting from a service or the application context needs
        // a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Only ActivityNotFoundException is caught here; any other failure of startActivity
            // reaches the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLog.log("Tools.start", e.getMessage());
        }
    }

    /**
     * Opens a web address: in the phone's browser when it asks for it ("sysbrowser=yes"), else in
     * the app's browser screen DetailWeb.
     */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        remember(context);
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        // A plain substring test, so the marker counts anywhere in the address, usually as a query
        // parameter.
        if (url.contains("sysbrowser=yes")) {
            try {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(view);
                return;
            } catch (ActivityNotFoundException e) {
                // With no browser on the phone the address falls through to DetailWeb below
                // instead.
                MyLog.log("Tools.openUrl", "no browser: " + e.getMessage());
            }
        }
        Intent intent = new Intent(context, DetailWeb.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /** Opens the app's detail screen for the item (package name, or id and app type). */
    public static void jumpDetail(Activity activity, Item item) {
        jumpDetail(activity, item, false);
    }

    /**
     * @param noApk true for an app the market lists without an APK to download; the detail screen
     *              reads the app's download addresses from the market and shows 无下载 itself
     */
    public static void jumpDetail(Activity activity, Item item, boolean noApk) {
        if (activity == null || item == null) {
            return;
        }
        remember(activity);
        Bundle bundle = new Bundle();
        // The whole Item travels as a Serializable extra under "item", the key the detail screen
        // reads it from.
        bundle.putSerializable("item", item);
        Intent intent = new Intent(activity, Detail.class);
        intent.putExtras(bundle);
        start(activity, intent);
    }

    /** A list row opens the detail of its app. */
    public static void openAppListDetail(Activity activity, Item item) {
        jumpDetail(activity, item);
    }

    /**
     * Opens what a row of the older lists stands for: a list of apps when the row carries only a
     * list address, else the app's detail.
     */
    public static void JumpRelativeAc(Activity activity, Item item) {
        if (activity == null || item == null) {
            return;
        }
        // Only a row with an address and neither id nor package name is a list: a row with an
        // address and a package name still opens the detail.
        if (!TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getID())
                && TextUtils.isEmpty(item.getPackageName())) {
            Intent intent = new Intent(activity, RecommendActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("title", item.getTitle());
            start(activity, intent);
        } else {
            jumpDetail(activity, item);
        }
    }

    /** Opens the reply box for the item: SubmitReview reads the item from the extra "item". */
    public static void sendContent(Activity activity, Item item) {
        if (activity == null || item == null) {
            return;
        }
        remember(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        Intent intent = new Intent(activity, SubmitReview.class);
        intent.putExtras(bundle);
        start(activity, intent);
    }

    /** Opens a member's page found by the nickname. */
    public static void watchMember(Activity activity, String nickname) {
        watchMember(activity, nickname, null, null);
    }

    /**
     * Opens a member's page, by id when known, else by nickname. Nothing opens when the page shown
     * now already belongs to that nickname.
     */
    public static void watchMember(Activity activity, String nickname, String memberId, String currentNickname) {
        // A null currentNickname never blocks the jump; the comparison is exact, case included.
        if (currentNickname != null && currentNickname.equals(nickname)) {
            return;
        }
        openMember(activity, nickname, memberId);
    }

    /** The @name in a text opens that member's page. */
    public static void jumpToAiTeActivity(Context context, String nickname) {
        openMember(context, nickname, null);
    }

    private static void openMember(Context context, String nickname, String memberId) {
        // Either an id or a nickname is enough; with neither there is nothing to look up.
        if (context == null || (TextUtils.isEmpty(memberId) && TextUtils.isEmpty(nickname))) {
            return;
        }
        remember(context);
        // An empty string instead of null, so the address never ends in "jsessionid=null".
        String session = StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
        String url;
        // The id is preferred when both are known; the nickname goes URL-encoded because it may
        // hold spaces, @ or Chinese characters.
        if (!TextUtils.isEmpty(memberId)) {
            url = SJLYURLS.getInstance().getMemberInfos() + memberId + "&jsessionid=" + session;
        } else {
            url = SJLYURLS.getInstance().getMemberAiteInfos() + URLEncoder.encode(nickname) + "&jsessionid=" + session;
        }
        // The member page is a WrapContentActivity with a single tab of type "zhuye" that loads
        // the address.
        Tag tag = new Tag();
        tag.setName("主页");
        tag.setType("zhuye");
        tag.setUrl(url);
        ArrayList<Tag> tags = new ArrayList<Tag>();
        tags.add(tag);
        WrapInfo info = new WrapInfo();
        // Opened by id alone, the page title falls back to 主页.
        info.setName(TextUtils.isEmpty(nickname) ? "主页" : nickname);
        info.setTags(tags);
        openWrap(context, info);
    }

    /**
     * The #tag# in a text opens the discovery posts of that tag, as SpannableUtils.jumpToFaxian
     * does for the texts it shows.
     */
    public static void jumpToFaxianTagActivity(Context context, String tagText) {
        if (context == null || tagText == null) {
            return;
        }
        remember(context);
        String name = tagText;
        // One # is stripped at each end: "#游戏#" gives "游戏"; a lone "#" becomes "" and nothing
        // opens.
        if (name.startsWith("#")) {
            name = name.substring(1);
        }
        if (name.endsWith("#")) {
            name = name.substring(0, name.length() - 1);
        }
        if (name.length() == 0) {
            return;
        }
        Tag tag = new Tag();
        tag.setName(name);
        tag.setType("faxian");
        // The tag name and the version code are URL-encoded; the address is built anew on each
        // tap.
        tag.setUrl(SJLYURLS.getInstance().getApiDomain() + "/appv3/faxian.jsp?tagname=" + URLEncoder.encode(name)
                + "&versioncode=" + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "")
                + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
        ArrayList<Tag> tags = new ArrayList<Tag>();
        tags.add(tag);
        WrapInfo info = new WrapInfo();
        info.setName(name);
        info.setTags(tags);
        openWrap(context, info);
    }

    /** WrapContentActivity reads its tabs from the WrapInfo under "data". */
    private static void openWrap(Context context, WrapInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        Intent intent = new Intent(context, WrapContentActivity.class);
        intent.putExtras(bundle);
        start(context, intent);
    }

    /*------------------------------ leaving the app ------------------------------*/

    /** The back key leaves the app only when pressed twice within two seconds. */
    public static void ConfirmExit(Activity activity) {
        if (activity == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a press at 10 000 ms shows the hint; one at 11 500 ms is 1 500 later, under 2
        // 000, and exits; one at 12 500 ms would have shown the hint again and started a new
        // window.
        if (now - lastBackPressed < EXIT_INTERVAL) {
            lastBackPressed = 0;
            ExitApp(activity);
        } else {
            lastBackPressed = now;
            Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    /** Stops the app's services, clears its notifications and closes every screen. */
    public static void ExitApp(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // stopService on a service that is not running does nothing; a failure here is only
            // logged, so notifications and screens are still closed.
            activity.stopService(new Intent(activity, MarketService.class));
            activity.stopService(new Intent(activity, NotificationService.class));
        } catch (RuntimeException e) {
            MyLog.log("Tools.ExitApp", e.getMessage());
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removes every notification this app has posted, the download progress ones included.
            manager.cancelAll();
        }
        // AppManager closes the screens it keeps track of; the caller's own screen is then
        // finished directly as well.
        AppManager.getAppManager().finishAllActivity();
        activity.finish();
    }

    /** Starts the app again from its first screen, closing the screens open now. */
    public static void reStart(Activity activity) {
        if (activity == null) {
            return;
        }
        // The launch intent of the app's own package starts its launcher screen; LogoActivity is
        // used when the package manager gives none.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent(activity, LogoActivity.class);
        }
        // NEW_TASK together with CLEAR_TASK empties the existing task before the first screen
        // opens, so back cannot return to the old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppManager.getAppManager().finishAllActivity();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLog.log("Tools.reStart", e.getMessage());
        }
        activity.finish();
    }

    /*------------------------------ windows ------------------------------*/

    public static void setTranslucentStatus(Activity activity, boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on; below that the call does nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            // Only this one bit of the window flags is set or cleared; the others stay as they
            // were.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }

    /** A dialog-like screen takes nine tenths of the screen width. */
    public static void setWindowWidth(Activity activity) {
        if (activity == null) {
            return;
        }
        remember(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // On a screen 1 080 px wide, for example, the window becomes 972 px wide.
        params.width = (int) (metrics.widthPixels * 0.9f);
        window.setAttributes(params);
    }

    /** Sets this window's brightness, 0.01 (darkest kept) to 1. */
    public static void setBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        remember(activity);
        // Values are clamped into 0.01 to 1: 1.5 becomes 1, and 0 or a negative value becomes
        // 0.01, which also keeps the window from being handed back to the system brightness
        // setting that a negative value stands for.
        float value = Math.max(0.01f, Math.min(1f, brightness));
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = value;
        window.setAttributes(params);
    }

    public static void closeInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view the decor view's token serves, since the keyboard belongs to the
        // whole window.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Gives an input field the skin's text, hint and focus colours. */
    public static void setMaterialEditText(MaterialEditText editText) {
        if (editText == null) {
            return;
        }
        SkinManager skin = SkinManager.getManager();
        // The colours are read from the skin at call time, so a field set up before a skin change
        // keeps the old colours until this is called again.
        editText.setTextColor(skin.getTextColor());
        editText.setMetHintTextColor(skin.getTextHint());
        editText.setPrimaryColor(skin.getColor());
    }

    /*------------------------------ dialogs ------------------------------*/

    /** Shows the two-button dialog the part describes, in the window of the given view. */
    public static void showCustomDialog(View view, Dialog_part part) {
        if (view == null || part == null) {
            return;
        }
        // The dialog is built on the view's context, so the view must belong to an activity window
        // for the dialog to show.
        CustomDialog dialog = new CustomDialog(view.getContext());
        dialog.setDialog(part);
        dialog.show();
    }

    /**
     * Shows a row of buttons above the row they act on (the first button's parent view), or in the
     * middle of the screen when none is named. A tap runs the button's listener and closes the row.
     */
    public static void showPopuptWindow1(Activity activity, ArrayList<CustomButton> buttons) {
        if (activity == null || buttons == null || buttons.isEmpty()) {
            return;
        }
        // Only one row is shown at a time: one still on screen is closed before the new one is
        // built.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A nearly opaque dark grey with corners of 4 dp.
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(dip2px(4));
        row.setBackgroundDrawable(background);
        View anchor = null;
        for (final CustomButton button : buttons) {
            if (button == null) {
                continue;
            }
            // The row is placed against the parent view of the first non-null button; the other
            // buttons' parents are not looked at.
            if (anchor == null) {
                anchor = button.getParentView();
            }
            TextView text = new TextView(activity);
            text.setText(button.getContent());
            text.setTextColor(Color.WHITE);
            text.setTextSize(14);
            text.setPadding(dip2px(14), dip2px(8), dip2px(14), dip2px(8));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped button's own listener runs first; the popup is closed after it
                    // through the static field, so the popup current at tap time closes.
                    if (button.getClickListener() != null) {
                        button.getClickListener().onClick(v);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            row.addView(text);
        }
        // A focusable popup takes key events, so the back key closes it; a background is set so
        // that a touch outside also closes it on older platforms, which need one for that.
        popupWindow = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // An anchor without a window token is not attached to a window, and showing against it
        // would fail; the row is then centred in the activity instead.
        if (anchor != null && anchor.getWindowToken() != null) {
            // The row is measured before it is shown, so that its size is known for the placement
            // below.
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The row is centred over the anchor and set just above it: an anchor at x 100, 600 px
            // wide, with a row 300 px wide gives x = 100 + 150 = 250; anchor top 40 and row height
            // 120 give y = -80, so the row goes below the anchor instead.
            int x = location[0] + (anchor.getWidth() - row.getMeasuredWidth()) / 2;
            int y = location[1] - row.getMeasuredHeight();
            if (y < 0) {
                y = location[1] + anchor.getHeight();
            }
            // A row wider than an anchor near the left edge would start off screen; x is held at 0
            // then.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /*------------------------------ colours ------------------------------*/

    /** The picture's most telling colour: vibrant, else muted, else the most frequent. */
    public static Palette.Swatch getSwatch(Palette palette) {
        if (palette == null) {
            return null;
        }
        // The first non-null swatch in this order is returned; when the palette found none of
        // them, the result is null.
        Palette.Swatch[] order = {palette.getVibrantSwatch(), palette.getMutedSwatch(),
                palette.getDarkVibrantSwatch(), palette.getLightVibrantSwatch(),
                palette.getDarkMutedSwatch(), palette.getLightMutedSwatch(), palette.getDominantSwatch()};
        for (Palette.Swatch swatch : order) {
            if (swatch != null) {
                return swatch;
            }
        }
        return null;
    }

    /** The colour a fifth darker, for the far end of a gradient. */
    public static int colorBurn(int color) {
        // Alpha is kept and each channel scaled to 80 percent and cut down: 0xFF3366CC gives red
        // 51 to 40, green 102 to 81, blue 204 to 163.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }

    /** A pale tint of the colour (four fifths white), for backgrounds on the light skin. */
    public static int bgcolorBurn(int color) {
        // The alpha is dropped, so the result is always opaque.
        return Color.rgb(tint(Color.red(color)), tint(Color.green(color)), tint(Color.blue(color)));
    }

    private static int tint(int component) {
        // Moves the channel 80 percent of the way to 255: 51 becomes 51 + 163 = 214, and 255 stays
        // 255.
        return component + (int) ((255 - component) * 0.8f);
    }

    /** A gradient direction picked at random. */
    public static GradientDrawable.Orientation getRandom() {
        GradientDrawable.Orientation[] all = GradientDrawable.Orientation.values();
        // Chooses evenly among all values of Orientation, with a new Random on each call.
        return all[new Random().nextInt(all.length)];
    }

    /*------------------------------ files and streams ------------------------------*/

    /** Copies the stream into the file and closes both. */
    public static void writeFile(InputStream in, File file) {
        if (in == null || file == null) {
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream empties an existing file first, so the file always holds only what
            // this stream gives.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream; after an
            // IOException the file keeps the part written so far.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            MyLog.log("Tools.writeFile", e.getMessage());
        } finally {
            // Both are closed whatever happened; close swallows its own IOException, so the second
            // close runs even when the first fails.
            close(out);
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    /** The stream's text as UTF-8; "" when there is none. */
    public static String convertStreamToString(InputStream in) {
        if (in == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try {
            // The bytes are always decoded as UTF-8. The reader is not closed, so the stream stays
            // open and closing it remains the caller's task.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            // After a read error the text read until then is returned, not "".
            MyLog.log("Tools.convertStreamToString", e.getMessage());
        }
        return text.toString();
    }

    /**
     * For a map keyed by list position: drops the key of the removed position and moves every
     * later key down by one, so the keys follow the list.
     */
    public static void shiftKeysAfterRemoval(Map<Integer, Integer> map, int position) {
        // Example: keys {0, 2, 3} with position 2: 0 stays, 2 is dropped, 3 becomes 2, giving {0,
        // 2}.
        HashMap<Integer, Integer> shifted = new HashMap<Integer, Integer>();
        for (Map.Entry<Integer, Integer> e : map.entrySet()) {
            if (e.getKey() < position) {
                shifted.put(e.getKey(), e.getValue());
            } else if (e.getKey() > position) {
                shifted.put(e.getKey() - 1, e.getValue());
            }
        }
        // The new keys are gathered in a separate map first, so that moving one key down cannot
        // overwrite another during the walk; the same map object is then refilled for the callers
        // that hold it.
        map.clear();
        map.putAll(shifted);
    }

    /**
     * The reply of the address, kept in the file for the given time: a copy younger than that is
     * read from the file, an older one is fetched again.
     *
     * @param keepStale true: when the fetch fails, an older copy still serves; false: null then
     * @return the stream of the file, or null when there is no reply
     */
    public static InputStream getCache(String url, File file, long cacheTime, boolean keepStale) {
        if (TextUtils.isEmpty(url) || file == null) {
            return null;
        }
        // An empty file counts as no copy at all.
        boolean hasCopy = file.isFile() && file.length() > 0;
        // Age is measured from the file's modification time in milliseconds; a cacheTime of 0 or
        // less makes every copy old and forces a fetch.
        boolean fresh = hasCopy && System.currentTimeMillis() - file.lastModified() < cacheTime;
        if (!fresh) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // The download goes into a ".part" file beside the target, so a broken download never
            // replaces a good copy.
            File part = new File(file.getPath() + ".part");
            try {
                // Only IOException is caught; the failed part is deleted and the existing copy is
                // kept.
                HttpUtil.saveToFile(url, part.getPath());
            } catch (IOException e) {
                part.delete();
                MyLog.log("Tools.getCache", e.getMessage());
            }
            // In this order: the part must be a non-empty file, the old copy is deleted only then,
            // and the part is renamed over it; if the delete or the rename fails, the part is
            // dropped and hasCopy keeps its earlier value.
            if (part.isFile() && part.length() > 0 && (!file.exists() || file.delete()) && part.renameTo(file)) {
                hasCopy = true;
            } else {
                part.delete();
                // Without keepStale, an old copy is not served when the fetch fails.
                if (!keepStale) {
                    return null;
                }
            }
        }
        // Reached with a fresh copy, a just-fetched one, or, with keepStale, an old one; a first
        // fetch that fails has nothing to serve.
        if (!hasCopy) {
            return null;
        }
        try {
            // The caller owns the returned stream and must close it.
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** How far the photo is turned according to its EXIF data: 0, 90, 180 or 270. */
    public static int getBitmapDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A file without the orientation tag reads as ORIENTATION_NORMAL; the mirrored and
            // transposed orientations also fall to 0 below.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read counts as not turned.
            return 0;
        }
    }

    /** The file path behind a picked picture, or null when the provider names none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        remember(context);
        // A file uri already carries the path itself.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest": "primary:DCIM/a.jpg" gives the external
            // storage directory plus "/DCIM/a.jpg"; documents on any other volume give null.
            String[] parts = documentId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if (parts.length > 1 && "primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + File.separator + parts[1];
                }
                return null;
            }
            // "image:42" looks up the row with _id 42, always in the images table, whatever type
            // the id names.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && parts.length > 1) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{parts[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // Only a numeric download id can be appended; any other form throws
                    // NumberFormatException and gives null.
                    Uri download = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                    return queryData(context, download, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        // Any other content uri is asked directly for its data column; a uri with another scheme
        // gives null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the data column is asked for; getColumnIndexOrThrow throws
            // IllegalArgumentException when the provider has no such column, which the catch below
            // logs.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            MyLog.log("Tools.getRealPathFromUri", e.getMessage());
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, the early return with the path included.
                cursor.close();
            }
        }
        return null;
    }

    /** Drops the picture of the address from Fresco's memory and disk caches. */
    public static void clearCacheFromFresco(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            // evictFromCache drops the picture from the memory and disk caches; any runtime
            // failure of the image pipeline is logged and otherwise ignored.
            Fresco.getImagePipeline().evictFromCache(Uri.parse(uri));
        } catch (RuntimeException e) {
            MyLog.log("Tools.clearCacheFromFresco", e.getMessage());
        }
    }

    /**
     * Asks the server to drop the member's background picture (the upload address with
     * action=delete); when it agrees, the user's background is cleared and the screens showing it
     * are told.
     */
    public static void deleteBackGround() {
        // The address is built on the calling thread, with the phone's serial number URL-encoded
        // and a missing session as "".
        final String url = SJLYURLS.getInstance().getUploadDomain() + "/appv3/user_upload_background.jsp?action=delete&versioncode="
                + AppConfig.getInstance().getVersionCode() + "&sn=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()))
                + "&jsessionid=" + StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID());
        // The request runs on AppConfig's executor, so the method returns before the server
        // answers; the outcome reaches the user only through toasts and the EB events.
        AppConfig.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                UploadResult result = new UploadResult();
                try {
                    // Only a RuntimeException from the request or the parse is caught; it ends the
                    // task with the failure toast.
                    result.parseResult(HttpUtil.getHttp(url));
                } catch (RuntimeException e) {
                    MyLog.log("Tools.deleteBackGround", e.getMessage());
                    JUtils.Toast("删除失败，请稍后重试");
                    return;
                }
                if (result.isResult()) {
                    // The background is cleared in SjlyUserInfo before the events go out, so the
                    // screens that redraw on them already see no background.
                    SjlyUserInfo.getInstance().setBackgroundIcon("");
                    JUtils.Toast("删除成功");
                    EB.getInstance().send(1001, 1);
                    EB.getInstance().send(1016, 18);
                } else {
                    // The server's own text is shown when it sent one, the fixed failure text
                    // otherwise.
                    JUtils.Toast(result.getText().length() > 0 ? result.getText() : "删除失败，请稍后重试");
                }
            }
        });
    }

    /*------------------------------ texts ------------------------------*/

    private static final Pattern LINK = Pattern.compile("(https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final Pattern MEMBER = Pattern.compile("@[^\\s@#:：,，。!！?？]+");
    /**
     * A topic needs a closing # and no whitespace inside: "#游戏 推荐#" is none, and "#游戏#推荐#" gives
     * only "#游戏#".
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");

    /**
     * The tappable parts of a text from the given index on: links (type 20), @members (19) and
     * #topics# (29), in text order; a part inside a link is not counted again.
     */
    public static ArrayList<ClickArea> getClickAreas(String text, int from) {
        return findAreas(text, from, false);
    }

    /**
     * As getClickAreas, for a text whose links SpannableUtils has replaced by " 查看链接": each
     * placeholder counts as a link, so its new position can be taken.
     */
    public static ArrayList<ClickArea> getCl(String text, int from) {
        return findAreas(text, from, true);
    }

    private static ArrayList<ClickArea> findAreas(String text, int from, boolean placeholders) {
        ArrayList<ClickArea> areas = new ArrayList<ClickArea>();
        if (text == null) {
            return areas;
        }
        // A negative start counts from 0; a start at or past the end of the text gives an empty
        // list.
        int start = Math.max(0, from);
        if (start >= text.length()) {
            return areas;
        }
        addAreas(areas, LINK.matcher(text), start, 20);
        if (placeholders) {
            int index = text.indexOf(LINK_PLACEHOLDER, start);
            while (index != -1) {
                // The placeholder starts with a space, so its area starts at that space, one
                // character before 查看链接.
                addArea(areas, 20, index, index + LINK_PLACEHOLDER.length(), LINK_PLACEHOLDER);
                index = text.indexOf(LINK_PLACEHOLDER, index + LINK_PLACEHOLDER.length());
            }
        }
        addAreas(areas, MEMBER.matcher(text), start, 19);
        addAreas(areas, TOPIC.matcher(text), start, 29);
        // The areas are added per type; sorting by start gives the callers text order.
        sortAreas(areas);
        return areas;
    }

    private static void addAreas(ArrayList<ClickArea> areas, Matcher matcher, int from, int type) {
        // find with an index resets the matcher and searches from that index; the plain find calls
        // then go on after each match, so no match starting before the index is counted.
        if (!matcher.find(from)) {
            return;
        }
        do {
            addArea(areas, type, matcher.start(), matcher.end(), matcher.group());
        } while (matcher.find());
    }

    /** Adds the part unless it overlaps one found before. */
    private static void addArea(ArrayList<ClickArea> areas, int type, int start, int end, String content) {
        for (ClickArea area : areas) {
            // Ranges are half-open: an area 5 to 10 and a new one 10 to 12 do not overlap, one 9
            // to 12 does and is dropped.
            if (start < area.getEnd() && end > area.getStart()) {
                return;
            }
        }
        ClickArea area = new ClickArea();
        area.setType(type);
        area.setStart(start);
        area.setEnd(end);
        area.setSubContent(content);
        areas.add(area);
    }

    private static void sortAreas(ArrayList<ClickArea> areas) {
        Collections.sort(areas, new Comparator<ClickArea>() {
            @Override
            public int compare(ClickArea a, ClickArea b) {
                // Starts are string indexes, never negative, so the difference cannot overflow.
                return a.getStart() - b.getStart();
            }
        });
    }

    /** The #topics# of a 乐图 text that are picture tags of the list (by name), as type 29. */
    public static ArrayList<ClickArea> getLeTuClickAreas(String text, ArrayList<Item> tags) {
        ArrayList<ClickArea> areas = new ArrayList<ClickArea>();
        if (text == null || tags == null || tags.isEmpty()) {
            return areas;
        }
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            // Drops the # at each end: "#风景#" gives the name "风景", which must equal a tag's name
            // exactly.
            String name = matcher.group().substring(1, matcher.group().length() - 1);
            for (Item tag : tags) {
                if (tag != null && name.equals(tag.getName())) {
                    addArea(areas, 29, matcher.start(), matcher.end(), matcher.group());
                    break;
                }
            }
        }
        sortAreas(areas);
        return areas;
    }

    /**
     * Names are matched in lower case as substrings, so "vpn" also catches "OpenVPN" or any
     * package name containing it.
     */
    private static final String[] VPN_WORDS = {"vpn", "翻墙", "科学上网", "梯子"};

    /**
     * Whether the apps to be posted are allowed: false when one of them (the list or the single
     * APK) is named as a VPN or a tool to get around the network's blocks.
     */
    public static boolean checkVpn(ArrayList<ApplicationItemInfo> apps, Item apk) {
        if (apps != null) {
            for (ApplicationItemInfo app : apps) {
                // Each app of the list is checked by its name and its package name; null entries
                // are passed over.
                if (app != null && (isVpn(app.getName()) || isVpn(app.getPackageName()))) {
                    return false;
                }
            }
        }
        // The single APK is checked by name, title and package name; a null list and a null APK
        // both allow the post.
        if (apk != null && (isVpn(apk.getName()) || isVpn(apk.getTitle()) || isVpn(apk.getPackageName()))) {
            return false;
        }
        return true;
    }

    private static boolean isVpn(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        for (String word : VPN_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /*------------------------------ the server's replies ------------------------------*/

    /** A list page: [next page address or null, the items]. */
    public static ArrayList<Object> getList(String reply) {
        // A reply that is null, blank or no well-formed XML gives null; otherwise index 0 holds
        // the next page address and index 1 the item list.
        return nextAndItems(root(reply));
    }

    /** The home, reservation and special lists: the same page as getList. */
    public static ArrayList<Object> gethomeList(String reply) {
        return nextAndItems(root(reply));
    }

    /** The cloud backup lists: the same page as getList. */
    public static ArrayList<Object> getyunList(String reply) {
        return nextAndItems(root(reply));
    }

    /** The app collections: the same page as getList. */
    public static ArrayList<Object> getAppList(String reply) {
        return nextAndItems(root(reply));
    }

    /** The search page: [next page or null, the items]; an item's appcommonly holds its apps. */
    public static ArrayList<Object> getsearchList(String reply) {
        return nextAndItems(root(reply));
    }

    /** The members who liked a post: [next page or null, the members as items]. */
    public static ArrayList<Object> getZanPeople(InputStream in) {
        return nextAndItems(root(in));
    }

    /** Community posts: [next page or null, the items, the reply's info text or null]. */
    public static ArrayList<Object> getCommunity(String reply) {
        Element root = root(reply);
        ArrayList<Object> page = nextAndItems(root);
        if (page != null) {
            // The info text goes at index 2; it is null when the reply has no info element.
            page.add(childText(root, "info"));
        }
        return page;
    }

    /** Friends (the search as text): [the members as items, next page or null]. */
    public static ArrayList<Object> getMyFriends(String reply) {
        // Unlike getList, the items come first and the next page second.
        return itemsAndNext(root(reply));
    }

    /** Friends (paged by offset): [the members as items, Boolean more pages]. */
    public static ArrayList<Object> getMyFriends(InputStream in) {
        return itemsAndMore(root(in));
    }

    /** A chat: [the messages as items, next page or null]. */
    public static ArrayList<Object> getFriendChat(InputStream in) {
        return itemsAndNext(root(in));
    }

    /**
     * Private messages read from a reply text (MyPrivateMessage and its fragment wrap it in a
     * ByteArrayInputStream): [the items, next page or null].
     */
    public static ArrayList<Object> getMyMessage(ByteArrayInputStream in) {
        // Java picks this overload over getMyMessage(InputStream) only when the argument's
        // declared type is ByteArrayInputStream; the two give different pages, a next page address
        // here and a Boolean there.
        return itemsAndNext(root(in));
    }

    /** Messages paged by offset (MyMessage): [the items, Boolean more pages]. */
    public static ArrayList<Object> getMyMessage(InputStream in) {
        return itemsAndMore(root(in));
    }

    /**
     * An offset-paged list: [the items, Boolean more pages].
     *
     * @param recommend true for the recommended apps, which read only the items
     */
    public static ArrayList<Object> getListItems(InputStream in, boolean recommend) {
        // Index 1 is true only when the reply has a non-empty nextpage element.
        return itemsAndMore(root(in));
    }

    /** The member's collections: [the items, Boolean more pages]. */
    public static ArrayList<Object> getMyFavItems(InputStream in) {
        return itemsAndMore(root(in));
    }

    /**
     * The member's reviews: [the items, Boolean more pages].
     *
     * @param all the flag the caller passes; the reply is read the same way either way
     */
    public static ArrayList<Object> getMyReviews(InputStream in, boolean all) {
        return itemsAndMore(root(in));
    }

    /** Reviews and discussion posts: [the items, Boolean more pages]. */
    public static ArrayList<Object> getPlaza(InputStream in) {
        return itemsAndMore(root(in));
    }

    /** The apps the member rated: [the items, Boolean more pages]. */
    public static ArrayList<Object> getRated(InputStream in) {
        return itemsAndMore(root(in));
    }

    /** The member's download record: [the items, Boolean more pages]. */
    public static ArrayList<Object> getDwonloadRecords(InputStream in) {
        return itemsAndMore(root(in));
    }

    /** Related apps: one list of items per group of the reply. */
    public static ArrayList<Object> getRelated(InputStream in) {
        Element root = root(in);
        if (root == null) {
            return null;
        }
        ArrayList<Object> groups = new ArrayList<Object>();
        // Each group element gives its own list of items; a reply without groups gives one group
        // made of the root's own items.
        for (Element group : children(root, "group")) {
            groups.add(items(group));
        }
        if (groups.isEmpty()) {
            groups.add(items(root));
        }
        return groups;
    }

    /** The download choices of an app: the first item names the APK (value, apkURL), the rest are rows. */
    public static ArrayList<Item> getDownloadInfo(InputStream in) {
        // null when the reply cannot be read, an empty list when it holds no item elements.
        return items(root(in));
    }

    public static ArrayList<Item> getHotSearch(InputStream in) {
        return items(root(in));
    }

    public static ArrayList<Item> getHotSearch(String reply) {
        return items(root(reply));
    }

    /** The apps the search box suggests while typing. */
    public static ArrayList<Item> getWebPromptApp(InputStream in) {
        return items(root(in));
    }

    public static ArrayList<Item> getWebPromptApp(String reply) {
        return items(root(reply));
    }

    /** The market's apps for the app pickers. */
    public static ArrayList<ApplicationItemInfo> getApplications(String reply) {
        return beans(root(reply), ApplicationItemInfo.class);
    }

    /**
     * The app categories: each category element fills a Category, and its sub elements (name and
     * url) make its map, in their order.
     */
    public static ArrayList<Category> getCategory(InputStream in) {
        Element root = root(in);
        // Both category and item elements become a Category, each filled by bind from its own
        // children.
        ArrayList<Category> categories = beans(root, Category.class, "category");
        if (categories == null) {
            return null;
        }
        int index = 0;
        // The elements are walked in the same order and with the same filter as beans used, so
        // index points to the Category built from this element.
        for (Element element : children(root, null)) {
            if (!"category".equals(element.getNodeName()) && !"item".equals(element.getNodeName())) {
                continue;
            }
            List<Element> subs = children(element, "sub");
            // A category without sub elements keeps whatever map bind gave it.
            if (!subs.isEmpty() && index < categories.size()) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                for (Element sub : subs) {
                    String name = childText(sub, "name");
                    // A sub without a name is skipped; a missing url is stored as "".
                    if (!TextUtils.isEmpty(name)) {
                        map.put(name, StringUtil.getEmptyStringIfNull(childText(sub, "url")));
                    }
                }
                categories.get(index).setMap(map);
            }
            index++;
        }
        return categories;
    }

    /** The tag groups of the tag page, each a WrapInfo with its tags. */
    public static ArrayList<WrapInfo> getTagEnter(String reply) {
        return beans(root(reply), WrapInfo.class);
    }

    /** The tag groups of the older tag screen. */
    public static ArrayList<Inner> getTagEnter(InputStream in) {
        return beans(root(in), Inner.class);
    }

    /**
     * An app's detail (the reply's first item, or the reply itself); its notFoundInWeb is true when
     * the reply names no app.
     */
    public static AppInfo getDetailInfo(InputStream in) {
        // The first item element serves as the record, or the root when there is none; an AppInfo
        // whose id stays empty is marked as not found.
        AppInfo info = bean(record(root(in)), new AppInfo());
        if (info != null && TextUtils.isEmpty(info.getId())) {
            info.setNotFoundInWeb(true);
        }
        return info;
    }

    public static Rating getRating(InputStream in) {
        return bean(record(root(in)), new Rating());
    }

    /** The member's own profile, as an item. */
    public static Item getUserInfo(InputStream in) {
        return bean(record(root(in)), new Item());
    }

    /**
     * The answer to a login (or the copy of it kept on the phone). When it is a success, the
     * member's fields fill SjlyUserInfo.
     *
     * @param local true for the kept copy; it is read the same way as a fresh answer
     * @return null when the text is no answer
     */
    public static ResponseResult getUserInfo(String reply, boolean local) {
        Element root = root(reply);
        if (root == null) {
            return null;
        }
        ResponseResult result = new ResponseResult();
        // Success only when the result element's trimmed text is exactly "success"; a missing
        // element counts as failure.
        result.setSuccess("success".equals(childText(root, "result")));
        result.setPromptInfo(childText(root, "info"));
        // Only "true", "yes" (any case) or "1" clear the session.
        result.setClearJsession(isTrue(childText(root, "clearjsession")));
        if (result.isSuccess()) {
            // SjlyUserInfo is filled only on success; a failure brings only the prompt info and
            // the session flag.
            bind(SjlyUserInfo.getInstance(), user(root));
        }
        return result;
    }

    /**
     * Takes in the answer to a login or a registration: the member's fields fill SjlyUserInfo, and
     * the answer is kept (preferences "userinfo", key "xml"), where the start of the app reads it
     * back.
     */
    public static void initUserInfo(String reply) {
        Element root = root(reply);
        if (root == null) {
            return;
        }
        bind(SjlyUserInfo.getInstance(), user(root));
        // The answer is kept only when a context has been remembered before; otherwise
        // SjlyUserInfo is filled in memory alone. commit writes at once, on the calling thread.
        if (appContext != null) {
            SharedPreferences.Editor editor = appContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
            editor.putString("xml", reply);
            editor.commit();
        }
    }

    /** The member's fields of a login answer: its user element, or the answer itself. */
    private static Element user(Element root) {
        List<Element> user = children(root, "user");
        return user.isEmpty() ? root : user.get(0);
    }

    /** The counts of the member's new messages, into SjlyUserInfo. */
    public static void getMessageCountViaBack(String reply) {
        Element root = root(reply);
        if (root != null) {
            // Every child element of the reply sets the SjlyUserInfo property of its name; unknown
            // ones are passed over.
            bind(SjlyUserInfo.getInstance(), root);
        }
    }

    /** The start screen's picture and where a tap on it leads. */
    public static LogoItem parseLogoXml(String reply) {
        return bean(record(root(reply)), new LogoItem());
    }

    /*------------------------------ reading the XML ------------------------------*/

    private static Element root(String reply) {
        // Blank replies give null without a parse; the text is trimmed because whitespace before
        // an XML declaration makes the parser reject the reply.
        if (reply == null || reply.trim().length() == 0) {
            return null;
        }
        return root(new InputSource(new StringReader(reply.trim())));
    }

    private static Element root(InputStream in) {
        if (in == null) {
            return null;
        }
        return root(new InputSource(in));
    }

    private static Element root(InputSource source) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are kept as nodes instead of being replaced by their text.
            factory.setNamespaceAware(false);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Warnings are ignored; errors and fatal errors are thrown, so a broken reply stops
            // the parse and root gives null.
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public void warning(SAXParseException e) {
                }

                @Override
                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }

                @Override
                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            Document document = builder.parse(source);
            return document.getDocumentElement();
        } catch (Exception e) {
            MyLog.log("Tools.xml", e.getMessage());
            return null;
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        if (parent == null) {
            return list;
        }
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only direct children that are elements count, never text or comments; a null name
            // takes every element.
            if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(node.getNodeName()))) {
                list.add((Element) node);
            }
        }
        return list;
    }

    /** The text of the first child of that name, or null when there is none. */
    private static String childText(Element parent, String name) {
        List<Element> list = children(parent, name);
        // getTextContent joins the text of all descendants, trimmed: "<info> ok </info>" gives
        // "ok", and an empty element gives "", not null.
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    private static boolean isTrue(String text) {
        // "TRUE", "Yes" and "1" are true; "on", "0" and null are false.
        return text != null && ("true".equalsIgnoreCase(text) || "1".equals(text) || "yes".equalsIgnoreCase(text));
    }

    private static String nextPage(Element root) {
        String next = childText(root, "nextpage");
        // A missing or empty nextpage both give null, which marks the last page.
        return TextUtils.isEmpty(next) ? null : next;
    }

    private static ArrayList<Item> items(Element parent) {
        return beans(parent, Item.class);
    }

    /** The records (elements named item, or one of the given names) of the element, as beans. */
    private static <T> ArrayList<T> beans(Element parent, Class<T> type, String... names) {
        if (parent == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>();
        for (Element element : children(parent, null)) {
            // "item" always counts; the extra names add to it, so elements such as nextpage or
            // info never become beans.
            boolean record = "item".equals(element.getNodeName());
            for (String name : names) {
                record |= name.equals(element.getNodeName());
            }
            if (!record) {
                continue;
            }
            try {
                // newInstance needs an accessible constructor without arguments; an element that
                // fails is logged and skipped, so the list can be shorter than the number of
                // records.
                T bean = type.newInstance();
                bind(bean, element);
                list.add(bean);
            } catch (Exception e) {
                MyLog.log("Tools.beans", e.getMessage());
            }
        }
        return list;
    }

    /** A reply of one record: its first item, or the reply itself. */
    private static Element record(Element root) {
        List<Element> items = children(root, "item");
        // The first item element, or the root itself when it has none.
        return items.isEmpty() ? root : items.get(0);
    }

    private static <T> T bean(Element root, T bean) {
        if (root == null) {
            return null;
        }
        bind(bean, root);
        return bean;
    }

    private static ArrayList<Object> nextAndItems(Element root) {
        if (root == null) {
            return null;
        }
        ArrayList<Object> page = new ArrayList<Object>();
        // Callers take the page by position: index 0 next page, index 1 items.
        page.add(nextPage(root));
        page.add(items(root));
        return page;
    }

    private static ArrayList<Object> itemsAndNext(Element root) {
        if (root == null) {
            return null;
        }
        ArrayList<Object> page = new ArrayList<Object>();
        page.add(items(root));
        page.add(nextPage(root));
        return page;
    }

    private static ArrayList<Object> itemsAndMore(Element root) {
        if (root == null) {
            return null;
        }
        ArrayList<Object> page = new ArrayList<Object>();
        page.add(items(root));
        // The nextpage text itself is dropped; only whether there is one is kept.
        page.add(Boolean.valueOf(nextPage(root) != null));
        return page;
    }

    /*--------------- XML elements into beans: each child element sets the property of its name ---------------*/

    private static final Object NO_VALUE = new Object();
    /**
     * Maps a class to its setters by the name after "set". Filled on first use of each class,
     * never cleared, and guarded by synchronizing on the map itself.
     */
    private static final Map<Class<?>, Map<String, List<Method>>> SETTERS = new HashMap<Class<?>, Map<String, List<Method>>>();

    /**
     * Each child element of the element sets the bean's property of the same name, case ignored:
     * through its setter (setPackageName for packagename, setID for id, setyyjparent for
     * yyjparent), else through the field of that name. Elements the bean has no property for are
     * passed over.
     */
    private static void bind(Object bean, Element element) {
        // Each failing child is logged on its own, so one bad value does not stop the bean's other
        // properties.
        for (Element child : children(element, null)) {
            try {
                setProperty(bean, child.getNodeName(), child);
            } catch (Exception e) {
                MyLog.log("Tools.bind", bean.getClass().getSimpleName() + "." + child.getNodeName() + ": " + e.getMessage());
            }
        }
    }

    private static void setProperty(Object bean, String name, Element value) throws Exception {
        // Every group whose name matches gets set: for <nickname> on Item the keys "NickName" and
        // "Nickname" are different groups, and both setters are called.
        List<List<Method>> groups = setters(bean.getClass(), name);
        for (List<Method> group : groups) {
            for (Method setter : group) {
                // Within a group the setters are tried in order, String first, until one takes a
                // value that converts.
                Object converted = convert(setter.getGenericParameterTypes()[0], value);
                if (converted != NO_VALUE) {
                    setter.invoke(bean, converted);
                    // At most one setter per group is called for one element.
                    break;
                }
            }
        }
        // The field is used only when no setter name matches at all, not when setters exist but
        // none could take the value.
        if (groups.isEmpty()) {
            Field field = field(bean.getClass(), name);
            if (field != null) {
                Object converted = convert(field.getGenericType(), value);
                if (converted != NO_VALUE) {
                    field.set(bean, converted);
                }
            }
        }
    }

    /**
     * The setters of the property name, case ignored, one group per property: Item has some
     * properties whose names differ only in case (nickName and nickname, memberID and memberid...),
     * and one element fills them all.
     */
    private static List<List<Method>> setters(Class<?> type, String name) {
        Map<String, List<Method>> all;
        synchronized (SETTERS) {
            all = SETTERS.get(type);
            if (all == null) {
                all = new HashMap<String, List<Method>>();
                // getMethods gives only the public methods, the inherited ones included.
                for (Method method : type.getMethods()) {
                    String methodName = method.getName();
                    // A setter needs more than "set" in its name, exactly one parameter and an
                    // instance method: setXxx(a, b) and static setters never count.
                    if (methodName.length() > 3 && methodName.startsWith("set") && method.getParameterTypes().length == 1
                            && !Modifier.isStatic(method.getModifiers())) {
                        String key = methodName.substring(3);
                        List<Method> same = all.get(key);
                        if (same == null) {
                            same = new ArrayList<Method>();
                            all.put(key, same);
                        }
                        // String first, so a text reaches the plain setter of an overloaded name.
                        if (method.getParameterTypes()[0] == String.class) {
                            // A String setter goes to the front of its group, so a text reaches it
                            // before an overload taking another type.
                            same.add(0, method);
                        } else {
                            same.add(method);
                        }
                    }
                }
                SETTERS.put(type, all);
            }
        }
        List<List<Method>> groups = new ArrayList<List<Method>>();
        // Matching is case-insensitive, so every key is checked on each call instead of one map
        // lookup.
        for (Map.Entry<String, List<Method>> entry : all.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                groups.add(entry.getValue());
            }
        }
        return groups;
    }

    private static Field field(Class<?> type, String name) {
        // Walks the class and its superclasses up to Object, private fields included; static and
        // final fields are never set.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                // The name also matches a field with "is" in front: <vip> fills a field isVip.
                if (field.getName().equalsIgnoreCase(name) || field.getName().equalsIgnoreCase("is" + name)) {
                    // Needed to write private fields, which getDeclaredFields includes.
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            // ArrayList<Item>, for example, gives ArrayList.
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // Type variables, wildcards and arrays of generic types become Object, which convert
        // treats as text.
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        // A missing type argument is taken as String, so a raw list collects texts.
        return String.class;
    }

    /** The element's content as the type, or NO_VALUE when it does not fit. */
    private static Object convert(Type type, Element element) throws Exception {
        Class<?> raw = rawClass(type);
        String text = element.getTextContent().trim();
        // The trimmed text, "" included: an empty element sets "" and never leaves the old value.
        if (raw == String.class || raw == Object.class) {
            return text;
        }
        if (raw == int.class || raw == Integer.class || raw == long.class || raw == Long.class
                || raw == float.class || raw == Float.class || raw == double.class || raw == Double.class) {
            // "12" gives 12 for an int; "", "1.5" or "abc" for an int give NO_VALUE, and the
            // property keeps its value.
            return number(raw, text);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            // An empty element leaves a boolean unchanged; any other text goes through isTrue, so
            // "0" or "no" give false.
            return text.length() == 0 ? NO_VALUE : Boolean.valueOf(isTrue(text));
        }
        // Any declared type an ArrayList can be assigned to takes a list here: List, Collection,
        // ArrayList or Object-like supertypes.
        if (raw.isAssignableFrom(ArrayList.class)) {
            Type entryType = typeArgument(type, 0);
            ArrayList<Object> list = new ArrayList<Object>();
            List<Element> entries = children(element, null);
            // "a, b,,c" gives [a, b, c]; a text without commas gives a list of one.
            if (entries.isEmpty() && rawClass(entryType) == String.class) {
                // A list of texts may also come as one comma-separated text.
                for (String part : text.split(",")) {
                    if (part.trim().length() > 0) {
                        list.add(part.trim());
                    }
                }
                return list;
            }
            // Each child element is converted with the entry type, so a list of Item gets one
            // bound bean per child; entries that do not convert are left out.
            for (Element entry : entries) {
                Object converted = convert(entryType, entry);
                if (converted != NO_VALUE) {
                    list.add(converted);
                }
            }
            return list;
        }
        if (raw.isAssignableFrom(LinkedHashMap.class)) {
            Type keyType = typeArgument(type, 0);
            Type valueType = typeArgument(type, 1);
            LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
            for (Element entry : children(element, null)) {
                // The key is the element's name attribute, else its tag name; DOM gives "" for a
                // missing attribute.
                String key = entry.getAttribute("name");
                if (key.length() == 0) {
                    key = entry.getNodeName();
                }
                // Number keys are parsed from the text; an entry whose key does not parse is
                // dropped.
                Object mapKey = rawClass(keyType) == String.class ? key : number(rawClass(keyType), key);
                Object mapValue = convert(valueType, entry);
                if (mapKey != NO_VALUE && mapValue != NO_VALUE) {
                    map.put(mapKey, mapValue);
                }
            }
            return map;
        }
        // Any other concrete class of the app's own package is built and bound recursively; a
        // class without a constructor without arguments throws here, and bind logs it. Classes of
        // other packages get NO_VALUE.
        if (raw.getName().startsWith("cn.com.zennerio.") && !raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
            Object bean = raw.newInstance();
            bind(bean, element);
            return bean;
        }
        return NO_VALUE;
    }

    private static Object number(Class<?> raw, String text) {
        try {
            if (raw == int.class || raw == Integer.class) {
                // Integer.valueOf("") and Integer.valueOf("12.0") both throw
                // NumberFormatException, which gives NO_VALUE.
                return Integer.valueOf(text);
            }
            if (raw == long.class || raw == Long.class) {
                return Long.valueOf(text);
            }
            if (raw == float.class || raw == Float.class) {
                return Float.valueOf(text);
            }
            if (raw == double.class || raw == Double.class) {
                return Double.valueOf(text);
            }
        } catch (NumberFormatException e) {
            return NO_VALUE;
        }
        return NO_VALUE;
    }

    /*------------------------------ taps ------------------------------*/

    public static class Utils {
        /**
         * One second, in milliseconds.
         */
        private static final long MIN_INTERVAL = 1000;
        /**
         * One value for every tap in the process, shared by all screens that ask.
         */
        private static long lastClick;

        /**
         * true when the tap may go on: at least a second after the last tap that went on; false
         * for a tap that comes sooner.
         */
        public static synchronized boolean isFastClick() {
            long now = System.currentTimeMillis();
            // Taps at 0, 600 and 1 100 ms after the first one: the first goes on, the second is
            // refused, the third goes on again, since a refused tap never moves lastClick.
            if (now - lastClick >= MIN_INTERVAL) {
                lastClick = now;
                return true;
            }
            return false;
        }
    }
}
