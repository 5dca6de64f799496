/*
 * Keeps one app-wide colour skin: a user accent colour loaded from shared preferences, three fixed
 * colours from resources, and four pressed/unpressed ColorStateLists built from those colours.
 * init must run before anything else, because it sets the static Resources and preferences handle
 * that every getter and setter reads. After that, most getters branch first on AppConfig's
 * isblack() and then on isLight(). They return the accent, a resource colour, a drawable, or a
 * resource id for the current mode. The setters change the accent, rebuild the accent list, and
 * persist the value under the "skin_color" key.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.market.R;

import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.color.CircleView;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;

/**
 * All state is static, so every instance sees the same skin, and the only instance comes from
 * init.
 */
public class SkinManager {


    /**
     * Stays null until init runs, and nothing else assigns it.
     */
    private static SkinManager skinManager;
    /**
     * Accent list: the unpressed state shows the accent and the pressed state shows
     * CircleView.shiftColorDown of it. setUserColor and setRandomColor rebuild it whenever the
     * accent changes.
     */
    private static ColorStateList pressStateList;
    /**
     * Same two-state layout as pressStateList, built from darkColor.
     */
    private static ColorStateList darkStateList;
    /**
     * Current accent colour, shared by every getter that returns the accent in light mode.
     */
    private static int color;
    /**
     * Two-state list built from nightColoe, the black resource colour, and returned for black
     * mode.
     */
    private static ColorStateList nightStateList;
    /**
     * Two-state list built from checkColor, the dark_text resource colour, and used only by
     * getCheckStateList in the middle mode.
     */
    private static ColorStateList checkStateList;
    /**
     * Black resource colour, read once in init and used only to build nightStateList.
     */
    private static int nightColoe;
    private static int darkColor;
    private static int checkColor;
    /**
     * Preferences handle that holds the "skin_color" and "randomcolor" keys; it is null until
     * init.
     */
    private static SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Resources taken from the context passed to the first init call and reused by every colour
     * and drawable lookup.
     */
    private static Resources resources;



    /**
     * Returns null until init has been called, so callers must run init first or null-check the
     * result.
     */
    public static SkinManager getManager(){
        return skinManager;
    }



    /**
     * Only the first call does any work; later calls, even with a different Context, are ignored
     * because skinManager is already set. The ThemeSingleton colours at the end call
     * getTextColorContainColor, which needs resources and color, so those two must be assigned
     * before the theme lines run.
     */
    public static void  init(Context context){
            if (skinManager==null){
                skinManager=new SkinManager();
                sharedPreferencesUtils=SharedPreferencesUtils.getInstance(context);
                resources=context.getResources();
                nightColoe=resources.getColor(R.color.black);
                darkColor=resources.getColor(R.color.gray_dark);
                checkColor=resources.getColor(R.color.dark_text);
                // Copies the "randomcolor" preference into AppConfig, with true as the default
                // when the key is absent.
                AppConfig.getInstance().setRandomColor(sharedPreferencesUtils.queryBoolean("randomcolor",true));
                // Accent falls back to the fixed hex default only when no "skin_color" value has
                // been saved.
                color=sharedPreferencesUtils.queryInt("skin_color", Color.parseColor("#96AA39"));
                // Each list puts the negated pressed state first, so any unpressed view matches
                // the first colour and a pressed view falls through to the second. The null guard
                // leaves a list alone if one already exists.
                if (pressStateList==null){
                    pressStateList  = new ColorStateList(new int[][] {
                            new int[] { -android.R.attr.state_pressed },
                            new int[] {  android.R.attr.state_pressed }
                    }, new int[] {color, CircleView.shiftColorDown(color)});
                }
                // Built from darkColor, the gray_dark resource colour; getPressStateList and
                // getswitchFAB return it.
                if (darkStateList==null){
                    darkStateList  = new ColorStateList(new int[][] {
                            new int[] { -android.R.attr.state_pressed },
                            new int[] {  android.R.attr.state_pressed }
                    }, new int[] {darkColor, CircleView.shiftColorDown(darkColor)});
                }
                // Built from the black resource colour for black mode.
                if (nightStateList==null){
                    nightStateList  = new ColorStateList(new int[][] {
                            new int[] { -android.R.attr.state_pressed },
                            new int[] {  android.R.attr.state_pressed }
                    }, new int[] {nightColoe, CircleView.shiftColorDown(nightColoe)});
                }
                // Built from the dark_text resource colour.
                if (checkStateList==null){
                    checkStateList  = new ColorStateList(new int[][] {
                            new int[] { -android.R.attr.state_pressed },
                            new int[] {  android.R.attr.state_pressed }
                    }, new int[] {checkColor, CircleView.shiftColorDown(checkColor)});
                }
                // The dialog library's button and widget colours are computed once here, from the
                // mode AppConfig reports at init time. Later calls to setUserColor or
                // setRandomColor do not assign these ThemeSingleton fields again.
                ThemeSingleton.get().positiveColor=DialogUtils.getActionTextStateList(context,getTextColorContainColor());
                ThemeSingleton.get().neutralColor=DialogUtils.getActionTextStateList(context,getTextColorContainColor());
                ThemeSingleton.get().negativeColor=DialogUtils.getActionTextStateList(context,getTextColorContainColor());
                ThemeSingleton.get().widgetColor=getTextColorContainColor();
            }

    }


