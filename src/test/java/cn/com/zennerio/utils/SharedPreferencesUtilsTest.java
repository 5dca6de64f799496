/*
 * Checks under Robolectric that SharedPreferencesUtils and SettingUtil share stored keys, and that
 * the splash HomeActivity caches from a findLogo.jsp reply is what LogoActivity shows and opens.
 * newProcess clears both helpers' static fields before and after each test, so getInstance binds
 * to the current application. LogoActivity is built only once the cached image file has data.
 */
package cn.com.zennerio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.LogoItem;
import cn.com.zennerio.market.Detail;
import cn.com.zennerio.market.HomeActivity;
import cn.com.zennerio.market.LogoActivity;
import cn.com.zennerio.market.R;
import server.MarketServer;

/** Keys one side writes and the other reads (jobs-inventory §6): the two preference helpers, the splash. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    /**
     * Both helpers keep the first Context of the process: each test starts and leaves as a new
     * process, so that none reads another test's preferences.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        // getDeclaredField throws if a field is renamed, so the fixture fails instead of leaving
        // an earlier test's helper in place.
        for (String name : new String[]{"instance", "settings", "context"}) {
            Field field = SettingUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field field = SharedPreferencesUtils.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void whatOneWritesTheOtherReads() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance(context);
        SettingUtil settings = SettingUtil.getInstance(context);

        // LoginActivity keeps the session here, the next start reads it through SettingUtil; a logout clears it
        preferences.putExtra("jsessionid", "S1");
        assertEquals("S1", settings.getJsessionID());
        // The cast picks the String overload; storing null must make getJsessionID give null, not
        // the earlier S1.
        preferences.putExtra("jsessionid", (String) null);
        assertNull(settings.getJsessionID());
        // SettingAc's download count, the client update check time (a long)
        preferences.putExtra("DownCount", 5);
        assertEquals(5, settings.getDownCount());
        // 1234567890123 exceeds the int maximum 2147483647, so this passes only if the value is
        // kept as a long.
        preferences.putExtra("clientupdate", 1234567890123L);
        assertEquals(1234567890123L, settings.getClientUpdateTime());
        // and the other way: the skin setting SkinManager reads at start
        settings.setRandomColor(false);
        // The default true means a false can only come from what setRandomColor wrote.
        assertFalse(preferences.queryBoolean("randomcolor", true));
    }

    @Test
    public void theSplashHomeActivityKeepsIsTheOneLogoActivityShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes before returning, so the activities built below find isFirstRun false.
        context.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        MarketServer server = MarketServer.start(0);
        try {
            // what HomeActivity.getLogoData does with the findLogo.jsp reply
            LogoItem logo = Tools.parseLogoXml(new Scanner(new URL(server.getBaseUrl() + "/appv3/findLogo.jsp").openStream(), "UTF-8")
                    .useDelimiter("\\A").next());
            Method cacheLogoItem = HomeActivity.class.getDeclaredMethod("cacheLogoItem", LogoItem.class);
            cacheLogoItem.setAccessible(true);
            // get() gives the activity without running onCreate, so only cacheLogoItem runs on it.
            cacheLogoItem.invoke(Robolectric.buildActivity(HomeActivity.class).get(), logo);
            SettingUtil.getInstance(context).setShowLogoUI(logo.isAutoload());
            File image = new File(LocalDir.getInstance().getIconDir(), "temp_logo");
            // Checks at once, then every 20 ms, and fails after 10000 ms; a missing file also has
            // length 0, so the loop waits until the image has data.
            for (long end = System.currentTimeMillis() + 10000; image.length() == 0; Thread.sleep(20)) {
                assertTrue("no splash image", System.currentTimeMillis() < end);
            }
        } finally {
            server.stop();
        }

        // setup() runs create, start and resume, so LogoActivity reads the cached logo here.
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals("春季游戏节", ((TextView) splash.findViewById(R.id.title)).getText().toString());
        splash.findViewById(R.id.image).performClick();
        // This is the intent Robolectric recorded for the click; with none it is null and the next
        // line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Detail.class.getName(), next.getComponent().getClassName());
        Item app = (Item) next.getSerializableExtra("item");
        assertEquals("com.example.snake", app.getPackageName());
        assertEquals("101", app.getID());
    }
}
