/*
 * Adapts Publishtoo's collection-publishing screen to posts and wallpapers. onCreate makes a post
 * item for shares from other apps before the parent builds the screen, then hides the collection
 * controls and relaxes the hints. It then preloads the shared text or pictures and keeps send
 * enabled. onClick takes over only the send button: it checks the content rules here and then
 * calls the parent's runUpload.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zennerio.domian.AppField;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Publishing a post (discuss) or a wallpaper (乐图): the same screen as Publishtoo, which reads
 * the "item" the callers pass (its compareUrl, and contentType "discuss" or "wallpaper"). A post
 * needs text or a picture (a wallpaper a picture), not the three apps of a collection, and has no
 * 公开应用集 switch (so it sends no gkbz: a post, whatever it attaches). Text and
 * pictures shared from another app (share_text, share_image, share_list, share_type, passed
 * without an item) open as a new post on the discover page.
 */
public class Publish extends Publishtoo {

    /** The row of a picture being uploaded, as the older review screens list them. */
    public static class HoldView {
        public ImageView close;
        public TextView retry;
        public TextView picName;
    }

    private boolean isWallPaper;

    @Override
    protected void onCreate(Bundle arg0) {
        // Only a share with no item gets one, pointing at the discover page. It must be in the
        // intent before super.onCreate, which reads "item".
        if (getIntent().getSerializableExtra("item") == null && getIntent().hasExtra("share_type")) {
            Item item = new Item();
            item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
            item.setContentType("discuss");
            getIntent().putExtra("item", item);
        }
        super.onCreate(arg0);
        Item item = (Item) getIntent().getSerializableExtra("item");
        // Without an item none of the post changes below apply.
        if (item == null) {
            return;
        }
        isWallPaper = "wallpaper".equals(item.getContentType());
        findViewById(R.id.public_or_private).setVisibility(View.GONE);
        EditText title = (EditText) findViewById(R.id.inputtoo);
        // String.valueOf turns a null hint into "null", so the comparison never throws. The hints
        // change only while the parent's collection hint is showing.
        if ("应用集标题".equals(String.valueOf(title.getHint()))) {
            title.setHint("标题");
            ((EditText) findViewById(R.id.input)).setHint("说点什么吧");
        }
        // The extras cannot be null here, because the "item" extra was just read from them.
        Bundle b = getIntent().getExtras();
        if (b.getString("share_text") != null) {
            ((EditText) findViewById(R.id.input)).setText(b.getString("share_text"));
        }
        // A single share_image wins over share_list. One image path becomes a one-element list, so
        // both cases fill localImageArrayList the same way.
        ArrayList<String> shared = b.getString("share_image") != null
                ? new ArrayList<>(Collections.singletonList(b.getString("share_image")))
                : (ArrayList<String>) b.getSerializable("share_list");
        if (shared != null && shared.size() > 0) {
            // This replaces the parent's picture list, then rebuilds its adapter so the shared
            // pictures show.
            localImageArrayList = shared;
            setLocalImageAdapter();
        }
        // No title is needed here: Publishtoo turns send off while a field is empty, this turns it on again.
        final View send = findViewById(R.id.send);
        // The parent's watchers turn send off whenever a field is empty. This watcher, added after
        // them, turns it back on after each edit.
        TextWatcher sendStaysOn = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                send.setEnabled(true);
            }
        };
        ((EditText) findViewById(R.id.input)).addTextChangedListener(sendStaysOn);
        ((EditText) findViewById(R.id.inputtoo)).addTextChangedListener(sendStaysOn);
        send.setEnabled(true);
    }

    /** Send: Publishtoo's rules for attached apps and links, but text or a picture instead of three apps. */
    @Override
    public void onClick(View v) {
        // Buttons other than send keep Publishtoo's handling.
        if (v.getId() != R.id.send) {
            super.onClick(v);
            return;
        }
        String text = ((EditText) findViewById(R.id.input)).getText().toString();
        boolean pictures = localImageArrayList != null && localImageArrayList.size() > 0;
        // A wallpaper needs at least one picture. A post needs a picture or non-blank text, so "
        // " with no pictures gives "请输入内容".
        if (!pictures && (isWallPaper || text.trim().length() == 0)) {
            JUtils.Toast(isWallPaper ? "请选择上传的壁纸" : "请输入内容");
            return;
        }
        // Attached apps, when there are any, must pass Tools.checkVpn. Otherwise nothing is
        // uploaded.
        if (AppField.apps_yyj != null && !Tools.checkVpn(AppField.apps_yyj, null)) {
            JUtils.Toast("请不要上传违规应用");
            return;
        }
        // Text that looks like a link is allowed only if it contains one of the two listed
        // markers, or if the member's level is at least 5. The level is read as the number after
        // the first character of getIconState(), so a value of 3 there is refused.
        if (text.matches("(?s).*(http|www|HTTP|WWW|\\.com|\\.cn).*") && !text.contains("appstore.example") && !text.contains("pan.")
                && Integer.valueOf(SjlyUserInfo.getInstance().getIconState().substring(1)) < 5) {
            JUtils.Toast("5级以下只能发布云盘链接");
            return;
        }
        // All checks passed, so the parent's upload runs with the current text and
        // localImageArrayList.
        runUpload();
    }
}
