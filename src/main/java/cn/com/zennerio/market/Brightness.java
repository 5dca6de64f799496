/*
 * A brightness picker screen where a seek bar sets a manual level and a check box switches to the
 * system brightness setting. Each change becomes a float level, is sent on EB under codes 1001 and
 * 1007 and is passed to Tools.setBrightness. The manual level lives in brightnessValue, is loaded
 * from AppConfig in onCreate and is written back to SettingUtil and AppConfig in onPause.
 */
package cn.com.zennerio.market;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.utils.SettingUtil;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.Tools;

import com.afollestad.materialdialogs.internal.MDTintHelper;

public class Brightness extends BaseAppcompact {

    /**
     * Manual level as a fraction; only the seek bar changes it, so turning on system mode keeps
     * the last manual level for saving.
     */
    private float brightnessValue;

    private AppCompatCheckBox checkBox;
    private AppCompatSeekBar seekBar;
    private View checkArea;
    private TextView description, title;
    private CardView cardView;


    // 获取屏幕的亮度
    private int getScreenBrightness() {
        // Stays 0 if the setting cannot be read, and the exception is only printed.
        int nowBrightnessValue = 0;
        ContentResolver resolver = getContentResolver();
        try {
            nowBrightnessValue = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once without building views when AppConfig is not initialised.
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
            return;
        }
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.brightness);
        Tools.setWindowWidth(this);
        checkArea = findViewById(R.id.check_area);
        description = findViewById(R.id.description);
        cardView = findViewById(R.id.card);
        title = findViewById(R.id.title);
        checkBox = findViewById(R.id.checkbox);
        seekBar = findViewById(R.id.seek);
        brightnessValue = AppConfig.getInstance().getBrightness();
        setSkin();
        // Turns the fraction into a progress value, the inverse of the formula in
        // onProgressChanged: 0.5 gives 50 - 5 = 45.
        int p = Math.round(brightnessValue * 100) - 5;
        seekBar.setProgress(p);
        // In system mode the slider still shows the saved manual level but cannot be moved.
        if (AppConfig.getInstance().isSystemBrightness()) {
            seekBar.setEnabled(false);
        }
        checkBox.setChecked(AppConfig.getInstance().isSystemBrightness());
        seekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 45 gives (45 + 5) * 0.01 = 0.50 and progress 0 gives 0.05, so the
                // lowest manual level is 5%.
                float tmp = (progress + 5) * .01f;
                brightnessValue = tmp;
                EB.getInstance().send(1001, 30, tmp);
                EB.getInstance().send(1007, 30, tmp);
                Tools.setBrightness(Brightness.this, tmp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Tapping the root view closes the screen.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                float tmp;
                if (b) {
                    seekBar.setEnabled(false);
                    // The system value is read on the 0–255 scale, scaled to a fraction and raised
                    // by 0.01: 255 gives 1.01 and 0 gives 0.01.
                    tmp = getScreenBrightness() / 255f + .01f;
                    AppConfig.getInstance().setSystemBrightness(true);
                } else {
                    seekBar.setEnabled(true);
                    // Uses the same formula as the slider, so unchecking brings back the manual
                    // level.
                    tmp = (seekBar.getProgress() + 5) * .01f;
                    AppConfig.getInstance().setSystemBrightness(false);
                }
                EB.getInstance().send(1001, 30, tmp);
                EB.getInstance().send(1007, 30, tmp);
                Tools.setBrightness(Brightness.this, tmp);
            }
        });
        checkArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets a tap anywhere in the area toggle the box, which runs the listener above.
                checkBox.performClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SettingUtil util = SettingUtil.getInstance(getBaseContext());
        // Runs on every pause, so the level and mode are stored even if the screen is later
        // destroyed without another save.
        util.setBrightness(brightnessValue);
        util.setSystemBrightness(AppConfig.getInstance().isSystemBrightness());
        AppConfig.getInstance().setBrightness(brightnessValue);
    }

    @Override
    public void setSkin() {
        // Uses the view fields, so it must run after the findViewById calls in onCreate.
        MDTintHelper.setTint(seekBar, SkinManager.getManager().getTextColorContainColor());
            title.setTextColor(SkinManager.getManager().getDialogTextColor());
        cardView.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        checkBox.setSupportButtonTintList(SkinManager.getManager().getCheckStateList());
        description.setTextColor(SkinManager.getManager().getTextColor());
    }
}
