/*
 * Hosts ManagementActivity's downloaded-APK list page on its own, picking the title from the
 * "panduan" extra and letting showPage build the toolbar and add the fragment. FileManagerHandler
 * links the page to AllHandler: the page creates the handler and registers it, and every message
 * the handler receives reloads that page's list.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;

import cn.com.zennerio.utils.SkinManager;

import qiu.niorgai.StatusBarCompat;

/**
 * The APK files in the download folder, each with 安装 and 删除 (the 已下载 page of
 * ManagementActivity, alone). The toolbar's download button opens it with "panduan" = "xiazai"
 * when no download runs: it is titled 下载管理 then.
 */
public class FileManager extends BaseAppcompact {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_manage_single);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = "xiazai".equals(getIntent().getStringExtra("panduan")) ? "下载管理" : "安装包管理";
        // The DOWNLOADED kind selects the APK file list. The title is set on the toolbar before
        // the toolbar becomes the action bar.
        ManagementActivity.showPage(this, toolbar, title, ManagementActivity.DOWNLOADED);
        setSkin();
    }

    @Override
    public void setSkin() {
        StatusBarCompat.setStatusBarColor(this, SkinManager.getManager().getColor());
        toolbar.setBackgroundColor(SkinManager.getManager().getColor());
    }

    /**
     * Registered in AllHandler while the list shows: 1 (an APK was installed and removed, with its
     * APKFileInfo), 6 (the download folder changed) and the others all read the folder again.
     */
    public static class FileManagerHandler extends Handler {
        /**
         * The page whose list each message reloads; it is fixed when the page creates the handler.
         */
        private final ManagementActivity.ListPage page;

        public FileManagerHandler(ManagementActivity.ListPage page) {
            this.page = page;
        }

        @Override
        public void handleMessage(Message msg) {
            page.reload();
        }
    }
}
