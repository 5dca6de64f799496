/*
 * Polls on a Timer thread, so each HTTP request runs off the main thread. onStartCommand starts
 * the Timer once. poll() checks the login and the setting on each tick, fetches the pushed list
 * and queues downloads through DownLoadUtils, and it uses the queued set to avoid repeats.
 * onDestroy cancels the Timer and clears AppConfig's yunDownning flag.
 */
package cn.com.zennerio.noti;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.HttpUtil;
import cn.com.zennerio.utils.StringUtil;
import cn.com.zennerio.utils.Tools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The push service of 云推送下载 (实时推自动下载): while the member is logged in and has the
 * setting on, it asks rsyncPush.jsp at the message interval for the apps pushed to this phone (a
 * list page) and queues the download of each one that is not installed yet. It stops with the
 * app (AutoClearCacheAcitivty, Tools.ExitApp).
 */
public class NotificationService extends Service {
    private Timer timer;
    /** The packages queued already, so that a push is downloaded once. */
    private final HashSet<String> queued = new HashSet<String>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Further startService calls land here as well. This check keeps a single Timer, so they
        // do not add more polls.
        if (timer == null) {
            // The interval is read only once, at the first start, and is never shorter than 60000
            // ms. A setting of 30000 still polls once a minute, and the first poll runs at once
            // (delay 0).
            long period = Math.max(60000, AppConfig.getInstance().getRsyncMessageTime());
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    poll();
                }
            }, 0, period);
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @SuppressWarnings("unchecked")
    private void poll() {
        // Checked on every tick, so logging out or turning the setting off pauses the polls
        // without stopping the Timer.
        if (!SjlyUserInfo.getInstance().isLogined() || !AppConfig.getInstance().getYunDown()) {
            return;
        }
        String url = SJLYURLS.getInstance().getRsyncPush() + "?jsessionid="
                + URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getJsessionID()))
                + "&sn=" + URLEncoder.encode(AppConfig.getInstance().getphoneSn())
                + "&versioncode=" + AppConfig.getInstance().getVersionCode();
        // The list page is expected to hold its Items at index 1. Any other shape, or a failed
        // request, ends this tick with nothing queued.
        ArrayList<Object> page = Tools.getList(HttpUtil.getHttp(url));
        if (page == null || page.size() < 2 || !(page.get(1) instanceof ArrayList)) {
            return;
        }
        for (Item item : (ArrayList<Item>) page.get(1)) {
            String pkg = item.getPackageName();
            // Skips entries with no package name, packages already queued by this service, and
            // apps already installed.
            if (TextUtils.isEmpty(pkg) || queued.contains(pkg) || Tools.checkInstalled(this, pkg)) {
                continue;
            }
            // The set lives only in memory, so a new service instance can queue a package again.
            queued.add(pkg);
            // The download URL is the package URL followed by the package name and "&id=", with a
            // null id becoming "".
            DownLoadUtils.getInstance(this).prepareDownload(StringUtil.getUserDownPath(
                    SJLYURLS.getInstance().getPackageUrl() + pkg + "&id=" + StringUtil.getEmptyStringIfNull(item.getID())), null);
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The flag is cleared even when no Timer ran.
        AppConfig.getInstance().setYunDownning(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
