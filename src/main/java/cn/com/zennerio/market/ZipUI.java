/*
 * Shows progress text sent over the default EventBus, and closes itself when the job reports
 * completion or when the user taps out. It is registered on the bus only between onCreate and
 * onDestroy. It writes the text of each EventItem whose receive object is 1008 into the percent
 * view and finishes once that text contains "100".
 */
package cn.com.zennerio.market;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.EventItem;
import cn.com.zennerio.utils.SkinManager;
import cn.com.zennerio.utils.StatusBarUtil;
import cn.com.zennerio.utils.Tools;

import de.greenrobot.event.EventBus;

public class ZipUI extends BaseAppcompact implements View.OnClickListener {
    private TextView percent;
    private TextView backgroundRun;
    private TextView title;
    private CardView cardView;

    private void findView(){
        cardView=(CardView)findViewById(R.id.card);
        percent = (TextView) findViewById(R.id.bar);
        backgroundRun = (TextView) findViewById(R.id.background_run);
        title = (TextView) findViewById(R.id.title);
        setSkin();
    }

    @Override
    public void onClick(View v) {
        // Both IDs fall through to finish, so the background-run label and the root view close the
        // screen the same way.
        switch (v.getId()){
            case R.id.background_run:
            case R.id.root:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus stops delivering to this activity once
        // it is gone.
        EventBus.getDefault().register(this);
        setContentView(R.layout.extract);
        Tools.setWindowWidth(ZipUI.this);
        findView();
        backgroundRun.setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventItem. Null or empty text is
     * ignored. For example, "37%" only updates the view, while "100%" updates it and then
     * finishes.
     */
    public void onEventMainThread(EventItem eventItem){
        if(1008==eventItem.getReceiveObject()) {
            String progressText = (String) eventItem.getOb();
            if(!TextUtils.isEmpty(progressText)) {
                percent.setText(progressText);
                if (progressText.contains("100")) {
                    finish();
                }
            }
        }
    }
    @Override
    public void setSkin() {
        cardView.setCardBackgroundColor(SkinManager.getManager().getItemBackground());
        backgroundRun.setTextColor(SkinManager.getManager().getTextColorContainColor());
        title.setTextColor(SkinManager.getManager().getDialogTextColor());
        try{
            // The colour is applied only on devices with a navigation bar at API 21 or later; the
            // light or dark colour follows AppConfig.isLight.
            if(StatusBarUtil.checkDeviceHasNavigationBar(getBaseContext())&& Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
                if (AppConfig.getInstance().isLight()){
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                } else {
                    getWindow().setNavigationBarColor(Color.parseColor("#272727"));
                }
            }
        }catch(Exception e){
            e.toString();
        }

    }
}
