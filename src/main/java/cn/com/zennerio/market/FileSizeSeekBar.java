/*
 * Lets the user set, on a SeekBar, a maximum size in MB for a single download outside wifi, where
 * 0 means no limit. On create, the stored "FileSize" value (default 5) is loaded into the bar.
 * Each progress change rewrites the label. A drag opens a preferences editor when it starts, and
 * when it stops the value is written to that editor and to AppConfig. onPause commits the editor.
 * Init guard and AppManager registration match the other activities.
 */
package cn.com.zennerio.market;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;

/**
 * 非无线网络环境下下载文件大小设置--界面
 * <p>
 * 目的:
 * 对在非wifi环境下进行应用下载时防止用户流量意外超出给出
 * 大小限制,可设置单次下载文件大小最大限制(0为无限制)，
 * 并将设置值存入SharedPreferences中
 */
public class FileSizeSeekBar extends BaseActivity {

    TextView btn_canel;
    TextView tv;
    SeekBar sb;
    SharedPreferences settings;
    /**
     * Created when a drag starts, then shared by onStopTrackingTouch and onPause.
     */
    SharedPreferences.Editor editor;


    private OnSeekBarChangeListener sbLis = new OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // The label reads the bar's own progress, not the callback argument.
            // Integer.valueOf("0") unboxes to 0.
            if (sb.getProgress() == Integer.valueOf("0")) {
                tv.setText("非wifi环境中单次下载流量不限制");
            } else {
                tv.setText("非wifi环境中单次下载流量限制为"
                        + String.valueOf(sb.getProgress()) + "M(0为无限制)");
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            try {
                // A fresh editor is taken each time a drag begins.
                editor = settings.edit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The value is only staged in the editor here and reaches the file when onPause
            // commits. AppConfig is updated immediately, so the new limit takes effect in this
            // process without waiting.
            editor.putInt("FileSize", sb.getProgress());
            //全局变量  存入文件大小
            AppConfig.getInstance().setMaxDownSize(sb.getProgress());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppConfig.getInstance().getIsInit()) {
            this.finish();
        } else {
            AppManager.getAppManager().addActivity(this);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.filesizeseekbar);
            btn_canel = (TextView) findViewById(R.id.show_canel);
            btn_canel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tv = (TextView) findViewById(R.id.tv);
            sb = (SeekBar) findViewById(R.id.seek);
            sb.setOnSeekBarChangeListener(sbLis);
            // MODE_MULTI_PROCESS makes other processes reload this file when they read it.
            settings = getSharedPreferences("cn.com.zennerio.market_preferences",
                    MODE_PRIVATE | MODE_MULTI_PROCESS);
            try {
                // Without a stored value the bar starts at 5, meaning a 5M limit.
                int progressvalue = settings.getInt("FileSize", 5);
                // setProgress fires no change callback when the value equals the current progress,
                // so the label is set explicitly below.
                sb.setProgress(progressvalue);
                if (progressvalue == 0) {
                    tv.setText("非wifi环境中单次下载流量不限制");
                } else {
                    tv.setText("非wifi环境中单次下载流量限制为" + progressvalue
                            + "M(0为无限制)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            // Committing in onPause writes the staged value synchronously before the activity
            // leaves the foreground.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
