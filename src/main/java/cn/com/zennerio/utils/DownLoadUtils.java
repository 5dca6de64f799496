/*
 * One instance, created on the application context, owns every download. downFileBeans, paths,
 * running and removeLater are read and changed under that instance's lock. Each Task runs on the
 * cached pool and, when it ends, calls finished, forget or saves a stopped state, then calls
 * startWaiting so the next queued download takes its slot. Callers that iterate the lists bracket
 * the walk with setTaskRsync(true) and then setTaskRsync(false), which holds back both starts and
 * removals.
 */
package cn.com.zennerio.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.cache.DownloadDB;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.service.MarketService;
import cn.com.zennerio.service.NotifyBroadcast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The download engine. A download is known by its path (the URL asked for) and kept as a
 * DownFileBean in getDownFileBeans(), in the order of getPaths().
 * <p>
 * prepareDownload queues it (state 7) or resumes it; queued downloads start (state 3) on a thread
 * pool while fewer than the "max tasks" setting run. The first request names the file (from
 * Content-Disposition or the URL) in the download folder and learns its size; when the server
 * takes byte ranges, a file is fetched in as many parts as the "max threads" setting says, each
 * part in its own file (FileUtil.getDownPartPath) joined at the end. Each download is recorded in
 * DownloadDB, so that it survives a restart as paused (state 8) and resumes with Range requests
 * from the bytes already on disk. Pause keeps what was fetched; cancelDownload deletes it. A
 * finished APK is handed to MarketService to install (when "install after download" is on); a
 * finished data package always is, to be unpacked (state 13 meanwhile). A failed download (state
 * 9) resumes like a paused one.
 * <p>
 * Screens follow the downloads through EB: receiver 1010 type 50 on progress and state changes,
 * receiver 1001 type 32 when downloads come or go; with "show download progress" on, each
 * download also has a notification whose buttons pause, resume and cancel it (NotifyBroadcast).
 * The speed limit is the read block size, AppConfig.getDownBuffer(), read again at every block.
 */
public class DownLoadUtils {
    /**
     * These are the state numbers a DownFileBean holds. The value 0 is none of them: Task uses it
     * to mean "not asked to stop" in stopAs and "fetched" in endState.
     */
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_WAITING = 7;
    public static final int STATE_PAUSED = 8;
    public static final int STATE_FAILED = 9;
    public static final int STATE_UNZIPPING = 13;
    /** Not a state a bean shows: how a running download is told to stop for good. */
    private static final int CANCELLED = -1;
    /** Smaller files are not worth splitting into parts. */
    private static final long MIN_PART_SIZE = 512 * 1024;
    private static final String CHANNEL_ID = "download";

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static DownLoadUtils instance;

    private final Context context;
    /**
     * A cached pool makes new threads as needed. A Task that waits on its part Callables therefore
     * does not block the parts it waits for.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * The insertion order of the map matches paths, which also serves callers that need a download
     * by index.
     */
    private final LinkedHashMap<String, DownFileBean> downFileBeans = new LinkedHashMap<String, DownFileBean>();
    private final ArrayList<String> paths = new ArrayList<String>();
    /**
     * The paths that have a live Task. Its size is what the "max tasks" setting limits.
     */
    private final Map<String, Task> running = new HashMap<String, Task>();
    /**
     * Beans whose removal arrived while taskRsync was true. setTaskRsync(false) removes them
     * later.
     */
    private final ArrayList<DownFileBean> removeLater = new ArrayList<DownFileBean>();
    private boolean taskRsync;

    private DownLoadUtils(Context context) {
        // The application context keeps the singleton from holding on to whichever Activity asked
        // first.
        this.context = context.getApplicationContext();
        DownloadDB.getInstance().setContext(this.context);
    }

