/*
 * Runs DownLoadUtils against a MarketServer serving the default Store on a free port, waiting on
 * the engine's own threads in wall-clock time rather than on the looper. Each test gets a fresh
 * engine by nulling its static instance before and after. While setTaskRsync(true) is set, a
 * prepared download stays in the waiting state; holding the Store's monitor stalls the server's
 * answers, so a download can be caught while it is running. A download that finishes or is
 * cancelled leaves getDownFileBeans, which gone() polls for.
 */
package cn.com.zennerio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import cn.com.zennerio.cache.DownFileBean;
import cn.com.zennerio.cache.LocalFileCache;
import cn.com.zennerio.domian.LocalDir;
import server.MarketServer;
import server.Store;

/** Download states against the stand-in's APKs. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {
    /**
     * Shared with the server; the tests lock it to hold a download in progress.
     */
    private Store store;
    private MarketServer server;
    private DownLoadUtils downloads;

    @Before
    public void start() throws Exception {
        store = Store.loadDefault();
        server = MarketServer.start(0, store);
        // The old instance is dropped before getInstance, so this test's Context is the one the
        // engine keeps.
        forgetEngine();
        downloads = DownLoadUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws Exception {
        server.stop();
        forgetEngine();
    }

    /** The engine keeps the first Context of the process: a new one for each test. */
    private static void forgetEngine() throws Exception {
        Field instance = DownLoadUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aQueuedDownloadRunsToTheEndAndLeavesTheWholeApk() throws Exception {
        String url = apk("com.example.snake", 101);
        // With task sync on, the prepared download stays waiting, so its state can be checked
        // before it starts.
        downloads.setTaskRsync(true);
        downloads.prepareDownload(url, null);
        final DownFileBean bean = downloads.getDownFileBeans().get(url);
        assertEquals(DownLoadUtils.STATE_WAITING, bean.getState());

        downloads.setTaskRsync(false);
        // The bean leaves the map of active downloads once the download has ended.
        waitFor(gone(url));
        // The file is saved in LocalDir's download directory under the package name plus ".apk".
        assertEquals(new File(LocalDir.getInstance().getDownDir(), "com.example.snake.apk").getPath(), bean.getSaveFile());
        // A current size equal to the file length shows that the whole APK was written.
        assertEquals(new File(bean.getSaveFile()).length(), bean.getCurrentSize());
        // The APK is a zip whose placeholder.txt names the package it was served for.
        assertTrue(placeholder(bean.getSaveFile()).contains("package=com.example.snake"));
        assertTrue(LocalFileCache.getInstance().getDownSuccessFileBeans().containsKey(url));
    }

    @Test
    public void pausedDownloadsStayPausedUntilResumedAndCancelledOnesAreForgotten() throws Exception {
        String waiting = apk("com.example.tetris", 102);
        downloads.setTaskRsync(true);
        downloads.prepareDownload(waiting, null);
        DownFileBean queued = downloads.getDownFileBeans().get(waiting);
        // Pausing a waiting download sets PAUSED at once, and releasing the queue afterwards does
        // not start it.
        downloads.Pause(waiting);
        assertEquals(DownLoadUtils.STATE_PAUSED, queued.getState());
        downloads.setTaskRsync(false);
        assertEquals(DownLoadUtils.STATE_PAUSED, queued.getState());

        // The stand-in answers under the lock of its store: holding it keeps a download running.
        String running = apk("com.example.chess", 104);
        final DownFileBean bean;
        // While this thread holds the store, the server cannot answer, so the download stays in
        // DOWNLOADING and the pause arrives before it can finish.
        synchronized (store) {
            downloads.prepareDownload(running, null);
            bean = downloads.getDownFileBeans().get(running);
            assertEquals(DownLoadUtils.STATE_DOWNLOADING, bean.getState());
            downloads.Pause(running);
        }
        // The pause reaches the download thread only after the lock is released, hence the wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bean.getState() == DownLoadUtils.STATE_PAUSED;
            }
        });
        // Preparing a paused URL again resumes it; both paused downloads must then run to the end.
        downloads.prepareDownload(running, null);
        downloads.prepareDownload(waiting, null);
        waitFor(gone(running));
        waitFor(gone(waiting));
        assertTrue(placeholder(bean.getSaveFile()).contains("package=com.example.chess"));
        assertTrue(placeholder(queued.getSaveFile()).contains("package=com.example.tetris"));

        String cancelled = apk("com.example.player", 202);
        final DownFileBean dropped;
        // The download is cancelled under the same lock, before the server can send the file.
        synchronized (store) {
            downloads.prepareDownload(cancelled, null);
            dropped = downloads.getDownFileBeans().get(cancelled);
            downloads.cancelDownload(cancelled);
        }
        waitFor(gone(cancelled));
        // A cancelled download is gone from getPaths, its file is deleted, and it is not recorded
        // as a success.
        assertFalse(downloads.getPaths().contains(cancelled));
        assertFalse(new File(dropped.getSaveFile()).exists());
        assertNull(LocalFileCache.getInstance().getDownSuccessFileBeans().get(cancelled));
    }

    private String apk(String pkg, int id) {
        return server.getBaseUrl() + "/wap/down/package?package=" + pkg + "&id=" + id;
    }

    private Callable<Boolean> gone(final String url) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !downloads.getDownFileBeans().containsKey(url);
            }
        };
    }

    /**
     * Polls every 20 ms for up to 10 s of wall time, failing with "timed out" once past the
     * deadline.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static String placeholder(String apk) throws Exception {
        // The "\\A" delimiter makes the whole entry one token; try-with-resources closes the
        // scanner first and then the zip.
        try (ZipFile zip = new ZipFile(apk); Scanner text = new Scanner(zip.getInputStream(zip.getEntry("placeholder.txt")), "UTF-8")) {
            return text.useDelimiter("\\A").next();
        }
    }
}
