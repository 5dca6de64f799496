package cn.com.zennerio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Keys one of the two preference helpers writes and the other reads (jobs-inventory §6). */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    /** Both helpers keep the first Context of the process: start each test as a new process. */
    @Before
    public void newProcess() throws Exception {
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
        preferences.putExtra("jsessionid", (String) null);
        assertNull(settings.getJsessionID());
        // SettingAc's download count, the client update check time (a long)
        preferences.putExtra("DownCount", 5);
        assertEquals(5, settings.getDownCount());
        preferences.putExtra("clientupdate", 1234567890123L);
        assertEquals(1234567890123L, settings.getClientUpdateTime());
        // and the other way: the skin setting SkinManager reads at start
        settings.setRandomColor(false);
        assertFalse(preferences.queryBoolean("randomcolor", true));
    }
}
