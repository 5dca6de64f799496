/*
 * Hosts the app under Robolectric: it starts MarketServer, sends the app's traffic to it, then
 * launches the manifest's launcher activity and follows the activities each screen starts, at most
 * five. Each screen gets about three seconds of main-looper time. Then its class is printed and
 * its window, plus any dialog still showing, is saved as a PNG. The server is stopped in the
 * finally block whether or not a screen throws.
 */
package cn.com.zennerio.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zennerio.utils.SettingUtil;
import server.MarketServer;

/**
 * The start command (README): Robolectric is the app's host here. This does the host's part and no more:
 * starts the market stand-in, points the app's domain settings at it, starts the launcher activity of the
 * manifest, lets the main looper run and follows each activity the app opens, saving a PNG of each screen
 * under target/screens and printing which activity is showing. -Dagree=true taps "agree" on the first
 * run's privacy dialog, as the user would; -Dtabs=true taps each of HomeActivity's four tab buttons
 * and saves a PNG of each tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from -Dmarket.port; Integer.getInteger falls back to
        // MarketServer.DEFAULT_PORT when that property is absent or not a number.
        MarketServer server = MarketServer.start(Integer.getInteger("market.port", MarketServer.DEFAULT_PORT));
        try {
            // The screens also name the server's hosts directly: the JVM's proxy setting sends them here.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            Context app = RuntimeEnvironment.getApplication();
            SettingUtil settings = SettingUtil.getInstance(app);
            // All three domains are written before the launch intent is built, so the first screen
            // already reads the server's base URL.
            settings.setDomain(server.getBaseUrl());
            settings.setApiDomain(server.getBaseUrl());
            settings.setUploadDomain(server.getBaseUrl());

            // Null when the manifest has no launcher activity; the loop then never runs.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Ends after the fifth screen, or as soon as the last screen started no further
            // activity of the app.
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                run(3000);
                // The latest dialog shown in the run; it counts for this screen only if it is
                // still showing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                boolean dialogShowing = dialog != null && dialog.isShowing();
                System.out.println("showing: " + type.getName() + (dialogShowing ? " with a dialog" : ""));
                // File names begin with the screen number: if the second screen is HomeActivity,
                // it is saved as 2-HomeActivity.png.
                save(activity.getWindow().getDecorView(), screen + "-" + type.getSimpleName());
                if (dialogShowing) {
                    save(dialog.getWindow().getDecorView(), screen + "-" + type.getSimpleName() + "-dialog");
                    View agree = dialog.findViewById(R.id.jixu);
                    // Boolean.getBoolean is true only for -Dagree=true (in any case); without it
                    // the dialog is only saved.
                    if (agree != null && Boolean.getBoolean("agree")) {
                        agree.performClick();
                        run(500);
                    }
                }
                if (activity instanceof HomeActivity && Boolean.getBoolean("tabs")) {
                    int[] tabs = {R.id.tab_home, R.id.tab_game, R.id.tab_soft, R.id.tab_find};
                    for (int tab = 0; tab < tabs.length; tab++) {
                        activity.findViewById(tabs[tab]).performClick();
                        run(3000);
                        // tab + 1 numbers the files tab1 to tab4 in the order of the array.
                        save(activity.getWindow().getDecorView(), screen + "-" + type.getSimpleName() + "-tab" + (tab + 1));
                    }
                }
                // Takes the oldest intent this activity started that has not yet been taken; null
                // ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
                // Only the app's own screens are followed; a service or another app's screen ends the run.
                while (intent != null && intent.getComponent() == null) {
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper run for a while, so replies from the server reach their screens. */
    private static void run(long millis) throws InterruptedException {
        // Idles and sleeps in 100 ms steps, so run(3000) gives 30 rounds; the sleeps let
        // background threads post their replies to the looper.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One more idle handles whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(View root, String name) throws Exception {
        // A window never laid out has zero size, and Bitmap.createBitmap rejects zero dimensions,
        // so such a view is skipped.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view tree into the bitmap; under NATIVE graphics mode these are real pixels.
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs creates target/screens on first use.
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getPath());
    }
}