    public static synchronized DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    /** The downloads by path. The map itself: callers that walk it call setTaskRsync(true) first. */
    public LinkedHashMap<String, DownFileBean> getDownFileBeans() {
        return downFileBeans;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * Adding a known path again replaces its bean but keeps its place in paths.
     */
    public synchronized void setDownFileBeans(String path, DownFileBean bean) {
        downFileBeans.put(path, bean);
        if (!paths.contains(path)) {
            paths.add(path);
        }
    }

    /**
     * The result is a new list, so callers can iterate it without holding the lock.
     */
    public synchronized ArrayList<DownFileBean> getDownStatusFile(int state) {
        ArrayList<DownFileBean> beans = new ArrayList<DownFileBean>();
        for (DownFileBean bean : downFileBeans.values()) {
            if (bean.getState() == state) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * While another class walks the download lists (true), no queued download is started; they
     * start when it sets false again.
     */
    public void setTaskRsync(boolean taskRsync) {
        // Deferred removals and startWaiting run after the lock is released, so their events and
        // notifications are posted without holding it.
        ArrayList<DownFileBean> later = new ArrayList<DownFileBean>();
        synchronized (this) {
            this.taskRsync = taskRsync;
            if (!taskRsync) {
                later.addAll(removeLater);
                removeLater.clear();
            }
        }
        for (DownFileBean bean : later) {
            remove(bean);
        }
        if (!taskRsync) {
            startWaiting();
        }
    }

    /**
     * Queues the download of this URL, or resumes it when it is paused or failed; a download that
     * runs already is left alone. A view (the button tapped) gets a short confirmation.
     */
    public void prepareDownload(String path, View view) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        synchronized (this) {
            // A new bean takes its package name from the "package" query parameter. For
            // "…?package=a.b&id=1" that is "a.b"; without the parameter it is null.
            DownFileBean bean = downFileBeans.get(path);
            if (bean == null) {
                bean = new DownFileBean();
                bean.setPath(path);
                bean.setRealPath(path);
                bean.setPackageName(Uri.parse(path).getQueryParameter("package"));
                setDownFileBeans(path, bean);
            } else if (bean.getState() == STATE_DOWNLOADING || bean.getState() == STATE_UNZIPPING) {
                return;
            }
            // New, paused, failed and already-waiting beans all become waiting. A bean that
            // already has a saveFile resumes from its bytes when its Task runs.
            bean.setState(STATE_WAITING);
            notifyProgress(bean);
        }
        // The message mentions Wi-Fi only when the Wi-Fi-only setting is on and the phone is not
        // on Wi-Fi.
        if (view != null) {
            Toast.makeText(view.getContext(), wifiRequired() ? "已加入下载列表，连接WIFI后开始下载" : "已加入下载列表",
                    Toast.LENGTH_SHORT).show();
        }
        listChanged();
        startWaiting();
    }

    /** Stops the download and keeps what it fetched, to resume later. */
    public void Pause(String path) {
        Task task;
        synchronized (this) {
            DownFileBean bean = downFileBeans.get(path);
            task = running.get(path);
            if (bean == null) {
                return;
            }
            // A download with no Task is paused here only if it is waiting or failed. A running
            // Task sets the paused state itself when its thread stops.
            if (task == null && (bean.getState() == STATE_WAITING || bean.getState() == STATE_FAILED)) {
                bean.setState(STATE_PAUSED);
                notifyProgress(bean);
            }
        }
        // Only the flag is set here. The Task notices it at its next read, frees its slot and
        // records the paused state.
        if (task != null) {
            task.stop(STATE_PAUSED);
        }
        changed();
    }

    /** Stops the download and forgets it, with the bytes it fetched. */
    public void cancelDownload(String path) {
        Task task;
        DownFileBean bean;
        synchronized (this) {
            bean = downFileBeans.get(path);
            task = running.get(path);
        }
        // A running download is deleted on its own thread once it stops. A bean that is unpacking
        // is left to MarketService.
        if (task != null) {
            task.stop(CANCELLED);
        } else if (bean != null && bean.getState() != STATE_UNZIPPING) {
            forget(bean);
        }
    }

    /**
     * Applies the speed limit that goes with the login: after a "login" downloads read 1024 bytes
     * at a time, after an "exit" (logout) 128; anything else keeps the block size the caller set.
     * Running downloads take it at their next read.
     */
    public void dummySpeedUp(String from) {
        if ("login".equals(from)) {
            AppConfig.getInstance().setBuffer(1024);
        } else if ("exit".equals(from)) {
            AppConfig.getInstance().setBuffer(128);
        }
    }

    private boolean wifiRequired() {
        if (!SettingItem.getInstance().isOnlyWifiDownload()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the setting on, having no active network also counts as not Wi-Fi, so nothing
        // starts offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /** Starts queued downloads, in the order they were asked for, up to the "max tasks" setting. */
    private void startWaiting() {
        synchronized (this) {
            // Skipped downloads stay waiting. The next startWaiting call picks them up, and that
            // comes from prepareDownload, setTaskRsync(false) or the end of a Task.
            if (taskRsync || wifiRequired()) {
                return;
            }
            // Even a setting of 0 allows one download. Example with max 2: one task is running,
            // and paths holds A (waiting), B (paused) and C (waiting). A starts, running reaches
            // 2, and the loop stops before C.
            int max = Math.max(1, SettingItem.getInstance().getMaxDonwloadTaskCount());
            for (String path : paths) {
                if (running.size() >= max) {
                    break;
                }
                DownFileBean bean = downFileBeans.get(path);
                if (bean != null && bean.getState() == STATE_WAITING && !running.containsKey(path)) {
                    Task task = new Task(bean);
                    running.put(path, task);
                    // The state is set before the thread starts, so a second prepareDownload for
                    // the same path returns early.
                    bean.setState(STATE_DOWNLOADING);
                    pool.execute(task);
                }
            }
        }
        changed();
    }

    /** Deletes the download's files and record. */
    private void forget(DownFileBean bean) {
        // A bean with no saveFile never received its first reply, so it has no files. Otherwise
        // the whole file and every part file from 0 to taskNum-1 are deleted.
        if (bean.getSaveFile() != null) {
            FileUtil.deleteFile(bean.getSaveFile());
            for (int i = 0; i < bean.getTaskNum(); i++) {
                FileUtil.deleteFile(FileUtil.getDownPartPath(bean.getSaveFile(), i));
            }
        }
        DownloadDB.getInstance().delete(bean.getPath(), bean.getMD5());
        remove(bean);
    }

    private void remove(DownFileBean bean) {
        synchronized (this) {
            // While another class walks the lists, the bean stays listed and is queued for removal
            // later.
            if (taskRsync) {
                removeLater.add(bean);
                return;
            }
            downFileBeans.remove(bean.getPath());
            paths.remove(bean.getPath());
        }
        // The notification id is the path's hashCode, the same one notifyProgress posts under.
        notificationManager().cancel(bean.getPath().hashCode());
        listChanged();
    }

    private void changed() {
        EB.getInstance().send(1010, 50);
    }

    private void listChanged() {
        EB.getInstance().send(1001, 32);
        changed();
    }

    private void finished(DownFileBean bean) {
        // Before the bean leaves the lists, DownloadDB marks it successful and the local caches
        // learn of the file.
        DownloadDB.getInstance().setSuccess(bean.getPath());
        LocalFileCache.getInstance().getDownSuccessFileBeans().put(bean.getPath(), bean);
        LocalFileCache.getInstance().addFileCache(context, bean.getSaveFile(), bean.getPath());
        // Only the extension of the saved file decides, case-insensitively, so "Game.APK" counts
        // as an APK.
        boolean apk = bean.getSaveFile().toLowerCase(Locale.US).endsWith(".apk");
        if (apk) {
            remove(bean);
        } else {
            // MarketService takes it off the lists when the package is unpacked.
            bean.setState(STATE_UNZIPPING);
            notifyProgress(bean);
        }
        // A non-APK file always goes to MarketService to be unpacked. An APK goes there only when
        // "install after download" is on.
        if (!apk || SettingItem.getInstance().isDownloadAfterPromptInstall()) {
            Intent intent = new Intent(context, MarketService.class);
            intent.putExtra("dir", bean.getSaveFile());
            intent.putExtra("name", bean.getApkName());
            intent.putExtra("realPath", bean.getPath());
            context.startService(intent);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent notifyAction(String path, int from) {
        Intent intent = new Intent(context, NotifyBroadcast.class);
        intent.putExtra("from", from);
        intent.putExtra("path", path);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent. From API 23 on,
        // the intent is also marked immutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // PendingIntents that differ only in their extras are treated as one. The request code
        // mixes in "from" so that pause (3002), resume (3003) and cancel (3004) of one download
        // stay separate.
        return PendingIntent.getBroadcast(context, path.hashCode() * 31 + from, intent, flags);
    }

    /** The download's notification, when the "show download progress" setting is on. */
    private void notifyProgress(DownFileBean bean) {
        if (!SettingItem.getInstance().isShowDownloadProgress()) {
            return;
        }
        NotificationManager manager = notificationManager();
        // The low-importance channel is created once on API 26 and later. Without it those
        // versions would not show the notification.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        String name = bean.getApkName() != null ? bean.getApkName() : StringUtil.getEmptyStringIfNull(bean.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(name)
                .setOnlyAlertOnce(true);
        // Example: 3,000,000 of 12,000,000 bytes gives 25. An unknown size gives 0, and the bar
        // becomes indeterminate.
        int percent = bean.getFileSize() > 0 ? (int) (bean.getCurrentSize() * 100 / bean.getFileSize()) : 0;
        switch (bean.getState()) {
            case STATE_DOWNLOADING:
                builder.setContentText(percent + "% " + bean.getSpeed()).setOngoing(true)
                        .setProgress(100, percent, bean.getFileSize() <= 0)
                        .addAction(0, "暂停", notifyAction(bean.getPath(), 3002));
                break;
            case STATE_WAITING:
                builder.setContentText("等待下载").setOngoing(true);
                break;
            case STATE_UNZIPPING:
                builder.setContentText("下载完成，正在解压");
                break;
            // Paused and failed share this branch, and both offer 继续.
            default:
                builder.setContentText((bean.getState() == STATE_FAILED ? "下载失败 " : "已暂停 ") + percent + "%")
                        .addAction(0, "继续", notifyAction(bean.getPath(), 3003));
        }
        builder.addAction(0, "取消", notifyAction(bean.getPath(), 3004));
        // Each update posts under the same id, so it replaces the download's previous
        // notification.
        manager.notify(bean.getPath().hashCode(), builder.build());
    }

    /** One download run, from start (or resume) to finish, pause, cancel or failure. */
    private class Task implements Runnable {
        private final DownFileBean bean;
        /**
         * Written by Pause and cancelDownload on other threads, and read by every copy loop. 0
         * means keep going.
         */
        private volatile int stopAs;
        /**
         * Bytes on disk for this download across all parts. progress() updates it under the Task's
         * lock.
         */
        private long done;
        private long sampleTime;
        private long sampleDone;

        Task(DownFileBean bean) {
            this.bean = bean;
        }

        void stop(int as) {
            stopAs = as;
        }

        @Override
        public void run() {
            // A normal return gives 0 on success, or the requested stop state if fetch returned
            // false.
            int endState = STATE_FAILED;
            try {
                endState = fetch() ? 0 : stopAs;
            } catch (IOException e) {
                MyLog.log("DownLoadUtils", bean.getPath() + ": " + e);
                bean.setErrorCount(bean.getErrorCount() + 1);
                // An error that follows a stop request keeps the request, so a cancel still
                // deletes. Any other error is recorded as a failure.
                endState = stopAs != 0 ? stopAs : STATE_FAILED;
            } finally {
                synchronized (DownLoadUtils.this) {
                    // The slot is freed before the end state is applied, whatever the outcome, so
                    // startWaiting below can fill it.
                    running.remove(bean.getPath());
                }
            }
            bean.setSpeed("");
            if (endState == 0) {
                finished(bean);
            } else if (endState == CANCELLED) {
                forget(bean);
            } else {
                bean.setState(endState);
                notifyProgress(bean);
            }
            startWaiting();
        }

        /** True when the whole file is on disk; false when told to stop. */
        private boolean fetch() throws IOException {
            // On the first run nothing is known yet. A "bytes=0-" request shows by its 206 reply
            // whether the server honours ranges.
            if (bean.getSaveFile() == null) {
                HttpURLConnection conn = open(0, -1);
                try {
                    boolean ranges = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                    long total = totalLength(conn, ranges);
                    // Example: 3 MiB with "max threads" at 3 gives three parts, while 800 KiB
                    // (under 1 MiB) or a 200 reply gives one part.
                    int parts = ranges && total >= 2 * MIN_PART_SIZE
                            ? Math.max(1, SettingItem.getInstance().getMaxDownloadThreadCount()) : 1;
                    String name = fileName(conn);
                    bean.setApkName(name);
                    bean.setSaveFile(LocalDir.getInstance().getDownDir() + File.separator + name);
                    bean.setFileSize(total);
                    bean.setTaskNum(parts);
                    bean.setDownTask(parts > 1);
                    // The record is saved before any byte arrives, so a restart can find the
                    // download and resume it.
                    DownloadDB.getInstance().save(bean.getPath(), bean.getMD5(),
                            StringUtil.getEmptyStringIfNull(bean.getPackageName()), name, bean.getSaveFile(), total, parts, false);
                    // A single-part download writes this first response straight into the file,
                    // with no second request.
                    if (parts == 1) {
                        return copy(conn, bean.getSaveFile(), false) && complete();
                    }
                    // Part files left over from an earlier download with the same name are
                    // deleted. This first connection is then closed unused, and fetchParts opens
                    // one connection per part.
                    for (int i = 0; i < parts; i++) {
                        FileUtil.deleteFile(FileUtil.getDownPartPath(bean.getSaveFile(), i));
                    }
                } finally {
                    conn.disconnect();
                }
            }
            // The first multi-part run and every resumed run take this path.
            return bean.IsDownTask() ? fetchParts() : fetchRest();
        }

        /** Resumes a one-part download after the bytes already in the file. */
        private boolean fetchRest() throws IOException {
            // A file that is already full is checked and accepted without any request.
            long have = FileUtil.getFileSize(bean.getSaveFile());
            if (bean.getFileSize() > 0 && have >= bean.getFileSize()) {
                done = have;
                return complete();
            }
            HttpURLConnection conn = open(have, -1);
            try {
                // A resume needs bytes on disk and a 206 reply. A 200 means the whole body is
                // coming, so the file is rewritten (append false) from zero.
                boolean resumed = have > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                if (!resumed) {
                    // The server sends the whole file again: start over.
                    bean.setFileSize(totalLength(conn, false));
                    have = 0;
                }
                done = have;
                return copy(conn, bean.getSaveFile(), resumed) && complete();
            } finally {
                conn.disconnect();
            }
        }

        /** Fetches what each part still misses, side by side, then joins the parts. */
        private boolean fetchParts() throws IOException {
            final int parts = bean.getTaskNum();
            long total = bean.getFileSize();
            // The last part takes the remainder. Example: 10,000,001 bytes in 3 parts gives a
            // block of 3,333,333, so part 0 is 0–3,333,332, part 1 is 3,333,333–6,666,665 and part
            // 2 is 6,666,666–10,000,000.
            long block = total / parts;
            // The counter starts from what FileUtil.getDownFileSize reports for the parts. Below,
            // an oversized part's bytes are taken back out.
            done = FileUtil.getDownFileSize(bean.getSaveFile(), parts);
            List<Future<Boolean>> futures = new ArrayList<Future<Boolean>>();
            for (int i = 0; i < parts; i++) {
                final String partFile = FileUtil.getDownPartPath(bean.getSaveFile(), i);
                final long start = i * block;
                final long end = i == parts - 1 ? total - 1 : start + block - 1;
                long fetched = FileUtil.getFileSize(partFile);
                if (fetched > end - start + 1) {
                    // More than the part holds: not ours, fetch it again.
                    FileUtil.deleteFile(partFile);
                    done -= fetched;
                    fetched = 0;
                }
                // A part that is already complete gets no request.
                if (fetched == end - start + 1) {
                    continue;
                }
                final long have = fetched;
                futures.add(pool.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws IOException {
                        // Example: part 1 above with 1,000,000 bytes fetched asks for
                        // "bytes=4333333-6666665".
                        HttpURLConnection conn = open(start + have, end);
                        try {
                            // A 200 would write the whole file into one part, so it is treated as
                            // an error.
                            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                                throw new IOException("range refused: HTTP " + conn.getResponseCode());
                            }
                            return copy(conn, partFile, true);
                        } finally {
                            conn.disconnect();
                        }
                    }
                }));
            }
            boolean all = true;
            IOException failure = null;
            // The loop waits on every part, even after one fails. A failure arrives wrapped by the
            // Future, and its IOException cause is unwrapped.
            for (Future<Boolean> future : futures) {
                try {
                    all &= future.get();
                } catch (Exception e) {
                    // The other parts are stopped too; what they fetched stays for the resume.
                    stopAs = STATE_FAILED;
                    failure = e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e);
                }
            }
            if (failure != null) {
                throw failure;
            }
            // Some part stopped on request, so the parts stay as they are for a later resume and
            // nothing is joined.
            if (!all) {
                return false;
            }
            // The parts are joined in index order, which is the byte order of the ranges, and
            // complete() then checks the total size.
            join(parts);
            return complete();
        }

        private void join(int parts) throws IOException {
            // The joined file overwrites any earlier content at saveFile.
            OutputStream out = new FileOutputStream(bean.getSaveFile());
            try {
                byte[] buffer = new byte[64 * 1024];
                for (int i = 0; i < parts; i++) {
                    InputStream in = new FileInputStream(FileUtil.getDownPartPath(bean.getSaveFile(), i));
                    try {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
            // The part files are deleted only after the join succeeds. A failed join keeps them
            // for the next run.
            for (int i = 0; i < parts; i++) {
                FileUtil.deleteFile(FileUtil.getDownPartPath(bean.getSaveFile(), i));
            }
        }

        /** The file has the size the server announced (or any size when it announced none). */
        private boolean complete() throws IOException {
            // A size mismatch becomes an IOException, so run() records a failure and counts an
            // error. With no announced size (-1), any size is accepted and recorded.
            long size = FileUtil.getFileSize(bean.getSaveFile());
            if (bean.getFileSize() > 0 && size != bean.getFileSize()) {
                throw new IOException("got " + size + " of " + bean.getFileSize() + " bytes");
            }
            bean.setFileSize(size);
            bean.setCurrentSize(size);
            return true;
        }

        /**
         * Opens a connection for one byte range, with timeouts, and checks the reply code before
         * returning it.
         */
        private HttpURLConnection open(long from, long to) throws IOException {
            HttpURLConnection conn = HttpUtil.openConnetion(bean.getPath());
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestProperty("User-Agent", "Sjly(" + AppConfig.getInstance().getSoftVersion() + ")");
            // Without compression, lengths and ranges count the file's own bytes.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // A negative "to" leaves the range open-ended. From 0 with to -1 gives "bytes=0-".
            conn.setRequestProperty("Range", "bytes=" + from + "-" + (to >= 0 ? String.valueOf(to) : ""));
            int code = conn.getResponseCode();
            // Any other code, such as 404 or 416, closes the connection and fails the Task.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                conn.disconnect();
                throw new IOException("HTTP " + code);
            }
            return conn;
        }

        /** Whole size of the file: from Content-Range for a partial reply, else Content-Length. */
        private long totalLength(HttpURLConnection conn, boolean partial) {
            String range = conn.getHeaderField("Content-Range");
            // "bytes 0-0/12345" gives 12345. A total of "*" fails to parse and gives -1, meaning
            // the size is unknown.
            if (partial && range != null && range.lastIndexOf('/') >= 0) {
                try {
                    return Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            String length = conn.getHeaderField("Content-Length");
            try {
                return length == null ? -1 : Long.parseLong(length.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** The name the server gives, else the last part of the (redirected) URL, else the package. */
        private String fileName(HttpURLConnection conn) {
            String name = null;
            String disposition = conn.getHeaderField("Content-Disposition");
            if (disposition != null) {
                // Example: 'attachment; filename="app.apk"' gives app.apk.
                Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
                if (m.find()) {
                    name = m.group(1);
                }
            }
            if (TextUtils.isEmpty(name)) {
                // After the reply, getURL holds the URL reached through any redirects. Its last
                // segment is used only if it contains a dot.
                String last = Uri.parse(conn.getURL().toString()).getLastPathSegment();
                name = last != null && last.contains(".") ? last : null;
            }
            if (TextUtils.isEmpty(name)) {
                // The fallback is "<package>.apk". Without a package name, the path's hash number
                // is used instead.
                name = (TextUtils.isEmpty(bean.getPackageName()) ? String.valueOf(Math.abs(bean.getPath().hashCode()))
                        : bean.getPackageName()) + ".apk";
            }
            // Only the last name element is kept, so a header such as "dir/x.apk" still saves
            // "x.apk" inside the download folder.
            return new File(name).getName();
        }

        /** Writes the body into the file; false when told to stop before the end. */
        private boolean copy(HttpURLConnection conn, String file, boolean append) throws IOException {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[0];
                while (true) {
                    // The size is read before every block, and the buffer is reallocated only when
                    // it changes. A limit set to 1024 after login takes effect at the next read,
                    // and nothing goes below 128.
                    int size = Math.max(128, AppConfig.getInstance().getDownBuffer());
                    if (buffer.length != size) {
                        buffer = new byte[size];
                    }
                    int read = in.read(buffer);
                    if (read == -1) {
                        return true;
                    }
                    // A block read after the stop flag is set is thrown away, so the file holds
                    // only whole written blocks.
                    if (stopAs != 0) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    progress(read);
                }
            } finally {
                out.close();
                in.close();
            }
        }

        /** Counts bytes from all parts; about once a second updates the bean and tells the screens. */
        private synchronized void progress(int read) {
            done += read;
            bean.setCurrentSize(done);
            long now = System.currentTimeMillis();
            if (now - sampleTime >= 1000) {
                // The first sample only sets the baseline, with no speed yet. Example: 300,000
                // bytes over 1,500 ms shows 200,000 bytes/s, in FileUtil's short form followed by
                // "/s".
                if (sampleTime > 0) {
                    bean.setSpeed(FileUtil.getShortHumanSize((done - sampleDone) * 1000 / (now - sampleTime)) + "/s");
                }
                sampleTime = now;
                sampleDone = done;
                notifyProgress(bean);
                changed();
            }
        }
    }
}
