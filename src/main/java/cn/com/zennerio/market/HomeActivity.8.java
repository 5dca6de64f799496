package cn.com.zennerio.market;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * Home screen activity. Implements the app bar offset listener and the color chooser callback, and
 * hosts the publish popup and two clickable text spans.
 */
public class HomeActivity extends basemaincompact implements AppBarLayout.OnOffsetChangedListener, ColorChooserDialog.ColorCallback {
	private Context mContext;
    String currentText;
    private ArrayList<String> lePicTags;


    LinkedHashMap<Integer, GradientDrawable> backgroundCache;

	ArrayList<String> pageTitles = new ArrayList<>();








	private DialogPopup DialogPopup;

    /**
     * Full-screen publish menu. Each of the three entries checks, in order, that the user is
     * logged in, that the user may publish, and that no publish task is already running, before it
     * opens an editor. The popup is dismissed on every path.
     */
    public class DialogPopup extends BasePopupWindow implements View.OnClickListener {
        private LinearLayout llTest1;
        private LinearLayout llTest2;
        private LinearLayout llTest3;
        private TextView pupw_fabu,pupw_ltu,pupw_yyj;
        private ImageView ivBtn;
        private RelativeLayout rlClick;
        public DialogPopup(Activity activity1) {
            // Both size arguments are -1, which in the Android layout convention means match
            // parent, so the popup covers the whole screen.
            super(activity1,-1,-1);

            llTest1= (LinearLayout) a(R.id.test1);
            llTest2= (LinearLayout) a(R.id.test2);
            llTest3= (LinearLayout) a(R.id.test3);
            rlClick= (RelativeLayout) a(R.id.pop_rl_click);
            ivBtn= (ImageView) a(R.id.bg_img);

            pupw_fabu = (TextView) a(R.id.fabu);
            pupw_ltu = (TextView) a(R.id.ltu);
            pupw_yyj = (TextView) a(R.id.yyj);
            // Only the three entries, the background image and the outer layout get this popup as
            // their click listener. The three text views are recolored but not registered.
            a(DialogPopup.this, llTest1,llTest2,llTest3,ivBtn,rlClick);
        }

        @Override
        protected Animation a() {
            // The show and dismiss animations mirror each other: 500 to 0 on show, 0 to 500 on
            // dismiss, both over 300 ms.
            return a(500, 0, 300);
        }

        @Override
        protected Animation b() {
            return a(0, 500, 300);
        }

        @Override
        public View initAnimaView() {
            return a(R.id.pop_rl_click);
        }

        @Override
        public View onCreatePopupView() {
            return createPopupById(R.layout.popup_menu);
        }

