/*
 * Acts as the launch screen. On first run it shows a consent dialog for the user agreement and
 * privacy policy; otherwise it opens an app's detail page, a cached splash image, or HomeActivity
 * directly. onCreate picks the route from a stored first-run flag, an id taken from the launching
 * intent's data URI, and a setting for showing the splash. With an id, getpack asks the server for
 * that value and opens Detail or falls back to home. The splash path runs kaipin, parseXml,
 * getCacheLogoItem and displayLogoAndEvent in turn, reading the logo details from shared
 * preferences and the image from a cached file. The splash either times out to home or, if tapped,
 * opens a target chosen by the stored jump type, with isJumpLogo, handler and runnable shared by
 * the tap, the timer, onResume and onBackPressed.
 */
package cn.com.zennerio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.LogoItem;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class LogoActivity extends FragmentActivity
{

    private SimpleDraweeView image;
    private TextView title;

    /**
     * Set once the splash image is tapped; it stops the timer from opening home and makes onResume
     * open home when the user comes back from the tapped target.
     */
    private boolean isJumpLogo;
    /**
     * Handler and runnable are created only on the splash path that shows an image, so both stay
     * null on every other route, which the null checks before removeCallbacks cover.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Splash delay in milliseconds before the timer opens HomeActivity.
     */
    private final int time = 2000;
    /**
     * Path of the cached splash image under the icon directory; set in kaipin and read in
     * displayLogoAndEvent, so that method must run after kaipin.
     */
    private File localCacheLogoImage;
    /**
     * Item list from the package lookup reply; getpack replaces it and reads only its first entry.
     */
    private ArrayList<Item> itmes = new ArrayList<>();
    /**
     * Id parsed from the launch URI; stays null when the intent carries no data.
     */
    String appId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme flag is loaded before any routing, defaulting to light when no value is
        // stored.
        AppConfig.getInstance().setLight(SharedPreferencesUtils.getInstance(this).queryBoolean("isLight", true));
        MobclickAgent.onEvent(this, "001");
        SharedPreferences sharedPreferences = getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE);
        // Defaults to true, so the consent dialog appears until the agree button writes false.
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        try
        {
            final Uri data = getIntent().getData();
            // Takes everything after the last "id=" in the data URI; a URI ending in id=42 gives
            // "42". A launch without data throws here, the catch swallows it and appId stays null,
            // and because the window calls below share this try they are skipped too.
            appId = data.toString().substring(data.toString().lastIndexOf("id=") + 3);
            getWindow().getDecorView().setSystemUiVisibility(
                    // 布局充满全屏，隐藏状态栏和导航栏
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar 隐藏导航栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
         } catch (Exception e)
        {

        }
        // Consent comes first: while it is pending no lookup or splash runs, and after agreeing
        // the dialog goes to HomeActivity even when an id was passed.
        if (isFirstRun)
        {
            initDialog();
        } else
        {
            // An id from the launch URI takes priority over the splash setting.
            if (appId != null)
            {
                getpack(appId);
            } else
            {
                // With the splash turned off in settings, the app goes home at once.
                if (SettingUtil.getInstance(this).getShowLogoUI())
                {
                    kaipin();
                } else
                {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Looks up, on the server, the value taken from the launch URI and opens the matching app's
     * detail page.
     */
    private void getpack(String packname)
    {
        // The value is appended directly to the lookup base address; the callback runs on
        // completion and decides the next screen.
        OkHttpUtils.get().url(SJLYURLS.getInstance().packagename() + packname).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call arg0, Exception arg1)
            {
                // On a network failure the user gets a toast and lands on HomeActivity, and this
                // screen is closed.
                JUtils.Toast(getResources().getString(R.string.network_error));

                startActivity(new Intent(LogoActivity.this, HomeActivity.class));
                finish();
            }

            @Override
            public void onResponse(String arg0)
            {
                try
                {
                    // Tools.getList splits the reply into parts; any parse or cast error is caught
                    // below and only printed.
                    ArrayList<Object> array = Tools.getList(arg0);
                    // The parsed result is used only when it has exactly two entries, with the
                    // item list in the second holding the app.
                    if (array != null && array.size() == 2 && !((ArrayList<?>) array.get(1)).isEmpty())
                    {
                        // The second part is cast to an item list; its first entry supplies the
                        // fields copied into a fresh Item passed to Detail under the "item" key.
                        // This screen is not finished, so it stays below Detail.
                        itmes = (ArrayList<Item>) array.get(1);
                        Item item = new Item();
                        item.setName(itmes.get(0).getTitle());
                        item.setPackageName(itmes.get(0).getPackageName());
                        item.setAppType(itmes.get(0).getAppType());
                        item.setID(itmes.get(0).getID());
                        item.settuchu("tuichu");
                        Bundle bundleData = new Bundle();
                        bundleData.putSerializable("item", item);
                        Intent intent = new Intent(LogoActivity.this, Detail.class);
                        intent.putExtras(bundleData);
                        startActivity(intent);
                    } else
                    {
                        // A reply without the app means the package is not listed.
                        if (array != null)
                        {
                            JUtils.Toast("应用未收录，请去应用管理申请收录");
                            startActivity(new Intent(LogoActivity.this, HomeActivity.class));
                            finish();
                            return;
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Prepares the splash screen: window flags, the cached image path and the views, then hands
     * off to parseXml.
     */
    private void kaipin()
    {
        try
        {
            // Lets the window draw beyond the screen bounds so the splash image can cover the
            // status and navigation bar areas.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            localCacheLogoImage = new File(LocalDir.getInstance().getIconDir() + File.separator + "temp_logo");
            // Translucent bars are applied only from KitKat on, the first release with these
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            setContentView(R.layout.logo);
            image = (SimpleDraweeView) findViewById(R.id.image);
            title = (TextView) findViewById(R.id.title);
            // The image is stretched to fill its RelativeLayout parent whatever size the layout
            // file gives it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(params);
            // Views and the cached file path must be set before this call, since
            // displayLogoAndEvent uses all three.
            parseXml();
        } catch (Exception e)
        {
            e.toString();
        }

    }

    private void parseXml()
    {
        LogoItem LogoItem = getCacheLogoItem();
        // logo_date is compared as epoch milliseconds: the splash shows only while it is still in
        // the future, so a stored time one hour ahead shows it and one a second ago sends the user
        // straight home.
        if (LogoItem.getLogoData() > System.currentTimeMillis())
        {
            displayLogoAndEvent(LogoItem);
        } else
        {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }

    }

    /**
     * Rebuilds the splash settings from values stored in shared preferences; no network access
     * happens here.
     */
    private LogoItem getCacheLogoItem()
    {
        LogoItem LogoItem = new LogoItem();
        // Each text field defaults to the empty string when missing, which displayLogoAndEvent
        // treats as absent.
        LogoItem.setLogoTitle(SharedPreferencesUtils.getInstance(this).queryString("logo_title", ""));
        LogoItem.setLogoURL(SharedPreferencesUtils.getInstance(this).queryString("logo_url", ""));
        LogoItem.setLogoType(SharedPreferencesUtils.getInstance(this).queryString("logo_jump_type", ""));
        LogoItem.setPackageName(SharedPreferencesUtils.getInstance(this).queryString("package", ""));
        LogoItem.setAppId(SharedPreferencesUtils.getInstance(this).queryString("id", ""));
        LogoItem.setAppType(SharedPreferencesUtils.getInstance(this).queryString("apptype", ""));
        LogoItem.getInstance().setcanPop(SharedPreferencesUtils.getInstance(this).queryInt("canPop()", 0));
        LogoItem.getInstance().setupload(SharedPreferencesUtils.getInstance(this).queryInt("upload", 0));
        Tools.print("local xml type =" + SharedPreferencesUtils.getInstance(this).queryString("logo_jump_type", "~~~"));
        // The jump URI is used only by the discuss and faxian targets.
        LogoItem.setLogoJumpUri(SharedPreferencesUtils.getInstance(this).queryString("logo_uri", ""));
        LogoItem.setLogoData(SharedPreferencesUtils.getInstance(this).queryLong("logo_date"));
        return LogoItem;
    }

    private void displayLogoAndEvent(final LogoItem LogoItem)
    {
        try
        {
            // The splash is shown only when the cached image exists as a regular file and a jump
            // type is stored; otherwise the user goes straight home.
            if (localCacheLogoImage.isFile() && localCacheLogoImage.exists() && !TextUtils.isEmpty(LogoItem.getLogoType()))
            {
                // An empty stored title leaves the layout's own title text in place.
                if (!TextUtils.isEmpty(LogoItem.getLogoTitle()))
                {
                    title.setText(LogoItem.getLogoTitle());
                }
                // The cached file is loaded through a file URI built from its absolute path.
                Uri uri = Uri.parse("file://" + localCacheLogoImage.getAbsolutePath());
                image.setImageURI(uri);
                image.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Setting the flag first and cancelling the timer keeps the timer from
                        // also opening home after this tap.
                        isJumpLogo = true;
                        if (handler != null && runnable != null)
                        {
                            handler.removeCallbacks(runnable);
                        }
                        Intent intent;
                        Intent[] intents = new Intent[2];
                        // Copies the stored session id into the shared user info before any target
                        // screen opens.
                        SjlyUserInfo.getInstance().setJsessionID(SettingUtil.getInstance(LogoActivity.this).getJsessionID());
                        // Type "app" opens Detail for the stored package and id; this screen is
                        // not finished, so backing out returns here and onResume then opens home.
                        if (!TextUtils.isEmpty(LogoItem.getLogoType()) && LogoItem.getLogoType().equals("app"))
                        {
                            Item Item = new Item();
                            Item.setName(LogoItem.getLogoTitle());
                            Item.setPackageName(LogoItem.getPackageName());
                            Item.setAppType(LogoItem.getAppType());
                            Item.setID(LogoItem.getAppId());
                            Bundle bundleData = new Bundle();
                            bundleData.putSerializable("item", Item);
                            intent = new Intent(LogoActivity.this, Detail.class);
                            intent.putExtras(bundleData);
                            startActivity(intent);
                            Tools.print("11");
                        } else if (!TextUtils.isEmpty(LogoItem.getLogoType()) && (LogoItem.getLogoType().equals("discuss") || LogoItem.getLogoType().equals("faxian")))
                        {
                            // For discuss or faxian, HomeActivity and WrapContentActivity are
                            // started as one stack, so back from the content page lands on home;
                            // the content page gets a single tag named logoTitle carrying the jump
                            // URI.
                            intent = new Intent(LogoActivity.this, WrapContentActivity.class);
                            WrapInfo item = new WrapInfo();
                            ArrayList<Tag> Tag = new ArrayList<>();
                            Tag t = new Tag();
                            t.setName("logoTitle");
                            t.setType("faxian");
                            t.setUrl(LogoItem.getLogoJumpUri());
                            Tag.add(t);
                            item.setTags(Tag);
                            item.setName(LogoItem.getLogoTitle());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", item);
                            intent.putExtras(bundle);
                            intents[0] = new Intent(LogoActivity.this, HomeActivity.class);
                            intents[1] = intent;
                            startActivities(intents);
                        } else
                        {
                            // Any other type opens HomeActivity directly.
                            intent = new Intent(LogoActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }

                    }
                });
                handler = new Handler();
                runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Runs once after the delay; a tap before then has set the flag and
                        // removed this callback, and the check also covers a tap that lands just
                        // as the callback is due.
                        if (!isJumpLogo)
                        {
                            Intent intent = new Intent(LogoActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                };
                // The Handler was made on the main thread, so the timer runs there and can start
                // activities directly.
                handler.postDelayed(runnable, time);
            } else
            {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception e)
        {
            e.toString();
        }

    }

    @Override
    public void onBackPressed()
    {
        // super finishes the activity; the pending timer is removed so it cannot open home after
        // the user has left.
        super.onBackPressed();
        if (handler != null && runnable != null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Shows the consent dialog with two tappable titles; agreeing records consent and opens home,
     * declining closes this screen.
     */
    public void initDialog()
    {
        try
        {
            // The dialog cannot be closed by touching outside or, after setCancelable(false), by
            // back, so the user must pick one of the two buttons.
            final MaterialDialog dialog = new MaterialDialog.Builder(LogoActivity.this).customView(R.layout.permissions_dialog, false).canceledOnTouchOutside(false).show();
            View customView = dialog.getCustomView();
            dialog.setCancelable(false);
            TextView tuichu = (TextView) customView.findViewById(R.id.tuichu);
            TextView jixu = (TextView) customView.findViewById(R.id.jixu);
            TextView privacy_agreement = (TextView) customView.findViewById(R.id.content);
            SpannableStringBuilder builder = new SpannableStringBuilder("根据相关法律法规要求，我们更新完善了《用户协议》及《隐私政策》，建议您仔细阅读相关条款。在您同意并接受后，将可以正常使用乐园为您提供的全部功能。");

            ForegroundColorSpan green0 = new ForegroundColorSpan(Color.parseColor("#24991F"));
            // Offsets 19 to 23 and 26 to 30, end exclusive, cover the four characters inside each
            // pair of title brackets, leaving the brackets uncoloured; the click spans below use
            // the same ranges and must change with the text.
            builder.setSpan(green0, 19, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan green1 = new ForegroundColorSpan(Color.parseColor("#24991F"));
            builder.setSpan(green1, 26, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            privacy_agreement.setMovementMethod(LinkMovementMethod.getInstance());


            ClickableSpan click = new TextClick();
            builder.setSpan(click, 19, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickSpan = new TexttClick();
            builder.setSpan(clickSpan, 26, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            privacy_agreement.setText(builder);

//      不同意
            tuichu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Declining closes the dialog and this activity without saving anything, so
                    // the dialog returns on the next launch.
                    dialog.dismiss();
                    finish();
                }
            });

//      同意

            jixu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        SharedPreferences sharedPreferences = getSharedPreferences("PrivacyPolicy", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isFirstRun", false);
                        // commit writes synchronously, so the flag is stored before this screen
                        // finishes.
                        editor.commit();
                        dialog.dismiss();
                        startActivity(new Intent(LogoActivity.this, HomeActivity.class));
                        finish();
                    } catch (Exception e)
                    {
                        e.toString();
                        dialog.dismiss();
                    }

                }
            });
        } catch (Exception e)
        {
            e.toString();
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // After a tapped splash target returns, this opens home; the flag is never cleared, so
        // each later resume does the same.
        if (isJumpLogo)
        {
            Intent intent = new Intent(LogoActivity.this, HomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the user agreement page in DetailWeb; TexttClick does the same for the privacy page.
     */
    private class TextClick extends ClickableSpan
    {

        @Override
        public void onClick(View widget)
        {
            try
            {
                Intent intent = new Intent(LogoActivity.this, DetailWeb.class);
                // 用户协议
                intent.putExtra("url", "https://m.market.example/user-agreement.html");
                startActivity(intent);
            } catch (Exception e)
            {
                e.toString();
            }
        }

        /**
         * Left empty so the span draws without the default link colour and underline, letting the
         * green ForegroundColorSpan set the look.
         */
        @Override
        public void updateDrawState(TextPaint ds)
        {
        }
    }

    /**
     * Same as TextClick but opens the privacy policy page.
     */
    private class TexttClick extends ClickableSpan
    {

        @Override
        public void onClick(View widget)
        {
            try
            {
                Intent intent = new Intent(LogoActivity.this, DetailWeb.class);
                // 隐私政策
                intent.putExtra("url", "https://m.market.example/privacy.html");
                startActivity(intent);
            } catch (Exception e)
            {
                e.toString();
            }
        }

        /**
         * Empty for the same reason as in TextClick.
         */
        @Override
        public void updateDrawState(TextPaint ds)
        {
        }
    }
}
