/*
 * Turns the serialized Item extra into the "data" bundle that DetailActivity works from, and puts
 * it on the intent before the parent's onCreate runs. On each resume it copies the logged-in
 * user's session, name and id from SjlyUserInfo into AppField's static fields, or sets all three
 * to null when no one is logged in. Closing the page checks the item's marker to decide whether
 * the whole task also moves to the background.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SjlyUserInfo;

/**
 * An app's detail page as the lists, the search and links open it, with the extra "item": the
 * item's id, app type, package name, icon, name and parent become the bundle "data" that
 * DetailActivity reads. An item marked "tuichu" came from a link of another app, and Back returns
 * to that app.
 */
public class Detail extends DetailActivity {
    /**
     * Kept after onCreate because finish() reads its marker.
     */
    private Item item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        item = (Item) getIntent().getSerializableExtra("item");
        Bundle data = new Bundle();
        // put skips null and empty values, so those keys stay absent from the bundle instead of
        // holding empty strings.
        put(data, "id", item.getID());
        put(data, "apptype", item.getAppType());
        put(data, "packagename", item.getPackageName());
        put(data, "icon", item.getIcon());
        put(data, "name", item.getName());
        put(data, "parent", item.getParent());
        getIntent().putExtra("data", data);
        // A link opens the detail from LogoActivity, before HomeActivity has readied the app.
        AppConfig.getInstance().setIsInit(true);
        // Called only after the bundle is on the intent and the init flag is set, so both are
        // already there whenever the parent reads them.
        super.onCreate(savedInstanceState);
    }

    private static void put(Bundle data, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            data.putString(key, value);
        }
    }

    /** The detail's pages know the member by AppField: the session of the login, at each return to the page. */
    @Override
    protected void onResume() {
        super.onResume();
        SjlyUserInfo user = SjlyUserInfo.getInstance();
        // All three fields are written on every resume, so a logout made on another page clears
        // them here too.
        AppField.JSESSIONID = user.isLogined() ? user.getJsessionID() : null;
        AppField.username = user.isLogined() ? user.getName() : null;
        AppField.userid = user.isLogined() ? user.getId() : null;
    }

    @Override
    public void finish() {
        super.finish();
        if ("tuichu".equals(item.gettuchu())) {
            // Passing true moves the task back even though this is not the task's root activity.
            moveTaskToBack(true);
        }
    }
}