        @Override
        public View getClickToDismissView() {
            // Returning null means this hook supplies no tap-outside view. Closing on a background
            // tap is handled in onClick through pop_rl_click and bg_img instead.
            return null;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pop_rl_click:
                case R.id.bg_img:
                    dismiss();
                    break;
                case R.id.test1:
                    // The analytics event is sent before the login check, so it counts every tap,
                    // including those that end in a toast or the login screen.
                    MobclickAgent.onEvent(mContext, "037");
                    if(SjlyUserInfo.getInstance().isLogined()){
                        if(SjlyUserInfo.getInstance().isCanPublish()){
                            if(!AppField.isRunPublic) {
                                Intent i = new Intent(getBaseContext(),Publish.class);
                                Bundle bundle = new Bundle();
                                Item item=new Item();
                                // The compare URL is the discovery URL with the session id
                                // appended directly. If the user is not logged in, this line is
                                // never reached.
                                item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl()+SjlyUserInfo.getInstance().getJsessionID());
                                item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                item.setContentType("discuss");
                                bundle.putSerializable("item", item);
                                i.putExtras(bundle);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_fade_in,
                                        R.anim.anim_fade_out);
                            }else {
                                JUtils.Toast("发布任务正在运行中...");
                            }
                        }else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    }else {
                        // A user who is not logged in is sent to login. The popup still closes, so
                        // the user must reopen it after logging in.
                        startActivity(new Intent(getBaseContext(),LoginActivity.class));
                    }
                    dismiss();
                    break;
                case R.id.test2:
                    MobclickAgent.onEvent(mContext, "038");
                    if(SjlyUserInfo.getInstance().isLogined()){
                        if(SjlyUserInfo.getInstance().isCanPublish()){
                            if(!AppField.isRunPublic) {
                                Intent i = new Intent(getBaseContext(),Publish.class);
                                Bundle bundle = new Bundle();
                                Item item=new Item();
                                item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl()+SjlyUserInfo.getInstance().getJsessionID());
                                item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                // Only the wallpaper entry attaches lePicTags. If that list is
                                // unset, null is passed on as it stands.
                                item.setLePicTags(lePicTags);
                                item.setContentType("wallpaper");
                                bundle.putSerializable("item", item);
                                i.putExtras(bundle);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_fade_in,
                                        R.anim.anim_fade_out);
                            }else {
                               JUtils.Toast("发布任务正在运行中...");
                            }
                        }else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    }else {
                        startActivity(new Intent(getBaseContext(),LoginActivity.class));
                    }
                    dismiss();
                    break;
                case R.id.test3:
                    MobclickAgent.onEvent(mContext, "039");
                    if(SjlyUserInfo.getInstance().isLogined()){
                        if(SjlyUserInfo.getInstance().isCanPublish()){
                            if(!AppField.isRunPublic) {
                                // This entry opens Publishtoo rather than Publish. Like test1 it
                                // sends the content type "discuss".
                                Intent i = new Intent(getBaseContext(),Publishtoo.class);
                                Bundle bundle = new Bundle();
                                Item item=new Item();
                                item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl()+SjlyUserInfo.getInstance().getJsessionID());
                                item.setIconState(SjlyUserInfo.getInstance().getIconState());
                                item.setContentType("discuss");
                                bundle.putSerializable("item", item);
                                i.putExtras(bundle);
                                startActivity(i);
                                overridePendingTransition(R.anim.anim_fade_in,
                                        R.anim.anim_fade_out);
                            }else {
                                JUtils.Toast("发布任务正在运行中...");
                            }
                        }else {
                            JUtils.Toast(SjlyUserInfo.getInstance().getPublishInfo());
                        }
                    }else {
                        startActivity(new Intent(getBaseContext(),LoginActivity.class));
                    }
                    dismiss();
                    break;
            }
        }

        /**
         * Reapplies the current skin colors to the texts, the button tint and the background. Call
         * it again after every theme switch, because the colors are read once per call.
         */
        public void switchLightOrDark(){
            pupw_fabu.setTextColor(SkinManager.getManager().gethomeTextColor());
            pupw_ltu.setTextColor(SkinManager.getManager().gethomeTextColor());
            pupw_yyj.setTextColor(SkinManager.getManager().gethomeTextColor());
            ivBtn.setColorFilter(SkinManager.getManager().getPopupwindowBg());
            rlClick.setBackgroundColor(SkinManager.getManager().getBlurredView());

        }
    }
    /**
     * Opens one fixed page in DetailWeb when its span is tapped. Any exception from starting the
     * activity is caught, so a failed tap does nothing.
     */
    private class TexttClick extends ClickableSpan {
        public void onClick(View widget) {
            try {
                Intent intent = new Intent(mContext, DetailWeb.class);
                intent.putExtra("url", "https://m.appstore.example/ysxy.html");
                mContext.startActivity(intent);
            }catch(Exception e) {
                e.toString();
            }

        }
        /**
         * This override is left empty, so the span keeps the default paint and adds no link color
         * or underline.
         */
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Same as TexttClick but opens a different fixed page.
     */
    private class TextClick extends ClickableSpan {
        public void onClick(View widget) {
            try {
                Intent intent = new Intent(mContext, DetailWeb.class);
                intent.putExtra("url", "https://m.appstore.example/yhxy.html");
                mContext.startActivity(intent);
            }catch(Exception e) {
                e.toString();
            }

        }
        public void updateDrawState(TextPaint ds) {
        }
    }
}