    /**
     * Static helper that init uses before any instance method can be called. It returns the accent
     * only when the mode is light and not black, and dark_text otherwise. isblack is checked
     * first, so it wins when both flags are true.
     */
    public static int  getTextColorContainColor(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.dark_text);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return resources.getColor(R.color.dark_text);
            }
        }
    }



    /**
     * Three-way choice shared by most getters: black gives nightStateList, light gives the accent
     * list, and the remaining mode gives darkStateList.
     */
    public  ColorStateList getPressStateList(){
        if (AppConfig.getInstance().isblack()){
            return nightStateList;
        }
        if (AppConfig.getInstance().isLight()){
            return pressStateList;
        }else{
            return darkStateList;
        }
    }

    /**
     * Same as getPressStateList except in the non-light, non-black mode, where it returns the
     * dark_text-based checkStateList.
     */
    public  ColorStateList getCheckStateList(){
        if (AppConfig.getInstance().isblack()){
            return nightStateList;
        }
        if (AppConfig.getInstance().isLight()){
            return pressStateList;
        }else{
            return checkStateList;
        }
    }

    /**
     * Black mode and the non-light mode both return darkStateList, so only light mode shows the
     * accent.
     */
    public ColorStateList getswitchFAB(){
        if (AppConfig.getInstance().isblack()){
            return darkStateList;
        }
        if (AppConfig.getInstance().isLight()){
            return pressStateList;
        }else{
            return darkStateList;
        }
    }
    /**
     * Tabs use the accent only in light mode; both other branches give white.
     */
    public int getTabColor(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.white);
        }
        if (AppConfig.getInstance().isLight()){
            return color;
        }else{
            return resources.getColor(R.color.white);
        }
    }

    /**
     * Each call loads a fresh Drawable from resources, so callers that tint or mutate it do not
     * affect each other.
     */
    public Drawable getListViewDriver(){
        if (AppConfig.getInstance().isblack()){
            return resources.getDrawable(R.drawable.top_line_dark);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getDrawable(R.drawable.top_line_light);
        }else{
            return resources.getDrawable(R.drawable.top_line_dark);
        }
    }


    /**
     * Light mode uses the search_back icon, and both dark modes use navigation_back.
     */
    public Drawable getSearchBackSrc(){
        if (AppConfig.getInstance().isblack()){
            return resources.getDrawable(R.mipmap.navigation_back);
        }else{
            if (AppConfig.getInstance().isLight()){
               return resources.getDrawable(R.mipmap.search_back);
            }else{
                return resources.getDrawable(R.mipmap.navigation_back);
            }
        }
    }





    /**
     * Returns a resource id, not a resolved drawable, so the caller inflates it, for example with
     * setBackgroundResource.
     */
    public int getDrawableRes() {
        if (AppConfig.getInstance().isblack()){
            return R.drawable.dark_click_gray_primary_night;
        }
        if (AppConfig.getInstance().isLight()){
            return R.drawable.white_click_grey300;
        }else{
            return R.drawable.dark_click_gray_primary;
        }
    }


    /**
     * List item background: black in black mode, white in light mode, gray_dark otherwise.
     */
    public int getItemBackground(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.white);
            }else{
                return resources.getColor(R.color.gray_dark);
            }
        }
    }

    /**
     * Black and the non-light mode share dark_background_gray; only light mode returns white.
     */
    public int getRootBack(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.dark_background_gray);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.white);
        }else{
            return resources.getColor(R.color.dark_background_gray);
        }
    }


    /**
     * Returns white only in light mode, and dark_text in both other modes.
     */
    public int getWhiteOrBlack(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.dark_text);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.white);
        }else{
            return resources.getColor(R.color.dark_text);
        }
    }


    /**
     * Unlike getRootBack, each of the three modes gets its own colour here.
     */
    public int getRootBackground(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.color_blark);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.gray_driver);
        }else{
            return resources.getColor(R.color.dark_background_gray);
        }
    }
    /**
     * Primary text colour: gray_primary in light mode, dark_text in the other two.
     */
    public int getTextColor(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.dark_text);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.gray_primary);
        }else{
            return resources.getColor(R.color.dark_text);
        }
    }


    /**
     * Hint colour: gray_2 in light mode, gray_driver in the other two.
     */
    public int getTextHint(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.gray_driver);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.gray_2);
        }else{
            return resources.getColor(R.color.gray_driver);
        }
    }



    /**
     * Checks only isLight, so black mode gets the dark root drawable unless isLight is also true.
     */
    public int getRootDrawableRes() {
        if (AppConfig.getInstance().isLight()){
            return R.drawable.white_click_grey_root;
        }else{
            return R.drawable.dark_click_gray_primary_root;
        }

    }

    /**
     * The combined test selects the light drawable only when light is on and black is off, which
     * matches the three-way pattern with both dark outcomes merged.
     */
    public int  getSendImage(){
        if (!AppConfig.getInstance().isblack()&&AppConfig.getInstance().isLight()) {
            return R.drawable.send_selector_light;
        }else{
            return R.drawable.send_selector_dark;
        }
    }

    /**
     * gray_0 in light mode, dialog_icon in the non-light mode, and dark_background_gray in black
     * mode.
     */
    public int  getGrayOrDark(){
        if (AppConfig.getInstance().isblack()) {
            return resources.getColor(R.color.dark_background_gray);
        }else{
            if (AppConfig.getInstance().isLight()) {
                return resources.getColor(R.color.gray_0);
            }else{
                return resources.getColor(R.color.dialog_icon);
            }
        }
    }

    /**
     * White only in light mode; both dark modes use the dialog_icon colour.
     */
    public int  getDialogIconBackGround(){
        if (AppConfig.getInstance().isblack()) {
            return resources.getColor(R.color.dialog_icon);
        }else{
            if (AppConfig.getInstance().isLight()) {
                return resources.getColor(R.color.white);
            }else{
                return resources.getColor(R.color.dialog_icon);
            }
        }
    }

    /**
     * Black text in light mode and dark_text in both dark modes, which lines up with
     * getDialogIconBackGround's white light background.
     */
    public int  getDialogTextColor(){
        if (AppConfig.getInstance().isblack()) {
            return resources.getColor(R.color.dark_text);
        }else{
            if (AppConfig.getInstance().isLight()) {
                return resources.getColor(R.color.black);
            }else{
                return resources.getColor(R.color.dark_text);
            }
        }
    }

    /**
     * Background of the swipe progress indicator; it pairs with getSwipeProgressColor, which
     * returns the accent on white in light mode.
     */
    public int getSwipeProgressBackGround(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.dark_background_gray);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.white);
            }else{
                return resources.getColor(R.color.dark_background_gray);
            }
        }
    }

    /**
     * In light mode the spinner takes the accent; both dark modes draw it in white.
     */
    public int getSwipeProgressColor(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.white);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return resources.getColor(R.color.white);
            }
        }
    }
    /**
     * The tab indicator follows the same rule as getTabColor, accent in light mode and white
     * otherwise.
     */
    public int getTabIndicator(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.white);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return resources.getColor(R.color.white);
            }
        }
    }





    /**
     * Popup background: black in black mode, white in light mode, dark_popupwindow_bg otherwise.
     */
    public int  getPopupwindowBg(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.white);
            }else{
                return resources.getColor(R.color.dark_popupwindow_bg);
            }
        }
    }

    /**
     * Returns a style resource id for popup menus, light only when light is on and black is off.
     */
    public int  getPopTheme(){
        if (!AppConfig.getInstance().isblack()&&AppConfig.getInstance().isLight()) {
            return R.style.PopupMenuLight;
        }else{
            return R.style.PopupMenuDark;
        }
    }

    /**
     * These colours are parsed from hex literals each call rather than read from resources.
     */
    public int  getSpanColor(){
        if (AppConfig.getInstance().isblack()){
            return Color.parseColor("#222222");
        }else{
            if (AppConfig.getInstance().isLight()){
                return Color.parseColor("#e0e0e0");
            }else{
                return Color.parseColor("#222222");
            }
        }
    }


    /**
     * Only isLight decides, so black mode behaves like the non-light mode unless isLight is also
     * set.
     */
    public int getDrawabContainer(){
        if (AppConfig.getInstance().isLight()){
            return R.drawable.home_gx_bg;
        }else{
            return R.drawable.home_gx_bg_root;
        }
    }

    /**
     * Same two-way isLight choice as getDrawabContainer, for the other home background.
     */
    public int getDrawabbooten(){
        if (AppConfig.getInstance().isLight()){
           return R.drawable.home_jx_bg;
        }else{
            return R.drawable.home_jx_bg_root;
        }
    }


    /**
     * color_12_up in light mode and dark_text otherwise, with no separate black-mode case.
     */
    public int getbootenColor(){
        if (AppConfig.getInstance().isLight()){
           return resources.getColor(R.color.color_12_up);
        }else{
            return resources.getColor(R.color.dark_text);
        }
    }


    /**
     * homedark_text in light mode and dark_text otherwise; isblack is not consulted.
     */
    public int gethomeTextColor(){
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.homedark_text);
        }else{
            return  resources.getColor(R.color.dark_text);
        }

    }

    /**
     * White in light mode and gray_dark otherwise; isblack is not consulted.
     */
    public int gethomeTop(){
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.white);
        }else{
            return resources.getColor(R.color.gray_dark);
        }
    }

    /**
     * Unlike gethomeTop, this one gives black mode its own black colour before the light check.
     */
    public int gethomeback(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.hoemcolor);
            }else{
                return resources.getColor(R.color.dark_popupwindow_bg);
            }
        }
    }



    /**
     * Light mode returns dark_text, black mode returns black, and the remaining mode returns
     * gray_3.
     */
    public int getNormalDownloadBtnColor(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.black);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.dark_text);
        }else{
            return resources.getColor(R.color.gray_3);
        }
    }

    /**
     * Returns drawable ids; black mode shares dark_click_gray_primary with getDrawableRes's dark
     * case, while the non-light mode uses dark_apparea.
     */
    public int getCommunityAppAreaBackground(){
        if (AppConfig.getInstance().isblack()){
            return R.drawable.dark_click_gray_primary;
        }
        if (AppConfig.getInstance().isLight()){
            return R.drawable.gray100_click_gray300_corner;
        }else{
            return R.drawable.dark_apparea;
        }
    }

    /**
     * Red only in light mode; both dark modes use the blue_qq colour.
     */
    public int getPromptColor(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.blue_qq);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.red);
        }else{
            return resources.getColor(R.color.blue_qq);
        }
    }
    /**
     * Returns a drawable id with a separate night variant; getListViewDriver instead returns a
     * loaded Drawable and shares top_line_dark between black and the non-light mode.
     */
    public int getReviewBackground() {
        if (AppConfig.getInstance().isblack()){
            return R.drawable.top_line_night;
        }else{
            if  (AppConfig.getInstance().isLight()){
                return R.drawable.top_line_light;
            }else {
                return R.drawable.top_line_dark;
            }
        }
    }


    /**
     * Same light-and-not-black test as getSendImage, choosing between two button background ids.
     */
    public int getButtonDrawable(){
        if (!AppConfig.getInstance().isblack()&&AppConfig.getInstance().isLight()) {
            return R.drawable.white_click_gray300_corner;
        }else{
            return R.drawable.gray_primary_click_;
        }
    }


    /**
     * Checks only isLight: light mode reads blurredview_color_blark, any other mode
     * blurredview_color.
     */
    public int getBlurredView(){
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.blurredview_color_blark);
        }else{
            return resources.getColor(R.color.blurredview_color);
        }
    }


    /**
     * Falls through to white for every case except light-and-not-black.
     */
    public int getSearchTextColor(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.white);
        }
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.gray_second);
        }
        return resources.getColor(R.color.white);
    }

    /**
     * The same test as getButtonDrawable, returning the light id only when light is on and black
     * is off.
     */
    public int getSearchTop(){
        if (!AppConfig.getInstance().isblack()&&AppConfig.getInstance().isLight()) {
            return R.drawable.white_click_grey300;
        }else{
            return R.drawable.gray_primary_click_;
        }
    }

    /**
     * Unlike the raw accent field, this returns black in black mode and dark_background_gray in
     * the non-light mode, so callers get the accent only when light is on.
     */
    public int getColor(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return  resources.getColor(R.color.dark_background_gray);
            }
        }
    }



    /**
     * color_11_up in light mode, and color_17_up in both dark modes.
     */
    public int getgxColor(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.color_17_up);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.color_11_up);
            }else{
                return  resources.getColor(R.color.color_17_up);
            }
        }
    }

    /**
     * Checks only isLight: the accent in light mode, dark_background_gray otherwise, including
     * black mode unless isLight is also true.
     */
    public int getbanner(){
        if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return  resources.getColor(R.color.dark_background_gray);
            }
    }

    /**
     * The accent only in light mode; both dark modes share color_04_up.
     */
    public int getnightColor(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.color_04_up);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return  resources.getColor(R.color.color_04_up);
            }
        }
    }

    /**
     * The accent only in light mode; both dark modes share dark_background_gray.
     */
    public int getlogin(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.dark_background_gray);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return  resources.getColor(R.color.dark_background_gray);
            }
        }
    }


    /**
     * Black, gray_driver, or dark_background_gray, by the usual black-then-light order.
     */
    public int getyuntext(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.gray_driver);
            }else{
                return  resources.getColor(R.color.dark_background_gray);
            }
        }
    }


    /**
     * Matches getyuntext except that the non-light mode uses gray_dark.
     */
    public int getyunback(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.gray_driver);
            }else{
                return  resources.getColor(R.color.gray_dark);
            }
        }
    }


    /**
     * The accent in light mode, black in black mode, and gray_driver in the remaining mode.
     */
    public int getyunbutton(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return  resources.getColor(R.color.gray_driver);
            }
        }
    }



    /**
     * White in light mode, black in black mode, and dark_background_gray otherwise.
     */
    public int getyyjback(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.white);
            }else{
                return  resources.getColor(R.color.dark_background_gray);
            }
        }
    }


    /**
     * White only in light mode; both dark modes share gray_dark.
     */
    public int getinfoBackground(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.gray_dark);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.white);
            }else{
                return  resources.getColor(R.color.gray_dark);
            }
        }
    }


    /**
     * The light value is an eight-digit literal, which Color.parseColor reads as alpha followed by
     * red, green and blue.
     */
    public int getinfolin(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.black);
        }else{
            if (AppConfig.getInstance().isLight()){
                return Color.parseColor("#fff0eff5");
            }else{
                return  resources.getColor(R.color.dark_background_gray);
            }
        }
    }


    /**
     * gray_primary in light mode, and white in both dark modes.
     */
    public int getinfotext(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.white);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.gray_primary);
            }else{
                return  resources.getColor(R.color.white);
            }
        }
    }


    /**
     * Checks only isLight: the accent in light mode, the buttonbg colour otherwise.
     */
    public int getbuttonyyjtab(){
        if (AppConfig.getInstance().isLight()){
            return color;
         }else{
            return resources.getColor(R.color.buttonbg);
        }
    }


    /**
     * The accent only in light mode; black and the non-light mode both return white.
     */
    public int getyyjtab(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.white);
        }else{
            if (AppConfig.getInstance().isLight()){
                return color;
            }else{
                return resources.getColor(R.color.white);
            }
        }
    }


    /**
     * Reads the resource named c in light mode and dark_text in both dark modes.
     */
    public int getdetailTextColor(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.dark_text);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.c);
            }else{
                return resources.getColor(R.color.dark_text);
            }
        }
    }


    /**
     * All three branches return the white resource, so the result does not depend on the mode.
     */
    public int getdetailTabColor(){
        if (AppConfig.getInstance().isblack()){
            return  resources.getColor(R.color.white);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.white);
            }else{
                return resources.getColor(R.color.white);
            }
        }
    }

    /**
     * Returns gray_dark in light mode and white in both dark modes, the reverse of most light/dark
     * pairs in this class.
     */
    public int getshareBg(){
        if (AppConfig.getInstance().isblack()){
            return resources.getColor(R.color.white);
        }else{
            if (AppConfig.getInstance().isLight()){
                return resources.getColor(R.color.gray_dark);
            }else{
                return resources.getColor(R.color.white);
            }
        }
    }

    /**
     * Checks only isLight: light mode returns find_click_grey_root, otherwise
     * find_click_grey_light.
     */
    public int getappDrawableRes() {
        if (AppConfig.getInstance().isLight()){
            return R.drawable.find_click_grey_root;
        }else{
            return R.drawable.find_click_grey_light;
        }

    }


    /**
     * Shares find_click_grey_root with getappDrawableRes in light mode, and returns
     * dark_click_gray_primary_root otherwise.
     */
    public int getfindDrawableRes() {
        if (AppConfig.getInstance().isLight()){
            return R.drawable.find_click_grey_root;
        }else{
            return R.drawable.dark_click_gray_primary_root;
        }

    }

    /**
     * hoemcolor in light mode, dark_popupwindow_bg otherwise, matching gethomeback's two non-black
     * cases.
     */
    public int getbannerbg(){
        if (AppConfig.getInstance().isLight()){
            return resources.getColor(R.color.hoemcolor);
        }else{
            return resources.getColor(R.color.dark_popupwindow_bg);
        }
    }

    /**
     * Checks only isLight and returns a drawable id for the home background.
     */
    public int getbootenDrawableRes() {
        if (AppConfig.getInstance().isLight()){
            return R.drawable.home_background;
        }else{
            return R.drawable.home_backgrout_root;
        }

    }




    /**
     * Builds a new rounded GradientDrawable on each call with a corner radius of 120 px. In light
     * mode the fill comes from Tools.bgcolorBurn applied to the accent; otherwise it uses a fixed
     * hex grey.
     */
    public GradientDrawable gradualradio() {
        if (AppConfig.getInstance().isLight()){
            GradientDrawable background1 = new GradientDrawable();
            background1.setColor(Tools.bgcolorBurn(color));
            background1.setCornerRadius(120);
            return background1;
        }else{
            GradientDrawable background1 = new GradientDrawable();
            background1.setColor(Color.parseColor("#303030"));
            background1.setCornerRadius(120);
            return background1;
        }
    }

    /**
     * Persists a colour under "skin_color" but leaves the in-memory accent and pressStateList as
     * they are. The change shows only where that key is read again, as in init's first run.
     */
    public void saveRandomColor(int color){
        sharedPreferencesUtils.putExtra("skin_color",color);
    }


    /**
     * Maps the current mode onto the dialog library's Theme, LIGHT only for light-and-not-black,
     * matching the three-way pattern with both dark outcomes merged.
     */
    public Theme getTheme(){
        if (AppConfig.getInstance().isblack()){
           return  Theme.DARK;
        }else{
            if (AppConfig.getInstance().isLight()){
                return Theme.LIGHT;
            }else{
                return Theme.DARK;
            }
        }

    }

    /**
     * Updates the accent, rebuilds the accent list, reports the colour through HttpUtil, and then
     * persists it. The colour is sent as a signed decimal string, so an opaque colour such as
     * 0xFFFFFFFF is sent as "-1".
     */
    public void setUserColor(int c){
        color=c;
        // After init this list is never null, so the guard only matters when the method runs
        // before init.
        if (pressStateList != null) {

            pressStateList = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed}
            }, new int[]{color, CircleView.shiftColorDown(color)});
        }
        HttpUtil.sendUserColor(""+color);
        sharedPreferencesUtils.putExtra("skin_color",color);
    }

    /**
     * Changes only the field, so pressStateList keeps the old colour and nothing is persisted
     * until another setter rebuilds and saves it.
     */
    public  void setColor(int c){
        color=c;
    }


    /**
     * Does the same as setUserColor except for the HttpUtil call. The parameter shadows the static
     * field, hence the SkinManager.color qualification.
     */
    public void setRandomColor(int color) {
        SkinManager.color = color;
        if (pressStateList != null) {
            pressStateList = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed}
            }, new int[]{SkinManager.color, CircleView.shiftColorDown(SkinManager.color)});
        }
        // Persists the new accent so the next init reads it back as the default skin colour.
        sharedPreferencesUtils.putExtra("skin_color",SkinManager.color);
    }


}
