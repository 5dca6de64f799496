/*
 * Lets the user pick the number of parallel downloads on a seek bar whose positions 0 to 4 stand
 * for counts 1 to 5. The stored setting is clamped into that range before the thumb is placed. The
 * label follows the thumb while it moves. Only on release is the count written, both to
 * SettingUtil's stored value and to SettingItem's live setting.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.SettingUtil;

/**
 * 最大任务数: how many downloads run at once, 1 to 5, set with a seek bar. The value is stored as
 * "DownCount" (SettingUtil) and taken by the download engine from SettingItem at once.
 */
public class DownCountSeekBar extends BaseActivity {
    private static final int MAX_TASKS = 5;
    private TextView tv;
    private SeekBar sb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class has already chosen to finish, the layout is not built.
        if (isFinishing()) {
            return;
        }
        // Must come before setContentView, because a window feature can't be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screens_down_count_seekbar);
        tv = (TextView) findViewById(R.id.tv);
        sb = (SeekBar) findViewById(R.id.seek);
        findViewById(R.id.show_canel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar runs from 0, the count from 1.
        sb.setMax(MAX_TASKS - 1);
        // A stored 0 or a negative value shows as 1, and anything above 5 shows as 5; e.g. 7
        // becomes 5 and puts the thumb at 4.
        int count = Math.max(1, Math.min(MAX_TASKS, SettingUtil.getInstance(this).getDownCount()));
        sb.setProgress(count - 1);
        showCount(count);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the text changes here; nothing is saved while the thumb is dragged.
                showCount(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, progress 2 is saved as a count of 3.
                int count = seekBar.getProgress() + 1;
                SettingUtil.getInstance(DownCountSeekBar.this).setDownCount(count);
                SettingItem.getInstance().setMaxDonwloadTaskCount(count);
            }
        });
    }

    private void showCount(int count) {
        tv.setText("同时下载的最大任务数为" + count);
    }
}
