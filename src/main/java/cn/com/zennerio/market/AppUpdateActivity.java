/*
 * Hosts a single ManagementActivity list page in this screen's own layout and toolbar, then
 * colours the status bar and the toolbar from the current skin. AppUpdateHandler keeps the page it
 * was built with for its whole lifetime.
 */
package cn.com.zennerio.market;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;

import cn.com.zennerio.utils.SkinManager;

import qiu.niorgai.StatusBarCompat;

/**
 * The installed apps the market has a newer version of, each with an 更新 button (the 可更新 page
 * of ManagementActivity, alone). Opened from the "N个应用可更新" notification ("from" = 3001), it
 * takes that notification away.
 */
public class AppUpdateActivity extends BaseAppcompact {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_manage_single);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ManagementActivity.showPage(this, toolbar, "应用更新", ManagementActivity.UPDATABLE);
        // The notification is cancelled under the same number, 3001, that the from extra carries;
        // any other or missing from leaves notifications alone.
        if (getIntent().getIntExtra("from", 0) == 3001) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3001);
        }
        // setSkin runs last because it colours the toolbar, which is found above.
        setSkin();
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
    }

    /**
     * Registered in AllHandler while the list shows: 6 (an app was installed or removed), 8 (the
     * ignored updates changed), 11 (the network changed) and the others all reload it.
     */
    public static class AppUpdateHandler extends Handler {
        private final ManagementActivity.ListPage page;

        public AppUpdateHandler(ManagementActivity.ListPage page) {
            // The page is fixed at construction; a handler built for one page never reloads
            // another.
            this.page = page;
        }

        @Override
        public void handleMessage(Message msg) {
            page.reload();
        }
    }
}
