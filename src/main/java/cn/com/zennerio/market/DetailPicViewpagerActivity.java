/*
 * Full-screen picture pager that adds one step before the parent's setup: when the caller passes
 * isautorotate as true, the screen follows the device sensor instead of the declared orientation.
 */
package cn.com.zennerio.market;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The pictures of a post or of an app's screenshots, full screen: the same screen as
 * MaxImageViewpager, which reads what the callers pass ("pic", "smallpic", "index"). With
 * "isautorotate" (app screenshots, some of them wide) the screen turns with the phone.
 */
public class DetailPicViewpagerActivity extends MaxImageViewpager {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("isautorotate", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        super.onCreate(savedInstanceState);
    }
}
