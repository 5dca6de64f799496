/*
 * Shows the installed-apps list on its own screen. ManagementActivity.showPage builds the
 * "INSTALLED" page into this layout under its toolbar. setSkin colours the status bar and toolbar
 * from SkinManager, and it can run again whenever the base class asks, which is why the toolbar is
 * kept in a field. UninstallHandler ties a list page to install and remove messages.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;

import cn.com.zennerio.utils.SkinManager;

import qiu.niorgai.StatusBarCompat;

/**
 * The installed apps other than the system's, each with a 卸载 button that asks the system to
 * remove it (the 已安装 page of ManagementActivity, alone).
 */
public class UninstallActivity extends BaseAppcompact {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_manage_single);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be found before showPage and setSkin, because both use it.
        ManagementActivity.showPage(this, toolbar, "已安装", ManagementActivity.INSTALLED);
        setSkin();
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
    }

    /** Registered in AllHandler while the list shows: any message (6: an app came or went) reloads it. */
    public static class UninstallHandler extends Handler {
        /**
         * The page this handler refreshes. Because the message content is ignored, every message
         * sent here reloads the whole list.
         */
        private final ManagementActivity.ListPage page;

        public UninstallHandler(ManagementActivity.ListPage page) {
            this.page = page;
        }

        @Override
        public void handleMessage(Message msg) {
            page.reload();
        }
    }
}
