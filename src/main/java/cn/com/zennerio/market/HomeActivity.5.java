/*
 * Defines two clickable text spans for the home activity, each opening an in-app web page: one
 * shows the user agreement and the other the privacy policy. Each span's onClick builds an Intent
 * for DetailWeb that carries the page address under the "url" key. It starts that Intent from the
 * outer activity's mContext, so mContext must be set before any tap. Both spans override
 * updateDrawState with an empty body, so the spanned text keeps whatever colour and style other
 * spans give it.
 */
package cn.com.zennerio.market;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppVersionRequestCache;
import cn.com.zennerio.cache.LocalAppCache;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.cache.LocalFileDB;
import cn.com.zennerio.domian.APKFileInfo;
import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.ApplicationItemInfo;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.MySwitchDrawerItem;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.fragment.BaseFragment;
import cn.com.zennerio.utils.ChildViewPager;
import cn.com.zennerio.utils.FileUtil;
import cn.com.zennerio.utils.MyLog;
import cn.com.zennerio.utils.RandomUtil;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SharedPreferencesUtils;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
* 自定义toobar风格的首页
 */
public class HomeActivity extends basemaincompact implements  ColorChooserDialog.ColorCallback,AppBarLayout.OnOffsetChangedListener{
    /**
     * Span for the user-agreement text; taps only reach onClick when the TextView uses a movement
     * method such as LinkMovementMethod.
     */
    private class TextClick extends ClickableSpan{

        @Override
        public void onClick(View widget) {
            try {
                // The page address travels under the "url" extra key, the same key the privacy
                // span below uses.
                Intent mIntent = new Intent(mContext, DetailWeb.class);
                mIntent.putExtra("url", "https://m.appstore.example/useragreement.html");
                mContext.startActivity(mIntent);
            }catch (Exception e){
                e.toString();
            }

        }
        /**
         * Left empty without calling super, so the default link colour and underline are not drawn
         * on the text.
         */
        public void updateDrawState(TextPaint ds) {
        }
    }
    /**
     * Works the same way as TextClick but opens the privacy page instead.
     */
    private class TexttClick extends  ClickableSpan{

        @Override
        public void onClick(View widget) {
            try{
                Intent mIntent = new Intent(mContext, DetailWeb.class);
                mIntent.putExtra("url", "https://m.appstore.example/privacy.html");
                mContext.startActivity(mIntent);
            }catch (Exception e){
                e.toString();
            }
        }

        /**
         * Empty for the same reason as in TextClick, so no link colour or underline is drawn.
         */
        @Override
        public void updateDrawState(TextPaint ds) {}
    };

}
